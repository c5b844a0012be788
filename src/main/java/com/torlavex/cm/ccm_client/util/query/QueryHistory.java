package com.torlavex.cm.ccm_client.util.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectWithProperties;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.events.QueryEvent;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.util.Factories;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * This class keeps track of what queries have been created/used/edited and the
 * results from that query.
 */
 @Version("%full_filespec: QueryHistory.java,J#19:java:UJ#1 %")
public class QueryHistory implements QueryListener, ClientObjectEventListener, Serializable {
  private static final long serialVersionUID = 1L;

    /**
     * Number of entries pushed. Entries are only ever appended, so it matches queryHistory's
     * length and bounds the loops below.
     */
    private int size;

    /**
     * -1 means no entry is selected. push never moves it, so callers set it through setPosition or
     * forward.
     */
    private int position = -1;

    private final List<QueryHistoryEntry> queryHistory = Factories.arrayList();

    /**
     * Constructs a Query History
     * 
     */
    public QueryHistory() {
        // Registered for saved-query events and for client object events. Delete events for
        // objects in stored results arrive in updateData.
        QueryHelper.addQueryListener(this);
        CcmClient.getEventHandler().addClientObjectEventListener(this);
    }

    /**
     * Empties every entry's stored results and unregisters their objects from event tracking in
     * one call. Entries, size and position are kept, so history stays navigable with empty
     * results.
     */
    public void clear() {
        List<ClientObject> allObjectsContained = Factories.arrayList();

        for (int i = 0; i < size; ++i) {
            QueryHistoryEntry entry = queryHistory.get(i);
            if (entry.queryResult != null) {
                for (Object queryObj : entry.queryResult) {
                    if (queryObj instanceof ClientObject) {
                        allObjectsContained.add((ClientObject) queryObj);
                    } else if (queryObj instanceof ClientObjectWithProperties) {
                        allObjectsContained.add(((ClientObjectWithProperties) queryObj).getClientObject());
                    }
                }

                entry.queryResult.clear();
            }
        }

        CcmClient.getEventHandler().removeObjectsFromListener(this, allObjectsContained);
    }

    /**
     * Add query entry to the history. This will also record the results from
     * that query (a copy of the collection's contents).
     * 
     * @param query
     *            the query that was executed
     * @param results
     *            collection of query results
     * @param message
     *            summary message to display (usually how many objects were
     *            returned)
     */
    public void push(QueryHelper query, Collection<? extends Object> results, String message) {
        // The entry copies the results and registers their objects for events, so later changes to
        // the caller's collection don't reach the history.
        queryHistory.add(new QueryHistoryEntry(query, results, message));
        size++;
    }

    /**
     * Returns the number of entries in query history
     * 
     * @return the number of entries in query history
     */
    public int size() {
        return size;
    }

    /**
     * Returns current position in query history
     * 
     * @return current position in query history
     */
    public int getPosition() {
        return position;
    }

    /**
     * Jump to a position in query history
     * 
     * @param position
     *            new position in query history
     */
    public void setPosition(int position) {
        // Out-of-range values are ignored and leave the current position unchanged.
        if ((position >= 0) && (position < size)) {
            this.position = position;
        }
    }

    /**
     * Move backwards through query history
     * 
     * @return position after moving backwards
     */
    public int back() {
        // Stops at 0. A position of -1 (nothing selected) is also left as is and returned.
        if (position > 0) {
            position--;
        }

        return position;
    }

    /**
     * Move forwards through query history
     * 
     * @return position after moving forwards
     */
    public int forward() {
        // From -1 with at least one entry this moves to 0. With no entries size - 1 is -1, so
        // nothing changes.
        if (position < size - 1) {
            position++;
        }

        return position;
    }

    /**
     * Returns the query at a position in query history.
     * 
     * @param position
     *            the position in query history
     * @return the query at position
     */
    public QueryHelper getQuery(int position) {
        // Out-of-range positions, including the initial -1, yield null rather than throwing.
        if ((position >= 0) && (position <= size - 1)) {
            QueryHistoryEntry queryHistoryComponents = queryHistory.get(position);
            return queryHistoryComponents.getQuery();
        }

        return null;
    }

    /**
     * Returns the query results for a position in query history.
     * 
     * @param position
     *            position in query history
     * @return the query results for position
     */
    public Collection<Object> getQueryResult(int position) {
        if ((position >= 0) && (position <= size - 1)) {
            QueryHistoryEntry queryHistoryComponents = queryHistory.get(position);
            // The live list is returned, not a copy; updateData and clear change it in place.
            return queryHistoryComponents.getQueryResult();
        }

        return null;
    }

    /**
     * Return the result message for a position in query history.
     * 
     * @param position
     *            position in query history
     * @return The result message for position
     */
    public String getResultMessage(int position) {
        if ((position >= 0) && (position <= size - 1)) {
            QueryHistoryEntry queryHistoryComponents = queryHistory.get(position);
            return queryHistoryComponents.getResultMessage();
        }

        return null;
    }

    @Override
    public void reportEvents(Collection<CcmObjectEvent> events) {
        // no need to process all events at once since the query history will
        // rarely be edited.
        // all events are handled by updateData
    }

    @Override
    public void updateData(CcmObjectEvent event) throws ServerResourceException {
    	// remove a deleted object from the results of every query history entry
    	if (event.isDeleteEvent()) {

    		// Results are matched against the cached ClientObject for the deleted ID using equals.
    		ClientObject key = ClientObjectCache.lookupClientObject(event.getObjectID());
    		
    		// remove every occurrence of the deleted object from each entry's results
    		for (int index = 0; index < queryHistory.size(); ++index) {
    			QueryHistoryEntry entry = queryHistory.get(index);
    			if (entry.queryResult != null) {
    				// The index only advances when nothing was removed, because remove shifts
    				// later items down. Example: [A, B, A] with A deleted: index 0 removes A
    				// giving [B, A], index 0 keeps B, index 1 removes A, leaving [B].
    				for (int resultIndex = 0; resultIndex < entry.queryResult.size();) {
    				 	Object queryResult = entry.queryResult.get(resultIndex);
    				
    					if (
    							(queryResult instanceof ClientObject) && 
    							(key.equals((ClientObject)queryResult))
    						) {
    						entry.queryResult.remove(resultIndex);
    						continue;
    					}
    					
    					if (
                				(queryResult instanceof ClientObjectWithProperties) && 
                				(key.equals(((ClientObjectWithProperties)queryResult).getClientObject()))
                			) {
                				entry.queryResult.remove(resultIndex);
                				continue;
                			}
    					
    					++resultIndex;
    				}
    			}
    		}
    	}
    }

    @Override
    public void queryCreated(QueryEvent.QueryCreatedEvent event) {
        // do nothing, no new query would appear in query history

    }

    @Override
    public void queryDeleted(QueryEvent.QueryDeletedEvent event) {
        QueryHelper deletedQuery = event.getQuery();

        for (int index = 0; index < size; ++index) {
            QueryHistoryEntry entry = queryHistory.get(index);
            QueryHelper query = entry.getQuery();

            // Entries with an empty name are not compared; only saved queries carry a name to
            // match.
            if (!query.getQueryName().isEmpty() && query.hasSameName(deletedQuery)) {
                // this query was saved -> remove its name from the entry in
                // history if it has the same name as the deleted one
                query.setQueryName("");
            }
        }
    }

    @Override
    public void queryRenamed(QueryEvent.QueryRenamedEvent event) {
        QueryHelper renamedQuery = event.getQuery();
        boolean isShared = event.getNewIsShared();
        String newName = event.getNewName();

        for (int index = 0; index < size; ++index) {
            QueryHistoryEntry entry = queryHistory.get(index);
            QueryHelper query = entry.getQuery();

            if (!query.getQueryName().isEmpty() && query.hasSameName(renamedQuery)) {
                // found previous entry having the query name before it was renamed, make it correct
                query.setQueryName(newName);
                // The shared flag is taken from the event together with the new name.
                query.setIsShared(isShared);
            }
        }
    }

    @Override
    public void queryUpdated(QueryEvent.QueryUpdatedEvent event) {
        QueryHelper updatedQuery = event.getQuery();

        for (int index = 0; index < size; ++index) {
            QueryHistoryEntry entry = queryHistory.get(index);
            QueryHelper query = entry.getQuery();

            if (!query.getQueryName().isEmpty() && query.hasSameName(updatedQuery)) {
                // found a query having the same name and not equivalent -> update
                // the entry name to indicate that it shouldn't be saved
                if (!query.equals(updatedQuery)) {
                    query.setQueryName("");
                }
            }
        }
    }

    /**
     * Keeps track of query, query result and result message for a query history
     * entry
     */
    private class QueryHistoryEntry {
        /** query object */
        private final QueryHelper query;

        /** collection of query results */
        private final List<Object> queryResult = Factories.arrayList();

        /** result message, usually "x objects returned" */
        private final String resultMessage;

        /**
         * For each history entry a copy of the result will be stored.
         * 
         * @param query
         * @param queryResult
         * @param resultMessage
         */
        @SuppressWarnings("unchecked")
        public QueryHistoryEntry(QueryHelper query, Collection<? extends Object> queryResult, String resultMessage) {
            this.query = query;
            this.queryResult.addAll(queryResult);
            this.resultMessage = resultMessage;

            // Empty results skip registration entirely.
            if (!this.queryResult.isEmpty()) {
                List<ClientObject> allObjectsContained = Factories.arrayList();

                for (Object queryObj : this.queryResult) {
                    if (queryObj instanceof ClientObject) {
                        allObjectsContained.add((ClientObject) queryObj);
                    } else if (queryObj instanceof ClientObjectWithProperties) {
                        allObjectsContained.add(((ClientObjectWithProperties) queryObj).getClientObject());
                    } else {
                        // Objects of other types stay in the results but are never registered, so
                        // updateData cannot remove them. With assertions enabled they fail here.
                        assert false : "Invalid type of object passed in collection to QueryHistoryEntry";
                    }
                }

                // QueryHistoryEntry is an inner class, so QueryHistory.this is the listener the
                // result objects are registered against.
                CcmClient.getEventHandler().addObjectsToListener(QueryHistory.this, allObjectsContained);
            }
        }

        /**
         * Returns the query for this query history entry
         * 
         * @return the query for this history entry
         */
        public QueryHelper getQuery() {
            return query;
        }

        /**
         * Returns the query result for this query history entry
         * 
         * @return the query result for this entry
         */
        public Collection<Object> getQueryResult() {
            return queryResult;
        }

        /**
         * Returns the result message for this query history entry
         * 
         * @return the result message for this entry
         */
        public String getResultMessage() {
            return resultMessage;
        }
    }    
}
