/*
 * Contract for running named text commands: a command name and string arguments go in, a single
 * result string comes out, with shared constants for command names, field delimiter and error
 * prefix.
 */
package com.torlavex.cm.ccm_client.ccmdc;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmDevController.java,2:java:J#1 %")
public interface CcmDevController
    {
    public static final char delimiter = '@';
    public static final String ERROR_TAG = "ERROR:";
    public static final String CCM_GET_PROJECT_MEMBERS = "CCM_GET_PROJECT_MEMBERS";
    public static final String CCM_GET_DIRECTORY_MEMBERS = "CCM_GET_DIRECTORY_MEMBERS";

    /**
     * Executes a command
     * 
     * @return result
     */
    String execute(String command, String[] args);

    }
