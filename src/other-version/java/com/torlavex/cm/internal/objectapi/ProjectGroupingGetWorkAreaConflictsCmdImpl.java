/*
 * Runs a work area conflict check for a single project grouping, with chainable setters that store
 * their options in a volatile, serializable holder. executeImpl registers the type-and-ignore
 * evaluator for 7.0 contexts when uncontrolled files are checked, then sends a ServerCall to
 * project_grouping_api/api_get_work_area_conflicts. Unlike the per-project command, there are no
 * absolute ignore patterns, starting member or cache timeout, and the ignore list is copied when
 * set. execute casts the result and can post-process it with WorkAreaConflictCheckSum.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.error.WorkAreaConflictsErrorHandler;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.internal.objectapi.util.WorkAreaConflictCheckSum;
import com.torlavex.cm.internal.objectapi.workarea.CvmInternalApi;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ProjectGroupingGetWorkAreaConflictsCmdImpl.java,27:java:J#1 %")
public class ProjectGroupingGetWorkAreaConflictsCmdImpl extends StoppableProgressingMessagingCmd implements ProjectGroupingGetWorkAreaConflictsCmd {

	public static final long serialVersionUID = 1L;

	/**
	 * volatile makes a value written by a setter on one thread visible to the thread that builds
	 * the request. filesToIgnore stays null until set, and both attribute collections default to
	 * empty lists.
	 */
	private static final class OptionalParameters implements Serializable {
		public static final long serialVersionUID = 1L;
		private volatile boolean checkForMissingFiles;
		private volatile Collection<String> filesToIgnore;
		private volatile boolean checkForUncontrolledFiles;
		private volatile Collection<String> returnAttributes = Collections.emptyList();
		private volatile Collection<String> projectReturnAttributes = Collections.emptyList();
        /**
         * Read by isIncludeSubprojects and sent as the fifth RFC argument; the field name is
         * unrelated to any setter method.
         */
        private volatile boolean setIncludeSubprojects;
        /**
         * Client-only flag; it is not part of the RFC arguments and is read only by execute.
         */
        private volatile boolean useFileContents;
	}

	@com.torlavex.cm.annotations.SuppressWarnings("Se")
	private final ProjectGrouping grouping;
	private final ClientSessionContext context;

	/**
	 * The same instance goes into each ServerCall, so the options in effect at executeImpl time
	 * are the ones used.
	 */
	private OptionalParameters optionals = new OptionalParameters();

	/**
	 * Null is allowed unless the context is 7.0 and uncontrolled files are checked.
	 */
	private TypeAndIgnoreEvaluator typeAndIgnoreEvaluator;

	@com.torlavex.cm.annotations.SuppressWarnings("Se")
	private final ServerSideExecutor serverSide;

	public ProjectGroupingGetWorkAreaConflictsCmdImpl(ClientSessionContext context, ProjectGrouping grouping, TypeAndIgnoreEvaluator typeAndIgnoreEvaluator, ServerSideExecutor serverSide,
			RemoteSessionLocator locator) {
		super(locator);
		this.context = context;
		this.grouping = grouping;
		this.typeAndIgnoreEvaluator = typeAndIgnoreEvaluator;
		this.serverSide = serverSide;
	}

	@Override
	public ProjectGroupingGetWorkAreaConflictsCmd setCheckForMissingFiles(boolean checkForMissingFiles) {
		optionals.checkForMissingFiles = checkForMissingFiles;
		return this;
	}

	@Override
	public ProjectGroupingGetWorkAreaConflictsCmd setIgnoredFiles(Collection<String> filesToIgnore) {
		// Copies into a new ArrayList, so later changes to the caller's collection do not reach
		// the request; a null argument makes the ArrayList constructor throw NullPointerException.
		optionals.filesToIgnore = new ArrayList<String>(filesToIgnore);
		return this;
	}

	@Override
	public ProjectGroupingGetWorkAreaConflictsCmd setCheckForUncontrolledFiles(boolean checkForUncontrolledFiles) {
		optionals.checkForUncontrolledFiles = checkForUncontrolledFiles;
		return this;
	}

	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
		public static final long serialVersionUID = 1L;
		private final ClientSessionContext context;
		@com.torlavex.cm.annotations.SuppressWarnings("Se")
		private final ProjectGrouping grouping;
		private final OptionalParameters optionals;
		private final SessionLocator.SessionId sessionId;

		public ServerCall(ClientSessionContext context, ProjectGrouping grouping, OptionalParameters optionals, RemoteProgressListener progressListener, RemoteMessageListener messageListener,
				SessionLocator.SessionId sessionId) {
			super(progressListener, messageListener);
			this.context = context;
			this.grouping = grouping;
			this.optionals = optionals;
			this.sessionId = sessionId;
		}

		@Override
		public Object call(String strUserSort, Integer nApproxFirst, Integer nApproxCount) throws BusinessLogicException, ServerCommunicationException {
			List<String> returnAtts = AccentCaller.getNormalizedAttributesWithType(optionals.returnAttributes);
			List<String> projectReturnAtts = AccentCaller.getNormalizedAttributesWithType(optionals.projectReturnAttributes);
			// file_translation is always added to the project attributes after normalization, so
			// the same list drives both the request and parsing of the result.
			projectReturnAtts.add("file_translation");
			// Positional order here is grouping, ignore patterns, uncontrolled, missing,
			// include-subprojects, return attributes, project attributes, sort, first and count.
			// The ignore list comes before the booleans, unlike the per-project argument array.
			RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asCv(grouping), JrfcConverter.asAccStringArray(optionals.filesToIgnore), Acc_Boolean.getBoolean(optionals.checkForUncontrolledFiles),
					Acc_Boolean.getBoolean(optionals.checkForMissingFiles), Acc_Boolean.getBoolean(optionals.setIncludeSubprojects), JrfcConverter.asAccStringArray(returnAtts), JrfcConverter.asAccStringArray(projectReturnAtts),
					JrfcConverter.asAccString(strUserSort), new Acc_Integer(nApproxFirst), new Acc_Integer(nApproxCount) };
			return AccentCaller.returnWorkAreaConflictList(context, "project_grouping_api", "api_get_work_area_conflicts", args, returnAtts, projectReturnAtts,
					WorkAreaConflictsErrorHandler.instance(), sessionId);
		}

	}

	@Override
	protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId sessionIdForServer) throws BusinessLogicException,
			ServerCommunicationException, RemoteException {
		// Only the evaluator is registered here; no absolute path patterns are set for a grouping.
		if (context.is70Context()) {
			if (optionals.checkForUncontrolledFiles) {
				if (typeAndIgnoreEvaluator == null) {
					// The check fails before any server work when an uncontrolled-file check has
					// no evaluator to classify files.
					throw new BusinessLogicException(new CcmError(ProductAPIErrors.SET_TYPE_AND_IGNORE_EVALUATOR_OR_TYPE, null, new String[0], null));
				} else {
					CvmInternalApi.setTypeAndIgnoreEvaluator(context, typeAndIgnoreEvaluator);
				}
			}
		}
		return serverSide.callOnServer(new ServerCall(context, grouping, optionals, progressListener, messageListener, sessionIdForServer));
	}

	@Override
	public ProjectGroupingGetWorkAreaConflictsCmd setReturnAttributes(Collection<String> returnAttributes) {
		// Unlike setIgnoredFiles, this setter keeps the caller's collection by reference.
		optionals.returnAttributes = returnAttributes;
		return this;
	}

	@Override
	public ProjectGroupingGetWorkAreaConflictsCmd setProjectReturnAttributes(Collection<String> returnAttributes) {
		optionals.projectReturnAttributes = returnAttributes;
		return this;
	}

	@Override
	public boolean isIncludeSubprojects() {
		return optionals.setIncludeSubprojects;
	}

	@Override
	public ProjectGroupingGetWorkAreaConflictsCmd setIncludeSubprojects(boolean setIncludeSubprojects) {
		optionals.setIncludeSubprojects = setIncludeSubprojects;
		return this;
	}

	@Override
	public ProjectGroupingGetWorkAreaConflictsCmd setUseFileContents(boolean useFileContents) {
		optionals.useFileContents = useFileContents;
		return this;
	}

	@Override
	public List<WorkAreaConflict> execute() throws BusinessLogicException, ServerCommunicationException {
		// The cast is unchecked; with useFileContents set, the list is replaced by the output of
		// WorkAreaConflictCheckSum.updateConflicts.
		List<WorkAreaConflict> lcs = GenericsUtils.uncheckedCast(executeTemplate());
        if (optionals.useFileContents) {
            return WorkAreaConflictCheckSum.updateConflicts(context, lcs);
        } else {
            return lcs;
        }
	}

}
