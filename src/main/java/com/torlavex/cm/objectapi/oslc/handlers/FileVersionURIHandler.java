/*
 * Exposes file versions over OSLC under the "fileversion" segment as single resources, pairwise
 * comparisons and query results. The constructor registers the version and query-result shapes and
 * keeps the shape handler for the inner service, which getServices uses to advertise one query
 * capability. A single GET compares two versions when oslc_scm.delta is given, and otherwise
 * returns one version with the OSLC properties read from the call. Collection GETs need an
 * oslc.where clause.
 */
package com.torlavex.cm.objectapi.oslc.handlers;

import com.ibm.rational.oslc2.resources.RestResource;
import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestUriHandler;
import com.ibm.rational.oslc2.resources.GenericRestResource;
import com.ibm.rational.oslc2.resources.OslcService;
import com.ibm.rational.oslc2.resources.QueryCapability;
import com.ibm.rational.oslc2.utils.OslcQuery;
import com.ibm.rational.oslc2.utils.ResourceShapeHandler;
import com.ibm.rational.oslc2.utils.RestUtils;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.oslc.resources.FileVersion;
import com.torlavex.cm.objectapi.oslc.resources.SynergyResource;
import com.torlavex.cm.objectapi.oslc.resources.delta.FileVersionComparison;
import com.torlavex.cm.objectapi.oslc.resources.query.FileVersionQueryResults;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: FileVersionURIHandler.java,5:java:J#1 %")
public class FileVersionURIHandler extends SynergyScmURIHandler implements ServiceHandler {

	public static final String URI_COMPONENT = "fileversion";

	/**
	 * MyService reads this later to find the query-result shape.
	 */
	private ResourceShapeHandler resourceShapeManager;

	public FileVersionURIHandler(ResourceShapeHandler resourceShapeManager, RestUriHandler parentHandler) {
		super.setParentHandler(parentHandler);
		this.resourceShapeManager = resourceShapeManager;
		resourceShapeManager.addResourceShape(FileVersion.getResouceShape());
		resourceShapeManager.addResourceShape(FileVersionQueryResults.getResouceShape());
	}
	
	@Override
	public String getUri() {
		return URI_COMPONENT;
	}

	@Override
	public void doGetResource(RestCall call, String uri) throws Exception {
		ClientSessionContext clientSession = getClientSessionContext(call);
		
		// Only the first value of each parameter is used.
		@SuppressWarnings("unchecked")
		Map<String, String[]> httpParms = call.getServletRequest().getParameterMap();

		SynergyResource reqt;
		// For example, uri "5" with oslc_scm.delta=9 compares version 5 with version 9. Both must
		// parse as integers, or NumberFormatException is thrown.
		if(httpParms.containsKey("oslc_scm.delta")){
			int right = Integer.parseInt(httpParms.get("oslc_scm.delta")[0]);
			reqt = FileVersionComparison.doGetResource(call.getBaseURLForHandler(this), clientSession, Integer.parseInt(uri), right);
		} else {
			reqt = FileVersion.doGetResource(call.getBaseURLForHandler(this), clientSession, Integer.parseInt(uri), RestUtils.getOslcProperties(call));
		}
		
		getResourceWriter(call).sendResponse(call, reqt);
	}

	@Override
	public void doGetCollection(RestCall call) throws Exception {
		final ClientSessionContext clientSession = getClientSessionContext(call);
		// This throws UnsupportedOperationException when there is no oslc.where clause, before any
		// lookup.
		final OslcQuery query = getOslcQuery(call);

		final List<RestResource> resources;
		try{ 
			// Back-end failures become unchecked exceptions carrying the error stack and the
			// original cause.
			resources = FileVersion.doGetCollection(call.getBaseURLForHandler(this), clientSession, query);
		} catch(final CcmException e){
			throw new RuntimeException(e.getErrorStackAsString(), e);
		}
		
		final FileVersionQueryResults queryResult = new FileVersionQueryResults(call.getBaseURLForHandler(this), resources, query.getSelectClause());
		getResourceWriter(call).sendResponse(call, queryResult);
		
	}

	@Override
	public List<OslcService> getServices(final String baseUri) {
		// A new service is built on each call, so its capability embeds the given baseUri.
		List<OslcService> ossl = new LinkedList<OslcService>();
		ossl.add(new MyService(baseUri));
		return ossl;
	}
	
   /**
    * It is non-static so that the constructor can reach the enclosing handler's
    * resourceShapeManager.
    */
   private final  class MyService extends OslcService {
        private  MyService(final String baseUri) {
        	super(GenericRestResource.createReferenceResource("http://open-services.net/ns/scm#"));
        	// The query base is baseUri followed by "/fileversion": a base ending in "/db" gives
        	// one ending in "/db/fileversion".
        	super.addQueryCapability(new QueryCapability("Query for FileVersion",
                    "FileVersion Query",
        			GenericRestResource.createReferenceResource(baseUri + "/" + FileVersionURIHandler.URI_COMPONENT), 
        			resourceShapeManager.getResourceShape("oslc_scm:FileVersionQueryResult"), 
        			GenericRestResource.createReferenceResource("http://open-services.net/ns/scm#FileVersion"))
        	);
        }
    }
	
}
