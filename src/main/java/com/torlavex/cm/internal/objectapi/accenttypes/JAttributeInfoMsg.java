/*
 * Holds one attribute-information reply as three strings (name, actual type, base type) and an
 * inheritable flag, decoded from an RFC stream as a four-slot composite. The only constructor is
 * private, so instances come from createfromRFC or getUninitializedValue. createfromRFC makes an
 * empty instance and readfromRFC fills it. The getters unwrap the RFC values into a plain String
 * or boolean.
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

/**
 * Class to store attribute information reply message.
 */
@Version("%full_filespec: JAttributeInfoMsg.java,J#3:java:BJ#1 %")
public final class JAttributeInfoMsg extends Acc_Composite implements
		RfcConstructor<JAttributeInfoMsg> {

	/** RfcConstructor mapping. */
	public static final RfcConstructor<JAttributeInfoMsg> SEED = new JAttributeInfoMsg();

	/**
	 * Slot order is name, actualType, baseType, inheritable, matched by writetoRFC and by the seed
	 * list and indices in readfromRFC.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = {
			Acc_String.getRfcType(), Acc_String.getRfcType(), Acc_String.getRfcType(),
			Acc_Boolean.getRfcType() };

	/**
	 * Private and reached through getRfcType(); it must follow SEED and COMPOSITE_TYPES because
	 * static fields initialize in textual order.
	 */
	private static final RFCType<JAttributeInfoMsg> RFC_TYPE = RFCType.createCompType(
			COMPOSITE_TYPES, SEED);

	private Acc_String name = null;
	private Acc_String actualType;
	private Acc_String baseType;
	private Acc_Boolean inheritable = null;

	/**
	 * Contructor.
	 */
	private JAttributeInfoMsg() {
		// NOP
	}

	public RFCType<JAttributeInfoMsg> getType() {
		return RFC_TYPE;
	}

	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.RfcWriteable#writetoRFC(java.io.OutputStream)
	 */
	public void writetoRFC(final OutputStream os) throws CcmIOException {
		write(os, new Acc_Object[] { name, actualType, baseType, inheritable });
	}

	/**
	 * Replaces all four fields with the decoded values; the returned array has one entry per seed,
	 * in seed order.
	 */
	public void readfromRFC(final PushbackInputStream is) throws CcmIOException {
		Acc_Object[] o = read(is, new RfcConstructor[] { Acc_String.SEED, Acc_String.SEED,
				Acc_String.SEED, Acc_Boolean.SEED });

		name = (Acc_String) o[0];
		actualType = (Acc_String) o[1];
		baseType = (Acc_String) o[2];
		inheritable = (Acc_Boolean) o[3];
	}

	public JAttributeInfoMsg createfromRFC(final PushbackInputStream is) throws CcmIOException {
		final JAttributeInfoMsg o = new JAttributeInfoMsg();
		o.readfromRFC(is);
		return o;
	}

	public Class<JAttributeInfoMsg> getTargetClass() {
		return JAttributeInfoMsg.class;
	}

	public JAttributeInfoMsg getUninitializedValue() {
		return new JAttributeInfoMsg();
	}

	/**
	 * Gets the attribute name.
	 * @return The attribute name.
	 */
	public String getName() {
		// The getters unwrap directly, so each throws NullPointerException on an instance not yet
		// filled by readfromRFC, such as SEED.
		return name.getValue();
	}

	/**
	 * Gets the attribute actual type.
	 * @return the actualType
	 */
	public String getActualType() {
		return actualType.getValue();
	}

	/**
	 * Gets the attribute base type.
	 * @return the baseType
	 */
	public String getBaseType() {
		return baseType.getValue();
	}

	/**
	 * Gets if the attribute is inheritable.
	 * @return true if attribute is inheritable, false otherwise.
	 */
	public boolean isInheritable() {
		return inheritable.getValue();
	}

	public static RFCType<JAttributeInfoMsg> getRfcType() {
		return RFC_TYPE;
	}

}
