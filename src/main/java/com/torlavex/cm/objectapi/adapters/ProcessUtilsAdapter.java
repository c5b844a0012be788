/*
 * Implements ProcessUtils with one method that throws UnsupportedOperationException for any
 * session and process name, so this class never returns a ProcessCreateCmd.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.ProcessUtils;
import com.torlavex.cm.objectapi.update.command.ProcessCreateCmd;

@Version("%full_filespec: ProcessUtilsAdapter.java,3:java:J#1 %")
public class ProcessUtilsAdapter implements ProcessUtils {

	@Override
	public ProcessCreateCmd getProcessCreateCmd(ClientSessionContext clientSessionContext, String processName) {
		throw new UnsupportedOperationException("ProcessUtilsAdapter.getProcessCreateCmd not yet implemented");
	}

}
