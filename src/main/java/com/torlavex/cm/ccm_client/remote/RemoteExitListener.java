package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.ExtendableUid;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface implemented by objects that wish to be notified when the
 * client is exiting.
 */
@Version("%full_filespec: RemoteExitListener.java,6:java:J#1 %")
public interface RemoteExitListener extends Remote {

    /**
     * Called when the client is exiting.
     * 
     * @throws RemoteException
     */
    public void exiting() throws RemoteException;

    /**
     * An identifier for a registered {@link RemoteExitListener}.
     */
    public static final class Identifier extends ExtendableUid {
    }
}
