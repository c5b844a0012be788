/*
 * Immutable pair of a type name and its display name, both required to be non-null.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;

/**
 *  Models a type and its display type.
 */
@Version("%full_filespec: TypeAndDisplayType.java,1:java:BJ#1 %")
public class TypeAndDisplayType
{
    private String type;
    private String displayType;
    
    public TypeAndDisplayType(String type, String displayType)
    {
        // Null for either argument throws IllegalArgumentException, so the getters never return
        // null.
        if (type != null && displayType != null)
        {
            this.type = type;
            this.displayType = displayType;
        }
        else throw new IllegalArgumentException();
    }
    
    public String getType()
    {
        return type;
    }
    
    public String getDisplayType()
    {
        return displayType;
    }
}
