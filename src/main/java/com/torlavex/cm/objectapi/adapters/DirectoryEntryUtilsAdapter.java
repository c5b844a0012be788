/*
 * Implements DirectoryEntryUtils, whose lookup by a single entry id and lookup by a list of ids
 * both throw UnsupportedOperationException without reading the session or the ids.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.DirectoryEntryUtils;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.List;

@com.torlavex.cm.annotations.Version(value = "%full_filespec: DirectoryEntryUtilsAdapter.java,BJ#6:java:UJ#1 %")
public class DirectoryEntryUtilsAdapter implements DirectoryEntryUtils {

    @Override
    public DirectoryEntry getDirectoryEntry(ClientSessionContext sessionContext, int entryId) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<DirectoryEntry> getDirectoryEntries(ClientSessionContext sessionContext, List<Integer> entryId) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }
}
