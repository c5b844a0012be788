package com.torlavex.cm.util.event;

import com.torlavex.cm.annotations.Version;

import java.util.EventObject;

/**
 * An event that encapsulates a progress update event.
 */
@Version("%full_filespec: ProgressEvent.java,9:java:J#1 %")
public class ProgressEvent extends EventObject
{
    private final int percent;
    private final String message;
    
    /**
     * Creates a new progress event.
     * @param source the event source
     * @param percent the percent complete
     * @param message the message
     */
    public ProgressEvent(Object source, int percent, String message)
    {
        super(source);
        // The percentage is stored unchecked; no 0 to 100 range is enforced.
        this.percent = percent;
        this.message = message;
    }
    
    /**
     * Get the percentage complete.
     * @return the percent complete
     */
    public int getPercentComplete()
    {
        return percent;
    }
    
    /** Return additional descriptive information. */
    public String getMessage()
    {
        return message;
    }
    
    @Override
    public String toString()
    {
        // Example: percent 40 with message "Saving" gives "40% Saving". A null message prints as
        // "null".
        return percent + "% " + message;
    }
}
