package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

/**
 * <p>
 * Thrown when there was a problem on the server-side.
 * </p>
 * 
 *
 */
@Version("%full_filespec: ServerResourceException.java,14:java:J#1 %")
public class ServerResourceException extends ServerCommunicationException
{
    /**
     * This is a ServerCommunicationException subtype. This form attaches no CcmError, so handlers
     * should not expect one.
     */
    public ServerResourceException()
    {
        super();
    }
    
    /**
     * @param error Cause of the exception
     */
    public ServerResourceException(CcmError error)
    {
        super(error);
    }

    /**
     * @param error Cause of the exception
     * @param cause Causing exception
     */
    public ServerResourceException(CcmError error, CcmException cause)
    {
        // Keeps the server-side CcmException as the cause.
        super(error, cause);
    }

}
