/*
 * Wraps a server-side work area conflict for the client UI. It caches the conflict's path, type
 * and client-side object, and maps the conflict type to a localized message. Static helpers build
 * a resolve command for a batch of conflicts under one resolution strategy and run it. The
 * database-update and merge helpers attach the current task, which turns on parallel reporting.
 * reportParallels takes the resulting ParallelsOnSyncWorkAreaException, asks the user to confirm,
 * reruns the same command with reporting off in a background worker, and hands the outcome to a
 * ReplyBack.
 */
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
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.CmRootFactory;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

@Version("%full_filespec: ClientWorkAreaConflict.java,45:java:J#1 %")
public class ClientWorkAreaConflict {

	/**
	 * The wrapped server conflict, set once in the constructor; every getter and static helper
	 * reads through it.
	 */
	private final WorkAreaConflict conflict;
	/**
	 * Filled on the first getWorkAreaPath call; null means not yet fetched.
	 */
	private String conflictWorkAreaPath;
	/**
	 * Filled on the first getConflictType call, so the server value is read at most once while it
	 * stays non-null.
	 */
	private WorkAreaConflictType conflictType;
	/**
	 * Client-side cached object for the conflict, or null when the conflict carries no object or
	 * the server reports it as not found.
	 */
	private ClientCmObject objectInConflict;

	/**
	 * Loaded on first use by getConflictBundle and shared by all instances.
	 */
	private static ResourceBundle conflictBundle;

	/**
	 * The conflicting object is resolved eagerly here. An ObjectNotFoundException is swallowed so
	 * the conflict can still be built, while any other CcmException propagates to the caller.
	 */
	public ClientWorkAreaConflict(WorkAreaConflict workAreaConflict) throws CcmException {
		conflict = workAreaConflict;
		objectInConflict = null;
		try {
			VersionedObject vo = workAreaConflict.getObjectInConflict();
			if (null != vo) {
				objectInConflict = ClientObjectCache.getClientObject(ClientVersionedObject.class, vo);
			}
		} catch (ObjectNotFoundException e) {
			// leave objectInConflict unset
		}

	}

	private static ResourceBundle getConflictBundle() {
		if (conflictBundle == null) {
			conflictBundle = CcmClient.getBundleManager().getBundle(CcmWorkAreaConflictResourceBundle.class);
		}
		return conflictBundle;
	}

	/**
	 * Supplies the PARALLEL(S)_TITLE and PARALLEL(S)_MESSAGE texts for the parallels dialog;
	 * returns null when CheckOutAction is not registered in the action set.
	 */
	private static ResourceBundle getCheckOutActionBundle() {
		try {
			return CcmActionSet.getAction(CheckOutAction.class).getResourceBundle();
		} catch (UnknownActionException e) {
			return null;
		}
	}

	public String getWorkAreaPath() {
		if (conflictWorkAreaPath == null)
			conflictWorkAreaPath = conflict.getWorkAreaPath();
		return conflictWorkAreaPath;
	}

	public WorkAreaConflictType getConflictType() {
		if (conflictType == null)
			conflictType = conflict.getWorkAreaConflictType();
		return conflictType;
	}

	/**
	 * Each type maps to a bundle key spelled like its constant. The exceptions are uncontrolled
	 * and missing entries, which switch to a DIR key when the file type is 1; for example,
	 * FILE_MISSING_FROM_WORK_AREA with file type 1 gives "DIR_MISSING_FROM_WORK_AREA".
	 */
	public String getConflictMessage() {
		WorkAreaConflictType type = getConflictType();
		String key = null;
		// file type 1 is a directory
		if (type.equals(WorkAreaConflictType.DATABASE_CHANGE_TO_WORKING_OBJECT))
			key = "DATABASE_CHANGE_TO_WORKING_OBJECT";
		else if (type.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_WORKING_OBJECT))
			key = "WORK_AREA_CHANGE_TO_WORKING_OBJECT";
		else if (type.equals(WorkAreaConflictType.UNCONTROLLED_FILE_IN_WORK_AREA))
			if (conflict.getFileType() == 1) {
				key = "UNCONTROLLED_DIR_IN_WORK_AREA";
			} else {
				key = "UNCONTROLLED_FILE_IN_WORK_AREA";
			}
		else if (type.equals(WorkAreaConflictType.DATABASE_CHANGE_TO_STATIC_OBJECT))
			key = "DATABASE_CHANGE_TO_STATIC_OBJECT";
		else if (type.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_STATIC_OBJECT))
			key = "WORK_AREA_CHANGE_TO_STATIC_OBJECT";
		else if  (type.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME))
			key = "WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME";
		else if (type.equals(WorkAreaConflictType.CHANGE_TO_MULTIPLE_OBJECTS))
			key = "CHANGE_TO_MULTIPLE_OBJECTS";
		else if (type.equals(WorkAreaConflictType.FILE_MISSING_FROM_WORK_AREA)) {
			if (conflict.getFileType() == 1) {
				key = "DIR_MISSING_FROM_WORK_AREA";
			} else {
				key = "FILE_MISSING_FROM_WORK_AREA";
			}
		}
		else if(type.equals(WorkAreaConflictType.CONFLICT_ERROR)){
			key="CONFLICT_ERROR";
		}
		return getConflictBundle().getString(key);
	}

	public int getFileType() {
		return conflict.getFileType();
	}

	public ClientCmObject getObjectInConflict() {
		return objectInConflict;
	}

	public WorkAreaConflict getConflict() {
		return conflict;
	}

	/**
	 * Passes a null task, so resolveConflicts neither sets a task nor enables parallel reporting;
	 * the given command is simply executed.
	 */
	public static boolean updateWorkAreaFromDatabase(Collection<ClientWorkAreaConflict> clientConflicts, WorkAreaConflictResolveCmd cmd, ErrorSupport errorSupport) throws CcmException {
		return resolveConflicts(clientConflicts, WorkAreaConflictResolutionStrategy.UPDATE_WORK_AREA_FROM_DATABASE, null, cmd, errorSupport);
	}

	/**
	 * Call the "command" factory to get the work area cmd for a collection of conflicts.
	 * 
	 * @param clientConflicts -- the collection to be converted
	 * @param strategy -- the resolution strategy to attach to all of them.
	 */
	public static WorkAreaConflictResolveCmd getWAConflictResolveCmd(Collection<ClientWorkAreaConflict> clientConflicts,
			WorkAreaConflictResolutionStrategy strategy) throws CcmException {
		// Unwraps the server conflicts in the collection's iteration order before asking the
		// server-side utilities for a command.
		List<WorkAreaConflict> conflicts = new ArrayList<WorkAreaConflict>();
		for (ClientWorkAreaConflict clientConflict : clientConflicts) {
			conflicts.add(clientConflict.getConflict());
		}
		return CmRootFactory.getCmRoot().workAreaConflictUtils().getWorkAreaConflictResolveCmd(CcmClient.getContext(), conflicts, strategy);
	}

	/**
	 * Runs a prebuilt command; only the task argument changes it. A non-null task is set on the
	 * command and turns on parallel reporting with the minimum attribute names, which lets the
	 * server report parallels on this first pass.
	 */
	private static boolean resolveConflicts(Collection<ClientWorkAreaConflict> clientConflicts,
			WorkAreaConflictResolutionStrategy strategy, ClientTask task, WorkAreaConflictResolveCmd cmd, ErrorSupport errorSupport)
			throws ServerCommunicationException, BusinessLogicException {
		if (task != null) {
			cmd.setTask(task.getControlledObject());
			cmd.setReportParallelsOn(ClientVersionedObject.getMinimumAttributeNames());
		}
		// Failures propagate as exceptions, so true is returned only after a normal execute.
		cmd.execute();
		return true;
	}

	/**
	 * Builds a fresh command from the conflicts and strategy, then delegates to the overload that
	 * runs it.
	 */
	private static boolean resolveConflicts(Collection<ClientWorkAreaConflict> clientConflicts,
			WorkAreaConflictResolutionStrategy strategy, ClientTask task, ErrorSupport errorSupport)
			throws ServerCommunicationException, BusinessLogicException {
		List<WorkAreaConflict> conflicts = new ArrayList<WorkAreaConflict>();
		for (ClientWorkAreaConflict clientConflict : clientConflicts) {
			conflicts.add(clientConflict.getConflict());
		}
		WorkAreaConflictResolveCmd resolveCmd = CmRootFactory.getCmRoot().workAreaConflictUtils().getWorkAreaConflictResolveCmd(
				CcmClient.getContext(), conflicts, strategy);
		return resolveConflicts(clientConflicts, strategy, task, resolveCmd, errorSupport);
	}

	/**
	 * Report parallels found on the first pass, where parallel reporting was turned on in the work area conflict resolve cmd,
	 * and let the user confirm updating the database anyway.
	 * 
	 * @param clientConflicts the conflicts being resolved
	 * @param exception the exception carrying the parallels
	 * @param replyBackObject notified of the outcome
	 */
	public static void reportParallels(
			final WorkAreaConflictsPane conflictsPane,
			final Collection<ClientWorkAreaConflict> clientConflicts,
			final WorkAreaConflictResolveCmd resolveCmd,
			final ParallelsOnSyncWorkAreaException exception,
			final ErrorSupport support,
			final ReplyBack replyBackObject) throws CcmException {
		// Must run on the event dispatch thread because it builds and shows a dialog.
		GuiTools.assertEventDispatchThread();

		// Converts the server's map into client cache objects: each key becomes a
		// ClientVersionedObject, and each set of parallels becomes an array.
		Map<ClientVersionedObject, ClientVersionedObject[]> parallels = Factories.hashMap();
		Map<VersionedObject, Set<VersionedObject>> realParallels = exception.getParallels();

		for (Iterator<VersionedObject> iter = realParallels.keySet().iterator(); iter.hasNext();) {
			VersionedObject vo = iter.next();
			ClientVersionedObject cvo = (ClientVersionedObject) ClientObjectCache.getClientObject(ClientVersionedObject.class, vo);
			Set<VersionedObject> p = realParallels.get(vo);
			List<ClientVersionedObject> cvoParallels = ClientObjectCache.getClientObjects(ClientVersionedObject.class, p);
			parallels.put(cvo, cvoParallels.toArray(new ClientVersionedObject[cvoParallels.size()]));
		}

		// With no parallels, no dialog is shown and replyBackObject is not called.
		if (!parallels.isEmpty()) {
			String title, question;
			// More than one object uses the plural texts. A single object uses the singular title,
			// formatted with that object's display name.
			if (parallels.size() > 1) {
				title = (String) getCheckOutActionBundle().getString("PARALLELS_TITLE");
				question = (String) getCheckOutActionBundle().getString("PARALLELS_MESSAGE");
			} else {
				ClientVersionedObject parallelKey = (ClientVersionedObject) parallels.keySet().iterator().next();
				String titleKey = (String) getCheckOutActionBundle().getString("PARALLEL_TITLE");
				title = MessageFormat.format(titleKey, parallelKey.getDisplayName());
				question = (String) getCheckOutActionBundle().getString("PARALLEL_MESSAGE");
			}
			ConfirmParallelsDialog parallelsDialog = new ConfirmParallelsDialog(conflictsPane.getSelectionFrame(), parallels, title,
					question);
			int result = parallelsDialog.showDialog();
			// Only a result of 1 counts as confirmation; any other result replies false without
			// running anything.
			if (result == 1) {
				parallelsDialog.dispose();
				// Bypass parallels imposed by the server
				BusyIndicator indic = BusyIndicatorFactory.get(CcmClient.getPaneManager().getBusyIndicator(), conflictsPane.getBusyIndicator());
				new CcmSwingWorker<Boolean>(indic) {
					@Override
					protected Boolean doInBackground() throws Exception {
						// Runs off the event thread, reusing the same command and error support.
						return updateDatabaseFromWAWithParallels(conflictsPane, clientConflicts, resolveCmd, exception, getErrorSupport());
					};

					@Override
					protected void updateInterface(Boolean result) {
						// Forwards the worker's boolean to the caller's callback.
						replyBackObject.callBack(result);
					};
				}.execute();
			} else {
				replyBackObject.callBack(false);
			}
		}
	}

	public static boolean updateDatabaseFromWAWithParallels(WorkAreaConflictsPane conflictsPane, Collection<ClientWorkAreaConflict> conflicts,
			WorkAreaConflictResolveCmd resolveCmd, ParallelsOnSyncWorkAreaException exception, ErrorSupport errorSupport) throws CcmException {
		// The action's MESSAGE value is shown on the pane's status line and also reported as
		// client activity before the command runs.
		CcmAction action = CcmActionSet.getAction(KeepWorkAreaChangeAction.class);
		String message = (String) action.getValue("MESSAGE");
		conflictsPane.getStatusLine().setStatusLineText(message);
		CcmClient.reportActivity(message, action);
		// Turning reporting off lets the same command go through despite the parallels the user
		// has just confirmed.
		resolveCmd.setReportParallelsOff();
		try {
			resolveCmd.execute();
			return true;
		} catch (ServerCommunicationException e) {
			errorSupport.reportError(e);
		} catch (BusinessLogicException e) {
			errorSupport.reportError(e);
		}
		return false;
	}

	/**
	 * Update database from work area
	 */
	public static boolean updateDatabaseFromWorkArea(Collection<ClientWorkAreaConflict> clientConflicts, WorkAreaConflictResolveCmd resolveCmd,
			ErrorSupport errorSupport) throws CcmException {
		// Attaching the current task enables parallel reporting, so parallels found by the server
		// can later go to reportParallels.
		return resolveConflicts(clientConflicts, WorkAreaConflictResolutionStrategy.UPDATE_DATABASE_FROM_WORK_AREA, CcmClient.getCurrentTask(),
				resolveCmd, errorSupport);
	}

	/**
	 * Same path as updateDatabaseFromWorkArea, with the merge strategy and the current task
	 * attached.
	 */
	public static boolean mergeConflictingFiles(Collection<ClientWorkAreaConflict> clientConflicts, WorkAreaConflictResolveCmd resolveCmd,
			ErrorSupport errorSupport) throws CcmException {
		return resolveConflicts(clientConflicts, WorkAreaConflictResolutionStrategy.MERGE_CONFLICTING_FILES, CcmClient.getCurrentTask(),
				resolveCmd, errorSupport);
	}

	/**
	 * A conflict without a resolved object counts as modifiable.
	 */
	public boolean isModifiable() {
		ClientCmObject object = getObjectInConflict();
		boolean modifiable = true;
		if (null != object) { modifiable = object.isModifiable(); }
		
		return modifiable;
	}

	/**
	 * Any CcmException is reported through errorSupport and null is returned instead.
	 */
	public ClientProject getProject(ErrorSupport errorSupport) {
		ClientProject prj = null;
		try {
			prj = (ClientProject)ClientObjectCache.getClientObject(ClientProject.class, getConflict().getProject());
		} catch (CcmException e) {
			errorSupport.reportError(e);
		}
		return prj;
	}
	
	/**
	 * Receives true when the confirmed update ran, and false when the user declined or the command
	 * failed.
	 */
	public interface ReplyBack {
		void callBack(Boolean bReturn);
	}

}
