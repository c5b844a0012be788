package com.ibm.rational.oslc2.controller;

import com.ibm.rational.oslc2.controller.RestCall.HttpMethod;
import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.uri.URLTokenizer;
import com.ibm.rational.oslc2.utils.Messages;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * This Abstract Implementation of an HttpServlet is responsible for parsing URL's to a given HttpServlet
 * and dispatching the handlers for REST URL patterns.
 *
 * <p>
 * This parser specifically parses into two branches, and <i>expect</i> the resulting tree branches to consist of at most two trees as produced by processing of the String toks of a given URL.
 *
 * <ul>
 *  <li>The tree where the downstream consumers have branched deeper
 * to perhaps specify additional tree information with delimiting of path parameters</li>
 * <li>The tree where the downstream consumers have added path parameters to the HTTP URi's</li>
 * </ul>
 *
 * <p>
 * The handlers do not need to implement navigation logic and can instead consume the fully parsed hierarchy.
 *
 * <p>
 *
 * A URL is parsed and produces <i>handlers</i>:
 * <pre>
 * &lt;application URN&gt; :
 *	&lt;context uri&gt; :
 *		&lt;id0&gt; :
 *			&lt;context uri&gt; :
 *				&lt;id1&gt; :
 *					&lt;context uri&gt;
 *						&lt;id2&gt;... :
 *			&lt;param7&gt; :
 * 							&lt;id3&gt;
 *			&lt;param8&gt; :
 *							&lt;id4&gt;
 *			&lt;param9&gt;:
 *							&lt;id5&gt;...
 *			&lt;param10&gt;:
 *							&lt;id5&gt;...
 * </pre>
 *
 */

public abstract class RestServletController extends HttpServlet {

	private static final long serialVersionUID = 7682212548458373199L;

	/**
	 * Implementations register their handlers here, typically by calling {@link #registerHandler(RestUriHandler)}.
	 */
	public abstract void init() throws ServletException;

	/**
	 * Registers the handler under its own context URI
	 *
	 * @param handler The handler
	 */
	public void registerHandler(RestUriHandler handler)
	{
		// Each servlet name has its own registry, so handlers registered under one servlet are not
		// visible to another.
		RestUriHandlerRegistry registry = RestUriHandlerRegistry.getRegistry(getServletName());
		registry.registerUriHandler(handler);
	}

	/**
	 * Defines the context URI that this handler is associated with.
	 * Use {@link #registerHandler(RestUriHandler)} instead.
	 *
	 * @param uri The context uri
	 * @param handler The handler
	 */
	@Deprecated
	public void registerHandler(String uri, RestUriHandler handler)
	{
		RestUriHandlerRegistry registry = RestUriHandlerRegistry.getRegistry(getServletName());
		// The handler is keyed by the given URI rather than by handler.getUri().
		registry.registerUriHandler(uri, handler);
	}

	private Log log = LogFactory.getLog(RestServletController.class);

	private void doRestCall(HttpServletRequest req, HttpServletResponse resp, HttpMethod method)
		throws IOException
	{
		// A new RestCall per request keeps the resource-id and base-URL maps from being shared
		// across requests.
		RestCall rc = new RestCall(req, resp);


		if (log.isDebugEnabled()) {
			log.debug("OSLC REST: " + req.getMethod() + " "
					+ rc.getRequestUri());
		}

		RestUriHandler handler = null;
		try {
			handler = computeHandlers(rc);
			// Authentication is checked before any resource id is read or any method is
			// dispatched. On failure nothing more is sent from here.
			if (handler.requiresAuthentication()) {
				if (!handler.validCredentials(rc)) {
					return;
				}
			}

			String resourceId = rc.getResourceIdForHandler(handler);
			rc.setRequestHandler(handler);

			// A non-empty id selects the resource method. A null or empty id selects the
			// collection method.
			if (resourceId != null && resourceId.length() != 0) {
				if (method == HttpMethod.GET) {
					handler.doGetResource(rc, resourceId);
				} else if (method == HttpMethod.POST) {
					handler.doPostResource(rc, resourceId);
				} else if (method == HttpMethod.PUT) {
					handler.doPutResource(rc, resourceId);
				} else if (method == HttpMethod.DELETE) {
					handler.doDeleteResource(rc, resourceId);
				} else if (method == HttpMethod.HEAD) {
					handler.doHeadResource(rc, resourceId);
				}

			} else {
				if (method == HttpMethod.GET) {
					handler.doGetCollection(rc);
				} else if (method == HttpMethod.POST) {
					handler.doPostCollection(rc);
				} else if (method == HttpMethod.PUT) {
					handler.doPutCollection(rc);
				} else if (method == HttpMethod.DELETE) {
					handler.doDeleteCollection(rc);
				} else if (method == HttpMethod.HEAD) {
					handler.doHeadCollection(rc);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log logger = log;
			// If computeHandlers threw, handler is still null and the servlet's own log is used.
			if (handler != null) {
				logger = handler.getLogger();
			}

			logger.debug(e.getMessage(), e);
			// Takes care of all error responses
			if (e instanceof RestException) {

				// A RestException carries its own status. Otherwise the handler's
				// uncaught-exception hook responds, and without a hook a 500 is sent.
				rc.sendError((RestException) e);
			} else if (handler != null && handler.getUncaughtExceptionHandler() != null) {
				handler.getUncaughtExceptionHandler().uncaughtException(rc, e);
			} else {
				log.debug(e.getMessage(), e);
				rc.sendInternalError(e);
			}
		}
	}

	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException
	{
		doRestCall(req, resp, HttpMethod.GET);
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException
	{
		doRestCall(req, resp, HttpMethod.POST);
	}

	protected void doPut(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException
	{
		doRestCall(req, resp, HttpMethod.PUT);
	}

	protected void doDelete(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException
	{
		doRestCall(req, resp, HttpMethod.DELETE);
	}

	protected void doHead(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException
	{
		doRestCall(req, resp, HttpMethod.HEAD);
	}

	/**
	 * Looks up the registered handler for the leading path tokens of the request, then walks its
	 * sub-context handlers for the remaining tokens.
	 *
	 * @param rc
	 * @return child handler with parent handlers chained up.
	 * @throws RestException
	 */
	private RestUriHandler computeHandlers(final RestCall rc)
		throws RestException
	{
		HttpServletRequest req = rc.getServletRequest();
		String path = req.getPathInfo();

		URLTokenizer toker = new URLTokenizer(path);

		String tok = toker.nextToken();
		String accumToken = tok;
		RestUriHandlerRegistry registry = RestUriHandlerRegistry.getRegistry(getServletName());
		// The lookup key grows one token at a time, such as "a" then "a/b", until a handler is
		// registered. A handler with an empty URI gives way when the longer key is also
		// registered. Running out of tokens yields a 400.
		RestUriHandler child = registry.getUriHandler(accumToken);
		while (true) {
			// close over resource handler case
			if (child == null || (child.getUri().equals("") && toker.peekNextToken() != null && registry.getUriHandler(accumToken + "/" + toker.peekNextToken()) != null)) {
				tok = toker.nextToken();
				if (tok == null) {
					throw new RestException(HttpServletResponse.SC_BAD_REQUEST, Messages.get("noUriHandlerX", accumToken));
				}
				accumToken = accumToken + "/" + tok;
				child = registry.getUriHandler(accumToken);
				continue;
			}
			break;
		}
		// A multi-segment key moves the root handler URL below all but its last segment. For
		// example, key "a/b" gives baseUrl + "/a".
		int lastSlash = accumToken.lastIndexOf("/");
		if (lastSlash != -1) {
			rc.setRootHandlerUrl(rc.getBaseUrl() + "/" + accumToken.substring(0, lastSlash));
		}

		return determineHandlerTree(rc, child, toker);
	}


	private RestUriHandler determineHandlerTree(RestCall rc, RestUriHandler handler, final URLTokenizer toker)
	{
		// Each step takes one token as the current handler's id and descends when the following
		// token names a sub-context. For "p1/items/i7" with an "items" child, the current handler
		// gets "p1" and the child gets "i7".
		String tok = toker.nextToken();

		if (tok == null) {
			// If none, we have consumed all tokens
			rc.setResourceIdForHandler(null, handler);
			return handler;
		}
		String peekNextTok = toker.peekNextToken();
		RestUriHandler nextTokenHandler = null;
		if (peekNextTok != null) {
			nextTokenHandler = handler.getSubContextHandler(peekNextTok);
		}
		if (nextTokenHandler == null) {
			if (peekNextTok != null ) {
				// With no matching sub-context, the id comes from getStringRemainder rather than
				// from the single token.
				tok = toker.getStringRemainder();
			}
			rc.setResourceIdForHandler(tok, handler);
			return handler;
		}
		// The parent's id is stored before descending so the child's base URL can include it.
		rc.setResourceIdForHandler(tok, handler);
		// Skips the sub-context name that was already peeked.
		toker.nextToken();
		return determineHandlerTree(rc, nextTokenHandler, toker);
	}
}
