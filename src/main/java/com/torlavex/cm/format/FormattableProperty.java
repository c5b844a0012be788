package com.torlavex.cm.format;

import com.torlavex.cm.annotations.Version;

import java.util.Map;

/**
 * Lets a value render itself. PropertyFormatter then applies its format handling to the returned
 * String.
 */
@Version("%full_filespec: FormattableProperty.java,2:java:UJ#1 %")
public interface FormattableProperty
{
    /**
     * Returns the <code>String</code> to be displayed for this property.
     * @param formatMap <code>Strings</code> to <code>Strings</code>
     *   that control formatting.
     * @throws PropertyFetchException if the underlying
     *   property value cannot be fetched.
     */
    public String formatProperty(Map<String, String> formatMap) throws PropertyFetchException;
}
