/*
 * Raised when a call runs in the wrong VM relative to the server; ServerFactory.getServer throws
 * it with NOT_SERVER_VM when no server was started in this VM.
 */
package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: CcmServerVMException.java,7:java:J#1 %")
public class CcmServerVMException extends CcmServerException {
    
    public CcmServerVMException(CcmError topError) {
        super(topError);
    }
    
    public CcmServerVMException(CcmError topError, CcmException cause) {
        super(topError, cause);
    }
}
