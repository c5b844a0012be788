/*
 * Copies one project, optionally beneath a parent project, with work-area options and a version
 * map, and returns the copy. The fluent setters write into one SerializedParameters object instead
 * of the command's own fields, so all options reach the server side as a single serializable
 * value. execute returns the inherited executeTemplate result cast to Project; executeImpl fills
 * in defaults on the parameters object and passes it, with the project, parent and listeners, to a
 * static ServerCall run by the server-side executor. ServerCall builds the positional argument
 * list for the apiproj routine Api_check_out_work_area_options and decodes the single controlled
 * object in the reply, turning a member-update failure into an exception that still holds the
 * copied project.
 */
package com.torlavex.cm.internal.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.DirtyWorkAreaProperties;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.error.DefaultMessageHandler;
import com.torlavex.cm.internal.objectapi.longcall.AccentCallbackManager;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.utils.AccWorkAreaSettings;
import com.torlavex.cm.jrfc.utils.JApiCvMsg;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectSingleCopyCmd;
import com.torlavex.cm.objectapi.exception.ProjectSingleCopySucceededButUpdateMembersException;
import com.torlavex.cm.objectapi.exception.UpdateMembersException;
import com.torlavex.cm.objectapi.workarea.DefaultWorkAreaPath;
import com.torlavex.cm.util.Factories;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: ProjectSingleCopyCmdImpl.java,BJ#16:java:J#1 %")
public class ProjectSingleCopyCmdImpl extends StoppableProgressingMessagingCmd 
        implements ProjectSingleCopyCmd {

    private static final long serialVersionUID = 1L;
    
    /**
     * Session used for the default work-area path, the server call, message handling and decoding
     * the reply.
     */
    private final ClientSessionContext context;
    
    /**
     * Taken from InternalCmRoot at construction; runs the ServerCall built in executeImpl.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;

    /**
     * Holds every copy option in one place; ServerCall receives this same instance through its
     * constructor rather than reading fields of the command.
     */
    @com.torlavex.cm.annotations.SuppressWarnings("all")
    private static class SerializedParameters implements Serializable {


        private static final long serialVersionUID = 1L;
        /**
         * Starts at PROJECT_ONLY and is sent as its ordinal, so reordering the CheckOutScope
         * constants changes the integer the server receives.
         */
        private volatile Project.CheckOutScope scope = Project.CheckOutScope.PROJECT_ONLY;
        /**
         * May stay null until executeImpl replaces it with an empty map; entries with a null or
         * empty key or value are dropped before sending.
         */
        private Map<String, String> versionMap;
        /**
         * Its flags and path are copied into AccWorkAreaSettings, and the same object is also sent
         * packed as the integer from toInt.
         */
        private final DirtyWorkAreaProperties workAreaProperties = new DirtyWorkAreaProperties();
        /**
         * Empty by default, so no extra attributes are requested unless setReturnAttributes is
         * called.
         */
        private volatile Collection<String> returnAttributes = Collections.emptyList();
        private volatile String comment;
        private volatile String purpose;
        private volatile String release;
        private volatile String platform;
        private volatile String version;
        
        private volatile boolean updateOnCheckOut = false;
    }
            
    /**
     * One instance per command; defaults written into it by executeImpl remain there for any later
     * execution.
     */
    private SerializedParameters parameters = new SerializedParameters();
    
    /**
     * Project to copy, sent as the first CV argument.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private Project project;
    /**
     * Second CV argument; the two-argument constructor leaves it null.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private Project parentProject;

    /**
     * Uses no parent project and the session locator from InternalCmRoot.
     */
    public ProjectSingleCopyCmdImpl(ClientSessionContext context, Project project) {
        this(context, project, null, InternalCmRoot.sessionLocator());
    }

    public ProjectSingleCopyCmdImpl(ClientSessionContext context, Project project, 
            Project parentProject, RemoteSessionLocator sessionLocator) {
        
        super(sessionLocator);
        this.context = context;
        this.project = project;
        this.parentProject = parentProject;
        this.serverSide = InternalCmRoot.serverSideExecutor();
    }

    public ProjectSingleCopyCmd setScope(Project.CheckOutScope scope) {
        if(null == parameters.scope )
            throw new NullPointerException("null Project.CheckOutScope");
        parameters.scope = scope;
        return this;
    }

    public ProjectSingleCopyCmd setPlatform(String platform) {
        parameters.platform = platform;
        return this;
    }

    public ProjectSingleCopyCmd setTranslateNewLines(boolean translateNewLines) {
        parameters.workAreaProperties.setTranslateFiles(translateNewLines);
        return this;
    }

    public ProjectSingleCopyCmd setUseLinks(boolean useLinks) {
        parameters.workAreaProperties.setUsingSymbolicLinks(useLinks);
        return this;
    }

    public ProjectSingleCopyCmd setRelease(String release) {
        parameters.release = release;
        return this;
    }

    public ProjectSingleCopyCmd setReturnAttributes(final Collection<String> attributes) {
        // Wrapped read-only, so code holding the parameters cannot change the attribute list.
        parameters.returnAttributes 
            = Collections.unmodifiableList(Factories.arrayList(attributes));
        return this;
    }

    public ProjectSingleCopyCmd setAllFilesModifiable(boolean filesModifiable) {
        parameters.workAreaProperties.setFilesModifiable(filesModifiable);
        return this;
    }

    public ProjectSingleCopyCmd setComment(String comment) {
        parameters.comment = comment;
        return this;
    }

    public ProjectSingleCopyCmd setVersion(String version) {
        parameters.version = version;
        return this;
    }

    public ProjectSingleCopyCmd setPurpose(String purpose) {
        parameters.purpose = purpose;
        return this;
    }

    /**
     * A null or empty path set here is replaced with the session's default path when the command
     * runs.
     */
    public ProjectSingleCopyCmd setWorkAreaPath(String workAreaPath) {
        parameters.workAreaProperties.setWorkAreaPath(workAreaPath);
        return this;
    }

    public ProjectSingleCopyCmd setIncludeSubdirectory(boolean includeProjectSubdirectory) {
        parameters.workAreaProperties.setIncludeProjectSubdirectory(includeProjectSubdirectory);
        return this;
    }

    public ProjectSingleCopyCmd setRelativeWorkArea(boolean isRelative) {
        parameters.workAreaProperties.setRelative(isRelative);
        return this;
    }

    public ProjectSingleCopyCmd setUseCopyTime(boolean useCopyTime) {
        parameters.workAreaProperties.setUseCopyTime(useCopyTime);
        return this;
    }

    public ProjectSingleCopyCmd setWorkAreaEnabled(boolean maintain) {
        parameters.workAreaProperties.setMaintainWorkArea(maintain);
        return this;
    }

    /**
     * Stored by reference; a null map is replaced with an empty one at execution.
     */
    public ProjectSingleCopyCmd setVersionMap(Map<String, String> versionMap) {
        parameters.versionMap = versionMap;
        return this;
    }

    /**
     * The cast matches what ServerCall.call returns on success, the object built by
     * JrfcConverter.asControlledObject.
     */
    public Project execute() throws BusinessLogicException,
            ServerCommunicationException {
        return (Project) executeTemplate();
    }

    public ProjectSingleCopyCmd setUpdateOnCheckOut(boolean updateOnCheckOut) {
        parameters.updateOnCheckOut = updateOnCheckOut;
        return this;
    }

    /**
     * Synchronized on the command, so filling in defaults and handing off the call do not
     * interleave with another execution of this instance.
     */
    @Override
    protected synchronized Object executeImpl(
            RemoteProgressListener progressListener,
            RemoteMessageListener messageListener, SessionLocator.SessionId sessionId)
            throws BusinessLogicException, ServerCommunicationException,
            RemoteException {
        
        if (parameters.versionMap == null) {
            parameters.versionMap = new HashMap<String, String>();
        }
        
        // An empty string counts as unset, so setWorkAreaPath("") ends up with the
        // DefaultWorkAreaPath value for this session.
        if (parameters.workAreaProperties.getWorkAreaPath() == null 
                || parameters.workAreaProperties.getWorkAreaPath().equals("")) {
            
            DefaultWorkAreaPath defaultWorkAreaPath = new DefaultWorkAreaPath(context);
            parameters.workAreaProperties.setWorkAreaPath(defaultWorkAreaPath.getDefaultWorkAreaPath());
        }
        
        // just make sure we go around on the server
        ServerCall serverCall = new ServerCall(context, project, parentProject, parameters, progressListener, messageListener, sessionId);
        return serverSide.callOnServer(serverCall);            
    }
    
    /**
     * Static, so it holds no reference to the command; everything it needs arrives through the
     * constructor, including the shared parameters object.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
        private static final long serialVersionUID = 1L;

        private final ClientSessionContext context;
        
        @com.torlavex.cm.annotations.SuppressWarnings
        private final Project project;
        @com.torlavex.cm.annotations.SuppressWarnings
        private final Project parentProject;
        
        private final SerializedParameters parameters;
        private final SessionLocator.SessionId sessionId;
        
        public ServerCall(ClientSessionContext context, Project project, 
                Project parentProject, SerializedParameters parameters, RemoteProgressListener progressCallback, RemoteMessageListener messageCallback, SessionLocator.SessionId sessionId) {
            
            super(progressCallback, messageCallback);
            this.context = context;
            this.project = project;
            this.parentProject = parentProject;
            this.parameters = parameters;
            this.sessionId = sessionId;
        }

        
        /**
         * port and socket are passed as the last two RFC arguments, after the callback RFC address
         * from AccentCallbackManager.
         */
        public Object call(String host, Integer port, Integer socket) throws BusinessLogicException,
                ServerCommunicationException {
            

            // The same normalized list is used for the request and for decoding the reply, so the
            // returned project carries exactly the requested attributes.
            List<String> returnAttributesWithType = AccentCaller
                    .getNormalizedAttributesWithType(parameters.returnAttributes);
            
            // Each work-area flag is copied one by one from the parameters into the RFC settings
            // structure.
            AccWorkAreaSettings accWorkAreaOptions = new AccWorkAreaSettings();
            
            accWorkAreaOptions.setMaintain(parameters.workAreaProperties.getMaintainWorkArea());
            accWorkAreaOptions.setPath(parameters.workAreaProperties.getWorkAreaPath());
            accWorkAreaOptions.setRelative(parameters.workAreaProperties.getRelative());
            accWorkAreaOptions.setIncludeSubdirectory(parameters.workAreaProperties.getIncludeProjectSubdirectory());
            accWorkAreaOptions.setFilesModifiable(parameters.workAreaProperties.getFilesModifiable());
            accWorkAreaOptions.setUseCopyTime(parameters.workAreaProperties.getUseCopyTime());
            accWorkAreaOptions.setTranslateFiles(parameters.workAreaProperties.getTranslateFiles());
            accWorkAreaOptions.setUseLinks(parameters.workAreaProperties.getUsingSymbolicLinks());
            
            //Remove all rows with invalid keys     
            Set<String> keySet = parameters.versionMap.keySet();
            // Sized for two entries per map entry, because each kept pair is flattened as key
            // followed by value.
            ArrayList<String> fix = new ArrayList<String>( 2 * keySet.size() );
            for(String key : keySet) {
                String val = parameters.versionMap.get(key);
                
                // For example, {"p1"->"2.0", "p2"->"", null->"3"} yields ["p1", "2.0"], since the
                // empty value and the null key are both skipped.
                if ((key != null) && (key.length() > 0) && (val != null) && (val.length() > 0)) {
                    fix.add(key);
                    fix.add(val);                    
                }
            }
            
            // Declared outside the try so the catch block can still decode the reply after message
            // handling fails.
            JApiCvMsg messages = null;
            try {
                
                // The server routine identifies each argument by position, so inserting or
                // reordering entries changes what it receives; the parent project comes directly
                // after the project.
                RFC_Argument[] paramArray = new RFC_Argument[] {
                        JrfcConverter.asCv(project),
                        JrfcConverter.asCv(parentProject),             
                        JrfcConverter.asAccString(parameters.comment),
                        JrfcConverter.asAccString(parameters.purpose),
                        JrfcConverter.asAccString(parameters.release),
                        JrfcConverter.asAccString(parameters.platform),
                        JrfcConverter.asAccString(parameters.version),
                        new Acc_Integer(parameters.scope.ordinal()),
                        accWorkAreaOptions,
                        new Acc_Integer(parameters.workAreaProperties.toInt()),
                        Acc_Boolean.getBoolean(parameters.updateOnCheckOut),
                        JrfcConverter.asAccStringArray(fix),
                        JrfcConverter.asAccStringArray(returnAttributesWithType),
                        JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()),
                        new Acc_Integer(port),
                        new Acc_Integer(socket)
                };

                 // The session id is passed along with the call so it is tied to this command's
                 // session.
                 messages = AccentCaller.callCancellable(context, "apiproj",  //$NON-NLS-1$
                     "Api_check_out_work_area_options", paramArray,  //$NON-NLS-1$
                     JApiCvMsg.RFC_TYPE, sessionId);
            
                // The reply's success flag and error stack are checked before decoding; an
                // UpdateMembersException raised here is handled by the catch below.
                DefaultMessageHandler.strictHandleMessages(context, messages.getOperationSuccess(),
                         messages.getErrorStack().getContents());
                
                // Decodes the one controlled object in the reply, using the normalized attribute
                // list.
                return JrfcConverter.asControlledObject(context, messages, returnAttributesWithType);                
          
            } catch( UpdateMembersException updateMembersException) {
                // The copy exists on the server, so the reply is decoded and attached to the new
                // exception together with the top error and the original exception.
                Project copiedProject = (Project)JrfcConverter.asControlledObject(context, messages, returnAttributesWithType);
                throw new ProjectSingleCopySucceededButUpdateMembersException(updateMembersException.getTopError(), updateMembersException, copiedProject);
            }
        }
    }
}
