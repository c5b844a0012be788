/*
 * Removes the objects a user has selected from whatever holds them: projects, tasks, change
 * requests, project groupings, folders, process rules, queries, transfer sets and the
 * create-baseline, create-folder and create-process-rule dialogs. shouldBeEnabled reads each
 * selection's "selectionPane" context, sends it to a per-pane rule method, and then checks all
 * project pane selections together. actionPerformed may ask for a current task and check the
 * release match. It then puts the selections on the clipboard, clears the selection set and starts
 * a CutActionWorker with the selections it read earlier. The worker performs some removals at
 * once, groups the rest by owner (project, task, grouping or pane subject) into maps, and applies
 * those maps in a fixed order after the loop. Table and query-model updates made by the worker are
 * posted back with SwingUtilities.invokeLater.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientDirectoryEntry;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.CreateBaselinePane;
import com.torlavex.cm.ccm_client.panes.ObjectPropertyPane;
import com.torlavex.cm.ccm_client.panes.compare.FolderComparePane;
import com.torlavex.cm.ccm_client.panes.explorer.ExplorerPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@Version("%full_filespec: CutAction.java,BJ#117:java:J#1 %")
public class CutAction extends CcmAction
{
   private static final long serialVersionUID = 1L;

   /**
    * Starts the optional "CUT" timer, which the worker's updateInterface stops once the background
    * cut has finished; every early return below leaves the timer running.
    */
   @Override
   public void actionPerformed(ActionEvent e)
   {
      if (PerformanceMonitor.isEnabled())
         PerformanceMonitor.startTimer("CUT", true);

      // A cut operation has been requested.  Check if there is a need to
      // update the GUI before proceeding

      ClientTask curTask = CcmClient.getCurrentTask();

      // The current task is requested interactively only when no task is set and at least one
      // selection comes from the project pane. A null answer cancels the whole cut.
      if (curTask == null && !CcmClient.getCcmSelectionSet().isEmpty())
      {
         // A task is not selected, the selection set is not empty, but it
         // could still be empty in regard to project pane selections. Create a
         // local selection collection to make this easier to verify

         Collection<CcmSelection> selection = CcmClient.getCcmSelectionSet().getCopyOfSelections();
         boolean isProjectPaneSelected = false;

         for (CcmSelection ccmSelection : selection)
         {
            // Integer.MIN_VALUE is the default when a selection carries no pane context, so such a
            // selection never counts as a project pane selection.
            if (ccmSelection.getContextInt("selectionPane", Integer.MIN_VALUE) == PaneManager.PROJECT_PANE)
            {
               isProjectPaneSelected = true;
               break;
            }
         }

         // A project pane selection is present, update the GUI to reflect the new
         // current task selection

         if (isProjectPaneSelected)
         {
            curTask = CcmClient.getCurrentTask(true,errorSupport);
            if (curTask == null)
               return;
         }
      }

      // With a current task, the release check runs against the selection set's context projects;
      // if it returns false, the cut ends before anything is copied to the clipboard or cleared.
      if (   curTask != null
          && !curTask.optionallyCheckMatchingRelease(CcmClient.getCcmSelectionSet().getContextProjects(false),errorSupport))
         return;

      // This ErrorSupport forwards errors to the client's message manager and to the selection
      // set's error listeners, and it is the one handed to the worker.
      ErrorSupport errorSupport = new ErrorSupport();
      errorSupport.addErrorListener(CcmClient.getMessageManager());
      errorSupport.addSelectionSetErrorListeners();

      CcmSelectionSet ccmSelections = CcmClient.getCcmSelectionSet();

      // This collection is read before the live set is cleared below, and it is what the worker
      // processes.
      Collection<CcmSelection> selection = ccmSelections.getCopyOfSelections();

      if (!selection.isEmpty())
      {
         // Copy current selections to clipboard prior to performing
         // selections on the actual objects
         ccmSelections.addSelectionToClipboard();

         // The count in the notification is taken from the selection set after the clipboard copy
         // and before the clear.
         errorSupport.showMessage(GuiTools.getNotification("CopiedObjectsToClipboard", ccmSelections.size()));
         // Clearing happens before the worker starts, so the cut objects no longer appear selected
         // while the background removal runs.
         ccmSelections.clear();

         // The panes returned here are wrapped into the worker's busy indicator together with the
         // pane manager's own indicator.
         Collection<CcmPane> panesToLock = ccmSelections.getContextPanes();

         CutActionWorker worker = new CutActionWorker(selection,errorSupport,panesToLock);
         worker.execute();
      }
   }

   /**
    * Starts as true only for a non-empty selection, then ANDs in each selection's pane rule and
    * stops at the first false. For example, a modifiable task in OBJECT_PROPERTY_PANE followed by
    * a selection from an unlisted pane ends false through the default case. Project pane
    * selections pass the loop and are judged afterwards as a group.
    */
   @Override
   public boolean shouldBeEnabled()
   {
      Collection<CcmSelection> selections = CcmClient.getCcmSelectionSet().getCopyOfSelections();

      boolean shouldBeEnabled = !selections.isEmpty();

      for (CcmSelection selection : selections)
      {
         Object o = selection.getObject();

         if (o instanceof ClientObject || o instanceof QueryHelper || o instanceof ClientDirectoryEntry)
         {
            // A selection without a pane context gets Integer.MIN_VALUE, and unless getPane maps
            // that to an explorer pane it reaches the default case and disables cut.
            int selPane = selection.getContextInt("selectionPane",Integer.MIN_VALUE);
            boolean isExplorer;

            try
            {
               // Explorer panes are recognised by the class of the pane instance rather than by a
               // fixed id, so this test has to come before the id switch.
               isExplorer = (CcmClient.getPaneManager().getPane(selPane) instanceof ExplorerPane);
            }
            catch (PaneDoesNotExistException e)
            {
               // A pane can't exist if it doesn't exist in the PaneManager
               isExplorer = false;
            }

            if (isExplorer)
               shouldBeEnabled &= explorerPaneCutEnabled(selection);
            else switch (selPane)
            {
               case PaneManager.OBJECT_PROPERTY_PANE:
                  shouldBeEnabled &= objectPropertyPaneCutEnabled(selection);
                  break;
               case PaneManager.TASK_PROPERTY_PANE:
               case PaneManager.TASK_WORK_TAB:
                  shouldBeEnabled &= taskPropertyPaneCutEnabled(selection);
                  break;
               case PaneManager.PROJECT_GROUPING_PROPERTY_PANE:
               case PaneManager.PROJECT_GROUPING_WORK_TAB:
                  shouldBeEnabled &= projectGroupingPropertyPaneCutEnabled(selection);
                  break;
               case PaneManager.PROCESS_RULE_PROPERTY_PANE:
               case PaneManager.PROCESS_RULE_WORK_TAB:
                  shouldBeEnabled &= processRulePropertyPaneCutEnabled(selection);
                  break;
               case PaneManager.FOLDER_PROPERTY_PANE:
               case PaneManager.FOLDER_WORK_TAB:
                  shouldBeEnabled &= folderPropertyPaneCutEnabled(selection);
                  break;
               case PaneManager.FOLDER_TEMPLATE_PROPERTY_PANE:
               case PaneManager.FOLDER_TEMPLATE_WORK_TAB:
               case PaneManager.RELEASE_PROPERTY_PANE:
               case PaneManager.RELEASE_WORK_TAB:
                  shouldBeEnabled &= transferSetInfoPanelCutEnabled(selection);
                  break;
               case PaneManager.CREATE_BASELINE_PANE:
                  //always enable if create baseline
                  shouldBeEnabled &= createBaselinePaneCutEnabled(selection);
                  break;
               // The project pane passes here because it is judged as a whole by projectPaneCutEnabled,
               // which needs all selections at once.
               case PaneManager.PROJECT_PANE:
                  // Project pane selections are verified after the loop
                  break;
               // Any pane id not listed here disables cut for the whole selection, whatever the
               // other selections are.
               default:
                  shouldBeEnabled = false;
                  break;
            }

            if (!shouldBeEnabled)
               break;
         }
         else
         {
            // A selected object that is not a ClientObject, QueryHelper or ClientDirectoryEntry
            // disables cut at once.
            shouldBeEnabled = false;
            break;
         }
      }

      // Verify cutting project doesn't have a selected parent also

      if (shouldBeEnabled)
         shouldBeEnabled = projectPaneCutEnabled(selections);

      // Reaches here true only if every per-selection rule passed and no selected project pane
      // node lies under another selected one.
      return shouldBeEnabled;
   }

   /**
    * True just when the selected object is a transfer set. It is the whole rule for the folder
    * template and release panes and the fallback in several other pane rules.
    */
   private boolean transferSetInfoPanelCutEnabled(CcmSelection selection)
   {
      return selection.getObject() instanceof ClientTransferSet;
   }
   
   /**
    * Rules only the project pane selections. Each must have a modifiable project context and must not be
    * that project's root directory. If there are no project pane selections, the result is true.
    */
   private boolean projectPaneCutEnabled(Collection<? extends CcmSelection> selections)
   {
      // highestLevel holds the smallest path count among project pane selections, which is the
      // shallowest selected node; -1 means none has been seen yet.
      int         highestLevel = -1;
      List<TreePath> paths        = Factories.arrayList();

      for (CcmSelection selection : selections)
      {
         if (selection.getContextInt("selectionPane",Integer.MIN_VALUE) == PaneManager.PROJECT_PANE)
         {
            ClientProject context = (ClientProject) selection.getContext("selectionProject");
            boolean       enabled = context != null && context.isModifiable();
            boolean       isRoot  = false;
            Object        object  = selection.getObject();

            if (context != null && object instanceof ClientVersionedObject && context.isRootDir((ClientVersionedObject)object))
               isRoot = true;

            if (isRoot || !enabled)
               return false;

            // Project pane selections are expected to carry their tree path; its length gives the
            // node's depth.
            TreePath path = (TreePath) selection.getContext("selectionPath");
            int      level = path.getPathCount();

            if (highestLevel == -1 || level < highestLevel)
               highestLevel = level;

            paths.add(path);
         }
      }

      // Search parent node hierarchies for matches. This will make sure the
      // same directory structure is not interpreted as two different folders

      for (TreePath path : paths)
      {
         // Each path is walked up to the shallowest selected depth, and if any ancestor is itself
         // selected the cut is refused. Example: /root/src (count 3) and /root/src/a.java (count
         // 4) give highestLevel 3; walking a.java up once yields /root/src, which is in paths, so
         // the result is false. Two nodes at the same depth are never compared.
         while (path.getPathCount() > highestLevel)
         {
            path = path.getParentPath();

            if (paths.contains(path))
               return false;
         }
      }

      return true;
   }

   /**
    * The rule depends on the selected object's type. A versioned object depends on the subject
    * task's canDisAssociateObjects. A change request must be associated with the subject task and
    * allow unrelating. A task depends on the table it sits in. Anything else falls back to the
    * transfer set rule. A CcmException is reported and yields false.
    */
   private boolean taskPropertyPaneCutEnabled(CcmSelection selection)
   {
      ClientObject obj = (ClientObject) selection.getObject();
      ClientObject subject = (ClientObject) selection.getContext("selectionPaneSubject");
      boolean enabled;

      if (obj instanceof ClientVersionedObject)
      {
         try
         {
            enabled = ((ClientTask)subject).canDisAssociateObjects();
         }
         catch (CcmException e)
         {
            errorSupport.reportError(e);
            enabled = false;
         }
      }
      else if (obj instanceof ClientChangeRequest && subject instanceof ClientTask)
      {
         try
         {
            ClientChangeRequest cr = (ClientChangeRequest) obj;
            ClientTask          ct = (ClientTask) subject;

            enabled =   ct.isAssociated(cr)
                     && cr.canUnrelateTask();
         }
         catch (CcmException e)
         {
            errorSupport.reportError(e);
            enabled = false;
         }
      }
      else if (obj instanceof ClientTask && subject != null)
      {
         // TABLE_KEY gives the direction of a task-to-task link. In FIXES_TASKS_TABLE the subject
         // is the fixing task, so its modifiability decides; in FIXED_BY_TASKS_TABLE the selected
         // task is the fixing one. This mirrors how addTaskPaneTaskSelection picks the fix task.
         String tableKey = (String) selection.getContext("TABLE_KEY");
         if (subject instanceof ClientChangeRequest)
            enabled = subject.isModifiable();
         else if ("FIXES_TASKS_TABLE".equals(tableKey))
            enabled = subject.isModifiable();
         else if ("FIXED_BY_TASKS_TABLE".equals(tableKey))
            enabled = obj.isModifiable();
         else
            enabled = false;
      }
      else
      {
         enabled = transferSetInfoPanelCutEnabled(selection);
      }

      return enabled;
   }

   /**
    * Only tasks whose selection context TABLE_KEY is the "ProjectGroupingAddedTasks" key can be
    * cut from a project grouping pane; any other object or table disables cut.
    */
   private boolean projectGroupingPropertyPaneCutEnabled(CcmSelection selection)
   {
      ClientObject obj = (ClientObject) selection.getObject();

      if (obj == null || !(obj instanceof ClientTask))
         return false;

      return selection.getContext("TABLE_KEY") == "ProjectGroupingAddedTasks";
   }

   /**
    * The pane subject must be a modifiable process rule. Folder templates can then always be cut;
    * folders depend on isReleaseSpecificRule; anything else uses the transfer set rule.
    */
   private boolean processRulePropertyPaneCutEnabled(CcmSelection selection)
   {
      if (selection.getContext("selectionPaneSubject") instanceof ClientProcessRule == false)
         return false;

      ClientProcessRule subject = (ClientProcessRule) selection.getContext("selectionPaneSubject");

      if (subject == null || !subject.isModifiable())
         return false;

      ClientObject obj = (ClientObject) selection.getObject();

      if (obj instanceof ClientFolderTemplate)
         return true;

      // Folders can only be removed from release specific rules
      if (obj instanceof ClientFolder)
         return subject.isReleaseSpecificRule();

      return transferSetInfoPanelCutEnabled(selection);
   }

   /**
    * The pane subject must be a modifiable folder; tasks can then be cut, and anything else goes
    * through the transfer set rule.
    */
   private boolean folderPropertyPaneCutEnabled(CcmSelection selection)
   {
      if (selection.getContext("selectionPaneSubject") instanceof ClientFolder == false)
         return false;

      ClientFolder subject = (ClientFolder) selection.getContext("selectionPaneSubject");

      if (!subject.isModifiable())
         return false;

      if ((ClientObject) selection.getObject() instanceof ClientTask)
         return true;

      return transferSetInfoPanelCutEnabled(selection);
   }

   /**
    * Must run on the event dispatch thread because it reads the explorer tree nodes. The decision
    * rests on the parent node: a versioned object needs a modifiable parent task, a task needs a
    * parent change request whose canUnrelateTask is true, and a query is always removable.
    */
   private boolean explorerPaneCutEnabled(CcmSelection selection)
   {
      GuiTools.assertEventDispatchThread();

      Object obj = selection.getObject();

      TreePath path       = (TreePath) selection.getContext("selectionPath");
      // The selection path must have a parent, since the parent node's user object is what
      // decides.
      TreePath parentPath = path.getParentPath();

      DefaultMutableTreeNode parentNode   = (DefaultMutableTreeNode) parentPath.getLastPathComponent();
      Object                 parentObject = (parentNode != null) ? parentNode.getUserObject() : null;

      if (obj instanceof ClientVersionedObject)
      {
         return parentObject instanceof ClientTask && ((ClientTask) parentObject).isModifiable();
      }
      else if (obj instanceof ClientTask)
      {
         try
         {
            return    parentObject instanceof ClientChangeRequest
                   && ((ClientChangeRequest) parentObject).canUnrelateTask();
         }
         catch (CcmException e)
         {
            errorSupport.reportError(e);
            return false;
         }
      }
      else if (obj instanceof QueryHelper)
      {
         // Query removable always
         return true;
      }
      else
         return false;
   }

   private boolean objectPropertyPaneCutEnabled(CcmSelection selection)
   {
      ClientObject obj = (ClientObject) selection.getObject();
      // && binds tighter than ||, so this reads as "a modifiable task" or "a transfer set".
      return obj != null && obj instanceof ClientTask && obj.isModifiable() || transferSetInfoPanelCutEnabled(selection);
   }

   /**
    * Always true, so a create-baseline pane selection never disables cut by itself.
    */
   private boolean createBaselinePaneCutEnabled(CcmSelection selection)
   {
      return true;
   }

   /**
    * Calls removeMembers once per directory group under the current task, not once per object.
    * Example: project P with D1 holding {a, b} and D2 holding {c} gives two calls,
    * P.removeMembers([a, b]) and P.removeMembers([c]). The directory key only groups the objects;
    * it is not passed on.
    */
   private void projectPaneCut(Map<ClientProject,Map<ClientDirectory,Collection<Object>>> cutProjectMap)
      throws CcmException
   {
      Iterator<Map.Entry<ClientProject,Map<ClientDirectory,Collection<Object>>>> projectItr = cutProjectMap.entrySet().iterator();

      // Process the collection of project objects to remove

      while (projectItr.hasNext())
      {
         Map.Entry<ClientProject,Map<ClientDirectory,Collection<Object>>> projectInfo = projectItr.next();

         ClientProject project = projectInfo.getKey();
         Map<ClientDirectory,Collection<Object>> directoryMap = projectInfo.getValue();

         Iterator<Collection<Object>> directoryIter = directoryMap.values().iterator();

         while (directoryIter.hasNext())
         {
            Collection<Object> objectInfo = directoryIter.next();

            project.removeMembers(objectInfo.toArray(new ClientVersionedObject[objectInfo.size()]),CcmClient.getCurrentTask());
         }
      }
   }

   /**
    * The selected task is disassociated from the object the property pane displays
    * (paneInstance.getObject()), not from the selection itself. Selections that are not tasks do
    * nothing here.
    */
   private void objectPropertyPaneCut(CcmSelection selection)
      throws CcmException
   {
      ClientObject obj = (ClientObject) selection.getObject();

      if (obj instanceof ClientTask)
      {
         ClientTask taskToUse = (ClientTask) obj;
         ObjectPropertyPane paneInstance = (ObjectPropertyPane) selection.getContext("selectionPaneInstance");
         taskToUse.disassociateObjects(new ClientVersionedObject[] { paneInstance.getObject() });
      }
   }

   /**
    * Issues one disassociateObjects call per task with every object collected for it.
    */
   private void taskPropertyPaneObjectsCut(Map<ClientTask,Collection<ClientObject>> cutObjectMap)
      throws CcmException
   {
      Iterator<Map.Entry<ClientTask,Collection<ClientObject>>> ticketIter = cutObjectMap.entrySet().iterator();

      // Process the collection of object removals and perform actual remove
      // from task

      while (ticketIter.hasNext())
      {
         Map.Entry<ClientTask,Collection<ClientObject>> objectInfo = ticketIter.next();
         Collection<ClientObject> objects = objectInfo.getValue();
         ClientTask task = objectInfo.getKey();

         // Perform actual disassociation
         task.disassociateObjects(objects);
      }
   }

   /**
    * Only the map's keys are read. Each fix task gets a single unrelateFromTaskBeingFixed call,
    * however many tasks were collected under it.
    */
   private void taskPropertyPaneTasksCut(Map<ClientTask,?> cutTaskMap)
      throws CcmException
   {
      Iterator<ClientTask> taskIter = cutTaskMap.keySet().iterator();

      while (taskIter.hasNext())
      {
         ClientTask task = taskIter.next();

         task.unrelateFromTaskBeingFixed();
      }
   }

   /**
    * Issues one removeTasks call per project grouping with all tasks collected for that grouping.
    */
   private void projectGroupingPropertyPaneCut(Map<ClientProjectGrouping,Collection<ClientTask>> cutTaskMap)
      throws CcmException
   {
      Iterator<Map.Entry<ClientProjectGrouping,Collection<ClientTask>>> ticketIter = cutTaskMap.entrySet().iterator();

      // Process the collection of task removals and perform actual remove
      // from project grouping

      while (ticketIter.hasNext())
      {
         Map.Entry<ClientProjectGrouping,Collection<ClientTask>> taskInfo = ticketIter.next();
         ClientProjectGrouping pg = taskInfo.getKey();
         Collection<ClientTask> tasks = taskInfo.getValue();

         pg.removeTasks(tasks);
      }
   }

   

   /**
    * Runs on the worker thread and mirrors explorerPaneCutEnabled. A versioned object is
    * disassociated from its parent task, and a task is unrelated from its parent change request. A
    * query is removed from the explorer model. Any other object and parent pairing does nothing.
    */
   private void explorerPaneCut(final CcmSelection selection, final ExplorerPane explorerPane)
      throws CcmException
   {
      GuiTools.assertNotEventDispatchThread();

      final Object o = selection.getObject();

      TreePath path       = (TreePath) selection.getContext("selectionPath");
      TreePath parentPath = path.getParentPath();

      DefaultMutableTreeNode parentNode   = (DefaultMutableTreeNode) parentPath.getLastPathComponent();
      Object                 parentObject = (parentNode != null) ? parentNode.getUserObject() : null;

      if (o instanceof ClientVersionedObject)
      {
         if (parentObject instanceof ClientTask)
         {
            ClientVersionedObject[] objectsToCut = new ClientVersionedObject[] { (ClientVersionedObject) o };
            ((ClientTask) parentObject).disassociateObjects(objectsToCut);
         }
      }
      else if (o instanceof ClientTask)
      {
         if (parentObject instanceof ClientChangeRequest)
         {
            ClientTask objectToCut = (ClientTask) o;
            ((ClientChangeRequest) parentObject).unrelateTasks(Collections.singleton(objectToCut));
         }
      }
      else if (o instanceof QueryHelper)
      {

         // The explorer model is changed through invokeLater so that the Swing model is updated on
         // the event dispatch thread, not on this worker thread.
         SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
               explorerPane.getExplorerModel().removeQuery((QueryHelper) o);
            }
         });
      }
   }

   /**
    * Handles a task selected in a task pane whose subject is a change request. The unrelate is
    * done at once instead of being grouped.
    */
   private void taskPaneCutFromCR(CcmSelection selection) throws CcmException
   {
      GuiTools.assertNotEventDispatchThread();
      ClientTask objectToCut = (ClientTask) selection.getObject();
      ClientChangeRequest subject = (ClientChangeRequest) selection.getContext("selectionPaneSubject");
      subject.unrelateTasks(Collections.singleton(objectToCut));
   }

   
   
   
   /**
    * Background worker for the cut. Its busy indicator covers the pane manager's indicator and the
    * panes to lock. doInBackground does the removals, and updateInterface stops the timer.
    */
   private class CutActionWorker extends CcmSwingWorker<Void>
   {
      /**
       * The selections read by actionPerformed before the live selection set was cleared.
       */
      private final Collection<CcmSelection>     selections;

      /*
       * Inner class for performing actual cut operation in a worker thread
       */

      public CutActionWorker(Collection<CcmSelection>        selectionSet,
                             ErrorSupport                    errorSupport,
                             Collection<CcmPane>             panesToLock)
      {
         // BusyIndicatorFactory.get combines the pane manager's indicator with one built from the
         // panes, and the combined indicator goes to CcmSwingWorker along with the error support.
         super(BusyIndicatorFactory.get(CcmClient.getPaneManager().getBusyIndicator(),BusyIndicatorFactory.get(panesToLock)), errorSupport);
         this.selections = selectionSet;
      }

      // Structure to hold project panel cut objects. This Project->Directory->Objects map
      // keeps track of all selections grouped by owning project and directory

      private void addProjectPaneSelection(CcmSelection selection, Map<ClientProject, Map<ClientDirectory, Collection<Object>>> cutProjectMap)
      {
         ClientProject   project   = (ClientProject) selection.getContext("selectionProject");
         ClientDirectory container = (ClientDirectory) selection.getContext("selectionContainer");

         // The directory map for a project and the object list for a directory are both created on
         // first use. Putting the list back each time is harmless when it already exists.
         Map<ClientDirectory,Collection<Object>> directoryMap = cutProjectMap.get(project);

         if (directoryMap == null)
         {
            directoryMap = Factories.hashMap();
            cutProjectMap.put(project,directoryMap);
         }

         Collection<Object> objectCollection = directoryMap.get(container);

         if (objectCollection == null)
            objectCollection = Factories.arrayList();

         objectCollection.add(selection.getObject());
         directoryMap.put(container,objectCollection);
      }

      /**
       * Builds a map from fix task to fixed-by tasks. Example: subject T1 with T2 selected in
       * FIXES_TASKS_TABLE gives T1 -> [T2]; the same pair in FIXED_BY_TASKS_TABLE gives T2 ->
       * [T1]. With no table key or an unknown key, both stay null, and the assertions report it
       * only when assertions are enabled.
       */
      private void addTaskPaneTaskSelection(CcmSelection ccmSelection, ClientTask task, Map<ClientTask, Collection<ClientTask>> taskMap)
      {
         Object obj = ccmSelection.getObject();
         ClientTask fixTask = null;
         ClientTask fixedByTask = null;

         String tableID = (String) ccmSelection.getContext("TABLE_KEY");

         if (tableID != null)
         {
            if (tableID.equals("FIXES_TASKS_TABLE"))
            {
               fixTask = task;
               fixedByTask = (ClientTask) obj;
            }
            else if (tableID.equals("FIXED_BY_TASKS_TABLE"))
            {
               fixTask = (ClientTask) obj;
               fixedByTask = task;
            }
         }
         else
         {
            assert false : "CutActionWorker: task cut, tableID is null";
         }

         assert fixTask != null : "CutActionWorker: task cut, fixTask is null";

         Collection<ClientTask> objectCollection = taskMap.get(fixTask);

         if (objectCollection == null)
         {
            objectCollection = Factories.arrayList();
            taskMap.put(fixTask, objectCollection);
         }

         objectCollection.add(fixedByTask);
      }
      /**
       * Groups any selected value under its task so that each task gets one disassociation call
       * later.
       */
      private <T> void addTaskPaneObjectSelection(T selection, ClientTask task, Map<ClientTask, Collection<T>> objectMap)
      {
         Collection<T> objectCollection = objectMap.get(task);

         if (objectCollection == null)
         {
            objectCollection = Factories.arrayList();
            objectMap.put(task,objectCollection);
         }

         objectCollection.add(selection);
      }

      /**
       * Groups selected tasks under their project grouping for a single removeTasks call per
       * grouping.
       */
      private void addProjectGroupingTasksSelection(ClientTask ccmObject, ClientProjectGrouping projectGrouping, Map<ClientProjectGrouping, Collection<ClientTask>> objectMap)
      {
         Collection<ClientTask> objectCollection = objectMap.get(projectGrouping);

         if (objectCollection == null)
         {
            objectCollection = Factories.arrayList();
            objectMap.put(projectGrouping,objectCollection);
         }

         objectCollection.add(ccmObject);
      }

      /**
       * Does the same pane-class check as shouldBeEnabled, but hands it to SwingHelper.submit and
       * unboxes the returned Boolean. A pane the manager does not know counts as not an explorer.
       */
      private boolean isExplorerPane(final int paneInt)
      {
         return SwingHelper.submit(new Callable<Boolean>() {
            public Boolean call()
            {
               boolean isExplorer;

               try
               {
                  isExplorer = CcmClient.getPaneManager().getPane(paneInt) instanceof ExplorerPane;
               }
               catch (PaneDoesNotExistException e)
               {
                  // A pane can't exist if it doesn't exist in the PaneManager
                  isExplorer = false;
               }

               return isExplorer;
            }
         }).booleanValue();
      }

      /**
       * Makes one pass over the selections. Transfer set, explorer, object property,
       * change-request-subject task, directory entry and create-dialog cuts happen at once, in
       * selection order. Other selections are grouped and applied after the loop in this order:
       * pane-subject cuts, project removals, task object disassociations, task unlinks, grouping
       * removals, then baseline projects. A thrown CcmException ends the method, and the grouped
       * removals not yet reached are not applied.
       */
      @Override
      public Void doInBackground() throws CcmException
      {
         Map<ClientProject, Map<ClientDirectory, Collection<Object>>> cutProjectMap = Factories.hashMap();
         Map<ClientProjectGrouping, Collection<ClientTask>> cutProjectGroupingMap = Factories.hashMap();
         Map<ClientTask, Collection<ClientObject>> cutObjectMap = Factories.hashMap();
         Map<ClientTask, Collection<ClientTask>> cutTaskMap = Factories.hashMap();
         Map<ClientObject,Collection<ClientObject>> cutMap = Factories.hashMap();

         CreateBaselinePane createBaselinePane = null;
         Collection<ClientProject> projects2Cut = Factories.arrayList();

         for (CcmSelection ccmSelection : selections)
         {
            Object o = ccmSelection.getObject();
            // Depending upon the selection pane, some selections will be grouped for removal

            if (o instanceof ClientTransferSet)
            {
               ((ClientTransferSet) o).removeMember((ClientObject) ccmSelection.getContext("selectionPaneSubject"));
               // Transfer sets are handled before the pane dispatch: the pane subject is removed
               // from the set, and the pane id is never looked at.
               continue;
            }
            
            if (o instanceof ClientObject || o instanceof QueryHelper)
            {
               int selPane = ccmSelection.getContextInt("selectionPane",Integer.MIN_VALUE);

               if (o instanceof ClientObject)
               {
                  // The action's MESSAGE value is used as a MessageFormat pattern filled with the
                  // object's display name. A QueryHelper reports no activity.
                  CcmClient.reportActivity(MessageFormat.format((String) CutAction.this.getValue("MESSAGE"),
                                           ((ClientObject)o).getDisplayName()),this);
               }

               // Group together selections based on the pane they were made in
               if (isExplorerPane(selPane))
               {
                  ExplorerPane explorerPane = (ExplorerPane) CcmClient.getPaneManager().getPane(selPane);
                  explorerPaneCut(ccmSelection,explorerPane);
               }
               else if (selPane == PaneManager.PROJECT_PANE)
               {
                  addProjectPaneSelection(ccmSelection,cutProjectMap);
               }
               else if (selPane == PaneManager.OBJECT_PROPERTY_PANE)
               {
                  objectPropertyPaneCut(ccmSelection);
               }
               else if (   selPane == PaneManager.TASK_PROPERTY_PANE
                        || selPane == PaneManager.TASK_WORK_TAB
                        || (selPane == PaneManager.BASELINE_COMPARE_DIALOG && ccmSelection.getContext("selectionPaneInstance") instanceof FolderComparePane))
               {
                  // BASELINE_COMPARE_DIALOG selections are treated as task pane selections only
                  // when the pane instance is a FolderComparePane.
                  ClientObject subject = (ClientObject) ccmSelection.getContext("selectionPaneSubject");
                  if (subject instanceof ClientTask)
                  {
                     ClientTask subjectTask = (ClientTask) ccmSelection.getContext("selectionPaneSubject");
                     if (o instanceof ClientTask)
                        addTaskPaneTaskSelection(ccmSelection,subjectTask,cutTaskMap);
                     else
                        addTaskPaneObjectSelection((ClientObject) o,subjectTask,cutObjectMap);
                  }
                  else if (subject instanceof ClientChangeRequest && o instanceof ClientTask)
                  {
                     taskPaneCutFromCR(ccmSelection);
                  }
               }
               else if (selPane == PaneManager.PROJECT_GROUPING_PROPERTY_PANE || selPane == PaneManager.PROJECT_GROUPING_WORK_TAB)
               {
                  if (o instanceof ClientTask)
                     addProjectGroupingTasksSelection((ClientTask) o,(ClientProjectGrouping)ccmSelection.getContext("selectionPaneSubject"),cutProjectGroupingMap);
               }
               else if (   selPane == PaneManager.PROCESS_RULE_PROPERTY_PANE
                        || selPane == PaneManager.PROCESS_RULE_WORK_TAB
                        || selPane == PaneManager.FOLDER_PROPERTY_PANE
                        || selPane == PaneManager.FOLDER_WORK_TAB
                        || selPane == PaneManager.QUERY_PANE)
               {
                  // Folder, process rule and query pane selections are grouped by their pane
                  // subject, which later cuts them all with one cut call.
                  addToCutList(ccmSelection, cutMap);
               }
               else if (selPane == PaneManager.CREATE_BASELINE_PANE)
               {
                  // The first create-baseline pane found receives every project selected in any
                  // create-baseline pane.
                  if (createBaselinePane == null)
                     createBaselinePane = (CreateBaselinePane)ccmSelection.getContext("selectionPaneInstance");
                  projects2Cut.add((ClientProject) o);
               }
               else if (selPane == PaneManager.CREATE_FOLDER_PANE)
               {
                  peformTaskCutInCreateFolderDialog(ccmSelection);
               }
               else if (selPane == PaneManager.CREATE_PROCESSRULE_PANE)
               {
                  peformFolderTemplateCutInCreateProcessRuleDialog(ccmSelection);
               }
               else
               {
                  // Any other pane raises an internal error, which ends the worker before any
                  // grouped removals are applied.
                  CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
                                                 "Pane #" + selPane + " invalid -- Internal error",
                                                 "Error: Pane #" + selPane + " is an invalid pane for this operation\n" + this.getClass().getName(),
                                                 null);
                  throw new PaneDoesNotExistException(error);
               }
            }
            else if (o instanceof ClientDirectoryEntry)
            {
               // Directory entries are removed from the project in their selection context under
               // the current task, at once rather than grouped.
               ClientProject parentProject = (ClientProject) ccmSelection.getContext("selectionProject");
               parentProject.removeEntry((ClientDirectoryEntry)o, CcmClient.getCurrentTask());
            }
         }

         // Pane-subject cuts run first, before the project, task and grouping maps.
         performCut(cutMap);

         // Process cuts (removals) from project table
         if (!cutProjectMap.isEmpty())
            projectPaneCut(cutProjectMap);

         if (!cutObjectMap.isEmpty())
            taskPropertyPaneObjectsCut(cutObjectMap);

         if (!cutTaskMap.isEmpty())
            taskPropertyPaneTasksCut(cutTaskMap);

         if (!cutProjectGroupingMap.isEmpty())
            projectGroupingPropertyPaneCut(cutProjectGroupingMap);

         if (createBaselinePane != null && !projects2Cut.isEmpty()) 
            createBaselinePane.cutProjects(projects2Cut);
         
         return null;
      }

      /**
       * Calls cut once per pane subject with all objects collected for it. Example: tasks t1 and
       * t2 selected in folder F's pane give F.cut([t1, t2]).
       */
      private void performCut(Map<ClientObject,Collection<ClientObject>> cutMap) throws CcmException
      {
         Iterator<Map.Entry<ClientObject,Collection<ClientObject>>> mapItr = cutMap.entrySet().iterator();

         while (mapItr.hasNext())
         {
            Map.Entry<ClientObject,Collection<ClientObject>> mapEntry = mapItr.next();

            ClientObject srcObk   = mapEntry.getKey();
            Collection<ClientObject> toCut = mapEntry.getValue();

            srcObk.cut(toCut);
         }
      }

      /**
       * The subject's entry is created even when the selected object is not a ClientObject. A
       * QueryHelper selected in the query pane therefore leaves its subject with an empty
       * collection, which performCut still passes to cut.
       */
      private void addToCutList(CcmSelection ccmSelection, Map<ClientObject,Collection<ClientObject>> cutMap)
      {
         ClientObject key = (ClientObject) ccmSelection.getContext("selectionPaneSubject");

         if (!cutMap.containsKey(key))
            cutMap.put(key, Factories.arrayList());

         if (ccmSelection.getObject() instanceof ClientObject)
         {
            ClientObject value = (ClientObject) ccmSelection.getObject();
            cutMap.get(key).add(value);
         }
      }

      /**
       * No server call is made here. The selection listener is the dialog's table; a new row list
       * without the selected task is built, and the table redisplays it on the event dispatch
       * thread.
       */
      private void peformTaskCutInCreateFolderDialog(CcmSelection ccmSelection)
      {
         final ClientObjectView manualTable = (ClientObjectView) GenericsUtils.uncheckedCast(ccmSelection.getSelectionListener());
         final Collection<Object> allTasks = Factories.arrayList();
         allTasks.addAll(manualTable.getRowObjects());
         // Collection.remove drops only the first row equal to the selected object.
         allTasks.remove(ccmSelection.getObject());

         SwingUtilities.invokeLater(new Runnable() {
             public void run()
             {
                manualTable.displayObjects(allTasks);
             }
         });
      }

      /**
       * Same approach as the create-folder case, applied to the folder template table of the
       * create-process-rule dialog.
       */
      private void peformFolderTemplateCutInCreateProcessRuleDialog(CcmSelection ccmSelection)
      {
         final ClientObjectView folderTemplateTable = (ClientObjectView) GenericsUtils.uncheckedCast(ccmSelection.getSelectionListener());
         final Collection<Object> allFolderTemplate = Factories.arrayList();
         allFolderTemplate.addAll(folderTemplateTable.getRowObjects());
         allFolderTemplate.remove(ccmSelection.getObject());

         SwingUtilities.invokeLater(new Runnable() {
             public void run()
             {
                folderTemplateTable.displayObjects(allFolderTemplate);
             }
         });
      }

      /**
       * Stops the "CUT" timer that actionPerformed started when the performance monitor was
       * enabled.
       */
      @Override
      protected void updateInterface()
      {
         if (PerformanceMonitor.isEnabled())
            PerformanceMonitor.stopTimer("CUT");
      }
   }
}
