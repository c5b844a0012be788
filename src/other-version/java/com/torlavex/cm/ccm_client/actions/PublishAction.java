/*
 * Publishes the selected baselines after asking for confirmation, as a background job. The action
 * is offered only to users with build manager privilege, and it is enabled only when every
 * selected object is a baseline that reports it can be published. actionPerformed copies the
 * selection, confirms with a count (and a name for a single baseline), then runs a CcmSwingWorker.
 * The worker publishes each baseline in order and returns their display names. Back on the UI
 * side, those names become a status line message and activity reports.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JOptionPane;

@Version("%full_filespec: PublishAction.java,15:java:J#1 %")
public class PublishAction extends CcmAction
{
    private static final long serialVersionUID = 1L;

    @Override
    public boolean isEnableSelectionSensitive()
    {
        return true;
    }

    @Override
    public boolean isAllowedByPrivileges()
    {
        // The privilege comes from the database cache. If the check throws, the error is reported
        // and the action is treated as not allowed.
        boolean hasPrivilege = false;
        try
        {
            hasPrivilege = CcmClient.getDBCache().hasBuildManagerPrivilege();
        }
        catch (CcmException e)
        {
            errorSupport.reportError(e);
        }
        return hasPrivilege;
    }

    @Override
    public boolean shouldBeEnabled()
    {
        CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();

        if (selectionSet.isEmpty())
            return false;
        // Starts true and is cleared by the first selection that is not a ClientBaseline, cannot
        // be published, or throws. The loop stops there. Example: two baselines where the second
        // has canPublish false gives false.
        boolean somePublishable = true;

        // filter for only look at baselines
        Iterator<CcmSelection> iter = selectionSet.iterator();
        while (somePublishable && iter.hasNext())
        {
            CcmSelection selection = iter.next();
            Object subjectToTest = selection.getObject();
            if (subjectToTest instanceof ClientBaseline)
            {
                ClientBaseline baseline = (ClientBaseline) subjectToTest;
                try
                {
                    somePublishable = baseline.canPublish();
                }
                catch (CcmException e)
                {
                    errorSupport.reportError(e);
                    somePublishable = false;
                }

            }
            else
            {
                somePublishable = false;
            }
        }
        return somePublishable;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        // Works on a copy, so selection changes after the click do not change what is confirmed or
        // published.
        final Collection<CcmSelection> selections = CcmClient.getCcmSelectionSet().getCopyOfSelections();

        // only care about any CcmExceptions here
        final ErrorSupport errorSupport = new ErrorSupport();
        // This local ErrorSupport hides the inherited field. Errors from this run go to the
        // message manager and the selection set's listeners.
        errorSupport.addErrorListener(CcmClient.getMessageManager());
        errorSupport.addSelectionSetErrorListeners();

        try
        {
            // A missing pane only produces a report. The publish still goes ahead.
            StatusLine.clearFromSelectionSet();
        }
        catch (PaneDoesNotExistException e)
        {
            errorSupport.reportError(e);
        }

        try
        {
            // the baseline name is only shown when a single baseline is selected
            String name = "";
            // The display name is filled in only when one baseline is selected. With several, the
            // message gets just the count.
            if (selections.size() <= 1)
            {
                Object obj = selections.iterator().next().getObject();
                ClientBaseline baseline = (ClientBaseline) obj;
                name = baseline.getDisplayName();
            }
            Object[] args = { Integer.valueOf(selections.size()), name };
            // The message pattern is formatted with argument 0 as the selection count and argument
            // 1 as the name.
            String confirmMessage = new MessageFormat(resourceBundle.getString("CONFIRM_MESSAGE"))
                .format(args);
            int answer = JOptionPane.showConfirmDialog(
                GuiTools.getFocusFrame(),
                confirmMessage,
                resourceBundle.getString("CONFIRM_TITLE"),
                JOptionPane.YES_NO_OPTION);

            // Anything other than Yes, including closing the dialog, cancels without publishing.
            if (answer != JOptionPane.YES_OPTION)
                return;
        }
        catch (CcmException e)
        {
            // A failure to read the baseline name is reported and cancels the publish, so no
            // dialog is shown.
            errorSupport.reportError(e);
            return;
        }

        CcmSwingWorker<Collection<String>> operation = new CcmSwingWorker<Collection<String>>(
            CcmClient.getPaneManager().getBusyIndicator(),
            errorSupport)
        {
            // Set on each pass of the background loop, so it ends up holding the last selection's
            // pane context, which updateInterface reads.
            private CcmPane paneInstance;

            @Override
            public Collection<String> doInBackground() throws CcmException
            {
                Collection<String> finished = Factories.arrayList();
                // loop over the copy of the selections
                for (CcmSelection sel : selections)
                {
                    paneInstance = (CcmPane) sel.getContext("selectionPaneInstance");
                    ClientBaseline bl = (ClientBaseline) sel.getObject();
                    // If a publish throws, the exception leaves doInBackground, and the remaining
                    // baselines in the copy are not published.
                    bl.publish();
                    String displayName = bl.getDisplayName();
                    finished.add(displayName);
                }
                return finished;
            }

            @Override
            protected void updateInterface(Collection<String> names)
            {
                // Example: publishing three baselines writes one "BaselinesPublished" message with
                // "3" to the status line and activity. The loop below then reports
                // "BaselinePublished" once for each of the three names.
                int published = names.size();

                if (published == 1)
                {
                    String finishMsg;
                    String noti = GuiTools.getNotification("BaselinePublished");

                    String[] args = { names.iterator().next() };
                    finishMsg = MessageFormat.format(noti, args);

                    if (paneInstance != null)
                    {
                        // NOTE: Only set the status line text if there's a selection pane instance
                        paneInstance.getStatusLine().setStatusLineText(finishMsg);
                    }

                    CcmClient.reportActivity(finishMsg, PublishAction.this);
                }
                else
                {
                    String[] args = { Integer.toString(published) };
                    String baselinesPublishedFmt = GuiTools.getNotification("BaselinesPublished");
                    String finishMsg = MessageFormat.format(baselinesPublishedFmt, args);

                    if (paneInstance != null)
                    {
                        // NOTE: Only set the status line text if there's a selection pane instance
                        paneInstance.getStatusLine().setStatusLineText(finishMsg);
                    }

                    // log a more verbose message to the activity pane
                    CcmClient.reportActivity(finishMsg, PublishAction.this);

                    for (String name : names)
                    {
                        String message = GuiTools.getNotification("BaselinePublished");
                        CcmClient.reportActivity(MessageFormat.format(message, name), PublishAction.this);
                    }
                }
            }
        };

        operation.execute();
    }
}
