/*
 * Serves configurations under the "configuration" path segment: one configuration by numeric id
 * with the requested OSLC properties, or a collection selected by an OSLC query. The constructor
 * registers the configuration and query-result shapes and keeps the ResourceShapeHandler.
 * getServices later looks up the query-result shape by name from it for its single query
 * capability. Each GET resolves the client session, builds the resource against this handler's
 * base URL and writes it through the call's resource writer.
 */
package com.torlavex.cm.objectapi.oslc.handlers;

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
import com.torlavex.cm.objectapi.oslc.resources.Configuration;
import com.torlavex.cm.objectapi.oslc.resources.query.ConfigurationQueryResults;

import java.util.LinkedList;
import java.util.List;

@Version( "%full_filespec: ConfigurationURIHandler.java,5:java:J#1 %")
public class ConfigurationURIHandler extends SynergyScmURIHandler implements ServiceHandler {

	/** the URI path component for Configurations */
	public static final String URI_COMPONENT = "configuration";
	/** the ResourceShapeHandler associated with this handler */
	private ResourceShapeHandler resourceShapeManager;
	
	/**
	 * Creates a new ConfigurationURIHandler
	 * 
	 * @param resourceShapeManager the ResourceShapeHandler
	 * @param parent the RestUriHandler to which this ConfigurationURIHandler belongs
	 */
	public ConfigurationURIHandler(ResourceShapeHandler resourceShapeManager,
			RestUriHandler parent) {
		super.setParentHandler(parent);
		// Kept so that MyService can read it when getServices builds the query capability.
		this.resourceShapeManager = resourceShapeManager;
		resourceShapeManager.addResourceShape(Configuration.getResouceShape());
		resourceShapeManager.addResourceShape(ConfigurationQueryResults.getResouceShape());
	}

	/**
	 * @see com.ibm.rational.oslc2.controller.RestUriHandler#getUri()
	 */
	@Override
	public String getUri() {
		return URI_COMPONENT;
	}

	
    
	/**
	 * @see com.ibm.rational.oslc2.controller.RestUriHandler#doGetResource( com.ibm.rational.oslc2.controller.RestCall, java.lang.String)
	 */
	@Override
	public void doGetResource(RestCall call, String id) throws Exception {
		ClientSessionContext clientSessionContext = this
				.getClientSessionContext(call);
		
		// A non-numeric id makes Integer.parseInt throw NumberFormatException before any lookup is
		// made.
		Configuration configuration = Configuration.doGetResource(
				call.getBaseURLForHandler( this ), clientSessionContext, Integer.parseInt( id), RestUtils.getOslcProperties( call  ));
		
		
		this.getResourceWriter( call).sendResponse( call, configuration);
		
	}
		

	/**
	 * @see com.ibm.rational.oslc2.controller.RestUriHandler#doGetCollection( com.ibm.rational.oslc2.controller.RestCall)
	 */
	public void doGetCollection( RestCall call) throws Exception
	{
		ClientSessionContext clientSessionContext = this.getClientSessionContext( call );
	    OslcQuery oslcQuery = this.getOslcQuery(call) ;	    
	       					
		
		List results;
		try {
			// A CcmException is rethrown unchecked, with its error stack text as the message.
			// Other exceptions leave the method unchanged.
			results = Configuration.doGetCollection( call.getBaseURLForHandler(this),  clientSessionContext, oslcQuery);
		} catch (CcmException e) {
			throw new RuntimeException( e.getErrorStackAsString(), e);
		}
		// The query's select clause is carried along with the result list into the query-results
		// resource.
		this.getResourceWriter(call).sendResponse(
					call, 
					new ConfigurationQueryResults( call.getBaseURLForHandler( this),results, oslcQuery.getSelectClause()));
	}


	@Override
	public List<OslcService> getServices( String baseURL )
	{
		// Each call builds a new list holding one service.
		List<OslcService> res = new LinkedList<OslcService>();
		res.add( new MyService( baseURL ));
		return res;	
	}
	
	/**
	 * A non-static inner class, so its constructor can reach the enclosing handler's
	 * resourceShapeManager.
	 */
	private final class MyService extends OslcService
	{
		private MyService( String baseURL )
		{
			super( GenericRestResource.createReferenceResource( "http://open-services.net/ns/scm#" ));
			// The query base is baseURL plus "/configuration", the segment getUri returns, and the
			// advertised resource type is the OSLC SCM Configuration type.
			super.addQueryCapability( new QueryCapability( "Query for Configuration", "Configuration Query", GenericRestResource.createReferenceResource( baseURL + "/" + URI_COMPONENT ), resourceShapeManager.getResourceShape("oslc_scm:ConfigurationQueryResult"), GenericRestResource.createReferenceResource( "http://open-services.net/ns/scm#Configuration" )));
		}
	};
}
