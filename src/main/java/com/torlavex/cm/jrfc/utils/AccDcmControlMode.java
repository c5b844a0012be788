/*
 * Carries one control-mode record, made of a database id string and three booleans, as an RFC
 * composite. writetoRFC and createfromRFC both follow the slot order of COMPOSITE_TYPES: the
 * string, then locally controlled, controlled elsewhere and accept control. Decoding is called on
 * SEED, whose fields are all null, and returns a new populated instance. The accessors unwrap the
 * stored values, so they need an instance built from data.
 */
package com.torlavex.cm.jrfc.utils;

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

@Version("%full_filespec: AccDcmControlMode.java,2:java:J#1 %")
public class AccDcmControlMode extends Acc_Composite implements RfcConstructor<AccDcmControlMode>{

    public static final RfcConstructor<AccDcmControlMode> SEED = new AccDcmControlMode();
    private static final RFCType<?>[] COMPOSITE_TYPES = {Acc_String.getRfcType(),
   	 		Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType()};

    /**
     * This must follow SEED and COMPOSITE_TYPES, because static fields initialize top to bottom
     * and an earlier placement would pass nulls to createCompType.
     */
    public static final RFCType<AccDcmControlMode> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private final Acc_String dbid;
	private final Acc_Boolean isLocallyControlled;
	private final Acc_Boolean isControlledElseWhere;
	private final Acc_Boolean isAcceptControl;
	
	  
	/**
	 * Used only for SEED and getUninitializedValue. Every field stays null, so the getters and
	 * toString throw NullPointerException on such an instance.
	 */
	private AccDcmControlMode() {
		this(null, null, null, null);
	}

	public AccDcmControlMode(Acc_String dbid, Acc_Boolean isLocallyControlled, Acc_Boolean isControlledElseWhere, Acc_Boolean isAcceptControl) {
		super();
		this.dbid = dbid;
		this.isLocallyControlled = isLocallyControlled;
		this.isControlledElseWhere = isControlledElseWhere;
		this.isAcceptControl = isAcceptControl; 
	}

	/**
	 * Each getter dereferences its wrapper, so the wrapper must not be null.
	 */
	public String getDatabaseId() { return dbid.getValue(); }
	public boolean getIsLocallyControlled() { return isLocallyControlled.getValue(); }
	public boolean getIsControlledElseWhere() { return isControlledElseWhere.getValue(); }
	public boolean getIsAcceptControl() { return isAcceptControl.getValue(); }
	

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
     		write(out, dbid, isLocallyControlled, isControlledElseWhere, isAcceptControl);
	}

	@Override
	public AccDcmControlMode createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		// read returns the decoded values in the order of the seeds passed to it. The index casts
		// below must therefore match this list, and that list must match COMPOSITE_TYPES.
		Acc_Object[] data = read(in, Acc_String.SEED, Acc_Boolean.SEED, Acc_Boolean.SEED, Acc_Boolean.SEED );
		return new AccDcmControlMode( (Acc_String) data[0], (Acc_Boolean) data[1], (Acc_Boolean) data[2], (Acc_Boolean) data[3]);
	}

	@Override
	public RFCType<AccDcmControlMode> getType() {
		return RFC_TYPE;
	}

	@Override
	public String toString() {
	     System.out.println("in string");
	    return "dbid: " + dbid.getValue() + ", isLocallyControlled:" 
	    + isLocallyControlled.getValue() + ", isControlledElseWhere:" 
	    + isControlledElseWhere.getValue() + ", isAcceptControl:"
	    + isAcceptControl.getValue() ;
	          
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
