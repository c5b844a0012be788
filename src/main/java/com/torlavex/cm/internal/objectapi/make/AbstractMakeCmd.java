/*
 * Holds the settings of a make request for one makefile and project, for subclasses to fill in and
 * run. The constructor passes the locator to StoppableMessagingCmd, creates a per-command string
 * session id from a java.rmi UID, looks up the local host name and picks a default make format
 * from the operating system. Subclasses set the protected fields directly, and the MakeCmd getters
 * read them back unchanged. stop() chooses how to end the run from the kind of context.
 */
package com.torlavex.cm.internal.objectapi.make;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.InternalMakefile;
import com.torlavex.cm.internal.objectapi.command.StoppableMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.make.Makefile;
import com.torlavex.cm.objectapi.make.ObjectMakeDependencyStyle;
import com.torlavex.cm.objectapi.make.ObjectMakeFormat;
import com.torlavex.cm.objectapi.make.command.MakeCmd;
import com.torlavex.cm.util.Environment;

import java.rmi.server.UID;

@Version("%full_filespec: AbstractMakeCmd.java,20:java:J#1 %")
public abstract class AbstractMakeCmd extends StoppableMessagingCmd implements MakeCmd {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;

    private final ClientSessionContext context;
    private final InternalMakefile makefilePrivate;
    private final Project project;
    /**
     * This is a plain string, separate from SessionLocator.SessionId; stop() hands it to
     * MakeCmdExecutor.stopSession when getContext().is70Context() is true.
     */
    private final String sessionId;

    /**
     * These stay at Java defaults (null or false) until a subclass sets them. The exceptions are
     * host and format, which the constructor fills.
     */
    protected String host;
    protected String target;
    protected String arguments;
    protected ObjectMakeFormat format;
    protected boolean rehearseOnly;
    protected boolean forceRebuild;
    protected boolean verbose;
    protected boolean distributedBuild;
    protected boolean  sequentialBuild;
    protected ObjectMakeDependencyStyle dependencyStyle;

    protected AbstractMakeCmd(ClientSessionContext context,
            InternalMakefile makefile, Project project,
            RemoteSessionLocator locator) {
        super(locator);
        this.context = context;
        this.makefilePrivate = makefile;
        this.project = project;
        
        // A new UID is made per instance, so two commands built in the same JVM get different ids.
        this.sessionId = new UID().toString();
        try {
            this.host = MakeCmdExecutor.getLocalHostName();
        } catch (BusinessLogicException e) {
            // host stays unset if the local host name is unknown
        }
        // The default is NMAKE on Windows and OMAKE elsewhere; a subclass may still replace it.
        this.format = Environment.isOSWindows() ? ObjectMakeFormat.NMAKE : ObjectMakeFormat.OMAKE;
    }
    
    public Makefile getMakefile() {
        return makefilePrivate;
    }

    public String getHost() {
        return host;
    }

    public String getTarget() {
        return target;
    }

    public String getArguments() {
        return arguments;
    }

    public ObjectMakeFormat getFormat() {
        return format;
    }

    public boolean isRehearseOnly() {
        return rehearseOnly;
    }

    public boolean isForceRebuild() {
        return forceRebuild;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isDistributedBuild() {
        return distributedBuild;
    }

    public boolean isSequentialBuild() {
        return sequentialBuild;
    }

    public ObjectMakeDependencyStyle getDependencyStyle() {
        return dependencyStyle;
    }

    public Project getProject() {
        return project;
    }
    
    /**
     * With a context whose is70Context() is true, the executor stops the run by its string session
     * id. Otherwise StoppableMessagingCmd.stop() decides.
     */
    public boolean stop() throws CcmException {
        if (getContext().is70Context()) {
            return MakeCmdExecutor.stopSession(getSessionId());
        } else {
            return super.stop();
        }
    }
    
    /**
     * These accessors are package-private, so only classes in this package can reach the context,
     * the id and the internal makefile.
     */
    ClientSessionContext getContext() {
        return context;
    }

    String getSessionId() {
        return sessionId;
    }

    InternalMakefile getMakefilePrivate() {
        return makefilePrivate;
    }
}
