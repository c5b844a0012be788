/*
 * Copies the objects in the current selection set in two ways: they are registered with the
 * client's selection clipboard, and the full names of the ClientObject entries go to the system
 * clipboard as newline-terminated text. Selection-set error listeners are attached to the action's
 * ErrorSupport for the run and detached afterwards. An activity report and a count notification
 * follow the copy. shouldBeEnabled allows the action only when every selected object is of a
 * copyable type.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;

/**
 * This action will copy the objects in the CcmSelectionSet to the clipboard.
 *
 * The full names of the objects are copied to the system clipboard, one per
 * line.
 */
@Version("%full_filespec: CopyAction.java,25:java:J#1 %")
public class CopyAction extends CcmAction {
    /** Named Serial Version */
    private static final long serialVersionUID = 1L;

    @Override
    public void actionPerformed(final ActionEvent event) {
        // A snapshot array is taken so that the loop and the count below use the same entries; an
        // empty selection skips all work, including the listener setup.
        final CcmSelection[] sels = CcmClient.getCcmSelectionSet().toArray();

        if (sels.length > 0) {

            // Listeners stay null if the selection panes are missing, and that failure is reported
            // instead of aborting the copy.
            Collection listeners = null;
            try {
                listeners = ClientErrorUtil.getErrorListenersForSelectionSet();
                errorSupport.addErrorListeners(listeners);
                StatusLine.clearFromSelectionSet();
            } catch (final PaneDoesNotExistException e) {
                listeners = null;
                errorSupport.reportError(e);
            }

            //add the selections to the clipboard for later copying
            CcmClient.getCcmSelectionSet().addSelectionToClipboard();

            //perform the copy functionality
            try {

                // Full names are collected for the system clipboard, and tab-indented display
                // names are collected separately for the activity message.
                final StringBuffer namesbfr = new StringBuffer();

                //for displaying activity to users.
                final StringBuffer displayNames = new StringBuffer();

                // An object that is not a ClientObject adds no clipboard line, so two selected
                // objects can yield fewer than two lines of text.
                for (int i = 0; i < sels.length; i++) {
                    final Object obj = sels[i].getObject();
                    if (obj instanceof ClientObject) {
                        namesbfr.append(((ClientObject) obj).getFullName());
                        namesbfr.append("\n");
                    }

                    if (obj instanceof ClientCmObject) {
                        displayNames.append("\n\t");
                        displayNames.append(((ClientCmObject) obj).getDisplayName());

                    } else if (obj instanceof ClientChangeRequest) {
                        displayNames.append("\n\t");
                        displayNames.append(((ClientChangeRequest) obj).getDisplayName());

                    } else if (obj instanceof ClientProjectGrouping) {
                        displayNames.append("\n\t");
                        displayNames.append(((ClientProjectGrouping) obj).toString());

                    }
                }

                // Copy the text to the clipboard
                final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                final StringSelection sel = new StringSelection(namesbfr.toString());
                // The StringSelection serves as both the transferred content and the clipboard
                // owner.
                clipboard.setContents(sel, sel);

                // The MESSAGE value is used as a MessageFormat pattern whose first argument
                // receives the indented list, for example "\n\tA\n\tB" for two objects.
                CcmClient.reportActivity(MessageFormat.format((String) this.getValue("MESSAGE"),
                        displayNames.toString()), this);

                // The count is sels.length, so it includes selections that added no name to the
                // clipboard text.
                final String notificationText = GuiTools.getNotification("CopiedObjectsToClipboard", Integer
                        .valueOf(sels.length));
                errorSupport.showMessage(notificationText);

            } catch (final CcmException e) {
                errorSupport.reportError(e);
            }
            // Detaches the listeners added above so that later uses of this action's ErrorSupport
            // no longer report to the selection panes.
            errorSupport.removeErrorListeners(listeners);
        }
    }

    /**
     * Enabled only for a non-empty selection in which every object is a ClientCmObject or
     * ClientChangeRequest and none is a ClientProjectGrouping; the first object that fails this
     * test stops the loop with false. An empty selection gives false because the loop never runs.
     */
    @Override
    public boolean shouldBeEnabled() {
        CcmSelection sel;

        boolean enabled = !CcmClient.getCcmSelectionSet().isEmpty();
        for (final Iterator iter = CcmClient.getCcmSelectionSet().iterator(); iter.hasNext();) {
            sel = (CcmSelection) iter.next();
            final Object obj = sel.getObject();
            if ((obj instanceof ClientCmObject) || (obj instanceof ClientChangeRequest)) {

                if (obj instanceof ClientProjectGrouping) {
                    enabled = false;
                    break;
                }

                continue;
            }
            enabled = false;
            break;
        }

        return enabled;

    }
}
