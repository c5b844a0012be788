/*
 * Represents a query as an RFC composite of four parts: an integer query type, a query string, an
 * array of AccQueryClause records and an integer find-use type. writetoRFC writes the four parts
 * in that order. createfromRFC, called on SEED, reads them back in the same order and decodes the
 * clauses through AccQueryClauseArray.SEED. The getters unwrap the parts, and getQueryClauses
 * returns the elements held by AccQueryClauseArray.
 */
package com.torlavex.cm.jrfc.utils;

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

@Version("%full_filespec: AccQuery.java,3:java:J#1 %")
public class AccQuery extends Acc_Composite implements RfcConstructor<AccQuery> {

	 public static final RfcConstructor<AccQuery> SEED = new AccQuery();
	    /**
	     * The slot order here, in writetoRFC and in createfromRFC must agree; changing one without
	     * the others misaligns the stream.
	     */
	    private static final RFCType<?>[] COMPOSITE_TYPES = {Acc_Integer.getRfcType(), Acc_String.getRfcType(),
	    		AccQueryClauseArray.RFC_TYPE, Acc_Integer.getRfcType()};

	    public static final RFCType<AccQuery> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

		final Acc_Integer queryType;
		final Acc_String queryString;
		final AccQueryClauseArray queryClauses;
		final Acc_Integer findUseType;


		/**
		 * Used by SEED and getUninitializedValue. All four parts are null, so the getters and
		 * toString need an instance built from data.
		 */
		private AccQuery() {
			this(null, null, null, null);
		}

		public AccQuery(Acc_Integer queryType, Acc_String queryString, AccQueryClauseArray queryClauses, Acc_Integer findUseType) {
			super();
			this.queryType = queryType;
			this.queryString = queryString;
			this.queryClauses = queryClauses;
			this.findUseType = findUseType;
		}

		public String getQueryString() { return queryString.getValue(); }
		public AccQueryClause[] getQueryClauses() {  return queryClauses.getElements();	}
		public int getQueryType() {return queryType.getValue(); }
		public int getFindUseType() {return findUseType.getValue(); }

		@Override
		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, queryType, queryString, queryClauses, findUseType);
		}

		@Override
		public AccQuery createfromRFC(PushbackInputStream in)
				throws CcmIOException {
			// Each seed decodes one part in slot order; data[2] comes from
			// AccQueryClauseArray.SEED and is cast back to that type.
			Acc_Object[] data = read(in, Acc_Integer.SEED, Acc_String.SEED,
					AccQueryClauseArray.SEED, Acc_Integer.SEED);
			return new AccQuery((Acc_Integer) data[0],(Acc_String) data[1],
					(AccQueryClauseArray) data[2], (Acc_Integer) data[3]);
		}

		@Override
		public RFCType<AccQuery> getType() {
			return RFC_TYPE;
		}

		@Override
		public String toString() {
			return "QueryType: " + queryType.toString() + ", queryString: "
			+ queryString.getValue() + ", queryClause:"
			+ queryClauses.getElements() +  ", findUseType:" + findUseType.toString();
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
