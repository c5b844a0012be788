/*
 * Event signalling that a set of choices changed; it may name the property and carry the new
 * choices, and the one-argument constructor leaves both null.
 */
package com.torlavex.cm.ccm_client.util.events;

import com.torlavex.cm.annotations.Version;

import java.util.EventObject;

@Version(value="%full_filespec: ChoicesUpdatedEvent.java,3:java:J#1 %")
public class ChoicesUpdatedEvent extends EventObject 
{
	
	private final String propertyName;
	/**
	 * Typed as Object, so receivers must cast it to whatever form the source supplies.
	 */
	private final Object newChoices;
	
	public ChoicesUpdatedEvent(Object source)
	{
		this(source, null, null);
	}
	
	public ChoicesUpdatedEvent(Object source, String propertyName, Object newChoices)
	{
		super(source);
		this.propertyName = propertyName;
		this.newChoices = newChoices;
	}
	
	public String getPropertyName()
	{
		return propertyName;
	}
	
	public Object getNewChoices()
	{
		return newChoices;
	}

}
