/*
 * An attribute value model for release objects whose setValue can restrict change events to
 * ObjectValueDataListener instances. The inherited inFireValueChanged flag guards both conversion
 * and notification against re-entrant updates.
 */
package com.torlavex.cm.ccm_client.models;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.ObjectValueDataListener;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.util.Collection;

@Version("%full_filespec: ReleaseObjectAttributeValueModel.java,1:java:BJ#1 %")
public class ReleaseObjectAttributeValueModel extends ObjectAttributeValueModel {

	public ReleaseObjectAttributeValueModel(ClientObject object, String attributeName) {
		super(object, attributeName);
	}
	

	public void setValue(Object newValue, boolean excludeChangeEventFromClient) {
		// Calls made while a conversion or notification is running are ignored, so a listener that
		// sets the value during an event has no effect.
		if (!inFireValueChanged) {
			inFireValueChanged = true;
			Object newValueObject;
			try {
				newValueObject = settingValue(newValue);
			} finally {
				inFireValueChanged = false;
			}
			// No event fires when the converted value equals the current one (null-safe). The
			// event carries newValue as passed, not the converted value.
			if (JavaUtils.nullSafeEquals(currentValue, newValueObject))
				return;
			currentValue = newValueObject;
			fireValueChanged(newValue, excludeChangeEventFromClient);
		}
	}
	
	protected void fireValueChanged(Object newValue, boolean excludeChangeEventFromClient) {		
		GuiTools.assertEventDispatchThread();
		inFireValueChanged = true;
		try {
			Collection<ValueDataListener> copyOfListeners;
			// Listeners are copied under the lock so they can add or remove listeners during
			// dispatch without disturbing the loop.
			synchronized (this.listeners) {
				copyOfListeners = Factories.arrayList(listeners);
			}
			ValueDataEvent event = new ValueDataEvent(this, newValue);
			for (ValueDataListener l : copyOfListeners) {
				// With the flag set, only ObjectValueDataListener instances are notified; for
				// example, of one plain listener and one object listener, only the object listener
				// is called.
				if (excludeChangeEventFromClient && !(l instanceof ObjectValueDataListener)) {
					continue;
				}
				l.valueChanged(event);
			}
		} finally {
			inFireValueChanged = false;
		}
	} 

}
