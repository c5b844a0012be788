package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.command.FolderTemplateCopyCmd;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;

import java.awt.Component;
import java.text.MessageFormat;

/**
 * A dialog for entering data needed to create a new Copy Folder Template.
 * Also contains a create method to actually execute the copy command.
 */
@Version("%full_filespec: InteractiveCopyFolderTemplateCreator.java,12:java:J#1 %")
public class InteractiveCopyFolderTemplateCreator extends InteractiveFolderTemplateCreator {

   	/** Version Id for serializable class. */
	private static final long serialVersionUID = 1L;
	private final FolderTemplateCopyCmd folderTemplateCopyCmd;

   /**
    * Constructor
    */
   public InteractiveCopyFolderTemplateCreator(final FolderTemplateCopyCmd cmd, 
			final ErrorSupport errorSupport) {
      super(errorSupport);
      folderTemplateCopyCmd = cmd;
      // Name and synopsis are prefilled from the command being copied.
      setName(folderTemplateCopyCmd.getName());
      setSynopsis(folderTemplateCopyCmd.getDescription());
      
      // prefill automatic population fields
      TaskQuery taskQuery = folderTemplateCopyCmd.getTaskQuery();
      if (taskQuery != null) {
         // use the copied helper query
         QueryHelper helper = new QueryHelper(QueryType.TASK_QUERY);
         helper.setQueryString(taskQuery.getQueryString());
         helper.setQueryClauses(taskQuery.getQueryClauses());
         editor.setQuery(helper);
      }
      setSelectedCardPanel(folderTemplateCopyCmd.isManual());
      
      // prefill modifiable by mode
      new CcmSwingWorker<Boolean>(getBusyIndicator(), getErrorSupport()) {

		@Override
		protected Boolean doInBackground() throws CcmException {
			// Runs off the event thread; the result decides which modifiable-by mode is offered.
			return CcmClient.hasBuildManagerPrivilege();
		}

		@Override
		protected void updateInterface(Boolean result) {
			// Without build manager privilege, the mode is forced to Owner.
			if (result) {
				 setModifiableByMode(folderTemplateCopyCmd.getModifiableByMode());
			} else {
				setModifiableByMode(Folder.ModifiableByMode.Owner);
			}
		}
    	  
      }.execute();
   }

   /**
    * Show the copy folder template dialog
    */
   @Override
   public void showDialog(Component parent, Runnable resetAction) {
      showDialog(parent, GuiTools.getLabel("CopyFolderTemplateDialogTitle"), resetAction);  //$NON-NLS-MNEMONICS-1$
   }

   /**
    * Perform the folder template copy, once the OK button has been pressed. 
    */
   @Override
   protected Object performCreate() {
      setStatusLineText(CcmClient.getBundleManager().getBundle( 
            CcmNotificationResourceBundle.class).getString("CopyingFolderTemplate")); //$NON-NLS-MNEMONICS-1$
      getWarningSupport().clearStatusLines();
      try {
         // inject data into folderTemplateCopyCmd
         folderTemplateCopyCmd.setDescription(getDescription());
         folderTemplateCopyCmd.setModifiableByMode(getModifiableByMode());
         
         folderTemplateCopyCmd.setName(getName());
         // Query based is always the inverse of the manual flag.
         folderTemplateCopyCmd.setQueryBased(!isManual());

         if (!isManual()) {
            // the command already has a query with all old attribute values. 
            // We want to set the new ones from the query editor.

            TaskQuery taskQuery = CmRootImpl.getInstance().queryUtils().getTaskQuery();
            try { 
                // Unlike the folder copy, the editor is read directly on the thread running
                // performCreate.
                QueryHelper query = editor.getQuery();
                taskQuery.setQueryClauses(query.getQueryClauses());
                taskQuery.setQueryString(query.getQueryString());
            } catch (MissingValueException mve) {
                // Inform user and go back to dialog 
                String message = GuiTools.getNotification("QUERY_MISSING_VALUE"); //$NON-NLS-MNEMONICS-1$
                // The missing value from the exception is put into the status message, and the
                // dialog stays open.
                getStatusLine().setStatusLineText(MessageFormat.format(message, mve.getMessage()));
                return null; // return back to dialog
            }
            folderTemplateCopyCmd.setTaskQuery(taskQuery);
         }
         // The same create call covers both modes; only query mode replaces the command's task
         // query first.
         clientFolderTemplate = ClientFolderTemplate.createCopyFolderTemplate(folderTemplateCopyCmd);
      } catch (CcmException e) {
         // A failure is reported to the dialog and to the global message manager, and null is
         // returned.
         getErrorSupport().reportError(e);    
         CcmClient.getMessageManager().reportError(e);
         clientFolderTemplate = null;
      }
      return clientFolderTemplate;
   }
   
}
