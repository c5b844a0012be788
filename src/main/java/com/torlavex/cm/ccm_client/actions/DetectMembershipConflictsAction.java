/*
 * Runs membership-conflict detection for the single selected project or project grouping on a
 * background worker, offered as four submenu entries that each pair a target kind with a recursive
 * flag. performDetect and performAction both lead to detectConflicts, which disables the action,
 * opens a progress dialog, starts a DetectWorker and makes the dialog's stop command cancel it.
 * The worker picks a progress message, asks the selected object for its object and task conflicts
 * and consolidates them. Its two updateInterface methods close the dialog, restore enablement and
 * hand the results to a conflicts pane. The currentWorker and progressDialog fields are shared by
 * the action, the worker and the stop callback.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectConflict;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.panes.MembershipConflictsPane;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.Future;

import javax.swing.JComponent;
import javax.swing.SwingWorker;

@Version("%full_filespec: DetectMembershipConflictsAction.java,J#29:java:UJ#1 %")
public class DetectMembershipConflictsAction extends CcmTwoLevelMenuAction
{

	private static final long serialVersionUID = 1L;
	private CcmSubMenuAction detectProjectsOnly;
	private CcmSubMenuAction detectMembersAndSubprojects;
	private CcmSubMenuAction detectAllProjects;
	private CcmSubMenuAction detectAllProjectsAndSubprojects;
	/**
	 * Last worker started; isRunning reads it so that performAction and every submenu entry refuse
	 * a second detection while this one is unfinished.
	 */
	private Future<?> currentWorker;
	/**
	 * Created for each run and set to null when disposed, by either the stop callback or
	 * updateInterface; the null checks keep the two from disposing it twice.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Builds the four submenu actions and stores them in fields; getMenuSubMenuItems reads those
	 * fields, so it would throw NullPointerException if called before this method.
	 */
	protected List<CcmSubMenuAction> getSubMenuActions()
	{
		List<CcmSubMenuAction> subActions = Factories.arrayList();
		
		// The two booleans are isForProjectGrouping then recursive, so "ProjectOnly" is (false,
		// false) and "AllProjectsAndSubprojects" is (true, true).
		detectProjectsOnly = new DetectMembershipConflictsSubMenuAction(resourceBundle, "ProjectOnly", false, false);
		subActions.add(detectProjectsOnly);
		detectMembersAndSubprojects = new DetectMembershipConflictsSubMenuAction(resourceBundle, "ProjectsAndSubprojects", false, true);
		subActions.add(detectMembersAndSubprojects);
		detectAllProjects = new DetectMembershipConflictsSubMenuAction(resourceBundle, "AllProjects", true, false);
		subActions.add(detectAllProjects);
		detectAllProjectsAndSubprojects = new DetectMembershipConflictsSubMenuAction(resourceBundle, "AllProjectsAndSubprojects", true, true);
		subActions.add(detectAllProjectsAndSubprojects);
		
		return subActions;
	}

	protected List<JComponent> getMenuSubMenuItems()
	{
		List<JComponent> subMenuItems = Factories.arrayList();
		subMenuItems.add(detectProjectsOnly.getMenuItem());
		subMenuItems.add(detectMembersAndSubprojects.getMenuItem());
		subMenuItems.add(detectAllProjects.getMenuItem());
		subMenuItems.add(detectAllProjectsAndSubprojects.getMenuItem());
		return subMenuItems;
	}

	protected List<Component> getContextSubMenuItems()
	{
		// The context menu reuses the same menu items, typed as Component instead of JComponent.
		return GenericsUtils.cast(Component.class, getMenuSubMenuItems());
	}

	public boolean canComponentChange()
	{
		return true;
	}
	
	/**
	 * Takes the first selected object; shouldBeEnabled enables the entries only when exactly one
	 * object is selected. The entry's isForProjectGrouping flag is not passed on, so the worker
	 * decides by the object's runtime type.
	 */
	protected void performDetect(boolean recursive)
	{
		ClientCmObject cco = (ClientCmObject)CcmClient.getCcmSelectionSet().toArray()[0].getObject();
		ErrorSupport threadErrorSupport = new ErrorSupport();
		threadErrorSupport.addErrorListener(CcmClient.getMessageManager());
		// Unlike performAction, errors here also go to the selection-set error listeners.
		threadErrorSupport.addSelectionSetErrorListeners();
		detectConflicts(null, cco, recursive, threadErrorSupport, false);
	}
	
	private boolean isRunning()
	{
		return currentWorker != null && ! currentWorker.isDone();
	}

	/**
	 * Entry point for callers that supply the object themselves; it returns quietly while a
	 * detection is running. callingRemotely makes the worker open a results frame even when
	 * nothing is found.
	 */
	public void performAction(ClientCmObject cco, boolean recursive, 
			boolean callingRemotely)
	{
		if (isRunning())
			return;
		
		ErrorSupport threadErrorSupport = new ErrorSupport();
		threadErrorSupport.addErrorListener(CcmClient.getMessageManager());
		detectConflicts(null, cco, recursive, threadErrorSupport, callingRemotely);
	}
	
	/**
	 * pane may be null, in which case the worker finds or opens a pane when results arrive. The
	 * action stays disabled until the worker's updateInterface re-evaluates it.
	 */
	public void detectConflicts(MembershipConflictsPane pane, 
			final ClientCmObject clientControlledObject,
			boolean recursive, 
			final ErrorSupport threadErrorSupport,
			final boolean callingRemotely)
	{
		setEnabled(false);
		if (PerformanceMonitor.isEnabled())
			PerformanceMonitor.startTimer("DETECT_MEMBERSHIP_CONFLICTS");

		// The dialog must exist before the worker starts, because doInBackground reads this field
		// for its operation text and passes it on as the progress target.
		progressDialog = ProgressDialog.create(pane);

		final boolean isRecursive = recursive;
		final MembershipConflictsPane conflictsPane = pane;

		final SwingWorker<Collection<ClientProjectConflict>, ?> worker = 
			new DetectWorker(clientControlledObject, isRecursive, threadErrorSupport,
					conflictsPane, callingRemotely);
		currentWorker = worker;
		worker.execute();
		// Stopping shows a notification, disposes the dialog if it is still visible and cancels
		// the worker with interruption.
		progressDialog.setCommandToStop(new Stoppable(){
		
			public boolean stop()
			{
				threadErrorSupport.showMessage(GuiTools.getNotification("DetectMembershipConflictsStopped"));
				if (progressDialog != null  && progressDialog.isVisible()) {
					progressDialog.dispose();
					progressDialog = null;
				}
				worker.cancel(true);
				return true;
			}	
		});
		progressDialog.showDialog(true);
	}
	
	/**
	 * Worker whose result is the consolidated collection of conflicts; it reports back through the
	 * enclosing action's progressDialog field and enablement.
	 */
	public class DetectWorker extends CcmSwingWorker<Collection<ClientProjectConflict>>
	{
	
		private final ClientCmObject clientControlledObject;
		private final boolean recursive;
		private final ErrorSupport threadErrorSupport;
		/**
		 * Not final because updateInterface fills it in when the caller gave no pane.
		 */
		private MembershipConflictsPane conflictsPane;
		private boolean callingRemotely = false;

		public DetectWorker(ClientCmObject clientControlledObject,
				boolean recursive, ErrorSupport sessionErrorSupport,
				MembershipConflictsPane conflictsPane, boolean callingRemotely)
		{
			super(sessionErrorSupport);
			this.clientControlledObject = clientControlledObject;
			this.recursive = recursive;
			this.threadErrorSupport = sessionErrorSupport;
			this.conflictsPane = conflictsPane;
			this.callingRemotely = callingRemotely;
		}

		public Collection<ClientProjectConflict> doInBackground()
		throws CcmException, InterruptedException
		{

			String msg = GuiTools.getNotification("DetectingMembershipConflicts");
			// The database's deep-detection setting changes only the message text; the detection
			// calls below are the same either way.
			if (CcmClient.getCmRoot().databaseUtils().isDeepConflictDetection(
					CcmClient.getContext()))
				msg = GuiTools.getNotification("DetectingMembershipConflictsDeep");

			threadErrorSupport.showMessage(msg);
			progressDialog.setOperationText(msg);

			// Dispatch depends on the object's runtime type, not on the submenu used; both
			// branches pass recursive and the progress dialog and merge the raw conflicts through
			// consolidateConflicts.
			if (clientControlledObject instanceof ClientProject)
			{
				ClientProject project = (ClientProject)clientControlledObject;
				return ClientProjectConflict.consolidateConflicts(
						project.getObjectAndTaskConflicts(recursive, progressDialog));
			}

			if (clientControlledObject instanceof ClientProjectGrouping)
			{
				ClientProjectGrouping projectGrouping = 
					(ClientProjectGrouping)clientControlledObject;

				return ClientProjectConflict.consolidateConflicts(
						projectGrouping.getObjectAndTaskConflicts(recursive, progressDialog));
			}
			
			// Any other type ends the worker with IllegalStateException.
			throw new IllegalStateException("DetectMembershipConflictsAction.performDetect: selected object is not a ClientProject or ClientProjectGrouping");
		}

		/**
		 * Disposes the dialog unless the stop callback already did, re-evaluates enablement and
		 * stops the performance timer.
		 */
		@Override
		protected void updateInterface()
		{

			if (progressDialog != null)
			{
				progressDialog.dispose();
				progressDialog = null;
			}
			setEnabled(shouldBeEnabled());
			if (PerformanceMonitor.isEnabled())
				PerformanceMonitor
						.stopTimer("DETECT_MEMBERSHIP_CONFLICTS");
		}

		public void updateInterface(
				Collection<ClientProjectConflict> conflictCollection)
		{
			// MessageFormat puts the collection size into the summary text, so for example 3
			// conflicts fills the first placeholder with 3.
			String msg = MessageFormat.format(GuiTools
					.getNotification("MembershipConflictsSummary"),
					conflictCollection.size());

			threadErrorSupport.addSelectionSetErrorListeners();
			threadErrorSupport.showMessage(msg);

			// Pane choice: a pane given by the caller wins; otherwise a pane already showing this
			// object is reused, and a new frame opens when none exists and conflicts were found.
			// With no conflicts and no pane, only the message is shown.
			if (conflictsPane == null)
			{
				conflictsPane = MembershipConflictsPane
						.getPaneForObject(clientControlledObject);
				// callingRemotely opens a new frame even when an existing pane was found or
				// nothing was detected.
				if ((conflictsPane == null && !conflictCollection.isEmpty())
						|| (callingRemotely))
				{
					conflictsPane = MembershipConflictsPane.showInFrame(
							clientControlledObject, recursive);
				}
			}

			if (conflictsPane != null)
			{
				conflictsPane.populateConflicts(conflictCollection);
				conflictsPane.getStatusLine().setStatusLineText(msg);
			}

			if (PerformanceMonitor.isEnabled())
				PerformanceMonitor
						.stopTimer("DETECT_MEMBERSHIP_CONFLICTS");

		}
	}

	/**
	 * isForProjectGrouping affects only enablement; actionPerformed passes only the recursive
	 * flag.
	 */
	private class DetectMembershipConflictsSubMenuAction extends CcmSubMenuAction
	{
		private final boolean isForProjectGrouping;
		private final boolean recursive;
		
		public DetectMembershipConflictsSubMenuAction(ResourceBundle resourceBundle, String keyToken, boolean isForProjectGrouping, boolean recursive)
		{
			super(resourceBundle, keyToken);
			this.isForProjectGrouping = isForProjectGrouping;
			this.recursive = recursive;
		}

		public void actionPerformed(ActionEvent event)
		{
			performDetect(recursive);
		}

		/**
		 * Enabled only when no detection is running, exactly one object is selected, it is of this
		 * entry's kind and it is modifiable. For example, a modifiable grouping enables the two
		 * grouping entries and leaves the two project entries disabled.
		 */
		public boolean shouldBeEnabled()
		{
			if (isRunning())
				return false;

			boolean selectionAllowed = false;

			if (CcmClient.getCcmSelectionSet().size() == 1)
			{
				CcmSelection oneSelection = CcmClient.getCcmSelectionSet().iterator().next();
				Object selectedObject = oneSelection.getObject();
				if (isForProjectGrouping)
				{
					if (selectedObject instanceof ClientProjectGrouping)
						selectionAllowed = ((ClientProjectGrouping)selectedObject).isModifiable();	
				}
				else
				{
					if (selectedObject instanceof ClientProject)
						selectionAllowed = ((ClientProject)selectedObject).isModifiable();
				}
			}

			return selectionAllowed;
		}

		/**
		 * Only "selection" changes trigger a re-check.
		 */
		public void propertyChange(PropertyChangeEvent event)
		{
			if (event.getPropertyName().equals("selection"))
				setEnabled(shouldBeEnabled());
		}
	
	}
}
