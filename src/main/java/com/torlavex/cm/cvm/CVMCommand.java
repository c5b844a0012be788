package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;

import java.io.Serializable;
import java.util.Date;

/**
 * Abstract base class for CVM Commands. All classes which implements a
 * CVM-request in the CVM or SVM must extend this base class.
 */ 
@Version("%full_filespec: CVMCommand.java,9:java:J#1 %")
public abstract class CVMCommand implements Runnable, Serializable {
	protected Completion completion;
	protected ProjectObject project;
	protected String dbId;
	private transient boolean done = false;

	/**
	 * Create a command for the project, reporting its result in the completion.
	 */
	public CVMCommand(ProjectObject project, String cvmIdentifier, Completion comp){
		 this.completion = comp;
		 this.project = project;
		 this.dbId = cvmIdentifier;
	}

	/**
	 * Returns the completion object that was created by the constructor.  The
	 * completion shall be filled with relevant information by each run method.
	 * 
	 * @return the completion used by this command
	 */
	public Completion getCompletion(){
		return completion;
	}

	/**
	 * Do not return until command done.
	 */
	public synchronized void waitForDone(){
		// Returns once notifyAllDone has been called on this command or on an interrupt. The interrupt is
		// swallowed, so the caller cannot tell the two cases apart.
		try {
			while (!done) {
				wait();
			}
		} catch (InterruptedException e) {
		}
	}
	
	/**
	 * Called by CVM-framework to notify wait(s) that this command is done.
	 */
	public synchronized void notifyAllDone(){
		done = true;
		notifyAll();
	}
	/**
	 * Shared by all commands of every subclass that does not override run.
	 */
	private static int counter = 0;
	public void run()
	{
		System.out.println("Executing " + this.toString());
		counter++;
		// Sleeps between 1 and 3 seconds in rotation. Counter 1 gives 2, counter 2 gives 3, and
		// counter 3 gives 1.
		int sleepTime = 1 + counter % 3;
		System.out.println(new Date()+ " Executing CVM request ... NO-OP, Sleep " + sleepTime + " sec.");
		try { Thread.sleep(sleepTime*1000); } catch (Exception e) {}
	}
}
