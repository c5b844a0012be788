/*
 * Sends actions to the change request servlet over the inherited sendRequest and turns the XML
 * replies into Java values. The constructor appends a fixed servlet path to the server URL. Each
 * public method builds a URL-encoded query, sends it through sendRequestForXml (which maps
 * transport failures to tool exceptions) with the session context given at construction, and
 * closes the response stream in a finally block. Single values such as tokens, URLs and query
 * strings are read with CrapiXmlParser. Lists and attribute maps go through
 * parseXmlWithErrorCheck, which turns an ERROR element into an exception, and then through
 * XmlInflate.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.ChangeRequestToolCommunicationException;
import com.torlavex.cm.crapi.ChangeRequestToolConfigurationException;
import com.torlavex.cm.crapi.ChangeRequestToolErrorException;
import com.torlavex.cm.crapi.ChangeRequestToolInvalidTokenException;
import com.torlavex.cm.crapi.ChangeRequestToolTimeoutException;
import com.torlavex.cm.crapi.MalformedChangeRequestToolResponseException;
import com.torlavex.cm.crapi.TimeoutException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@Version("%full_filespec: CrapiWebServletConnection.java,36:java:J#1 %")
public class CrapiWebServletConnection
    extends WebServletRequester
{
    private static final String CS_SERVLET =
        "/servlet/com.continuus.websynergy.servlet.CSInterfaceApiServlet";

    private final URL servletUrl;
    private final ClientSessionContext cookies;

    public CrapiWebServletConnection(URL serverUrl,
    	final ClientSessionContext your_clientSessionContext)
        throws ChangeRequestToolConfigurationException

    {
        try
        {
            servletUrl =
                new URL(serverUrl + CS_SERVLET);
        } catch (MalformedURLException e)
        {
            // A bad server URL is reported as a configuration problem, without the original
            // message.
            throw new ChangeRequestToolConfigurationException(
                    new CcmError(
                            CrapiCcmErrorDefs.changeRequestToolConfiguration));
        }
        // Every public method passes this stored context to sendRequestForXml, whose parameter of
        // the same name hides the field.
        cookies = your_clientSessionContext;
    }
    protected InputStream sendRequestForXml(
            final String query,
            final int timeoutForSocketOperationsInMillis,
            final ClientSessionContext cookies)
        throws
            ServerCommunicationException,
            ChangeRequestToolTimeoutException
    {
        try
        {
            return sendRequest(servletUrl, query,
                    timeoutForSocketOperationsInMillis,
                    cookies);
        } catch (NotOkHttpStatusException e)
        {
            // A non-OK HTTP status gets its own error code, so it is caught ahead of the general
            // IOException case.
            throw new ChangeRequestToolCommunicationException(new CcmError(
                    CrapiCcmErrorDefs.notOkHttpStatus,
                    null,
                    new String[]{e.getMessage()},
                    new String[]
                    {
                            "IBM Rational Change"
                    }));
        } catch (IOException e)
        {
            // The detail joins class name and message, e.g. "java.net.ConnectException:Connection
            // refused".
            throw new ChangeRequestToolCommunicationException(new CcmError(
                    CrapiCcmErrorDefs.changeRequestToolIoFailure,
                    new String[]
                    {
                            "IBM Rational Change"
                    },
                    new String[]{e.getClass().getName() + ':' + e.getMessage()},
                    null));
        } catch (final TimeoutException e)
        {
            // Socket timeouts become the tool's timeout exception, which carries no detail text.
            throw new ChangeRequestToolTimeoutException(new CcmError(
                    CrapiCcmErrorDefs.changeRequestToolTimeout,
                    new String[]
                    {
                            "IBM Rational Change"
                    },
                    null,
                    null));
        }
    }
    
    static String urlEncode(final String value)
	{
		try
		{
			// Form encoding: spaces become '+' and reserved characters are escaped, e.g. "a b&c"
			// becomes "a+b%26c". Every Java platform must support UTF-8, so the catch below is not
			// expected to run.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException("The Java runtime environment does not contain a UTF-8 character set. "
				+ "(" + e.getMessage() + ")");
		}
	}
    
    /**
     * Makes a request for a token using the given parameters.
     * 
     * @return the token returned by the server.
     */
	public String getChangeSynergyToken(final String user, final String session, final String db,
			final String router_token, final String id, final int timeout_millis)
		throws
			MalformedChangeRequestToolResponseException,
			ServerCommunicationException,
			ChangeRequestToolErrorException
	{

		// Keys are literals and only the values are encoded, e.g. user "jo smith" is sent as
		// user=jo+smith. The session is sent under the key role.
		final String params = "" + 
			"ACTION_FLAG" + "=" + urlEncode("get_token") + "&" + 
			"user" + "=" + urlEncode(user) + "&" + 
			"role" + "=" + urlEncode(session) + "&" + 
			"database" + "=" + urlEncode(db) + "&" + 
			"router_token" + "=" + urlEncode(router_token) + "&" + 
			"id" + "=" + urlEncode(id);

		final InputStream response = sendRequestForXml(
			params, timeout_millis, cookies);

		try
		{
			// The stream is closed in finally even when the token parse throws.
			return new CrapiXmlParser().getToken(response);
		} finally
		{
			quietClose(response);
		}

	}
	
	/**
	 * Parses the whole reply into a DOM and checks it for an ERROR element before returning the
	 * root for the caller to read. SAX and parser setup failures leave as unchecked
	 * RuntimeExceptions, while I/O failures become communication exceptions.
	 */
	private static Element parseXmlWithErrorCheck(InputStream response) throws ServerCommunicationException, ChangeRequestToolErrorException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		Document xml;
		try {
			// External entities are disabled here as in the SAX handler.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
			xml = builder.parse(response);
		} catch (IOException e) {
			throw newCrIoException( e.getMessage());
		} catch (SAXException e) {
			throw new RuntimeException(e);
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		}
		// throw ChangeRequestToolErrorException if response has error tag
		NodeList errorList = xml.getElementsByTagName("ERROR");
		// The search covers the whole document in document order, so only the first ERROR element
		// is examined.
		if(errorList.getLength() > 0) {
			Element errorTag = (Element)errorList.item(0);
			String type = errorTag.getAttribute("TYPE");
			// getAttribute returns "" when TYPE is missing, which falls through to the general
			// tool error.
			if("invalid_token".equals(type)) {
				throw newInvalidTokenException();
			} else {
				throw newCrToolException(errorTag.getTextContent());
			}
		}
		return xml.getDocumentElement();
	}
	
	private static ChangeRequestToolCommunicationException newCrIoException( final String message)
	{
		return new ChangeRequestToolCommunicationException(new CcmError(
			CrapiCcmErrorDefs.changeRequestToolIoFailure,
			new String[]
			{
					"IBM Rational Change"
			},
			new String[]
			{
				message
			},
			null));
	}
	
	private static ChangeRequestToolInvalidTokenException newInvalidTokenException()
	{
		return new ChangeRequestToolInvalidTokenException(
			new CcmError(CrapiCcmErrorDefs.INVALID_TOKEN, (String)null, null, null));
	}
	
	private static ChangeRequestToolErrorException newCrToolException( final String message) {
		return new ChangeRequestToolErrorException(
			new CcmError(CrapiCcmErrorDefs.changeRequestToolError,
				new String[]{"IBM Rational Change"},
				new String[]{message},
				null));
	}
	
	/**
	 * Close failures are swallowed so they cannot hide the result or exception of the surrounding
	 * try. Null is accepted.
	 */
	private static void quietClose(final Closeable c)
	{
		if (c == null)
		{
			return;
		}
		try
		{
			c.close();
		} catch (IOException e)
		{
			// Closing socket stream
		}
	}

	public Map<String, Attribute> getAttributes(final String token, final int crId, final Collection<String> attributeNames,
			final int timeout)
		throws
			ChangeRequestToolErrorException,
			ServerCommunicationException
	{
		// The numeric id is sent in decimal form under cvid.
		UrlQuery query = new UrlQuery(
			"token", token, 
			"ACTION_FLAG", "get_attributes",
			"cvid", String.valueOf(crId));
		for(String name : attributeNames) {
			// Each name becomes its own "a" parameter. The caller's original names, not the
			// normalized ones, are what XmlInflate receives below.
			query.add("a", normalizeAttribute(name));
		}
		InputStream response = sendRequestForXml(query.toString(), timeout, cookies);
		
		try {
			Element root = parseXmlWithErrorCheck(response);
			return XmlInflate.domToAttributeMap(root.getElementsByTagName("ATTRIBUTE"), attributeNames);
		} finally {
			quietClose(response);
		}
	}
	
	
	public List<ChangeRequest> getBulkAttributes(String token, List<String> changeRequestIds,
			Collection<String> attributeNames, int timeout) throws ChangeRequestToolErrorException, ServerCommunicationException {
		
		UrlQuery query = new UrlQuery(
			"token", token,
			"ACTION_FLAG", "get_bulk_attributes");
		
		for(String att : attributeNames) {
			query.add("a", normalizeAttribute(att));
		}
		for(String crId : changeRequestIds) {
			// One cvid parameter per id; an empty list sends none.
			query.add("cvid", crId);
		}
		InputStream response = sendRequestForXml(query.toString(), timeout, cookies);
		try {
			Element root = parseXmlWithErrorCheck(response);
			return XmlInflate.domToExternalChangeRequests(root.getElementsByTagName("CHANGE_REQUEST"), attributeNames);
		} finally {
			quietClose(response);
		}
	}
	
	public boolean canAddOrRemoveTask(final String token, final String changeRequestId, final boolean associate, final int timeoutInMillis)
			throws ChangeRequestToolErrorException, ServerCommunicationException {
		String action = (associate ? "can_associate_task" : "can_disassociate_task");
		InputStream response = sendRequestForXml(UrlQuery.join("ACTION_FLAG", action, "token", token, "cr", changeRequestId),
			timeoutInMillis, cookies);
		try {
			Element root = parseXmlWithErrorCheck(response);
			// The trimmed text of the whole document is parsed: "true" in any letter case gives
			// true, and anything else gives false.
			return Boolean.parseBoolean(root.getTextContent().trim());
		} finally {
			quietClose(response);
		}
	}

	public List<String> getAssociatedTasks(final String token, final String crId, final int timeoutInMillis)
			throws ChangeRequestToolErrorException, ServerCommunicationException {
		InputStream response = sendRequestForXml(UrlQuery.join("ACTION_FLAG", "get_tasks_for_cr", "token", token, "cr", crId),
			timeoutInMillis, cookies);
		try {
			Element root = parseXmlWithErrorCheck(response);
			NodeList taskList = root.getElementsByTagName("TASK");
			// Task ids are returned in document order, one per TASK element, anywhere in the
			// reply.
			List<String> tasks = new ArrayList<String>(taskList.getLength());
			for(int i = 0; i < taskList.getLength(); ++i) {
				tasks.add(taskList.item(i).getTextContent());
			}
			return tasks;
		} finally {
			quietClose(response);
		}
	}
	
	public List<ChangeRequest> getAssociatedCrs(String token, String crId, Collection<String> attributes, int timeout)
			throws ChangeRequestToolErrorException, ServerCommunicationException
	{
        // The crId argument is sent under the key t.
        UrlQuery query = new UrlQuery(
            "ACTION_FLAG", "get_crs_for_task",
            "token", token,
            "t", crId);
        for(String att : attributes)
        {
            query.add("a", normalizeAttribute(att));
        }
        InputStream response = sendRequestForXml(query.toString(), timeout, cookies);
        try {
			Element root = parseXmlWithErrorCheck(response);
        	NodeList crList = root.getElementsByTagName("CHANGE_REQUEST");
			return XmlInflate.domToExternalChangeRequests(crList, attributes);
        } finally {
        	quietClose(response);
        }
    }
	
	public List<ChangeRequest> query(String token, String query_str, Collection<String> desiredAttributes, int timeout)
			throws ChangeRequestToolErrorException, ServerCommunicationException
	{

        UrlQuery query = new UrlQuery(
            "token", token,
            "ACTION_FLAG", "query",
            "q", query_str);
        for(String att : desiredAttributes)
        {
            query.add("a", normalizeAttribute(att));
        }
        InputStream response = sendRequestForXml(query.toString(), timeout, cookies);
        try {
			Element root = parseXmlWithErrorCheck(response);
        	NodeList crList = root.getElementsByTagName("CHANGE_REQUEST");
			return XmlInflate.domToExternalChangeRequests(crList, desiredAttributes);
        } finally {
        	quietClose(response);
        }
        
	}
	/**
	 * If this is a request for the "%change_request_id" pseudoattribute,
	 * replace the pseudoattribute specifier with something that is acceptable
	 * to the CRAPI server.
	 * 
	 * @param name Database attribute name, or pseudoattribute specification.
	 * @return replacement name.
	 */
	private static String normalizeAttribute(String name) {
		// The pseudoattribute %change_request_id is sent to the server as problem_number. All
		// other names pass through unchanged.
		if("%change_request_id".equals(name)) {
			return "problem_number";
		}
		return name;
	}

	public void addOrRemoveTasks(String token, String changeRequestId, Collection<String> taskIds, boolean associate,
			int timeoutInMillis) throws ServerCommunicationException, ChangeRequestToolErrorException {
		String action = associate ? "associate_task" : "disassociate_task";
		UrlQuery query = new UrlQuery("ACTION_FLAG", action,
			"token", token,
			"cr", changeRequestId);
		for(String task : taskIds) {
			query.add("t", task);
		}
		InputStream response = sendRequestForXml(query.toString(), timeoutInMillis, cookies);
		try {
			// The reply is parsed only to surface an ERROR element; its content is otherwise
			// discarded.
			parseXmlWithErrorCheck(response);
		} finally {
			quietClose(response);
		}
	}
	public URL getChangeSynergyHomeUrl(final String token, final String session, final int timeout)
        	throws
        		MalformedChangeRequestToolResponseException,
    			ServerCommunicationException,
    			ChangeRequestToolErrorException
    {
        final String urlStr =
        	UrlQuery.join("ACTION_FLAG", "get_home_url",
    		"token", token, "role", session);
        /**
         * Extract the "payload" value from the xml content in the response. Construct
         * a URL from the path and payload.
         */
        String payload = null;
        
        final InputStream response =
        	sendRequestForXml(urlStr, timeout, cookies);
        try
        {
        	payload = new CrapiXmlParser().getHomeUrl(response);
            final URL changeRequestUrl = new URL(payload);
            return new URL(servletUrl, changeRequestUrl.getPath() + "?" +
            		changeRequestUrl.getQuery());
        } catch (MalformedURLException e)
        {
        	// The failure is printed to standard output before being rethrown as a
        	// malformed-response error.
        	System.out.println("getChangeSynergyShowChangeRequestUrl() Was " +
        			"attempting to construct URL out of servletURL='" + servletUrl + "' homeUrl='" + payload + "' exception: " + e.getMessage());
            throw new MalformedChangeRequestToolResponseException(
                    new CcmError(
                    		CrapiCcmErrorDefs.malformedChangeRequestToolUrlResponse,
                            new String[]
                            {
                                    "IBM Rational Change"
                            },
                            null,
                            null));
        } finally
        {
            quietClose(response);
        }
    }

	public String getAssignedToMeQueryString(final String token, final int timeout)
			throws MalformedChangeRequestToolResponseException, ServerCommunicationException,
				ChangeRequestToolErrorException {
        final String urlStr =
            "" +
                "ACTION_FLAG" + "=" +
                urlEncode("get_assigned_to_me_query") + "&" +
                "token" + "=" + urlEncode(token);
            
        final InputStream response =
            sendRequestForXml(urlStr, timeout, cookies);

        try
        {
            // The result is the text of the ASSIGNED_TO_ME_QUERY element.
            return new CrapiXmlParser().getTagValue(response, "ASSIGNED_TO_ME_QUERY");
        } finally
        {
            quietClose(response);
        }
    }
    
    public URL getChangeSynergyShowChangeRequestUrl(
        final String token,
        final String session,
        final String changeRequestId,
        final int timeout)
        throws
            MalformedChangeRequestToolResponseException,
            ServerCommunicationException,
            ChangeRequestToolErrorException
    {
            final String urlStr =
            	"" +
            		"ACTION_FLAG" + "=" +
            		urlEncode("get_show_url") + "&" +
            		"token" + "=" + urlEncode(token) + "&" +
            		"role" + "=" + urlEncode(session) + "&" +
            		"problem_number=" + urlEncode(changeRequestId);
            
            /**
             * Extract the "payload" value from the xml content in the response. Construct
             * a URL from the path and payload.
             */
            String payload = null;
            
            final InputStream response =
            	sendRequestForXml(urlStr, timeout, cookies);
            try
            {
            	payload = new CrapiXmlParser().getShowUrl(response);
                final URL changeRequestUrl = new URL(payload);
                // Same rebuild as for the home URL: the path and query of the reply are resolved
                // against servletUrl, so the host comes from the servlet URL.
                return new URL(servletUrl, changeRequestUrl.getPath() + "?" +
                		changeRequestUrl.getQuery());
            } catch (MalformedURLException e)
            {
            	System.out.println("getChangeSynergyShowChangeRequestUrl() Was " +
            			"attempting to construct URL out of servletURL='" + servletUrl + "' changeRequestUrl='" + payload + "' exception: " + e.getMessage());
	            throw new MalformedChangeRequestToolResponseException(
	                    new CcmError(
	                    		CrapiCcmErrorDefs.malformedChangeRequestToolUrlResponse,
	                            new String[]
	                            {
	                                    "IBM Rational Change"
	                            },
	                            null,
	                            null));
            } finally
            {
                quietClose(response);
            }
        }
	public boolean isCentralMode(final int timeout)
	{
		try
		{
			// Any failure is reported as "not central".
			final InputStream response = sendRequestForXml(new UrlQuery("ACTION_FLAG", "is_central").toString(), timeout, cookies);
			try {
				Element root = parseXmlWithErrorCheck(response);
				// Any exception, including the RuntimeException that parseXmlWithErrorCheck raises
				// on bad XML, falls through to false below.
				return Boolean.parseBoolean(root.getTextContent().trim());
			} finally {
				quietClose(response);
			}
		}
		catch (Exception ignore)
		{}
		return false;
	}

}
