/*
 * Implements the Directory contract on top of VersionedObjectAdapter, but each Directory method
 * declared here throws UnsupportedOperationException without using the session context. This
 * covers reading entries, merging, resolving the synced path and building a merge command, so none
 * of them returns a value or raises its declared checked exceptions. Members inherited from
 * VersionedObjectAdapter are not overridden and behave as that class defines.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.DirectoryMergeCmd;

import java.util.Collection;
import java.util.List;

@com.torlavex.cm.annotations.Version(value = "%full_filespec: DirectoryAdapter.java,BJ#10:java:UJ#1 %")
public class DirectoryAdapter extends VersionedObjectAdapter implements Directory {

    @Override
    public List<DirectoryEntry> getEntries(ClientSessionContext sessionContext) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Directory merge(ClientSessionContext sessionContext, Directory from, Project to, Task forTask, Collection<String> usingSeven) throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getSyncedPath(ClientSessionContext sessionContext) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getSyncedPath(ClientSessionContext sessionContext, Project project) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public DirectoryMergeCmd getDirectoryMergeCmd(ClientSessionContext sessionContext, Directory from) {
        throw new UnsupportedOperationException();
    }

}
