/*
 * Option ids for reconfigure; isReplaceSubprojects reads the replace and keep ids to decide
 * whether configured subprojects are replaced.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: ReconfigureConstants.java,BJ#8:java:J#1 %")
final class ReconfigureConstants {
    static final String REPLACE_SUBPROJECTS_OPTION_ID = "update_replace_subprojects";
    static final String KEEP_SUBPROJECTS_OPTION_ID = "update_keep_subprojects";
    static final String PROJECT_GROUPING_OPTION_ID = "update_project_grouping";
    
    private ReconfigureConstants() {
        // must not be instantiated
    }
}
