package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.MessageManager;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.listeners.ErrorListener;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorNotFoundException;
import com.torlavex.cm.errorapi.CcmException;

import java.util.Collection;
import java.util.HashSet;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Utility class for static methods to integrate and manipulate errors in the client
 *
 * @version %version: 24 %
 */
@Version("%full_filespec: ClientErrorUtil.java,24:java:J#1 %")
public final class ClientErrorUtil {

    /**
     * Throwing here also stops creation through reflection.
     */
    private ClientErrorUtil() {
        throw new RuntimeException("Do not create instances of " + this.getClass().getName());
    }

    private static boolean enableStackTraceFlag = false;

    private static String ERROR_SEPARATOR = "  ----";

    private static void reportError(String msg) {
        System.err.println(msg);
    }

    /**
     * If the error is not in the error database, one lookup-failure line replaces the remaining
     * fields; lines already printed stay.
     */
    private static void reportError(CcmError err) {
        CcmErrorAdapter wrappedError = new CcmErrorAdapter(err);
        try {
            reportError(wrappedError.getSynopsis());
            reportError(wrappedError.getDescription());
            reportError("Recommendation: " + wrappedError.getRecommendation());
        } catch (CcmErrorNotFoundException ignored) {
            reportError("Lookup failure: Error not found in error database");
        }
    }

    /**
     * Pops every entry, so the stack is empty afterwards. The separator goes only between errors,
     * and the entry on top of the stack prints first.
     */
    private static void reportError(Stack s) {
        boolean first = true;
        while (!s.empty()) {
            if (!first) {
                reportError(ERROR_SEPARATOR);
            } else {
                first = false;
            }

            reportError((CcmError) s.pop());
        }
    }

    /**
     * Do the real work of reporting an error to the user.
     *
     * @param error The error to be reported to the user.
     */
    public static void reportError(CcmException error) {
        // The user message, when there is one, prints ahead of the error stack with a separator
        // between them.
        String message = CcmErrorAdapter.userMessage(error);
        if (null != message) {
            reportError(message);
            reportError(ERROR_SEPARATOR);
        }
        reportError(error.getErrorStack());
        // The logger's level is set to FINE only for this one record and then restored, so the
        // record passes the logger's own level check.
        if (MessageManager.getInstance().getLogCcmExceptionStackTrace()) {
            Logger logger = Logger.getLogger(ClientErrorUtil.class.getName());
            Level save = logger.getLevel();
            logger.setLevel(Level.FINE);
            Logger.getLogger(ClientErrorUtil.class.getName()).log(Level.FINE, error.toString(), error);
            logger.setLevel(save);
        }
    }

    /**
     * @return error listeners for the CcmPanes that the CcmSelection's represent
     * @throws PaneDoesNotExistException if the pane associated with a CcmSelection does not exist anymore
     */
    public static Collection<ErrorListener> getErrorListenersForSelectionSet() throws PaneDoesNotExistException {
        // A set, so panes sharing one status line get it once.
        Collection<ErrorListener> result = new HashSet<ErrorListener>();
        for (CcmSelection ccmSelection : CcmClient.getCcmSelectionSet()) {
            CcmPane ccmPane;

            {
                // Prefer the pane instance stored on the selection, else look the pane up by its
                // "selectionPane" id, which must be an Integer. Selections with neither are
                // skipped.
                Object o = ccmSelection.getContext("selectionPaneInstance");
                ccmPane = (o != null && o instanceof CcmPane) ? (CcmPane) o : null;
                if (null == ccmPane) {
                    o = ccmSelection.getContext("selectionPane");
                    ccmPane = (o != null) ? CcmClient.getPaneManager().getPane((Integer) o) : null;
                }
            }

            if (ccmPane != null) {
                result.add(ccmPane.getStatusLine());
            }
        }
        return result;
    }

    /**
     * Shows each error on all the status lines associated with the panes for the selections in the selection set.
     *
     * @param ex The exception to be presented.
     */
    public static void showErrorSomewhere(final CcmException ex) {
        // Reposts itself onto the event thread, so status lines are only touched there; callers on
        // other threads return before anything is shown.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    showErrorSomewhere(ex);
                }
            });
        } else {
            try {
                Collection<ErrorListener> el = getErrorListenersForSelectionSet();
                // No pane found: fall back to the pane manager's status line, and only while it is
                // visible; otherwise the error is not shown.
                if (el.isEmpty()) {
                    // if there are no panes for the selections and the PaneManager GUI is
                    // visible then report the error using the PaneManager
                    // Status Line.
                    if (CcmClient.getPaneManager().isVisible()) {
                        CcmClient.getPaneManager().getStatusLine().reportError(ex);
                    }
                } else {
                    for (ErrorListener errorListener : el) {
                        errorListener.reportError(ex);
                    }
                }
            } catch (PaneDoesNotExistException ignored) {
                // One selection whose pane is gone abandons the whole list, and the error goes to
                // the pane manager instead.
                if (CcmClient.getPaneManager().isVisible()) {
                    CcmClient.getPaneManager().getStatusLine().reportError(ex);
                }
            }
        }
    }
}
