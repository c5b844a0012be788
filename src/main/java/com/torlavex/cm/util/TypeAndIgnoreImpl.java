package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/**
 * Implementation of the {@link TypeAndIgnore} interface.
 */
@Version("%full_filespec: TypeAndIgnoreImpl.java,1:java:BJ#1 %")
public class TypeAndIgnoreImpl implements TypeAndIgnore
{
    private String defaultType;

    private boolean ignore;

    /**
     * Create a new {@link TypeAndIgnore} object with the default object type
     * and ignore value.
     * 
     * @param defaultType the default object type
     * @param ignore whether the transmission encoding is ignored
     */
    public TypeAndIgnoreImpl(String defaultType, boolean ignore)
    {
        // Both values are kept as given with no checks, so a null defaultType is returned as null.
        this.defaultType = defaultType;
        this.ignore = ignore;
    }

    public String getDefaultType()
    {
        return defaultType;
    }

    public boolean isIgnore()
    {
        return ignore;
    }

}
