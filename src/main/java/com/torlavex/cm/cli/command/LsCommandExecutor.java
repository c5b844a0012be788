/*
 * Configures the shared directory-listing executor for ls by mapping its options to the superclass
 * hooks. The hooks cover recursion, inclusion of uncontrolled objects, and which format preference
 * keys to use.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;

@Version("%full_filespec: LsCommandExecutor.java,1:java:UJ#1 %")
public class LsCommandExecutor extends AbstractDirCommandExecutor {

	private static final String LONG_FORMAT_OPTION_ID = "ls_long_format";

	private static final String UNCONTROLLED_OPTION_ID = "ls_uncontrolled";

	private static final String RECURSE_OPTION_ID = "ls_recurse";

	LsCommandExecutor() {
		super(true);
	}

	@Override
	String getDefaultFormatPreferenceKey(ParsedCommand parsedCommand) {
		final boolean verbose = parsedCommand.isOptionSpecified(LONG_FORMAT_OPTION_ID);
		// The key depends on both the long-format and uncontrolled options, giving four
		// combinations. With both set the key is ccm.cli.ls.any.verboseformat, and with neither it
		// is ccm.cli.ls.objects.format.
		if (includeUncontrolledObjects(parsedCommand)) {
			return verbose ? "ccm.cli.ls.any.verboseformat" : "ccm.cli.ls.any.format";
		} else {
			return verbose ? "ccm.cli.ls.objects.verboseformat" : "ccm.cli.ls.objects.format";
		}
	}

	@Override
	boolean isRecurseIntoSubdirectories(ParsedCommand parsedCommand) {
		return parsedCommand.isOptionSpecified(RECURSE_OPTION_ID);
	}

	@Override
	boolean includeUncontrolledObjects(ParsedCommand parsedCommand) {
		return parsedCommand.isOptionSpecified(UNCONTROLLED_OPTION_ID);
	}

	@Override
	String getDirectoryHeaderPreferenceKey () {
		return "ccm.cli.ls.header.format";
	}
}
