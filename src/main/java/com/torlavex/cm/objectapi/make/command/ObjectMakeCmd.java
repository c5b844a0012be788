package com.torlavex.cm.objectapi.make.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.make.ObjectMakeDependencyStyle;
import com.torlavex.cm.objectapi.make.ObjectMakeFormat;

/**
 * An object make command for a makefile.
 */
@Version("%full_filespec: ObjectMakeCmd.java,BJ#4:java:J#1 %")
public interface ObjectMakeCmd extends MakeCmd
{
	/**
	 * Sets the host machine to run the make command on.
	 * 
	 * @param host the host to run the command on.
	 * @return this instance
	 */
	ObjectMakeCmd setHost(String host);
	
	
	/**
	 * Sets the list of make target macros.
	 * 
	 * @param target the list of make target macros.
	 * @return this instance
	 */
	ObjectMakeCmd setTarget(String target);
	

	/**
	 * Sets the arguments that are used in the make command.
	 * 
	 * @param arguments the arguments for the command.
	 * @return this instance
	 */
	ObjectMakeCmd setArguments(String arguments);
	
	
	/**
	 * Sets the format to be used for the make command.
	 * 
	 * @param format the command format.
	 * @return this instance
	 */
	ObjectMakeCmd setFormat(ObjectMakeFormat format);
	
	
	/**
	 * Sets whether this is a rehearsal only.
	 * 
	 * @param rehearseOnly a flag indicating whether this is a rehearsal only.
	 * @return this instance
	 */
	ObjectMakeCmd setRehearseOnly(boolean rehearseOnly);
	
	
	/**
	 * Sets whether this forces a rebuild.
	 * 
	 * @param forceRebuild a flag indicating whether this is a forced rebuild.
	 * @return this instance
	 */
	ObjectMakeCmd setForceRebuild(boolean forceRebuild);
	
	
	/**
	 * Sets whether this is to be run in verbose mode.
	 * 
	 * @param verbose a flag indicating whether this needs to be in verbose mode.
	 * @return this instance
	 */
	ObjectMakeCmd setVerbose(boolean verbose);
	
	
	/**
	 * Sets a flag to determine if the command needs to be run on parallel cluster hosts (distributed
	 * mode).
	 * 
	 * @param distributedBuild a flag indicating whether this is to be run in distributed build mode.
	 * @return this instance
	 */
	ObjectMakeCmd setDistributedBuild(boolean distributedBuild);
	
	
	/**
	 * Sets a flag to determine if the build should be retried in serial mode
	 * if it fails in parallel mode.
	 *
	 * @param runSequentialOnFail a flag indicating whether or not the build should be run in serial mode
	 * (if it fails in parallel mode)
	 * @return this instance
	 */
	ObjectMakeCmd setSequentialBuild(boolean runSequentialOnFail);
	
	
	/**
	 * Sets the style to be used to calculate dependencies.
	 *
	 * @param dependencyStyle the style to use when calculating dependencies
	 * @return this instance
	 */
	ObjectMakeCmd setDependencyStyle(ObjectMakeDependencyStyle dependencyStyle);
	
	
	/**
	 * Gets whether this should generate a bill of materials.
	 * 
	 * @return a flag indicating whether this should generate a bill of materials.
	 */
	boolean isGenerateBillOfMaterials();

	
	/**
	 * Sets whether this should generate a bill of materials.
	 * 
	 * @param generateBillOfMaterials a flag indicating whether this should generate a bill of materials.
	 * @return this instance
	 */
	ObjectMakeCmd setGenerateBillOfMaterials(boolean generateBillOfMaterials);
}
