/*
 * Holds one string constant; the private constructor prevents creating instances of this class.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CmdHistoryConstants.java,1:java:BJ#1 %")
final class CmdHistoryConstants {

	private CmdHistoryConstants() {}

	static final String CMDHISTORY_COUNT = "cmdhistory_count";
}
