/*
 * Subtype for a server that cannot be found; it only forwards its error and optional CcmException
 * cause to CcmServerException.
 */
package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: CcmServerNotFoundException.java,6:java:J#1 %")
public class CcmServerNotFoundException extends CcmServerException {
    
    public CcmServerNotFoundException(CcmError topError) {
        super(topError);
    }
    
    public CcmServerNotFoundException(CcmError topError, CcmException cause) {
        super(topError, cause);
    }
}
