/*
 * Asks the server for work-area conflicts across one or more projects and returns them as a list
 * of WorkAreaConflict. Callers configure the command through fluent setters that write into a
 * single OptionalParameters holder. execute() returns whatever executeTemplate() produces.
 * executeImpl receives the progress and message listeners and a session id. It may first push the
 * client's file-type mappings to the server, then wraps the projects, the holder and the listeners
 * in a new ServerCall and hands that to the server-side executor. ServerCall.call turns all inputs
 * into a positional argument array for the server function, and the result parser builds the
 * conflict list from the reply.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.WorkAreaConflictsErrorHandler;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.internal.objectapi.workarea.CvmInternalApi;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.typedef.TypeDef;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.GenericsUtils;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

@Version("%full_filespec: ProjectGetWorkAreaConflictsCmdImpl.java,BJ#45:java:J#1 %")
public class ProjectGetWorkAreaConflictsCmdImpl
            extends StoppableProgressingMessagingCmd
            implements ProjectGetWorkAreaConflictsCmd {
    public static final long serialVersionUID = 1L;

    /**
     * Target projects, kept by reference as passed in; getProject() reads only the first entry of
     * this list.
     */
    @com.torlavex.cm.annotations.SuppressWarnings private final List<? extends Project> projects;
    private final ClientSessionContext context;
    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;

    /**
     * Gathers every optional setting in one object so it can be handed whole to ServerCall. Its
     * fields are read when call() runs, not when the setters run. Being Serializable lets it
     * travel inside the ServerCall that holds it.
     */
    private static final class OptionalParameters implements Serializable {
        public static final long serialVersionUID = 1L;
        private boolean includeSubprojects;
        private boolean checkForUncontrolledFiles;
        private boolean checkForMissingFiles;
        @com.torlavex.cm.annotations.SuppressWarnings private VersionedObject versionedObject;
        /**
         * Sent unchanged as an integer argument; it stays zero when never set.
         */
        private int cacheTimeoutSeconds;
        /**
         * Has no initializer, so it is null until setIgnoredFiles is called, unlike the two
         * attribute lists below, which start empty.
         */
        private Collection<String> filesToIgnore;
        /**
         * Starts as an empty list so that normalization in ServerCall.call has a collection to
         * work on when the caller never sets one.
         */
        private Collection<String> returnAttributes = Collections.<String>emptyList();
        private Collection<String> projectReturnAttributes = Collections.<String>emptyList();
    }
    /**
     * One holder per command. The setters change it in place, and ServerCall receives this same
     * instance rather than a copy.
     */
    private OptionalParameters optionals = new OptionalParameters();

    /**
     * Apart from handing the locator to the superclass, the constructor only stores its arguments;
     * no server work happens here.
     */
    public ProjectGetWorkAreaConflictsCmdImpl(
            ClientSessionContext context,
            List<? extends Project> projects,
            ServerSideExecutor serverSide,
            RemoteSessionLocator locator) {
        super(locator);

        this.context = context;
        this.projects = projects;
        this.serverSide = serverSide;
    }

    @Override public int getCacheTimeoutSeconds() {
        return optionals.cacheTimeoutSeconds;
    }

    /**
     * Each setter overwrites one holder field and returns this, so calls can be chained, for
     * example setIncludeSubprojects(true).setCacheTimeoutSeconds(30).
     */
    @Override public ProjectGetWorkAreaConflictsCmd
                    setCacheTimeoutSeconds(int cacheTimeoutSeconds) {
        optionals.cacheTimeoutSeconds = cacheTimeoutSeconds;
        return this;
    }

    @Override public boolean isCheckForMissingFiles() {
        return optionals.checkForMissingFiles;
    }

    @Override public ProjectGetWorkAreaConflictsCmd
                    setCheckForMissingFiles(boolean checkForMissingFiles) {
        optionals.checkForMissingFiles = checkForMissingFiles;
        return this;
    }

    @Override public Collection<String> getIgnoredFiles() {
        return optionals.filesToIgnore;
    }

    @Override public ProjectGetWorkAreaConflictsCmd
                    setIgnoredFiles(Collection<String> files) {
        // The collection is stored as given, not copied, so changes the caller makes to it before
        // the call runs are what gets sent.
        optionals.filesToIgnore = files;

        return this;
    }

    public Collection<String> getReturnAttributes() {
        return optionals.returnAttributes;
    }

    @Override
    public ProjectGetWorkAreaConflictsCmd
            setReturnAttributes(Collection<String> attributes) {
        optionals.returnAttributes = attributes;
        return this;
    }

    /**
     * Project-level attribute names are normalized in ServerCall.call, sent as their own argument,
     * and also handed to the result parser.
     */
    @Override public ProjectGetWorkAreaConflictsCmd
                setProjectReturnAttributes(Collection<String> attributes) {
        optionals.projectReturnAttributes = attributes;
        return this;
    }

    @Override
    public VersionedObject getStartingMember() {
        return optionals.versionedObject;
    }

    @Override
    public ProjectGetWorkAreaConflictsCmd
            setStartingMember(VersionedObject member) {
        // Stored as given and sent as the second server argument.
        optionals.versionedObject = member;
        return this;
    }

    @Override
    public boolean isIncludeSubprojects() {
        return optionals.includeSubprojects;
    }

    @Override
    public ProjectGetWorkAreaConflictsCmd
            setIncludeSubprojects(boolean includeSubprojects) {
        optionals.includeSubprojects = includeSubprojects;
        return this;
    }

    @Override public boolean isCheckForUncontrolledFiles() {
        return optionals.checkForUncontrolledFiles;
    }

    @Override public ProjectGetWorkAreaConflictsCmd setCheckForUncontrolledFiles(
            boolean checkForUncontrolledFiles) {
        optionals.checkForUncontrolledFiles = checkForUncontrolledFiles;
        return this;
    }

    @Override
    public Project getProject() {
        // Returns the first project of the list; with an empty list, List.get throws
        // IndexOutOfBoundsException.
        return projects.get(0);
    }

    @Override public List<? extends Project> getProjects() {
        return projects;
    }

    /**
     * Carries the command's inputs, listeners and session id to the server-side executor, and
     * performs the actual server function call in call().
     */
    private static class ServerCall
                extends ServerOnlyCallable.WithProgressAndMessages {
        public static final long serialVersionUID = 1L;

        private final ClientSessionContext context;
        @com.torlavex.cm.annotations.SuppressWarnings
        private final List<? extends Project> projects;
        private final OptionalParameters optionals;
        private final SessionLocator.SessionId sessionId;

        public ServerCall(
                ClientSessionContext context,
                List<? extends Project> projects,
                OptionalParameters optionals,
                RemoteProgressListener progressListener,
                RemoteMessageListener messageListener,
                SessionLocator.SessionId sessionId) {
            super(progressListener, messageListener);

            this.context = context;
            this.projects = projects;
            this.optionals = optionals;
            this.sessionId = sessionId;
        }

        /**
         * query, offset and limit come from whoever invokes call and are passed straight through
         * as the last three arguments.
         */
        @Override
        public Object call(String query, Integer offset, Integer limit)
                throws BusinessLogicException,
                        ServerCommunicationException {
            // Each attribute list is normalized once and used twice: it is sent as an argument and
            // also passed to the result parser, so both see identical lists.
            List attributesWithType =
                    AccentCaller.
                        getNormalizedAttributesWithType(optionals.returnAttributes);
            List projectAttributesWithType =
                    AccentCaller.getNormalizedAttributesWithType(
                            optionals.projectReturnAttributes);

            // The arguments are positional, so reordering or inserting an entry shifts every later
            // value into the wrong slot. The order is: projects, starting member, three flags,
            // ignored files, cache timeout, conflict attributes, project attributes, query,
            // offset, limit.
            RFC_Argument[] arguments = new RFC_Argument[] {
                    JrfcConverter.asCvArray(projects),
                    JrfcConverter.asCv(optionals.versionedObject),
                    Acc_Boolean.getBoolean(optionals.includeSubprojects),
                    Acc_Boolean.getBoolean(optionals.checkForUncontrolledFiles),
                    Acc_Boolean.getBoolean(optionals.checkForMissingFiles),
                    JrfcConverter.asAccStringArray(optionals.filesToIgnore),
                    new Acc_Integer(optionals.cacheTimeoutSeconds),
                    JrfcConverter.asAccStringArray(attributesWithType),
                    JrfcConverter.asAccStringArray(projectAttributesWithType),
                    JrfcConverter.asAccString(query),
                    new Acc_Integer(offset),
                    new Acc_Integer(limit),
                };
            	
            // Invokes the server function named by the two strings, with
            // WorkAreaConflictsErrorHandler as the error handler, the normalized attribute lists
            // for building results, and the session id received from executeImpl.
            return AccentCaller.returnWorkAreaConflictList(
                    context,
                    "apiproj",
                    "Api_getConflicts",
                    arguments,
                    attributesWithType,
                    projectAttributesWithType,
                    WorkAreaConflictsErrorHandler.instance(),
                    sessionId);
        }
    }

    @Override
    protected Object executeImpl(
            RemoteProgressListener progressListener,
            RemoteMessageListener messageListener,
            SessionLocator.SessionId id)
                throws BusinessLogicException,
                        ServerCommunicationException,
                        RemoteException {
    	// Type mappings are sent only when is70Context() is true; otherwise execution goes
    	// straight to the server call below.
    	if (context.is70Context()) {
        	
            // get Type Mappings
        	TypeDef.Platform plaf;
        	try {
        		// Picks the platform by substring. An os.name containing Windows gives an index of
        		// zero or more and selects Windows. A name such as Linux gives -1 and selects
        		// Unix.
        		boolean isNT = System.getProperty("os.name").indexOf("Windows") != -1;
        		
            	if (isNT) {
            		plaf = TypeDef.Platform.Windows;
            	} else {
            		plaf = TypeDef.Platform.Unix;
            	}

            	Map<Pattern, Collection<TypeDef>> mappings = 
            		CmRootImpl.getInstance().typeDefUtils().getTypeMappings(context, plaf);
                        // Replaces each TypeDef collection with the set of its names. The HashSet
                        // drops duplicates, so two TypeDefs both named text under one pattern
                        // yield the single entry text.
                        Map<Pattern, Collection<String>> stringMappings = new HashMap<Pattern, Collection<String>>();
                        for(Pattern pattern: mappings.keySet()) {
                          Set<String> tdNames = new HashSet<String>();
                          for(TypeDef td: mappings.get(pattern)) {
                            tdNames.add(td.getName());
                          }
                          stringMappings.put(pattern, tdNames);
                        }
            	// The mappings are stored before the server call below runs, so conflict detection
            	// in this execution can use them.
            	CvmInternalApi.setFileTypeMapping(context, stringMappings);
            	
        	} catch (ServerCommunicationException e) {
        		e.printStackTrace();
        	} catch (BusinessLogicException e) {
				e.printStackTrace();
			}
    	}
    	
        // A fresh ServerCall is built for each execution around the shared optionals, and whatever
        // the executor returns is passed back unchanged.
        return serverSide.callOnServer(
                new ServerCall(
                        context,
                        projects,
                        optionals,
                        progressListener,
                        messageListener,
                        id));
    }

    @Override
    public List<WorkAreaConflict> execute() throws BusinessLogicException,
            ServerCommunicationException {
        // This is an unchecked cast to List<WorkAreaConflict>; an element of another type would
        // fail only when it is read as a WorkAreaConflict.
        return GenericsUtils.uncheckedCast(executeTemplate());
    }
}
