/*
 * The third servlet-lookup exception declared by CcmServlet.findServlet; it adds no state and only
 * forwards its error and optional CcmException cause.
 */
package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: CcmServletInstantiationException.java,6:java:J#1 %")
public class CcmServletInstantiationException extends CcmServerException {
    
    public CcmServletInstantiationException(CcmError topError) {
        super(topError);
    }
    
    public CcmServletInstantiationException(
            CcmError topError,
            CcmException cause) {
        super(topError, cause);
    }
}
