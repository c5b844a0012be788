/*
 * Configures and runs a quick make through a fluent command object. Each setter stores one option,
 * either in a field inherited from AbstractMakeCmd or in one of two class flags controlling
 * whether macros and the dependency attribute are read, and returns this for chaining. execute
 * delegates to the inherited executeTemplate, and executeImpl, the override of the base hook, does
 * the work. On a 70 context it passes the whole command object to MakeCmdExecutor.runMake.
 * Otherwise it unpacks every option, both flags included, into the legacy runQuickMakeCommand
 * call. Options are read only when executeImpl runs, so they must be set before execute.
 */
package com.torlavex.cm.internal.objectapi.make;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalMakefile;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.make.ObjectMakeDependencyStyle;
import com.torlavex.cm.objectapi.make.ObjectMakeFormat;
import com.torlavex.cm.objectapi.make.command.QuickMakeCmd;

import java.rmi.RemoteException;

@Version("%full_filespec: QuickMakeCmdImpl.java,18:java:J#1 %")
public class QuickMakeCmdImpl
	extends AbstractMakeCmd
	implements QuickMakeCmd {
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false. It is set through setReadMacros and read through
	 * isReadProjectAndMakefileMacros, so the setter and the getter have different names.
	 */
	private boolean readProjectAndMakefileMacros;

	/**
	 * Defaults to false and is paired with setReadDependencyAttribute and
	 * isReadDependencyAttribute.
	 */
	private boolean readDependencyAttribute;

	public QuickMakeCmdImpl(final ClientSessionContext context, final InternalMakefile makefile,
			final Project project, final RemoteSessionLocator legacy) {
		super( context, makefile, project, legacy );
	}

	/**
	 * Setters store without validation; null is accepted and the last call wins.
	 */
	public QuickMakeCmd setArguments(final String arguments) {
		this.arguments = arguments;
		return this;
	}

	public QuickMakeCmd setDependencyStyle(final ObjectMakeDependencyStyle dependencyStyle) {
		this.dependencyStyle = dependencyStyle;
		return this;
	}

	public QuickMakeCmd setDistributedBuild(final boolean distributedBuild) {
		this.distributedBuild = distributedBuild;
		return this;
	}

	public QuickMakeCmd setForceRebuild(final boolean forceRebuild) {
		this.forceRebuild = forceRebuild;
		return this;
	}

	public QuickMakeCmd setFormat(final ObjectMakeFormat format) {
		this.format = format;
		return this;
	}

	public QuickMakeCmd setHost(final String host) {
		this.host = host;
		return this;
	}

	public QuickMakeCmd setRehearseOnly(final boolean rehearseOnly) {
		this.rehearseOnly = rehearseOnly;
		return this;
	}

	public QuickMakeCmd setSequentialBuild(final boolean sequentialBuild) {
		this.sequentialBuild = sequentialBuild;
		return this;
	}

	public QuickMakeCmd setTarget(final String target) {
		this.target = target;
		return this;
	}

	public QuickMakeCmd setVerbose(final boolean verbose) {
		this.verbose = verbose;
		return this;
	}

	public boolean isReadDependencyAttribute() {
		return readDependencyAttribute;
	}

	public boolean isReadProjectAndMakefileMacros() {
		return readProjectAndMakefileMacros;
	}

	public QuickMakeCmd setReadDependencyAttribute(final boolean readDependencyAttribute) {
		this.readDependencyAttribute = readDependencyAttribute;
		return this;
	}

	/**
	 * The only setter whose name does not mirror its field; it writes
	 * readProjectAndMakefileMacros.
	 */
	public QuickMakeCmd setReadMacros(final boolean readProjectAndMakefileMacros) {
		this.readProjectAndMakefileMacros = readProjectAndMakefileMacros;
		return this;
	}

	@Override
	protected Object executeImpl(final RemoteMessageListener listener, final SessionLocator.SessionId sessionId)
			throws BusinessLogicException, ServerCommunicationException, RemoteException {
		// As in the object make command, the 70 path uses the base's getSessionId() while the
		// legacy path uses the sessionId parameter. The legacy argument order places the two read
		// flags after sequentialBuild and before dependencyStyle.
		if (getContext().is70Context()) {
			// New implementation
			MakeCmdExecutor.runMake( getContext(), getSessionId(), this, listener );
		}
		else {
			// Legacy call
			getMakefilePrivate().runQuickMakeCommand( getContext(), getHost(), getMakefile(),
					getProject(), target, arguments, format, rehearseOnly, forceRebuild, verbose,
					distributedBuild, sequentialBuild, readProjectAndMakefileMacros,
					readDependencyAttribute, dependencyStyle, listener, sessionId );
		}
		// Always null; execute ignores the template result.
		return null;
	}

	public void execute() throws BusinessLogicException, ServerCommunicationException {
		executeTemplate();

	}
}
