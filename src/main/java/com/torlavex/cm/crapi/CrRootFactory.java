package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;

/**
 * This class provides a static method for returning an instance of the CrRoot class.
 * A client application may set its own root instance; if none has been set,
 * this class returns the default implementation.
 *
 */
@Version ("%full_filespec: CrRootFactory.java,BJ#2:java:UJ#1 %")
public final class CrRootFactory
{
	private static CrRoot crRoot = null;
	
	private CrRootFactory() {}
	
	/**
     * It gets the Change Request root that was set
     * by the client application using {@code setCrRoot} 
     * or it gets the activated implementation subsystem if
     * no root instance was set.
     * 
	 */
	public static CrRoot getCrRoot()
	{
		// A root set through setCrRoot takes precedence. Setting it back to null restores the
		// default CrRootImpl singleton.
		if(crRoot != null)
			return crRoot;
		else
			return CrRootImpl.getInstance();
	}
	
	/**
	 * Sets the Change Request root instance to be
	 * used by the client application.
	 * 
	 */
	public static void setCrRoot(CrRoot crRoot)
	{
		CrRootFactory.crRoot = crRoot;
	}
	
	
}
