package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Singleton for tracking task property adapters that have been created.
 * Removes a TaskPropertyChangeAdapter from the CcmClient PropertyChangeSupport
 * when it is removed from the list of adapters.
 */
@Version("%full_filespec: TaskPropertyChangeAdapterManager.java,6:java:J#1 %")
public class TaskPropertyChangeAdapterManager {
	private static TaskPropertyChangeAdapterManager INSTANCE = new TaskPropertyChangeAdapterManager();
	
	/**
	 * Returns the singleton instance of the TaskPropertyChangeAdapterManager.
	 * 
	 * @return singleton instance
	 */
	public static TaskPropertyChangeAdapterManager getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Every read and write of this list synchronizes on the list itself.
	 */
	private List taskPropertyChangeAdapters = new LinkedList();
	
	private TaskPropertyChangeAdapterManager() {
		
	}

	/**
	 * Tracks a TaskPropertyChangeAdapter.
	 * 
	 * @param tpcl property change listener
	 */
	void addTaskPropertyChangeAdapter(TaskPropertyChangeAdapter tpcl) {
		// The adapter is registered with CcmClient before it is tracked, and outside the lock.
		CcmClient.addPropertyChangeListener(tpcl);		
		synchronized(taskPropertyChangeAdapters) {
			taskPropertyChangeAdapters.add(tpcl);
		}
	}
	
	/**
	 * Stops monitoring a TaskPropertyChangeAdapter. 
	 * And removes a TaskPropertyChangeAdapter from the list of adapters if it has the specified identifier.
	 * 
	 * @param id task event listener identifier
	 */
	void removeTaskPropertyChangeAdapter(CcmClientTaskEventListener.Identifier id) {
		synchronized(taskPropertyChangeAdapters) {
			Iterator itr = taskPropertyChangeAdapters.iterator();
			while(itr.hasNext()) {
				TaskPropertyChangeAdapter adapter = (TaskPropertyChangeAdapter) itr.next();
				// Every adapter with a matching identifier is removed, not just the first. An
				// identifier that matches none leaves the list unchanged.
				if(adapter.getIdentifier().equals(id)) {
					// Removing through the iterator keeps the loop from failing with a
					// ConcurrentModificationException.
					itr.remove();
					CcmClient.removePropertyChangeListener(adapter);
				}
			}
		}
	}
}
