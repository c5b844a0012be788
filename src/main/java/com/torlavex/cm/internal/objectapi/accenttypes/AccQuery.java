/*
 * Represents a query made of an integer query type, a query string, an array of AccQueryClause
 * clauses and an integer find-use type, all serialized as one RFC composite. writetoRFC and
 * createfromRFC both walk the fields in the order fixed by COMPOSITE_TYPES, so what this class
 * writes has the same layout it reads back. The clause array is its own RFC type, so nested
 * clauses are encoded through AccQueryClauseArray and its element type.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccQuery.java,BJ#6:java:J#1 %")
public class AccQuery extends Acc_Composite implements RfcConstructor<AccQuery> {

	public static final RfcConstructor<AccQuery> SEED = new AccQuery();

	/**
	 * This order must stay in step with the write and read calls below. Referencing
	 * AccQueryClauseArray.RFC_TYPE here makes that class initialize first.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Integer.getRfcType(),
			Acc_String.getRfcType(), AccQueryClauseArray.RFC_TYPE, Acc_Integer.getRfcType() };

	public static final RFCType<AccQuery> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private final Acc_Integer queryType;

	private final Acc_String queryString;

	private final AccQueryClauseArray queryClauses;

	private final Acc_Integer findUseType;

	private AccQuery() {
		this(null, null, null, null);
	}

	public AccQuery(Acc_Integer queryType, Acc_String queryString, AccQueryClauseArray queryClauses,
			Acc_Integer findUseType) {
		this.queryType = queryType;
		this.queryString = queryString;
		this.queryClauses = queryClauses;
		this.findUseType = findUseType;
	}

	public String getQueryString() {
		return queryString.getValue();
	}

	public AccQueryClause[] getQueryClauses() {
		// Returns the fresh copy made by AccQueryClauseArray.getElements, so changing it does not
		// change this query.
		return queryClauses.getElements();
	}

	public int getQueryType() {
		return queryType.getValue();
	}

	public int getFindUseType() {
		return findUseType.getValue();
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		write(stream, queryType, queryString, queryClauses, findUseType);
	}

	@Override
	public AccQuery createfromRFC(PushbackInputStream stream) throws CcmIOException {
		Acc_Object[] objects = read(stream, Acc_Integer.SEED, Acc_String.SEED, AccQueryClauseArray.SEED,
				Acc_Integer.SEED);
		return new AccQuery((Acc_Integer) objects[0], (Acc_String) objects[1], (AccQueryClauseArray) objects[2],
				(Acc_Integer) objects[3]);
	}

	@Override
	public RFCType<AccQuery> getType() {
		return RFC_TYPE;
	}

	public String toString() {
		// Shows only the number of clauses, for example "queryClause:2", not their contents.
		return "QueryType: " + queryType + ", " + "queryString: " + queryString.getValue() + ", " + "queryClause:"
				+ queryClauses.getElements().length + ", " + "findUseType:" + findUseType.toString();
	}

	@Override
	public Class<AccQuery> getTargetClass() {
		return AccQuery.class;
	}

	@Override
	public AccQuery getUninitializedValue() {
		return new AccQuery();
	}
}
