/*
 * Implements ChangeRequestUtilsPrivate by passing every one of its calls, with the same arguments,
 * straight to the proxy given at construction and returning its result. The rest of the behaviour
 * is inherited from ChangeRequestUtilsClientServices, which gets the same proxy.
 * BusinessLogicException and ServerCommunicationException from the proxy reach the caller
 * unchanged, and the proxy reference is the only state kept.
 */
package com.torlavex.cm.internal.crapi.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.internal.crapi.ChangeRequestUtilsPrivate;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Comparison;

import java.net.URL;
import java.util.Collection;
import java.util.List;

/**
 * Wraps the {@link ChangeRequestUtilsPrivate} with {@link ChangeRequestUtilsClientServices}
 * services, delegating the private operations to the proxy
 * @see ChangeRequestUtilsClientServices
 * 
 *
 */
@Version("%full_filespec: ChangeRequestUtilsPrivateClientServices.java,0.1:java:J#1 %")
public class ChangeRequestUtilsPrivateClientServices extends ChangeRequestUtilsClientServices
			implements ChangeRequestUtilsPrivate
{
	
	/**
	 * Hands the proxy to the superclass constructor and also keeps it with its
	 * ChangeRequestUtilsPrivate type, which the overriding methods below need to reach the private
	 * operations.
	 */
	public ChangeRequestUtilsPrivateClientServices(ChangeRequestUtilsPrivate proxy)
	{
		super(proxy);
		this.serviceProxy = proxy;
	}

	@Override
	public URL getBaseUrl(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException
	{
		return serviceProxy.getBaseUrl(context);
	}

	@Override
	public String getRole(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException
	{
		return serviceProxy.getRole(context);
	}

	@Override
	public String getRouterToken(ClientSessionContext context, String crToolName) throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.getRouterToken(context, crToolName);
	}

	@Override
	public List<ChangeRequest> getBulkAttributes(ClientSessionContext context, List<String> objectIds, Collection<String> attrs)
				throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.getBulkAttributes(context, objectIds, attrs);
	}

	@Override
	public boolean isCentralMode(URL changeRequestToolBaseUrl, int crid) throws BusinessLogicException,
			ServerCommunicationException
	{
		return serviceProxy.isCentralMode(changeRequestToolBaseUrl, crid);
	}

	@Override
	public Comparison<IncludedChangeRequest, IncludedChangeRequest> asCentralCrComparison(
			ClientSessionContext context, Comparison<IncludedChangeRequest, IncludedChangeRequest> comp,
			Collection<String> attrsToRetrieve) throws BusinessLogicException,
			ServerCommunicationException
	{
		return serviceProxy.asCentralCrComparison(context, comp, attrsToRetrieve);
	}

	@Override
	public List<IncludedChangeRequest> asIncludedCentralCrs(ClientSessionContext context,
			List<IncludedChangeRequest> localCrs, Collection<String> ghostAttrsToRetrieve)
			throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.asIncludedCentralCrs(context, localCrs, ghostAttrsToRetrieve);
	}

	/**
	 * Same object given to the superclass, held here under the narrower interface so the
	 * forwarding calls need no casts.
	 */
	private final ChangeRequestUtilsPrivate serviceProxy;
}
