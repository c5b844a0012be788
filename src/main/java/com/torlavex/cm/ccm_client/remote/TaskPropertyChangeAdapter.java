/*
 * Forwards GUI changes of the "CurrentTask" property to a remote task-event listener, as a cleared
 * event when the new value is null and as a changed event otherwise. Each notification runs on its
 * own new thread. If the remote call fails, this adapter asks the adapter manager to remove it by
 * its identifier.
 */
package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientTask;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;

/**
 * This listens for the current task changing in the GUI
 * and then sends the event to the TaskEvent Listener.
 *
 */
@Version("%full_filespec: TaskPropertyChangeAdapter.java,7:java:J#1 %")
public class TaskPropertyChangeAdapter implements PropertyChangeListener {
	
	/**
	 * Created once per adapter and used as the key in the manager's remove call when the listener
	 * can no longer be reached.
	 */
	private final CcmClientTaskEventListener.Identifier identifier =
		new CcmClientTaskEventListener.Identifier();
	private final CcmClientTaskEventListener taskEventListener;
	
	public TaskPropertyChangeAdapter(
			CcmClientTaskEventListener clientTaskEventListener) {
		taskEventListener = clientTaskEventListener;
	}
	
	public CcmClientTaskEventListener.Identifier getIdentifier() {
		return identifier;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if ("CurrentTask".equals(evt.getPropertyName())) {
			// A null new value means no task is current, so the thread below calls
			// currentTaskCleared instead of unwrapping a Task.
			final ClientTask clientTask = (ClientTask) evt.getNewValue();

			final CcmClientTaskEventListener.Identifier idNum = this.identifier;
			// The remote call runs off the thread that fired the property change, so a slow or
			// dead listener does not block it.
			Thread thread = new Thread() {

				public void run() {
					try {
						if (clientTask == null) {
							taskEventListener.currentTaskCleared();
						} else {
							taskEventListener.currentTaskChanged(clientTask
									.getTask());
						}
					} catch (RemoteException e) {
						// drop listeners that can no longer be reached
						TaskPropertyChangeAdapterManager.getInstance().removeTaskPropertyChangeAdapter(idNum);
					}
				}
			};//end anonymous task thread
			thread.setName("Notify native listeners of current task change");
			thread.start();
	    }
	}

}
