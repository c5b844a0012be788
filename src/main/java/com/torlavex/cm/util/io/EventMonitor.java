package com.torlavex.cm.util.io;

import com.torlavex.cm.annotations.Version;

/**
 * EventMonitor is used to handle the occurrence of any event.
 */
@Version("%full_filespec: EventMonitor.java,2:java:J#1 %")
public interface EventMonitor<S,E>
{
	/**
	 * To handle the occurrence of an event. For Java Event Broadcasting the
	 * S is the source object and E corresponds for java event object. 
	 */
    public void occured(S source, E event);
}
