/*
 * Supplies the shared show-property logic with ProjectGrouping as its object type and maps each
 * property keyword to the preference key that holds its output format. The keyword table is built
 * once, when the class loads, and only lookups are made afterward.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ProjectGrouping;

import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: PgShowPropertyCommandExecutor.java,7:java:UJ#1 %")
class PgShowPropertyCommandExecutor extends AbstractShowControlledObjectPropertyCommandExecutor
{
    /**
     * This maps a show keyword constant from PgConstants to a preference key name, with six
     * entries.
     */
    private static final Map<String, String> PREFERENCE_KEY_FOR_KEYWORD = new HashMap<String, String>();
    static
    {
        PREFERENCE_KEY_FOR_KEYWORD.put(PgConstants.PG_SHOW_RELEASE, "ccm.cli.pg.show.release.format");
        PREFERENCE_KEY_FOR_KEYWORD.put(PgConstants.PG_SHOW_PURPOSE, "ccm.cli.pg.show.purpose.format");
        PREFERENCE_KEY_FOR_KEYWORD.put(PgConstants.PG_SHOW_CREATED_IN, "ccm.cli.pg.show.createdin.format");
        PREFERENCE_KEY_FOR_KEYWORD.put(PgConstants.PG_SHOW_OWNER, "ccm.cli.pg.show.owner.format");
        PREFERENCE_KEY_FOR_KEYWORD.put(PgConstants.PG_SHOW_AR, "ccm.cli.pg.show.autorefresh.format");
        PREFERENCE_KEY_FOR_KEYWORD.put(PgConstants.PG_SHOW_RTIME, "ccm.cli.pg.show.refreshtime.format");
    }

	@Override
	Class<? extends ControlledObject> getControlledObjectClass()
	{
		return ProjectGrouping.class;
	}

	@Override
	String getFormatPreferenceKeyForKeyword(String keyword)
	{
		// A keyword not among the six entries returns null.
		return PREFERENCE_KEY_FOR_KEYWORD.get(keyword);
	}
}
