package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.servicesenv.ServerProperties;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet implementation class for Servlet: WebSessionManager
 * 
 */
@Version("%full_filespec: WebSessionManager.java,6:java:J#1 %")
public class WebSessionManager extends EncodingFilterServlet
{
    public final static String ERROR_MSG_ATTR = "error_msg";
    private static final int DEFAULT_USER_SESSION_TIMEOUT = 300;
    private static int userSessionTimeout;

    @Override
    @com.torlavex.cm.annotations.SuppressWarnings(value = "ST",
            justification = "This is safe to set static variables in Servlet init method")
	public synchronized void init(ServletConfig config) throws ServletException
    {
		try 
		{
			userSessionTimeout = ServerProperties.getInstance().getIntProperty("cm.webapps.user.session.timeout",
																			   DEFAULT_USER_SESSION_TIMEOUT);
		} 
		catch (CcmException e)
		{
            e.printStackTrace();
            userSessionTimeout = DEFAULT_USER_SESSION_TIMEOUT;
        }
	}
    
    /**
     * Authenticates user session. Forwards request to logout page if the session has expired.
     * 
     * @param request HTTP ServletRequest
     * @param response HTTP ServletResponse
     * @return true if user session is still valid
     * @throws ServletException
     * @throws IOException
     */
    static boolean checkUserSession(HttpServletRequest request, HttpServletResponse response)
    				throws ServletException, IOException 
    {
    	if(request.getSession(true).getAttribute("user")  == null)
    	{
    		// Session expired
    		request.setAttribute(ERROR_MSG_ATTR, AuthenticatedServlet.getResourceString(ServletResourceBundle.SESSION_EXPIRED,
    															   request.getLocale()));
    		request.getRequestDispatcher("jsp/logout.jsp").forward(request, response);
    		return false;
    	}
    	return true;
    }
        
    @Override
    protected void doRequest(HttpServletRequest request, HttpServletResponse response) 
    					     throws ServletException, IOException
    {
        String action = request.getParameter("action");
        HttpSession session = request.getSession(true);
        if(action == null)
        {
            request.getRequestDispatcher("jsp/admin_login.jsp").forward(request, response);
            return;
        }

        String user = request.getParameter("user");
        String password = request.getParameter("password");
        
        if (!CmServer.getUserAuthenticator().authenticateUser(user, password)){
        	request.setAttribute(ERROR_MSG_ATTR, "Wrong password. Please try again.");
            request.getRequestDispatcher("jsp/admin_login.jsp").forward(request, response);
            return;
        }

        // This is the only single point to make the session valid. If user is not 
        // validated in this method, user will be kicked out by checkUserSession method. 
        session.invalidate();
        session = request.getSession(true);
        session.setMaxInactiveInterval(userSessionTimeout);
        session.setAttribute("user", "okay");
        request.getRequestDispatcher("jsp/synergy_main.jsp").forward(request, response);
    }
    
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
                         throws ServletException, IOException 
    {
    	doPost(request, response);
	}
}
