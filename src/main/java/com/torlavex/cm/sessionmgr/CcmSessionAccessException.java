/*
 * Session-access exception carrying a CcmError; CcmSession.callAccent throws it with
 * SESSION_ACCESS_ERROR when its backend is null.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Exception for errors within the session manager.
 *
 */
@Version("%full_filespec: CcmSessionAccessException.java,6:java:J#1 %")
public class CcmSessionAccessException extends CcmSessionMgrException {


    public CcmSessionAccessException(CcmError error) {
        super(error);

    }


    /**
     * Keeps a CcmException as the cause and passes it unchanged to the superclass.
     */
    public CcmSessionAccessException(CcmError error, CcmException cause) {
        super(error, cause);
    }

}
