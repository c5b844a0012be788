package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * <p>
 * Thrown when a remote method is called, but the server is still processing
 * previous requests.
 * </p>
 * 
 *
 */
@Version("%full_filespec: SessionBusyException.java,12:java:J#1 %")
public class SessionBusyException extends BusinessLogicException
{
    /**
     * @param error cause of the exception.  
     */
    public SessionBusyException(CcmError error)
    {
        // For a call made while the server is still busy, with no underlying exception.
        super(error);
    }

    /**
     * @param error cause of the exception.
     * @param cause causing the exception.
     */
    public SessionBusyException(CcmError error, CcmException cause)
    {
        // Keeps the CcmException behind the busy report as the cause.
        super(error, cause);
    }

}
