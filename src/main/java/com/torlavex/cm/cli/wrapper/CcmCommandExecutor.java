package com.torlavex.cm.cli.wrapper;

import com.torlavex.cm.annotations.Version;

/**
 * The executor for a CLI command.
 */
@Version("%full_filespec: CcmCommandExecutor.java,3:java:J#1 %")
public interface CcmCommandExecutor {
	/**
	 * Execute a CCM command.
	 * @param ccmCommand The CCM command.
	 * @return The status of the command.
	 */
    int executeCmd(final CcmCommand ccmCommand);
}
