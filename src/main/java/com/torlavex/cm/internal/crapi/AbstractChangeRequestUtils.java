/*
 * Serves change request utilities bound to one tool name, fixed at construction, and a display
 * name that can be changed later and is used in messages. Most operations first check that the
 * session holds a context for this tool and throw ChangeRequestToolNoContextException otherwise.
 * Both getAssociatedChangeRequests methods query the server with the caller's attributes plus
 * "is_ghost_problem" and "tool", then drop ghost change requests and those of other tools from the
 * returned list. Home URLs come from a server call, creation and modification commands are
 * unsupported, and the rename command is built locally around the server-side executor and session
 * locator.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.crapi.ChangeCLMServerRenameCmd;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.ChangeRequestToolNoContextException;
import com.torlavex.cm.crapi.ChangeRequestUtils;
import com.torlavex.cm.crapi.CrToolInitializeCmd;
import com.torlavex.cm.crapi.CrToolModifyCmd;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.objectapi.update.Baseline;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

@Version("%full_filespec: AbstractChangeRequestUtils.java,12:java:J#1 %")
public abstract class AbstractChangeRequestUtils implements ChangeRequestUtils {

	/**
	 * Key for the session context lookup and for matching each change request's "tool" attribute
	 * when filtering.
	 */
	private final String toolName;
	/**
	 * Mutable through setChangeRequestToolDisplayName; appears in the warning text and in the
	 * error built by verifyContextExists.
	 */
	private String toolDisplayName;

	protected AbstractChangeRequestUtils(String toolName, String displayName) {
		this.toolName = toolName;
		this.toolDisplayName = displayName;
	}

	public void setChangeRequestToolDisplayName(String displayName) {
		this.toolDisplayName = displayName;
	}

	@Override
	public Comparison<IncludedChangeRequest, IncludedChangeRequest> compareBaselineChangeRequests(ClientSessionContext sessionContext, Baseline baseline, Baseline otherBaseline, Collection<String> changeRequestAttributes) throws BusinessLogicException, ServerCommunicationException {
		// The check for this tool runs first, so a session without it fails before any baseline
		// comparison is attempted.
		verifyContextExists(sessionContext);
		// Just call the BaselineUtils implementation
		return CmRootFactory.getCmRoot().baselineUtils().compareChangeRequests(sessionContext, baseline, otherBaseline, changeRequestAttributes);
	}

	// If this session has no context for the tool, an empty collection is returned, unless the tool is the default one.
	@Override
	public Collection<ChangeRequest> getAssociatedChangeRequests(ClientSessionContext sessionContext, Task task, Collection<String> changeRequestAttributes) throws BusinessLogicException, ServerCommunicationException {
		try {
			verifyContextExists(sessionContext);
		} catch (ChangeRequestToolNoContextException e) {
			String msg = "User context not available for the tool '" + toolName + "'. Change server '" + toolDisplayName + "' is not enabled for this session.";
			// The warning is logged in both cases, before deciding whether to rethrow or return
			// the empty list.
			getLog().warning(msg);

			if (this.toolName.equals(sessionContext.getDefaultCrToolName())) {
				throw e;
			} else {
				return Collections.emptyList();
			}
		}
		
		// Adds "is_ghost_problem" and "tool" to the request so the filter below can read them from
		// each result's cached attributes.
		List<String> normalizedChangeRequestAttributes = getNormalizedAttributesForCRs(changeRequestAttributes);
		// Server errors are mapped through the crapi error table handler.
		List<ChangeRequest> changeRequests = AccentCaller.returnStringBasedObjectsList(sessionContext, "apiobj", "Api_getObjectsRelatedTo",
				new RFC_Argument[] { JrfcConverter.asCv(task), JrfcConverter.asAccString(RelationshipType.ASSOCIATED_TASK.toString()), JrfcConverter
						.asAccStringArray(normalizedChangeRequestAttributes) }, CrapiAccentErrorTable.getHandler(), normalizedChangeRequestAttributes);

		// Now we need to eliminate the ghost CRs AND the CRs belonging to a different tool
		for (Iterator<ChangeRequest> changeRequestItr = changeRequests.iterator(); changeRequestItr.hasNext(); ) {
			ChangeRequest changeRequest = changeRequestItr.next();
			Map<String, Attribute> cachedAttributes = changeRequest.getCachedAttributes();
			
			// Filter ghost CRs
			Attribute isGhostAttribute = cachedAttributes.get("is_ghost_problem");
			// A missing ghost attribute keeps the change request; a present one is cast to Boolean
			// and removes it when true.
			if (isGhostAttribute != null && (Boolean)isGhostAttribute.getValue()) {
				changeRequestItr.remove();
				continue;
			}

			Attribute toolAttribute = cachedAttributes.get("tool"); // always fetched & cached 
			// A missing tool attribute keeps the entry, but a present attribute with a null value
			// removes it, since toolName.equals(null) is false.
			if (toolAttribute != null && !toolName.equals(toolAttribute.getValue())) {
				// Skip any CR that does not belong to our tool
				changeRequestItr.remove();
			}
		}

		// The server's list is returned after in-place removal through its iterator, not as a
		// copy.
		return changeRequests;
	}

	@Override
	public String getChangeRequestToolDisplayName(ClientSessionContext sessionContext) {
		return toolDisplayName;
	}

	@Override
	public String getChangeRequestToolName(ClientSessionContext sessionContext) {
		return toolName;
	}

	@Override
	public URL getHomeUrl(ClientSessionContext sessionContext) throws BusinessLogicException, ServerCommunicationException {
		return getHomeUrl(sessionContext, toolName);
	}

	@Override
	public URL getHomeUrl(ClientSessionContext sessionContext, String crToolName) throws BusinessLogicException, ServerCommunicationException {
		// The given tool name is passed to the server unchanged, so a tool other than this one can
		// be asked for its URL.
		RFC_Argument [] args = new RFC_Argument[1];
		args[0] = JrfcConverter.asAccString(crToolName);
		String urlStr = AccentCaller.returnString(sessionContext, "crapi", "Crapi_getCrBaseUrl", args, CrapiAccentErrorTable.getHandler());
		try {
			return new URL(urlStr);
		} catch (MalformedURLException e) {
			// A reply that does not parse as a URL is reported as a missing change request tool,
			// without the parse exception attached.
			throw new NoChangeRequestToolException(new CcmError(CrapiCcmErrorDefs.NO_CHANGE_REQUEST_TOOL));
		}
	}

	protected void verifyContextExists(ClientSessionContext sessionContext) throws ChangeRequestToolNoContextException {
		if (!contextExists(sessionContext)) {
			// The error carries the display name, so a setter call changes later messages.
			throw new ChangeRequestToolNoContextException(new CcmError(CrapiCcmErrorDefs.CHANGE_SERVER_NOT_ENABLED, toolDisplayName, null, null));
		}
	}

	protected boolean contextExists(ClientSessionContext sessionContext) {
		return sessionContext.getCrToolContext(toolName) != null;
	}

	/**
	 * Adds to the list returned by normalization, so that list must be modifiable; the contains
	 * checks avoid duplicates, e.g. ["tool"] becomes ["tool", "is_ghost_problem"].
	 */
	private static List<String> getNormalizedAttributesForCRs(Collection<String> changeRequestAttributesWithTypes) {
		List<String> normalizedChangeRequestAttributes = AccentCaller.getNormalizedAttributesWithType(changeRequestAttributesWithTypes);
		if (!normalizedChangeRequestAttributes.contains("is_ghost_problem")) {
			normalizedChangeRequestAttributes.add("is_ghost_problem");
		}
		if (!normalizedChangeRequestAttributes.contains("tool")) {
			normalizedChangeRequestAttributes.add("tool");
		}
		return normalizedChangeRequestAttributes;
	}

	/**
	 * Not supported.
	 */
	@Override
	public CrToolInitializeCmd getCrToolInitializeCmd(ClientSessionContext sessionContext, String anInitialState, String aType, String aSynopsis, String aDescription, String anOwner) throws BusinessLogicException,
	ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Not supported.
	 */
	@Override
	public CrToolModifyCmd getCrToolModifyCmd(ClientSessionContext sessionContext, String aChangeRequestNumber) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	private static Logger getLog() {
		// The logger is looked up by class name on each call instead of being held in a field.
		return Logger.getLogger(AbstractChangeRequestUtils.class.getName());
	}

	@Override
	public List<IncludedChangeRequest> getAssociatedChangeRequests(ClientSessionContext sessionContext, Baseline baseline, Collection<String> attributesWithTypes) throws BusinessLogicException, ServerCommunicationException {
		// Unlike the task variant, a missing context always throws here, whether or not this tool
		// is the session's default.
		verifyContextExists(sessionContext);	
		List<String> normalizedAttributeWithTypes = getNormalizedAttributesForCRs(attributesWithTypes);
		// The same normalized list is both sent and used to parse the reply, and the baseline is
		// passed along with it.
		List<IncludedChangeRequest> changeRequests = AccentCaller.returnIncludedChangeRequestList(sessionContext, "api_baseline", "api_get_included_change_requests", new RFC_Argument[] { JrfcConverter.asCv(baseline),
				JrfcConverter.asAccStringArray(normalizedAttributeWithTypes) }, normalizedAttributeWithTypes, baseline);

		// Now we need to eliminate the ghost CRs AND the CRs belonging to a different tool
		for (Iterator<IncludedChangeRequest> changeRequestItr = changeRequests.iterator(); changeRequestItr.hasNext(); ) {
			IncludedChangeRequest changeRequest = changeRequestItr.next();
			Map<String, Attribute> cachedAttributes = changeRequest.getCachedAttributes();
			
			// Filter ghost CRs
			Attribute isGhostAttribute = cachedAttributes.get("is_ghost_problem");
			if (isGhostAttribute != null && (Boolean)isGhostAttribute.getValue()) {
				changeRequestItr.remove();
				continue;
			}

			Attribute toolAttribute = cachedAttributes.get("tool"); // always fetched & cached 
			if (toolAttribute != null && !toolName.equals(toolAttribute.getValue())) {
				// Skip any CR that does not belong to our tool
				changeRequestItr.remove();
			}
		}
		return changeRequests;
	}

	/**
	 * Built locally; the command runs through the server-side executor.
	 */
	public ChangeCLMServerRenameCmd getChangeCLMServerRenameCmd(ClientSessionContext ctx, String oldName, String newName, Collection<String> changeRequestSpecifications) {
		// Each call builds a new command; nothing is executed here.
		return new ChangeCLMServerRenameCmdImpl(ctx, oldName, newName, changeRequestSpecifications,
				InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}
}
