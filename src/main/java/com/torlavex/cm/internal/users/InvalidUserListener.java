package com.torlavex.cm.internal.users;

import com.torlavex.cm.annotations.Version;

/**
 * The interface <code>InvalidUserListener</code> is used to
 * return invalid information back to the calling application.
 **/
@Version("%full_filespec: InvalidUserListener.java,3:java:J#1 %")
public interface InvalidUserListener
{
    /**
     * Receives the trimmed text of a definition that did not match, without its ';'.
     */
    void invalidUserSkipped(String userDefinition);
}
