/*
 * Serves baselines under the "baseline" path segment: one baseline by numeric id, a comparison of
 * two baselines when the request carries an oslc_scm.delta parameter, or a collection selected by
 * an OSLC query. The constructor registers three resource shapes with the shared
 * ResourceShapeHandler and keeps it, because the service description from getServices later looks
 * up the query-result shape by name from that same handler. Each GET resolves the client session
 * from the call, builds the resource against this handler's base URL, and hands it to the call's
 * resource writer.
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
import com.torlavex.cm.objectapi.oslc.resources.BaselineResource;
import com.torlavex.cm.objectapi.oslc.resources.SynergyResource;
import com.torlavex.cm.objectapi.oslc.resources.delta.BaselineComparison;
import com.torlavex.cm.objectapi.oslc.resources.query.BaselineResourceQueryResults;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Handles the requests for Baselines
 *
 */
@Version( "%full_filespec: BaselineURIHandler.java,5:java:J#1 %" )
public class BaselineURIHandler extends SynergyScmURIHandler implements ServiceHandler
{
	/** the URI path component for Baselines */
	public static final String URI_COMPONENT = "baseline";
	/** the ResourceShapeHandler associated with this handler */
	private ResourceShapeHandler resourceShapeManager;
	
	/**
	 * Creates a new BaselineURIHandler
	 * 
	 * @param resourceShapeManager the ResourceShapeHandler
	 * @param parent the RestUriHandler to which this BaselineURIHandler belongs
	 */
	public BaselineURIHandler( ResourceShapeHandler resourceShapeManager, RestUriHandler parent )
	{
		super.setParentHandler( parent );
		// Kept so that MyService can read it when getServices builds the query capability.
		this.resourceShapeManager = resourceShapeManager;		
		resourceShapeManager.addResourceShape( BaselineResource.getResouceShape()) ;
		resourceShapeManager.addResourceShape( BaselineComparison.getResouceShape()) ;
		resourceShapeManager.addResourceShape( BaselineResourceQueryResults.getResouceShape()) ;
	}
	
	/**
	 * @see com.ibm.rational.oslc2.controller.RestUriHandler#getUri()
	 */
	public String getUri() {
		return URI_COMPONENT;
	}
	
	/**
	 * @see com.ibm.rational.oslc2.controller.RestUriHandler#doGetResource( com.ibm.rational.oslc2.controller.RestCall, java.lang.String)
	 */
	public void doGetResource( RestCall call, String id ) throws Exception
	{	
		ClientSessionContext clientSessionContext = this.getClientSessionContext( call );
		/*
		 *  Is  this request for a baseline comparison, delta encoded in the request ?
		 */
		Map parameters = call.getServletRequest().getParameterMap();
		SynergyResource response = null;
		// Only the presence of the parameter selects the comparison. Its first value is the other
		// baseline's id, and any further values are ignored. For example, a GET of
		// baseline/12?oslc_scm.delta=15 compares baseline 12 with baseline 15. A non-numeric id or
		// delta makes Integer.parseInt throw NumberFormatException out of this method.
		if( parameters.containsKey( "oslc_scm.delta"))
		{
			String []delta = (String[])parameters.get( "oslc_scm.delta");
			response = BaselineComparison.doGetResource( call.getBaseURLForHandler( this), clientSessionContext, Integer.parseInt( id ), Integer.parseInt( delta[0]));
		}
		else
		{		
			// Only the plain baseline path passes the requested OSLC properties; the comparison
			// path does not use them.
			response = BaselineResource.doGetResource( call.getBaseURLForHandler( this), clientSessionContext, Integer.parseInt( id ), RestUtils.getOslcProperties( call  ));
		}
		getResourceWriter( call ).sendResponse( call,response );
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
			// A CcmException is rethrown unchecked, with its error stack text as the message. Any
			// other exception leaves the method as it is.
			results = BaselineResource.doGetCollection( call.getBaseURLForHandler(this),  clientSessionContext, oslcQuery);
		} catch (CcmException e) {
			throw new RuntimeException( e.getErrorStackAsString(), e);
		}
		// The query's select clause travels with the result list into the query-results resource
		// that gets written.
		this.getResourceWriter(call).sendResponse(
					call, 
					new BaselineResourceQueryResults( call.getBaseURLForHandler( this),results, oslcQuery.getSelectClause()));
	}

	@Override
	public List<OslcService> getServices( String baseURL )
	{
		// Each call builds a new single-element list.
		List<OslcService> res = new LinkedList<OslcService>();
		res.add( new MyService( baseURL));
		return res;
	}
	/**
	 * A non-static inner class, so its constructor can read the enclosing handler's
	 * resourceShapeManager.
	 */
	private final class MyService extends OslcService
	{
		private MyService( String baseURL )
		{
			super( GenericRestResource.createReferenceResource( "http://open-services.net/ns/scm#" ));
			// The capability's query base is baseURL plus "/baseline", the segment getUri returns.
			// So a baseURL ending in /scm gives .../scm/baseline.
			super.addQueryCapability( new QueryCapability( "Query for Baseline", "Baseline Query", GenericRestResource.createReferenceResource( baseURL + "/" + URI_COMPONENT ), resourceShapeManager.getResourceShape("oslc_scm:BaselineQueryResult"),GenericRestResource.createReferenceResource("http://open-services.net/ns/scm#Baseline")));
		};
	};
}
