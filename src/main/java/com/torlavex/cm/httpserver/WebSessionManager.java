package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.httpserver.helper.WebContextManager;
import com.torlavex.cm.servicesenv.ServerProperties;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Admin login servlet. It checks the user id and password unless the no_admin_authentication file
 * exists, then marks the session with a "user" attribute that checkUserSession tests.
 */
@Version(value = "%full_filespec: WebSessionManager.java,15:java:J#1 %")
public class WebSessionManager extends EncodingFilterServlet {
	public static final String ERROR_MSG_ATTR = "error_msg";

	private static final long serialVersionUID = 1L;

	/**
	 * The value is in seconds, as setMaxInactiveInterval expects: 5 * 60 = 300 s.
	 */
	private static final int DEFAULT_USER_SESSION_TIMEOUT = 5 * 60;
	private static Logger logger = Logger.getLogger(WebSessionManager.class
			.getPackage().getName());
	private static int userSessionTimeout;
	/**
	 * This stays null when init hits a CcmException. The exists() call in doRequest then throws,
	 * and the generic catch shows "Unable to authenticate." on the login page.
	 */
	private static File noAdminAuthenticationFile;

	/**
	* Initialize the user session timeout and the file that disables admin
	* authentication
	*/
	@com.torlavex.cm.annotations.SuppressWarnings(value = "ST", justification = "This is safe to set static variables in Servlet init method")
	public synchronized void init(ServletConfig config) {
		try {
			ServerProperties serverProperties = ServerProperties.getInstance();
			userSessionTimeout = serverProperties.getIntProperty(
				"cm.webapps.user.session.timeout",
				DEFAULT_USER_SESSION_TIMEOUT);
			// The file is only tested for existence on each request; its presence skips both the
			// user id and password checks.
			File etcDir = new File(serverProperties.getCcmHome(), "etc");
			noAdminAuthenticationFile = new File(etcDir,
				"no_admin_authentication");
		} catch (CcmException e) {
			e.printStackTrace();
			// Only the timeout gets a fallback; the file reference is left unset.
			userSessionTimeout = DEFAULT_USER_SESSION_TIMEOUT;
		}
	}

	/**
	 * Is user session still alive?
	 * 
	 * @param request
	 *            The HTTP request to check
	 * @param response
	 *            The HTTP response
	 * @return true if the session has a logged in user, false otherwise
	 * @throws ServletException
	 *             if bad things happen during the RequestDispatcher.forward()
	 *             call
	 * @throws IOException
	 *             if bad things happen during the RequestDispatcher.forward()
	 *             call
	 */
	static boolean checkUserSession(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// getSession(true) creates a session when none exists, so a first visit is treated like an
		// expired session.
		HttpSession session = request.getSession(true);
		// Only doRequest sets "user", and it does so only after a successful login.
		if (session.getAttribute("user") == null) {
			request.setAttribute(ERROR_MSG_ATTR,
				getSessionExpiredMessage(request));
			RequestDispatcher dispatcher = request
				.getRequestDispatcher("jsp/logout.jsp");
			dispatcher.forward(request, response);
			// The response has already been forwarded, so a caller getting false must write
			// nothing more.
			return false;
		}
		return true;
	}

	/**
	 * A request will be forwarded based on user session. Therefore, we need a
	 * way to only return the boolean value indicating the user session instead
	 * of forwarding.
	 * 
	 * @param request
	 *            The HTTP request to check
	 * @return true if the session has a logged in user, false otherwise
	 */
	static boolean checkUserSessionNoForwarding(HttpServletRequest request) {
		// A session is created even though only the attribute is read.
		HttpSession session = request.getSession(true);
		if (session.getAttribute("user") == null)
			return false;
		else
			return true;
	}

	/**
	 * Returns Resource String for SESSION_EXPIRED based on the Locale of the
	 * request
	 * 
	 * @param request
	 *            Request to base Locale on
	 * @return Resource String
	 */
	static String getSessionExpiredMessage(HttpServletRequest request) {
		return AuthenticatedServlet.getResourceString(
			ServletResourceBundle.SESSION_EXPIRED, request.getLocale());
	}

	/**
	 * Handle the GET and POST method in the same method.
	 * 
	 * @param request
	 *            the HttpServletRequest object that encapsulates the request to
	 *            the servlet
	 * @param response
	 *            the HttpServletResponse object that encapsulates the response
	 *            from the servlet
	 * @throws ServletException
	 *             if bad things happen during the RequestDispatcher.forward()
	 *             call
	 * @throws IOException
	 *             if bad things happen during the RequestDispatcher.forward()
	 *             call
	 */
	@Override
	protected void doRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// At first time into this servlet, the action is not specified as a
		// result of user does not pass in user/password parameters as expected.
		// So the login form will be displayed and let the user pass in the
		// required info
		if (request.getParameter("action") == null) {
			RequestDispatcher dispatcher = request
				.getRequestDispatcher("jsp/admin_login.jsp");
			dispatcher.forward(request, response);
			return;
		}

		// Dropping any earlier session first means a login always starts in a new session with
		// none of the old attributes, including a previous "user" mark.
		HttpSession session = request.getSession(false);
		if (session != null) {
			session.invalidate();
		}
		session = request.getSession(true);

		String user = request.getParameter("user");
		String password = request.getParameter("password");
		try {
			if (!noAdminAuthenticationFile.exists()) {
				// Only the account name the server process runs under is accepted. A missing user
				// parameter (null) never matches, so it is rejected here.
				if (!System.getProperty("user.name").equals(user)) {
					// The user id is echoed back into the page, so it is HTML-escaped first.
					request.setAttribute(ERROR_MSG_ATTR, "Invalid admin user id '" + escapeHtml(user) + "'.");
					RequestDispatcher dispatcher = request.getRequestDispatcher("jsp/admin_login.jsp");
	                dispatcher.forward(request, response);
	                return;					
				}
				else if(!CmServer.getUserAuthenticator().authenticateUser(user, password)){
					request.setAttribute(ERROR_MSG_ATTR, "Wrong password. Please try again.");
					RequestDispatcher dispatcher = request.getRequestDispatcher("jsp/admin_login.jsp");
	                dispatcher.forward(request, response);
	                return;
				}
			}
			// Test if we can init database resource
			new WebContextManager(request, user, password);
		} catch (CcmException e) {
			logger.log(Level.FINE, "login failed!", e);
			// This branch runs before the generic catch below. It uses the top error text, or
			// "Unable to authenticate." when there is none.
			request
					.setAttribute(
						ERROR_MSG_ATTR,
						e.getTopError() == null ? "Unable to authenticate."
								: e.getTopError().toString());
			RequestDispatcher dispatcher = request
					.getRequestDispatcher("jsp/admin_login.jsp");
			dispatcher.forward(request, response);
			return;
		} catch (Exception e) {
			logger.log(Level.FINE, "login failed!", e);
			// The message follows with no separator, e.g. "Unable to authenticate.timeout". A null
			// message adds nothing.
			request.setAttribute(ERROR_MSG_ATTR,
					"Unable to authenticate."
							+ (e.getMessage() == null ? "" : e.getMessage()));
			RequestDispatcher dispatcher = request
					.getRequestDispatcher("jsp/admin_login.jsp");
			dispatcher.forward(request, response);
			return;
		}

		// The timeout is applied only after every check passes; the default is 300 seconds.
		session.setMaxInactiveInterval(userSessionTimeout);
		// Checks test only whether this attribute is non-null; the value itself is never read.
		session.setAttribute("user", "okay");

		RequestDispatcher dispatcher = request
				.getRequestDispatcher("jsp/synergy_main.jsp");
		dispatcher.forward(request, response);
	}

	/**
	 * A null input becomes the text "null" through String.valueOf. Five characters are replaced,
	 * e.g. "<a&'b>" gives "&lt;a&amp;&#39;b&gt;".
	 */
	private static String escapeHtml(String text) {
		String value = String.valueOf(text);
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Handle the HTTP GET method by calling doPost method
	 * 
	 * @param request
	 *            the HttpServletRequest object that encapsulates the request to
	 *            the servlet
	 * @param response
	 *            the HttpServletResponse object that encapsulates the response
	 *            from the servlet
	 * @throws ServletException
	 *             if bad things happen during the RequestDispatcher.forward()
	 *             call
	 * @throws IOException
	 *             if bad things happen during the RequestDispatcher.forward()
	 *             call
	 */
	@Override
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// GET is handled exactly like POST.
		doPost(request, response);
	}
}
