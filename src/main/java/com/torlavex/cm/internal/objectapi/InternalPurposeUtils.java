/*
 * Adds name-based purpose management to PurposeUtils: deleting, checking whether deletion is
 * possible, and renaming, each within a client session and able to fail with a communication or
 * business exception.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.PurposeUtils;

@Version("%full_filespec: InternalPurposeUtils.java,BJ#2:java:J#1 %")
public interface InternalPurposeUtils extends PurposeUtils {

    public void delete(ClientSessionContext clientSession, String name)
            throws ServerCommunicationException, BusinessLogicException;

    public boolean isDeletable(ClientSessionContext clientSession, String name)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     * Identifies the purpose by its current name and gives it newName.
     */
    public void rename(ClientSessionContext clientSession, String oldName, String newName)
    		throws ServerCommunicationException, BusinessLogicException;   
}
