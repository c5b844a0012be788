package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.exception.ObjectMakeException;
import com.torlavex.cm.objectapi.make.Makefile;
import com.torlavex.cm.objectapi.make.ObjectMakeDependencyStyle;
import com.torlavex.cm.objectapi.make.ObjectMakeFormat;
import com.torlavex.cm.objectapi.make.command.ObjectMakeCmd;
import com.torlavex.cm.objectapi.make.command.QuickMakeCmd;
import com.torlavex.cm.objectapi.make.command.UpdateDependenciesCmd;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.event.MessageListener;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Handy wrapper class for Makefile objects.
 *
 * @see com.torlavex.cm.objectapi.make.Makefile
 */
@Version("%full_filespec: ClientVersionedMakefile.java,33:java:J#1 %")
public class ClientVersionedMakefile extends ClientVersionedObject
{
	//----------------------------------------------------------------------
	// Class members
	//----------------------------------------------------------------------

	/** The unique class serial version identifier. */
	private static final long serialVersionUID = 1L;

	/** The minimum attributes that are required to be cached. */
	private static Set<String> minimumAttributeNames;

	//----------------------------------------------------------------------
	// Transient instance members
	//----------------------------------------------------------------------

	/**
	 * The command for performing the current make.
	 */
	private transient volatile Stoppable currentMakeCommand;

	//----------------------------------------------------------------------
	// Initialization
	//----------------------------------------------------------------------

	/**
	 * Creates the minimum attribute names.
	 */
	static
	{
		// The superclass minimum names plus make_macros. Both getters return this set directly, so
		// it is made unmodifiable.
		Set<String> temp = new HashSet<String>();
		temp.addAll(ClientVersionedObject.getMinimumAttributeNames());
		temp.add("make_macros");
		minimumAttributeNames = Collections.unmodifiableSet(temp);
	}

	//----------------------------------------------------------------------
	// ClientObject methods
	//----------------------------------------------------------------------

	/**
	 * Returns the classes minimum set of attribute names that are cached.
	 * 
	 * @see #getMinimumAttributeNames()
	 */
	protected Set<String> getThisMinimumAttributeNames()
	{
		// The instance hook returns the same static set as getMinimumAttributeNames.
		return minimumAttributeNames;
	}

	/**
	 * Returns the minimum set of attribute names for ClientVersionedMakeFile that are cached.
	 * 
	 * @return the minimum set of attribute names that are cached.
	 */
	public static Set<String> getMinimumAttributeNames()
	{
		return minimumAttributeNames;
	}

	//----------------------------------------------------------------------
	// Construction
	//----------------------------------------------------------------------

	/**
	 * Constructs a new client displayable object to manage the
	 * given model.
	 *
	 * @param makefile the makefile object that this displays.
	 */
	public ClientVersionedMakefile(Makefile makefile)
	{
		super(makefile);
	}

	//----------------------------------------------------------------------
	// Class wrapper methods
	//----------------------------------------------------------------------

	/**
	 * Returns the Makefile object that this displays.
	 *
	 * @return the Makefile object that this displays.
	 */
	public Makefile getVersionedMakefile()
	{
		return (Makefile)getVersionedObject();
	}

	/**
	 * Executes the  makefile with the specified build parameters.
	 *
	 * @param project the project to store objects in.
	 * @param target the make target.
	 * @param arguments the make macros.
	 * @param format the output format.
	 * @param dependencyStyle this dependency style to use to update dependences.
	 * @param rehearseOnly if only attributes of the makes should be set values, no actual make is performed.
	 * @param forceRebuild if all objects should be rebuilt, regardless of timestamps.
	 * @param verbose if any verbose output should be generated
	 * @param distributedBuild if distributed build should be used instead of the local host.
	 * @param sequentialBuild if the compiles/links should occur in sequential order.
	 * @param readMacros if the build macros should be read.
	 * @param readDependencyAttribute if makefile objects should use the value of their dependencies attributes as their dependencies.
	 * @param generateBillOfMaterials if a bill of materials should be generated.
	 * @param makeObjects if objects associated with the makefile should be made.
	 * @param useDependencyStyle if the dependencies should be regenerated.
	 * @param quick if a quick make should be done.
	 * @param messageListener the message listener to send messages to.
	 *
	 * @throws ObjectMakeException if making failed for some reason.
	 * @throws CcmException if trouble communicating with the server.
	 */
	public void startMake(
		final ClientProject project,
		final String target,
		final String arguments,
		final ObjectMakeFormat format,
		final ObjectMakeDependencyStyle dependencyStyle,
		final boolean rehearseOnly,
		final boolean forceRebuild,
		final boolean verbose,
		final boolean distributedBuild,
		final boolean sequentialBuild,
		final boolean readMacros,
		final boolean readDependencyAttribute,
		final boolean generateBillOfMaterials,
		final boolean makeObjects,
		final boolean useDependencyStyle,
		final boolean quick,
		final MessageListener messageListener)
		throws ObjectMakeException, CcmException
	{
		//Get the this makefile
		Makefile thisMakefile = getVersionedMakefile();

		//Get the hostname to build on
		String hostname = "";
		// A failed host lookup does not stop the make. On IOException the hostname stays empty and
		// the command still runs.
		try
		{
			hostname = ServerProperties.getCcmHostName();
		}
		catch(IOException error)
		{
			//Fall back to an empty hostname
			hostname = "";
		}

		// There are three paths. makeObjects with quick runs QuickMakeCmd, which does not use
		// dependencyStyle or generateBillOfMaterials. makeObjects without quick runs
		// ObjectMakeCmd, which does not use readMacros or readDependencyAttribute. Otherwise
		// dependencies are updated only when useDependencyStyle is set; with both flags false
		// nothing runs. Each command is stored in currentMakeCommand before execute so stopMake
		// can reach it while it blocks. Only one command is tracked per instance.
		try
		{
			//Check that the objects must be made
			if(makeObjects)
			{
				//Is this a quick make?
				if(quick)
				{
					//Create the quick make command
					QuickMakeCmd quickMakeCommand = thisMakefile.getQuickMakeCommand(
						CcmClient.getContext(),
						project.getControlledObject());

					//Set the parameters
					quickMakeCommand
						.setHost(hostname)
						.setTarget(target)
						.setArguments(arguments)
						.setFormat(format)
						.setRehearseOnly(rehearseOnly)
						.setForceRebuild(forceRebuild)
						.setVerbose(verbose)
						.setDistributedBuild(distributedBuild)
						.setSequentialBuild(sequentialBuild)
						.setReadMacros(readMacros)
						.setReadDependencyAttribute(readDependencyAttribute);

					//Check if the message listener should be set
					if(messageListener != null)
					{
						//Set the message listener to send events to
						quickMakeCommand.addMessageListener(messageListener);
					}

					//Set this command as the current make command so that if it needs to be stopped, stopping can occur.
					this.currentMakeCommand = quickMakeCommand;

					//Execute the command
					quickMakeCommand.execute();
				}
				else
				{
					//Create the object make command
					ObjectMakeCmd makeCommand = thisMakefile.getObjectMakeCommand(
						CcmClient.getContext(),
						project.getControlledObject());

					//Set the parameters
					makeCommand
						.setHost(hostname)
						.setTarget(target)
						.setArguments(arguments)
						.setFormat(format)
						.setRehearseOnly(rehearseOnly)
						.setForceRebuild(forceRebuild)
						.setVerbose(verbose)
						.setDistributedBuild(distributedBuild)
						.setSequentialBuild(sequentialBuild)
						.setGenerateBillOfMaterials(generateBillOfMaterials);
					//Check if the dependency style should be used
					if(useDependencyStyle)
					{
						// The dependency style is applied to a full make only when
						// useDependencyStyle is set; otherwise that parameter is left unused.
						makeCommand.setDependencyStyle(dependencyStyle);
					}

					//Check if the message listener should be set
					if(messageListener != null)
					{
						//Set the message listener to send events to
						makeCommand.addMessageListener(messageListener);
					}

					//Set this command as the current make command so that if it needs to be stopped, stopping can occur.
					this.currentMakeCommand = makeCommand;

					//Execute the command
					makeCommand.execute();
				}
			}
			else
			{
				//Check if the dependencies should be updated
				if(useDependencyStyle)
				{
					//Create the dependencies update command
					UpdateDependenciesCmd depdendenceCommand = thisMakefile.getUpdateDependenciesCommand(
						CcmClient.getContext(),
						project.getControlledObject());

					//Set up the command
					depdendenceCommand
						.setHost(hostname)
						.setTarget(target)
						.setArguments(arguments)
						.setFormat(format)
						.setDependencyStyle(dependencyStyle);

					//Check if the message listener should be set
					if(messageListener != null)
					{
						//Set the message listener to send events to
						depdendenceCommand.addMessageListener(messageListener);
					}

					//Set this command as the current make command so that if it needs to be stopped, stopping can occur.
					this.currentMakeCommand = depdendenceCommand;

					//Execute the command
					depdendenceCommand.execute();
				}
			}
		}
		finally
		{
			//No longer have a current make command
			this.currentMakeCommand = null;
		}
	}

	/**
	 * Stops the current make operation.
	 *
	 * @throws CcmException if an error occurs in communicating with the server while cancelling.
	 */
	public void stopMake() throws CcmException
	{
		//Copy to a local so the field can't change between the check and the use
		Stoppable command = this.currentMakeCommand;

		//Is there a current make being done?
		if(command != null)
		{
			// This may be called from another thread while startMake is blocked in execute, which
			// is why the field is volatile.
			command.stop();
		}
	}

	/**
	 * Returns if a make is currently running or not.
	 *
	 * @return <code>true</code> if a make is currently running; <code>false</code> otherwise.
	 */
	public boolean isMakeRunning()
	{
		// True only from the moment a command is stored until startMake's finally clears it. It is
		// false during the host lookup and when no command was run.
		return this.currentMakeCommand != null;
	}
}
