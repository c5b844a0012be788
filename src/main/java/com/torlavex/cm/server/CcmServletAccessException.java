/*
 * One of the exceptions CcmServlet.findServlet declares; like CcmServerException it accepts either
 * a plain Throwable or a CcmException as cause, which the sibling servlet exceptions do not.
 */
package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: CcmServletAccessException.java,7:java:J#1 %")
public class CcmServletAccessException extends CcmServerException {
    
    public CcmServletAccessException(CcmError topError) {
        super(topError);
    }
    
    public CcmServletAccessException(CcmError topError, Throwable cause) {
        super(topError, cause);
    }
    
    public CcmServletAccessException(CcmError topError, CcmException cause) {
        super(topError, cause);
    }
}
