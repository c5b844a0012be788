/*
 * Subtype for an already-existing server; it adds no state and, unlike its parent, offers no
 * constructor taking a plain Throwable cause.
 */
package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: CcmServerExistsException.java,6:java:J#1 %")
public class CcmServerExistsException extends CcmServerException {
    public CcmServerExistsException(CcmError topError) {
        super(topError);
    }
    
    public CcmServerExistsException(CcmError topError, CcmException cause) {
        super(topError, cause);
    }
}
