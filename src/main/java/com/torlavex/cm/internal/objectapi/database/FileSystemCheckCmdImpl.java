/*
 * Builds a file-system check request and runs it on the server. Setters store a directory, an
 * object list or a type, a cut-off time and eight flags in an OptionalParameters holder. execute
 * rejects a request that has both a type and objects, then calls executeTemplate. executeImpl
 * wraps the options, the two message listeners and the session id into a ServerCall for the
 * ServerSideExecutor. ServerCall.call turns them into RFC arguments for api_fs_check.
 */
package com.torlavex.cm.internal.objectapi.database;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.CollectionUtils;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.command.StoppableMessagingProgressMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.database.command.FileSystemCheckCmd;
import com.torlavex.cm.objectapi.exception.FileSystemCheckException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: FileSystemCheckCmdImpl.java,3:java:BJ#1 %")
public class FileSystemCheckCmdImpl extends StoppableMessagingProgressMessagingCmd implements FileSystemCheckCmd {
	public static final long serialVersionUID = 1L;
	private ClientSessionContext context;
	@com.torlavex.cm.annotations.SuppressWarnings("Se")
	private final ServerSideExecutor serverSide;

	/**
	 * Defaults: checkDuplicates is on, every other flag is off, the strings are null and the
	 * object list is empty. With these defaults, execute's type/objects check passes.
	 */
	private static final class OptionalParameters implements Serializable {
		public static final long serialVersionUID = 1L;
		private String directoryPath;
		/**
		 * setControlledObjects replaces this with a fresh ArrayList copy, so later changes to the
		 * caller's collection do not reach the request.
		 */
		private List<ControlledObject> controlledObjects = Collections.emptyList();
		private String type;
		private boolean fixErrors = false;
		private boolean verbose = false;
		private boolean skipEmpty = false;
		private boolean skipUnused = false;
		private boolean checkDuplicates = true;
		private boolean checkNullByte = false;
		private boolean includeZeroCounts = false;
		private boolean windows = false;
		private String cutOffTime;
	}

	private OptionalParameters optionals;

	public FileSystemCheckCmdImpl(ClientSessionContext context, ServerSideExecutor serverSide, RemoteSessionLocator sessionLocator) {
		super(sessionLocator);
		this.optionals = new OptionalParameters();
		this.context = context;
		this.serverSide = serverSide;
	}

	/**
	 * Takes two message listeners, one for messages and one for progress messages, and passes them
	 * to the superclass constructor in that order.
	 */
	private static class ServerCall extends ServerOnlyCallable.WithProgressMessagesAndMessages {
		public static final long serialVersionUID = 1L;
		private final ClientSessionContext context;
		private final OptionalParameters optionals;
		private final SessionLocator.SessionId sessionId;

		/**
		 * The argument order matters: messageListener comes before progressMessageListener.
		 * Swapping them at the call site sends each kind of output to the other listener.
		 */
		public ServerCall(ClientSessionContext context, OptionalParameters optionals, RemoteMessageListener messageListener,
				RemoteMessageListener progressMessageListener, SessionLocator.SessionId sessionId) {
			super(messageListener, progressMessageListener);
			this.context = context;
			this.optionals = optionals;
			this.sessionId = sessionId;
		}

		/**
		 * Builds fifteen arguments. The first twelve follow the field declaration order of
		 * OptionalParameters exactly: directory, objects, type, the eight flags from fixErrors to
		 * windows, and cutOffTime. The message, progress and total given to call come last.
		 */
		public Object call(String message, Integer progress, Integer total) throws BusinessLogicException, ServerCommunicationException {
			RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asAccString(this.optionals.directoryPath), JrfcConverter.asCvArray((Collection) this.optionals.controlledObjects),
					JrfcConverter.asAccString(this.optionals.type), Acc_Boolean.getBoolean(this.optionals.fixErrors), Acc_Boolean.getBoolean(this.optionals.verbose),
					Acc_Boolean.getBoolean(this.optionals.skipEmpty), Acc_Boolean.getBoolean(this.optionals.skipUnused), Acc_Boolean.getBoolean(this.optionals.checkDuplicates),
					Acc_Boolean.getBoolean(this.optionals.checkNullByte), Acc_Boolean.getBoolean(this.optionals.includeZeroCounts), Acc_Boolean.getBoolean(this.optionals.windows),
					JrfcConverter.asAccString(this.optionals.cutOffTime), JrfcConverter.asAccString(message), new Acc_Integer(progress), new Acc_Integer(total) };
			AccentCaller.returnVoidCancellable(this.context, "apigen", "api_fs_check", args, sessionId);
			return null;
		}
	}

	protected Object executeImpl(RemoteMessageListener messageListener, RemoteMessageListener progressMessageListener, SessionLocator.SessionId sessionId)
			throws BusinessLogicException, ServerCommunicationException, RemoteException {
		// This ServerCall shares the OptionalParameters object that this command's setters write
		// to.
		serverSide.runOnServer(new ServerCall(context, optionals, messageListener, progressMessageListener, sessionId));
		return null;
	}

	/**
	 * Type and objects are mutually exclusive. A type with a null or empty list passes, a blank or
	 * null type with objects passes, and neither set also passes. A non-blank type together with a
	 * non-empty list throws FileSystemCheckException before the server is reached.
	 */
	public void execute() throws ServerCommunicationException, BusinessLogicException {
		if ((!StringUtils.isNullOrBlank(this.optionals.type)) && (!CollectionUtils.isNullOrEmpty(this.optionals.controlledObjects))) {
			throw new FileSystemCheckException(new CcmError(ProductAPIErrors.FS_CHECK_FAILED, null, new String[] { AccentErrorHelper
					.getAccentMarkedString("You cannot specify type and objects simultaneuosly.") }, null));
		}
		executeTemplate();
	}

	/**
	 * checkDuplicates defaults to true, so pass false to turn it off.
	 */
	public FileSystemCheckCmd setCheckDuplicates(boolean checkDuplicates) {
		this.optionals.checkDuplicates = checkDuplicates;
		return this;
	}

	public FileSystemCheckCmd setCheckNullByte(boolean checkNullByte) {
		this.optionals.checkNullByte = checkNullByte;
		return this;
	}

	/**
	 * Copies through the ArrayList constructor, so a null argument fails here with
	 * NullPointerException rather than at execute.
	 */
	public FileSystemCheckCmd setControlledObjects(Collection<? extends ControlledObject> controlledObjects) {
		this.optionals.controlledObjects = new ArrayList<ControlledObject>(controlledObjects);
		return this;
	}

	public FileSystemCheckCmd setCutOffTime(String cutOffTime) {
		this.optionals.cutOffTime = cutOffTime;
		return this;
	}

	/**
	 * The path is stored as given, and null is allowed. It is first used when call converts it
	 * with asAccString.
	 */
	public FileSystemCheckCmd setDirectoryPath(String directoryPath) {
		this.optionals.directoryPath = directoryPath;
		return this;
	}

	public FileSystemCheckCmd setFixErrors(boolean fixErrors) {
		this.optionals.fixErrors = fixErrors;
		return this;
	}

	public FileSystemCheckCmd setIncludeZeroCounts(boolean includeZeroCounts) {
		this.optionals.includeZeroCounts = includeZeroCounts;
		return this;
	}

	public FileSystemCheckCmd setSkipEmpty(boolean skipEmpty) {
		this.optionals.skipEmpty = skipEmpty;
		return this;
	}

	public FileSystemCheckCmd setSkipUnused(boolean skipUnused) {
		this.optionals.skipUnused = skipUnused;
		return this;
	}

	/**
	 * Setting a type while controlled objects are set is accepted here. The conflict is found only
	 * when execute runs.
	 */
	public FileSystemCheckCmd setType(String type) {
		this.optionals.type = type;
		return this;
	}

	public FileSystemCheckCmd setVerbose(boolean verbose) {
		this.optionals.verbose = verbose;
		return this;
	}

	public FileSystemCheckCmd setWindows(boolean windows) {
		this.optionals.windows = windows;
		return this;
	}
}
