package com.torlavex.cm.ccm_client.util.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.events.QueryEvent;

import java.util.EventListener;

/**
 * This interface can be implemented by those wanting to listen for CRUD events on saved queries 
 */
 @Version("%full_filespec: QueryListener.java,J#7:java:UJ#1 %")
public interface QueryListener extends EventListener {
    /**
     * Method called after a query has been created and committed 
     * @param event event describing the created query
     */
    void queryCreated(QueryEvent.QueryCreatedEvent event);

    /**
     * Method called after a query has been updated and committed 
     * @param event event holding the updated query
     */
    void queryUpdated(QueryEvent.QueryUpdatedEvent event);

    /**
     * Method called after a query has been deleted 
     * @param event event holding the deleted query
     */
    void queryDeleted(QueryEvent.QueryDeletedEvent event);

    /**
     * Method called after a query has been renamed 
     * @param event event holding the renamed query
     */
    void queryRenamed(QueryEvent.QueryRenamedEvent event);
}
