/*
 * Base for servlets that must only serve requests with a valid web session. preRequestFilterAction
 * runs the parent's filter step, then lets the request through only if WebSessionManager accepts
 * the session. The static helpers look up localized strings from ServletResourceBundle through
 * MultiFormatControl; the varargs form also fills placeholders with MessageFormat.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.util.MultiFormatControl;

import java.io.IOException;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@Version("%full_filespec: AuthenticatedServlet.java,10:java:J#1 %")
public abstract class AuthenticatedServlet extends EncodingFilterServlet {

	protected Logger getLog() {
		// The logger is named after the concrete subclass, not this base class.
		return Logger.getLogger(getClass().getName());
	}
	
	/**
	 * If the user session cannot be validated, the request should not be
	 * handled.
	 */
	protected boolean preRequestFilterAction(HttpServletRequest request, 
			HttpServletResponse response) throws ServletException, IOException {
		// The parent's result is ignored; only the session check decides.
		super.preRequestFilterAction(request, response);
		if (WebSessionManager.checkUserSession(request, response)) {
			return true;
		}
		return false;
	}

	public static String getResourceString(String key, Locale locale, Object... args) {
		// The looked-up text is used as a MessageFormat pattern, so {0}, {1} are replaced by args
		// in order and numbers are formatted for the locale.
		return new MessageFormat(getResourceString(key, locale), locale)
				.format(args, new StringBuffer(), new FieldPosition(0)).toString();
	}

	public static String getResourceString(String key, Locale locale) {
		return ResourceBundle.getBundle(ServletResourceBundle.class.getName(), 
				locale, 
				MultiFormatControl.getInstance()).getString(key);
	}

}
