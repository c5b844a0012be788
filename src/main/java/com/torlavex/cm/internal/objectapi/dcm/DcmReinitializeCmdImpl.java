/*
 * Sends a reinitialize request to the server and returns the resulting convert status. It takes no
 * database id and no options: the constructor keeps only the context and the executor, and
 * executeImpl wraps the context and both listeners in a ServerCall that the executor runs. That
 * call sends only the progress arguments, and execute casts the template's result to
 * DcmConvertStatus.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.command.ProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmConvertStatus;
import com.torlavex.cm.objectapi.dcm.command.DcmReinitializeCmd;

import java.rmi.RemoteException;

/**
 * Not stoppable: no session locator or session id is involved.
 */
@Version("%full_filespec: DcmReinitializeCmdImpl.java,J#4:java:BJ#1 %")
public class DcmReinitializeCmdImpl extends ProgressingMessagingCmd implements DcmReinitializeCmd
{

	public static final long serialVersionUID = 1L;

	private ClientSessionContext context;
    private final ServerSideExecutor serverSide;
  

    public DcmReinitializeCmdImpl(ClientSessionContext context, ServerSideExecutor serverSide)
    {
		this.context = context;
        this.serverSide = serverSide;
    }
    
    /**
     * Keeps only the context; the listeners are passed to the superclass.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages
    {
		public static final long serialVersionUID = 1L;
		private final ClientSessionContext context;

        public ServerCall(ClientSessionContext context, RemoteProgressListener progressListener, RemoteMessageListener messageListener)
        {
            super(progressListener, messageListener);
			this.context = context;
	
        }
        
        @Override
        public Object call(String progressUid, Integer interval, Integer maxCount)
    			throws BusinessLogicException, ServerCommunicationException
        {
   	        // Only the progress uid, interval and max count are sent, in this order.
   	        RFC_Argument[] params =
	        {
                JrfcConverter.asAccString(progressUid),
                new Acc_Integer(interval),
                new Acc_Integer(maxCount)
	        };
    	
        	return AccentCaller.returnDcmConvertStatus(context, "api_dcm", "api_reinitialize_db", params);
    	}
    }

    /**
     * callOnServer is used so the status comes back to execute.
     */
    protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener)
        throws BusinessLogicException, RemoteException, ServerCommunicationException
    {
        return serverSide.callOnServer(new ServerCall(context, progressListener, messageListener));
    }

    /**
     * The cast throws ClassCastException if the template yields anything other than a
     * DcmConvertStatus.
     */
    public DcmConvertStatus execute() throws ServerCommunicationException, BusinessLogicException {
        return (DcmConvertStatus) executeTemplate();
    }
}
