/*
 * Holds the criteria shared by the typed queries in this package: a query string and an ordered,
 * read-only list of clauses, with equality and hashing built on just those two values. Subclasses
 * add execute and getReturnType. The session context is an argument to execute and is not stored,
 * so it plays no part in equality.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: QueryImpl.java,10:java:J#1 %")
public abstract class QueryImpl<C extends ClientSessionContext, T extends ControlledObject> 
    implements Query<C, T>, Serializable
{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Stays null until setQueryString is called.
     */
    private String queryString;
    /**
     * Starts as an empty list rather than null, so equals and hashCode can call methods on it
     * without a null check.
     */
    private List<QueryClause> queryClauses = Collections.emptyList();
        
    public String getQueryString()
    {
        return queryString;
    }

    public void setQueryString(String qs)
    {
        queryString = qs;
    }

    public List<QueryClause> getQueryClauses() 
    {
        return queryClauses;
    }

    public void setQueryClauses(List<? extends QueryClause> qcz)
    {
        // Wrapping with Collections.unmodifiableList means callers of getQueryClauses cannot add
        // or remove clauses through the list they get back.
        queryClauses = Collections.unmodifiableList(Factories.<QueryClause>arrayList(qcz));
    }

    /**
     * Two QueryImpls are equal if they have identical query clauses,
     * in identical order, and have the same query string.
     * 
     * ClientSessionContext information not considered in the equality.
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        
        if (o == this)
        {
            return true;
        }
        
        // This requires an exact class match, so a ProjectQueryImpl never equals a
        // ProcessQueryImpl, even with the same string and clauses.
        if (! this.getClass().equals(o.getClass()))
        {
            return false;
        }
        
        QueryImpl<?, ?> that = (QueryImpl<?, ?>)o;
        
        return   JavaUtils.nullSafeEquals(this.queryString, that.queryString)
            &&   this.queryClauses.equals(that.queryClauses);
    }
    
    /** Return an int hash code of this QueryImpl. */
    @Override
    public int hashCode()
    {
        // Built from the same two fields as equals. With no clauses the list hash is 1, so a query
        // whose string hashes to h yields 31*h + 1.
        return 31 * JavaUtils.nullSafeHashCode(queryString) + queryClauses.hashCode();
    }

}
