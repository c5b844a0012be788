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

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Issues Change Request Toolkit requests to a servlet and then inflates certain values
 * from the results.
 */
@Version( "%full_filespec: CrapiWebServletConnection.java,37.1.3:java:J#1 %" )
public class CrapiWebServletConnection extends WebServletRequester
{
  /**
   * The last piece of the URL that points to the ChangeSynergy Bridge
   */
  private static final String CS_SERVLET = "/servlet/com.continuus.websynergy.servlet.CSInterfaceApiServlet";
  /**
   * The augmented URL that points to the ChangeSynergy Bridge
   */
  private final URL servletUrl;
  private final ClientSessionContext cookies;

  /**
   * 
   * @param baseUrl The base URL of the bridge servlet in ChangeSynergy
   * @throws ChangeRequestToolConfigurationException 
   */
  public CrapiWebServletConnection( URL baseUrl, ClientSessionContext cookies ) throws ChangeRequestToolConfigurationException
  {
    try
    {
      final String servletName = CS_SERVLET;
      this.servletUrl = new URL( baseUrl.toString() + servletName );
      this.cookies = cookies;
    }
    catch (MalformedURLException e)
    {
      // The MalformedURLException detail is not carried into the configuration error.
      ChangeRequestToolConfigurationException crtce = 
        new ChangeRequestToolConfigurationException( new CcmError( CrapiCcmErrorDefs.CHANGE_REQUEST_TOOL_CONFIGURATION ) );
      throw crtce;
    }
  }
  
  /**
   * Convenience method: sends the passed in parameters, and then gives you back
   * an inputStream on the response data.  You must close the input stream
   * 
   * @param parameters
   * @param timeoutMs
   * @return an InputStream of the response.
   * @throws ChangeRequestToolCommunicationException
   * @throws ChangeRequestToolErrorException
   * @throws ServerCommunicationException 
   */
  protected InputStream sendRequestForXml( String parameters, int timeoutMs, ClientSessionContext cookies )
    throws ServerCommunicationException
  {
    InputStream result = null;
    try
    {
      // The caller owns the returned stream and must close it. Every method below closes it in a
      // finally block.
      result = sendRequest( servletUrl, parameters, timeoutMs, cookies );
    }
    catch ( NotOkHttpStatusException e )
    {
      throw new ChangeRequestToolCommunicationException( 
        new CcmError( CrapiCcmErrorDefs.NOT_OK_HTTP_STATUS, null, 
          new String[] { e.getMessage() }, new String[] { "IBM Rational Change" } ) );
    }
    catch (IOException e)
    {
      throw new ChangeRequestToolCommunicationException( 
        new CcmError( CrapiCcmErrorDefs.CHANGE_REQUEST_TOOL_IO_FAILURE, 
          new String[] { "IBM Rational Change", servletUrl.toString() }, 
          new String[] { e.getClass().getName() + ":" + e.getMessage() }, null ) );
    }
    catch (TimeoutException e)
    {
      // A timeout gets its own exception type; all other failures above become communication
      // errors.
      throw new ChangeRequestToolTimeoutException( 
        new CcmError( CrapiCcmErrorDefs.CHANGE_REQUEST_TOOL_TIMEOUT, 
        new String[] { "IBM Rational Change", servletUrl.toString() }, null, null ) );
    }
    return result;
  }

  static String urlEncode( String s )
  {
    try
    {
      // UTF-8 is a charset every Java runtime must support, so the catch is not expected to run.
      // Spaces become '+', so "a b/c" is sent as "a+b%2Fc".
      return URLEncoder.encode( s, "UTF-8" );
    }
    catch ( UnsupportedEncodingException exception )
    {
      throw new RuntimeException( "The Java runtime environment does not contain a UTF-8 character set. ("
          + exception.getMessage() + ")" );
    }
  }

  /**
   * @param user The user who is communicating
   * @param role The user's role
   * @param database The ChangeSynergy database like /usr/projects/foo
   * @param routerToken Router token like foo
   * @param id The ID, like 0, would be #0 or the 1st
   * @throws MalformedChangeRequestToolResponseException
   * @throws ServerCommunicationException
   * @throws ChangeRequestToolErrorException
   */
  public String getChangeSynergyToken
  (
    String user,
    String role,
    String database,
    String routerToken,
    String id,
    int timeOutInMs
  )
  throws MalformedChangeRequestToolResponseException, ServerCommunicationException, ChangeRequestToolErrorException
  {
    // Parameter names are fixed ASCII and left unencoded; only the values are encoded. A null
    // value fails in urlEncode before any request is sent.
    String queryStr = "ACTION_FLAG="+ urlEncode("get_token");
    
    queryStr += '&' + "user=" + urlEncode(user);
    queryStr += '&' + "role=" + urlEncode(role);
    queryStr += '&' + "database=" + urlEncode(database);
    queryStr += '&' + "router_token=" + urlEncode(routerToken);
    queryStr += '&' + "id=" + urlEncode(id);
    
    InputStream response = sendRequestForXml( queryStr, timeOutInMs, cookies );
    try
    {
      CrapiXmlParser cp = new CrapiXmlParser();
      return cp.getToken(response); 
    }
    finally
    {
      // Closed even when parsing throws, so a failed parse does not leave the connection open.
      quietClose( response );
    }
  }



  /**
   * Parses the whole response and turns a server ERROR element into an exception before any caller
   * reads data from it.
   */
  private static Element parseXmlWithErrorCheck(InputStream response) throws ServerCommunicationException,
      ChangeRequestToolErrorException
  {
    Document xmlResponse; 
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Do not resolve external entities or DTDs from the server response
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      xmlResponse = factory.newDocumentBuilder().parse(response);
    }
    catch (IOException e)
    {
      // An I/O failure while parsing becomes a communication error with an empty URL argument.
      throw newCrIoException(e.getMessage());
    }
    catch (SAXException e)
    {
      // Malformed XML escapes as an unchecked RuntimeException, not as one of the declared tool
      // exceptions.
      throw new RuntimeException(e);
    }
    catch (ParserConfigurationException e)
    {
      throw new RuntimeException(e);
    }

    // Check errors:
    //
    NodeList errors = xmlResponse.getElementsByTagName("ERROR");
    // getElementsByTagName searches the whole document, so an ERROR at any depth counts. Only the
    // first one is reported.
    if (errors.getLength() > 0)
    {
      Element error = (Element)errors.item(0);
      // TYPE "invalid_token" gets its own exception. Any other TYPE, or none at all, gives a tool
      // error carrying the element's text.
      if ("invalid_token".equals(error.getAttribute("TYPE")))
        throw newInvalidTokenException();
      else
        throw newCrToolException(error.getTextContent());
    }
    return xmlResponse.getDocumentElement();
  }

  /**
   * creates a tool version CR Toolkit IO exception message
   * from the passed in detail 
   */
  private static ChangeRequestToolCommunicationException newCrIoException(String detail)
  {
    return new ChangeRequestToolCommunicationException(new CcmError(CrapiCcmErrorDefs.CHANGE_REQUEST_TOOL_IO_FAILURE, new String[] { "IBM Rational Change", "" }, new String[] { detail}, null));
  }

  private static ChangeRequestToolInvalidTokenException newInvalidTokenException()
  {
    return new ChangeRequestToolInvalidTokenException(
      new CcmError( CrapiCcmErrorDefs.INVALID_TOKEN, (String) null, null, null ) );
  } 

  /**
   * creates a tool version CR Toolkit exception message
   * from the passed in detail 
   */
  private static ChangeRequestToolErrorException newCrToolException(String detail)
  {
    return new ChangeRequestToolErrorException(new CcmError(CrapiCcmErrorDefs.CHANGE_REQUEST_TOOL_ERROR, new String[] { "IBM Rational Change"}, new String[] { detail }, null));
  }

  /**
   * Proper closures are a good thing to have when you are doing communications.
   * @param closeable
   */
  private static void quietClose(Closeable closeable)
  {
    if (closeable == null)
      return;
    try
    {
      // A failure to close is ignored, so it cannot replace the result or an exception already
      // being thrown.
      closeable.close();
    }
    catch (IOException e)
    {
      // ignored
    }
  }

  /**
   * @throws ChangeRequestToolErrorException If the token was valid (i.e. we didn't throw
   *         InvalidTokenException) but the server replied with a tool error.
   * @throws ServerCommunicationException
   */
  public Map<String, Attribute> getAttributes(String token, int cvid, Collection<String> attributes, int timeOutInMs) 
    throws ChangeRequestToolErrorException, ServerCommunicationException
  {
    UrlQuery query = new UrlQuery(
      "token", token,
      "ACTION_FLAG", "get_attributes",
      "cvid", String.valueOf(cvid)
    );
    // Each attribute is sent as a repeated "a" parameter, in iteration order. An empty collection
    // sends none.
    for (String attribute : attributes)
      query.add("a", normalizeAttribute(attribute)); // "%change_request_id" is sent as "problem_number"
    
    InputStream response = sendRequestForXml( query.toString(), timeOutInMs, cookies );
    try
    {
      Element domRoot = parseXmlWithErrorCheck(response);
      NodeList attributeDomElements = domRoot.getElementsByTagName("ATTRIBUTE");
      // The names as the caller gave them, not the normalized ones, are passed for matching
      // against the response.
      return XmlInflate.domToAttributeMap(attributeDomElements, attributes);        
    }
    finally
    {
      quietClose(response);
    }
  }

  /**
   * Gets each CR's set of requested Attributes.
   * 
   * @param token
   * @param cvids
   * @param attributes
   * @return the CRs with the values of the requested attributes
   * @throws ChangeRequestToolErrorException 
   * @throws ServerCommunicationException 
   */
  public List<ChangeRequest> getBulkAttributes(String token, List<String> cvids, Collection<String> attributes, int timeOutInMs) 
    throws ChangeRequestToolErrorException, ServerCommunicationException
  {
    UrlQuery query = new UrlQuery(
      "token", token,
      "ACTION_FLAG", "get_bulk_attributes"
    );    
    for (String attribute : attributes)
      query.add("a", normalizeAttribute(attribute));
    // Each cvid is a repeated "cvid" parameter. An empty list sends only the token and action.
    for (String cvid : cvids)
      query.add("cvid", cvid);

    InputStream response = sendRequestForXml( query.toString(), timeOutInMs, cookies );
    try {
    return XmlInflate.domToExternalChangeRequests(parseXmlWithErrorCheck(response).getElementsByTagName("CHANGE_REQUEST"), attributes);
    } finally {
    quietClose(response);
    }
  }
  
  /**
   * @throws ChangeRequestToolErrorException If the token was valid (i.e. we didn't throw
   *         InvalidTokenException) but the server replied with a tool error.
   * @throws ServerCommunicationException 
   */
  public boolean canAddOrRemoveTask(String token, String crId, boolean add, int timeOutInMs) 
    throws ChangeRequestToolErrorException, ServerCommunicationException
  {
    // can_associate_task | can_disassociate_task
    String action = add ? "can_associate_task" : "can_disassociate_task";
    
    String queryStr = UrlQuery.join(
      "ACTION_FLAG", action,
      "token", token,
      "cr", crId
    );
    
    InputStream response = sendRequestForXml( queryStr, timeOutInMs, cookies );
    try
    {
      Element domRoot = parseXmlWithErrorCheck(response);
      // parseBoolean returns true only for "true" in any case. Any other text, including an empty
      // root, gives false.
      return Boolean.parseBoolean(domRoot.getTextContent().trim());
    }
    finally
    {
      quietClose(response);
    }
  }
  
  /**
   * @param token
   * @param crId
   * @return The list of tasks in external form associated with crId
   * @throws ChangeRequestToolErrorException
   * @throws ServerCommunicationException
   * @see #canAddOrRemoveTask(String, String, boolean, int)
   */
  public List<String> getAssociatedTasks(String token, String crId, int timeOutInMs) 
      throws ChangeRequestToolErrorException, ServerCommunicationException
  {
    String queryStr = UrlQuery.join(
      "ACTION_FLAG", "get_tasks_for_cr",
      "token", token,
      "cr", crId
    );
    
    InputStream response = sendRequestForXml( queryStr, timeOutInMs, cookies );
    try
    {
      Element domRoot = parseXmlWithErrorCheck(response);
      NodeList taskDomElements = domRoot.getElementsByTagName("TASK");
      List<String> tasks = new ArrayList<String>(taskDomElements.getLength());
      // The text of each TASK element, in document order.
      for (int i = 0; i < taskDomElements.getLength(); ++i)
        tasks.add(taskDomElements.item(i).getTextContent());
      return tasks;
    }
    finally
    {
      quietClose(response);
    }
  }
  
  /**
   * @throws ServerCommunicationException 
   * @throws ChangeRequestToolErrorException 
   */
  public List<ChangeRequest> getAssociatedCrs(String token, String taskId, Collection<String> attributes, int timeOutInMs) 
    throws ChangeRequestToolErrorException, ServerCommunicationException
  {
    UrlQuery query = new UrlQuery(
      "ACTION_FLAG", "get_crs_for_task",
      "token", token,
      "t", taskId
    );    
    for (String attribute : attributes)
      query.add("a", normalizeAttribute(attribute));
    
    InputStream response = sendRequestForXml( query.toString(), timeOutInMs, cookies );
    try
    {
      Element domRoot = parseXmlWithErrorCheck(response);
      NodeList crDomElements = domRoot.getElementsByTagName("CHANGE_REQUEST");
      return XmlInflate.domToExternalChangeRequests(crDomElements, attributes);
    }
    finally
    {
      quietClose(response);
    }
  }
  
  public List<ChangeRequest> query( String token, String queryString, Collection<String> attributes, int timeOutInMs ) 
    throws ChangeRequestToolErrorException, ServerCommunicationException
  {
    UrlQuery query = new UrlQuery(
        "token", token,
        "ACTION_FLAG", "query",
        "q", queryString
    );    
    for (String attribute : attributes)
      query.add("a", normalizeAttribute(attribute));
    
    InputStream response = sendRequestForXml( query.toString(), timeOutInMs, cookies );
    try
    {
      Element domRoot = parseXmlWithErrorCheck(response);
      NodeList crDomElements = domRoot.getElementsByTagName("CHANGE_REQUEST");
      return XmlInflate.domToExternalChangeRequests(crDomElements, attributes);    
    }
    finally
    {
      quietClose(response);
    }  
  }
        
  /**
   * Maps the external "%change_request_id" attribute name to "problem_number";
   * all other names are passed through unchanged.
   * @param attribute
   * @return the attribute name to send to the server
   */
  private static String normalizeAttribute(String attribute)
  {
    // The match is exact and case-sensitive, so "%CHANGE_REQUEST_ID" passes through unchanged.
    if ("%change_request_id".equals(attribute))
    {
      return "problem_number";
    }
    else
    {
      return attribute;
    }
  }
  
  /**
   * Changes the Change Request association with the passed in tasks.
   * @param token
   * @param crId
   * @param tasks The tasks to change in external form
   * @param associate true to associate, false to disassocate
   * @param timeOutInMs The timeout
   * @throws ServerCommunicationException 
   * @throws ChangeRequestToolErrorException 
   */
  public void addOrRemoveTasks(String token, String crId, Collection<String> tasks, boolean associate, int timeOutInMs)
    throws ServerCommunicationException, ChangeRequestToolErrorException
  {
    // associate_task | disassociate_task
    String action = associate ? "associate_task" : "disassociate_task";
    
    UrlQuery query = new UrlQuery(
      "ACTION_FLAG", action,
      "token", token,
      "cr", crId
    );
    for (String task : tasks)
      query.add("t", task);

    InputStream response = sendRequestForXml( query.toString(), timeOutInMs, cookies );
    try
    {
      // Parsing this response only returns errors (AFAIK)
      parseXmlWithErrorCheck(response);
    }
    finally
    {
      quietClose(response);
    }
  }
  
 /**
  * Retrieves the URL (web address) of this Change Synergy Server
  * 
  * @param token The session token
  * @param role The user's role
  * @return the home URL, relative to the servlet URL
  * @throws MalformedChangeRequestToolResponseException
  * @throws ChangeRequestToolCommunicationException 
   * @throws ChangeRequestToolErrorException 
  */
  public URL getChangeSynergyHomeUrl(
      String token, 
      String role,
      int timeOutInMs )
  throws MalformedChangeRequestToolResponseException, ServerCommunicationException, ChangeRequestToolErrorException
  {
  	String queryStr = UrlQuery.join(
        "ACTION_FLAG", "get_home_url",
        "token", token,
        "role", role);
  	
  	String result = null;
    InputStream response = sendRequestForXml( queryStr, timeOutInMs, cookies );
    String queryString = "";
    
    try
    {
      // Turn XML response from CR Toolkit into URL
      CrapiXmlParser cp = new CrapiXmlParser();
      result = cp.getHomeUrl(response);
      URL url = new URL(result);
      
      // Path and query string are identified (the rest is from the hosted client, we just replace that)
      queryString = (url.getQuery() == null) ? "" : "?" + url.getQuery(); // Query may be NULL for host:port/
      return new URL(servletUrl, url.getPath() + queryString);
    }
    catch (MalformedURLException e)
    {
      System.out.println( "getChangeSynergyShowChangeRequestUrl() " + 
          "Was attempting to construct URL out of servletURL='" + servletUrl + "' " +
          "homeUrl='" + result + "' " +
          "exception: " + e.getMessage());
      // The caller gets a malformed-response error without the underlying cause. The details go
      // only to standard output.
      throw new MalformedChangeRequestToolResponseException( 
        new CcmError( CrapiCcmErrorDefs.MALFORMED_CHANGE_REQUEST_TOOL_URL_RESPONSE,
          new String[] { "IBM Rational Change" }, null, null ) );
    }
    finally
    {
    	quietClose(response);
    }
  }
  
  /**
   * Get the query string used to display the user's CRs in the hosted client UI.
   * 
   * @param token The session token
   * @return the query string
   * @throws MalformedChangeRequestToolResponseException
   * @throws ChangeRequestToolCommunicationException 
   * @throws ChangeRequestToolErrorException 
   */
  public String getAssignedToMeQueryString(String token, int timeOutInMs)
    throws MalformedChangeRequestToolResponseException, ServerCommunicationException, ChangeRequestToolErrorException
  {
    String queryStr = "ACTION_FLAG=" + urlEncode("get_assigned_to_me_query");
    queryStr += '&' + "token=" + urlEncode(token);
    
    InputStream response = sendRequestForXml( queryStr, timeOutInMs, cookies );
    try
    {
      CrapiXmlParser cp = new CrapiXmlParser();
      String result = cp.getTagValue(response, "ASSIGNED_TO_ME_QUERY");
      return result;
    }
    finally
    {
      quietClose( response );
    }
  }

  /**
   * Retrieves the URL (web address) of a CR display in the hosted client
   * 
   * @param token The session token
   * @param role The user's role
   * @param problemNumber ID of the Change Request to display
   * @return the CR display URL, relative to the servlet URL
   * @throws MalformedChangeRequestToolResponseException
   * @throws ChangeRequestToolCommunicationException 
   * @throws ChangeRequestToolErrorException 
   */
  public URL getChangeSynergyShowChangeRequestUrl(
      String token, 
      String role, 
      String problemNumber,
      int timeOutInMs )
  throws MalformedChangeRequestToolResponseException, ServerCommunicationException, ChangeRequestToolErrorException
  {
    String queryStr = "ACTION_FLAG="+ urlEncode("get_show_url");
    queryStr += '&' + "token=" + urlEncode(token);
    queryStr += '&' + "role=" + urlEncode(role);
    queryStr += '&' + "problem_number=" + urlEncode(problemNumber);
    
    String result = null;
    InputStream response = sendRequestForXml( queryStr, timeOutInMs, cookies );
    String queryString = "";
    
    try
    {
      // Turn XML response from CR Toolkit into URL
      CrapiXmlParser cp = new CrapiXmlParser();
      result = cp.getShowUrl(response);
      URL url = new URL(result);
      
      // Path and query string are identified (the rest is from the hosted client, we just replace that)
      queryString = (url.getQuery() == null) ? "" : "?" + url.getQuery(); // Query may be NULL for host:port/
      // Same rebuilding as the home URL: the server's path and query are kept, on the host and
      // port of servletUrl.
      return new URL(servletUrl, url.getPath() + queryString);
    }
    catch (MalformedURLException e)
    {
      System.out.println( "getChangeSynergyShowChangeRequestUrl() " + 
          "Was attempting to construct URL out of servletURL='" + servletUrl + "' " +
          "changeRequestUrl='" + result + "' " +
          "exception: " + e.getMessage());
      throw new MalformedChangeRequestToolResponseException( 
        new CcmError( CrapiCcmErrorDefs.MALFORMED_CHANGE_REQUEST_TOOL_URL_RESPONSE,
          new String[] { "IBM Rational Change" }, null, null ) );
    }
    finally
    {
      quietClose( response );
    }
  }
  
  /**
   * @return <tt>true</tt> if the server is in central mode; <tt>false</tt> if the server is
   *         in distributed mode, or if the server replied with a tool error
   * @throws ServerCommunicationException
   */
  public boolean isCentralMode(int timeOutInMs) throws ServerCommunicationException
  {
    // The only parameter is the action; no token is sent.
    UrlQuery query = new UrlQuery(
        "ACTION_FLAG", "is_central"
    );
    try
    {
      InputStream response = sendRequestForXml( query.toString(), timeOutInMs, cookies );
      try
      {
        Element domRoot = parseXmlWithErrorCheck(response);
        // The root's text is trimmed first, so " TRUE " reads as true.
        return Boolean.parseBoolean(domRoot.getTextContent().trim());
      }
      finally
      {
        quietClose(response);
      }
    }
    catch (ChangeRequestToolErrorException e)
    {
      // A tool error from the server is treated as distributed mode rather than passed to the
      // caller.
      return false;
    }
  }
}
