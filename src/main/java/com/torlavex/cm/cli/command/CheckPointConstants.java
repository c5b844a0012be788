/*
 * Holds the option id that checkpoint commands read for their target version.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CheckPointConstants.java,J#3:java:BJ#1 %")
final class CheckPointConstants {

	static final String TO_VERSION_OPTION_ID = "checkpoint_to_version";

	private CheckPointConstants() {};
}
