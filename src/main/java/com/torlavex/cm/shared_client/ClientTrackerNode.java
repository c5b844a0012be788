package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmTimeoutException;
import com.torlavex.cm.errorapi.UserCancelledException;

import java.io.Serializable;

/**
 * Tracks clients that can be shared between users of the tracker.
 */
@Version("%full_filespec: ClientTrackerNode.java,13:java:J#1 %")
interface ClientTrackerNode {

    /**
     * Add the provided client to the tracker, such that other
     * users of the tracker can find the client.
     * @param creator the strategy used to create the client
     * @param client the instance being shared
     * @return client info on the instance
     * @throws ClientSharingException if the client is not
     * usable as argued.
     * @throws CcmTimeoutException if we couldn't get a client
     * in a reasonable timeframe
     */
    SharedClientInfo addClient(ClientCreationStrategy creator, SharedClient client)
    throws ClientSharingException, CcmTimeoutException;

    /**
     * Fetch a client that can be shared, using the argued strategy.
     * @param client the strategy used to create the client
     * @param options options to control creation
     * @return the info for a usable client
     * @throws UserCancelledException if the user cancelled client creation
     * @throws ClientCreationException if client creation failed for the
     * specified reason
     * @throws CcmTimeoutException if a particular tracker node was requested
     * that couldn't be contacted in a reasonable timeframe
     */
    SharedClientInfo getClient(ClientCreationStrategy client, GetClientOptions options)
    throws UserCancelledException, ClientCreationException, CcmTimeoutException;

    /**
     * Notify the tracker that the caller is no longer using the identified client
     * instance.
     * @param id the identity of the released instance
     * @return true if successfully released
     * @throws CcmTimeoutException if we couldn't get a client
     * in a reasonable timeframe
     */
    boolean releaseClient(SharedClient.Identifier id) throws CcmTimeoutException;

    /**
     * Release all references to the identified client other than the caller's.
     * @param clientId the identifier of the client
     */
    void releaseOtherReferences(SharedClient.Identifier clientId);
    /**
     * Undo the registration of the specified client.
     * @param clientId the identifier of the client that is being removed. The
     * caller must ultimately arrange for the client to be properly
     * finished. This method doesn't tell the client to exit.
     * @throws CcmTimeoutException if the tracker requested couldn't be
     * contacted in a reasonable timeframe
     */
    void removeClient(SharedClient.Identifier clientId) throws CcmTimeoutException;

    /**
     * Tell this node to give up its guard duties, as though we were actually
     * terminating. You must only use this method if you know you're actually
     * shutting down this node and have unregistered yourself.
     */
    void transitionToZombieState();

    /**
     * Options used to control details of client creation.
     */
    static class GetClientOptions implements Serializable
    {
        /**
         * Both options default to false, so a new instance neither creates on failure nor asks for
         * anonymous use.
         */
        private boolean createOnFail;
        private boolean anonymous;

        /**
         * Determines whether anonymous use is required.
         * @return true if anonymous use is required, otherwise returns false.
         */
        public boolean isAnonymous() {
            return anonymous;
        }

        /**
         * Sets the anonymous use requirement.
         * @param anonymous - true required anonymous use and false allows
         * shared use.
         * @return this GetClientOptions instance
         */
        public GetClientOptions setAnonymous(boolean anonymous) {
            // Returns this so calls can be chained, for example new
            // GetClientOptions().setCreateOnFail(true).setAnonymous(false).
            this.anonymous = anonymous;
            return this;
        }

        /**
         * Determines whether a client should be created if not found.
         * 
         * @return true if a client should be created if not found, otherwise return
         * false.
         */
        public boolean isCreateOnFail() {
            return createOnFail;
        }

        /**
         * Sets the option of creating a client if not found.
         * 
         * @param createOnFail - true will create a client if none is found.
         * @return this GetClientOptions instance
         */
        public GetClientOptions setCreateOnFail(boolean createOnFail) {
            // When left false, a lookup that finds no client does not start one.
            this.createOnFail = createOnFail;
            return this;
        }
    }
}
