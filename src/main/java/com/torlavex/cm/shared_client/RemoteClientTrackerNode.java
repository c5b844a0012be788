package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmTimeoutException;
import com.torlavex.cm.errorapi.UserCancelledException;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UID;
import java.util.Collection;
import java.util.Map;

/**
 * Requirements for an RMI-able ClientTrackerNodeHost
 */
@Version("%full_filespec: RemoteClientTrackerNode.java,18:java:J#1 %")
interface RemoteClientTrackerNode extends Remote {

    /**
     * Remote form of {@link com.torlavex.cm.shared_client.ClientTrackerNode#addClient(ClientCreationStrategy, SharedClient)}
     * @param creator the client creation strategy used
     * @param client the instance being shared
     * @return a SharedClientInfo instance
     * @throws ClientSharingException
     * @throws CcmTimeoutException
     * @throws RemoteException
     */
    SharedClientInfo addClientPrivate(ClientCreationStrategy creator, SharedClient client)
    throws ClientSharingException, CcmTimeoutException, RemoteException;

    /**
     * Remote form of {@link ClientTrackerNode#getClient(ClientCreationStrategy, ClientTrackerNode.GetClientOptions)}
     * @param creator the client creation strategy to use
     * @param options options to control creation
     * @param forceCreate if the client should be created
     * @return a SharedClientInfo instance
     * @throws UserCancelledException if the user cancelled client creation
     * @throws ClientCreationException if a client could not be created
     * @throws CcmTimeoutException if the RCT cannot be contacted in a reasonable time
     * @throws RemoteException if comms with the RCT break down
     */
    SharedClientInfo getClientPrivate(ClientCreationStrategy creator,
            ClientTrackerNode.GetClientOptions options, boolean forceCreate)
    throws UserCancelledException, ClientCreationException, CcmTimeoutException, RemoteException;

    /**
     * Remote form of {@link ClientTrackerNode#releaseClient(com.torlavex.cm.shared_client.SharedClient.Identifier)}
     * @param id the client ID
     * @return the released client
     * @throws CcmTimeoutException if the RCT cannot be contacted in a reasonable time
     * @throws RemoteException if comms with the RCT break down
     */
    SharedClient releaseClientPrivate(SharedClient.Identifier id)
    throws CcmTimeoutException, RemoteException;

    /**
     * Remote form of {@link ClientTrackerNode#releaseOtherReferences(com.torlavex.cm.shared_client.SharedClient.Identifier)}
     * @param id of the client being used
     */
    void releaseOtherReferencesPrivate(SharedClient.Identifier id) throws RemoteException;

    /**
     * Remote form of {@link ClientTrackerNode#removeClient(com.torlavex.cm.shared_client.SharedClient.Identifier)}
     * @param id the client to remove
     * @return the removed client
     * @throws CcmTimeoutException if the RCT cannot be contacted in a reasonable time
     * @throws RemoteException if communication breaks down
     */
    SharedClient removeClientPrivate(SharedClient.Identifier id)
    throws CcmTimeoutException, RemoteException;

    /**
     * Move this node to the registered state.
     * 
     * @param mayExit
     * @throws StateTransitionException
     * @throws RemoteException
     */
    void transitionToRegisteredState(boolean mayExit) throws StateTransitionException, RemoteException;

    /**
     * Take over the given creators and auxiliary nodes.
     * @param creatorMap
     * @param auxNodes
     * @throws RemoteException
     */
    void assimilatePrivate(Map<? extends ClientCreationStrategy, ? extends CreatorListPair> creatorMap,
            Collection<? extends AuxiliaryNode> auxNodes)
    throws RemoteException;

    /**
     * Like every method of this RMI interface, it declares RemoteException because the call may
     * cross JVMs.
     */
    void addAuxiliaryNodePrivate(AuxiliaryNode node) throws RemoteException;

    /**
     * Removal is by node identifier, so the caller does not need the original AuxiliaryNode
     * object.
     */
    void removeAuxiliaryNodePrivate(RemoteClientTrackerNode.Identifier id) throws RemoteException;

    /**
     * A failed call throws RemoteException instead of returning false.
     */
    boolean isAlive() throws RemoteException;

    /**
     * Serializable so it can travel as an argument across RMI.
     */
    static class Identifier implements Serializable {
        private final UID uid;

        /**
         * Each instance gets a fresh UID, which is unique on the host that generated it.
         */
        protected Identifier() {
            uid = new UID();
        }

        /**
         * Tells whether two Identifiers are equal.
         * @param pObject - the object to compare with this Identifier
         * @return true if the Identifiers are equal, else return false.
         */
        @Override
        public boolean equals(Object pObject) {
            // Equality depends only on the UID value, so a copy received over RMI equals the
            // original.
            if (!(pObject instanceof Identifier)) {
                return false;
            } else {
                return ((Identifier) pObject).uid.equals(uid);
            }
        }

        /**
         * Returns the hash code of this Identifier.
         * @return the hash code of this Identifier
         */
        @Override
        public int hashCode() {
            return uid.hashCode();
        }

        /**
         * Provides a string representation of this Identifier.
         * @return a string representation of this Identifier
         */
        @Override
        public String toString() {
            // The "node:" prefix tells it apart from client identifiers, which print "Client:".
            return "node:" + uid;
        }
    }
}
