/*
 * Shows and handles the change-password form. It extends HttpServlet directly, so no session check
 * runs. GET just renders the JSP. POST validates the fields, asks the server's user authenticator
 * to change the password, and re-renders the same JSP with a success or error message. On failure
 * it also tries to attach the password policy lines.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@Version("%full_filespec: ChangeUserPasswordServlet.java,2:java:J#1 %")
public class ChangeUserPasswordServlet extends HttpServlet {

	protected void doGet(HttpServletRequest req, HttpServletResponse resp) 
			throws ServletException, IOException {
		req.getRequestDispatcher("jsp/change_user_password.jsp").forward(req, resp);
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse resp) 
			throws IOException, ServletException {
		String errorMessage = null; 

		// Fetch parameters from request
		String action = req.getParameter("action");
		Locale l = req.getLocale();
		
		// Without an action parameter nothing is validated and the page re-renders with no error.
		if (action != null) {
			String userName = req.getParameter("username");
			String oldPassword = req.getParameter("oldpassword");
			String newPassword = req.getParameter("newpassword");
			String confirmPassword = req.getParameter("confirmpassword");
			
			// An empty new password is reported before the confirmation is compared.
			if (newPassword == null || newPassword.equals("")) {
				errorMessage = AuthenticatedServlet.getResourceString("PASSWORD_CHANGE_FAILED_EMPTY_FIELDS", l);
			} else {
				// A missing confirmation never equals a non-empty new password, so it counts as a
				// mismatch.
				if (!newPassword.equals(confirmPassword)) {
					errorMessage = AuthenticatedServlet.getResourceString("PASSWORD_CHANGE_FAILED_NOT_MATCHING", l);
				} else {
					try {
						CmServer.getUserAuthenticator().changePassword(userName, 
								oldPassword, newPassword);
						req.setAttribute("successMessage", AuthenticatedServlet.getResourceString("PASSWORD_CHANGE_SUCCEED", l));
					} catch (Exception e) {
						e.printStackTrace();
						errorMessage = AuthenticatedServlet.getResourceString("PASSWORD_CHANGE_FAILED_EXCEPTION", l);
						try {
							String passwordPolicy = CmServer.getUserAuthenticator().getPasswordPolicy(req.getLocale());
							if (passwordPolicy != null && passwordPolicy.length() > 0) {
								// The policy text is split on newlines so each requirement becomes
								// its own line.
								req.setAttribute("password_requirements", passwordPolicy.split("\n"));
							}
						} catch (Exception e1) {
							// just print the stack trace in case of error
							e1.printStackTrace();
						}
					}
				}
			}
		}

		// On success errorMessage stays null, so the attribute is cleared.
		req.setAttribute("errorMessage", errorMessage);
		req.getRequestDispatcher("jsp/change_user_password.jsp").forward(req, resp);
	}
	
}
