/*
 * Asks the server to move objects from one database identifier to another, with progress and
 * message reporting. The command holds the two identifiers and the session context. executeImpl
 * wraps them and the given listeners into a ServerCall and hands it to the server-side executor.
 * ServerCall.call packs its values into positional arguments for the
 * "api_convert_objects_to_new_dbid" function of "api_dcm" and returns what AccentCaller gives
 * back. execute casts the template result to DcmConvertStatus.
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
import com.torlavex.cm.objectapi.dcm.command.ConvertObjectsToNewDatabaseIdentifierCmd;

import java.rmi.RemoteException;

@Version("%full_filespec: ConvertObjectsToNewDatabaseIdentifierCmdImpl.java,J#2:java:BJ#1 %")
public class ConvertObjectsToNewDatabaseIdentifierCmdImpl extends ProgressingMessagingCmd implements ConvertObjectsToNewDatabaseIdentifierCmd {

	public static final long serialVersionUID = 1L;

	private ClientSessionContext context;

	private final String fromDbid;

	private final String toDbid;

	private final ServerSideExecutor serverSide;

	public ConvertObjectsToNewDatabaseIdentifierCmdImpl(ClientSessionContext context, String fromDbid, String toDbid, ServerSideExecutor serverSide) {
		super();
		this.context = context;
		this.fromDbid = fromDbid;
		this.toDbid = toDbid;
		this.serverSide = serverSide;
	}

	/**
	 * The class is static, so it holds no reference to the enclosing command. It carries only the
	 * context and identifiers copied into it, plus the listeners passed to the superclass.
	 */
	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
		public static final long serialVersionUID = 1L;

		private final ClientSessionContext context;

		private final String fromDbid;

		private final String toDbid;

		public ServerCall(ClientSessionContext context, String fromDbid, String toDbid, RemoteProgressListener progressListener, RemoteMessageListener messageListener) {
			super(progressListener, messageListener);
			this.context = context;
			this.fromDbid = fromDbid;
			this.toDbid = toDbid;
		}

		@Override
		public Object call(String identifier, Integer progressStep, Integer messageLevel) throws BusinessLogicException, ServerCommunicationException {
			// The server function reads its arguments by position: source id, target id, the
			// identifier handed to call, progress step, message level. Reordering them would send
			// each value to the wrong parameter.
			RFC_Argument[] arguments = { JrfcConverter.asAccString(fromDbid), JrfcConverter.asAccString(toDbid), JrfcConverter.asAccString(identifier), new Acc_Integer(progressStep),
					new Acc_Integer(messageLevel) };
			return AccentCaller.returnDcmConvertStatus(context, "api_dcm", "api_convert_objects_to_new_dbid", arguments);
		}
	}

	@Override
	protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener) throws BusinessLogicException, RemoteException,
			ServerCommunicationException {
		// A new ServerCall is built for each execution, so the listeners given to this call are
		// the ones the server side reports to.
		return serverSide.callOnServer(new ServerCall(context, fromDbid, toDbid, progressListener, messageListener));
	}

	@SuppressWarnings("unchecked")
	@Override
	public DcmConvertStatus execute() throws ServerCommunicationException, BusinessLogicException {
		// If executeTemplate returns anything other than a DcmConvertStatus, this cast throws
		// ClassCastException.
		return (DcmConvertStatus) executeTemplate();
	}
}
