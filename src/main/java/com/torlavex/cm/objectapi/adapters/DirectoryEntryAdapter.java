/*
 * Implements DirectoryEntry directly, with no adapter base class and no fields, and every method
 * here throws UnsupportedOperationException unconditionally. The session-based lookups, such as
 * name, owner, history and candidates, fail the same way as the cached accessors that take no
 * session. So no path through this type yields data, and there is no shared state or call order to
 * keep. Callers that hold a DirectoryEntry of this class must expect the unchecked exception
 * rather than BusinessLogicException or ServerCommunicationException.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.HistoryNode;

import java.util.Collection;
import java.util.List;

@com.torlavex.cm.annotations.Version(value = "%full_filespec: DirectoryEntryAdapter.java,BJ#11:java:UJ#1 %")
public class DirectoryEntryAdapter implements DirectoryEntry {

    @Override
    public boolean isNull() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getObjectId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<HistoryNode<VersionedObject>> getHistory(ClientSessionContext sessionContext, Collection<String> strings) throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getDescriptor(ClientSessionContext sessionContext) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getName(ClientSessionContext sessionContext) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public VersionedObject getOwner(ClientSessionContext sessionContext, Collection<String> strings) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<VersionedObject> getCandidates(ClientSessionContext sessionContext, Collection<String> strings) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean canBind(ClientSessionContext sessionContext, VersionedObject candidate) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getCachedDescriptor() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getCachedInstance() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getCachedName() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getCachedType() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getInstance(ClientSessionContext sessionContext) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(ClientSessionContext sessionContext) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

}
