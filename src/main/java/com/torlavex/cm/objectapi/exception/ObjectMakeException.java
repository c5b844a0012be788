package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * <p>
 * Thrown when a secondary item in a VersionedObject::make fails, i.e. writing 
 * data into content file.
 * </p>
 * 
 * <p>
 * The thrower is used to distinguish between a failed make operation of the 
 * create mechnism and a failed "setData()"
 * </p>
 * 
 *
 */
@Version("%full_filespec: ObjectMakeException.java,12:java:J#1 %")
public class ObjectMakeException extends BusinessLogicException
{

    /**
     * Empty constructor.
     */
    public ObjectMakeException()
    {
        // This form passes no CcmError to the superclass, so handlers cannot count on an error
        // being attached.
        super();
    }

    /**
     * @param error The exception cause.
     */
    public ObjectMakeException(CcmError error)
    {
        super(error);
    }

    /**
     * @param cause The exception cause.
     */
    public ObjectMakeException(CcmError error, CcmException cause)
    {
        // Use this form when wrapping a lower-level CcmException, so its details stay reachable
        // through the cause.
        super(error, cause);
    }

}
