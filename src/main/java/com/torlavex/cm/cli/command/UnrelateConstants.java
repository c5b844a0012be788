/*
 * Identifiers of the from and to options that the unrelate command executor reads.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: UnrelateConstants.java,J#5:java:UJ#1 %")
final class UnrelateConstants {
	
	final static String FROM_OPTION_ID = "unrelate_from";
	final static String TO_OPTION_ID = "unrelate_to";
	
	private UnrelateConstants() {}
}
