/*
 * Checked exception for a property value that cannot be fetched, carrying a message, a cause or
 * both.
 */
package com.torlavex.cm.format;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: PropertyFetchException.java,1:java:UJ#1 %")
public class PropertyFetchException
    extends Exception
{
    public PropertyFetchException(String message, Throwable cause)
    {
        super(message, cause);
    }
    public PropertyFetchException(Throwable cause)
    {
        super(cause);
    }
    public PropertyFetchException(String message)
    {
        super(message);
    }
}
