package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.ParallelsPane;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.exception.MissingAttributeException;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * CCM Action to check in client versioned objects added to the
 * CCM selection set.  A single selected project may be checked in, but
 * not together with other selections.
 *
 * This action will perform checkin in two steps:
 * <ol>
 *  <li>Check in the selected project, if any.</li>
 *  <li>Check in the remaining objects, unless they have parallels.</li>
 * </ol>
 */
@Version("%full_filespec: CheckInAction.java,58:java:J#2 %")
public class CheckInAction extends CcmAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Worker that runs the check-in off the event thread. A selected project is checked in before
	 * the parallels test on the other objects, so the project check-in still happens even when the
	 * object check-in is stopped.
	 */
	private static final class CheckInWorker extends CcmSwingWorker<Void> {
        /** list of selected objects that will be used (i.e., checked in) **/
        private final Collection<CcmSelection> selections;  // initialized in constructor
        /** maintain list of client projects selected (may contain 0 or 1) **/
        private final Collection<ClientProject> checkInProjects = Factories.arrayList();
                

        /**
         * Construct the check in action worker.
         * @param selections
         * @param errorSupport
         */
        public CheckInWorker(final Collection<CcmSelection> selections, ErrorSupport errorSupport) {
            super(CcmClient.getPaneManager().getBusyIndicator(), errorSupport);
            // actionPerformed passes an unmodifiable wrapper around getCopyOfSelections(), so this
            // worker cannot change the list it is given.
            this.selections = selections;
        }

        /*****************************************************************
         * Helper method to separate the selected objects from the
         * selected project, check in the project, and return the objects
         * to check in (empty if parallels were found)
         *************************************************************** */
        private Collection<ClientVersionedObject> getCheckInSelections() throws CcmException {
            // Projects go only into checkInProjects, and every other ClientVersionedObject goes
            // here. Selections of any other type are dropped without a report.
            Collection<ClientVersionedObject> checkInObjects = Factories.arrayList();
            
            for(CcmSelection ccmSelect : selections) {
                Object object = ccmSelect.getObject();

                // set up the checkin select list
                if (object instanceof ClientVersionedObject && !(object instanceof ClientProject)) {
                    checkInObjects.add((ClientVersionedObject) object);
                }

                // remember the selection if it is a project
                if(object instanceof ClientProject) {
                    // A project is checked in on its own below and never joins the bulk check-in
                    // list.
                    checkInProjects.add((ClientProject) object);
                }
            } // end selection loop
            
            // make the assertion that there is at most one selected project
            assert checkInProjects.size() <= 1 : "Multiple projects cannot be checked in";

            // checkin the selected project
            if (!checkInProjects.isEmpty()) {
                // grab the one element and check it in!
                checkInProjects.iterator().next().checkin();
            }   

            // check to see if there are any parallels to the objects to check in
            Map<ClientVersionedObject, Collection<ClientObject>> parallelObjects = Factories.hashMap();
            
            // If ShowParallelsAction is not registered, the parallels test is skipped and the
            // objects are checked in without it.
            try {
            	// puts valid parallel objects in parallelObjects map
                ShowParallelsAction showParallelsAction = CcmActionSet.getAction(ShowParallelsAction.class);                
                parallelObjects.putAll(showParallelsAction.getObjectsWithParallels(checkInObjects, true));
            } catch(UnknownActionException e) {
                // ignored
            }         
            
            // if parallels were found, show them instead of checking in
            if(!parallelObjects.isEmpty()) {
                // since this is a UI component, wrap it on the EDT
                SwingUtilities.invokeLater(new Runnable() {
                    // Runs on the event thread. checkInObjects is not returned on this path, so
                    // the pane sees the list unchanged.
                    public void run() { 
                        // this is the list of objects that caused the parallels
                        ParallelsPane parallelsPane = ParallelsPane.showInFrame(checkInObjects);
                        parallelsPane.populateObjects(parallelObjects);
                        parallelsPane.setMode(2);
                        CcmError ccmError = new CcmError(CcmClientErrorDef.CHECK_IN_STOPPED_BECAUSE_OF_PARALLELS);
                        parallelsPane.getStatusLine().reportError(new CcmException(ccmError));
                    };
                });
                
                // the check in is stopped, so nothing is returned to check in
                return Collections.emptySet();
            } 

            // return the list of objects to be checked in
            return checkInObjects;
        }

        /*****************************************************************
         * by default execute() calls this method
         */
        @Override
        public Void doInBackground() throws CcmException {
           
            // This call may already have checked in a project. It returns an empty collection when
            // parallels were found or when only a project was selected, and the emptiness test
            // below covers both cases.
            Collection<ClientVersionedObject> checkInSelections = getCheckInSelections();
            
            // only call checkin when there is something to check in
            if (!checkInSelections.isEmpty()) {
                // The timer is started on the worker thread and stopped in updateInterface.
                if (PerformanceMonitor.isEnabled()) {
                    PerformanceMonitor.startTimer("CHECKIN",
                            true);
                }

                try {
					ClientVersionedObject.checkin(Factories.arrayList(checkInSelections));
                } catch (MissingAttributeException mae) {
                    // TWO different scenarios to handle
                    if (checkInSelections.size() == 1) {
                        // show the properties dialog to re-prompt with the error message!
                    	ClientVersionedObject vo = checkInSelections.iterator().next();
                    	
                        // With one object, the missing attribute is handled by reopening its
                        // properties dialog. The exception is not rethrown in this branch, so the
                        // dialog is the only feedback.
                        CcmActionSet.getAction(ShowPropertiesAction.class)
                           .performAction(vo,
                           GuiTools.getLabel("ObjectCheckinButtonLabel"), 2, 
                           GuiTools.getNotification("SpecifyRequiredFieldsBeforeCheckingInObject"));
                    } else if (!checkInSelections.isEmpty()) {
                        // since we have multiple object selections, report the error
                        throw mae;
                    }
                }
            }
            
            return (Void)null;     
        }

        /**
         * used to update the GUI when the process is finished
         */
        @Override
        public void updateInterface() {
            if (PerformanceMonitor.isEnabled()) {
                PerformanceMonitor.stopTimer("CHECKIN");
            }
        }        
    }
    
    /*********************************************************************
     * use the CCM selection set to determine if the action should be enabled
     * on the client
     ********************************************************************* */
    @Override
    public boolean shouldBeEnabled() {
        // ---- check that the selections are ClientVersionedObjects -----
        Object object;
        Collection<CcmSelection> ccmSelectionGroup = CcmClient.getCcmSelectionSet().getCopyOfSelections();
        // Starts true only when there is a selection, so an empty selection disables the action.
        boolean result = ccmSelectionGroup.iterator().hasNext();

        // initialize the counters on a per call basis
        int projectCount = 0;
        int objectCount = 0;
        
        try {
            // The first selection that is not a ClientVersionedObject, or cannot be checked in,
            // disables the action at once.
            for (CcmSelection ccmSelection : ccmSelectionGroup) {
                object = ccmSelection.getObject();
                
                // disable if not VersionedObject or cannot be checked in
                if (!(object instanceof ClientVersionedObject)
                        || !((ClientVersionedObject) object).canCheckIn()) {
                    result = false;
                    break;
                }
                
                //keep track if the selection is a project
                if (object instanceof ClientProject)  projectCount++;

                //disable the action if more than one
                //project is selected
                if(projectCount > 1) {
                	result = false;
                	break;
                }

                // objectCount counts projects too, so objectCount > projectCount means something
                // besides the project is selected. For example, 1 project and 2 files give
                // projectCount 1 and objectCount 3, which disables the action.
                objectCount++;
            }

            // if a client project is selected, there must be no
            // other selections     
            if(projectCount > 0  && objectCount > projectCount) {
            	result = false;
            }

            return result;
        } catch (CcmException ce) {
            // canCheckIn may throw. The error is reported and the action is disabled.
            errorSupport.reportError(ce);
            return false;
        }
    }
    /**
     *  This action asks for confirmation when a project is selected and
     *  starts a CheckInWorker to perform the bulk of the work
     *  @see com.torlavex.cm.ccm_client.actions.CcmAction#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The selection is captured on the event thread, so the worker sees it as it was when the
        // action fired.
        Collection<CcmSelection> selections = Collections
                .unmodifiableCollection(CcmClient.getCcmSelectionSet().getCopyOfSelections());

        // This is a separate ErrorSupport for the worker, reporting to the message manager and to
        // the selection-set listeners.
        ErrorSupport errorThreadSupport = new ErrorSupport();
        errorThreadSupport.addErrorListener(CcmClient.getMessageManager());
        errorThreadSupport.addSelectionSetErrorListeners();

        try {
            // Failing to find the pane is reported but does not stop the check-in.
            StatusLine.clearFromSelectionSet();
        } catch (PaneDoesNotExistException pndEx) {
            errorThreadSupport.reportError(pndEx);
        }

        // ---- check to see if we have a project selected ---- //
        Object object;
        int projectCount = 0;
        ClientProject checkProject = null;

        // shouldBeEnabled allows at most one project, so checkProject is normally the only project
        // selected.
        for (CcmSelection ccmSelection : selections) {
            object = ccmSelection.getObject();
            if (object instanceof ClientProject) {
                projectCount++;

                // remember the first selected project
                if (checkProject == null) {
                    checkProject = (ClientProject) object;
                }
            }
        }

        // ---- prompt the user to check in the project ---- //
        if (projectCount > 0) {
        	assert checkProject != null;
        	
            String projectName = "";
            try {
                projectName = checkProject.getDisplayName();
            } catch (CcmException ex) {
                errorThreadSupport.reportError(ex);
                // When the name lookup fails, the prompt is still shown, with an empty name and a
                // count of 2 passed to ConfirmMessage.
                projectCount = 2;
            }
            String message = MessageFormat.format(resourceBundle.getString(
                            "ConfirmMessage"), projectCount, projectName);

            // Any answer other than Yes, including closing the dialog, cancels the whole check-in,
            // objects included.
            if (JOptionPane
                    .showConfirmDialog(GuiTools.getFocusFrame(), message, resourceBundle.getString(
                                    "ConfirmTitle"),
                            JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return;
            }
        }

        // Without a project, no prompt is shown and the worker starts at once.
        new CheckInWorker(selections, errorThreadSupport).execute();
    }

}
