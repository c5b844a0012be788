/*
 * Extends the client wrapper to the ChangeRequestUtilsPrivate interface, which
 * ChangeRequestUtilsClientServices.changeRequestUtilsPrivate() creates and caches. The superclass
 * constructor builds a proxy over the given service for the inherited ChangeRequestUtils methods.
 * This class then builds a second proxy over the same service for the full private interface. Each
 * proxy has its own ChangeRequestTokenRefresherProxy handler, and the methods declared here
 * forward through the second proxy.
 */
package com.torlavex.cm.internal.crapi.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.internal.crapi.ChangeRequestTokenRefresherProxy;
import com.torlavex.cm.internal.crapi.ChangeRequestUtilsPrivate;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Comparison;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ChangeRequestUtilsPrivateClientServices.java,2:java:J#1 %")
public class ChangeRequestUtilsPrivateClientServices extends ChangeRequestUtilsClientServices implements ChangeRequestUtilsPrivate
{
	/**
	 * Same name as the superclass field, which is private there; only the methods declared in this
	 * class use this one.
	 */
	private final ChangeRequestUtilsPrivate serviceProxy;

	public ChangeRequestUtilsPrivateClientServices(ChangeRequestUtilsPrivate clientDiscoveredService)
	{
		// Must run first; the parent's proxy serves every inherited ChangeRequestUtils method.
		super(clientDiscoveredService);
		// A separate handler instance from the one the superclass built, though both wrap the same
		// service object.
		ChangeRequestTokenRefresherProxy refresher = new ChangeRequestTokenRefresherProxy(clientDiscoveredService);
		
		/*
		 *  It's only necessary to proxy interfaces.  Does it matter what
		 *  the class loader is?  Not really, as long as it can actually
		 *  find the interface class.
		 */
		serviceProxy = (ChangeRequestUtilsPrivate)Proxy.newProxyInstance(ChangeRequestUtilsPrivate.class.getClassLoader(),
				new Class<?>[] { ChangeRequestUtilsPrivate.class },
				refresher);
	}

	/**
	 * Each override below passes its arguments unchanged to the private-interface proxy and
	 * returns its result.
	 */
	@Override
	public URL getBaseUrl(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.getBaseUrl(context);
	}

	@Override
	public String getRole(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.getRole(context);
	}

	@Override
	public String getRouterToken(ClientSessionContext context, String url) throws BusinessLogicException,
			ServerCommunicationException
	{
		return serviceProxy.getRouterToken(context, url);
	}

	@Override
	public List<ChangeRequest> getBulkAttributes(ClientSessionContext context, List<String> urlList,
			Collection<String> attributesOfInterest) throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.getBulkAttributes(context, urlList, attributesOfInterest);
	}

	@Override
	public Comparison<IncludedChangeRequest, IncludedChangeRequest> asCentralCrComparison(
			ClientSessionContext context,
			Comparison<IncludedChangeRequest, IncludedChangeRequest> evolCrComparisonResult,
			Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.asCentralCrComparison(context, evolCrComparisonResult, attrs);
	}

	/**
	 * Unlike the other calls, this one takes no session context, only a URL and a timeout value
	 * passed through to the service.
	 */
	@Override
	public boolean isCentralMode(URL startlineUrl, int timeout) throws BusinessLogicException,
			ServerCommunicationException
	{
		return serviceProxy.isCentralMode(startlineUrl, timeout);
	}

	/**
	 * Conversion of the baseline's change request list is done entirely by the service.
	 */
	@Override
	public List<IncludedChangeRequest> asIncludedCentralCrs(ClientSessionContext context,
		List<IncludedChangeRequest> baselineCrSet, Collection<String> attrs)
		throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.asIncludedCentralCrs(context, baselineCrSet, attrs);
	}
	
	
}
