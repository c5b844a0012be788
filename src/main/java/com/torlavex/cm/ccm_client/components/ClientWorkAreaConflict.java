package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CcmAction;
import com.torlavex.cm.ccm_client.actions.CheckOutAction;
import com.torlavex.cm.ccm_client.actions.KeepWorkAreaChangeAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.panes.ConfirmParallelsDialog;
import com.torlavex.cm.ccm_client.panes.WorkAreaConflictsPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolutionStrategy;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolveCmd;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.exception.ParallelsOnSyncWorkAreaException;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.resource.bundles.CcmWorkAreaConflictResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.WorkAreaConflictType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * This class represents a work area conflict from the client point-of-view.
 * 
 * @see WorkAreaConflict
 */
@Version("%full_filespec: ClientWorkAreaConflict.java,41:java:J#1 %")
public class ClientWorkAreaConflict
{

	/**
	 * Shared by all instances and loaded on the first call to getConflictBundle.
	 */
	private static ResourceBundle conflictBundle;

	private final WorkAreaConflict conflict;

	/**
	 * Cached from the underlying conflict on first request; null means not yet fetched.
	 */
	private WorkAreaConflictType conflictType;

	/**
	 * Cached like conflictType; null means not yet fetched.
	 */
	private String conflictWorkAreaPath;

	/**
	 * Stays null when the conflict has no object or the object is no longer in the database;
	 * isModifiable treats that case as modifiable.
	 */
	private ClientCmObject objectInConflict;

	/**
	 * 
	 * @param conflict
	 *            The underlying work area conflict.
	 */
	public ClientWorkAreaConflict(final WorkAreaConflict conflict) throws CcmException
	{
		this.conflict = conflict;
		objectInConflict = null;
		try
		{
			// Both the fetch and the conversion are inside the try so that a deleted object from
			// either step is tolerated; any other CcmException propagates out of the constructor.
			final VersionedObject obj = conflict.getObjectInConflict();
			if (obj != null)
			{
				objectInConflict = ClientObjectCache.getClientObject(ClientVersionedObject.class, obj);
			}
		}
		catch (final ObjectNotFoundException exc)
		{
			// The object no longer exists in the database; leave the object in
			// conflict unset.
		}
	}

	private static ResourceBundle getConflictBundle()
	{
		if (conflictBundle == null)
		{
			conflictBundle = CcmClient.getBundleManager().getBundle(CcmWorkAreaConflictResourceBundle.class);
		}
		return conflictBundle;
	}

	/**
	 * Borrows the parallel dialog strings from the check-out action's bundle. Returns null if that
	 * action is not registered.
	 */
	private static ResourceBundle getCheckOutActionBundle()
	{
		try
		{
			return CcmActionSet.getAction(CheckOutAction.class).getResourceBundle();
		}
		catch (final UnknownActionException e)
		{
			return null;
		}
	}

	/**
	 * 
	 * @return The work area path for this conflict.
	 */
	public String getWorkAreaPath()
	{
		// Fetched once and cached; if the conflict returns a null path, it is fetched again on
		// each call.
		if (conflictWorkAreaPath == null)
		{
			conflictWorkAreaPath = conflict.getWorkAreaPath();
		}
		return conflictWorkAreaPath;
	}

	/**
	 * 
	 * @return The type of this work area conflict.
	 * @see WorkAreaConflictType
	 */
	public WorkAreaConflictType getConflictType()
	{
		if (conflictType == null)
		{
			conflictType = conflict.getWorkAreaConflictType();
		}
		return conflictType;
	}

	/**
	 * 
	 * @return The message corresponding to this conflict.
	 */
	public String getConflictMessage()
	{
		// Maps each conflict type to a bundle key of the same name. The uncontrolled and missing
		// cases pick a DIR variant for directories.
		final WorkAreaConflictType conflictType = getConflictType();
		String resourceKey = null;

		if (conflictType.equals(WorkAreaConflictType.DATABASE_CHANGE_TO_WORKING_OBJECT))
		{
			resourceKey = "DATABASE_CHANGE_TO_WORKING_OBJECT";
		}
		else if (conflictType.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_WORKING_OBJECT))
		{
			resourceKey = "WORK_AREA_CHANGE_TO_WORKING_OBJECT";
		}
		else if (conflictType.equals(WorkAreaConflictType.UNCONTROLLED_FILE_IN_WORK_AREA))
		{
			// File type 1 denotes a directory.
			if (conflict.getFileType() == 1)
			{
				resourceKey = "UNCONTROLLED_DIR_IN_WORK_AREA";
			}
			else
			{
				resourceKey = "UNCONTROLLED_FILE_IN_WORK_AREA";
			}
		}
		else if (conflictType.equals(WorkAreaConflictType.DATABASE_CHANGE_TO_STATIC_OBJECT))
		{
			resourceKey = "DATABASE_CHANGE_TO_STATIC_OBJECT";
		}
		else if (conflictType.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_STATIC_OBJECT))
		{
			resourceKey = "WORK_AREA_CHANGE_TO_STATIC_OBJECT";
		}
		else if (conflictType.equals(WorkAreaConflictType.CHANGE_TO_MULTIPLE_OBJECTS))
		{
			resourceKey = "CHANGE_TO_MULTIPLE_OBJECTS";
		}
		else if (conflictType.equals(WorkAreaConflictType.FILE_MISSING_FROM_WORK_AREA))
		{
			// Same directory test as for uncontrolled files.
			if (conflict.getFileType() == 1)
			{
				resourceKey = "DIR_MISSING_FROM_WORK_AREA";
			}
			else
			{
				resourceKey = "FILE_MISSING_FROM_WORK_AREA";
			}
		}
		else if (conflictType.equals(WorkAreaConflictType.CONFLICT_ERROR))
		{
			resourceKey = "CONFLICT_ERROR";
		}

		// ResourceBundle.getString throws MissingResourceException if the bundle lacks the key.
		return getConflictBundle().getString(resourceKey);
	}

	/**
	 * 
	 * @return The type of file that is in conflict.
	 */
	public int getFileType()
	{
		return conflict.getFileType();
	}

	/**
	 * 
	 * @return The object participating in the conflict, or null if the conflict
	 *         cause is not defined.
	 */
	public ClientCmObject getObjectInConflict()
	{
		return objectInConflict;
	}

	/**
	 * 
	 * @return The conflict.
	 */
	public WorkAreaConflict getConflict()
	{
		return conflict;
	}

	/**
	 * Sets the database values on the conflict files.
	 * 
	 * @param pane
	 *            The pane for the conflicts.
	 * @param workAreaConflicts
	 *            The conflicts.
	 * @param threadErrorSupport
	 *            Used to report errors.
	 * @return True if successful. False means parallels were found and are
	 *         reported to the user, and the resolve command did not complete.
	 * @throws CcmException
	 *             If resolving the conflicts fails.
	 */
	public static boolean updateWorkAreaFromDatabase(final WorkAreaConflictsPane pane,
	        final Collection<ClientWorkAreaConflict> workAreaConflicts, final ErrorSupport threadErrorSupport)
	        throws CcmException
	{
		// Passes no task, so no changesets are created and parallel reporting is not switched on
		// for the command.
		return resolveConflicts(pane, workAreaConflicts,
				WorkAreaConflictResolutionStrategy.UPDATE_WORK_AREA_FROM_DATABASE, null, threadErrorSupport);

	}

	/**
	 * 
	 * @param conflictsPane
	 *            The pane for the conflicts.
	 * @param conflicts
	 *            The conflicts.
	 * @param strategy
	 *            The file resolution strategy to use.
	 * @param task
	 *            The task to create changesets on, or null if no task.
	 * @param threadErrorSupport
	 *            Used to report errors.
	 * @throws ServerCommunicationException
	 *             If there are communication problems.
	 * @return True if successful. False means parallels were found and are
	 *         reported to the user, and the resolve command did not complete.
	 * @throws BusinessLogicException
	 *             If a business logic problem occurs.
	 * 
	 */
	private static boolean resolveConflicts(final WorkAreaConflictsPane conflictsPane,
	        final Collection<ClientWorkAreaConflict> conflicts, final WorkAreaConflictResolutionStrategy strategy,
	        final ClientTask task, final ErrorSupport threadErrorSupport) throws ServerCommunicationException,
	        BusinessLogicException
	{

		// Unwraps each entry to the object API conflict the resolve command takes, keeping the
		// collection's iteration order.
		final List<WorkAreaConflict> workAreaConflicts = new ArrayList<WorkAreaConflict>();
		for (final ClientWorkAreaConflict conflict : conflicts)
		{
			workAreaConflicts.add(conflict.getConflict());
		}

		final WorkAreaConflictResolveCmd resolveCmd = CmRootImpl.getInstance().workAreaConflictUtils()
		        .getWorkAreaConflictResolveCmd(CcmClient.getContext(), workAreaConflicts, strategy);
		// Changesets are created and parallels are reported only when there is a task. The minimum
		// attribute names are the attributes reported for each parallel.
		if (task != null)
		{
			resolveCmd.setTask(task.getControlledObject());
			final Collection<String> columns = ClientVersionedObject.getMinimumAttributeNames();
			resolveCmd.setReportParallelsOn(columns);
		}
		try
		{
			// Runs on the caller's thread; only the parallels case switches to the event dispatch
			// thread.
			resolveCmd.execute();
			return true;
		}
		catch (final ParallelsOnSyncWorkAreaException parallelOnWAException)
		{

			// Swing components are built on the event dispatch thread, so reporting is queued and
			// this method returns false before the user answers.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						reportParallels(conflictsPane, conflicts, resolveCmd, parallelOnWAException, threadErrorSupport);
					}
					catch (final CcmException exc)
					{
						// The queued task cannot throw to the original caller, so conversion
						// errors are reported here.
						threadErrorSupport.reportError(exc);
					}
				}
			});
			return false;
		}
	}

	/**
	 * Reports any parallels on sync objects that occurred when resolving
	 * conflicts.
	 * 
	 * @param conflictsPane
	 *            The pane for the conflicts.
	 * @param conflicts
	 *            The conflicts.
	 * @param resolveCmd
	 *            The command to resolve the conflicts. This command should have
	 *            been executed.
	 * @param parallelOnWAException
	 *            The exception containing the data for parallels.
	 * @param threadErrorSupport
	 *            Used to report errors.
	 * @throws CcmException
	 *             If there are any problems converting VersionedObjects to
	 *             ClientVersionedObjects.
	 */
	private static void reportParallels(final WorkAreaConflictsPane conflictsPane,
	        final Collection<ClientWorkAreaConflict> conflicts, final WorkAreaConflictResolveCmd resolveCmd,
	        final ParallelsOnSyncWorkAreaException parallelOnWAException, final ErrorSupport threadErrorSupport)
	        throws CcmException
	{
		// Maps each object that has parallels to its parallel versions, converted to client
		// objects for the dialog.
		final Map<ClientVersionedObject, ClientVersionedObject[]> parallels = Factories.hashMap();
		final Map parallelDataMap = parallelOnWAException.getParallels();
		// The exception's map is raw. Keys are treated as VersionedObject and values as
		// collections of them.
		for (final VersionedObject obj : (Set<VersionedObject>) parallelDataMap.keySet())
		{
			final ClientVersionedObject clientObj = ClientObjectCache.getClientObject(ClientVersionedObject.class, obj);
			final List parallelObjects = ClientObjectCache.getClientObjects(
			        ClientVersionedObject.class, (Collection) parallelDataMap.get(obj));
			parallels.put(clientObj,
			        (ClientVersionedObject[]) parallelObjects.toArray(new ClientVersionedObject[parallelObjects.size()]));
		}
		// An empty map shows no dialog and leaves the conflicts in the pane.
		if (!parallels.isEmpty())
		{
			final String title;
			final String message;
			// A single object gets a title naming it; several objects share a general title.
			if (parallels.size() > 1)
			{
				title = getCheckOutActionBundle().getString("PARALLELS_TITLE");
				message = getCheckOutActionBundle().getString("PARALLELS_MESSAGE");
			}
			else
			{
				final ClientVersionedObject parallelObj = parallels.keySet().iterator().next();
				title = MessageFormat.format(getCheckOutActionBundle().getString("PARALLEL_TITLE"),
				        parallelObj.getDisplayName());
				message = getCheckOutActionBundle().getString("PARALLEL_MESSAGE");
			}
			final ConfirmParallelsDialog dialog = new ConfirmParallelsDialog(conflictsPane.getSelectionFrame(),
			        parallels, title, message);
			// Any answer other than RESPONSE_CONTINUE cancels. The conflicts stay unresolved and the command is
			// not run again.
			if (dialog.showDialog() == ConfirmParallelsDialog.RESPONSE_CONTINUE)
			{
				// User wishes to charge ahead with operation if possible despite
				// the parallels.

				// Update the status bar to say Keeping Work Area Change anyway.
				final CcmAction action = CcmActionSet.getAction(KeepWorkAreaChangeAction.class);
				final String msg = (String) action.getValue("MESSAGE");

				conflictsPane.getStatusLine().setStatusLineText(msg);
				CcmClient.reportActivity(msg, action);

				final BusyIndicator indicator = BusyIndicatorFactory.get(CcmClient.getPaneManager().getBusyIndicator(),
				        conflictsPane.getBusyIndicator());
				new CcmSwingWorker<Void>(indicator, threadErrorSupport)
				{
					@Override
					protected Void doInBackground()
					{
						// Reruns the same command with parallel reporting turned off, because the
						// user chose to go ahead.
						resolveCmd.setReportParallelsOff();
						try
						{
							resolveCmd.execute();
						}
						catch (final ServerCommunicationException exc)
						{
							// Failures are reported rather than thrown out of the background task.
							getErrorSupport().reportError(exc);
						}
						catch (final BusinessLogicException exc)
						{
							getErrorSupport().reportError(exc);
						}
						return null;
					}

					@Override
					protected void updateInterface()
					{
						// Runs after the background rerun: the conflicts leave the pane and the
						// dialog is disposed.
						conflictsPane.removeConflicts(conflicts, false);
						if (dialog != null)
						{
							dialog.dispose();
						}
					}
				}.execute();
			}
		}
	}

	/**
	 * Updates the conflicting files in the database with what is in the work
	 * area.
	 * 
	 * @param pane
	 *            The pane for the conflicts.
	 * @param conflicts
	 *            The conflicts.
	 * @param threadErrorSupport
	 *            Used to report errors.
	 * @return True if successful. False means parallels were found and are
	 *         reported to the user, and the resolve command did not complete.
	 * @throws CcmException
	 *             If resolving the conflicts fails.
	 */
	public static boolean updateDatabaseFromWorkArea(final WorkAreaConflictsPane pane,
	        final Collection<ClientWorkAreaConflict> conflicts, final ErrorSupport threadErrorSupport) throws CcmException
	{
		// Uses the current task, so changesets are created on it and parallels may be reported.
		// With no current task this takes the same path as updateWorkAreaFromDatabase.
		return resolveConflicts(pane, conflicts, WorkAreaConflictResolutionStrategy.UPDATE_DATABASE_FROM_WORK_AREA,
				CcmClient.getCurrentTask(), threadErrorSupport);

	}

	/**
	 * Attempts to merge the files that are in conflict.
	 * 
	 * @param pane
	 *            The pane for the conflicts.
	 * @param conflicts
	 *            The conflicts.
	 * @param threadErrorSupport
	 *            Used to report errors.
	 * @return True if successful. False means parallels were found and are
	 *         reported to the user, and the resolve command did not complete.
	 * @throws CcmException
	 *             If resolving the conflicts fails.
	 */
	public static boolean mergeConflictingFiles(final WorkAreaConflictsPane pane,
	        final Collection<ClientWorkAreaConflict> conflicts, final ErrorSupport threadErrorSupport)
	        throws CcmException
	{
		// Uses the current task in the same way as updateDatabaseFromWorkArea.
		return resolveConflicts(pane, conflicts, WorkAreaConflictResolutionStrategy.MERGE_CONFLICTING_FILES,
				CcmClient.getCurrentTask(), threadErrorSupport);
	}

	/**
	 * Whether the object in conflict is modifiable.
	 * 
	 * @return True if the object is modifiable or there is no object in
	 *         conflict.
	 */
	public boolean isModifiable()
	{
		final ClientCmObject object = getObjectInConflict();
		boolean modifiable = true;
		if (object != null)
		{
			modifiable = object.isModifiable();
		}
		return modifiable;
	}

}
