/*
 * Builds the Update menu, a two-level action whose sub-actions update a selected project, project
 * grouping or directory (optionally recursively), update a folder's contents, refresh a grouping's
 * baseline and tasks, or undo the last update. Each forward update records its target in
 * updateList, so the undo entry is enabled only for that same target and replays its recursive
 * flag. performUpdate gets an update or undo command from the Updatable and runs it through
 * ClientUpdate with a cancellable progress dialog. The success or cancel callback then notifies
 * registered listeners, reports the outcome and re-enables the menu.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientUpdate;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.UpdateCallbackInterface;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.command.UpdateCmd;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.event.MessageListener;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JSeparator;

/**
 * <p/>
 * Update Action
 */
@Version("%full_filespec: UpdateAction.java,J#32:java:UJ#2 %")
public class UpdateAction extends CcmTwoLevelMenuAction
{
    private static final long serialVersionUID = 1L;

    /**
     * Implemented by objects that can update themselves, such as projects; directory is null when
     * the whole updatable is the target, and the listener receives the command's progress
     * messages.
     */
    public static interface Updatable
    {
        UpdateCmd getUpdateMembersCommand(Directory dir, boolean recursive,
                boolean verbose, boolean relSubprojets, MessageListener listener);

        UpdateCmd getUndoUpdateMembersCommand(Directory dir, boolean recursive,
                boolean verbose, boolean relSubprojets, MessageListener listener);
    }

    // Store list of updates
    private final Map<Updatable, UpdateListEntry> updateList = Factories.hashMap();

    /**
     * One class backs the four forward update entries: isForProjectGrouping picks which selection
     * type enables the entry, and recursive is handed to performUpdate.
     */
    private class UpdateSubMenuAction extends CcmSubMenuAction
    {
        private final boolean isForProjectGrouping;

        private final boolean recursive;

        public UpdateSubMenuAction(ResourceBundle bundle, String prefix,
                boolean isForProjectGrouping, boolean recursive)
        {
            super(bundle, prefix);
            this.isForProjectGrouping = isForProjectGrouping;
            this.recursive = recursive;
        }

        public void actionPerformed(ActionEvent e)
        {
            performUpdate(false, recursive); // perform update
        }

        /**
         * Grouping entries need a modifiable project grouping; member entries accept a modifiable
         * project, or a directory whose project is modifiable. A selection of any size other than
         * one leaves the entry disabled.
         */
        public boolean shouldBeEnabled()
        {
            // only enable if only one item is selected and it's a project / project grouping
            boolean enabled = false; // always default to disabled
            if (CcmClient.getCcmSelectionSet().size() == 1)
            {
                // With exactly one element, the iterator's first element is the whole selection.
                CcmSelection sel = CcmClient.getCcmSelectionSet().iterator().next();
                Object selObj = sel.getObject();
                if (isForProjectGrouping)
                {
                    if (selObj instanceof ClientProjectGrouping)
                    {
                        enabled = ((ClientProjectGrouping) selObj).isModifiable();
                    }
                }
                else
                {
                    if (selObj instanceof ClientProject)
                    {
                        enabled = ((ClientProject) selObj).isModifiable();
                    }
                    else if (selObj instanceof ClientDirectory)
                    {
                        // The directory's owning project comes from the "selectionProject"
                        // selection context; if that context is null the entry stays disabled.
                        ClientProject proj = (ClientProject) sel.getContext("selectionProject");
                        // We can update out of directories whose project is modifiable
                        enabled = (proj != null && proj.isModifiable());
                    }
                }
            }
            return enabled;
        }

        /**
         * Only selection changes trigger re-evaluation; other property events are ignored here.
         */
        public void propertyChange(PropertyChangeEvent pce)
        {
            if (pce.getPropertyName().equals("selection"))
            {
                setEnabled(shouldBeEnabled());
            }
        }
    }

    /**
     * Updates a folder's contents in the background; enabled only for a single modifiable folder
     * whose tasks are not populated manually.
     */
    private class UpdateContentsAction extends CcmSubMenuAction
    {

        public UpdateContentsAction(ResourceBundle bundle, String becPrefix)
        {
            super(bundle, becPrefix);
        }

        public void actionPerformed(ActionEvent e)
        {
            // Takes the first selection element, and reads its "selectionPane" context as an
            // Integer pane id to find the busy indicator; a non-folder selection does nothing.
            CcmSelection sel = CcmClient.getCcmSelectionSet().toArray()[0];
            Object selectedObj = sel.getObject();
            if (selectedObj instanceof ClientFolder)
            {
                ClientFolder clientFolder = (ClientFolder) selectedObj;
                int paneId = ((Integer) sel.getContext("selectionPane")).intValue();
                updateFolderContents(CcmClient.getPaneManager().getBusyIndicator(paneId), clientFolder);
            }
        }

        public boolean shouldBeEnabled()
        {
            boolean enabled = false;
            if (CcmClient.getCcmSelectionSet().size() == 1)
            {
                CcmSelection sel = CcmClient.getCcmSelectionSet().iterator().next();
                Object selObj = sel.getObject();
                if (selObj instanceof ClientFolder)
                {
                    ClientFolder clientFolder = (ClientFolder) selObj;
                    try
                    {
                        // A failure while querying the folder is reported and leaves the entry
                        // disabled.
                        enabled = (clientFolder.isModifiable() && !clientFolder.areTasksPopulatedManually());
                    }
                    catch (CcmException ce)
                    {
                        createErrorSupport().reportError(ce);
                        enabled = false;
                    }
                }
            }
            return enabled;
        }

        public void propertyChange(PropertyChangeEvent pce)
        {
            if (pce.getPropertyName().equals("selection"))
            {
                setEnabled(shouldBeEnabled());
            }
        }

        public void updateFolderContents(BusyIndicator indicator,
                final ClientFolder clientFolder)
        {
            // doInBackground runs the folder's update-contents command and returns the folder
            // name, which updateInterface formats into an activity report with the "updateFolder"
            // pattern.
            new CcmSwingWorker<String>(indicator, createErrorSupport())
            {
                public String doInBackground() throws CcmException
                {
                    clientFolder.getControlledObject().getFolderModifyCmd(CcmClient.getContext()).updateContents().execute();

                    return clientFolder.getName();
                }

                public void updateInterface(String folderName)
                {
                    CcmActivityResourceBundle bundle = CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class);
                    String pattern = bundle.getString("updateFolder");
                    CcmClient.getActivitySupport().fireActivityReport(
                            MessageFormat.format(pattern, folderName), UpdateAction.this);
                }
            }.execute();
        }
    }

    private class UndoUpdateSubMenuAction extends CcmSubMenuAction
    {
        public UndoUpdateSubMenuAction(ResourceBundle bundle, String becPrefix)
        {
            super(bundle, becPrefix);
        }

        public void actionPerformed(ActionEvent e)
        {
            performUpdate(true, false); // False here makes it determine the recursive state from the last update
        }

        /**
         * Undo needs a modifiable target and an updateList entry whose location matches the
         * selection. For a project, the entry must have no directory; for a directory, the entry's
         * directory must equal it by null-safe comparison. For example, after updating directory D
         * of project P, selecting P leaves undo disabled while selecting D enables it.
         */
        public boolean shouldBeEnabled()
        {
            // only enable if only one item is selected and it's a project
            // AND the project is in our updateList
            boolean enabled = false;
            if (CcmClient.getCcmSelectionSet().size() == 1)
            {
                CcmSelection sel = CcmClient.getCcmSelectionSet().iterator().next();
                Object selObj = sel.getObject();
                if (selObj instanceof ClientProject)
                {
                    ClientProject clientProj = (ClientProject) selObj;
                    if (clientProj.isModifiable() && updateList.containsKey(clientProj))
                    {
                        enabled = updateList.get(clientProj).getDirectory() == null; // last update was on the project itself
                    }
                }
                else if (selObj instanceof ClientDirectory)
                {
                    ClientProject clientProj = (ClientProject) sel.getContext("selectionProject");
                    if (null != clientProj && clientProj.isModifiable() && updateList.containsKey(clientProj))
                    {
                        UpdateListEntry entry = updateList.get(clientProj);

                        Directory controlledObject = ((ClientDirectory) selObj).getControlledObject();
                        // last update must have been on this directory of the project
                        enabled = JavaUtils.nullSafeEquals(entry.getDirectory(), controlledObject);
                    }
                }
                else if (selObj instanceof ClientProjectGrouping)
                {
                    ClientProjectGrouping clientProjGrouping = (ClientProjectGrouping) selObj;
                    // A grouping needs only an entry; no directory check applies to it.
                    if (clientProjGrouping.isModifiable() && updateList.containsKey(selObj))
                    {
                        enabled = true;
                    }
                }
            }
            return enabled;
        }

        public void propertyChange(PropertyChangeEvent pce)
        {
            if (pce.getPropertyName().equals("selection"))
            {
                setEnabled(shouldBeEnabled());
            }
        }
    }

    /**
     * Holds the directory (null for the whole updatable) and the recursive flag of the last
     * forward update, keyed in updateList by updatable.
     */
    private static class UpdateListEntry
    {
        private final Directory container;

        private final boolean   wasRecursive;

        public UpdateListEntry(Directory container, boolean wasRecursive)
        {
            this.container = container;
            this.wasRecursive = wasRecursive;
        }

        public Directory getDirectory()
        {
            return container;
        }

        public boolean wasRecursive()
        {
            return wasRecursive;
        }
    }

    private UpdateSubMenuAction       updateMembers;

    private UpdateSubMenuAction       updateMembersAndSubprojects;

    private UpdateSubMenuAction       updateProjects;

    private UpdateSubMenuAction       updateProjectsAndSubprojects;

    private UndoUpdateSubMenuAction   undoUpdate;

    private UpdateContentsAction      updateFolderContents;

    private RefreshProjectGroupingBaselineAndTasksAction updateBaselineAndTasks;

    private final Collection<UpdateCallbackInterface> updateCallbackListeners = Factories.arrayList();

    /**
     * Creates the sub-actions and stores each in a field; getMenuSubMenuItems reads those fields,
     * so this must run first or they are still null.
     */
    protected List<CcmSubMenuAction> getSubMenuActions()
    {
        List<CcmSubMenuAction> list = Factories.arrayList();

        updateMembers = new UpdateSubMenuAction(resourceBundle, "UpdateMembers.", false, false);
        list.add(updateMembers);

        updateMembersAndSubprojects = new UpdateSubMenuAction(resourceBundle, "UpdateMembersAndSubprojects.", false, true);
        list.add(updateMembersAndSubprojects);

        updateProjects = new UpdateSubMenuAction(resourceBundle, "UpdateProjects.", true, false);
        list.add(updateProjects);

        updateProjectsAndSubprojects = new UpdateSubMenuAction(resourceBundle, "UpdateProjectsAndSubprojects.", true, true);
        list.add(updateProjectsAndSubprojects);

        updateFolderContents = new UpdateContentsAction(resourceBundle, "UpdateFolder.");
        list.add(updateFolderContents);

        updateBaselineAndTasks = new RefreshProjectGroupingBaselineAndTasksAction(resourceBundle, "UpdateBaselineAndTasks.");
        list.add(updateBaselineAndTasks);

        undoUpdate = new UndoUpdateSubMenuAction(resourceBundle, "UndoUpdate.");
        list.add(undoUpdate);

        return list;
    }

    protected List<JComponent> getMenuSubMenuItems()
    {
        List<JComponent> list = Factories.arrayList();

        list.add(updateMembers.getMenuItem());
        list.add(updateMembersAndSubprojects.getMenuItem());
        list.add(updateProjects.getMenuItem());
        list.add(updateProjectsAndSubprojects.getMenuItem());
        list.add(updateFolderContents.getMenuItem());
        list.add(updateBaselineAndTasks.getMenuItem());

        // The separator sets undo apart from the forward update entries.
        list.add(new JSeparator());

        list.add(undoUpdate.getMenuItem());

        return list;
    }

    protected List<Component> getContextSubMenuItems()
    {
        // The context menu reuses the same menu items, cast to Component.
        return GenericsUtils.cast(Component.class, getMenuSubMenuItems());
    }

    public boolean canComponentChange()
    {
        return true;
    }

    public void addUpdateCallback(UpdateCallbackInterface uci)
    {
        // Registration locks the collection because the completion handlers copy it under the same
        // lock.
        synchronized (updateCallbackListeners)
        {
            updateCallbackListeners.add(uci);
        }
    }

    public void removeUpdateCallback(UpdateCallbackInterface uci)
    {
        synchronized (updateCallbackListeners)
        {
            updateCallbackListeners.remove(uci);
        }
    }

    /**
     * Turns the single selection into an Updatable and an optional directory, records or consumes
     * the updateList entry, then delegates to the full performUpdate with a new ErrorSupport.
     */
    protected void performUpdate(boolean undo, boolean recursive)
    {
        if (PerformanceMonitor.isEnabled())
        {
            PerformanceMonitor.startTimer("UPDATE", true);
        }

        // The first element of the selection set is used; the enabling checks allow these actions
        // only when there is exactly one.
        CcmSelection sel = CcmClient.getCcmSelectionSet().toArray()[0];
        Object selObj = sel.getObject();

        Updatable updatable;
        Directory directory;
        boolean isRecursive = recursive;
        if (selObj instanceof ClientDirectory)
        {
            // For a directory, the project from the selection context is the updatable and the
            // directory narrows the update to it.
            updatable = (Updatable) sel.getContext("selectionProject");
            directory = ((ClientDirectory) selObj).getControlledObject();
        }
        else if (selObj instanceof Updatable)
        {
            // Any selected object that can be updated itself, e.g. a project
            updatable = (Updatable) selObj;
            directory = null;
        }
        else
        {
            // Unsupported selection types stop here; when assertions are disabled the method
            // simply returns.
            assert (false) : "UpdateAction.performUpdate: Selected object is not of a supported type";
            return;
        }

        // Undo expects an entry for this updatable, which the undo entry's enabling check
        // requires; the entry is removed so undo is not offered twice. A forward update instead
        // overwrites any earlier entry for the same updatable, so only the latest update can be
        // undone.
        if (undo)
        {
            UpdateListEntry ule = updateList.get(updatable);
            if (!JavaUtils.nullSafeEquals(ule.getDirectory(), directory))
            {
                // Must be the same directory as last time if its a undo update
                assert (false) : "UpdateAction.performUpdate: Undo action is on different directory in project than previous Update for the same project";
                return;
            }
            // The stored flag overrides the argument: undoing after a recursive update of project
            // P runs recursively even though UndoUpdateSubMenuAction passes false.
            isRecursive = ule.wasRecursive();
            updateList.remove(updatable);
        }
        else
        {
            // Remember the updatable and the directory for a later undo
            updateList.put(updatable, new UpdateListEntry(directory, isRecursive));
        }
        final ErrorSupport updateErrorSupport = createErrorSupport();
        performUpdate(undo, updatable, directory, isRecursive, updateErrorSupport, sel);
    }

    public void performUpdate(final boolean undo, Updatable updatable, Directory directory, final boolean recursive,
            final ErrorSupport updateErrorSupport, final CcmSelection sel)
    {
        // Must be called on the event dispatch thread.
        GuiTools.assertEventDispatchThread();

        if (PerformanceMonitor.isEnabled())
        {
            PerformanceMonitor.startTimer("UPDATE", true);
        }

        // The dialog doubles as the command's MessageListener, so command messages become its
        // progress text.
        final UpdateProgressDialog progressDialog = new UpdateProgressDialog(CcmClient.getMessageFrame());

        final UpdateCmd updateCmd;

        if (undo)
        {
            updateCmd = updatable.getUndoUpdateMembersCommand(directory, recursive, doVerboseMessages(),
                    allowReplaceSubprojects(), progressDialog);
        }
        else
        {
            updateCmd = updatable.getUpdateMembersCommand(directory, recursive, doVerboseMessages(),
                    allowReplaceSubprojects(), progressDialog);
        }

        // disable this menu
        setEnabled(false);

        // tie update progress to the busy indicators
        BusyIndicator indicator = BusyIndicatorFactory.get(
                                                  CcmClient.getPaneManager().getBusyIndicator(4),
                                                  CcmClient.getPaneManager().getBusyIndicator(200));

        // Both callbacks capture the dialog, flags, error support and selection, so the completion
        // handlers can report the outcome and re-enable the menu.
        final UpdateCallbackInterface commandCallback = new UpdateCallbackInterface()
        {
            public void updateCallback(boolean error)
            {
                doUpdateCallback(error, progressDialog, undo, recursive, updateErrorSupport, sel);
            }

            public void updateCancel(boolean error)
            {
                doUpdateCancel(error, progressDialog, undo, recursive, updateErrorSupport);
            }
        };

        // ClientUpdate ties the command to the combined busy indicator built above and routes
        // completion or cancellation to commandCallback.
        final ClientUpdate clientUpdateCommand = new ClientUpdate(indicator, updateCmd, commandCallback, updateErrorSupport);
        clientUpdateCommand.execute();

        // Feedback through the message pane
        String msg = GuiTools.getNotification(undo ? "UndoUpdateInProgress" : "UpdateInProgress");
        // The in-progress notification also marks where this update's output begins; the
        // license-error scan in doUpdateCallback searches back to it.
        updateErrorSupport.showMessage(msg);
        // The message pane is brought into view and scrolled to the end so new progress output is
        // visible.
        CcmClient.getMessageManager().view();
        CcmClient.getMessageFrame().gotoEnd();

        // Refresh the selection set to update the display
        CcmClient.getCcmSelectionSet().refresh();

        // progress dialog needs listener to allow cancels
        progressDialog.setOperationText(msg);
        // Stopping from the dialog cancels the ClientUpdate, passing true, and always returns true
        // to the dialog.
        progressDialog.setCommandToStop(new Stoppable()
        {
            public boolean stop()
            {
                if (clientUpdateCommand != null)
                {
                    clientUpdateCommand.cancel(true);
                }
                return true;
            }
        });

        // The dialog is shown last, after its operation text and cancel hook are set.
        progressDialog.showDialog(false);
    }

    /**
     * Each ErrorSupport reports to the message manager and selection-set listeners. After
     * selection-set status lines are cleared, it also reports to pane 4's status line. If that
     * pane does not exist, the error goes through the same support, which is still returned.
     */
    private ErrorSupport createErrorSupport()
    {
        ErrorSupport updateErrorSupport = new ErrorSupport();
        // Update its own error support interface for progress messages
        updateErrorSupport.addErrorListener(CcmClient.getMessageManager());
        updateErrorSupport.addSelectionSetErrorListeners();
        try
        {
            StatusLine.clearFromSelectionSet();
            StatusLine statusLine = CcmClient.getPaneManager().getPane(4).getStatusLine();
            updateErrorSupport.addErrorListener(statusLine);
        }
        catch (PaneDoesNotExistException pdnee)
        {
            updateErrorSupport.reportError(pdnee);
        }
        return updateErrorSupport;
    }

    private boolean getBooleanPreference(String optionName, boolean defaultValue)
    {
        PreferencesManager prefs = PreferencesManager.getInstance();
        String booleanString = prefs.getPreference(optionName);
        // A missing preference yields the default; any stored text other than "true", ignoring
        // case, reads as false under Boolean.valueOf.
        return (booleanString != null) ? Boolean.valueOf(booleanString).booleanValue() : defaultValue;
    }

    private boolean detectMembershipConflictsToo()
    {
        return getBooleanPreference("db.user.update.detectconflicts", false);
    }

    private boolean allowReplaceSubprojects()
    {
        // Replacing subprojects defaults to on, while conflict detection and verbose messages
        // default to off.
        return getBooleanPreference("db.user.update.replacesubprojects", true);
    }

    private boolean doVerboseMessages()
    {
        return getBooleanPreference("db.user.update.verbosemessages", false);
    }

    private void doUpdateCallback(boolean error, UpdateProgressDialog progressDialog, final boolean undo,
            final boolean recursive, final ErrorSupport updateErrorSupport, final CcmSelection selection)
    {
        Collection<UpdateCallbackInterface> tempListeners;
        synchronized (updateCallbackListeners)
        {
            // Listeners are copied under the lock and called outside it, so a listener may add or
            // remove callbacks while being notified.
            tempListeners = Factories.arrayList(updateCallbackListeners);
        }
        // Notify the registered listeners
        for (UpdateCallbackInterface uci : tempListeners)
        {
            uci.updateCallback(error);
        }

        // OK - the update is done - do whatever we need to do (errors go to the messages pane)
        progressDialog.dispose();

        // On success the completion message is shown. For a forward update with the license-error
        // preference set, a license error found in this update's output replaces that message.
        if (!error)
        {
            // Report completion successful
            String msg = GuiTools.getNotification(undo ? "UndoUpdateCompleted" : "UpdateCompleted");

            // Optionally improve feedback if the update just passed license errors
            if (msg.equals(GuiTools.getNotification("UpdateCompleted")) && getBooleanPreference("db.user.update.license.errors", false))
            {
                // The message pane text is split into lines, and the scan walks back from the last
                // line until it meets a line starting with the in-progress notification. For
                // example, with lines [in-progress, a, license error, b], it checks b, then the
                // license error, shows the license-errors notice and returns. That early return
                // skips the completion message, conflict detection, re-enabling and the timer
                // stop.
                String messageText = CcmClient.getMessageFrame().getMessagePane().getMessagePaneText();
                String[] lines = messageText.split("\\n");
                int start = lines.length;
                // scan back to the start of this update's messages
                while (start > 0 && !lines[start-1].startsWith(GuiTools.getNotification("UpdateInProgress")))
                {
                    if (lines[start-1].startsWith("FLEXnet Licensing error:-4,132"))
                    {
                        // Found a license error
                        updateErrorSupport.showMessage(GuiTools.getNotification("UpdateCompletionLicenseErrors"));
                        return;
                    }
                    --start;
                }
            }

            updateErrorSupport.showMessage(msg);

            // Now, if enabled, run detect membership conflicts too on the selected project or project grouping
            if (!undo && detectMembershipConflictsToo())
            {
                try
                {
                    // Conflict detection runs only after a successful forward update, and only
                    // when the selection is a project or project grouping; the update's recursive
                    // flag is passed on.
                    ClientCmObject clientCmObject = (ClientCmObject) selection.getObject();
                    if (clientCmObject instanceof ClientProject || clientCmObject instanceof ClientProjectGrouping)
                    {
                        CcmActionSet.getAction(DetectMembershipConflictsAction.class).performAction(clientCmObject, recursive, false);
                    }
                }
                catch (UnknownActionException uae)
                {
                    errorSupport.reportError(uae);
                }
            }
        }

        // Re-enable
        setEnabled(shouldBeEnabled());

        // Stop performance counter
        if (PerformanceMonitor.isEnabled())
        {
            // The timer started in performUpdate is stopped here on success, or cancelled in
            // doUpdateCancel.
            PerformanceMonitor.stopTimer("UPDATE");
        }
    }

    /**
     * Handles cancellation in the same order as doUpdateCallback: listeners get updateCancel, the
     * dialog is closed, a cancel notice is shown and the enabled state is recomputed.
     */
    private void doUpdateCancel(boolean error, UpdateProgressDialog progressDialog, boolean undo, boolean recursive,
            ErrorSupport updateErrorSupport)
    {
        Collection<UpdateCallbackInterface> tempListeners;
        synchronized (updateCallbackListeners)
        {
            tempListeners = Factories.arrayList(updateCallbackListeners);
        }
        // Notify the registered listeners
        for (UpdateCallbackInterface uci : tempListeners)
        {
            uci.updateCancel(error);
        }

        // OK - the update is done - do whatever we need to do (errors go to the messages pane)
        progressDialog.dispose();

        // Report the cancellation
        String msg = GuiTools.getNotification(undo ? "UndoUpdateCanceled" : "UpdateCanceled");

        // Unlike the success path, no license scan or conflict detection follows a cancel.
        updateErrorSupport.showMessage(msg);

        // Re-enable
        setEnabled(shouldBeEnabled());

        // Cancel performance counter
        if (PerformanceMonitor.isEnabled())
        {
            PerformanceMonitor.cancelTimer("UPDATE");
        }
    }

    /**
     * ProgressDialog encapsulating association with progress messages
     */
    private static class UpdateProgressDialog extends ProgressDialog implements MessageListener
    {
        /**
         * Each message received from the running command replaces the dialog's progress text.
         */
        public UpdateProgressDialog(Frame parent)
        {
            super(parent);
        }

        /** MessageListener */
        public void messageReceived(String message)
        {
            // Show text of the progress message
            setProgressText(message);
        }
    }

}
