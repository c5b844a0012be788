/*
 * Declares a map table RFC type whose type parameters are CV and AccConflictWithAttributesArr,
 * with SEED registered through RFCType.createTableType. Reading is left to the inherited
 * Acc_MapTable logic. This class only narrows the return type and supplies the RFC type, the
 * target class and fresh empty instances.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_MapTable;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

@Version("%full_filespec: AccProjectConflictTable.java,BJ#2.1.3:java:J#1 %")
public class AccProjectConflictTable extends Acc_MapTable<CV, AccConflictWithAttributesArr> implements
		RfcConstructor<AccProjectConflictTable> {
	/**
	 * Must precede RFC_TYPE, since static fields initialize in text order and RFC_TYPE needs a
	 * non-null seed.
	 */
	public static final RfcConstructor<AccProjectConflictTable> SEED = new AccProjectConflictTable();

	public static final RFCType<AccProjectConflictTable> RFC_TYPE = RFCType.createTableType(CV.getRfcType(),
			AccConflictWithAttributesArr.RFC_TYPE, SEED);

	public AccProjectConflictTable() {
		super(CV.getRfcType(), AccConflictWithAttributesArr.RFC_TYPE);
	}

	@Override
	public AccProjectConflictTable createfromRFC(PushbackInputStream stream) throws CcmIOException {
		// The cast succeeds only if the inherited reader returns an AccProjectConflictTable; any
		// other object raises ClassCastException here.
		return (AccProjectConflictTable) super.createfromRFC(stream);
	}

	@Override
	public RFCType<AccProjectConflictTable> getType() {
		return RFC_TYPE;
	}

	@Override
	public Class<AccProjectConflictTable> getTargetClass() {
		return AccProjectConflictTable.class;
	}

	@Override
	public AccProjectConflictTable getUninitializedValue() {
		return new AccProjectConflictTable();
	}
}
