package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.LogWriterImpl;

import java.util.Hashtable;

/**
 * The ServletManager loads and caches CcmServlets by class name.
 */
@Version("%full_filespec: ServletManager.java,38:java:J#1 %")
class ServletManager
{
	/**
	 * Maps class name to its single servlet instance; every read and write happens inside
	 * findServlet's lock on this table.
	 */
	private final Hashtable servlets = new Hashtable();
	/**
	 * Static, so once any manager turns logging on it stays on for every manager in the process.
	 */
	private static boolean logging = false;

	/**
	 * Initialization constructor.  Enables logging when the
	 * "ccm.log.servlet.manager" server property exists.
	 */
	ServletManager()
	{
		// If the properties cannot be read, logging stays off and construction still succeeds.
		try {
			if( ServerProperties.getInstance().propertyExists( "ccm.log.servlet.manager" ) )
			{
				logging = true;
			}
		} catch (Exception e) {
			//nothing to do
		}
	}

	/**
	 * Gets the CcmServlet object associated with theClassname.  The same 
	 * object will always be returned (once instantiated) for a given theClassname.  
	 * 
	 * @param theClassname classname of the CcmServlet to obtain.
	 * 
	 * @return CcmServlet the CcmServlet implementation
	 * 
	 * @throws CcmServletClassException thrown if the classname is null or the class for it is not found.
	 * @throws CcmServletInstantiationException thrown if the class cannot be instantiated.
	 * @throws CcmServletAccessException thrown if the specified class does not have access to call the default constructor.
	 */
	CcmServlet findServlet( String theClassname ) 
	throws CcmServletClassException,
	CcmServletInstantiationException,
	CcmServletAccessException
	{
		if(logging)
		{
			LogWriterImpl.writeMessageToDefault( "ServletManager", "looking for servlet "+theClassname, null );
		}
		if( theClassname==null )
		{
			//null classname
			CcmError error = new CcmError( CcmServerErrorDef.NULL_SERVLET_NAME, null,
					new String[] {""}, null );
			throw new CcmServletClassException( error );
		}
		CcmServlet returnValue = null;
		try
		{
			// Lookup and creation share one lock, so concurrent requests for the same unseen class
			// create only one instance; class loading and the servlet constructor run while the
			// lock is held.
			synchronized( servlets )
			{
				if( servlets.containsKey( theClassname ) )
				{
					returnValue = (CcmServlet)servlets.get( theClassname);
				}
				else
				{
					// we have to createServlet
					if(logging)
					{
						LogWriterImpl.writeMessageToDefault( "ServletManager", "creating servlet "+theClassname, null );
					}
					Class servletClass = Class.forName( theClassname );
					
					// Needs an accessible no-arg constructor; a class that is not a CcmServlet
					// fails the cast and is reported through the generic branch as an access
					// error.
					returnValue = (CcmServlet) servletClass.newInstance();
					// Only stored after creation succeeds, so a failed class name is retried on
					// the next call.
					servlets.put( theClassname, returnValue );
				}
			}
		}
		catch( ClassNotFoundException classNotFound )
		{
			CcmError error = new CcmError( CcmServerErrorDef.SERVLET_CLASS, new String[] {theClassname}, 
					new String[] {classNotFound.getMessage(), theClassname}, 
					new String[] {theClassname} );
			throw new CcmServletClassException( error );
		}
		catch( InstantiationException instantiationError )
		{
			CcmError error = new CcmError( CcmServerErrorDef.SERVLET_INSTANTIATION, new String[] {theClassname}, 
					new String[] {instantiationError.getMessage(), theClassname}, new String[] {theClassname} );
			throw new CcmServletInstantiationException( error );
		}
		catch( IllegalAccessException accessError )
		{
			CcmError error = new CcmError( CcmServerErrorDef.SERVLET_ACCESS, new String[] {theClassname}, 
					new String[] {accessError.getMessage(), theClassname}, new String[] {theClassname } );
			throw new CcmServletAccessException( error );
		}
		catch( Exception unexpectedError )
		{
			// Any other failure, including a failed cast or an exception from the servlet
			// constructor, is logged and reported as SERVLET_ACCESS with the original as cause.
			LogWriterImpl.writeMessageToDefault( "ServletManager", "findServlet caught an unexpected exception.", unexpectedError ); // error
			CcmError error = new CcmError( CcmServerErrorDef.SERVLET_ACCESS, new String[]{theClassname},
					new String[]{unexpectedError.getMessage(),theClassname},new String[] {theClassname } );
			throw new CcmServletAccessException( error, unexpectedError );
		}
		return returnValue;
	}

}
