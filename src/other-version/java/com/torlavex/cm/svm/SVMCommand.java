/*
 * Base class for server-side commands that run as a Runnable. The constructor stores the
 * completion, command type and request. It then builds a per-command thread pool and fetches the
 * CVM services from the command type's context. Subclasses supply their work as a list of Executor
 * objects through getExecutors, and call commandCleanUp to shut the pool down when they finish.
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
import java.util.logging.Logger;

@Version("%full_filespec: SVMCommand.java,27:java:J#1 %")
public abstract class SVMCommand implements Runnable {

	private static final Logger LOGGER = Logger.getLogger(SVMCommand.class
			.getPackage().getName());

	
	protected Completion svmCompletion;
	protected ServerRequest request;
	protected CommandType commandType;
	
	protected CVMServices cvmServices = null;
	protected FileReceiveService fileReceiver = null;
	protected CVMFileServices cvmFileService = null;
	protected DatabaseAPI databaseAPI = DatabaseAPIImpl.getDatabaseAPI();

	/**
	 * This field is static and writable, but it is read only when a command is constructed. A
	 * change therefore affects pools built afterwards, not pools that already exist.
	 */
	public static Integer THREADPOOLSIZE = 5;
	protected Boolean hasSimpleReturn = false;

	protected SharedThreadPoolExecutor threadPool = null;
	
	SVMCommand(Completion c, CommandType command,
			    ServerRequest request) {
		
		svmCompletion = c;
		this.commandType = command;
		this.request = request;
		// The pool name carries the id of the thread that builds the command, so sub-command
		// threads can be traced back to the thread that created them.
		threadPool = new SharedThreadPoolExecutor(
					THREADPOOLSIZE, "SVM Sub Command thread, parent: " + Thread.currentThread().getId());
		threadPool.setInheritSynergyContext(true);

		getCVMServices();

	}

	private void getCVMServices(){

		// A null services object aborts construction with a NullPointerException. The file
		// receiver and file services fetched after it are stored even when they are null.
		cvmServices = getCVMContext().getCvmServices();
		if (cvmServices == null) {
			throw new NullPointerException();

		}

		fileReceiver = this.getCVMContext().getCvmFileReceiver();
		cvmFileService =  this.getCVMContext().getCvmFileServices();
	}

	abstract protected List<Executor> getExecutors();

	protected Completion getSVMCompletion() {
		return svmCompletion;
	}

	protected CVMContext getCVMContext() {
		return commandType.getCVMContext();
	}

	protected Boolean useSimpleReturn() {
		return hasSimpleReturn;
	}
	
	protected ServerRequest getServerRequest() {
		return request;
	}
	
	protected void setServerRequest(ServerRequest request) {
		this.request = request;
	}

	/**
	 * Always returns true once shutdown has been requested on this command's pool.
	 */
	protected boolean commandCleanUp() {
			threadPool.shutdown();
			return true;
		}
	
	/**
	 * Returns true without doing anything when member is null. Otherwise it returns the result of
	 * the SVMImpl update made with this command's file services.
	 */
	protected boolean updateCacheFileOwner(WorkAreaProperties workAreaprops, ProjectMember member ) {
		if (member != null) {
			return SVMImpl.updateCacheFileOwner(cvmFileService, workAreaprops, member.getMemberInfo());
		}

		return true;
	}

	
	protected interface Executor {
		void execute() ;
	}
}
