/*
 * Gives each Folder operation (copy and modify commands, groups, templates, task add times, tasks
 * and task queries, usage lookups, and the manual or query-based checks) a body that throws
 * UnsupportedOperationException, so a concrete folder class can extend it and override only what
 * it supports. The class extends CmObjectAdapter, declares no fields, and no method here calls
 * another, so calls may come in any order and each fails the same way whatever its arguments. The
 * exception is unchecked, so callers catching only the declared ServerCommunicationException or
 * BusinessLogicException will not stop it.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.FolderCopyCmd;
import com.torlavex.cm.objectapi.update.command.FolderModifyCmd;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Default implementation of {@link Folder} whose methods all throw
 * {@link UnsupportedOperationException}.
 * 
 */
@Version("%full_filespec: FolderAdapter.java,BJ#21:java:UJ#1 %")
public class FolderAdapter extends CmObjectAdapter implements Folder {

	/**
	 * canCopyToNewFolder throws rather than returning false, so a caller cannot read this base as
	 * meaning the copy is not allowed; a subclass must override it to give an answer.
	 */
	@Override
	public boolean canCopyToNewFolder(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	/**
	 * getFolderCopyCmd and getFolderModifyCmd declare no checked exceptions, so they fail only
	 * with the unchecked exception, and they throw before reading taskStatuses or purpose, so null
	 * or empty values change nothing.
	 */
	@Override
	public FolderCopyCmd getFolderCopyCmd(ClientSessionContext context,
			Collection<String> taskStatuses, String purpose) {
		throw new UnsupportedOperationException();
	}

	@Override
	public FolderModifyCmd getFolderModifyCmd(ClientSessionContext context) {
		throw new UnsupportedOperationException();
	}

	/**
	 * getGroups and setGroups act on the same set of strings as a pair; overriding only one of
	 * them leaves the other throwing.
	 */
	@Override
	public Set<String> getGroups(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	@Override
	public FolderTemplate getFolderTemplate(ClientSessionContext context,
			Collection<String> taskStatuses) throws ServerCommunicationException,
			BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	/**
	 * getTaskAddTimes maps each given Task to a Date; here it throws before reading tasks, so an
	 * empty collection fails the same way as a full one.
	 */
	@Override
	public Map<Task, Date> getTaskAddTimes(ClientSessionContext context,
			Collection<Task> tasks) throws ServerCommunicationException,
			BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Some methods from here on pass a message naming the class and method, which shows in
	 * getMessage and stack traces; the others leave the message null.
	 */
	@Override
	public String getFolderId(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException("FolderAdapter.getFolderId not yet implemented");
	}

	@Override
	public void setGroups(ClientSessionContext context, Collection<String> groups) throws BusinessLogicException,
	ServerCommunicationException {
		throw new UnsupportedOperationException();
}

	@Override
	public boolean canModifySecurity(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("FolderAdapter.canModifySecurity not yet implemented");
	}

	@Override
	public boolean canUpdate(ClientSessionContext context,
			Map<String, Attribute> attributes)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException("FolderAdapter.canUpdate not yet implemented");
	}

	/**
	 * isManual and isQueryBased each have a form with an attribute map and a form without one
	 * further down; they are separate overloads chosen by argument count, so a subclass must
	 * override each form it needs.
	 */
	@Override
	public boolean isManual(ClientSessionContext context,
			Map<String, Attribute> attributes)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException("FolderAdapter.isManual not yet implemented");
	}

	@Override
	public boolean isQueryBased(ClientSessionContext context,
			Map<String, Attribute> attributes)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException("FolderAdapter.isQueryBased not yet implemented");
	}

	@Override
	public List<ProcessRule> findUseInProcessRules(
			ClientSessionContext context,
			Collection<String> processRuleAttributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<ProjectGrouping> findUseInProjectGroupings(
			ClientSessionContext context,
			Collection<String> projectGroupingAttributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("FolderAdapter.findUseInProjectGroupings not yet implemented");
	}

	@Override
	public List<Project> findUseInProjects(
			ClientSessionContext context,
			Collection<String> projectAttributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("FolderAdapter.findUseInProjects not yet implemented");
	}

	@Override
	public TaskQuery getTaskQuery(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<Task> getTasks(ClientSessionContext context, Collection<String> taskAttributeNames) throws ServerCommunicationException,
			BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isManual(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	/**
	 * ModifiableByMode is not imported, so it is a member type inherited from a supertype or a
	 * type in this package.
	 */
	@Override
	public ModifiableByMode getModifiableByMode(
			ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isQueryBased(ClientSessionContext context) throws ServerCommunicationException,
			BusinessLogicException {
		throw new UnsupportedOperationException();
	}
}
