package com.torlavex.cm.ccm_client.util.events;

import com.torlavex.cm.annotations.Version;

import java.util.EventObject;

@Version(value="%full_filespec: ActivityEvent.java,7:java:J#1 %")
public class ActivityEvent extends EventObject 
{

	/**
	 * Stored as given and may be null.
	 */
	private final String activityMessage;
	
	/**
	 * Construct an ActivityEvent Object.
	 * 
	 * @param activityMessage
	 * 					Descriptive message of the activity.
	 * @param whocares
	 * 					who initiated the event.
	 */
	public ActivityEvent(String activityMessage, Object whocares) 
	{
		// EventObject rejects a null source with IllegalArgumentException, so whocares must be
		// non-null.
		super(whocares);
		this.activityMessage = activityMessage;
	}

	public String getActivityMessage() 
	{
		return activityMessage;
	}
}
