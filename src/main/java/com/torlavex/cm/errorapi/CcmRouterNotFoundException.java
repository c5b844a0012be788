/*
 * Router-not-found failure; a CcmException cause has its errors copied before the top error is
 * pushed.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmRouterNotFoundException.java,6:java:J#1 %")
public class CcmRouterNotFoundException extends CcmException {
	
	public CcmRouterNotFoundException ()
	{
		super();
	}
	
	public CcmRouterNotFoundException (CcmError topError)
	{
		super(topError);
	}
	
	public CcmRouterNotFoundException (CcmError topError, CcmException e)
	{
		super(topError, e);
	}
}
