/*
 * Checked exception signalling an invalid delta; its four constructors mirror those of Exception,
 * each taking an optional message, an optional cause, or both.
 */
package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;

/**
 * Indicates an invalid delta.
 */
@Version("%full_filespec: InvalidDeltaException.java,1:java:J#1 %")
class InvalidDeltaException extends Exception 
{
    public InvalidDeltaException() 
    {
        super();
    }

    public InvalidDeltaException(String message) 
    {
        super(message);
    }
    
    public InvalidDeltaException(Throwable cause) 
    {
        // With only a non-null cause given, the message becomes the cause's toString.
        super( cause );
    }

    public InvalidDeltaException(String message, Throwable cause) 
    {
        super(message, cause);
    }
}
