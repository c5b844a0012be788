/*
 * Serves change-request operations for a session, choosing between two back ends on each call.
 * Servlet calls to the central server go through CrapiWebServletConnection, and server RFC calls
 * go through AccentCaller; when context.isCentralServer() is false, work goes to the local CM root
 * utilities instead. Baseline comparisons and included-CR lists are first read with only a few
 * cached attributes. lookupCentralCrs then bulk-fetches the matching central CRs, and
 * swapCentralCrs swaps them in while keeping each entry's source and fully-included flag. A lazily
 * located static instance of the private interface is shared through getChangeRequestUtilsPrivate.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.AttributeInteger;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ObjectWithAttributesListUtils;
import com.torlavex.cm.internal.objectapi.service.LocalContainerInstaller;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.service.RuntimeServiceNotFoundException;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.util.Factories;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: ChangeRequestUtilsImpl.java,51:java:J#1 %")
public class ChangeRequestUtilsImpl extends AbstractChangeRequestUtils implements ChangeRequestUtilsPrivate {
	 
	/**
	 * CrToolConfigurationImpl gives this display name to the master "cs" admin object, replacing
	 * the value it read from tool_displayname.
	 */
	static final String CHANGE_REQUEST_TOOL_DISPLAY_NAME = "IBM Rational Change";
	
    /**
     * Cached-attribute key that holds a CR's id on the central server; swapCentralCrs expects its
     * value to be an AttributeInteger.
     */
    private static final String CENTRAL_CVID = "central_cvid";

	public ChangeRequestUtilsImpl(final String typeName, final String toolDisplayName) {
		super(typeName, toolDisplayName);
	}

	/**
	 * Passes null for both the type name and the tool display name to the superclass.
	 */
	public ChangeRequestUtilsImpl() {
		super(null, null);
	}

	@Override
	public URL getBaseUrl(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		try {
			// The server returns the base URL as a string; if it does not parse as a URL, callers
			// get NoChangeRequestToolException instead of MalformedURLException.
			return new URL(AccentCaller.returnString(context, "crapi", "Crapi_getBaseUrl", RFC_Argument.NO_ARGUMENTS, CrapiAccentErrorTable.getHandler()));
		} catch (MalformedURLException e) {
			throw new NoChangeRequestToolException(new CcmError(CrapiCcmErrorDefs.NO_CHANGE_REQUEST_TOOL));
		}
	}

	@Override
	public boolean isCentralMode(final URL baseUrl, final int centralCvId) throws BusinessLogicException, ServerCommunicationException {
		// Builds the connection with a null context, so the answer depends only on the given URL
		// and id.
		return new CrapiWebServletConnection(baseUrl, null).isCentralMode(centralCvId);
	}

	@Override
	public String getRole(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnString(context, "crapi", "Crapi_getChangeSynergyRole", RFC_Argument.NO_ARGUMENTS, CrapiAccentErrorTable.getHandler());
	}
	
	@Override
	public URL getHomeUrl(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// Uses the session token, the CR role stored in the context and the post-startup timeout.
		return new CrapiWebServletConnection(context.getBaseUrl(), context).getChangeSynergyHomeUrl(context.getToken(), context.getCrapiRole(), context.getTimeoutPostStartUp());
	}

	@Override
	public String getAssignedToMeQueryString(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// Uses the plain session timeout, not the post-startup one.
		return new CrapiWebServletConnection(context.getBaseUrl(), context).getAssignedToMeQueryString(context.getToken(), context.getTimeout());
	}
	
	@Override
	public String getRouterToken(final ClientSessionContext context, String routerUuid) throws BusinessLogicException, ServerCommunicationException {
		// Unlike the other AccentCaller calls here, this one goes to the "apigen" service and
		// passes no CR error-handler table.
		return AccentCaller.returnString(context, "apigen", "Api_getRouterToken", new RFC_Argument[]{JrfcConverter.asAccString(routerUuid)});
	}

	@Override
	public Collection<ChangeRequest> queryObjects(final ClientSessionContext context, final String queryString,final Collection<String> attributeNames) 
			throws BusinessLogicException, ServerCommunicationException {
		// The query object only carries the string here; the central branch reads it back as text,
		// and the database branch executes it as a query.
		final ChangeRequestQuery changeRequestQuery = CmRootFactory.getCmRoot().queryUtils().getChangeRequestQuery();
		changeRequestQuery.setQueryString(queryString);
		
		if (context.isCentralServer()) {
			return queryChangeServer(context, changeRequestQuery, attributeNames);
		} else {
			return queryCmDatabase(context, changeRequestQuery, attributeNames);
		}
	}

	@Override
	public Collection<ChangeRequest> queryChangeRequestTool(final ClientSessionContext context, 
			final String queryString,final Collection<String> attributeNames) 
			throws BusinessLogicException, ServerCommunicationException {			
		throw new UnsupportedOperationException("ChangeRequestUtilsImpl.queryGhostObjects not yet implemented");
	}

	@Override
	public Collection<ChangeRequest> queryNamedChangeRequest(final ClientSessionContext context, 
			final String queryString,final Collection<String> attributeNames) 
			throws BusinessLogicException, ServerCommunicationException {			
		throw new UnsupportedOperationException("ChangeRequestUtilsImpl.queryNamedChangeRequest not yet implemented");
	}

	@Override
	public Collection<ChangeRequest> onlyGhostChangeRequests(final ClientSessionContext context, final Collection<ChangeRequest> changeRequests) 
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("ChangeRequestUtilsImpl.onlyGhostChangeRequests not yet implemented");
	}
	
	/**
	 * Runs the raw query string on the central server; central CRs come back directly, not
	 * converted from database objects.
	 */
	private List<ChangeRequest> queryChangeServer(final ClientSessionContext context, final ChangeRequestQuery changeRequestQuery, final Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		return new CrapiWebServletConnection(context.getBaseUrl(), context).query(context.getToken(), changeRequestQuery.getQueryString(), attributeNames, context.getTimeoutPostStartUp());
	}
	
	@Override
	public List<ChangeRequest> getBulkAttributes(final ClientSessionContext context, List<String> centralCvids, final Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		return new CrapiWebServletConnection(context.getBaseUrl(), context).getBulkAttributes(context.getToken(), centralCvids, attributeNames, context.getTimeoutPostStartUp());
	}
	
	@Override
	public Comparison<IncludedChangeRequest, IncludedChangeRequest> compareBaselineChangeRequests(final ClientSessionContext context, final Baseline baseline,
			final Baseline otherBaseline, final Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		// Without a central server the baseline utilities compare local CRs and requested
		// attributes are applied there.
		if (!context.isCentralServer()) {
			return CmRootFactory.getCmRoot().baselineUtils().compareChangeRequests(context, baseline, otherBaseline, attributeNames);
		}

		final List<String> tool; 
		// Only these attributes are fetched for the raw comparison: central_cvid and tool are what
		// swapCentralCrs reads, and the caller's attributeNames are used later in the bulk fetch
		// of central CRs.
		tool = Arrays.asList("cvtype", CENTRAL_CVID, "tool");
		
		@SuppressWarnings("unchecked")
		final Comparison<IncludedChangeRequest, IncludedChangeRequest> result = 
			AccentCaller.returnChangeRequestComparison(context, "api_baseline", "api_compare_change_requests", 
				new RFC_Argument[]{JrfcConverter.asCv(baseline), JrfcConverter.asCv(otherBaseline), JrfcConverter.asAccStringArray(tool)}, tool, baseline, otherBaseline);
		return asCentralCrComparison(context, result, attributeNames);
	}	
	
	@Override
	public Comparison<IncludedChangeRequest, IncludedChangeRequest> asCentralCrComparison(final ClientSessionContext context, 
			final Comparison<IncludedChangeRequest, IncludedChangeRequest> internalComparison, final Collection<String> attributeNames) 
	throws BusinessLogicException, ServerCommunicationException  {
		// Non-central servers get a comparison with three empty lists, not the input comparison.
		if (!context.isCentralServer()) {
			return new Comparison<IncludedChangeRequest, IncludedChangeRequest>(Collections.<IncludedChangeRequest>emptyList(),
					Collections.<IncludedChangeRequest>emptyList(), Collections.<IncludedChangeRequest>emptyList());
		}
		// All three lists are merged so that one bulk request covers every CR; each side is then
		// swapped on its own, keeping the left, right and similar split.
		List<IncludedChangeRequest> allList = Factories.arrayList();
		allList.addAll(internalComparison.getLeftDifferences());
		allList.addAll(internalComparison.getRightDifferences());
		allList.addAll(internalComparison.getSimilarities());

		//Now convert these to Central CRs.
		//First bulk fetch the Central CRs
		final Map<Integer, ChangeRequest> crLookupTable = lookupCentralCrs(context, allList, attributeNames);
		return new Comparison<IncludedChangeRequest, IncludedChangeRequest>(
				swapCentralCrs(internalComparison.getLeftDifferences(), crLookupTable),
				swapCentralCrs(internalComparison.getRightDifferences(), crLookupTable),
				swapCentralCrs(internalComparison.getSimilarities(), crLookupTable));
		
	}
	
	
	/**
	 * Replaces each entry with its central CR from the table, keyed by the integer central_cvid.
	 * Entries with no match are dropped, and so are entries whose central_cvid is missing
	 * (NullPointerException) or not an AttributeInteger (ClassCastException), so the result can be
	 * shorter than the input. Example: sources with central_cvid 5, 7 and none, table holding only
	 * 5, gives one entry.
	 */
	private static List<IncludedChangeRequest> swapCentralCrs(final List<IncludedChangeRequest> sources, Map<Integer, ChangeRequest> crLookupTable) {
		final List<IncludedChangeRequest> result = Factories.arrayList(sources.size());
		
		for (IncludedChangeRequest includedChangeRequest : sources) {
			try {
				final int centralCvid = ((AttributeInteger)includedChangeRequest.getCachedAttributes().get(CENTRAL_CVID)).getIntValue();
				final ChangeRequest centralCr = crLookupTable.get(centralCvid);
				if (centralCr != null) {
					// The new entry keeps the original source and fully-included flag; only the CR
					// object is the central one.
					result.add(new IncludedChangeRequestImpl(centralCr, includedChangeRequest.getSource(), includedChangeRequest.isFullyIncluded()));
				} 
				//This might not be a CS OI CR, so failures are handled by the catch below
			} catch (Exception e) {
				// A failure is printed only for entries whose tool attribute is "cs"; for other
				// tools it is ignored silently.
				Attribute toolattr = includedChangeRequest.getCachedAttributes().get("tool");
				if (toolattr!=null && toolattr.getValue().toString().equals("cs")) e.printStackTrace();

			}
		}
		return result;
	}
	
	
	
	/**
	 * Collects the string form of each present central_cvid attribute and bulk-fetches those CRs
	 * in one call, so the cost is one round-trip however many CRs there are. Entries without the
	 * attribute are skipped.
	 */
	private Map<Integer, ChangeRequest> lookupCentralCrs(final ClientSessionContext context, final List<IncludedChangeRequest> allIncludedChangeRequests, Collection<String> attributeNames) 
	throws ServerCommunicationException, BusinessLogicException {
		List<String> crs = Factories.arrayList(allIncludedChangeRequests.size());
		for (IncludedChangeRequest includedChangeRequest : allIncludedChangeRequests) {
			//This might not have a central cvid so just continue
			final Attribute centralCvid = includedChangeRequest.getCachedAttributes().get(CENTRAL_CVID);
			if (centralCvid != null) {
				crs.add(centralCvid.toString()); 
			}
		}

		final Map<Integer, ChangeRequest> map = Factories.hashMap();
        for (final ChangeRequest changeRequest: getBulkAttributes(context, crs, attributeNames)) {
            // Keys use the absolute object id so they match the central_cvid values that
            // swapCentralCrs looks up; for example, object id -42 is stored under 42. A later CR
            // with the same key overwrites the earlier one.
            map.put(Math.abs(changeRequest.getObjectId()), changeRequest);

		}
		return map;
	}	
	
	private List<ChangeRequest> queryCmDatabase(final ClientSessionContext context, final ChangeRequestQuery changeRequestQuery, final Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		// Runs the query against the CM database and converts the returned controlled objects to
		// ChangeRequest.
		return ObjectWithAttributesListUtils.convertList(CmRootFactory.getCmRoot().controlledObjectUtils().query(context, changeRequestQuery, attributeNames));
	}
	@Override
	public Collection<ChangeRequest> getAssociatedChangeRequests(final ClientSessionContext context, final Task task, final Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		if (context.isCentralServer()) {
			// The task id is resolved with one server call first, and the central server is then
			// asked for CRs linked to that id.
			return getAssociatedCrsFromChangeServer(context, getTaskId(context, task), attributeNames); 
		} else {
			return super.getAssociatedChangeRequests(context, task, attributeNames);
		}
	}
	private String getTaskId(final ClientSessionContext context, final Task task) throws BusinessLogicException, ServerCommunicationException {
		return task.getTaskId(context);
	}

	private List<ChangeRequest> getAssociatedCrsFromChangeServer(
			final ClientSessionContext context, final String taskId, final Collection<String> attributeNames) 
		throws BusinessLogicException, ServerCommunicationException {
		// Uses the plain session timeout, unlike the bulk and query calls.
		return new CrapiWebServletConnection(context.getBaseUrl(), context).getAssociatedCrs(context.getToken(), taskId, attributeNames, context.getTimeout());
	}	

	@Override
	public List<IncludedChangeRequest> asIncludedCentralCrs(final ClientSessionContext context, final List<IncludedChangeRequest> baselineCrs, 
			final Collection<String> attributeNames) 
		throws BusinessLogicException, ServerCommunicationException {

		// An empty input returns at once, with no server round-trip.
		if (!context.isCentralServer() || baselineCrs.isEmpty()) {
			return Collections.emptyList();
		}
		final Map<Integer, ChangeRequest> crLookupTable = lookupCentralCrs(context, baselineCrs, attributeNames);
		return swapCentralCrs(baselineCrs, crLookupTable);
	}

	/**
	 * Cache for the located service; it stays null until the first successful lookup.
	 */
	private static ChangeRequestUtilsPrivate crPrivateUtils;
	
	public static ChangeRequestUtilsPrivate getChangeRequestUtilsPrivate() {
		final ChangeRequestUtilsPrivate utils;
        // The check and the assignment both happen under the lock on the interface class, so
        // concurrent first calls do a single lookup. If the lookup throws, the field stays null
        // and the next call tries again.
        synchronized (ChangeRequestUtilsPrivate.class) {
            if (crPrivateUtils == null) {
            	crPrivateUtils = getService(ChangeRequestUtilsPrivate.class);
            }
            utils = crPrivateUtils;
        }
		return utils;
    }

    private static <T> T getService(Class<? extends T> clazz) {
        // The service name is built from "*" plus the internal namespace and the interface, then
        // located under the root's API version. A lookup failure is rethrown as an unchecked
        // RuntimeServiceNotFoundException.
        final String serviceName = LocalContainerInstaller.mangleName("*" + InternalCmRoot.getNamespace(), clazz);
        try {
            return clazz.cast(ServiceLocator.locateServiceByName(serviceName, CmRootFactory.getCmRoot().getApiVersion()));
        } catch (ServiceNotFoundException e) {
            final String message = String
                    .format("Error locating API service for interface: %s. Consult the CrConfiguration class for details on installing CR API services.",
                            clazz.getName());
            throw new RuntimeServiceNotFoundException(message, e);
        }
    }
	
	@Override
	public List<IncludedChangeRequest> getAssociatedChangeRequests(ClientSessionContext context,Baseline baseline,Collection<String> attributeNames)
		throws BusinessLogicException, ServerCommunicationException {
		// This overload has no central-server check and always returns the internal baseline
		// utilities' CRs.
		return InternalCmRoot.internalBaselineUtils().getChangeRequestsForBaseline(context, baseline, attributeNames);
	}

}
