/*
 * Marks a not-found case with an error stack. A CcmException cause has its errors copied beneath
 * the given top error.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmEssNotFoundException.java,6:java:J#1 %")
public class CcmEssNotFoundException extends CcmException {
    public CcmEssNotFoundException()
    {
        super();
    }
    
    public CcmEssNotFoundException(CcmError topError)
    {
        super(topError);
    }
    
	public CcmEssNotFoundException (CcmError topError, CcmException cause)
	{
		super(topError, cause);
	}
}
