/*
 * Runs the sub-commands of an array command type in parallel and waits for all of them. Each
 * sub-command runs on a pool thread through a wrapper that merges its status, data and errors into
 * this command's completion and then removes it from a shared pool, which run() polls until that
 * pool is empty.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.svm.types.CommandTypeArray;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.VMPool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Version("%full_filespec: SVMCommandArray.java,3:java:J#1 %")
public class SVMCommandArray extends SVMCommand 
{
	
	private class RunCommand implements Runnable {

		private final SVMCommand command;		
		
		private RunCommand( SVMCommand command ) {
			this.command = command;
		}

		public void run() {
			
			try {
				command.run();
				calculateProgress();
				Completion svmCompletion = command.getSVMCompletion();
				// Any single failed sub-command marks the whole array as failed, and nothing here
				// sets the status back to true.
				if( !svmCompletion.getStatus() ) {
					SVMCommandArray.this.svmCompletion.setStatus(false);
				}
				SVMCommandArray.this.svmCompletion.addCompletionData(svmCompletion.getCompletionData());
				SVMCommandArray.this.svmCompletion.addErrors(svmCompletion.getErrors());
			} finally {
				// Done in finally so that a failing sub-command still leaves the pool; otherwise
				// the wait loop in run() would never end.
				runningCommandPool.removeFromPool(command);		
			}
			
		}
	}
	
	private final VMPool<SVMCommand> runningCommandPool = new VMPool<SVMCommand>();
	/**
	 * Number of finished commands per progress report, as returned by the updater. It stays 0 when
	 * no progress range is given, which turns off counting.
	 */
	private float increment;
	private int numberOfDone = 0; 
	
	public SVMCommandArray( Completion completion, CommandTypeArray commandType, ServerRequest request ) {
		super( completion, commandType, request );
	}

	protected List<com.torlavex.cm.svm.SVMCommand.Executor> getExecutors() {
		// Not used
		return new ArrayList<com.torlavex.cm.svm.SVMCommand.Executor>();
	}

	private synchronized void calculateProgress() {
		if( increment > 0 ) {
			numberOfDone++;
			// Report progress once every 'increment' finished commands
			if( numberOfDone >= increment ) {				
				numberOfDone=0;
				SVMProgressUpdater.updateProgress(getCVMContext().getCVMIdentifier(), "");
				
			}			
		}
	}
	
	public void run() 
	{
		long startTime = new Date().getTime();
		List<SVMCommand> svmCommands = ((CommandTypeArray)commandType).getSVMCommands(svmCompletion, request);
		List<RunCommand> runCommands = new ArrayList<RunCommand>(svmCommands.size());
		
		int startProgress = ((CommandTypeArray)commandType).getStartProgress(); 
		int endProgress = ((CommandTypeArray)commandType).getEndProgress();
		
		if( endProgress > startProgress ) {
			increment = SVMProgressUpdater.setProgressRequester(getCVMContext().getCVMIdentifier(), startProgress, endProgress, svmCommands.size(), request);
		}
		
		
		for( SVMCommand command : svmCommands ) {
			runCommands.add( new RunCommand( command ) );
		}
		
		for( RunCommand command : runCommands ) {
			// Added before submission so that the pool cannot look empty while a command is still
			// queued or running.
			runningCommandPool.addToPool(command.command);
			threadPool.execute(command);
		}
		
		
		do {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {}
		} while( !runningCommandPool.isEmpty() );
		
		if( SVMImpl.runProfile ) {
			long endTime = new Date().getTime();
			System.out.println( "SVMCommandArray executed in " + (endTime - startTime) + " ms" );
		}

		getCVMContext().setInterupted(false);
		
		if( endProgress > startProgress ) {
			SVMProgressUpdater.removeProgressRequester(getCVMContext().getCVMIdentifier());
		}
	}
}
