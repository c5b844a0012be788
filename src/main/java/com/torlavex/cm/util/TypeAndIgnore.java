package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/**
 * Contains information about type and transmission encoding for a specific
 * file(s).
 */
@Version("%full_filespec: TypeAndIgnore.java,BJ#2:java:UJ#1 %")
public interface TypeAndIgnore
{
    /**
     * Returns the type (text/ascii or binary) that will be used during
     * check-out, merge and attach.
     *
     * @return the type (text/ascii or binary) that will be used during
     * check-out, merge and attach.
     */
    public String getDefaultType();

    /**
     * Get transmission encoding information.
     *
     * @return If <code>true</code> the encoding will be ignored. If
     * <code>false</code> automatic encoding detection will be used.
     */
    public boolean isIgnore();
}
