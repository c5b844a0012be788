package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

/**
 * <p>
 * Thrown when something is not ok with the remote protocol (typically not
 * supported remote protocol).
 * </p>
 * 
 *
 */
@Version("%full_filespec: RemoteProtocolException.java,11:java:J#1 %")
public class RemoteProtocolException extends ServerCommunicationException
{
    /**
     * @param error cause of the exception.
     */
    public RemoteProtocolException(CcmError error)
    {
        // For a protocol problem with no underlying exception.
        super(error);
    }

    /**
     * @param error cause of the exception.
     * @param cause connected exception.
     */
    public RemoteProtocolException(CcmError error, CcmException cause)
    {
        super(error, cause);
    }

    
    /**
     * @param error cause of the exception.
     * @param cause connected exception.
     */
    public RemoteProtocolException(CcmError error, Throwable cause)
    {
        // Accepts any Throwable for failures outside the CcmException hierarchy. A cause typed
        // statically as CcmException selects the overload above instead.
        super(error, cause);
    }

}
