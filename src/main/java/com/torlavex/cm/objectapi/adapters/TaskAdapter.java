/*
 * Gives a Task implementation in which every method declared in this class throws
 * UnsupportedOperationException straight away. No task data, command object or association change
 * is ever produced. Queries, setters, permission checks and command factories all take the same
 * path: the session context and the other arguments are never read. The checked
 * BusinessLogicException and ServerCommunicationException in the signatures are never raised by
 * these bodies. The unchecked exception therefore passes through any catch block written only for
 * those two.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.TaskCompleteCmd;
import com.torlavex.cm.objectapi.command.TaskCopyCmd;
import com.torlavex.cm.objectapi.command.TaskGetParallelsForCheckInCmd;
import com.torlavex.cm.objectapi.command.TaskModifyCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version( "%full_filespec: TaskAdapter.java,BJ#22:java:UJ#1 %")
public class TaskAdapter extends CmObjectAdapter implements Task {

	@Override
	public boolean canAssociateObjects(ClientSessionContext context, Map<String, Attribute> attrs) throws ServerCommunicationException, BusinessLogicException {
		// The message names the class and method, so getMessage() identifies the call in a log.
		// Neither context nor attrs is touched, so a null for either still ends here rather than
		// in a NullPointerException.
		throw new UnsupportedOperationException("TaskAdapter.canAssociateObjects not yet implemented");
	}

	@Override
	public boolean canBeFixed(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// This throw uses the no-argument constructor, so getMessage() returns null and only the
		// stack trace shows that canBeFixed was the caller.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canBeFixed(ClientSessionContext context, Map<String, Attribute> attrs) throws BusinessLogicException,
			ServerCommunicationException {
		// Passing an already fetched attribute map changes nothing; this overload fails exactly
		// like the one without it.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canComplete(ClientSessionContext context, Map<String, Attribute> attrs) throws ServerCommunicationException,
			BusinessLogicException {
		// canComplete cannot be used as a guard before completing a task, because it throws
		// instead of returning false.
		throw new UnsupportedOperationException("TaskAdapter.canComplete not yet implemented");
	}

	@Override
	public boolean canDisAssociateObjects(ClientSessionContext context, Map<String, Attribute> attrs) throws ServerCommunicationException,
			BusinessLogicException {
		// As with canAssociateObjects, the attribute map is ignored and the message names the
		// method.
		throw new UnsupportedOperationException("TaskAdapter.canDisAssociateObjects not yet implemented");
	}

	@Override
	public boolean canModifySecurity(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// No permission check is made, so neither true nor false ever comes back to the caller.
		throw new UnsupportedOperationException("TaskAdapter.canModifySecurity not yet implemented");
	}

	@Override
	public boolean canRemoveFixedTask(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// The permission check gives no answer; the caller gets a message-less exception instead
		// of a boolean.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canRemoveFixedTask(ClientSessionContext context, Map<String, Attribute> attrs, boolean depthRecurse)
			throws BusinessLogicException, ServerCommunicationException {
		// The depthRecurse flag is never consulted, so true and false end identically.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canSetFixedTask(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// Both canSetFixedTask overloads fail the same way, so neither can decide whether
		// setFixedTask would be allowed.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canSetFixedTask(ClientSessionContext context, Map<String, Attribute> attrs, boolean depthRecurse)
			throws BusinessLogicException, ServerCommunicationException {
		// The attrs map and depthRecurse are ignored here as in the other overloads taking them.
		throw new UnsupportedOperationException();
	}

	@Override
	public void disassociateAndRememberObjects(ClientSessionContext context, Collection<? extends VersionedObject> objs)
			throws BusinessLogicException, ServerCommunicationException {
		// The collection is never iterated, so an empty collection fails just like a full one, and
		// no object is disassociated before the throw.
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Baseline> findUseInBaselines(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException,
			ServerCommunicationException {
		// No list is returned, not even an empty one. A caller that reads an empty result as "used
		// nowhere" has to treat this exception separately.
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Folder> findUseInFolders(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		// This is the only find-use method here whose exception carries a message.
		throw new UnsupportedOperationException("TaskAdapter.findUseInFolders not yet implemented");
	}

	@Override
	public List<Project> findUseInProjects(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException,
			ServerCommunicationException {
		// The attrs collection of attribute names is not read, so its contents do not affect the
		// outcome.
		throw new UnsupportedOperationException();
	}

	@Override
	public List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException,
			ServerCommunicationException {
		// Project groupings are not searched; the call ends before any result list exists.
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Task> getTasksThatFix(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		// No lookup of fixing tasks takes place, so the exception is the whole result.
		throw new UnsupportedOperationException();
	}

	@Override
	public TaskCompleteCmd getTaskCompleteCmd(ClientSessionContext context) {
		// No TaskCompleteCmd is built, so nothing can be configured or executed through it. The
		// signature declares no checked exceptions, so this unchecked throw is the method's only
		// failure path.
		throw new UnsupportedOperationException();
	}

	@Override
	public TaskCopyCmd getTaskCopyCmd(ClientSessionContext context) {
		// Like the other command factories, it returns no command and never reads the context.
		throw new UnsupportedOperationException();
	}

	@Override
	public TaskGetParallelsForCheckInCmd getTaskGetParallelsForCheckInCmd(ClientSessionContext context) {
		// The parallels command is not created, so no check-in parallel lookup can start from this
		// object.
		throw new UnsupportedOperationException();
	}

	@Override
	public TaskModifyCmd getTaskModifyCmd(ClientSessionContext context) {
		// The message names getTaskModifyCmd, which tells it apart from the same-named factory in
		// TaskUtilsAdapter when reading a log.
		throw new UnsupportedOperationException("TaskAdapter.getTaskModifyCmd not yet implemented");
	}

	@Override
	public List<VersionedObject> getAssociatedObjects(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException,
			ServerCommunicationException {
		// Associated objects are not fetched; the attrs names never reach a query.
		throw new UnsupportedOperationException();
	}

	@Override
	public List<VersionedObject> getAssociatedObjectsWithParallels(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException,
			ServerCommunicationException {
		// The variant that includes parallels fails in the same way as the plain one.
		throw new UnsupportedOperationException();
	}

	@Override
	public String getDescription(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// Each attribute getter from here through getTaskId throws a message-less exception
		// without reading the context, so no cached or default value is ever returned.
		throw new UnsupportedOperationException();
	}

	@Override
	public Date getEstimatedDate(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// No Date is returned, so a caller never sees null standing in for "no estimate".
		throw new UnsupportedOperationException();
	}

	@Override
	public String getEstimatedTime(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Task getFixedTask(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<String> getGroups(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// No Set is returned, so callers cannot iterate an empty group set as a fallback.
		throw new UnsupportedOperationException();
	}

	@Override
	public String getPlatform(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getPriority(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getRelease(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getResolver(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getSubsystem(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getSynopsis(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getTaskId(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// Even the task identifier is unavailable; code that logs a task by id must not call this
		// first.
		throw new UnsupportedOperationException();
	}

	@Override
	public void associateAndForgetObjects(ClientSessionContext context, Collection<? extends VersionedObject> objs) throws BusinessLogicException,
			ServerCommunicationException {
		// Nothing is associated before the throw, so the session sees no partial change.
		throw new UnsupportedOperationException();
	}

	@Override
	public void associateUnassociatedObjects(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// Only the context is taken, and even it is left unread before the throw.
		throw new UnsupportedOperationException();
	}

	@Override
	public void associateObject(ClientSessionContext context, VersionedObject objToAssociate) throws BusinessLogicException, ServerCommunicationException {
		// The single-object form ignores objToAssociate, so a null object still ends in this
		// exception.
		throw new UnsupportedOperationException();
	}

	@Override
	public void associateObjects(ClientSessionContext context, Collection<? extends VersionedObject> objsToAssociate) throws BusinessLogicException,
			ServerCommunicationException {
		// The collection is not iterated, so its size, including zero, makes no difference.
		throw new UnsupportedOperationException();
	}

	@Override
	public void assign(ClientSessionContext context, String user) throws BusinessLogicException, ServerCommunicationException {
		// The user name is not checked, so a null, empty or unknown name ends the same way.
		throw new UnsupportedOperationException();
	}

	@Override
	public void disassociateObject(ClientSessionContext context, VersionedObject objToDisassociate) throws BusinessLogicException,
			ServerCommunicationException {
		// No disassociation happens, matching the other association methods.
		throw new UnsupportedOperationException();
	}

	@Override
	public void disassociateObjects(ClientSessionContext context, Collection<? extends VersionedObject> objsToDisassociate)
			throws BusinessLogicException, ServerCommunicationException {
		// The collection form leaves every listed object as it was.
		throw new UnsupportedOperationException();
	}

	@Override
	public void setDescription(ClientSessionContext context, String descBuf) throws BusinessLogicException, ServerCommunicationException {
		// Setters throw before storing anything. A failed set leaves no value for a later getter,
		// and the getters throw as well.
		throw new UnsupportedOperationException();
	}

	@Override
	public void setEstimatedDate(ClientSessionContext context, Date estimatedDate) throws BusinessLogicException, ServerCommunicationException {
		// A null estimatedDate is not examined, so clearing and setting fail alike.
		throw new UnsupportedOperationException();
	}

	@Override
	public void setEstimatedTime(ClientSessionContext context, String estTime) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setFixedTask(ClientSessionContext context, Task fixedTask) throws BusinessLogicException, ServerCommunicationException {
		// The fixedTask argument is never dereferenced, so passing this same object or null makes
		// no difference.
		throw new UnsupportedOperationException();
	}

	@Override
	public void setGroups(ClientSessionContext context, Collection<String> groups) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeFixedTask(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// Removal fails without any prior check, matching the canRemoveFixedTask overloads.
		throw new UnsupportedOperationException();
	}

	@Override
	public void setPlatform(ClientSessionContext context, String platform) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setPriority(ClientSessionContext context, String priorityBuf) throws BusinessLogicException, ServerCommunicationException {
		// The priority text is not validated or stored.
		throw new UnsupportedOperationException();
	}

	@Override
	public void setRelease(ClientSessionContext context, String release) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setSubsystem(ClientSessionContext context, String subsystemBuf) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setSynopsis(ClientSessionContext context, String synopsisBuf) throws BusinessLogicException, ServerCommunicationException {
		// Like the other setters, it takes a String that is never read.
		throw new UnsupportedOperationException();
	}

	@Override
	public void unexclude(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// unexclude, exclude and the three exclusion queries all throw, so exclusion state can be
		// neither changed nor read.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasAssociatedObject(ClientSessionContext context, VersionedObject object) throws BusinessLogicException, ServerCommunicationException {
		// No membership test is run against the object, so a null object ends in the same
		// exception.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isAssignedTo(ClientSessionContext context, String user) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isAssignedToCurrentUser(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// The current user is not resolved from the context before the throw.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isAssignedToCurrentUser(ClientSessionContext context, Map<String, Attribute> attrs) throws BusinessLogicException,
			ServerCommunicationException {
		// The attrs overload gives no cheaper answer than the plain one.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isExcludable(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isExcludable(ClientSessionContext context, Map<String, Attribute> attrs) throws BusinessLogicException, ServerCommunicationException {
		// Both isExcludable overloads fail identically.
		throw new UnsupportedOperationException();
	}

	@Override
	public void exclude(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isExcluded(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// No boolean is returned, so code that reads a failure as "not excluded" does not apply
		// here.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isUnexcludable(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isUnexcludable(ClientSessionContext context, Map<String, Attribute> attrs) throws BusinessLogicException,
			ServerCommunicationException {
		// The last unexcludability overload, like every method above, throws without reading its
		// arguments.
		throw new UnsupportedOperationException();
	}

}
