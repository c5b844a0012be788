/*
 * Gives clients a ProjectGrouping that forwards queries and simple updates to the
 * InternalProjectGrouping it wraps, and builds command objects for longer operations. Plain
 * methods pass the caller's context straight to the proxy. Each get...Cmd factory builds a fresh
 * command on every call and wires in the proxy together with grouping utilities, a server-side
 * executor or a session locator taken from InternalCmRoot. The private nested commands capture
 * their context and grouping at construction, hold option flags set through chaining setters, and
 * on execution hand everything to one utility or proxy method, returning null. Convenience methods
 * such as setAutoRefresh, getAllTaskInfo and getTasksOnTopOfBaseline build one of these commands,
 * configure it and run it straight away, while the attribute-taking canBeAddedToBaseline pairs a
 * local privilege and status check with the proxy's check through a security template.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.InternalProjectGrouping;
import com.torlavex.cm.internal.objectapi.InternalProjectGroupingUtils;
import com.torlavex.cm.internal.objectapi.ProjectGroupingGetObjectAndTaskConflictsCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectGroupingGetObjectConflictsCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectGroupingGetTaskConflictsCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectGroupingGetTasksInfoCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectGroupingGetWorkAreaConflictsCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectGroupingSyncCmdImpl;
import com.torlavex.cm.internal.objectapi.command.MessagingCmd;
import com.torlavex.cm.internal.objectapi.command.StoppableMessagingProgressMessagingCmd;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.internal.security.InternalSecurityUtilsImpl;
import com.torlavex.cm.internal.security.StateTable;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.command.ProjectGroupingAddTasksCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetObjectAndTaskConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetObjectConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetTaskConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetTasksInfoCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingRemoveTasksCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingSetAutoRefreshCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingSyncCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingUndoUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingUpdateMembersCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.BaselineAndTasksPreview;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * This is the CM internal client side implementation of the ObjectAPI.
 */
@Version("%full_filespec: ProjectGroupingClientServices.java,22:java:J#1 %")
public class ProjectGroupingClientServices extends CmObjectClientServices implements ProjectGrouping {

	
	private final static long serialVersionUID = 1L;
	
  	/**
  	 * The same internal object goes to the superclass and into serviceProxy, so inherited
  	 * operations and the delegating methods below act on one grouping, and the typed field keeps
  	 * grouping-specific calls available without casting.
  	 */
  	public ProjectGroupingClientServices(InternalProjectGrouping internalObject) {
  		super(internalObject); 
  		
  		// serviceProxy is assigned only after super returns, so any method of this class reached
  		// while the superclass constructor runs would see it as null.
  		this.serviceProxy = internalObject;
  	}
    
	/**
	 * Set only in the constructor and read by every delegating method and every command factory in
	 * this class.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private InternalProjectGrouping serviceProxy;

	/**
	 * @see ProjectGrouping#deleteWithProjects(ClientSessionContext)
	 */
	public void deleteWithProjects(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		// Reuses the inherited controlled-object delete command with the
		// delete-members-in-project-grouping flag set to true, and executes it at once, so this
		// call blocks until the delete finishes or throws.
		getControlledObjectDeleteCmd(context).setDeleteMembersInProjectGrouping(true).execute();
	}

	/**
	 * @see ProjectGrouping#addAllRemovedTasks(ClientSessionContext)
	 */
	public void addAllRemovedTasks(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// No checking or conversion happens on the client side; the proxy does all the work and
		// its exceptions propagate unchanged.
		serviceProxy.addAllRemovedTasks(context);
	}

	/**
	 * @see ProjectGrouping#addProjects(ClientSessionContext, Collection)
	 */
	public void addProjects(ClientSessionContext context, Collection<? extends Project> projectsToAdd)
			throws BusinessLogicException, ServerCommunicationException {
		// The collection is passed through as given, so an empty collection or a null argument
		// reaches the proxy unchanged.
		serviceProxy.addProjects(context, projectsToAdd);
	}
	
	/**
	 * @see ProjectGrouping#addProjectsHierarchy(ClientSessionContext, Collection)
	 */
	public void addProjectsHierarchy(ClientSessionContext context, Collection<? extends Project> projects)
			throws BusinessLogicException, ServerCommunicationException {
		// Like addProjects, this only forwards to the proxy; the hierarchy handling lives behind
		// serviceProxy.
		serviceProxy.addProjectsHierarchy(context, projects);

	}
	
	/**
	 * @see ProjectGrouping#getProjects(ClientSessionContext, Collection)
	 */
	public List<Project> getProjects(ClientSessionContext context, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException  {
		// The requested attribute names go to the proxy, and the list it returns is handed back
		// without any client-side filtering.
		return serviceProxy.getProjects(context, attributes);
	}

	/**
	 * @see ProjectGrouping#copyTasks(ClientSessionContext, ProjectGrouping)
	 */
	public void copyTasks(ClientSessionContext context, ProjectGrouping groupingFrom) throws BusinessLogicException,
			ServerCommunicationException {
		// The source grouping is passed to the proxy as is; no local check is made that it differs
		// from this grouping.
		serviceProxy.copyTasks(context, groupingFrom);
	}

	/**
	 * @see ProjectGrouping#getOwner(ClientSessionContext)
	 */
	public String getOwner(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getOwner(context);
	}
	
	/**
	 * @see ProjectGrouping#getProcessRule(ClientSessionContext, Collection)
	 */
	public ReleaseSpecificProcessRule getProcessRule(ClientSessionContext ccmClient, Collection<String> attributes) throws BusinessLogicException,
			ServerCommunicationException {
		// Only the parameter name differs from the other getters; the context is passed to the
		// proxy in the same way.
		return serviceProxy.getProcessRule(ccmClient, attributes);
	}
	
	/**
	 * @see ProjectGrouping#getProjectGroupingAddTasksCmd(ClientSessionContext, Collection)
	 */
	public ProjectGroupingAddTasksCmd getProjectGroupingAddTasksCmd(ClientSessionContext context, Collection<Task> items) {
		// Each call creates a new command, and the task collection is kept by reference rather
		// than copied, so changes made to it before execute are what gets added. The session
		// locator goes to the stoppable base class, and the session id that reaches executeImpl is
		// forwarded to utils.addTasks.
		return new AddContingentTasksCmdImpl(context,serviceProxy,items,InternalCmRoot.internalProjectGroupingUtils(),InternalCmRoot.sessionLocator());
	}
	
	/**
	 * @see ProjectGrouping#getProjectGroupingGetObjectAndTaskConflictsCmd(ClientSessionContext)
	 */
	public ProjectGroupingGetObjectAndTaskConflictsCmd getProjectGroupingGetObjectAndTaskConflictsCmd(ClientSessionContext context) {
		// The conflict-query commands receive the server-side executor and the session locator
		// instead of the grouping utilities that the task-editing commands use.
		return new ProjectGroupingGetObjectAndTaskConflictsCmdImpl(context,serviceProxy, InternalCmRoot.serverSideExecutor(),InternalCmRoot.sessionLocator());
	}
	
	/**
	 * @see ProjectGrouping#getProjectGroupingGetObjectConflictsCmd(ClientSessionContext)
	 */
	public ProjectGroupingGetObjectConflictsCmd getProjectGroupingGetObjectConflictsCmd(ClientSessionContext context) {
		// Built the same way as the object-and-task conflict command, differing only in the
		// command class created.
		return new ProjectGroupingGetObjectConflictsCmdImpl(context,serviceProxy, InternalCmRoot.serverSideExecutor(),InternalCmRoot.sessionLocator());
	}
	
	/**
	 * @see ProjectGrouping#getProjectGroupingGetTaskConflictsCmd(ClientSessionContext)
	 */
	public ProjectGroupingGetTaskConflictsCmd getProjectGroupingGetTaskConflictsCmd(ClientSessionContext context) {
		// Built the same way as the other conflict commands, with a fresh instance for every call.
		return new ProjectGroupingGetTaskConflictsCmdImpl(context,serviceProxy, InternalCmRoot.serverSideExecutor(),InternalCmRoot.sessionLocator());
	}

	/**
	 * @see ProjectGrouping#getProjectGroupingGetWorkAreaConflictsCmd(ClientSessionContext, TypeAndIgnoreEvaluator)
	 */
	public ProjectGroupingGetWorkAreaConflictsCmd getProjectGroupingGetWorkAreaConflictsCmd(ClientSessionContext context, TypeAndIgnoreEvaluator evaluator) {
		// The evaluator is handed to the command unchanged and is the only extra input compared
		// with the other conflict commands.
		return new ProjectGroupingGetWorkAreaConflictsCmdImpl(context,serviceProxy,evaluator, InternalCmRoot.serverSideExecutor(),InternalCmRoot.sessionLocator());
	}

	/**
	 * @see ProjectGrouping#getProjectGroupingRefreshBaselineAndTasksCmd(ClientSessionContext)
	 */
	public ProjectGroupingRefreshBaselineAndTasksCmd getProjectGroupingRefreshBaselineAndTasksCmd(ClientSessionContext context){
		// Only the context and proxy are needed here; updateBaselineProjects starts false until
		// setUpdateBaselineProjects is called on the returned command.
		return new RefreshBaselineAndTasksCmdImpl(context, serviceProxy);
	}
	
	/**
	 * @see ProjectGrouping#getProjectGroupingRemoveTasksCmd(ClientSessionContext, Collection)
	 */
	public ProjectGroupingRemoveTasksCmd getProjectGroupingRemoveTasksCmd(ClientSessionContext context, Collection<Task> items) {
			// The caller's collection is held by reference, and utils.removeTasks reads it only
			// when the command runs, not here.
			return new RemoveTasksCmdImpl(context,serviceProxy,items,InternalCmRoot.internalProjectGroupingUtils());

	}

	/**
	 * @see ProjectGrouping#getRemoveAllAddedTasksCmd(ClientSessionContext)
	 */
	public ProjectGroupingRemoveTasksCmd getRemoveAllAddedTasksCmd(ClientSessionContext context) {
		// Differs from getRemoveAllTasksCmd only in the utility method reached on execution,
		// removeAllAddedTasks here against removeAllTasks there; both return the same command
		// type, so callers cannot tell them apart by type.
		return new RemoveAllAddedTasksCmdImpl(context,serviceProxy,InternalCmRoot.internalProjectGroupingUtils());
	}

	/**
	 * @see ProjectGrouping#getRemoveAllTasksCmd(ClientSessionContext)
	 */
	public ProjectGroupingRemoveTasksCmd getRemoveAllTasksCmd(ClientSessionContext context) {
		// The command needs no task list, because utils.removeAllTasks works on the whole
		// grouping.
		return new RemoveAllTasksCmdImpl(context,serviceProxy,InternalCmRoot.internalProjectGroupingUtils());
	}

	/**
	 * @see ProjectGrouping#getProjectGroupingSetAutoRefreshCmd(ClientSessionContext, boolean)
	 */
	public ProjectGroupingSetAutoRefreshCmd getProjectGroupingSetAutoRefreshCmd(ClientSessionContext context, boolean enabled){
		// The implementation defaults to enabled, so the flag is applied here to make the returned
		// command match the request.
		ProjectGroupingSetAutoRefreshCmd cmd = new SetAutoRefreshCmdImpl(context, serviceProxy);
		// Without this call, asking for enabled set to false would still turn auto refresh on when
		// the command runs.
		cmd.setEnabled(enabled);
		// Returned unexecuted, so callers can still call setEnabled again before execute; the last
		// value set is the one used.
		return cmd;
	}

	/**
	 * @see ProjectGrouping#getProjectGroupingUndoUpdateMembersCmd(ClientSessionContext)
	 */
	public ProjectGroupingUndoUpdateMembersCmd getProjectGroupingUndoUpdateMembersCmd(ClientSessionContext context) {
		// includeSubprojects and verbose start false on the new command until the caller sets
		// them.
		return new UndoUpdateMembersCommandImpl(context,serviceProxy,InternalCmRoot.internalProjectGroupingUtils(),InternalCmRoot.sessionLocator());
	}
	
	/**
	 * @see ProjectGrouping#getProjectGroupingUpdateMembersCmd(ClientSessionContext)
	 */
	public ProjectGroupingUpdateMembersCmd getProjectGroupingUpdateMembersCmd(ClientSessionContext context) {
		// All three option flags start false on the new command, so by default nothing beyond the
		// grouping itself is requested.
		return new UpdateMembersCommandImpl(context,serviceProxy,InternalCmRoot.internalProjectGroupingUtils(),InternalCmRoot.sessionLocator());
	}

	/**
	 * @see ProjectGrouping#setCustomBaseline(ClientSessionContext, Baseline)
	 */
	public void setCustomBaseline(ClientSessionContext context, Baseline baseline)
			throws BusinessLogicException, ServerCommunicationException {
		// The baseline goes straight to the proxy; no local validation is done.
		serviceProxy.setCustomBaseline(context, baseline);
	}

	/**
	 * @see ProjectGrouping#getAllTaskInfo(ClientSessionContext, Collection)
	 */
	public ProjectGroupingTasksInfo getAllTaskInfo(ClientSessionContext context, Collection<String> requestedAttributes) throws ServerCommunicationException, BusinessLogicException{
		// Builds a fresh tasks-info command and switches on all four task categories, so a single
		// execution returns added, removed, saved and on-top-of-baseline tasks, each with the
		// requested attributes.
		return getProjectGroupingGetTasksInfoCmd(context)
				.setIncludeAddedTasks(true)
				.setIncludeRemovedTasks(true)
				.setIncludeSavedTasks(true)
				.setIncludeTasksOnTopOfBaseline(true)
				.setReturnAttributes(requestedAttributes)
				.execute();
	}

	/**
	 * @see ProjectGrouping#getTasksOnTopOfBaseline(ClientSessionContext, Collection)
	 */
	public java.util.Map<Task,java.util.Date> getTasksOnTopOfBaseline(ClientSessionContext context,  Collection<String> requestedAttributes)
	throws BusinessLogicException, ServerCommunicationException{
		// Only the on-top-of-baseline category is switched on, so the other categories are left
		// out of the request, and just that map, pairing each task with a date, is taken from the
		// result.
		return getProjectGroupingGetTasksInfoCmd(context)
				.setIncludeTasksOnTopOfBaseline(true)
				.setReturnAttributes(requestedAttributes)
				.execute().getTasksOnTopOfBaseline();
	}

	
	/**
	 * @see ProjectGrouping#canBeAddedToBaseline(ClientSessionContext)
	 */
	public boolean canBeAddedToBaseline(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		// This one-argument overload always asks the proxy; it also serves as the slow path of the
		// attribute-taking overload below.
		return serviceProxy.canBeAddedToBaseline(context);
	}
	
	/**
	 * @see ProjectGrouping#canBeAddedToBaseline(ClientSessionContext, Map)
	 */
	public boolean canBeAddedToBaseline(ClientSessionContext context, final Map<String,Attribute> attributes) throws BusinessLogicException, ServerCommunicationException{
		// Supplies both checks to an anonymous NewSecurityTemplate; which check answers, and in
		// what order, is decided inside doCheck.
		return new NewSecurityTemplate(){

			// The fast check works only from the user registry, the state table and the attribute
			// map the caller supplied, and may throw CcmSecurityException.
			protected boolean doFastCheck(ClientSessionContext context, Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
				return ProjectGroupingClientServices.this.canBeAddedToBaselineFast(context, attributes);
			}

			// Calls the one-argument overload, which asks the proxy, so the slow path never comes
			// back into this two-argument method.
			protected boolean doSlowCheck(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
				return ProjectGroupingClientServices.this.canBeAddedToBaseline(context);
			}
			
		}.doCheck(context,attributes);
	}

	/**
	 * Answers from local data: the user needs admin or build-manager privilege, and the caller's
	 * status attribute must map to the prep state.
	 */
	private boolean canBeAddedToBaselineFast(ClientSessionContext context, final Map<String, Attribute> attributes) throws CcmSecurityException, BusinessLogicException, ServerCommunicationException {
		// The user is found by the context's user name, and only the privilege set currently
		// active for that user is checked.
		final UserPrivilegeSet privilegeSet = CmUserRegistry.forContext(context).getUser(context.getUsername()).getActivePrivilegeSet();
		// A user with either admin or build-manager privilege passes this step; one with neither
		// gets false before the status attribute is read.
		if(!privilegeSet.hasAdminPrivilege() && !privilegeSet.hasBuildMgrPrivilege()) 
			return false;
		
		// The status is taken from the map the caller passed, not fetched anew, so a stale map
		// gives an answer based on stale status.
		final String requiredString = InternalSecurityUtilsImpl.getRequiredString("status", attributes);
    	final StateTable stateTable = StateTable.forContext(context);
    	// The status string is turned into a state through the state table bound to this context.
    	final StateTable.State state = stateTable.getState(requiredString);

    	// True only when that state equals the prep state; any other state gives false, even for
    	// an admin.
    	return stateTable.getPrepState().equals(state);
	}

	/**
	 * @see ProjectGrouping#getBaseline(ClientSessionContext, Collection)
	 */
	public Baseline getBaseline(ClientSessionContext context, Collection<String>  attributes) throws BusinessLogicException, ServerCommunicationException  {
		// Forwards the requested attribute names to the proxy and returns its baseline as given.
		return serviceProxy.getBaseline(context, attributes);
	} 		


	/**
	 * @see ProjectGrouping#isBaselinePerProject(ClientSessionContext)
	 */
	public boolean isBaselinePerProject(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException{
		// Read straight from the proxy on every call; nothing is cached here.
		return serviceProxy.isBaselinePerProject(clientSessionContext);
	}

	/**
	 * @see ProjectGrouping#isBaselineSelectable(ClientSessionContext)
	 */
	public boolean isBaselineSelectable(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException{
		return serviceProxy.isBaselineSelectable(clientSessionContext);
	}

	/**
	 * @see ProjectGrouping#getBaselineProjectsCopiedAndNotCopied(ClientSessionContext, Collection)
	 */
	public BaselineProjectsInPG getBaselineProjectsCopiedAndNotCopied(ClientSessionContext clientSessionContext, Collection<String> requestedAttributes) throws ServerCommunicationException,BusinessLogicException{
		// Returns the proxy's result object unchanged; the split between copied and not-copied
		// projects is computed behind the proxy.
		return serviceProxy.getBaselineProjectsCopiedAndNotCopied(clientSessionContext, requestedAttributes);
	}

	/**
	 * @see ProjectGrouping#getPurpose(ClientSessionContext)
	 */
	public Purpose getPurpose(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException{
		return serviceProxy.getPurpose(clientSessionContext);
	}
	
	/**
	 * @see ProjectGrouping#getRelease(ClientSessionContext)
	 */
	public String getRelease(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException{
		return serviceProxy.getRelease(clientSessionContext);
	}

    /**
     * Stoppable, progress-reporting command for adding tasks: construction only captures
     * arguments, and executeImpl passes them, together with the two listeners and the session id,
     * to utils.addTasks.
     */
    private static class AddContingentTasksCmdImpl extends StoppableProgressingMessagingCmd implements ProjectGroupingAddTasksCmd {

    	private static final long serialVersionUID = 1L;
        
		private final ClientSessionContext context;
		
		@com.torlavex.cm.annotations.SuppressWarnings
		private final ProjectGrouping projectGrouping;
		
		@com.torlavex.cm.annotations.SuppressWarnings
		private final InternalProjectGroupingUtils utils;
		
  		/**
  		 * The caller's collection itself, so its contents at execution time are what gets added.
  		 */
  		private final Collection<Task> tasks;
        
		/**
		 * The locator goes to the base class; the other arguments are only stored and are not
		 * checked for null here.
		 */
		public AddContingentTasksCmdImpl(ClientSessionContext context, ProjectGrouping projectGrouping, Collection<Task> tasks, InternalProjectGroupingUtils utils,
				RemoteSessionLocator locator) {
			super(locator);
			this.context = context;
			this.projectGrouping = projectGrouping;
			this.tasks = tasks;
			this.utils = utils;
			
		}
        
		/**
		 * Always returns null because adding tasks yields no value; failures reach the caller as
		 * the declared exceptions.
		 */
		@Override
		protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId id) throws BusinessLogicException, ServerCommunicationException,
				RemoteException {
			utils.addTasks(context, projectGrouping, tasks, progressListener, messageListener, id);
			return null;
		}

        /**
         * Public entry required by ProjectGroupingAddTasksCmd; it runs the inherited
         * executeTemplate and returns nothing.
         */
        public void execute() throws BusinessLogicException, ServerCommunicationException {
            executeTemplate();
        }
    }
	
	/**
	 * RefreshBaselineAndTasksCmdImpl Class
	 */
	private static class RefreshBaselineAndTasksCmdImpl extends MessagingCmd implements ProjectGroupingRefreshBaselineAndTasksCmd{
		private static final long serialVersionUID = 1L;
		
		private final ClientSessionContext context;
		
		@com.torlavex.cm.annotations.SuppressWarnings
		private final InternalProjectGrouping grouping;
		
		/**
		 * volatile so a value set on one thread is seen by the thread that runs the command;
		 * unless setUpdateBaselineProjects(true) is called, refreshBaselineAndTasksInternal
		 * receives false.
		 */
		private volatile boolean updateBaselineProjects = false;
		
		public RefreshBaselineAndTasksCmdImpl(ClientSessionContext context, InternalProjectGrouping grouping){
			this.context=context;
			this.grouping=grouping;
		}

		@Override
		protected Object executeImpl(RemoteMessageListener messageListener) throws BusinessLogicException, ServerCommunicationException, RemoteException {
			// The proxy is both the receiver and the grouping argument, so the refresh is applied
			// to the grouping the command was built for.
			grouping.refreshBaselineAndTasksInternal(context,this.grouping, updateBaselineProjects, messageListener);
			return null;
		}

		/**
		 * Runs the inherited executeTemplate; unlike preview, this is the path that reaches
		 * executeImpl's override.
		 */
		public void execute() throws BusinessLogicException, ServerCommunicationException {
			executeTemplate();
		}

		/**
		 * Preview skips executeTemplate and calls the proxy directly with its own projectsToo
		 * argument, so updateBaselineProjects has no effect here; to preview what execute would
		 * do, pass the same value to both.
		 */
		public BaselineAndTasksPreview preview(boolean projectsToo, Collection<String> baselineReturnAttrs,
				Collection<String> taskReturnAttrs) throws BusinessLogicException, ServerCommunicationException {
			return grouping.previewRefreshBaselineAndTasksInternal(context, grouping, projectsToo, baselineReturnAttrs, taskReturnAttrs);
		}

		/**
		 * Returns this so the flag can be set and execute called in one chained expression.
		 */
		public ProjectGroupingRefreshBaselineAndTasksCmd setUpdateBaselineProjects(boolean update) {
			this.updateBaselineProjects = update;
			return this;
		}
	}
	
	/**
	 * RemoveTasksCmdImpl Class
	 */
	private static class RemoveTasksCmdImpl extends MessagingCmd implements ProjectGroupingRemoveTasksCmd {

		private static final long serialVersionUID = 1L;
		
		private final ClientSessionContext context;
		
		@com.torlavex.cm.annotations.SuppressWarnings
		private final ProjectGrouping projectGrouping;
		
		/**
		 * The wildcard type accepts a collection of any Task subtype; the collection is kept by
		 * reference, so its contents at execution time are what gets removed.
		 */
		private final Collection<? extends Task> tasks;
	    
		@com.torlavex.cm.annotations.SuppressWarnings
		private final InternalProjectGroupingUtils utils;
		
		public RemoveTasksCmdImpl(ClientSessionContext context, ProjectGrouping projectGrouping, Collection<? extends Task> tasks, InternalProjectGroupingUtils utils){
			this.context=context;
			this.projectGrouping=projectGrouping;
			this.tasks = tasks;
			this.utils = utils;
		}

		@Override
		protected Object executeImpl(RemoteMessageListener listener) throws BusinessLogicException, ServerCommunicationException, RemoteException {
			// All removal logic sits in the utilities; this command only passes its stored
			// arguments and the message listener, and always returns null.
			utils.removeTasks(context, projectGrouping, tasks, listener);
			return null;
		}

		public void execute() throws BusinessLogicException, ServerCommunicationException {
			executeTemplate();
		}
		
	}
	
	/**
	 * RemoveAllTasksCmdImpl Class
	 */
	private static class RemoveAllTasksCmdImpl extends MessagingCmd implements ProjectGroupingRemoveTasksCmd {

		private static final long serialVersionUID = 1L;
		
		private final ClientSessionContext context;
		
		@com.torlavex.cm.annotations.SuppressWarnings
		private final ProjectGrouping projectGrouping;
	    
		@com.torlavex.cm.annotations.SuppressWarnings
		private final InternalProjectGroupingUtils utils;
		
		public RemoveAllTasksCmdImpl(ClientSessionContext context, ProjectGrouping projectGrouping, InternalProjectGroupingUtils utils){
			this.context=context;
			this.projectGrouping=projectGrouping;
			this.utils = utils;
		}

		@Override
		protected Object executeImpl(RemoteMessageListener listener) throws BusinessLogicException, ServerCommunicationException, RemoteException {
			// No task list is passed, because the utility removes every task of the grouping.
			utils.removeAllTasks(context, projectGrouping, listener);
			return null;
		}

		public void execute() throws BusinessLogicException, ServerCommunicationException {
			executeTemplate();
		}
	}
	
	/**
	 * RemoveAllAddedTasksCmdImpl Class
	 */
	private static class RemoveAllAddedTasksCmdImpl extends MessagingCmd implements ProjectGroupingRemoveTasksCmd {

		private static final long serialVersionUID = 1L;
		
		private final ClientSessionContext context;
		
		@com.torlavex.cm.annotations.SuppressWarnings
		private final ProjectGrouping projectGrouping;
	    
		@com.torlavex.cm.annotations.SuppressWarnings
		private final InternalProjectGroupingUtils utils;
		
		public RemoveAllAddedTasksCmdImpl(ClientSessionContext context, ProjectGrouping projectGrouping, InternalProjectGroupingUtils utils){
			this.context=context;
			this.projectGrouping=projectGrouping;
			this.utils = utils;
		}

		@Override
		protected Object executeImpl(RemoteMessageListener listener) throws BusinessLogicException, ServerCommunicationException, RemoteException {
			// Same shape as RemoveAllTasksCmdImpl, but calls removeAllAddedTasks instead of
			// removeAllTasks.
			utils.removeAllAddedTasks(context,projectGrouping, listener);
			return null;
		}

		public void execute() throws BusinessLogicException, ServerCommunicationException {
			executeTemplate();
		}
	}
	
	/**
	 * SetAutoRefreshCmdImpl Class
	 */
	private static class SetAutoRefreshCmdImpl extends MessagingCmd implements ProjectGroupingSetAutoRefreshCmd {

		private static final long serialVersionUID = 1L;
		
		private final ClientSessionContext context;
		
		@com.torlavex.cm.annotations.SuppressWarnings
		private final InternalProjectGrouping grouping;
	    
		/**
		 * Defaults to true, so a command run without setEnabled turns auto refresh on; volatile so
		 * a value set on another thread is seen at execution.
		 */
		private volatile boolean enable = true;
		public SetAutoRefreshCmdImpl(ClientSessionContext context, InternalProjectGrouping grouping){
			this.context=context;
			this.grouping=grouping;
		}

		/**
		 * Returns this for chaining; the factory above calls it once before handing the command
		 * out.
		 */
		public ProjectGroupingSetAutoRefreshCmd setEnabled(boolean enabled) {
			this.enable = enabled;
			return this;
		}

		@Override
		protected Object executeImpl(RemoteMessageListener listener) throws BusinessLogicException, ServerCommunicationException, RemoteException {
			// The proxy is both receiver and argument, and the flag passed is whichever value was
			// set last before this runs.
			grouping.setAutoRefresh(context,grouping,this.enable, listener);
			return null;
		}

		public void execute() throws BusinessLogicException, ServerCommunicationException {
			executeTemplate();
		}
	}	

    /**
     * Stoppable command whose progress arrives as messages: executeImpl receives two
     * RemoteMessageListener instances, the first acting as progress listener, plus the session id,
     * and passes all of them to utils.undoUpdateMembers.
     */
    private static class UndoUpdateMembersCommandImpl extends StoppableMessagingProgressMessagingCmd implements ProjectGroupingUndoUpdateMembersCmd {

    	private static final long serialVersionUID = 1L;
        
		private final ClientSessionContext context;
		
		@com.torlavex.cm.annotations.SuppressWarnings
		private final ProjectGrouping projectGrouping;
		
		@com.torlavex.cm.annotations.SuppressWarnings
		private final InternalProjectGroupingUtils utils;
		
		/**
		 * A plain field that defaults to false; unlike the volatile flags above, it relies on
		 * being set on the same thread that later runs the command.
		 */
		private boolean includeSubprojects;

		private boolean verbose;
       
		public UndoUpdateMembersCommandImpl(ClientSessionContext context, ProjectGrouping projectGrouping, InternalProjectGroupingUtils utils, RemoteSessionLocator locator) {
			super(locator);
			
			this.context = context;
			this.projectGrouping = projectGrouping;
			this.utils = utils;
		}

		public ProjectGrouping getProjectGrouping() {
			return this.projectGrouping;
		}
		
		public boolean isIncludeSubprojects() {
			return this.includeSubprojects;
		}

		public boolean isVerbose() {
			return this.verbose;
		}

		/**
		 * Returns this so both flags can be set and execute called in one chain.
		 */
		public ProjectGroupingUndoUpdateMembersCmd setIncludeSubprojects(boolean includeSubprojects) {
			this.includeSubprojects = includeSubprojects;
			return this;
		}

		public ProjectGroupingUndoUpdateMembersCmd setVerbose(boolean verbose) {
			this.verbose = verbose;
			return this;
		}

		@Override
		protected Object executeImpl(RemoteMessageListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId id) throws BusinessLogicException, ServerCommunicationException {
			// The session id lets the stoppable base class and the utility refer to the same
			// running operation; the method always returns null.
			utils.undoUpdateMembers(context, projectGrouping, includeSubprojects, verbose, progressListener, messageListener, id);
			return null;
		}

        public void execute() throws BusinessLogicException, ServerCommunicationException {
            executeTemplate();
        }
    }

    /**
     * Same structure as the undo command, with an extra replaceSubprojects flag; all three flags
     * default to false and are passed to utils.updateMembers on execution.
     */
    private static class UpdateMembersCommandImpl extends StoppableMessagingProgressMessagingCmd implements ProjectGroupingUpdateMembersCmd {

		private static final long serialVersionUID = 1L;
        
		private final ClientSessionContext context;
		
		@com.torlavex.cm.annotations.SuppressWarnings
		private final ProjectGrouping projectGrouping;
		
		@com.torlavex.cm.annotations.SuppressWarnings
		private final InternalProjectGroupingUtils utils;
		
		private boolean includeSubprojects;
		
		private boolean verbose;
		
		/**
		 * Only this command has this flag; the undo command exposes includeSubprojects and verbose
		 * alone.
		 */
		private boolean replaceSubprojects;
		
		public UpdateMembersCommandImpl(ClientSessionContext context, ProjectGrouping projectGrouping, InternalProjectGroupingUtils utils, RemoteSessionLocator locator) {
			super(locator);
			
			this.context = context;
			this.projectGrouping = projectGrouping;
			this.utils = utils;
		}

		public ProjectGrouping getProjectGrouping() {
			return this.projectGrouping;
		}

		public boolean isIncludeSubprojects() {
			return this.includeSubprojects;
		}

		public boolean isReplaceSubprojects() {
			return this.replaceSubprojects;
		}

		public boolean isVerbose() {
			return this.verbose;
		}

		public ProjectGroupingUpdateMembersCmd setIncludeSubprojects(boolean includeSubprojects) {
			this.includeSubprojects = includeSubprojects;
			return this;
		}

		public ProjectGroupingUpdateMembersCmd setReplaceSubprojects(boolean replaceSubprojects) {
			this.replaceSubprojects = replaceSubprojects;
			return this;
		}

		public ProjectGroupingUpdateMembersCmd setVerbose(boolean verbose) {
			this.verbose = verbose;
			return this;
		}

		@Override
		protected Object executeImpl(RemoteMessageListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId id) throws BusinessLogicException, ServerCommunicationException {
			// The arguments go in the order includeSubprojects, verbose, replaceSubprojects, which
			// differs from the field declaration order; because all three are booleans, a swap
			// when editing would compile and quietly pass the wrong flag.
			utils.updateMembers(context, projectGrouping, includeSubprojects, verbose, replaceSubprojects, progressListener, messageListener, id);
			return null;
		}

        public void execute() throws BusinessLogicException, ServerCommunicationException {
            executeTemplate();
        }
    }

	/**
	 * @see ProjectGrouping#getSyncToDatabaseCmd(ClientSessionContext, TypeAndIgnoreEvaluator)
	 */
	public ProjectGroupingSyncCmd getSyncToDatabaseCmd(ClientSessionContext ccmClient, TypeAndIgnoreEvaluator externalEvaluator) {
		// The third constructor argument is the only difference between the two sync factories:
		// false here and true in getSyncToWorkAreaCmd.
		return new ProjectGroupingSyncCmdImpl(ccmClient,serviceProxy,false,externalEvaluator, InternalCmRoot.serverSideExecutor(),InternalCmRoot.sessionLocator());
	}

	/**
	 * @see ProjectGrouping#getSyncToWorkAreaCmd(ClientSessionContext, TypeAndIgnoreEvaluator)
	 */
	public ProjectGroupingSyncCmd getSyncToWorkAreaCmd(ClientSessionContext ccmClient, TypeAndIgnoreEvaluator externalEvaluator) {
		// Same construction as getSyncToDatabaseCmd, except the direction flag is true.
		return new ProjectGroupingSyncCmdImpl(ccmClient,serviceProxy,true,externalEvaluator, InternalCmRoot.serverSideExecutor(),InternalCmRoot.sessionLocator());
	}

	/**
	 * @see ProjectGrouping#isAutoRefresh(ClientSessionContext)
	 */
	public boolean isAutoRefresh(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException {
		// Reads the setting straight from the proxy, whereas setAutoRefresh below goes through a
		// command.
		return serviceProxy.isAutoRefresh(clientSessionContext);
	}

	/**
	 * @see ProjectGrouping#setAutoRefresh(ClientSessionContext, boolean)
	 */
	public void setAutoRefresh(ClientSessionContext context, boolean enabled) throws BusinessLogicException, ServerCommunicationException {
		// Builds and runs the auto-refresh command at once; for example setAutoRefresh(ctx, false)
		// ends in grouping.setAutoRefresh(ctx, grouping, false, listener) inside executeImpl.
		getProjectGroupingSetAutoRefreshCmd(context, enabled).execute();
	}


	/**
	 * @see ProjectGrouping#getAutomaticTasks(ClientSessionContext, Collection)
	 */
	public List<Task> getAutomaticTasks(ClientSessionContext clientSessionContext, Collection<String> requestedAttributes) throws BusinessLogicException, ServerCommunicationException{
		return serviceProxy.getAutomaticTasks(clientSessionContext, requestedAttributes);
	}

	/**
	 * @see ProjectGrouping#getFolders(ClientSessionContext, Collection)
	 */
	public List<Folder> getFolders(ClientSessionContext clientSessionContext, Collection<String> requestedAttributes) throws BusinessLogicException, ServerCommunicationException{
		return serviceProxy.getFolders(clientSessionContext, requestedAttributes);
	}

	/**
	 * @see ProjectGrouping#getAddedTasks(ClientSessionContext, Collection)
	 */
	public List<Task> getAddedTasks(ClientSessionContext clientSessionContext, Collection<String> requestedAttributes) throws BusinessLogicException, ServerCommunicationException{
		return serviceProxy.getAddedTasks(clientSessionContext, requestedAttributes);
	}

	/**
	 * @see ProjectGrouping#getAddedTasksAddTimes(ClientSessionContext, List)
	 */
	public List<Date> getAddedTasksAddTimes(ClientSessionContext clientSessionContext, List<Task> tasks) throws BusinessLogicException, ServerCommunicationException{
		// The tasks are passed as a List, so their order is kept when they are handed to the
		// proxy.
		return serviceProxy.getAddedTasksAddTimes(clientSessionContext, tasks);
	}

	/**
	 * @see ProjectGrouping#getAddedTaskAddTime(ClientSessionContext, Task)
	 */
	public Date getAddedTaskAddTime(ClientSessionContext clientSessionContext, Task task) throws BusinessLogicException, ServerCommunicationException{
		return serviceProxy.getAddedTaskAddTime(clientSessionContext, task);
	}

	/**
	 * @see ProjectGrouping#getSavedTasks(ClientSessionContext, Collection)
	 */
	public List<Task> getSavedTasks(ClientSessionContext clientSessionContext, Collection<String> requestedAttributes) throws BusinessLogicException, ServerCommunicationException{
		return serviceProxy.getSavedTasks(clientSessionContext, requestedAttributes);
	}

	/**
	 * @see ProjectGrouping#getSavedTasksAddTimes(ClientSessionContext, List)
	 */
	public List<Date> getSavedTasksAddTimes(ClientSessionContext clientSessionContext, List<Task> tasks) throws BusinessLogicException, ServerCommunicationException {
		// Same pattern as getAddedTasksAddTimes, but for saved tasks.
		return serviceProxy.getSavedTasksAddTimes(clientSessionContext, tasks);
	}

	/**
	 * @see ProjectGrouping#getSavedTaskAddTime(ClientSessionContext, Task)
	 */
	public Date getSavedTaskAddTime(ClientSessionContext clientSessionContext, Task task) throws BusinessLogicException, ServerCommunicationException{
		return serviceProxy.getSavedTaskAddTime(clientSessionContext, task);
	}

	/**
	 * @see ProjectGrouping#getRemovedTasks(ClientSessionContext, Collection)
	 */
	public List<Task> getRemovedTasks(ClientSessionContext clientSessionContext, Collection<String> requestedAttributes) throws BusinessLogicException, ServerCommunicationException{
		return serviceProxy.getRemovedTasks(clientSessionContext, requestedAttributes);
	}

	/**
	 * @see ProjectGrouping#getRefreshTime(ClientSessionContext)
	 */
	public Date getRefreshTime(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException{
		return serviceProxy.getRefreshTime(clientSessionContext);
	}

	/**
	 * @see ProjectGrouping#getAllTasks(ClientSessionContext, Collection)
	 */
	public List<Task> getAllTasks(ClientSessionContext clientSessionContext, Collection<String> requestedAttributes) throws BusinessLogicException, ServerCommunicationException{
		// Forwarded directly; to get the task categories separated in a single call, use
		// getAllTaskInfo instead.
		return serviceProxy.getAllTasks(clientSessionContext, requestedAttributes);
	}
	/**
	 * @see ProjectGrouping#getProjectGroupingGetTasksInfoCmd(ClientSessionContext)
	 */
	public ProjectGroupingGetTasksInfoCmd getProjectGroupingGetTasksInfoCmd(
			ClientSessionContext context) {
	    // Creates a new command on each call; getAllTaskInfo and getTasksOnTopOfBaseline both
	    // start from this factory before setting include flags and return attributes.
	    return new ProjectGroupingGetTasksInfoCmdImpl(context,serviceProxy,InternalCmRoot.serverSideExecutor(),InternalCmRoot.sessionLocator());
	}
	
}
