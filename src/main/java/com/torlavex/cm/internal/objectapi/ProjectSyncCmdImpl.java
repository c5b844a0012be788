/*
 * Configures and runs a project synchronization. The constructor fixes the context, project and
 * executor, and chooses between work-area mode (updateWorkArea true) and database mode. Every
 * other setting lives in one OptionalParameters object, changed through chained setters. execute
 * rejects invalid rewrite flag combinations before calling executeTemplate. executeImpl builds a
 * static ServerCall holding the context, project, that same OptionalParameters instance and a
 * session id, and runs it through the injected ServerSideExecutor. ServerCall then issues a
 * cancellable Api_sync call in apiproj.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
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
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectSyncCmd;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

@Version("%full_filespec: ProjectSyncCmdImpl.java,BJ#29:java:J#1 %")
public class ProjectSyncCmdImpl extends StoppableProgressingMessagingCmd implements ProjectSyncCmd {

	/** 
     * Used for serialize version control.
     */
	public static final long serialVersionUID = 1L;

	@com.torlavex.cm.annotations.SuppressWarnings("Se")
	private final Project project;
	private final ClientSessionContext context;
	@com.torlavex.cm.annotations.SuppressWarnings("Se")
	private final ServerSideExecutor serverSide;

	/**
	 * Groups the optional settings into one serializable object, so ServerCall can carry them all
	 * through a single field.
	 */
	private static class OptionalParameters implements Serializable {

		/** 
         * Used for serialize version control.
         */
		public static final long serialVersionUID = 1L;

		@com.torlavex.cm.annotations.SuppressWarnings("Se")
		private VersionedObject versionedObject;
		private boolean updateWorkArea = false;
		private boolean includeSubprojects = false;
		/**
		 * Records whether setIncludeSubprojects was ever called, so the server can tell an
		 * explicit false from the default false; both flags are sent.
		 */
		private boolean includeSubprojectsIsSet;
		private boolean checkForUncontrolledFiles = false;
		private boolean checkForMissingFiles = false;
		private boolean rewriteStaticWorkAreas = false;
		private boolean rewriteWorkArea = false;
		/**
		 * Defaults to an empty list, so no files are ignored unless setIgnoredFiles is called.
		 */
		private Collection<String> filesToIgnore = new ArrayList<String>(0);
		@com.torlavex.cm.annotations.SuppressWarnings("Se")
		private Task task;
	}

	/**
	 * One instance per command; ServerCall receives this same reference, not a copy.
	 */
	private OptionalParameters optionals = new OptionalParameters();

	public ProjectSyncCmdImpl(final ClientSessionContext context, final Project project, final boolean updateWorkArea, final ServerSideExecutor serverSideExecutor, final RemoteSessionLocator locator) {
		super(locator);

		this.context = context;

		this.project = project;
		this.serverSide = serverSideExecutor;

		// The starting member begins as the project itself, which means that no starting member
		// was chosen. getStartingMember and ServerCall both map that case to null.
		optionals.versionedObject = project;
		optionals.updateWorkArea = updateWorkArea;
	}

	public boolean isCheckForMissingFiles() {
		return optionals.checkForMissingFiles;
	}

	public ProjectSyncCmd setCheckForMissingFiles(boolean checkForMissingFiles) {
		optionals.checkForMissingFiles = checkForMissingFiles;
		return this;
	}

	public boolean isCheckForUncontrolledFiles() {
		return optionals.checkForUncontrolledFiles;
	}

	public ProjectSyncCmd setCheckForUncontrolledFiles(boolean checkForUncontrolledFiles) {
		optionals.checkForUncontrolledFiles = checkForUncontrolledFiles;
		return this;
	}

	public Project getProject() {
		return project;
	}

	public Collection<String> getIgnoredFiles() {
		return optionals.filesToIgnore;
	}

	public ProjectSyncCmd setIgnoredFiles(Collection<String> files) {
		// Copies the given collection and wraps it as unmodifiable, so later changes by the caller
		// are not seen. A null argument fails in the ArrayList constructor.
		optionals.filesToIgnore = Collections.unmodifiableList(new ArrayList<String>(files));
		return this;
	}

	public boolean isIncludeSubprojects() {
		return optionals.includeSubprojects;
	}

	public ProjectSyncCmd setIncludeSubprojects(boolean includeSubprojects) {
		optionals.includeSubprojects = includeSubprojects;
		optionals.includeSubprojectsIsSet = true;
		return this;
	}

	public VersionedObject getStartingMember() {
		// Uses reference identity: only the exact project instance from the constructor counts as
		// unset. An equal but distinct Project object would be returned.
		return optionals.versionedObject == project ? null : optionals.versionedObject;
	}

	public ProjectSyncCmd setStartingMember(VersionedObject member) {
		// Passing the project itself restores the unset state. Passing null also makes
		// getStartingMember return null.
		optionals.versionedObject = member;
		return this;
	}

	public ProjectSyncCmd setTask(Task task) {
		optionals.task = task;
		return this;
	}

	public ProjectSyncCmd setRewriteStaticWorkAreas(boolean rewriteStaticWorkAreas) {
		optionals.rewriteStaticWorkAreas = rewriteStaticWorkAreas;
		return this;
	}

	public boolean isRewriteStaticWorkAreas() {
		return optionals.rewriteStaticWorkAreas;
	}

	public ProjectSyncCmd setRewriteWorkArea(boolean rewriteWorkArea) {
		optionals.rewriteWorkArea = rewriteWorkArea;
		return this;
	}

	public boolean isRewriteWorkArea() {
		return optionals.rewriteWorkArea;
	}

	public boolean isUpdateWorkArea() {
		return optionals.updateWorkArea;
	}

	public boolean isUpdateDatabase() {
		// Always the inverse of isUpdateWorkArea, so a command is in exactly one of the two modes.
		return !optionals.updateWorkArea;
	}

	public Task getTask() {
		return optionals.task;
	}

	public void execute() throws BusinessLogicException, ServerCommunicationException {
		// The rewrite options require work-area mode. For example, updateWorkArea false with
		// rewriteWorkArea true fails here before any server work starts.
		if (!optionals.updateWorkArea && (optionals.rewriteWorkArea || optionals.rewriteStaticWorkAreas)) {
			throw new BusinessLogicException(new CcmError(ProductAPIErrors.REWRITE_WORKAREA_NOT_VALID, null, new String[] {}, null));
		}
		// Rewriting static work areas also requires rewriteWorkArea. For example, updateWorkArea
		// true, rewriteWorkArea false and rewriteStaticWorkAreas true fails with the second error.
		if (!optionals.rewriteWorkArea && optionals.rewriteStaticWorkAreas) {
			throw new BusinessLogicException(new CcmError(ProductAPIErrors.REWRITE_STATIC_WORKAREAS_NOT_VALID, null, new String[] {}, null));
		}
		executeTemplate();
	}

	/**
	 * The remote job for sync.
	 */
	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {

		/** 
         * Used for serialize version control.
         */
		public static final long serialVersionUID = 1L;

		/**
		 * The class is static, so everything the remote call needs is copied into these fields by
		 * the constructor instead of being read from the command.
		 */
		private final ClientSessionContext context;
		@com.torlavex.cm.annotations.SuppressWarnings("Se")
		private final Project project;
		private final OptionalParameters optionals;
		private final SessionLocator.SessionId sessionId;

		public ServerCall(final ClientSessionContext context, final Project project, final OptionalParameters optionals, final RemoteProgressListener progressListener, final RemoteMessageListener messageListener, final SessionLocator.SessionId sessionId) {
			super(progressListener, messageListener);
			this.context = context;
			this.project = project;
			this.optionals = optionals;
			this.sessionId = sessionId;
		}

		public Object call(final String inputMessage, final Integer currentProgressCount, final Integer finalProgressCount) throws BusinessLogicException, ServerCommunicationException {

			// The order is positional. The second entry sends null when the starting member is
			// still the project. includeSubprojects is followed by its is-set flag, and the task
			// may be null when setTask was never called.
			final RFC_Argument[] arguments = 
			{
					JrfcConverter.asCv(project),
					JrfcConverter.asCv(optionals.versionedObject == project ? null : optionals.versionedObject),
					Acc_Boolean.getBoolean(optionals.includeSubprojects),
					Acc_Boolean.getBoolean(optionals.includeSubprojectsIsSet),
					Acc_Boolean.getBoolean(optionals.checkForUncontrolledFiles),
					Acc_Boolean.getBoolean(optionals.checkForMissingFiles),
					Acc_Boolean.getBoolean(optionals.rewriteWorkArea),
					Acc_Boolean.getBoolean(optionals.rewriteStaticWorkAreas),
					JrfcConverter.asAccStringArray(optionals.filesToIgnore),
					Acc_Boolean.getBoolean(optionals.updateWorkArea),
					JrfcConverter.asCv(optionals.task),
					JrfcConverter.asAccString(inputMessage),
					new Acc_Integer(currentProgressCount),
					new Acc_Integer(finalProgressCount)
			};
			// The session id from the base class goes into the cancellable call, which ties this
			// invocation to that session.
			AccentCaller.returnVoidCancellable(context, "apiproj", "Api_sync", arguments, sessionId);
			return null;
		}
	}
    
	@Override
	protected Object executeImpl(final RemoteProgressListener progressListener, final RemoteMessageListener messageListener, final SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException {
		// The call runs through the executor given to the constructor, and executeImpl always
		// returns null because Api_sync returns nothing.
		serverSide.runOnServer(new ServerCall(context, project, optionals, progressListener, messageListener, sessionId));
		return null;
	}
}
