/*
 * Implements the ProjectGrouping contract on top of CmObjectAdapter by answering every method
 * declared in this class with an UnsupportedOperationException. None of these methods reads the
 * session context, touches its other arguments or reaches a server. The type can therefore be
 * wired in wherever a ProjectGrouping is expected, but any runtime call about tasks, baselines,
 * conflicts, sync or auto-refresh fails at once. Because the exception is unchecked, it passes
 * straight through callers that only catch the declared BusinessLogicException or
 * ServerCommunicationException.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.ProjectGroupingAddTasksCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetObjectAndTaskConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetObjectConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetTaskConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingRemoveTasksCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingSetAutoRefreshCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingSyncCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingUndoUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingUpdateMembersCmd;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

@Version(value = "%full_filespec: ProjectGroupingAdapter.java,BJ#15:java:UJ#1 %")
public class ProjectGroupingAdapter extends CmObjectAdapter implements ProjectGrouping
{

	/**
	 * Throws before the projects collection is walked, so an empty, null or duplicate-filled
	 * collection gets the same UnsupportedOperationException, and the grouping is left unchanged.
	 */
	public void addProjects(ClientSessionContext ctx, Collection<? extends Project> projects) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();

	}

	/**
	 * No removed tasks are put back, because the call fails before any state change; a caller
	 * cannot use it to reverse earlier task removals.
	 */
	public void addAllRemovedTasks(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();

	}

	/**
	 * This command factory declares no checked exceptions, yet it raises
	 * UnsupportedOperationException instead of returning a command, so nothing is built from
	 * tasksToAdd to run later.
	 */
	public ProjectGroupingAddTasksCmd getProjectGroupingAddTasksCmd(ClientSessionContext ctx, Collection<Task> tasksToAdd) {
		throw new UnsupportedOperationException();

	}

	public void copyTasks(ClientSessionContext ctx, ProjectGrouping pg) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();

	}

	/**
	 * Both delete and deleteWithProjects below fail before any server contact, so neither the
	 * grouping nor its projects are removed, and a later call on the same adapter sees no change.
	 */
	public void delete(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();

	}

	public void deleteWithProjects(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();

	}

	/**
	 * No ProjectGroupingTasksInfo is assembled, and the attributes collection is never read, so
	 * asking for zero or many attribute names makes no difference to the outcome.
	 */
	public ProjectGrouping.ProjectGroupingTasksInfo getAllTaskInfo(ClientSessionContext ctx, Collection<String> attributes) throws BusinessLogicException,
	ServerCommunicationException {
		throw new UnsupportedOperationException();
	}


	/**
	 * Like the other task listings in this class, this never returns an empty list meaning "no
	 * tasks". The caller gets an exception instead and must not read it as an empty grouping.
	 */
	public List<Task> getAddedTasks(ClientSessionContext ctx, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();

	}

	public Baseline getBaseline(ClientSessionContext ctx, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public List<Task> getAllTasks(ClientSessionContext ctx, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();

	}

	public List<Task> getRemovedTasks(ClientSessionContext ctx, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();

	}

	/**
	 * Scalar getters such as purpose, release, refresh time and owner return no placeholder value
	 * such as null; each one throws.
	 */
	public Purpose getPurpose(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public String getRelease(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public Date getRefreshTime(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}


	public ReleaseSpecificProcessRule getProcessRule(ClientSessionContext ctx, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public List<Project> getProjects(ClientSessionContext ctx, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * The removal-command factories, including the remove-all-added and remove-all forms further
	 * down, throw instead of returning a ProjectGroupingRemoveTasksCmd.
	 */
	public ProjectGroupingRemoveTasksCmd getProjectGroupingRemoveTasksCmd(ClientSessionContext ctx, Collection<Task> tasksToRemove) {
		throw new UnsupportedOperationException();
	}

	public List<Task> getSavedTasks(ClientSessionContext ctx, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();

	}

	public String getOwner(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public ProjectGroupingGetWorkAreaConflictsCmd getProjectGroupingGetWorkAreaConflictsCmd(ClientSessionContext ctx) {
		throw new UnsupportedOperationException();
	}

  /**
   * The single-task and list forms of the add-time lookups behave alike. The list form never
   * returns a list parallel to Tasks, even when Tasks is empty.
   */
  public Date getSavedTaskAddTime(ClientSessionContext ctx, Task task) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
  }
  
  public List<Date> getSavedTasksAddTimes(ClientSessionContext ctx, List<Task> Tasks) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
  }

  public Date getAddedTaskAddTime(ClientSessionContext ctx, Task task) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
  }
  
  public List<Date> getAddedTasksAddTimes(ClientSessionContext ctx, List<Task> Tasks) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
  }

	public ProjectGroupingRemoveTasksCmd getRemoveAllAddedTasksCmd(ClientSessionContext ctx) {
		throw new UnsupportedOperationException();
	}

  public ProjectGroupingRemoveTasksCmd getRemoveAllTasksCmd(ClientSessionContext ctx) {
		throw new UnsupportedOperationException();
  }

  /**
   * Neither sync direction runs, since both factories throw before any ProjectGroupingSyncCmd
   * exists.
   */
  public ProjectGroupingSyncCmd getSyncToDatabaseCmd(ClientSessionContext ctx) {
		throw new UnsupportedOperationException();
  }
  public ProjectGroupingSyncCmd getSyncToWorkAreaCmd(ClientSessionContext ctx) {
		throw new UnsupportedOperationException();
  }

	/**
	 * isAutoRefresh yields no boolean, so a caller cannot treat false as the default and must
	 * handle the exception.
	 */
	public boolean isAutoRefresh(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public ProjectGroupingUndoUpdateMembersCmd getProjectGroupingUndoUpdateMembersCmd(ClientSessionContext ctx) {
		throw new UnsupportedOperationException();
	}

	public ProjectGroupingUpdateMembersCmd getProjectGroupingUpdateMembersCmd(ClientSessionContext ctx) {
		throw new UnsupportedOperationException();
	}

	/**
	 * This setter and the matching command factory below both throw, so the auto-refresh flag
	 * cannot be changed through this class by either path.
	 */
	public void setAutoRefresh(ClientSessionContext ctx, boolean autoRefresh) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public ProjectGroupingSetAutoRefreshCmd getProjectGroupingSetAutoRefreshCmd(ClientSessionContext ctx, boolean autoRefresh) {
		throw new UnsupportedOperationException();
	}

  /**
   * The baseline argument is neither stored nor checked, so a null baseline gets the same
   * exception as a real one.
   */
  public void setCustomBaseline(ClientSessionContext ctx, Baseline baseline) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
  }
  
  /**
   * No task-to-date map is built, and an empty map is never returned in its place.
   */
  public Map<Task, Date> getTasksOnTopOfBaseline(ClientSessionContext ctx, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Both baseline capability checks throw instead of answering, so code that branches on them
	 * must be ready for the exception.
	 */
	public boolean isBaselinePerProject(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	public boolean isBaselineSelectable(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Behaves like addProjects: the collection is not walked and no subprojects are added.
	 */
	public void addProjectsHierarchy(ClientSessionContext ctx,
			Collection<? extends Project> projects)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
		
	}

	/**
	 * The three conflict-query factories and the refresh factory below return no command; each
	 * call throws at once.
	 */
	public ProjectGroupingGetObjectAndTaskConflictsCmd getProjectGroupingGetObjectAndTaskConflictsCmd(
			ClientSessionContext ctx) {
		throw new UnsupportedOperationException();

	}

	public ProjectGroupingGetObjectConflictsCmd getProjectGroupingGetObjectConflictsCmd(
			ClientSessionContext ctx) {
		throw new UnsupportedOperationException();
	}

	public ProjectGroupingGetTaskConflictsCmd getProjectGroupingGetTaskConflictsCmd(
			ClientSessionContext ctx) {
		throw new UnsupportedOperationException();
	}

	public ProjectGroupingRefreshBaselineAndTasksCmd getProjectGroupingRefreshBaselineAndTasksCmd(
			ClientSessionContext ctx) {
		throw new UnsupportedOperationException();
	}

    /**
     * Automatic tasks and folders are not listed, and attrs is ignored in both methods.
     */
    public List<Task> getAutomaticTasks(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public List<Folder> getFolders(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Both canBeAddedToBaseline overloads throw, with or without the attributes map, so neither
     * gives a permission answer.
     */
    public boolean canBeAddedToBaseline(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public boolean canBeAddedToBaseline(ClientSessionContext context, Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }
}
