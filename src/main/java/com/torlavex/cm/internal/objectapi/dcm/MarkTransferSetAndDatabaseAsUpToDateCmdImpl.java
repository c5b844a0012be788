/*
 * Builds a command that asks the server to mark a transfer set and database as up to date, with an
 * optional force flag and date. The constructor stores the session context, ID, transfer set name
 * and server executor, and setForce and setDate fill a single OptionalParameters holder. execute
 * delegates to the inherited executeTemplate, and executeImpl is the override that does the work.
 * executeImpl wraps the current state and the progress and message listeners in a ServerCall and
 * hands it to the executor. The ServerCall's call method packs seven RFC arguments and invokes a
 * remote function that returns nothing.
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
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.command.MarkTransferSetAndDatabaseAsUpToDateCmd;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;

@Version(value="%full_filespec: MarkTransferSetAndDatabaseAsUpToDateCmdImpl.java,J#2:java:BJ#1 %")
public class MarkTransferSetAndDatabaseAsUpToDateCmdImpl extends ProgressingMessagingCmd implements MarkTransferSetAndDatabaseAsUpToDateCmd {

	public static final long serialVersionUID = 1L;

	private final String id;
	private final String transferSetName;
	private ClientSessionContext context;
	private final ServerSideExecutor serverSide;
	
	/**
	 * Groups the optional settings into one serializable object so they travel to the ServerCall
	 * together; force stays false and date stays null until the matching setter runs.
	 */
	private static class OptionalParameters implements Serializable {
		
		public static final long serialVersionUID = 1L;
		
		private boolean force;
		private Date date;
	}
	
	/**
	 * executeImpl passes this same instance to ServerCall rather than a copy, so setForce and
	 * setDate must be called before execute for their values to be sent.
	 */
	private OptionalParameters optionals = new OptionalParameters();
	
	public MarkTransferSetAndDatabaseAsUpToDateCmdImpl (ClientSessionContext context, String id, String transferSetName, ServerSideExecutor serverSide) {
		this.context = context;
		this.id = id;
		this.transferSetName = transferSetName;
		this.serverSide = serverSide;
	}
	
	/**
	 * Serializable unit of work run by the ServerSideExecutor; it carries the context, identifiers
	 * and option holder so it can build the remote call on its own.
	 */
	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
		
		public static final long serialVersionUID = 1L;
		
		private final ClientSessionContext context;
		private final String id;
		private final String transferSetName;
		private final OptionalParameters optionals;
		
		public ServerCall(ClientSessionContext context, String id, String transferSetName, OptionalParameters optionals, RemoteProgressListener listener, RemoteMessageListener messageListener) {
			super(listener, messageListener);
			this.context = context;
			this.id = id;
			this.transferSetName = transferSetName;
			this.optionals = optionals;
		}
	
		/**
		 * The progress ID and the two ports follow the business arguments so the remote side can
		 * report progress and messages back; this positional order must match the remote
		 * function's parameters.
		 */
		public Object call(String progressId, Integer progressPort, Integer messagePort) throws BusinessLogicException, ServerCommunicationException {
			RFC_Argument [] arguments = new RFC_Argument[] {
				JrfcConverter.asAccString(id),
				JrfcConverter.asAccString(transferSetName),
				Acc_Boolean.getBoolean(optionals.force),
				JrfcConverter.asAccTime(optionals.date),
				JrfcConverter.asAccString(progressId),
				new Acc_Integer(progressPort),
				new Acc_Integer(messagePort)};
			
			// The remote function yields no value, so call returns null.
			AccentCaller.returnVoid(context, "api_dcm", "api_mark_tset_db_up_to_date", arguments);		
			return null;
		}
	}

	@Override
	protected Object executeImpl(RemoteProgressListener listener, RemoteMessageListener messageListener) throws BusinessLogicException, RemoteException, ServerCommunicationException {
		// runOnServer is used because no result is needed, and the method always returns null.
		serverSide.runOnServer(new ServerCall(context, id, transferSetName, optionals, listener, messageListener));
		return null;
	}
	
	@Override
	public void execute() throws ServerCommunicationException, BusinessLogicException {
		executeTemplate();
	}
	
	@Override
	public MarkTransferSetAndDatabaseAsUpToDateCmd setDate(Date date) {
		// Returns this so calls can be chained, for example setForce(true).setDate(d) followed by
		// execute().
		optionals.date = date;
		return this;
	}
	
	@Override
	public MarkTransferSetAndDatabaseAsUpToDateCmd setForce(boolean force) {
		optionals.force = force;
		return this;
	}
}
