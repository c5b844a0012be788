package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.objectapi.CmObjectWithHistory;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.security.SecureObjectImpl;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckInCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckOutCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectMergeCmd;
import com.torlavex.cm.objectapi.exception.DuplicateException;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.HistoryNode;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.Purpose;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is the client-side VersionedObject. Each operation is forwarded as a remote call to
 * the "apiobj" module with this object as an argument. Group security is delegated to a
 * SecureObjectImpl bound to this instance.
 */
@Version("%full_filespec: VersionedObjectImpl.java,BJ#108:java:J#1 %")
public class VersionedObjectImpl extends CmObjectImpl implements VersionedObject {

	/**
	 * This field initializer runs only after super(o) returns, so secureObject is still null while
	 * the CmObjectImpl constructor executes. Group and security calls below rely on it being set.
	 */
	private final SecureObjectImpl secureObject = new SecureObjectImpl(this);

	public VersionedObjectImpl(Object o) {
		super(o);
	}

	/**
	 * Delete the VersionedObject from CM communicator.
	 * 
	 * @param context
	 *            the client session context
	 * @param parent
	 *            the project to delete the VersionedObject from
	 * @param task
	 *            optional task
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	@Override
	public void deleteAsMember(ClientSessionContext context, final Project parent, final Task task)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("VersionedObjectImpl.deleteAsMember not yet implemented");
	}

	/**
	 * Delete the VersionedObject from CM communicator without a parent project, resulting in the VersionedObject being
	 * deleted from all projects.
	 * 
	 * @param context
	 *            the client session context
	 * @param task
	 *            optional task
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	@Override
	public void deleteAsMemberForce(ClientSessionContext context, final Task task) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException("VersionedObjectImpl.deleteAsMemberForce not yet implemented");
	}

	/**
	 * Returns the tasks of the VersionedObject.
	 * 
	 * @param context
	 *            the client session context
	 * @param attributes
	 *            optional list of attributes that should be gotten in one call
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	@Override
	public java.util.List<Task> getTasks(ClientSessionContext context, Collection<String> attributes)
			throws BusinessLogicException, ServerCommunicationException {
		// Normalizing once and passing the same list both to the server and to the result builder
		// keeps the parsed columns in step with the requested attributes. The other list queries
		// follow the same pattern.
		java.util.List<String> attribs = AccentCaller.getNormalizedAttributesWithType(attributes);
		return AccentCaller.returnStringBasedObjectsList(context, "apiobj",
				"Api_getTask", new RFC_Argument[] { JrfcConverter.asCv(this),
						JrfcConverter.asAccStringArray(attribs) }, null, attribs);
	}

	/**
	 * Returns the history of the VersionedObject as a list of history nodes.
	 * 
	 * @param context
	 *            the client session context
	 * @param attributes
	 *            optional list of attributes that should be gotten in one call
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	@Override
	public java.util.List<HistoryNode<VersionedObject>> getHistory(ClientSessionContext context,
			Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		java.util.List<String> attribs = AccentCaller.getNormalizedAttributesWithType(attributes);
		// History comes back as nodes that link versions to each other. getFlatHistory returns the
		// same objects as a plain list.
		return AccentCaller.returnHistoryNodeList(context, "apiobj",
				"Api_getHistory", new RFC_Argument[] { JrfcConverter.asCv(this),
						JrfcConverter.asAccStringArray(attribs) }, attribs);
	}

	/**
	 * Return the history objects of this object in a simple list.
	 */
	@Override
	public java.util.List<VersionedObject> getFlatHistory(ClientSessionContext context, Collection<String> attributes)
			throws BusinessLogicException, ServerCommunicationException {
		java.util.List<String> attribs = AccentCaller.getNormalizedAttributesWithType(attributes);
		// This is a flat list of history objects with the same requested attributes, and no node
		// structure is kept.
		return AccentCaller.returnStringBasedObjectsList(context, "apiobj",
				"api_get_flat_history", new RFC_Argument[] { JrfcConverter.asCv(this),
						JrfcConverter.asAccStringArray(attribs) }, null, attribs);
	}

	/**
	 * Checks in the object into the database.
	 * 
	 * @param context
	 *            the client session context
	 * @param toState
	 *            the state to change the object to
	 * @param newVersionPurpose
	 *            an optional purpose for the new version
	 * @param task
	 *            optional task
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	@Override
	public void checkIn(ClientSessionContext context, final String toState, final String newVersionPurpose,
			final Task task) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("VersionedObjectImpl.checkIn not yet implemented");
	}

	/**
	 * Checks in the object into the database.
	 * 
	 * @param context
	 *            the client session context
	 * @param toState
	 *            the state to change the object to
	 * @param task
	 *            optional task
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	@Override
	public void checkIn(ClientSessionContext context, final String toState, final Task task)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("VersionedObjectImpl.checkIn not yet implemented");
	}

	/**
	 * Checks in the object into the database, but keeps it locked in a work area
	 * 
	 * @param context
	 *            the client session context
	 * @param toState
	 *            the state to change the object to
	 * @param newVersionPurpose
	 *            an optional purpose for the new version
	 * @param parent
	 *            the parent project
	 * @param task
	 *            optional task
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	@Override
	public void checkInKeepWorkArea(ClientSessionContext context, final String toState, final String newVersionPurpose,
			final Project parent, final Task task) throws BusinessLogicException, ServerCommunicationException {
		// The project is checked before any server call, so a missing parent never reaches
		// Api_checkInKeepWorkArea. The task is passed as-is and is optional.
		if (parent == null) {
			throw new IllegalArgumentException("Project is required to keep work area source during checkin");
		}
		// The argument order is object, project, task, then state and purpose. The server reads
		// them by position.
		AccentCaller.returnVoid(context, "apiobj", "Api_checkInKeepWorkArea",
				new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCv(parent), JrfcConverter.asCv(task),
						JrfcConverter.asAccString(toState), JrfcConverter.asAccString(newVersionPurpose) });
	}

	/**
	 * Return all projects groupings of this object.
	 */
	@Override
	public java.util.List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext context,
			Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		java.util.List<String> attribs = AccentCaller.getNormalizedAttributesWithType(attributes);
		// This finds the project groupings that use this object. The attribute handling matches
		// the other find-use queries.
		return AccentCaller.returnStringBasedObjectsList(context, "apiobj",
				"api_finduse_object_in_project_groupings", new RFC_Argument[] { JrfcConverter.asCv(this),
						JrfcConverter.asAccStringArray(attribs) }, null, attribs);
	}

	/**
	 * Return all projects of this object.
	 */
	@Override
	public java.util.List<Project> findUseInProjects(ClientSessionContext context, Collection<String> attributes)
			throws BusinessLogicException, ServerCommunicationException {
		java.util.List<String> attribs = AccentCaller.getNormalizedAttributesWithType(attributes);
		return AccentCaller.returnStringBasedObjectsList(context, "apiobj",
				"api_find_use_in_projects", new RFC_Argument[] { JrfcConverter.asCv(this),
						JrfcConverter.asAccStringArray(attribs) }, null, attribs);
	}

	/**
	 * Return all baselines which contain this object.
	 */
	@Override
	public java.util.List<Baseline> findUseInBaselines(ClientSessionContext context, Collection<String> attributes)
			throws BusinessLogicException, ServerCommunicationException {
		java.util.List<String> attribs = AccentCaller.getNormalizedAttributesWithType(attributes);
		return AccentCaller.returnStringBasedObjectsList(context, "apiobj",
				"api_find_use_in_baselines", new RFC_Argument[] { JrfcConverter.asCv(this),
						JrfcConverter.asAccStringArray(attribs) }, null, attribs);
	}

	/**
	 * Return all predecessors in the Successor relation of this object.
	 */
	@Override
	public java.util.List<VersionedObject> getPredecessors(ClientSessionContext context, Collection<String> attributes)
			throws BusinessLogicException, ServerCommunicationException {
		// Predecessors are the incoming side of the "successor" relation, meaning objects that
		// point at this one. getSuccessors reads the outgoing side of the same relation.
		return ObjectWithAttributesListUtils.convertList(getIncomingRelated(context, "successor", attributes));
	}

	/**
	 * Return all successors in the Successor relation.
	 */
	@Override
	public java.util.List<VersionedObject> getSuccessors(ClientSessionContext context, Collection<String> attributes)
			throws BusinessLogicException, ServerCommunicationException {
		// The outgoing "successor" edges of this object are its successors.
		return ObjectWithAttributesListUtils.convertList(getRelated(context, "successor", attributes));
	}

	/**
	 * Return the common ancestor of this and compareWith in the successor relation.
	 */
	@Override
	@com.torlavex.cm.annotations.SuppressWarnings
	public VersionedObject getCommonPredecessor(ClientSessionContext context, VersionedObject compareWith,
			Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		java.util.List<String> attribs = AccentCaller.getNormalizedAttributesWithType(attributes);
		// The returned object is cast to VersionedObject. A null result passes the cast unchanged.
		return (VersionedObject) AccentCaller.returnControlledObject(context, "apiobj",
				"Api_CommonAncestor", new RFC_Argument[] { JrfcConverter.asCv(this),
						JrfcConverter.asCv(compareWith), JrfcConverter.asAccStringArray(attribs) }, null, attribs);
	}

	/**
	 * Rename the VersionedObject from CM communicator.
	 * 
	 * @param context
	 *            the client session context
	 * @param newName
	 *            the new name of the VersionedObject
	 * @param parent
	 *            the project the VersionedObject is getting renamed in
	 * @param task
	 *            the task the operation gets done in
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 * @throws DuplicateException
	 *             if a VersionedObect with name and type already exists
	 */
	@Override
	public void renameAsMember(ClientSessionContext context, String newName, final Project parent, final Task task)
			throws BusinessLogicException, ServerCommunicationException {
		// A null parent fails before any remote call is made.
		if (null == parent)
			throw new NullPointerException("a parent project is required to rename a non-top level project");
		// The trailing true is the keyword-substitution flag. The no-expansion variant below sends
		// false in the same slot, so the argument order must match between the two.
		RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCv(parent),
				JrfcConverter.asCv(task), JrfcConverter.asAccString(newName), Acc_Boolean.getBoolean(true) };
		try {
			AccentCaller.returnVoid(context, "apiobj", "Api_Rename", args);
		} catch (DuplicateException e) {
			// Api_Rename reports a duplicate both when another object already has newName and when
			// this object already has it. The error is swallowed only when this object's current
			// name equals newName, which makes a repeated rename to the same name a no-op. Any
			// other clash is rethrown. The name check costs one more server round trip.
			if (!(newName.equals(this.getName(context)))) {
				throw e;
			}
		}
	}

	/**
	 * This function renames an object. However, it will NOT be subject to keyword substitution for $name and $version.
	 * The last parameter is hardcoded to false.
	 * 
	 * @param context
	 *            the client session context
	 * @param newName
	 *            the new name of the VersionedObject
	 * @param parent
	 *            the project the VersionedObject is getting renamed in
	 * @param task
	 *            the task the operation gets done in
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 * @throws DuplicateException
	 *             if a VersionedObect with name and type already exists
	 */
	@Override
	public void renameAsMemberNoKeywordExpansion(ClientSessionContext context, final String newName, Project parent,
			Task task) throws BusinessLogicException, ServerCommunicationException {
		// The parent is required here just as in renameAsMember. The rename goes through the same
		// remote call, differing only in the trailing flag.
		if (null == parent)
			throw new NullPointerException("a parent project is required to rename a non-top level project");
		RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCv(parent),
				JrfcConverter.asCv(task), JrfcConverter.asAccString(newName), Acc_Boolean.getBoolean(false) };
		try {
			AccentCaller.returnVoid(context, "apiobj", "Api_Rename", args);
		} catch (DuplicateException e) {
			// The duplicate is ignored only when this object already carries newName, so calling
			// this twice with the same name succeeds both times. A clash with a different object
			// is still rethrown.
			if (!(newName.equals(this.getName(context)))) {
				throw e;
			}
		}
	}

	/**
	 * Change the type of the object to cptype
	 */
	@Override
	public void changeType(ClientSessionContext context, final String cptype, Project project, Task task)
			throws BusinessLogicException, ServerCommunicationException {
		// The project and task are forwarded unchanged along with the new type name.
		AccentCaller.returnVoid(context, "apiobj", "Api_ChangeType",
				new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCv(project), JrfcConverter.asCv(task),
						JrfcConverter.asAccString(cptype) });
	}

	/**
	 * Return a list of objects that are considered Parallels for check out into the given project and task.
	 */
	@Override
	public java.util.List<VersionedObject> getParallelsForCheckOut(ClientSessionContext context, Project toProject,
			Task toTask, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		java.util.List<String> attribs = AccentCaller.getNormalizedAttributesWithType(attributes);
		// Unlike most calls here, the target project and task come before this object in the
		// argument array. The server fixes the order, so it must not be aligned with the others.
		return AccentCaller.returnStringBasedObjectsList(context, "apiobj",
				"Api_getParallelForCheckOut", new RFC_Argument[] { JrfcConverter.asCv(toProject),
						JrfcConverter.asCv(toTask), JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attribs) },
				null, attribs);
	}

	/**
	 * Return a list of objects that are considered Parallels for check in from this object
	 */
	@Override
	public java.util.List<VersionedObject> getParallelsForCheckIn(ClientSessionContext context,
			boolean lookForOriginalParallels, Collection<String> attributes) throws BusinessLogicException,
			ServerCommunicationException {
		java.util.List<String> attribs = AccentCaller.getNormalizedAttributesWithType(attributes);
		// The flag tells the server whether to look for original parallels as well.
		return AccentCaller.returnStringBasedObjectsList(context, "apiobj",
				"Api_getParallelForCheckIn", new RFC_Argument[] { JrfcConverter.asCv(this),
						Acc_Boolean.getBoolean(lookForOriginalParallels), JrfcConverter.asAccStringArray(attribs) },
				null, attribs);
	}

	@Override
	public java.util.List<VersionedObject> getParallelsForCheckIn(ClientSessionContext context,
			Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		// This overload always asks the server to include original parallels, which is the same as
		// passing true to the three-argument form.
		return getParallelsForCheckIn(context, true, attributes);
	}

	/**
	 * Returns true if the object is derivable.
	 */
	@Override
	public boolean isDerivable(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		// This is answered entirely by the server for the current state of the object.
		return AccentCaller.returnBoolean(context, "apiobj",
				"Api_isDerivable", new RFC_Argument[] { JrfcConverter.asCv(this) });
	}

	/**
	 * Returns true if the object can be checked in to the specified milestone.
	 */
	@Override
	public boolean canCheckIn(ClientSessionContext context, final String toMilestone) throws BusinessLogicException,
			ServerCommunicationException {
		// This asks about one named target state. The one-argument overload asks whether any
		// check-in is possible.
		return AccentCaller.returnBoolean(context, "apiobj",
				"Api_canCheckInToState", new RFC_Argument[] { JrfcConverter.asCv(this),
						JrfcConverter.asAccString(toMilestone) });
	}

	/**
	 * Returns true if the object can be checked in to any state.
	 */
	@Override
	public boolean canCheckIn(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// This returns true if some target state accepts the object, without naming which one.
		return AccentCaller.returnBoolean(context, "apiobj", "Api_canCheckIn",
				new RFC_Argument[] { JrfcConverter.asCv(this) });
	}

	/**
	 * See if an object can be checked in to a specific state, while also setting some attribute values on the object
	 * before running the evaluation.
	 */
	@Override
	public boolean canCheckIn(ClientSessionContext context, final String toMilestone, Map<String, Attribute> attributes)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("VersionedObjectImpl.canCheckIn not yet implemented");
	}

	/**
	 * See if an object can be checked in to any state, while also setting some attribute values on the object.
	 */
	@Override
	public boolean canCheckIn(ClientSessionContext context, Map<String, Attribute> attributes)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("VersionedObjectImpl.canCheckIn not yet implemented");
	}

	/**
	 * Returns true if the object can be derived, while also setting some attribute values on the object.
	 */
	@Override
	public boolean isDerivable(ClientSessionContext context, Map<String, Attribute> attributes)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("VersionedObjectImpl.isDerivable not yet implemented");
	}

	@Override
	public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext context, Project project,
			Task task) {
		throw new UnsupportedOperationException("VersionedObjectImpl.getControlledObjectDeleteCmd not yet implemented");
	}

	@Override
	public VersionedObjectCheckInCmd getVersionedObjectCheckInCmd(ClientSessionContext context) {
		throw new UnsupportedOperationException("VersionedObjectImpl.getVersionedObjectCheckInCmd not yet implemented");
	}

	@Override
	public VersionedObjectCheckOutCmd getVersionedObjectCheckOutCmd(ClientSessionContext context, Project project) {
		throw new UnsupportedOperationException("VersionedObjectImpl.getVersionedObjectCheckOutCmd not yet implemented");
	}

	@Override
	public VersionedObjectMergeCmd getVersionedObjectMergeCmd(ClientSessionContext context, VersionedObject mergeTo,
			File trsScopeFolder) {
		throw new UnsupportedOperationException("VersionedObjectImpl.getVersionedObjectMergeCmd not yet implemented");
	}

	/**
	 * Set the purpose attribute.
	 */
	@Override
	public void setPurpose(ClientSessionContext context, final String purpose) throws BusinessLogicException,
			ServerCommunicationException {
		// The purpose is sent together with a fixed false flag.
		AccentCaller.returnVoid(context, "apiobj", "Api_setPurpose",
				new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccString(purpose),
						new Acc_Boolean(false) });
	}

	/**
	 * Return a list of all possible purposes for this object
	 */
	@Override
	public java.util.List<Purpose> getValidPurposes(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		// These are all purposes valid for this object. The overload below narrows the list to one
		// release.
		return AccentCaller.callAccentReturnPurposeList(context, "apiobj",
				"Api_getValidPurposes", new RFC_Argument[] { JrfcConverter.asCv(this) });
	}

	/**
	 * Return a list of possible purposes for this object in a given release
	 */
	@Override
	public java.util.List<Purpose> getValidPurposes(ClientSessionContext context, final String release)
			throws BusinessLogicException, ServerCommunicationException {
		// The release name narrows the valid purposes to that release.
		return AccentCaller.callAccentReturnPurposeList(context, "apiobj",
				"Api_getValidPurposesForRelease", new RFC_Argument[] { JrfcConverter.asCv(this),
						JrfcConverter.asAccString(release) });
	}

	/**
	 * Returns the file system path to where the VersionedObject currently is checked out into a work area.
	 * 
	 * @return a String containing the unix path or the native windows path
	 * @throws ObjectNotFoundException
	 *             if the VersionedObject is not checked out into a work area
	 */
	@Override
	public String getWorkAreaPath(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {

		// A null project is sent so the server looks up the work area without a project scope. The
		// trailing false selects the checked-out work-area path, where the synced-path methods
		// send true to the same remote function.
		String result = AccentCaller.returnString(context, "apiobj",
				"Api_getWaPathToFile", new RFC_Argument[] { JrfcConverter.asCv((Project) null),
						JrfcConverter.asCv(this), Acc_Boolean.getBoolean(false) });

		// The server signals "no work-area path" with an empty result rather than an error. This
		// converts it into ObjectNotFoundException, as the contract above promises.
		if ("".equals(result)) {
			CcmError ccmError = new CcmError(ProductAPIErrors.VersionedObjectNotFound, null, new String[] { "" }, null);
			throw new ObjectNotFoundException(ccmError);
		}
		return result;
	}

	/**
	 * Returns the file system path to where the VersionedObject currently is checked out into a work area of the
	 * given project.
	 * 
	 * @return a String containing the unix path or the native windows path
	 * @throws ObjectNotFoundException
	 *             if the VersionedObject is not checked out into a work area
	 */
	@Override
	public String getWorkAreaPath(ClientSessionContext context, Project projectInWhichItIsCheckedOut)
			throws BusinessLogicException, ServerCommunicationException {

		// A null project means no project scope, so this falls back to the single-argument form
		// and sends the same null project argument.
		if (projectInWhichItIsCheckedOut == null)
			return this.getWorkAreaPath(context);

		String result = AccentCaller.returnString(context, "apiobj",
				"Api_getWaPathToFile", new RFC_Argument[] {
						JrfcConverter.asCv(projectInWhichItIsCheckedOut), JrfcConverter.asCv(this),
						Acc_Boolean.getBoolean(false) });

		if ("".equals(result)) {
			CcmError ccmError = new CcmError(ProductAPIErrors.VersionedObjectNotFound, null, new String[] { "" }, null);
			throw new ObjectNotFoundException(ccmError);
		}
		return result;
	}

	/**
	 * Returns the file system path to where the VersionedObject is synced.
	 * 
	 * @return a String containing the unix path or the native windows path
	 * @throws ObjectNotFoundException
	 *             if no path is found for the VersionedObject
	 */
	@Override
	public java.lang.String getSyncedPath(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {

		// Same remote function as getWorkAreaPath, but the trailing true asks for the synced path
		// instead of the checked-out one.
		String result = AccentCaller.returnString(context, "apiobj",
				"Api_getWaPathToFile", new RFC_Argument[] { JrfcConverter.asCv((Project) null),
						JrfcConverter.asCv(this), Acc_Boolean.getBoolean(true) });

		// An empty path becomes ObjectNotFoundException, so callers never receive an empty string
		// from this method.
		if ("".equals(result)) {
			CcmError ccmError = new CcmError(ProductAPIErrors.VersionedObjectNotFound, null, new String[] { "" }, null);
			throw new ObjectNotFoundException(ccmError);
		}

		return result;
	}

	/**
	 * Returns the file system path to where the VersionedObject is synced in the given project.
	 * 
	 * @return a String containing the unix path or the native windows path
	 * @throws ObjectNotFoundException
	 *             if no path is found for the VersionedObject
	 */
	@Override
	public java.lang.String getSyncedPath(ClientSessionContext context, Project projectInWhichItIsSynced)
			throws BusinessLogicException, ServerCommunicationException {

		// With no project, this delegates to the unscoped lookup rather than sending a null
		// project directly.
		if (projectInWhichItIsSynced == null)
			return this.getSyncedPath(context);

		String result = AccentCaller.returnString(context, "apiobj",
				"Api_getWaPathToFile", new RFC_Argument[] {
						JrfcConverter.asCv(projectInWhichItIsSynced), JrfcConverter.asCv(this),
						Acc_Boolean.getBoolean(true) });

		// An empty result means no synced path exists in this project and is reported as
		// ObjectNotFoundException.
		if ("".equals(result)) {
			CcmError ccmError = new CcmError(ProductAPIErrors.VersionedObjectNotFound, null, new String[] { "" }, null);
			throw new ObjectNotFoundException(ccmError);
		}

		return result;
	}

	/**
	 * Set the IsProduct boolean value of the object
	 */
	@Override
	public void setIsProduct(ClientSessionContext context, boolean isProduct) throws BusinessLogicException,
			ServerCommunicationException {
		AccentCaller.returnBoolean(context, "apiobj", "Api_setIsProduct",
				new RFC_Argument[] { JrfcConverter.asCv(this), Acc_Boolean.getBoolean(isProduct) });
	}

	/**
	 * Returns the possible states that the object can be checked into from the client's point of view.
	 */
	@Override
	public List<String> getNextStates(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		// The states come from Api_statesByRole, so the list depends on the caller's role and not
		// only on the object.
		return AccentCaller.returnStringList(context, "apiobj", "Api_statesByRole",
				new RFC_Argument[] { JrfcConverter.asCv(this) });
	}

	/**
	 * see CmObject#getGroups.
	 */
	@Override
	public Set<String> getGroups(ClientSessionContext context) throws ServerCommunicationException,
			BusinessLogicException {
		// Group membership is held by the shared security helper and not by this class.
		return secureObject.getGroups(context);
	}

	/**
	 * see CmObject#setGroups.
	 */
	@Override
	public void setGroups(ClientSessionContext context, Collection<String> groups) throws BusinessLogicException,
			ServerCommunicationException {
		// Setting groups goes through the same helper that getGroups reads from.
		secureObject.setGroups(context, groups);
	}

	/**
	 * see CmObject#canModifySecurity.
	 */
	@Override
	public boolean canModifySecurity(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		// Whether security can be modified is decided by the security helper.
		return secureObject.canModifySecurity(context);
	}

	@Override
	public java.util.List<Folder> findUseInFolders(ClientSessionContext context, Collection<String> attributes)
			throws BusinessLogicException, ServerCommunicationException {
		java.util.List<String> attribs = AccentCaller.getNormalizedAttributesWithType(attributes);
		return AccentCaller.returnStringBasedObjectsList(context, "apiobj",
				"api_find_use_in_folders", new RFC_Argument[] { JrfcConverter.asCv(this),
						JrfcConverter.asAccStringArray(attribs) }, null, attribs);
	}

	@Override
	public void expandKeywords(ClientSessionContext context, Project parent) throws BusinessLogicException,
			ServerCommunicationException {
		// Keyword expansion is done by the server in the context of the given project.
		AccentCaller.returnVoid(context, "apiobj", "api_expandKeywords",
				new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCv(parent) });
	}

    public void addLink(ClientSessionContext ctx, CmObjectWithHistory<VersionedObject> other)
            throws BusinessLogicException, ServerCommunicationException {
        // The server function takes this object first and the predecessor second; removeLink
        // and the checks use the same order.
        AccentCaller.returnVoid(ctx, "apiobj", "api_add_link",
                new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCv(other) });
    }

    public void removeLink(ClientSessionContext ctx, CmObjectWithHistory<VersionedObject> other)
            throws BusinessLogicException, ServerCommunicationException {
        AccentCaller.returnVoid(ctx, "apiobj", "api_remove_link",
                new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCv(other) });
    }

    public boolean canAddLink(ClientSessionContext ctx, CmObjectWithHistory<VersionedObject> other)
            throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(ctx, "apiobj", "api_can_add_link",
                new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCv(other) });
    }

    /**
     * The server decides; the given attributes are not needed for that.
     */
    public boolean canAddLink(ClientSessionContext ctx, CmObjectWithHistory<VersionedObject> other, Map<String, Attribute> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        return canAddLink(ctx, other);
    }

    public boolean canRemoveLink(ClientSessionContext ctx, CmObjectWithHistory<VersionedObject> other)
            throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(ctx, "apiobj", "api_can_remove_link",
                new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCv(other) });
    }

    /**
     * The server decides; the given attributes are not needed for that.
     */
    public boolean canRemoveLink(ClientSessionContext ctx, CmObjectWithHistory<VersionedObject> other, Map<String, Attribute> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        return canRemoveLink(ctx, other);
    }
}
