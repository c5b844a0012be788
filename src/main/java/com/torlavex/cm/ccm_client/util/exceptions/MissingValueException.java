/*
 * Plain exception extending Exception directly rather than CcmException. Its four constructors
 * mirror those of Exception for every combination of message and cause.
 */
package com.torlavex.cm.ccm_client.util.exceptions;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: MissingValueException.java,J#7:java:UJ#1 %")
public class MissingValueException extends Exception
{
    public MissingValueException()
    {
        super();
    }

    public MissingValueException(String message)
    {
        super(message);
    }

    public MissingValueException(Throwable cause)
    {
        super(cause);
    }

    public MissingValueException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
