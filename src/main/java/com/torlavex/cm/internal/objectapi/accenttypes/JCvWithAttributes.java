/*
 * Holds a CV with a type string, an attribute array and a list of attribute names, and moves them
 * across the RFC wire as four positional parts. Its public RFC_TYPE serves as the key type of the
 * list table and map table types. Instances come from the stream through createfromRFC, or from
 * constructors that store the given wrappers without copying them. The getters unwrap those
 * wrappers.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JCvWithAttributes.java,3:java:BJ#1 %")
public class JCvWithAttributes extends Acc_Composite implements
		RfcConstructor<JCvWithAttributes> {

	public static final RfcConstructor<JCvWithAttributes> SEED = new JCvWithAttributes();

	/**
	 * This order fixes the order used by writetoRFC and readfromRFC.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType[] {
			CV.getRfcType(), Acc_String.getRfcType(), JAttrArr.RFC_TYPE,
			Acc_StringArray.RFC_TYPE };

	public static final RFCType<JCvWithAttributes> RFC_TYPE = RFCType
			.createCompType(COMPOSITE_TYPES, SEED);

	private CV selfCV;
	private Acc_String cvtype;
	private JAttrArr attributeArray;
	private Acc_StringArray attributeNames;

	public JCvWithAttributes() {

	}

	/**
	 * Copies references only, so the new object shares the CV and wrappers with the source. A null
	 * argument throws NullPointerException.
	 */
	public JCvWithAttributes(JCvWithAttributes cvWithAttributes) {
		selfCV = cvWithAttributes.selfCV;
		cvtype = cvWithAttributes.cvtype;
		attributeArray = cvWithAttributes.attributeArray;
		attributeNames = cvWithAttributes.attributeNames;
	}

	/**
	 * No argument is checked. A null wrapper surfaces later as NullPointerException in the getter
	 * that unwraps it.
	 */
	public JCvWithAttributes(CV selfCV, Acc_String cvtype,
			JAttrArr attributeArray, Acc_StringArray attributeNames) {
		this.selfCV = selfCV;
		this.cvtype = cvtype;
		this.attributeArray = attributeArray;
		this.attributeNames = attributeNames;
	}

	@Override
	public RFCType<JCvWithAttributes> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, new Acc_Object[] { selfCV, cvtype, attributeArray,
				attributeNames });
	}

	/**
	 * Public here, so it can be called on an existing object and overwrite all four parts with
	 * what the stream holds.
	 */
	public void readfromRFC(PushbackInputStream in) throws CcmIOException {
		Acc_Object[] attr = read(in, new RfcConstructor[] { CV.SEED,
				Acc_String.SEED, JAttrArr.SEED, Acc_StringArray.SEED });
		this.selfCV = (CV) attr[0];
		this.cvtype = (Acc_String) attr[1];
		this.attributeArray = (JAttrArr) attr[2];
		this.attributeNames = (Acc_StringArray) attr[3];
	}

	@Override
	public JCvWithAttributes createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		JCvWithAttributes value = new JCvWithAttributes();
		value.readfromRFC(in);
		return value;
	}

	/**
	 * @return the selfCV
	 */
	public CV getCV() {
		return selfCV;
	}

	/**
	 * Unwraps through attributeArray, which must have been set by a constructor or readfromRFC.
	 */
	public JAttribute[] getJAttrArray() {
		return attributeArray.getValue();
	}

	@Override
	public Class<JCvWithAttributes> getTargetClass() {
		return JCvWithAttributes.class;
	}

	@Override
	public JCvWithAttributes getUninitializedValue() {
		return new JCvWithAttributes();
	}

	/**
	 * @return the cvtype
	 */
	public String getCvtype() {
		return cvtype.getValue();
	}

	/**
	 * Throws NullPointerException if attributeNames was never set.
	 */
	public String[] getAttributeNames() {
		return attributeNames.getValue();
	}

}
