/*
 * Runs a cancellable server-side recomputation of a transfer set's indirect members taken from a
 * change-request query, reporting progress and messages to remote listeners. The caller sets a
 * database id on the command with setDatabaseId. executeImpl copies that id, the context, the
 * transfer set, the listeners and the session id into a static ServerCall, and runs it through
 * runOnServer. ServerCall.call adds the query name, options and locks it is given, and calls
 * "api_tset_recompute_cr_query_indirect_members". Unlike the plain recompute, the database id
 * comes from the command rather than from the call parameters.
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
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.command.TransferSetRecomputeIndirectQueryChangeRequestMembersCmd;

import java.rmi.RemoteException;

@Version("%full_filespec: TransferSetRecomputeIndirectQueryChangeRequestMembersCmdImpl.java,J#4:java:BJ#1 %")
public class TransferSetRecomputeIndirectQueryChangeRequestMembersCmdImpl 
	extends StoppableProgressingMessagingCmd
	implements TransferSetRecomputeIndirectQueryChangeRequestMembersCmd
{
	public static final long serialVersionUID = 1L;

	private TransferSet transferSet;
	private ClientSessionContext context;
	private final ServerSideExecutor serverSide;
	/**
	 * Null until setDatabaseId is called. It is read once, when executeImpl builds the ServerCall,
	 * so a change made after execute starts does not affect that run.
	 */
	private String databaseId;
	
	public TransferSetRecomputeIndirectQueryChangeRequestMembersCmdImpl(
				ClientSessionContext sessionContext,
				TransferSet transferSet,
				ServerSideExecutor serverSide,
				RemoteSessionLocator sessionLocator
			) {
		super(sessionLocator);
		this.context = sessionContext;
		this.transferSet = transferSet;
		this.serverSide = serverSide;
	}
	
	/**
	 * Static, so it carries its own copy of the database id instead of reading the outer command's
	 * field later.
	 */
	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
		
		public static final long serialVersionUID = 1L;
		
		private final ClientSessionContext context;
		private final TransferSet transferSet;
		private final SessionLocator.SessionId sid;
		private final String databaseId;
	
		public ServerCall(ClientSessionContext context,TransferSet transferSet, String databaseId,
				RemoteProgressListener progressListener, RemoteMessageListener messageListener,
				SessionLocator.SessionId sid) {
			
			super(progressListener, messageListener);
			
			this.context = context;
			this.transferSet = transferSet;
			this.databaseId = databaseId;
			this.sid = sid;
		}
		
		/**
		 * queryName, options and locks come from the invoker of call. The argument order is
		 * transfer set, database id, query name, options, locks.
		 */
		public Object call( String queryName, Integer options, Integer locks) 
					throws BusinessLogicException, ServerCommunicationException 
		{
			RFC_Argument[]  userArgs = {
					JrfcConverter.asCv(transferSet),
					JrfcConverter.asAccString(databaseId),
					JrfcConverter.asAccString(queryName),
					new Acc_Integer( options ),
					new Acc_Integer( locks )
			};
			
			// The session id goes beside the user arguments so that this long-running call is the
			// cancellable variant.
			AccentCaller.returnVoidCancellable(
					context,"api_dcm","api_tset_recompute_cr_query_indirect_members",userArgs,sid
			);

			// Always null; the server function's outcome is reported only through exceptions,
			// progress and messages.
			return null;
		}
	}
	
	protected Object executeImpl(
			RemoteProgressListener progressListener,
			RemoteMessageListener messageListener, 
			SessionLocator.SessionId sid
			) throws BusinessLogicException,ServerCommunicationException, RemoteException
	{
			final ServerCall jTemplate = new ServerCall(
				context,transferSet, databaseId, progressListener, messageListener, sid
			);
			// runOnServer is used because nothing is returned to the client.
			serverSide.runOnServer(jTemplate);
			return null;
	}
	
	public void execute()
	throws ServerCommunicationException,BusinessLogicException
	{
		executeTemplate();
	}

	/**
	 * Returns this so the setter can be chained before execute.
	 */
	public TransferSetRecomputeIndirectQueryChangeRequestMembersCmd setDatabaseId(String databaseId) {
		this.databaseId = databaseId;
		return this;
	}
}
