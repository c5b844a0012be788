package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * <p>
 * Thrown when a request to the SOAD engine fails.
 * </p>
 * 
 *
 */
@Version("%full_filespec: SoadException.java,1:java:BJ#1 %")
public class SoadException extends BusinessLogicException {
    /**
     * @param error The cause of the exception
     */
    public SoadException(CcmError error)
    {
        // For a failed SOAD request when no underlying exception is available.
        super(error);
    }

    /**
     * @param error The cause of the exception
     * @param cause The exception cause.
     */
    public SoadException(CcmError error, CcmException cause)
    {
        // Keeps the CcmException from the engine call as the cause.
        super(error, cause);
    }

}
