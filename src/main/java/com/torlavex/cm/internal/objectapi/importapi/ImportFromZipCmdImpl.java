/*
 * Imports objects from a zip file on the client machine into the server. execute() first rejects
 * custom server paths unless the user holds admin privilege, and it checks the zip extension. It
 * then asks the server for a target zip path and a default unpack path, copies the file there, and
 * finally runs executeTemplate, which reaches executeImpl and the ServerCall. The required and
 * optionals objects are the shared state: the setters fill them before execute, and execute
 * completes them before the template runs.
 */
package com.torlavex.cm.internal.objectapi.importapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.GeneralUtils;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.helper.ImportExportServerHelperData;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ImportException;
import com.torlavex.cm.objectapi.importapi.ImportStatus;
import com.torlavex.cm.objectapi.importapi.cmd.ImportFromZipCmd;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

@Version("%full_filespec: ImportFromZipCmdImpl.java,13:java:BJ#1 %")
public class ImportFromZipCmdImpl extends StoppableProgressingMessagingCmd
implements ImportFromZipCmd {
	public static final long serialVersionUID = 1L;

	private ClientSessionContext context;

	/**
	 * The client path is fixed at construction; execute fills serverZipFilePath from the server's
	 * answer before the copy and the import both read it.
	 */
	private static final class RequiredParameters implements Serializable {
		public static final long serialVersionUID = 1L;

		private String clientZipFilePath;
		private String serverZipFilePath;
	}
	private RequiredParameters required = new RequiredParameters();

	/**
	 * Each IsSet flag records an explicit setter call, as distinct from the defaults below;
	 * execute overwrites serverPathForZipUnpack with the server default when its flag is false.
	 */
	private static final class OptionalParameters implements Serializable {
		public static final long serialVersionUID = 1L;

		private boolean returnImportedObjects;
		private String serverPathForZipCopy = "";
		private boolean serverPathForZipCopyIsSet = false;
		private String serverPathForZipUnpack = "";
		private boolean serverPathForZipUnpackIsSet = false;
		private Collection<String> returnAttributes = Collections.emptyList();
	}
	private OptionalParameters optionals = new OptionalParameters();

	/**
	 * Marked transient, so it is left out of the serialized form; only execute and executeImpl use
	 * it, on the client side.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings("Se")
	private final transient ServerSideExecutor serverSide;

	/**
	 * zipFileWithPath is only stored here; its extension, existence and readability are checked
	 * later, in execute and copyZipFromClientToServer.
	 */
	public ImportFromZipCmdImpl(ClientSessionContext context,
			String zipFileWithPath, ServerSideExecutor serverSide,
			RemoteSessionLocator remoteSessionLocator) {
		super(remoteSessionLocator);
		this.context = context;
		this.required.clientZipFilePath = zipFileWithPath;
		this.serverSide = serverSide;
	}

	//*************************************************************************
	//                 SERVER-SIDE HANDLER
	//*************************************************************************

	private static class ServerCall extends
	ServerOnlyCallable.WithProgressAndMessages {
		public static final long serialVersionUID = 1L;

		/**
		 * These hold the same RequiredParameters and OptionalParameters instances as the outer
		 * command, so the server call sees the paths that execute resolved before executeTemplate.
		 */
		private final ClientSessionContext context;
		private final RequiredParameters required;
		private final OptionalParameters optionals;
		private final SessionLocator.SessionId sessionId;

		public ServerCall(ClientSessionContext context,
				RequiredParameters required, OptionalParameters optionals,
				RemoteProgressListener progressListener,
				RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) {
			super(progressListener, messageListener);
			this.context = context;
			this.required = required;
			this.optionals = optionals;
			this.sessionId = sessionId;
		}

		/**
		 * Builds eight positional arguments for api_import_from_zip, whose order must match what
		 * that server command expects; uuid and both intervals come from the progress/messages
		 * base class. serverPathForZipCopy is not passed because the zip already sits at
		 * serverZipFilePath.
		 */
		public Object call(String uuid, Integer progressInterval,
				Integer messageInterval) throws BusinessLogicException,
				ServerCommunicationException {
			RFC_Argument[] args = new RFC_Argument[] {
					JrfcConverter.asAccString(required.serverZipFilePath),
					JrfcConverter.asAccString(optionals.serverPathForZipUnpack),
					JrfcConverter.asAccBoolean(optionals.serverPathForZipUnpackIsSet),
					JrfcConverter.asAccBoolean(optionals.returnImportedObjects),
					JrfcConverter.asAccStringArray(AccentCaller.getNormalizedAttributesWithType(optionals.returnAttributes)),
					JrfcConverter.asAccString(uuid),
					new Acc_Integer(progressInterval),
					new Acc_Integer(messageInterval) };

			// The sessionId lets this long call be cancelled; the returned object is the
			// ImportStatus that execute casts.
			return AccentCaller.returnImportStatusCancellable(context, /*API*/ "api_import",
					/*command*/ "api_import_from_zip", args, sessionId);
		}
	}

	//*************************************************************************
	//                 Abstract-Command-Template callbacks
	//*************************************************************************

	@Override
	protected Object executeImpl(RemoteProgressListener progressListener,
			RemoteMessageListener messageListener, SessionLocator.SessionId sessionId)
	throws BusinessLogicException, ServerCommunicationException,
	RemoteException {
		// executeTemplate calls this; it wraps the current parameters and listeners in a
		// ServerCall and runs it through serverSide.
		return serverSide.callOnServer(new ServerCall(
				context, required,
				optionals, progressListener, messageListener, sessionId));
	}

	//*************************************************************************
	//                 PUBLIC API
	//*************************************************************************

	public ImportStatus execute() throws ServerCommunicationException,
	BusinessLogicException {
		// if server paths are set and user isn't admin
		// validate that a CM Administrator is running the command
		CmUserRegistry registry;
		// A security failure while resolving the registry is rethrown as a BusinessLogicException
		// carrying it as the cause.
		try {
			registry = CmUserRegistry.forContext(context);
		} catch (CcmSecurityException e) {
			throw new BusinessLogicException(null, e);
		}
		// Users without admin privilege may still import, but only when neither server-path setter
		// was called; a call to either one, even with a blank path, leads to rejection.
		if (!registry.getUser(context.getUsername())
				.getPermanentPrivilegeSet().hasAdminPrivilege()) {
			if (optionals.serverPathForZipCopyIsSet
					|| optionals.serverPathForZipUnpackIsSet) {
				throw new ImportException(new CcmError(
						ProductAPIErrors.IMPORT_FAILED, null,
						new String[] {
							AccentErrorHelper
							.getAccentMarkedString("Failed to set path on server; user lacks permission.")
						},
						new String[] {
								AccentErrorHelper
								.getAccentMarkedString("You must be a CM Administrator to set paths on server.")
						}));
			}
		}

		// validate clientZipFilePath file extension
		String zipFileName = required.clientZipFilePath.substring(required.clientZipFilePath
				.lastIndexOf(File.separator) + 1);
		// The name is taken after the last File.separator, or the whole path when there is none
		// (lastIndexOf gives -1, so substring(0)). Lowercasing lets "Proj.ZIP" pass as "proj.zip".
		// This check also guarantees that a dot exists for the name splitting in
		// GetServerPathsServerCall.
		if (!zipFileName.toLowerCase(Locale.getDefault()).endsWith(".zip")) {
			throw new ImportException(
					new CcmError(
							ProductAPIErrors.IMPORT_FAILED,
							null,
							new String[] { AccentErrorHelper
									.getAccentMarkedString("The import zip file '"
											+ required.clientZipFilePath
											+ "' does not have a zip extension.") },
											null));
		}

		// call server and get a server path where the zip will be copied
		// and where the files will be unpacked
		ServerPaths serverPaths = (ServerPaths)serverSide.callOnServer(
				new GetServerPathsServerCall(context,
						optionals.serverPathForZipCopy, zipFileName));

		// An explicitly set unpack path is kept, and the server's default is then ignored.
		if (!optionals.serverPathForZipUnpackIsSet) {
			optionals.serverPathForZipUnpack =
				serverPaths.getDefaultServerPathForZipUnpack();
		}

		// This must be set before copyZipFromClientToServer and executeTemplate, since both read
		// it.
		required.serverZipFilePath = serverPaths.getServerZipFilePath();
		copyZipFromClientToServer();
		// The cast assumes the server command returns an ImportStatus.
		return (ImportStatus)executeTemplate();
	}

	/**
	 * The given collection itself is stored and read when ServerCall.call runs, so later changes
	 * to it before execute still take effect.
	 */
	public ImportFromZipCmd setReturnAttributes(Collection<String> attributes) {
		optionals.returnAttributes = attributes;
		return this;
	}

	public ImportFromZipCmd setReturnImportedObjects(
			boolean returnImportedObjects) {
		optionals.returnImportedObjects = returnImportedObjects;
		return this;
	}

	/**
	 * Setting this flag triggers the admin check in execute, even for a blank path; the server
	 * then checks the directory for writability only when the path is not blank.
	 */
	public ImportFromZipCmd setServerPathForZipCopy(String path) {
		optionals.serverPathForZipCopy = path;
		optionals.serverPathForZipCopyIsSet = true;
		return this;
	}

	/**
	 * Setting this flag triggers the admin check in execute, and it stops execute from replacing
	 * the path with the server default.
	 */
	public ImportFromZipCmd setTempServerPathForZipUnpack(String path) {
		optionals.serverPathForZipUnpack = path;
		optionals.serverPathForZipUnpackIsSet = true;
		return this;
	}

	//*************************
	//   private helpers
	//*************************

	private synchronized void copyZipFromClientToServer()
	throws BusinessLogicException {
		// copy the zip file to a server path before calling the server command
		File clientZipFile = new File(required.clientZipFilePath);
		// The file is checked on the client before any transfer, so a missing or unreadable file
		// fails fast with the path in the message.
		if (!clientZipFile.exists() || !clientZipFile.canRead()) {
			throw new ImportException(new CcmError(
					ProductAPIErrors.IMPORT_FAILED, null, new String[] {
						AccentErrorHelper
						.getAccentMarkedString("The import zip file '"
								+ required.clientZipFilePath
								+ "' does not exist or is not readable.")
					}, null));
		}
		// Any IOException during the transfer becomes an ImportException with IMPORT_FAILED and a
		// fixed message.
		try {
			context.getCvmContext().getCvmFileServices().copyFileToServer(
					required.clientZipFilePath,
					new File(required.serverZipFilePath).getPath(), true,
					"", "", "", false);
		} catch (IOException e) {
			throw new ImportException(new CcmError(
					ProductAPIErrors.IMPORT_FAILED, null, new String[] {
						AccentErrorHelper
						.getAccentMarkedString("Zip file could not be copied to server path.")
					}, null));
		}
	}


	// utility class and method to get server paths
	private static class GetServerPathsServerCall implements ServerOnlyCallable {
		/**
		 * Runs on the server. It checks that the user-chosen directory is writable, then builds
		 * the unique zip path and the default unpack path that it returns in ServerPaths.
		 */
		private static final long serialVersionUID = 1L;
		private final ClientSessionContext context;
		private final String serverPathSetByUserForZipCopy;
		private final String zipFileName;

		public GetServerPathsServerCall(ClientSessionContext context,
				String serverPathForZipCopy, String zipFileName) {
			this.context = context;
			this.serverPathSetByUserForZipCopy = serverPathForZipCopy;
			this.zipFileName = zipFileName;
		}

		public Object call() throws BusinessLogicException,
		ServerCommunicationException {
			// if user set a directory path, make sure it exists and has write
			// permission for this user on the server by attempting to create
			// a temp file in the specified path.
			if (!StringUtils.isNullOrBlank(serverPathSetByUserForZipCopy)) {
				// createTempFile throws IOException when the directory is missing or cannot be
				// written; that message is prefixed with the quoted directory and reported as
				// IMPORT_FAILED.
				File directory = new File(serverPathSetByUserForZipCopy);
				File tempFile = null;
				try {
					tempFile = File.createTempFile("tmp", null, directory);
				} catch (IOException e) {
					throw new ImportException(new CcmError(
							ProductAPIErrors.IMPORT_FAILED, null,
							AccentErrorHelper.getAccentMarkedString("'"
									+ directory + "' " + e.getMessage()), null));
				} finally {
					// The probe file is removed whether or not creation succeeded; the result of
					// delete is ignored.
					if (tempFile != null) {
						GeneralUtils.ignore(tempFile.delete());
					}
				}
			}

			// we need to generate two paths:
			// 1 - server path for saving zip file.
			// 2 - default import server path where the
			//     zip file will be unpacked
			String serverPathForZipUnpack =
				ImportExportServerHelperData
				.getDefaultImportServerPath(context);

			// generate unique zip file name on server and add it to path
			ServerPaths serverPaths = new ServerPaths();
			serverPaths.setDefaultServerPathForZipUnpack(
					serverPathForZipUnpack);
			// For example, "proj.zip" for user "u1" at time 12345 becomes "proj_u1_12345.zip".
			// Using lastIndexOf(".") splits "a.b.zip" into "a.b" and "zip". The dot always exists
			// here because execute enforced the .zip suffix.
			String uniqueZipFileName = zipFileName.substring(0, zipFileName
					.lastIndexOf("."));
			String uniqueZipFileNameExtension = zipFileName
			.substring(zipFileName.lastIndexOf(".") + 1);
			uniqueZipFileName += "_" + context.getUsername() + "_"
			+ System.currentTimeMillis() + "."
			+ uniqueZipFileNameExtension;
			String serverPathForZipName;
			// A non-blank user copy path holds the zip; otherwise the zip goes into the default
			// import path, even when the user chose a different unpack path.
			if (!StringUtils.isNullOrBlank(serverPathSetByUserForZipCopy)) {
				serverPathForZipName = serverPathSetByUserForZipCopy
				+ File.separator + uniqueZipFileName;
			} else {
				serverPathForZipName = serverPathForZipUnpack
				+ File.separator + uniqueZipFileName;
			}
			serverPaths.setServerZipFilePath(serverPathForZipName);
			return serverPaths;
		}
	}

	/**
	 * A serializable carrier that returns both computed paths from the server call to execute on
	 * the client.
	 */
	private static class ServerPaths implements Serializable {
		private static final long serialVersionUID = 1L;
		private String defaultServerPathForZipUnpack;
		private String serverZipFilePath;

		public String getDefaultServerPathForZipUnpack() {
			return defaultServerPathForZipUnpack;
		}
		public void setDefaultServerPathForZipUnpack(
				String defaultServerPathForZipUnpack) {
			this.defaultServerPathForZipUnpack = defaultServerPathForZipUnpack;
		}
		public String getServerZipFilePath() {
			return serverZipFilePath;
		}
		public void setServerZipFilePath(String serverZipFilePath) {
			this.serverZipFilePath = serverZipFilePath;
		}
	}
}
