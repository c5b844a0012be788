package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.StatusMonitor;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet class manages the resources view in the browser session. 
 * From the server diagnosis page, user can choose if to monitor the resources
 * A POST request from the client side must include a 'cmtoken' parameter,
 * which must be the id of the browser session.
 */
@Version("%full_filespec: ResourceManager.java,2:java:J#2 %")
public class ResourceManager extends AuthenticatedServlet {
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// The token must equal the current session id. A missing parameter, or a session created
		// by this very call, never matches, so the request is rejected with 400.
		if (!request.getSession().getId().equals(request.getParameter("cmtoken"))) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Invalid Token.");
			return;
		}
		super.doPost(request, response);
	}


	/**
	 * Updates which resources are monitored when the 'update' parameter is set,
	 * then forwards to the server diagnosis page.
	 */
	@Override
	protected void doRequest(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// The form sends only the checked resource names, so every registered resource that is not
		// named gets monitoring turned off.
		if (request.getParameter("update") != null) {
			StatusMonitor systemMonitor = StatusMonitor.getSystemStatusMonitor();
			for (StatusMonitor.RegisteredResource resource : systemMonitor.getResources()) {
				if (request.getParameter(resource.getResourceDisplayName()) != null) {
					resource.setMonitor(true);
				} else {
					resource.setMonitor(false);
				}
			}
		}
		// Forwards whether or not anything was updated.
		request.getRequestDispatcher("/jsp/server_diagnosis.jsp").forward(request, response);
	}
}
