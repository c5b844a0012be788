/*
 * Adapts message callbacks to the client. Plain messages become activity reports, fired on the
 * Swing event thread with the stored source object. Errors are wrapped in a CcmException and
 * passed to StatusLine for the selections' status lines.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.event.MessageListener;

import javax.swing.SwingUtilities;

/**
 * Implements the {@link MessageListener} interface, forwarding messages as activity reports and errors to the
 * status lines of the selections.
 */
@Version("%full_filespec: ClientMessageListener.java,7:java:J#2 %")
public final class ClientMessageListener implements MessageListener {

    /**
     * Looked up once when the listener is built and reused for every message.
     */
    final ActivitySupport activitySupport = CcmClient.getActivitySupport();
    final Object sourceObject;

    public ClientMessageListener(Object sourceObject) {
        this.sourceObject = sourceObject;
    }

    public void messageReceived(final String message) {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                activitySupport.fireActivityReport(message, sourceObject);
            }
        });
    }

    /**
     * Runs on the caller's thread; unlike messageReceived, it does not post to the event thread
     * here.
     */
    public void errorOccurred(CcmError ccmError) {
        StatusLine.reportErrorWhereSelections(new CcmException(ccmError));
    }

    public void close() {
    }
}
