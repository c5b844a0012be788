package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * A collection of constants which are used to identify options during parsing.  These constants (strings)
 * are used by both the parser and the code that uses parsed information.  The actual values are not important
 * as long as they represent a single concept.
 *
 */
@Version("%full_filespec: ConflictsConstants.java,J#4:java:BJ#1 %")
final class ConflictsConstants
{
	/**
	 * Prefixed with conflicts_ so these stay distinct from CommonConstants IDs such as "verbose".
	 */
	final static String TASKS_OPTION_ID    = "conflicts_tasks";
	final static String VERBOSE_OPTION_ID  = "conflicts_verbose";

	private ConflictsConstants()
	{
	}
}
