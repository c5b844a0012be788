/*
 * Holds one value and tells registered listeners when a write changes it. Subclasses can edit the
 * value on the way out through gettingValue and on the way in through settingValue. setValue runs
 * settingValue, compares the result with the current value, and only when they differ stores it
 * and fires listeners. While settingValue or a notification is running, the inFireValueChanged
 * flag makes setValue ignore further calls, so a listener that writes back does not recurse.
 */
package com.torlavex.cm.ccm_client.models;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.util.Collection;

@Version("%full_filespec: DefaultValueModel.java,BJ#9:java:J#1 %")
public abstract class DefaultValueModel implements ValueModel
{
// ADMIN

	public DefaultValueModel(Object aValue)
	{
		currentValue = aValue; 
	}
	//////
	// Object
	//

	@Override
	public String toString()
	{
		return getClass().getName() + "[value=" + currentValue + "]";
	}

	//////
	// ValueModel
	//

	public void addValueDataListener(ValueDataListener anAddedListener)
	{
		synchronized (listeners)
		{
			listeners.add(anAddedListener);
		}
	}

	public void removeValueDataListener(ValueDataListener aRemovedListener)
	{
		synchronized (listeners)
		{
			listeners.remove(aRemovedListener);
		}
	}

	public Object getValue()
	{
		GuiTools.assertEventDispatchThread();
		return gettingValue(currentValue); // may return an edited version
	}

	protected Object gettingValue(Object value)
	{
		return value; // identity impl
	}

	public void setValue(Object aValue)
	{
		// A re-entrant call, such as a listener writing the value back during notification, is
		// dropped silently rather than applied.
		if (!inFireValueChanged)
		{
			inFireValueChanged = true;

			Object valueToSet;
			try
			{
				valueToSet = settingValue(aValue); // may edit value
			}
			finally
			{
				inFireValueChanged = false;
			}

			// fire event if current value actually changed
			if (!JavaUtils.nullSafeEquals(currentValue, valueToSet))
			{
				currentValue = valueToSet;
				// Listeners get the caller's argument, not the edited value: if settingValue
				// turned " a" into "a", currentValue holds "a" but the event carries " a".
				fireValueChanged(aValue); // don't necessarily want to fire with edited
				// version
			}
		}
	}

	protected Object settingValue(Object aValue)
	{
		return aValue; // identity impl
	}

	protected Object getInternalValue()
	{
		GuiTools.assertEventDispatchThread();
		return currentValue;
	}

	protected void setInternalValue(Object aValue)
	{
		// Writes directly, skipping settingValue, the equality check and listener notification.
		currentValue = aValue;
	}

///////
// PROTECTED
//
//
	protected void fireValueChanged(Object changedValue)
	{
		GuiTools.assertEventDispatchThread();

		inFireValueChanged = true;
		try
		{
			Collection<ValueDataListener> listOfListeners;
			synchronized (listeners)
			{
				// Notifies from a copy so listeners may add or remove listeners during the
				// callback without the lock being held.
				listOfListeners = Factories.arrayList(listeners);
			}
			ValueDataEvent event = new ValueDataEvent(this, changedValue);
			for (ValueDataListener listener : listOfListeners)
			{
				listener.valueChanged(event);
			}
		}
		finally
		{
			inFireValueChanged = false;
		}
	}

	///////
	// FIELDS
	//
	//
	protected Object							currentValue;
	protected Collection<ValueDataListener>		listeners		= Factories.arrayList();
	protected boolean							inFireValueChanged;
}
