/*
 * Event object carrying an integer pane identifier together with the source passed to EventObject,
 * which must not be null.
 */
package com.torlavex.cm.ccm_client.util.events;

import com.torlavex.cm.annotations.Version;

import java.util.EventObject;

@Version("%full_filespec: PaneEvent.java,9:java:J#1 %")
public class PaneEvent
                extends EventObject
{
    private int paneIdentifier;

    public PaneEvent(int paneIdentifier, Object source)
    {
        super(source);
        this.paneIdentifier = paneIdentifier;
    }

    public int getPaneIdentifier()
    {
        return paneIdentifier;
    }
}
