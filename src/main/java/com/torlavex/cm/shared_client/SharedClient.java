package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UID;

/**
 * Identifies a shared CM client, whether in-process or accessed remotely. Implementations
 * of this interface *must* implement {@link #isAlive()} and
 * {@link #exit()}. As instances of implementations <i>may be remote objects</i>,
 * they <b>must</b> also implement {@link Remote} such that callers in foreign JVMs
 * can retrieve them.
 */
@Version("%full_filespec: SharedClient.java,12:java:J#1 %")
public interface SharedClient extends Remote {
    /**
     * Lets you know if the client is still running.
     * @return true if the underlying client is still
     * running
     */
    boolean isAlive() throws RemoteException;

    /**
     * Requests clean exit.
     * @return true if exit was successful
     */
    boolean exit() throws RemoteException;

    /**
     * Identifies a SharedClient instance.
     */
    static class Identifier implements Serializable {
        /**
         * Set only in the constructor.
         */
        private UID uid;

        /**
         * Constructs a new Identifier.
         */
        public Identifier() {
            // A fresh UID for each instance, unique on the host that generated it.
            uid = new UID();
        }

        /**
         * Tells whether two Identifier objects are equal.
         * @param pObject - the object to compare with this Identifier
         * @return true if the Identifiers are equal, else return false.
         */
        @Override
        public boolean equals(Object pObject) {
            // Compares by UID value, so copies that have been serialized and deserialized still
            // match.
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
         * Returns a string representation of this Identifier.
         * @return a string representation of this Identifier
         */
        @Override
        public String toString() {
            // The "Client:" prefix keeps it distinct from node identifiers in logs.
            return "Client:" + uid;
        }
    }
}
