/*
 * Asks the server to receive a transfer set into a database and waits for a call that returns no
 * result. The constructor fixes the database id and transfer-set name, and setters add a
 * directory, warnings to ignore and a no-wait choice. executeImpl hands a ServerCall with these
 * holders, both listeners and the session id to runOnServer. ServerCall turns the values into
 * positional arguments for a cancellable server function, so neither executeImpl nor execute
 * yields a value.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.command.DcmReceiveCmd;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Set;

/**
 * Stoppable command: the locator goes to the superclass, and the session id reaches the
 * cancellable call.
 */
@Version("%full_filespec: DcmReceiveCmdImpl.java,J#2:java:BJ#1 %")
public class DcmReceiveCmdImpl extends StoppableProgressingMessagingCmd implements DcmReceiveCmd
{

	public static final long serialVersionUID = 1L;
	private ClientSessionContext context;
    private final ServerSideExecutor serverSide;

    private static class RequiredParameters implements Serializable
    {

    	public static final long serialVersionUID = 1L;
		private String transferSetName;
	    private String dbId;
    }

    private RequiredParameters required = new RequiredParameters();

    /**
     * A plain boolean cannot show whether the caller chose it, so noWaitIsSet records that
     * setNoWait was called; ignoreWarnings starts as an empty set and receiveDirectory as null.
     */
    private static class OptionalParameters implements Serializable
    {


		public static final long serialVersionUID = 1L;
		private boolean noWait;
	    private boolean noWaitIsSet;
		private String receiveDirectory;
		private Set<ReceiveIgnoreWarning> ignoreWarnings = new HashSet<ReceiveIgnoreWarning>();
    }

    private OptionalParameters optionals = new OptionalParameters();

    public DcmReceiveCmdImpl(ClientSessionContext context, String dbId, String transferSetName, ServerSideExecutor serverSide, RemoteSessionLocator locator)
    {
    	super(locator);
        this.context = context;
        this.required.dbId = dbId;
        this.required.transferSetName = transferSetName;
        this.serverSide = serverSide;
    }
    
    /**
     * Serializable unit run by the executor; the listeners go to the superclass and the other
     * fields are read in call.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages
    {
		public static final long serialVersionUID = 1L;
		private final ClientSessionContext context;
        private final RequiredParameters required;
        private final OptionalParameters optionals;
        private final SessionLocator.SessionId sessionId;
        
        public ServerCall(ClientSessionContext context, RequiredParameters required, DcmReceiveCmdImpl.OptionalParameters optionals,
        		RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId sessionId)
        {
            super(progressListener, messageListener);
			this.context = context;
			this.required = required;
			this.optionals = optionals;
			this.sessionId = sessionId;
        }
        @Override
    	public Object call(String progressUid, Integer interval, Integer maxCount)
    			throws BusinessLogicException, ServerCommunicationException
        {

        	        // Positional arguments: id, name, directory, ignored warnings as an int array,
        	        // the no-wait value and its set-flag, then progress uid, interval and max
        	        // count; moving one entry shifts every later slot.
        	        RFC_Argument[] inParams =
        	        {
        	            JrfcConverter.asAccString(required.dbId),
        	            JrfcConverter.asAccString(required.transferSetName),
        	            JrfcConverter.asAccString(optionals.receiveDirectory),
        	            JrfcConverter.asDcmReceiveIgnoreWarningsIntArray(optionals.ignoreWarnings),
        	            Acc_Boolean.getBoolean(optionals.noWait),
        	            Acc_Boolean.getBoolean(optionals.noWaitIsSet),
        	            JrfcConverter.asAccString(progressUid),
        	            new Acc_Integer(interval),
        	            new Acc_Integer(maxCount)
        	        };
        	        // The server function gives no result, so null is returned to fit the Object
        	        // signature.
        	        AccentCaller.returnVoidCancellable(context, "api_dcm", "api_dcm_receive", inParams, sessionId);
        	        return null;
    	}
    }

    /**
     * Synchronized on the command; runOnServer is used because no result is expected.
     */
    protected synchronized Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId sessionId)
        throws BusinessLogicException, ServerCommunicationException, RemoteException
    {
        serverSide.runOnServer(new ServerCall(context, required, optionals, progressListener, messageListener, sessionId));
        return null;
    }

    public void execute()
        throws BusinessLogicException, ServerCommunicationException
    {
        // The value returned by the template is discarded.
        executeTemplate();
    }

    /**
     * Replaces the whole set with the caller's object instead of adding to the current one.
     */
    public DcmReceiveCmd setIgnoreWarnings(Set<ReceiveIgnoreWarning> options)
    {
        optionals.ignoreWarnings = options;
        return this;
    }

    /**
     * Sets both the value and the flag, so setNoWait(false) is sent as an explicit false rather
     * than as unset.
     */
    public DcmReceiveCmd setNoWait(boolean noWait)
    {
    	optionals.noWait = noWait;
    	optionals.noWaitIsSet = true;
    	return this;
    }

    public DcmReceiveCmd setReceiveDirectory(String receiveDirectory)
    {
    	optionals.receiveDirectory = receiveDirectory;
        return this;
    }
}
