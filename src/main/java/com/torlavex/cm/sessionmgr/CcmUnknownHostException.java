/*
 * Session-manager exception for an unknown host, carrying a CcmError and, optionally, a
 * CcmException cause.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Exception for an unknown host.
 *
 */
@Version("%full_filespec: CcmUnknownHostException.java,6:java:J#1 %")
public class CcmUnknownHostException extends CcmSessionMgrException {


    public CcmUnknownHostException(CcmError error) {
        super(error);

    }


    /**
     * Chains the CcmException cause through CcmSessionMgrException unchanged.
     */
    public CcmUnknownHostException(CcmError error, CcmException cause) {
        super(error, cause);
    }

}
