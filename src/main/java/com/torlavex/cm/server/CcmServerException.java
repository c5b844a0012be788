/*
 * Base exception for the server module: each constructor passes the top-level CcmError, and
 * optionally a Throwable or CcmException cause, straight to CcmException, and the subtypes in this
 * package extend it.
 */
package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: CcmServerException.java,7:java:J#1 %")
public class CcmServerException extends CcmException {
    public CcmServerException(CcmError topError) {
        super(topError);
    }
    
    public CcmServerException(CcmError topError, Throwable cause) {
        super(topError, cause);
    }
    
    public CcmServerException(CcmError topError, CcmException cause) {
        super(topError, cause);
    }
}
