/*
 * Sends GET and POST requests through one template: a pre-request hook decides whether the
 * subclass's doRequest runs, and a post-request hook runs afterwards in either case. Subclasses
 * supply all three steps, and other HTTP methods keep HttpServlet's default handling.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class for Servlet: FilteredServlet
 * 
 */
@Version("%full_filespec: FilteredServlet.java,1:java:J#1 %")
public abstract class FilteredServlet extends HttpServlet 
{
	@Override
	protected void doGet(HttpServletRequest request,
	                     HttpServletResponse response) throws ServletException, IOException 
	{
		filterAction(request, response);
	}

	@Override
	protected void doPost(HttpServletRequest request,
	                      HttpServletResponse response) throws ServletException, IOException 
	{
		filterAction(request, response);
	}
	
    /**
     * Does the servlet's actual work, and is called only when preRequestFilterAction returns true.
     */
    protected abstract void doRequest(HttpServletRequest request,
                             HttpServletResponse response) throws ServletException, IOException;
    
    /**
     * Returning false skips doRequest but not postRequestFilterAction.
     */
    protected abstract boolean preRequestFilterAction(HttpServletRequest request,
    												  HttpServletResponse response) 
    												  throws ServletException, IOException;
    
    protected abstract void postRequestFilterAction(HttpServletRequest request,
                                          			HttpServletResponse response)
                                          			throws ServletException, IOException;
    
    private void filterAction(HttpServletRequest request, HttpServletResponse response)
							  throws ServletException, IOException
    {
    	if(preRequestFilterAction(request, response))
    		doRequest(request, response);
    	
		// Not in a finally block, so if the pre hook or doRequest throws, the exception propagates
		// and this hook is not called.
		postRequestFilterAction(request, response);
	}
}
