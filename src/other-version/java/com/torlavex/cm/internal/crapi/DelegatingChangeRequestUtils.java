/*
 * Answers change-request utility calls by asking the server which tool serves the current database
 * and forwarding to that tool's ChangeRequestUtils. Nearly every method resolves the default tool
 * name through a remote "crapi" call, maps it to a utilities object via ChangeRequestUtilsManager,
 * and returns that object's result. getAssociatedChangeRequests instead fetches the list of all
 * installed tools and merges their answers. The class holds no fields, so the tool is resolved
 * again on each call, and an unknown tool name surfaces as a BusinessLogicException.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.ChangeRequestUtils;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.internal.crapi.utils.ChangeRequestUtilsManager;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.util.Factories;

import java.net.URL;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This implementation constructs the appropriate ChangeRequestUtils instances
 * and delegates out to them rather than trying to perform the real work on its
 * own.
 */
@Version("%full_filespec: DelegatingChangeRequestUtils.java,0.5:java:J#2 %")
@SuppressWarnings("deprecation")
public class DelegatingChangeRequestUtils implements ChangeRequestUtils {

	@Override
    public URL getHomeUrl(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// Each default-tool method makes one remote call for the tool name before any work of its
		// own, so the actual request always follows that round trip.
		return getDefaultUtilsForDatabase(context).getHomeUrl(context);
	}

	@Override
    public String getAssignedToMeQueryString(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		return getDefaultUtilsForDatabase(context).getAssignedToMeQueryString(context);
	}

	@Override
    public String getChangeRequestToolName(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		return getDefaultUtilsForDatabase(context).getChangeRequestToolName(context);
	}

	@Override
    public Collection<ChangeRequest> queryObjects(ClientSessionContext context, String ccmQuery, Collection<String> attrNames) throws BusinessLogicException,
			ServerCommunicationException {
		return getDefaultUtilsForDatabase(context).queryObjects(context, ccmQuery, attrNames);
	}

	@Override
    public Collection<ChangeRequest> queryChangeRequestTool(ClientSessionContext context, String ccmQuery, Collection<String> attrNames) throws BusinessLogicException,
			ServerCommunicationException {
		return getDefaultUtilsForDatabase(context).queryChangeRequestTool(context, ccmQuery, attrNames);
	}

	@Override
    public Collection<ChangeRequest> queryNamedChangeRequest(ClientSessionContext context, String queryDefinitionName, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
		return getDefaultUtilsForDatabase(context).queryNamedChangeRequest(context, queryDefinitionName, attrNames);
	}

	@Override
    public Collection<ChangeRequest> onlyGhostChangeRequests(ClientSessionContext context, Collection<ChangeRequest> changeRequests) throws BusinessLogicException, ServerCommunicationException {
		return getDefaultUtilsForDatabase(context).onlyGhostChangeRequests(context, changeRequests);
	}

	@Override
    public Collection<ChangeRequest> getAssociatedChangeRequests(ClientSessionContext context, Task task, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		// Collects from every tool installed for the database, not only the default one.
		Collection<ChangeRequestUtils> toolsForDatabase = getAllToolsForDatabase(context);
		// Results are appended in the order the installed tools are listed, with no removal of
		// duplicates; for example tools returning 2 and 3 requests give a collection of 5 entries,
		// even if one request appears in both.
		Collection<ChangeRequest> result = Factories.arrayList();
		for(ChangeRequestUtils utils : toolsForDatabase) {
			result.addAll(utils.getAssociatedChangeRequests(context, task, attributeNames));
		}
		return result;
	}

	@Override
    public Comparison<IncludedChangeRequest, IncludedChangeRequest> compareBaselineChangeRequests(ClientSessionContext context, Baseline baseA, Baseline baseB, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
		return getDefaultUtilsForDatabase(context).compareBaselineChangeRequests(context, baseA, baseB, attrNames);
	}

	private ChangeRequestUtils getUtilsForTool(ClientSessionContext context, String toolName) throws BusinessLogicException, ServerCommunicationException {
		try {
			return ChangeRequestUtilsManager.getUtilsForTool(toolName);
		} catch (ChangeRequestUtilsManager.ToolNotDefinedException e) {
			// An unregistered name is logged at SEVERE with the tool name and rethrown as a
			// BusinessLogicException that carries the original exception as its cause but no
			// message.
			final String message = String.format("Tool %s not defined", toolName);
			getLog().log(Level.SEVERE, message, e);
			throw new BusinessLogicException(null, e);
		}
	}

	private ChangeRequestUtils getDefaultUtilsForDatabase(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// The name is fetched fresh on every call and nothing is cached in this class, so a
		// different answer from the server takes effect on the next call.
		final String toolName = getDefaultToolNameForDatabase(context);
		return getUtilsForTool(context, toolName);
	}

	private Collection<ChangeRequestUtils> getAllToolsForDatabase(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		final Collection<String> installedToolNamesForDatabase = getInstalledToolNamesForDatabase(context);
		// Sized to the number of installed names; if any one name is not defined, the exception
		// from getUtilsForTool ends the loop and no partial list is returned.
		Collection<ChangeRequestUtils> utilsList = Factories.arrayList(installedToolNamesForDatabase.size());
		for(String toolName : installedToolNamesForDatabase) {
			utilsList.add(getUtilsForTool(context, toolName));
		}
		return utilsList;
	}

	private String getDefaultToolNameForDatabase(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// Remote call with no arguments, so the session context is the only input that shapes the
		// answer.
		return AccentCaller.returnString(context, "crapi", "Crapi_getToolNameForDatabase", RFC_Argument.NO_ARGUMENTS);
	}

	private Collection<String> getInstalledToolNamesForDatabase(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// Same remote pattern as above, returning the names of all installed tools rather than
		// only the default one.
		return AccentCaller.returnStringList(context, "crapi", "Crapi_getInstalledToolsForDatabase", RFC_Argument.NO_ARGUMENTS);
	}

	private static Logger getLog() {
		return Logger.getLogger(DelegatingChangeRequestUtils.class.getName());
	}

}
