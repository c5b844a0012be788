/*
 * Decides whether the Delete action is enabled for the current selection set and, when it runs,
 * opens the delete dialog for a snapshot of that set. shouldBeEnabled runs on the event dispatch
 * thread and walks every selection: it reads the pane the selection came from out of the
 * selection's context, sends it to the per-pane check for that pane, and counts the accepted
 * objects by kind. The action is then refused if more than one kind is selected, or if a
 * project-pane selection has one of its tree ancestors selected too. The per-pane checks share the
 * inherited errorSupport field, report any CcmException through it, and answer false when an
 * exception is caught.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.DeleteDialog;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.tree.TreePath;

/**
 * Action for deleting the selected objects from the selection set
 * 
 */
@Version("%full_filespec: DeleteAction.java,BJ#77:java:J#1 %")
public class DeleteAction extends CcmAction
{
	private static final long serialVersionUID = 1L;

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
    public void actionPerformed(ActionEvent e)
    {
        // Get the selection set.  Any changes to the selection shouldn't cause this call to be out of sync 
        // with what we have selected
        Collection<CcmSelection> selections = CcmClient.getCcmSelectionSet().getCopyOfSelections();

        // Create an error support object corresponding to the current selection set
        ErrorSupport errors = new ErrorSupport();
        // Errors found while the dialog works go both to the client's message manager and to the
        // selection set's error listeners.
        errors.addErrorListener(CcmClient.getMessageManager());
        errors.addSelectionSetErrorListeners();

        // If the status line cannot be cleared, the failure is only reported and the dialog still
        // opens.
        try
        {
            StatusLine.clearFromSelectionSet();
        }
        catch (PaneDoesNotExistException ex)
        {
            errors.reportError(ex);
        }

        // The dialog receives the copied selections rather than the live set, together with the
        // same error support, and is parented to the frame that currently has focus.
        DeleteDialog deleteDialog = new DeleteDialog(GuiTools.getFocusFrame(), selections, errors);
        // The dialog is filled from the selection before it is made visible, so its contents are
        // in place when it appears.
        deleteDialog.populateFromSelection();
        deleteDialog.setVisible(true);
    }

	/**
	 * @see com.torlavex.cm.ccm_client.actions.CcmAction#shouldBeEnabled()
	 */
    public boolean shouldBeEnabled()
    {
        // Each check in this class starts with the same assertion, because they all read the
        // shared selection set and Swing tree paths.
        GuiTools.assertEventDispatchThread();
        // Stays false for an empty selection set, for every early return below, and when a
        // CcmException is caught.
        boolean enabled = false;

        // Make sure the selection set is not empty before checking each item
        CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
        if (!selectionSet.isEmpty())
        {
            // Get the selection set
            Collection<CcmSelection> selections = selectionSet.getCopyOfSelections();
            // Get each object in the selection set
            try
            {
                // check whether you can delete the items in different panes
                int versionedObjectCount = 0;
                // There is one counter for each kind of deletable object. The mixed-kind test
                // below only looks at which counters are nonzero, not at their values.
                int taskCount = 0;
                int projectGroupingCount = 0;
                int baselineCount = 0;
                int queryCount = 0;
                int folderCount = 0;
                int folderTemplateCount = 0;
                int releaseCount = 0;
                int processCount = 0;
                int processRuleCount = 0;
                // Every selection must pass. The first one that fails its pane check, or whose
                // object is of an unlisted kind, disables the action at once, and the remaining
                // selections are not examined.
                for (CcmSelection selection : selections)
                {
                    // A selection with no pane context gets Integer.MIN_VALUE here instead of
                    // failing on unboxing.
                    int selectionPane = selection.getContextInt("selectionPane", Integer.MIN_VALUE);
                    // Determine if the object can be deleted in this pane
                    if (getEnabledState(selectionPane, selection))
                    {
                        // Cache counts of objects that can be deleted
                        Object object = selection.getObject();
                        // The instanceof tests run in this order and the first match picks the
                        // counter, so an object that is of several listed types is counted only
                        // under the earliest one.
                        if (object instanceof QueryHelper)
                        {
                            queryCount++;
                        }
                        else if (object instanceof ClientBaseline)
                        {
                            baselineCount++;
                        }
                        else if (object instanceof ClientProjectGrouping)
                        {
                            projectGroupingCount++;
                        }
                        else if (object instanceof ClientTask)
                        {
                            taskCount++;
                        }
                        else if (object instanceof ClientVersionedObject)
                        {
                            versionedObjectCount++;
                        }
                        else if (object instanceof ClientFolder)
                        {
                            folderCount++;
                        }
                        else if (object instanceof ClientFolderTemplate)
                        {
                            folderTemplateCount++;
                        }
                        else if (object instanceof ClientRelease)
                        {
                            releaseCount++;
                        }
                        else if (object instanceof ClientProcess)
                        {
                            processCount++;
                        }
                        else if (object instanceof ClientProcessRule)
                        {
                            processRuleCount++;
                        }
                        else
                        {
                            // An object that its pane check accepted but that is none of the
                            // listed kinds still disables deletion for the whole selection.
                            return false;
                        }
                    }
                    else
                    {
                        return false;
                    }
                }

                // Disable when objects of different kinds are set to be deleted together.
                if ((versionedObjectCount > 0 && taskCount + projectGroupingCount + baselineCount + queryCount
                        + folderCount + folderTemplateCount + releaseCount + processCount + processRuleCount > 0)
                        || (taskCount > 0 && versionedObjectCount + projectGroupingCount + baselineCount + queryCount
                                + folderCount + folderTemplateCount + releaseCount + processCount + processRuleCount > 0)
                        || (projectGroupingCount > 0 && versionedObjectCount + taskCount + baselineCount + queryCount
                                + folderCount + folderTemplateCount + releaseCount + processCount + processRuleCount > 0)
                        || (baselineCount > 0 && versionedObjectCount + taskCount + projectGroupingCount + queryCount
                                + folderCount + folderTemplateCount + releaseCount + processCount + processRuleCount > 0)
                        || queryCount > 0
                        && versionedObjectCount + taskCount + projectGroupingCount + baselineCount + folderCount
                                + folderTemplateCount + releaseCount + processCount + processRuleCount > 0
                        || folderCount > 0
                        && (queryCount + versionedObjectCount + taskCount + projectGroupingCount + baselineCount
                                + folderTemplateCount + releaseCount + processCount + processRuleCount) > 0
                        || (folderTemplateCount > 0 && (queryCount + versionedObjectCount + taskCount
                                + projectGroupingCount + folderCount + baselineCount + releaseCount + processCount + processRuleCount) > 0)
                        || (releaseCount > 0 && queryCount + versionedObjectCount + taskCount + projectGroupingCount
                                + baselineCount + folderCount + folderTemplateCount + processCount + processRuleCount > 0)
                        || (processCount > 0 && queryCount + versionedObjectCount + taskCount + projectGroupingCount
                                + baselineCount + folderCount + folderTemplateCount + releaseCount + processRuleCount > 0)
                        || (processRuleCount > 0
                                && queryCount + versionedObjectCount + taskCount + projectGroupingCount + baselineCount
                                        + folderCount + folderTemplateCount + releaseCount + processCount > 0))
                {

                    // The condition is true whenever two or more counters are nonzero. For
                    // example, 2 tasks and 1 query give taskCount 2 while the other counters sum
                    // to 1, so the action is disabled. Three versioned objects alone leave every
                    // other sum at 0, and the selection passes. Because && binds tighter than ||,
                    // the unparenthesized query and folder terms group the same way as the
                    // bracketed ones.
                    return false;
                }

                // Call utility method to see if the parent of any of the selected
                // project items is also selected, in which case this selection
                // can't be deleted
                boolean isParentSelected = isParentOfSelectionSelected(selections);

                // If the selection can be deleted, set enabled to true. If not, the selection set could have mixed
                // objects on which case we are not allowing deleting of the entire group
                if (!isParentSelected)
                {
                    // Reached only when a single kind of object is selected and no project-pane
                    // selection sits under another selected one.
                    enabled = true;
                }
            }
            catch (CcmException ex)
            {
                // Only projectExplorerPaneDeleteEnabled lets a CcmException escape to here; the
                // other pane checks catch and report their own. The exception is reported, and
                // enabled keeps its false value.
                errorSupport.reportError(ex);
            }
        }
        return enabled;
    }

    /**
     * Dispatches to the delete check of the pane or tab the selection was made in.
     */
    private boolean getEnabledState(int selPane, CcmSelection selection) throws CcmException
    {
        // Values not listed here leave the result false, and that includes the default used for a
        // missing pane context. Some values share one check; for example, the task property pane
        // and the task work tab both use the task properties check.
        GuiTools.assertEventDispatchThread();
        boolean enabled = false;
        // The pane comparisons run top to bottom and the first match wins, so a pane value listed
        // in two branches is handled by the earlier one.
        if (selPane == PaneManager.PROJECT_EXPLORER_PANE)
        {
            enabled = projectExplorerPaneDeleteEnabled(selection);
        }
        else if (selPane == PaneManager.PROJECT_PANE)
        {
            enabled = projectPaneDeleteEnabled(selection);
        }
        else if (selPane == PaneManager.HISTORY_PANE)
        {
            enabled = historyPaneDeleteEnabled(selection);
        }
        else if (selPane == PaneManager.TASKTOOLBAR_PANE)
        {
            enabled = taskToolbarDeleteEnabled(selection);
        }
        else if (selPane == PaneManager.TASK_EXPLORER_PANE)
        {
            enabled = taskExplorerPaneDeleteEnabled(selection);
        }
        else if (selPane == PaneManager.CHANGE_REQUEST_EXPLORER_PANE)
        {
            enabled = crExplorerPaneDeleteEnabled(selection);
        }
        else if (selPane == PaneManager.RELEASES_EXPLORER_PANE)
        {
            enabled = releasesExplorerPaneDeleteEnabled(selection);
        }
        // The following are tab or dialog objects

        else if (selPane == PaneManager.TASK_PROPERTY_PANE || selPane == PaneManager.TASK_WORK_TAB)
        {
            enabled = taskPropertiesPaneDeleteEnabled(selection);
        }
        else if (selPane == PaneManager.OBJECT_PROPERTY_PANE)
        {
            enabled = objectPropertiesPaneDeleteEnabled(selection);
        }
        else if (selPane == PaneManager.BASELINE_PROPERTY_PANE || selPane == PaneManager.BASELINE_WORK_TAB)
        {
            enabled = baselinePropertiesPaneDeleteEnabled(selection);
        }
        else if (selPane == PaneManager.PROJECT_GROUPING_PROPERTY_PANE
                || selPane == PaneManager.PROJECT_GROUPING_WORK_TAB)
        {
            enabled = projectGroupingPropertiesPaneDeleteEnabled(selection);
        }
        else if (selPane == PaneManager.QUERY_PANE)
        {
            enabled = queryPaneDeleteEnabled(selection);
        }
        else if (selPane == PaneManager.FOLDER_PROPERTY_PANE || selPane == PaneManager.FOLDER_WORK_TAB)
        {
            enabled = folderPropertiesPaneDeleteEnabled(selection);
        }
        else if (selPane == PaneManager.FOLDER_TEMPLATE_PROPERTY_PANE
                || selPane == PaneManager.FOLDER_TEMPLATE_WORK_TAB)
        {
            enabled = folderTemplatePropertiesPaneDeleteEnabled(selection);
        }
        else if (selPane == PaneManager.PROCESS_PROPERTY_PANE || selPane == PaneManager.PROCESS_WORK_TAB)
        {
            enabled = processPropertiesPaneDeleteEnabled(selection);
        }
        else if (selPane == PaneManager.PROCESS_RULE_PROPERTY_PANE
                || selPane == PaneManager.PROCESS_RULE_WORK_TAB
                || selPane == PaneManager.PROCESSRULES_TREE)
        {
            // Selections from the process rules tree use the same check as the process rule
            // property pane and work tab.
            enabled = processRulePropertiesPaneDeleteEnabled(selection);
        }
        else if (selPane == PaneManager.RELEASE_PROPERTY_PANE || selPane == PaneManager.RELEASE_WORK_TAB
                || selPane == PaneManager.RELEASES_EXPLORER_PANE)
        {
            // Selections from the release property pane and the release work tab share the release
            // check.
            enabled = releasePropertiesPaneDeleteEnabled(selection);
        }

        return enabled;
    }

    /**
     * Utility method for helping to determine if the parent of the current selected objects is selected. We need to
     * determine this for the case where we have multiple selected items from the same object hierarchy i.e. a
     * directory and a file within the directory. We want to allow the deletion of multiple items that may exist along
     * different branches of the same hierarchy i.e. two files under different directories.
     */
    private boolean isParentOfSelectionSelected(Collection<CcmSelection> selections)
    {
        // Works only on the project-pane tree paths stored in the selection contexts; the objects
        // themselves are not consulted.
        GuiTools.assertEventDispatchThread();
        // create a collection of selected project pane tree paths that we can iterate over
        Collection<TreePath> selectedProjectItems = Factories.arrayList();

        // get the project pane selections from the global selection set and find the
        // minimum number of path elements in a selected path
        int minPathCount = -1;
        // Only selections whose pane context is the project pane and that carry a selectionPath
        // take part. If there are none, the list stays empty and the result is false.
        for (CcmSelection selection : selections)
        {
            // Cast to an int getContext causes auto unboxing and null pointer exception
            Integer selectedPane = (Integer) selection.getContext("selectionPane");
            if (selectedPane != null && selectedPane.intValue() == PaneManager.PROJECT_PANE)
            {
                // Get the tree path
                TreePath treePath = (TreePath) selection.getContext("selectionPath");
                if (treePath != null)
                {
                    int pathCount = treePath.getPathCount();
                    // A minPathCount of -1 means no path has been seen yet. The first path sets
                    // it, and each shorter path lowers it.
                    if (minPathCount == -1 || pathCount < minPathCount)
                    {
                        minPathCount = pathCount;
                    }
                    selectedProjectItems.add(treePath);
                }
            }
        }

        // walk up from each selected path to the shallowest selected depth and
        // check whether any of its ancestors on the way is selected as well
        for (TreePath selectedPath : selectedProjectItems)
        {
            TreePath currentPath = selectedPath;
            // The walk stops at the shallowest selected depth, since no selected path lies above
            // it. For example, a directory path [root, proj, dir] has count 3 and a file path
            // [root, proj, dir, file] has count 4, so min is 3. The file steps up once to a
            // count-3 parent equal to the directory path, which gives true. Two files at depth 4
            // under different directories give min 4, the loop never runs, and the result is
            // false.
            while (currentPath.getPathCount() > minPathCount)
            {
                // Because min is at least 1, the loop only steps up from paths of count 2 or more,
                // so getParentPath never returns null here.
                currentPath = currentPath.getParentPath();
                // contains relies on TreePath.equals, which compares the components of the paths.
                // A parent built by getParentPath therefore matches a separately stored selected
                // path that has equal components.
                if (selectedProjectItems.contains(currentPath))
                {
                    // parent is selected
                    return true;
                }
            }
        }
        return false;
    }

    private boolean projectExplorerPaneDeleteEnabled(CcmSelection selection) throws CcmException
    {
        GuiTools.assertEventDispatchThread();
        // Only projects, baselines, queries and project groupings can be deleted from the project
        // explorer; any other object leaves this false.
        boolean enabled = false;
        // See if the object can be deleted
        Object object = selection.getObject();
        if (object instanceof ClientProject)
        {
            enabled = ((ClientProject) object).isDeletable();
        }
        else if (object instanceof ClientBaseline)
        {
            // A baseline must be markable for deletion, and the user must also hold build manager
            // privilege in the DB cache. The privilege is looked up only when the first test
            // passes.
            enabled = ((ClientBaseline) object).canMarkForDeletion()
                    && CcmClient.getDBCache().hasBuildManagerPrivilege();
        }
        else if (object instanceof QueryHelper)
        {
            // Queries are judged by whether they are editable, not by a deletable flag.
            enabled = ((QueryHelper) object).isEditable();
        }
        else if (object instanceof ClientProjectGrouping)
        {
            enabled = ((ClientProjectGrouping) object).isDeletable();
        }
        return enabled;
    }

    private boolean projectPaneDeleteEnabled(CcmSelection selection)
    {
        GuiTools.assertEventDispatchThread();
        boolean enabled = false;
        try
        {
            // See if the object can be deleted
            Object object = selection.getObject();
            // Objects that are not CM objects leave this false.
            if (object instanceof ClientCmObject)
            {
                ClientCmObject selectedObject = (ClientCmObject) object;
                // Determine if the project is writable
                ClientProject project = (ClientProject) selection.getContext("selectionProject");
                // you are allowed to delete if it is root object or a project is either writable or does not exist
                enabled = selectedObject.isDeletable() && (project == null || project.isModifiable());
            }
        }
        catch (CcmException ex)
        {
            errorSupport.reportError(ex);
        }
        return enabled;
    }

    private boolean historyPaneDeleteEnabled(CcmSelection selection)
    {
        GuiTools.assertEventDispatchThread();
        boolean enabled = false;
        try
        {
            // The object from the history pane is cast directly to ClientCmObject, and its own
            // deletable flag decides.
            ClientCmObject object = (ClientCmObject) selection.getObject();
            enabled = object.isDeletable();
        }
        catch (CcmException ex)
        {
            errorSupport.reportError(ex);
        }
        return enabled;
    }

    private boolean taskToolbarDeleteEnabled(CcmSelection selection)
    {
        GuiTools.assertEventDispatchThread();
        boolean enabled = false;
        try
        {
            // The selection's object is ignored here; the answer depends only on the client's
            // current task, and having no current task gives false.
            ClientTask task = CcmClient.getCurrentTask();
            enabled = task != null && task.isDeletable();
        }
        catch (CcmException ex)
        {
            errorSupport.reportError(ex);
        }
        return enabled;
    }

    private boolean taskExplorerPaneDeleteEnabled(CcmSelection selection)
    {
        GuiTools.assertEventDispatchThread();
        boolean enabled = false;
        try
        {
            Object object = selection.getObject();
            // The task explorer accepts tasks, versioned objects, queries and folders. Every other
            // type stays false.
            if (object instanceof ClientTask)
            {
                enabled = ((ClientTask) object).isDeletable();
            }
            else if (object instanceof ClientVersionedObject)
            {
                enabled = ((ClientVersionedObject) object).isDeletable();
            }
            else if (object instanceof QueryHelper)
            {
                enabled = ((QueryHelper) object).isEditable();
            }
            else if (object instanceof ClientFolder)
            {
                enabled = ((ClientFolder) object).isDeletable();
            }
        }
        catch (CcmException ex)
        {
            errorSupport.reportError(ex);
        }
        return enabled;
    }

    private boolean releasesExplorerPaneDeleteEnabled(CcmSelection selection)
    {
        GuiTools.assertEventDispatchThread();
        boolean enabled = false;
        try
        {
            Object object = selection.getObject();
            // In the releases explorer, any CM object decides through its own deletable flag, and
            // queries through editability.
            if (object instanceof ClientCmObject)
            {
                enabled = ((ClientCmObject) object).isDeletable();
            }
            else if (object instanceof QueryHelper)
            {
                enabled = ((QueryHelper) object).isEditable();
            }
        }
        catch (CcmException ex)
        {
            errorSupport.reportError(ex);
        }
        return enabled;
    }

    private boolean crExplorerPaneDeleteEnabled(CcmSelection selection)
    {
        GuiTools.assertEventDispatchThread();
        boolean enabled = false;
        try
        {
            Object object = selection.getObject();
            // Change requests are tested first and are never deletable from this explorer,
            // whatever their own state.
            if (object instanceof ClientChangeRequest)
            {
                enabled = false;
            }
            else if (object instanceof ClientTask)
            {
                enabled = ((ClientTask) object).isDeletable();
            }
            else if (object instanceof ClientVersionedObject)
            {
                enabled = ((ClientVersionedObject) object).isDeletable();
            }
            else if (object instanceof QueryHelper)
            {
                enabled = ((QueryHelper) object).isEditable();
            }

        }
        catch (CcmException ex)
        {
            errorSupport.reportError(ex);
        }
        return enabled;
    }

    private boolean taskPropertiesPaneDeleteEnabled(CcmSelection selection)
    {
        GuiTools.assertEventDispatchThread();
        boolean enabled = false;
        Object behindObject = selection.getObject();
        // Objects that are not ClientObjects are rejected before the cast below.
        if (!(behindObject instanceof ClientObject))
        {
            return false;
        }
        try
        {
            ClientObject clientObject = (ClientObject) selection.getObject();
            // Of the client objects, only tasks and versioned objects can enable deletion from the
            // task property pane or work tab.
            if (clientObject instanceof ClientTask)
            {
                enabled = ((ClientTask) clientObject).isDeletable();
            }
            else if (clientObject instanceof ClientVersionedObject)
            {
                enabled = ((ClientVersionedObject) clientObject).isDeletable();
            }
        }
        catch (CcmException ex)
        {
            errorSupport.reportError(ex);
        }
        return enabled;
    }

    private boolean objectPropertiesPaneDeleteEnabled(CcmSelection selection)
    {
        GuiTools.assertEventDispatchThread();
        boolean enabled = false;
        Object behindObject = selection.getObject();
        if (!(behindObject instanceof ClientObject))
        {
            return false;
        }
        try
        {
            // The deletable answer comes directly from the object behind the object property pane.
            ClientCmObject clientObject = (ClientCmObject) selection.getObject();
            enabled = clientObject.isDeletable();
        }
        catch (CcmException ex)
        {
            errorSupport.reportError(ex);
        }
        return enabled;
    }

    private boolean baselinePropertiesPaneDeleteEnabled(CcmSelection selection)
    {
        GuiTools.assertEventDispatchThread();
        boolean enabled = false;
        Object object = selection.getObject();
        try
        {
            if (object instanceof ClientCmObject)
            {
                // Unlike the explorer, grouping and query checks, this one uses isDeletable rather
                // than canMarkForDeletion. The build manager privilege is still required.
                enabled = ((ClientCmObject) object).isDeletable() && CcmClient.getDBCache().hasBuildManagerPrivilege();
            }
        }
        catch (CcmException ex)
        {
            errorSupport.reportError(ex);
        }
        return enabled;
    }

    private boolean projectGroupingPropertiesPaneDeleteEnabled(CcmSelection selection)
    {
        GuiTools.assertEventDispatchThread();
        boolean enabled = false;
        try
        {
            Object object = selection.getObject();
            // The project grouping pane and work tab accept tasks, baselines, projects and
            // groupings. Baselines again need both markability and build manager privilege.
            if (object instanceof ClientTask)
            {
                enabled = ((ClientTask) object).isDeletable();
            }
            else if (object instanceof ClientBaseline)
            {
                enabled = ((ClientBaseline) object).canMarkForDeletion()
                        && CcmClient.getDBCache().hasBuildManagerPrivilege();
            }
            else if (object instanceof ClientProject)
            {
                enabled = ((ClientProject) object).isDeletable();
            }
            else if (object instanceof ClientProjectGrouping)
            {
                enabled = ((ClientProjectGrouping) object).isDeletable();
            }
        }
        catch (CcmException ex)
        {
            errorSupport.reportError(ex);
        }
        return enabled;
    }

    private boolean queryPaneDeleteEnabled(CcmSelection selection)
    {
        GuiTools.assertEventDispatchThread();
        boolean enabled = false;
        try
        {
            Object object = selection.getObject();
            // The query pane accepts the widest range of kinds. Baselines are tested before
            // versioned objects, so any object that is both follows the baseline rule with its
            // privilege check.
            if (object instanceof ClientTask)
            {
                enabled = ((ClientTask) object).isDeletable();
            }
            else if (object instanceof ClientBaseline)
            {
                enabled = ((ClientBaseline) object).canMarkForDeletion()
                        && CcmClient.getDBCache().hasBuildManagerPrivilege();
            }
            else if (object instanceof ClientVersionedObject)
            {
                enabled = ((ClientVersionedObject) object).isDeletable();
            }
            else if (object instanceof QueryHelper)
            {
                enabled = ((QueryHelper) object).isEditable();
            }
            else if (object instanceof ClientProjectGrouping)
            {
                enabled = ((ClientProjectGrouping) object).isDeletable();
            }
            else if (object instanceof ClientFolder)
            {
                enabled = ((ClientFolder) object).isDeletable();
            }
            else if (object instanceof ClientFolderTemplate)
            {
                enabled = ((ClientFolderTemplate) object).isDeletable();
            }
            else if (object instanceof ClientRelease)
            {
                enabled = ((ClientRelease) object).isDeletable();
            }
            else if (object instanceof ClientProcess)
            {
                enabled = ((ClientProcess) object).isDeletable();
            }
            else if (object instanceof ClientProcessRule)
            {
                enabled = ((ClientProcessRule) object).isDeletable();
            }

        }
        catch (CcmException ex)
        {
            errorSupport.reportError(ex);
        }
        return enabled;
    }

    private boolean folderPropertiesPaneDeleteEnabled(CcmSelection selection)
    {
        GuiTools.assertEventDispatchThread();
        boolean enabled = false;
        Object behindObject = selection.getObject();
        if (!(behindObject instanceof ClientObject))
        {
            return false;
        }
        try
        {
            ClientObject clientObject = (ClientObject) selection.getObject();
            // Folder property panes and work tabs can delete folders and tasks; every other client
            // object stays false.
            if (clientObject instanceof ClientFolder)
            {
                enabled = ((ClientFolder) clientObject).isDeletable();
            }
            else if (clientObject instanceof ClientTask)
            {
                enabled = ((ClientTask) clientObject).isDeletable();
            }
        }
        catch (CcmException ex)
        {
            errorSupport.reportError(ex);
        }
        return enabled;
    }

    private boolean folderTemplatePropertiesPaneDeleteEnabled(CcmSelection selection)
    {
        GuiTools.assertEventDispatchThread();
        boolean enabled = false;
        Object behindObject = selection.getObject();
        if (!(behindObject instanceof ClientObject))
        {
            return false;
        }
        try
        {

            ClientObject clientObject = (ClientObject) selection.getObject();
            // Folder template panes accept folder templates and tasks only.
            if (clientObject instanceof ClientFolderTemplate)
            {
                enabled = ((ClientFolderTemplate) clientObject).isDeletable();
            }
            else if (clientObject instanceof ClientTask)
            {
                enabled = ((ClientTask) clientObject).isDeletable();
            }
        }
        catch (CcmException ex)
        {
            errorSupport.reportError(ex);
        }
        return enabled;
    }

    private boolean processPropertiesPaneDeleteEnabled(CcmSelection selection)
    {
        GuiTools.assertEventDispatchThread();
        boolean enabled = false;
        try
        {
            // The object is cast straight to ClientObject. Only processes and process rules can
            // enable deletion here.
            ClientObject object = (ClientObject) selection.getObject();
            if (object instanceof ClientProcess)
            {
                enabled = ((ClientProcess) object).isDeletable();
            }
            else if (object instanceof ClientProcessRule)
            {
                enabled = ((ClientProcessRule) object).isDeletable();
            }
        }
        catch (CcmException ex)
        {
            errorSupport.reportError(ex);
        }
        return enabled;
    }

    private boolean processRulePropertiesPaneDeleteEnabled(CcmSelection selection)
    {
        GuiTools.assertEventDispatchThread();
        boolean enabled = false;
        Object behindObject = selection.getObject();
        // Non-CM objects are refused first, and folder templates and folders are refused next. Any
        // other CM object then decides through isDeletable.
        if (!(behindObject instanceof ClientCmObject))
        {
            return false;
        }
        if (selection.getObject() instanceof ClientFolderTemplate)
        {
            return false;
        }
        if (selection.getObject() instanceof ClientFolder)
        {
            return false;
        }
        try
        {
            // Reached only for CM objects other than folders and folder templates.
            enabled = ((ClientCmObject) selection.getObject()).isDeletable();
        }
        catch (CcmException ex)
        {
            errorSupport.reportError(ex);
        }
        return enabled;
    }

    private boolean releasePropertiesPaneDeleteEnabled(CcmSelection selection)
    {
        GuiTools.assertEventDispatchThread();
        boolean enabled = false;
        Object behindObject = selection.getObject();
        if (!(behindObject instanceof ClientObject))
        {
            return false;
        }
        try
        {
            ClientObject clientObject = (ClientObject) selection.getObject();
            // Release panes accept releases and process rules; other client objects stay false.
            if (clientObject instanceof ClientRelease)
            {
                enabled = ((ClientRelease) clientObject).isDeletable();
            }
            else if (clientObject instanceof ClientProcessRule)
            {
                enabled = ((ClientProcessRule) clientObject).isDeletable();
            }
        }
        catch (CcmException ex)
        {
            errorSupport.reportError(ex);
        }
        return enabled;
    }

}
