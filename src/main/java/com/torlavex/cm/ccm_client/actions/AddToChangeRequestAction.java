package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.panes.SelectCRDialog;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;

/**
 * This Action is used to add a Task to a Change Request
 */
@Version( "%full_filespec: AddToChangeRequestAction.java,J#11:java:BJ#1 %" )
public class AddToChangeRequestAction extends CcmAction
{
	private static final long serialVersionUID = 1L;

	/**
	 * Enabled only when the change server is on and the selection is non-empty and holds nothing
	 * but ClientTask objects. actionPerformed casts every selection to ClientTask and relies on
	 * this.
	 */
	@Override
	public boolean shouldBeEnabled()
	{
		// Disable when the change server isn't enabled
		if( !CcmClient.getContext().isChangeServerEnabled() )
		{
			return false;
		}
		// Disable if selection set is empty
		CcmSelection[] selection = CcmClient.getCcmSelectionSet().toArray();
		if( selection.length == 0 )
		{
			return false;
		}
		for( CcmSelection s : selection )
		{
			// Disable if selection set contains anything other than ClientTask objects
			if( !(s.getObject() instanceof ClientTask) )
			{
				return false;
			}
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed( ActionEvent e )
	{
		// Get selection
		Collection<CcmSelection> ccmSelection = CcmClient.getCcmSelectionSet().getCopyOfSelections();

		// Prepare ErrorSupport
		ErrorSupport errorSupport = new ErrorSupport();
		errorSupport.addErrorListener(CcmClient.getMessageManager());
		errorSupport.addSelectionSetErrorListeners();

		// First choose the list of ClientChangeRequest objects to Associate the Task objects with
		AddToChangeRequestDialog dialog = new AddToChangeRequestDialog();
		// The selection count is passed to the label so the title can reflect how many tasks are
		// being added.
		String dialogTitle = GuiTools.getLabel("SelectCrDialogForAddTaskToCr", ccmSelection.size());
		if( dialog.showDialog(GuiTools.getFocusFrame(), dialogTitle, SelectDialog.SelectionMode.MULTIPLE) == SelectDialog.OK_PRESSED )
		{
			// Despite the variable name, these are the chosen change requests, and each one
			// receives every selected task.
			List<ClientChangeRequest> taskObjects = dialog.getSelectedObjects();
			// Convert selection to a collection of ClientTask objects
			Collection<ClientTask> selectedTasks = Factories.arrayList();
			for( CcmSelection s : ccmSelection )
			{
				// The cast relies on shouldBeEnabled admitting only ClientTask selections; a mixed
				// selection would throw ClassCastException here.
				selectedTasks.add((ClientTask) s.getObject());
			}

			// Associate Task objects with ChangeRequest objects
			associateTasks(selectedTasks, taskObjects, CcmClient.getPaneManager().getBusyIndicator(), errorSupport);
		}
	}

	/**
	 * Associate the collection of task objects with the collection of CR objects.
	 * This code loops through the CR objects and adds the task objects to each.  This
	 * code assumes that each task can be legally added to the CR that they are being
	 * added to.
	 * 
	 * @param   tasks        A collection of Task objects to be added as Associated Tasks
	 * @param   crs            A collection of CRs to add these tasks to
	 * @param   busyIndicator
	 * @param   errorSupport
	 */
	private void associateTasks( Collection<ClientTask> tasks,
			Collection<ClientChangeRequest> crs,
			BusyIndicator busyIndicator,
			ErrorSupport errorSupport
			)
	{
		// One background worker per change request, all sharing the same task collection. A
		// failure on one change request is reported by its own worker and does not stop the
		// workers for the others.
		for( ClientChangeRequest cr : crs )
		{
			AssociateTaskstoCRWorker aw = new AssociateTaskstoCRWorker(tasks, cr, busyIndicator, errorSupport);
			aw.execute();
		}
	}

	/**
	 * A SelectCRDialog extension that only allows selection when at least one of the
	 * ClientChangeRequest candidates can have tasks associated with it.
	 */
	private static class AddToChangeRequestDialog extends SelectCRDialog
	{
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean objectsAreEligibleForSelection( Collection<? extends ClientChangeRequest> objects )
		{
			// Must run on the event dispatch thread because it updates the dialog's status line.
			GuiTools.assertEventDispatchThread();

			for( ClientChangeRequest obj : objects )
			{
				// For first eligible object, return true
				try
				{
					// A CcmException on one candidate is reported and the loop moves on, so an
					// error does not hide a later eligible change request.
					if( obj.canRelateTask(RelationshipType.ASSOCIATED_TASK) )
					{
						getStatusLine().statusLineClear();
						return true;
					}
				}
				catch( CcmException e )
				{
					getErrorSupport().reportError(e);
				}
			}
			// If we reach here by some chance that none of the CR candidates are eligible
			// make sure we remind the user why they can't continue.
			getStatusLine().setStatusLineText(GuiTools.getLabel("SelectCRDialogCannotAddTasksToCRs", objects.size()));
			return false;
		}
	}

	/**
	 * Instances of this class associate a set of tasks with a specific CR.
	 */
	private static class AssociateTaskstoCRWorker extends CcmSwingWorker<Boolean>
	{
		private final Collection<ClientTask> tasksToAssoc;
		private final ClientChangeRequest changeRequestToAssoc;

		/**
		 * Instantiates the swing worker to associate tasks with the designated change request.
		 * 
		 * @param tasksToAssoc the tasks to associate.
		 * @param changeRequestToAssoc the change request to associate the tasks with.
		 * @param busyIndicator
		 * @param errorSupport this activities error support
		 */
		public AssociateTaskstoCRWorker( Collection<ClientTask> tasksToAssoc,
				ClientChangeRequest changeRequestToAssoc,
				BusyIndicator busyIndicator,
				ErrorSupport errorSupport
				)
		{
			super(busyIndicator, errorSupport);
			this.tasksToAssoc = tasksToAssoc;
			this.changeRequestToAssoc = changeRequestToAssoc;

		}

		/* (non-Javadoc)
		 * @see com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker#doInBackground()
		 */
		@Override
		public Boolean doInBackground() throws CcmException
		{
			// Try to associate task with CR
			try
			{
				// All tasks are related in one call, so success or failure is known only for the
				// whole batch, not per task.
				changeRequestToAssoc.relateTasks(tasksToAssoc);
			}
			catch( CcmException e )
			{
				getErrorSupport().reportError(e);
				// The error is reported here and FALSE is returned instead of rethrowing, so the
				// result tells updateInterface which message to use.
				return Boolean.FALSE;
			}
			return Boolean.TRUE;
		}

		/* (non-Javadoc)
		 * @see com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker#updateInterface(java.lang.Object)
		 */
		@Override
		protected void updateInterface( Boolean success )
		{
			// Both keys are read from CcmActivityResourceBundle and formatted with the task name
			// as argument 0 and the change request name as argument 1.
			String messageKey = "addedTaskToCR";
			if( !success )
			{
				messageKey = "cannotAddSomeCR";
			}
			// As a guess, let's assume the boolean failure indicator is representative
			// of the failure for all related tasks.  Since we have no other way of testing
			// at the end of the SwingWorker other than the return code assume all is good
			// unless the function returned false.
			for( ClientTask task : tasksToAssoc )
			{
				try
				{
					String message = MessageFormat.format(CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class).getString(messageKey), task.getDisplayName(), changeRequestToAssoc.getDisplayName());
					CcmClient.getMessageManager().writeMessage(message);
				}
				catch( CcmException e )
				{
					getErrorSupport().reportError(e);
				}
			}
		}

	}

}
