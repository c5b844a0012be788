/*
 * Stand-in for com.ibm.rational.oslc2.queryparser.QueryVisitor of the maker's OSLC framework
 * (not available). Written from its callers: one call per kind of node of a parsed oslc.where.
 */
package com.ibm.rational.oslc2.queryparser;

import java.util.List;

public interface QueryVisitor {

    /** Two terms joined by "and". */
    QueryBuilder visitAnd(QueryNode leftExpr, QueryNode rightExpr);

    /**
     * A term "property op value". The operator is one of = != &lt; &gt; &lt;= &gt;=; the value is
     * a String, Boolean, Number, java.util.Date or java.net.URI.
     */
    QueryBuilder visitComparison(String property, String operator, Object value);

    /** A term "property in [v1,v2,...]"; values as for visitComparison. */
    QueryBuilder visitIn(String property, List<Object> values);

    /** A scoped term "property{expr}". */
    QueryBuilder visitScopedTerm(String property, QueryNode query);
}
