package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * <p>
 * Thrown when the server does not find a specific object.
 * </p>
 * 
 *
 */
@Version("%full_filespec: ObjectNotFoundException.java,13:java:J#1 %")
public class ObjectNotFoundException extends BusinessLogicException
{

    /**
     * @param error The exception cause.
     */
    public ObjectNotFoundException(CcmError error)
    {
        // Use when the server reports the object missing and there is no lower-level exception to
        // chain.
        super(error);
    }

    /**
     * @param error The cause of the exception.
     */
    public ObjectNotFoundException(CcmError error, CcmException cause)
    {
        // Chains the CcmException that reported the failed lookup.
        super(error, cause);
    }




}
