/*
 * Runs the release of one baseline as a long remote call. The command holds the session, the
 * baseline and an optional comment. executeImpl wraps these, with the progress and message
 * listeners and the session id, into a ServerCall that the ServerSideExecutor runs. That call
 * invokes api_release_baseline in cancellable form, and execute returns nothing to its caller.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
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
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.command.BaselineReleaseCmd;

import java.rmi.RemoteException;

@Version("%full_filespec: BaselineReleaseCmdImpl.java,8:java:BJ#1 %")
public class BaselineReleaseCmdImpl extends StoppableProgressingMessagingCmd implements BaselineReleaseCmd {
    
    private static final long serialVersionUID = 1L;

    private ClientSessionContext context;
    
    /**
     * Null until setComment is called; whatever value is current when executeImpl builds the
     * ServerCall is the one sent.
     */
    private String comment;

	@com.torlavex.cm.annotations.SuppressWarnings
	private Baseline baseline;
    
	@com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;
    
	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {

		private static final long serialVersionUID = 1L;

		private final ClientSessionContext context;

		@com.torlavex.cm.annotations.SuppressWarnings
		private final Baseline bl;

		private final String comment;

		private final SessionLocator.SessionId sessionId;

		public ServerCall(ClientSessionContext parentSession,
				Baseline baseline, String comment,
				RemoteProgressListener progressListener,
				RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) {
			super(progressListener, messageListener);
			this.context = parentSession;
			this.bl = baseline;
			this.comment = comment;
			this.sessionId = sessionId;
		}

		@Override
		public Object call(String programId, Integer progressId,
				Integer messageId) throws BusinessLogicException,
				ServerCommunicationException {
			// Argument order is fixed: the baseline, the comment, then the program id and the two
			// listener ids through which the server reports progress and messages.
			RFC_Argument[] args = new RFC_Argument[] {
					JrfcConverter.asCv(bl),
					JrfcConverter.asAccString(comment),
					JrfcConverter.asAccString(programId),
					new Acc_Integer(progressId), new Acc_Integer(messageId) };

			// The session id makes the call cancellable; the remote function returns nothing, so
			// call returns null.
			AccentCaller.returnVoidCancellable(context, "api_baseline",
					"api_release_baseline", args, sessionId);
            return null;
		}
	}

    /**
     * @param context
     *            - The ClientSessionContext to use for communicating with
     *            the server.
     * @param baseline
     *            - The Baseline to work on.
     * @param serverSide
     *            - The executor for running the JRFC functions on the server.
     * @param sessionLocator
     *            - The session locator that can be used to locate the
     *            ClientSessionContext used on the client side.
     */
	public BaselineReleaseCmdImpl(ClientSessionContext context,
			Baseline baseline, ServerSideExecutor serverSide,
			RemoteSessionLocator sessionLocator) {
		super(sessionLocator);
		this.context = context;
		this.baseline = baseline;
		this.serverSide = serverSide;
	}

	@Override
	public BaselineReleaseCmd setComment(String comment) {
		// Returns this so setComment can be chained before execute.
		this.comment = comment;
		return this;
	}

	@Override
	public void execute() throws BusinessLogicException,
			ServerCommunicationException {
		// The result of executeTemplate is dropped, since a release yields no object.
		executeTemplate();
	}

	@Override
	protected Object executeImpl(RemoteProgressListener progressListener,
			RemoteMessageListener messageListener, SessionLocator.SessionId newSessionId)
			throws BusinessLogicException, ServerCommunicationException,
			RemoteException {
		// A fresh ServerCall is built for each execution, capturing the comment as it stands at
		// that moment.
		ServerCall serverCall = new ServerCall(context, baseline, comment,
				progressListener, messageListener, newSessionId);
		return serverSide.callOnServer(serverCall);
	}
}
