package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.command.FolderTemplateCreateCmd;

/**
 * Class to handle "foldertemplate create" command
 */
@Version("%full_filespec: FolderTemplateCreateCommandExecutor.java,UJ#12:java:BJ#1 %")
class FolderTemplateCreateCommandExecutor implements CommandExecutor {

    /**
     * Only CcmException is caught and reported. A FailedCommandException from the updater
     * propagates to the caller.
     */
    public void executeCommand(ParsedCommand command) throws FailedCommandException {

        // The first argument is the template name. The updater is created with isCreate true and a
        // null task query, so query options alone make the new template query-based.
        try {
            // get command argument: folder template name
            String folderTemplateName = (String)command.getArguments().get(0).getValidatedValue();

            // create command object
            FolderTemplateCreateCmd folderTemplateCreateCmd = CliUtils.getCmRoot().folderTemplateUtils().getFolderTemplateCreateCmd(command.getClientSessionContext(), folderTemplateName);

            // apply options to command object and execute; no task query expression is needed
            new FolderTemplateCmdUpdater(true).update(command, null, folderTemplateCreateCmd);
            // The updater never executes the command, so execute must be called here after update.
            folderTemplateCreateCmd.execute();
        } catch (CcmException cmExc ) {
            command.reportError(cmExc);
        }
    }
}
