/*
 * Base event for changes to a query, holding the QueryHelper involved. Nested subclasses mark
 * creation, renaming, update and deletion. Every subclass passes the fixed string "Query" as the
 * EventObject source instead of taking a source from the caller, which keeps the source non-null.
 */
package com.torlavex.cm.ccm_client.util.events;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;

import java.util.EventObject;

@Version("%full_filespec: QueryEvent.java,8:java:J#1 %")
public abstract class QueryEvent extends EventObject
{
    /**
     * Shared source string for all nested events; its value carries no query data.
     */
    private static final String QUERY_EVENT_SOURCE = "Query";
    private final QueryHelper query;

    public QueryEvent(QueryHelper query, Object source)
    {
        super(source);
        this.query = query;
    }

    public QueryHelper getQuery()
    {
        return query;
    }

    public static class QueryCreatedEvent extends QueryEvent
    {
        public QueryCreatedEvent(QueryHelper query)
        {
            super(query, QUERY_EVENT_SOURCE);
        }
    }

    public static class QueryRenamedEvent extends QueryEvent
    {
        private final String newName;
        private final boolean newIsShared;

        /**
         * The new name and shared flag are stored separately from the query object, so listeners
         * read them through getNewName and getNewIsShared.
         */
        public QueryRenamedEvent(QueryHelper query, String newName, boolean newIsShared)
        {
            super(query, QUERY_EVENT_SOURCE);
            this.newName = newName;
            this.newIsShared = newIsShared;
        }

        public String getNewName()
        {
            return newName;
        }

        public boolean getNewIsShared()
        {
            return newIsShared;
        }
    }

    public static class QueryUpdatedEvent extends QueryEvent
    {
        public QueryUpdatedEvent(QueryHelper query)
        {
            super(query, QUERY_EVENT_SOURCE);
        }
    }

    public static class QueryDeletedEvent extends QueryEvent
    {
        public QueryDeletedEvent(QueryHelper query)
        {
            super(query, QUERY_EVENT_SOURCE);
        }
    }
}
