/*
 * Runs the server-side action on objects already chosen by an earlier preview, as a long,
 * stoppable call that reports progress and messages and returns an integer. Most inputs come from
 * the SoadPreviewResults held by the command: its controlled objects, its verbose and save-offline
 * flags, and its arguments. Only the package name and server path live in OptionalParameters.
 * executeImpl hands a static ServerCall holding those references and the session id to the
 * ServerSideExecutor, which calls api_soad_delete_from_preview in api_soad through a cancellable
 * integer call.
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
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.SoadPreviewResults;
import com.torlavex.cm.objectapi.soad.command.SoadScopeExecuteFromPreviewCmd;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: SoadScopeExecuteFromPreviewCmdImpl.java,J#2:java:BJ#1 %")
public class SoadScopeExecuteFromPreviewCmdImpl extends StoppableProgressingMessagingCmd implements SoadScopeExecuteFromPreviewCmd {
	
	public static final long serialVersionUID = 1L;

	private ClientSessionContext context;
	private @com.torlavex.cm.annotations.SuppressWarnings final ServerSideExecutor serverSide;
	
	/**
	 * Shared with the caller: setVerbose writes into it, getObjects reads from it, and ServerCall
	 * reads its values when the call runs, so changes made before execute show up in that run.
	 */
	private SoadPreviewResults previewResults;
	
	/**
	 * Both fields stay null until the matching setter runs. The class is Serializable because the
	 * ServerCall holding it is.
	 */
	private static class OptionalParameters implements Serializable {
		public static final long serialVersionUID = 1L;
		private String packageName;
		private String serverpath;
	}
	private OptionalParameters optionals = new OptionalParameters();
	
	public SoadScopeExecuteFromPreviewCmdImpl(ClientSessionContext context,
			SoadPreviewResults previewResults, ServerSideExecutor serverSide, RemoteSessionLocator locator) {
		super(locator);
		
		this.context = context;
		this.serverSide = serverSide;
		this.previewResults = previewResults;
	}
	
	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
		public static final long serialVersionUID = 1L;
		
		private final ClientSessionContext context;
		private final SoadPreviewResults previewResults;
		private final OptionalParameters optionals;
		private final SessionLocator.SessionId sessionId;
		
		public ServerCall(ClientSessionContext context, SoadPreviewResults previewResults,
				OptionalParameters optionals, RemoteProgressListener plistener,RemoteMessageListener mlistener,SessionLocator.SessionId sessionId) {
			super(plistener,mlistener);
			this.context = context;
			this.previewResults = previewResults;
			this.optionals = optionals;
			this.sessionId = sessionId;
		}
		
		@Override
		public Object call(String jobName, Integer group, Integer jobId)
				throws BusinessLogicException, ServerCommunicationException {
			// The object list is cast to a raw Collection to fit asCvArray. The positions differ
			// from the scope-based command: objects, verbose, save-offline, package, server path
			// and arguments, then jobName, group and jobId. All preview values are read here at
			// call time, not when the ServerCall was built.
			RFC_Argument[] args = new RFC_Argument[]{
					JrfcConverter.asCvArray((Collection) previewResults.getControlledObjects()),
					Acc_Boolean.getBoolean( previewResults.getVerbose()),
					Acc_Boolean.getBoolean( previewResults.getSaveOffline()),
					JrfcConverter.asAccString(optionals.packageName),
					JrfcConverter.asAccString(optionals.serverpath),
					JrfcConverter.asAccStringArray(previewResults.getArguments()),
					JrfcConverter.asAccString(jobName),
					new Acc_Integer(group),
					new Acc_Integer(jobId)
			};			
			return AccentCaller.returnIntegerCancellable(context, "api_soad", "api_soad_delete_from_preview", args,sessionId);			
		}
	}

	/**
	 * Synchronized on this command, so concurrent runs of one instance reach the server one after
	 * another.
	 */
	@Override
	protected synchronized Object executeImpl(RemoteProgressListener progressListener,RemoteMessageListener msgListener,SessionLocator.SessionId sessionId) throws BusinessLogicException,
			ServerCommunicationException, RemoteException {
		return serverSide.callOnServer(new ServerCall(context, previewResults, optionals,progressListener,msgListener,sessionId));
	}

	@Override
	public int execute() throws ServerCommunicationException,
			BusinessLogicException {
		return (Integer)executeTemplate();
	}

	/**
	 * Delegates to the preview results, so it reflects whatever objects they currently hold.
	 */
	@Override
	public List<ControlledObject> getObjects() {
		return previewResults.getControlledObjects();
	}

	@Override
	public SoadScopeExecuteFromPreviewCmd setPackageName(String name) {
		optionals.packageName = name;
		return this;
	}

	@Override
	public SoadScopeExecuteFromPreviewCmd setServerPackagePath(String serverpath) {
		optionals.serverpath = serverpath;
		return this;
	}
	
	/**
	 * Unlike the package name and path, verbose is stored on the preview results rather than in
	 * optionals. This changes the shared preview object, and that stored value is what call sends.
	 */
	@Override
	public SoadScopeExecuteFromPreviewCmd setVerbose(boolean verbose) {
		previewResults.setVerbose(verbose);
		return this;
	}

}
