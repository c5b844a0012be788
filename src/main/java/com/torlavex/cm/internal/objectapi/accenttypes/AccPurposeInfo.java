/*
 * Holds one purpose record of three strings (name, member status, status) and a boolean privacy
 * flag, decoded from an RFC composite. COMPOSITE_TYPES lists the field types in wire order.
 * createfromRFC reads the four values with matching seeds in that same order and builds a new
 * instance from them. The getters and toString unwrap each field with getValue.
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

@Version("%full_filespec: AccPurposeInfo.java,BJ#5:java:J#1 %")
public class AccPurposeInfo extends Acc_Composite implements RfcConstructor<AccPurposeInfo> {

	public static final RfcConstructor<AccPurposeInfo> SEED = new AccPurposeInfo();

	/**
	 * The order here must match the seed order in createfromRFC and the constructor's argument
	 * order: three strings, then one boolean. It is declared before RFC_TYPE so it is non-null
	 * when createCompType runs.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_String.getRfcType(), Acc_String.getRfcType(),
			Acc_String.getRfcType(), Acc_Boolean.getRfcType() };

	public static final RFCType<AccPurposeInfo> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private final Acc_String name;

	private final Acc_String memberStatus;

	private final Acc_String status;

	private final Acc_Boolean isPrivate;

	/**
	 * Only SEED and getUninitializedValue create instances this way, and every field is left null.
	 */
	private AccPurposeInfo() {
		this(null, null, null, null);
	}

	public AccPurposeInfo(Acc_String name, Acc_String memberStatus, Acc_String status, Acc_Boolean isPrivate) {
		super();
		this.name = name;
		this.memberStatus = memberStatus;
		this.status = status;
		this.isPrivate = isPrivate;
	}

	public String getName() {
		return name.getValue();
	}

	public String getMemberStatus() {
		return memberStatus.getValue();
	}

	public String getStatus() {
		return status.getValue();
	}

	public boolean isPrivate() {
		return isPrivate.getValue();
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		throw new UnsupportedOperationException();
	}

	@Override
	public AccPurposeInfo createfromRFC(PushbackInputStream stream) throws CcmIOException {
		Acc_Object[] objects = read(stream, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED,
				Acc_Boolean.SEED);
		// objects[0] to objects[2] come back as the three strings and objects[3] as the boolean,
		// so each cast matches the seed passed at the same position; changing one without the
		// other fails with ClassCastException.
		return new AccPurposeInfo((Acc_String) objects[0], (Acc_String) objects[1], (Acc_String) objects[2],
				(Acc_Boolean) objects[3]);
	}

	@Override
	public RFCType<AccPurposeInfo> getType() {
		return RFC_TYPE;
	}

	public String toString() {
		return "Purpose name: " + name.getValue() + ", " + "member_status:" + memberStatus.getValue() + ", "
				+ "status:" + status.getValue() + ", " + "is_private:" + isPrivate.getValue();
	}

	@Override
	public Class<AccPurposeInfo> getTargetClass() {
		return AccPurposeInfo.class;
	}

	@Override
	public AccPurposeInfo getUninitializedValue() {
		return new AccPurposeInfo();
	}
}
