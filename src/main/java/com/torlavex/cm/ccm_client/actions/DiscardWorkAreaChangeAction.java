/*
 * Discards the selected work-area conflicts by updating the work area from the database and then
 * removing them from their conflicts pane. actionPerformed collects the selected conflicts, asks
 * for confirmation unless every one is a file missing from the work area, posts a status message
 * and starts a WorkAreaChangeWorker. The worker's background step performs the update, and its
 * updateInterface clears the status line and removes the conflicts. shouldBeEnabled allows the
 * action only when every selected object is a work-area conflict, which the casts here rely on.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientWorkAreaConflict;
import com.torlavex.cm.ccm_client.panes.WorkAreaConflictsPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.WorkAreaConflictType;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.JOptionPane;

@Version("%full_filespec: DiscardWorkAreaChangeAction.java,BJ#37:java:J#1 %")
public class DiscardWorkAreaChangeAction extends CcmAction
{
	private static final long serialVersionUID = 1L;

	public DiscardWorkAreaChangeAction(){};

	@Override
	public void actionPerformed(ActionEvent ae)
	{
		CcmSelection[] selection = CcmClient.getCcmSelectionSet().toArray();
		if (selection.length == 0)
		{
			return;
		}
		// The pane stored under "selectionPaneInstance" in the first selection's context serves
		// every selected conflict: as dialog parent, for the status line and for the removal.
		WorkAreaConflictsPane conflictsPane = (WorkAreaConflictsPane)selection[0]
				.getContext("selectionPaneInstance");

		// Starts true and turns false at the first conflict of another type, after which the check
		// is skipped. For example [missing, missing] needs no confirmation, while [missing,
		// uncontrolled] asks.
		boolean missingItems = true;
		Collection<ClientWorkAreaConflict> conflictsToRemove = Factories.arrayList();
		for(int i=0; i<selection.length; i++)
		{
			ClientWorkAreaConflict conflict = (ClientWorkAreaConflict)selection[i].getObject();
			conflictsToRemove.add(conflict);
			if(missingItems)
				if(!conflict.getConflictType().equals(WorkAreaConflictType.FILE_MISSING_FROM_WORK_AREA))
					missingItems = false;
		}

		if(!missingItems)// if any of the selected items are not missing, confirm the discard
		{
			String title = (String)resourceBundle.getObject("CONFIRM_TITLE");
			String message;
			// With one selection, a file type of 1 uses the CONFIRM_MESSAGE_DIRECTORY text, an
			// uncontrolled file names its work-area path, and anything else names the object in
			// conflict, falling back to CONFIRM_MESSAGE_SINGULAR if that lookup fails. Several
			// selections use the plural text.
			if (CcmClient.getCcmSelectionSet().size() == 1)
			{
				MessageFormat mf = new MessageFormat((String)resourceBundle.getObject("CONFIRM_MESSAGE"));
				ClientWorkAreaConflict clientWorkAreaConflict = (ClientWorkAreaConflict)selection[0].getObject();
				if (clientWorkAreaConflict.getFileType() == 1)
					message = (String)resourceBundle.getObject("CONFIRM_MESSAGE_DIRECTORY");
				else if(clientWorkAreaConflict.getConflictType().equals(WorkAreaConflictType.UNCONTROLLED_FILE_IN_WORK_AREA))
					message = mf.format(new Object[]{clientWorkAreaConflict.getWorkAreaPath()});
				else
				{
					try
					{
						ClientWorkAreaConflict actionWorkAreaConflict = (ClientWorkAreaConflict)selection[0].getObject();
						message = mf.format(new Object[]{actionWorkAreaConflict.getObjectInConflict().getName()});
					}
					catch (CcmException ce)
					{
						message = (String)resourceBundle.getObject("CONFIRM_MESSAGE_SINGULAR");
					}
				}
			}
			else
				message = (String)resourceBundle.getObject("CONFIRM_MESSAGE_PLURAL");

			// Any answer but Yes, including closing the dialog, returns before the status line
			// changes or any worker starts.
			if (JOptionPane.showConfirmDialog(conflictsPane, message, title,
					JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
				return;
		}

		// The action's MESSAGE value is shown on the pane's status line and reported as client
		// activity; the worker's updateInterface clears the status line.
		String message = (String)getValue("MESSAGE");
		conflictsPane.getStatusLine().setStatusLineText(message);
		CcmClient.reportActivity(message, this);

		// set up threaded call to workAreaConflict.updateWorkAreaFromDatabase
		ErrorSupport threadErrorSupport = new ErrorSupport();
		threadErrorSupport.addErrorListener(CcmClient.getMessageManager());
		threadErrorSupport.addSelectionSetErrorListeners();
		
		// Built by BusyIndicatorFactory from the pane manager's indicator and one obtained for the
		// conflicts pane.
		final BusyIndicator busyIndicator = BusyIndicatorFactory.get(CcmClient.getPaneManager().getBusyIndicator(),BusyIndicatorFactory.get(conflictsPane));
		final Collection<ClientWorkAreaConflict> workAreaConflicts = conflictsToRemove;
		final WorkAreaConflictsPane workAreaConflictsPane = conflictsPane;
		final ErrorSupport errorSupport = threadErrorSupport;
		WorkAreaChangeWorker worker = new WorkAreaChangeWorker(workAreaConflicts, workAreaConflictsPane, busyIndicator, errorSupport);
		worker.execute();

	}

	/**
	 * SwingWorker class to update several work area conflicts from the
	 * database on a background thread.
	 * 
	 */
	private static class WorkAreaChangeWorker extends CcmSwingWorker<Void>
	{
		private final Collection<ClientWorkAreaConflict> conflicts;
		private final WorkAreaConflictsPane conflictsPane;

		/**
		 * constructor
		 * @param conflicts
		 *            The work area conflicts which will be updated from the
		 *            database.
		 * @param errorSupport
		 *            A record of errors that occurred during processing.
		 */
		public WorkAreaChangeWorker(Collection<ClientWorkAreaConflict> conflicts,
			WorkAreaConflictsPane conflictsPane, BusyIndicator busyIndicator, ErrorSupport errorSupport)
	{
		super(busyIndicator,errorSupport);
		this.conflicts = conflicts;
		this.conflictsPane = conflictsPane;
	}

	@Override
	public Void doInBackground() throws CcmException
	{
		ClientWorkAreaConflict.updateWorkAreaFromDatabase(conflictsPane,
				conflicts, getErrorSupport());
		return null;
	}

	@Override
	public void updateInterface(Void value)
	{
		conflictsPane.getStatusLine().statusLineClear();

		// Conflicts are removed only in updateInterface, after the background update, so they stay
		// listed while the discard runs.
		conflictsPane.removeConflicts(conflicts, true);
	}
	}

	/**
	 * Empty selections give false, and the loop stops at the first object that is not a work-area
	 * conflict.
	 */
	@Override
	public boolean shouldBeEnabled()
	{
		CcmSelection[] selection = CcmClient.getCcmSelectionSet().toArray();
		boolean shouldBeEnabled = false;
		if ((selection.length > 0)) // not zero
		{
			// see if the selected objects are of the correct type
			shouldBeEnabled = true;
			for (CcmSelection ccmSelection : selection)
				if (!(ccmSelection.getObject() instanceof ClientWorkAreaConflict))
				{
					shouldBeEnabled = false;
					break;
				}
		}
		return shouldBeEnabled;
	}
}
