/*
 * Client-side Makefile that forwards make-macro reads and writes to an InternalMakefile server
 * proxy and builds object-make, quick-make and update-dependencies commands. Each command is built
 * locally around the same proxy, the caller's view project and InternalCmRoot's session locator,
 * with no server round trip at construction time.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.InternalMakefile;
import com.torlavex.cm.internal.objectapi.make.ObjectMakeCmdImpl;
import com.torlavex.cm.internal.objectapi.make.QuickMakeCmdImpl;
import com.torlavex.cm.internal.objectapi.make.UpdateDependenciesCmdImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.make.Makefile;
import com.torlavex.cm.objectapi.make.command.ObjectMakeCmd;
import com.torlavex.cm.objectapi.make.command.QuickMakeCmd;
import com.torlavex.cm.objectapi.make.command.UpdateDependenciesCmd;

/**
 *
 * client-side wrapper around server-side implementation
 */
public class MakefileClientServices extends SourceObjectClientServices
implements Makefile
{
    /* 
     * Serial version UID 
     */
    private static final long serialVersionUID = 1L;

	//----------------------------------------------------------------------
	//      Member variables
	//----------------------------------------------------------------------
	private InternalMakefile serviceProxy;

	//----------------------------------------------------------------------
	//      Constructors
	//----------------------------------------------------------------------
	
	public MakefileClientServices( InternalMakefile proxy )
	{
	    // The superclass receives the same proxy for source-object behaviour; the field keeps it
	    // typed as InternalMakefile for the make-specific calls.
	    super( proxy );
		serviceProxy = proxy ;
	}

	//----------------------------------------------------------------------
	//      Public methods
	//----------------------------------------------------------------------

	public String getMakeMacros( ClientSessionContext context )
		throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.getMakeMacros( context ) ;
	}
	


    public ObjectMakeCmd getObjectMakeCommand( ClientSessionContext context, Project viewProject )
	{
		// Each call creates a new command; nothing is cached, so two calls yield independent
		// commands for the same makefile and project.
		return new ObjectMakeCmdImpl( context, serviceProxy, viewProject, InternalCmRoot.sessionLocator() );
	}

	public QuickMakeCmd getQuickMakeCommand( ClientSessionContext context, Project viewProject )
	{
		return new QuickMakeCmdImpl( context, serviceProxy, viewProject, InternalCmRoot.sessionLocator() );
	}

	public UpdateDependenciesCmd getUpdateDependenciesCommand( ClientSessionContext context, Project viewProject )
	{
		return new UpdateDependenciesCmdImpl
		        ( context, serviceProxy, viewProject, InternalCmRoot.sessionLocator() );
	}
	
	 

	/**
	 * The macro text goes to the proxy unchanged; this class does not parse or validate it.
	 */
	public void setMakeMacros( ClientSessionContext context, String macros )
		throws BusinessLogicException, ServerCommunicationException
	{
		serviceProxy.setMakeMacros( context, macros ) ;
	}
}
