/*
 * Offers a synchronize command for the current selection: it shows a popup or menu whose item
 * labels shouldBeEnabled rewrites for projects, directories, files and project groupings, and a
 * chosen item starts a SyncActionSwingWorker. That worker computes work area conflicts off the
 * event thread behind a progress dialog, drops duplicate paths and hands the result to a conflicts
 * pane, reusing an open one when it matches. The single-object worker is kept in currentWorker so
 * shouldBeEnabled reports false until it is done. Each operation builds a new errorSupport, and
 * the multi-selection query records its selections for getSelections.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.ClientWorkAreaConflict;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.MultiProjectsWorkAreaConflictsPane;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.panes.ProjectGroupingWorkAreaConflictsPane;
import com.torlavex.cm.ccm_client.panes.WorkAreaConflictsPane;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientMessageListener;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.TypeAndIgnoreEvaluatorFactory;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

@Version("%full_filespec: SyncAction.java,87:java:J#1 %")
public class SyncAction extends CcmAction implements MenuListener {
    /**
     * Popup shown under a toolbar button; syncOnly is always its first item and syncWithSubs, when
     * present, is the second, which the getComponentCount() < 2 checks rely on before re-adding
     * it.
     */
    private final JPopupMenu syncPopup = new JPopupMenu();
    /**
     * Label is read from the action values at construction; shouldBeEnabled later rewrites it for
     * each selection type.
     */
    private final JMenuItem syncOnly = new JMenuItem((String) getValue("MEMBERS_ONLY"));
    /**
     * Second choice; actionPerformedOnMenuItem treats any clicked item whose text equals this
     * item's text as a recursive request.
     */
    private final JMenuItem syncWithSubs;
    /**
     * Last worker started by either doSynchronize method and read by isRunning; the
     * multi-selection worker started from actionPerformedOnMenuItem is not stored here.
     */
    private SwingWorker<?, ?> currentWorker;

    public SyncAction() {
        // Mnemonics are optional: a null value leaves the item without one.
        Character mnem = (Character) getValue("MEMBERS_ONLY_MNEMONIC");

        if (mnem != null)
            syncOnly.setMnemonic(mnem.charValue());

        // Both items send clicks to actionPerformed, which tells them apart only by their text.
        syncOnly.addActionListener(this);
        syncPopup.add(syncOnly);

        syncWithSubs = new JMenuItem((String) getValue("WITH_SUBPROJECTS"));

        mnem = (Character) getValue("WITH_SUBPROJECTS_MNEMONIC");

        if (mnem != null)
            syncWithSubs.setMnemonic(mnem.charValue());

        syncWithSubs.addActionListener(this);
        syncPopup.add(syncWithSubs);
    }

    // toMenuComponent returns the ActionMenu.
    public JComponent toMenuComponent() {
        // The menu listener added below makes each opening of this menu publish the current popup
        // items through menuSelected.
        ActionMenu syncMenu = new BasicActionMenu(this);
        Character mnemonic = (Character) getValue("MNEMONIC");

        if (mnemonic != null)
            syncMenu.setMnemonic(mnemonic.charValue());

        KeyStroke accelerator = (KeyStroke) getValue("ACCELERATOR");

        if (accelerator != null)
            syncMenu.setAccelerator(accelerator);

        if (getValue("MENU_TEXT") != null)
            syncMenu.setText((String) getValue("MENU_TEXT"));

        syncMenu.addMenuListener(this);

        return syncMenu;
    }

    // Create a ContextMenu
    public JComponent toContextComponent() {
        // Unlike toMenuComponent, no mnemonic, accelerator or text is applied here; only the menu
        // listener is added.
        ActionMenu contextMenu = new BasicActionMenu(this);
        contextMenu.addMenuListener(this);
        return contextMenu;
    }

    // A toolbar button opens the popup; a menu item starts the synchronize.
    public void actionPerformed(ActionEvent ev) {
        // The SYNC timer is stopped only in the worker's updateInterface when a non-null conflict
        // result is shown.
        if (PerformanceMonitor.isEnabled())
            PerformanceMonitor.startTimer("SYNC");

        JComponent bcompo = (JComponent) ev.getSource();

        // The popup's y offset equals the button height, so it opens directly below the button.
        if (bcompo instanceof BasicActionButton) {
            BasicActionButton bab = (BasicActionButton) bcompo;

            syncPopup.show(bab, 0, bab.getSize().height);
        } else if (bcompo instanceof JMenuItem) {
            actionPerformedOnMenuItem(bcompo);
        }
    }

    /**
     * Decides recursion from the clicked item's label, then either synchronizes the single
     * selected object or starts a worker over the whole selection set.
     */
    private void actionPerformedOnMenuItem(JComponent bcompo) {

        boolean recurse = false;

        // Example: in the static-under-dynamic case syncOnly is relabelled WITH_SUBPROJECTS, the
        // same text as syncWithSubs, so clicking it gives recurse = true; a modifiable grouping's
        // two labels differ, so its first item gives false.
        if (((JMenuItem) bcompo).getText().equals(syncWithSubs.getText()))
            recurse = true;

        CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();

        // Any size other than one, including zero, goes to the multi-selection worker.
        if (ccmSelectionSet.size() == 1) {

            PaneManager paneManager = CcmClient.getPaneManager();

            CcmSelection selection = (CcmSelection) ccmSelectionSet.toArray()[0];

            actionPerformedWhenSelectionInProjectPane(selection, paneManager,
                    recurse);
        } else {
            // The worker takes its own copy of the current selection set when it is built, and
            // the result pane later shows that same copy.
            selections = null;

            (new SyncActionSwingWorker(recurse, getThreadErrorSupport()))
                    .execute();
        }
    }

    /**
     * Dispatches on the selected object's type: grouping, project, or other versioned object; any
     * other type does nothing.
     */
    private void actionPerformedWhenSelectionInProjectPane(
            CcmSelection selection, PaneManager paneManager, boolean recurse) {

        Object selObject = selection.getObject();

        if (selObject instanceof ClientProjectGrouping) {
            doSynchronize((ClientProjectGrouping) selObject, recurse,
                    getThreadErrorSupport());

        } else if (selObject instanceof ClientProject) {

            final ClientProject selectedProject = (ClientProject) selObject;
            // The selection's selectionProject context is the configuration to synchronize
            // through; when absent the project is its own configuration.
            final ClientProject parentProject = ((ClientProject) (selection
                    .getContext("selectionProject") == null ? selectedProject
                    : selection.getContext("selectionProject")));

            // Prefer the project shown in the work pane the selection came
            // from, falling back to the parent project.
            final ClientProject paneProject = getSelectedPaneContextProject(selection) == null ? parentProject
                    : getSelectedPaneContextProject(selection);

            // A read-only project seen from a modifiable pane project first gets a background
            // check that may update only the static work area instead of starting a full
            // synchronize.
            if (!selectedProject.isModifiable()
                    && paneProject.isModifiable()) {
                new CcmSwingWorker<Boolean>(paneManager.getBusyIndicator()) {
                    public Boolean doInBackground() {
                        try {
                            // A non-working pane project with a non-relative
                            // subproject is synchronized normally; otherwise
                            // only the pane's static work area is updated.
                            if (!paneProject.getStatus().equals("working")
                                    && !selectedProject.getWorkAreaProperties()
                                            .getRelative())
                                return false;

                            // Reached when the pane project is working or the subproject is
                            // relative; the true returned below means no full synchronize follows,
                            // also after a reported error.
                            paneProject
                                    .updateStaticWorkArea(selectedProject);
                        } catch (CcmException e) {
                            getThreadErrorSupport().reportError(e);
                        }
                        return true;
                    }

                    @Override
                    protected void updateInterface(Boolean synced) {
                        // synced is false only from the non-working, non-relative case, which
                        // falls back to a normal synchronize through the parent project.
                        if (!synced)
                            doSynchronize(selectedProject, parentProject,
                                    recurse, null, getThreadErrorSupport());
                    }

                }.execute();
            } else {
                doSynchronize(selectedProject, parentProject, recurse, null,
                        getThreadErrorSupport());
            }
        } else if (selObject instanceof ClientVersionedObject) {

            // Files and directories are synchronized through the project in the selection's
            // selectionProject context, passed as the configuration.
            ClientVersionedObject clientObject = (ClientVersionedObject) selObject;

            doSynchronize(clientObject, clientObject instanceof ClientProject
                    && selection.getContext("selectionProject") == null ? (ClientProject) clientObject
                    : (ClientProject) selection.getContext("selectionProject"),
                    recurse, null, getThreadErrorSupport());
        }
    }

    /**
     * Replaces the shared errorSupport on every call, so reports and listeners of an earlier
     * operation are not reused; a missing status line pane is reported through the new support
     * instead of being thrown.
     */
    private ErrorSupport getThreadErrorSupport() {

        // Create a fresh error support for each operation.
        errorSupport = new ErrorSupport();

        errorSupport.addErrorListener(CcmClient.getMessageManager());
        errorSupport.addSelectionSetErrorListeners();

        try {
            StatusLine.clearFromSelectionSet();
        } catch (PaneDoesNotExistException e) {
            errorSupport.reportError(e);
        }

        return errorSupport;
    }

    // Synchronize the given project or project grouping, including
    // subprojects.
    public void performAction(final ClientObject clientObject) {

        // Deferred to the event thread because doSynchronize asserts that it runs there; recursion
        // is always on, and a project is its own configuration.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (clientObject instanceof ClientProject)
                    doSynchronize((ClientProject) clientObject,
                            (ClientProject) clientObject, true, null,
                            getThreadErrorSupport());
                else if (clientObject instanceof ClientProjectGrouping)
                    doSynchronize((ClientProjectGrouping) clientObject, true,
                            getThreadErrorSupport());
            }
        });
    }

    /**
     * Same as the one-argument form, but filesToIgnore reaches only project synchronization; a
     * grouping ignores it.
     */
    public void performAction(final ClientObject clientObject,
            final List<String> filesToIgnore) {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (clientObject instanceof ClientProject)
                    doSynchronize((ClientProject) clientObject,
                            (ClientProject) clientObject, true, filesToIgnore,
                            getThreadErrorSupport());
                else if (clientObject instanceof ClientProjectGrouping)
                    doSynchronize((ClientProjectGrouping) clientObject, true,
                            getThreadErrorSupport());
            }
        });
    }

    /**
     * Must run on the event dispatch thread; keeping the worker in currentWorker lets
     * shouldBeEnabled return false until it is done.
     */
    private void doSynchronize(ClientVersionedObject syncObject,
            ClientProject syncConfiguration, boolean recurse,
            List<String> filesToIgnore, ErrorSupport errorSupport) {

        GuiTools.assertEventDispatchThread();

        // With no configuration the synced object must itself be a ClientProject, since it is cast
        // to serve as its own configuration.
        ClientProject workerSyncConfiguration = syncConfiguration != null ? syncConfiguration
                : (ClientProject) syncObject;

        currentWorker = new SyncActionSwingWorker(workerSyncConfiguration,
                syncObject, recurse, filesToIgnore, errorSupport);

        currentWorker.execute();
    }

    /**
     * Grouping variant: there is no separate configuration and no filesToIgnore list.
     */
    private void doSynchronize(ClientProjectGrouping pg, boolean recurse,
            ErrorSupport errorSupport) {
        GuiTools.assertEventDispatchThread();

        currentWorker = new SyncActionSwingWorker(pg, recurse, errorSupport);

        currentWorker.execute();
    }

    // True while a synchronize worker has not finished yet.
    private boolean isRunning() {
        return currentWorker != null && ! currentWorker.isDone();
    }

    /**
     * Returns the project selected in the WorkPane recorded under selectionPaneInstance, or null
     * when that context holds no WorkPane.
     */
    private ClientProject getSelectedPaneContextProject(CcmSelection selection) {
        if (selection.getContext("selectionPaneInstance") instanceof WorkPane) {
            return ((WorkPane) selection.getContext("selectionPaneInstance"))
                    .getSelectedProject();
        }

        return null;
    }

    /**
     * Besides answering enabled or not, this rewrites the popup labels and mnemonics and adds or
     * removes syncWithSubs to match the single selected object.
     */
    public boolean shouldBeEnabled() {
        if (CcmClient.getCcmSelectionSet().isEmpty())
            return false;

        boolean shouldBeEnabled = false;
        try {
            // Several selections: enabled only when each one is a ClientProject that canBeSynced;
            // the first failing selection ends the check.
            if (CcmClient.getCcmSelectionSet().size() != 1) {

                shouldBeEnabled = true;

                for (CcmSelection selection : CcmClient
                        .getCcmSelectionSet().getCopyOfSelections()) {

                    if (!(selection.getObject() instanceof ClientProject)
                            || !((ClientProject) selection.getObject())
                                    .canBeSynced()) {

                        shouldBeEnabled = false;
                        break;

                    }
                }

                return shouldBeEnabled;
            }

            CcmSelection cSel = (CcmSelection) CcmClient
                    .getCcmSelectionSet().toArray()[0];

            Object selObject = cSel.getObject();

            // A modifiable grouping gets both items, relabelled for all projects without and with
            // subprojects.
            if (selObject instanceof ClientProjectGrouping
                    && ((ClientProjectGrouping) selObject).isModifiable()) {
                if (syncPopup.getComponentCount() < 2) {
                    syncPopup.add(syncWithSubs);
                }
                syncOnly.setText((String) getValue("WITH_ALL_PROJECTS"));
                syncWithSubs
                        .setText((String) getValue("WITH_ALL_PROJECTS_AND_SUBPROJECTS"));

                return true;
            }

            // Objects that are not versioned leave shouldBeEnabled false.
            if (!(selObject instanceof ClientVersionedObject))
                return shouldBeEnabled;

            ClientVersionedObject syncObject = (ClientVersionedObject) selObject;
            ClientProject findDynamicProject = (ClientProject) cSel
                    .getContext("selectionProject");
            boolean pane = false;
            ClientProject syncConfiguration;

            if (syncObject instanceof ClientProject) {
                syncConfiguration = (ClientProject) syncObject;

                // A static project selected below a non-static project is
                // synchronized through that project, and only a single
                // menu choice is offered.
                if (findDynamicProject != null
                        && !findDynamicProject.isStatic()
                        && syncConfiguration.isStatic()) {
                    pane = true;
                    syncConfiguration = findDynamicProject;
                }

            } else {
                // Otherwise use the project the selection belongs to.
                syncConfiguration = (ClientProject) cSel
                        .getContext("selectionProject");
            }
            // No project to synchronize through, or one that cannot be synced, disables the
            // action.
            if (syncConfiguration == null
                    || !syncConfiguration.canBeSynced()) {
                return shouldBeEnabled;
            }

            // A running single-object worker disables the action until it is done.
            if (isRunning())
                return false;

            shouldBeEnabled = true;

            if (syncObject instanceof ClientProject) {
                if (!pane) {
                    // Ordinary project: two items, members only and with subprojects.
                    syncOnly.setText((String) getValue("MEMBERS_ONLY"));

                    Character mnem = (Character) getValue("MEMBERS_ONLY_MNEMONIC");
                    if (mnem != null)
                        syncOnly.setMnemonic(mnem.charValue());

                    if (syncPopup.getComponentCount() < 2) {
                        syncPopup.add(syncWithSubs);
                    }
                    syncWithSubs.setText((String) getValue("WITH_SUBPROJECTS"));

                    mnem = (Character) getValue("WITH_SUBPROJECTS_MNEMONIC");
                    if (mnem != null)
                        syncWithSubs.setMnemonic(mnem.charValue());
                } else {
                    syncOnly.setText((String) getValue("WITH_SUBPROJECTS"));
                    Character mnem = (Character) getValue("WITH_SUBPROJECTS_MNEMONIC");
                    syncWithSubs.setText((String) getValue("WITH_SUBPROJECTS"));

                    if (mnem != null)
                        syncOnly.setMnemonic(mnem.charValue());

                    // Removing syncWithSubs leaves syncOnly as the only item; -1 means it was
                    // already gone.
                    int idx = syncPopup.getComponentIndex(syncWithSubs);
                    if (idx != -1) {
                        syncPopup.remove(idx);
                    }

                }
            } else if (syncObject instanceof ClientDirectory) {
                syncOnly.setText((String) getValue("MEMBERS_ONLY"));

                Character mnem = (Character) getValue("MEMBERS_ONLY_MNEMONIC");
                if (mnem != null)
                    syncOnly.setMnemonic(mnem.charValue());

                if (syncPopup.getComponentCount() < 2) {
                    syncPopup.add(syncWithSubs);
                }
                syncWithSubs
                        .setText((String) getValue("WITH_SUBDIRECTORIES"));

                mnem = (Character) getValue("WITH_SUBDIRECTORIES_MNEMONIC");
                if (mnem != null)
                    syncWithSubs.setMnemonic(mnem.charValue());
            } else {
                // Any other versioned object is treated as a single file: one item and no
                // recursion choice.
                syncOnly.setText((String) getValue("FILE"));

                Character mnem = (Character) getValue("FILE_MNEMONIC");
                if (mnem != null)
                    syncOnly.setMnemonic(mnem.charValue());

                int idx = syncPopup.getComponentIndex(syncWithSubs);
                if (idx != -1) {
                    syncPopup.remove(idx);
                }
            }
        } catch (CcmException ce) {
            // A CcmException during the check is reported to the current errorSupport and disables
            // the action.
            errorSupport.reportError(ce);
            return false;
        }

        return shouldBeEnabled;

    }

    public void readBundleData() {
        // Copies bundle entries into action values under the same keys, which the constructor,
        // shouldBeEnabled and the menu code read; mnemonics are read as objects and later cast to
        // Character.
        putValue("MEMBERS_ONLY", resourceBundle.getString("MEMBERS_ONLY"));
        putValue("MEMBERS_ONLY_MNEMONIC", resourceBundle
                .getObject("MEMBERS_ONLY_MNEMONIC"));
        putValue("FILE", resourceBundle.getString("FILE"));
        putValue("FILE_MNEMONIC", resourceBundle.getObject("FILE_MNEMONIC"));
        putValue("STATIC_WORKAREA", resourceBundle.getString("STATIC_WORKAREA"));
        putValue("STATIC_WORKAREA_MNEMONIC", resourceBundle
                .getObject("STATIC_WORKAREA_MNEMONIC"));
        putValue("WITH_SUBPROJECTS", resourceBundle
                .getString("WITH_SUBPROJECTS"));
        putValue("WITH_SUBPROJECTS_MNEMONIC", resourceBundle
                .getObject("WITH_SUBPROJECTS_MNEMONIC"));
        putValue("WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX", resourceBundle
                .getObject("WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX"));
        putValue("WITH_SUBDIRECTORIES", resourceBundle
                .getString("WITH_SUBDIRECTORIES"));
        putValue("WITH_SUBDIRECTORIES_MNEMONIC", resourceBundle
                .getObject("WITH_SUBDIRECTORIES_MNEMONIC"));
        putValue("WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX", resourceBundle
                .getObject("WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX"));
        putValue("WITH_ALL_PROJECTS", resourceBundle
                .getObject("WITH_ALL_PROJECTS"));
        putValue("WITH_ALL_PROJECTS_AND_SUBPROJECTS", resourceBundle
                .getObject("WITH_ALL_PROJECTS_AND_SUBPROJECTS"));
        super.readBundleData();
    }

    /**
     * Background job with three modes chosen by constructor: a project configuration, a project
     * grouping, or the selection set; whichever field is non-null decides both the conflict query
     * and the pane that shows the result.
     */
    private class SyncActionSwingWorker extends
            CcmSwingWorker<Collection<ClientWorkAreaConflict>> {
        private ClientProject workerSyncConfiguration;
        private ClientVersionedObject workerSyncObject;
        private ClientProjectGrouping workerSyncProjectGrouping;
        private List<String> filesToIgnore;
        private Collection<CcmSelection> workerSelections;
        private final boolean workerRecurse;
        private ProgressDialog progressDialog;
        /**
         * Captured once per worker so the query and the result pane use the same setting.
         */
        private final boolean useFileContents;

        public SyncActionSwingWorker(ClientProject syncConfiguration,
                ClientVersionedObject syncObject, boolean recurse,
                List<String> filesToIgnore, ErrorSupport errorSupport) {
            super(CcmClient.getPaneManager().getBusyIndicator(), errorSupport);
            this.workerSyncConfiguration = syncConfiguration;
            this.workerSyncObject = syncObject;
            this.workerRecurse = recurse;
            this.filesToIgnore = filesToIgnore;
            this.useFileContents = SyncAction.this.useFileContents();

            // The dialog is created here but shown only once doInBackground starts.
            getProgressDialog();
            // Only this project mode disables the action; updateInterface() enables it again in
            // every mode.
            SyncAction.this.setEnabled(false);
        }

        public SyncActionSwingWorker(boolean recurse, ErrorSupport errorSupport) {
            super(CcmClient.getPaneManager().getBusyIndicator(), errorSupport);
            this.workerRecurse = recurse;
            // Taken from the selection set at construction and used by both the query and the
            // result pane, so both see the same selections.
            this.workerSelections = CcmClient.getCcmSelectionSet()
                    .getCopyOfSelections();
            this.useFileContents = SyncAction.this.useFileContents();

            getProgressDialog();
        }

        public SyncActionSwingWorker(ClientProjectGrouping pg,
                boolean recurse, ErrorSupport errorSupport) {
            super(CcmClient.getPaneManager().getBusyIndicator(), errorSupport);
            this.workerSyncProjectGrouping = pg;
            this.workerRecurse = recurse;
            this.useFileContents = SyncAction.this.useFileContents();

            getProgressDialog();
        }

        /**
         * Creates a new dialog on each call and stores it in progressDialog, where the query and
         * updateInterface find it.
         */
        private ProgressDialog getProgressDialog() {
            progressDialog = new ProgressDialog();
            progressDialog.setOperationText(GuiTools
                    .getNotification("DetectingWAConflicts"));
            return progressDialog;
        }

        public Collection<ClientWorkAreaConflict> doInBackground()
                throws CcmException, InterruptedException {
            // doInBackground runs off the event thread, so showing the dialog is queued to it.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    progressDialog.showDialog();
                }
            });

            // Checked in this order: a project configuration, then a grouping. If both are null,
            // the multi-selection case uses the worker's own selection copy.
            if (workerSyncConfiguration != null)
                return Arrays
                        .asList(workerSyncConfiguration.getWorkAreaConflicts(
                                workerSyncObject, workerRecurse, filesToIgnore,
                                progressDialog, useFileContents));
            else if (workerSyncProjectGrouping != null)
                return Arrays.asList(workerSyncProjectGrouping
                        .getWorkAreaConflicts(workerRecurse, progressDialog,
                                useFileContents));

            // Multi-selection mode: both mode fields are null and the outer method runs the query
            // over workerSelections.
            return Arrays.asList(getMultipleProjectsWorkAreaConflicts(
                    workerSelections, workerRecurse, progressDialog, useFileContents));
        }

        @Override
        public void updateInterface() {
            // Close the progress dialog, re-enable the action and refresh
            // the selection set.
            progressDialog.dispose();
            SyncAction.this.setEnabled(true);

            CcmClient.getCcmSelectionSet().refresh();
        }

        @Override
        public void updateInterface(Collection<ClientWorkAreaConflict> conflicts) {
            // A null result returns early, so no pane is shown and the SYNC timer keeps running.
            if (conflicts == null)
                return;

            Collection<ClientWorkAreaConflict> globalConflicts = Factories
                    .arrayList();

            // Keep only the first conflict for each work area path.
            for (ClientWorkAreaConflict conflict : conflicts) {
                // Example: conflicts with paths /a, /b, /a yield two entries, the first /a and /b;
                // each conflict is checked against every kept one, so the work grows with the
                // square of the count.
                boolean found = false;
                String workAreaPath = conflict.getWorkAreaPath();

                for (ClientWorkAreaConflict globalConflict : globalConflicts) {
                    if (workAreaPath.equals(globalConflict.getWorkAreaPath())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    globalConflicts.add(conflict);
                }
            }

            // An open pane for the same object, configuration and recursion is refreshed in place;
            // in grouping and multi modes both object and configuration keys are null.
            WorkAreaConflictsPane workAreaConflictsPane = WorkAreaConflictsPane
                    .getPane(workerSyncObject, workerSyncConfiguration,
                            workerRecurse);

            if (workAreaConflictsPane == null) {
                if (workerSyncConfiguration != null) {
                    WorkAreaConflictsPane wacPane = WorkAreaConflictsPane
                            .showInFrame(workerSyncObject,
                                    workerSyncConfiguration, workerRecurse,
                                    filesToIgnore);
                    wacPane.setConflictsData(globalConflicts);
                    wacPane.setUseFileContents(useFileContents);
                }
                else if (workerSyncProjectGrouping != null) {
                    ProjectGroupingWorkAreaConflictsPane pgWACPane =
                            ProjectGroupingWorkAreaConflictsPane.showInFrameForProjectGrouping(
                                    workerSyncProjectGrouping, workerRecurse);
                    pgWACPane.setConflictsData(globalConflicts);
                    pgWACPane.setUseFileContents(useFileContents);
                }
                else {
                    // Uses the selection copy taken when this worker was built.
                    MultiProjectsWorkAreaConflictsPane multiProjectsWAC = MultiProjectsWorkAreaConflictsPane
                            .showInFrame(workerSelections,
                                    workerRecurse);
                    multiProjectsWAC.setConflictsData(globalConflicts);
                    multiProjectsWAC.setUseFileContents(useFileContents);
                }
            } else {
                // A reused pane gets only the new data; its useFileContents setting stays as it
                // was.
                workAreaConflictsPane.setConflictsData(globalConflicts);
            }

            if (PerformanceMonitor.isEnabled()) {
                PerformanceMonitor.stopTimer("SYNC");
            }
        }
    }

    /**
     * Selections of the last multi-project query, returned by getSelections;
     * actionPerformedOnMenuItem sets it to null before starting a multi-selection worker.
     */
    private Collection<CcmSelection> selections;

    /**
     * Builds one conflict command over the controlled objects of every selected ClientProject,
     * runs it and wraps each result; other selections are skipped, and progressDialog must be
     * non-null because it serves as listener and stop target.
     */
    public ClientWorkAreaConflict[] getMultipleProjectsWorkAreaConflicts(
            Collection<CcmSelection> selections, boolean includeSubprojects,
            ProgressDialog progressDialog, boolean useFileContents)
            throws CcmException {
        // Use the current selection set when no selections are given.
        if (selections == null) {
            this.selections = CcmClient.getCcmSelectionSet()
                    .getCopyOfSelections();
        } else {
            this.selections = selections;
        }

        // Raw list filled with getControlledObject results in selection order.
        List controlledObjects = Factories.arrayList();

        for (CcmSelection selection : this.selections) {
            Object object = selection.getObject();
            if (object instanceof ClientProject)
                controlledObjects.add(((ClientProject) object)
                        .getControlledObject());
        }

        ProjectGetWorkAreaConflictsCmd conflictsCmd =
            CcmClient.getCmRoot().projectUtils()
            .getProjectGetWorkAreaConflictsCmd(CcmClient.getContext(),
                    controlledObjects,
                    TypeAndIgnoreEvaluatorFactory
                            .getTypeAndIgnoreEvaluator(CcmClient.getContext()));

        // Asks for both uncontrolled and missing files, with subprojects following
        // includeSubprojects and only the minimum attribute set returned.
        conflictsCmd
                .setCheckForUncontrolledFiles(true)
                .setCheckForMissingFiles(true)
                .setIncludeSubprojects(includeSubprojects)
                .setReturnAttributes(
                        ClientVersionedObject.getMinimumAttributeNames())
                .setUseFileContents(useFileContents);

        // Messages go to a listener built on this action; progress goes to the dialog, which is
        // also given the command so it can stop it.
        conflictsCmd.addMessageListener(new ClientMessageListener(this));
        conflictsCmd.addProgressListener(progressDialog);
        progressDialog.setCommandToStop(conflictsCmd);

        Collection<WorkAreaConflict> conflictCollection = conflictsCmd
                .execute();

        // Array sized to the result and filled in iteration order, so its length equals the number
        // of conflicts.
        ClientWorkAreaConflict[] clientConflicts = new ClientWorkAreaConflict[conflictCollection
                .size()];

        int x = 0;
        for (WorkAreaConflict workAreaConflict : conflictCollection) {
            clientConflicts[x++] = new ClientWorkAreaConflict(workAreaConflict);
        }

        return clientConflicts;
    }

    public Collection<CcmSelection> getSelections() {
        return this.selections;
    }

    /**
     * Subclasses can return true; each worker reads this once at construction.
     */
    protected boolean useFileContents() {
        return false;
    }

    /**
     * Each popup component is cast to JMenuItem, which holds because syncOnly and syncWithSubs are
     * the only components this class adds to the private popup.
     */
    private JMenuItem[] getMenuItems() {

        int componentCount = syncPopup.getComponentCount();
        JMenuItem[] mi = new JMenuItem[componentCount];
        for (int x = 0; x < componentCount; ++x) {
            mi[x] = (JMenuItem) syncPopup.getComponent(x);
        }

        return mi;

    }

    public void menuCanceled(MenuEvent event) {
    }

    public void menuDeselected(MenuEvent event) {
    }

    public void menuSelected(MenuEvent event) {
        // Publishes the current popup items as the new UpdateMenuItems value each time a menu
        // built by this action opens.
        firePropertyChange("UpdateMenuItems", null, getMenuItems());
    }

    private static final long serialVersionUID = 1L;
}
