/*
 * Adds the selected tasks to one folder chosen by the user. shouldBeEnabled requires a non-empty
 * selection made only of ClientTask objects. actionPerformed snapshots the selection and builds
 * the dialog title in a background worker, then shows a single-selection folder dialog from
 * updateInterface. If the chosen folder is modifiable, addToFolder runs a second worker that sends
 * the tasks' controlled objects through the folder's modify command. A single ErrorSupport,
 * created per action and wired to the message manager and selection set listeners, is shared by
 * both workers.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectFolderDialog;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version( "%full_filespec: AddToFolderAction.java,18:java:J#1 %" )
public class AddToFolderAction extends CcmAction
{
	private static final long serialVersionUID = 1L;

	@Override
	public boolean shouldBeEnabled()
	{
		CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
		if( ccmSelectionSet.isEmpty() )
		{
			return false;
		}
		else
		{
			CcmSelection[] selectionArray = ccmSelectionSet.toArray();
			// Any non-task entry disables the action; for example, two tasks plus one folder
			// returns false.
			for( int i = 0; i < selectionArray.length; i++ )
			{
				if( !(selectionArray[i].getObject() instanceof ClientTask) )
				{
					return false;
				}
			}
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed( ActionEvent e )
	{
		CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();

		// Just in case the selection set is empty
		if( ccmSelectionSet.isEmpty() )
		{
			// Returning before any dialog or worker starts guarantees that selectionArray[0]
			// exists below.
			return;
		}

		// Convert the CcmSelectionSet to an array to minimize any further calls into the set
		final CcmSelection[] selectionArray = ccmSelectionSet.toArray();

		// Prepare ErrorSupport
		final ErrorSupport errorSupport = new ErrorSupport();
		errorSupport.addErrorListener(CcmClient.getMessageManager());
		errorSupport.addSelectionSetErrorListeners();

		// Build the dialog title in the background, then show the folder dialog.
		CcmSwingWorker<String> sw = new CcmSwingWorker<String>(errorSupport)
		{
			@Override
			public String doInBackground() throws CcmException
			{
				String title;
				// One task gives a title carrying its task ID; two or more give the generic plural
				// label.
				if( selectionArray.length == 1 )
				{
					// The cast assumes every selection is a ClientTask, the same condition
					// shouldBeEnabled checks.
					ClientTask task = (ClientTask) selectionArray[0].getObject();
					title = GuiTools.getLabel("SelectFolderToAddtheTaskLabel", task.getTaskID());
				}
				else
				{
					title = GuiTools.getLabel("SelectFolderToAddtheTasksLabel");
				}
				return title;
			}

			@Override
			protected void updateInterface( String title )
			{
				SelectFolderDialog sfDialog = new SelectFolderDialog();
				List<QueryClause> typeFilter = Collections.emptyList();
				// A folder query with an empty type filter, which the dialog runs at once because
				// of RUN_QUERY.
				QueryHelper qh = new QueryHelper("", QueryType.FOLDER_QUERY, "", typeFilter, QueryType.TASK_QUERY, true, false);

				if( sfDialog.showDialog(GuiTools.getFocusFrame(), title, qh, SelectDialog.StartQueryMode.RUN_QUERY, SelectDialog.SelectionMode.SINGLE, true) == SelectDialog.OK_PRESSED )
				{
					ClientFolder cf = sfDialog.getSelectedObject();
					// A folder that is not modifiable is silently skipped, with no message
					// written.
					if( cf.isModifiable() )
					{
						addToFolder(cf, selectionArray, errorSupport);
					}
				}

			}

		};
		sw.execute();
	}

	/**
	 * @param clientFolder the folder to add the tasks to
	 * @param selectionArray the tasks being added to clientFolder
	 * @param errorSupport error support to log warning messages to
	 */
	private void addToFolder( final ClientFolder clientFolder,
			CcmSelection[] selectionArray,
			ErrorSupport errorSupport )
	{

		// Holds the tasks' controlled objects rather than the ClientTask wrappers, since these are
		// what addTasks receives.
		final Collection tasksArray = Factories.arrayList();
		// Need to go over the whole thing again to actually perform the action
		for( CcmSelection curSelection : selectionArray )
		{
			tasksArray.add(((ClientTask) curSelection.getObject()).getControlledObject());
		}

		CcmSwingWorker<Void> sw = new CcmSwingWorker<Void>(errorSupport)
		{
			@Override
			public Void doInBackground() throws CcmException
			{
				// Runs off the event thread: folder's controlled object, then its modify command
				// for the current context, then addTasks, then execute; a CcmException here leaves
				// doInBackground.
				clientFolder.getControlledObject().getFolderModifyCmd(CcmClient.getContext()).addTasks(tasksArray).execute();
				return null;
			}

		};
		// execute starts the worker asynchronously, so addToFolder returns before the tasks are
		// added.
		sw.execute();
	}

}
