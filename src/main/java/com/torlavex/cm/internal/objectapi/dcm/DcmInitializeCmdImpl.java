/*
 * Sends a request to initialize a database on the server and returns the resulting convert status.
 * The constructor takes the context, the id and an executor, and four optional strings come
 * through chained setters. executeImpl wraps them with the progress and message listeners in a
 * ServerCall that the executor runs, and execute casts the result of the inherited template to
 * DcmConvertStatus. Unlike the stoppable commands, it carries no session locator or session id.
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
import com.torlavex.cm.objectapi.dcm.command.DcmInitializeCmd;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Extends ProgressingMessagingCmd, so executeImpl takes only the two listeners and no session id.
 */
@Version("%full_filespec: DcmInitializeCmdImpl.java,J#4:java:BJ#1 %")
public class DcmInitializeCmdImpl extends ProgressingMessagingCmd implements DcmInitializeCmd
{

	public static final long serialVersionUID = 1L;
	private String dcmId;
	private ClientSessionContext context;
    private final ServerSideExecutor serverSide;

    /**
     * Each option stays null until its setter is called, and that null is passed to asAccString as
     * it is.
     */
    private static class OptionalParameters implements Serializable
    {

    	public static final long serialVersionUID = 1L;
		private String description;
		private String location;
		private String adminInfo;
		private String delimiter;
    }

    private OptionalParameters optionals = new OptionalParameters();

    /**
     * No session locator is given to the superclass here, unlike in the stoppable commands.
     */
    public DcmInitializeCmdImpl(ClientSessionContext context, String dcmId, ServerSideExecutor serverSide)
    {
		this.context = context;
		this.dcmId = dcmId;
        this.serverSide = serverSide;
    }
    
    /**
     * Serializable unit run by the executor; it keeps the id and the option holder, while the
     * listeners go to the superclass.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages
    {
		public static final long serialVersionUID = 1L;
		private final ClientSessionContext context;
        private final String dcmId;
        private final OptionalParameters optionals;

        public ServerCall(ClientSessionContext context, String dcmId, OptionalParameters optionals, RemoteProgressListener progressListener, RemoteMessageListener messageListener)
        {
            super(progressListener, messageListener);
			this.context = context;
			this.dcmId = dcmId;
			this.optionals = optionals;
        }
        
        @Override
        public Object call(String progressUid, Integer interval, Integer maxCount)
    			throws BusinessLogicException, ServerCommunicationException
        {
   	        // Positional order differs from the field order: id, delimiter, description, location,
   	        // admin info, then progress uid, interval and max count; adding or moving an entry
   	        // shifts the slot of every later value.
   	        RFC_Argument[] params =
	        {
   	        		JrfcConverter.asAccString(dcmId),
   	        		JrfcConverter.asAccString(optionals.delimiter),
   	        		JrfcConverter.asAccString(optionals.description),
   	        		JrfcConverter.asAccString(optionals.location),
   	        		JrfcConverter.asAccString(optionals.adminInfo),
                JrfcConverter.asAccString(progressUid),
                new Acc_Integer(interval),
                new Acc_Integer(maxCount)
	        };
    	
        	// The DcmConvertStatus built here is what execute later casts and returns.
        	return AccentCaller.returnDcmConvertStatus(context, "api_dcm", "api_initialize_db", params);
    	}
    }

    /**
     * callOnServer is used because the status must reach execute.
     */
    protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener)
        throws BusinessLogicException, RemoteException, ServerCommunicationException
    {
        return serverSide.callOnServer(new ServerCall(context, dcmId, optionals, progressListener, messageListener));
    }

    public DcmConvertStatus execute() throws ServerCommunicationException, BusinessLogicException {
        return (DcmConvertStatus) executeTemplate();
    }
    
    /**
     * Each setter writes into the shared option holder and returns this, so calls can be chained
     * before execute.
     */
    public DcmInitializeCmd setAdminInfo(String adminInfo)
    {
        this.optionals.adminInfo = adminInfo;
        return this;
    }

    public DcmInitializeCmd setDelimiter(String delimiter)
    {
        this.optionals.delimiter = delimiter;
        return this;
    }

    public DcmInitializeCmd setDescription(String description)
    {
        this.optionals.description = description;
        return this;
    }

	public DcmInitializeCmd setLocation(String location) {
		this.optionals.location = location;
		return this;
	}
}
