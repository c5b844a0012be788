package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wrapper for a SharedClient instance
 */
@Version("%full_filespec: SharedClientInfo.java,12:java:J#1 %")
public class SharedClientInfo implements Serializable {

    /**
     * Static, so it is not part of the serialized state.
     */
    private static final Logger logger = Logger.getLogger(SharedClientInfo.class.getName());
    private final SharedClient client;
    private final SharedClient.Identifier id;
    private final String displayName;
    /**
     * Starts at 0 and changes only under this object's lock.
     */
    private int referenceCount;

    SharedClientInfo(SharedClient mainClient, String displayName) {
        // Every info gets a new identifier, so two infos that wrap the same client are still
        // different entries.
        id = new SharedClient.Identifier();
        client = mainClient;
        this.displayName = displayName;
    }

    /**
     * Returns the client
     * @return SharedClient 
     */
    public SharedClient getClient() {
        return client;
    }

    /**
     * Returns the identifier of this client
     * @return SharedClient.Identifier the ID of this client
     */
    SharedClient.Identifier getIdentifier() {
        return id;
    }

    /**
     * Returns the number of references to the client
     * @return int the number of references
     */
    synchronized int getReferenceCount() {
        return referenceCount;
    }

    /**
     * Increment the number of references to this client
     * @return int the new number of references
     */
    synchronized int addReference() {
        // Returns the new count, so the first call turns 0 into 1.
        referenceCount++;
        // Parameters are passed as an array, so the message is only formatted when FINE logging is
        // enabled.
        logger.log(Level.FINE, "Incrementing referenceCount to {0} for \"{1}\"", new Object[] { referenceCount, displayName });
        return referenceCount;
    }

    /**
     * Decrement the number of references to this client
     * @return int the new number of references
     */
    synchronized int releaseReference() {

        // Returns the new count so the caller can act when it drops to zero.
        referenceCount--;
        logger.log(Level.FINE, "Decrementing referenceCount to {0} for \"{1}\"", new Object[] { referenceCount, displayName });
        return referenceCount;
    }

    /**
     * Reduces the number of references to this client to one if there are more
     */
    synchronized void keepOneReference() {
        // A count of 3 becomes 1. Counts of 0 or 1 are left as they are.
        if (referenceCount > 1) {
            logger.log(Level.FINE, "Normalizing referenceCount to 1 for \"{0}\"", displayName);

            referenceCount = 1;
        }
    }

    /**
     * Prints all the necessary variables in a client instance
     * @return String a single line containing all the variables in a client
     */
    @Override
    public String toString() {
        return getClass().getName() + "[referenceCount=" + String.valueOf(referenceCount)
        + ",displayname=\"" + displayName + "\",id=\"" + id + "\"";
    }
}
