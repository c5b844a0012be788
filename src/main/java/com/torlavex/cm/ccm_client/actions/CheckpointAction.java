/*
 * Checkpoints the objects in the current selection. The action is enabled only when the selection
 * is not empty and every selected object is a versioned object that can be checked in and whose
 * status is not "checkpoint". The selection may also hold at most one project, and a project must
 * be the only item. When performed, it snapshots the selection, asks the user to confirm if a
 * project is in it, and starts a background worker. The worker checkpoints the project, if there
 * is one, then checks in the remaining versioned objects with the "checkpoint" string and their
 * project contexts.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.ProgressDialogIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.ProgressDialogSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.exception.MissingAttributeException;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.swing.JOptionPane;

@Version("%full_filespec: CheckpointAction.java,1:java:J#2 %")
public class CheckpointAction extends CcmAction {

   private static final long serialVersionUID = 1L;

   @Override
   public boolean shouldBeEnabled()
   {
      Collection<CcmSelection> checkpointSelections =
            CcmClient.getCcmSelectionSet().getCopyOfSelections();

      // An empty selection leaves result false, so the action is disabled without entering the
      // loop.
      boolean result = checkpointSelections.iterator().hasNext();

      int projectCount = 0;
      int objCount = 0;

      try {
         // The loop stops at the first object that fails a test, so the later counts can be
         // incomplete; the result is already false in that case.
         for (CcmSelection selection : checkpointSelections) {
            Object ccmObject = selection.getObject();

            // Object must be able to be checked in and cannot be
            // checkpointed already
            if ( !(ccmObject instanceof ClientVersionedObject) || 
                 !((ClientVersionedObject)ccmObject).canCheckIn() ||
                 ((ClientVersionedObject)ccmObject).getStatus().equals("checkpoint") ) 
            {
               result = false;
               break;
            }

            if ( ccmObject instanceof ClientProject ) {
               projectCount++;
            }

            // Only one project can be in the selection set
            if ( projectCount > 1 ) {
               result = false;
               break;
            }

            // This counts projects too, so one project plus one file gives objCount 2 >
            // projectCount 1, and the check below disables the action.
            ++objCount;
         }

         // If there is a project in the selection set, the number
         // of selected object must be equal to the number of
         // selected projects.
         if ( projectCount > 0 && objCount > projectCount ) {
            result = false;
         }

      }
      catch (CcmException e) {
         // A failure from canCheckIn or getStatus is reported and disables the action instead of
         // propagating.
         errorSupport.reportError(e);
         result = false;
      }
      return result;
   }


   @Override
   public void actionPerformed(ActionEvent e)
   {
      // The snapshot must be taken here because the worker's constructor clears the live selection
      // set before the background work runs.
      Collection<CcmSelection> checkpointSelections =
            Collections.unmodifiableCollection(CcmClient.getCcmSelectionSet().getCopyOfSelections());

      // This local error support is handed to the worker, which reports background errors to the
      // message manager and the selection-set listeners.
      ErrorSupport  errorSupport = new ErrorSupport();
      errorSupport.addErrorListener(CcmClient.getMessageManager());
      errorSupport.addSelectionSetErrorListeners();

         try { StatusLine.clearFromSelectionSet(); }
      catch (PaneDoesNotExistException ex)
      {
         errorSupport.reportError(ex);
      }

      // If a project is in the selection set, check with the user
      // before checkpointing the project.
      //
      int projectCount = 0;
      // Only the first project is kept for the dialog's name, while projectCount counts all of
      // them.
      ClientProject selectedProject = null;
      for (CcmSelection selection : checkpointSelections) {
         Object object = selection.getObject();
         if ( object instanceof ClientProject ) {
            ++projectCount;
            if ( selectedProject == null ) {
               selectedProject = (ClientProject)object;
            }
         }
      }

      if ( projectCount > 0 ) {

         assert (selectedProject != null);
         
         String message;
         String projectName = "";
         try {
            projectName = selectedProject.getDisplayName();
         } catch (CcmException e1) {
            errorSupport.reportError(e1);
            // When the name lookup fails, the name stays empty and the message is formatted with a
            // count of 2.
            projectCount = 2;
         }

         String formatStr = resourceBundle.getString("ConfirmMessage");
         message = MessageFormat.format(formatStr,
            new Object[] { 
               Integer.valueOf(projectCount), 
               projectName });
            
         String title = resourceBundle.getString("ConfirmTitle");
         
         int response = JOptionPane.showConfirmDialog(GuiTools.getFocusFrame(), 
            message, title, JOptionPane.YES_NO_OPTION);

         // Any answer other than Yes, including closing the dialog, cancels the whole action.
         if ( response != JOptionPane.YES_OPTION ) {
            return;
         }
      }

      // Holding Shift only matters if the properties view is opened after a missing-attribute
      // error.
      boolean showOnWorkPane = 
         (e.getModifiers() & ActionEvent.SHIFT_MASK) == ActionEvent.SHIFT_MASK;

      new CheckpointWorker(checkpointSelections, errorSupport, showOnWorkPane).execute();
   }

   /**
    * Background execution class for checking-in objects.
    */
   private static class CheckpointWorker extends ProgressDialogSwingWorker<Void>
   {
      private final Collection<CcmSelection> selections;
      private final boolean showOnWorkPane;      
      /**
       * Holds a project context only for non-project objects whose selection had one; checkin
       * receives the map as is.
       */
      private final Map<ClientVersionedObject, ClientProject> projectContextForObject =
         Factories.hashMap();
      private final Collection<ClientVersionedObject> checkpointObjects =
         Factories.arrayList();
      private final Collection<StatusLine> statusLines;


      public CheckpointWorker(Collection<CcmSelection> checkpointSelections,
         ErrorSupport errorSupport, boolean showOnWorkPane)
      {
         // The progress text uses the size of the whole selection, projects and non-versioned
         // items included.
         super(makeProgressIndicator(checkpointSelections), errorSupport);

         this.selections = checkpointSelections;
         this.showOnWorkPane = showOnWorkPane;

         String checkpointMessage = getCheckpointMessage(checkpointSelections);
         statusLines = Collections.unmodifiableCollection(StatusLine.getFromSelectionSet());
         for (StatusLine statusLine: statusLines) {
            statusLine.setStatusLineText(checkpointMessage);
         }

         // This runs on the calling thread before execute, which is why the worker works from the
         // snapshot and never from the live set.
         CcmClient.getCcmSelectionSet().clear();
      }


      /**
       * Splits the selection: projects are collected and checkpointed directly, other versioned
       * objects go to checkpointObjects for checkin, and anything else is ignored. Because the
       * project is checkpointed first, a failure there throws before any object is checked in.
       */
      private void getObjectsToCheckpoint() throws CcmException
      {
         Collection<ClientProject> checkpointProject = Factories.arrayList();

         for (CcmSelection selection : selections) {            
            Object ccmObject = selection.getObject();
            if (ccmObject instanceof ClientVersionedObject) {
               if ( ccmObject instanceof ClientProject ) {
                  checkpointProject.add( (ClientProject)ccmObject );
                  continue;
               }
               else {
                  checkpointObjects.add((ClientVersionedObject)ccmObject);                  
      
                  if ( selection.getSelectionProjectContext() != null ) {
                     projectContextForObject.put((ClientVersionedObject)ccmObject, 
                        selection.getSelectionProjectContext());
                  }
               }               
            }
         }

         // Only an assertion guards this, so with assertions off only the first project is
         // checkpointed.
         assert (checkpointProject.size() <= 1) :
            "Multiple projects cannot be moved to checkpoint state";
         
         if ( !checkpointProject.isEmpty() ) {
            ClientProject project = checkpointProject.iterator().next();
            project.checkpoint();                        
         }
      }


      @Override
      public Void doInBackground() throws CcmException
      {
         // log this performance activity
         if (PerformanceMonitor.isEnabled())
            PerformanceMonitor.startTimer("CHECKPOINT", true);
         
         // This must run first because it fills checkpointObjects and projectContextForObject,
         // which the checkin call reads.
         getObjectsToCheckpoint();

         // checkin receives a new list built from checkpointObjects; the progress dialog is passed
         // along with the list.
         ClientVersionedObject.checkin(
            Factories.arrayList(checkpointObjects),
            projectContextForObject,
            "checkpoint",
            getProgressDialog());
                           
         return null;
      }


      @Override
      protected void updateInterfaceOnError(Throwable e)
      {
         // If this is just an error because required fields were not filled in,
         // show the checkpoint dialog
         if (e instanceof MissingAttributeException &&
             checkpointObjects.size() == 1)
         {
            // For a single object, a missing attribute opens the properties action with a
            // checkpoint button label and a notice to fill in the required fields. The return
            // skips the generic error report.
            try {
               ClientVersionedObject ccmObject = checkpointObjects.iterator().next();
               CcmActionSet.getAction(ShowPropertiesAction.class)
                  .performAction(ccmObject, 
                     GuiTools.getLabel("ObjectCheckpointButtonLabel"), 
                     3,
                     GuiTools.getNotification("SpecifyRequiredFieldsBeforeCheckingpointObject"),
                     showOnWorkPane);
               return;
            }
            catch (UnknownActionException ex) { }
         }
            
         // This is reached for other errors, for several objects, or when the properties action
         // cannot be found, since that exception is swallowed above.
         super.updateInterfaceOnError(e);
      }

      /**
       * Stops the timer that doInBackground starts; both calls are guarded by the same enabled
       * check.
       */
      @Override
      public void updateInterface()
      {
         // log this performance activity
         if (PerformanceMonitor.isEnabled())
            PerformanceMonitor.stopTimer("CHECKPOINT");
      }


      @Override
      protected void updateInterface(Void result)
      {
         // Clears the status lines that the constructor set to the checkpoint message.
         for (StatusLine statusLine: statusLines) {
            statusLine.statusLineClear();
         }
      }


      /**
       * The notification receives the selection count as its argument, for example 3 for three
       * selected items.
       */
      private static String getCheckpointMessage
         (Collection<CcmSelection> ccmSelections)
      {
         return ( GuiTools.getNotification("CHECKPOINT_OBJECTS",
            Integer.valueOf(ccmSelections.size())));
      }


      private static ProgressDialogIndicator makeProgressIndicator
         (Collection<CcmSelection> selections)
      {
         return ( new ProgressDialogIndicator(CcmClient.getPaneManager(),
            getCheckpointMessage(selections)) );
      }
   }
}
