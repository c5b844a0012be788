/*
 * Holds the identifier of the ln command's task option, which LnCommandExecutor reads.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: LnConstants.java,1:java:BJ#1 %")
final class LnConstants {

	static final String TASK_OPTION_ID = "ln_task";

	private LnConstants() {}
}
