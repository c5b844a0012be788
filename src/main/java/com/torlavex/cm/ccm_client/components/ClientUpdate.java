package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.ClientMessageListener;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.command.UpdateCmd;

/**
 * Wrapper class for Update command
 */
@Version("%full_filespec: ClientUpdate.java,24:java:J#1 %")
public final class ClientUpdate extends CcmSwingWorker<Void>
{
	/** The busy indicator that indicates busy-ness and allows cancellation. */
	private final BusyIndicator indicator;
	
	/** The update command that must be executed. */
	private final UpdateCmd updateCommand;
	/** The callback to notify when done. */
	private final UpdateCallbackInterface callback;

	/**
	 * Creates an instance that executes the given updateCmd in the
	 * background and calls back with the call back when done.
	 *
	 * @param indicator the busy indicator to use for busy indication/
	 * @param updateCommand the update command to execute.
	 * @param callback the callback to invoke when the command finishes.
	 * @param errorSupport error support to use to report the errors.
	 */
	public ClientUpdate(
		BusyIndicator indicator,
		UpdateCmd updateCommand,
		UpdateCallbackInterface callback,
		ErrorSupport errorSupport)
	{
		// The indicator and error support are passed up before the null checks and are not checked
		// here.
		super(indicator, errorSupport);
		
		//Verify input
		if(updateCommand == null)
		{
			// A null command or callback is rejected here at construction, not later in the
			// background run.
			throw new IllegalArgumentException(
				"The value of updateCommand must not be null.");
		}
		if(callback == null)
		{
			throw new IllegalArgumentException(
				"The value of callback must not be null.");
		}
		
		//Set state
		this.indicator = indicator;
		this.updateCommand = updateCommand;
		this.callback = callback;
	}

	protected Void doInBackground() throws CcmException
	{
		//Set a listener so we can show progress
		ClientMessageListener listener = new ClientMessageListener(this);
		// In the finally block the listener is removed and events are flushed whether execute
		// returns or throws.
		this.updateCommand.addMessageListener(listener);
		try
		{
			//Update
			this.updateCommand.execute();
		}
		finally
		{
			//Remove the message listener.
			this.updateCommand.removeMessageListener(listener);
			
			//Tell the client object to process all remaining events 
			//to at least attempt to keep the client in a good state.
			CcmClient.getEventHandler().flushEvents();
		}
		
		//No real results
		return null;
	}
	
	/**
	 * The stop call goes to the server, so it runs in its own background worker. The callback gets
	 * updateCancel(true) if stopping failed and updateCancel(false) if it succeeded.
	 */
	protected void updateInterfaceOnCancel()
	{
		//TODO This could cause a cancelled and done, but which one applies?
		
		//We were stopped by the user - in the background forcibly stop
		//the Update command
		new CcmSwingWorker<Void>(this.indicator, getErrorSupport())
		{
			protected Void doInBackground() throws CcmException
			{
				//Stop the update command
				ClientUpdate.this.updateCommand.stop();
				return null;
			}
			
			protected void updateInterfaceOnError(Throwable error)
			{
				//Error stopping the update command, let them know the operation cancelled, it was a failure.
				ClientUpdate.this.callback.updateCancel(true);
			}
			
			protected void updateInterface(Void result)
			{
				//Successfully stopped the update command, let the user know the operation cancelled.
				ClientUpdate.this.callback.updateCancel(false);
			}
		}.execute();
	}
	
	protected void updateInterfaceOnError(Throwable error)
	{
		//Can't do anything here and the processing has stopped if the user wants to.
		//call back with the error
		this.callback.updateCallback(true);
	}
	
	protected void updateInterface(Void result)
	{
		//Call back saying everything went ok.
		this.callback.updateCallback(false);
	}
}
