package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.service.util.FileTransferUtils;
import com.torlavex.cm.svm.SVM;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.VMFileReceiverImpl;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The service that actually completes the request. These operations
 * is called differently on differentclient connections to the CVMServices. 
 * 
 * Note!<br>
 * If this service is implemented on the server side, these operations actually
 * uses the server filesystem, and will be executed locally on the server, in contrast
 * to the server implementation which should be able to handle the same calls 
 * transparently.
 */
@Version("%full_filespec: CVMServicesImpl.java,11:java:J#1 %")
public class CVMServicesImpl implements CVMServices {
	
    private static final Logger LOGGER = Logger.getLogger(CVMServicesImpl.class.getPackage().getName());

    /** Keep global interupt status for the whole local SVM */
    private static Boolean interuptStatus = false;
    
    /**
     * Created on first use and then kept for this service instance.
     */
    private FileReceiveService fileReceiver = null;
	
	/**
	 * Run the specified CVM command
	 * 
	 * @param command The CVM Command to execute
	 * @return The result of the execution
	 */
	public Completion runSynchronousCVMCommand(CVMCommand command){
		if(LOGGER.isLoggable(Level.FINER)){
			LOGGER.log(Level.FINER, "Executing synchronous cvm command " + command.getClass().getName()); //$NON-NLS-1$
		}		
		// Runs on the calling thread and does not call notifyAllDone. Callers using waitForDone
		// must notify the command themselves.
		command.run();
		if(LOGGER.isLoggable(Level.FINER)){
			LOGGER.log(Level.FINER, "Synchronous cvm command " + command.getClass().getName() + " done"); //$NON-NLS-1$
		}		
		// Returns the command's own completion object, not a copy made here.
		return command.completion;
	}
	
	/**
	 * Notify a command that it is done.
	 * 
	 * @param command The command to notify done for.
	 */
	public void notifyAllDone(CVMCommand command){
		command.notifyAllDone();
	}
	
	/**
	 * Get the completion for the command.
	 * 
	 * @param command The command to get the completion for.
	 * @return the completion of the command
	 */
	public Completion getCompletion(CVMCommand command){
		return command.getCompletion();
	}

	public FileReceiveService getFileReceiver() {
		if (fileReceiver == null){
	        try {
				// Creation failures are ignored, so this may return null. Creation is retried on
				// the next call.
				fileReceiver = FileTransferUtils.createCustomFileReceiveService(
				        new VMFileReceiverImpl());
			} catch (ServiceNotFoundException e) {
				//ignore it
			} catch (ServiceCreateException e) {
				//ignore it
			}
		}
		return fileReceiver;
	}

	public void registerRemoteReceiver(FileReceiveService remote) {
		CVMImpl.setRemoteReceiver(remote);
	}

    public void registerRemoteSVM(SVM remote) {
        CVMImpl.setRemoteSVM(remote);
    }

	public static boolean checkLocalInterupt() {
	    synchronized(interuptStatus){
			// Static, so every CVMServicesImpl in the process sees the same value.
			return interuptStatus;
	    }
	}
	
	public static void setLocalInterupt(boolean pFlag) {
	    synchronized(interuptStatus){
			interuptStatus = pFlag;
	    }
	}
	
	public void setInterupt(boolean interupt) {
		setLocalInterupt (interupt);
	}

	public boolean checkInterupt() {
		return checkLocalInterupt();
	}
}
