package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

import java.util.EventObject;

@Version("%full_filespec: ValueDataEvent.java,2:java:J#1 %")
/**
 * This class is used to represent a specific event that can occur to a value.
 * Whenever the value changes an event of this type will be sent out.
 */
public class ValueDataEvent extends EventObject {

	/**
	 * The new value. The object that changed is the EventObject source, so getSource returns it.
	 */
	private final Object changedValue;

	/**
	 * Creates a new instance of this class that denotes the provided change
	 * that has taken place on the provided data object.
	 *
	 * @param  dataObject  The data object that change value.
	 * @param  changedValue  The new value of the data object.
	 */
	public ValueDataEvent(Object dataObject, Object changedValue) {
		// EventObject throws IllegalArgumentException for a null source, so dataObject must not be
		// null.
		super(dataObject);
		this.changedValue = changedValue;
	}

	/**
	 * Get the value corresponding to the changed data object.
	 *
	 * @return  The value corresponding to the changed data object.
	 */
	public final Object getChangedValue() {
		return changedValue;
	}
}
