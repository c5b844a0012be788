/*
 * Renames a server name across stored objects through a single cancellable server routine that
 * needs single-user admin mode. The constructor and the two setters fill one serializable
 * RequiredParameters bundle. execute() goes through the inherited template to executeImpl, which
 * wraps the context, that bundle, the progress and message listeners and the session id in a
 * ServerCall. ServerCall checks the admin mode, builds the argument array and calls the
 * "Crapi_oslc_server_rename" routine, and its result is returned as a Boolean.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeCLMServerRenameCmd;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSessionImpl;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.AccentCallbackManager;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.IllegalPrivilegeException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;

@Version("%full_filespec: ChangeCLMServerRenameCmdImpl.java,J#2.1.2:java:BJ#1 %")
public class ChangeCLMServerRenameCmdImpl extends StoppableProgressingMessagingCmd implements ChangeCLMServerRenameCmd
{
	public static final long serialVersionUID = 1L;
	private ClientSessionContext context = null;
	@com.torlavex.cm.annotations.SuppressWarnings
	private final ServerSideExecutor serverSide;
	/**
	 * The actual class (with non-transient fields) sent to server for execution
	 * on server
	 */
	private static final class RequiredParameters implements Serializable
	{
		public static final long serialVersionUID = 1L;
		private String oldServerName;
		private String newServerName;
		@com.torlavex.cm.annotations.SuppressWarnings( "Se" )
		private Collection<String> attributeNames;
		/**
		 * Used unless setObjectTypeScope is called; only its ordinal is sent.
		 */
		private ObjectTypeScope typeScope = ObjectTypeScope.PROBLEM_AND_WORK_ITEM;
		/**
		 * Null unless setRTCToolName is called, and passed on unchanged.
		 */
		private String RTCToolName;
	}
	/**
	 * The same instance goes to ServerCall, so setter calls after construction still affect the
	 * next execute().
	 */
	private RequiredParameters required = new RequiredParameters();
	
	/**
	 * the constructor for command
	 * @param context
	 * @param oldServerName
	 * @param newServerName
	 * @param attributeNames
	 * @param serverSide
	 * @param sessionLocator
	 */
	public ChangeCLMServerRenameCmdImpl(final ClientSessionContext context,
			final String oldServerName, final String newServerName,
			final Collection<String> attributeNames, final ServerSideExecutor serverSide,
			final RemoteSessionLocator sessionLocator) {
		super(sessionLocator);
		this.context = context;
		this.serverSide = serverSide;
		this.required.oldServerName = oldServerName;
		this.required.newServerName = newServerName;
		// The collection is stored by reference, not copied in this constructor.
		this.required.attributeNames = attributeNames;
	}
	
	/**
	 * The class that contains the code to be executed on the server. The call
	 * here handles the construction and execution of the actual JRFC.
	 */
	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages
	{
		public static final long serialVersionUID = 1L;
		private final SessionLocator.SessionId sessionId;
		private ClientSessionContext context;
		private final RequiredParameters required;
		public ServerCall(final ClientSessionContext context, final RequiredParameters required, 
				final RemoteProgressListener writer, final RemoteMessageListener messageListener, final SessionLocator.SessionId sessionId)
		{
			super(writer, messageListener);
			this.context = context;
			this.required = required;
			this.sessionId = sessionId;
		}

		@Override
		public Object call(final String threadName, Integer walkerId, Integer walkerIdForMsg) throws BusinessLogicException, ServerCommunicationException
		{

			// Both listener ids are closed before the throw, because no server routine will
			// receive them on this path.
			if (!(ObjectApiSessionImpl.isSingleUserAdminMode(context))) {
				AccentCallbackManager.getInstance().forceListenerClose(walkerId);
				AccentCallbackManager.getInstance().forceListenerClose(walkerIdForMsg);
				throw new IllegalPrivilegeException(new CcmError(ProductAPIErrors.SINGLE_USER_ADMIN_MODE_NOT_SET, null, "", null));
			}
			// The argument order must match the routine's parameters. For example, "srv.a" becomes
			// "srv\.a" and "a\b" becomes "a\\b". Because the ordinal is sent, reordering the enum
			// constants changes the integer the routine receives.
			final RFC_Argument[] args =
                { JrfcConverter.asAccString(required.oldServerName.replaceAll("[\\+\\?\\(\\)\\[\\]\\*\\^\\$\\.\\|\\\\]","\\\\$0")), //escape special regular expression characters in oldServerName
                  JrfcConverter.asAccString(required.newServerName.replaceAll("\\\\","\\\\$0")), //escape backslashes in newServerName
                  new Acc_Integer(required.typeScope.ordinal()), // JRFC understands these as integers, so use the integer value
                  JrfcConverter.asAccString(required.RTCToolName),
                  JrfcConverter.asAccStringArray(required.attributeNames),
                  JrfcConverter.asAccString(threadName),
                  new Acc_Integer(walkerId),
                  new Acc_Integer(walkerIdForMsg) }; 
			// The session id lets the call be cancelled; the walker ids in the arguments carry
			// progress and messages back.
			final Object o = AccentCaller.returnBooleanCancellable(context, "crapi", "Crapi_oslc_server_rename", args, sessionId);
			return o;
		}
	}
	
	@Override
	protected Object executeImpl(RemoteProgressListener writer, RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) throws BusinessLogicException,
			ServerCommunicationException, RemoteException
	{
		return this.serverSide.callOnServer(new ServerCall(this.context, this.required, writer, messageListener, sessionId));
	}

	@Override
	public boolean execute() throws BusinessLogicException,
			ServerCommunicationException {
		// The server call's result is cast and unboxed to the boolean this command returns.
		return (Boolean)this.executeTemplate();
	}

	@Override
	public ChangeCLMServerRenameCmd setObjectTypeScope(ObjectTypeScope typeScope) {
		this.required.typeScope = typeScope;
		return this;
	}

	@Override
	public ChangeCLMServerRenameCmd setRTCToolName(String rtcToolName) {
		this.required.RTCToolName = rtcToolName;
		return this;
	}
	
}
