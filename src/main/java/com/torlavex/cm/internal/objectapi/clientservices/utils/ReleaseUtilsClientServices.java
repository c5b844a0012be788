/*
 * Implements the release utility interface on the client. Each lookup, name and query call is
 * passed unchanged to a delegate of the same interface, given at construction. The delegate's
 * result is returned and its exceptions propagate. The two release-create factories work
 * differently: they build a ReleaseCreateCmdImpl locally from the session context and
 * InternalCmRoot.serverSideExecutor(). The component-and-label factory first resolves the release
 * name through constructReleaseName, so of the two factories only it calls the delegate and can
 * fail with its checked exceptions. The delegate is the class's only state and is set once, by the
 * constructor.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.ReleaseCreateCmdImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.ReleaseUtils;
import com.torlavex.cm.objectapi.update.command.ReleaseCreateCmd;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ReleaseUtilsClientServices.java,BJ#2:java:J#1 %")
public class ReleaseUtilsClientServices implements ReleaseUtils {

	/**
	 * Serialization version identifier, used by Java serialization if instances are serialized;
	 * changing it makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Delegate that receives every forwarded call; assigned only in the constructor and not
	 * reassigned anywhere in this class.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private ReleaseUtils serviceProxy;
	
	/**
	 * Stores the delegate without a null check. A null argument only shows up as a
	 * NullPointerException on the first forwarded call. The single-name release-create factory
	 * still works, because it never reads the field.
	 */
	public ReleaseUtilsClientServices(ReleaseUtils serviceProxy) {
		this.serviceProxy = serviceProxy;
	}


	/**
	 * @see ReleaseUtils#canCreate(ClientSessionContext)
	 */
	public boolean canCreate(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		// The answer comes entirely from the delegate; nothing is cached here, so each call
		// repeats the delegate call.
		return serviceProxy.canCreate(context);
	}

	/**
	 * @see ReleaseUtils#constructReleaseName(ClientSessionContext, String, String)
	 */
	public String constructReleaseName(ClientSessionContext context,
			String componentName, String releaseLabel)
			throws ServerCommunicationException, BusinessLogicException {
		// Release-name assembly is left to the delegate. The component-and-label overload of
		// getReleaseCreateCmd depends on this method, so a change here changes the names given to
		// those commands.
		return serviceProxy.constructReleaseName(context, componentName, releaseLabel);
	}

	/**
	 * @see ReleaseUtils#getActiveComponents(ClientSessionContext)
	 */
	public List<String> getActiveComponents(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getActiveComponents(context);
	}

	/**
	 * @see ReleaseUtils#getActiveReleases(ClientSessionContext, Collection)
	 */
	public List<Release> getActiveReleases(ClientSessionContext context,
			Collection<String> returnAttributes) throws BusinessLogicException,
			ServerCommunicationException {
		// returnAttributes is passed through unchanged; which attributes the returned Release
		// objects carry is settled by the delegate, not here.
		return serviceProxy.getActiveReleases(context, returnAttributes);
	}

	/**
	 * @see ReleaseUtils#getActiveReleasesForComponent(ClientSessionContext, String, Collection)
	 */
	public List<Release> getActiveReleasesForComponent(ClientSessionContext context,
			String componentName, Collection<String> returnAttributes)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getActiveReleasesForComponent(context, componentName, returnAttributes);
	}

	/**
	 * @see ReleaseUtils#getAllComponents(ClientSessionContext)
	 */
	public List<String> getAllComponents(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getAllComponents(context);
	}

	/**
	 * @see ReleaseUtils#getAllReleases(ClientSessionContext, Collection)
	 */
	public List<Release> getAllReleases(ClientSessionContext context,
			Collection<String> returnAttributes) throws BusinessLogicException,
			ServerCommunicationException {
		return serviceProxy.getAllReleases(context, returnAttributes);
	}

	/**
	 * @see ReleaseUtils#getComponentName(ClientSessionContext, String)
	 */
	public String getComponentName(ClientSessionContext context,
			String releaseName) throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.getComponentName(context, releaseName);
	}

	/**
	 * @see ReleaseUtils#getComponentRelease(ClientSessionContext, String)
	 */
	public String getComponentRelease(ClientSessionContext context,
			String releaseName) throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.getComponentRelease(context, releaseName);
	}

	/**
	 * @see ReleaseUtils#getInactiveComponents(ClientSessionContext)
	 */
	public List<String> getInactiveComponents(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getInactiveComponents(context);
	}

	/**
	 * @see ReleaseUtils#getInactiveReleases(ClientSessionContext, Collection)
	 */
	public List<Release> getInactiveReleases(ClientSessionContext context,
			Collection<String> returnAttributes) throws BusinessLogicException,
			ServerCommunicationException {
		return serviceProxy.getInactiveReleases(context, returnAttributes);
	}

	/**
	 * @see ReleaseUtils#getInactiveReleasesForComponent(ClientSessionContext, String, Collection)
	 */
	public List<Release> getInactiveReleasesForComponent(ClientSessionContext context,
			String componentName, Collection<String> returnAttributes)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getInactiveReleasesForComponent(context, componentName, returnAttributes);
	}

	/**
	 * @see ReleaseUtils#getAllReleasesForComponent(ClientSessionContext, String, Collection)
	 */
	public List<Release> getAllReleasesForComponent(ClientSessionContext context,
			String componentName, Collection<String> returnAttributes)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getAllReleasesForComponent(context, componentName, returnAttributes);
	}

	/**
	 * @see ReleaseUtils#getInitialRestrictedCharacters(ClientSessionContext)
	 */
	public String getInitialRestrictedCharacters(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		// The initial and general restricted-character lookups are separate delegate calls; this
		// class neither combines nor checks them.
		return serviceProxy.getInitialRestrictedCharacters(context);
	}

	/**
	 * @see ReleaseUtils#getMatchingReleases(ClientSessionContext, String, Collection)
	 */
	public List<Release> getMatchingReleases(ClientSessionContext context,
			String pattern, Collection<String> returnAttributes)
			throws BusinessLogicException, ServerCommunicationException {
		// The pattern is forwarded as is; no matching is done locally.
		return serviceProxy.getMatchingReleases(context, pattern, returnAttributes);
	}

	/**
	 * @see ReleaseUtils#getNullComponent(ClientSessionContext)
	 */
	public String getNullComponent(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getNullComponent(context);
	}

	/**
	 * @see ReleaseUtils#getReleaseCreateCmd(ClientSessionContext, String)
	 */
	public ReleaseCreateCmd getReleaseCreateCmd(
			ClientSessionContext context, String releaseName) {
		
		// Builds the command locally without a delegate call, which is why this overload declares
		// no checked exceptions. The release name is passed as given, with no validation, and a
		// new command is returned on every call.
		return new ReleaseCreateCmdImpl(context, releaseName, InternalCmRoot.serverSideExecutor());
	}


	/**
	 * @see ReleaseUtils#getReleaseCreateCmd(ClientSessionContext, String, String)
	 */
	public ReleaseCreateCmd getReleaseCreateCmd(
			ClientSessionContext context, String componentName, String releaseLabel)
			throws ServerCommunicationException, BusinessLogicException {
		// The name is resolved through constructReleaseName first, so a failure there throws
		// before any command exists. For example, a component and a label become whatever single
		// name the delegate returns. Only that name reaches ReleaseCreateCmdImpl, exactly as if
		// the one-name overload had been called with it.
		return new ReleaseCreateCmdImpl(context, constructReleaseName(context, componentName, releaseLabel), InternalCmRoot.serverSideExecutor());
	}


	/**
	 * @see ReleaseUtils#getReleaseDelimiter(ClientSessionContext)
	 */
	public String getReleaseDelimiter(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getReleaseDelimiter(context);
	}

	/**
	 * @see ReleaseUtils#getReleaseForReleaseName(ClientSessionContext, String, Collection)
	 */
	public Release getReleaseForReleaseName(ClientSessionContext context,
			String releaseName, Collection<String> returnAttributes)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getReleaseForReleaseName(context, releaseName, returnAttributes);
	}

	/**
	 * @see ReleaseUtils#getRestrictedCharacters(ClientSessionContext)
	 */
	public String getRestrictedCharacters(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getRestrictedCharacters(context);
	}

	/**
	 * @see ReleaseUtils#query(ClientSessionContext, String, Collection)
	 */
	public List<Release> query(ClientSessionContext context, String query,
			Collection<String> returnAttributes) throws BusinessLogicException,
			ServerCommunicationException {
		// The query string reaches the delegate untouched; its syntax and validation are not
		// handled here.
		return serviceProxy.query(context, query, returnAttributes);
	}

}
