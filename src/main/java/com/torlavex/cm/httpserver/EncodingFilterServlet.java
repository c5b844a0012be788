/*
 * Sets UTF-8 as the character encoding of both the request and the response before each request,
 * always lets the request proceed, and does nothing afterwards.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class for Servlet: EncodingFilterServlet
 * 
 */
@Version("%full_filespec: EncodingFilterServlet.java,1:java:J#1 %")
public abstract class EncodingFilterServlet extends FilteredServlet 
{
    private static String CHARACTER_ENCODING = "UTF-8";

	@Override
	protected boolean preRequestFilterAction(HttpServletRequest request,
	                                         HttpServletResponse response) throws ServletException, IOException 
	{
		// The request encoding only takes effect if it is set before any parameter or body is
		// read; after that the container has already decoded them.
		request.setCharacterEncoding(CHARACTER_ENCODING);
		response.setCharacterEncoding(CHARACTER_ENCODING);
		// Returning true tells FilteredServlet to go on and call doRequest.
		return true;
	}

    /**
     * Empty, as no work is needed after the request.
     */
    @Override
	protected void postRequestFilterAction(HttpServletRequest request,
	                                       HttpServletResponse response) throws ServletException,
	                                       IOException 
    {    	
	}
    
}
