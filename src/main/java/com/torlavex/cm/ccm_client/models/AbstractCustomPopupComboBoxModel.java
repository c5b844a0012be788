/*
 * Keeps a combo box selection in step with a ValueModel, without offering any list entries. The
 * constructor registers a listener on the value model and selects its current value; each later
 * change of that value runs selectCurrentValue again. selectCurrentValue calls setSelectedItem,
 * which stores the item and sends a contents-changed event to a copy of the registered list data
 * listeners. Subclasses override selectCurrentValue to turn the raw value into a display item, and
 * cleanup detaches the value model listener.
 */
package com.torlavex.cm.ccm_client.models;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.util.Collection;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Base model for custom popup combo boxes.
 */
@Version("%full_filespec: AbstractCustomPopupComboBoxModel.java,BJ#3.1.1:java:J#1 %")
public abstract class AbstractCustomPopupComboBoxModel implements ComboBoxModel, Cleanable {
	private final ValueModel attributeValueModel;
	private final ValueDataListener attributeChangeListener;
	private final Collection<ListDataListener> listeners;

	private Object selectedItem;

	public AbstractCustomPopupComboBoxModel(ValueModel attributeValueModel) {
		attributeChangeListener = new AttributeChangeListener();
		listeners = Factories.arrayList();

		this.attributeValueModel = attributeValueModel;
		attributeValueModel.addValueDataListener(attributeChangeListener);
		selectCurrentValue();
	}

	public void cleanup() {
		attributeValueModel.removeValueDataListener(attributeChangeListener);
	}

	public Object getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(Object selectedItem) {
		// An item equal to the current selection returns here, so no event fires for an unchanged
		// value.
		if (JavaUtils.nullSafeEquals(selectedItem, getSelectedItem())) {
			return;
		}

		// The value model listener is detached while listeners are notified, so anything they
		// write to the value model does not re-enter selectCurrentValue; the finally block
		// re-attaches it even if a listener throws.
		attributeValueModel.removeValueDataListener(attributeChangeListener);
		try {
			this.selectedItem = selectedItem;
			fireContentsChanged();
		} finally {
			attributeValueModel.addValueDataListener(attributeChangeListener);
		}
	}

	public Object getElementAt(int index) {
		// never contents, so no need to implement this method, but it is required by ComboBoxModel
		return null;
	}

	public int getSize() {
		// never contents, so no need to implement this method, but it is required by ComboBoxModel
		return 0;
	}

	public void addListDataListener(ListDataListener dataListener) {
		// Adds, removes and the copy in fireContentsChanged all lock the same collection.
		synchronized (listeners) {
			listeners.add(dataListener);
		}
	}

	public void removeListDataListener(ListDataListener dataListener) {
		synchronized (listeners) {
			listeners.remove(dataListener);
		}
	}

	public ValueModel getAttributeValueModel() {
		return attributeValueModel;
	}

	protected void fireContentsChanged() {
		Collection<ListDataListener> copyOfListeners;
		synchronized (listeners) {
			// Listeners are called on a copy taken under the lock, so a listener may add or remove
			// listeners during notification and the lock is not held while calling out.
			copyOfListeners = Factories.arrayList(listeners);
		}

		// always assume that the selection changed, and tune this down when needed
		ListDataEvent evt = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, -1, -1);
		for (ListDataListener l : copyOfListeners) {
			l.contentsChanged(evt);
		}
	}

	protected void selectCurrentValue() {
		// The default uses the raw value as the selection; subclasses may replace it with a
		// formatted display value.
		setSelectedItem(attributeValueModel.getValue());
	}

	private class AttributeChangeListener implements ValueDataListener {
		private static final long serialVersionUID = 1L;

		public void valueChanged(ValueDataEvent evt) {
			selectCurrentValue();
		}
	}
}
