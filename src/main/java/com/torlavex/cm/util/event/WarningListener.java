package com.torlavex.cm.util.event;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * A warning listener registers interest in receiving warning notifications.
 */
@Version("%full_filespec: WarningListener.java,2:java:J#1 %")
public interface WarningListener extends Serializable
{
    /**
     * Handle warning event
     * @param e the warning event
     */
    public void warningOccurred(WarningEvent e);
}
