/*
 * Gathers the current members and history members of a transfer set on the client, then adds them
 * on the server in one cancellable call. The add methods fill two lists, and execute runs the
 * inherited executeTemplate, which relies on executeImpl. executeImpl rejects a request with
 * nothing to add. Otherwise it hands a ServerCall, carrying both lists, the progress listener and
 * the session ID, to the executor. The RemoteSessionLocator goes to the base constructor, and the
 * session ID is passed on to the cancellable remote call.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingCmd;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.command.TransferSetAddMembersCmd;
import com.torlavex.cm.objectapi.exception.ModifyException;
import com.torlavex.cm.service.ServiceException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

@Version(value="%full_filespec: TransferSetAddMembersCmdImpl.java,J#4:java:BJ#1 %")
public class TransferSetAddMembersCmdImpl extends StoppableProgressingCmd implements TransferSetAddMembersCmd {

	public static final long serialVersionUID = 1L;

	private TransferSet transferSet;
	private ClientSessionContext context;
	private final ServerSideExecutor serverSide;
	/**
	 * Both lists start empty and keep insertion order; since they are ArrayLists, adding the same
	 * object twice stores it twice.
	 */
	private Collection<ControlledObject> members = new ArrayList<ControlledObject>();
	private Collection<VersionedObject> historyMembers = new ArrayList<VersionedObject>();
			
	public TransferSetAddMembersCmdImpl(ClientSessionContext context, TransferSet transferSet, ServerSideExecutor serverSide, RemoteSessionLocator locator) {
		super(locator);
		this.context = context;		
		this.transferSet = transferSet;		
		this.serverSide = serverSide;		
	}
	
	/**
	 * Extends the WithProgress variant, so call receives a progress ID and port but no message
	 * port.
	 */
	private static class ServerCall extends ServerOnlyCallable.WithProgress {
		
		public static final long serialVersionUID = 1L;
	
		private final ClientSessionContext context;
		private final TransferSet transferSet;
		private final SessionLocator.SessionId sessionId;
		/**
		 * Holds the command's own list references, not copies, taken when executeImpl builds the
		 * call.
		 */
		private Collection<? extends ControlledObject> members;
		private Collection<? extends VersionedObject> historyMembers;

		public ServerCall (ClientSessionContext context, TransferSet transferSet, Collection<? extends ControlledObject> members, Collection<? extends VersionedObject> historyMembers, RemoteProgressListener listener, SessionLocator.SessionId sessionId) {
			super(listener);
			this.context = context;
			this.transferSet = transferSet;
			this.members = members;
			this.historyMembers = historyMembers;
			this.sessionId = sessionId;
		}		

		/**
		 * Five positional arguments: the transfer set, the member array, the history array, the
		 * progress ID and the progress port.
		 */
		public Object call(String progressId, Integer progressPort) throws BusinessLogicException, ServerCommunicationException {
			RFC_Argument [] arguments = new RFC_Argument[] {
				JrfcConverter.asCv(transferSet),
				JrfcConverter.asCvArray(members),
				JrfcConverter.asCvArray(historyMembers),
				JrfcConverter.asAccString(progressId),
				new Acc_Integer(progressPort)};
			
			// Uses the cancellable variant, which also receives the session ID that executeImpl
			// was given.
			AccentCaller.returnVoidCancellable(context, "api_dcm", "api_add_tset_members", arguments, sessionId);
			return null;
		}					
	}
	
	@Override
	protected Object executeImpl(RemoteProgressListener listener, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException {
		// The server is only contacted if at least one list has entries. For example, with no
		// addMember calls and addHistoryMembers(emptyList), both lists are empty, so the listener
		// is closed and a ModifyException with TSET_NO_MEMBERS_TO_ADD is thrown.
		if (members.isEmpty() && historyMembers.isEmpty()) {
			try {
				// The listener is closed before throwing so it is not left open when no server
				// call will use it.
				listener.close();
			} catch (ServiceException e) {
				// A failure while closing is reported as ServerCommunicationException and replaces
				// the ModifyException that would otherwise follow.
				throw new ServerCommunicationException(e);
			}
		
			throw new ModifyException(new CcmError(ProductAPIErrors.TSET_NO_MEMBERS_TO_ADD, null, new String [0], null));
		}
		
		serverSide.runOnServer(new ServerCall(context, transferSet, members, historyMembers, listener, sessionId));
		return null;
	}
	
	@Override
	public void execute() throws BusinessLogicException, ServerCommunicationException {
		executeTemplate();
	}
		
	@Override
	public void addHistoryMember(VersionedObject object) {
		historyMembers.add(object);
	}

	@Override
	public void addHistoryMembers(Collection<? extends VersionedObject> collection) {
		// A null collection makes addAll throw NullPointerException; an empty one adds nothing.
		historyMembers.addAll(collection);
	}

	@Override
	public void addMember(ControlledObject object) {
		members.add(object);
	}

	@Override
	public void addMembers(Collection<? extends ControlledObject> collection) {
		members.addAll(collection);
	}	
}
