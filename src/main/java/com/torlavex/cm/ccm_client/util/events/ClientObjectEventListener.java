/*
 * Callback contract for consumers of object events. updateData handles one event and may fail with
 * a ServerResourceException, while reportEvents receives a whole collection of events.
 */
package com.torlavex.cm.ccm_client.util.events;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;

import java.util.Collection;

@Version("%full_filespec: ClientObjectEventListener.java,12:java:J#1 %")
public interface ClientObjectEventListener
{
    void updateData(CcmObjectEvent event)
                    throws ServerResourceException;

    void reportEvents(Collection<CcmObjectEvent> event);
}
