package com.ibm.rational.oslc2.controller;

import com.ibm.rational.oslc2.controller.RestCall.HttpMethod;
import com.ibm.rational.oslc2.exceptions.MethodNotAllowedException;
import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.response.writer.ResourceWriter;
import com.ibm.rational.oslc2.utils.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 *The RestUriHandler structure is essentially a Composite Pattern. Parenting closures are implicit in
 *{@link #setParentHandler(RestUriHandler)}, which also registers this handler as a child of its parent.
 *
 * <p>
 * By default every HTTP method answers with a "method not allowed" error; subclasses override the methods they support.
 */
public abstract class RestUriHandler implements RestCallAuthenticator {

	/*
	 * If fParentHandler is set, the parent URI becomes the context root for this handler
	 */
	protected RestUriHandler fParentHandler = null;


	/**
	 * Children are keyed by context string. Keys come from setParentHandler and addParentContext,
	 * and lookups come from getSubContextHandler and the base-URL sibling pass.
	 */
	private Hashtable<String, RestUriHandler> fChildrenHandlerMap = new Hashtable<String, RestUriHandler>();

	/**
	 * Common parameters allowed on every request
	 *
	 * Format of the rdf/xml returned
	 */
	public static final String COMMON_PARAMETERS[] = { "rcm.contentType" };

	/**
	 * When this is null, the controller answers uncaught non-REST exceptions with a 500.
	 */
	private final UncaughtExceptionHandler uncaughtExceptionHandler;

	public RestUriHandler() {
		this(null);
	}

	public RestUriHandler(UncaughtExceptionHandler uncaughtExceptionHandler) {
		super();
		this.uncaughtExceptionHandler = uncaughtExceptionHandler;
	}

	/**
	 * Performs a GET for a collection resource, e.g. GET /webctx/system/users collection is /webctx/system/users
	 *
	 * Overridden by subclasses that support it.
	 *
	 * @param rc
	 * @throws Exception
	 */
	public void doGetCollection(RestCall rc)
		throws Exception
	{

		// By default this refuses the method and reports the allowed methods for collections.
		throw new MethodNotAllowedException(rc, Messages.get("httpMethodNotAllowed"),
				getAllowedMethodsCollection());
		}

	/**
	 * Performs a GET for an individual resource, e.g. GET /webctx/system/users/BOB has id BOB
	 *
	 * Overridden by subclasses that support it.
	 *
	 * @param rc
	 * @param id
	 * @throws Exception
	 */
	public void doGetResource(RestCall rc, String id)
		throws Exception
	{
		throw new MethodNotAllowedException(rc, Messages.get("httpMethodNotAllowed"),
				getAllowedMethodsResource());
	}



	/**
	 * Called to handle a POST to a collection resource, e.g.
	 *
	 * POST /webctx/system/users POST `<CreateUser/>'
	 *
	 * Overridden by subclasses that support it.
	 *
	 * @param rc
	 * @throws Exception
	 */
	public void doPostCollection(RestCall rc)
		throws Exception
	{
		throw new MethodNotAllowedException(rc, Messages.get("httpMethodNotAllowed"),
				getAllowedMethodsCollection());
	}

	/**
	 * Returns the live map, so changes made through it affect dispatch.
	 */
	public Map<String, RestUriHandler> getChildrenHandlerMap() {
		return fChildrenHandlerMap;
	}

	/**
	 * The default implementation allows a client to GET an individual resource handled by this handler
	 *
	 * @return the list of methods allowed
	 */
	public HttpMethod[] getAllowedMethodsResource()
	{
		// Sent with the not-allowed error. Override this together with the do*Resource methods a
		// subclass implements.
		return new HttpMethod[] { HttpMethod.GET };
	}

	/**
	 * The default implementation allows a client to GET a collection handled by this handler
	 *
	 * @return the list of methods allowed
	 */
	public HttpMethod[] getAllowedMethodsCollection()
	{
		return new HttpMethod[] { HttpMethod.GET };
	}

	/**
	 * Called to handle a POST to a specific resource identified by id.
	 *
	 * @param rc
	 * @param id
	 * @throws Exception
	 */
	public void doPostResource(RestCall rc, String id)
		throws Exception
	{
		throw new MethodNotAllowedException(rc, Messages.get("httpMethodNotAllowed"),
				getAllowedMethodsResource());
	}

	/**
	 * Called to handle a PUT to a resource collection, e.g.
	 *
	 * PUT /webctx/servlet PUT `<RESTfulServlet name="The Servlet" />'
	 *
	 * Overridden by subclasses that support it.
	 *
	 * @param rc
	 * @throws Exception
	 */
	public void doPutCollection(RestCall rc)
		throws Exception
	{

		throw new MethodNotAllowedException(rc, Messages.get("httpMethodNotAllowed"),
				getAllowedMethodsCollection());
		}

	/**
	 * Called to handle a PUT to a specific resource identified by id, e.g.
	 *
	 * PUT /webctx/servlet/owningServlet@name <pathInfo>BOB</pathInfo> PUT `<ServlestInstance name="Bob" />'
	 *
	 * Overridden by subclasses that support it.
	 *
	 * @param rc
	 * @param id
	 * @throws Exception
	 */
	public void doPutResource(RestCall rc, String id)
		throws Exception
	{
		throw new MethodNotAllowedException(rc, Messages.get("httpMethodNotAllowed"),
				getAllowedMethodsResource());
	}

	/**
	 * Called to handle a DELETE to a resource collection, e.g.
	 *
	 * DELETE /webctx/servlet
	 *
	 * Overridden by subclasses that support it.
	 *
	 * @param rc
	 * @throws Exception
	 */
	public void doDeleteCollection(RestCall rc)
		throws Exception
	{
		throw new MethodNotAllowedException(rc, Messages.get("httpMethodNotAllowed"),
				getAllowedMethodsCollection());
	}

	/**
	 * Called to handle a DELETE to a specific resource identified by id, e.g.
	 *
	 * DELETE /webctx/servlet/owningServlet@name <pathInfo>BOB</pathInfo>
	 *
	 * Overridden by subclasses that support it.
	 *
	 * @param rc
	 * @param id
	 * @throws Exception
	 */
	public void doDeleteResource(RestCall rc, String id)
		throws Exception
	{

		throw new MethodNotAllowedException(rc, Messages.get("httpMethodNotAllowed"),
				getAllowedMethodsResource());
	}

	/**
	 * Gets the parent handler
	 *
	 * @return
	 */
	public RestUriHandler getParentHandler()
	{
		return fParentHandler;
	}

	/**
	 * Sets the parent handler
	 *
	 * @param handler
	 */
	public void setParentHandler(RestUriHandler handler)
	{
		// The parent must be non-null. getUri() must already return its final value, because it
		// becomes this handler's key in the parent's map.
		fParentHandler = handler;
		fParentHandler.fChildrenHandlerMap.put(getUri(), this);
	}

	public void addParentContext(String context)
	{
		// setParentHandler must run first. This adds an extra key under the same parent.
		fParentHandler.fChildrenHandlerMap.put(context, this);
	}

	public RestUriHandler getSubContextHandler(String context)
	{
		return fChildrenHandlerMap.get(context);
	}

	/**
	 * Provides the URI that this handler manages for the canonical collection resource for this kind of handled resource
	 *
	 * @return the URI under which the collection is handled
	 */
	abstract public String getUri();

	protected ResourceWriter getResourceWriter(RestCall rc) throws RestException
	{
		return rc.getResourceWriter();
	}
	/**
	 * Returns logger.  This return value is used to log exceptions for the current handler that occur for the request.
	 *
	 * @return logger.
	 */
	public Log getLogger() { return LogFactory.getLog(this.getClass().getName()); }

	/**
	 * Returns the collection of parameters that are valid for a PUT request.
	 *
	 * @return all valid parameters for a PUT request.
	 */
	public String[] getValidPutParameters() { return new String[0]; }

	/**
	 * Returns the collection of parameters that are valid for a POST request.
	 *
	 * @return all valid parameters for a POST request.
	 */
	public String[] getValidPostParameters() { return new String[0]; }

	/**
	 * Returns the collection of parameters that are valid for a GET request.
	 *
	 * @return all valid parameters for a GET request.
	 */
	public String[] getValidGetParameters() { return new String[0]; }

	/**
	 * Returns the collection of parameters that are valid for a DELETE reqest.
	 *
	 * @return all valid parameters for a DELETE reqest.
	 */
	public String[] getValidDeleteParameters() { return new String[0]; }


	public void validateRequestParameters(HttpMethod method, final RestCall rc)
			throws RestException
		{
		// Every request parameter must appear in the method's list or in COMMON_PARAMETERS. The
		// first unknown parameter raises a 400, and a null list counts as empty.
		String[] validParameters = validParameters(method);
		List<String> validParamList;
		if (validParameters == null) {
			validParamList = new ArrayList<String>(); // create empty list
		}
		else {
			validParamList = Arrays.asList(validParameters);
		}
		List<String> commonParametersList = Arrays.asList(COMMON_PARAMETERS);

		// locates the invalid parameter in the list of parameters in the request
		Enumeration<?> params = rc.getServletRequest().getParameterNames();
		while (params.hasMoreElements()) {
			String paramName = (String) params.nextElement();
			if (!validParamList.contains(paramName)) {
				if (!commonParametersList.contains(paramName)) {
					String queryString = rc.getServletRequest().getQueryString();
					if (queryString != null && queryString.startsWith("&")) {
						queryString = queryString.substring(1, queryString.length());
					}
					if (queryString != null && queryString.endsWith("&")) {
						queryString.substring(0, queryString.length() - 1);
					}
					rc.getServletRequest().getRequestURL().toString();
					String errorMsg = Messages.get("invalidParameterX", paramName);
					throw new RestException(HttpServletResponse.SC_BAD_REQUEST, errorMsg);
				}
			}
		}
	}

	private String[] validParameters(HttpMethod method)
	{
		// HEAD is validated against the GET parameters.
		switch (method) {
			case HEAD:
			case GET:
				return getValidGetParameters();
			case POST:
				return getValidPostParameters();
			case PUT:
				return getValidPutParameters();
			case DELETE:
				return getValidDeleteParameters();
			default:
				return null;
		}
	}

	/**
	 * Performs a HEAD for an individual resource, e.g. HEAD /webctx/system/users/BOB
	 *
	 * Overridden by subclasses that support it.
	 *
	 * @param rc
	 * @param id
	 * @throws Exception
	 *
	 */
	public void doHeadResource(RestCall rc, String id) throws Exception
	{
		throw new MethodNotAllowedException(rc, Messages.get("httpMethodNotAllowed"),
				getAllowedMethodsResource());
	}

	/**
	 * Performs a HEAD for a collection resource, e.g. HEAD /webctx/system/users collection is /webctx/system/users
	 *
	 * Overridden by subclasses that support it.
	 *
	 * @param rc
	 * @throws Exception
	 */
	public void doHeadCollection(RestCall rc)
		throws Exception
	{

		throw new MethodNotAllowedException(rc, Messages.get("httpMethodNotAllowed"),
				getAllowedMethodsCollection());
	}


	public UncaughtExceptionHandler getUncaughtExceptionHandler()
	{
		return uncaughtExceptionHandler;
	}

	/**
	 * This method crawls the hierarchy of the RestUriHandlers upward to determine the resourceId
	 * held by the handler whose URI is the given one.
	 *
	 * @param rc
	 * @param uri_
	 * @return resourceId
	 */
	protected String getParentResourceId(RestCall rc, String uri_) {
		// The check starts with this handler itself and then walks up. It answers null when no
		// ancestor has the URI or when that ancestor has no id.
		if (this.getUri().equals(uri_))
			return rc.getResourceIdForHandler(this);
		else {
			RestUriHandler parenUriHandler = this.getParentHandler();
			if (parenUriHandler != null) {
				return parenUriHandler.getParentResourceId(rc, uri_); // going upward and look for the parent handler who has the URI is the one given
			}
			else
				return null;
		}
	}

	/**
	 * Called for exceptions that are not RestExceptions, and is expected to write the response
	 * itself.
	 */
	public interface UncaughtExceptionHandler {
		public void uncaughtException(RestCall rc, Exception e);
	}

}
