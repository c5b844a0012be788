/*
 * Declares the single remote callback through which a WarningEvent reaches a client;
 * AccentWarningHandler.issueWarningEvent invokes it.
 */
package com.torlavex.cm.internal.objectapi.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.event.WarningEvent;

import java.rmi.Remote;
import java.rmi.RemoteException;

@Version("%full_filespec: RemoteWarningListener.java,1:java:J#2 %")
public interface RemoteWarningListener extends Remote {
    public void warningOccurred (WarningEvent warning_p) throws RemoteException;
}
