/*
 * Translates a parsed OSLC where-clause tree into Synergy query text. generate runs a visitor over
 * the root node and returns the query string of the builder it gets back. Each visit method builds
 * a fresh DefaultQueryBuilder from the results of visiting its child nodes, so the text is
 * assembled bottom-up. Subclasses supply property renaming and may mark date attributes, which
 * changes how valueAsString writes literals.
 */
package com.ibm.rational.oslc2.utils;

import com.ibm.rational.oslc2.queryparser.QueryBuilder;
import com.ibm.rational.oslc2.queryparser.QueryNode;
import com.ibm.rational.oslc2.queryparser.QueryVisitor;
import com.torlavex.cm.annotations.Version;

import java.util.Date;
import java.util.List;

@Version("%full_filespec: OslcToSynergyQueryGenerator.java,1:java:J#1 %")
abstract public class OslcToSynergyQueryGenerator {
	public abstract static class OslcToSynergyQueryConverter implements QueryVisitor {
		// Subclasses override this to mark attributes whose string values are dates.
		protected boolean isDateAttribute(String property) {
			return false;
		}
		protected abstract String renamePropertyForSynergy(String property);
		/**
		 * Backslashes are doubled before quotes are escaped; in the other order, the backslash
		 * added before each quote would itself be doubled.
		 */
		private static String escape(String string) {
			String s1 = string.replace("\\", "\\\\");
			String s2 = s1.replace("\"", "\\\"");
			return s2;
		}
		/**
		 * The date check sees whatever name the caller passes, which in visitComparison is already
		 * the renamed property. With assertions off, any other value type falls back to toString.
		 */
		protected String valueAsString(String property, Object value) {
			if (value instanceof String) {
				if (isDateAttribute(property))
					return dateAsString(DateUtils.fromAnyXsdDateOrTime((String) value));
				return "\"" + escape((String) value) + "\"";
			}
			if (value instanceof Boolean)
				return Boolean.TRUE.equals(value) ? "TRUE" : "FALSE";
			if (value instanceof Number)
				return value.toString();
			if (value instanceof Date)
				return dateAsString((Date) value);
			assert(false): "Unexpected query value type: " + value + " is " + value.getClass();
			return value.toString();
		}
		/**
		 * Writes whole seconds since the epoch with milliseconds truncated, so 90500 ms gives
		 * time("i90").
		 */
		private String dateAsString(Date date) {
			return "time(\"i" + (date.getTime() / 1000L) + "\")";
		}

		@Override
		public QueryBuilder visitAnd(QueryNode leftExpr, QueryNode rightExpr) {
			DefaultQueryBuilder qb = new DefaultQueryBuilder();
			qb.append(leftExpr.accept(this));
			qb.append(" and ");
			qb.append(rightExpr.accept(this));
			return qb;
		}

		@Override
		public QueryBuilder visitComparison(String property, String operator, Object value) {
			DefaultQueryBuilder qb = new DefaultQueryBuilder();
			String renamed = renamePropertyForSynergy(property);
			qb.append(renamed);
			qb.append(operator);
			qb.append(valueAsString(renamed, value));
			return qb;
		}

		@Override
		public QueryBuilder visitIn(String property, List<Object> values) {
			DefaultQueryBuilder qb = new DefaultQueryBuilder();
			if (values.isEmpty())
				return qb;
			boolean first = true;
			qb.append("(");
			for (Object value : values) {
				if (first)
					first = false;
				else
					qb.append(" or ");
				qb.append(visitComparison(property, "=", value));
			}
			qb.append(")");
			return qb;
		}

		@Override
		public QueryBuilder visitScopedTerm(String property, QueryNode query) {
			DefaultQueryBuilder qb = new DefaultQueryBuilder();
			qb.append("has_");
			qb.append(renamePropertyForSynergy(property));
			qb.append("(");
			qb.append(query.accept(this));
			qb.append(")");
			return qb;
		}
	}

	public static String generate(QueryNode query, QueryVisitor visitor) {
		QueryBuilder qb = query.accept(visitor);
		return qb.toQuery();
	}
}
