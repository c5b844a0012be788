package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The use of this class is to ensure that a user's column widths and visibility
 * stays the same even when switching tabs.
 * <p>
 * In particular, when switching tabs a table in the shown tab has the model
 * that is used by every table in the panel.
 * <p>
 * Hidden tables are given a separate model with a single default column so
 * that they don't affect the model of the table in view.
 * 
 */
@Version("%full_filespec: ColumnModelSharer.java,BJ#6:java:J#1 %")
public final class ColumnModelSharer implements Cleanable
{

	/** Model with the columns for the currently visible table. */
	private final TableColumnModel activeModel;

	/** Default column model for hidden tables. */
	private final TableColumnModel inactiveModel = new CustomizedDefaultTableColumnModel();

	/** A listener that updates the model on the table when a parent is hidden or shown. */
	private final ComponentListener listener;

	/** Stores the listeners for the tables. */
	private final Map<JTable, HierarchyListener> hierarchyListenerForTable;

	/** The tables associated with each component in the hierarchy. */
	private final Map<Component, List<JTable>> tableForComponent;

	private final Logger logger;

	public ColumnModelSharer(final TableColumnModel activeModel)
	{
		/* Put a default column in the model. */
		final TableColumn col = new TableColumn();
		// This is the single column of the inactive model. Hidden tables share that model, so
		// column changes there never reach the active model.
		col.setHeaderValue(GuiTools.getDisplayNameForAttribute("name"));
		inactiveModel.addColumn(col);

		listener = new ModelSettingListener();
		hierarchyListenerForTable = Factories.hashMap();
		tableForComponent = Factories.hashMap();
		logger = Logger.getLogger(ColumnModelSharer.class.getName());

		this.activeModel = activeModel;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Removes any listeners on tables and components.
	 */
	@Override
	public void cleanup()
	{
		// Iterate over copies, since removeListeners modifies the map and lists.
		for (final Map.Entry<Component, List<JTable>> entry : new ArrayList<Map.Entry<Component, List<JTable>>>(
		        tableForComponent.entrySet()))
		{
			final Component comp = entry.getKey();
			for (final JTable table : new ArrayList<JTable>(entry.getValue()))
			{
				removeListeners(comp, table);
			}
		}
		// removeListeners never drops a table's entry from hierarchyListenerForTable, so both maps
		// are emptied here.
		tableForComponent.clear();
		hierarchyListenerForTable.clear();
	}

	/**
	 * Adds a table as later needing to be updated when moved between tabs.
	 * <p>
	 * This must be called on the event dispatch thread.
	 * 
	 * @param table
	 */
	public void addTable(final JTable table)
	{
		GuiTools.assertEventDispatchThread();
		// A table that is already registered is ignored, so repeated adds do not stack listeners.
		if (hierarchyListenerForTable.containsKey(table))
		{
			return;
		}

		logger.finer("Adding table " + System.identityHashCode(table) + " " + table);
		/*
		 * The part of the component hierarchy that this JTable occupies may
		 * change as it gets put on other tabs, so keep a listener on the table
		 * so whenever its parent is modified we add the component listener.
		 */
		final HierarchyListener hl = new AddListenerToAncestorsListener(table);
		// Stored before addListeners runs, because addListeners looks the listener up by table.
		hierarchyListenerForTable.put(table, hl);

		// The starting model follows the visibility of the table and its ancestors below the window.
		// Later show and hide events on the table or its ancestors switch it.
		table.setColumnModel(isVisibleInWindow(table) ? activeModel : inactiveModel);

		// Add listeners to the table and all its ancestors.
		Component comp = table;
		// Walks to the root, unlike updateListeners, which stops at the first CcmTab.
		while (comp != null)
		{
			addListeners(comp, table);
			comp = comp.getParent();
		}
	}

	/**
	 * Checks that the component and all its ancestors below the window are visible.
	 * 
	 * @param start
	 * @return true if none of them is hidden
	 */
	private static boolean isVisibleInWindow(final Component start)
	{
		for (Component comp = start; (comp != null) && !(comp instanceof Window); comp = comp.getParent())
		{
			if (!comp.isVisible())
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Removes a table as later needing to be updated when its parent changes.
	 * <p>
	 * This must be called on the event dispatch thread.
	 * 
	 * @param table
	 */
	public void removeTable(final JTable table)
	{
		GuiTools.assertEventDispatchThread();
		if (!hierarchyListenerForTable.containsKey(table))
		{
			return;
		}

		logger.finer("Removing table " + System.identityHashCode(table) + " " + table);
		// Reset table to non-shared default column model.
		table.setColumnModel(new CustomizedDefaultTableColumnModel());

		Component comp = table;
		while (comp != null)
		{
			removeListeners(comp, table);
			comp = comp.getParent();
		}

		// Taken out of the map only after removeListeners, which still looks it up to detach it.
		final HierarchyListener hl = hierarchyListenerForTable.remove(table);
		comp = table;
		while (comp != null)
		{
			comp.removeHierarchyListener(hl);
			comp = comp.getParent();
		}
	}

	/**
	 * Adds listeners to the component for the table.
	 * 
	 * @param comp
	 * @param table
	 */
	private void addListeners(final Component comp, final JTable table)
	{
		logger.finest("Adding listeners for " + System.identityHashCode(comp) + " " + comp);
		final List<JTable> tables;
		// The component listener is added once per component, when its first table is registered.
		// removeListeners takes it off when the last table goes.
		if (!tableForComponent.containsKey(comp))
		{
			tables = Factories.arrayList();
			tableForComponent.put(comp, tables);
			comp.addComponentListener(listener);
		}
		else
		{
			tables = tableForComponent.get(comp);
		}

		if (!tables.contains(table))
		{
			tables.add(table);
		}

		comp.addHierarchyListener(hierarchyListenerForTable.get(table));
	}

	/**
	 * Removes any listeners on the component for the table.
	 * 
	 * @param comp
	 * @param table
	 */
	private void removeListeners(final Component comp, final JTable table)
	{
		logger.finest("Removing listeners for " + System.identityHashCode(comp) + " " + comp);

		final List<JTable> tables = tableForComponent.get(comp);
		if (tables != null)
		{
			tables.remove(table);

			/*
			 * If the component no longer matters for any table remove the
			 * component listener.
			 */
			if (tables.isEmpty())
			{
				tableForComponent.remove(comp);
				comp.removeComponentListener(listener);
			}
		}
		comp.removeHierarchyListener(hierarchyListenerForTable.get(table));
	}

	/**
	 * Gives the first table associated with a shown component the shared
	 * active model, and the first table associated with a hidden component the
	 * inactive model.
	 */
	private final class ModelSettingListener extends ComponentAdapter
	{

		@Override
		public void componentHidden(final ComponentEvent evt)
		{
			logger.fine("Hidden: " + System.identityHashCode(evt.getSource()) + " " + evt.getSource());
			setColumnModel(evt.getSource(), inactiveModel);
		}

		@Override
		public void componentShown(final ComponentEvent evt)
		{
			logger.fine("Shown: " + System.identityHashCode(evt.getSource()) + " " + evt.getSource());

			setColumnModel(evt.getSource(), activeModel);

			/*
			 * Have all the elements between the component and root move the
			 * chosen table to the front of the list so if the same table is at
			 * more than one component in the hierarchy the same table is picked
			 * to have the change applied to.
			 */
			final List<JTable> tables = tableForComponent.get(evt.getSource());
			if (tables != null)
			{
				// The first table in the list is the one setColumnModel switches.
				final JTable table = tables.get(0);
				Component comp = (Component) evt.getSource();
				while (comp != null)
				{
					final List<JTable> mapped = tableForComponent.get(comp);
					if (mapped != null)
					{
						if (mapped.indexOf(table) < 0)
						{
							// Put at the front so that every ancestor on the walk still has the
							// same first table.
							logger.info("Unexpected, table not already associated with component.");
							mapped.add(0, table);
						}
						else
						{
							// The swap only brings this table to index 0; the order of the other
							// tables can change.
							Collections.swap(mapped, mapped.indexOf(table), 0);
						}
					}
					comp = comp.getParent();
				}
			}
		}

		/**
		 * Sets the column model of the first table associated with the
		 * component.
		 * 
		 * @param obj
		 *            The component that was shown or hidden.
		 * @param model
		 *            The model to set on the table.
		 */
		private void setColumnModel(final Object obj, final TableColumnModel model)
		{
			final List<JTable> tables = tableForComponent.get(obj);

			if (tables != null)
			{
				// Only one table per component is switched. For a component holding several
				// tables, only the first changes model.
				final JTable table = tables.get(0);
				logger.finer("   updating table's model " + System.identityHashCode(table));
				table.setColumnModel(model);
			}
		}

	}

	/**
	 * Used to add listeners to the ancestors of the table, up to and including
	 * the first {@link CcmTab}.
	 * <p>
	 * If an ancestor no longer is an ancestor, it's listener is removed.
	 */
	private final class AddListenerToAncestorsListener implements HierarchyListener
	{
		/** The table that components are being added around. */
		private final JTable table;

		/** Components that currently listen for hierarchy changes. */
		private final Collection<Component> listeningTo = Factories.arrayList();

		/**
		 * Set to true when a {@link Runnable} is created to consolidate all the
		 * hierarchy changes over calls to {@link #updateListeners()}.
		 */
		private boolean pendingHierarchyAction = false;

		public AddListenerToAncestorsListener(final JTable table)
		{
			this.table = table;
		}

		/**
		 * {@inheritDoc}
		 * <p>
		 * If the event is a
		 * {@link HierarchyEvent#PARENT_CHANGED PARENT_CHANGED} then the hierarchy listener is
		 * updated at the end of the current event (invoke later). The variable
		 * {@link #pendingHierarchyAction} is maintained so that if several
		 * PARENT_CHANGED events in a row occurs then the actions can be
		 * consolidated to one action that occurs after the hierarchy is
		 * complete.
		 */
		@Override
		public void hierarchyChanged(final HierarchyEvent evt)
		{
			// Other hierarchy changes are ignored here; visibility is handled by
			// ModelSettingListener.
			if ((evt.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0)
			{
				logger.finer("Got PARENT_CHANGED event for table " + System.identityHashCode(table) + " from "
				        + System.identityHashCode(evt.getSource()));
				// Only schedule an update if none is pending yet.
				if (!pendingHierarchyAction)
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								updateListeners();
							}
							finally
							{
								// Cleared in finally so that a failure in updateListeners does not
								// block later updates.
								pendingHierarchyAction = false;
							}
						}
					});
					// Set after queueing. Both this method and the Runnable run on the event
					// dispatch thread, so the Runnable cannot run first.
					pendingHierarchyAction = true;
				}
			}
		}

		private void updateListeners()
		{
			/*
			 * Add listeners to new ancestors up to the first CcmTab, and remove
			 * them from components that are no longer ancestors.
			 */
			final Collection<Component> prevListeners = Factories.arrayList(listeningTo);
			// Starts at the parent, because the table itself keeps the listeners added by
			// addTable.
			Component comp = table.getParent();
			while (comp != null)
			{
				if (prevListeners.contains(comp))
				{
					prevListeners.remove(comp);
				}
				else
				{
					addListeners(comp, table);
					listeningTo.add(comp);
				}

				// The CcmTab itself is included, then the walk stops. Ancestors above it are not
				// tracked here.
				if (comp instanceof CcmTab)
				{
					logger.finest(System.identityHashCode(comp) + " is a CcmTab: " + comp);
					break;
				}
				comp = comp.getParent();
			}

			// Components not met on this walk are no longer ancestors below the tab.
			for (final Component comp2 : prevListeners)
			{
				removeListeners(comp2, table);
				listeningTo.remove(comp2);
			}
		}

	}

	/**
	 * Modified {@link DefaultTableColumnModel} so that if the column is set to
	 * -1, the first column is returned.
	 */
	private class CustomizedDefaultTableColumnModel extends DefaultTableColumnModel
	{
		private static final long serialVersionUID = 1L;

		@Override
		public TableColumn getColumn(final int columnIndex)
		{
			// Index -1 is mapped to column 0, so the single-column inactive model can answer it.
			// DefaultTableColumnModel would throw for a negative index.
			if ((columnIndex == -1) || (columnIndex == -1))
			{
				return super.getColumn(0);
			}
			else
			{
				return super.getColumn(columnIndex);
			}
		}
	}
}
