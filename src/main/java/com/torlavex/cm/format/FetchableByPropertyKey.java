/*
 * Lets an object supply a property value by key, with failures reported as PropertyFetchException.
 */
package com.torlavex.cm.format;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: FetchableByPropertyKey.java,5:java:UJ#1 %")
public interface FetchableByPropertyKey
{
    public Object getProperty(PropertyKey propertyKey) throws PropertyFetchException;
}
