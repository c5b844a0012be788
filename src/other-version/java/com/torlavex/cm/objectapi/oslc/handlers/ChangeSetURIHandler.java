/*
 * Serves the "changeset" OSLC resource, where each change set is a task addressed by its object
 * id. A GET for one resource renders an HTML property page through task_properties.jsp when the
 * response writer offers text/html, and otherwise sends a ChangeSet resource. A collection GET
 * runs an OSLC query and wraps the results. The constructor registers three resource shapes and
 * installs the OSLC URL handler, and getTaskId reverses the resource URL back to its numeric id.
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
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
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

@Version("%full_filespec: ChangeSetURIHandler.java,9:java:J#1 %")
public class ChangeSetURIHandler extends SynergyScmURIHandler implements ServiceHandler {
	public static final String URI_COMPONENT = "changeset";
	
    // Servlet parameter
    private static final String SHOW_TASK_PROPERTY_CMD = "getPropertyCmd";

    /**
     * Kept so that MyService can resolve the query result shape by name whenever services are
     * listed.
     */
    private ResourceShapeHandler resourceShapeManager;
    
    /**
     * The page's rows follow this order, because a LinkedHashMap is filled by walking this list.
     * Each name is also the resource bundle key for that row's label.
     */
    private final List<String> taskPropertyAttributeList = Arrays.asList(
        "displayname",  "task_synopsis", "task_description",
        "release", "priority", "task_subsys",
        "platform", "resolver", "assigner",
        "status", "est_duration", "actual_duration",
        "est_completion_date", "completion_date", "create_time",
        "modify_time", "assignment_date", "created_in",
        "modifiable_in", "completed_in");
      
      /**
       * Loaded for each associated object; status and cvtype are later read back from the cached
       * attributes.
       */
      private final List<String> associatedObjectAttributeList = 
        Arrays.asList("displayname", "cvtype", "status");

	public ChangeSetURIHandler(ResourceShapeHandler resourceShapeManager, RestUriHandler parentHandler) {
		super.setParentHandler(parentHandler);
		
		this.resourceShapeManager = resourceShapeManager;
		
		// The shapes are registered here, before any request, so that later lookups by name, such
		// as the one in MyService, can find them.
		resourceShapeManager.addResourceShape(ChangeSet.getResouceShape());
		resourceShapeManager.addResourceShape(Change.getResouceShape());
		resourceShapeManager.addResourceShape(ChangeSetQueryResults.getResouceShape());
		
		// Installs the handler so that OSLC URL lookups through DatabaseUtilsImpl end up in
		// OSLCUtils.getOSLCUrl.
		OSLCUtils.setupOSLCHandler();
	}

	@Override
	public String getUri() {
		return URI_COMPONENT;
	}
  
  /**
   * Returns a String from the ResourceBundle for the given key and Locale.
   */
  private static String getResourceString(String resourceKey, Locale locale){
    // The bundle is fetched on every call, with MultiFormatControl as the ResourceBundle.Control.
    // getString throws MissingResourceException when the key is absent.
    ResourceBundle rb = ResourceBundle.getBundle(OSLCScmResourceBundle.class.getName(), 
      locale, MultiFormatControl.getInstance());
    return rb.getString(resourceKey);
  }

  /**
   * Encodes the HTML special characters of a plain text value.
   */
  private static String escapeHtml(String text) {
    // Null passes through as null. Example: "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
    if (text == null) {
      return null;
    }
    // Sized to the input length, since escaping can only make the text longer.
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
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
  
  /**
   * Show a list of properties of a task and its associated objects in this <changeSet>.
   * It handles generation of the html link to download and invoke the local launcher
   * command.
   * 
   */
  private void showChangeSetInHttpFormat(ClientSessionContext context,
                                         RestCall restCall,
                                         String resourceId)
  throws NumberFormatException, CcmException, IOException, ServletException {

    HttpServletRequest request = restCall.getServletRequest();
    
    // With this parameter present, the response is the launcher command text instead of the page.
    // The page's requestCmdFactoryURL points back here with this parameter set.
    if (request.getParameter(SHOW_TASK_PROPERTY_CMD) != null) {
    	
      // The router port goes into the command as text, together with the user, the database and
      // the task id.
      int routerPort = CcmRouterFactory.getCcmRouter().getRouterAddr().getPort();
      
      // Send the client request command
      String cmd =  SynergyClientUtils.createCertifiedClientRequestCommand(context.getUsername(),
                                                                           context.getDatabase(),
                                                                           "showProperties",
                                                                           new String[] {resourceId},
                                                                           Integer.toString(routerPort));

      restCall.getServletResponse().getOutputStream().print(cmd);
      
    } else {
    	 // Integer.parseInt throws NumberFormatException for a non-numeric id, and this method
    	 // declares that exception.
    	 final ControlledObject co = CmRootFactory.getCmRoot().controlledObjectUtils().identify(context, Integer.parseInt(resourceId), taskPropertyAttributeList);
    	 
    	 LinkedHashMap<String, String> taskProperties = new LinkedHashMap<String, String>();
    	 // If identify returns null, the page still renders, with an empty property table and no
    	 // associated objects.
    	 if (co != null) {
    		 for (String name:  taskPropertyAttributeList) {
    			 // A non-breaking space stands in for attributes missing from the cache, so every
    			 // listed attribute still gets a row.
    			 String value = "&nbsp;";
    			 Attribute attribute = (Attribute)co.getCachedAttributes().get(name);
    			 if (attribute != null) {
    				 // Escaping runs before the line break replacement so the inserted tags stay
    				 // markup. Example: "a<b\nc" becomes "a&lt;b<br />c".
    				 if (attribute.getBaseType().equals("text")) {
    					 // Keep the line breaks of text values in HTML.
    					 value = escapeHtml(attribute.toString()).replaceAll("\n", "<br />");
    				 } else {
    					 value = escapeHtml(attribute.toString());
    				 }    					 
    			 }
 			 
    			 // Keys are the bundle labels in the request's locale, and insertion order keeps
    			 // the list order.
    			 taskProperties.put(getResourceString(name, request.getLocale()), value);
    		 }
    		 
    		 if (co instanceof Task) {
    			 Task task = (Task)co;
    			 // Keyed by object id; each value holds display name, status and cvtype, in that
    			 // order.
    			 LinkedHashMap<Integer, List<String>> associatedObjects = new LinkedHashMap<Integer, List<String>>();
    			 for (VersionedObject vo : task.getAssociatedObjects(context, associatedObjectAttributeList)) {
    				 associatedObjects.put(vo.getObjectId(), Arrays.asList(vo.getDisplayName(context),
    						 								   ((Attribute)vo.getCachedAttributes().get("status")).toString(),
    						 								   ((Attribute)vo.getCachedAttributes().get("cvtype")).toString()));
    			 }
    			  			 
    			 request.setAttribute("associatedObjects", associatedObjects);
    			 // Gives the page the base of the URLs served by ContentURIHandler, ending in a
    			 // slash.
    			 request.setAttribute("contentPath", restCall.getBaseURLForHandler(this) + "/" + ContentURIHandler.CONTENT_URI_COMPONENT + "/");
    		 }
    	}
    	
    	// Setup the data to render the jsp.
    	request.setAttribute("taskProperties", taskProperties);
    	request.setAttribute("requestCmdFactoryURL", restCall.getBaseRequestURI() + "?" + SHOW_TASK_PROPERTY_CMD);
    	request.setAttribute("productRelease",  CmRootFactory.getCmRoot().databaseUtils().getProductVersion(context));
    	request.setAttribute("launcherExe", SynergyScmServletController.getCMLaunchedExeDownLoadedName());
    	
    	// Forwarding hands the response to the JSP, which reads the request attributes set above.
    	RequestDispatcher rd = request.getRequestDispatcher("/jsp/task_properties.jsp");
    	rd.forward(request, restCall.getServletResponse());
   }
 }
  
	@Override
	public void doGetResource(RestCall restCall, String resourceId) throws Exception {
		ClientSessionContext sessionContext = getClientSessionContext(restCall);
		ResourceWriter resWriter = getResourceWriter(restCall);
		
	    List<String> formatList = Arrays.asList(resWriter.getContentTypes());
	    // The choice depends on the content types of the resource writer, so any writer that
	    // offers text/html gets the HTML page.
	    if (formatList.contains("text/html")) {
	    	showChangeSetInHttpFormat(sessionContext, restCall, resourceId);
	    } else {
			ChangeSet c = ChangeSet.doGetResource(restCall.getBaseURLForHandler(this), sessionContext, Integer.parseInt(resourceId), RestUtils.getOslcProperties(restCall));			
			resWriter.sendResponse(restCall,c);
	    }
	}

	@Override
	public void doGetCollection(RestCall restCall) throws Exception {
		ClientSessionContext sessionContext = getClientSessionContext(restCall);
		OslcQuery query = getOslcQuery(restCall);
    
    	List<ChangeSet> taskResources = null;
    	try {
    		taskResources = ChangeSet.doGetCollection(restCall.getBaseURLForHandler(this),
    												  sessionContext,
    												  query);
    	} catch (CcmException e) {
			// A CcmException is rewrapped as an unchecked exception, with its error stack text as
			// the message.
			throw new RuntimeException(e.getErrorStackAsString(), e);
		}

		// The query's select clause travels with the results into the response.
		getResourceWriter(restCall).sendResponse(restCall, new ChangeSetQueryResults(restCall.getBaseURLForHandler(this), taskResources, query.getSelectClause()));
	}

	public static int getTaskId(URL url) throws CcmIOException {
		String oslcUrl = url.toExternalForm();
		// Only the first "changeset/" in the URL counts.
		int startIndex = oslcUrl.indexOf("changeset/");
		if (startIndex == -1)
			throw new CcmIOException(null, new IllegalArgumentException(oslcUrl));
		
		// The skip is 9 for "changeset" plus 1 for the slash, which matches the text searched for
		// above. Example: for ".../changeset/42/y" the remainder is "42/y", cutting at the first
		// slash leaves "42", and 42 is returned. A URL ending in "changeset/42" keeps "42" as it
		// is.
		String substring = oslcUrl.substring(startIndex + URI_COMPONENT.length() + "/".length());
		int endIndex = substring.indexOf("/");
		if (endIndex != -1)
			substring = substring.substring(0, endIndex);
		// A non-numeric segment throws NumberFormatException, not CcmIOException.
		int taskId = Integer.parseInt(substring);
		return taskId;
	}
	
	@Override
	public List<OslcService> getServices(String baseUrl) {
		List<OslcService> services = new LinkedList<OslcService>();
		// Only one service is advertised: the change set query.
		services.add(new MyService(baseUrl));
		return services;
	}

	private final class MyService extends OslcService {
		
		private MyService(String baseUrl) {
			super(GenericRestResource.createReferenceResource("http://open-services.net/ns/scm#"));  
			// The query capability points at baseUrl/changeset, the collection address answered by
			// doGetCollection.
			String callBack = baseUrl + "/" + URI_COMPONENT;
			super.addQueryCapability(new QueryCapability("Query for ChangeSet", "ChangeSet Query",
					GenericRestResource.createReferenceResource(callBack),  
					resourceShapeManager.getResourceShape("oslc_scm:ChangeSetQueryResult"),
					GenericRestResource.createReferenceResource("http://open-services.net/ns/scm#ChangeSet")));
		}
	}
}
