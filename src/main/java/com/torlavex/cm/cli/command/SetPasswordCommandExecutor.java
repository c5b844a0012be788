/*
 * Asks for a password through the command's wrapper and stores it with CcmRCFile. The password is
 * stored for the server named by the first argument or, when there is no argument, for a null
 * server. The prompt text differs between these two cases.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.util.CcmRCFile;

/**
 * Executes the ccm cli set password command.
 */
@Version("%full_filespec: SetPasswordCommandExecutor.java,1:java:UJ#1 %")
class SetPasswordCommandExecutor implements CommandExecutor {

    /**
     * The value of this option is passed to storePassword as its third argument.
     */
    private static final String FILE_PASSWORD_OPTION_ID = "set_password_file_pw";

    public void executeCommand(ParsedCommand command) throws FailedCommandException
    {
        String server = null;
        String prompt;
        if (command.getArguments().isEmpty()) {
            prompt = CliUtils.getResource("SET_PASSWORD_PROMPT_NO_SERVER");
        } else {
            server = command.getArguments().get(0).getValidatedValue().toString();
            prompt = CliUtils.getResource("SET_PASSWORD_PROMPT_SERVER", server);
        }

        try
        {
            // getPassword returns characters, which are turned into a String before they are
            // stored.
            CcmRCFile.storePassword(server, new String(command.getCcmWrapper().getPassword(prompt)),
                    command.getOptionValidatedValueAsString(FILE_PASSWORD_OPTION_ID));
        } catch (CcmIOException ex)
        {
            // Both kinds of storage failure are reported as general errors with their messages,
            // not thrown, so executeCommand returns normally.
            command.reportError(CliError.ERROR_GENERAL, ex.getMessage());
        }
        catch (CcmRCFile.CcmRCFileException ex)
        {
            command.reportError(CliError.ERROR_GENERAL, ex.getMessage());
        }
    }

}
