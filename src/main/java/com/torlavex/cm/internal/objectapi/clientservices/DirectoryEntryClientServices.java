/*
 * Client-side view of one directory entry that forwards server queries to a proxy but bases its
 * identity on a numeric object id copied at construction. equals, hashCode, toString and isNull
 * use only that id, so they need no session context and make no proxy call. The descriptor,
 * instance, type and name can also be held locally. setDescriptor stores a descriptor and splits
 * it into the other three, and the getCached methods return those fields without asking the proxy.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.HistoryNode;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class DirectoryEntryClientServices implements DirectoryEntry, Serializable {

    private static final long serialVersionUID = 1L;

    //
    // state section
    //
    private DirectoryEntry     serviceProxy;
    /**
     * Copied once from the proxy in the constructor; getObjectId and every identity method read
     * this copy.
     */
    private int                objectId;
    /**
     * These four cached fields stay null until setDescriptor is first called. After that call,
     * instance, type and name are never null.
     */
    private String             descriptor;
    private String             name;
    private String             type;
    private String             instance;

    //
    // constructor section
    //

    public DirectoryEntryClientServices(DirectoryEntry proxy) {
        serviceProxy = proxy;
        // The id is read here, while the proxy is in hand, so later identity checks cost no proxy
        // call.
        objectId = serviceProxy.getObjectId();
    }

    @Override
    public boolean canBind(ClientSessionContext context, VersionedObject target) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.canBind(context, target);  
    }

    @Override
    public List<VersionedObject> getCandidates(ClientSessionContext context, Collection<String> returnAttributes) 
                                               throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getCandidates(context, returnAttributes);
    }

    @Override
    public String getDescriptor(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getDescriptor(context);
    }

    @Override
    public List<HistoryNode<VersionedObject>> getHistory(ClientSessionContext context, Collection<String> returnAttributes) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getHistory(context, returnAttributes);
    }

    @Override
    public String getName(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getName(context);
    }

    @Override
    public int getObjectId() {
        return objectId;
    }

    @Override
    public boolean equals(Object obj) {
        // Any DirectoryEntry with the same id is equal, whether another wrapper or a proxy. The
        // instanceof test also makes null unequal.
        if (!(obj instanceof DirectoryEntry))
            return false;
        DirectoryEntry entry = (DirectoryEntry) obj;
        return (getObjectId() == entry.getObjectId());
    }

    @Override
    public int hashCode() {
        // The id is used as the hash so that equal entries, which by equals share an id, share a
        // hash.
        return getObjectId();
    }
    
    @Override
    public String toString() {
        return getClass().getName() + "[" + getObjectId() + "]";
    }

    @Override
    public VersionedObject getOwner(ClientSessionContext context, Collection<String> returnAttributes) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getOwner(context, returnAttributes);
    }

    @Override
    public boolean isNull() {
        // An id of 0 marks the null entry.
        return (0 == getObjectId()) ? true : false;
    }

    @Override
    public String getCachedDescriptor() {
        return descriptor;
    }

    @Override
    public String getCachedInstance() {
        return instance;
    }

    @Override
    public String getCachedName() {
        return name;
    }

    @Override
    public String getCachedType() {
        return type; 
    }

    @Override
    public String getInstance(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getInstance(context);
    }

    @Override
    public String getType(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getType(context);
    }

    /**
     * The descriptor is kept raw, while instance, type and name come from splitting it on "/". For
     * example, "a/b/c" gives instance "a", type "b" and name "c".
     */
    public void setDescriptor(String value) {
        descriptor = value;
        if (descriptor != null) {
            // split takes a regular expression, but "/" has no special meaning in one. split also
            // drops trailing empty strings, so "a/b/" gives two parts, not three.
            String parts[] = descriptor.split("/");
            if (parts.length == 3) {
                instance = parts[0];
                type = parts[1];
                name = parts[2];
            } else {
                name = "";
                type = "";
                instance = "";
            }
        } else {
            // A null descriptor also leaves the parts empty rather than null, so the getCached
            // methods return "" in that case.
            name = "";
            type = "";
            instance = "";
        }
    }
}
