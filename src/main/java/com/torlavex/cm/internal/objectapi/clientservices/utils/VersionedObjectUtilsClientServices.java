/*
 * Implements the versioned-object utility interface on the client. Read operations (states,
 * history, pattern matching, working-object info and queries) are forwarded unchanged to a
 * delegate supplied at construction. Check-in, check-out and delete-as-member are not forwarded.
 * Each gets a command from this class's own factory, configures it through chained setters and
 * executes it, so those paths use InternalCmRoot.serverSideExecutor() and
 * InternalCmRoot.sessionLocator() instead of the delegate. The forced delete takes its command
 * from the controlled-object utilities of CmRootImpl.getInstance() instead.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ControlledObjectDeleteCmdImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.VersionedObjectCheckInCmdImpl;
import com.torlavex.cm.internal.objectapi.VersionedObjectCheckOutCmdImpl;
import com.torlavex.cm.internal.objectapi.VersionedObjectCreateCmdImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.VersionedObjectUtils;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckInCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckOutCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd;
import com.torlavex.cm.objectapi.helper.HistoryNode;
import com.torlavex.cm.objectapi.helper.ObjectInfo;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: VersionedObjectUtilsClientServices.java,BJ#6:java:J#1 %")
public class VersionedObjectUtilsClientServices implements VersionedObjectUtils {

	/**
	 * Serialization version identifier; keep it unchanged unless breaking compatibility with
	 * earlier serialized forms is intended.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Delegate used only by the read and query methods; the command-based operations never touch
	 * it.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private VersionedObjectUtils serviceProxy;
	
	/**
	 * Stores the delegate without a null check. The command factories and the check-in, check-out
	 * and delete methods do not depend on it.
	 */
	public VersionedObjectUtilsClientServices(VersionedObjectUtils serviceProxy) {
		this.serviceProxy = serviceProxy;
	}

	/**
	 * @see VersionedObjectUtils#checkIn(ClientSessionContext, List, String, String, Task)
	 */
	public void checkIn(ClientSessionContext context, List<? extends VersionedObject> objects,
			String comment, String state, Task task) throws BusinessLogicException,
			ServerCommunicationException {
		// Builds a check-in command and sets comment, state and task before execute(). Nothing is
		// returned, so failures surface only as the declared exceptions. A new parameter here
		// needs a matching setter in this chain.
		getVersionedObjectCheckInCmd(context, objects).setComment(comment).setState(state).setTask(task).execute();
	}

	/**
	 * @see VersionedObjectUtils#checkOut(ClientSessionContext, List, Directory, Project, String, String, String, Task, Collection)
	 */
	public List<VersionedObject> checkOut(ClientSessionContext context,
			List<? extends VersionedObject> objects, Directory directory, Project project, String comment, 
			String state, String version, Task task, Collection<String> returnAttributes) 
		throws BusinessLogicException, ServerCommunicationException {
		// This signature lists directory before project, while the factory takes project before
		// directory; their distinct types keep them from being swapped silently. returnAttributes
		// is set on the command before executeReturnList produces the returned list.
		return getVersionedObjectCheckOutCmd(context, objects, project, directory).setComment(comment).setState(state)
			.setVersion(version).setTask(task).setReturnAttributes(returnAttributes).executeReturnList();
	}

	/**
	 * @see VersionedObjectUtils#deleteAsMember(ClientSessionContext, List, Project, boolean, boolean, Task)
	 */
	public void deleteAsMember(ClientSessionContext context, List<? extends VersionedObject> objects,
			Project project, boolean projectOnly, boolean recursive, Task task)
			throws BusinessLogicException, ServerCommunicationException {
		// The two flags are merged into one ProjectDeleteScope by convertToProjectDeleteScope
		// before execution. Project and task go into the command's constructor rather than through
		// setters.
		getControlledObjectDeleteCmd(context, objects, project, task).
		setProjectDeleteScope(ControlledObjectDeleteCmd.ProjectDeleteScope.convertToProjectDeleteScope(projectOnly, recursive)).execute();
	}

	/**
	 * @see VersionedObjectUtils#deleteAsMemberForce(ClientSessionContext, List, boolean, boolean, Task)
	 */
	public void deleteAsMemberForce(ClientSessionContext context, List<? extends VersionedObject> objects,
			boolean projectOnly, boolean recursive, Task task) throws BusinessLogicException, ServerCommunicationException {
		// Unlike deleteAsMember, this path takes its command from CmRootImpl's controlled-object
		// utilities. It passes no project, sets the task through a setter and forces the delete;
		// the scope flags are converted the same way.
		CmRootImpl.getInstance().controlledObjectUtils().getControlledObjectDeleteCmd(context, objects)
		.setTask(task).setForce(true).
		setProjectDeleteScope(ControlledObjectDeleteCmd.ProjectDeleteScope.convertToProjectDeleteScope(projectOnly, recursive)).execute();
	}

	/**
	 * @see VersionedObjectUtils#getAllVersionedObjectStates(ClientSessionContext)
	 */
	public List<String> getAllVersionedObjectStates(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		// State names come straight from the delegate, with no local filtering.
		return serviceProxy.getAllVersionedObjectStates(context);
	}

	/**
	 * @see VersionedObjectUtils#getHistory(ClientSessionContext, String, Collection)
	 */
	public List<HistoryNode<VersionedObject>> getHistory(ClientSessionContext context,
			String objectName, Collection<String> returnAttributes)
			throws BusinessLogicException, ServerCommunicationException {
		// History is looked up by object name; the nodes and their attributes are built by the
		// delegate.
		return serviceProxy.getHistory(context, objectName, returnAttributes);
	}

	/**
	 * @see VersionedObjectUtils#getMatchingVersionedObjects(ClientSessionContext, String, Collection)
	 */
	public List<VersionedObject> getMatchingVersionedObjects(ClientSessionContext context,
			String pattern, Collection<String> returnAttributes)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getMatchingVersionedObjects(context, pattern, returnAttributes);
	}

	/**
	 * @see VersionedObjectUtils#getControlledObjectDeleteCmd(ClientSessionContext, Collection, Project, Task)
	 */
	public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(
			ClientSessionContext context, Collection<? extends VersionedObject> objects, Project project, Task task) {
		// Also used by deleteAsMember. The objects collection, project and task are handed to the
		// command as given, and a new command is made per call.
		return new ControlledObjectDeleteCmdImpl(context, objects, project, task, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	/**
	 * @see VersionedObjectUtils#getVersionedObjectCheckInCmd(ClientSessionContext, List)
	 */
	public VersionedObjectCheckInCmd getVersionedObjectCheckInCmd(ClientSessionContext context, List<? extends VersionedObject> objects) {
		// Also used by checkIn; a new command is returned on each call.
		return new VersionedObjectCheckInCmdImpl(context, objects, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	/**
	 * @see VersionedObjectUtils#getVersionedObjectCreateCmd(ClientSessionContext)
	 */
	public VersionedObjectCreateCmd getVersionedObjectCreateCmd(ClientSessionContext context) {
		// Needs only the context; unlike the check-in and check-out factories, no objects are
		// supplied here.
		return new VersionedObjectCreateCmdImpl(context, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	/**
	 * @see VersionedObjectUtils#getWorkingObjectsInfo(ClientSessionContext)
	 */
	public List<ObjectInfo> getWorkingObjectsInfo(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		// Working-object info is delegated without arguments beyond the context.
		return serviceProxy.getWorkingObjectsInfo(context);
	}

	/**
	 * @see VersionedObjectUtils#queryObjects(ClientSessionContext, String, Collection)
	 */
	public List<VersionedObject> queryObjects(ClientSessionContext context, String query,
			Collection<String> returnAttributes) throws BusinessLogicException,
			ServerCommunicationException {
		// Returns objects; queryObjectsFormatted below returns formatted strings for the same kind
		// of query.
		return serviceProxy.queryObjects(context, query, returnAttributes);
	}

	/**
	 * @see VersionedObjectUtils#queryObjectsFormatted(ClientSessionContext, String, String)
	 */
	public String[] queryObjectsFormatted(ClientSessionContext context, String query,
			String format) throws BusinessLogicException, ServerCommunicationException {
		// The string array is produced by the delegate from the format argument; no formatting
		// happens in this class.
		return serviceProxy.queryObjectsFormatted(context, query, format);
	}

	/**
	 * Builds the check-out command that checkOut uses. The constructor receives project before
	 * objects, an order different from this method's parameters. Like the other factories here, it
	 * makes no delegate call and declares no checked exceptions.
	 */
	public VersionedObjectCheckOutCmd getVersionedObjectCheckOutCmd(ClientSessionContext context, List<? extends VersionedObject> objects, 
			Project project, Directory directory) {
		return new VersionedObjectCheckOutCmdImpl(context, project, objects, directory, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

}
