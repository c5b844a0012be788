/*
 * Accumulates query text by appending strings, or another builder's toQuery result, in call order;
 * toQuery and toString both return the text built so far.
 */
package com.ibm.rational.oslc2.utils;

import com.ibm.rational.oslc2.queryparser.QueryBuilder;
import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: DefaultQueryBuilder.java,1:java:J#1 %")
public class DefaultQueryBuilder implements QueryBuilder {
    private StringBuilder query;
    
    public DefaultQueryBuilder() {
        this.query = new StringBuilder();
    }

    public DefaultQueryBuilder(String initial) {
        this.query = new StringBuilder(initial);
    }

    public void append(final String str)
    {
        query.append(str);
    }

    public void append(final QueryBuilder queryBuilder) {
        // The other builder is rendered at the moment of this call, so its later appends do not
        // appear here.
        query.append(queryBuilder.toQuery());
    }

    @Override
    public String toQuery()
    {
        return this.query.toString();
    }
    
    @Override
    public String toString()
    {
        return this.query.toString();
    }
}
