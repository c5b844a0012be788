/*
 * Copies a list of projects through one server request and returns the resulting projects. The
 * constructors fix the context, the projects and an optional root and parent project, and the
 * setters fill a shared SerializedParameters bag. executeImpl fills in a version map and a work
 * area path when they are missing. It then hands a ServerCall holding the parameters, listeners
 * and session id to the ServerSideExecutor. ServerCall.call turns the parameters into positional
 * RFC arguments for Api_multiple_project_checkout, checks the reply's messages and converts the
 * reply into a list of controlled objects. An UpdateMembersException is rethrown as
 * ProjectMultipleCopySucceededButUpdateMembersException, which still carries the converted list.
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
import com.torlavex.cm.jrfc.utils.JApiCvAttrArrMsg;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectMultipleCopyCmd;
import com.torlavex.cm.objectapi.exception.ProjectMultipleCopySucceededButUpdateMembersException;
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

/**
 * Copies several projects in one server call and returns the resulting projects. Setters return
 * this so calls can be chained.
 */
@Version("%full_filespec: ProjectMultipleCopyCmdImpl.java,BJ#15:java:J#1 %")
public class ProjectMultipleCopyCmdImpl extends StoppableProgressingMessagingCmd implements ProjectMultipleCopyCmd
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Used to build the default work area path, to make the server call, to handle its messages
     * and to convert its result.
     */
    private final ClientSessionContext context;
    
    /**
     * Obtained from InternalCmRoot at construction; executeImpl passes each ServerCall to it.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;
    
    /* For small parameters go into a single bag */
    @com.torlavex.cm.annotations.SuppressWarnings("all")
    private static class SerializedParameters implements Serializable
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Defaults to an empty list, so an unset value still converts to an empty attribute array.
         */
        private volatile Collection<String> returnAttributes = Collections.emptyList();
        
        /**
         * The five string values below stay null unless their setters are called. Each is
         * converted with JrfcConverter.asAccString as it stands.
         */
        private volatile String comment;
        private volatile String purpose;
        private volatile String release;
        private volatile String platform;
        private volatile String version;
        /**
         * Sent to the server as its ordinal. Reordering the enum constants would change the value
         * sent.
         */
        private volatile Project.CheckOutScope scope = Project.CheckOutScope.PROJECT_ONLY;
        
        /**
         * Null until setVersionMap supplies a map or executeImpl substitutes an empty HashMap.
         * ServerCall.call iterates it without a null check, so that substitution has to happen
         * before the call is built.
         */
        private Map<String, String> versionMap;
        /**
         * Final; the setters change this object in place.
         */
        private final DirtyWorkAreaProperties workAreaProperties = new DirtyWorkAreaProperties();
        
        /**
         * Sent as an Acc_Boolean right after the integer form of the work area properties.
         */
        private volatile boolean updateOnCheckOut = false; 
    }
    
    /**
     * Passed by reference to ServerCall. The defaults that executeImpl fills in stay on this
     * command after execution.
     */
    private SerializedParameters parameters = new SerializedParameters();
    /**
     * Converted with asCvArray into the third RFC argument; setProjects can replace it between
     * executions.
     */
    private List<Project> projects;
    
    /**
     * Stays null when the four-argument constructor is used; sent as the first RFC argument.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private Project rootProject;
    
    /**
     * Stays null when the four-argument constructor is used; sent as the second RFC argument.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private Project parentProject;
    
    /**
     * Copies all projects without a root or parent project; both of those fields stay null.
     */
    public ProjectMultipleCopyCmdImpl(ClientSessionContext context, List<Project> projects, RemoteSessionLocator locator)
    {
        // The session locator goes to the superclass; executeImpl later receives a session id as a
        // parameter.
        super(locator);
        this.context = context;
        this.projects = projects;
        this.serverSide = InternalCmRoot.serverSideExecutor();
    }
    
    public ProjectMultipleCopyCmdImpl(ClientSessionContext context, List<Project> projects, Project root, Project parent, RemoteSessionLocator locator)
    {
        super(locator);
        this.context = context;
        this.projects = projects;
        this.serverSide = InternalCmRoot.serverSideExecutor();
        this.rootProject = root;
        this.parentProject = parent;
    }

    public ProjectMultipleCopyCmd setPlatform(String platform)
    {
        parameters.platform = platform;
        return this;
    }
    
    public ProjectMultipleCopyCmd setTranslateNewLines(boolean translateNewLines)
    {
        // Stored as the translate-files flag, which ServerCall.call copies into the work area
        // settings.
        parameters.workAreaProperties.setTranslateFiles(translateNewLines);
        return this;
    }
    
    public ProjectMultipleCopyCmd setUseLinks(boolean useLinks)
    {
        parameters.workAreaProperties.setUsingSymbolicLinks(useLinks);
        return this;
    }
    
    public ProjectMultipleCopyCmd setRelease(String release)
    {
        parameters.release = release;
        return this;
    }

    public ProjectMultipleCopyCmd setReturnAttributes(java.util.Collection<String> returnAttributes)
    {
        // Stored read-only.
        parameters.returnAttributes = Collections.unmodifiableList(Factories.arrayList(returnAttributes));
        return this;
    }

    public ProjectMultipleCopyCmd setAllFilesModifiable(boolean isReadOnly)
    {
        // The argument goes to setFilesModifiable as given, so passing true asks for modifiable
        // files.
        parameters.workAreaProperties.setFilesModifiable(isReadOnly);
        return this;
    }
    
    public ProjectMultipleCopyCmd setComment(String comment)
    {
        parameters.comment = comment;
        return this;
    }
    
    public ProjectMultipleCopyCmd setVersion(String version)
    {
        parameters.version = version;
        return this;
    }
    
    public ProjectMultipleCopyCmd setPurpose(String purpose)
    {
        parameters.purpose = purpose;
        return this;
    }
    
    public ProjectMultipleCopyCmd setWorkAreaPath(String path)
    {
        parameters.workAreaProperties.setWorkAreaPath(path);
        return this;
    }

    public ProjectMultipleCopyCmd setIncludeSubdirectory(boolean value)
    {
        parameters.workAreaProperties.setIncludeProjectSubdirectory(value);
        return this;
    }

    public ProjectMultipleCopyCmd setRelativeWorkArea(boolean value)
    {
        parameters.workAreaProperties.setRelative(value);
        return this;
    }

    public ProjectMultipleCopyCmd setUseCopyTime(boolean value)
    {
        parameters.workAreaProperties.setUseCopyTime(value);
        return this;
    }

    public ProjectMultipleCopyCmd setWorkAreaEnabled(boolean workAreaEnabled)
    {
        parameters.workAreaProperties.setMaintainWorkArea(workAreaEnabled);
        return this;
    }

    public List<Project> execute() throws BusinessLogicException, ServerCommunicationException
    {
        // The result is cast without checks to a project list.
        return (List<Project>) executeTemplate();
    }

    public ProjectMultipleCopyCmd setVersionMap(Map<String,String> verMap)
    {
        // Stored by reference and may be null. A null map is replaced with an empty one at
        // execution.
        parameters.versionMap = verMap;
        return this;
    }
    
    /**
     * Synchronized because it writes defaults into the shared parameters before sending them.
     */
    protected synchronized Object executeImpl(final RemoteProgressListener progressListener, final RemoteMessageListener messageListener, final SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException
    {
        // This has to run before the ServerCall is created, because call reads the key set of this
        // map directly. For example, if setVersionMap(null) was called, the server gets an empty
        // version pair array.
        if ( parameters.versionMap == null )
        {
            parameters.versionMap = new HashMap<String,String>();
        }
        
        // A null or empty path falls back to the context's default work area path.
        if (parameters.workAreaProperties.getWorkAreaPath() == null || parameters.workAreaProperties.getWorkAreaPath().equals(""))
        {
            DefaultWorkAreaPath defaultWorkArea = new DefaultWorkAreaPath(context);
            // The chosen path is written into the shared parameters, so the next execution treats
            // it as already set.
            parameters.workAreaProperties.setWorkAreaPath(defaultWorkArea.getDefaultWorkAreaPath());
        }
        
        // The ServerCall holds the same parameters object, not a copy, so later setter calls on
        // this command change what it holds.
        return serverSide.callOnServer(new ServerCall(context, projects, rootProject, parentProject, parameters, progressListener, messageListener, sessionId));
    }

    /**
     * A serializable bundle of everything the server side needs. call receives the callback host,
     * port and authentication flag and returns the converted projects.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages
    {
        private static final long serialVersionUID = 1L;
        private final ClientSessionContext context;
        private final List<Project> projects;
        private final SerializedParameters parameters;
        private final SessionLocator.SessionId sessionId;
        
        @com.torlavex.cm.annotations.SuppressWarnings
        private final Project rootProject;
        
        @com.torlavex.cm.annotations.SuppressWarnings
        private final Project parentProject;
        
        public ServerCall(ClientSessionContext context, List<Project> projects, Project root, Project parent, SerializedParameters parameters, RemoteProgressListener listener, RemoteMessageListener messageListener, SessionLocator.SessionId id)
        {
            super(listener, messageListener);
            this.context = context;
            this.projects = projects;
            this.parameters = parameters;
            this.sessionId = id;
            this.rootProject = root;
            this.parentProject = parent;
        }

        /**
         * Maps work area properties one to one onto the settings passed to the server.
         */
        public Object call(String accentHost, Integer remoteAccentPort, Integer isAuthenticated) throws BusinessLogicException, ServerCommunicationException
        {
            // Requested attributes in normalized form. They are sent as an argument and used again
            // to read the attributes back from the reply.
            List<String> normalizedAttributes = AccentCaller.getNormalizedAttributesWithType(parameters.returnAttributes);
            
            // A new settings object is built for each call and filled field by field from the work
            // area properties.
            AccWorkAreaSettings workAreaSettings = new AccWorkAreaSettings();
            
            workAreaSettings.setMaintain(parameters.workAreaProperties.getMaintainWorkArea());
            workAreaSettings.setPath(parameters.workAreaProperties.getWorkAreaPath());
            workAreaSettings.setRelative(parameters.workAreaProperties.getRelative());
            workAreaSettings.setIncludeSubdirectory(parameters.workAreaProperties.getIncludeProjectSubdirectory());
            workAreaSettings.setFilesModifiable(parameters.workAreaProperties.getFilesModifiable());
            workAreaSettings.setUseCopyTime(parameters.workAreaProperties.getUseCopyTime());
            workAreaSettings.setTranslateFiles(parameters.workAreaProperties.getTranslateFiles());
            workAreaSettings.setUseLinks(parameters.workAreaProperties.getUsingSymbolicLinks());

            // Flattens the map into a key, value, key, value list. Entries with a null or empty
            // key or value are skipped. For example, {"a"="1", "b"=""} gives ["a", "1"]. The
            // capacity of keys.size() * 2 is an upper bound.
            Set<String> keys = parameters.versionMap.keySet();
            java.util.List<String> verPairs = new ArrayList<String>(keys.size() * 2);
            for (String key : keys)
            {
                String value = parameters.versionMap.get(key);
                if (key != null && key.length() > 0 && value != null && value.length() > 0)
                {
                    verPairs.add(key);
                    verPairs.add(value);
                }
            }
            
            // Declared outside the try block so that the catch block can still convert the reply.
            JApiCvAttrArrMsg jam = null;
            
            try
            {
                // The arguments are positional, so their order must not change. The last three
                // pass the callback address, port and authentication flag.
                RFC_Argument[] RFC_Args = { JrfcConverter.asCv(rootProject), JrfcConverter.asCv(parentProject), JrfcConverter.asCvArray((Collection) projects), 
                        JrfcConverter.asAccString(parameters.comment), JrfcConverter.asAccString(parameters.purpose), JrfcConverter.asAccString(parameters.release), 
                        JrfcConverter.asAccString(parameters.platform), JrfcConverter.asAccString(parameters.version), new Acc_Integer(parameters.scope.ordinal()), 
                        workAreaSettings, new Acc_Integer(parameters.workAreaProperties.toInt()), Acc_Boolean.getBoolean(parameters.updateOnCheckOut), JrfcConverter.asAccStringArray(verPairs), 
                        JrfcConverter.asAccStringArray(normalizedAttributes),
                        JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()), new Acc_Integer(remoteAccentPort), new Acc_Integer(isAuthenticated)};

                // Sends the session id so the call can be cancelled through the command.
                jam = AccentCaller.callCancellable(context, "apiproj", "Api_multiple_project_checkout", RFC_Args, JApiCvAttrArrMsg.RFC_TYPE, sessionId);
                // Turns the server's success flag and error stack into exceptions.
                DefaultMessageHandler.strictHandleMessages(context, jam.getOperationSuccess(), jam.getErrorStack().getContents());
                // Builds the result list from the reply, reading only the normalized attributes
                // that were requested.
                return JrfcConverter.asControlledObjectsList(context, jam, normalizedAttributes);
            }
            catch (UpdateMembersException e)
            {
                // Partial success: the projects from the reply are converted anyway and attached
                // to the new exception, together with the top error and the original cause.
                List ret = JrfcConverter.asControlledObjectsList(context, jam, normalizedAttributes);
                throw new ProjectMultipleCopySucceededButUpdateMembersException(e.getTopError(), e, ret);        
            }
        }
    }

    /**
     * Returns the list as held, not a copy.
     */
    public List<Project> getProjects()
    {
        return projects;
    }

    /**
     * Replaces the projects that the next execution will copy.
     */
    public void setProjects(List<Project> projects)
    {
        this.projects = projects;
    }

    public ProjectMultipleCopyCmd setUpdateOnCheckOut(boolean updateOnCheckOut)
    {
        // Read by ServerCall.call at the next execution and sent as an Acc_Boolean.
        parameters.updateOnCheckOut = updateOnCheckOut;
        return this;
    }
}
