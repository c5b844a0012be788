/*
 * Configures a file-system check command from the parsed command line, attaches CLI message
 * listeners, lets a subclass adjust it, then runs it while it is registered as stoppable.
 * Subclasses supply only updateCommand, which runs after every shared setting is applied and
 * before execution. A CcmException is reported through the parsed command instead of being thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.database.command.FileSystemCheckCmd;

@Version("%full_filespec: AbstractFileSystemCheckCommandExecutor.java,BJ#7:java:J#1 %")
abstract class AbstractFileSystemCheckCommandExecutor implements CommandExecutor
{
    private static final String FS_CHECK_FIX_OPTION_ID = "fs_check_fix";
    private static final String FS_CHECK_EMPTYSKIP_OPTION_ID = "fs_check_emptyskip";
    private static final String FS_CHECK_UNUSEDSKIP_OPTION_ID = "fs_check_unusedskip";
    private static final String FS_CHECK_NO_DUPLICATES_OPTION_ID = "fs_check_no_duplicates";
    private static final String FS_CHECK_WINDOWS_OPTION_ID = "fs_check_windows";
    private static final String FS_CHECK_NULL_BYTE_OPTION_ID = "fs_check_null_byte";
    private static final String FS_CHECK_ZERO_COUNTS_OPTION_ID = "fs_check_zero_counts";
    private static final String FS_CHECK_DIR_PATH_VALUE_ID = "dir_path";
    private static final String FS_CHECK_CUTOFF_VALUE_ID = "cutoff_time";

    @Override
    public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException
    {
        try 
        {
            // The check object is obtained for the client session of this parsed command.
            FileSystemCheckCmd fileSystemCheckCmd = CliUtils.getCmRoot().databaseAdmin()
                .getFileSystemCheckCmd(parsedCommand.getClientSessionContext());
            // Directory path and cutoff time are set only when supplied, so otherwise the command
            // keeps whatever values it already holds.
            if (parsedCommand.isValueSpecified(FS_CHECK_DIR_PATH_VALUE_ID)) 
            {
                fileSystemCheckCmd.setDirectoryPath(parsedCommand.getValidatedValueAsString(FS_CHECK_DIR_PATH_VALUE_ID));
            }
            if (parsedCommand.isValueSpecified(FS_CHECK_CUTOFF_VALUE_ID)) 
            {
                fileSystemCheckCmd.setCutOffTime(parsedCommand.getValidatedValueAsString(FS_CHECK_CUTOFF_VALUE_ID));
            }
            fileSystemCheckCmd.setFixErrors(parsedCommand.isOptionSpecified(FS_CHECK_FIX_OPTION_ID));
            fileSystemCheckCmd.setSkipEmpty(parsedCommand.isOptionSpecified(FS_CHECK_EMPTYSKIP_OPTION_ID));
            fileSystemCheckCmd.setSkipUnused(parsedCommand.isOptionSpecified(FS_CHECK_UNUSEDSKIP_OPTION_ID));
            // This flag is inverted: duplicate checking stays on unless the no-duplicates option
            // is present.
            fileSystemCheckCmd.setCheckDuplicates(!parsedCommand.isOptionSpecified(FS_CHECK_NO_DUPLICATES_OPTION_ID));
            fileSystemCheckCmd.setWindows(parsedCommand.isOptionSpecified(FS_CHECK_WINDOWS_OPTION_ID));
            fileSystemCheckCmd.setCheckNullByte(parsedCommand.isOptionSpecified(FS_CHECK_NULL_BYTE_OPTION_ID));
            fileSystemCheckCmd.setIncludeZeroCounts(parsedCommand.isOptionSpecified(FS_CHECK_ZERO_COUNTS_OPTION_ID));
            fileSystemCheckCmd.setVerbose(parsedCommand.isOptionSpecified("verbose"));
            
            // Ordinary and progress messages each get their own listener instance, both writing
            // through the same parsed command.
            fileSystemCheckCmd.addMessageListener(new CliMessageListener(parsedCommand));
            fileSystemCheckCmd.addProgressMessageListener(new CliMessageListener(parsedCommand));
            // Because this runs after the shared setters, a subclass can override any of the
            // values set above.
            updateCommand(fileSystemCheckCmd, parsedCommand);

            // Allow the running check to be stopped
            parsedCommand.registerStoppable(fileSystemCheckCmd);
            try
            {
                fileSystemCheckCmd.execute();
            }
            finally
            {
                // Unregistering in finally means a run that throws does not leave the command
                // registered as stoppable.
                parsedCommand.unregisterStoppable(fileSystemCheckCmd);
            }
        } 
        catch (CcmException ex) 
        {
            // A CcmException from lookup, setup or execution is reported here, while a
            // FailedCommandException from updateCommand still propagates to the caller.
            parsedCommand.reportError(ex);
        }
    }
    
    /**
     * Subclass hook for command-specific settings; it may throw FailedCommandException to abort
     * before execution.
     */
    abstract void updateCommand(FileSystemCheckCmd cmd, ParsedCommand cmdObj) throws FailedCommandException;
}
