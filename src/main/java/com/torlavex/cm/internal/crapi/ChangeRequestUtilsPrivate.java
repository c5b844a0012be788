package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.ChangeRequestUtils;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Comparison;

import java.net.URL;
import java.util.Collection;
import java.util.List;

/**
 * Internal extension of ChangeRequestUtils with server-facing operations;
 * ChangeRequestUtilsImpl.getChangeRequestUtilsPrivate locates the implementation as a service.
 */
@Version("%full_filespec: ChangeRequestUtilsPrivate.java,16:java:J#1 %")
public interface ChangeRequestUtilsPrivate extends ChangeRequestUtils {
	/**
	 * Returns the role string the server reports for the session.
	 */
	String getRole(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException;

	/**
	 * @return whether we are in central mode or not.
	 */
	boolean isCentralMode(URL baseUrl, int centralCvId) throws BusinessLogicException,
			ServerCommunicationException;

	/**
	 * Central cvids are passed as strings; ChangeRequestUtilsImpl keys the returned CRs by the
	 * absolute value of their object id.
	 */
	List<ChangeRequest> getBulkAttributes(ClientSessionContext context, List<String> centralCvids, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * @param context The session context.
	 * @return The absolute Url of the base of the CR server.
	 * @throws NoChangeRequestToolException 
	 * @throws ServerCommunicationException 
	 * @throws BusinessLogicException 
	 */
	URL getBaseUrl(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * The router UUID is sent to the server as the single string argument.
	 */
	String getRouterToken(final ClientSessionContext context, String routerUuid) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Generates a comparison object that contains synergy central CR objects, whereas
	 * internal baseline compare will generate internal (non-qualified) pseudo-crs
	 */
	Comparison<IncludedChangeRequest, IncludedChangeRequest> asCentralCrComparison(ClientSessionContext context,
			Comparison<IncludedChangeRequest, IncludedChangeRequest> internalComparison, Collection<String> attributeNames) 
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Takes the {@link List} of {@link IncludedChangeRequest} and associated attributeNames as a parameter, and will convert them 
	 * to central CRs. If the server is not a central server, the returned List will be empty.
	 * This operates on a plain IncludedChangeRequest list, not on comparisons.
	 */
	List<IncludedChangeRequest> asIncludedCentralCrs(final ClientSessionContext context, final List<IncludedChangeRequest> baselineCrs, 
			final Collection<String> attributeNames) 
		throws BusinessLogicException, ServerCommunicationException;
}
