package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.GenericProcessRule;

import java.util.Set;

/**
 * Command signature interface for copying a process. The getters report what the copy will
 * receive. A setting left unset falls back to the source process, so the source's rules and
 * diagram are used unless setProcessRules() or setDiagramURL() supplies others.
 */
@Version("%full_filespec: ProcessCopyCmd.java,BJ#8:java:J#1 %")
public interface ProcessCopyCmd extends ProcessCmd {
	/** Gets the current setting for the URL location of the process diagram to be attached to the new process object upon creation, if specified. Otherwise, the diagram attached to the source is used (this default behaviour is also the case when null or an empty String has been specified with setDiagramURL()). */
	public String getDiagramURL();
	
	/** Gets the current setting for what display name new process should receive upon creation. */
	public String getName();
	
	/**
	 * Gets the current setting for what rules new process should contain upon creation. If none have been
	 * set using setProcessRules(), the rules of the source process are copied.
	 */
	public Set<GenericProcessRule> getProcessRules();
	/** Executes this command, creating and returning a copy of the source process. */
	public com.torlavex.cm.objectapi.update.Process execute()
			throws BusinessLogicException, ServerCommunicationException;
}
