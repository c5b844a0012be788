/*
 * Answers GET at the context root by forwarding to redirect.jsp with redirectURL set to /install.
 * Any longer URI gets status 400 and then a redirect to /install.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Redirect requests at context path to another path
 */
@Version("%full_filespec: WelcomeServlet.java,3:java:J#1 %")
public class WelcomeServlet extends HttpServlet {

    protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// Only the bare "/" has length 1, so every deeper path takes this branch.
		if (request.getRequestURI().length() > 1) {
			// Invalid URL.
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			response.sendRedirect("/install");
		} else {
			request.setAttribute("redirectURL", "/install");
			request.getRequestDispatcher("/jsp/redirect.jsp").forward(request,
					response);
		}
	}
}
