/*
 * Declares a list table whose keys are JCvWithAttributes values and whose entries are JStrIntTbl
 * values. It leaves reading and writing to Acc_ListTable and supplies its RFC type, factory seed
 * and a typed createfromRFC.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.PushbackInputStream;

@Version("%full_filespec: JCollectionOperationTbl.java,4:java:BJ#1 %")
public class JCollectionOperationTbl extends Acc_ListTable<JCvWithAttributes, JStrIntTbl>
		implements RfcConstructor<JCollectionOperationTbl> {
	public static final RfcConstructor<JCollectionOperationTbl> SEED = new JCollectionOperationTbl();
	/**
	 * The key and value types must match those passed to the superclass in the constructor. SEED
	 * must stay above this line so it is not null here.
	 */
	public static final RFCType<JCollectionOperationTbl> RFC_TYPE = RFCType.createTableType(JCvWithAttributes.RFC_TYPE,
			JStrIntTbl.RFC_TYPE, SEED);

	public JCollectionOperationTbl() {
		super(JCvWithAttributes.RFC_TYPE, JStrIntTbl.RFC_TYPE);
	}

	@Override
	public RFCType<JCollectionOperationTbl> getType() {
		return RFC_TYPE;
	}

	@Override
	public JCollectionOperationTbl createfromRFC(PushbackInputStream in) throws CcmIOException {
		// Narrows the inherited result to this class. The cast throws ClassCastException if the
		// inherited reader returns any other type.
		return (JCollectionOperationTbl) super.createfromRFC(in);

	}

	@Override
	public Class<JCollectionOperationTbl> getTargetClass() {
		return JCollectionOperationTbl.class;
	}

	@Override
	public JCollectionOperationTbl getUninitializedValue() {
		return new JCollectionOperationTbl();
	}

}
