/*
 * Remote interface for handing a SharedClient to a waiting receiver, or signalling cancellation or
 * a CcmException instead. receive blocks until one of these outcomes arrives, and isAlive lets a
 * caller check that the remote object still answers.
 */
package com.torlavex.cm.shared_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmTimeoutException;
import com.torlavex.cm.errorapi.UserCancelledException;
import com.torlavex.cm.shared_client.SharedClient;

import java.rmi.Remote;
import java.rmi.RemoteException;

@Version("%full_filespec: SharedClientPasser.java,11:java:J#1 %")
public interface SharedClientPasser extends Remote
{
    void pass(SharedClient client) throws RemoteException;
    
    void cancel() throws RemoteException;
    
    void setException(CcmException exception) throws RemoteException;
    
    SharedClient receive() throws CcmException, CcmTimeoutException, UserCancelledException, InterruptedException, RemoteException;

    boolean isAlive() throws RemoteException;
}
