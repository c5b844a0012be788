/*
 * Maps each baseline show property keyword to the output format used to print that property. The
 * table is built once when the class loads, and getPropertyFormat only looks keywords up in it.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Executor for baseline show property commands.
 */
@Version("%full_filespec: BaselineShowPropertyCommandExecutor.java,BJ#5:java:UJ#1 %")
class BaselineShowPropertyCommandExecutor extends AbstractShowPropertyCommandExecutor {
    private static final String IDENT_FORMAT =
        CliUtils.getResource("BASELINE_IDENTIFICATION_FORMAT");
    private static final Map<String, String> PROPERTY_FORMAT =
        new HashMap<String, String>();

    static {
        // Every format starts with the baseline identification format and a space, so each
        // property format begins with how the baseline is identified.
        PROPERTY_FORMAT.put("baseline_show_release", IDENT_FORMAT + " "
            + CliUtils.getResource("BASELINE_SHOW_RELEASE"));
        PROPERTY_FORMAT.put("baseline_show_purpose", IDENT_FORMAT + " "
            + CliUtils.getResource("BASELINE_SHOW_PURPOSE"));
        PROPERTY_FORMAT.put("baseline_show_owner", IDENT_FORMAT + " "
            + CliUtils.getResource("BASELINE_SHOW_OWNER"));
        PROPERTY_FORMAT.put("description_keyword", IDENT_FORMAT + " "
            + CliUtils.getResource("BASELINE_SHOW_DESCRIPTION"));
        PROPERTY_FORMAT.put("baseline_show_build", IDENT_FORMAT + " "
            + CliUtils.getResource("BASELINE_SHOW_BUILD"));
    }

    @Override
    String getShowOptionId() {
        return "baseline_show";
    }

    @Override
    protected String getPropertyFormat(String keyword) {
        // Keywords outside the five entries are rejected with an unchecked exception rather than
        // given a null format.
        if (PROPERTY_FORMAT.containsKey(keyword)) {
            return PROPERTY_FORMAT.get(keyword);
        } else {
            throw new IllegalArgumentException(
                "Unrecognized show keyword id");
        }
    }

}
