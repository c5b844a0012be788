package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;

/**
 * Base class of CLI exceptions. Used to catch all CLI exceptions it does not have any implementation.
 */
@Version("%full_filespec: CliException.java,J#6:java:UJ#1 %")
public abstract class CliException extends Exception
{
    /**
     * Constructor.
     * @param message a message to be passed to the base class
     */
    public CliException(String message)
    {
        super(message);
    }



    /**
     * Constructor.
     */
    public CliException()
    {
        // Passes a null message, so getMessage() returns null for instances built this way.
        this(null);
    }



}
