/*
 * Runs a transfer of a named transfer set for a database id on the server, optionally with a
 * directory set beforehand through setDirectory. execute() delegates to the inherited template,
 * and executeImpl receives the progress and message listeners. executeImpl copies the command's
 * current fields into a ServerCall and hands it to the ServerSideExecutor. ServerCall.call builds
 * the argument array and invokes api_dcm_transfer in api_dcm through AccentCaller, returning null.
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
import com.torlavex.cm.objectapi.dcm.command.DcmTransferCmd;

import java.rmi.RemoteException;

@Version("%full_filespec: DcmTransferCmdImpl.java,J#2:java:BJ#1 %")
public class DcmTransferCmdImpl extends ProgressingMessagingCmd implements
		DcmTransferCmd {

	public static final long serialVersionUID = 1L;

	private ClientSessionContext context;
	private final ServerSideExecutor serverSide;
	/**
	 * Not final because setDirectory may replace it; its value is read only when executeImpl
	 * builds the ServerCall, so it must be set before execute.
	 */
	private String directory;
	private final String dbId;
	private final String transferSetName;

	public DcmTransferCmdImpl(final ClientSessionContext context, final String dbId,
			final String transferSetName, final ServerSideExecutor serverSide) {
		this.context = context;
		this.dbId = dbId;
		this.transferSetName = transferSetName;
		this.serverSide = serverSide;
	}

	/**
	 * Static, so it keeps no reference to the outer command; it carries only the values copied
	 * into it at construction.
	 */
	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {

		public static final long serialVersionUID = 1L;

		private final ClientSessionContext context;
		private final String dbId;
		private final String transferSetName;
		private final String directory;

		public ServerCall(final ClientSessionContext context, final String dbId,
				final String transferSetName, final String directory,
			
				RemoteProgressListener progressListener,
				RemoteMessageListener messageListener) {
	
			super(progressListener, messageListener);
			this.context = context;
			this.dbId = dbId;
			this.transferSetName = transferSetName;
			this.directory = directory;
		}

		/**
		 * The option, number and prevDir values come from whoever invokes call and are not stored
		 * on either class.
		 */
		public Object call(final String option, final Integer number, final Integer prevDir)
				throws BusinessLogicException, ServerCommunicationException {

			// The server function reads these positionally, so reordering the entries changes
			// which value it sees as which parameter.
			RFC_Argument[] arguments = new RFC_Argument[] {
					JrfcConverter.asAccString(this.dbId),
					JrfcConverter.asAccString(this.transferSetName),
					JrfcConverter.asAccString(this.directory),
					JrfcConverter.asAccString(option),
					new Acc_Integer(number),
					new Acc_Integer(prevDir)
			};


			AccentCaller.returnVoid(this.context, "api_dcm", "api_dcm_transfer", arguments);

			return null;

		}

	}

	/**
	 * Synchronized, so concurrent executions on one instance run one at a time.
	 */
	@Override
	protected synchronized Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener) throws BusinessLogicException, ServerCommunicationException, RemoteException {
		serverSide.runOnServer(new ServerCall(this.context,
				this.dbId, this.transferSetName,
				this.directory, progressListener, messageListener));
		return null;
	}

	public void execute() throws BusinessLogicException,
			ServerCommunicationException {
			executeTemplate();
	}

	@Override
	public DcmTransferCmd setDirectory(final String directory) {
		this.directory = directory;
		return this;
	}

}
