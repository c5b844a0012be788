package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * An object that indicates a client that can be used
 * in conjunction with the originating node.
 * Note: The identifier stored in this object refers
 * to the node that the actual client is contained in,
 * not the malleable instance of AuxiliaryNode that this
 * object is a member of.
 */
@Version("%full_filespec: AuxiliaryNode.java,2.1.5:java:J#1 %")
class AuxiliaryNode implements Serializable {
    /**
     * Set only by the constructor.
     */
    private RemoteClientTrackerNode node;
    private RemoteClientTrackerNode.Identifier identifier;

    /**
     * Constructs a AuxiliaryNode instance.
     * @param node the node containing the client
     * @param identifier the identifier of that node
     */
    public AuxiliaryNode(RemoteClientTrackerNode node,
            RemoteClientTrackerNode.Identifier identifier) {
        this.node = node;
        this.identifier = identifier;
    }

    /**
     * The node that holds the client, not the AuxiliaryNode that contains this object.
     */
    public RemoteClientTrackerNode getNode() {
        return node;
    }

    public RemoteClientTrackerNode.Identifier getIdentifier() {
        return identifier;
    }

    /**
     * Provides an independent string representation.
     * @return the String representation of the object
     */
    @Override
    public String toString() {
        return "AuxiliaryNode:" + identifier.toString();
    }
}
