/*
 * Runs the clean-cache operation from parsed command-line input. It gets a clean-cache command for
 * the client session and copies each specified option onto it. It then attaches a message listener
 * and executes the command while it is registered as stoppable. Any CcmException is reported
 * through the parsed command rather than thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.database.command.CleanCacheCmd;

@Version("%full_filespec: CleanCacheCommandExecutor.java,1:java:BJ#1 %")
class CleanCacheCommandExecutor implements CommandExecutor {
    /**
     * The *_OPTION_ID constants test whether an option was given, while the *_VALUE_ID constants
     * key the values read for it, so presence and value use different keys.
     */
    private static final String TYPE_OPTION_ID = "clean_cache_type";
    private static final String STATUS_OPTION_ID = "clean_cache_status";
    private static final String CUT_OFF_TIME_OPTION_ID = "clean_cache_cutoff_time";
    private static final String USED_OPTION_ID = "clean_cache_used";
    private static final String STATUS_VALUE_ID = "status";
    private static final String CUTOFF_TIME_VALUE_ID = "cutoff_time";

    @Override
    public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException{
        try {            
            CleanCacheCmd cmd = CliUtils.getCmRoot().databaseAdmin().getCleanCacheCmd(parsedCommand.getClientSessionContext());
            if(parsedCommand.isOptionSpecified(TYPE_OPTION_ID)) { 
                cmd.setType(parsedCommand.getValidatedValueAsString("type"));
            }
            if(parsedCommand.isOptionSpecified(STATUS_OPTION_ID)) { 
                cmd.setStatus(parsedCommand.getValidatedValueAsString(STATUS_VALUE_ID));
            }
            if(parsedCommand.isOptionSpecified(CUT_OFF_TIME_OPTION_ID)) { 
                 cmd.setCutOffTime(parsedCommand.getValidatedValueAsString(CUTOFF_TIME_VALUE_ID));
            }
            if(parsedCommand.isOptionSpecified(USED_OPTION_ID)) { 
                // Presence alone sets this flag to true; without the option no setter is called.
                cmd.setUsed(true);
            }
            if (parsedCommand.isOptionSpecified("verbose")){
                cmd.setVerbose(true);
            }
            
            cmd.addMessageListener(new CliMessageListener(parsedCommand));
            // Registering lets the parsed command stop the running command, and the finally
            // unregisters it even if execute throws.
            parsedCommand.registerStoppable(cmd);
            try {
                cmd.execute();
            } finally {
                parsedCommand.unregisterStoppable(cmd);
            }
        } catch (CcmException e) {
            // A CcmException from obtaining, configuring or running the command is reported here
            // instead of propagating.
            parsedCommand.reportError(e);
        }
    }
}
