package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * <p>Thrown when an attempt to set an attribute fails.</p>
 * 
 *
 */
@Version("%full_filespec: SetAttributeFailsException.java,12:java:J#1 %")
public class SetAttributeFailsException extends BusinessLogicException
{
    /**
     * @param error cause of the exception.  
     */
    public SetAttributeFailsException(CcmError error)
    {
        // For a failed attribute write when no lower-level exception exists.
        super(error);
    }

    /**
     * @param error cause of the exception.
     * @param cause causing the exception.
     */
    public SetAttributeFailsException(CcmError error, CcmException cause)
    {
        // Keeps the CcmException from the failed write as the cause.
        super(error, cause);
    }

}
