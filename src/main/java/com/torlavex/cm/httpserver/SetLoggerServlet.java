/*
 * Sets the java.util.logging level of the logger named by the logger parameter to the level named
 * by the level parameter, then shows a localized confirmation on the diagnosis page. On any
 * failure it shows a localized failure message and the exception on the same page instead.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class for Servlet: SetLogger
 * 
 */
@Version("%full_filespec: SetLoggerServlet.java,1:java:J#1 %")
public class SetLoggerServlet extends AuthenticatedServlet
{
    @Override
    protected void doRequest(HttpServletRequest request,
                             HttpServletResponse response) throws ServletException, IOException
    {
        String loggerName = request.getParameter("logger");
        String levelName = request.getParameter("level");
        try
        {
            // getLogger creates a logger when none has that name yet, so an unknown name still
            // succeeds; a null name throws NullPointerException, which is caught below.
            Logger logger = Logger.getLogger(loggerName);
            // Level.parse accepts a standard name such as FINE or an integer such as 500; any
            // other text throws IllegalArgumentException, and null throws NullPointerException.
            logger.setLevel(Level.parse(levelName));
            // The logger name and level are echoed exactly as the request gave them, filling {0}
            // and {1}.
            request.setAttribute("message", getResourceString("SET_LOGGER_MESSAGE", request.getLocale(),
            											      new Object[]{loggerName, levelName}));
            request.getRequestDispatcher("/jsp/server_diagnosis.jsp").forward(request, response);
        }
        catch(Exception e)
        {
            // Besides being shown on the page, the stack trace also goes to standard error.
            e.printStackTrace();
            request.setAttribute("error_msg", getResourceString("FAILED", request.getLocale()));
            request.setAttribute("exception", e);
            request.getRequestDispatcher("/jsp/server_diagnosis.jsp").forward(request, response);
        }
    }
}
