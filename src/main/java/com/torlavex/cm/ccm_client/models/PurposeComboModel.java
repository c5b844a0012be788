/*
 * A Swing combo-box model that offers the purposes valid for a client object and keeps its
 * selection in step with that object's "purpose" attribute. List items and selection live in a
 * private inner DefaultComboBoxModel that the overridden accessors and listener methods delegate
 * to. Purpose lists are loaded on a background worker and applied in the worker's interface
 * callbacks. Changes to the object's purpose, release or status attributes, or to the cached
 * project purposes, trigger reselection or reload. A list listener writes user selections back to
 * the attribute, and cleanup must be called to detach every listener registered by the
 * constructor.
 */
package com.torlavex.cm.ccm_client.models;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.ccm_client.util.events.ChoicesUpdatedEvent;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.listeners.ChoicesListener;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.util.Collection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

@Version("%full_filespec: PurposeComboModel.java,BJ#3:java:J#1 %")
public class PurposeComboModel extends DefaultComboBoxModel implements Cleanable {

	/**
	 * Holds the items and selection; because addListDataListener is overridden, every listener
	 * added to this model is really attached here.
	 */
	private final DefaultComboBoxModel internalModel = new DefaultComboBoxModel();
	private final ClientObject clientObject;
	private final BusyIndicator busyIndicator;
	private final ErrorSupport errorSupport;

	public PurposeComboModel(
			ClientObject clientObject, 
			BusyIndicator busyIndicator,
			ErrorSupport errorSupport) {
		this.clientObject = clientObject;
		this.busyIndicator = busyIndicator;
		this.errorSupport = errorSupport;
		// The fields are assigned before this check, so a null clientObject still fails here,
		// before any listener is registered.
		if (clientObject == null)
			throw new IllegalArgumentException("The value of clientObject must not be null.");
		addListDataListener(selectionChangedListener);
		CcmClient.getDBCache().addChoicesListener(purposeChangeListener);
		clientObject.getAttributeDisplayModel("purpose").addValueDataListener(attributeChangeListener);
		clientObject.getAttributeDisplayModel("release").addValueDataListener(attributeChangeListener);
		clientObject.getAttributeDisplayModel("status").addValueDataListener(attributeChangeListener);
		// Selecting first shows the attribute's value immediately, before the asynchronous list
		// load finishes; the refresh then reselects it once the list is filled.
		selectCurrentValue();
		refreshPurposeList();
	}


	/**
	 * Undoes each registration made in the constructor; without it the cache and the attribute
	 * models keep references to this model and keep driving it.
	 */
	@Override
	public void cleanup() {
		removeListDataListener(selectionChangedListener);
		CcmClient.getDBCache().removeChoicesListener(purposeChangeListener);
		clientObject.getAttributeDisplayModel("purpose").removeValueDataListener(attributeChangeListener);
		clientObject.getAttributeDisplayModel("release").removeValueDataListener(attributeChangeListener);
		clientObject.getAttributeDisplayModel("status").removeValueDataListener(attributeChangeListener);
	}


	@Override
	public Object getSelectedItem() {
		return internalModel.getSelectedItem();
	}


	@Override
	public void setSelectedItem(Object newValue) {
		// The purpose listener is detached while the inner selection changes, so the write-back
		// done by selectionChangedListener does not loop back into selectCurrentValue; finally
		// reattaches it even if a listener throws.
		clientObject.getAttributeDisplayModel("purpose").removeValueDataListener(attributeChangeListener);
		try {
			internalModel.setSelectedItem(newValue);
		}
		finally {
			clientObject.getAttributeDisplayModel("purpose").addValueDataListener(attributeChangeListener);
		}
	}


	@Override
	public Object getElementAt(int index) {
		return internalModel.getElementAt(index);
	}


	@Override
	public int getSize() {
		return internalModel.getSize();
	}


	@Override
	public void addListDataListener(ListDataListener l) {
		internalModel.addListDataListener(l);
	}


	@Override
	public void removeListDataListener(ListDataListener l) {
		internalModel.removeListDataListener(l);
	}


	/**
	 * Called only from SelectionChangedListener when the inner selection changes.
	 */
	private void updateAttribute() {
		clientObject.getAttributeDisplayModel("purpose").setValue(getSelectedItem());
	}
	
	
	/**
	 * Loads the purposes of an explicitly given release and tries to keep the box's current item;
	 * that item is read before the worker starts, so later changes to the box do not affect it.
	 */
	public void refreshPurposeList(final String release, final JComboBox box) {
		final String currentPurpose = (String) box.getSelectedItem();
		new CcmSwingWorker<Collection<?>>(busyIndicator, errorSupport) {
			@Override
			protected Collection<?> doInBackground() throws CcmException {
				return getCurrentPurposes(release);
			}

			@Override
			protected void updateInterfaceOnError(Throwable t) {
				super.updateInterfaceOnError(t);
				// Clears stale choices so a failed load does not leave the previous list offered.
				internalModel.removeAllElements();
			}

			@Override
			protected void updateInterface(Collection<?> result) {
				// The selection listener is detached while the list is cleared and refilled, so
				// the intermediate selection changes are not written to the attribute.
				removeListDataListener(selectionChangedListener);
				try {
					internalModel.removeAllElements();
					GuiTools.addAllToComboBox(internalModel, result);
				}
				finally {
					// Example: if the box showed "X" and the new list contains "X", "X" stays
					// selected; otherwise the attribute's value is selected. The listener is still
					// detached here, so this selection is not written back.
					if(currentPurpose != null && internalModel.getIndexOf(currentPurpose) >= 0) { 
						setSelectedItem(currentPurpose);
					} else {
						selectCurrentValue();
					}
					PurposeComboModel.this.addListDataListener(selectionChangedListener);
				}
			}
		}.execute();
	}


	private void refreshPurposeList() {
		new CcmSwingWorker<Collection<?>>(busyIndicator, errorSupport) {
			@Override
			protected Collection<?> doInBackground() throws CcmException {
				return getCurrentPurposes();
			}

			@Override
			protected void updateInterfaceOnError(Throwable t) {
				super.updateInterfaceOnError(t);
				internalModel.removeAllElements();
			}

			@Override
			protected void updateInterface(Collection<?> result) {
				removeListDataListener(selectionChangedListener);
				try {
					internalModel.removeAllElements();
					GuiTools.addAllToComboBox(internalModel, result);
				}
				finally {
					// Unlike the release variant, the listener is reattached before reselecting,
					// so the selection made by selectCurrentValue passes through the write-back.
					PurposeComboModel.this.addListDataListener(selectionChangedListener);
					selectCurrentValue();
				}
			}
		}.execute();
	}

	private void selectCurrentValue() {
		setSelectedItem(clientObject.getAttributeDisplayModel("purpose").getValue());
	}
	
	/**
	 * Must run off the event dispatch thread; the combo items are the purpose names, not the
	 * Purpose objects.
	 */
	private Collection<String> getCurrentPurposes() throws CcmException {
		GuiTools.assertNotEventDispatchThread();
		Collection<Purpose> purposes = dispatchGetPurposes();
		Collection<String> purposeNames = Factories.arrayList();
		for (Purpose cur : purposes)
			purposeNames.add(cur.getName());
		return purposeNames;
	}


	private Collection<String> getCurrentPurposes(String release) throws CcmException {
		GuiTools.assertNotEventDispatchThread();
		Collection<Purpose> purposes = dispatchGetPurposes(release);
		Collection<String> purposeNames = Factories.arrayList();
		for (Purpose cur : purposes)
			purposeNames.add(cur.getName());
		return purposeNames;
	}


	private Collection<Purpose> dispatchGetPurposes(String release) throws CcmException {
		return CcmClient.getCmRoot().purposeUtils().getPurposesForReleaseForUser(CcmClient.getContext(), release);
	}

	/**
	 * Chooses the lookup by runtime type; the checks run in this order and the first match wins,
	 * with the generic ClientObject lookup as the fallback.
	 */
	private Collection<Purpose> dispatchGetPurposes() throws CcmException {
		Collection<Purpose> result;
		if(clientObject instanceof ClientBaseline) {
			result = getPurposes((ClientBaseline) clientObject);
		}
		else if(clientObject instanceof ClientProcessRule) {
			result = getPurposes((ClientProcessRule) clientObject);
		}
		else if(clientObject instanceof ClientVersionedObject) {
			result = getPurposes((ClientVersionedObject) clientObject);
		}
		else
			result = getPurposes(clientObject);
		return result;
	}

	private static Collection<Purpose> getPurposes(ClientBaseline baseline) throws CcmException {
		return CcmClient.getDBCache().getValidBaselinePurposes(baseline.getRelease());
	}

	private static Collection<Purpose> getPurposes(ClientProcessRule rule) throws CcmException {
		// Only rules that are not release-specific are expected; with assertions disabled, a
		// release-specific rule still gets all project purposes.
		assert !(rule.isReleaseSpecificRule());
		return CcmClient.getDBCache().getAllProjectPurposes();
	}
	
	private static Collection<Purpose> getPurposes(ClientVersionedObject vo) throws CcmException {
		return vo.getValidPurposes(vo.getRelease());
	}

	private static Collection<Purpose> getPurposes(ClientObject object) throws CcmException {
		String status =  (String) ( object.getAttributeValue("status") );
		// The choices depend on the object's release and its current status, which is why changes
		// to those attributes trigger a reload.
		return CcmClient.getDBCache().getPurposesForRelease(object.getRelease(), status);
	}

	
	private class PurposesChangedListener implements ChoicesListener {
		@Override
		public void refreshChoices(ChoicesUpdatedEvent event) {
		}

		@Override
		public void updateChoices(ChoicesUpdatedEvent event) {
			// Only updates to the "allProjectPurposes" property reload the list; refreshChoices
			// events are ignored.
			if("allProjectPurposes".equals(event.getPropertyName()))
				refreshPurposeList();
		}
	}
	private final ChoicesListener purposeChangeListener = new PurposesChangedListener();	

	private class AttributeChangeListener implements ValueDataListener {
		@Override
		public void valueChanged(ValueDataEvent e) {
			// A change to the purpose attribute only reselects; a change to release or status
			// reloads the whole list.
			if(clientObject.getAttributeDisplayModel("purpose").equals(e.getSource()))
				selectCurrentValue();
			else {
				refreshPurposeList();
			}
		}
	}
	private final ValueDataListener attributeChangeListener = new AttributeChangeListener();

	private class SelectionChangedListener implements ListDataListener {
		@Override
		public void contentsChanged(ListDataEvent e) {
			// A negative index marks a change of the selected item
			if(e.getIndex0() < 0) {
				// Detaching itself during the write-back keeps any selection event caused by the
				// attribute update from re-entering this listener.
				removeListDataListener(this);
				try {
					updateAttribute();
				}
				finally {
					PurposeComboModel.this.addListDataListener(this);
				}
			}
		}
		@Override
		public void intervalAdded(ListDataEvent e) {
		}
		@Override
		public void intervalRemoved(ListDataEvent e) {
		}
	}
	private final ListDataListener selectionChangedListener = new SelectionChangedListener();

}
