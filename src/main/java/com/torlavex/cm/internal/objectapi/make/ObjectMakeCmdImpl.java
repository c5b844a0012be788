/*
 * Configures and runs an object make through a fluent command object. Each setter stores one
 * option, either in a field inherited from AbstractMakeCmd or in the class's own bill-of-materials
 * flag, and returns this so calls can be chained before execute. execute delegates to the
 * inherited executeTemplate, and executeImpl, the override of the base hook, does the work. On a
 * 70 context it hands the whole command object to MakeCmdExecutor.runMake. Otherwise it unpacks
 * every option into the legacy runObjectMakeCommand call. Options are read only when executeImpl
 * runs, so setters must be called before execute.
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
import com.torlavex.cm.objectapi.make.command.ObjectMakeCmd;

import java.rmi.RemoteException;

@Version("%full_filespec: ObjectMakeCmdImpl.java,18:java:J#1 %")
public class ObjectMakeCmdImpl
	extends AbstractMakeCmd
	implements ObjectMakeCmd {
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false. The legacy call receives it as an explicit argument; the 70 path gets the
	 * whole command and can read it through isGenerateBillOfMaterials.
	 */
	private boolean generateBillOfMaterials;

	public ObjectMakeCmdImpl(final ClientSessionContext context, final InternalMakefile makefile,
			final Project project, final RemoteSessionLocator legacy) {
		super( context, makefile, project, legacy );
	}

	/**
	 * Like every setter here, this stores the value without validation, so null or repeated calls
	 * are accepted and the last value wins.
	 */
	public ObjectMakeCmd setArguments(final String arguments) {
		this.arguments = arguments;
		return this;
	}

	public ObjectMakeCmd setDependencyStyle(final ObjectMakeDependencyStyle dependencyStyle) {
		this.dependencyStyle = dependencyStyle;
		return this;
	}

	public ObjectMakeCmd setDistributedBuild(final boolean distributedBuild) {
		this.distributedBuild = distributedBuild;
		return this;
	}

	public ObjectMakeCmd setForceRebuild(final boolean forceRebuild) {
		this.forceRebuild = forceRebuild;
		return this;
	}

	public ObjectMakeCmd setFormat(final ObjectMakeFormat format) {
		this.format = format;
		return this;
	}

	public ObjectMakeCmd setHost(final String host) {
		this.host = host;
		return this;
	}

	public ObjectMakeCmd setRehearseOnly(final boolean rehearseOnly) {
		this.rehearseOnly = rehearseOnly;
		return this;
	}

	public ObjectMakeCmd setSequentialBuild(final boolean sequentialBuild) {
		this.sequentialBuild = sequentialBuild;
		return this;
	}

	public ObjectMakeCmd setTarget(final String target) {
		this.target = target;
		return this;
	}

	public ObjectMakeCmd setVerbose(final boolean verbose) {
		this.verbose = verbose;
		return this;
	}

	public boolean isGenerateBillOfMaterials() {
		return generateBillOfMaterials;
	}

	public ObjectMakeCmd setGenerateBillOfMaterials(final boolean generateBillOfMaterials) {
		this.generateBillOfMaterials = generateBillOfMaterials;
		return this;
	}

	@Override
	protected Object executeImpl(final RemoteMessageListener listener, final SessionLocator.SessionId sessionId)
			throws BusinessLogicException, ServerCommunicationException, RemoteException {
		// The two branches use different session ids: the 70 path takes the base class's
		// getSessionId(), while the legacy call receives the sessionId parameter passed into this
		// method.
		if (getContext().is70Context()) {
			// New implementation
			MakeCmdExecutor.runMake( getContext(), getSessionId(), this, listener );
		}
		else {
			// Legacy call
			getMakefilePrivate().runObjectMakeCommand( getContext(), getHost(), getMakefile(),
					getProject(), target, arguments, format, rehearseOnly, forceRebuild, verbose,
					distributedBuild, sequentialBuild, generateBillOfMaterials, dependencyStyle,
					listener, sessionId );
		}
		// Always returns null, and execute discards the template result, so callers get nothing
		// back from the make itself.
		return null;
	}

	/**
	 * Runs the make with whatever options were set; the checked exceptions from executeImpl that
	 * are not listed here are left to executeTemplate.
	 */
	public void execute() throws BusinessLogicException, ServerCommunicationException {
		executeTemplate();
	}
}
