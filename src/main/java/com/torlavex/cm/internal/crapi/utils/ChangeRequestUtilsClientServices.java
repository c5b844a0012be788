/*
 * Client-side ChangeRequestUtils that forwards nearly every call to a located service object
 * through a JDK dynamic proxy whose invocation handler is a ChangeRequestTokenRefresherProxy
 * wrapping that service. Two static, synchronized accessors each locate a service by a mangled
 * name and API version, wrap it once and cache the wrapper in a static field. Both accessors lock
 * the class object, so they never run concurrently with each other. getChangeCLMServerRenameCmd is
 * the one method that builds its result locally instead of forwarding.
 */
package com.torlavex.cm.internal.crapi.utils;

import com.torlavex.cm.internal.crapi.ChangeCLMServerRenameCmdImpl;
import com.torlavex.cm.crapi.ChangeCLMServerRenameCmd;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.ChangeRequestUtils;
import com.torlavex.cm.crapi.CrToolInitializeCmd;
import com.torlavex.cm.crapi.CrToolModifyCmd;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.internal.crapi.ChangeRequestTokenRefresherProxy;
import com.torlavex.cm.internal.crapi.ChangeRequestUtilsPrivate;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.service.LocalContainerInstaller;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.service.RuntimeServiceNotFoundException;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.ServiceNotFoundException;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec:ChangeRequestUtilsClientServices.java,22:java:J#1 %")
public class ChangeRequestUtilsClientServices implements ChangeRequestUtils
{
	/**
	 * Set once in the constructor; every forwarding method in this class calls through it, so each
	 * call passes through the refresher handler before reaching the service.
	 */
	private final ChangeRequestUtils serviceProxy;
	
	/**
	 * Package-private, so instances come from changeRequestUtils() here or from the subclass
	 * constructor, which passes its own service object up.
	 */
	ChangeRequestUtilsClientServices(ChangeRequestUtils clientDiscoveredService) {
		// A new handler per wrapper, so two wrappers built over different services share no
		// handler instance.
		ChangeRequestTokenRefresherProxy refresher = new ChangeRequestTokenRefresherProxy(clientDiscoveredService);
		
		/*
		 *  It's only necessary to proxy interfaces.  Does it matter what
		 *  the class loader is?  Not really, as long as it can actually
		 *  find the interface class.
		 */
		serviceProxy = (ChangeRequestUtils)Proxy.newProxyInstance(ChangeRequestUtils.class.getClassLoader(),
				new Class<?>[] { ChangeRequestUtils.class },
				refresher);
	}
	
	/**
	 * From here the public methods pass their arguments unchanged to serviceProxy and return its
	 * result; a checked exception thrown by the handler that the interface method does not declare
	 * reaches the caller wrapped in UndeclaredThrowableException, per java.lang.reflect.Proxy.
	 */
	public String getAssignedToMeQueryString(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.getAssignedToMeQueryString(context);
	}

	/**
	 * The overload taking a Task returns a Collection of ChangeRequest; the Baseline overload
	 * below returns a List of IncludedChangeRequest.
	 */
	public Collection<ChangeRequest> getAssociatedChangeRequests(ClientSessionContext context, Task task, 
			Collection<String> attributesOfInterest)
	throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.getAssociatedChangeRequests(context, task, attributesOfInterest);
	}

	public List<IncludedChangeRequest> getAssociatedChangeRequests(ClientSessionContext context, Baseline baseline,
			Collection<String> attributesOfInterest)
	throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.getAssociatedChangeRequests(context, baseline, attributesOfInterest);
	}

	public String getChangeRequestToolDisplayName(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException
	{
		return serviceProxy.getChangeRequestToolDisplayName(context);
	}

	public String getChangeRequestToolName(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException
	{
		return serviceProxy.getChangeRequestToolName(context);
	}

	public URL getHomeUrl(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException
	{
		return serviceProxy.getHomeUrl(context);
	}

	/**
	 * Same as the single-argument form but names the change request tool explicitly.
	 */
	public URL getHomeUrl(ClientSessionContext context, String toolName) throws BusinessLogicException,
	ServerCommunicationException
	{
		return serviceProxy.getHomeUrl(context, toolName);
	}
	public Collection<ChangeRequest> queryObjects(ClientSessionContext context, String query, Collection<String> attributesOfInterest)
	throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.queryObjects(context, query, attributesOfInterest);
	}

	/**
	 * Compares the change requests of two baselines, limited to the given fields; the work happens
	 * in the service.
	 */
	public Comparison<IncludedChangeRequest, IncludedChangeRequest> compareBaselineChangeRequests(ClientSessionContext context,
			Baseline evolutionStart, Baseline evolutionEnd, Collection<String> fields) throws BusinessLogicException,
			ServerCommunicationException
	{
		return serviceProxy.compareBaselineChangeRequests(context, evolutionStart, evolutionEnd, fields);
	}

	public Collection<ChangeRequest> queryChangeRequestTool(ClientSessionContext context, String query,
			Collection<String> displayAttributes) throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.queryChangeRequestTool(context, query, displayAttributes);
	}

	public Collection<ChangeRequest> queryNamedChangeRequest(ClientSessionContext context, String cqName,
			Collection<String> displayAttributes) throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.queryNamedChangeRequest(context, cqName, displayAttributes);
	}

	/**
	 * Deciding which change requests qualify is left entirely to the service.
	 */
	public Collection<ChangeRequest> onlyGhostChangeRequests(ClientSessionContext context,
			Collection<ChangeRequest> changeRequests) throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.onlyGhostChangeRequests(context, changeRequests);
	}

	/**
	 * Null until the first successful call of changeRequestUtilsPrivate(); never reset afterwards.
	 */
	private static ChangeRequestUtilsPrivate changeRequestUtilsPrivate;
	/**
	 * Cached separately from changeRequestUtilsPrivate, so the two accessors may wrap different
	 * service objects.
	 */
	private static ChangeRequestUtils changeRequestUtils;
	
	/**
	 * Returns a lazily created, shared wrapper around the located
	 * {@link ChangeRequestUtilsPrivate} service.  Calls through the wrapper
	 * go through a {@link ChangeRequestTokenRefresherProxy}.
	 * 
	 * @return A {@link ChangeRequestUtilsPrivate} implementation.
	 * @throws RuntimeServiceNotFoundException if the service cannot be located.
	 */
	public static synchronized ChangeRequestUtilsPrivate changeRequestUtilsPrivate()
	{
		// If getService throws, the field stays null and the next call tries to locate the service
		// again.
		if (changeRequestUtilsPrivate == null) {
			ChangeRequestUtilsPrivate crup = getService(ChangeRequestUtilsPrivate.class);
			changeRequestUtilsPrivate = new ChangeRequestUtilsPrivateClientServices(crup);
		}
		return changeRequestUtilsPrivate;
	}
	
	/**
	 * Returns a lazily created, shared wrapper around the located
	 * {@link ChangeRequestUtils} service.<p>
	 * 
	 * See {@link #changeRequestUtilsPrivate()} for details.
	 * 
	 * @return A {@link ChangeRequestUtils} implementation that can be used for basic
	 * non-context operations.
	 * @see #changeRequestUtilsPrivate()
	 */
	public static synchronized ChangeRequestUtils changeRequestUtils()
	{
		// Same lazy pattern as changeRequestUtilsPrivate(): the first successful call builds the
		// wrapper and all later calls return that same instance.
		if (changeRequestUtils == null) {
			ChangeRequestUtils cru = getService(ChangeRequestUtils.class);
			changeRequestUtils = new ChangeRequestUtilsClientServices(cru);
		}
		return changeRequestUtils;
	}

	/**
	 * Builds the service name from a pattern and the interface, asks ServiceLocator for it at the
	 * current CmRoot API version, and casts the result to the interface.
	 */
	private static <T> T getService(Class<? extends T> serviceInterface)
	{
		// Pattern is "*" followed by the root namespace; the installer's mangling combines it with
		// the interface to form the registered name.
		final String SERVICE_NAME_FORMAT = "*" + InternalCmRoot.getNamespace();
		final String service_name = LocalContainerInstaller.mangleName(SERVICE_NAME_FORMAT, serviceInterface);
		try {
			Object o = ServiceLocator.locateServiceByName(service_name, CmRootFactory.getCmRoot().getApiVersion());
			// Class.cast throws ClassCastException if the located object does not implement the
			// interface, and returns null unchanged.
			T result = serviceInterface.cast(o);
			return result;
		}
		catch (ServiceNotFoundException snfe) {
			String exceptionMessage =
				String.format("Error locating API service for interface: %s. Consult the CrConfiguration " +
						"class for details on installing CR API services.", serviceInterface.getName());
			// Converts the checked lookup failure into an unchecked one that keeps the original as
			// its cause, so the accessors need no throws clause.
			throw new RuntimeServiceNotFoundException(exceptionMessage, snfe);
		}
	}

	@Override
	public CrToolInitializeCmd getCrToolInitializeCmd(ClientSessionContext context,
		String queryName, String contextProject, String changeRequestType, String requestString, String typeNameAttr)
				throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.getCrToolInitializeCmd(context, queryName, contextProject,
				changeRequestType, requestString,typeNameAttr);
	}

	@Override
	public CrToolModifyCmd getCrToolModifyCmd(ClientSessionContext context, String urlString)
			throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.getCrToolModifyCmd(context, urlString);
	}

	/**
	 * Built locally; the command runs through the server-side executor.
	 */
	public ChangeCLMServerRenameCmd getChangeCLMServerRenameCmd(ClientSessionContext ctx, String oldName, String newName, Collection<String> changeRequestSpecifications) {
		// Not forwarded: each call builds a new command, handing it the root's server-side
		// executor and session locator.
		return new ChangeCLMServerRenameCmdImpl(ctx, oldName, newName, changeRequestSpecifications,
				InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}
}
