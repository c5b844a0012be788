/*
 * Collects every task of a single selected project grouping, folder or baseline and places them on
 * the client's selection clipboard. actionPerformed picks a branch by the selected object's type
 * and starts a worker whose doInBackground fetches the tasks. The worker's updateInterface then
 * passes those tasks to copyTasksToClipBoard. Each copied task carries the source selection's
 * context entries. One ErrorSupport, built per invocation, receives both the errors and the
 * summary message.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * This action adds all of the tasks in a project grouping, folder or baseline
 * to the clipboard.
 */
@Version("%full_filespec: CopyAllTasksAction.java,BJ#14:java:UJ#1 %")
public class CopyAllTasksAction extends CcmAction {
    private static final long serialVersionUID = 1L;

    /**
     * True only when exactly one object is selected and it is a project grouping, baseline or
     * folder; zero or several selections give false.
     */
    @Override
    public boolean shouldBeEnabled() {
        final CcmSelection[] sels = CcmClient.getCcmSelectionSet().toArray();
        if (sels.length == 1) {
            final Object obj = sels[0].getObject();
            if (obj instanceof ClientProjectGrouping || obj instanceof ClientBaseline) {
                return true;
            }
            else if (obj instanceof ClientFolder) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        //Get the selection set and add the tasks in it to the clipboard.
        final CcmSelection[] sels = CcmClient.getCcmSelectionSet().toArray();
        // Mirrors shouldBeEnabled: any other selection size or object type returns without
        // starting a worker.
        if (sels.length == 1) {
            final CcmSelection sel = sels[0];
            final Object object = sel.getObject();
            // The context map and the ErrorSupport are obtained once here and shared by whichever
            // worker runs.
            final Map selectionContext = sel.getContext();
            final ErrorSupport errorSupport = createErrorSupport();

            if (object instanceof ClientProjectGrouping) {
                final ClientProjectGrouping pg = (ClientProjectGrouping) object;

                //Create a worker to perform the operation in the background.
                final CcmSwingWorker<Collection<ClientTask>> worker = new CcmSwingWorker<Collection<ClientTask>>(
                        errorSupport) {
                    @Override
                    public Collection<ClientTask> doInBackground() throws CcmException {
                        // The tasks are fetched in doInBackground; updateInterface below then
                        // receives this result.
                        return pg.getAllTasks();
                    }

                    @Override
                    protected void updateInterface(final Collection<ClientTask> result) {
                        copyTasksToClipBoard(result, selectionContext, errorSupport);
                    }

                };

                //Start the worker.
                worker.execute();
            } else if (object instanceof ClientFolder) {
                final ClientFolder folder = (ClientFolder) object;
                final CcmSwingWorker<Collection<ClientTask>> worker = new CcmSwingWorker<Collection<ClientTask>>(
                        errorSupport) {
                    @Override
                    public Collection<ClientTask> doInBackground() throws CcmException {
                        return folder.getTasks();
                    }

                    @Override
                    protected void updateInterface(final Collection<ClientTask> result) {
                        copyTasksToClipBoard(result, selectionContext, errorSupport);
                    }

                };

                worker.execute();
            } else if (object instanceof ClientBaseline) {
                final ClientBaseline baseline = (ClientBaseline) object;

                //Create a worker to perform the operation in the background.
                final CcmSwingWorker<Collection<ClientTask>> worker = new CcmSwingWorker<Collection<ClientTask>>(
                        errorSupport) {
                    @Override
                    public Collection<ClientTask> doInBackground() throws CcmException {
                        return GenericsUtils.checkedCollectionCast(ClientTask.class, baseline
                                .getBaselineTasks(null));
                    }

                    @Override
                    protected void updateInterface(final Collection<ClientTask> result) {
                        copyTasksToClipBoard(result, selectionContext, errorSupport);
                    }

                };

                //Start the worker.
                worker.execute();
            }
        }
    }

    /**
     * Wraps each task in a new CcmSelection, copies every context entry onto it, and adds the
     * whole batch to the clipboard in one call. For example, a folder with 4 tasks and a context
     * of 2 entries yields 4 selections with 2 context values each, and the summary reports 4.
     */
    private void copyTasksToClipBoard(final Collection<ClientTask> tasks, final Map<String, Object> context,
            final ErrorSupport errorSupport) {

        final Collection<CcmSelection> selectionsToCopy = Factories.arrayList();

        for (final Iterator<ClientTask> iter = tasks.iterator(); iter.hasNext();) {
            final CcmSelection selection = new CcmSelection(iter.next());
            // Keys are cast to String, so a context key of any other type throws
            // ClassCastException here.
            for (final Iterator it = context.entrySet().iterator(); it.hasNext();) {
                final Map.Entry entry = (Map.Entry) it.next();
                selection.setContext((String) entry.getKey(), entry.getValue());
            }
            selectionsToCopy.add(selection);
        }

        //Add the selections to the clipboard.
        CcmClient.getCcmSelectionSet().addSelectionToClipboard(selectionsToCopy);

        //Display a notification showing the number of tasks copied.
        final String text = GuiTools.getNotification("CopyAllPGTasksSummary", Integer
                .valueOf(selectionsToCopy.size()));
        // The summary count is the number of selections built, which equals the number of tasks
        // returned; an empty result still shows the message, with zero.
        errorSupport.showMessage(text);
    }

    /**
     * Builds the ErrorSupport for one invocation: it reports to the message manager and the
     * selection-set listeners, and the selection-set status line is cleared first. If a pane is
     * missing, that failure is reported through the new ErrorSupport, and it is still returned.
     */
    private ErrorSupport createErrorSupport() {
        final ErrorSupport errorSupport = new ErrorSupport();
        errorSupport.addErrorListener(CcmClient.getMessageManager());
        errorSupport.addSelectionSetErrorListeners();
        try {
            StatusLine.clearFromSelectionSet();
        } catch (final PaneDoesNotExistException e) {
            errorSupport.reportError(e);
        }
        return errorSupport;
    }
}
