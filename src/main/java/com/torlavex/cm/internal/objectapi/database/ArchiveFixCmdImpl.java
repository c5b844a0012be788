/*
 * Builds an archive-fix request for a set of versioned objects and runs it on the server. Setters
 * store two optimization flags in a shared OptionalParameters holder. execute checks that exactly
 * one flag is set, then calls executeTemplate from the base class. executeImpl wraps the context,
 * objects, options, listeners and session id into a ServerCall and hands it to the
 * ServerSideExecutor. ServerCall.call packs them into positional RFC arguments for
 * api_archive_fix.
 */
package com.torlavex.cm.internal.objectapi.database;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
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
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.database.command.ArchiveFixCmd;
import com.torlavex.cm.objectapi.exception.ArchiveFixException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;

@Version("%full_filespec: ArchiveFixCmdImpl.java,2:java:BJ#1 %")
public class ArchiveFixCmdImpl extends StoppableProgressingMessagingCmd implements ArchiveFixCmd {
	public static final long serialVersionUID = 1L;

	private ClientSessionContext context;
	@com.torlavex.cm.annotations.SuppressWarnings("Se")
	private final ServerSideExecutor serverSide;
	/**
	 * Starts as an empty list, but the constructor always replaces it with the collection it is
	 * given, as given.
	 */
	private Collection<? extends VersionedObject> versionedObjects = Collections.emptyList();

	/**
	 * Holds the optimization choice. The defaults are space on and repair time off, which passes
	 * the check in execute without any setter call.
	 */
	private static final class OptionalParameters implements Serializable {
		public static final long serialVersionUID = 1L;
		private boolean optimizeArchiveSpace = true;
		private boolean optimizeRepairTime = false;
	}

	private OptionalParameters optionals;

	public ArchiveFixCmdImpl(ClientSessionContext context, Collection<? extends VersionedObject> versionedObjects, ServerSideExecutor serverSide,
			RemoteSessionLocator sessionLocator) {
		super(sessionLocator);
		// Each command gets its own holder, so setters on one command instance cannot change
		// another's options.
		this.optionals = new OptionalParameters();
		this.context = context;
		this.versionedObjects = versionedObjects;
		this.serverSide = serverSide;
	}

	/**
	 * Static, so it keeps its own references to the context, objects and options rather than
	 * reaching back into the outer command.
	 */
	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
		public static final long serialVersionUID = 1L;
		private final ClientSessionContext context;
		private final OptionalParameters optionals;
		private final SessionLocator.SessionId sessionId;
		private Collection<? extends VersionedObject> versionedObjects = Collections.emptyList();

		public ServerCall(ClientSessionContext context, Collection<? extends VersionedObject> versionedObjects, OptionalParameters optionals,
				RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) {
			super(progressListener, messageListener);
			this.context = context;
			this.versionedObjects = versionedObjects;
			this.optionals = optionals;
			this.sessionId = sessionId;
		}

		/**
		 * Only optimizeRepairTime is sent. Because execute lets through only the cases where
		 * exactly one flag is true, false here means archive space was chosen. The message,
		 * progress and total handed to call follow the objects and the flag.
		 */
		public Object call(String message, Integer progress, Integer total) throws BusinessLogicException, ServerCommunicationException {
			boolean optimizeRepairTime = this.optionals.optimizeRepairTime;
			RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asCvArray(this.versionedObjects), Acc_Boolean.getBoolean(optimizeRepairTime),
					JrfcConverter.asAccString(message), new Acc_Integer(progress), new Acc_Integer(total) };
			// Calls api_archive_fix with "apigen" and the session id. Nothing comes back, so call
			// returns null.
			AccentCaller.returnVoidCancellable(this.context, "apigen", "api_archive_fix", args, sessionId);
			return null;
		}
	}

	protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId sessionId)
			throws BusinessLogicException, ServerCommunicationException, RemoteException {
		// A new ServerCall is built on each run from the current context, objects and option
		// holder, plus the listeners and session id supplied here.
		serverSide.runOnServer(new ServerCall(context, versionedObjects, optionals, progressListener, messageListener, sessionId));
		return null;
	}

	/**
	 * Worked cases for (space, repair): (true,false) and (false,true) reach executeTemplate.
	 * (true,true) and (false,false) both throw ArchiveFixException with the same message, so the
	 * server is not called.
	 */
	public void execute() throws ServerCommunicationException, BusinessLogicException {
		// exactly one of the two optimization goals must be selected
		if ((this.optionals.optimizeArchiveSpace) && (this.optionals.optimizeRepairTime) || ((!this.optionals.optimizeArchiveSpace) && (!this.optionals.optimizeRepairTime))) {
			throw new ArchiveFixException(new CcmError(ProductAPIErrors.ARCHIVE_FIX_FAILED, null, new String[] { AccentErrorHelper
					.getAccentMarkedString("You cannot optimize archive space and repair time simultaneously.") }, null));
		}
		executeTemplate();
	}

	/**
	 * Returns this for chaining. Calling setOptimizeArchiveSpace(false) alone leaves both flags
	 * false, and execute then throws.
	 */
	public ArchiveFixCmd setOptimizeArchiveSpace(boolean optimizeArchiveSpace) {
		this.optionals.optimizeArchiveSpace = optimizeArchiveSpace;
		return this;
	}

	/**
	 * Calling only setOptimizeRepairTime(true) leaves archive space at its default true, so
	 * execute throws. Clear the other flag as well.
	 */
	public ArchiveFixCmd setOptimizeRepairTime(boolean optimizeRepairTime) {
		this.optionals.optimizeRepairTime = optimizeRepairTime;
		return this;
	}
}
