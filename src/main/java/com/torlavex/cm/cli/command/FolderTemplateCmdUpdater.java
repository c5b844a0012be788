package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.command.FolderTemplateCmd;

/**
 * Class to update a {@link FolderTemplateCmd} based on the options found in a {@link ParsedCommand}.
 * The final call of {@link FolderTemplateCmd#execute()} must be performed by the caller.
 * @see FolderTemplateCreateCmd
 * @see FolderTemplateModifyCmd
 */
@Version("%full_filespec: FolderTemplateCmdUpdater.java,2:java:UJ#1 %")
class FolderTemplateCmdUpdater {
    /**
     * This flag only matters when the mode option is absent. On create, any query option makes the
     * template query-based. On modify, query options alone leave that flag unchanged.
     */
    private boolean isCreate; // type of operation performed with this object: create = true, modify = false

    /**
     * Constructor for a FolderTemplateCmdUpdater object.
     * @param isCreate true if this object will be used for create operations; false if modify is used
     */
    FolderTemplateCmdUpdater(boolean isCreate) {
        this.isCreate = isCreate;
    }

    /**
     * Update a command object to reflect modifications to the folder template represented
     * by different elements of a ParsedCommand.
     * Execution of the command is not performed.
     * @param command the parsed command
     * @param taskQuery the existing task query expression object for the object being modified,
     * or null if the command object is being used as part of a create operation
     * @param folderTemplateCmd the command object to be updated
     * @throws CcmException
     * @throws FailedCommandException
     */
    void update(ParsedCommand command, TaskQuery taskQuery, FolderTemplateCmd folderTemplateCmd) throws CcmException,FailedCommandException {

        // process description option
        String description = command.getOptionValidatedValueAsString("description");
        // Each option that is not given leaves the command object's current value untouched, so a
        // modify keeps the existing settings.
        if (description != null) {
            folderTemplateCmd.setDescription(description);
        }

        // process mode option
        Folder.ModifiableByMode writableMode = ModifiableByModeFactory.getModifiableByMode(command, FolderTemplateConstants.WRITABLE_OPTION_ID);
        if (writableMode != null) {
            folderTemplateCmd.setModifiableByMode(writableMode);
        }

        // Fetch the query-based flag by combining the operation type, mode setting, and
        // presence of other options related to queries.
        TaskQueryExpressionGenerator queryExpressionGenerator = new TaskQueryExpressionGenerator();
        // queryBased stays null when the flag is not set here. Below, a fresh task query is built
        // and replaces any existing one if either of two things holds. The first is that no query
        // exists and the template is being made query-based. The second is that any query option
        // was given. An existing query is never edited in place.
        boolean anyQueryOptionSpecified = queryExpressionGenerator.isAnyQueryOptionSpecified(command);
        Boolean queryBased = null;
        // The mode option wins over everything else. Any value other than the use-query keyword,
        // including the manual keyword, makes the template not query-based.
        if (command.isOptionSpecified(FolderTemplateConstants.MODE_OPTION_ID)) {
            // A setting for the mode option takes precedence over all other options.
            queryBased = command.getOptionValidatedValueAsString(FolderTemplateConstants.MODE_OPTION_ID).equals(FolderTemplateConstants.USE_QUERY_KEYWORD_ID);
            folderTemplateCmd.setQueryBased(queryBased);
        } else if (isCreate && anyQueryOptionSpecified) {
            // Creating a query-based template without an explicit mode option: set it anyway.
            queryBased = true;
            // This path is only reached on create. On modify without a mode option, the
            // query-based flag is not sent.
            folderTemplateCmd.setQueryBased(true);
        }

        // set task query expression
        if (( taskQuery == null && Boolean.TRUE.equals(queryBased)) || anyQueryOptionSpecified) { // check for create with query-based flag
            // create a new TaskQuery object
            taskQuery = CliUtils.getCmRoot().queryUtils().getTaskQuery();

            // set query expression to value created from the command options
            taskQuery.setQueryString(queryExpressionGenerator.getQueryExpression(command));

            // add task query expression
            folderTemplateCmd.setTaskQuery(taskQuery);
        }

        // If both options are given, must-be-local takes precedence. If neither is given, the
        // current setting is left unchanged.
        if (command.isOptionSpecified(FolderTemplateConstants.MUST_BE_LOCAL_OPTION_ID)){
            folderTemplateCmd.setMustBeLocal(true);
        } else if(command.isOptionSpecified(FolderTemplateConstants.NO_MUST_BE_LOCAL_OPTION_ID)){
            folderTemplateCmd.setMustBeLocal(false);
        }
    }
}
