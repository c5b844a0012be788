/*
 * Another exception CcmServlet.findServlet declares; it forwards its error and optional
 * CcmException cause to CcmServerException and adds no state.
 */
package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: CcmServletClassException.java,6:java:J#1 %")
public class CcmServletClassException extends CcmServerException {
    
    public CcmServletClassException(CcmError topError) {
        super(topError);
    }
    
    public CcmServletClassException(CcmError topError, CcmException cause) {
        super(topError, cause);
    }
}
