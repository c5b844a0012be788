package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectWithProperties;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.ClientWorkAreaConflict;
import com.torlavex.cm.ccm_client.components.HierarchyNode;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventHandler;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.events.SelectionEvent;
import com.torlavex.cm.ccm_client.util.exceptions.CcmCommunicationException;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.listeners.SelectionListener;
import com.torlavex.cm.ccm_client.util.listeners.WeakReferenceEventListenerSupport;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * This class maintains a list of items currently selected in the GUI,
 * together with a local clipboard of copied selections.
 */
@Version("%full_filespec: CcmSelectionSet.java,BJ#66:java:J#1 %")
public class CcmSelectionSet implements ClipboardOwner, Refreshable,
		ClientObjectEventListener, Serializable, Iterable<CcmSelection> {

	private static final long serialVersionUID = 1L;
	
	public static interface SelectionClipboardListener extends EventListener {
		public void clipboardContentsChanged();
	}

	public static final String SELECTION = "selection";

	/**
	 * flavour used for drag and drop based on CcmSelection objects
	 */
	private static final DataFlavor ccmSelectionFlavor = new DataFlavor(
			CcmSelection.class, "CcmSelection");

	// Create a SelectionListener that does nothing
	private static final SelectionListener NO_SELECTION_LISTENER = new SelectionListener() {

		public void selectionAdded(SelectionEvent e) {
		}

		public void selectionSet(SelectionEvent e) {
		}
	};

	/**
	 * flavours supported for drag and drop based on CcmSelectionSet objects
	 */
	private static final DataFlavor[] supportedDataFlavors = { ccmSelectionFlavor, };

	/*
	 * Listener to the Clipboard for notification of contents changes
	 */
	private final WeakReferenceEventListenerSupport clipboardChangeWRELS = new WeakReferenceEventListenerSupport();

	/**
	 * The PropertyChangeEvent used in calls to firePropertyChange
	 */
	private final PropertyChangeEvent DEFAULT_PROPERTY_CHANGE_EVENT = new PropertyChangeEvent(
			this, SELECTION, null, this);

	/*
	 * The clipboard we are associated with.
	 */
	private final transient SelectionClipboard localClipboard = new SelectionClipboard(
			"local");

	/**
	 * Handle to add PropertyChangeListeners
	 */
	private final WeakReferenceEventListenerSupport propertyChangeWRELS = new WeakReferenceEventListenerSupport();

	/**
	 * The selected items in this set
	 */
	private final SelectionList selections;

	/**
	 * Notifier for any clients who are interested in changes to this
	 */
	private final WeakReferenceEventListenerSupport selectionWRELS = new WeakReferenceEventListenerSupport();

	/*
	 * special event mechanism specifically to notify any clients that
	 * something in this selection set has changed. They only get the class
	 * reference though, so there's no way to let them know exactly what.
	 */
	private final WeakReferenceEventListenerSupport.EventHandler selectionEventHandler = new WeakReferenceEventListenerSupport.EventHandler(
			selectionWRELS) {

		/**
		 * 
		 * {@inheritDoc}
		 */
		public void sendEvent(EventListener listener, EventObject theEvent) {

			// Each handler ignores listeners and events that are not its own type instead of
			// failing.
			if (!(listener instanceof SelectionListener)) {
				return;
			}

			if (!(theEvent instanceof SelectionEvent)) {
				return;
			}

			SelectionListener selectionListener = (SelectionListener) listener;
			SelectionEvent selectionEvent = (SelectionEvent) theEvent;
			
			switch (selectionEvent.getSelectionType()) {
				case SELECTION_SET:
					selectionListener.selectionSet(selectionEvent);
					break;
	
				case SELECTION_ADDED:
					selectionListener.selectionAdded(selectionEvent);
					break;
					
				// Only SELECTION_SET and SELECTION_ADDED are delivered; any other type stops
				// delivery with an exception.
				default:
					throw new IllegalStateException(
							"Invalid selection event type '" + selectionEvent.getSelectionType() + "'");
			}
		}

	};

	/* same thing, except for generic property changes */
	private final WeakReferenceEventListenerSupport.EventHandler propertyChangeEventHandler = new WeakReferenceEventListenerSupport.EventHandler(
			propertyChangeWRELS) {

		/**
		 * 
		 * {@inheritDoc}
		 */
		public void sendEvent(EventListener listener, EventObject theEvent) {

			if (!(listener instanceof PropertyChangeListener)) {
				return;
			}

			if (!(theEvent instanceof PropertyChangeEvent)) {
				return;
			}

			((PropertyChangeListener) listener)
					.propertyChange((PropertyChangeEvent) theEvent);
		}
	};

	/*
	 * this is the event mechanism to fire changes to the clipboard for
	 * clients who want to know
	 */
	private final WeakReferenceEventListenerSupport.EventHandler clipboardEventHandler = new WeakReferenceEventListenerSupport.EventHandler(
			clipboardChangeWRELS) {

		/**
		 * 
		 * {@inheritDoc}
		 */
		public void sendEvent(EventListener listener, EventObject theEvent) {

			if (!(listener instanceof SelectionClipboardListener)) {
				return;
			}

			((SelectionClipboardListener) listener)
					.clipboardContentsChanged();
		}
	};

	/**
	 * Creates the selection list, with this set as its object event listener
	 */
	public CcmSelectionSet() {
		// Passes this set as the object event listener, so updateData and reportEvents receive
		// events for selected objects.
		selections = new SelectionList(this);
	}

	/**
	 * See WeakReferenceEventListenerSupport
	 * 
	 * @param listener
	 */
	public synchronized void addPropertyChangeListener(
			PropertyChangeListener listener) {
		propertyChangeWRELS.addListener(listener);
	}

	/**
	 * Add a single selection to this set.
	 * If any items exist for the listener, they are removed
	 * 
	 * @param theSelection
	 * @param selectionListener
	 *            , cannot be null
	 */
	public synchronized void addSelection(CcmSelection theSelection,
			SelectionListener selectionListener) {

		if (selectionListener == null) {
			throw new IllegalArgumentException(
					"CcmSelectionSet.addSelection: selectionListener argument cannot be null");
		}

		// A null selection removes only this listener's entries. Listeners get a property change,
		// and only if something was removed. No selection event is sent.
		if (theSelection == null) {
			/*
			 * they want to clear the set based on the listener, which needs to
			 * be the same object
			 */
			if (selections.removeFor(selectionListener)) {
				propertyChangeEventHandler
						.fireEvent(DEFAULT_PROPERTY_CHANGE_EVENT);
			}

			return;
		}
		
		/*
		 * remove any previous ones for this listener
		 */
		selections.removeFor(selectionListener);
		
		// Tag the selection with its owner, so a later removeFor on the same listener finds it.
		theSelection.setSelectionListener(selectionListener);

		selections.add(theSelection);

		this.notifyListenersSelectionAdded(selectionListener);
	}

	/**
	 * See WeakReferenceEventListenerSupport
	 * 
	 * @param listener
	 */
	public synchronized void addSelectionClipboardListener(
			SelectionClipboardListener listener) {
		clipboardChangeWRELS.addListener(listener);
	}

	/**
	 * See WeakReferenceEventListenerSupport
	 * 
	 * @param listener
	 */
	public synchronized void addSelectionListener(SelectionListener listener) {
		selectionWRELS.addListener(listener);
	}

	/**
	 * Add a multiple selections to this set
	 * If any items exist for the listener, they are removed along with these
	 * being added
	 * 
	 * @param theSelections
	 * @param selectionListener
	 *            cannot be null for this call
	 */
	public synchronized void addSelections(
			Collection<CcmSelection> theSelections,
			SelectionListener selectionListener) {

		if (selectionListener == null)
			throw new IllegalArgumentException(
					"CcmSelectionSet.addSelections: selectionListener argument cannot be null");

		if (theSelections == null) {
			if (selections.removeFor(selectionListener)) {
				propertyChangeEventHandler
						.fireEvent(DEFAULT_PROPERTY_CHANGE_EVENT);
			}

			return;
		}
		
		/*
		 * remove any previous ones for this listener
		 */
		selections.removeFor(selectionListener);		

		// Room for existing plus incoming items, e.g. 3 current and 5 new reserve 8 slots.
		selections.ensureCapacity(selections.size()
				+ theSelections.size());

		Iterator<CcmSelection> iterator = theSelections.iterator();

		while (iterator.hasNext()) {
			CcmSelection nextSelection = iterator.next();

			selections.add(nextSelection);

			nextSelection.setSelectionListener(selectionListener);
		}

		this.notifyListenersSelectionAdded(selectionListener);
	}

	/**
	 * Entry method to the above function using tree paths.
	 * 
	 * @throws CcmException
	 */
	public void addSelectionsFromPaths(Collection<TreePath> selections,
			SelectionListener listener) throws CcmException {
		addSelections(buildSelectionSetItems(selections), listener);
	}

	/**
	 * Adds the selection to the clipboard. This method uses the current
	 * selections, so no input parameters are necessary.
	 */
	public synchronized void addSelectionToClipboard() {

		// Passes a snapshot, so the clipboard is unaffected by later selection changes.
		this.addSelectionToClipboard(this.getCopyOfSelections());
	}

	/**
	 * Replace the contents of the local clipboard with the given selections
	 * 
	 * @param theSelections
	 */
	public synchronized void addSelectionToClipboard(
			Collection<CcmSelection> theSelections) {

		// An empty collection empties the clipboard instead of storing an empty holder.
		// getFromClipboard() then returns an empty set and selectionInClipboard() returns false.
		// The argument must not be null.
		if (theSelections.isEmpty()) {
			localClipboard.setContents(null, this);
		}

		else {

			CcmSelectionArray selectionArray = new CcmSelectionArray(
					theSelections);

			localClipboard.setContents(selectionArray, this);
		}
	}

	/**
	 * Removes all the items from the underlying set and notifies listeners
	 */
	public synchronized void clear() {
		// if there is nothing selected, we have nothing to do
		if (selections.isEmpty()) {
			return;
		}

		selections.clear();

		propertyChangeEventHandler.fireEvent(DEFAULT_PROPERTY_CHANGE_EVENT);
		// The SELECTION_SET event names the no-op listener as its owner, since a clear belongs to
		// no listener.
		selectionEventHandler.fireEvent(NO_SELECTION_LISTENER,
				new SelectionEvent(SelectionEvent.Type.SELECTION_SET,
						NO_SELECTION_LISTENER, this));
	}

	/**
	 * This function currently does nothing
	 */
	public void conceal() {
		// currently empty
	}

	/**
	 * Returns true if the specified object is found in this set
	 * 
	 * @param theObject
	 * @return boolean
	 */
	public synchronized boolean contains(Object theObject) {
		/*
		 * everything is contained in one of the items in the selection array,
		 * regardless of what it is
		 */
		for (CcmSelection nextSelection : selections) {
			// Calls equals on the argument, so theObject must not be null.
			if (theObject.equals(nextSelection.getObject()))
				return true;
		}

		return false;
	}

	/**
	 * Performs cleanup of this object when the gui is about to be destroyed
	 */
	public void finish() {
		// Unregisters this set from the client event handler so it gets no further object events.
		CcmClient.getEventHandler().removeClientObjectEventListener(this);
	}

	/**
	 * Firer for generic property change events
	 */
	public void firePropertyChange() {
		propertyChangeEventHandler.fireEvent(DEFAULT_PROPERTY_CHANGE_EVENT);
	}

	/**
	 * Returns the pane instance of every selected item that has one
	 * 
	 * @return Collection
	 */
	public synchronized Collection<CcmPane> getContextPanes() {
		List<CcmPane> panes = new Vector<CcmPane>();

		for (CcmSelection nextSelection : getCopyOfSelections()) {
			// Set by buildSelectionSetItems. Selections without a pane instance are skipped.
			Object paneInstance = nextSelection.getContext("selectionPaneInstance");

			if ((paneInstance != null) && (paneInstance instanceof CcmPane)) {
				panes.add((CcmPane) paneInstance);
			}
		}

		return panes;
	}

	/**
	 * Returns a collection of projects for the selection set 
	 * @param addViewedObjectProject also add selected objects that are projects
	 * 
	 * @return Collection
	 */
	public Collection<ClientProject> getContextProjects(boolean addViewedObjectProject) {		
		
		List<ClientProject> projects = new Vector<ClientProject>();

		for (CcmSelection nextSelection : this.getCopyOfSelections()) {
			Object viewedObject = nextSelection.getObject();
			
			if ((viewedObject instanceof ClientVersionedObject) || (viewedObject instanceof ClientWorkAreaConflict)) {
				// Projects come from the "selectionProject" context. Duplicates are dropped by
				// equals and first-seen order is kept.
				ClientProject project = (ClientProject) nextSelection.getContext("selectionProject");
				
				if ((project != null) && (!projects.contains(project))) {
					projects.add(project);
				}
			
				/* the method parameter can be wound into the above if, but hopefully this is clearer */
				if (viewedObject instanceof ClientProject && addViewedObjectProject) {
					ClientProject viewedProject = (ClientProject) viewedObject;
					
					if (!projects.contains(viewedProject)) {
						projects.add(viewedProject);
					}
				}
				
			}
		}

		return projects;
	}

	/**
	 * Creates a copy of this collection and returns it.
	 * 
	 * @return clone of the selection set
	 */
	public synchronized Collection<CcmSelection> getCopyOfSelections() {
		return selections.clone();
	}

	/**
	 * Returns the selections from the clipboard
	 * 
	 * @return Collection of CcmSelections, will not be null, might be empty
	 */
	public synchronized Collection<CcmSelection> getFromClipboard() {
		CcmSelectionArray selections = (CcmSelectionArray) localClipboard.getContents(this);

		// Null means the clipboard is empty, so an empty set is returned instead.
		if (selections == null)
			return Collections.emptySet();

		return selections.getSelections();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	public synchronized Iterator<CcmSelection> iterator() {
		// Iterates over a copy, so callers need no lock. Changes to the set during iteration, or
		// iterator.remove(), do not affect each other.
		return getCopyOfSelections().iterator();
	}

	/**
	 * {@inheritDoc}
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}

	/**
	 * Notifies the listeners that selections were added
	 */
	private void notifyListenersSelectionAdded(SelectionListener listener) {
		/* make sure no menu is open at this point */
		CcmClient.getContextMenuManager().hideContextMenu();

		propertyChangeEventHandler.fireEvent(DEFAULT_PROPERTY_CHANGE_EVENT);

		selectionEventHandler.fireEvent(listener, new SelectionEvent(
				SelectionEvent.Type.SELECTION_ADDED, listener, this));
	}

	/**
	 * Notifies the listeners that the selections were set
	 */
	private void notifyListenersSelectionSet(SelectionListener listener) {
		/* make sure no menu is open at this point */
		CcmClient.getContextMenuManager().hideContextMenu();

		propertyChangeEventHandler.fireEvent(DEFAULT_PROPERTY_CHANGE_EVENT);

		selectionEventHandler.fireEvent(listener, new SelectionEvent(
				SelectionEvent.Type.SELECTION_SET, listener, this));
	}

	/**
	 * Writes info on the SelectionSet to System.out
	 */
	private void printDebug() {
		System.out.println("number of selections are: "
				+ selections.size());

		System.out.println("the selections are:");

		Iterator<CcmSelection> iterator = selections.iterator();

		while (iterator.hasNext()) {
			CcmSelection nextSelection = iterator.next();

			try {
				System.out
						.println("\t"
								+ ((ClientObject) nextSelection.getObject())
										.getDisplayName());
			}

			catch (CcmCommunicationException e) {
				System.out.println("caught CcmCommunicationException: "
						+ e.getMessage());
			}

			catch (CcmException e) {
				System.out.println("caught CcmException: " + e.getMessage());
			}
		}
	}

	/**
	 * Done for Refreshable interface
	 */
	public void refresh() {
		propertyChangeEventHandler.fireEvent(DEFAULT_PROPERTY_CHANGE_EVENT);
	}

	/**
	 * 
	 * See WeakReferenceEventListenerSupport
	 * 
	 * @param listener
	 */
	public synchronized void removePropertyChangeListener(
			PropertyChangeListener listener) {
		propertyChangeWRELS.removeListener(listener);
	}

	/**
	 * See WeakReferenceEventListenerSupport
	 * 
	 * @param listener
	 */
	public synchronized void removeSelectionClipboardListener(
			SelectionClipboardListener listener) {
		clipboardChangeWRELS.removeListener(listener);
	}

	/**
	 * See WeakReferenceEventListenerSupport
	 * 
	 * @param listener
	 */
	public synchronized void removeSelectionListener(SelectionListener listener) {
		selectionWRELS.removeListener(listener);
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	public void reportEvents(Collection<CcmObjectEvent> events) {
		// Each event that concerns a watched object and is a change event triggers its own
		// refresh.
		for (CcmObjectEvent nextEvent : events) {
			// confirm this is from one of our objects and there has been
			// a real change
			if (!CcmClient.getEventHandler().isObjectListener(
					nextEvent.getObjectID(), this))
				continue;

			if (!nextEvent.isChangeEvent())
				continue;

			// OK to report the change
			refresh();
		}
	}

	/**
	 * Checks if anything exists in the clipboard
	 * 
	 * @return boolean
	 */
	public synchronized boolean selectionInClipboard() {
		return (CcmSelectionArray) localClipboard.getContents(this) != null;
	}

	/**
	 * This ensures that only one selection exists in this selection set.
	 * If theSelection is null, only the items owned by the listener are removed
	 * 
	 * @param theSelection
	 * @param selectionListener
	 *            , cannot be null
	 */
	public synchronized void setSelection(CcmSelection theSelection,
			SelectionListener selectionListener) {
		
		if (selectionListener == null) {
			throw new IllegalArgumentException(
					"CcmSelectionSet.setSelection: selectionListener argument cannot be null");
		}
		
		// A null selection removes only this listener's entries. The non-null path below clears
		// the entries of every listener.
		if (theSelection == null) {
			/*
			 * they want to clear the set based on the listener 
			 */
			if (selections.removeFor(selectionListener)) {
				
				propertyChangeEventHandler
						.fireEvent(DEFAULT_PROPERTY_CHANGE_EVENT);
			}
			
			return;
		}

		/* make sure all the old selections are gone */
		selections.clear();

		/* add this selection */
		selections.add(theSelection);

		theSelection.setSelectionListener(selectionListener);

		notifyListenersSelectionSet(selectionListener);
	}

	/**
	 * Clear all previous selections and set these new selections.
	 * If theSelections is empty, only the items owned by the listener are removed
	 * 
	 * @param theSelections
	 * @param selectionListener
	 *            , cannot be null
	 */
	public synchronized void setSelections(
			Collection<CcmSelection> theSelections,
			SelectionListener selectionListener) {
		if (selectionListener == null)
			throw new IllegalArgumentException(
					"CcmSelectionSet.setSelections: selectionListener argument cannot be null");

		if (theSelections == null)
			throw new IllegalArgumentException(
					"CcmSelectionSet.setSelections: newSelections argument cannot be null");
		
		// An empty collection behaves like setSelection(null, listener): only this listener's
		// entries go, and the set is not cleared.
		if (theSelections.isEmpty()) {
			/*
			 * they want to clear the set based on the listener 
			 */
			if (selections.removeFor(selectionListener)) {
				propertyChangeEventHandler
						.fireEvent(DEFAULT_PROPERTY_CHANGE_EVENT);
			}

			return;
		}

		/* make sure all the old selections are gone */
		selections.clear();

		selections.ensureCapacity(theSelections.size());

		Iterator<CcmSelection> iterator = theSelections.iterator();

		while (iterator.hasNext()) {
			CcmSelection nextSelection = iterator.next();

			selections.add(nextSelection);

			nextSelection.setSelectionListener(selectionListener);
		}

		notifyListenersSelectionSet(selectionListener);
	}

	/**
	 * Sets the selections from tree paths
	 * 
	 * @param selectionPaths
	 * @param selectionListener
	 * @throws CcmException
	 */
	public void setSelectionsFromPaths(Collection<TreePath> selectionPaths,
			SelectionListener selectionListener) throws CcmException {
		setSelections(buildSelectionSetItems(selectionPaths),
				selectionListener);
	}

	/**
	 * As documented
	 * 
	 * @return int
	 */
	public synchronized int size() {
		return selections.size();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	public CcmSelection[] toArray() {
		return JavaUtils.toArray(CcmSelection.class,
				getCopyOfSelections());
	}

	/**
	 * Checks is the delete was for any objects that this object had, and
	 * removes them
	 * 
	 * @param theEvent
	 */
	public void updateData(final CcmObjectEvent theEvent) {
		if (theEvent.isDeleteEvent()) {
			synchronized (selections) {
				// Locks the list itself, whose synchronized methods use the same monitor, and
				// works on an array copy, because selections.remove modifies the list during the
				// loop.
				CcmSelection[] selectionsArray = selections
						.toArray(new CcmSelection[selections.size()]);

				for (CcmSelection nextSelection : selectionsArray) {
					if (!(nextSelection.getObject() instanceof ClientObject))
						continue;

					if (theEvent
							.isEventOnObject(((ClientObject) nextSelection
									.getObject()).getObjectID())) {
						// remove this selection
						selections.remove(nextSelection);

						/*
						 * fire the change on the event dispatch thread
						 */
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								propertyChangeEventHandler
										.fireEvent(DEFAULT_PROPERTY_CHANGE_EVENT);
							}
						});
					}
				} /* end foreach loop */
			} /* end sync block */
		}
	}

	/**
	 * Builds a selection for each non-null tree path
	 * 
	 * @param theSelections
	 * @return Collection
	 */
	private static Collection<CcmSelection> buildSelectionSetItems(
			Collection<TreePath> theSelections) throws CcmException {
		Collection<CcmSelection> selectionSetItems = Factories.arrayList();

		if (theSelections == null)
			return selectionSetItems;

		Iterator<TreePath> iterator = theSelections.iterator();

		while (iterator.hasNext()) {
			TreePath nextSelection = iterator.next();

			if (nextSelection == null)
				continue;

			// otherwise, create the selection
			HierarchyNode hierarchyNode = (HierarchyNode) nextSelection
					.getLastPathComponent();

			CcmSelection newSelection;

			if (hierarchyNode.getClientVersionedObject() != null) {
				newSelection = new CcmSelection(hierarchyNode
						.getClientVersionedObject());
			} else {
				try {
					newSelection = new CcmSelection(hierarchyNode
							.getClientDirectoryEntry());
				} catch (ObjectNotFoundException e) {
					// A directory entry that can no longer be found is left out, so the result may
					// hold fewer items than there were paths.
					continue; // skip if directory entry has been deleted
				}
			}

			// Both the pane number and the pane instance refer to the same pane.
			newSelection.setContext("selectionPane", Integer.valueOf(PaneManager.WORK_PANE));

			try {
				newSelection.setContext("selectionPaneInstance",
						CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE));
			} catch (PaneDoesNotExistException paneDoesntExist) {
				CcmClient.getMessageManager().reportError(paneDoesntExist);
			}

			ClientProject owningProject = hierarchyNode.getClientProject();

			newSelection.setContext("selectionProject", owningProject);
			newSelection.setContext("selectionPaneSubject", owningProject);

			ClientDirectory selectionContainer = null;

			// With more than two path components the parent is not the root; only then can the
			// parent be a container.
			if (nextSelection.getPathCount() > 2) {
				HierarchyNode parentNode = (HierarchyNode) nextSelection.getParentPath().getLastPathComponent();

				if (parentNode.getClientVersionedObject().isVersionedObjectContainer()) {
					selectionContainer = (ClientDirectory) parentNode.getClientVersionedObject();
				}
			}

			// Stays null when the parent is the root or is not a versioned object container.
			newSelection.setContext("selectionContainer", selectionContainer);
			
			/*
			 * Add this new item into the collection
			 */
			newSelection.setContext("selectionPath", nextSelection);
			selectionSetItems.add(newSelection);
		}

		return selectionSetItems;
	}

	/**
	 * @return boolean
	 */
	public boolean isEmpty() {
		return selections.isEmpty();
	}

	/**
	 * Transferable holding a copy of the selections put on the clipboard
	 */
	private static final class CcmSelectionArray implements Transferable {
	
		private final Collection<CcmSelection> selections;
	
		private CcmSelectionArray(Collection<CcmSelection> theSelections) {
			// Copies the given collection, so later changes to the caller's collection do not
			// alter what is on the clipboard.
			selections = Factories
					.arrayList(theSelections);
		}
	
		/**
		 * 
		 * {@inheritDoc}
		 */
		public Object getTransferData(DataFlavor flavor)
				throws UnsupportedFlavorException, IOException {
			// Hands out this holder, not the list. Callers read the selections through
			// getSelections().
			if (flavor.equals(ccmSelectionFlavor)) {
				return this;
			}
	
			throw new UnsupportedFlavorException(flavor);
		}
	
		/**
		 * 
		 * {@inheritDoc}
		 */
		public DataFlavor[] getTransferDataFlavors() {
			// Returns the shared static array, so callers must not modify it.
			return supportedDataFlavors;
		}
	
		/**
		 * 
		 * {@inheritDoc}
		 */
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return flavor.equals(ccmSelectionFlavor);
		}
	
		public Collection<CcmSelection> getSelections() {
			return selections;
		}
	
	}

	/**
	 * Clipboard subclass used to implement putting CcmSelection on the
	 * clipboard, dropping deleted objects from its contents.
	 */
	private class SelectionClipboard extends Clipboard implements
			ClientObjectEventListener {

		/**
		 * The event handler from which notifications are obtained.
		 */
		private ClientObjectEventHandler eventHandler;

		/**
		 * Keep track of the objects present in the clipboard.
		 */
		private final Collection<ClientObject> listenToObjects = Factories.arrayList();

		public SelectionClipboard(String name) {
			super(name);
		}

		/**
		 * 
		 * {@inheritDoc}
		 */
		public void reportEvents(Collection<CcmObjectEvent> theEvents) {
			// do nothing as we are not changing
		}

		/**
		 * 
		 * {@inheritDoc}
		 */
		public synchronized void setContents(Transferable contents,
				ClipboardOwner owner) {
			// remove any previous object listening
			if (eventHandler != null) {
				// Drop any watching set up for earlier contents before replacing them. Afterwards
				// eventHandler is null until new contents bring objects to watch.
				if (!listenToObjects.isEmpty()) {
					eventHandler.removeObjectsFromListener(this,
							listenToObjects);

					listenToObjects.clear();
				}

				eventHandler.removeClientObjectEventListener(this);

				eventHandler = null;
			}

			super.setContents(contents, owner);

			// On the event dispatch thread listeners are told at once; from any other thread the
			// notice is queued and arrives after this method returns.
			if (SwingUtilities.isEventDispatchThread())
				clipboardEventHandler.fireEvent(null);
			else {
				// Run in the AWT Thread.
				// The event is queued in the event loop at the end.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						clipboardEventHandler.fireEvent(null);
					}
				});
			}

			// if contents set and of right type, get list and
			// add self as object event listener to each
			if (contents == null)
				return;

			if (contents instanceof CcmSelectionArray) {
				// populate the added objects list
				Iterator<CcmSelection> iterator = ((CcmSelectionArray) contents)
						.getSelections().iterator();

				while (iterator.hasNext()) {
					CcmSelection nextSelection = iterator.next();

					Object theObject = nextSelection.getObject();
					
					if (theObject == null)
						continue;

					// selection objects are either ClientObject,
					if (theObject instanceof ClientObject) {
						listenToObjects.add((ClientObject) theObject);
					} else {
						// or ClientObjectWithProperties
						if (theObject instanceof ClientObjectWithProperties) {
							ClientObjectWithProperties clientObjectWithProperties = (ClientObjectWithProperties) theObject;

							listenToObjects.add(clientObjectWithProperties
									.getClientObject());
						}
					}

				}

				// Registers with the event handler only when at least one object was collected, so
				// contents without objects leave nothing registered.
				if (!listenToObjects.isEmpty()) {
					eventHandler = CcmClient.getEventHandler();

					eventHandler.addClientObjectEventListener(this);

					// say we are interested in the objects
					eventHandler.addObjectsToListener(this, listenToObjects);
				}
			} else {
				// Other Transferable types are only reported when assertions are enabled;
				// otherwise they are stored, but no objects are watched.
				assert false : "SelectionClipboard.setContents: contents "
						+ contents.getClass().getName()
						+ " are not an instanceof CcmSelectionArray";
			}
		}

		/**
		 * 
		 * {@inheritDoc}
		 */
		public void updateData(CcmObjectEvent theEvent)
				throws ServerResourceException {
			if (!theEvent.isDeleteEvent())
				return;

			// contents is the Clipboard's own protected field, null when the clipboard is empty.
			if (contents == null)
				return;

			List<CcmSelection> updatedSelections = Factories.arrayList();

			boolean updated = false;

			Iterator<CcmSelection> iterator = ((CcmSelectionArray) getContents(this))
					.getSelections().iterator();

			while (iterator.hasNext()) {
				CcmSelection nextSelection = iterator.next();

				Object nextObject = nextSelection.getObject();

				// Matches the deleted object by its numeric object ID, and only for ClientObject
				// selections. All other selections are kept.
				if (nextObject instanceof ClientObject && ((ClientObject) nextObject).getObjectID() == theEvent.getObjectID().intValue()) {

					updated = true;

				} else {
					// keep it
					updatedSelections.add(nextSelection);
				}
			}

			// The clipboard is replaced only if something matched. setContents then re-registers
			// the survivors and notifies clipboard listeners. If nothing is left it stores null,
			// so selectionInClipboard() becomes false.
			if (updated) {
				if (updatedSelections.isEmpty()) {
					setContents(null, owner);
				} else {
					setContents(new CcmSelectionArray(updatedSelections), owner);
				}
			}
		}
	}

	/**
	 * Special Vector implementation to cope with adding and removing and
	 * listeners to underlying objects in a single place
	 */
	private static final class SelectionList extends Vector<CcmSelection> {
		private static final long serialVersionUID=1L; 

		private final ClientObjectEventListener eventListener;

		private transient ClientObjectEventHandler eventHandler;

		/**
		 * @param eventListener
		 */
		public SelectionList(ClientObjectEventListener eventListener) {
			// The listener is kept for later registration; nothing is registered until the first
			// add, clear or remove.
			super();
			this.eventListener = eventListener;
		}

		/**
		 * 
		 * {@inheritDoc}
		 */
		public synchronized boolean add(CcmSelection newElement) {
			/*
			 * register the listener with the event handler on first use
			 */
			if (eventHandler == null) {
				// Registration is lazy: the first add, clear or remove hooks the owning listener
				// up to the client event handler. The handler field is transient, so after
				// deserialization the next such call registers again.
				eventHandler = CcmClient.getEventHandler();

				eventHandler.addClientObjectEventListener(eventListener, Integer.valueOf(1));
			}

			if (newElement.getObject() instanceof ClientObject) {
				ClientObject theObject = (ClientObject) newElement.getObject();

				// Mark the object as used and watched before storing it. clear() and remove() undo
				// exactly these two steps for ClientObject selections only.
				theObject.addObjectUser(eventListener);
				eventHandler.addObjectToListener(eventListener, theObject);
			}

			return super.add(newElement);
		}

		/**
		 * 
		 * {@inheritDoc}
		 */
		public synchronized void clear() {
			// nothing to do for an empty list
			if (elementCount <= 0) {
				// An empty list returns here without touching the event handler.
				return;
			}

			// we have something to remove
			if (eventHandler == null) {
				eventHandler = CcmClient.getEventHandler();

				eventHandler.addClientObjectEventListener(eventListener, Integer.valueOf(1));
			}

			// prepare objects as array to remove them
			List<ClientObject> objects = Factories.arrayList();

			// get each object and remove self as user
			Iterator<CcmSelection> iterator = this.iterator();

			while (iterator.hasNext()) {
				CcmSelection nextSelection = iterator.next();

				Object nextObject = nextSelection.getObject();

				if (nextObject instanceof ClientObject) {
					ClientObject theObject = (ClientObject) nextObject;

					// Release each object while the elements are still present. super.clear()
					// below would leave nothing to iterate.
					theObject.removeObjectUser(eventListener);

					objects.add(theObject);
				}
			}

			// get event handler to remove objects from listener list
			if (!objects.isEmpty()) {
				// Removes all objects in one batched call instead of once per selection.
				eventHandler.removeObjectsFromListener(eventListener, objects);
			}

			// clear the list
			super.clear();
		}

		/**
		 * 
		 * {@inheritDoc}
		 */
		public SelectionList clone() {
			// Vector.clone copies the element array, so the copy is unaffected by later adds and
			// removes here. The selections themselves are shared, not copied.
			return SelectionList.class.cast(super.clone());
		}

		/**
		 * 
		 * {@inheritDoc}
		 */
		public synchronized boolean remove(CcmSelection theSelection) {
			// This is an overload, not an override of Vector.remove(Object). Only calls whose
			// argument is statically typed CcmSelection reach it and undo the registration.
			// super.remove uses equals() and removes only the first match.
			boolean removed = super.remove(theSelection);

			if (removed) {
				if (eventHandler == null) {
					eventHandler = CcmClient.getEventHandler();

					eventHandler.addClientObjectEventListener(eventListener, Integer.valueOf(1));
				}

				/*
				 * stop listening to the removed object
				 */
				if (theSelection.getObject() instanceof ClientObject) {
					ClientObject theObject = (ClientObject) theSelection
							.getObject();

					theObject.removeObjectUser(eventListener);

					eventHandler.removeObjectFromListener(eventListener,
							theObject);
				}
			}

			return removed;
		}

		/**
		 * 
		 * This method removes any selections owned by the listener and
		 * returns true if anything was removed
		 * 
		 * @param theListener
		 *            , MUST NOT BE NULL
		 * @return boolean, true if anything was changed
		 */
		public synchronized boolean removeFor(SelectionListener theListener) {
			// Snapshot the elements first, because remove() below shrinks this vector while the
			// loop runs. Owners are matched by identity (==), so the caller must pass the very
			// listener object the selections were tagged with.
			CcmSelection[] current = toArray(new CcmSelection[elementCount]);

			boolean removed = false;

			for (CcmSelection nextSelection : current) {
				if (nextSelection.getSelectionListener() == theListener) {
					// Goes through this class's remove(CcmSelection), so each removed object also
					// drops this list as an object user and stops being watched by the event
					// handler.
					if (this.remove(nextSelection)) {
						removed = true;
					}
				}
			}

			// Shrinks the backing array after removals, so capacity follows the remaining
			// elements.
			this.trimToSize();

			return removed;
		}
	}

	/**
	 * Checks whether the objects of the given tree paths match the current
	 * selections
	 * 
	 * @param theSelections
	 * @return boolean
	 */
	public boolean isSameSelections(Collection<TreePath> theSelections) {
		// A null collection or a size different from the current selection count returns false.
		// Null paths are skipped, but they still count toward the size.
		if(theSelections == null)
			return false;
		
		if(theSelections.size() != selections.size())
			return false;

		boolean same = false;
		
		Iterator<TreePath> iterator = theSelections.iterator();

		while (iterator.hasNext()) {
			TreePath nextSelection = iterator.next();

			if (nextSelection == null)
				continue;

			same = false;
			
			for(CcmSelection nextCcmSelection: selections) {
				HierarchyNode hierarchyNode = (HierarchyNode) nextSelection
						.getLastPathComponent();
				
				Object compareObject = hierarchyNode.getClientVersionedObject(); 
				if ( compareObject == null) {
					try {
						compareObject = hierarchyNode.getClientDirectoryEntry();
					} catch (CcmException e) {
						// A node whose directory entry cannot be read matches none of the
						// selections.
						continue;
					}
				}
				
				if(nextCcmSelection.getObject().equals(compareObject)){
					same = true;
					break;
				}
				
			}

			if (!same) {
				return same;
			}
		}

		return same;
	}

	/**
	 * @param pane the pane id
	 * @param selections the selections to check
	 * @return true when every selection was made on the pane with the given id
	 */
	public static boolean selectedOnSamePane(int pane, CcmSelection... selections) {
		for (CcmSelection selection : selections) {
			if (selection.getContextInt(CcmSelection.SELECTION_PANE, Integer.MIN_VALUE) != pane) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @param selections the selections to check
	 * @return true when all selections were made on one and the same pane instance
	 */
	public static boolean selectedOnSamePaneInstance(CcmSelection... selections) {
		Object paneInstance = null;
		for (CcmSelection selection : selections) {
			Object selectionPane = selection.getContext(CcmSelection.SELECTION_PANE_INSTANCE);
			if (selectionPane == null || (paneInstance != null && selectionPane != paneInstance)) {
				return false;
			}
			paneInstance = selectionPane;
		}
		return paneInstance != null;
	}
}
