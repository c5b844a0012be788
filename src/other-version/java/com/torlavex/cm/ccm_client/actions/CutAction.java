/*
 * Removes the currently selected objects from wherever they were selected: the project pane, the
 * explorer tree, the release favorites, several property panes and some dialog tables.
 * shouldBeEnabled inspects each CcmSelection's pane ID and context to decide whether every
 * selection can be removed. actionPerformed copies the selection to the clipboard, clears it and
 * hands the copy to CutActionWorker. The worker runs off the event dispatch thread: it applies
 * some removals at once and groups the others by project, directory or pane subject, so that each
 * group is removed with one call after the loop. Table redraws and explorer model changes are
 * pushed back onto the event dispatch thread.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientDirectoryEntry;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientMemberType;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientObjectWithProperties;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.tree.ReleaseFavorites;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.CreateBaselinePane;
import com.torlavex.cm.ccm_client.panes.ObjectPropertyPane;
import com.torlavex.cm.ccm_client.panes.compare.FolderComparePane;
import com.torlavex.cm.ccm_client.panes.explorer.ExplorerPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * This action removes the selected elements from the pane they were selected in. <br>
 * This action also allows removing elements from the explorer or the release favorites.
 */
@Version("%full_filespec: CutAction.java,131:java:J#1 %")
public class CutAction extends CcmAction
{
    private static final long serialVersionUID = 1L;

    /**
     * Runs when the user triggers the cut. It resolves a task when the project pane is involved
     * and checks that the task matches the selection's release. It then copies the selection to
     * the clipboard, clears it and starts the worker. The "CUT" timer started here is stopped in
     * CutActionWorker.updateInterface, so the timer name must stay the same in both places.
     */
    public void actionPerformed(ActionEvent evt)
    {
        if (PerformanceMonitor.isEnabled())
        {
            PerformanceMonitor.startTimer("CUT", true);
        }

        /*
        * The current task will not normally be set when the project pane is the selection.
        */
        ClientTask task = CcmClient.getCurrentTask();
        // The project pane scan only happens when no task is set and something is selected;
        // otherwise the current task, possibly null, is used as it is.
        if ((task == null) && (!CcmClient.getCcmSelectionSet().isEmpty()))
        {
            /*
            * We might need the context task since an actions affects some objects in the project pane
            */
            Collection<CcmSelection> selections = CcmClient.getCcmSelectionSet().getCopyOfSelections();
            // Set by the first selection whose pane context is 4. A selection without a pane
            // context yields Integer.MIN_VALUE and never matches.
            boolean projectPaneActive = false;
            for (CcmSelection selection : selections)
            {
                int paneID = selection.getContextInt("selectionPane", Integer.MIN_VALUE);
                // pane 4 is the project pane
                if (paneID == 4)
                {
                    projectPaneActive = true;
                    break;
                }
            }
            if (projectPaneActive)
            {
                // Passing true with errorSupport asks CcmClient for a task even though none is
                // current. A null result ends the action before anything is copied or removed.
                task = CcmClient.getCurrentTask(true, errorSupport);
                if (task == null)
                {
                    // The user was unable to pick a task
                    return;
                }
            }

        }

        // A null task skips the release check entirely. Otherwise the task is checked against the
        // projects in the selection's context, and a false result aborts before the clipboard is
        // touched.
        if ((task != null)
                && (!task.optionallyCheckMatchingRelease(CcmClient.getCcmSelectionSet().getContextProjects(false),
                        errorSupport)))
        {
            // An error occurred during the processing, this error should have been
            // dealt with in the optionallyCheckMatchingRelease call.
            return;
        }

        // We do this to avoid any confusion with errors that may have been reported through the base error support class
        // Instead any errors that are reported using this error support will reported to the message window and status bar
        // in the same manner that any middle layers will report errors.
        ErrorSupport erSupport = new ErrorSupport();
        erSupport.addErrorListener(CcmClient.getMessageManager());
        erSupport.addSelectionSetErrorListeners();

        CcmSelectionSet currentSelection = CcmClient.getCcmSelectionSet();
        Collection<CcmSelection> selections = currentSelection.getCopyOfSelections();

        // Only do the cut if selection set is not empty
        if (!selections.isEmpty())
        {
            // The clipboard is filled from the live selection before it is cleared, and the count
            // in the notification is read before clear(), so it equals the number of copied
            // objects.
            currentSelection.addSelectionToClipboard();
            erSupport.showMessage(GuiTools.getNotification("CopiedObjectsToClipboard", currentSelection.size()));

            // Clearing does not affect the worker, because the worker uses the copy taken above;
            // it therefore removes exactly the objects that were put on the clipboard.
            currentSelection.clear();

            Collection<CcmPane> pains = currentSelection.getContextPanes();
            // The worker shows busy indicators on the pane manager and on the context panes. It
            // reports errors through erSupport rather than through the action's own errorSupport.
            new CutActionWorker(selections, erSupport, pains).execute();
        }
    }

    /**
     * Enables the action only when the selection is non-empty and every selection passes the check
     * for its pane. Each object must first be a ClientObject, QueryHelper or ClientDirectoryEntry;
     * then its pane ID chooses a per-pane predicate. Finally projectPaneCutEnabled checks all
     * project pane selections together. The loop stops at the first selection that fails.
     */
    public boolean shouldBeEnabled()
    {
        boolean shouldBeEnabled = true;

        Collection<CcmSelection> selections = CcmClient.getCcmSelectionSet().getCopyOfSelections();

        if (selections.isEmpty())
            shouldBeEnabled = false;

        // Only explorer selections update this value, so the release rule compares each explorer
        // selection with the explorer selection before it and ignores selections in other panes.
        Object previousSelectedObject = null;

        for (CcmSelection selection : selections)
        {
            /*
             * Make sure that the objects are the appropriate client objects,
             * QueryHelper objects or directory entries.
             */

            Object selectedObject = selection.getObject();

            if (selectedObject instanceof ClientObject || selection.getObject() instanceof QueryHelper
                    || selectedObject instanceof ClientDirectoryEntry)
            {
                // ok to do nothing
            }
            else
            {
                shouldBeEnabled = false;
                break;
            }

            // A missing pane context gives Integer.MIN_VALUE, which matches none of the numeric
            // IDs tested below.
            int paneID = selection.getContextInt("selectionPane", Integer.MIN_VALUE);
            boolean isExplorer = false;
            try
            {
                // A pane ID unknown to the pane manager counts as a non-explorer pane and falls
                // through to the numeric ID checks.
                isExplorer = CcmClient.getPaneManager().getPane(paneID) instanceof ExplorerPane;
            }
            catch (PaneDoesNotExistException dne)
            {
                isExplorer = false;
            }
            if (isExplorer)
            {
                /*
                 * If this selection or the previous one is a release and their
                 * classes differ we don't enable the menu.
                 */
                if ((previousSelectedObject != null)
                        && ((previousSelectedObject instanceof ClientRelease) || (selectedObject instanceof ClientRelease))
                        && (selectedObject.getClass() != previousSelectedObject.getClass()))
                {
                    shouldBeEnabled = false;
                    break;
                }

                previousSelectedObject = selectedObject;
                // explorerPaneCutEnabled asserts the event dispatch thread, so this method must
                // run on that thread whenever explorer selections are present.
                shouldBeEnabled = shouldBeEnabled & explorerPaneCutEnabled(selection);
            }
            else if (paneID == 301)
            {
                shouldBeEnabled = shouldBeEnabled & objectPropertyPaneCutEnabled(selection);
            }
            else if ((paneID == 300)
                    || (paneID == 600))
            {
                shouldBeEnabled = shouldBeEnabled & taskPropertyPaneCutEnabled(selection);
            }
            else if ((paneID == 304)
                    || (paneID == 604))
            {
                shouldBeEnabled = shouldBeEnabled & folderPropertyPaneCutEnabled(selection);
            }
            else if ((paneID == 307)
                    || (paneID == 607))
            {
                shouldBeEnabled = shouldBeEnabled & processRulePropertyPaneCutEnabled(selection);
            }
            else if ((paneID == 302)
                    || (paneID == 601))
            {
                shouldBeEnabled = shouldBeEnabled & projectGroupingPropertyPaneCutEnabled(selection);
            }
            else if ((paneID == 303)
                    || (paneID == 603))
            {
                shouldBeEnabled = shouldBeEnabled & baselinePropertyPaneCutEnabled(selection);
            }
            else if ((paneID == 309)
                    || (paneID == 609))
            {
                // allow cut in the transfer set view table
                shouldBeEnabled = shouldBeEnabled & transferSetPropertyPaneCutEnabled(selection);
            }
            else
            {
                // Pane IDs 305, 605, 308 and 608 accept only transfer sets. Pane 500 accepts
                // anything, and pane 4 is deferred to projectPaneCutEnabled. Every other ID
                // disables the action, including Integer.MIN_VALUE from a selection without a pane
                // context.
                if ((paneID == 305)
                        || (paneID == 605)
                        || (paneID == 308)
                        || (paneID == 608))
                {
                    // allow cut of transfer sets in the transfer set info panels
                    shouldBeEnabled = shouldBeEnabled & transferSetInfoPanelCutEnabled(selection);
                }
                else if (paneID == 500)
                {
                    shouldBeEnabled = shouldBeEnabled & createBaselinePaneCutEnabled(selection);
                }
                else if (paneID == 4)
                {
                    // the project pane is checked by projectPaneCutEnabled below
                }
                else
                    shouldBeEnabled = false;
            }

            // Once this is false it stays false
            if (!shouldBeEnabled)
                break;
        }

        /*
         * If the action would still be enabled at this point then we want to check
         * some more info concerning project pane work.
         */
        if (shouldBeEnabled)
            shouldBeEnabled = projectPaneCutEnabled(selections);

        // Example: a modifiable task selected in pane 301 plus a non-root file of a modifiable
        // project in pane 4 returns true. Adding the file's parent directory to the selection
        // makes projectPaneCutEnabled return false.
        return shouldBeEnabled;
    }

    /**
     * Shared fallback for several property panes: only a ClientTransferSet selection can be cut,
     * and anything else, including null, yields false.
     */
    private boolean transferSetInfoPanelCutEnabled(CcmSelection selection)
    {
        Object selectedObject = selection.getObject();
        if (selectedObject instanceof ClientTransferSet)
        {
            return true;
        }
        return false;
    }

    /**
     * Used for accepting the cut in the ProjectPane
     * 
     * @param selections
     * @return true if cut is enabled for the project pane
     */
    private boolean projectPaneCutEnabled(Collection<? extends CcmSelection> selections)
    {
        // Only the selections in the project pane are checked here.
        int commonMinDepth = -1;
        // Collects the tree paths of all project pane selections and the smallest path count among
        // them; that count limits how far each path is walked up below.
        List<TreePath> selectedTreePath = Factories.arrayList();
        for (CcmSelection selection : selections)
        {
            int contextPaneID = selection.getContextInt("selectionPane", Integer.MIN_VALUE);
            if (contextPaneID == 4)
            {
                // Fails fast for the whole selection. A project pane selection with no project, in
                // an unmodifiable project, or on the project's root directory disables the cut.
                ClientProject containingProject = (ClientProject) selection.getContext("selectionProject");
                boolean modifiable = ((containingProject != null) && containingProject.isModifiable());
                Object selectedObject = selection.getObject();
                boolean isRootDir = ((containingProject != null)
                        && (selectedObject instanceof ClientVersionedObject) && containingProject
                            .isRootDir((ClientVersionedObject) selectedObject));

                if (isRootDir || (!modifiable))
                {
                    return false;
                }
                else
                {
                    // Project pane selections must carry a selectionPath context; it is cast and
                    // dereferenced without a null check.
                    TreePath path = (TreePath) selection.getContext("selectionPath");
                    int pathCount = path.getPathCount();
                    if ((commonMinDepth == -1) || (pathCount < commonMinDepth))
                        commonMinDepth = pathCount;
                    selectedTreePath.add(path);
                }
            }
        }
        // Make sure that no selected path is an ancestor of another selected path.
        for (TreePath candidate : selectedTreePath)
        {
            // Each path is walked up only to the shallowest selected depth, because no selected
            // path lies above it. Example: selected paths A/B (count 2) and A/B/C (count 3) give
            // commonMinDepth 2. A/B/C climbs to A/B, which is in the list, so the cut is refused.
            while (candidate.getPathCount() > commonMinDepth)
            {
                candidate = candidate.getParentPath();
                if (selectedTreePath.contains(candidate))
                {
                    // Since the selection included an ancestor we do not
                    // allow the cut
                    return false;
                }
            }
        }

        // We have passed all of the tests so is all is ok the action will be enabled.
        return true;
    }

    /**
     * Decides by the kind of the selected object, measured against the pane subject. A versioned
     * object needs the subject task to allow disassociation. A change request must be associated
     * with the subject task and allow unrelating. A task depends on the table it sits in, and
     * anything else falls back to the transfer-set rule. Lookup failures are reported and disable
     * the action.
     */
    private boolean taskPropertyPaneCutEnabled(CcmSelection selection)
    {
        boolean retVal = true;
        ClientObject selectedClientObject;
        selectedClientObject = (ClientObject) selection.getObject();
        ClientObject subjectObject;
        subjectObject = (ClientObject) selection.getContext("selectionPaneSubject");

        if (selectedClientObject instanceof ClientVersionedObject)
        {
            try
            {
                // For versioned objects the subject is cast to ClientTask without a type check, so
                // the pane subject must be a task whenever versioned objects are selected here.
                retVal = ((ClientTask) subjectObject).canDisAssociateObjects();
            }
            catch (CcmException ex)
            {
                errorSupport.reportError(ex);
                retVal = false;
            }
        }
        else if ((selectedClientObject instanceof ClientChangeRequest)
                && (subjectObject instanceof ClientTask))
        {
            try
            {
                ClientChangeRequest associatedCR = (ClientChangeRequest) selectedClientObject;
                retVal = (((ClientTask) subjectObject).isAssociated(associatedCR) && associatedCR
                        .canUnrelateTask());
            }
            catch (CcmException ex)
            {
                errorSupport.reportError(ex);
                retVal = false;
            }

        }
        else if ((selectedClientObject instanceof ClientTask) && (subjectObject != null))
        {
            // A task under a change request subject needs the change request to be modifiable. In
            // the fixes table the subject task must be modifiable; in the fixed-by table the
            // selected task must be. Any other table refuses the cut.
            String tableID = (String) selection.getContext("TABLE_KEY");
            if (subjectObject instanceof ClientChangeRequest)
            {
                retVal = subjectObject.isModifiable();
            }
            else if ("FIXES_TASKS_TABLE".equals(tableID))
            {
                retVal = subjectObject.isModifiable();
            }
            else if ("FIXED_BY_TASKS_TABLE".equals(tableID))
            {
                retVal = selectedClientObject.isModifiable();
            }
            else
            {
                retVal = false;
            }
        }
        else
        {
            retVal = transferSetInfoPanelCutEnabled(selection);
        }

        return retVal;
    }

    /**
     * Only tasks selected in the table keyed ProjectGroupingAddedTasks can be cut; a null or
     * non-task object gives false.
     */
    private boolean projectGroupingPropertyPaneCutEnabled(CcmSelection selection)
    {

        ClientObject contextClientObject = (ClientObject) selection.getObject();
        boolean retVal = ((contextClientObject != null) && (contextClientObject instanceof ClientTask)) ? (selection
                .getContext("TABLE_KEY") == "ProjectGroupingAddedTasks") : false;

        return retVal;
    }

    /**
     * Requires a modifiable process rule as the pane subject. Folder templates can then always be
     * cut, folders only when the rule is release specific, and other objects fall back to the
     * transfer-set rule.
     */
    private boolean processRulePropertyPaneCutEnabled(CcmSelection selection)
    {
        if (!(selection.getContext("selectionPaneSubject") instanceof ClientProcessRule))
        {
            return false;
        }
        ClientProcessRule contextProcessRule = (ClientProcessRule) selection
                .getContext("selectionPaneSubject");
        if (contextProcessRule == null || !contextProcessRule.isModifiable())
        {
            return false;
        }
        ClientObject selectedClientObject = (ClientObject) selection.getObject();
        if ((selectedClientObject instanceof ClientFolderTemplate))
        {
            return true;
        }
        else if (selectedClientObject instanceof ClientFolder)
        {
            return contextProcessRule.isReleaseSpecificRule();
        }
        else
        {
            return transferSetInfoPanelCutEnabled(selection);
        }
    }

    /**
     * Requires a modifiable folder as the pane subject. Tasks can then be cut, and other objects
     * only if they are transfer sets.
     */
    private boolean folderPropertyPaneCutEnabled(CcmSelection selection)
    {
        if (!(selection.getContext("selectionPaneSubject") instanceof ClientFolder))
        {
            return false;
        }
        if (!((ClientFolder) selection.getContext("selectionPaneSubject")).isModifiable())
        {
            return false;
        }
        ClientObject selectedClientObject = (ClientObject) selection.getObject();
        if (selectedClientObject instanceof ClientTask)
        {
            return true;
        }
        else
        {
            return transferSetInfoPanelCutEnabled(selection);
        }
    }

    /**
     * Mirrors what explorerPaneCut can remove, judged from the object held by the selected node's
     * parent. That means a versioned object under a modifiable task, a task under a change request
     * that allows unrelating, or another client object under a favorite query.
     */
    private boolean explorerPaneCutEnabled(CcmSelection selection)
    {
        // We want to make sure that the operation we are about to do is
        // done in the event dispatch thread.
        GuiTools.assertEventDispatchThread();

        Object selectedObject = selection.getObject();
        TreePath treePath = (TreePath) selection.getContext("selectionPath");
        /*
         * The cut depends on the parent node: a task for versioned objects, a CR
         * for tasks and a favorite query for other objects.
         */
        TreePath parentPath = treePath.getParentPath();
        // The parent's last component is cast to DefaultMutableTreeNode. A null node gives a null
        // parent object, which fails every instanceof test below and so disables the cut.
        DefaultMutableTreeNode parentTreeNode = (DefaultMutableTreeNode) parentPath
                .getLastPathComponent();
        Object parentTreeObject = (parentTreeNode != null) ? parentTreeNode.getUserObject() : null;

        if (selectedObject instanceof ClientVersionedObject)
        {
            /*
             * We can only delete a versioned object from a task if that task is
             * modifiable.
             */

            return (parentTreeObject instanceof ClientTask)
                    && (((ClientTask) parentTreeObject).isModifiable());
        }
        else if (selectedObject instanceof ClientTask)
        {
            // A failure to query the change request is reported through the action's errorSupport
            // and is treated as not cuttable.
            try
            {
                return (parentTreeObject instanceof ClientChangeRequest)
                        && (((ClientChangeRequest) parentTreeObject).canUnrelateTask());
            }
            catch (CcmException ccme)
            {
                errorSupport.reportError(ccme);
                return false;
            }
        }
        else if (selectedObject instanceof ClientObject)
        {
            /*
             * If the selection is in a QueryHelper node and that QueryHelper is a
             * favorite, we can delete this selection.
             */
            return (parentTreeObject instanceof QueryHelper) && ((QueryHelper) parentTreeObject).isFavorite();
        }
        else
        {
            // The selectedObject was not a versioned object, task, or client object
            // so we can't cut it.
            return false;
        }
    }

    /**
     * Modifiable tasks can be cut from pane 301; the worker then disassociates the pane's own
     * object from that task. Other objects fall back to the transfer-set rule.
     */
    private boolean objectPropertyPaneCutEnabled(CcmSelection selection)
    {
        ClientObject selectedClientObject;
        selectedClientObject = (ClientObject) selection.getObject();
        if ((selectedClientObject != null) && (selectedClientObject instanceof ClientTask)
                && selectedClientObject.isModifiable())
        {
            return true;
        }
        else
        {
            return transferSetInfoPanelCutEnabled(selection);
        }
    }

    /**
     * Any object in pane 500 passes this check, but the worker casts each such object to
     * ClientProject.
     */
    private boolean createBaselinePaneCutEnabled(CcmSelection selection)
    {
        return true;
    }

    /**
     * Requires a non-null %member_type context, a modifiable transfer set as the pane subject, and
     * a member type of DIRECT or DIRECT_HISTORY. Any other member type refuses the cut.
     */
    private boolean transferSetPropertyPaneCutEnabled(CcmSelection selection)
    {
        if (selection.getContext("%member_type") == null)
        {
            return false;
        }
        Object obj = selection.getContext("selectionPaneSubject");
        if ((obj != null) && (obj instanceof ClientTransferSet) && ((ClientTransferSet) obj).isModifiable())
        {
            if (selection.getContext("%member_type").equals(ClientMemberType.DIRECT)
                    || selection.getContext("%member_type").equals(ClientMemberType.DIRECT_HISTORY))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Only modifiable transfer sets can be cut from panes 303 and 603. The worker removes the pane
     * subject from each such transfer set.
     */
    private boolean baselinePropertyPaneCutEnabled(CcmSelection selection)
    {
        ClientObject selectedClientObject;
        selectedClientObject = (ClientObject) selection.getObject();
        if ((selectedClientObject instanceof ClientTransferSet) && selectedClientObject.isModifiable())
        {
            return true;
        }
        return false;
    }

    /**
     * Performs the removals off the event dispatch thread. doInBackground walks the copied
     * selections once: it applies some removals immediately, collects the others into maps keyed
     * by their container or subject, and applies those grouped removals afterwards.
     * updateInterface stops the performance timer.
     */
    private class CutActionWorker extends CcmSwingWorker<Void>
    {
        /**
         * The copy of the selection taken before it was cleared. It is the only record of what
         * gets removed.
         */
        private final Collection<CcmSelection> selections;

        public CutActionWorker(Collection<CcmSelection> selections, ErrorSupport erSupport, Collection<CcmPane> pains)
        {
            super(BusyIndicatorFactory.get(CcmClient.getPaneManager().getBusyIndicator(), BusyIndicatorFactory
                    .get(pains)), erSupport);
            this.selections = selections;
        }

        /**
         * Groups a project pane selection by project and then by containing directory, creating
         * the inner map and list on first use, so projectPaneCut can remove all objects of one
         * directory in a single call. Example: files f1 and f2 in directory D of project P give P
         * -> {D -> [f1, f2]}.
         */
        private void addProjectPaneSelection(CcmSelection selection,
                Map<ClientProject, Map<ClientDirectory, Collection<Object>>> selectionsByProject)
        {
            ClientProject project = (ClientProject) selection.getContext("selectionProject");
            ClientDirectory containingDir = (ClientDirectory) selection.getContext("selectionContainer");
            Map<ClientDirectory, Collection<Object>> selectionsByContainer = selectionsByProject.get(project);
            if (selectionsByContainer == null)
            {
                selectionsByContainer = Factories.<ClientDirectory, Collection<Object>>hashMap();
                selectionsByProject.put(project, selectionsByContainer);
            }
            Collection<Object> objectInDirectory = selectionsByContainer.get(containingDir);
            if (objectInDirectory == null)
            {
                objectInDirectory = Factories.arrayList();
            }
            objectInDirectory.add(selection.getObject());
            // Putting the list back matters when it was just created; for an existing list it
            // simply replaces the entry with the same list.
            selectionsByContainer.put(containingDir, objectInDirectory);
        }

        /**
         * Stores a task-to-task selection as fixing task -> fixed tasks, whichever table it came
         * from. Example: with subject T1 and T2 selected in FIXES_TASKS_TABLE the map gets T1 ->
         * [T2]; the same selection in FIXED_BY_TASKS_TABLE gives T2 -> [T1].
         */
        private void addTaskPaneTaskSelection(CcmSelection selection, ClientTask subjectTask,
                Map<ClientTask, Collection<ClientTask>> selectionsBySubjectTask)
        {

            Object selectedObject = selection.getObject();
            ClientTask fixTask = null;
            ClientTask fixedTask = null;

            String tableID = (String) selection.getContext("TABLE_KEY");

            if (tableID == null)
            {
                assert (false) : "CutActionWorker: task cut, tableID is null";
            }
            else if (tableID.equals("FIXES_TASKS_TABLE"))
            {
                // The subject is the source so it is in this table
                fixTask = subjectTask;
                fixedTask = (ClientTask) selectedObject;
            }
            else if (tableID.equals("FIXED_BY_TASKS_TABLE"))
            {
                // The subject is in this table so the selection is the source
                fixTask = (ClientTask) selectedObject;
                fixedTask = subjectTask;
            }

            // We should have a source but we will check anyway
            assert (fixTask != null) : "CutActionWorker: task cut, fixTask is null";

            // Several selections with the same fixing task share one list.
            Collection<ClientTask> sources = selectionsBySubjectTask.get(fixTask);

            if (sources == null)
            {
                sources = Factories.arrayList();
                selectionsBySubjectTask.put(fixTask, sources);
            }
            sources.add(fixedTask);
        }

        /**
         * Appends the object to the list for its subject task, creating the list on first use, so
         * each task later gets one disassociateObjects call.
         */
        private <T> void addTaskPaneObjectSelection(T selectedObject, ClientTask subjectObject,
                Map<ClientTask, Collection<T>> selectionsBySubjectTask)
        {
            Collection<T> selectedObjects = selectionsBySubjectTask.get(subjectObject);
            if (selectedObjects == null)
            {
                selectedObjects = Factories.arrayList();
                selectionsBySubjectTask.put(subjectObject, selectedObjects);
            }
            selectedObjects.add(selectedObject);
        }

        /**
         * Groups tasks by their project grouping, so each grouping later receives one removeTasks
         * call.
         */
        private void addProjectGroupingTasksSelection(ClientTask selectedTask,
                ClientProjectGrouping subjectProjectGrouping,
                Map<ClientProjectGrouping, Collection<ClientTask>> selectionsByProjectGrouping)
        {
            Collection<ClientTask> selectedTasks = selectionsByProjectGrouping.get(subjectProjectGrouping);
            if (selectedTasks == null)
            {
                selectedTasks = Factories.arrayList();
                selectionsByProjectGrouping.put(subjectProjectGrouping, selectedTasks);
            }
            selectedTasks.add(selectedTask);
        }

        /**
         * Called from doInBackground, off the event dispatch thread. The pane lookup is submitted
         * to the event dispatch thread and its Boolean result returned here; an unknown pane ID
         * gives false.
         */
        private boolean isExplorerPane(final int paneID)
        {
            // Check on the event dispatch thread if the pane ID refers to an explorer pane.
            return SwingHelper.submit(new Callable<Boolean>()
            {
                public Boolean call()
                {
                    try
                    {
                        return (CcmClient.getPaneManager().getPane(paneID) instanceof ExplorerPane);
                    }
                    catch (PaneDoesNotExistException dne)
                    {
                        return false;
                    }
                }
            });
        }

        /**
         * Dispatches each selection by object type and pane ID. Transfer sets, explorer nodes,
         * pane 301, tasks under change requests, dialog tables and directory entries are handled
         * at once. Project pane, task property, project grouping, folder and process rule cuts and
         * pane 500 projects are collected and applied after the loop. An unsupported pane ID
         * throws PaneDoesNotExistException, which skips the remaining selections and every
         * collected removal.
         */
        public Void doInBackground() throws CcmException
        {
            Map<ClientProject, Map<ClientDirectory, Collection<Object>>> projectPaneSelections = Factories
                    .hashMap();
            Map<ClientProjectGrouping, Collection<ClientTask>> projectPropertyTaskSelections = Factories
                    .hashMap();

            Map<ClientTask, Collection<ClientTask>> taskPropertyTaskSelections = Factories.hashMap();
            Map<ClientTask, Collection<ClientObject>> objectPropertyTaskSelections = Factories.hashMap();

            Map<ClientObject, Collection<ClientObject>> cutOperations = Factories.hashMap();
            Collection<ClientProject> copiedProjects = Factories.arrayList();

            CreateBaselinePane baselinePane = null;

            for (CcmSelection selection : selections)
            {
                Object selectedObject = selection.getObject();

                // A selected transfer set loses the pane subject as a member; this is how transfer
                // sets selected in info panels and in panes 303 and 603 are cut.
                if (selectedObject instanceof ClientTransferSet)
                {
                    // remove the pane subject from the selected transfer set.
                    ((ClientTransferSet) selectedObject).removeMember((ClientObject) selection
                            .getContext("selectionPaneSubject"));
                }
                else if ((selectedObject instanceof ClientObject) || (selectedObject instanceof QueryHelper))
                {
                    int paneID = selection.getContextInt("selectionPane", Integer.MIN_VALUE);

                    if (selectedObject instanceof ClientObject)
                    {
                        //report upward that the cut or delete is in progress

                        CcmClient.reportActivity(MessageFormat.format((String) CutAction.this.getValue("MESSAGE"),
                                ((ClientObject) selectedObject).getDisplayName()), this);

                    }

                    if (isExplorerPane(paneID))
                    {
                        TreePath treePath = (TreePath) selection.getContext("selectionPath");
                        TreePath parentPath = treePath.getParentPath();
                        DefaultMutableTreeNode parentTreeNode = (DefaultMutableTreeNode) parentPath
                                .getLastPathComponent();
                        Object parentTreeObject = (parentTreeNode != null) ? parentTreeNode.getUserObject() : null;

                        // A release under a favorite query triggers removal of all selected
                        // releases in one step, so the loop ends here. releaseFavoritesCut casts
                        // every selection's object to ClientRelease. Selections visited earlier in
                        // the loop have already been applied.
                        if ((selectedObject instanceof ClientRelease)
                                && (parentTreeObject instanceof QueryHelper)
                                && ((QueryHelper) parentTreeObject).isFavorite())
                        {
                            /*
                             * A release under a favorite query: all selected
                             * releases are removed from the favorite list
                             */
                            releaseFavoritesCut(selections);
                            break;
                        }
                        else
                        {
                            // The pane is looked up again here, after isExplorerPane has confirmed
                            // that it exists.
                            explorerPaneCut(selectedObject, parentTreeObject, (ExplorerPane) CcmClient
                                    .getPaneManager().getPane(paneID));
                        }
                    }
                    else
                    {
                        // For non-explorer panes the pane ID selects the handler. This follows the
                        // IDs checked in shouldBeEnabled, with IDs 3, 403 (with a
                        // FolderComparePane instance), 501 and 505 also handled here.
                        if (paneID == 4)
                        {
                            addProjectPaneSelection(selection, projectPaneSelections);
                        }
                        else if (paneID == 301)
                        {
                            objectPropertyPaneCut(selection);
                        }
                        else if ((paneID == 300)
                                || (paneID == 600)
                                || (paneID == 403
                                        && selection.getContext("selectionPaneInstance") instanceof FolderComparePane))
                        {
                            ClientObject subjectClientObject;
                            subjectClientObject = (ClientObject) selection
                                    .getContext("selectionPaneSubject");
                            // Only task and change request subjects are handled. Under a change
                            // request subject only tasks are unrelated; other selected objects are
                            // skipped without any message.
                            if (subjectClientObject instanceof ClientTask)
                            {
                                ClientTask subjectTask = (ClientTask) selection
                                        .getContext("selectionPaneSubject");
                                if (selectedObject instanceof ClientTask)
                                {
                                    addTaskPaneTaskSelection(selection, subjectTask, taskPropertyTaskSelections);
                                }
                                else
                                {
                                    addTaskPaneObjectSelection((ClientObject) selectedObject, subjectTask,
                                            objectPropertyTaskSelections);
                                }
                            }
                            else if (subjectClientObject instanceof ClientChangeRequest)
                            {
                                if (selectedObject instanceof ClientTask)
                                {
                                    taskPaneCutFromCR(selection);
                                }
                            }
                        }
                        else if ((paneID == 302)
                                || (paneID == 601))
                        {
                            if (selectedObject instanceof ClientTask)
                            {
                                addProjectGroupingTasksSelection((ClientTask) selectedObject,
                                        (ClientProjectGrouping) selection.getContext("selectionPaneSubject"),
                                        projectPropertyTaskSelections);
                            }
                        }
                        else if (((paneID == 304) || (paneID == 604) || (paneID == 3)))
                        {
                            addToCutList(selection, cutOperations);
                        }
                        else if (((paneID == 307) || (paneID == 607)))
                        {
                            addToCutList(selection, cutOperations);
                        }
                        else if (paneID == 500)
                        {
                            // The first pane 500 instance seen receives every collected project in
                            // a single cutProjects call after the loop.
                            if (baselinePane == null)
                            {
                                baselinePane = (CreateBaselinePane) selection.getContext("selectionPaneInstance");
                            }
                            copiedProjects.add((ClientProject) selectedObject);
                        }
                        else if (paneID == 501)
                        {
                            peformTaskCutInCreateFolderDialog(selection);
                        }
                        else if (paneID == 505)
                        {
                            peformFolderTemplateCutInCreateProcessRuleDialog(selection);
                        }
                        else if ((paneID == 309)
                                || (paneID == 609))
                        {
                            // The member is removed from the subject transfer set in the worker
                            // thread. The table is then redrawn from a copy of its rows minus the
                            // first row whose client object equals the selection, with the redraw
                            // deferred to the event dispatch thread.
                            ClientTransferSet subjectTransferSet = (ClientTransferSet) selection
                                    .getContext("selectionPaneSubject");
                            subjectTransferSet.removeMember((ClientObject) selectedObject);
                            final ClientObjectView ccmTransferSetMembersTable = (ClientObjectView) GenericsUtils.uncheckedCast(selection
                                    .getSelectionListener());
                            final Collection<ClientObjectWithProperties> notRemoveMemberObjects = Factories
                                    .arrayList();
                            notRemoveMemberObjects.addAll(ccmTransferSetMembersTable.getRowObjects());
                            for (ClientObjectWithProperties objectwithProperties : (List<ClientObjectWithProperties>) ccmTransferSetMembersTable
                                    .getRowObjects())
                            {
                                if (objectwithProperties.getClientObject().equals(selection.getObject()))
                                {
                                    notRemoveMemberObjects.remove(objectwithProperties);
                                    break;
                                }
                            }
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    ccmTransferSetMembersTable.displayObjects(notRemoveMemberObjects);
                                }
                            });

                        }
                        else
                        {
                            // Any pane ID not handled above, including Integer.MIN_VALUE from a
                            // missing pane context, aborts the whole worker with an internal
                            // error.
                            CcmError ccmEr = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "Pane #" + paneID
                                    + " invalid -- Internal error", "Error: Pane #" + paneID
                                    + " is an invalid pane for this operation\n" + this.getClass().getName(), null);
                            throw new PaneDoesNotExistException(ccmEr);
                        }
                    }
                }
                else if (selectedObject instanceof ClientDirectoryEntry)
                {
                    // Directory entries are removed one at a time from the selection's project
                    // under the current task.
                    ClientProject currentProject = (ClientProject) selection
                            .getContext("selectionProject");
                    currentProject.removeEntry((ClientDirectoryEntry) selectedObject,
                            CcmClient.getCurrentTask());
                }
            }

            // Grouped removals start only after every selection has been visited: folder and
            // process rule cuts first, then project pane members, task property objects,
            // task-to-task relations and project groupings, and finally the baseline pane
            // projects.
            performCut(cutOperations);

            if (!projectPaneSelections.isEmpty())
                projectPaneCut(projectPaneSelections);
            if (!objectPropertyTaskSelections.isEmpty())
                taskPropertyPaneObjectsCut(objectPropertyTaskSelections);
            if (!taskPropertyTaskSelections.isEmpty())
                taskPropertyPaneTasksCut(taskPropertyTaskSelections);
            if (!projectPropertyTaskSelections.isEmpty())
                projectGroupingPropertyPaneCut(projectPropertyTaskSelections);
            if (baselinePane != null && !copiedProjects.isEmpty())
            {
                baselinePane.cutProjects(copiedProjects);
            }
            return null;
        }

        /**
         * Applies each collected cut as one call on the pane subject, with all objects selected
         * for it. An exception from one subject stops the remaining ones.
         */
        private void performCut(Map<ClientObject, Collection<ClientObject>> cutOperations) throws CcmException
        {
            for (Map.Entry<ClientObject, Collection<ClientObject>> entry : cutOperations.entrySet())
            {
                ClientObject destination = entry.getKey();
                Collection<ClientObject> sources = entry.getValue();
                destination.cut(sources);
            }
        }

        /**
         * Keys the selection by the pane subject of panes 3, 304, 604, 307 and 607. The subject's
         * list is created even when the selected object is not a ClientObject, so a subject can be
         * cut with an empty collection.
         */
        private void addToCutList(CcmSelection selection,
                Map<ClientObject, Collection<ClientObject>> selectionsBySubjectObject)
        {
            ClientObject subjectObject = (ClientObject) selection.getContext("selectionPaneSubject");

            if (!selectionsBySubjectObject.containsKey(subjectObject))
            {
                selectionsBySubjectObject.put(subjectObject, Factories.<ClientObject>arrayList());
            }
            if (selection.getObject() instanceof ClientObject)
            {
                ClientObject selectedObject = (ClientObject) selection.getObject();
                selectionsBySubjectObject.get(subjectObject).add(selectedObject);
            }
        }

        /**
         * Dialog tables are only redrawn: the selected task is dropped from a copy of the rows and
         * nothing is changed in the repository. displayObjects runs later on the event dispatch
         * thread, and Collection.remove drops only the first equal row.
         */
        private void peformTaskCutInCreateFolderDialog(CcmSelection selection)
        {
            final ClientObjectView ccmFolderTasksTable = (ClientObjectView) GenericsUtils.uncheckedCast(selection.getSelectionListener());
            final Collection<Object> notRemoveTasks = Factories.arrayList();
            notRemoveTasks.addAll(ccmFolderTasksTable.getRowObjects());
            notRemoveTasks.remove(selection.getObject());
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    ccmFolderTasksTable.displayObjects(notRemoveTasks);
                }
            });
        }

        /**
         * Same table-only removal, applied to the folder template table of pane 505.
         */
        private void peformFolderTemplateCutInCreateProcessRuleDialog(CcmSelection selection)
        {
            final ClientObjectView ccmFolderTemplatesTable = (ClientObjectView) GenericsUtils.uncheckedCast(selection.getSelectionListener());
            final Collection<Object> notRemoveFolderTemplate = Factories.arrayList();
            notRemoveFolderTemplate.addAll(ccmFolderTemplatesTable.getRowObjects());
            notRemoveFolderTemplate.remove(selection.getObject());
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    ccmFolderTemplatesTable.displayObjects(notRemoveFolderTemplate);
                }
            });
        }

        /**
         * Stops the timer that actionPerformed started under the same name.
         */
        protected void updateInterface()
        {
            if (PerformanceMonitor.isEnabled())
            {
                PerformanceMonitor.stopTimer("CUT");
            }
        }
    }

    /**
     * Collects every selected directory with its project and lets
     * ClientUtils.ignoreParallelContainerIfAnyDialog filter them with the current task. A false
     * answer cancels all project pane removals. Otherwise each directory's objects are removed
     * from their project in one removeMembers call under the current task.
     */
    private void projectPaneCut(Map<ClientProject, Map<ClientDirectory, Collection<Object>>> selectionsByProject)
            throws CcmException
    {

        // Map each selected container to its project so that parallel containers can be checked first.
        Map<ClientDirectory, ClientProject> selectedContainersByProjects = Factories.<ClientDirectory, ClientProject>hashMap();
        ClientTask currentTask = CcmClient.getCurrentTask();

        for (Map.Entry<ClientProject, Map<ClientDirectory, Collection<Object>>> entry : selectionsByProject.entrySet())
        {
            ClientProject project = entry.getKey();
            Map<ClientDirectory, Collection<Object>> selectionsByContainer = entry.getValue();
            for (ClientDirectory containingDir : selectionsByContainer.keySet())
            {
                // A directory that appears under two projects keeps only the last project put
                // here.
                selectedContainersByProjects.put(containingDir, project);
            }
        }

        //filter projects
        if (!ClientUtils.ignoreParallelContainerIfAnyDialog(selectedContainersByProjects, currentTask))
            return;

        for (Map.Entry<ClientProject, Map<ClientDirectory, Collection<Object>>> entry : selectionsByProject.entrySet())
        {
            ClientProject project = entry.getKey();
            for (Collection<Object> objectInDirectory : entry.getValue().values())
            {
                // Converting into a ClientVersionedObject array requires every collected project
                // pane object to be a versioned object; any other type raises ArrayStoreException.
                ClientVersionedObject versionedObjects[] = objectInDirectory
                        .toArray(new ClientVersionedObject[objectInDirectory.size()]);
                project.removeMembers(versionedObjects, currentTask);
            }
        }
    }

    /**
     * The pane instance's object, cast to ClientVersionedObject, is disassociated from the
     * selected task. Non-task selections do nothing here.
     */
    private void objectPropertyPaneCut(CcmSelection selection) throws CcmException
    {
        ClientObject selectedClientObject;
        selectedClientObject = (ClientObject) selection.getObject();
        if (selectedClientObject instanceof ClientTask)
        {
            ClientTask selectedClientTask = (ClientTask) selectedClientObject;
            ObjectPropertyPane paneInstance = (ObjectPropertyPane) selection
                    .getContext("selectionPaneInstance");
            ClientVersionedObject[] objects = new ClientVersionedObject[1];
            objects[0] = ((ClientVersionedObject) paneInstance.getObject());
            selectedClientTask.disassociateObjects(objects);
        }
    }

    /**
     * Makes one disassociateObjects call per subject task, with every object collected for it from
     * panes 300, 600 and 403.
     */
    private void taskPropertyPaneObjectsCut(Map<ClientTask, Collection<ClientObject>> selectionsBySubjectTask)
            throws CcmException
    {
        for (Map.Entry<ClientTask, Collection<ClientObject>> entry : selectionsBySubjectTask.entrySet())
        {
            ClientTask task = entry.getKey();
            Collection<ClientObject> objects = entry.getValue();
            task.disassociateObjects(objects);
        }
    }

    /**
     * Only the keys are used: each fixing task is unrelated once from the task it fixes, however
     * many fixed tasks were collected under it.
     */
    private void taskPropertyPaneTasksCut(Map<ClientTask, ?> selectionsBySubjectTask) throws CcmException
    {
        for (ClientTask task : selectionsBySubjectTask.keySet())
        {
            task.unrelateFromTaskBeingFixed();
        }
    }

    /**
     * Makes one removeTasks call per project grouping, with all tasks selected for it.
     */
    private void projectGroupingPropertyPaneCut(
            Map<ClientProjectGrouping, Collection<ClientTask>> selectionsByProjectGrouping) throws CcmException
    {
        for (Map.Entry<ClientProjectGrouping, Collection<ClientTask>> entry : selectionsByProjectGrouping.entrySet())
        {
            ClientProjectGrouping group = entry.getKey();
            Collection<ClientTask> selectedTasks = entry.getValue();
            group.removeTasks(selectedTasks);
        }
    }

    /**
     * Runs in the worker thread. A release whose name cannot be read is reported and skipped, and
     * the remaining names are still removed from the favorites in one call.
     */
    private void releaseFavoritesCut(Collection<CcmSelection> selections)
    {
        GuiTools.assertNotEventDispatchThread();

        List<String> selectedReleaseNameList = Factories.arrayList();
        for (CcmSelection selection : selections)
        {
            try
            {
                selectedReleaseNameList.add(((ClientRelease) selection.getObject()).getReleaseName());
            }
            catch (CcmException ccme)
            {
                getErrorSupport().reportError(ccme);
            }
        }
        ReleaseFavorites releaseFavorites = ReleaseFavorites.getReleaseFavoritesObject();
        releaseFavorites.removeReleaseFavorites(selectedReleaseNameList);
    }

    /**
     * Performs the explorer removal according to the parent node's object. A versioned object is
     * disassociated from its task, a task is unrelated from its change request, and a query is
     * removed from the explorer model. Other combinations do nothing.
     */
    private void explorerPaneCut(final Object selectionObject, final Object treeObject, final ExplorerPane explorerPane)
            throws CcmException
    {
        // We want to make sure that the operation we are about to do is
        // done outside the event dispatch thread.
        GuiTools.assertNotEventDispatchThread();
        if (selectionObject instanceof ClientVersionedObject)
        {
            if (treeObject instanceof ClientTask)
            {
                ClientVersionedObject[] toDisassociate = new ClientVersionedObject[1];
                toDisassociate[0] = (ClientVersionedObject) selectionObject;
                ((ClientTask) treeObject).disassociateObjects(toDisassociate);
            }
        }
        else if (selectionObject instanceof ClientTask)
        {
            if (treeObject instanceof ClientChangeRequest)
            {
                ClientTask taskToRemove = (ClientTask) selectionObject;
                ((ClientChangeRequest) treeObject).unrelateTasks(Collections.singleton(taskToRemove));
            }
        }
        else if (selectionObject instanceof QueryHelper)
        {
            // Unlike the repository calls above, the explorer model change is deferred to the
            // event dispatch thread.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    explorerPane.getExplorerModel().removeQuery((QueryHelper) selectionObject);
                }
            });

        }
    }

    /**
     * Unrelates the single selected task from the change request that is the pane subject. It is
     * called once per selection, so several selected tasks cause several calls.
     */
    private void taskPaneCutFromCR(CcmSelection selection) throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();
        ClientTask selectedClientTask = (ClientTask) selection.getObject();
        ClientChangeRequest subjectObject = (ClientChangeRequest) selection
                .getContext("selectionPaneSubject");
        subjectObject.unrelateTasks(Collections.singleton(selectedClientTask));
    }
}
