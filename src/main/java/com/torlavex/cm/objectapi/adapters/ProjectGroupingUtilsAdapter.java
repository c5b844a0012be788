/*
 * Implements ProjectGroupingUtils with methods that each throw UnsupportedOperationException and
 * return nothing. The comparison overloads, the state listing, the required-task flags and the
 * grouping query all fail at once, without reading the session context or their other arguments.
 * Callers therefore get the unchecked exception rather than an empty Comparison, an empty list or
 * a false flag. Unlike the other adapters here, this class extends no adapter base class.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ProjectGroupingUtils;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.Collection;
import java.util.List;

@Version(value = "%full_filespec: ProjectGroupingUtilsAdapter.java,BJ#10:java:UJ#1 %")
public class ProjectGroupingUtilsAdapter implements ProjectGroupingUtils
{
	/**
	 * Both compareAttributes overloads, against another grouping or against a baseline, throw
	 * before comparing anything, so identical or null inputs give the same exception.
	 */
	public Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext ctx, ProjectGrouping pg1, ProjectGrouping pg2, Collection<String> attributes)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext ctx, ProjectGrouping pg, Baseline baseline, Collection<String> attributes)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public Comparison<Project, Project> compareProjects(ClientSessionContext ctx, ProjectGrouping pg1, ProjectGrouping pg2, Collection<String> attributes)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public Comparison<Project, Project> compareProjects(ClientSessionContext ctx, ProjectGrouping pg, Baseline baseline, Collection<String> attributes)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * compareTasks and compareProjects follow the same pattern in both overload shapes, and no
	 * Comparison object is ever built.
	 */
	public Comparison<Task, Task> compareTasks(ClientSessionContext ctx, ProjectGrouping pg, Baseline baseline, Collection<String> attributes)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public Comparison<Task, Task> compareTasks(ClientSessionContext ctx, ProjectGrouping pg1, ProjectGrouping pg2, Collection<String> attributes)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * No state names are listed, and an empty list never stands in for "no states".
	 */
	public List<String> getAllProjectGroupingStates(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public boolean isIncludeRequiredTasks(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public boolean isIncludeRequiredTasksDefault(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public boolean isReplaceSubprojectsDefault(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * queryWhere is never parsed or sent, so a malformed or empty condition fails the same way as
	 * a valid one.
	 */
	public List<ProjectGrouping> queryProjectGroupings(ClientSessionContext ctx, String queryWhere, Collection<String> attributes)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * The include flag is not stored, so a later isIncludeRequiredTasks call still throws rather
	 * than reflecting it.
	 */
	public void setIncludeRequiredTasks(ClientSessionContext ctx, boolean include) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();

	}

}
