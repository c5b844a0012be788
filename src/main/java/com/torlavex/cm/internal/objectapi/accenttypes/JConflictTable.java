/*
 * Declares a list table from string keys to JConflictData entries. Element handling is inherited
 * from Acc_ListTable, and createfromRFC narrows the result to this class.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

@Version("%full_filespec: JConflictTable.java,BJ#5.1.6:java:J#1 %")
public class JConflictTable extends Acc_ListTable<Acc_String, JConflictData>
		implements RfcConstructor<JConflictTable> {
	
	/**
	 * Private, unlike the seeds of the other table types here. It feeds RFC_TYPE, so it must stay
	 * declared above it.
	 */
	private static final RfcConstructor<JConflictTable> SEED = new JConflictTable();

	/**
	 * Reads JConflictData.RFC_TYPE, which is why that field is public. The key and value types
	 * repeat those passed to the superclass.
	 */
	private static final RFCType<JConflictTable> RFC_TYPE = RFCType.createTableType(Acc_String.getRfcType(),
			JConflictData.RFC_TYPE, SEED);

	public JConflictTable() {
		super(Acc_String.getRfcType(), JConflictData.RFC_TYPE);
	}

	@Override
	public RFCType<JConflictTable> getType() {
		return RFC_TYPE;
	}

	@Override
	public JConflictTable createfromRFC(PushbackInputStream in) throws CcmIOException {
		// Cast to this class, which throws ClassCastException if the inherited reader yields
		// another type.
		return (JConflictTable) super.createfromRFC(in);
	}

	@Override
	public Class<JConflictTable> getTargetClass() {
		return JConflictTable.class;
	}

	@Override
	public JConflictTable getUninitializedValue() {
		return new JConflictTable();
	}

}
