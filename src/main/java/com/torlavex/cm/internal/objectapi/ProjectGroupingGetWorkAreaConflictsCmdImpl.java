/*
 * Builds and runs a command that asks the server for the work area conflicts of a project grouping
 * and returns a list of WorkAreaConflict, with flags that switch on checks for missing and
 * uncontrolled files. Chained setters fill one OptionalParameters holder. executeImpl wraps that
 * holder, the grouping, the context, the listeners and the session id in a ServerCall and passes
 * it to serverSide.callOnServer. ServerCall.call normalizes the two attribute lists and builds a
 * positional argument array for api_get_work_area_conflicts of project_grouping_api. It then lets
 * AccentCaller turn the reply into conflicts, with a WorkAreaConflictsErrorHandler supplied for
 * errors.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.WorkAreaConflictsErrorHandler;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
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

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ProjectGroupingGetWorkAreaConflictsCmdImpl.java,BJ#23:java:J#1 %")
public class ProjectGroupingGetWorkAreaConflictsCmdImpl extends
		StoppableProgressingMessagingCmd implements ProjectGroupingGetWorkAreaConflictsCmd {
	public static final long serialVersionUID = 1L;
	@com.torlavex.cm.annotations.SuppressWarnings("Se")
	private final ProjectGrouping grouping;
	private final ClientSessionContext context;

	@com.torlavex.cm.annotations.SuppressWarnings("Se")
	private final ServerSideExecutor serverSide;
	
    /**
     * Optional parameters that this command accepts
     */
    private static final class OptionalParameters implements Serializable{
        public static final long serialVersionUID = 1L;
        /**
         * Every field is volatile, so a value a setter writes on one thread is visible to another
         * thread that reads it later. This guarantees visibility per field only; it does not give
         * a consistent snapshot of all fields taken together.
         */
        private volatile boolean checkForMissingFiles;
        /**
         * Stays null, unlike the attribute lists, until setIgnoredFiles is called, and it is sent
         * to the server without normalization.
         */
        private volatile Collection<String> filesToIgnore;
        private volatile boolean checkForUncontrolledFiles;
        private volatile Collection<String> returnAttributes = Collections.emptyList();
        private volatile Collection<String> projectReturnAttributes = Collections.emptyList();
        /**
         * Despite its name, this holds the include-subprojects flag; isIncludeSubprojects reads it
         * and setIncludeSubprojects writes it.
         */
        private volatile boolean setIncludeSubprojects;
    }
    /**
     * Optional parameters
     */
    private OptionalParameters optionals = new OptionalParameters();

	/**
	 * Internal
	 *
	 * @param context
	 *            The context on which this will be executed
	 * @param grouping
	 *            The project grouping object
	 */
	public ProjectGroupingGetWorkAreaConflictsCmdImpl(
			final ClientSessionContext context,
			final ProjectGrouping grouping,
			ServerSideExecutor serverSide,
			RemoteSessionLocator locator) {
		super(locator);
		this.context = context;
		this.grouping = grouping;
		this.serverSide = serverSide;
	}

	/**
	 * @see com.torlavex.cm.objectapi.command.ProjectGroupingGetWorkAreaConflictsCmd#setCheckForMissingFiles(boolean)
	 */
	@Override
	public ProjectGroupingGetWorkAreaConflictsCmd setCheckForMissingFiles(
			final boolean checkForMissingFiles) {
		this.optionals.checkForMissingFiles = checkForMissingFiles;
		return this;
	}

	/**
	 * @see com.torlavex.cm.objectapi.command.ProjectGroupingGetWorkAreaConflictsCmd#setIgnoredFiles(java.util.Collection)
	 */
	@Override
	public ProjectGroupingGetWorkAreaConflictsCmd setIgnoredFiles(
			final Collection<String> filesToIngore) {
		// Copies the collection, so later changes by the caller do not alter the request. A null
		// argument makes the ArrayList constructor throw NullPointerException.
		this.optionals.filesToIgnore = new ArrayList<String>(filesToIngore);
		return this;
	}

	/**
	 * @see com.torlavex.cm.objectapi.command.ProjectGroupingGetWorkAreaConflictsCmd#setCheckForUncontrolledFiles(boolean)
	 */
	@Override
	public ProjectGroupingGetWorkAreaConflictsCmd setCheckForUncontrolledFiles(
			final boolean checkForUncontrolledFiles) {
		this.optionals.checkForUncontrolledFiles = checkForUncontrolledFiles;
		return this;
	}

	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
		public static final long serialVersionUID = 1L;
		private final ClientSessionContext context;
		@com.torlavex.cm.annotations.SuppressWarnings("Se")
		private final ProjectGrouping grouping;
		private final OptionalParameters optionals;
		private final SessionLocator.SessionId sessionId;
		
		public ServerCall(ClientSessionContext context,
				ProjectGrouping grouping, OptionalParameters optionals,
				RemoteProgressListener progressListener,
				RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) {
			super(progressListener, messageListener);
			this.context = context;
			this.grouping = grouping;
			this.optionals = optionals;
			this.sessionId = sessionId;
		}

		@Override
		public Object call(String query, Integer firstResult, Integer maxResults) throws BusinessLogicException, ServerCommunicationException{
			// The normalized lists are used both in the request and in building the result, so
			// returned conflicts carry the attributes that were actually requested.
			List<String> attrs = AccentCaller.getNormalizedAttributesWithType(this.optionals.returnAttributes);
			List<String> projectReturnAttrs = AccentCaller.getNormalizedAttributesWithType(this.optionals.projectReturnAttributes);
		
			//returning cancellable work area conflicts
			final RFC_Argument args[] = { JrfcConverter.asCv(grouping),
				JrfcConverter.asAccStringArray(this.optionals.filesToIgnore),
				Acc_Boolean.getBoolean(this.optionals.checkForUncontrolledFiles),
				Acc_Boolean.getBoolean(this.optionals.checkForMissingFiles),
				Acc_Boolean.getBoolean(this.optionals.setIncludeSubprojects),
				JrfcConverter.asAccStringArray(attrs),
				JrfcConverter.asAccStringArray(projectReturnAttrs),
				JrfcConverter.asAccString(query),
					new Acc_Integer(firstResult),
					new Acc_Integer(maxResults) };
			// The same normalized attribute lists sent in the request are passed again here, along
			// with the shared error handler instance used for failures reported by this remote
			// function.
			return AccentCaller.returnWorkAreaConflictList(this.context, "project_grouping_api",
					"api_get_work_area_conflicts", args, 
					attrs, projectReturnAttrs,WorkAreaConflictsErrorHandler.instance(), sessionId);

		}
		
		
	}

	@Override
	protected Object executeImpl(RemoteProgressListener progressLister, 
			RemoteMessageListener messageConsumer, SessionLocator.SessionId sessionId)
			throws BusinessLogicException, ServerCommunicationException,
			RemoteException {
		// A new ServerCall is created per execution, capturing the current optionals reference
		// with this run's listeners and session id.
		return this.serverSide.callOnServer(new ServerCall(this.context, this.grouping, this.optionals, progressLister, messageConsumer, sessionId));
	}

    /**
     * See {@link com.torlavex.cm.objectapi.command.ProjectGroupingGetWorkAreaConflictsCmd#setReturnAttributes} 
     * for details.
     */
    @Override
    public ProjectGroupingGetWorkAreaConflictsCmd setReturnAttributes(final Collection<String> returnAttributes){
        // Stored as is, not copied, unlike setIgnoredFiles, so later changes by the caller before
        // execution reach the request; setProjectReturnAttributes behaves the same way.
        this.optionals.returnAttributes = returnAttributes;
		return this;
    }
    
    /**
     * See {@link com.torlavex.cm.objectapi.command.ProjectGroupingGetWorkAreaConflictsCmd#setProjectReturnAttributes} 
     * for details.
     */
    @Override
    public ProjectGroupingGetWorkAreaConflictsCmd setProjectReturnAttributes(final Collection<String> returnAttributes){
        this.optionals.projectReturnAttributes = returnAttributes;
		return this;
    }
    
    /**
     * See {@link com.torlavex.cm.objectapi.command.ProjectGroupingGetWorkAreaConflictsCmd#isIncludeSubprojects} 
     * for details.
     */
    @Override
    public boolean isIncludeSubprojects(){
    	return this.optionals.setIncludeSubprojects;
    }
    
    /**
     * See {@link com.torlavex.cm.objectapi.command.ProjectGroupingGetWorkAreaConflictsCmd#setIncludeSubprojects} 
     * for details.
     */
    @Override
    public ProjectGroupingGetWorkAreaConflictsCmd setIncludeSubprojects(final boolean include){
        this.optionals.setIncludeSubprojects = include;
		return this;
    }
    
    /**
     * @see com.torlavex.cm.objectapi.command.ProjectGroupingGetWorkAreaConflictsCmd#execute()
     */
    @Override
    public List<WorkAreaConflict> execute() throws BusinessLogicException, ServerCommunicationException {
    	// The result is turned into a List of WorkAreaConflict with no type check here, relying on
    	// executeTemplate yielding the list that AccentCaller.returnWorkAreaConflictList builds.
    	return GenericsUtils.uncheckedCast(executeTemplate());
    	}

}
