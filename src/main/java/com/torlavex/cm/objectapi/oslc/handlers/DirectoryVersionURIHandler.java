/*
 * Exposes directory versions over OSLC under the "directory" segment, both as single resources and
 * as query results. The constructor registers three resource shapes and keeps the shape handler,
 * which the inner service later reads to look up its query-result shape by name. A single GET
 * compares two directory versions when an oslc_scm.delta parameter is present. Otherwise it
 * returns one version, optionally within a project given by oslc_scm.context. Collection GETs
 * require an oslc.where clause and wrap the matching resources in a query-results resource.
 */
package com.torlavex.cm.objectapi.oslc.handlers;

import com.ibm.rational.oslc2.resources.RestResource;
import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestUriHandler;
import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.resources.GenericRestResource;
import com.ibm.rational.oslc2.resources.OslcService;
import com.ibm.rational.oslc2.resources.QueryCapability;
import com.ibm.rational.oslc2.utils.OslcQuery;
import com.ibm.rational.oslc2.utils.ResourceShapeHandler;
import com.ibm.rational.oslc2.utils.RestUtils;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.oslc.resources.DirectoryVersion;
import com.torlavex.cm.objectapi.oslc.resources.SynergyResource;
import com.torlavex.cm.objectapi.oslc.resources.delta.DirectoryVersionComparison;
import com.torlavex.cm.objectapi.oslc.resources.query.DirectoryVersionQueryResults;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: DirectoryVersionURIHandler.java,7:java:J#1 %")
public class DirectoryVersionURIHandler extends SynergyScmURIHandler implements ServiceHandler {

	public static final String URI_COMPONENT = "directory";

	/**
	 * Kept so that MyService can fetch the query-result shape when services are listed.
	 */
	private ResourceShapeHandler resourceShapeManager;

	public DirectoryVersionURIHandler(ResourceShapeHandler resourceShapeManager, RestUriHandler parentHandler) {
		super.setParentHandler(parentHandler);
		this.resourceShapeManager = resourceShapeManager;
		resourceShapeManager.addResourceShape(DirectoryVersion.getResouceShape());
		resourceShapeManager.addResourceShape(DirectoryVersionComparison.getResouceShape());
		resourceShapeManager.addResourceShape(DirectoryVersionQueryResults.getResouceShape());
	}

	@Override
	public String getUri() {
		return URI_COMPONENT;
	}

	@Override
	public void doGetResource(RestCall call, String uri) throws Exception {
		ClientSessionContext clientSession = getClientSessionContext(call);

		// Each parameter name maps to every value sent for it; only the first value of each is
		// used below.
		@SuppressWarnings("unchecked")
		Map<String, String[]> httpParms = call.getServletRequest().getParameterMap();

		SynergyResource reqt;
		// With oslc_scm.delta=42 and uri "17", version 17 is compared against version 42, and any
		// oslc_scm.context parameter is ignored on this path. Both values must parse as integers.
		if (httpParms.containsKey("oslc_scm.delta")) {
			int right = Integer.parseInt(httpParms.get("oslc_scm.delta")[0]);
			reqt = DirectoryVersionComparison.doGetResource(call.getBaseURLForHandler(this), clientSession,
					Integer.parseInt(uri), right);
		} else {
			// The context is null when no oslc_scm.context parameter was sent.
			Project context = extractProjectContext(clientSession, httpParms);
			reqt = DirectoryVersion.doGetResource(call.getBaseURLForHandler(this), clientSession,
					Integer.parseInt(uri), RestUtils.getOslcProperties(call), context);
		}

		getResourceWriter(call).sendResponse(call, reqt);
	}

	/**
	 * Extracts the project context for the directory version from the HTTP
	 * parameters and returns it. Null is returned if no project context was
	 * supplied or no object was found for it.
	 * 
	 * @param clientSession
	 *            The user's valid session.
	 * @param httpParms
	 *            The HTTP parameters for the request.
	 * @return The project context or null.
	 * 
	 * @throws BusinessLogicException
	 *             Thrown if the supplied object could not be identified.
	 * 
	 * @throws ServerCommunicationException
	 *             Thrown if the supplied object could not be identified.
	 * 
	 * @throws RestException
	 *             Thrown if the supplied id does not identify a project.
	 */
	private Project extractProjectContext(ClientSessionContext clientSession, Map<String, String[]> httpParms)
			throws BusinessLogicException, ServerCommunicationException, RestException {
		// Stays null when the parameter is absent.
		Project context = null;
		if (httpParms.containsKey("oslc_scm.context")) {
			// A non-numeric value makes Integer.parseInt throw NumberFormatException before
			// identify is called.
			String projectContextValue = httpParms.get("oslc_scm.context")[0];
			ControlledObject ctx = CmRootFactory.getCmRoot().controlledObjectUtils()
					.identify(clientSession, Integer.parseInt(projectContextValue), null);

			// Casting null to Project is allowed, so the not-found case needs no separate branch.
			// Any identified object that is not a project gets HTTP 404.
			if (ctx == null || ctx instanceof Project) {
				context = (Project) ctx;
			} else {
				throw new RestException(404,
						"oslc_scm.context id of '" + projectContextValue + "' is not a valid project context.");
			}
		}
		return context;
	}

	@Override
	public void doGetCollection(RestCall call) throws Exception {
		final ClientSessionContext clientSession = getClientSessionContext(call);
		// getOslcQuery throws UnsupportedOperationException when there is no where clause, so
		// unfiltered queries never reach the lookup.
		final OslcQuery query = getOslcQuery(call);
		final List<RestResource> resources;
		try {
			// Back-end errors are rethrown as an unchecked exception whose message is the error
			// stack, with the original cause kept.
			resources = DirectoryVersion.doGetCollection(call.getBaseURLForHandler(this), clientSession, query);
		} catch (final CcmException e) {
			throw new RuntimeException(e.getErrorStackAsString(), e);
		}

		// The results resource receives the query's select clause together with the matched
		// resources.
		final DirectoryVersionQueryResults queryResult = new DirectoryVersionQueryResults(
				call.getBaseURLForHandler(this), resources, query.getSelectClause());
		getResourceWriter(call).sendResponse(call, queryResult);

	}

	@Override
	public List<OslcService> getServices(final String baseUri) {
		// A new service is built on each call, so its query capability uses the baseUri given.
		List<OslcService> ossl = new LinkedList<OslcService>();
		ossl.add(new MyService(baseUri));
		return ossl;
	}

	/**
	 * It is an inner, non-static class so that its constructor can read the enclosing handler's
	 * resourceShapeManager.
	 */
	private final class MyService extends OslcService {
		private MyService(final String baseUri) {
			super(GenericRestResource.createReferenceResource("http://open-services.net/ns/scm#"));
			// The query base is baseUri followed by "/directory": a base ending in "/db" yields
			// one ending in "/db/directory". The shape comes from the handler under the
			// query-result name.
			super.addQueryCapability(new QueryCapability("Query for DirectoryVersion",
					"DirectoryVersion Query",
					GenericRestResource.createReferenceResource(baseUri + "/" + DirectoryVersionURIHandler.URI_COMPONENT),
					resourceShapeManager.getResourceShape("oslc_scm:DirectoryVersionQueryResult"),
					GenericRestResource.createReferenceResource("http://open-services.net/ns/scm#DirectoryVersion")));
		}
	}

}
