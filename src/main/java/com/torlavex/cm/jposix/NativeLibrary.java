package com.torlavex.cm.jposix;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.Platform;

import java.util.logging.Level;
import java.util.logging.Logger;

/***********************************************************************
 * Class NativeLibrary
 * 
 * This is NOT part of the public interface of this package.
 * This class does the required static initialization to
 * load binary native libraries into the JVM and then initialize
 * them.
 **********************************************************************/
@Version("%full_filespec: NativeLibrary.java,4:java:J#1 %")
final class NativeLibrary
{
	/**
	 * We try to load the native library for a UNIX platform.
	 * If we fail, then we leave the methods unimplemented.
	 */
	static
	{
		// Runs once, when the class is first initialized. On other platforms nothing is loaded,
		// and native methods throw UnsatisfiedLinkError when called.
		if (isUnix())
		{
			final Logger log = Logger.getLogger("com.torlavex.cm.jposix");
			
			log.fine("Attempting to load jposix native library" + 
					 " from " + System.getProperty("java.library.path") +
					 " using class loader " + NativeLibrary.class.getClassLoader().toString());
			
			try
	        {
	            // Searches java.library.path for the platform-specific file name, such as
	            // libjposix.so on Linux.
	            System.loadLibrary("jposix");
	            // Must follow loadLibrary, because initialize is itself native and needs the
	            // library.
	            initialize();
	            
	            log.config("jposix native library loaded successfully from " + 
	            		   System.getProperty("java.library.path"));
	        }
	        catch (Throwable t)
	        {
	            // Throwable is caught so that a missing library or a failed initialize does not
	            // fail initialization of this class or of the classes that load it. The native
	            // methods then stay unlinked.
	            String msg = "Cannot load jposix native library" + 
						 	 " from " + System.getProperty("java.library.path");

	            log.log(Level.WARNING, msg, t);

	            // Also printed to System.err, so the failure is visible
	            // regardless of the logging configuration; this may
	            // produce the message twice.
	            System.err.println(msg);
	        }
		}
    }
	
	/***********************************************************************
	 * Constructor: NativeLibrary
	 * 
	 * Because this class has only static methods, the constructor
	 * is private
	 **********************************************************************/
	private NativeLibrary()
	{
	}
	
    /***********************************************************************
	 * Method: initialize
	 *
	 * Hook the native methods to their native C implementations in
	 * the associated shared library.
	 *
	 * @throws A PosixException if the initialization can not work.
	 * Other exceptions can be thrown by native code.
	 **********************************************************************/
	private native static void initialize()
	throws PosixException;

	/***********************************************************************
	 * Method: isUnix
	 * 
	 * This is a convenience method to determine if the runtime
	 * model is a JVM on a UNIX system. If so, we try to load the native
	 * shared library because we assume one exists.
	 * 
	 * @return true if the Java application is running in a JVM on a UNIX
	 * system, false otherwise
	 **********************************************************************/
	private static boolean isUnix()
	{
		// Figure out if we are on a UNIX thing.
		try
		{
			return Platform.getPlatform().isUnix();
		}
		catch (Platform.UnknownPlatformException upe)
		{
			// An unknown platform is treated as not UNIX.
		}

		return false;
	}
	
    /***********************************************************************
	 * Method: loadNativeLibrary
	 * 
	 * This method does nothing itself. Calling it makes sure this class
	 * is initialized, and its static initializer loads the library.
	 **********************************************************************/
	static void loadNativeLibrary()
    {
    }
}
