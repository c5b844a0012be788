/*
 * Runs a cancellable server-side recomputation of the indirect members of one transfer set, with
 * progress and messages going to remote listeners. The base class StoppableProgressingMessagingCmd
 * passes the listeners and a session id into executeImpl. executeImpl packs them, along with the
 * context and transfer set, into a static ServerCall and runs it through
 * ServerSideExecutor.runOnServer. ServerCall.call receives a database id, options and locks, and
 * sends them with the transfer set to "api_tset_recompute_indirect_members". No result is
 * produced.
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
import com.torlavex.cm.objectapi.dcm.command.TransferSetRecomputeIndirectMembersCmd;

import java.rmi.RemoteException;

@Version("%full_filespec: TransferSetRecomputeIndirectMembersCmdImpl.java,J#2:java:BJ#1 %")
public class TransferSetRecomputeIndirectMembersCmdImpl 
	extends StoppableProgressingMessagingCmd
	implements TransferSetRecomputeIndirectMembersCmd
{
	public static final long serialVersionUID = 1L;

	private TransferSet transferSet;
	private ClientSessionContext context;
	private final ServerSideExecutor serverSide;
	
	public TransferSetRecomputeIndirectMembersCmdImpl(
				ClientSessionContext sessionContext,
				TransferSet transferSet,
				ServerSideExecutor serverSide,
				RemoteSessionLocator sessionLocator
			) {
		// The session locator is handed only to the base class; this class keeps no reference to
		// it.
		super(sessionLocator);
		this.context = sessionContext;
		this.transferSet = transferSet;
		this.serverSide = serverSide;
	}
	
	/**
	 * Static, so it holds no reference to the outer command. Everything it needs is copied in
	 * through its constructor.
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
		 * databaseId, options and locks are supplied by whoever invokes call; this command never
		 * sets them. Each Integer is wrapped as-is in an Acc_Integer.
		 */
		public Object call(String databaseId, Integer options, Integer locks) 
					throws BusinessLogicException, ServerCommunicationException 
		{
			RFC_Argument[]  userArgs = {
					JrfcConverter.asCv(transferSet),
					JrfcConverter.asAccString(databaseId),
					new Acc_Integer( options ),
					new Acc_Integer( locks )
			};
			
			// The session id is passed beside the user arguments rather than inside them, which is
			// what distinguishes this cancellable call from a plain one.
			AccentCaller.returnVoidCancellable(
					context,"api_dcm","api_tset_recompute_indirect_members",userArgs,sid
			);

			// Always null, because the server function returns nothing and execute is void.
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
			// Uses runOnServer rather than callOnServer, since no result is read back.
			serverSide.runOnServer(jTemplate);
			return null;
	}
	
	public void execute()
	throws ServerCommunicationException,BusinessLogicException
	{
		// The result of executeTemplate is discarded to match the void signature.
		executeTemplate();
	}
}
