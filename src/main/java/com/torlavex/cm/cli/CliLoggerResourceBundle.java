/*
 * Supplies the message patterns for the CLI logger, whose logger CliClient creates with this
 * bundle's class name. Each public constant is the key a caller passes to Logger.log, and the same
 * key labels its pattern in CONTENTS. Patterns use MessageFormat placeholders, so {0}, {1} and {2}
 * are filled in order from the log call's parameters.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * List resource bundle containing log messages for the CLI logger.
 */
@Version("%full_filespec: CliLoggerResourceBundle.java,5:java:UJ#1 %")
public class CliLoggerResourceBundle extends ListResourceBundle
{
    /**
     * Each value equals its constant's name, so the key a caller logs with matches the first
     * column of a CONTENTS row.
     */
    public static final String CLI_STARTED = "CLI_STARTED";
    public static final String CLI_EXITING = "CLI_EXITING";
    public static final String PARSING_COMMAND_DEFINITION  = "PARSING_COMMAND_DEFINITION";
    public static final String PARSER_CREATION_TIME = "PARSER_CREATION_TIME";
    public static final String GENERAL_MESSAGE = "GENERAL_MESSAGE";
    public static final String RECEIVED_COMMAND = "RECEIVED_COMMAND";
    public static final String MISSING_PARSER = "MISSING_PARSER";
    public static final String COMMAND_COMPLETION = "COMMAND_COMPLETION";
    public static final String SESSION_STARTED = "SESSION_STARTED";
    public static final String SESSION_STARTING = "SESSION_STARTING";
    public static final String SESSION_STOPPING = "SESSION_STOPPING";
    public static final String SHUTDOWN_REQUESTED = "SHUTDOWN_REQUESTED";

    /**
     * Row order does not matter because entries are looked up by key; for example,
     * PARSER_CREATION_TIME logged with the value 125 renders as "Getting parser took 125 ms".
     */
    private static final Object[][] CONTENTS =
        {
            { COMMAND_COMPLETION,           "{0}: Command completion status {1}, time {2} ms" },
            { CLI_EXITING,                  "Synergy CLI exiting" },
            { CLI_STARTED,                  "Synergy CLI started" },
            { GENERAL_MESSAGE,              "{0}: {1}" },
            { MISSING_PARSER,               "{0}: ClientSessionContext has no CLI parser" },
            { PARSING_COMMAND_DEFINITION,   "Parsing command definition file {0}" },
            { PARSER_CREATION_TIME,         "Getting parser took {0} ms" },
            { RECEIVED_COMMAND,             "{0}: Received command {1}" },
            { SESSION_STARTED,              "{0}: Started CLI session"},
            {SESSION_STARTING,             "Starting CLI session on database {0} and server {1} with user {2}"},
            { SESSION_STOPPING,             "{0}: Stopping CLI session"},
            { SHUTDOWN_REQUESTED,           "Shutdown request received"},
        };

    /**
     * Return the contents of the resource bundle.
     * @return the contents of the resource bundle
     */
    @Override
    protected Object[][] getContents()
    {
        // Returns the shared array itself; ListResourceBundle copies its rows into its own lookup
        // table on first use.
        return CONTENTS;
    }
}
