/*
 * Base for the SVM commands, each of which is a Runnable whose run() writes its result into the
 * shared svmCompletion. The constructor collects the database API, a new thread pool and the CVM
 * services, file receiver and file services from the command type's CVM context, so subclasses can
 * use these fields from run(). commandCleanUp() shuts the pool down.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.CVMContext;
import com.torlavex.cm.cvm.CVMFileServices;
import com.torlavex.cm.cvm.CVMServices;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.svm.types.CommandType;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.util.concurrent.SharedThreadPoolExecutor;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectMember;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

@Version("%full_filespec: SVMCommand.java,24:java:J#1 %")
public abstract class SVMCommand implements Runnable {
	
	private static final Logger LOGGER = Logger.getLogger(SVMCommand.class.getPackage().getName());
	/**
	 * Returned by useSimpleReturn(); false unless a subclass sets it.
	 */
	protected Boolean hasSimpleReturn = false;
	protected Completion svmCompletion;
	protected ServerRequest request;
	/** Protected commandType (CommandType class). */
	protected CommandType commandType;
	protected CVMServices cvmServices = null;
	/** Protected fileReceiver-member (FileReceiveService). */
	protected FileReceiveService fileReceiver = null;
	protected CVMFileServices cvmFileService = null;
	protected DatabaseAPI databaseAPI = null;
	protected ExecutorService threadPool = null;
	/**
	 * Public and mutable; a new value applies only to commands constructed afterwards, since each
	 * constructor reads it once.
	 */
	public static Integer THREADPOOLSIZE = 5;
	
	
	/**
	 * commandType must be assigned before getCVMServices() runs, because getCVMContext() reads it.
	 */
	SVMCommand(final Completion svmCompletion, final CommandType commandType, final ServerRequest request) {
		this.databaseAPI = DatabaseAPIImpl.getDatabaseAPI();
		this.svmCompletion = svmCompletion;
		this.commandType = commandType;
		this.request = request;
		// Each command gets its own pool, which only commandCleanUp() shuts down.
		threadPool = new SharedThreadPoolExecutor(THREADPOOLSIZE, "SVM Command thread");
		getCVMServices();
	}
	
	
	/**
	 * Missing CVM services abort construction with NullPointerException; the file receiver and
	 * file services are stored as returned without a null check.
	 */
	private void getCVMServices(){
		cvmServices = getCVMContext().getCvmServices();
		if (null == cvmServices) {
			throw new NullPointerException();
		}
		this.fileReceiver = getCVMContext().getCvmFileReceiver();
		this.cvmFileService = getCVMContext().getCvmFileServices();
	}
	
	/**
	 * Abstract method that returns all Executors used by the SVMCommand.
	 */
	protected abstract List<Executor> getExecutors();
	
	
	protected interface Executor {
		/**
		 * Execute commands.
		 */
		public void execute();
	}
	
	/**
	 * Returns the return Completion result obj.
	 * 
	 * @return Completion - to be returned in run()
	 */
	protected Completion getSVMCompletion() {
		return svmCompletion;
	}
	
	protected CVMContext getCVMContext(){
		return this.commandType.getCVMContext();
	}
	
	protected Boolean useSimpleReturn() {
		return hasSimpleReturn;
	}
	
	
	protected ServerRequest getServerRequest(){
		return this.request;
	}
	
	protected void setServerRequest(ServerRequest request){
		this.request = request;
	} 
	
	/**
	 * Cleanup method to be called at the end of every command
	 * run; shuts down the command's thread pool.
	 * 
	 * @return boolean, to signal if successful or not.
	 */
	protected boolean commandCleanUp() {
		// shutdown() lets tasks already submitted finish but takes no new ones.
		this.threadPool.shutdown();
		return true;
	}
	
	/**
	 * A null member is not an error: the method returns true without calling SVMImpl.
	 */
	protected boolean updateCacheFileOwner(WorkAreaProperties workAreaProperties, ProjectMember projectMember){
		boolean ok = true;
		if (projectMember != null) {
			ok = SVMImpl.updateCacheFileOwner(cvmFileService, workAreaProperties, projectMember.getMemberInfo());
		}
		return ok;
	}
}
