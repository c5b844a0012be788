/*
 * Defines an RFC table keyed by Acc_String whose values are themselves string-to-boolean tables,
 * giving a two-level lookup. JGroupSecurityInformation carries it as its second member. Storage,
 * reading and writing come from Acc_ListTable.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrBooleanTbl;

import java.io.PushbackInputStream;

/**
 * JGroupsTbl is an RFC table mapping strings to JStrBooleanTbl values.
 *
 */
@Version("%full_filespec: JGroupsTbl.java,BJ#6.1.4:java:J#1 %")
public class JGroupsTbl extends Acc_ListTable<Acc_String, JStrBooleanTbl> implements RfcConstructor<JGroupsTbl> {
	public static final RfcConstructor<JGroupsTbl> SEED = new JGroupsTbl();

	public static final RFCType<JGroupsTbl> RFC_TYPE = RFCType.createTableType(Acc_String.getRfcType(), JStrBooleanTbl.RFC_TYPE,
			JGroupsTbl.SEED);

	public JGroupsTbl() {
		// Key and value types must match those passed to createTableType for RFC_TYPE.
		super(Acc_String.getRfcType(), JStrBooleanTbl.RFC_TYPE);
	}

	@Override
	public RFCType<JGroupsTbl> getType() {
		return JGroupsTbl.RFC_TYPE;
	}

	@Override
	public Class<JGroupsTbl> getTargetClass() {
		return JGroupsTbl.class;
	}

	@Override
	public JGroupsTbl createfromRFC(PushbackInputStream inStr) throws CcmIOException {
		// The cast holds only if the superclass returns an instance of this class and throws
		// ClassCastException otherwise.
		return (JGroupsTbl) super.createfromRFC(inStr);
	}

	@Override
	public JGroupsTbl getUninitializedValue() {
		return new JGroupsTbl();
	}

}
