/*
 * Wraps an array of AccQueryClause values as an RFC array type, which AccQuery uses for its clause
 * list. writetoRFC hands the held elements to the inherited write helper. createfromRFC reads them
 * back with AccQueryClause.SEED and wraps them in a new instance. The array is copied on entry and
 * on every getElements call, so the held array is not changed after construction.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

@Version("%full_filespec: AccQueryClauseArray.java,BJ#5:java:J#1 %")
public class AccQueryClauseArray extends Acc_Array<AccQueryClause> implements RfcConstructor<AccQueryClauseArray> {

	/**
	 * Must precede RFC_TYPE, because static fields initialize in text order.
	 */
	public static final RfcConstructor<AccQueryClauseArray> SEED = new AccQueryClauseArray();

	public static final RFCType<AccQueryClauseArray> RFC_TYPE = RFCType.createArrayType(AccQueryClause.RFC_TYPE, SEED);

	private final AccQueryClause[] elements;

	/**
	 * An empty array rather than null, so SEED and values from getUninitializedValue can still be
	 * copied and printed, the latter as "[]".
	 */
	private AccQueryClauseArray() {
		super(AccQueryClause.RFC_TYPE);
		elements = new AccQueryClause[0];
	}

	public AccQueryClauseArray(AccQueryClause[] clauses) {
		super(AccQueryClause.RFC_TYPE);
		elements = clauses.clone();
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		write(stream, elements);
	}

	@Override
	public AccQueryClauseArray createfromRFC(PushbackInputStream stream) throws CcmIOException {
		AccQueryClause[] clauses = read(stream, AccQueryClause.SEED);
		return new AccQueryClauseArray(clauses);
	}

	public AccQueryClause[] getElements() {
		return elements.clone();
	}

	public String toString() {
		return Arrays.asList(elements).toString();
	}

	@Override
	public Class<AccQueryClauseArray> getTargetClass() {
		return AccQueryClauseArray.class;
	}

	@Override
	public RFCType<AccQueryClauseArray> getType() {
		return RFC_TYPE;
	}

	@Override
	public AccQueryClauseArray getUninitializedValue() {
		return new AccQueryClauseArray();
	}

}
