/*
 * Builds a cache-clean request with optional filters and runs it on the server. Setters fill an
 * OptionalParameters holder. execute goes straight to executeTemplate without checking any option.
 * executeImpl hands a ServerCall holding the context, options, listener and session id to the
 * ServerSideExecutor. ServerCall.call converts each option to an RFC argument in a fixed order and
 * calls api_clean_cache.
 */
package com.torlavex.cm.internal.objectapi.database;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.command.StoppableMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.database.command.CleanCacheCmd;

import java.io.Serializable;
import java.rmi.RemoteException;

@Version("%full_filespec: CleanCacheCmdImpl.java,2:java:BJ#1 %")
public class CleanCacheCmdImpl extends StoppableMessagingCmd implements CleanCacheCmd {
	public static final long serialVersionUID = 1L;
	private ClientSessionContext context;
	@com.torlavex.cm.annotations.SuppressWarnings("Se")
	private final ServerSideExecutor serverSide;

	/**
	 * The string options start as null and the booleans as false. An unset string goes to
	 * JrfcConverter.asAccString as null.
	 */
	private static final class OptionalParameters implements Serializable {
		public static final long serialVersionUID = 1;
		private String cutOffTime;
		private String status;
		private String type;
		private boolean used = false;
		private boolean verbose = false;
	}

	private OptionalParameters optionals;

	public CleanCacheCmdImpl(ClientSessionContext context, ServerSideExecutor serverSide, RemoteSessionLocator sessionLocator) {
		super(sessionLocator);
		this.optionals = new OptionalParameters();
		this.context = context;
		this.serverSide = serverSide;
	}

	/**
	 * Unlike the other two commands, this takes a single message listener, and its call receives a
	 * message and a progress value but no total.
	 */
	private static class ServerCall extends ServerOnlyCallable.WithMessages {
		public static final long serialVersionUID = 1L;
		private final ClientSessionContext context;
		private final OptionalParameters optionals;
		private final SessionLocator.SessionId sessionId;

		public ServerCall(ClientSessionContext context, OptionalParameters optionals, RemoteMessageListener listener, SessionLocator.SessionId sessionId) {
			super(listener);
			this.context = context;
			this.optionals = optionals;
			this.sessionId = sessionId;
		}

		public Object call(String message, Integer progress) throws BusinessLogicException, ServerCommunicationException {
			// The order is positional: cutOffTime, status, type, used, verbose, then the message
			// and progress given to call. Reordering entries changes which value lands in which
			// slot.
			RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asAccString(this.optionals.cutOffTime), JrfcConverter.asAccString(this.optionals.status),
					JrfcConverter.asAccString(this.optionals.type), Acc_Boolean.getBoolean(this.optionals.used), Acc_Boolean.getBoolean(this.optionals.verbose),
					JrfcConverter.asAccString(message), new Acc_Integer(progress) };
			AccentCaller.returnVoidCancellable(this.context, "apigen", "api_clean_cache", args, sessionId);
			return null;
		}
	}

	protected Object executeImpl(RemoteMessageListener listener, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException {
		// The new ServerCall is given the same OptionalParameters object this command's setters
		// write to.
		serverSide.runOnServer(new ServerCall(context, optionals, listener, sessionId));
		return null;
	}

	/**
	 * There is no option check, so any combination, including all defaults, is sent.
	 */
	public void execute() throws ServerCommunicationException, BusinessLogicException {
		executeTemplate();
	}

	/**
	 * Setters return this so options can be chained before execute. A later call overwrites an
	 * earlier value.
	 */
	public CleanCacheCmd setCutOffTime(String cutOffTime) {
		this.optionals.cutOffTime = cutOffTime;
		return this;
	}

	public CleanCacheCmd setStatus(String status) {
		this.optionals.status = status;
		return this;
	}

	public CleanCacheCmd setType(String type) {
		this.optionals.type = type;
		return this;
	}

	public CleanCacheCmd setUsed(boolean used) {
		this.optionals.used = used;
		return this;
	}

	public CleanCacheCmd setVerbose(boolean verbose) {
		this.optionals.verbose = verbose;
		return this;
	}
}
