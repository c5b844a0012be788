/*
 * Runs a cancellable server-side recomputation of a transfer set's indirect members taken from a
 * release query, reporting progress and messages to remote listeners. executeImpl receives the
 * listeners and session id from the base class, wraps them with the context and transfer set in a
 * static ServerCall, and runs it through runOnServer. ServerCall.call takes a query name, options
 * and locks from its invoker and sends them to
 * "api_tset_recompute_release_query_indirect_members". No database id is involved, so the server
 * call has four arguments, against five in the change-request variant.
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
import com.torlavex.cm.objectapi.dcm.command.TransferSetRecomputeIndirectQueryReleaseMembersCmd;

import java.rmi.RemoteException;

@Version("%full_filespec: TransferSetRecomputeIndirectQueryReleaseMembersCmdImpl.java,J#2:java:BJ#1 %")
public class TransferSetRecomputeIndirectQueryReleaseMembersCmdImpl 
	extends StoppableProgressingMessagingCmd
	implements TransferSetRecomputeIndirectQueryReleaseMembersCmd
{
	public static final long serialVersionUID = 1L;

	private TransferSet transferSet;
	private ClientSessionContext context;
	private final ServerSideExecutor serverSide;
	
	public TransferSetRecomputeIndirectQueryReleaseMembersCmdImpl(
				ClientSessionContext sessionContext,
				TransferSet transferSet,
				ServerSideExecutor serverSide,
				RemoteSessionLocator sessionLocator
			) {
		// The session locator goes only to the base class; this class stores no reference to it.
		super(sessionLocator);
		this.context = sessionContext;
		this.transferSet = transferSet;
		this.serverSide = serverSide;
	}
	
	/**
	 * Static, so it holds only the values copied in through its constructor, with no link back to
	 * the command.
	 */
	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
		
		public static final long serialVersionUID = 1L;
		
		private final ClientSessionContext context;
		private final TransferSet transferSet;
		private final SessionLocator.SessionId sid;
	
		public ServerCall(ClientSessionContext context,TransferSet transferSet,
				RemoteProgressListener progressListener, RemoteMessageListener messageListener,
				SessionLocator.SessionId sid) {
			
			super(progressListener, messageListener);
			
			this.context = context;
			this.transferSet = transferSet;
			this.sid = sid;
		}
		
		/**
		 * All three parameters are supplied by the invoker of call. The argument order is transfer
		 * set, query name, options, locks.
		 */
		public Object call( String queryName, Integer options, Integer locks) 
					throws BusinessLogicException, ServerCommunicationException 
		{
			RFC_Argument[]  userArgs = {
					JrfcConverter.asCv(transferSet),
					JrfcConverter.asAccString( queryName ),
					new Acc_Integer( options ),
					new Acc_Integer( locks )
			};
			
			// The session id is passed separately from the user arguments, making this the
			// cancellable form of the call.
			AccentCaller.returnVoidCancellable(
					context,"api_dcm","api_tset_recompute_release_query_indirect_members",userArgs,sid
			);

			// Always null; execute is void and no result is read.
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
				context,transferSet, progressListener, messageListener, sid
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
}
