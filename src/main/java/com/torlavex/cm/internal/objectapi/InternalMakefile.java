/*
 * Extends the public makefile type with three server-run build commands. Each command takes a
 * session context, a status string, the makefile, a project, a base location, an options string,
 * an output format and a dependency style. Because each command returns void, results come back
 * through the RemoteMessageListener, and the SessionLocator.SessionId ties the run to a session.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.make.Makefile;
import com.torlavex.cm.objectapi.make.ObjectMakeDependencyStyle;
import com.torlavex.cm.objectapi.make.ObjectMakeFormat;

@Version("%full_filespec: InternalMakefile.java,11:java:J#1 %")
public interface InternalMakefile extends Makefile
{
	/**
	 * Object make adds extra-verbose, verbose, force, recursive, ignore-errors and dry-run flags.
	 */
	public void runObjectMakeCommand(ClientSessionContext context, String status, 
			Makefile makefile, Project project, String baseLocation, String objectMakeOptions, 
			ObjectMakeFormat format, boolean extraVerbose, boolean verbose, boolean force, 
			boolean recursive, boolean ignoreErrors, boolean dryRun, 
			ObjectMakeDependencyStyle dependencyStyle,  RemoteMessageListener resultListener, 
			SessionLocator.SessionId sessionID) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Takes the same inputs as the object make command, plus a safeMode flag.
	 */
	public void runQuickMakeCommand(ClientSessionContext context, String status,
			Makefile makefile, Project project, String baseLocation, String quickMakeOptions,
			ObjectMakeFormat format, boolean extraVerbose, boolean verbose, boolean force, 
			boolean recursive, boolean ignoreErrors, boolean dryRun, boolean safeMode, 
			ObjectMakeDependencyStyle dependencyStyle, RemoteMessageListener resultListener,
			SessionLocator.SessionId sessionID) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Updating dependencies takes none of the boolean flags used by the two make commands.
	 */
	public void runUpdateDependenciesCommand(ClientSessionContext context, String status, 
			Makefile makefile, Project project, String baseLocation, String updateDependenciesOptions,
			ObjectMakeFormat format, ObjectMakeDependencyStyle dependencyStyle, 
			RemoteMessageListener resultListener, SessionLocator.SessionId sessionID) 
			throws BusinessLogicException, ServerCommunicationException;

}
