package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Void;

import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: CcmMessageHandler.java,2:java:UJ#1 %")
public final class CcmMessageHandler {

	//------------------------------------------------------------------------
	// Constants

		/**
		 * The lock used when synchronizing access between
		 * multiple threads.
		 */
		private static final Object CREATE_LOCK = new Object();


	//------------------------------------------------------------------------
	// Singleton object for message handling.

		/**
		 * Unique instance of this singleton object.
		 * <code>null</code> until the instance is retrieved the first time.
		 */
		private static CcmMessageHandler instance = null;


	//------------------------------------------------------------------------
	// Methods

		/**
		 * Private constructor.
		 */
		private CcmMessageHandler()
		{
			// A router connection failure is only logged at INFO and not rethrown, so the handler
			// is still created; the exit_interface callback then never arrives from the router.
			try
			{
				// The receiver is not kept in a field; building it is what publishes the callback
				// and calls ready().
				new RouterMessageReceiver();
			}
			catch(CcmException e)
			{
				// Unable to make RFC connection with router.
				CliClient.getLogger().log(Level.INFO, CliLoggerResourceBundle.GENERAL_MESSAGE, new Object[]{"null context", "Unable to receive messages from router."});
			}
		}


		/**
		 * Used to fetch the singleton object for message handling.
		 * @return a CcmMessageHandler unique instance.
		 */
		public static CcmMessageHandler getInstance()
		{
			// Every call takes the lock, so two threads racing on the first call cannot create and
			// publish two receivers.
			synchronized (CREATE_LOCK)
			{
				if (instance == null)
				{
					// The instance is set even when the router connection failed, so later calls
					// return it without retrying the connection.
					instance = new CcmMessageHandler();
				}
				return instance;
			}
		}


	//------------------------------------------------------------------------
	// Nested classes

		public static class RouterMessageReceiver extends AccentCallable
		{

			//--------------------------------------------------------------------
			// Constructors

				/**
				 * Construct an object which will receive callbacks from
				 * the ase router.
				 * @throws CcmJRFCException if the callbacks could not be published
				 * @throws CcmIOException if the callbacks could not be opened
				 */
				public RouterMessageReceiver() throws CcmJRFCException, CcmIOException
				{
					super("ccm_client");
					try
					{
						// Publish the callback methods.
						publish("exit_interface",
								new RfcConstructor[] { Acc_Integer.SEED },
								Acc_Void.getRfcType());
					}
					catch (CcmInvalidMethodException e)
					{
						// Will not happen as no null parameters exist.
						CcmError error = new CcmError(CcmJRFCErrorDef.INVALID_METHOD);
						// Rethrown as CcmJRFCException so callers only see the exception types the
						// constructor declares.
						throw new CcmJRFCException(error);
					}
					// Called after publish, so exit_interface is already registered when the
					// receiver is marked ready.
					ready();
				}



			/**
			 * The router will use this callback to tell the CLI to shut down.
			 * @param exitCode the value to pass to System.exit
			 * @return nothing, since the execution probably will terminate before the return is reached
			 */
			public Acc_Void exit_interface(Acc_Integer exitCode)
			{
				// The method name and its single Acc_Integer parameter must match what the
				// constructor publishes. Any Throwable raised while logging still ends in
				// System.exit with the same code.
				try
				{
					Logger logger = CliClient.getLogger();
					logger.log(Level.CONFIG, CliLoggerResourceBundle.SHUTDOWN_REQUESTED);

					// Log that the CLI is exiting.
					logger.log(Level.CONFIG, CliLoggerResourceBundle.CLI_EXITING);

					// Then terminate the JVM.
					System.exit(exitCode.getValue());

					// Will not reach this point
				}
				catch(Throwable t)
				{
					// If exit hasn't been performed yet, do so now.
					System.exit(exitCode.getValue());

					// Will not reach this point
				}
				// Only here because the method must return a value; System.exit never returns
				// normally.
				return Acc_Void.INSTANCE;
			}

		}
}
