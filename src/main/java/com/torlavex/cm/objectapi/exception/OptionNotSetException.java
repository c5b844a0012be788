package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;

/**
 * <p>
 * Thrown when an attempt is made to get a value, but the value is not set.
 * </p>
 * 
 *
 */
@Version("%full_filespec: OptionNotSetException.java,6:java:J#1 %")
public class OptionNotSetException extends RuntimeException
{

    /**
     * Unchecked, so getters can report an unset value without declaring it in their signatures.
     */
    public OptionNotSetException(String message)
    {
        super(message);
    }
    

    public OptionNotSetException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
