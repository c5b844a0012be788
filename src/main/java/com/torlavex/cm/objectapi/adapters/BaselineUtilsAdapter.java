/*
 * Implements BaselineUtils so that each method throws UnsupportedOperationException immediately,
 * ignoring the context, names, query strings, baselines and attribute lists it receives. The class
 * declares no fields, so instances carry no state, and any instance behaves like any other. Call
 * order is irrelevant because every call fails the same way. None of the exceptions carries a
 * message, so getMessage() on them returns null.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.BaselineUtils;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.command.BaselineCreateCmd;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: BaselineUtilsAdapter.java,J#16:java:UJ#1 %")
public class BaselineUtilsAdapter implements BaselineUtils {

	/**
	 * The branch name is not examined, so an unknown or null branch gives the same result as a
	 * valid one.
	 */
	@Override
	public Baseline getPreviousReleasedBaseline(ClientSessionContext context, String fromBranch, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * The template, date-format and replacement-character getters and their default variants all
	 * throw. No value, default or configured, is ever returned for a caller to compare.
	 */
	@Override
	public String getVersionTemplate(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getVersionTemplateDefault(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getDateFormat(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getDateFormatDefault(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getReplacementChar(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getReplacementCharDefault(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * The setters store nothing, so a later getter call still throws rather than returning the
	 * value passed here.
	 */
	@Override
	public void setVersionTemplate(ClientSessionContext context, String value) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setDateFormat(ClientSessionContext context, String value) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setReplacementChar(ClientSessionContext context, String value) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * The name and purpose are not checked, and no BaselineCreateCmd is built for the caller to
	 * run.
	 */
	@Override
	public BaselineCreateCmd getBaselineCreateCmd(ClientSessionContext context, String name, String purpose) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Neither the full state list nor the initial state list is produced, so callers get no list,
	 * not even an empty one.
	 */
	@Override
	public List<String> getAllBaselineStates(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * The branch name is ignored just as the purpose lookups ignore every other argument.
	 */
	@Override
	public List<Purpose> getBaselinePurposesForReleasename(ClientSessionContext context, String branchName) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Purpose> getAllBaselinePurposes(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Baseline> getBaselinesForBuild(ClientSessionContext context, String buildName, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * The anchor projects, scope and release are not read; an empty anchor list fails in the same
	 * way as a populated one.
	 */
	@Override
	public List<Project> getBaselineSubprojects(ClientSessionContext context, List<? extends Project> anchorProjects, Baseline.ProjectScope scope, String release, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * No name is generated, so repeated calls never advance any sequence.
	 */
	@Override
	public String getNextBaselineName(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<String> getInitialBaselineStates(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Baseline> getBaselinesForReleaseAndPurpose(ClientSessionContext context, String releaseName, Purpose purpose,	Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Baseline> getBaselinesForRelease(ClientSessionContext context, String releaseName, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * The query string is never parsed, so a malformed query raises UnsupportedOperationException
	 * and not BusinessLogicException.
	 */
	@Override
	public List<Baseline> queryBaselines(ClientSessionContext context, String query, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * The source and target baselines are not compared. Identical, different or null baselines all
	 * lead to the same exception, and no Comparison is returned.
	 */
	@Override
	public Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext context, Baseline source, Baseline target, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Comparison<IncludedChangeRequest, IncludedChangeRequest> compareChangeRequests(ClientSessionContext context, Baseline source, Baseline target, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * The member, project and task comparisons follow the same pattern as the attribute and
	 * change-request comparisons above.
	 */
	@Override
	public Comparison<VersionedObject, VersionedObject> compareMembers(ClientSessionContext context, Baseline source, Baseline target, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Comparison<Project, Project> compareProjects(ClientSessionContext context, Baseline source, Baseline target, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Comparison<Task, Task> compareTasks(ClientSessionContext context, Baseline source, Baseline target, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

}
