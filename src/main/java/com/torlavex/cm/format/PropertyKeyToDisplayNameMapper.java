/*
 * Contract for turning a property key into the label shown for it.
 */
package com.torlavex.cm.format;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: PropertyKeyToDisplayNameMapper.java,4:java:UJ#1 %")
public interface PropertyKeyToDisplayNameMapper
{
    public String getDisplayName(PropertyKey propertyKey);
}
