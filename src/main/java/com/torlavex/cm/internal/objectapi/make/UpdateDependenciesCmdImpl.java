/*
 * Configures, runs and stops a dependency update for a makefile in a project through a fluent
 * command object. The constructor fixes the context, makefile, project and a per-instance session
 * id, and defaults the host to the local host name and the format to the platform's make format.
 * Setters adjust these options and return this for chaining. execute delegates to the inherited
 * executeTemplate, and executeImpl, the override of the base hook, does the work: on a 70 context
 * it passes the whole command to MakeCmdExecutor.runMake, otherwise it calls the makefile's legacy
 * runUpdateDependenciesCommand. stop chooses its mechanism by the same context test.
 */
package com.torlavex.cm.internal.objectapi.make;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.InternalMakefile;
import com.torlavex.cm.internal.objectapi.command.StoppableMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.make.Makefile;
import com.torlavex.cm.objectapi.make.ObjectMakeDependencyStyle;
import com.torlavex.cm.objectapi.make.ObjectMakeFormat;
import com.torlavex.cm.objectapi.make.command.UpdateDependenciesCmd;
import com.torlavex.cm.util.Environment;

import java.rmi.RemoteException;
import java.rmi.server.UID;

@Version("%full_filespec: UpdateDependenciesCmdImpl.java,22:java:J#1 %")
public class UpdateDependenciesCmdImpl extends StoppableMessagingCmd implements UpdateDependenciesCmd {
	private static final long serialVersionUID = 1L;

	private final Project project;

	private final ClientSessionContext context;

	private final InternalMakefile makefile;
	private String host;
	private String target;
	private String arguments;
	private ObjectMakeFormat format;

	/**
	 * Defaults to C_PREPROCESSOR, and setDependencyStyle refuses null, so this field is never
	 * null.
	 */
	private ObjectMakeDependencyStyle dependencyStyle = ObjectMakeDependencyStyle.C_PREPROCESSOR;

	/**
	 * A new UID string per instance, used by the 70 path both to run and to stop. The legacy path
	 * instead uses the session id passed into executeImpl.
	 */
	private final String sessionId;

	public UpdateDependenciesCmdImpl(final ClientSessionContext context, final InternalMakefile makefile,
			final Project project, final RemoteSessionLocator legacy) {
		super( legacy );
		this.context = context;
		this.project = project;
		this.makefile = makefile;
		sessionId = new UID().toString();

		// If the local host name cannot be resolved, host stays null until setHost is called.
		try {
			host = MakeCmdExecutor.getLocalHostName();
		}
		catch (final BusinessLogicException ex) {
			// host stays unset if the local host name cannot be resolved
		}
		// Windows defaults to NMAKE and other platforms to OMAKE; setFormat may override it and
		// accepts null.
		format = Environment.isOSWindows() ? ObjectMakeFormat.NMAKE : ObjectMakeFormat.OMAKE;
	}

	@Override
	public Makefile getMakefile() {
		return makefile;
	}

	public String getArguments() {
		return arguments;
	}

	public Project getProject() {
		return project;
	}

	public ObjectMakeDependencyStyle getDependencyStyle() {
		return dependencyStyle;
	}

	public String getHost() {
		return host;
	}

	public String getTarget() {
		return target;
	}

	public UpdateDependenciesCmd setArguments(final String arguments) {
		this.arguments = arguments;
		return this;
	}

	public UpdateDependenciesCmd setFormat(final ObjectMakeFormat format) {
		this.format = format;
		return this;
	}

	public UpdateDependenciesCmd setDependencyStyle(final ObjectMakeDependencyStyle dependencyStyle) {
		// The only setter here that validates its argument; null throws IllegalArgumentException.
		if (dependencyStyle == null)
			throw new IllegalArgumentException();
		this.dependencyStyle = dependencyStyle;
		return this;
	}

	public UpdateDependenciesCmd setHost(final String host) {
		this.host = host;
		return this;
	}

	public UpdateDependenciesCmd setTarget(final String target) {
		this.target = target;
		return this;
	}

	@Override
	protected Object executeImpl(final RemoteMessageListener listener, final SessionLocator.SessionId sessionId)
			throws BusinessLogicException, ServerCommunicationException, RemoteException {
		// The 70 path passes this.sessionId, not the sessionId parameter, so stop can later find
		// the same session.
		if (context.is70Context()) {
			// New implementation
			MakeCmdExecutor.runMake( context, this.sessionId, this, listener );
		}
		else {
			// Legacy call
			makefile.runUpdateDependenciesCommand( context, host, makefile, project, target, arguments,
					format, dependencyStyle, listener, sessionId );
		}
		return null;
	}

	@Override
	public boolean stop() throws CcmException {
		// The same context test as in executeImpl selects the stop mechanism: on a 70 context it
		// stops the UID session, otherwise it falls back to the inherited stop.
		return context.is70Context() ? MakeCmdExecutor.stopSession( sessionId ) : super.stop();
	}

	/**
	 * The result of executeTemplate is discarded, since executeImpl always returns null.
	 */
	public void execute() throws BusinessLogicException, ServerCommunicationException {
		executeTemplate();
	}

	public ObjectMakeFormat getFormat() {
		return format;
	}

}
