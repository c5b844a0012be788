/*
 * Stand-in for com.ibm.rational.oslc2.queryparser.QueryBuilder of the maker's OSLC framework
 * (not available). Written from its callers: the text a QueryVisitor builds for a query node.
 */
package com.ibm.rational.oslc2.queryparser;

public interface QueryBuilder {

    /** @return the query text built so far. */
    String toQuery();
}
