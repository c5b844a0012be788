/*
 * Maps each show keyword for a release property to a message format: the release identification
 * format, then that property's own text resource. The table is built once, in a static
 * initializer, when the class loads. getPropertyFormat returns the format for a listed keyword and
 * rejects any other keyword.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;

import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: ReleaseShowPropertyCommandExecutor.java,BJ#4:java:UJ#1 %")
class ReleaseShowPropertyCommandExecutor extends AbstractShowPropertyCommandExecutor
{
	/**
	 * Read once and used as the prefix of every format, so each output line starts by identifying
	 * the release.
	 */
	private static final String IDENT_FORMAT = CliUtils.getResource("RELEASE_IDENTIFICATION_FORMAT");
	private static final Map<String, String> PROPERTY_FORMAT;
	static
	{
		PROPERTY_FORMAT = new HashMap<String, String>();
		// Single-value properties put the identification and the value on one line, separated by a
		// space.
		PROPERTY_FORMAT.put("release_active", IDENT_FORMAT + " " + CliUtils.getResource("RELEASE_SHOW_ACTIVE"));
		PROPERTY_FORMAT.put("release_allow_dcm_transfer", IDENT_FORMAT + " "  + CliUtils.getResource("RELEASE_SHOW_ALLOW_DCM_TRANSFER"));
		PROPERTY_FORMAT.put("release_active", IDENT_FORMAT + " "  + CliUtils.getResource("RELEASE_SHOW_ACTIVE"));
		PROPERTY_FORMAT.put("release_baseline", IDENT_FORMAT + " "  + CliUtils.getResource("RELEASE_SHOW_BASELINE"));
		PROPERTY_FORMAT.put("release_create_time", IDENT_FORMAT + " "  + CliUtils.getResource("RELEASE_SHOW_CREATE_TIME"));
		PROPERTY_FORMAT.put("release_manager", IDENT_FORMAT + " "  + CliUtils.getResource("RELEASE_SHOW_MANAGER"));
		PROPERTY_FORMAT.put("release_owner", IDENT_FORMAT + " "  + CliUtils.getResource("RELEASE_SHOW_OWNER"));
		PROPERTY_FORMAT.put("release_modifiable_in", IDENT_FORMAT + " "  + CliUtils.getResource("RELEASE_SHOW_MODIFIABLE_IN"));
		PROPERTY_FORMAT.put("release_parallel_check_out", IDENT_FORMAT + " "  + CliUtils.getResource("RELEASE_SHOW_PARALLEL_CHECK_OUT"));
		PROPERTY_FORMAT.put("release_parallel_check_in", IDENT_FORMAT + " "  + CliUtils.getResource("RELEASE_SHOW_PARALLEL_CHECK_IN"));
		PROPERTY_FORMAT.put("release_phase", IDENT_FORMAT + " " + CliUtils.getResource("RELEASE_SHOW_PHASE"));
		// Multi-line properties (phase log, description, groups, included releases) put their text
		// on a separate line after the identification and end with a newline.
		PROPERTY_FORMAT.put("release_phase_log", IDENT_FORMAT + "\n" + CliUtils.getResource("RELEASE_SHOW_PHASE_LOG") + "\n");
		PROPERTY_FORMAT.put("description_keyword", IDENT_FORMAT + "\n" + CliUtils.getResource("RELEASE_SHOW_DESCRIPTION") + "\n");
		PROPERTY_FORMAT.put("release_groups", IDENT_FORMAT + "\n" + CliUtils.getResource("RELEASE_SHOW_GROUPS") + "\n");
		PROPERTY_FORMAT.put("release_included_releases", IDENT_FORMAT + "\n" + CliUtils.getResource("RELEASE_SHOW_INCLUDED_RELEASES") + "\n");
	}

	protected String getPropertyFormat(String keyword)
	{
		if (PROPERTY_FORMAT.containsKey(keyword))
		{
			return PROPERTY_FORMAT.get(keyword);
		}
		else
		{
			// An unlisted keyword raises IllegalArgumentException rather than
			// FailedCommandException, so it does not reach the caller as a CLI error code.
			throw new IllegalArgumentException("Unrecognized show keyword id");
		}
	}
}
