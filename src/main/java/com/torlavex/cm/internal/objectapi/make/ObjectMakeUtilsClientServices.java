/*
 * Client-side ObjectMakeUtils that builds CcmMakeCmd objects, each running a raw make argument
 * string in a given working directory. getCcmMakeCmd returns a fresh private CcmMakeCmdImpl. Its
 * execute rejects contexts that are not 70 contexts, then goes through executeTemplate to
 * executeImpl, which calls MakeCmdExecutor.runMake. stop reuses the session id generated when the
 * command was built, so it targets only the run started by that command object.
 */
package com.torlavex.cm.internal.objectapi.make;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.command.MessagingCmd;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.make.ObjectMakeFormat;
import com.torlavex.cm.objectapi.make.ObjectMakeUtils;
import com.torlavex.cm.objectapi.make.command.CcmMakeCmd;
import com.torlavex.cm.util.Environment;

import java.rmi.RemoteException;
import java.rmi.server.UID;

@Version("%full_filespec: ObjectMakeUtilsClientServices.java,BJ#3:java:J#1 %")
public class ObjectMakeUtilsClientServices implements ObjectMakeUtils {
	private static final long serialVersionUID = 1L;

	@com.torlavex.cm.annotations.SuppressWarnings
	private ObjectMakeUtils serviceProxy;

	public ObjectMakeUtilsClientServices(final ObjectMakeUtils serviceProxy) {
		this.serviceProxy = serviceProxy;
	}

	private static final class CcmMakeCmdImpl extends MessagingCmd implements CcmMakeCmd {
		public static final long serialVersionUID = 1L;

		private final ClientSessionContext context;

		private final String currentWorkingDir;
		private final String arguments;
		/**
		 * A new UID string per command instance; executeImpl and stop share it so that stop
		 * reaches this command's session.
		 */
		private final String sessionId;
		private ObjectMakeFormat format;

		private CcmMakeCmdImpl(final ClientSessionContext context, final String currentWorkingDir,
				final String arguments) {
			this.sessionId = new UID().toString();
			// Defaults the format by platform: NMAKE on Windows, OMAKE elsewhere. setFormat can
			// override it before execute.
			format = Environment.isOSWindows() ? ObjectMakeFormat.NMAKE : ObjectMakeFormat.OMAKE;
			this.context = context;
			this.currentWorkingDir = currentWorkingDir;
			this.arguments = arguments;
		}

		@Override
		protected Object executeImpl(final RemoteMessageListener listener) throws BusinessLogicException,
				ServerCommunicationException, RemoteException {
			return MakeCmdExecutor.runMake( context, sessionId, currentWorkingDir, arguments, listener,
					format );
		}

		public int execute() throws BusinessLogicException, ServerCommunicationException {
			// Fails before any server work when the context is not a 70 context, wrapping
			// UnsupportedOperationException in a BusinessLogicException.
			if (!context.is70Context()) {
				throw new BusinessLogicException(
						null,
						new UnsupportedOperationException(
								"CcmMakeCmd is available for (HTTP) server mode only" ) );
			}
			// The template result is the value returned by runMake, unboxed here into the int that
			// execute returns.
			return (Integer) executeTemplate();
		}

		public boolean stop() throws CcmException {
			return MakeCmdExecutor.stopSession( sessionId );
		}

		public CcmMakeCmd setFormat(final ObjectMakeFormat format) {
			this.format = format;
			return this;
		}
	}

	/**
	 * Each call builds an independent command with its own session id; the serviceProxy field
	 * plays no part.
	 */
	public CcmMakeCmd getCcmMakeCmd(final ClientSessionContext context, final String currentWorkingDir,
			final String arguments) {
		return new CcmMakeCmdImpl( context, currentWorkingDir, arguments );
	}
}
