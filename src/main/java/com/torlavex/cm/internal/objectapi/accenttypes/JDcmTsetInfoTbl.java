/*
 * Defines an RFC table keyed by Acc_String with JDcmTsetInfo values, relying on the Acc_ListTable
 * superclass for storage, reading and writing. The key and value types given to the superclass
 * constructor match those in RFC_TYPE.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

@Version("%full_filespec: JDcmTsetInfoTbl.java,BJ#5.1.5:java:J#1 %")
public class JDcmTsetInfoTbl extends Acc_ListTable<Acc_String, JDcmTsetInfo> implements RfcConstructor<JDcmTsetInfoTbl> {
	public static final RfcConstructor<JDcmTsetInfoTbl> SEED = new JDcmTsetInfoTbl();

	public static final RFCType<JDcmTsetInfoTbl> RFC_TYPE = RFCType.createTableType(Acc_String.getRfcType(), JDcmTsetInfo.RFC_TYPE,
			JDcmTsetInfoTbl.SEED);

	public JDcmTsetInfoTbl() {
		super(Acc_String.getRfcType(), JDcmTsetInfo.RFC_TYPE);
	}

	@Override
	public RFCType<JDcmTsetInfoTbl> getType() {
		return JDcmTsetInfoTbl.RFC_TYPE;
	}

	@Override
	public JDcmTsetInfoTbl createfromRFC(PushbackInputStream inStr) throws CcmIOException {
		// Narrows the superclass result. The cast succeeds only when the superclass builds a
		// JDcmTsetInfoTbl and throws ClassCastException otherwise.
		return (JDcmTsetInfoTbl) super.createfromRFC(inStr);
	}

	@Override
	public Class<JDcmTsetInfoTbl> getTargetClass() {
		return JDcmTsetInfoTbl.class;
	}

	@Override
	public JDcmTsetInfoTbl getUninitializedValue() {
		// Returns a new empty table on each call.
		return new JDcmTsetInfoTbl();
	}

}
