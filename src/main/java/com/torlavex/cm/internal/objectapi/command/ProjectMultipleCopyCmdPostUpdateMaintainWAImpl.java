/*
 * Copies several projects in one server call, optionally setting up a work area and updating
 * members, and returns the resulting projects. Fluent setters store the copy options in fields of
 * the command, with the work-area flags and path collected in a DirtyWorkAreaProperties. execute
 * returns the result of the inherited executeTemplate cast to a project list; executeImpl fills in
 * a default version map and work-area path and hands an inner ServerCall to the server-side
 * executor. ServerCall reads the command's fields, packs them into a positional RFC argument array
 * for the apiproj routine Api_multiple_project_checkout_post_update_maintain, and decodes the
 * reply into projects. A member-update failure becomes an exception that still carries the copied
 * projects.
 */
package com.torlavex.cm.internal.objectapi.command;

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
import com.torlavex.cm.jrfc.utils.JApiCvAttrArrMsg;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectMultipleCopyCmd;
import com.torlavex.cm.objectapi.exception.ProjectMultipleCopySucceededButUpdateMembersException;
import com.torlavex.cm.objectapi.exception.UpdateMembersException;
import com.torlavex.cm.objectapi.workarea.DefaultWorkAreaPath;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProjectMultipleCopyCmdPostUpdateMaintainWAImpl extends StoppableProgressingMessagingCmd 
        implements ProjectMultipleCopyCmd {

    public static final String SCCS_ID = "@(#) %full_filespec: ProjectMultipleCopyCmdPostUpdateMaintainWAImpl.java,2:java:J#1 %";

	private static final long serialVersionUID = 1L;
	
    /**
     * Session used for the default work-area path, the server call, message handling and decoding
     * the reply.
     */
    private final ClientSessionContext context;

    /**
     * Taken from InternalCmRoot at construction; runs the ServerCall built in executeImpl.
     */
    private final ServerSideExecutor serverSide;
    
    
    /**
     * Not final, because setProjects can replace it before execution; the whole list is sent as
     * one CV array.
     */
    private List<Project> projects;
    /**
     * Sent to the server as its ordinal, so reordering the CheckOutScope constants changes the
     * integer the server receives.
     */
    private volatile Project.CheckOutScope scope = Project.CheckOutScope.PROJECT_ONLY;
    /**
     * May stay null until executeImpl replaces it with an empty map; entries with a null or empty
     * key or value are dropped before sending.
     */
    private Map<String, String> versionMap;
    /**
     * Each flag and the path are copied into AccWorkAreaSettings, and the same object is also sent
     * packed as the integer from toInt.
     */
    private final DirtyWorkAreaProperties workAreaProperties = new DirtyWorkAreaProperties();
    
    /**
     * Empty by default, so no extra attributes are requested unless setReturnAttributes is called.
     */
    private volatile Collection<String> returnAttributes = Collections.emptyList();
    private volatile String comment;
    private volatile String purpose;
    private volatile String release;
    private volatile String platform;
    private volatile String version;
    
    private volatile boolean updateOnCheckOut = false;


    /**
     * The project list is stored as given, so changes the caller makes to it before execution
     * reach the server call.
     */
    public ProjectMultipleCopyCmdPostUpdateMaintainWAImpl(ClientSessionContext context, List<Project> projects, RemoteSessionLocator sessionLocator) {
        super(sessionLocator);
        this.context = context;
        this.projects = projects;
        this.serverSide = InternalCmRoot.serverSideExecutor();
    }

    public ProjectMultipleCopyCmd setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public ProjectMultipleCopyCmd setTranslateNewLines(boolean translateNewLines) {
        this.workAreaProperties.setTranslateFiles(translateNewLines);
        return this;
    }

    public ProjectMultipleCopyCmd setUseLinks(boolean useLinks) {
        this.workAreaProperties.setUsingSymbolicLinks(useLinks);
        return this;
    }

    public ProjectMultipleCopyCmd setRelease(String release) {
        this.release = release;
        return this;
    }

    public ProjectMultipleCopyCmd setReturnAttributes(final Collection<String> attributes) {
        // Copies the attributes into a new list, so later changes to the caller's collection do
        // not affect the command; a null collection throws NullPointerException here.
        this.returnAttributes = Collections.unmodifiableList(new ArrayList<String>(attributes));
        return this;
    }

    public ProjectMultipleCopyCmd setAllFilesModifiable(boolean filesModifiable) {
        this.workAreaProperties.setFilesModifiable(filesModifiable);
        return this;
    }

    public ProjectMultipleCopyCmd setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public ProjectMultipleCopyCmd setVersion(String version) {
        this.version = version;
        return this;
    }

    public ProjectMultipleCopyCmd setPurpose(String purpose) {
        this.purpose = purpose;
        return this;
    }

    /**
     * A null or empty path set here is replaced with the session's default path when the command
     * runs.
     */
    public ProjectMultipleCopyCmd setWorkAreaPath(String workAreaPath) {
        this.workAreaProperties.setWorkAreaPath(workAreaPath);
        return this;
    }

    public ProjectMultipleCopyCmd setIncludeSubdirectory(boolean includeProjectSubdirectory) {
        this.workAreaProperties.setIncludeProjectSubdirectory(includeProjectSubdirectory);
        return this;
    }

    public ProjectMultipleCopyCmd setRelativeWorkArea(boolean isRelative) {
        this.workAreaProperties.setRelative(isRelative);
        return this;
    }

    public ProjectMultipleCopyCmd setUseCopyTime(boolean useCopyTime) {
        this.workAreaProperties.setUseCopyTime(useCopyTime);
        return this;
    }

    public ProjectMultipleCopyCmd setWorkAreaEnabled(boolean maintain) {
        this.workAreaProperties.setMaintainWorkArea(maintain);
        return this;
    }

    /**
     * Stored by reference; a null map is replaced with an empty one at execution.
     */
    public ProjectMultipleCopyCmd setVersionMap(Map<String, String> versionMap) {
        this.versionMap = versionMap;
        return this;
    }

    /**
     * The cast matches what ServerCall.call returns on success, the list built by
     * JrfcConverter.asControlledObjectsList.
     */
    public List<Project> execute() throws BusinessLogicException,
            ServerCommunicationException {
        return (List<Project>) executeTemplate();
    }

    public ProjectMultipleCopyCmd setUpdateOnCheckOut(boolean updateOnCheckOut) {
        this.updateOnCheckOut = updateOnCheckOut;
        return this;
    }

    /**
     * Synchronized on the command, so filling in defaults and handing off the call do not
     * interleave with another execution of this instance; the defaults stay in the fields
     * afterwards.
     */
    protected synchronized Object executeImpl(RemoteProgressListener progressListener,
            RemoteMessageListener messageListener, SessionLocator.SessionId sessionId)
            throws BusinessLogicException, ServerCommunicationException, RemoteException {
    
        if (versionMap == null) {
            versionMap = new HashMap<String, String>();
        }
        
        // An empty string counts as unset, so setWorkAreaPath("") ends up with the
        // DefaultWorkAreaPath value for this session.
        if (this.workAreaProperties.getWorkAreaPath() == null 
                || this.workAreaProperties.getWorkAreaPath().equals("")) {
            
            DefaultWorkAreaPath defaultWorkAreaPath = new DefaultWorkAreaPath(context);
            this.workAreaProperties.setWorkAreaPath(defaultWorkAreaPath.getDefaultWorkAreaPath());
        }
        
        // just make sure we go around on the server
        ServerCall serverCall = new ServerCall(context, progressListener, messageListener, sessionId);
        return serverSide.callOnServer(serverCall);            
    }

    /**
     * A non-static inner class, so it reads the command's fields when call runs rather than when
     * it is constructed.
     */
    private class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
        private static final long serialVersionUID = 1L;
        
        private final ClientSessionContext context;
        private final SessionLocator.SessionId sessionId;
        
        public ServerCall(ClientSessionContext context, RemoteProgressListener progressCallback, RemoteMessageListener messageCallback, SessionLocator.SessionId sessionId) {
            super(progressCallback, messageCallback);
            this.context = context;
            this.sessionId = sessionId;
        }

        
        /**
         * port and socket are passed as the last two RFC arguments, after the callback RFC address
         * from AccentCallbackManager.
         */
        public Object call(String host, Integer port, Integer socket) throws BusinessLogicException,
                ServerCommunicationException {
            

            // The same normalized list is used for the request and for decoding the reply, so the
            // returned projects carry exactly the requested attributes.
            List<String> returnAttributesWithType = AccentCaller
                    .getNormalizedAttributesWithType(returnAttributes);
            
            AccWorkAreaSettings accWorkAreaOptions = new AccWorkAreaSettings();
            
            accWorkAreaOptions.setMaintain(workAreaProperties.getMaintainWorkArea());
            accWorkAreaOptions.setPath(workAreaProperties.getWorkAreaPath());
            accWorkAreaOptions.setRelative(workAreaProperties.getRelative());
            accWorkAreaOptions.setIncludeSubdirectory(workAreaProperties.getIncludeProjectSubdirectory());
            accWorkAreaOptions.setFilesModifiable(workAreaProperties.getFilesModifiable());
            accWorkAreaOptions.setUseCopyTime(workAreaProperties.getUseCopyTime());
            accWorkAreaOptions.setTranslateFiles(workAreaProperties.getTranslateFiles());
            accWorkAreaOptions.setUseLinks(workAreaProperties.getUsingSymbolicLinks());
            
            //Remove all rows with invalid keys     
            Set<String> keySet = versionMap.keySet();
            // Sized for two entries per map entry, because each kept pair is flattened as key
            // followed by value.
            ArrayList<String> fix = new ArrayList<String>( 2 * keySet.size() );
            for(String key : keySet) {
                String val = versionMap.get(key);
                
                // For example, {"a"->"1", ""->"2", "b"->null} yields ["a", "1"], since the empty
                // key and the null value are both skipped.
                if ((key != null) && (key.length() > 0) && (val != null) && (val.length() > 0)) {
                    fix.add(key);
                    fix.add(val);                    
                }
            }
            
            // Declared outside the try so the catch block can still decode the reply after message
            // handling fails.
            JApiCvAttrArrMsg messages = null;
            try {
                
                // The server routine identifies each argument by position, so inserting or
                // reordering entries changes what it receives.
                RFC_Argument[] paramArray = new RFC_Argument[] {
                        JrfcConverter.asCvArray((Collection) projects),
                        JrfcConverter.asAccString(comment),
                        JrfcConverter.asAccString(purpose),
                        JrfcConverter.asAccString(release),
                        JrfcConverter.asAccString(platform),
                        JrfcConverter.asAccString(version),
                        new Acc_Integer(scope.ordinal()),
                        accWorkAreaOptions,
                        new Acc_Integer(workAreaProperties.toInt()),
                        Acc_Boolean.getBoolean(updateOnCheckOut),
                        JrfcConverter.asAccStringArray(fix),
                        JrfcConverter.asAccStringArray(returnAttributesWithType),
                        JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()),
                        new Acc_Integer(port),
                        new Acc_Integer(socket)
                };

                // The session id is passed along with the call so it is tied to this command's
                // session.
                messages = AccentCaller.callCancellable(context, "apiproj", "Api_multiple_project_checkout_post_update_maintain", //$NON-NLS-1$
                        paramArray, JApiCvAttrArrMsg.RFC_TYPE, sessionId);
                
                // The reply's success flag and error stack are checked before any decoding; an
                // UpdateMembersException raised here is handled by the catch below.
                DefaultMessageHandler.strictHandleMessages(context, messages.getOperationSuccess(),
                        messages.getErrorStack().getContents());
                
                return JrfcConverter.asControlledObjectsList(context, messages, returnAttributesWithType);
          
            } catch( UpdateMembersException updateMembersException) {
                // The copies exist on the server, so the reply is decoded with the same attributes
                // and attached to the new exception together with the top error and the original
                // exception.
                List<Project> copiedProjects = JrfcConverter.asControlledObjectsList(context, messages, returnAttributesWithType);
                throw new ProjectMultipleCopySucceededButUpdateMembersException(updateMembersException.getTopError(), updateMembersException, copiedProjects);
            }
        }
    }

    public List<Project> getProjects() {
        return projects;
    }
        
    /**
     * Replacing the list changes what the next execution sends.
     */
    public void setProjects(List<Project> projects) {
        this.projects = projects;
    }

}
