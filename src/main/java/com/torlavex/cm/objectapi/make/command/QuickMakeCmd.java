package com.torlavex.cm.objectapi.make.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.make.ObjectMakeFormat;

/**
 * Quick make variant of MakeCmd. Every setter returns this instance, so settings can be chained
 * before execute. Compared with ObjectMakeCmd, it has no dependency style setter and no
 * bill-of-materials flag, although getDependencyStyle is still inherited from MakeCmd. It adds two
 * flags: one for reading the project's and makefile's macros, and one for using a dependency
 * attribute of the makefile. The macro flag's getter is isReadProjectAndMakefileMacros but its
 * setter is setReadMacros, so look for both names when changing it.
 */
@Version("%full_filespec: QuickMakeCmd.java,BJ#4:java:J#1 %")
public interface QuickMakeCmd extends MakeCmd
{
	/**
	 * Sets the host machine to run the make command on.
	 * 
	 * @param host the host to run the command on.
	 * @return this instance
	 */
	QuickMakeCmd setHost(String host);
	
	
	/**
	 * Sets the list of make target macros.
	 * 
	 * @param target the list of make target macros.
	 * @return this instance
	 */
	QuickMakeCmd setTarget(String target);
	

	/**
	 * Sets the arguments that are used in the make command.
	 * 
	 * @param arguments the arguments for the command.
	 * @return this instance
	 */
	QuickMakeCmd setArguments(String arguments);
	
	
	/**
	 * Sets the format to be used for the make command.
	 * 
	 * @param format the command format.
	 * @return this instance
	 */
	QuickMakeCmd setFormat(ObjectMakeFormat format);
	
	
	/**
	 * Sets whether this is a rehearsal only.
	 * 
	 * @param rehearseOnly a flag indicating whether this is a rehearsal only.
	 * @return this instance
	 */
	QuickMakeCmd setRehearseOnly(boolean rehearseOnly);
	
	
	/**
	 * Sets whether this forces a rebuild.
	 * 
	 * @param forceRebuild a flag indicating whether this is a forced rebuild.
	 * @return this instance
	 */
	QuickMakeCmd setForceRebuild(boolean forceRebuild);
	
	
	/**
	 * Sets whether this is to be run in verbose mode.
	 * 
	 * @param verbose a flag indicating whether this needs to be in verbose mode.
	 * @return this instance
	 */
	QuickMakeCmd setVerbose(boolean verbose);
	
	
	/**
	 * Sets a flag to determine if the command needs to be run on parallel cluster hosts (distributed
	 * mode).
	 * 
	 * @param distributedBuild a flag indicating whether this is to be run in distributed build mode.
	 * @return this instance
	 */
	QuickMakeCmd setDistributedBuild(boolean distributedBuild);
	
	
	/**
	 * Sets a flag to determine if the build should be retried in serial mode
	 * if it fails in parallel mode.
	 *
	 * @param runSequentialOnFail a flag indicating whether or not the build should be run in serial mode
	 * (if it fails in parallel mode)
	 * @return this instance
	 */
	QuickMakeCmd setSequentialBuild(boolean runSequentialOnFail);
	
	
	/**
	 * Returns a flag to determine whether to read the project's and makefile's macros.
	 * 
	 * @return a flag indicating whether to read the project's and makefile's macros.
	 */
	boolean isReadProjectAndMakefileMacros();
	
	
	/**
	 * Sets whether the command should read the project's and makefile's macros.
	 * 
	 * @param readMacros a flag to determine whether to read the project's and makefile's macros.
	 * @return this instance
	 */
	QuickMakeCmd setReadMacros(boolean readMacros);
	
	
	/**
	 * Returns a flag to determine whether to use the ccm_com_ArtiDependsOn 
	 * or ccm_post_ArtiDependsOn dependency attribute from the Makefile object.
	 * 
	 * @return a flag to determine whether to use the <code>ccm_com_ArtiDependsOn</code> or <code>ccm_post_ArtiDependsOn</code> 
	 * dependency attribute from the Makefile object.
	 */
	boolean isReadDependencyAttribute();
	
	
	/**
	 * Sets a flag to determine whether to use the ccm_com_ArtiDependsOn 
	 * or ccm_post_ArtiDependsOn dependency attribute from the Makefile object.
	 * 
	 * @param readDependencyAttribute a flag to determine whether to use the <code>ccm_com_ArtiDependsOn</code> or <code>ccm_post_ArtiDependsOn</code> 
	 * dependency attribute from the Makefile object
	 * @return this instance
	 */
	QuickMakeCmd setReadDependencyAttribute(boolean readDependencyAttribute);
}
