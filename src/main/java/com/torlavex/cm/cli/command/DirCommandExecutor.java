/*
 * Answers the per-command questions of the abstract directory-listing executor from three option
 * ids: whether to recurse into subdirectories, whether to include uncontrolled objects, and which
 * format preference key to use. The key comes from a two-by-two choice. Including uncontrolled
 * objects picks the "any" family instead of "objects", and the short-format option picks the plain
 * key instead of the verbose one.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;

/**
 * Executes the CLI {@code dir} command, optionally including uncontrolled objects.
 */
@Version("%full_filespec: DirCommandExecutor.java,1:java:UJ#1 %")
public class DirCommandExecutor extends AbstractDirCommandExecutor {
    
    private static final String SHORT_FORMAT_OPTION_ID = "dir_short_format";
    private static final String RECURSE_OPTION_ID = "dir_recurse";
    private static final String UNCONTROLLED_OPTION_ID = "dir_uncontrolled";

    /**
     * Creates a new {@code DirCommandExecutor} instance.
     */
    DirCommandExecutor() {
        super(false);
    }

    @Override
    String getDefaultFormatPreferenceKey(ParsedCommand command) {
        boolean isShortFormat = command.isOptionSpecified(SHORT_FORMAT_OPTION_ID);
        // With both the short and the uncontrolled options set, the key is
        // "ccm.cli.dir.any.format". With neither set, it is "ccm.cli.dir.objects.verboseformat".
        if (includeUncontrolledObjects(command)) {
            return isShortFormat ? "ccm.cli.dir.any.format" : 
                "ccm.cli.dir.any.verboseformat";
        } else {
            return isShortFormat ? "ccm.cli.dir.objects.format" :
                "ccm.cli.dir.objects.verboseformat";
        }
    }

    @Override
    boolean isRecurseIntoSubdirectories(ParsedCommand command) {
        return command.isOptionSpecified(RECURSE_OPTION_ID);
    }

    @Override
    boolean includeUncontrolledObjects(ParsedCommand command) {
        return command.isOptionSpecified(UNCONTROLLED_OPTION_ID);
    }

    @Override
    String getDirectoryHeaderPreferenceKey() {
        return "ccm.cli.dir.header.format";
    }
}
