/*
 * Declares four object commands, each identifying its target by a string id and reporting failure
 * as CcmException.
 */
package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: Commands.java,15:java:J#1 %")
public interface Commands
{
    public void showHistory(String idString) throws CcmException;

    public void showProperties(String idString) throws CcmException;

    public void findUse(String idString) throws CcmException;

    public void compare(String idString) throws CcmException;
}
