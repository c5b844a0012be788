/*
 * Applies a set of work area properties to a project, with a flag for including subprojects. The
 * caller sets values through chained setters and then calls execute(), which delegates to the
 * inherited executeTemplate(). executeImpl(), the MessagingCmd hook that receives a
 * RemoteMessageListener, passes the context, the current properties, the flag and that listener to
 * the project in a single call.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.MessagingCmd;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectSetWorkAreaPropertiesCmd;
import com.torlavex.cm.util.WorkAreaProperties;

import java.rmi.RemoteException;

/** 
 * Implementation of ProjectSetWorkAreaPropertiesCmd
 */
@Version("%full_filespec: SetWorkAreaPropertiesCmdImpl.java,BJ#15:java:J#1 %")
public class SetWorkAreaPropertiesCmdImpl extends MessagingCmd implements ProjectSetWorkAreaPropertiesCmd {

    private static final long serialVersionUID = 1L;

    private final ClientSessionContext context;
    
    @com.torlavex.cm.annotations.SuppressWarnings
    private final InternalProject mainProject;

    /**
     * Volatile, so a replacement made through setWorkAreaProperties on one thread is visible to
     * whichever thread later reads it in executeImpl.
     */
    private volatile WorkAreaProperties waProperties;

    /**
     * Defaults to false and is passed unchanged to the project's setWorkAreaProperties.
     */
    private boolean includeSubprojects = false;

    public SetWorkAreaPropertiesCmdImpl(ClientSessionContext context,
            InternalProject mainProject,
            WorkAreaProperties waProperties) {
        this.context = context;
        this.mainProject = mainProject;
        this.waProperties = waProperties;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.internal.objectapi.command.MessagingCmd#executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteMessageListener)
     */
    @Override
    protected Object executeImpl(RemoteMessageListener messageListener) throws BusinessLogicException, ServerCommunicationException, RemoteException {
        // Reads the fields at execution time, so setter calls made before execute() take effect;
        // the command has no result of its own, hence null.
        mainProject.setWorkAreaProperties(context, waProperties, includeSubprojects, messageListener);
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.objectapi.command.ProjectSetWorkAreaPropertiesCmd#execute()
     */
    @Override
    public void execute() throws BusinessLogicException,
            ServerCommunicationException {

        executeTemplate();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.objectapi.command.ProjectSetWorkAreaPropertiesCmd#setWorkAreaProperties(com.torlavex.cm.util.WorkAreaProperties)
     */
    @Override
    public ProjectSetWorkAreaPropertiesCmd setWorkAreaProperties(
            WorkAreaProperties waProperties) {
        // Replaces the properties given to the constructor; the last value set before execution is
        // the one sent, and returning this allows chaining.
        this.waProperties = waProperties;
        return this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.objectapi.command.ProjectSetWorkAreaPropertiesCmd#setIncludeSubprojects(boolean)
     */
    @Override
    public ProjectSetWorkAreaPropertiesCmd setIncludeSubprojects(
            boolean includeSubprojects) {
        // Returns this so it can be chained with setWorkAreaProperties before execute().
        this.includeSubprojects = includeSubprojects;
        return this;
    }

}
