/*
 * Declares a table RFC type built from the JCvWithAttributes and JAttributeInfoArrMsg RFC types,
 * plus a seed for reading it. The inherited table code does the encoding and decoding; this class
 * only supplies its type, its class and fresh instances.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

//$codepro.audit.disable extendsObject, extendsGenericCollectionImplObject, numericLiterals
@Version("%full_filespec: JApiObjectsAttributeInfoArrayTbl.java,1:java:BJ#1 %")
public class JApiObjectsAttributeInfoArrayTbl extends Acc_ListTable<JCvWithAttributes, JAttributeInfoArrMsg> implements RfcConstructor<JApiObjectsAttributeInfoArrayTbl> {

	public static final RfcConstructor<JApiObjectsAttributeInfoArrayTbl> SEED = new JApiObjectsAttributeInfoArrayTbl();
	public static final RFCType<JApiObjectsAttributeInfoArrayTbl> RFC_TYPE = RFCType.createTableType(
			JCvWithAttributes.RFC_TYPE, JAttributeInfoArrMsg.RFC_TYPE, SEED);

	public JApiObjectsAttributeInfoArrayTbl() {
		// Passes the superclass the same two element types that RFC_TYPE is built from, so every
		// instance matches the declared type.
		super(JCvWithAttributes.RFC_TYPE, JAttributeInfoArrMsg.RFC_TYPE);
	}

	@Override
	public RFCType<JApiObjectsAttributeInfoArrayTbl> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		super.writetoRFC(out);
	}

	@Override
	public JApiObjectsAttributeInfoArrayTbl createfromRFC(PushbackInputStream in) throws CcmIOException {
		// The cast holds only when the inherited reader returns an instance of this class;
		// otherwise it throws ClassCastException.
		return (JApiObjectsAttributeInfoArrayTbl) super.createfromRFC(in);
	}

	@Override
	public Class<JApiObjectsAttributeInfoArrayTbl> getTargetClass() {
		return JApiObjectsAttributeInfoArrayTbl.class;
	}

	@Override
	public JApiObjectsAttributeInfoArrayTbl getUninitializedValue() {
		return new JApiObjectsAttributeInfoArrayTbl();
	}

}
