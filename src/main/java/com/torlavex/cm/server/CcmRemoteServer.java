package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * CCM remote client-facing interface. Interface between the client and server layers.
 */
@Version("%full_filespec: CcmRemoteServer.java,25:java:J#1 %")
public interface CcmRemoteServer extends Remote
{
    /**
     * As an interface field this is implicitly public static final and shared by every implementer
     * and client.
     */
    String SERVICE_NAME = "ServerService";
    Remote findServlet(String name) throws RemoteException, CcmServletClassException, CcmServletInstantiationException, CcmServletAccessException;

    /**
     * For the purposes of pinging only. The mere fact that the server is responding means it's alive.
     */
    boolean isAlive() throws RemoteException;
}
