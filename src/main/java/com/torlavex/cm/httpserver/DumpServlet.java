/*
 * Runs a public no-argument dump method on the class named by the request's classname parameter
 * and shows its String result, or any exception raised on the way, on the server diagnosis page.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class for Servlet: DumpServlet
 * 
 */
@Version("%full_filespec: DumpServlet.java,1:java:J#1 %")
public class DumpServlet extends AuthenticatedServlet
{
    @Override
    protected void doRequest(HttpServletRequest request,
                             HttpServletResponse response) throws ServletException, IOException
    {
        String className = request.getParameter("classname");
        try
        {
            Class<?> cls = Class.forName(className);
            // A null parameter-type array matches only a public method named dump that takes no
            // arguments, including one inherited from a superclass.
            Method m = cls.getMethod("dump",(Class<?>[]) null);
            // The null receiver works only for a static method; an instance method makes invoke
            // throw NullPointerException, which the catch block reports.
            Object obj = m.invoke(null, (Object[])null);
            // A null or non-String result ends the request without forwarding, so nothing is
            // written to the response here.
            if(!(obj instanceof String))
                return;
            request.setAttribute("message", (String)obj);
            request.getRequestDispatcher("/jsp/server_diagnosis.jsp").forward(request, response);
        }
        catch(Exception e)
        {
            request.setAttribute("exception", e);
            request.getRequestDispatcher("/jsp/server_diagnosis.jsp").forward(request, response);
        }        
    }

}
