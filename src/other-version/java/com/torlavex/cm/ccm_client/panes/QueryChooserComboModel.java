/*
 * Presents the available queries to a combo box. It keeps every query wrapper in allQueries in raw
 * order, and keeps in visibleQueries the ascending raw indices of the wrappers that
 * QueryPane.isVisibleQuery accepts. Positions in visibleQueries are the "cooked" indices the combo
 * box sees, so every public index is translated through rawFromCooked or cookedFromRaw. Inserts
 * and removals keep both lists aligned and then fire list events at cooked positions. A
 * "DevloperMenuChanged" property change rebuilds the visible list. The listener registered in the
 * constructor stays until cleanup is called.
 */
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
 * A model for the combo box to display a list of all available queries.
 */
@Version("%full_filespec: QueryChooserComboModel.java,9:java:J#1 %")
final class QueryChooserComboModel
	extends AbstractListModel
	implements MutableComboBoxModel, Cleanable
{
	/**
	 * Ascending raw indices into allQueries; entry i is the raw position of the combo box's i-th
	 * row.
	 */
	private final List<Integer> visibleQueries = Factories.arrayList();
	private final List<QueryOrganizer> allQueries = Factories.arrayList();

	private final Handler eventHandler = new Handler();
	
	/**
	 * May hold a wrapper that is not in allQueries; see setSelectedItem.
	 */
	private QueryOrganizer selectedItem;

	/**
	 * The call order below fixes the raw order of the built-in queries. The change request query
	 * is only added when the change server is enabled.
	 */
	QueryChooserComboModel()
	{
		addQueryChoice(QueryType.TASK_QUERY);
		addQueryChoice(QueryType.OBJECT_QUERY);
		if (CcmClient.getContext().isChangeServerEnabled()){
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
		CcmClient.addPropertyChangeListener(eventHandler);
	}

	/**
	 * Undoes the listener registration made in the constructor.
	 */
	public void cleanup()
	{
		CcmClient.removePropertyChangeListener(eventHandler);
	}
	
	/**
	 * @param query the query to be added, if needed (the query
	 *   will be added if there is no query already in the 
	 *   combo box model that has the same name.)
	 */
	public void addQueryIfAbsent(final QueryHelper query)
	{
		GuiTools.assertEventDispatchThread();
		final QueryOrganizer organizer = new QueryOrganizer(query);
		// Membership uses QueryOrganizer equality: a query whose name is already present counts as
		// present even if its type differs.
		if (!allQueries.contains(organizer)) { addElement(organizer); }
	}
	
	public void addElement(final Object anObject)
	{
		GuiTools.assertEventDispatchThread();
		doInsertElementAtRawIndex(anObject, allQueries.size());
	}

	public void insertElementAt(final Object anObject, final int index)
	{
		GuiTools.assertEventDispatchThread();
		// The cooked index is mapped to a raw one, so the new query lands before the visible query
		// now shown at that row. The index must be below getSize(), or the lookup in
		// visibleQueries throws.
		doInsertElementAtRawIndex(anObject, rawFromCooked(index));
	}

	public void removeElement(final Object anObject)
	{
		GuiTools.assertEventDispatchThread();
		final QueryOrganizer theQuery;
		if (anObject instanceof QueryOrganizer) {
			theQuery = (QueryOrganizer)anObject;
		} else {
			// A bare QueryHelper is wrapped only so indexOf can match it by name, or by type when
			// unnamed.
			theQuery = new QueryOrganizer((QueryHelper)anObject);
		}
		final int rawIndex = allQueries.indexOf(theQuery);
		// Only a query that is both present and currently visible is removed; a hidden one stays
		// in allQueries. After the removal the remaining raw indices are stale, which
		// updateVisibleQueries repairs by rebuilding the list.
		if (rawIndex >= 0 && visibleQueries.remove(Integer.valueOf(rawIndex))) {
			allQueries.remove(rawIndex);
			updateVisibleQueries();
		}
	}

	public void removeElementAt(final int index)
	{
		GuiTools.assertEventDispatchThread();
		removeElementAtCookedIndex(index);
	}

	public QueryHelper getSelectedItem()
	{
		GuiTools.assertEventDispatchThread();
		// Hands out the wrapped QueryHelper, not the wrapper.
		return selectedItem==null ? null : selectedItem.getQuery();
	}

	public void setSelectedItem(final Object anItem)
	{
		GuiTools.assertEventDispatchThread();
		// An item that is not in the list is still kept as the selection. When it is found, the
		// stored wrapper replaces the new one so both refer to one instance. Null clears the selection.
		selectedItem = anItem == null ? null : new QueryOrganizer((QueryHelper)anItem);
		// If an equal wrapper is already stored, that stored instance becomes the selection.
		final int rawIndex = allQueries.indexOf(selectedItem);
		if (rawIndex != -1) {
			selectedItem = allQueries.get(rawIndex);
		}
		// An index range of -1 to -1 is the combo box model convention for "selection changed".
		fireContentsChanged(this, -1, -1);
	}

	public QueryHelper getElementAt(final int index)
	{
		GuiTools.assertEventDispatchThread();
		return allQueries.get(rawFromCooked(index)).getQuery();
	}

	public int getSize()
	{
		GuiTools.assertEventDispatchThread();
		return visibleQueries.size();
	}
	
	
	public void queryDeleted(final QueryEvent.QueryDeletedEvent evt)
	{
		GuiTools.assertEventDispatchThread();
		removeElement(evt.getQuery());
	}

	public void queryRenamed(final QueryEvent.QueryRenamedEvent evt)
	{
		GuiTools.assertEventDispatchThread();
		// Lookup goes by the query's name, so the event's query must still carry the old name for
		// a match.
		final QueryOrganizer theQuery = new QueryOrganizer(evt.getQuery());
		final int rawIndex = allQueries.indexOf(theQuery);
		if (rawIndex != -1) {
			final QueryOrganizer theActualQuery = allQueries.get(rawIndex);
			// The stored query is changed in place, so the wrapper keeps its raw slot and
			// afterwards matches by the new name.
			theActualQuery.getQuery().setQueryName(evt.getNewName());
			theActualQuery.getQuery().setIsShared(evt.getNewIsShared());
			final int cookedIndex = cookedFromRaw(rawIndex);
			fireContentsChanged(this, cookedIndex, cookedIndex);
		}
	}

	public void queryUpdated(final QueryEvent.QueryUpdatedEvent evt)
	{
		GuiTools.assertEventDispatchThread();
		final QueryOrganizer theQuery = new QueryOrganizer(evt.getQuery());
		final int rawIndex = allQueries.indexOf(theQuery);
		if (rawIndex != -1) {
			// The fresh wrapper is equal by name to the old one, so it takes over the same raw
			// slot.
			allQueries.set(rawIndex, theQuery);	// over write, so the contents are updated.
			final int cookedIndex = cookedFromRaw(rawIndex);
			fireContentsChanged(this, cookedIndex, cookedIndex);
			
			// The selection still holds the old wrapper; selecting again swaps in the stored one
			// and fires the selection event.
			if (selectedItem != null && theQuery.equals(selectedItem)) {
				// we need to make sure that we fully update the item.
				setSelectedItem(evt.getQuery());
			}
		}
	}
	

	// -----------------------------------------------------------
	// Implementation details
	
	private void doInsertElementAtRawIndex(final Object anObject, final int rawIndex)
	{
		addQueryChoice(anObject, rawIndex);
		final int cookedIndexAdded = cookedFromRaw(rawIndex);
		fireIntervalAdded(this, cookedIndexAdded, cookedIndexAdded);
	}

	private void removeElementAtCookedIndex(final int cookedIndex)
	{
		// Raw indices above the removed one are lowered by one to stay aligned with allQueries.
		// Example: visible [0,2,5], cooked 1 removes raw 2, leaving [0,4].
		final int rawIndex = visibleQueries.remove(cookedIndex).intValue();
		allQueries.remove(rawIndex);
		for (int i = 0; i < visibleQueries.size(); i++) {
			if (visibleQueries.get(i) > rawIndex) {
				visibleQueries.set(i, visibleQueries.get(i) - 1);
			}
		}
		fireIntervalRemoved(this, cookedIndex, cookedIndex);
	}

	private int cookedFromRaw(final int rawIndex)
	{
		// Returns -1 when the raw entry is hidden.
		return visibleQueries.indexOf(rawIndex);
	}

	private int rawFromCooked(final int cookedIndex)
	{
		return visibleQueries.get(cookedIndex);
	}

	private void addQueryChoice(final QueryType theType)
	{
		GuiTools.assertEventDispatchThread();
		addQueryChoice(new QueryHelper(theType), allQueries.size());
	}
	
	private void addQueryChoice(final Object anObject, final int rawIndex)
	{
		
		final QueryOrganizer theQuery;
		if (anObject instanceof QueryOrganizer) {
			theQuery = (QueryOrganizer)anObject;
		} else {
			theQuery = new QueryOrganizer((QueryHelper)anObject);
		}
		// Raw indices at or after the insertion point are raised by one, then the new index is put
		// in sorted order if visible. Example: visible [0,2,3], insert at raw 2: shift to [0,3,4],
		// pos stops at 1, result [0,2,3,4].
		allQueries.add(rawIndex, theQuery);
		for (int i = 0; i < visibleQueries.size(); i++) {
			if (visibleQueries.get(i) >= rawIndex) {
				visibleQueries.set(i, visibleQueries.get(i) + 1);
			}
		}
		if (QueryPane.isVisibleQuery(theQuery.getQuery())) {
			// The element was inserted at rawIndex, so it goes before the first later raw index.
			int pos = 0;
			while (pos < visibleQueries.size() && visibleQueries.get(pos) < rawIndex) {
				pos++;
			}
			visibleQueries.add(pos, rawIndex);
		}
	}
	
	// Cook the list of visible queries and then issue the events
	// that are necessary to update the queries.

	private void updateVisibleQueries()
	{
		// Rebuilds from scratch, then reports the overlapping prefix as changed and the difference
		// as added or removed. Example: old size 5, new size 3 gives changed 0..2 and removed
		// 3..4.
		final int oldSize = visibleQueries.size();
		visibleQueries.clear();
		int pos = 0;
		for (final QueryOrganizer qr:allQueries) {
			if (QueryPane.isVisibleQuery(qr.getQuery())) {
				visibleQueries.add(pos);
			}
			pos++;
		}
		final int newSize = visibleQueries.size();
		if (Math.min(oldSize, newSize) > 0) {
			fireContentsChanged(this, 0, Math.min(oldSize, newSize)-1);
		}
		if (oldSize < newSize) {
			fireIntervalAdded(this, oldSize, newSize-1);
		} else if (oldSize > newSize) {
			fireIntervalRemoved(this, newSize, oldSize-1);
		}
	}
	
	
	// ---------------------------------------------------------
	// Private classes

	/*
	 * Event and data wrapper class
	 */
	private static final class QueryOrganizer
	{
		private final QueryHelper query;

		public QueryOrganizer(final QueryHelper query)
		{
			// Wraps the result of query.clone(); a null query fails here.
			this.query = query.clone();
		}
		
		public boolean equals(final Object obj)
		{
			if (obj == null) return false;
			if (obj == this) return true;
			if (!obj.getClass().equals(this.getClass())) return false;
			final QueryOrganizer that = (QueryOrganizer)obj;
			// Named queries are equal by name alone, whatever their type. Unnamed queries are
			// equal only to other unnamed queries of the same type.
			if (this.query.getQueryName().isEmpty()) {
				return that.query.getQueryName().isEmpty() &&
						that.query.getQueryType() == this.query.getQueryType();
			} else {
				return this.query.getQueryName().equals(that.query.getQueryName());
			}
		}

		public int hashCode()
		{
			// Follows the same two cases as equals, so equal wrappers hash alike.
			if (query.getQueryName().isEmpty()) {
				return query.getQueryType().hashCode();
			} 
			return query.getQueryName().hashCode();
		}

		public QueryHelper getQuery()
		{
			return query;
		}
		
	}

	/*
	 * An event handler
	 */
	private final class Handler
		implements PropertyChangeListener
	{
		public void propertyChange(final PropertyChangeEvent evt)
		{
			// Visibility depends on QueryPane.isVisibleQuery, so only this property triggers a
			// rebuild.
			if (evt.getPropertyName().equals("DevloperMenuChanged")) {
				updateVisibleQueries();
			}
		}
		
	}
		
}//end QueryChooserComboModel
