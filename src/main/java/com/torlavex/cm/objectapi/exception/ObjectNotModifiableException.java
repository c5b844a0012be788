package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * <p>
 * The object is not within a work area.
 * </p>
 * 
 *
 */
@Version("%full_filespec: ObjectNotModifiableException.java,12:java:J#1 %")
public class ObjectNotModifiableException extends BusinessLogicException
{
    /**
     * @param error The exception cause.
     */
    public ObjectNotModifiableException(CcmError error)
    {
        // For an object outside a work area when no underlying exception is available.
        super(error);
    }

    /**
     * @param cause The exception cause.
     */
    public ObjectNotModifiableException(CcmError error, CcmException cause)
    {
        // Keeps the CcmException that triggered the refusal as the cause.
        super(error, cause);
    }
}
