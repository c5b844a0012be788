/*
 * Implements the change-request utility interface on the client side by forwarding every call
 * unchanged to another implementation of the same interface, supplied at construction. No method
 * adds logic: arguments go out as given, results come back without copying, and the declared
 * BusinessLogicException and ServerCommunicationException pass straight through. All behaviour
 * therefore comes from the supplied proxy.
 */
package com.torlavex.cm.internal.crapi.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.internal.crapi.ChangeRequestUtilsPrivate;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.update.Baseline;

import java.net.URL;
import java.util.Collection;
import java.util.List;

/**
 * Change request utils impl.
 */
@Version("%full_filespec:ChangeRequestUtilsClientServices.java,7:java:J#1 %")
public class ChangeRequestUtilsClientServices implements ChangeRequestUtilsPrivate {

	/** UID. */
	private static final long serialVersionUID = 1L;

	/**
	 * The service.
	 */
	private ChangeRequestUtilsPrivate serviceProxy;

	/**
	 * Client service requires remote service proxy to be set in.
	 * @param serviceProxy to use
	 */
	public ChangeRequestUtilsClientServices (
			final ChangeRequestUtilsPrivate serviceProxy) {
		// Not checked for null here; a null proxy only fails, with a NullPointerException, on the
		// first forwarded call.
		this.serviceProxy = serviceProxy;
	}

	@Override
	public URL getBaseUrl(final ClientSessionContext sessionContext)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getBaseUrl(sessionContext);
	}

	@Override
	public String getRole(final ClientSessionContext sessionContext)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getRole(sessionContext);
	}

	@Override
	public String getRouterToken(
			final ClientSessionContext sessionContext, final String tool)
			throws BusinessLogicException, ServerCommunicationException {
		// The tool name is passed on as given, and whatever token the proxy returns, null
		// included, reaches the caller.
		return serviceProxy.getRouterToken(sessionContext, tool);
	}

	@Override
	public String getAssignedToMeQueryString(
			final ClientSessionContext sessionContext)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getAssignedToMeQueryString(sessionContext);
	}

	@Override
	public List<ChangeRequest> getAssociatedChangeRequests(
			final ClientSessionContext cx, final Task task, final Collection<String> attrNames)
			throws BusinessLogicException, ServerCommunicationException {
		// attrNames chooses which attributes the returned change requests carry; the proxy's list
		// is handed back as is.
		return serviceProxy.getAssociatedChangeRequests(cx, task, attrNames);
	}

	@Override
	public String getChangeRequestToolName(
			final ClientSessionContext sessionContext) throws
			BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getChangeRequestToolName(sessionContext);
	}

	@Override
	public URL getHomeUrl(
			final ClientSessionContext sessionContext)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getHomeUrl(sessionContext);
	}

	@Override
	public List<ChangeRequest> queryObjects(
			final ClientSessionContext sessionContext,
			final String whereClause,
			final Collection<String> attributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		// The where clause goes on as raw text, neither checked nor altered here, so its syntax
		// must suit the proxy.
		return serviceProxy.queryObjects(sessionContext, whereClause, attributeNames);
	}

	@Override
	public List<ChangeRequest> getBulkAttributes(
			final ClientSessionContext sessionContext,
			final List<String> centralIds, final Collection<String> attributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		// Any ordering of results or handling of unknown ids is decided by the proxy, not here.
		return serviceProxy.getBulkAttributes(sessionContext, centralIds, attributeNames);
	}

	@Override
	public boolean isCentralMode(final URL baseUrl,
			final int connectionTimeoutInSeconds) throws BusinessLogicException,
			ServerCommunicationException {
		// Unlike the other methods this takes a base URL and a timeout in seconds rather than a
		// session context; both reach the proxy unaltered.
		return serviceProxy.isCentralMode(baseUrl, connectionTimeoutInSeconds);

	}

	@Override
	public Comparison<IncludedChangeRequest, IncludedChangeRequest> compareBaselineChangeRequests(
			final ClientSessionContext sessionContext, final Baseline baseline,
			final Baseline otherBaseline, final Collection<String> attributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		// The two baselines keep their order, so swapping baseline and otherBaseline here swaps
		// them for the proxy as well.
		return serviceProxy.compareBaselineChangeRequests(sessionContext,
				baseline, otherBaseline, attributeNames);
	}

	@Override
	public Comparison<IncludedChangeRequest, IncludedChangeRequest> asCentralCrComparison(
			final ClientSessionContext sessionContext,
			final Comparison<IncludedChangeRequest, IncludedChangeRequest> comparison,
			final Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		// Neither the given comparison nor the proxy's result is changed by this class.
		return serviceProxy.asCentralCrComparison(sessionContext, comparison, attributeNames);
	}

	@Override
	public List<IncludedChangeRequest> asIncludedCentralCrs(
			final ClientSessionContext sessionContext,
			final List<IncludedChangeRequest> crs,
			final Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		// As in every method here, any exception from the proxy propagates to the caller
		// unchanged.
		return serviceProxy.asIncludedCentralCrs(sessionContext, crs, attributeNames);
	}

}
