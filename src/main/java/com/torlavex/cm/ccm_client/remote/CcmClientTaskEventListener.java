package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.util.ExtendableUid;

import java.rmi.Remote;
import java.rmi.RemoteException;

@Version("%full_filespec: CcmClientTaskEventListener.java,10:java:J#1 %")
public interface CcmClientTaskEventListener extends Remote
{
    /**
     * Called over RMI, so implementations must be exported remote objects.
     */
    public void currentTaskChanged(Task task) throws RemoteException;

    /**
     * Occasionally the task passed to currentTaskChanged may have information
     * changed which requires a new fetch of the Task from CM.  This method
     * indicates that circumstance; the client must then call getCurrentTask
     * on the CcmClient to get the new Task.
     */
    public void currentTaskCleared() throws RemoteException;

    /**
     * Token returned by addTaskEventListener and later passed to removeTaskEventListener.
     */
    public final static class Identifier extends ExtendableUid
    {
    }
}
