/*
 * Implements the ProjectGrouping interface on the client by forwarding nearly every call to the
 * one InternalProjectGrouping proxy given at construction. Simple queries and updates pass the
 * caller's context and arguments straight to that proxy. Operations that report messages or
 * progress are returned instead as command objects from the get...Cmd factories; the caller sets
 * options on them and then calls execute(). Each nested command class captures the context, the
 * grouping and usually an InternalProjectGroupingUtils when it is created, and its executeImpl
 * makes the single call that does the work. The main logic computed locally is the
 * privilege-and-status check behind the two-argument canBeAddedToBaseline.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ProjectGroupingGetTasksInfoCmdImpl;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.internal.security.InternalSecurityUtilsImpl;
import com.torlavex.cm.internal.security.StateTable;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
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
import java.util.Date;
import java.util.List;
import java.util.Map;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.InternalProjectGrouping;
import com.torlavex.cm.internal.objectapi.InternalProjectGroupingUtils;
import com.torlavex.cm.internal.objectapi.ProjectGroupingGetObjectAndTaskConflictsCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectGroupingGetObjectConflictsCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectGroupingGetTaskConflictsCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectGroupingGetWorkAreaConflictsCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectGroupingSyncCmdImpl;
import com.torlavex.cm.internal.objectapi.command.MessagingCmd;
import com.torlavex.cm.internal.objectapi.command.StoppableMessagingProgressMessagingCmd;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.rmi.RemoteException;
import java.util.Collection;

@com.torlavex.cm.annotations.Version ("%full_filespec: ProjectGroupingClientServices.java,BJ#11:java:J#1 %")
public class ProjectGroupingClientServices extends CmObjectClientServices implements

com.torlavex.cm.objectapi.ProjectGrouping
{
	private static final long serialVersionUID = 1L;

	// Kept next to the reference handed to the superclass so that calls can use the
	// InternalProjectGrouping type. The delegating methods and the command factories use it, while
	// deleteWithProjects goes through the inherited delete command instead.
	@com.torlavex.cm.annotations.SuppressWarnings
	private InternalProjectGrouping serviceProxy;

	// The same proxy goes to the superclass and into serviceProxy. This class does not check it
	// for null, so a null here only shows up when a method first uses it.
	public ProjectGroupingClientServices(InternalProjectGrouping serviceProxy)
	{
		super(serviceProxy);
		this.serviceProxy = serviceProxy;
	}

	// A plain pass-through: the context goes to the proxy unchanged, and any
	// BusinessLogicException or ServerCommunicationException it throws reaches the caller as is,
	// since nothing here catches them.
	@Override
	public void addAllRemovedTasks( com.torlavex.cm.objectapi.ClientSessionContext context ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ serviceProxy.addAllRemovedTasks(context); }

	@Override
	public void addProjects( com.torlavex.cm.objectapi.ClientSessionContext context, java.util.Collection<? extends com.torlavex.cm.objectapi.Project> add ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ serviceProxy.addProjects(context, add); }

	// Differs from addProjects only in which proxy method receives the collection; the client side
	// does not walk the hierarchy itself.
	@Override
	public void addProjectsHierarchy( com.torlavex.cm.objectapi.ClientSessionContext context, java.util.Collection<? extends com.torlavex.cm.objectapi.Project> toAdd ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ serviceProxy.addProjectsHierarchy(context, toAdd); }

	// The destination grouping is handed over as given, with no check that it differs from this
	// one.
	@Override
	public void copyTasks( com.torlavex.cm.objectapi.ClientSessionContext context, com.torlavex.cm.objectapi.ProjectGrouping dest ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ serviceProxy.copyTasks(context, dest); }

	// Does not call the proxy directly. It takes the inherited delete command, turns on deletion
	// of the grouping's members and runs it at once, so the caller cannot configure that command
	// further.
	@Override
	public void deleteWithProjects( com.torlavex.cm.objectapi.ClientSessionContext context ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ getControlledObjectDeleteCmd(context).setDeleteMembersInProjectGrouping(true).execute(); }

	@Override
	public java.util.Date getAddedTaskAddTime( com.torlavex.cm.objectapi.ClientSessionContext context, com.torlavex.cm.objectapi.Task t ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.getAddedTaskAddTime(context, t); }

	@Override
	public java.util.List<com.torlavex.cm.objectapi.Task> getAddedTasks( com.torlavex.cm.objectapi.ClientSessionContext session, java.util.Collection<java.lang.String> fields ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.getAddedTasks(session, fields); }

	// The task list goes to the proxy unchanged, so how the returned dates line up with the tasks
	// is decided there.
	@Override
	public java.util.List<java.util.Date> getAddedTasksAddTimes( com.torlavex.cm.objectapi.ClientSessionContext session, java.util.List<com.torlavex.cm.objectapi.Task> tasks ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.getAddedTasksAddTimes(session, tasks); }

	@Override
	public java.util.List<com.torlavex.cm.objectapi.Task> getAllTasks( com.torlavex.cm.objectapi.ClientSessionContext context, java.util.Collection<java.lang.String> fields ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.getAllTasks(context, fields); }

	@Override
	public com.torlavex.cm.objectapi.update.Baseline getBaseline( com.torlavex.cm.objectapi.ClientSessionContext context, java.util.Collection<java.lang.String> fields ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.getBaseline(context, fields); }

	@Override
	public java.lang.String getOwner( com.torlavex.cm.objectapi.ClientSessionContext felixContext ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.getOwner(felixContext); }

	@Override
	public com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule getProcessRule( com.torlavex.cm.objectapi.ClientSessionContext context, java.util.Collection<java.lang.String> attributes ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.getProcessRule(context, attributes); }

	// Builds a command without running it; nothing is sent until execute(). The utils and session
	// locator are read from InternalCmRoot now and fixed in the command. The task collection is
	// stored by reference, so whatever it holds when execute() runs is what gets added.
	@Override
	public com.torlavex.cm.objectapi.command.ProjectGroupingAddTasksCmd getProjectGroupingAddTasksCmd( com.torlavex.cm.objectapi.ClientSessionContext context, java.util.Collection<com.torlavex.cm.objectapi.Task> tasks )
	{ return new AddContingentTasksCmdImpl(context, serviceProxy, tasks, InternalCmRoot.internalProjectGroupingUtils(), InternalCmRoot.sessionLocator()); }

	// All four conflict commands are built the same way: this proxy plus the server-side executor
	// and session locator taken from InternalCmRoot at creation. Only the command class differs.
	@Override
	public com.torlavex.cm.objectapi.command.ProjectGroupingGetObjectAndTaskConflictsCmd getProjectGroupingGetObjectAndTaskConflictsCmd( com.torlavex.cm.objectapi.ClientSessionContext context )
	{ return new ProjectGroupingGetObjectAndTaskConflictsCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator()); }

	@Override
	public com.torlavex.cm.objectapi.command.ProjectGroupingGetObjectConflictsCmd getProjectGroupingGetObjectConflictsCmd( com.torlavex.cm.objectapi.ClientSessionContext context )
	{ return new ProjectGroupingGetObjectConflictsCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator()); }

	@Override
	public com.torlavex.cm.objectapi.command.ProjectGroupingGetTaskConflictsCmd getProjectGroupingGetTaskConflictsCmd( com.torlavex.cm.objectapi.ClientSessionContext context )
	{ return new ProjectGroupingGetTaskConflictsCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator()); }

	@Override
	public com.torlavex.cm.objectapi.command.ProjectGroupingGetWorkAreaConflictsCmd getProjectGroupingGetWorkAreaConflictsCmd( com.torlavex.cm.objectapi.ClientSessionContext context )
	{ return new ProjectGroupingGetWorkAreaConflictsCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator()); }

	// Takes only the context and the proxy, with no utils or locator, because its work and its
	// preview are both calls on the grouping itself.
	@Override
	public com.torlavex.cm.objectapi.command.ProjectGroupingRefreshBaselineAndTasksCmd getProjectGroupingRefreshBaselineAndTasksCmd( com.torlavex.cm.objectapi.ClientSessionContext context )
	{ return new RefreshBaselineAndTasksCmdImpl(context, serviceProxy); }

	// The tasks are kept by reference, as in the add command, and are read only when the command
	// executes.
	@Override
	public com.torlavex.cm.objectapi.command.ProjectGroupingRemoveTasksCmd getProjectGroupingRemoveTasksCmd( com.torlavex.cm.objectapi.ClientSessionContext context, java.util.Collection<com.torlavex.cm.objectapi.Task> tasks )
	{ return new RemoveTasksCmdImpl(context, serviceProxy, tasks, InternalCmRoot.internalProjectGroupingUtils()); }

	// The command's own default for enabled is true; calling setEnabled here makes the returned
	// command follow the auto argument, whatever that default is.
	@Override
	public com.torlavex.cm.objectapi.command.ProjectGroupingSetAutoRefreshCmd getProjectGroupingSetAutoRefreshCmd( com.torlavex.cm.objectapi.ClientSessionContext context, boolean auto )
	{ com.torlavex.cm.objectapi.command.ProjectGroupingSetAutoRefreshCmd cmd = new SetAutoRefreshCmdImpl(context, serviceProxy); cmd.setEnabled(auto); return cmd;}

	// Comes back with include-subprojects and verbose both false, the Java defaults of its fields;
	// callers set them before execute().
	@Override
	public com.torlavex.cm.objectapi.command.ProjectGroupingUndoUpdateMembersCmd getProjectGroupingUndoUpdateMembersCmd( com.torlavex.cm.objectapi.ClientSessionContext context )
	{ return new UndoUpdateMembersCommandImpl(context, serviceProxy, InternalCmRoot.internalProjectGroupingUtils(), InternalCmRoot.sessionLocator()); }

	// Comes back with include-subprojects, verbose and replace-subprojects all false until the
	// caller sets them.
	@Override
	public com.torlavex.cm.objectapi.command.ProjectGroupingUpdateMembersCmd getProjectGroupingUpdateMembersCmd( com.torlavex.cm.objectapi.ClientSessionContext context )
	{ return new UpdateMembersCommandImpl(context, serviceProxy, InternalCmRoot.internalProjectGroupingUtils(), InternalCmRoot.sessionLocator()); }

	@Override
	public java.util.List<com.torlavex.cm.objectapi.Project> getProjects( com.torlavex.cm.objectapi.ClientSessionContext context, java.util.Collection<java.lang.String> fields ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.getProjects(context, fields); }

	@Override
	public com.torlavex.cm.objectapi.update.Purpose getPurpose( com.torlavex.cm.objectapi.ClientSessionContext context ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.getPurpose(context); }
	
	@Override
	public java.util.Date getRefreshTime(com.torlavex.cm.objectapi.ClientSessionContext felixContext) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.getRefreshTime(felixContext); }

	@Override
	public java.lang.String getRelease( com.torlavex.cm.objectapi.ClientSessionContext context ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.getRelease(context); }

	// Returns the same ProjectGroupingRemoveTasksCmd type as getProjectGroupingRemoveTasksCmd, but
	// this command holds no task list: it asks the utils to remove every added task.
	@Override
	public com.torlavex.cm.objectapi.command.ProjectGroupingRemoveTasksCmd getRemoveAllAddedTasksCmd( com.torlavex.cm.objectapi.ClientSessionContext context )
	{ return new RemoveAllAddedTasksCmdImpl(context, serviceProxy, InternalCmRoot.internalProjectGroupingUtils()); }

	// Also typed as ProjectGroupingRemoveTasksCmd, so callers cannot tell it apart by type; its
	// executeImpl calls removeAllTasks rather than removing a chosen set.
	@Override
	public com.torlavex.cm.objectapi.command.ProjectGroupingRemoveTasksCmd getRemoveAllTasksCmd( com.torlavex.cm.objectapi.ClientSessionContext context )
	{ return new RemoveAllTasksCmdImpl(context, serviceProxy, InternalCmRoot.internalProjectGroupingUtils()); }

	@Override
	public java.util.List<com.torlavex.cm.objectapi.Task> getRemovedTasks( com.torlavex.cm.objectapi.ClientSessionContext context, java.util.Collection<java.lang.String> fields ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.getRemovedTasks(context, fields); }

	@Override
	public java.util.Date getSavedTaskAddTime( com.torlavex.cm.objectapi.ClientSessionContext context, com.torlavex.cm.objectapi.Task task ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.getSavedTaskAddTime(context, task); }

	@Override
	public java.util.List<com.torlavex.cm.objectapi.Task> getSavedTasks( com.torlavex.cm.objectapi.ClientSessionContext context, java.util.Collection<java.lang.String> fields ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.getSavedTasks(context, fields); }

	@Override
	public java.util.List<java.util.Date> getSavedTasksAddTimes( com.torlavex.cm.objectapi.ClientSessionContext context, java.util.List<com.torlavex.cm.objectapi.Task> tasks ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.getSavedTasksAddTimes(context, tasks); }

	// The only difference from getSyncToDatabaseCmd is the third constructor argument: true here,
	// false there.
	@Override
	public com.torlavex.cm.objectapi.command.ProjectGroupingSyncCmd getSyncToWorkAreaCmd( com.torlavex.cm.objectapi.ClientSessionContext context )
	{ return new ProjectGroupingSyncCmdImpl(context, serviceProxy, true, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator()); }

	@Override
	public com.torlavex.cm.objectapi.command.ProjectGroupingSyncCmd getSyncToDatabaseCmd( com.torlavex.cm.objectapi.ClientSessionContext context )
	{ return new ProjectGroupingSyncCmdImpl(context, serviceProxy, false, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator()); }

	@Override
	public boolean isAutoRefresh( com.torlavex.cm.objectapi.ClientSessionContext context ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.isAutoRefresh(context); }

	@Override
	public boolean isBaselinePerProject( com.torlavex.cm.objectapi.ClientSessionContext context ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.isBaselinePerProject(context); }

	@Override
	public boolean isBaselineSelectable( com.torlavex.cm.objectapi.ClientSessionContext context ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ return serviceProxy.isBaselineSelectable(context); }

	// Builds the same command that getProjectGroupingSetAutoRefreshCmd returns and runs it at
	// once, so the direct setter and the command path share one implementation.
	@Override
	public void setAutoRefresh( com.torlavex.cm.objectapi.ClientSessionContext context, boolean auto ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ getProjectGroupingSetAutoRefreshCmd(context, auto).execute(); }

	@Override
	public void setCustomBaseline( com.torlavex.cm.objectapi.ClientSessionContext context, com.torlavex.cm.objectapi.update.Baseline baseline ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{ serviceProxy.setCustomBaseline(context, baseline); }

	// Adds the given tasks through InternalProjectGroupingUtils.addTasks. Because it extends
	// StoppableProgressingMessagingCmd, it is built with a RemoteSessionLocator, and its
	// executeImpl receives a progress listener, a message listener and a server session id, all
	// passed on to addTasks.
	private static class AddContingentTasksCmdImpl extends StoppableProgressingMessagingCmd implements com.torlavex.cm.objectapi.command.ProjectGroupingAddTasksCmd
	{
		private static final long serialVersionUID = 1L;

		private final com.torlavex.cm.objectapi.ClientSessionContext context;
		@com.torlavex.cm.annotations.SuppressWarnings
		private final com.torlavex.cm.objectapi.ProjectGrouping projectGrouping;
		@com.torlavex.cm.annotations.SuppressWarnings
		private final InternalProjectGroupingUtils utils;
		/**
		 * Held by reference, not copied, so the caller should not change the collection between
		 * creating the command and executing it unless that change is meant to take effect.
		 */
		private final java.util.Collection<com.torlavex.cm.objectapi.Task> tasks;

		public AddContingentTasksCmdImpl(com.torlavex.cm.objectapi.ClientSessionContext context, com.torlavex.cm.objectapi.ProjectGrouping projectGrouping, java.util.Collection<com.torlavex.cm.objectapi.Task> tasks, InternalProjectGroupingUtils utils, RemoteSessionLocator locator)
		{
			super(locator);
			this.context = context;
			this.projectGrouping = projectGrouping;
			this.tasks = tasks;
			this.utils = utils;
		}

		/**
		 * Returns null because the add yields no value; its effect is on the grouping.
		 */
		@Override
		protected Object executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteProgressListener progressListener, com.torlavex.cm.internal.objectapi.util.RemoteMessageListener messageListener, SessionLocator.SessionId serverSessionId) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException, RemoteException
		{
			utils.addTasks(context, projectGrouping, tasks, progressListener, messageListener, serverSessionId);
			return null;
		}

		/**
		 * The public entry point. It delegates to the inherited executeTemplate instead of calling
		 * executeImpl, because this class has no other source for the listeners and session id
		 * that executeImpl needs.
		 */
		@Override
		public void execute() throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
		{
			executeTemplate();
		}
	}

	// Refreshes the grouping's baseline and tasks with one call on the proxy. As a plain
	// MessagingCmd, its executeImpl gets only a message listener, with no progress listener or
	// session id.
	private static class RefreshBaselineAndTasksCmdImpl extends MessagingCmd implements com.torlavex.cm.objectapi.command.ProjectGroupingRefreshBaselineAndTasksCmd
	{
		private static final long serialVersionUID = 1L;

		private final com.torlavex.cm.objectapi.ClientSessionContext context;
		@com.torlavex.cm.annotations.SuppressWarnings
		private final InternalProjectGrouping grouping;

		public RefreshBaselineAndTasksCmdImpl(com.torlavex.cm.objectapi.ClientSessionContext context, InternalProjectGrouping grouping)
		{
			this.context = context;
			this.grouping = grouping;
		}

		@Override
		protected Object executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteMessageListener listener) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException, RemoteException
		{
			// The proxy is both the receiver and the grouping argument of the call.
			grouping.refreshBaselineAndTasksInternal(context, grouping, listener);
			return null;
		}

		@Override
		public void execute() throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
		{
			executeTemplate();
		}

		/**
		 * Unlike execute, preview calls the proxy directly, with no template and no listener.
		 * useSources and the two field collections pass through untouched, and the proxy's
		 * BaselineAndTasksPreview is returned as is.
		 */
		@Override
		public com.torlavex.cm.objectapi.helper.BaselineAndTasksPreview preview(boolean useSources,
						java.util.Collection<java.lang.String> srcBaselineFields,
						java.util.Collection<java.lang.String> srcTaskFields)
				throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
		{
			return grouping.previewRefreshBaselineAndTasksInternal(context, grouping, useSources, srcBaselineFields, srcTaskFields);
		}
	}

	// Removes a chosen set of tasks. The wildcard type accepts a collection of any Task subtype,
	// and the collection is kept by reference until execute.
	private static class RemoveTasksCmdImpl extends MessagingCmd implements com.torlavex.cm.objectapi.command.ProjectGroupingRemoveTasksCmd
	{
		private static final long serialVersionUID = 1L;

		private final com.torlavex.cm.objectapi.ClientSessionContext context;
		@com.torlavex.cm.annotations.SuppressWarnings
		private final com.torlavex.cm.objectapi.ProjectGrouping projectGrouping;
		private final java.util.Collection<? extends com.torlavex.cm.objectapi.Task> tasks;
		@com.torlavex.cm.annotations.SuppressWarnings
		private final InternalProjectGroupingUtils utils;

		public RemoveTasksCmdImpl(com.torlavex.cm.objectapi.ClientSessionContext context, com.torlavex.cm.objectapi.ProjectGrouping projectGrouping, java.util.Collection<? extends com.torlavex.cm.objectapi.Task> tasks, InternalProjectGroupingUtils utils)
		{
			this.context = context;
			this.projectGrouping = projectGrouping;
			this.tasks = tasks;
			this.utils = utils;
		}

		@Override
		protected Object executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteMessageListener listener) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException, RemoteException
		{
			utils.removeTasks(context, projectGrouping, tasks, listener);
			return null;
		}

		@Override
		public void execute() throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
		{
			executeTemplate();
		}
	}

	// Same shape as RemoveTasksCmdImpl but without a task collection; which tasks count as all is
	// left to the utils.
	private static class RemoveAllTasksCmdImpl extends MessagingCmd implements com.torlavex.cm.objectapi.command.ProjectGroupingRemoveTasksCmd
	{
		private static final long serialVersionUID = 1L;

		private final com.torlavex.cm.objectapi.ClientSessionContext context;
		@com.torlavex.cm.annotations.SuppressWarnings
		private final com.torlavex.cm.objectapi.ProjectGrouping projectGrouping;
		@com.torlavex.cm.annotations.SuppressWarnings
		private final InternalProjectGroupingUtils utils;

		public RemoveAllTasksCmdImpl(com.torlavex.cm.objectapi.ClientSessionContext context, com.torlavex.cm.objectapi.ProjectGrouping projectGrouping, InternalProjectGroupingUtils utils)
		{
			this.context = context;
			this.projectGrouping = projectGrouping;
			this.utils = utils;
		}

		@Override
		protected Object executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteMessageListener listener) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException, RemoteException
		{
			utils.removeAllTasks(context, projectGrouping, listener);
			return null;
		}

		@Override
		public void execute() throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
		{
			executeTemplate();
		}
	}

	private static class SetAutoRefreshCmdImpl extends MessagingCmd implements com.torlavex.cm.objectapi.command.ProjectGroupingSetAutoRefreshCmd
	{
		private static final long serialVersionUID = 1L;

		private final com.torlavex.cm.objectapi.ClientSessionContext context;
		@com.torlavex.cm.annotations.SuppressWarnings
		private final InternalProjectGrouping grouping;
		/**
		 * Defaults to true, so a command whose setEnabled is never called turns auto refresh on.
		 * Being volatile, a value written on one thread is visible to the thread that later runs
		 * execute.
		 */
		private volatile boolean enable = true;

		public SetAutoRefreshCmdImpl(com.torlavex.cm.objectapi.ClientSessionContext context, InternalProjectGrouping grouping)
		{
			this.context = context;
			this.grouping = grouping;
		}

		/**
		 * Returns this so that calls can be chained before execute.
		 */
		@Override
		public com.torlavex.cm.objectapi.command.ProjectGroupingSetAutoRefreshCmd setEnabled(boolean enable)
		{
			this.enable = enable;
			return this;
		}

		@Override
		protected Object executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteMessageListener listener) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException, RemoteException
		{
			// enable is read only at this point, so the last setEnabled call before execute wins.
			grouping.setAutoRefresh(context, grouping, enable, listener);
			return null;
		}

		@Override
		public void execute() throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
		{
			executeTemplate();
		}
	}

	// Undoes a members update, using the subproject and verbose flags set through its setters.
	// Unlike the add-tasks command, its executeImpl types the progress listener as a
	// RemoteMessageListener and declares no RemoteException.
	private static class UndoUpdateMembersCommandImpl extends StoppableMessagingProgressMessagingCmd implements com.torlavex.cm.objectapi.command.ProjectGroupingUndoUpdateMembersCmd
	{
		private static final long serialVersionUID = 1L;

		private final com.torlavex.cm.objectapi.ClientSessionContext context;
		@com.torlavex.cm.annotations.SuppressWarnings
		private final com.torlavex.cm.objectapi.ProjectGrouping projectGrouping;
		@com.torlavex.cm.annotations.SuppressWarnings
		private final InternalProjectGroupingUtils utils;
		/**
		 * Both flags are false until their setters are called; the values in place when execute
		 * runs are the ones forwarded to undoUpdateMembers.
		 */
		private boolean recurse;
		private boolean verbose;

		public UndoUpdateMembersCommandImpl(com.torlavex.cm.objectapi.ClientSessionContext context, com.torlavex.cm.objectapi.ProjectGrouping projectGrouping, InternalProjectGroupingUtils utils, RemoteSessionLocator locator)
		{
			super(locator);
			this.context = context;
			this.projectGrouping = projectGrouping;
			this.utils = utils;
		}

		@Override
		public com.torlavex.cm.objectapi.ProjectGrouping getProjectGrouping()
		{
			return projectGrouping;
		}

		@Override
		public boolean isIncludeSubprojects()
		{
			return recurse;
		}

		@Override
		public boolean isVerbose()
		{
			return verbose;
		}

		/**
		 * Stored in recurse, the field that isIncludeSubprojects reads and that executeImpl
		 * forwards.
		 */
		@Override
		public com.torlavex.cm.objectapi.command.ProjectGroupingUndoUpdateMembersCmd setIncludeSubprojects(boolean recurse)
		{
			this.recurse = recurse;
			return this;
		}

		@Override
		public com.torlavex.cm.objectapi.command.ProjectGroupingUndoUpdateMembersCmd setVerbose(boolean verbose)
		{
			this.verbose = verbose;
			return this;
		}

		@Override
		protected Object executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteMessageListener progressListener, com.torlavex.cm.internal.objectapi.util.RemoteMessageListener messageListener, SessionLocator.SessionId serverSessionId) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
		{
			// The flags go in the order recurse, then verbose. Both are booleans, so swapping them
			// would still compile but would change the request.
			utils.undoUpdateMembers(context, projectGrouping, recurse, verbose, progressListener, messageListener, serverSessionId);
			return null;
		}

		@Override
		public void execute() throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
		{
			executeTemplate();
		}
	}

	// Removes the added tasks only, as the utils define them, rather than a list chosen by the
	// caller; like the other removal commands it runs through executeTemplate.
	private static class RemoveAllAddedTasksCmdImpl extends MessagingCmd implements com.torlavex.cm.objectapi.command.ProjectGroupingRemoveTasksCmd
	{
		private static final long serialVersionUID = 1L;

		private final com.torlavex.cm.objectapi.ClientSessionContext context;
		@com.torlavex.cm.annotations.SuppressWarnings
		private final com.torlavex.cm.objectapi.ProjectGrouping projectGrouping;
		@com.torlavex.cm.annotations.SuppressWarnings
		private final InternalProjectGroupingUtils utils;

		public RemoveAllAddedTasksCmdImpl(com.torlavex.cm.objectapi.ClientSessionContext context, com.torlavex.cm.objectapi.ProjectGrouping projectGrouping, InternalProjectGroupingUtils utils)
		{
			this.context = context;
			this.projectGrouping = projectGrouping;
			this.utils = utils;
		}

		@Override
		protected Object executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteMessageListener listener) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException, RemoteException
		{
			utils.removeAllAddedTasks(context, projectGrouping, listener);
			return null;
		}

		@Override
		public void execute() throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
		{
			executeTemplate();
		}
	}

	// Adds replaceSubprojects to the two flags of the undo command. All three are false until set
	// and are read only when executeImpl runs.
	private static class UpdateMembersCommandImpl extends StoppableMessagingProgressMessagingCmd implements com.torlavex.cm.objectapi.command.ProjectGroupingUpdateMembersCmd
	{
		private static final long serialVersionUID = 1L;

		private final com.torlavex.cm.objectapi.ClientSessionContext context;
		@com.torlavex.cm.annotations.SuppressWarnings
		private final com.torlavex.cm.objectapi.ProjectGrouping projectGrouping;
		@com.torlavex.cm.annotations.SuppressWarnings
		private final InternalProjectGroupingUtils utils;
		private boolean recurse;
		private boolean verbose;
		private boolean replaceSubprojects;

		public UpdateMembersCommandImpl(com.torlavex.cm.objectapi.ClientSessionContext context, com.torlavex.cm.objectapi.ProjectGrouping projectGrouping, InternalProjectGroupingUtils utils, RemoteSessionLocator locator)
		{
			super(locator);
			this.context = context;
			this.projectGrouping = projectGrouping;
			this.utils = utils;
		}

		@Override
		public com.torlavex.cm.objectapi.ProjectGrouping getProjectGrouping()
		{
			return projectGrouping;
		}

		@Override
		public boolean isIncludeSubprojects()
		{
			return recurse;
		}

		@Override
		public boolean isReplaceSubprojects()
		{
			return replaceSubprojects;
		}

		@Override
		public boolean isVerbose()
		{
			return verbose;
		}

		@Override
		public com.torlavex.cm.objectapi.command.ProjectGroupingUpdateMembersCmd setIncludeSubprojects(boolean recurse)
		{
			this.recurse = recurse;
			return this;
		}

		/**
		 * Like the other setters, returns this for chaining and has no effect until execute.
		 */
		@Override
		public com.torlavex.cm.objectapi.command.ProjectGroupingUpdateMembersCmd setReplaceSubprojects(boolean replaceSubprojects)
		{
			this.replaceSubprojects = replaceSubprojects;
			return this;
		}

		@Override
		public com.torlavex.cm.objectapi.command.ProjectGroupingUpdateMembersCmd setVerbose(boolean verbose)
		{
			this.verbose = verbose;
			return this;
		}

		@Override
		protected Object executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteMessageListener progressListener, com.torlavex.cm.internal.objectapi.util.RemoteMessageListener messageListener, SessionLocator.SessionId serverSessionId) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
		{
			// Booleans are passed in the order recurse, verbose, replaceSubprojects. Reordering
			// them would compile silently but would send different options.
			utils.updateMembers(context, projectGrouping, recurse, verbose, replaceSubprojects, progressListener, messageListener, serverSessionId);
			return null;
		}

		@Override
		public void execute() throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
		{
			executeTemplate();
		}
	}

	@Override
	public java.util.Map<com.torlavex.cm.objectapi.Task, java.util.Date> getTasksOnTopOfBaseline( com.torlavex.cm.objectapi.ClientSessionContext context, java.util.Collection<java.lang.String> sortByField ) throws com.torlavex.cm.objectapi.BusinessLogicException, com.torlavex.cm.objectapi.ServerCommunicationException
	{
		// Returns the proxy's task-to-date map unchanged; sortByField is passed through too, so
		// any ordering of the map is decided by the proxy.
		return serviceProxy.getTasksOnTopOfBaseline(context, sortByField);
	}

	@Override
	public ProjectGroupingTasksInfo getAllTaskInfo(ClientSessionContext context, Collection<String> sortByField)
			throws ServerCommunicationException, BusinessLogicException {
		// Passes the sort fields through and returns the proxy's ProjectGroupingTasksInfo as is.
		return serviceProxy.getAllTaskInfo(context, sortByField);
	}

	/**
	 * @see ProjectGrouping#canBeAddedToBaseline(ClientSessionContext)
	 */
	public boolean canBeAddedToBaseline(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		// The answer computed by the proxy; the two-argument overload uses this as its slow path.
		return serviceProxy.canBeAddedToBaseline(context);
	}

	
	/**
	 * @see ProjectGrouping#canBeAddedToBaseline(ClientSessionContext, Map)
	 */
	public boolean canBeAddedToBaseline(ClientSessionContext context, final Map<String,Attribute> attributes) throws BusinessLogicException, ServerCommunicationException{
		// Wraps the check in an anonymous NewSecurityTemplate. doFastCheck answers from the given
		// attributes and the user's privileges, and doSlowCheck falls back to the one-argument
		// overload that asks the proxy. doCheck decides which one runs and how a
		// CcmSecurityException from the fast path is treated.
		return new NewSecurityTemplate(){

			protected boolean doFastCheck(ClientSessionContext context, Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
				// The qualified this reaches the outer instance, since inside the anonymous class
				// plain this is the template.
				return ProjectGroupingClientServices.this.canBeAddedToBaselineFast(context, attributes);
			}

			protected boolean doSlowCheck(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
				// Has one argument, so it resolves to the proxy-backed overload and not back into
				// the two-argument method; without that distinction the call would recurse.
				return ProjectGroupingClientServices.this.canBeAddedToBaseline(context);
			}
			
		}.doCheck(context,attributes);
	}

	// Has two gates, and both must pass. First, the context user's active privilege set must
	// include admin or build-manager privilege; if not, the result is false without the attributes
	// being read. Then the status attribute is mapped to a state, and the result is true only if
	// that state equals the prep state. For example, a build manager whose status maps to the prep
	// state gets true, while the same user with any other state gets false.
	private boolean canBeAddedToBaselineFast(ClientSessionContext context, final Map<String, Attribute> attributes) throws CcmSecurityException, BusinessLogicException, ServerCommunicationException {
		// The user is found by the context's username in the registry for that context, and only
		// the active privilege set is checked.
		final UserPrivilegeSet privilegeSet = CmUserRegistry.forContext(context).getUser(context.getUsername()).getActivePrivilegeSet();
		if(!privilegeSet.hasAdminPrivilege() && !privilegeSet.hasBuildMgrPrivilege()) 
			return false;
		
		// The status value is taken from the supplied attributes map, not fetched from the server;
		// how a missing key is handled is up to getRequiredString, and any CcmSecurityException it
		// throws leaves this method.
		final String requiredString = InternalSecurityUtilsImpl.getRequiredString("status", attributes);
    	final StateTable stateTable = StateTable.forContext(context);
    	final StateTable.State state = stateTable.getState(requiredString);

    	// Calling equals on the prep state instead of on the looked-up state means that a null
    	// from getState gives false rather than a NullPointerException, as long as getPrepState
    	// itself is not null.
    	return stateTable.getPrepState().equals(state);
	}

	/**
	 * @see ProjectGrouping#getAutomaticTasks(ClientSessionContext, Collection)
	 */
	public List<Task> getAutomaticTasks(ClientSessionContext clientSessionContext, Collection<String> requestedAttributes) throws BusinessLogicException, ServerCommunicationException{
		// The requested attribute names are passed through unchanged, and the task list comes
		// straight from the proxy.
		return serviceProxy.getAutomaticTasks(clientSessionContext, requestedAttributes);
	}

	/**
	 * @see ProjectGrouping#getFolders(ClientSessionContext, Collection)
	 */
	public List<Folder> getFolders(ClientSessionContext clientSessionContext, Collection<String> requestedAttributes) throws BusinessLogicException, ServerCommunicationException{
		// Like getAutomaticTasks, a direct pass-through: the requested attributes go to the proxy
		// and its folder list is returned as is.
		return serviceProxy.getFolders(clientSessionContext, requestedAttributes);
	}
}
