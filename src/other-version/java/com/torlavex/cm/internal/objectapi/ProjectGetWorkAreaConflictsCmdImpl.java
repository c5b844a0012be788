/*
 * Builds and runs a work area conflict check for one or more projects, with chainable setters for
 * the options. Every setter writes into one OptionalParameters holder, and each ServerCall carries
 * that holder to the server. executeImpl prepares client-side state for 7.0 contexts, then hands a
 * new ServerCall to the ServerSideExecutor. ServerCall.call packs the options into a positional
 * RFC argument array for apiproj/Api_getConflicts. execute gets the result through the inherited
 * executeTemplate, casts it to a conflict list and, if file contents were requested, passes it
 * through WorkAreaConflictCheckSum.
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
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ProjectGetWorkAreaConflictsCmdImpl.java,49:java:J#1 %")
public class ProjectGetWorkAreaConflictsCmdImpl extends StoppableProgressingMessagingCmd implements ProjectGetWorkAreaConflictsCmd
{
    public static final long serialVersionUID = 1L;

    /**
     * Serializable holder for every option, so one reference in ServerCall carries them all. Both
     * attribute collections start as empty lists, while filesToIgnore and ignoredAbsoluteFiles
     * stay null until their setters run. cacheTimeoutSeconds defaults to 0.
     */
    private static final class OptionalParameters implements Serializable
    {
        public static final long serialVersionUID = 1L;
        private boolean checkForUncontrolledFiles;
        private boolean checkForMissingFiles;
        private Collection<String> filesToIgnore;
        private int cacheTimeoutSeconds;
        private Collection<String> returnAttributes = Collections.emptyList();
        private Collection<String> projectReturnAttributes = Collections.emptyList();

        @com.torlavex.cm.annotations.SuppressWarnings
        private VersionedObject versionedObject;
        private boolean includeSubprojects;
        
        /**
         * Never sent in the RFC arguments; only execute reads it, to decide whether conflicts are
         * rechecked against file checksums on the client.
         */
        private boolean useFileContents;
        
        /**
         * Never sent in the RFC arguments either; executeImpl uses it only for 7.0 contexts, where
         * it is registered through CvmInternalApi.setAbsolutePathPatterns.
         */
        private Collection<String> ignoredAbsoluteFiles;

    }
    
    /**
     * Used on the client for the 7.0 check and evaluator registration, and also passed into
     * ServerCall for the remote call itself.
     */
    private final ClientSessionContext context; 
    
    
    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;
    @com.torlavex.cm.annotations.SuppressWarnings
    private final List<? extends Project> projects;

    /**
     * Each ServerCall gets this same object, so the options in effect when executeImpl runs are
     * the ones sent.
     */
    private OptionalParameters optionals = new OptionalParameters();
    
    /**
     * May be null; it is required only when the context is 7.0 and checkForUncontrolledFiles is
     * set, otherwise executeImpl throws.
     */
    private TypeAndIgnoreEvaluator typeAndIgnoreEvaluator;
    
    public ProjectGetWorkAreaConflictsCmdImpl(ClientSessionContext context, List<? extends Project> projects, ServerSideExecutor serverSide, RemoteSessionLocator locator, TypeAndIgnoreEvaluator typeAndIgnoreEvaluator)
    {
        super(locator);
        this.context = context;
        this.projects = projects;
        this.serverSide = serverSide;
        this.typeAndIgnoreEvaluator = typeAndIgnoreEvaluator;
    }
    
    @Override
    public int getCacheTimeoutSeconds()
    {
        return optionals.cacheTimeoutSeconds;
    }

    @Override
    public ProjectGetWorkAreaConflictsCmd setCacheTimeoutSeconds(int cacheTimeoutSeconds)
    {
        optionals.cacheTimeoutSeconds = cacheTimeoutSeconds;
        return this;
    }

    @Override
    public boolean isCheckForMissingFiles()
    {
        return optionals.checkForMissingFiles;
    }

    @Override
    public ProjectGetWorkAreaConflictsCmd setCheckForMissingFiles(boolean checkForMissingFiles)
    {
        optionals.checkForMissingFiles = checkForMissingFiles;
        return this;
    }

    @Override
    public Collection<String> getIgnoredFiles()
    {
        return optionals.filesToIgnore;
    }

    @Override
    public ProjectGetWorkAreaConflictsCmd setIgnoredFiles(Collection<String> filesToIgnore)
    {
        // The collection is stored by reference, so later changes made by the caller still reach
        // the request; null is kept as null.
        optionals.filesToIgnore = filesToIgnore;
        return this;
    }
    
    /**
     * Returns null until setIgnoredAbsoluteFiles has been called, and executeImpl passes that
     * value on as it is.
     */
    public Collection<String> getAbsoluteFilesToIgnore() {
        return optionals.ignoredAbsoluteFiles;
    }

    @Override
    public ProjectGetWorkAreaConflictsCmd setIgnoredAbsoluteFiles(Collection<String> filesToIgnore)
    {
        optionals.ignoredAbsoluteFiles = filesToIgnore;
        return this;
    }

    public Collection<String> getReturnAttributes()
    {
        return optionals.returnAttributes;
    }

    @Override
    public ProjectGetWorkAreaConflictsCmd setReturnAttributes(Collection<String> returnAttributes)
    {
        optionals.returnAttributes = returnAttributes;
        return this;
    }

    @Override
    public ProjectGetWorkAreaConflictsCmd setProjectReturnAttributes(Collection<String> returnAttributes)
    {
        optionals.projectReturnAttributes = returnAttributes;
        return this;
    }
    
    @Override
    public VersionedObject getStartingMember() {
        return optionals.versionedObject;
    }
    
    @Override
    public ProjectGetWorkAreaConflictsCmd setStartingMember(VersionedObject object) {
        optionals.versionedObject = object;
        return this;
    }

    @Override
    public boolean isIncludeSubprojects() {
        return optionals.includeSubprojects;
    }
    
    @Override
    public ProjectGetWorkAreaConflictsCmd setIncludeSubprojects(boolean includeSubprojects) {
        optionals.includeSubprojects = includeSubprojects;
        return this;
    }
    
    @Override
    public boolean isCheckForUncontrolledFiles() {
        return optionals.checkForUncontrolledFiles;
    }
    
    @Override
    public ProjectGetWorkAreaConflictsCmd setCheckForUncontrolledFiles(boolean checkForUncontrolledFiles) {
        optionals.checkForUncontrolledFiles = checkForUncontrolledFiles;
        return this;
    }
    
    @Override
    public ProjectGetWorkAreaConflictsCmd setUseFileContents(boolean useFileContents) {
        optionals.useFileContents = useFileContents;
        return this;
    }
    
    /**
     * Returns only the first project; an empty projects list makes List.get throw
     * IndexOutOfBoundsException.
     */
    @Override
    public Project getProject()
    {
        return projects.get(0);
    }

    @Override
    public List<? extends Project> getProjects()
    {
        return projects;
    }

    /**
     * Unit of work run by ServerSideExecutor. The sort key and approximate first/count values
     * reach call from the caller framework, not from the options.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages
    {
        public static final long serialVersionUID = 1L;
        private final ClientSessionContext context; 
        @com.torlavex.cm.annotations.SuppressWarnings
        private final List<? extends Project> projects;
        private final OptionalParameters optionals;
        private final SessionLocator.SessionId sessionId;

        public ServerCall(ClientSessionContext context, List<? extends Project> projects, OptionalParameters optionals, RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId workAreaCmdForServerId)
        {
            super(progressListener, messageListener);
            this.context = context;
            this.projects = projects;
            this.optionals = optionals;
            this.sessionId = workAreaCmdForServerId;
        }

        @Override
        public Object call(String strUserSort, Integer nApproxFirst, Integer nApproxCount) throws BusinessLogicException, ServerCommunicationException
        {
            // The normalized lists are used both to build the request and again by
            // returnWorkAreaConflictList to read the result, so both sides see the same columns.
            List<String> returnAtts = AccentCaller.getNormalizedAttributesWithType( optionals.returnAttributes );
            List<String> projectReturnAtts = AccentCaller.getNormalizedAttributesWithType( optionals.projectReturnAttributes );
            
            // file_translation is always requested as a project attribute, whatever the caller
            // asked for. It is added after normalization, so it also appears in the list used to
            // parse the result.
            projectReturnAtts.add("file_translation");
            // The array has no names, so position is all that matches each value to a parameter.
            // The order is projects, starting member, include-subprojects, uncontrolled, missing,
            // ignore patterns, cache timeout, return attributes, project attributes, sort, first
            // and count. Swapping any two entries would send values to the wrong parameters.
            RFC_Argument[] args = new RFC_Argument[] {
                    JrfcConverter.asCvArray(projects),
                    JrfcConverter.asCv(optionals.versionedObject),
                    Acc_Boolean.getBoolean(optionals.includeSubprojects),
                    Acc_Boolean.getBoolean(optionals.checkForUncontrolledFiles),
                    Acc_Boolean.getBoolean(optionals.checkForMissingFiles),
                    JrfcConverter.asAccStringArray(optionals.filesToIgnore),
                    new Acc_Integer(optionals.cacheTimeoutSeconds),
                    JrfcConverter.asAccStringArray(returnAtts),
                    JrfcConverter.asAccStringArray(projectReturnAtts),
                    JrfcConverter.asAccString(strUserSort), new Acc_Integer(nApproxFirst), new Acc_Integer(nApproxCount) };
            // The result comes back as Object; execute performs the cast to a list of
            // WorkAreaConflict.
            return AccentCaller.returnWorkAreaConflictList(context, "apiproj", "Api_getConflicts", args, returnAtts, projectReturnAtts, WorkAreaConflictsErrorHandler.instance(), sessionId);
        }

    }

    @Override
    protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId sessionIdForServer) throws BusinessLogicException, ServerCommunicationException, RemoteException
    {
        // Client-side preparation happens only for 7.0 contexts; for any other context the call
        // goes straight to the server.
        if (context.is70Context()) {
            if (optionals.checkForUncontrolledFiles) {
                // A check for uncontrolled files needs an evaluator, so a missing one fails with
                // SET_TYPE_AND_IGNORE_EVALUATOR_OR_TYPE before anything is sent.
                if (typeAndIgnoreEvaluator == null) {
                    throw new BusinessLogicException(new CcmError(ProductAPIErrors.SET_TYPE_AND_IGNORE_EVALUATOR_OR_TYPE, null, new String[0], null));
                } else {
                    CvmInternalApi.setTypeAndIgnoreEvaluator(context, typeAndIgnoreEvaluator);
                }
            }
            // Runs on every 7.0 execution, even when no absolute patterns were set, so null can be
            // passed here.
            CvmInternalApi.setAbsolutePathPatterns(context, projects, getAbsoluteFilesToIgnore());
        }
        // A new ServerCall is built on each execution with the current listeners and session id.
        return serverSide.callOnServer(new ServerCall(context, projects, optionals, progressListener, messageListener,sessionIdForServer));
    }

    @Override
    public List<WorkAreaConflict> execute() throws BusinessLogicException, ServerCommunicationException
    {
        // The cast is unchecked and relies on the server call returning WorkAreaConflict elements.
        List<WorkAreaConflict> lcs = GenericsUtils.uncheckedCast( executeTemplate() );
        // With useFileContents set, the conflict list is passed through the checksum update and
        // its result is returned instead of the raw list.
        if (optionals.useFileContents) {
            return WorkAreaConflictCheckSum.updateConflicts(context, lcs);
        } else {
            return lcs;
        }
    }
    
}
