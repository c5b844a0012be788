package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.QueryEvent;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

/**
 * The model for the combo box used to choose queries. It starts with the standard
 * query types in a fixed order and supports adding and removing queries dynamically.
 * <p>
 * All queries are kept in one list; a second list holds the indices of those that are
 * currently visible. Change Request queries are only added if a Change Server is enabled.
 */
@Version("%full_filespec: QueryChooserComboModel.java,BJ#7:java:J#1 %")
final class QueryChooserComboModel extends AbstractListModel implements MutableComboBoxModel, Cleanable
{
    QueryChooserComboModel()
    {
        // The order of these calls fixes the initial display order of the standard queries.
        addQueryChoice(QueryType.TASK_QUERY);
        addQueryChoice(QueryType.OBJECT_QUERY);
        
        if (CcmClient.getContext().isChangeServerEnabled())
        {
            // Whether the Change Server is enabled is checked only at construction time; the
            // handler does not react to later changes.
            addQueryChoice(QueryType.CHANGE_REQUEST_QUERY);
        }
        
        addQueryChoice(QueryType.PROJECT_QUERY);
        addQueryChoice(QueryType.PROJECT_GROUPING_QUERY);
        addQueryChoice(QueryType.BASELINE_QUERY);
        addQueryChoice(QueryType.FOLDER_QUERY);
        
        addQueryChoice(QueryType.RELEASE_QUERY);
        addQueryChoice(QueryType.PROCESS_QUERY);
        
        addQueryChoice(QueryType.PROCESS_RULE_QUERY);
        addQueryChoice(QueryType.FOLDER_TEMPLATE_QUERY);
        
        addQueryChoice(QueryType.TRANSFER_SET_QUERY);
        addQueryChoice(QueryType.DATABASE_DEFINITION_QUERY);
        
        // Watch for developer mode switching
        //
        CcmClient.addPropertyChangeListener(eventHandler);
    }
    
    /**
     * Must be called when the model is discarded. Otherwise CcmClient keeps a reference to the
     * inner handler, and through it to this model.
     */
    public void cleanup() {
        // Stop listening to client events
        CcmClient.removePropertyChangeListener(eventHandler);
    }

    /**
     * Make sure that the given query definition has a presence
     * in the combo box.
     */
    public void addQueryIfAbsent(QueryHelper query)
    {
        GuiTools.assertEventDispatchThread();
        
        // Equality is by name for saved queries and by type for unnamed ones. A saved query with
        // an existing name is therefore not added again, even if its type differs.
        QueryOrganizer organizer = new QueryOrganizer(query);
        
        // Avoid duplicates.
        //
        if (!allQueries.contains(organizer))
        {
            addElement(organizer);
        }
    }

    // Interface for ComboBox
    public void addElement(Object obj)
    {
        GuiTools.assertEventDispatchThread();
        // A raw index equal to the list size means appending.
        doInsertElementAtRawIndex(obj, allQueries.size());
    }
    
    public void insertElementAt(Object obj, int elementIndex)
    {
        GuiTools.assertEventDispatchThread();
        // elementIndex must be an existing visible position; rawFromCooked throws for negative
        // indices and for any index from getSize() upward.
        doInsertElementAtRawIndex(obj, rawFromCooked(elementIndex));
    }

    public void removeElement(Object obj)
    {
        GuiTools.assertEventDispatchThread();
        
        QueryOrganizer organizer;
        if (obj instanceof QueryOrganizer)
        {
            organizer = (QueryOrganizer) obj;
        }
        else
        {
            // Anything that is not an organizer must be a QueryHelper, or the cast throws.
            organizer = new QueryOrganizer((QueryHelper)obj);
        }
        
        // Hunt for the query in the complete set of queries.
        // If found, also hunt for it in the visible set.
        //
        int queryIndex = allQueries.indexOf(organizer);
        if (queryIndex >= 0)
        {
            // Integer.valueOf selects List.remove(Object), which removes the matching raw index
            // instead of the entry at that position. A query that is present but not visible is
            // left in place.
            if (visibleQueries.remove(Integer.valueOf(queryIndex)))
            {
                allQueries.remove(queryIndex);
                // Every later raw index has moved down by one, so the visible list is rebuilt from
                // scratch.
                updateVisibleQueries();
            }
        }
    }
    
    public void removeElementAt(int index)
    {
        GuiTools.assertEventDispatchThread();
        
        removeElementAtCookedIndex(index);
    }
    
    public QueryHelper getSelectedItem()
    {
        GuiTools.assertEventDispatchThread();
        // After setSelectedItem finds a match, this is the query held by the list's own entry.
        return selectedItem == null ? null : selectedItem.getQuery();
    }

    public void setSelectedItem(Object anItem)
    {
        GuiTools.assertEventDispatchThread();

        // The given item must be a QueryHelper, or null to clear the selection.
        selectedItem = anItem == null ? null : new QueryOrganizer((QueryHelper)anItem);
        
        // Represent it by its "full query"
        //
        int index = allQueries.indexOf(selectedItem);
        if (index != -1)
        {
            // The organizer already in the list replaces the new one, so the selection refers to
            // the stored entry.
            selectedItem = allQueries.get(index);
        }
        
        // Tell anybody waiting on a selection
        //
        fireContentsChanged(this, -1, -1);
    }

    public QueryHelper getElementAt(int index)
    {
        GuiTools.assertEventDispatchThread();
        // index is a visible position and is mapped to the full list before the lookup.
        return allQueries.get(rawFromCooked(index)).getQuery();
    }

    public int getSize()
    {
        GuiTools.assertEventDispatchThread();
        return visibleQueries.size();
    }
    
    // Interface for Change Listener on the query chooser
    public void queryDeleted(QueryEvent.QueryDeletedEvent evt)
    {
        GuiTools.assertEventDispatchThread();
        removeElement(evt.getQuery());
    }
    
    public void queryRenamed(QueryEvent.QueryRenamedEvent evt)
    {
        GuiTools.assertEventDispatchThread();
        
        // Need the position of the query we are talking about
        //
        QueryOrganizer organizer = new QueryOrganizer(evt.getQuery());
        
        int rawIndex = allQueries.indexOf(organizer);
        if (rawIndex != -1)
        {
            QueryOrganizer presentOrganizer = allQueries.get(rawIndex);
            // The stored query is renamed in place, so its equality and hash change with the new
            // name and later lookups must use the new name.
            presentOrganizer.getQuery().setQueryName(evt.getNewName());
            presentOrganizer.getQuery().setIsShared(evt.getNewIsShared());
            
            // Tell the world
            //
            int cookedIndex = cookedFromRaw(rawIndex);
            fireContentsChanged(this, cookedIndex, cookedIndex);
        }
    }
    
    public void queryUpdated(QueryEvent.QueryUpdatedEvent evt)
    {
        GuiTools.assertEventDispatchThread();
        
        // Start by finding the query
        //
        QueryOrganizer organizer = new QueryOrganizer(evt.getQuery());
        
        // Lookup by name, or by type for unnamed queries, finds the entry that the updated query
        // replaces. The list size does not change, so the visible indices stay valid.
        int rawIndex = allQueries.indexOf(organizer);
        if (rawIndex != -1)
        {
            // At its raw index we will put the "next version" of the query
            //
            allQueries.set(rawIndex, new QueryOrganizer(evt.getQuery()));
            
            // Broadcast that a query was modified
            //
            int cookedIndex = cookedFromRaw(rawIndex);
            fireContentsChanged(this, cookedIndex, cookedIndex);
        }
    }
    
    // Implementation

    /**
     * @see #addElement
     * @see #insertElementAt
     */
    private void doInsertElementAtRawIndex(Object obj, int rawIndex)
    {
        // Insert in the raw model
        //
        addQueryChoice(obj, rawIndex);
        
        // Note that also in the filtered model.
        //
        int cookedIndex = cookedFromRaw(rawIndex);
        fireIntervalAdded(this, cookedIndex, cookedIndex);
    }

    /**
     * Remove the entry at the requested visible position, both from the
     * visible indices and from the complete set of queries.
     * 
     * @see #removeElementAt
     */
    private void removeElementAtCookedIndex(int index)
    {
        // Get the raw index that points to something in the actual model
        //
        int rawIndex = visibleQueries.remove(index).intValue();
        // Removing from the full list moves every later raw index down by one, which the loop
        // below corrects. Example: visible [0, 2, 5], removing visible index 1 drops raw 2 and
        // leaves [0, 4].
        allQueries.remove(rawIndex);

        // Later raw indices moved down by one
        //
        for (int i = 0; i < visibleQueries.size(); i++)
        {
            int value = visibleQueries.get(i).intValue();
            if (value > rawIndex)
            {
                visibleQueries.set(i, Integer.valueOf(value - 1));
            }
        }
        fireIntervalRemoved(this, index, index);
    }
    
    /**
     * Get the cooked (visible) index associated with a raw index.
     * <p>
     * A raw index may have no cooked index when the entry is not
     * visible; the result is then <code>-1</code>.
     */
    private int cookedFromRaw(int rawIndex)
    {
        // indexOf boxes rawIndex and searches by value; the result is -1 when the entry is hidden.
        return visibleQueries.indexOf(rawIndex);
    }
    
    /**
     * Get the raw index for a cooked index.
     * 
     * @see #cookedFromRaw
     */
    private int rawFromCooked(int cookedIndex)
    {
        // Throws IndexOutOfBoundsException for a negative index and for any index from getSize()
        // upward.
        return visibleQueries.get(cookedIndex).intValue();
    }
    
    /**
     * Append a standard query of the given type.
     * 
     * @see #QueryChooserComboModel
     */
    private void addQueryChoice(QueryType type)
    {
        GuiTools.assertEventDispatchThread();
        addQueryChoice(new QueryHelper(type), allQueries.size());
    }
    
    /**
     * Insert a choice at the given raw index in the real model and, if visible, in the filtered
     * model.
     * 
     * @see #addElement
     * @see #insertElementAt
     */
    private void addQueryChoice(Object element, int index)
    {
        // The element is either an organizer or a query
        //
        QueryOrganizer organizer;
        if (element instanceof QueryOrganizer)
        {
            organizer = (QueryOrganizer) element;
        }
        else
        {
            organizer = new QueryOrganizer((QueryHelper)element);
        }
        allQueries.add(index, organizer);

        // Later raw indices moved up by one
        //
        for (int i = 0; i < visibleQueries.size(); i++)
        {
            int value = visibleQueries.get(i).intValue();
            if (value >= index)
            {
                visibleQueries.set(i, Integer.valueOf(value + 1));
            }
        }
        
        if (QueryPane.isVisibleQuery(organizer.getQuery()) == true)
        {
            // The new entry goes before the first visible entry with a later raw index.
            int position = 0;
            while (position < visibleQueries.size() && visibleQueries.get(position).intValue() < index)
            {
                position++;
            }
            visibleQueries.add(position, Integer.valueOf(index));
        }
    }
    
    /**
     * Recompute which queries are visible and inform listeners
     * of the changes.
     */
    private void updateVisibleQueries()
    {
        int oldSize = visibleQueries.size();
        visibleQueries.clear();
        
        int rawIndex = 0;
        for (QueryOrganizer organizer : allQueries)
        {
            if (QueryPane.isVisibleQuery(organizer.getQuery()) == true)
            {
                visibleQueries.add(rawIndex);
            }
            ++rawIndex;
        }
        
        // Rows present both before and after are reported as changed, and the rest as added or
        // removed. Example: 5 visible before and 3 after gives changed 0 to 2 and removed 3 to 4.
        int newSize = visibleQueries.size();

        // Inform any interested parties
        //
        if (Math.min(oldSize, newSize) > 0)
        {
            fireContentsChanged(this, 0, Math.min(oldSize, newSize) - 1);
        }
        if (oldSize < newSize)
        {
            fireIntervalAdded(this, oldSize, newSize - 1);
        }
        else if (oldSize > newSize)
        {
            fireIntervalRemoved(this, newSize, oldSize - 1);
        }
    }
    
    // Assistant for query comparison
    private static final class QueryOrganizer
    {
        private final QueryHelper query;
        
        public QueryOrganizer(QueryHelper query) {
            
            this.query = query.clone();
        }
        
        @Override
        public boolean equals(Object obj)
        {
            if (obj == null)
            {
                return false;
            }
            else if (obj == this)
            {
                return true;
            }
            else if (!obj.getClass().equals(this.getClass()))
            {
                return false;
            }
            else
            {
                QueryOrganizer other = (QueryOrganizer)obj;

                // Unnamed queries compare by type, saved queries by name
                //
                if (query.getQueryName().isEmpty())
                {
                    // An unnamed query never equals a named one. getQueryName must not return null
                    // here.
                    return other.query.getQueryName().isEmpty()
                    && other.query.getQueryType() == this.query.getQueryType();
                }
                else
                {
                    return this.query.getQueryName().equals(other.query.getQueryName());
                }
            }
        }

        @Override
        public int hashCode()
        {
            if (query.getQueryName().isEmpty())
            {
                // The hash follows the same split as equals, so equal organizers hash alike.
                return query.getQueryType().hashCode();
            }
            else
            {
                return query.getQueryName().hashCode();
            }
        }

        public QueryHelper getQuery() {
            
            return query;
        }        
    }

    /**
     * Handle events occurring throughout the client session.
     */
    private final class Handler implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            
            // The property name must match the event name exactly as spelled here.
            if (evt.getPropertyName().equals("DevloperMenuChanged"))
            {
                updateVisibleQueries();
            }
        }
    }
    
    // The current selection (single)
    //
    private QueryOrganizer selectedItem;
    
    /**
     * All queries that can be displayed. Not directly
     * displayed by the model.
     */
    private final List<QueryOrganizer> allQueries = Factories.arrayList();
    
    /**
     * A filtered view into the real set of choices. The value
     * is the index into the complete set of queries.
     */
    private final List<Integer> visibleQueries = Factories.arrayList();
    
    /**
     * The event processor for events occurring during the client
     * session.
     */
    private final Handler eventHandler = new Handler();
}
