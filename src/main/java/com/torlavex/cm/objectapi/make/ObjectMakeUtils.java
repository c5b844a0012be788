package com.torlavex.cm.objectapi.make;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.make.command.CcmMakeCmd;

/**
 * Builds a make command from specification strings rather than objects, unlike the Makefile
 * command getters, which take a Project.
 */
@Version("%full_filespec: ObjectMakeUtils.java,1:java:J#1 %")
public interface ObjectMakeUtils
{
	/**
	 * Gets a command to perform the equivalent of the ccmmake command.
	 * 
	 * @param sessionContext the context to use
	 * @param projectSpecification the project specification for the project context to use
	 * @param makefileSpecification the object specification for the control file to use
	 * @return a ccmmake command
	 */
	CcmMakeCmd getCcmMakeCmd(ClientSessionContext sessionContext, String projectSpecification,
		String makefileSpecification);
}
