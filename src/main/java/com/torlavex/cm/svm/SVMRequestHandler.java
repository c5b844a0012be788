/*
 * Turns an incoming request object into a command through CommandType, runs it and sends its
 * completion back to the caller. A per-thread counter collects the amount received while the
 * request runs. It is reset at the start of each request and reported in the FINE timing line.
 * Commands that ask for a simple return get back only a status value, with their errors printed to
 * the client through DatabaseAPI. Other commands get the full completion. Any exception is turned
 * into stack-trace text and returned in the same two forms.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.utils.RequestManager;
import com.torlavex.cm.svm.types.CommandType;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.exception.UnknownCommandException;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Processes a request from a client.
 */
@Version("%full_filespec: SVMRequestHandler.java,18:java:J#1 %")
public class SVMRequestHandler implements RequestManager.RequestHandler {

	private static final Logger LOGGER = Logger.getLogger(SVMRequestHandler.class.getPackage().getName());

	/**
	 * Bytes (characters for text files) received by the request the current thread executes.
	 */
	private static final ThreadLocal<long[]> RECEIVER_SIZE = new ThreadLocal<long[]>() {
		@Override
		protected long[] initialValue() {
			// A one-element array lets callers change the counter in place through get()[0]
			// without calling set each time. Each thread's counter starts at 0.
			return new long[1];
		}
	};

	/**
	 * Adds to the running receive total of the request the current thread executes.
	 */
	public static void addReceiverSize(long size) {
		// Only the calling thread's counter changes, so code must run on the same thread as
		// executeRequest for its amount to appear in that request's log line.
		RECEIVER_SIZE.get()[0] += size;
	}

	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.utils.RequestManager.RequestHandler#executeRequest(java.lang.Object,
	 *      com.torlavex.cm.jrfc.utils.RequestManager.RequestCaller)
	 */
	@Override
	public Object executeRequest(Object thisRequest, RequestManager.RequestCaller requester) {
		long startTime = (new Date()).getTime();
		// The thread-local value outlives the request. Without this reset, a thread that handles a
		// second request would report the previous total plus the new one.
		RECEIVER_SIZE.get()[0] = 0;
		ServerRequest request = new ServerRequest(requester);
        // This is declared outside the try so the catch can choose the reply form. It stays false
        // if the failure happens before the command is created, so such failures return the full
        // exception completion.
        boolean useSimpleReturn = false;

        // Run the command
        try {
            Completion completion = new Completion();

            // Create a command type based on the given request
            CommandType commandType = CommandType.commandTypeFactory(thisRequest);
            
            LOGGER.log(Level.FINE, "Executing command " + commandType.getCommand());
            
            SVMCommand command = commandType.createSVMCommand(completion, request);
            // This is read before run so the reply form is known even if run throws.
            useSimpleReturn = command.useSimpleReturn();

            // Run the command
            command.run();

            // Clean-up is reached only when run returns normally; an exception from run goes
            // straight to the catch.
            command.commandCleanUp();

            long endTime = (new Date()).getTime();

            LOGGER.log(Level.FINE, "Executed command " + command.commandType.getCommand() + " in "
                    + (endTime - startTime) + " ms, received " + RECEIVER_SIZE.get()[0]);

            // Send back the response
            if (useSimpleReturn) {
            	// A simple return carries no error text, so failed commands show their errors on
            	// the client as level 1 messages instead.
            	if (false == command.getSVMCompletion().getStatus()) {
            		DatabaseAPI databaseAPI = DatabaseAPIImpl.getDatabaseAPI();
            		// Print errors to the console
            		for (VMError error : command.getSVMCompletion().getErrors()) {
            			databaseAPI.printMessage(1, error.getErrorMessage(), request);
            		}
            	}
				// Return simple status
				return command.getSVMCompletion().getStatusAsACcent();
			}
        	return command.getSVMCompletion().toACcent();
        } catch (Exception e) {
        	// Print to the server
        	e.printStackTrace();
        	
			System.out.flush();
			System.err.flush();
			// Builds one line per frame in the form "Class.method(File:line)", for example
			// "a.B.c(B.java:42)", after a line with the exception message.
			StackTraceElement[] trace = e.getStackTrace();
			StringBuffer buff = new StringBuffer();
			buff.append("Exception Message: " + e.getMessage()+"\n");
			for (StackTraceElement el : trace) {
				buff.append(el.getClassName());
				buff.append(".");
				buff.append(el.getMethodName());
				buff.append("(");
				buff.append(el.getFileName());
				buff.append(":");
				buff.append(el.getLineNumber());
				buff.append(")\n");
			}
        	// The simple-return caller gets the trace as a level 2 message and a plain false
        	// constant.
        	if (useSimpleReturn) {
        		DatabaseAPI databaseAPI = DatabaseAPIImpl.getDatabaseAPI();
        		databaseAPI.printMessage(2, buff.toString(), request);
				// Return simple status
				return AccConstants.ACC_GEN_FALSE;
        	}
			return Completion.exceptionCompletion("Error in Executing SVM request...\n" + buff.toString(), null);
        }
	}

	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.utils.RequestManager.RequestHandler#getRequestData(java.lang.Object)
	 */
	@Override
	public String getRequestData(Object thisRequest) {
		try {
			// An unknown command yields fixed text instead of an exception, so describing a
			// request never fails on that case.
			CommandType commandType = CommandType.commandTypeFactory(thisRequest);
			
			return commandType.getDataAsString();
		} catch (UnknownCommandException ex) {
			return "Unknown command in request";
		}
	}
}
