/*
 * Maps property keys to readable labels. Labels registered through the setters take priority.
 * Otherwise a label is built from the object key and the property name, each with its first letter
 * upper-cased using the locale given to the constructor.
 */
package com.torlavex.cm.format;

import com.torlavex.cm.annotations.Version;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@Version("%full_filespec: DefaultPropertyKeyToDisplayNameMapper.java,7:java:UJ#1 %")
public class DefaultPropertyKeyToDisplayNameMapper implements PropertyKeyToDisplayNameMapper
{
    /**
     * Holds the registered labels. It is checked before any generated label, so a registered entry
     * replaces the capitalized default for that exact key.
     */
    private Map<PropertyKey, String> displayNameMap = new HashMap<PropertyKey, String>();
    private Locale locale;
    
    public DefaultPropertyKeyToDisplayNameMapper(Locale locale)
    {
        this.locale = locale;
    }

    public void setDisplayName(PropertyKey propertyKey, String displayName)
    {
        displayNameMap.put(propertyKey, displayName);
    }
    
    /**
     * Stores the label under a key with a null object key, so it matches only lookups whose key
     * also has a null object key.
     */
    public void setDisplayName(String propertyName, String displayName)
    {
        setDisplayName(new PropertyKey(null, propertyName), displayName);
    }

    public void setDisplayNames(Map<PropertyKey, String> displayNames)
    {
        displayNameMap.putAll(displayNames);
    }

    /**
     * Requires a non-empty string, since the first character is upper-cased on its own; for
     * example "name" becomes "Name".
     */
    private String initialCapitalize(String s)
    {
        return s.substring(0,1).toUpperCase(locale) + s.substring(1);
    }
    
    public String getDisplayName(PropertyKey propertyKey)
    {
        if (displayNameMap.containsKey(propertyKey))
            return displayNameMap.get(propertyKey);
        
        String objectKey = propertyKey.getObjectKey();
        if (objectKey == null || objectKey.length() == 0)
            return initialCapitalize(propertyKey.getPropertyName());
        // For object key "host" and property "ip", the result is "Host Ip".
        return initialCapitalize(objectKey) + " " + initialCapitalize(propertyKey.getPropertyName());
    }
}
