/*
 * Shows the client's message manager view when the action fires, without reading the event or
 * keeping any state of its own.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;

import java.awt.event.ActionEvent;

@Version("%full_filespec: MessagePaneAction.java,15:java:J#1 %")
public class MessagePaneAction extends CcmActionNoSelectionListeners {
    public static final long serialVersionUID = 1L;

    @Override
    public void actionPerformed(ActionEvent ae) {
        CcmClient.getMessageManager().view();
    }
}
