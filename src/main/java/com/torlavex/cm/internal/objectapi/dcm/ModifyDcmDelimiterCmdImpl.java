/*
 * Builds a command that changes the delimiter on the server and returns the resulting
 * DcmConvertStatus. The constructor stores the context, the new delimiter and the server executor.
 * executeImpl wraps the delimiter and listeners in a ServerCall and passes it to callOnServer. The
 * ServerCall's call method sends the delimiter, the progress ID and both ports as four RFC
 * arguments, and turns the reply into a status through AccentCaller.returnDcmConvertStatus.
 * execute casts the Object returned by the inherited executeTemplate to that status type.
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
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmConvertStatus;
import com.torlavex.cm.objectapi.dcm.command.ModifyDcmDelimiterCmd;

import java.rmi.RemoteException;

@Version(value = "%full_filespec: ModifyDcmDelimiterCmdImpl.java,J#2:java:BJ#1 %")
public class ModifyDcmDelimiterCmdImpl extends ProgressingMessagingCmd implements ModifyDcmDelimiterCmd {

	public static final long serialVersionUID = 1L;

	private final String newDcmDelimiter;
	private ClientSessionContext context;
	private final ServerSideExecutor serverSide;

	public ModifyDcmDelimiterCmdImpl(ClientSessionContext context, String newDcmDelimiter, ServerSideExecutor serverSide) {
		this.context = context;
		this.newDcmDelimiter = newDcmDelimiter;
		this.serverSide = serverSide;
	}

	/**
	 * Serializable work unit holding only the context and the new delimiter, so the remote call
	 * can be built from this object alone.
	 */
	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {

		public static final long serialVersionUID = 1L;

		private final ClientSessionContext context;
		private final String newDcmDelimiter;

		public ServerCall(ClientSessionContext context, String newDcmDelimiter, RemoteProgressListener listener, RemoteMessageListener messageListener) {
			super(listener, messageListener);
			this.context = context;
			this.newDcmDelimiter = newDcmDelimiter;
		}

		public Object call(String progressId, Integer progressPort, Integer messagePort) throws BusinessLogicException, ServerCommunicationException {
			RFC_Argument[] arguments = new RFC_Argument[] {
				JrfcConverter.asAccString(newDcmDelimiter),
				JrfcConverter.asAccString(progressId),
				new Acc_Integer(progressPort),
				new Acc_Integer(messagePort) };

			// This status is the value the call yields; execute later casts the command's result
			// to DcmConvertStatus, so the two types must stay in step.
			return AccentCaller.returnDcmConvertStatus(context, "api_dcm", "api_modify_dcm_delimiter", arguments);
		}
	}

	@Override
	protected Object executeImpl(RemoteProgressListener listener, RemoteMessageListener messageListener) throws BusinessLogicException, RemoteException, ServerCommunicationException {
		// callOnServer is used here, unlike runOnServer in void commands, because the ServerCall's
		// result has to come back as the command's result.
		return serverSide.callOnServer(new ServerCall(context, newDcmDelimiter, listener, messageListener));
	}

	@Override
	public DcmConvertStatus execute() throws ServerCommunicationException, BusinessLogicException {
		// A result of another type would throw ClassCastException here; a null result passes
		// through the cast unchanged.
		return (DcmConvertStatus) executeTemplate();
	}
}
