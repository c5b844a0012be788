/*
 * Removes the association between the selected objects and the client's current task. The action
 * keeps itself registered as object user and association listener on whichever task is current,
 * moving these registrations when a "CurrentTask" property change arrives, so association changes
 * re-run shouldBeEnabled. actionPerformed takes the selection and hands it to a worker that
 * disassociates versioned objects from the task and unrelates the task from change requests, then
 * refreshes the selection set.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AssociationListener;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: DisassociateFromCurrentTaskAction.java,32:java:J#1 %")
public class DisassociateFromCurrentTaskAction extends CcmAction
	implements AssociationListener
{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Both counters are reset and counted by shouldBeEnabled for the selection it last scanned.
	 */
	private int versionedObjectAssociations;
	private int changeRequestAssociations;

	/**
	 * default constructor
	 */
	public DisassociateFromCurrentTaskAction()
	{
		super();
		// Registering first means later task switches reach propertyChange; the task already
		// current at construction is attached here directly. A CcmException from a manager is
		// reported and leaves the action without association listeners.
		CcmClient.addPropertyChangeListener(this);
		if (CcmClient.getCurrentTask() != null)
		{
			ClientTask ct = CcmClient.getCurrentTask();
			ct.addObjectUser(this);
			try
			{
				ct.getAssociatedObjectsManager()
					.addAssociationListener(this);
				ct.getAssociatedChangeRequestsManager().addAssociationListener(this);
			} catch (CcmException e)
			{
				errorSupport.reportError(e);
			}
		}
	}
	
	/**
	 * Detaches from the old task on the calling thread, attaches to the new one in a worker
	 * because the manager getters can throw CcmException, and re-checks enablement after
	 * attaching, or at once when there is no new task.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		super.propertyChange(evt);
		if (evt.getPropertyName().equals("CurrentTask"))
		{
			final ClientTask oldTask = (ClientTask)evt.getOldValue();
			final ClientTask newTask = (ClientTask)evt.getNewValue();
			if (oldTask != null)
			{
				oldTask.removeObjectUser(this);
				oldTask.getAssociatedObjectsManager()
					.removeAssociationListener(this);
				oldTask.getAssociatedChangeRequestsManager().removeAssociationListener(this);
			}

			if (newTask != null)
			{
				newTask.addObjectUser(this);
				(new TempCcmSwingWorker<Void>(){

					@Override
					public Void doInBackground()
					{
						try
						{
							newTask.getAssociatedObjectsManager()
								.addAssociationListener(DisassociateFromCurrentTaskAction.this);
							newTask.getAssociatedChangeRequestsManager().addAssociationListener(DisassociateFromCurrentTaskAction.this);
						} catch (CcmException e1)
						{
							errorSupport.reportError(e1);
						}
						return null;
					}

					@Override
					public void done()
					{
						// Runs after the listeners are added, so enablement is judged against the
						// new task.
						setEnabled(shouldBeEnabled());
					}
				}).execute();
			}
			else
				setEnabled(shouldBeEnabled());
		}
	}

	/**
	 * Left empty; only updateAssociationDisplay reacts to association changes.
	 */
	public void updateAssociationData()
	{
	}

	public void updateAssociationDisplay()
	{
		setEnabled(shouldBeEnabled());
	}

	/**
	 * Needs a current task and a non-empty selection made only of versioned objects and change
	 * requests. A change request that is not associated with the task, or cannot relate an
	 * associated task, disables the action at once; versioned objects enable it when at least one
	 * is associated. For example, two versioned objects with one associated give true, and adding
	 * an unassociated change request gives false.
	 */
	@Override
	public boolean shouldBeEnabled()
	{
		boolean shouldBeEnabled = false;
		ClientTask currentTask = CcmClient.getCurrentTask();
		if (currentTask != null)
		{
			final CcmSelection[] selection = CcmClient.getCcmSelectionSet().toArray();
			if (selection.length > 0)
			{
				try
				{
					shouldBeEnabled = false;
					versionedObjectAssociations = 0;
					changeRequestAssociations = 0;
					for (CcmSelection ccmSelection : selection)
					{
						final Object object = ccmSelection.getObject();
						if (object instanceof ClientVersionedObject)
						{
							if (currentTask.isAssociated((ClientVersionedObject) object))
							{
								shouldBeEnabled = true;
							}
							versionedObjectAssociations++;
						}
						else if (object instanceof ClientChangeRequest)
						{
							ClientChangeRequest cr = (ClientChangeRequest) object;
							if (!currentTask.isAssociated(cr) || !cr.canRelateTask(RelationshipType.ASSOCIATED_TASK))
							{
								// The early returns leave the two counters covering only the
								// selections scanned so far.
								return false;
							}
							else
							{
								shouldBeEnabled = true;
							}
							changeRequestAssociations++;
						}
						else
						{
							return false;
						}

					}
				}
				catch (CcmException e)
				{
					// A failed association check is reported and counts as disabled.
					errorSupport.reportError(e);
					shouldBeEnabled = false;
				}

			}
		}
		return shouldBeEnabled;
	}

	/**
	 * The timer started here is stopped in the worker's done method.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (PerformanceMonitor.isEnabled())
			PerformanceMonitor.startTimer("DISASSOCIATE", true);

		ErrorSupport threadErrorSupport = new ErrorSupport();
		threadErrorSupport.addErrorListener(CcmClient.getMessageManager());
		threadErrorSupport.addSelectionSetErrorListeners();
		// The selection is captured at click time and handed to the worker.
		final Collection<CcmSelection> selections = CcmClient.getCcmSelectionSet().getCopyOfSelections();
		new DisassociateActionWorker(selections, threadErrorSupport).execute();
	}

	private class DisassociateActionWorker extends TempCcmSwingWorker<Void>
	{
		private final Collection<CcmSelection> selections;
		private final ErrorSupport threadErrorSupport;

		DisassociateActionWorker(Collection<CcmSelection> selections, ErrorSupport threadErrorSupport)
		{
			super(CcmClient.getPaneManager().getBusyIndicator());
			this.selections = selections;
			this.threadErrorSupport = threadErrorSupport;
		}

		@Override
		public Void doInBackground()
		{
			// The current task is read again when the worker runs; with no task nothing is done.
			// Selections that are neither versioned objects nor change requests are ignored.
			if (!selections.isEmpty())
			{
				ClientTask task = CcmClient.getCurrentTask();
				if (task != null)
				{
					List<ClientVersionedObject> cvoList = Factories.arrayList();
					List<ClientChangeRequest> changeRequestList = Factories.arrayList();

					for (CcmSelection selection : selections)
					{
						Object object = selection.getObject();
						if (object instanceof ClientVersionedObject)
						{
							cvoList.add((ClientVersionedObject) object);
						}
						else if (object instanceof ClientChangeRequest)
						{
							changeRequestList.add((ClientChangeRequest) object);
						}
					}

					// The two groups fail independently: an error disassociating the versioned
					// objects is reported and the change requests are still processed.
					if (!cvoList.isEmpty())
						try
						{
							task.disassociateObjects(cvoList);
						}
						catch (CcmException e)
						{
							threadErrorSupport.reportError(e);
						}
					if (!changeRequestList.isEmpty())

						try
						{
							// The try wraps the whole loop, so one failing unrelate skips the
							// remaining change requests.
							for (ClientChangeRequest changeRequest : changeRequestList)
								changeRequest.unrelateTasks(Collections.singleton(task));
						}
						catch (CcmException e)
						{
							threadErrorSupport.reportError(e);
						}
				}
			}
			return null;
		}

		@Override
		public void done()
		{
			// The selection set is refreshed whatever the outcome, so menu states follow the new
			// associations.
			CcmClient.getCcmSelectionSet().refresh();
			if (PerformanceMonitor.isEnabled())
				PerformanceMonitor.stopTimer("DISASSOCIATE");
		}
	}
}
