/*
 * Start-failure exception carrying an error ID separate from its CcmError. The ID defaults to
 * SERVER_START's, is overwritten by an explicit argument in two constructors, and in the third is
 * taken from topError or, when topError is null, from the cause's top error.
 */
package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: CcmServerStartException.java,8:java:J#1 %")
public class CcmServerStartException extends CcmServerException {
    
    int errorID = CcmServerErrorDef.SERVER_START.getErrorID();
    
    public int getErrorID() {
        return errorID;
    }
    
    public CcmServerStartException(CcmError topError, int errorID) {
        super(topError);
        this.errorID = errorID;
    }
    
    public CcmServerStartException(
            CcmError topError,
            int errorID,
            CcmException cause) {
        super(topError, cause);
        this.errorID = errorID;
    }
    
    public CcmServerStartException(CcmError topError, CcmException cause) {
        super(topError, cause);
        if (topError == null) {
            this.errorID = cause.getTopError().getErrorID();
        } else {
            this.errorID = topError.getErrorID();
        }
    }
}
