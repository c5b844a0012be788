package com.ibm.rational.oslc2.controller;

import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.handlers.ContentHandlerRegistry;
import com.ibm.rational.oslc2.http.util.Base64;
import com.ibm.rational.oslc2.http.util.MediaRange;
import com.ibm.rational.oslc2.resources.RestError;
import com.ibm.rational.oslc2.response.writer.ResourceWriter;
import com.ibm.rational.oslc2.response.writer.XmlResourceWriter;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Per-request wrapper around the servlet request and response. The constructor fixes the URL
 * prefixes once, and dispatch then fills in a resource id and base URL for each handler on the
 * matched path.
 */
public class RestCall {

	public static final String OSLC_CORE_VERSION = "OSLC-Core-Version";

	/**
	 * The version is chosen from the OSLC-Core-Version header, and toString returns the exact
	 * header value that getVersion compares against.
	 */
	public enum OslcVersion {
		V1("1.0"), V2("2.0");

		private final String version;

		private OslcVersion(String version) {
			this.version = version;
		}

		public String toString() {
			return version;
		}
	}


	protected int fHttpResponseStatus = HttpServletResponse.SC_OK;
	protected HttpServletRequest fReq = null;
	protected HttpServletResponse fResp = null;
	private RestUriHandler fRequestHandler = null;

	/**
	 * Both maps are keyed by handler instance. Hashtable rejects null keys and values, so a null
	 * resource id is never stored and a lookup then answers null.
	 */
	protected Hashtable<RestUriHandler, String> fResIdMap = new Hashtable<RestUriHandler, String>();
	protected Hashtable<RestUriHandler, String> fBaseUrlMap = new Hashtable<RestUriHandler, String>();

	protected String fBaseURL = null;
	protected String fServerBaseUrl = null;// protocol://servername:port/context path...

	private String fServerRootHandlerUrl = null;
	protected String fServerContextUrl = null;// protocol://servername:port/context...

	protected MediaRange[] fAcceptedContentTypes = null;

	public enum HttpMethod {
		GET, POST, PUT, DELETE, HEAD
	};

	public RestCall(HttpServletRequest req, HttpServletResponse resp){
		this.fReq = req;
		this.fResp = resp;

		fBaseURL = req.getScheme() + "://" + req.getServerName();
		StringBuffer url = req.getRequestURL();
		int httpToNextSlash = url.indexOf("://") + "://".length();
		int portLoc = url.indexOf(":", httpToNextSlash);
		if (portLoc > -1)
		{
			int firstSlashAfterPort = url.indexOf("/", httpToNextSlash);
			if (firstSlashAfterPort > portLoc)
			{
				fBaseURL += ":"+req.getServerPort();
			}
		}
		else if (req.isSecure()) {
			// With no explicit port in the URL, a secure request still gets the local port
			// appended.
			fBaseURL += ":"+req.getLocalPort();
		}
		// Determines the service pattern configured for the servlet
		String pathInfo = fReq.getServletPath();
		// Determines the context root of our web application
		String contextRoot = fReq.getContextPath();

		fServerBaseUrl = fBaseURL;
		if (contextRoot != null && contextRoot.length() >= 0) {
			fServerBaseUrl = fServerBaseUrl + contextRoot;
		}
		fServerContextUrl = fServerBaseUrl;

		if (pathInfo != null && pathInfo.length() >= 0) {
			fServerBaseUrl = fServerBaseUrl + pathInfo;
		}
		// The root handler URL starts as the servlet base. computeHandlers may replace it before
		// any handler's base URL is cached from it.
		fServerRootHandlerUrl = fServerBaseUrl;

	}

	public OslcVersion getVersion() {
		String requestVersion = fReq.getHeader(OSLC_CORE_VERSION);
		// Anything other than exactly "2.0", including a missing header, is treated as V1.
		return OslcVersion.V2.toString().equals(requestVersion) ? OslcVersion.V2 : OslcVersion.V1;
	}


	public int getStatus() {
		return fHttpResponseStatus;
	}

	/**
	 * Keeps the recorded status and the servlet response in step. fResp may be null, in which case
	 * only the field changes.
	 */
	public void setStatus(int sc) {
		fHttpResponseStatus = sc;
		if (fResp != null) {
			fResp.setStatus(sc);
		}
	}

	public HttpServletRequest getServletRequest() {
		return fReq;
	}

	public HttpServletResponse getServletResponse() {
		return fResp;
	}

	public String getResourceIdForHandler(RestUriHandler handler) {
		String resId = fResIdMap.get(handler);
		return resId;
	}

	public String getBaseURLForHandler(RestUriHandler handler) {
		String url = fBaseUrlMap.get(handler);
		return url;
	}

	/**
	 * Used internally by the Framework, part of the contract between the Frameworks URL parsing and dispatching
	 * process and the implementors of the framework handlers in the downstream applications.
	 *
	 *
	 * @param resId
	 * @param handler
	 */
	public void setResourceIdForHandler(String resId, RestUriHandler handler) {
		// A null id leaves any earlier entry untouched.
		if (resId != null) {
			fResIdMap.put(handler, resId);
		}

		String baseUrlForParent = null;
		RestUriHandler parentHandler = handler.getParentHandler();

		// The first base URL stored for a handler during a call wins, and later calls do not
		// recompute it.
		String baseUrlAlreadyExists = fBaseUrlMap.get(handler);
		if (baseUrlAlreadyExists == null) {
			/**
			 * on the initial GET before the handler's getDocument is called, you need to cache
			 * computed values for things like the base url
			 */
			if (parentHandler != null) {
				baseUrlForParent = getBaseURLForHandler(parentHandler);
				baseUrlForParent += "/" + parentHandler.getUri();
				String parentResIdForHandler = getResourceIdForHandler(parentHandler);
				if (parentResIdForHandler != null) {
					baseUrlForParent += "/" + parentResIdForHandler;
				}
			} else {
				baseUrlForParent = fServerRootHandlerUrl;
			}

			if (parentHandler != null) {
				if (!parentHandler.getChildrenHandlerMap().isEmpty()) {
					// Siblings with no base URL yet get the same parent-derived URL, so
					// getBaseURLForHandler also answers for handlers off the request path.
					for (RestUriHandler childHandler : parentHandler.getChildrenHandlerMap().values()) {
						if (childHandler == handler)
							continue;
						String childBaseURL = fBaseUrlMap.get(childHandler);
						if (childBaseURL == null)
							fBaseUrlMap.put(childHandler, baseUrlForParent);
					}
				}
			}
			fBaseUrlMap.put(handler, baseUrlForParent);
		}
	}

	public String getRequestUri() {
		// getRequestURL excludes the query string, so it is appended here to rebuild the full
		// request URI.
		StringBuffer url = fReq.getRequestURL();
		if (fReq.getQueryString()!=null) {
			url.append("?");
			url.append(fReq.getQueryString());
		}
		return url.toString();
	}


	ResourceWriter getResourceWriter() throws RestException
	{
		return ContentHandlerRegistry.getInstance().getResourceWriter(this);
	}

	/**
	 * Returns the writer negotiated for this request, or an XML writer if none can be determined.
	 */
	private ResourceWriter getErrorWriter() {
			try {
				return getResourceWriter();
			} catch (RestException e) { /* best effort */ }
		return new XmlResourceWriter(); // default to XML
	}

	/**
	 * Utility to send an XML error payload when an error occurs.
	 *
	 * @param statusCode
	 * @param msg
	 * @throws IOException
	 */
	public void sendError(int statusCode, String msg)
		throws IOException
	{
		// The status is set before the body is written, because once the response is committed a
		// status change has no effect.
		setStatus(statusCode);
		if (msg != null) {
			getErrorWriter().sendResponse(this, new RestError(Integer.toString(statusCode), msg));
		} else {
			getErrorWriter().sendResponse(this, new RestError(Integer.toString(statusCode), "Unknown error."));
		}
	}

	/**
	 * Utility to send an XML error payload when an error occurs.
	 *
	 * @param ex
	 * @throws IOException
	 */
	public void sendError(RestException ex)
		throws IOException
	{
		setStatus(ex.getStatus());
		getErrorWriter().sendResponse(this, new RestError(ex));
	}

	/**
	 * Sends Error 400 -- Unsupported content type.
	 *
	 * @throws IOException
	 */
	public void sendErrorUnsupportedContentType() throws IOException
	{
		sendError(HttpServletResponse.SC_BAD_REQUEST, "Unsupported content type");
	}

	/**
	 * Utility to send an XML error payload when an error occurs.
	 *
	 * @param code
	 * @param e
	 * @throws IOException
	 */
	public void sendError(int code, Exception e)
		throws IOException
	{
		// The original exception travels as the cause, and its message becomes the error text.
		sendError(new RestException(code, e.getMessage(), e));
	}

	/**
	 * Utility to send an error payload when an error occurs.
	 *
	 * @param e
	 * @throws IOException
	 */
	public void sendInternalError(Exception e) throws IOException
	{
		sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e);
	}


	/**
	 * Answers null when there is no Basic Authorization header. Otherwise it answers {name, password},
	 * taken from the Basic credentials after the six-character "Basic " prefix and split at the
	 * first colon, so the password may itself contain colons.
	 */
	public String[] readAuthHeaders() {


		String authHeader = this.fReq.getHeader("Authorization");
		if (authHeader == null || !authHeader.regionMatches(true, 0, "Basic ", 0, "Basic ".length())) {
			return null;
		}


		String[] creds = new String[2];
		String nameAndPass = new String(Base64.decode(authHeader.substring("Basic ".length()))); // returns "name:pass"
		creds[0] = nameAndPass.substring(0, nameAndPass.indexOf(":"));
		creds[1] = nameAndPass.substring(nameAndPass.indexOf(":") + 1);


		return creds;

	}

	public void sendErrorUnauthorized(String realm) throws IOException {
		sendErrorUnauthorized(realm, "");
	}

	/**
	 * Sends Error 401 -- Unauthorized with a Basic WWW-Authenticate header for the given realm.
	 *
	 * @param realm the authentication realm
	 * @param msg the error message
	 * @throws IOException
	 */
	public void sendErrorUnauthorized(String realm, String msg)
		throws IOException
	{

		// This writes directly to the servlet response, so getStatus is not updated and no
		// RestError payload is produced.
		fResp.setHeader("WWW-Authenticate", "Basic realm=\"" + realm + "\"");
		fResp.sendError(HttpServletResponse.SC_UNAUTHORIZED, msg);
	}

	/**
	 * Sends the request to the given redirect URL
	 *
	 * @param url the redirect URL
	 * @throws IOException
	 */
	public void sendRedirect(String url)
		throws IOException
	{
		fResp.sendRedirect(url);
	}

	/**
	 * Gets the protocol, server, and port of the server.
	 */
	public String getServerUrl()
	{
		return fBaseURL;
	}

	/**
	 * Sets the ETag header on the servlet response.
	 *
	 * @param tag
	 */
	public void setETag(String tag)
	{
		getServletResponse().setHeader("ETag", tag);
	}

	/**
	 * Gets the base URI for this request. This is derived from the server URL
	 * plus the context path, the servlet path and optional path info for the service.
	 *
	 * <pre>
	 * serverUrl + servletPath => &quot;https://hostname/jazz/services/com.ibm.team.Service&quot;
	 *
	 * serverUrl + servletPath + pathInfo => &quot;https://hostname/jazz/services/com.ibm.team.Service/com.ibm.team.Resource&quot;
	 * </pre>
	 */
	public String getBaseRequestURI()
	{
		// Path info is appended after the servlet base, giving context path + servlet path + path
		// info.
		String pathInfo = getServletRequest().getPathInfo();
		if (pathInfo != null)
		{
			return fServerBaseUrl + pathInfo;
		}
		return fServerBaseUrl;
	}


	/**
	 * Extracts the list of media types the remote requester is prepared accept for the
	 * response of this request. These values come from the 'Accept' HTTP header. Answers
	 * null if the header was not set
	 */
	public MediaRange[] getAcceptedContentTypes()
	{
		// The parsed Accept header is cached. A missing header leaves the field null, so the
		// header is read again on every call.
		if (fAcceptedContentTypes == null)
		{
			String acceptHeader = fReq.getHeader("Accept");
			if (acceptHeader != null)
			{
				fAcceptedContentTypes = MediaRange.parse(acceptHeader);
			}
		}
		return fAcceptedContentTypes;
	}

	/**
	 * Returns the Content-Type specified in the request.  If no Content-Type header is found,
	 * then returns null.
	 *
	 * This method will only return one MediaRange, so if there are multiple types specified in
	 * the header, the first one is used to determine the best RDF media type.
	 *
	 */
	public MediaRange getContentType() {

		/* Get the headers from the request */
		String ctString = this.fReq.getHeader("Content-Type");
		if (ctString == null) {
			return null;
		}

		// Only the first parsed range is used.
		MediaRange[] ranges = MediaRange.parse(ctString);
		return ranges[0];
	}

	/**
	 * Checks the request's Accept header against the given content type. Without an Accept header
	 * only XML is accepted.
	 *
	 * @param contentType
	 * @return true if we can service an accept for the given contentType
	 */
	public boolean acceptsContentType(String contentType) {

		// With no Accept header, only XML_CONTENT_TYPE is accepted. A range with a null type is
		// treated as a wildcard.
		MediaRange[] acceptRanges = getAcceptedContentTypes();
		if (acceptRanges == null) {
			return RestConstants.XML_CONTENT_TYPE.equals(contentType) ? true : false;
		}

		for (MediaRange m : acceptRanges) {
			String type = m.getType();
			if (type == null) {
				return true; // for */* accepts everything
			}
			if (type.equals(contentType)) {
				return true;
			}
		}
		return false;
	}


	public void setRequestHandler(RestUriHandler handler) {
		fRequestHandler = handler;
	}

	public RestUriHandler getRequestHandler() {
		return fRequestHandler;
	}

	public String getBaseUrl() {
		return fServerBaseUrl;
	}

	public String getServerContextUrl() {
		return fServerContextUrl;
	}

	/**
	 * Used internally by the framework to compute the Base Uri
	 *
	 * @param url
	 */
	public void setRootHandlerUrl(String url) {
		// Takes effect only for handlers whose base URL is not yet cached in this call, so it must
		// run before setResourceIdForHandler.
		fServerRootHandlerUrl = url;
	}
}
