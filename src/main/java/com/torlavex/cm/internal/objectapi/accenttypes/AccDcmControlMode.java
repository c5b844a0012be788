/*
 * Carries a database's control state as read from or written to an RFC stream: its id and three
 * flags for local control, control elsewhere and acceptance of control. createfromRFC reads the
 * four parts in the order of COMPOSITE_TYPES and builds an instance whose fields are final.
 * writetoRFC writes the same four fields in that same order. The getters unwrap each part to a
 * plain String or boolean.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccDcmControlMode.java,BJ#4:java:J#1 %")
public class AccDcmControlMode extends Acc_Composite implements RfcConstructor<AccDcmControlMode> {
	public static final RfcConstructor<AccDcmControlMode> SEED = new AccDcmControlMode();
	private static final RFCType<?>[] COMPOSITE_TYPES = {
			Acc_String.getRfcType(),
			Acc_Boolean.getRfcType(),
			Acc_Boolean.getRfcType(),
			Acc_Boolean.getRfcType()
	};
	/**
	 * Evaluated during static initialization, so SEED and COMPOSITE_TYPES must be declared above
	 * it.
	 */
	public static final RFCType<AccDcmControlMode> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
	
	private final Acc_String dbid;
	private final Acc_Boolean isLocallyControlled;
	private final Acc_Boolean isControlledElseWhere;
	private final Acc_Boolean isAcceptControl;
	
	private AccDcmControlMode() {
		this(null, null, null, null);
	}
	
	/**
	 * Stores the parts as given, with no null checks. Every getter and toString unwrap their
	 * fields, so all four must be non-null before those methods are used.
	 */
	public AccDcmControlMode(Acc_String dbid, Acc_Boolean isLocallyControlled, Acc_Boolean isControlledElseWhere, Acc_Boolean isAcceptControl) {
		this.dbid = dbid;
		this.isLocallyControlled = isLocallyControlled;
		this.isControlledElseWhere = isControlledElseWhere;
		this.isAcceptControl = isAcceptControl;
	}
	
	public String getDatabaseId() {
		return dbid.getValue();
	}
	
	public boolean getIsLocallyControlled() {
		return isLocallyControlled.getValue();
	}
	
	public boolean getIsControlledElseWhere() {
		return isControlledElseWhere.getValue();
	}
	
	public boolean getIsAcceptControl() {
		return isAcceptControl.getValue();
	}
	
	@Override
	public void writetoRFC(OutputStream pos) throws CcmIOException {
		// The order must match COMPOSITE_TYPES and the read order in createfromRFC: the id first,
		// then the three flags.
		write(pos, new Acc_Object[]{dbid, isLocallyControlled, isControlledElseWhere, isAcceptControl});
	}

	@Override
	public AccDcmControlMode createfromRFC(PushbackInputStream pis) throws CcmIOException {
		// objs[0] is the id and objs[1] to objs[3] are the flags in declaration order, matching
		// the casts below.
		Acc_Object[] objs = read(pis, new RfcConstructor<?>[] {Acc_String.SEED, Acc_Boolean.SEED, Acc_Boolean.SEED, Acc_Boolean.SEED});
		return new AccDcmControlMode((Acc_String) objs[0], (Acc_Boolean) objs[1], (Acc_Boolean) objs[2], (Acc_Boolean) objs[3]);
	}

	@Override
	public RFCType<AccDcmControlMode> getType() {
		return RFC_TYPE;
	}

	@Override
	public String toString() {
		System.out.println("in string");
		// Unwraps every field; for example, dbid db1 with flags true, false, true gives "dbid:
		// db1, isLocallyControlled:true, isControlledElseWhere:false, isAcceptControl:true".
		return "dbid: " + dbid.getValue() + ", isLocallyControlled:" + isLocallyControlled.getValue() 
		+ ", isControlledElseWhere:" + isControlledElseWhere.getValue() + ", isAcceptControl:" + isAcceptControl.getValue();
	}

	@Override
	public Class<AccDcmControlMode> getTargetClass() {
		return AccDcmControlMode.class;
	}

    @Override
    public AccDcmControlMode getUninitializedValue() {
        return new AccDcmControlMode();
    }

}
