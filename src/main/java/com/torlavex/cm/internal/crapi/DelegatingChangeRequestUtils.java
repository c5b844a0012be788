/*
 * Implements the change request utilities by routing each call to the utilities registered for a
 * tool name in ChangeRequestUtilsManager. Most methods resolve the database's default tool and
 * forward to it. That default is the server context's user-defined tool when set, otherwise a name
 * fetched from the server. The two getAssociatedChangeRequests overloads instead query every
 * installed tool marked true and merge the results. The command factory methods build command
 * objects directly without consulting any tool.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.crapi.ChangeCLMServerRenameCmd;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.ChangeRequestToolNoContextException;
import com.torlavex.cm.crapi.ChangeRequestUtils;
import com.torlavex.cm.crapi.CrToolInitializeCmd;
import com.torlavex.cm.crapi.CrToolModifyCmd;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.internal.crapi.utils.ChangeRequestUtilsManager;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.util.Factories;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version(value="%full_filespec: DelegatingChangeRequestUtils.java,15:java:J#2 %")
public class DelegatingChangeRequestUtils implements ChangeRequestUtils {

	/**
	 * Every forwarding call repeats the default tool lookup, which goes to the server unless a
	 * user-defined tool is set; the class has no fields, so nothing is cached between calls.
	 */
	@Override
	public URL getHomeUrl(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return getDefaultUtilsForDatabase(context).getHomeUrl(context);
	}

	@Override
	public URL getHomeUrl(ClientSessionContext context, String toolName) throws BusinessLogicException, ServerCommunicationException {
		return getDefaultUtilsForDatabase(context).getHomeUrl(context,toolName);
	}

	@Override
	public String getAssignedToMeQueryString(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return getDefaultUtilsForDatabase(context).getAssignedToMeQueryString(context);
	}

	@Override
	public String getChangeRequestToolDisplayName( ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return getDefaultUtilsForDatabase(context).getChangeRequestToolDisplayName(context);
	}

	@Override
	public String getChangeRequestToolName( ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return getDefaultUtilsForDatabase(context).getChangeRequestToolName(context);
	}

	@Override
	public Collection<ChangeRequest> queryObjects(ClientSessionContext context, String attribute, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		return getDefaultUtilsForDatabase(context).queryObjects(context,attribute,attributes);
	}

	@Override
	public Collection<ChangeRequest> queryChangeRequestTool(ClientSessionContext context, String toolName, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		return getDefaultUtilsForDatabase(context).queryChangeRequestTool(context, toolName, attributes);
	}

	@Override
	public Collection<ChangeRequest> queryNamedChangeRequest(ClientSessionContext context, String packageName, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		return getDefaultUtilsForDatabase(context).queryNamedChangeRequest(context,packageName,attributes);
	}

	@Override
	public Collection<ChangeRequest> onlyGhostChangeRequests(ClientSessionContext context, Collection<ChangeRequest> changeRequests) throws BusinessLogicException, ServerCommunicationException {
		return getDefaultUtilsForDatabase(context).onlyGhostChangeRequests(context,changeRequests);
	}

	/**
	 * Collects the associated change requests from every installed tool;
	 * failures of tools other than the session default tool are only logged.
	 */
	@Override
	public Collection<ChangeRequest> getAssociatedChangeRequests(ClientSessionContext csc, Task task, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		Collection<ChangeRequestUtils> tools = getAllToolsForDatabase(csc);
		Collection<ChangeRequest> result = Factories.arrayList();
		for( ChangeRequestUtils tool : tools ) {
			try {
				// Only NoChangeRequestToolException is caught here. Any other exception from one
				// tool ends the loop and discards the results gathered so far.
				result.addAll(tool.getAssociatedChangeRequests(csc, task, attributes));
			}
			catch( NoChangeRequestToolException e ) {
				// The tool name is fetched only on failure and compared case-sensitively with the
				// session default. The default tool's exception is rethrown unchanged, while any
				// other tool's failure becomes an info line carrying its trimmed top error text.
				String toolName = tool.getChangeRequestToolName(csc);
				if( toolName.equals(csc.getDefaultCrToolName()) )
					throw e;
				else
					getLog().info(
						"Failed to fetch associated change-requests from the tool '"
						+ toolName + "'. "
						+ e.getTopError().toString().trim()
					);
			}
		}
		return result;

	}

	@Override
	public List<IncludedChangeRequest> getAssociatedChangeRequests(ClientSessionContext csc, Baseline baseline, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		Collection<ChangeRequestUtils> tools = getAllToolsForDatabase(csc);
		Collection<IncludedChangeRequest> result = Factories.arrayList();
		for( ChangeRequestUtils tool : tools ) {
			try {
				result.addAll(tool.getAssociatedChangeRequests(csc, baseline, attributes));
			}
			catch( ChangeRequestToolNoContextException e ) {
				String toolName = tool.getChangeRequestToolName(csc);
				// Same policy as the task overload, applied to
				// ChangeRequestToolNoContextException; any other exception propagates and ends the
				// loop.
				if( toolName.equals(csc.getDefaultCrToolName()) )
					throw e;
				else
					getLog().info(
						"Failed to fetch associated change-requests from the tool '"
						+ toolName + "'. "
						+ e.getTopError().toString().trim()
					);
			}
		}
		// Copied into a new ArrayList so the collection built above can be returned as the
		// declared List type.
		return new ArrayList<IncludedChangeRequest>(result);
	}

	@Override
	public Comparison<IncludedChangeRequest,IncludedChangeRequest> compareBaselineChangeRequests(ClientSessionContext context, Baseline source, Baseline target, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		return getDefaultUtilsForDatabase(context).compareBaselineChangeRequests(context, source, target, attributeNames);
	}

	/**
	 * Resolves a tool name to its utilities. An unknown name is logged at SEVERE and rethrown as a
	 * BusinessLogicException with a null error argument and the manager's exception as its cause.
	 */
	private ChangeRequestUtils getUtilsForTool( String toolName ) throws BusinessLogicException {
		try {
			return ChangeRequestUtilsManager.getUtilsForTool(toolName);
		}
		catch( ChangeRequestUtilsManager.ToolNotDefinedException e ) {
			String message = String.format("Tool %s not defined", toolName);
			getLog().log(Level.SEVERE, message, e);
			throw new BusinessLogicException(null,e);
		}
	}

	private ChangeRequestUtils getDefaultUtilsForDatabase( ClientSessionContext context ) throws BusinessLogicException, ServerCommunicationException {
		String name = getDefaultToolNameForDatabase(context);
		return getUtilsForTool(name);
	}

	/**
	 * Keeps only names the server maps to true, so listed tools marked false are skipped. An empty
	 * map yields an empty collection, and the associated-request methods then return empty
	 * results.
	 */
	private Collection<ChangeRequestUtils> getAllToolsForDatabase( ClientSessionContext context ) throws BusinessLogicException, ServerCommunicationException {
		Map<String,Boolean> map = getInstalledToolNamesForDatabase(context);
		Collection<ChangeRequestUtils> result = Factories.arrayList(map.size());
		for( String key : map.keySet() ) {
			if( map.get(key).booleanValue() ) {
				result.add(getUtilsForTool(key));
			}
		}
		return result;
	}

	private String getDefaultToolNameForDatabase( ClientSessionContext context ) throws BusinessLogicException, ServerCommunicationException {
		// A non-null user-defined tool on the server context overrides the database lookup, even
		// when blank, since only null is checked.
		if( context.getServerContext().getUserDefinedChangeTool() != null ) {
			return context.getServerContext().getUserDefinedChangeTool();
		}
		// Otherwise the name comes from the server-side crapi call, made with no arguments.
		return AccentCaller.returnString(
			context,"crapi", "Crapi_getToolNameForDatabase",RFC_Argument.NO_ARGUMENTS
		);
	}

	private Map<String,Boolean> getInstalledToolNamesForDatabase( ClientSessionContext context ) throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnStringBooleanMap(
			context,"crapi", "Crapi_getInstalledToolsForDatabase",RFC_Argument.NO_ARGUMENTS
		);
	}

	/**
	 * The tool command factories build their commands with the server-side executor directly and
	 * never resolve a tool through getDefaultUtilsForDatabase.
	 */
	@Override
	public CrToolInitializeCmd getCrToolInitializeCmd(ClientSessionContext context, String crToolName, String crToolMainExecutablePath, String executionParamsFormat, String libRoot, String defaultParams) throws BusinessLogicException, ServerCommunicationException {
		return new CrToolInitializeCmdImpl(context, crToolName, crToolMainExecutablePath, executionParamsFormat, libRoot, defaultParams, InternalCmRoot.serverSideExecutor()  );
	}

	@Override
	public CrToolModifyCmd getCrToolModifyCmd(ClientSessionContext context, String crToolName) throws BusinessLogicException, ServerCommunicationException {
		return new CrToolModifyCmdImpl(context, crToolName, InternalCmRoot.serverSideExecutor()  );
	}

	private static Logger getLog() {
		return Logger.getLogger(DelegatingChangeRequestUtils.class.getName());
	}

	/**
	 * Built locally; the command runs through the server-side executor.
	 */
	public ChangeCLMServerRenameCmd getChangeCLMServerRenameCmd(ClientSessionContext ctx, String oldName, String newName, Collection<String> changeRequestSpecifications) {
		// Besides the server-side executor, this command also receives the session locator from
		// InternalCmRoot.
		return new ChangeCLMServerRenameCmdImpl(ctx, oldName, newName, changeRequestSpecifications,
				InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}
}
