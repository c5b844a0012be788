/*
 * Stand-in for com.ibm.rational.oslc2.queryparser.QueryNode of the maker's OSLC framework
 * (not available). Written from its callers: a node of a parsed oslc.where expression.
 */
package com.ibm.rational.oslc2.queryparser;

public interface QueryNode {

    /** Hands this node to the matching visit method of the visitor and returns its result. */
    QueryBuilder accept(QueryVisitor visitor);
}
