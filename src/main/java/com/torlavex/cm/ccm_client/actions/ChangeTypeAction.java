/*
 * Lets the user change the type of one versioned object selected in the project pane.
 * shouldBeEnabled and canChangeType decide availability from the selection's pane and project
 * contexts. actionPerformed requires a current task and a passing release check, attaches error
 * listeners for the selection set, asks for a new type from the list built by getTypeOptions, and
 * runs the change in a background worker. The selection-set listeners are removed on cancel, on a
 * CcmException, or in the worker's updateInterface.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.JOptionPane;

@Version("%full_filespec: ChangeTypeAction.java,30:java:J#1 %")
public class ChangeTypeAction extends CcmAction {

	private static final long serialVersionUID = 1L;
    /**
     * Loaded by readBundleData. The formatted strings are MessageFormat patterns, and the default
     * strings are used when building their arguments fails.
     */
    private String dialogTitle;
    private String defaultActionMessage;
    private String defaultStatusMessage;
    private String formattedActionMessage;
    private String formattedStatusMessage;

	@Override
	protected void readBundleData() {
		// Each getString throws MissingResourceException if its key is absent, so every key here
		// is required.
		super.readBundleData();
		this.dialogTitle = this.resourceBundle.getString("DIALOG_TITLE");
		this.defaultActionMessage = this.resourceBundle.getString("DEFAULT_ACTION_MESSAGE");
		this.defaultStatusMessage = this.resourceBundle.getString("DEFAULT_STATUS_MESSAGE");
		this.formattedActionMessage = this.resourceBundle.getString("FORMATTED_ACTION_MESSAGE");
		this.formattedStatusMessage = this.resourceBundle.getString("FORMATTED_STATUS_MESSAGE");
	}

	/**
     * Check to see if a selected object that belongs to a modifiable
     * project can have its type changed
     */
	@Override
	public boolean shouldBeEnabled() {
		boolean enabled = false;
		CcmSelectionSet selections = CcmClient.getCcmSelectionSet();
		// Enabled only for exactly one selection made in the project pane. A missing
		// context value disables it.
		if (selections.size() == 1) {
			// The size check above guarantees that the first array element is the only selection.
			CcmSelection selection = selections.toArray()[0];
			Integer selectionPane = (Integer)selection.getContext("selectionPane");
			if (selectionPane != null && selectionPane.intValue() == PaneManager.PROJECT_PANE) {
				enabled = canChangeType(selection);
			}
		}

        return enabled;

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		CcmSelectionSet selections = CcmClient.getCcmSelectionSet();
		if (selections.size() == 1) {
			CcmSelection selection = selections.toArray()[0];
			// A null task ends the action before any listeners are attached, so nothing needs
			// removing on this path.
			ClientTask clientTask = CcmClient.getCurrentTask(true,errorSupport);
			if (clientTask == null){ //no default task chosen
				return;
			}
			// The check covers the context projects of the whole selection set. A false result
			// also ends the action before any listeners are added.
			if (!clientTask.optionallyCheckMatchingRelease(CcmClient.getCcmSelectionSet()
					.getContextProjects(false), errorSupport)) {
				return;
			}
			// The listeners are kept in this list so that the same set can be removed once the
			// change finishes or is abandoned.
			final Collection selectionSetListeners = Factories.arrayList();
			try {
				// Add the error listeners derived from the selection set pane
				selectionSetListeners.addAll(ClientErrorUtil.getErrorListenersForSelectionSet());
				errorSupport.addErrorListeners(selectionSetListeners);
				StatusLine.clearFromSelectionSet();
			}
			catch (PaneDoesNotExistException e1) {
				// A missing pane is only reported, and the action carries on to the dialog.
				errorSupport.reportError(e1);
			}


	        Integer selectionPane = (Integer)selection.getContext("selectionPane");
	        if (selectionPane != null && selectionPane.intValue() == PaneManager.PROJECT_PANE) {
	        	try {
	        		// The project context may be null, in which case changeType receives a null
	        		// controlled object.
	        		final ClientProject project = (ClientProject)selection.getContext("selectionProject");
	        		final ClientVersionedObject object = (ClientVersionedObject)selection.getObject();
	        		String type = object.getType();
		            // The choices exclude the current type, so any entry the user picks is an
		            // actual change.
		            String[] types = getTypeOptions(type);
		            String actionMessage = this.defaultActionMessage;
		            try {
		                // If the object's display name cannot be read, the CcmException is
		                // reported and the default message is shown instead.
		                actionMessage = MessageFormat.format(this.formattedActionMessage, new Object[]{type, object.getDisplayName()});
		            }
		            catch (CcmException exception) {
		                errorSupport.reportError(exception);
		            }
		            // A modal choice dialog over the pane manager with no preselected value. It
		            // returns one of the strings in types, or null.
		            final String selectedType = (String)JOptionPane.showInputDialog(
		            		CcmClient.getPaneManager(),
		                    actionMessage,
		                    this.dialogTitle,
		                    JOptionPane.QUESTION_MESSAGE,
		                    null,
		                    types,
		                    null);
	                // null means the dialog was cancelled
	                if (selectedType != null) {
	                	// The work pane's status line shows progress while the worker runs.
	                	final StatusLine statusLine = CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE).getStatusLine();
	                	String statusMessage = this.defaultStatusMessage;
			            try {
			                statusMessage = MessageFormat.format(this.formattedStatusMessage, new Object[]{object.getDisplayName(), selectedType});
				            } catch (CcmException exception) {
				                errorSupport.reportError(exception);
				            }
	                    statusLine.setStatusLineText(statusMessage);
	                    // The task is read on the calling thread and captured by the worker.
	                    final ClientTask clientTask2 = CcmClient.getCurrentTask();
	                    new CcmSwingWorker<Void>(CcmClient.getPaneManager().getBusyIndicator(), this.errorSupport) {
	                    	@Override
	                    	public Void doInBackground() throws CcmException {
	                    		// If changeType throws a CcmException, the following
	                    		// statusLineClear is skipped and the status text stays.
	                    		object.getVersionedObject().changeType(CcmClient.getContext(), selectedType, project == null ? null : project.getControlledObject(), clientTask2.getTask());
	                    		statusLine.statusLineClear();
	                    		return null;
	                    	}
	                    	@Override
	                    	public void updateInterface() {
	                    		// Detaches the selection-set listeners that were added before the
	                    		// dialog.
	                    		ChangeTypeAction.this.errorSupport.removeErrorListeners(selectionSetListeners);
	                    	}
	                    }.execute();
	                }
	                else {
	                	// The dialog was cancelled and no worker runs, so the listeners are
	                	// detached here.
	                	this.errorSupport.removeErrorListeners(selectionSetListeners);
	                }
	        	}
	        	catch (CcmException exception) {
	        		// A failure before the worker starts is reported and the listeners are
	        		// detached here, since no updateInterface will run.
	        		this.errorSupport.reportError(exception);
	        		this.errorSupport.removeErrorListeners(selectionSetListeners);
	        	}
	        }
		}
	}

    /**
     * True when the project is absent or modifiable and the object is a versioned object other
     * than a project or a directory. For example, a file in a non-modifiable project gives false.
     */
    private boolean canChangeType(CcmSelection selection) {
        boolean canChangeType = false;
        ClientProject project = (ClientProject)selection.getContext("selectionProject");
        if (project == null || project.isModifiable()) {
        	Object selectedObject = selection.getObject();
        	if (selectedObject instanceof ClientVersionedObject) {
        		if (!(selectedObject instanceof ClientProject) && !(selectedObject instanceof ClientDirectory)) {
        			canChangeType = true;
        		}
        	}
        }
        return canChangeType;
    }

    /**
     * Filters the cached type names, dropping "project", "dir" and the current type. For example,
     * [project, dir, ascii, csrc] with current type ascii gives [csrc].
     */
    private String[] getTypeOptions(String currentType) {
        String[] types = new String[0];
        try {
            Collection<String> allTypes = CcmClient.getDBCache().getTypes();
            Collection<String> filteredTypes = Factories.arrayList();
            for (String type : allTypes) {
                if (!(type.equals("project") || type.equals("dir") || type.equals(currentType))) {
                    filteredTypes.add(type);
                }
            }
            types = JavaUtils.toArray(String.class, filteredTypes);
        }
        catch (CcmException exception) {
            // No types available; offer an empty list
        }
        return types;
    }

}
