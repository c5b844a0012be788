/*
 * Runs a SOAD scope on the server as a long, stoppable call that reports progress and messages,
 * and returns an integer result. Chaining setters fill a shared OptionalParameters holder, and
 * execute calls the inherited executeTemplate and casts its result to Integer. executeImpl builds
 * a static ServerCall from the context, scope, options, both listeners and the session id, and
 * passes it to the ServerSideExecutor. On the server, call packs nine arguments and invokes
 * api_delete_objects_no_preview in api_soad through a cancellable integer call tied to that
 * session.
 */
package com.torlavex.cm.internal.objectapi.soad.command;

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
import com.torlavex.cm.objectapi.soad.SoadScope;
import com.torlavex.cm.objectapi.soad.command.SoadScopeExecuteCmd;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;

@Version("%full_filespec: SoadScopeExecuteCmdImpl.java,1:java:BJ#1 %")
public class SoadScopeExecuteCmdImpl extends StoppableProgressingMessagingCmd implements SoadScopeExecuteCmd {

	public static final long serialVersionUID = 1L;
	
	private ClientSessionContext context;
	private @com.torlavex.cm.annotations.SuppressWarnings final ServerSideExecutor serverSide;
	private @com.torlavex.cm.annotations.SuppressWarnings final SoadScope scope;
	/**
	 * Holds the optional settings. Unset fields keep Java defaults, so both flags are false and
	 * the list and strings are null until a setter runs. It is Serializable because the ServerCall
	 * that refers to it is.
	 */
	private static class OptionalParameters implements Serializable {
		public static final long serialVersionUID = 1L;
		private List<String> arguments;
		private String packageName;
		private boolean saveOffline;
		private String serverPath;
		private boolean verbose;
	}
	private OptionalParameters optionals = new OptionalParameters();
	
	public SoadScopeExecuteCmdImpl(ClientSessionContext context,
			SoadScope scope, ServerSideExecutor serverSide, RemoteSessionLocator locator) {
		super(locator);
		this.context = context;
		this.scope = scope;
		this.serverSide = serverSide;
	}
	
	/**
	 * Static, unlike the create command's inner class, so it carries its own references to the
	 * context, scope and options instead of reaching into the outer command. The options object is
	 * shared by reference.
	 */
	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
		public static final long serialVersionUID = 1L;
		
		private final ClientSessionContext context;
		private @com.torlavex.cm.annotations.SuppressWarnings final SoadScope scope;
		private final OptionalParameters optionals;
		private final SessionLocator.SessionId sessionId;

		
		public ServerCall(ClientSessionContext context, SoadScope scope,
				OptionalParameters optionals, RemoteProgressListener plistener,RemoteMessageListener mlistener, SessionLocator.SessionId sessionId) {
			super(plistener,mlistener);
			this.context = context;
			this.scope = scope;
			this.optionals = optionals;
			this.sessionId = sessionId;
		}
		
		/**
		 * jobName, group and jobId come from the caller and go last. Arguments are positional, so
		 * inserting or moving one shifts every later value the server function reads.
		 */
		@Override
		public Object call(String jobName, Integer group, Integer jobId)
				throws BusinessLogicException, ServerCommunicationException{
			RFC_Argument[] args = new RFC_Argument[] {
					JrfcConverter.asAccSoadScope(scope),
					JrfcConverter.asAccStringArray(optionals.arguments),
					JrfcConverter.asAccString(optionals.packageName),
					Acc_Boolean.getBoolean(optionals.saveOffline),
					JrfcConverter.asAccString(optionals.serverPath),
					Acc_Boolean.getBoolean(optionals.verbose),
					JrfcConverter.asAccString(jobName),
					new Acc_Integer(group),
					new Acc_Integer(jobId)
			};
			// Passing sessionId lets this long call be cancelled for that session. The integer it
			// returns is what execute hands back.
			return AccentCaller.returnIntegerCancellable(context, "api_soad", "api_delete_objects_no_preview", args, sessionId);
		}
	}
	
	/**
	 * A fresh ServerCall is built on each run, so every setter called before execute takes effect.
	 */
	@Override
	protected Object executeImpl(RemoteProgressListener progressListener,RemoteMessageListener msgListener,SessionLocator.SessionId sessionId) throws BusinessLogicException,
			ServerCommunicationException, RemoteException {
		return serverSide.callOnServer(new ServerCall(context, scope, optionals,progressListener,msgListener,sessionId));
	}

	@Override
	public int execute() throws BusinessLogicException,
			ServerCommunicationException {
		return (Integer) executeTemplate();
	}

	@Override
	public SoadScopeExecuteCmd setArguments(List<String> arguments) {
		optionals.arguments = arguments;
		return this;
	}

	@Override
	public SoadScopeExecuteCmd setPackageName(String name) {
		optionals.packageName = name;
		return this;
	}

	@Override
	public SoadScopeExecuteCmd setSaveOffline(boolean saveOffline) {
		optionals.saveOffline = saveOffline;
		return this;
	}

	@Override
	public SoadScopeExecuteCmd setServerPackagePath(String serverpath) {
		optionals.serverPath = serverpath;
		return this;
	}
	
	@Override
	public SoadScopeExecuteCmd setVerbose(boolean verbose) {
		optionals.verbose = verbose;
		return this;
	}

}
