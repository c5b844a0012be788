package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.command.FolderTemplateModifyCmd;

import java.util.Collection;

/**
 * Class to handle "foldertemplate modify" command
 */
@Version("%full_filespec: FolderTemplateModifyCommandExecutor.java,UJ#10:java:BJ#1 %")
class FolderTemplateModifyCommandExecutor implements CommandExecutor {

    /**
     * One updater is shared by all templates. It holds only its create/modify flag, so nothing
     * carries over from one template to the next.
     */
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        CliSessionContext cliSessionContext = command.getCliContext();

        // prepare for modifying folder template command
        FolderTemplateCmdUpdater folderTemplateCmdUpdater = new FolderTemplateCmdUpdater(false);

        // get command arguments (folder templates to be modified)
        Collection<FolderTemplate> folderTemplates = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), FolderTemplate.class);

        // Templates are processed independently. A CcmException for one template is reported and
        // the loop continues with the next, so earlier templates remain modified.
        for (FolderTemplate folderTemplate : folderTemplates) { // iterate through folderTemplates list

            // The existing task query is passed so the updater knows whether one exists. If none
            // exists and the mode switches to query-based, the updater builds a new one.
            try {
                // get existing task query expression
                TaskQuery taskQuery = folderTemplate.getTaskQuery(command.getClientSessionContext());

                // get command object
                FolderTemplateModifyCmd folderTemplateModifyCmd = folderTemplate.getFolderTemplateModifyCmd(cliSessionContext.getClientSessionContext());

                // apply options to command object using existing task query expression
                folderTemplateCmdUpdater.update(command, taskQuery, folderTemplateModifyCmd);

                // execute command
                folderTemplateModifyCmd.execute();
            } catch (CcmException cmExc ) {
                command.reportError(cmExc);
            }
        }
    }
}
