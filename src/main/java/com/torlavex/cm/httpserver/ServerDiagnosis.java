/*
 * Renders the server diagnosis page, loading the server log into the request when the view
 * parameter is absent or equals getLog.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class for Servlet: ServerDiagnosis
 * 
 */
@Version("%full_filespec: ServerDiagnosis.java,5:java:J#1 %")
public class ServerDiagnosis extends AuthenticatedServlet
{
    @Override
    protected void doRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        String view = request.getParameter("view");
        // A missing view defaults to the log view; any other value forwards to the page with
        // neither a log nor an exception attribute.
        if(view == null || view.equals("getLog"))
        {
            try {
                request.setAttribute("server_log", CmServer.getLog());
            } catch (Exception e) {
                // A failure to read the log is shown on the page instead of ending the request
                // with an error.
                request.setAttribute("exception", e);
            }
        }
        request.getRequestDispatcher("/jsp/server_diagnosis.jsp").forward(request, response);
    }
}
