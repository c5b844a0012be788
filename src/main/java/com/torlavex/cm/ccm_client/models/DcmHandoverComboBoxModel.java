package com.torlavex.cm.ccm_client.models;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.NullEntryListCellRenderer;
import com.torlavex.cm.ccm_client.util.ToolTipProvider;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.ccm_client.util.cache.DcmDatabaseDefinitionCache;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Model for the select handover destination combo box in the object/attribute tabs.
 * 
 * <p>
 * This model needs to be cleaned up once it is no longer used by the view. The clean up method must be called with the same thread that uses it.
 * The internal model will no longer track changes.
 * </p>
 */
@Version("%full_filespec: DcmHandoverComboBoxModel.java,4:java:J#1 %")
public class DcmHandoverComboBoxModel implements ComboBoxModel, ToolTipProvider, Cleanable {
	// Never null!
	private final DefaultComboBoxModel internalModel;
	// Never null!
	private final ValueModel attributeValueModel;
	// Never null!
	private final BusyIndicator busyIndicator;
	// Never null!
	private final ErrorSupport errorSupport;
	// Never null!
	private final PropertyChangeListener databasePropertyChangeListener;
	// Never null!
	private final ValueDataListener attributeChangeListener;
	// Never null!
	private final ListDataListener selectionChangedListener;

	/**
	 * Receives the tooltip text. Until provideToolTipsFor is called, tooltip results are dropped.
	 */
	private JComponent toolTipComponent;

	/**
	 * Set once cleanup has run. Pending list refreshes then leave the model untouched.
	 */
	private boolean cleanedUp;

	/**
	 * Constructor.
	 * 
	 * @param clientObject the client object, never null
	 * @param attribute the attribute name, never null or empty string
	 * @param busyIndicator the busyIndicator, never null
	 * @param errorSupport the errorSupport, never null
	 */
	public DcmHandoverComboBoxModel(ClientObject clientObject, String attribute, BusyIndicator busyIndicator, ErrorSupport errorSupport) {
		internalModel = new DefaultComboBoxModel();
		databasePropertyChangeListener = new DatabasePropertyChangeListener();
		attributeChangeListener = new AttributeChangeListener();
		selectionChangedListener = new SelectionChangedListener();

		this.attributeValueModel = clientObject.getAttributeDisplayModel(attribute);
		this.busyIndicator = busyIndicator;
		this.errorSupport = errorSupport;

		// Listeners are registered before the first selection. The list is still empty at that
		// point, so selectCurrentValue picks the raw id or the null entry. refreshDatabaseList
		// later fills the list and selects again.
		CcmClient.getDBCache().addPropertyChangeListener("validDcmHandoverIds", databasePropertyChangeListener);
		attributeValueModel.addValueDataListener(attributeChangeListener);
		addListDataListener(selectionChangedListener);
		selectCurrentValue();

		refreshDatabaseList();
	}

	public void cleanup() {
		// The database cache keeps this listener until it is removed here. Without cleanup, the
		// model would keep refreshing after the view is gone.
		cleanedUp = true;
		CcmClient.getDBCache().removePropertyChangeListener("validDcmHandoverIds", databasePropertyChangeListener);
		attributeValueModel.removeValueDataListener(attributeChangeListener);
		removeListDataListener(selectionChangedListener);
	}

	/**
	 * Returns the selected ModelElement instance (not the same as the one that was set.).
	 */
	public Object getSelectedItem() {
		return internalModel.getSelectedItem();
	}

	public void setSelectedItem(Object element) {
		// Detached so that attribute writes caused by this selection, through
		// SelectionChangedListener, do not re-enter selectCurrentValue.
		attributeValueModel.removeValueDataListener(attributeChangeListener);
		try {
			internalModel.setSelectedItem(element);
		} finally {
			attributeValueModel.addValueDataListener(attributeChangeListener);
		}
	}

	public Object getElementAt(int index) {
		return internalModel.getElementAt(index);
	}

	public int getSize() {
		return internalModel.getSize();
	}

	public void addListDataListener(ListDataListener l) {
		internalModel.addListDataListener(l);
	}

	public void removeListDataListener(ListDataListener l) {
		internalModel.removeListDataListener(l);
	}

	public void provideToolTipsFor(JComponent comp) {
		this.toolTipComponent = comp;
	}

	private void selectCurrentValue() {
		Object dbid = attributeValueModel.getValue();

		// A null attribute selects the placeholder null entry, not null.
		if (dbid == null) {
			// Select null entry
			setSelectedItem(NullEntryListCellRenderer.getNullEntry());
			return;
		}

		// Select correct entry if it is in the combo box
		for (int index = 0; index < getSize(); index++) {
			ModelElement element = (ModelElement) getElementAt(index);

			if (dbid.equals(element.dbid)) {
				setSelectedItem(element);
				return;
			}
		}

		// Select dbid if it is not in the combo box
		setSelectedItem(dbid);
	}

	private void updateAttribute() {
		// Only list entries are written back. The raw id and the null entry leave the attribute
		// unchanged.
		if (getSelectedItem() instanceof ModelElement) {
			ModelElement item = (ModelElement) getSelectedItem();
			attributeValueModel.setValue(item.dbid);
		}
	}

	private void updateToolTip() {
		final Object selectedItem = getSelectedItem();

		// A null selection clears the tooltip without starting a background lookup.
		if (selectedItem == null) {
			setToolTipText(null);
			return;
		}

		new CcmSwingWorker<String>(BusyIndicatorFactory.get(), errorSupport) {
			@Override
			protected String doInBackground() throws CcmException {
				return getTooltipText(selectedItem);
			}

			@Override
			protected void updateInterfaceOnError(Throwable exception) {
				super.updateInterfaceOnError(exception);
				setToolTipText(null);
			}

			@Override
			protected void updateInterface(String result) {
				setToolTipText(result);
			}
		}.execute();
	}

	private void setToolTipText(String text) {
		if (toolTipComponent != null) {
			toolTipComponent.setToolTipText(text);
		}
	}

	private void refreshDatabaseList() {
		new CcmSwingWorker<Collection<?>>(busyIndicator, errorSupport) {
			@Override
			protected Collection<?> doInBackground() throws CcmException {
				return getCurrentDatabases();
			}

			@Override
			protected void updateInterfaceOnError(Throwable exception) {
				// After a failed load the list is left empty.
				super.updateInterfaceOnError(exception);
				internalModel.removeAllElements();
			}

			@Override
			protected void updateInterface(Collection<?> result) {
				if (cleanedUp) {
					return;
				}
				// Rebuilding the list changes the internal selection. The listener is detached so
				// that those intermediate selections are not written to the attribute.
				removeListDataListener(selectionChangedListener);
				try {
					// Update internal model

					internalModel.removeAllElements();
					GuiTools.addAllToComboBox(internalModel, result);
				} finally {
					addListDataListener(selectionChangedListener);
					// Restores the selection from the attribute once the new entries exist. This
					// runs even if rebuilding threw.
					selectCurrentValue();
				}
			}
		}.execute();
	}

	/**
	 * This method may only be called if the current thread is not the event dispatch thread.
	 */
	private static String getTooltipText(Object selectedObject) throws CcmException {
		// Cache lookups run here, so this is called only from the background worker.
		GuiTools.assertNotEventDispatchThread();

		String selectedDbid;
		if (selectedObject instanceof ModelElement) {
			ModelElement item = (ModelElement) selectedObject;
			selectedDbid = item.dbid;
		} else {
			// Raw ids and the null entry are used through their string form.
			selectedDbid = JavaUtils.nullSafeToString(selectedObject);
		}

		// Return immediately if this is the same database
		if (JavaUtils.nullSafeEquals(selectedDbid, CcmClient.getDBCache().getDCMid())) {
			return GuiTools.getLabel("DCM_THIS_DATABASE");
		}

		ClientDcmDatabaseDefinition databaseDefinition = DcmDatabaseDefinitionCache.getInstance().getDCMDatabaseDefinitionForDCMid(selectedDbid);
		// Unknown databases show just their id.
		if (databaseDefinition == null) {
			return selectedDbid;
		} else {
			return GuiTools.getLabel("DCM_DATABASE_TOOLTIP_FORMAT", selectedDbid, databaseDefinition.getDescription(),
									databaseDefinition.getLocation(), databaseDefinition.getAdminInfo());
		}
	}

	/**
	 * This method may only be called if the current thread is not the event dispatch thread.
	 */
	private static Collection<ModelElement> getCurrentDatabases() throws CcmException {
		GuiTools.assertNotEventDispatchThread();

		List<String> dbids;
		// The ids are copied before sorting, so the cache's list is not reordered. Entries appear
		// in ascending id order.
		dbids = Factories.arrayList(CcmClient.getDBCache().getValidDCMHandoverIds());
		Collections.sort(dbids);

		List<ModelElement> items = Factories.arrayList();
		for (String dbid : dbids) {
			String displayText;
			displayText = getDatabaseDisplayValue(dbid);

			items.add(new ModelElement(dbid, displayText));
		}
		return items;
	}

	private static String getDatabaseDisplayValue(String dbid) throws CcmException {
		String description;
		description = DcmDatabaseDefinitionCache.getInstance().getDescriptionForDCMid(dbid);

		// A null or empty description shows the bare id.
		if (description == null || description.isEmpty()) {
			return dbid;
		}
		return GuiTools.getLabel("DCM_DATABASE_ID_FORMAT", dbid, description);
	}

	/**
	 * Simple container for the displayed entry in the internal combo box model.
	 */
	private static final class ModelElement {
		private final String dbid;
		private final String displayText;

		public ModelElement(String dbid, String displayText) {
			this.dbid = dbid;
			this.displayText = displayText;
		}

		@Override
		public String toString() {
			// Falls back to the id when there is no display text.
			return displayText == null ? dbid : displayText;
		}
	}

	/**
	 * Monitors changes to the handover ids in the database.
	 */
	private final class DatabasePropertyChangeListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			refreshDatabaseList();
		}
	}

	/**
	 * Updates the value displayed in the combo box with the value in the GUI attribute.
	 */
	private class AttributeChangeListener implements ValueDataListener {
		public void valueChanged(ValueDataEvent evt) {
			selectCurrentValue();
		}
	}

	/**
	 * Updates the GUI attribute with the selected item.
	 */
	private final class SelectionChangedListener implements ListDataListener {
		public void contentsChanged(ListDataEvent evt) {
			// Only events with index0 below zero are handled. DefaultComboBoxModel fires
			// contentsChanged(-1, -1) on selection changes, so this reacts to selection and not to
			// element edits.
			if (evt.getIndex0() < 0) {
				// Detached while updating, so that a selection triggered by the attribute write
				// does not recurse into this method.
				removeListDataListener(this);
				try {
					updateAttribute();
					updateToolTip();
				} finally {
					addListDataListener(this);
				}
			}
		}

		public void intervalAdded(ListDataEvent evt) {
		}

		public void intervalRemoved(ListDataEvent evt) {
		}
	}
}
