/*
 * Implements the "copy" menu action for the change-management client, covering projects, project
 * groupings, baselines, folders, folder templates, releases, tasks and processes. shouldBeEnabled
 * relabels the menu entry for the single current selection and decides whether copying is allowed.
 * actionPerformed dispatches on the selected object's type to a worker. Each worker gathers data
 * off the event thread in doInBackground, then opens an interactive creator dialog in
 * updateInterface. The callback given to each dialog reports the created object as an activity and
 * updates the panes. performAction is a separate entry point that copies a project and reports the
 * created object to a CompletionNotifier.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.CcmTab;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.creators.InteractiveCopyFolderCreator;
import com.torlavex.cm.ccm_client.components.creators.InteractiveCopyFolderTemplateCreator;
import com.torlavex.cm.ccm_client.components.creators.InteractiveCopyProcessCreator;
import com.torlavex.cm.ccm_client.components.creators.InteractiveCopyProjectCreator;
import com.torlavex.cm.ccm_client.components.creators.InteractiveCopyReleaseCreator;
import com.torlavex.cm.ccm_client.components.creators.InteractiveTaskCreator;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.panes.explorer.ProjectExplorerPane;
import com.torlavex.cm.ccm_client.panes.explorer.TaskExplorerPane;
import com.torlavex.cm.ccm_client.panes.worktabs.ProjectGroupingTab;
import com.torlavex.cm.ccm_client.remote.ClientCommunicationException;
import com.torlavex.cm.ccm_client.remote.CompletionNotifier;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.query.ProjectGroupingQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.command.FolderCopyCmd;
import com.torlavex.cm.objectapi.update.command.FolderTemplateCopyCmd;
import com.torlavex.cm.objectapi.update.command.ProcessCopyCmd;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.EmptyRunnable;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;

/**
 * Every entry point reads the client's global selection set and pane manager through CcmClient,
 * and each copy runs on its own CcmSwingWorker bound to an ErrorSupport.
 */
@Version("%full_filespec: CopyProjectAction.java,BJ#104.1.7:java:J#1 %")
public class CopyProjectAction extends CcmAction {
    private static final long serialVersionUID = 1L;

    /**
     * MessageFormat template for the project grouping lookup; each doubled quote becomes a literal
     * single quote, so the arguments bob, r1 and working yield owner='bob' and release='r1' and
     * member_status='working'.
     */
    private static String projectGroupingQueryTemplate = "owner=''{0}'' and release=''{1}'' and member_status=''{2}''";
    
	/**
	 * Sets the menu text even when it returns false, so the label always matches the current
	 * selection; with more than one selection the text is left unchanged and the action is
	 * disabled.
	 */
	public boolean shouldBeEnabled() {
       
        Collection<CcmSelection> selectedTasks = CcmClient.getCcmSelectionSet().getCopyOfSelections();
        
        // An empty selection falls back to the generic label and then the final return false.
        if (selectedTasks.isEmpty()) {
            setMenuText(resourceBundle.getString("NameCopyObject"));
        } else if (selectedTasks.size() == 1) {

            // Exactly one selection, so the first element is the only one.
            Object selectionObject = selectedTasks.iterator().next().getObject();

            if (selectionObject instanceof ClientProject) {
                ClientProject project = (ClientProject) selectionObject;

                setMenuText(resourceBundle.getString("NameCopyProject"));

                // A project can be copied only when it is derivable; a failure asking the server
                // is reported and leaves the action disabled.
                try {
                    return (project.isDerivable());
                } catch (CcmException e) {
                    errorSupport.reportError(e);
                    return false;
                }
            } else if (selectionObject instanceof ClientProjectGrouping) {
                setMenuText(resourceBundle.getString("NameCopyProjects"));
                return true;
            } else if (selectionObject instanceof ClientBaseline) {
                setMenuText(resourceBundle.getString("NameCopyProjects"));
                return true;
            } else if (selectionObject instanceof ClientTask) {
                setMenuText(resourceBundle.getString("NameCopyTask"));
                return true;
            } else if (selectionObject instanceof ClientFolder) {
                setMenuText(resourceBundle.getString("NameCopyFolder"));
                return true;
            } else if (selectionObject instanceof ClientFolderTemplate) {
                setMenuText(resourceBundle.getString("NameCopyFolderTemplate"));
                return hasBuildManagerPrivilege();
            } else if (selectionObject instanceof ClientRelease) {
                setMenuText(resourceBundle.getString("NameCopyRelease"));
                return hasBuildManagerPrivilege();
            } else if (selectionObject instanceof ClientProcess) {
                setMenuText(resourceBundle.getString("NameCopyProcess"));
                return hasBuildManagerPrivilege();
            } else {
                setMenuText(resourceBundle.getString("NameCopyObject"));
            }

        }

        return false;
    }

    /**
     * A failure checking the privilege counts as no privilege, so it disables the action instead
     * of raising an error.
     */
    protected boolean hasBuildManagerPrivilege() {
        try {
            return CcmClient.hasBuildManagerPrivilege();
        } catch (CcmException e) {
            return false;
        }
    }

    /**
     * Writes both the custom menu key and "Name", the key Swing uses for Action.NAME, so menus and
     * buttons show the same text.
     */
    private void setMenuText(String menuText) {
        putValue("MENU_TEXT", menuText);
        putValue("Name", menuText);
    }

    /**
     * Removes every "..." from the bundle text, so for example "Copy..." becomes "Copy".
     */
    public String getOptionName() {
        return resourceBundle.getString("OptionName").replaceAll("\\.\\.\\.", "");
    }

    /**
     * Relies on shouldBeEnabled having allowed the action, which only happens for exactly one
     * selection of a supported type; other types fall through every branch and nothing happens.
     */
    public void actionPerformed(ActionEvent e) {
        Collection<CcmSelection> selectedTasks = CcmClient.getCcmSelectionSet().getCopyOfSelections();

        // Only checked when assertions are enabled; otherwise the first selection is used.
        assert (selectedTasks.size() == 1) : "Only one item should be been selected";

        // A fresh ErrorSupport per invocation routes errors raised by the worker threads to the
        // message manager and to the selection-set listeners.
        final ErrorSupport threadErrorSupport = new ErrorSupport();
        threadErrorSupport.addErrorListener(CcmClient.getMessageManager());
        threadErrorSupport.addSelectionSetErrorListeners();

        CcmSelection ccmSelection = selectedTasks.iterator().next();
        Object clientObject = ccmSelection .getObject();

        // Each branch hands the whole selection to a worker so it can read context such as the
        // owning frame or project.
        if (clientObject instanceof ClientFolder) {
            CopyFolderWorker worker = new CopyFolderWorker(ccmSelection, threadErrorSupport);
            worker.execute();
        } else if (clientObject instanceof ClientFolderTemplate) {
            CopyFolderTemplateWorker worker = new CopyFolderTemplateWorker(ccmSelection, threadErrorSupport);
            worker.execute();
        } else if (clientObject instanceof ClientProject) {
            CopyProjectWorker worker = new CopyProjectWorker((ClientProject) ccmSelection.getObject(), ccmSelection, threadErrorSupport);
            worker.execute();
        } else if (clientObject instanceof ClientProjectGrouping) {
            CopyProjectWorker worker = new CopyProjectWorker((ClientProjectGrouping) ccmSelection.getObject(), ccmSelection, threadErrorSupport);
            worker.execute();
        } else if (clientObject instanceof ClientBaseline) {
            CopyProjectWorker worker = new CopyProjectWorker((ClientBaseline) ccmSelection.getObject(), ccmSelection, threadErrorSupport);
            worker.execute();
        } else if (clientObject instanceof ClientRelease) {
            // Releases are copied inline without a worker, because no data needs to be fetched
            // before the dialog opens.
            ClientRelease originalClientRelease = (ClientRelease) clientObject;

            // The dialog parents to the frame the selection came from, falling back to the pane
            // manager when that context is absent or is not a Frame.
            Object contextObject = ccmSelection.getContext("selectionFrame");
            
            Frame parentFrame;
            if (contextObject instanceof Frame) {
                parentFrame = (Frame) contextObject;
            } else {
                parentFrame = CcmClient.getPaneManager();
            }

            final InteractiveCopyReleaseCreator creator = new InteractiveCopyReleaseCreator(originalClientRelease, threadErrorSupport);
            // The callback reads the new release from the creator and reports it as a client
            // activity.
            creator.showDialog(parentFrame, new Runnable() {
                public void run() {
                    try {
                        ClientRelease newClientRelease = creator.getClientRelease();
                        String lable = CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class).getString("CreatedRelease");
                        CcmClient.getActivitySupport().fireActivityReport(MessageFormat.format(lable, newClientRelease.getDisplayName()),
                                CopyProjectAction.this);
                        // Brings the main client window forward after the activity has been
                        // reported.
                        CcmClient.getPaneManager().setVisible(true);
                    } catch (PaneDoesNotExistException e) {
                        // pane no longer exists; nothing to report
                    } catch (CcmException e) {
                        threadErrorSupport.reportError(e);
                    }
                }
            });
        } else if (clientObject instanceof ClientTask) {
            CopyTaskWorker worker = new CopyTaskWorker(ccmSelection, threadErrorSupport);
            worker.execute();
        } else if (clientObject instanceof ClientProcess) {
            CopyProcessWorker worker = new CopyProcessWorker(ccmSelection, threadErrorSupport);
            worker.execute();
        }
    }

    /**
     * Copies clientProject without going through the selection set; release and purpose are
     * fetched in the background, then the copy dialog opens with no parent and a callback that
     * does nothing.
     */
    public void performAction(final ClientProject clientProject, final ClientProject selectedProject,
            final ClientDirectory folder, final CompletionNotifier notifier, final ErrorSupport myErrorSupport) {

        // doInBackground makes the server calls; updateInterface gets the two-element array and
        // builds the dialog.
        new CcmSwingWorker<String[]>(BusyIndicatorFactory.get(), myErrorSupport) {
        	
            // Index 0 holds the release and index 1 the purpose name, the order updateInterface
            // reads them in.
            public String[] doInBackground() throws CcmException {
                return new String[]{clientProject.getRelease(), clientProject.getPurposeName()};
            }

            protected void updateInterface(String[] releaseAndPurpose) {

                final InteractiveCopyProjectCreator creator = new InteractiveCopyProjectCreator(clientProject, selectedProject,
                        releaseAndPurpose[0], releaseAndPurpose[1], myErrorSupport);

                // The dialog's callback does nothing here; completion is instead signalled when
                // its window closes.
                creator.showDialog(null, EmptyRunnable.instance);
                // Without a notifier nobody waits for the result, so no close listener is added;
                // the listener is attached only after showDialog has returned.
                if (notifier != null) {
                    creator.getDialog().addWindowListener(GuiTools.createCleanupOnCloseListener(new Cleanable() {
                        public void cleanup() {
                            CopyProjectAction.this.notifyCompletion(creator, notifier, myErrorSupport);
                        }
                    }));
                }
            }

        }.execute();
    }

    /**
     * Hands the copied project's ControlledObject, or null when the creator holds no project, to
     * the notifier.
     */
    private void notifyCompletion(final InteractiveCopyProjectCreator creator,
            final CompletionNotifier notifier, final ErrorSupport myErrorSupport) {
        // we need to spawn the call to notifier.completed using the ThreadPool because
        // this thread might be the EDT
        ThreadPool.instance().execute(new Runnable() {
            public void run() {
                try {
                    // Evaluated on a pool thread, so a notifier that blocks or makes remote calls
                    // does not stall the event dispatch thread.
                    notifier.completed(creator.getProject() != null ? creator.getProject().getControlledObject()
                            : null);
                } catch (RemoteException e) {
                    // A RemoteException is wrapped as a client communication error whose title and
                    // description are both the product name, then reported through the caller's
                    // ErrorSupport.
                    CcmErrorDef errorName = CcmClientErrorDef.CCM_CLIENT_REMOTE_EXCEPTION;
                    String errorTitle = CcmBranding.getProductName();
                    String errorDescription = errorTitle;
                    CcmError error = new CcmError(errorName, new String[] { errorTitle },
                            new String[] { errorDescription }, null);

                    myErrorSupport.reportError(new ClientCommunicationException(error, e));
                }
            }
        });
    }

    /**
     * Copies a project, the projects of a project grouping or the projects of a baseline; which of
     * those three fields is set decides the source.
     */
    private class CopyProjectWorker extends CcmSwingWorker<Void> {

        /**
         * Set only by the grouping constructors; takes priority over baseline and project when the
         * dialog is built.
         */
        private ClientProjectGrouping projectGrouping;
        private ClientBaseline baseline;
        private ClientProject originalConfiguration;
        private ClientProject contextProject;
        /**
         * Worked out in doInBackground: true only when a context project exists and is modifiable.
         */
        private boolean copyAsSubproject;
        /**
         * Release and purpose seed the dialog; doInBackground takes them from the context project
         * first, then the grouping, then the baseline.
         */
        private String release;
        private String purpose;
        /**
         * Set only by the constructors taking a CcmSelection; the three-argument ones leave it
         * null.
         */
        private Frame parentFrame;

        /**
         * contextProject may be null; it is the project the selection was made in, if any.
         */
        public CopyProjectWorker(ClientProject originalConfiguration, ClientProject contextProject, ErrorSupport errorSupport) {
            super(BusyIndicatorFactory.get(), errorSupport);
            this.originalConfiguration = originalConfiguration;
            this.contextProject = contextProject;
        }
        
        public CopyProjectWorker(ClientProjectGrouping projectGrouping, ErrorSupport errorSupport) {
            super(BusyIndicatorFactory.get(), errorSupport);
            this.projectGrouping = projectGrouping;
        }

        public CopyProjectWorker(ClientBaseline baseline, ErrorSupport errorSupport) {
            super(BusyIndicatorFactory.get(), errorSupport);
            this.baseline = baseline;
        }
        
        /**
         * Reads the context project from the selection's "selectionProject" context, which must be
         * a ClientProject or null, else the cast fails.
         */
        public CopyProjectWorker(ClientProject originalConfiguration, CcmSelection ccmSelection, ErrorSupport errorSupport) {
            this(originalConfiguration, (ClientProject) ccmSelection.getContext("selectionProject"), errorSupport);
            setContextFrames(ccmSelection);
        }
        
        public CopyProjectWorker(ClientBaseline baseline, CcmSelection ccmSelection, ErrorSupport errorSupport) {
            this(baseline, errorSupport);
            setContextFrames(ccmSelection);
        }

        public CopyProjectWorker(ClientProjectGrouping projectGrouping, CcmSelection ccmSelection, ErrorSupport errorSupport) {
            this(projectGrouping, errorSupport);
            setContextFrames(ccmSelection);
        }

        /**
         * Uses the selection's frame when it is a Frame, otherwise the pane manager.
         */
        private void setContextFrames(CcmSelection ccmSelection) {
            Object contextObject = ccmSelection.getContext("selectionFrame");
            
            if (contextObject == null || !(contextObject instanceof Frame)) {
               parentFrame = CcmClient.getPaneManager();
            } else {
               parentFrame = (Frame) contextObject;
            }
        }
        
        /**
         * Runs off the event thread because the modifiable check and the release and purpose
         * lookups may query the server.
         */
        public Void doInBackground() throws CcmException {
            // A context project that cannot be modified is dropped, so the copy is not placed
            // under it and its release and purpose are not used.
            if (contextProject == null) {
                copyAsSubproject = false;
            } else if (!contextProject.isModifiable()) {
                contextProject = null;
                copyAsSubproject = false;
            } else {
                copyAsSubproject = true;
            }

            // For a project copied without a usable context project, none of these branches match
            // and release and purpose stay null.
            if (contextProject != null) {
                release = contextProject.getRelease();
                purpose = contextProject.getPurposeName();
            } else if (projectGrouping != null) {
                release = projectGrouping.getRelease();
                purpose = projectGrouping.getPurposeName();
            } else if (baseline != null) {
                // A baseline supplies only a release; purpose stays null.
                release = baseline.getRelease();
            }
            
            return null;
        }

        /**
         * Runs on the event thread after doInBackground; setupCreator must run before showDialog.
         */
        protected void updateInterface(Void arG0) {
            
            final InteractiveCopyProjectCreator creator;
            // Grouping is checked before baseline, and the project constructor is used only when
            // neither is set.
            if (projectGrouping != null) {
            	creator = new InteractiveCopyProjectCreator(projectGrouping, release, purpose, getErrorSupport());
            } else if (baseline != null) {
                creator = new InteractiveCopyProjectCreator(baseline, release, purpose, getErrorSupport());
            } else {
            	creator = new InteractiveCopyProjectCreator(originalConfiguration, contextProject, release, purpose, getErrorSupport());
            }
            
            creator.setupCreator();
            // The callback runs on the event thread, so it can touch panes directly.
            creator.showDialog(parentFrame, new Runnable() {

                public void run() {
                    try {
                        // May return null or empty, in which case no object is shown but the
                        // queries are still refreshed and the activity is still reported.
                        Collection<ClientProject> newProjects = creator.getCopiedProjects();
                        String purposeName = creator.getPurpose();
                        // Shown first so getPane can return the project explorer below.
                        CcmClient.getPaneManager().showPane(PaneManager.PROJECT_EXPLORER_PANE);
                        ProjectExplorerPane explorerPane = (ProjectExplorerPane) CcmClient.getPaneManager().getPane(
                                PaneManager.PROJECT_EXPLORER_PANE);
                        WorkPane workPane = (WorkPane) CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE);
                        
                        if (newProjects != null && !newProjects.isEmpty()) {
                            // Only the first copied project is shown, even when a grouping or
                            // baseline produced several.
                            ClientProject newProject = newProjects.iterator().next();
                            // A copy started from a project simply opens the new project in the
                            // work pane.
                            if (creator.isInvokedFromProject()) {
                                workPane.showObject(newProject);
                            } else if (creator.isInvokedFromProjectGrouping() || creator.isInvokedFromBaseline()){
                                
                                // Copies from a grouping or baseline try to open the grouping
                                // holding the new projects; the lookup runs on another worker with
                                // no busy indicator.
                                new CcmSwingWorker<ClientProjectGrouping>(null, getErrorSupport()) {
                                	
                                    protected ClientProjectGrouping doInBackground() throws Exception {
                                        ProjectGroupingQuery query = CcmClient.getCmRoot().queryUtils()
                                                .getProjectGroupingQuery();
                                        // Finds the current user's grouping whose release and
                                        // member status match the new project; with several
                                        // matches the first one returned is used.
                                        String queryString = MessageFormat.format(projectGroupingQueryTemplate, 
                                                                                  CcmClient.getContext().getUsername(), 
                                                                                  newProject.getRelease(),
                                                                                  newProject.getPurpose().getMemberStatus());
                                        query.setQueryString(queryString);
                                        List<? extends ControlledObject> list = query.execute(CcmClient.getContext(),
                                                ClientProjectGrouping.getMinimumAttributeNames());
                                        // No match returns null, so updateInterface falls back to
                                        // showing the new project itself.
                                        if (list != null && !list.isEmpty()) {
                                            return ClientObjectCache.getClientObject(
                                                    ClientProjectGrouping.class, list.iterator().next());
                                        } else {
                                            return null;
                                        }
                                    }

                                    protected void updateInterface(
                                            ClientProjectGrouping newProjectGrouping) {
                                        if (newProjectGrouping == null) {
                                            workPane.showObject(newProject);
                                        } else {
                                            workPane.showObject(newProjectGrouping);
                                            
                                            // Switch the grouping's tab to its projects page
                                            if (workPane.containsTabForObject(newProjectGrouping)) {
                                                // Takes the currently selected tab and acts only if
                                                // it is a ProjectGroupingTab.
                                                CcmTab selectedTab = workPane.getTabAtIndex(workPane
                                                        .getSelectedTabIndex());
                                                // Clicks the button labelled with the projects page
                                                // label so the grouping opens on its projects list.
                                                if (selectedTab instanceof ProjectGroupingTab) {
                                                    String componentText = GuiTools
                                                            .getLabel("ProjectGroupingPropertiesProjectsTabLabel");

                                                    ((ProjectGroupingTab) selectedTab).getButtonForPage(
                                                            componentText).doClick();
                                                }
                                            }
                                        }
                                    }
                                }.execute();
                            }
                        }
                        // Refreshes the explorer's saved queries for the purpose chosen in the
                        // dialog, which may differ from the one it was seeded with.
                        explorerPane.refreshSavedQueries(purposeName);
                        ResourceBundle bundle = CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class);

                        // The activity message matches the source: grouping, baseline, a single
                        // project, or a project with its subprojects.
                        if (projectGrouping != null) {                       
                            CcmClient.getActivitySupport().fireActivityReport(MessageFormat.format(bundle
                                    .getString("CopiedProjectsFromProjectGrouping"), projectGrouping.getDisplayName()),
                                    CopyProjectAction.this);
                        } else if (baseline != null) {
                            CcmClient.getActivitySupport().fireActivityReport(MessageFormat.format(bundle
                                    .getString("CopiedProjectsFromBaseline"), baseline.getDisplayName()), CopyProjectAction.this);                        
                        } else {                        
                            // A non-null project to copy gives the two-name message; otherwise the
                            // copy counts as the original project and its subprojects.
                            if (creator.getProjectToCopy() != null) {
                                CcmClient.getActivitySupport().fireActivityReport(MessageFormat.format(bundle.getString("CopiedProject"),
                                        originalConfiguration.getDisplayName(), creator.getProjectToCopy().getDisplayName()),
                                        CopyProjectAction.this);                          
                            } else {
                                CcmClient.getActivitySupport()
                                        .fireActivityReport(MessageFormat.format(bundle.getString("CopiedProjectAndSubprojects"),
                                                originalConfiguration.getDisplayName()), CopyProjectAction.this);    
                            }
                        }
                        
                        // A PaneDoesNotExistException thrown by the pane lookups skips the rest of
                        // this callback without reporting anything.
                        CcmClient.getPaneManager().setVisible(true);
                    } catch (PaneDoesNotExistException e) {
                        // pane no longer exists; nothing to report
                    } catch (CcmException e) {
                        getErrorSupport().reportError(e);
                    }
                    
                }
            });
        }
    }
    
    /**
     * Copies a folder: the copy command is prepared in the background and then edited in a dialog.
     */
    private class CopyFolderWorker extends CcmSwingWorker<FolderCopyCmd> {

        private final ClientFolder originalConfiguration;
        private final Frame parentFrame;

        public CopyFolderWorker(CcmSelection ccmSelection, ErrorSupport errorSupport) {
            super(BusyIndicatorFactory.get(), errorSupport);
            originalConfiguration = (ClientFolder) ccmSelection.getObject();
            
            Object contextObject = ccmSelection.getContext("selectionFrame");
            
            if (contextObject == null || !(contextObject instanceof Frame)) {
                parentFrame = (Frame) CcmClient.getPaneManager();
            } else {
                parentFrame = (Frame) contextObject;
            }
        }

        /**
         * Builds a copy command with no tasks selected and a default name built from the folder's
         * description through the "CopyOfLabel" pattern.
         */
        public FolderCopyCmd doInBackground() throws CcmException {
            Folder folder = originalConfiguration.getControlledObject();
            
            List selectedTasks = Collections.emptyList();
            String newName = MessageFormat.format(GuiTools.getLabel("CopyOfLabel"), originalConfiguration.getDescription());
            FolderCopyCmd cmd = folder.getFolderCopyCmd(CcmClient.getContext(), selectedTasks, newName);
            return cmd;
        }

        /**
         * The creator takes the prepared command; the callback reports the created folder.
         */
        protected void updateInterface(FolderCopyCmd folderCopyCommand) {
            final InteractiveCopyFolderCreator  creator = new InteractiveCopyFolderCreator(folderCopyCommand, getErrorSupport());
            creator.showDialog(parentFrame, new Runnable() {
                public void run() {
                    try {
                        ClientFolder newClientFolder = creator.getFolder();
                        String label = CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class).getString("CreatedFolder");
                        CcmClient.getActivitySupport().fireActivityReport(MessageFormat.format(label, newClientFolder.getDisplayName()),
                                CopyProjectAction.this);
                        CcmClient.getPaneManager().setVisible(true);
                    } catch (PaneDoesNotExistException e) {
                        // pane no longer exists; nothing to report
                    } catch (CcmException e) {
                        getErrorSupport().reportError(e);
                    }
                }
            });
        }
    }
    
    /**
     * Copies a folder template; same flow as the folder copy, but the default name comes from the
     * template's name.
     */
    private class CopyFolderTemplateWorker extends CcmSwingWorker<FolderTemplateCopyCmd> {

        private final ClientFolderTemplate originalConfiguration;
        private final Frame parentFrame;

        public CopyFolderTemplateWorker(CcmSelection ccmSelection, ErrorSupport errorSupport) {
            super(BusyIndicatorFactory.get(), errorSupport);
            originalConfiguration = (ClientFolderTemplate) ccmSelection.getObject();
            
            Object ccmSelectionFrame = ccmSelection.getContext("selectionFrame");
            
            if (ccmSelectionFrame instanceof Frame) {
                parentFrame = (Frame) ccmSelectionFrame;
            } else {
                parentFrame = (Frame) CcmClient.getPaneManager();
            }
        }

        /**
         * Prepares the template copy command on the server, named from the "CopyOfLabel" pattern.
         */
        public FolderTemplateCopyCmd doInBackground() throws CcmException {
            String newName = MessageFormat.format(GuiTools.getLabel("CopyOfLabel"), originalConfiguration.getName());
            FolderTemplateCopyCmd cmd = originalConfiguration.getControlledObject()
                    .getFolderTemplateCopyCmd(CcmClient.getContext(), newName);
            return cmd;
        }

        protected void updateInterface(FolderTemplateCopyCmd folderCopyCommand) {
            final InteractiveCopyFolderTemplateCreator  creator = new InteractiveCopyFolderTemplateCreator(folderCopyCommand, getErrorSupport());
            creator.showDialog(parentFrame, new Runnable() {
                public void run() {
                    try {
                        ClientFolderTemplate newFolderTemplate = creator.getFolderTemplate();
                        ResourceBundle bundle = CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class);
                        CcmClient.getActivitySupport().fireActivityReport(
                                MessageFormat.format(bundle.getString("CreatedFolderTemplate"), newFolderTemplate.getDisplayName()),
                                CopyProjectAction.this);
                        CcmClient.getPaneManager().setVisible(true);
                    } catch (PaneDoesNotExistException e) {
                        // pane no longer exists; nothing to report
                    } catch (CcmException e) {
                        getErrorSupport().reportError(e);
                    }
                }
            });
        }
    }
    
    /**
     * Copies a release in a dialog; there is nothing to fetch first, so doInBackground just
     * returns the selected release.
     */
    private class CopyReleaseWorker extends CcmSwingWorker<ClientRelease> {

        private final ClientRelease originalRelease;
        private final Frame parentFrame;

        public CopyReleaseWorker(CcmSelection ccmSelection, ErrorSupport errorSupport) {
            super(BusyIndicatorFactory.get(), errorSupport);
            originalRelease = (ClientRelease) ccmSelection.getObject();
            
            Object contextObject = ccmSelection.getContext("selectionFrame");
            
            if (contextObject instanceof Frame) {
                parentFrame = (Frame) contextObject;
            } else {
                parentFrame = (Frame) CcmClient.getPaneManager();
            }
        }

        public ClientRelease doInBackground() throws CcmException {
            return originalRelease;
        }
        
        /**
         * The parameter hides the field of the same name; both refer to the selected release.
         */
        protected void updateInterface(ClientRelease originalRelease) {
            final InteractiveCopyReleaseCreator creator = new InteractiveCopyReleaseCreator(originalRelease, getErrorSupport());
            creator.showDialog(parentFrame, new Runnable() {
                public void run() {
                    try {
                        ClientRelease newClientRelease = creator.getClientRelease();
                        String label = CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class).getString("CreatedRelease");
                        CcmClient.getActivitySupport().fireActivityReport(MessageFormat.format(label, newClientRelease.getDisplayName()),
                                CopyProjectAction.this);
                        CcmClient.getPaneManager().setVisible(true);
                    } catch (PaneDoesNotExistException e) {
                        // pane no longer exists; nothing to report
                    } catch (CcmException e) {
                        getErrorSupport().reportError(e);
                    }
                }
            });
        }
    }

    /**
     * Copies a task; being a static class, it reports the activity with itself rather than the
     * action as the source.
     */
    private static class CopyTaskWorker extends CcmSwingWorker<String> {

        private final ClientTask originalTask;
        private final Frame parentFrame;
        
        public CopyTaskWorker(CcmSelection ccmSelection, ErrorSupport errorSupport) {
            super(BusyIndicatorFactory.get(), errorSupport);
            originalTask = (ClientTask) ccmSelection.getObject();
            
            Object contextObject = ccmSelection.getContext("selectionFrame");
            
            if (contextObject instanceof Frame) {
                parentFrame = (Frame) contextObject;
            } else {
                parentFrame = (Frame) CcmClient.getPaneManager();
            }
        }

        /**
         * The task ID is fetched off the event thread because it may need the server.
         */
        public String doInBackground() throws CcmException{
            return originalTask.getTaskID();
        }

        protected void updateInterface(String taskId) {
            // Adds a checkbox, stored in the creator's associateObjects field, whose label
            // includes the original task's ID.
            final InteractiveTaskCreator creator = new InteractiveTaskCreator(originalTask) {
                protected Component createExtraFields() {
                    String label = MessageFormat.format(GuiTools.getLabel("CopyTaskAssociateObjects"), taskId);
                    associateObjects = new JCheckBox(label);
                    return associateObjects;
                }
            };
            creator.showDialog(parentFrame, new Runnable() {
                public void run() {
                    // postCreate runs on the event thread, which it asserts.
                    postCreate(creator, getErrorSupport());
                }                
            });
        }

        /**
         * Reports the created task, then for a task resolved by the current user makes it current
         * if modifiable and refreshes the task explorer.
         */
        private void postCreate(InteractiveTaskCreator creator, ErrorSupport errorSupport) {
            GuiTools.assertEventDispatchThread();
            ClientTask newTask = creator.getTask();

            try {
                CcmClient.getActivitySupport().fireActivityReport(MessageFormat.format(CcmClient.getBundleManager().getBundle(
                        CcmActivityResourceBundle.class).getString("CreatedTask"), newTask.getDisplayName()), CopyTaskWorker.this);
                
                // Compared with the logged-in user name; both later steps apply only when they
                // match.
                String r = creator.getResolver();
                // A task that cannot be modified is never made the current task, even for its
                // resolver.
                if (r.equals(CcmClient.getContext().getUsername())) {
                	if (newTask.isModifiable()) {
                		CcmClient.setCurrentTask(newTask);
                	}
                }
                
                if (r.equals(CcmClient.getContext().getUsername())) {
                    TaskExplorerPane tep = (TaskExplorerPane) CcmClient.getPaneManager().getPane(PaneManager.TASK_EXPLORER_PANE);
                    tep.refreshSavedQueriesAfterTaskCreated();
                }
            } catch (CcmException ee) {
                errorSupport.reportError(ee);
            }
        }
    }
    
    /**
     * Copies a process: the copy command is prepared in the background and then edited in a
     * dialog.
     */
    private class CopyProcessWorker extends CcmSwingWorker<ProcessCopyCmd> {

        private final Frame parentFrame;
        private final ClientProcess originalConfiguration;

        public CopyProcessWorker(CcmSelection ccmSelection, ErrorSupport errorSupport) {
            super(BusyIndicatorFactory.get(), errorSupport);
            originalConfiguration = (ClientProcess) ccmSelection.getObject();
            
            Object contextObject = ccmSelection.getContext("selectionFrame");
            
            if (contextObject instanceof Frame) {
                parentFrame = (Frame) contextObject;
            } else {
                parentFrame = (Frame) CcmClient.getPaneManager();
            }
        }

        /**
         * Prepares the copy command named from the "CopyOfLabel" pattern, loading the process
         * rules with their minimum attribute set.
         */
        public ProcessCopyCmd doInBackground() throws CcmException {
            String newName = MessageFormat.format(GuiTools.getLabel("CopyOfLabel"), originalConfiguration.getName());
            ProcessCopyCmd cmd = originalConfiguration.getControlledObject().getProcessCopyCmd(CcmClient.getContext(), newName,
                    ClientProcessRule.getMinimumAttributeNames());
            return cmd;
        }

        protected void updateInterface(ProcessCopyCmd processCopyCommand) {
            final InteractiveCopyProcessCreator creator = new InteractiveCopyProcessCreator(processCopyCommand, getErrorSupport());
            creator.showDialog(parentFrame, new Runnable() {
                public void run() {
                    try {
                        // Reports the new process by its process name rather than a display name.
                        ClientProcess newClientProcess = creator.getProcess();
                        ResourceBundle bundle = CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class);
                        CcmClient.getActivitySupport().fireActivityReport(
                                MessageFormat.format(bundle.getString("CreatedProcess"), newClientProcess.getProcessName()),
                                CopyProjectAction.this);
                        CcmClient.getPaneManager().setVisible(true);
                    } catch (PaneDoesNotExistException e) {
                        // pane no longer exists; nothing to report
                    } catch (CcmException e) {
                        getErrorSupport().reportError(e);
                    }
                }
            });
        }
    }
}
