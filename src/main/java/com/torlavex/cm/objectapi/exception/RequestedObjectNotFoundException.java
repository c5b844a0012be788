package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * <p>
 * Thrown when one of the requested objects does not exist on the server side.
 * </p>
 * 
 *
 */
@Version("%full_filespec: RequestedObjectNotFoundException.java,10:java:J#1 %")
public class RequestedObjectNotFoundException extends BusinessLogicException
{
    /**
     * @param error cause of the exception. 
     */
    public RequestedObjectNotFoundException(CcmError error)
    {
        // In a request for several objects, one missing object is enough to raise this. No cause
        // is chained.
        super(error);
    }

    /**
     * @param error cause of the exception.
     * @param cause connected exception.
     */
    public RequestedObjectNotFoundException(CcmError error, CcmException cause)
    {
        // Keeps the CcmException that reported the missing object.
        super(error, cause);
    }

}
