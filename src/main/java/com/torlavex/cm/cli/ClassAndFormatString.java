/*
 * Pairs a ControlledObject subclass with a format string; both are fixed at construction and read
 * back only through the two getters.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;

/**
 * Objects of this class are used to associate specific <code>ControlledObject</code>
 * classes with format strings
 */
@Version("%full_filespec: ClassAndFormatString.java,J#2:java:UJ#1 %")
public class ClassAndFormatString
{
    private Class<? extends ControlledObject> controlledObjectClass;
    private String format;

    public ClassAndFormatString(Class<? extends ControlledObject> controlledObjectClass, String format)
    {
        // A null class or a null format is rejected with an IllegalArgumentException, while an
        // empty format string is accepted.
        if (controlledObjectClass==null || format==null)
        {
            throw new IllegalArgumentException();
        }
        this.controlledObjectClass = controlledObjectClass;
        this.format = format;
    }

    public Class<? extends ControlledObject> getControlledObjectClass()
    {
        return controlledObjectClass;
    }

    public String getFormat()
    {
        return format;
    }
}
