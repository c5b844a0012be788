/*
 * Maps Acc_String keys to JDcmTsetInfo records as an RFC list table, leaving the actual encoding
 * and decoding to Acc_ListTable. The overrides only pin the table's key and value types and narrow
 * return types to this class.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JDcmTsetInfoTbl.java,5.1.3:java:J#1 %")
public class JDcmTsetInfoTbl extends Acc_ListTable<Acc_String,JDcmTsetInfo>
			implements RfcConstructor<JDcmTsetInfoTbl> {

    /**
     * Declared before RFC_TYPE so that createTableType gets a non-null seed during static
     * initialization.
     */
    public static final RfcConstructor<JDcmTsetInfoTbl> seed = new JDcmTsetInfoTbl(); 

    public static final RFCType RFC_TYPE =
	RFCType.createTableType(Acc_String.getRfcType(),
				JDcmTsetInfo.RFC_TYPE, seed);

    public JDcmTsetInfoTbl() {
	super(Acc_String.getRfcType(),JDcmTsetInfo.RFC_TYPE);
    }

    @Override
    public RFCType getType() {
	return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream output) throws CcmIOException {
	super.writetoRFC(output);
    }

    @Override
    public JDcmTsetInfoTbl createfromRFC(PushbackInputStream input) throws CcmIOException {
	// Narrows the superclass result; if that result is not a JDcmTsetInfoTbl, the cast throws
	// ClassCastException.
	return (JDcmTsetInfoTbl)super.createfromRFC(input);
    }

    public Class<JDcmTsetInfoTbl> getTargetClass() {
	return JDcmTsetInfoTbl.class;
    }

    public JDcmTsetInfoTbl getUninitializedValue() {
	return new JDcmTsetInfoTbl();
    }
}
