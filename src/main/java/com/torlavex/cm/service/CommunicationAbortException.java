package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Thrown when there was a failure in communication with the server. 
 */
@Version("%full_filespec: CommunicationAbortException.java,1:java:J#1 %")
public class CommunicationAbortException extends ServiceException {

    /**
     * Create exception
     *
     * @param ccm nested exception
     */
    public CommunicationAbortException(final CcmException ccm) {
        // As a ServiceException, callRemote retries it without marking the server unreachable, and
        // it reaches the caller unwrapped only where the interface method declares it.
        super(ccm);
    }

    /**
     * Create exception
     *
     * @param throwable nested exception
     */    
    public CommunicationAbortException(final Throwable throwable) {
        super(throwable);
    }

}
