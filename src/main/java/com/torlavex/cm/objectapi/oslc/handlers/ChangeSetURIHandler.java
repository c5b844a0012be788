/*
 * Serves change sets, looked up by task number, under the "changeset" path segment. A single GET
 * takes one of three routes. When the call's resource writer offers text/html, it either returns a
 * certified command for reading task properties (if the getPropertyCmd parameter is present) or
 * forwards a localized, HTML-escaped property table to a JSP page. Otherwise it returns the
 * ChangeSet resource for the numeric id. Collections come from an OSLC query, getServices
 * advertises that query using a shape looked up from the handler filled in by the constructor, and
 * getTaskId recovers a task number from a change-set URL.
 */
package com.torlavex.cm.objectapi.oslc.handlers;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestUriHandler;
import com.ibm.rational.oslc2.resources.GenericRestResource;
import com.ibm.rational.oslc2.resources.OslcService;
import com.ibm.rational.oslc2.resources.QueryCapability;
import com.ibm.rational.oslc2.response.writer.ResourceWriter;
import com.ibm.rational.oslc2.utils.OslcQuery;
import com.ibm.rational.oslc2.utils.ResourceShapeHandler;
import com.ibm.rational.oslc2.utils.RestUtils;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.router.CcmRouterFactory;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.oslc.OSLCUtils;
import com.torlavex.cm.objectapi.oslc.SynergyScmServletController;
import com.torlavex.cm.objectapi.oslc.resources.Change;
import com.torlavex.cm.objectapi.oslc.resources.ChangeSet;
import com.torlavex.cm.objectapi.oslc.resources.query.ChangeSetQueryResults;
import com.torlavex.cm.resource.bundles.OSLCScmResourceBundle;
import com.torlavex.cm.resourceutil.MultiFormatControl;
import com.torlavex.cm.util.SynergyClientUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * Handles the requests for ChangeSets
 * 
 */
@Version( "%full_filespec: ChangeSetURIHandler.java,7:java:J#1 %")
public class ChangeSetURIHandler extends SynergyScmURIHandler implements ServiceHandler {

	/** the URI path component for ChangeSets */
	public static final String URI_COMPONENT = "changeset";	
	/**
	 * Only the presence of this request parameter matters; any value, even an empty one, switches
	 * the HTML route to returning the command string.
	 */
	private static final String SHOW_TASK_PROPERTY_CMD = "getPropertyCmd";
	/** the ResourceShapeHandler associated with this handler */
	private ResourceShapeHandler resourceShapeManager;	
	// list of task attributes to be shown
	private final List<String> taskPropertyAttributeList = Arrays.asList(
			"displayname", "task_synopsis", "task_description", "release",
			"priority", "task_subsys", "platform", "resolver",
			"assigner", "status", "est_duration", "actual_duration",
			"est_completion_date", "completion_date", "create_time",
			"modify_time", "assignment_date", "created_in", "modifiable_in",
			"completed_in");

	/**
	 * Creates a new ChangeSetURIHandler
	 * 
	 * @param resourceShapeManager the ResourceShapeHandler
	 * @param parent the RestUriHandler to which this ChangeSetURIHandler belongs
	 */
	public ChangeSetURIHandler(ResourceShapeHandler resourceShapeManager, RestUriHandler parent) {
		super.setParentHandler( parent );
		// Kept so that MyService can look up the query-result shape when getServices runs.
		this.resourceShapeManager = resourceShapeManager;
		resourceShapeManager.addResourceShape( ChangeSet.getResouceShape()) ;
		resourceShapeManager.addResourceShape( Change.getResouceShape()) ;		
		resourceShapeManager.addResourceShape( ChangeSetQueryResults.getResouceShape()) ;
		OSLCUtils.setupOSLCHandler();
		
	}

	/**
	 * @see com.ibm.rational.oslc2.controller.RestUriHandler#getUri()
	 */
	public String getUri() {
		return URI_COMPONENT;
	}
	
	//get a locale-specific message from OSLCResourceBundle
	private static String getResourceString(String key, Locale l){
		// The bundle is chosen by the request locale. getString throws MissingResourceException
		// for an absent key, so every name in taskPropertyAttributeList needs an entry in
		// OSLCScmResourceBundle or the page fails.
		ResourceBundle bundle = ResourceBundle.getBundle(
				OSLCScmResourceBundle.class.getName(), l, 
				MultiFormatControl.getInstance());
			
		String s = bundle.getString(key);
		return s;
	}
	
	//encodes plain text for inclusion in an HTML page
	private static String escapeHtml(String s) {
		// Escapes the five HTML-special characters, so "a<b & 'c'" becomes "a&lt;b &amp;
		// &#39;c&#39;". A null argument throws NullPointerException.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	//displays task properties in http form (opened in a web browser)
	private void showChangeSetInHttpFormat(ClientSessionContext clientSessionContext, RestCall call, String id) throws NumberFormatException, CcmException, IOException, ServletException{
		
		HttpServletRequest servletRequest = call.getServletRequest();
		
		// if "getPropertyCmd" is in the request
				// returns a certified CM command string to retrieve task properties
				// otherwise returns task properties in human-readable format
				if( servletRequest.getParameter( SHOW_TASK_PROPERTY_CMD) != null )
				{
						
					// The router's port is passed into the command as text, alongside the
					// session's user and database.
					int routerPort = CcmRouterFactory.getCcmRouter().getRouterAddr().getPort();
					// Builds a showProperties command whose only argument is the id exactly as it
					// appeared in the URL.
					String cmdForRetrievingTaskProperties = SynergyClientUtils.createCertifiedClientRequestCommand(
							clientSessionContext.getUsername(),
							clientSessionContext.getDatabase(),
							"showProperties",
							new String[] { id },
							Integer.toString(routerPort));
					
					// Written straight to the servlet output stream, bypassing the resource
					// writer. The return keeps the JSP forward from running after the body has
					// been written.
					call.getServletResponse().getOutputStream().print(cmdForRetrievingTaskProperties);
					return;
					
				} else {// return human-readable task properties
					
					//build string in result LinkedHashMap<String, String>
					ControlledObject taskObj = CmRootFactory.getCmRoot().controlledObjectUtils().identify(clientSessionContext, Integer.parseInt(id),	taskPropertyAttributeList);
					// A LinkedHashMap keeps insertion order, so the page lists attributes in the
					// order of taskPropertyAttributeList. If two attribute names had the same
					// localized label, the later value would replace the earlier one.
					LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();
				
					// When identify returns null, the map stays empty and the page is still
					// rendered, with no property rows.
					if (taskObj != null) {
						for (String attrName : taskPropertyAttributeList) {
							Attribute attr = taskObj.getCachedAttributes().get(attrName);
							String attrValue = "";
							// A missing attribute becomes a non-breaking space so its table cell
							// is not empty.
							if (attr != null) {
								// For text attributes, escaping happens before newlines become
								// tags, so the inserted <br /> is not itself escaped. For example,
								// "a<b\nc" becomes "a&lt;b<br />c".
								if (attr.getBaseType().equals("text")) {
									attrValue = escapeHtml(attr.toString()).replaceAll("\n", "<br />");
								}else 
									attrValue = escapeHtml(attr.toString());
							}else
								attrValue = "&nbsp;";// a non-breaking space

							// The map key is the localized label for the attribute, not the
							// attribute name.
							result.put(getResourceString(attrName,
									servletRequest.getLocale()), attrValue);
						}
					}
				
					// The JSP reads these request attributes.
					servletRequest.setAttribute("taskProperties", result);
					servletRequest.setAttribute("requestCmdFactoryURL",
							call.getBaseRequestURI() + "?" + SHOW_TASK_PROPERTY_CMD);
					String productVersion = CmRootFactory.getCmRoot().databaseUtils().getProductVersion(clientSessionContext);

					servletRequest.setAttribute("productRelease", productVersion);
					servletRequest.setAttribute("launcherExe", 
							SynergyScmServletController.getCMLaunchedExeDownLoadedName());

					RequestDispatcher rd = servletRequest.getRequestDispatcher("/jsp/task_properties.jsp");

					// Forwarding requires that nothing has been committed to the response yet.
					rd.forward(servletRequest, call.getServletResponse());

				}

			
	}
	
	/**
	 * @see com.ibm.rational.oslc2.controller.RestUriHandler#doGetResource( com.ibm.rational.oslc2.controller.RestCall, java.lang.String)
	 */
	public void doGetResource( RestCall call, String id ) throws Exception
	{		
		ClientSessionContext clientSessionContext = this.getClientSessionContext( call );
		ResourceWriter rw = this.getResourceWriter(call);
		List<String> availableMimeTypes = Arrays.asList(rw.getContentTypes());
		// The HTML route is chosen from the writer's content types rather than from a request
		// parameter.
		if(availableMimeTypes.contains("text/html")){
			this.showChangeSetInHttpFormat(clientSessionContext, call, id);
			return;
		}
		
		// Only this route parses the id. A non-numeric id throws NumberFormatException out of the
		// method.
		ChangeSet change = ChangeSet.doGetResource(
				call.getBaseURLForHandler( this ), clientSessionContext, Integer.parseInt( id), RestUtils.getOslcProperties( call  ));		
		rw.sendResponse( call, change);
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
			results = ChangeSet.doGetCollection( call.getBaseURLForHandler(this),  clientSessionContext, oslcQuery);
		} catch (CcmException e) {
			// A CcmException is rethrown unchecked, with its error stack text as the message.
			throw new RuntimeException( e.getErrorStackAsString(), e);
		}
		// The select clause travels with the results into the query-results resource.
		this.getResourceWriter(call).sendResponse(
					call, 
					new ChangeSetQueryResults( call.getBaseURLForHandler( this),results, oslcQuery.getSelectClause()));
	}
	
    /**
     * Utility to pick the Synergy task number out of a ChangeSet URL.
     * 
     * @param url the ChangeSet URL
     * 
     * @return the task number embedded in the URL.
     */
    public static int getTaskId( URL url ) throws CcmIOException
    {
        String urlString = url.toExternalForm();

        // Find URI_COMPONENT in the url.
        int loc = urlString.indexOf( URI_COMPONENT + "/" );
        // A URL without "changeset/" is rejected with a CcmIOException that wraps an
        // IllegalArgumentException carrying the URL text.
        if( loc == -1 )
            throw new CcmIOException( null, new IllegalArgumentException( urlString ));
        // Takes the text after the first "changeset/" and cuts it at the next slash. For example,
        // .../changeset/1234/x gives "1234" and so 1234. Anything else left over, such as a query
        // string, makes parseInt throw NumberFormatException.
        String restOfUrl = urlString.substring( loc + URI_COMPONENT.length() + "/".length());
        // Check for another "/"
        loc = restOfUrl.indexOf( "/" );
        if( loc != -1 )
        {
            restOfUrl = restOfUrl.substring( 0, loc );
        }
        return Integer.parseInt( restOfUrl );
    }

	@Override
	public List<OslcService> getServices( String baseURL )
	{
		List<OslcService> res = new LinkedList<OslcService>();
		res.add( new MyService( baseURL ));
		return res;		
	}
	
	/**
	 * A non-static inner class, so it can read the enclosing handler's resourceShapeManager.
	 */
	private final class MyService extends OslcService
	{
		private MyService( String baseURL )
		{
			super( GenericRestResource.createReferenceResource( "http://open-services.net/ns/scm#" ));
			// The query base is baseURL plus "/changeset", the segment getUri returns, and the
			// resource type is the OSLC SCM ChangeSet type.
			super.addQueryCapability( new QueryCapability( "Query for ChangeSet", "ChangeSet Query", GenericRestResource.createReferenceResource( baseURL + "/" + URI_COMPONENT ), resourceShapeManager.getResourceShape("oslc_scm:ChangeSetQueryResult"),GenericRestResource.createReferenceResource("http://open-services.net/ns/scm#ChangeSet")));
		}
	}

}
