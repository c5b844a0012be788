/*
 * Implements the SOAD utility interface on the client. Rule-name lookups, saved-scope reads and
 * the default server package path (both read and write) are forwarded unchanged to a delegate
 * given at construction. Two methods never touch the delegate. getSoadScope returns a new
 * SoadScopeImpl made with its no-argument constructor. getSavedSoadScopeCreateCmd wraps a name and
 * a scope in a SavedSoadScopeCreateCmdImpl bound to InternalCmRoot.serverSideExecutor(). A scope
 * can therefore be built locally and then handed to the create command.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.soad.SoadScopeImpl;
import com.torlavex.cm.internal.objectapi.soad.command.SavedSoadScopeCreateCmdImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.soad.SavedSoadScope;
import com.torlavex.cm.objectapi.soad.SoadScope;
import com.torlavex.cm.objectapi.soad.SoadUtils;
import com.torlavex.cm.objectapi.soad.command.SavedSoadScopeCreateCmd;

import java.util.List;

/**
 * SoadUtils implementation on the client.
 */
@Version("%full_filespec: SoadUtilsClientServices.java,1:java:BJ#1 %")
public class SoadUtilsClientServices implements SoadUtils {

	/**
	 * Serialization version identifier; changing it makes earlier serialized forms unreadable if
	 * instances are serialized.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Delegate for every forwarded call; set only by the constructor.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private SoadUtils serviceProxy;

	/**
	 * No null check. A null delegate fails on the first forwarded call, while getSoadScope and
	 * getSavedSoadScopeCreateCmd keep working.
	 */
	public SoadUtilsClientServices(SoadUtils serviceProxy) {
		this.serviceProxy = serviceProxy;
	}

	/**
	 * @see SoadUtils#getDefaultServerPackagePath(ClientSessionContext)
	 */
	public String getDefaultServerPackagePath(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getDefaultServerPackagePath(context);
	}

	/**
	 * @see SoadUtils#getExclusionRuleNames(ClientSessionContext)
	 */
	public List<String> getExclusionRuleNames(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getExclusionRuleNames(context);
	}

	/**
	 * @see SoadUtils#getExecutableSavedScopeNames(ClientSessionContext)
	 */
	public List<String> getExecutableSavedScopeNames(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		// Executable saved-scope names come from a different delegate call than
		// getSavedScopeNames; neither list is derived from the other here.
		return serviceProxy.getExecutableSavedScopeNames(context);
	}
	
	/**
	 * @see SoadUtils#getExpansionRuleNames(ClientSessionContext)
	 */
	public List<String> getExpansionRuleNames(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getExpansionRuleNames(context);
	}

	/**
	 * @see SoadUtils#getSavedScope(ClientSessionContext, String)
	 */
	public SavedSoadScope getSavedScope(ClientSessionContext context, String scopeName)
			throws BusinessLogicException, ServerCommunicationException {
		// getSavedScope and savedScopeExists are independent delegate calls. Checking and then
		// fetching makes two calls, with no local state linking them.
		return serviceProxy.getSavedScope(context, scopeName);
	}

	/**
	 * @see SoadUtils#getSavedScopeNames(ClientSessionContext)
	 */
	public List<String> getSavedScopeNames(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getSavedScopeNames(context);
	}

	/**
	 * @see SoadUtils#getSavedSoadScopeCreateCmd(ClientSessionContext, String, SoadScope)
	 */
	public SavedSoadScopeCreateCmd getSavedSoadScopeCreateCmd(ClientSessionContext context,
			String scopeName, SoadScope scope) {

		// Creates the command without calling the delegate, hence no checked exceptions. The scope
		// object is handed to the command as given.
		return new SavedSoadScopeCreateCmdImpl(context, scopeName, scope, InternalCmRoot.serverSideExecutor());
	}
	
	/**
	 * @see SoadUtils#getSoadScope()
	 */
	public SoadScope getSoadScope() {
		// Each call returns a new instance built without any context, so scopes are not shared
		// between callers and creating one needs no session.
		return new SoadScopeImpl();
	}

	/**
	 * @see SoadUtils#isDefinedExclusionRule(ClientSessionContext, String)
	 */
	public boolean isDefinedExclusionRule(ClientSessionContext context, String ruleName)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.isDefinedExclusionRule(context, ruleName);
	}

	/**
	 * @see SoadUtils#isDefinedExpansionRule(ClientSessionContext, String)
	 */
	public boolean isDefinedExpansionRule(ClientSessionContext context, String ruleName)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.isDefinedExpansionRule(context, ruleName);
	}

	/**
	 * @see SoadUtils#savedScopeExists(ClientSessionContext, String)
	 */
	public boolean savedScopeExists(ClientSessionContext context, String scopeName)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.savedScopeExists(context, scopeName);
	}

	/**
	 * @see SoadUtils#setDefaultServerPackagePath(ClientSessionContext, String)
	 */
	public void setDefaultServerPackagePath(ClientSessionContext context,
			String packagePath) throws BusinessLogicException,
			ServerCommunicationException {
		// The only method in this class that writes through the delegate. It returns nothing, so
		// callers learn of failure only through the thrown exceptions.
		serviceProxy.setDefaultServerPackagePath(context, packagePath);
	}
	
}
