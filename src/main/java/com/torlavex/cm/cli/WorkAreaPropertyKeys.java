/*
 * Constant formatter property keys for work area properties, each combining WA_PROPERTIES_KEY with
 * one property name so that other code can refer to them by constant.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.format.PropertyKey;

@Version("%full_filespec: WorkAreaPropertyKeys.java,2:java:UJ#1 %")
public final class WorkAreaPropertyKeys
{
    /**
     * Holds constants only; the private constructor prevents instances.
     */
    private WorkAreaPropertyKeys() {}

    /**
     * Every key below passes this value as its first argument, so all of them share it.
     */
    public static final String WA_PROPERTIES_KEY = "waproperty";

    public static final PropertyKey PROPERTY_KEY_TRANSLATE = new PropertyKey(WA_PROPERTIES_KEY, "translate");
    public static final PropertyKey PROPERTY_KEY_COPY = new PropertyKey(WA_PROPERTIES_KEY, "copy");
    public static final PropertyKey PROPERTY_KEY_MAINTAIN = new PropertyKey(WA_PROPERTIES_KEY, "maintain");
    public static final PropertyKey PROPERTY_KEY_MODIFIABLE = new PropertyKey(WA_PROPERTIES_KEY, "modifiable");
    public static final PropertyKey PROPERTY_KEY_PATH = new PropertyKey(WA_PROPERTIES_KEY, "path");
    public static final PropertyKey PROPERTY_KEY_RELATIVE = new PropertyKey(WA_PROPERTIES_KEY, "relative");
    public static final PropertyKey PROPERTY_KEY_USE_COPY_TIME = new PropertyKey(WA_PROPERTIES_KEY, "use_copy_time");
}
