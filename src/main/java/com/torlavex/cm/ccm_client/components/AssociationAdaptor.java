/*
 * Implements AssociationListener with methods that only check the calling thread: data updates
 * must arrive off the event dispatch thread, and display updates on it.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;

@Version("%full_filespec: AssociationAdaptor.java,3:java:J#1 %")
public class AssociationAdaptor implements AssociationListener {

    public void updateAssociationData() {
        GuiTools.assertNotEventDispatchThread();
    }

    public void updateAssociationDisplay() {
        GuiTools.assertEventDispatchThread();
    }
}
