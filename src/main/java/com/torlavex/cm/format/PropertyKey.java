/*
 * Identifies a property by a required name and an optional object key; a null name is rejected.
 * Equality and hashing treat a null object key as matching only another null object key, so keys
 * behave predictably in hash maps and sets. toString writes "[host]ip" for object key "host" and
 * name "ip", or just the name when there is no object key.
 */
package com.torlavex.cm.format;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: PropertyKey.java,6:java:UJ#1 %")
public class PropertyKey
{
    private String objectKey;
    private String propertyName;

    public PropertyKey(String objectKey, String propertyName)
    {
        this.objectKey = objectKey;
        this.propertyName = propertyName;
        if (this.propertyName == null)
            throw new IllegalArgumentException();
    }
    
    public PropertyKey(String propertyName)
    {
        this(null, propertyName);
    }

    public String getObjectKey()
    {
        return objectKey;
    }
    
    public String getPropertyName()
    {
        return propertyName;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof PropertyKey))
            return false;
        PropertyKey propertyKey = (PropertyKey) obj;
        if (objectKey == null)
            return propertyKey.objectKey == null && propertyName.equals(propertyKey.propertyName);
        else 
	        return objectKey.equals(propertyKey.objectKey) && propertyName.equals(propertyKey.propertyName);
    }

    /**
     * Equal keys give equal sums, which keeps hashing consistent with equals.
     */
    public int hashCode()
    {
        int result = propertyName.hashCode();
        if (objectKey != null)
            result += objectKey.hashCode();
        return result;
    }

    public String toString()
    {
        return objectKey == null? propertyName : "[" + objectKey + "]" + propertyName;
    }
}
