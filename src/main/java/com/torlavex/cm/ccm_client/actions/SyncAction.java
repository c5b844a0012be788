/*
 * Drives the synchronize action, which finds work area conflicts for the current selection and
 * shows them. shouldBeEnabled inspects the selection set, decides whether the action is eligible,
 * and relabels or trims a shared popup of one or two items. actionPerformed either shows that
 * popup under a toolbar button or, for a menu item, starts a sync. A sync runs in a
 * SyncActionSwingWorker in one of three modes: a single object within its configuration, a project
 * grouping, or several selected projects. On completion the worker opens the matching conflicts
 * pane, and the multi-project mode stores the selections and projects it used in fields of the
 * action, which the worker reads back.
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
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientMessageListener;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.resource.bundles.CcmWorkAreaConflictResourceBundle;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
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

/**
 * Acts both as the action and as a MenuListener on its own menus, so opening one of its menus
 * republishes the current item list.
 */
@Version("%full_filespec: SyncAction.java,BJ#78:java:J#1 %")
public class SyncAction extends CcmAction implements MenuListener {
    private static final long serialVersionUID = 1L;

    /**
     * Popup shown below a toolbar button; it holds syncOnly and, when shouldBeEnabled allows a
     * recursive choice, syncWithSubs, and nothing else is ever added to it.
     */
    private final JPopupMenu syncPopup = new JPopupMenu();

    /**
     * Field initializers run after the superclass constructor returns, so the label is whatever
     * MEMBERS_ONLY holds at that moment; shouldBeEnabled later relabels this item for each
     * selection type.
     */
    private final JMenuItem syncOnly = new JMenuItem((String)getValue("MEMBERS_ONLY"));
    /**
     * Built in the constructor and kept even while removed from the popup, so shouldBeEnabled can
     * re-add the same instance; its label text also decides recursion in
     * actionPerformedOnMenuItem.
     */
    private final JMenuItem syncWithSubs;

    /**
     * Worker started by the most recent doSynchronize; the multi-selection path does not store its
     * worker here, so isRunning reflects only single-object and grouping syncs.
     */
    private SwingWorker<?, ?> currentWorker;
    /**
     * Selections last used for a multi-project sync, written by
     * getMultipleProjectsWorkAreaConflicts from a worker thread and reset to null when a
     * multi-selection sync is started.
     */
    private Collection<CcmSelection> selections = null;
    /**
     * Latest ErrorSupport built by getThreadErrorSupport, reused by shouldBeEnabled to report
     * failures.
     */
    private ErrorSupport errorSupport;
    /**
     * The projects collected by the most recent call to getMultipleProjectsWorkAreaConflicts.
     */
    private List<Project> multipleProjects;
    /**
     * Inner class representing the SwingWorker used by the SyncAction to get the Conflicts data and
     * display it in a new Pane
     */
    private class SyncActionSwingWorker extends CcmSwingWorker<Collection<ClientWorkAreaConflict>> {

        /**
         * Projects of the multi-project mode, taken from the action's multipleProjects right after
         * this worker's query.
         */
        private List<Project> projects;

        /**
         * Each constructor fills the fields of one mode; doInBackground and updateInterface test
         * the configuration first, then the grouping, and fall back to the selection copy.
         */
        private ClientProject workerSyncConfiguration;
        private ClientVersionedObject workerSyncObject;
        private ClientProjectGrouping workerSyncProjectGrouping;
        private Collection<CcmSelection> workerSelections;
        private final boolean workerRecurse;

        /**
         * Created by every constructor and passed to the query, so it receives progress; closed in
         * updateInterface().
         */
        private ProgressDialog progressDialog;

        /**
         * Creates a worker collecting the conflicts of the given object in the given configuration.
         */
        public SyncActionSwingWorker(ClientProject workerSyncConfiguration, ClientVersionedObject workerSyncObject, boolean workerRecurse, ErrorSupport errorSupport) {
            super(CcmClient.getPaneManager().getBusyIndicator(), errorSupport);
            this.workerSyncConfiguration = workerSyncConfiguration;
            this.workerSyncObject = workerSyncObject;
            this.workerRecurse = workerRecurse;
            // Builds the dialog now, on the constructing thread, so doInBackground only has to
            // show it.
            getProgressDialog();
        }

        public SyncActionSwingWorker(boolean workerRecurse, ErrorSupport errorSupport) {
            super(CcmClient.getPaneManager().getBusyIndicator(), errorSupport);
            this.workerRecurse = workerRecurse;
            // Snapshot of the selection set taken at construction, so later selection changes do
            // not alter which projects are queried or what the result pane lists.
            this.workerSelections = CcmClient.getCcmSelectionSet().getCopyOfSelections();
            getProgressDialog();
        }

        public SyncActionSwingWorker(ClientProjectGrouping workerSyncProjectGrouping, boolean workerRecurse, ErrorSupport errorSupport) {
            super(CcmClient.getPaneManager().getBusyIndicator(), errorSupport);
            this.workerSyncProjectGrouping = workerSyncProjectGrouping;
            this.workerRecurse = workerRecurse;
            getProgressDialog();
        }

        /**
         * Replaces the dialog field with a fresh dialog labelled with the conflict-detection
         * notification; the constructors ignore the returned value.
         */
        private ProgressDialog getProgressDialog() {
            progressDialog = new ProgressDialog();
            progressDialog.setOperationText(GuiTools.getNotification("DetectingWAConflicts"));
            return progressDialog;
        }

        @Override
        public Collection<ClientWorkAreaConflict> doInBackground() throws CcmException, InterruptedException {
            // show progress dialog in the beginning
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Swing components must be touched on the event dispatch thread, so the dialog
                    // is shown from a queued task while the query proceeds on this thread without
                    // waiting for it.
                    progressDialog.showDialog();
                }
            });
            // The arrays returned by the client objects are wrapped as fixed-size lists.
            if(workerSyncConfiguration != null) {
                return Arrays.<ClientWorkAreaConflict> asList(workerSyncConfiguration.getWorkAreaConflicts(workerSyncObject, workerRecurse, progressDialog));
            }
            else if(workerSyncProjectGrouping != null) {
                return Arrays.<ClientWorkAreaConflict> asList(workerSyncProjectGrouping.getWorkAreaConflicts(workerRecurse, progressDialog));
            }
            // The worker's own copy of the selection set, taken when it was built, which the
            // multi-project pane shows in updateInterface.
            ClientWorkAreaConflict[] multipleConflicts = getMultipleProjectsWorkAreaConflicts(workerSelections, workerRecurse, progressDialog);
            // Read back at once because multipleProjects belongs to the action, and a later
            // multi-project query would replace it.
            projects = multipleProjects;
            return Arrays.<ClientWorkAreaConflict> asList(multipleConflicts);
        }

        @Override
        public void updateInterface() {
            // Closes the progress dialog, re-enables the action disabled by doSynchronize, and
            // refreshes the selection set.
            progressDialog.dispose();
            setEnabled(true);
            CcmClient.getCcmSelectionSet().refresh();
        }

        @Override
        public void updateInterface(Collection<ClientWorkAreaConflict> conflicts) {
            // With no conflicts, an already open pane for the same object and configuration is
            // updated to show the empty result; when none is open, no frame is created and a count
            // of zero is reported instead.
            if(conflicts.isEmpty()) {
                WorkAreaConflictsPane pane = WorkAreaConflictsPane.getPane(workerSyncObject, workerSyncConfiguration, workerRecurse);
                if(pane == null) {
                    String msg = MessageFormat.format(CcmClient.getBundleManager().getBundle(CcmWorkAreaConflictResourceBundle.class).getString("SYNC_CONFLICTS"), Integer.valueOf(0));
                    // The status line is attached only around this message, so only the zero-count
                    // notice reaches it through this error support.
                    getErrorSupport().addErrorListener(CcmClient.getPaneManager().getStatusLine());
                    getErrorSupport().showMessage(msg);
                    getErrorSupport().removeErrorListener(CcmClient.getPaneManager().getStatusLine());
                }
                else {
                    pane.setConflictsData(conflicts);
                }
            }
            else {
                // Non-empty results go to a frame obtained for the worker's mode, tested in the
                // same order as in doInBackground.
                if(workerSyncConfiguration != null) {
                    WorkAreaConflictsPane.showInFrame(workerSyncObject, workerSyncConfiguration, workerRecurse).setConflictsData(conflicts);
                }
                else if(workerSyncProjectGrouping != null) {
                    ProjectGroupingWorkAreaConflictsPane.showInFrameForProjectGrouping(workerSyncProjectGrouping, workerRecurse).setConflictsData(conflicts);
                }
                else {
                    // Uses the worker's own selection copy and the projects captured after its
                    // query.
                    MultiProjectsWorkAreaConflictsPane.showInFrame(workerSelections, projects, workerRecurse).setConflictsData(conflicts);
                }
            }

            // stop the sync timer
            if(PerformanceMonitor.isEnabled()) {
                // Pairs with the SYNC timer started in actionPerformed.
                PerformanceMonitor.stopTimer("SYNC");
            }
        }
    }

    @Override
    public void menuCanceled(MenuEvent e) {
    }

    @Override
    public void menuDeselected(MenuEvent e) {
    }

    @Override
    public void menuSelected(MenuEvent e) {
        // Each time the menu opens, the popup's current items are published under UpdateMenuItems
        // with a null old value, so the change is always fired; the items carry the labels and
        // count last chosen by shouldBeEnabled.
        firePropertyChange("UpdateMenuItems", null, getMenuItems());
    }

    public SyncAction() {
        super();
        // Mnemonics come from action values that may be absent; a null leaves the item without a
        // mnemonic.
        Character mnemonic = (Character)getValue("MEMBERS_ONLY_MNEMONIC");
        if(mnemonic != null) {
            syncOnly.setMnemonic(mnemonic.charValue());
        }
        // Both items report to this action, and actionPerformedOnMenuItem tells them apart by
        // label text.
        syncOnly.addActionListener(this);
        syncPopup.add(syncOnly);

        syncWithSubs = new JMenuItem((String)getValue("WITH_SUBPROJECTS"));
        mnemonic = (Character)getValue("WITH_SUBPROJECTS_MNEMONIC");
        if(mnemonic != null) {
            syncWithSubs.setMnemonic(mnemonic.charValue());
        }
        syncWithSubs.addActionListener(this);
        syncPopup.add(syncWithSubs);
    }

    @Override
    public JComponent toMenuComponent() {
        // Wraps the action in a menu listened to by this action, so menuSelected can refresh its
        // items; the mnemonic, accelerator and text are applied only when their values are set.
        ActionMenu menu = new BasicActionMenu(this);
        Character mnemonic = (Character)getValue("MNEMONIC");
        if(mnemonic != null) {
            menu.setMnemonic(mnemonic.charValue());
        }
        KeyStroke accelerator = (KeyStroke)getValue("ACCELERATOR");
        if(accelerator != null) {
            menu.setAccelerator(accelerator);
        }
        if(getValue("MENU_TEXT") != null) {
            menu.setText((String)getValue("MENU_TEXT"));
        }
        menu.addMenuListener(this);
        return menu;
    }

    @Override
    public JComponent toContextComponent() {
        // Context menus get the same listener, but no mnemonic, accelerator or text is applied
        // here.
        ActionMenu menu = new BasicActionMenu(this);
        menu.addMenuListener(this);
        return menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // starting the sync timer
        if(PerformanceMonitor.isEnabled()) {
            // The timer starts for both a toolbar button and a menu item; it is stopped when a
            // worker delivers conflicts.
            PerformanceMonitor.startTimer("SYNC");
        }

        // The cast requires the event source to be a Swing component; sources that are neither a
        // BasicActionButton nor a JMenuItem do nothing further.
        JComponent source = (JComponent)e.getSource();
        if(source instanceof BasicActionButton) {
            BasicActionButton button = (BasicActionButton)source;
            // Opens the popup directly below the button at its left edge; the chosen item then
            // re-enters actionPerformed as a JMenuItem.
            syncPopup.show(button, 0, button.getSize().height);
        }
        else if(source instanceof JMenuItem) {
            actionPerformedOnMenuItem(source);
        }
    }

    private void actionPerformedOnMenuItem(JComponent source) {
        // Recursion is chosen by comparing label text with syncWithSubs, not by item identity, so
        // any item carrying the same label counts as recursive.
        boolean recurse = ((JMenuItem)source).getText().equals(syncWithSubs.getText());
        CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
        // A single selection takes the object-specific path; zero or several selections use the
        // multi-project worker.
        if(ccmSelectionSet.size() == 1) {
            actionPerformedWhenSelectionInProjectPane(ccmSelectionSet.toArray()[0], CcmClient.getPaneManager(), recurse);
        }
        else {
            // The worker takes its own copy of the current selection set when it is built, and
            // the result pane later shows that same copy.
            selections = null;
            // This worker is not kept in currentWorker, and the action is not disabled before it
            // starts.
            new SyncActionSwingWorker(recurse, getThreadErrorSupport()).execute();
        }
    }

    private void actionPerformedWhenSelectionInProjectPane(CcmSelection selection, PaneManager paneManager, boolean recurse) {
        Object selectedObject = selection.getObject();
        // A grouping is synced through the grouping worker.
        if(selectedObject instanceof ClientProjectGrouping) {
            doSynchronize((ClientProjectGrouping)selectedObject, recurse, getThreadErrorSupport());
        }
        if(selectedObject instanceof ClientVersionedObject) {
            final ClientVersionedObject syncObj = (ClientVersionedObject)selectedObject;
            // The configuration is the selected project itself when no selectionProject context
            // exists; otherwise it is the context project, which is null for a non-project object
            // without context. Example: a file selected inside project P gives P, and project Q
            // selected alone gives Q.
            final ClientProject syncConfiguration = (syncObj instanceof ClientProject && selection.getContext("selectionProject") == null ? (ClientProject)syncObj : (ClientProject)selection.getContext("selectionProject"));
            // A non-modifiable project shown inside a modifiable configuration is not scanned for
            // conflicts; its static work area is updated through that configuration instead, with
            // no pane and without disabling the action.
            if(syncObj instanceof ClientProject && !syncObj.isModifiable() && (syncConfiguration != null && syncConfiguration.isModifiable())) {
                // a non-modifiable project within a modifiable configuration:
                // update its static work area through the configuration
                new CcmSwingWorker<Void>(paneManager.getBusyIndicator()) {

                    @Override
                    public Void doInBackground() {
                        try {
                            syncConfiguration.updateStaticWorkArea((ClientProject)syncObj);
                        }
                        catch (CcmException e) {
                            // A fresh ErrorSupport is built on the worker thread to report the
                            // failure.
                            getThreadErrorSupport().reportError(e);
                        }
                        return null;
                    }

                }.execute();
            }
            else {
                // Everything else, including modifiable projects and objects inside a project,
                // goes through the conflict worker.
                doSynchronize(syncObj, syncConfiguration, recurse, getThreadErrorSupport());
            }
        }
    }

    private ErrorSupport getThreadErrorSupport() {
        // Each call builds a new ErrorSupport wired to the message manager and to the
        // selection-set listeners, and replaces the field with it.
        errorSupport = new ErrorSupport();
        errorSupport.addErrorListener(CcmClient.getMessageManager());
        errorSupport.addSelectionSetErrorListeners();

        // clear the status line from selection
        try {
            // Clears selection-related status text before a new operation; if the status line pane
            // does not exist, the failure goes to the new support instead of propagating.
            StatusLine.clearFromSelectionSet();
        }
        catch (PaneDoesNotExistException e) {
            errorSupport.reportError(e);
        }

        return errorSupport;
    }

    public void performAction(final ClientObject clientObject) {
        // Queued onto the event dispatch thread because doSynchronize asserts it; syncs started
        // here always include subprojects, and a project serves as its own configuration.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if(clientObject instanceof ClientProject) {
                    doSynchronize((ClientProject)clientObject, (ClientProject)clientObject, true, getThreadErrorSupport());
                }
                else if(clientObject instanceof ClientProjectGrouping) {
                    doSynchronize((ClientProjectGrouping)clientObject, true, getThreadErrorSupport());
                }
            }
        });
    }

    private void doSynchronize(ClientVersionedObject syncObj, ClientProject syncConfiguration, boolean recurse, ErrorSupport errorSupport) {
        // Must run on the event dispatch thread because it changes the action's enabled state and
        // starts the worker from there.
        GuiTools.assertEventDispatchThread();

        // If we have a Config, pass that to the Pane so that it can be used if
        // conflicts are resolved. If we have no Config, pass in the Project
        // itself so we don't NPE.
        final ClientProject config_obj = (syncConfiguration != null ? syncConfiguration : (ClientProject)syncObj);
        // Stays disabled until the worker's updateInterface() re-enables it; while currentWorker
        // is unfinished, isRunning also makes shouldBeEnabled return false for single objects.
        setEnabled(false);
        currentWorker = new SyncActionSwingWorker(config_obj, syncObj, recurse, errorSupport);
        currentWorker.execute();
    }

    private void doSynchronize(ClientProjectGrouping projectGrouping, boolean recurse, ErrorSupport errorSupport) {
        GuiTools.assertEventDispatchThread();
        setEnabled(false);
        currentWorker = new SyncActionSwingWorker(projectGrouping, recurse, errorSupport);
        currentWorker.execute();
    }

    private boolean isRunning() {
        // False before any sync has been started through doSynchronize.
        return (currentWorker != null) && !currentWorker.isDone();
    }

    @Override
    public boolean shouldBeEnabled() {
        // Eligibility starts false, is set by the multi-selection scan, and is then overridden by
        // the single-selection checks below.
        boolean eligible = false;

        try {
            int projectCount = 0;
            int selectionCount = 0;
            // Scans a copy of the selection set; selectionCount counts only items seen before a
            // break, so the second project ends the loop without being counted. Example: [P1, P2]
            // gives 2 projects and 1 counted item and stays eligible, while [P1, F] gives 1
            // project and 2 items, so the mixed check clears eligibility.
            for(CcmSelection selection : CcmClient.getCcmSelectionSet().getCopyOfSelections()) {
                // this is for MULTI_Selection Sync (when multiple projects are selected)
                if(selection.getObject() instanceof ClientProject) {
                    eligible = true;
                    projectCount++;
                }
                if(projectCount > 1) {
                    eligible = true;
                    break; // loop out if it is multiselection with projects
                }
                selectionCount++;
            }
            // if the selection mixes projects with other objects
            if(projectCount > 0 && selectionCount > projectCount) {
                eligible = false;
            }
            // this is for SINGLE_Selection Project Sync
            if(CcmClient.getCcmSelectionSet().size() == 1) {
                CcmSelection selection = CcmClient.getCcmSelectionSet().toArray()[0];
                Object selectedObject = selection.getObject();
                if(selectedObject instanceof ClientProjectGrouping) {
                    // syncWithSubs is the only item ever removed, so fewer than two components
                    // means it is missing and can be re-added without duplicating it.
                    if(syncPopup.getComponentCount() < 2) {
                        syncPopup.add(syncWithSubs);
                    }
                    // Groupings are eligible without any syncable project check; the
                    // WITH_ALL_PROJECTS values were loaded with getObject and are cast to String
                    // here.
                    syncOnly.setText((String)getValue("WITH_ALL_PROJECTS"));
                    syncWithSubs.setText((String)getValue("WITH_ALL_PROJECTS_AND_SUBPROJECTS"));
                    eligible = true;
                    return eligible;
                }
                if(selectedObject instanceof ClientVersionedObject) {
                    ClientVersionedObject mainSyncObj = (ClientVersionedObject)selectedObject;
                    boolean staticSubproject = false;
                    // The project to check is the selected project itself or, for other objects,
                    // the project in whose context they were selected; when that is null the
                    // action stays disabled.
                    ClientProject syncProject = (mainSyncObj instanceof ClientProject ? (ClientProject)mainSyncObj : (ClientProject)selection.getContext("selectionProject"));
                    if(mainSyncObj instanceof ClientProject) {
                        ClientProject ctxProj = (ClientProject)selection.getContext("selectionProject");
                        // A static project selected inside a non-static context is a static
                        // subproject: the context project is checked instead, and the popup offers
                        // only one item.
                        if(ctxProj != null && !ctxProj.isStatic() && ((ClientProject)mainSyncObj).isStatic()) {
                            staticSubproject = true;
                            syncProject = ctxProj;
                        }
                    }

                    if(syncProject != null && syncProject.canBeSynced()) {
                        // While the last single-object or grouping worker is still running, the
                        // action stays disabled.
                        if(isRunning()) {
                            return false;
                        }
                        eligible = true;
                        if(mainSyncObj instanceof ClientProject) {
                            if(!staticSubproject) {
                                syncOnly.setText((String)getValue("MEMBERS_ONLY"));
                                Character mnemonic = (Character)getValue("MEMBERS_ONLY_MNEMONIC");
                                if(mnemonic != null) {
                                    syncOnly.setMnemonic(mnemonic.charValue());
                                }
                                if(syncPopup.getComponentCount() < 2) {
                                    syncPopup.add(syncWithSubs);
                                }
                                syncWithSubs.setText((String)getValue("WITH_SUBPROJECTS"));
                                mnemonic = (Character)getValue("WITH_SUBPROJECTS_MNEMONIC");
                                if(mnemonic != null) {
                                    syncWithSubs.setMnemonic(mnemonic.charValue());
                                }
                            }
                            else {
                                // A static subproject gets one item labelled with the subprojects
                                // text, and the recursive choice is removed from the popup.
                                syncOnly.setText((String)getValue("WITH_SUBPROJECTS"));
                                Character mnemonic = (Character)getValue("WITH_SUBPROJECTS_MNEMONIC");
                                if(mnemonic != null) {
                                    syncOnly.setMnemonic(mnemonic.charValue());
                                }
                                int index = syncPopup.getComponentIndex(syncWithSubs);
                                if(index != -1) {
                                    syncPopup.remove(index);
                                }
                            }
                        }
                        else if(mainSyncObj instanceof ClientDirectory) {
                            // Directories offer members only, or members with subdirectories.
                            syncOnly.setText((String)getValue("MEMBERS_ONLY"));
                            Character mnemonic = (Character)getValue("MEMBERS_ONLY_MNEMONIC");
                            if(mnemonic != null) {
                                syncOnly.setMnemonic(mnemonic.charValue());
                            }
                            if(syncPopup.getComponentCount() < 2) {
                                syncPopup.add(syncWithSubs);
                            }
                            syncWithSubs.setText((String)getValue("WITH_SUBDIRECTORIES"));
                            mnemonic = (Character)getValue("WITH_SUBDIRECTORIES_MNEMONIC");
                            if(mnemonic != null) {
                                syncWithSubs.setMnemonic(mnemonic.charValue());
                            }
                        }
                        else {
                            // Any other versioned object, such as a file, gets a single item and
                            // no recursive choice.
                            syncOnly.setText((String)getValue("FILE"));
                            Character mnemonic = (Character)getValue("FILE_MNEMONIC");
                            if(mnemonic != null) {
                                syncOnly.setMnemonic(mnemonic.charValue());
                            }
                            int index = syncPopup.getComponentIndex(syncWithSubs);
                            if(index != -1) {
                                syncPopup.remove(index);
                            }
                        }
                    }
                }
            }
        }
        catch (CcmException e) {
            // Errors go to the ErrorSupport most recently created by getThreadErrorSupport, or a
            // new one if none exists yet.
            (errorSupport != null ? errorSupport : getThreadErrorSupport()).reportError(e);
            // Reports to the latest ErrorSupport, creating one if none exists yet, and disables
            // the action.
            return false;
        }
        return eligible;
    }

    @Override
    public void readBundleData() {
        // Copies labels and mnemonics from the bundle into action values before the superclass
        // reads its own; mnemonic entries are fetched with getObject because they are later cast
        // to Character.
        putValue("MEMBERS_ONLY", resourceBundle.getString("MEMBERS_ONLY"));
        putValue("MEMBERS_ONLY_MNEMONIC", resourceBundle.getObject("MEMBERS_ONLY_MNEMONIC"));
        putValue("FILE", resourceBundle.getString("FILE"));
        putValue("FILE_MNEMONIC", resourceBundle.getObject("FILE_MNEMONIC"));
        putValue("STATIC_WORKAREA", resourceBundle.getString("STATIC_WORKAREA"));
        putValue("STATIC_WORKAREA_MNEMONIC", resourceBundle.getObject("STATIC_WORKAREA_MNEMONIC"));
        putValue("WITH_SUBPROJECTS", resourceBundle.getString("WITH_SUBPROJECTS"));
        putValue("WITH_SUBPROJECTS_MNEMONIC", resourceBundle.getObject("WITH_SUBPROJECTS_MNEMONIC"));
        putValue("WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX", resourceBundle.getObject("WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX"));
        putValue("WITH_SUBDIRECTORIES", resourceBundle.getString("WITH_SUBDIRECTORIES"));
        putValue("WITH_SUBDIRECTORIES_MNEMONIC", resourceBundle.getObject("WITH_SUBDIRECTORIES_MNEMONIC"));
        putValue("WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX", resourceBundle.getObject("WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX"));
        putValue("WITH_ALL_PROJECTS", resourceBundle.getObject("WITH_ALL_PROJECTS"));
        putValue("WITH_ALL_PROJECTS_AND_SUBPROJECTS", resourceBundle.getObject("WITH_ALL_PROJECTS_AND_SUBPROJECTS"));
        super.readBundleData();
    }

    private JMenuItem[] getMenuItems() {
        // Casts each component to JMenuItem; the popup only ever holds syncOnly and syncWithSubs,
        // so the array has one or two entries.
        int menuWidgetCount = syncPopup.getComponentCount();
        JMenuItem[] menuWidgets = new JMenuItem[menuWidgetCount];
        for(int i = 0; i < menuWidgetCount; i++) {
            menuWidgets[i] = (JMenuItem)syncPopup.getComponent(i);
        }
        return menuWidgets;
    }

    public ClientWorkAreaConflict[] getMultipleProjectsWorkAreaConflicts(Collection<CcmSelection> selections, boolean subprojectRecurse, ProgressDialog progressDialog) throws CcmException,
            InterruptedException {
        // A null argument means the live selection set is copied now; in either case the result is
        // stored in the action's selections field for getSelections.
        if(selections == null) {
            this.selections = CcmClient.getCcmSelectionSet().getCopyOfSelections();
        }
        else {
            this.selections = selections;
        }
        // The list is published to multipleProjects before it is filled, so the field holds the
        // same list once the loop finishes; selections that are not projects are skipped.
        List<Project> projects = Factories.arrayList();
        multipleProjects = projects;
        for(CcmSelection selection : this.selections) {
            Object controlledObject = selection.getObject();
            if(controlledObject instanceof ClientProject) {
                Project controlledProject = ((ClientProject)controlledObject).getControlledObject();
                projects.add(controlledProject);
            }
        }

        // One command queries all collected projects at once, checks for uncontrolled and missing
        // files, includes subprojects only when asked, and returns the minimum attribute set.
        ProjectGetWorkAreaConflictsCmd cmd = CcmClient.getCmRoot().projectUtils().getProjectGetWorkAreaConflictsCmd(CcmClient.getContext(), projects);
        cmd.setCheckForUncontrolledFiles(true).setCheckForMissingFiles(true).setIncludeSubprojects(subprojectRecurse).setReturnAttributes(ClientVersionedObject.getMinimumAttributeNames());
        // Messages go through this action and progress goes to the dialog, which is also given the
        // command so it can stop it.
        cmd.addMessageListener(new ClientMessageListener(this));
        cmd.addProgressListener(progressDialog);
        progressDialog.setCommandToStop(cmd);

        Collection<WorkAreaConflict> conflicts = cmd.execute();
        // Conflicts are wrapped in iteration order; an empty result yields an empty array.
        ClientWorkAreaConflict[] result = new ClientWorkAreaConflict[conflicts.size()];
        int i = 0;
        for(WorkAreaConflict conflict : conflicts) {
            result[i++] = new ClientWorkAreaConflict(conflict);
        }
        return result;
    }

    public Collection<CcmSelection> getSelections() {
        // Returns the selections last stored by getMultipleProjectsWorkAreaConflicts; it is null
        // before any such query, and after a multi-selection sync is started but before its query
        // runs.
        return selections;
    }
}
