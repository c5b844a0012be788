/*
 * Defines a table type mapping integer keys to string values for the RFC layer. SEED and RFC_TYPE
 * describe the type, and the overrides narrow return types to JIntStrTbl.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

/**
 * JIntStrTbl type.
 */
@Version("%full_filespec: JIntStrTbl.java,1:java:BJ#1 %")
public class JIntStrTbl extends Acc_ListTable<Acc_Integer, Acc_String> implements
		RfcConstructor<JIntStrTbl> {


	/**
	 * SEED must stay declared above RFC_TYPE, because static fields initialize in textual order
	 * and RFC_TYPE reads SEED.
	 */
	public static final JIntStrTbl SEED = new JIntStrTbl();
	public static final RFCType<JIntStrTbl> RFC_TYPE =
		RFCType.createTableType(Acc_Integer.getRfcType(), Acc_String.getRfcType(), JIntStrTbl.SEED);
	
	public JIntStrTbl() {
		super(Acc_Integer.getRfcType(), Acc_String.getRfcType());
		clear();
	}

	@Override
	public RFCType<JIntStrTbl> getType() {
		return RFC_TYPE;
	}

	@Override
	public JIntStrTbl createfromRFC(PushbackInputStream stream) throws CcmIOException {
		return (JIntStrTbl) super.createfromRFC(stream);
	}

	@Override
	public Class<JIntStrTbl> getTargetClass() {
		return JIntStrTbl.class;
	}

	@Override
	public JIntStrTbl getUninitializedValue() {
		// Returns a new empty table on each call, so callers never share one instance.
		return new JIntStrTbl();
	}
	

}
