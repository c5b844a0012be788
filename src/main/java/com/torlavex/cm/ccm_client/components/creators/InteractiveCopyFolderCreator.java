package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.command.FolderCopyCmd;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * Interactive folder copy dialog. Also contains a create method to actually execute the copy command.
 */
@Version("%full_filespec: InteractiveCopyFolderCreator.java,19:java:J#1 %")
public class InteractiveCopyFolderCreator extends InteractiveFolderCreator {

   	/** Version Id for serializable class. */
	private static final long serialVersionUID = 1L;
	private final FolderCopyCmd folderCopyCmd;

   /**
    * 
    * @param copyCmd the {@link FolderCopyCmd} command to specialize further
    * @param errorSupport the {@link ErrorSupport} to use for error messages
    */
   public InteractiveCopyFolderCreator(final FolderCopyCmd copyCmd,
         ErrorSupport errorSupport) {
      super(errorSupport);
      this.folderCopyCmd = copyCmd;

      // prefill folder fields
      setSynopsis(copyCmd.getDescription());   
      
      // prefill automatic population fields
      final TaskQuery taskQuery = copyCmd.getTaskQuery();
      // Without a task query in the command, the query editor keeps its defaults.
      if (taskQuery != null) {
         // use the copied helper query
         QueryHelper helper = new QueryHelper(QueryType.TASK_QUERY);
         helper.setQueryString(taskQuery.getQueryString());
         helper.setQueryClauses(taskQuery.getQueryClauses());
         editor.setQuery(helper);
      }
      // The command's manual flag decides whether the manual or the query card is shown first.
      setSelectedCardPanel(copyCmd.isManual());

      // prefill manual population
      new CcmSwingWorker<Object[]>(getBusyIndicator(), getErrorSupport()) {

         @Override
         protected Object[] doInBackground() throws CcmException {
            // The privilege check and task conversion run off the event thread. The two results
            // travel in one array, with the Boolean at index 0 and the tasks at index 1.
            boolean hasBmPrivilege = CcmClient.hasBuildManagerPrivilege();
            Collection<ClientTask> tasks = convertToClientTasks(copyCmd.getTasks()); 
            return new Object[] {hasBmPrivilege, tasks};
         }

         @Override
         protected void updateInterface(Object[] result) {
            boolean hasBmPrivilege = (Boolean)result[0];
            Collection<ClientTask> tasks = GenericsUtils.uncheckedCast(result[1]);

            // prefill modifiable by mode
            if (hasBmPrivilege) {
               setModifiableByMode(copyCmd.getModifiableByMode());
            } else {
               setModifiableByMode(Folder.ModifiableByMode.Owner);
            }

            setTasks(tasks, copyCmd.isManual());
         }
         
      } .execute();
   }

   /**
    * Helper method to convert tasks to client tasks
    * @param nonClientTasks The tasks to convert to client tasks (must be non-null)
    * @return A collection of client tasks (never null)
    */
   private Collection<ClientTask> convertToClientTasks(
         Collection<? extends Task> nonClientTasks) throws CcmException {
      // Each task is mapped through the client object cache in input order; an empty input gives
      // an empty list.
      Collection<ClientTask> tasks = Factories.arrayList();
      for(Task task : nonClientTasks) {
         tasks.add(ClientObjectCache.getClientObject(ClientTask.class, task));
      }
      return tasks;
   }

   /**
    * Show the interactive copy folder dialog
    */
   @Override
   public void showDialog(Component parent, Runnable resetAction) {
      showDialog(parent, GuiTools.getLabel("CopyFolderDialogTitle"), resetAction);  //$NON-NLS-MNEMONICS-1$
   }

   /**
    * Perform the folder copy, once the OK button has been pressed. 
    * First we decide how/which tasks to copy, then
    * we execute the copy command.
    */
   @Override
   protected Object performCreate() {
      // This method calls the server and must not run on the event dispatch thread.
      GuiTools.assertNotEventDispatchThread();
      // Cleared first so that any failure path returns null.
      clientFolder = null;
      setStatusLineText(CcmClient.getBundleManager().getBundle(
            CcmNotificationResourceBundle.class).getString("CopyingFolder")); //$NON-NLS-MNEMONICS-1$
      getWarningSupport().clearStatusLines();
      Collection<ClientTask> clientTasks = Factories.arrayList();
      Collection<Task> tasks = Factories.arrayList();
      try {
         if (isPopulatedManually()) {
            // get manually added client tasks/tasks
            clientTasks.addAll(manuallyTasksPanel.getRowObjects());
            // In manual mode the command gets exactly the tasks in the manual panel and is marked
            // as not query based.
            for (ClientTask chosenTask : clientTasks) {
               tasks.add(chosenTask.getControlledObject());
            }
                        
            // inject data into folderCopyCmd
            folderCopyCmd.setDescription(getDescription());
            folderCopyCmd.setModifiableByMode(getModifiableByMode());        
            folderCopyCmd.setTasks(tasks);
            folderCopyCmd.setQueryBased(false);
            clientFolder = ClientFolder.createCopyFolder(folderCopyCmd);
         } else {
            clientTasks.addAll(tableManager.getRowObjects());
            for (ClientTask chosenTask : clientTasks) {
               tasks.add(chosenTask.getControlledObject());
            }
            // inject data into folderCopyCmd
            folderCopyCmd.setDescription(getDescription());
            folderCopyCmd.setModifiableByMode(getModifiableByMode());
            // In query mode the command is marked query based and gets a new task query built from
            // the editor.
            folderCopyCmd.setQueryBased(true);

            // build a new task query from the values in the query editor
            TaskQuery taskQuery = CmRootImpl.getInstance().queryUtils().getTaskQuery();
            try {
            	// The editor is read on the event thread through SwingHelper, and a
            	// MissingValueException raised there is thrown again here.
            	QueryHelper query = SwingHelper.submit(new Callable<QueryHelper>() {
                  @Override
                     public QueryHelper call() throws MissingValueException {
                        return editor.getQuery();
                     }}, MissingValueException.class);
                 taskQuery.setQueryClauses(query.getQueryClauses());
                 taskQuery.setQueryString(query.getQueryString());
             } catch (MissingValueException mve) {
                  // Inform user and go back to dialog 
                  String message = GuiTools.getNotification("QUERY_MISSING_VALUE"); //$NON-NLS-MNEMONICS-1$
                  // The notification is formatted with the exception message, which names the
                  // missing value.
                  getStatusLine().setStatusLineText(MessageFormat.format(message, mve.getMessage()));
                  return null; // return back to dialog
              }
            folderCopyCmd.setTaskQuery(taskQuery);

            clientFolder = ClientFolder.createCopyFolder(folderCopyCmd);
         }
      } catch (CcmException e) {
         // A failed copy is reported to this dialog and to the global message manager, and null is
         // returned.
         getErrorSupport().reportError(e);
         
         CcmClient.getMessageManager().reportError(e);
         clientFolder = null;
      }
      return clientFolder;
   }
}
