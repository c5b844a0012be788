package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.svm.SVM;
import com.torlavex.cm.vm_util.Completion;

/**
 * The CVM service that is part of the connection between clients
 * and any (remote) connected services. In case of asynchronous command
 * calls a wait or poll service must implemented for parallell requests
 * and responces.
 * 
 * This interface will not be visible on the client side when it communicates
 * over the rfc with a remote CVM. In this situation the internal services 
 * which handles command routing and parallelism is running on the server side.
 * 
 */
@Version("%full_filespec: CVMServices.java,8:java:J#1 %")
public interface CVMServices {

	/**
	 * Run command synchronously, the method should not
	 * return until the result is finished.
	 * 
	 * @param command the command to run
	 * @return The result of the execution
	 */
	public abstract Completion runSynchronousCVMCommand(CVMCommand command);

	/**
	 * Release any threads that waits for the result to return.
	 * This method should release for example wait lock that has been
	 * set when a connection was put in wait mode.
	 * 
	 * <br/><br/>
	 * Note. All locks that are hold for this command must be 
	 * released by the caller of {@link #notifyAllDone}. 
	 * 
	 * @param command The command that has finished
	 */
	public abstract void notifyAllDone(CVMCommand command);

	/**
	 * Get the completion value connected to the command.
	 * 
	 * @param command that was executed
	 * @return The value of the command
	 */
	public abstract Completion getCompletion(CVMCommand command);

	/**
	 * Get a file receive service registered for this cvm.
	 * Each cvm will have one file receive service.
	 * @return the registered file receiver
	 */
	public abstract FileReceiveService getFileReceiver();

	/**
	 * Register a service that represents the remote receiver,
	 * if one is existing.
	 * The registered receiver is setup only in the CVMContext 
	 * related to the local svm.
	 * 
	 * @param remote
	 */
	public abstract void registerRemoteReceiver(FileReceiveService remote);
	
	/**
	 * The shown implementation stores the SVM in a static field of CVMImpl, shared by all
	 * contexts.
	 */
	public abstract void registerRemoteSVM(SVM remote);
	
	/**
	 * The shown implementation keeps one interrupt flag for the whole process, not one per
	 * command.
	 */
	public abstract void setInterupt(boolean flag);
	
	/**
	 * Reads the same process-wide flag that setInterupt writes.
	 */
	public abstract boolean checkInterupt();

}
