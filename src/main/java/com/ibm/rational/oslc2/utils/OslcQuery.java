package com.ibm.rational.oslc2.utils;

import com.ibm.rational.oslc2.queryparser.QueryNode;
import com.ibm.rational.oslc2.queryparser.SortProperty;
import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * a simple interface to search parameters
 * 
 */
@Version("%full_filespec: OslcQuery.java,2:java:J#1 %")
public interface OslcQuery {

    /**
     * @return the filter of the requested (selected) properties.
     */
    PropertyFilter getSelectClause();

    /**
     * @return the where expression tree.This assumes the oslc.where property is
     *         passed in.
     */
    QueryNode getWhereClause();

    /**
     * @return The search term to be added to the end of the where clause
     */
    List<String> getSearchTerm();

    /**
     * @return the results sort info
     */
    public List<SortProperty> getOrderByInfo();
}
