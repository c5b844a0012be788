package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.command.FolderCmd;

/**
 * Applies options for a ccm <code>folder -create</code> or <code>folder -modify</code> command to a
 * command that creates or modifies a folder.
 */
@Version("%full_filespec: FolderCmdUpdater.java,3:java:UJ#1 %")
class FolderCmdUpdater {
	
	/**
	 * When true, any query option alone makes the folder query based; on modify only the mode or
	 * query option switches that state.
	 */
	private boolean isCreate;
	
	FolderCmdUpdater(boolean isCreate) {
		this.isCreate = isCreate;
	}

	/**
	 * Applies options for a ccm <code>folder -create</code> or <code>folder -modify</code> command  to a
	 * command that creates or modifies a folder. The update applies for all modifiable attributes
	 * of a folder. 
	 * 
	 * @param parsedCommand this <code>ParsedCommand</code> is used to get the arguments.
	 * @param folderQuery the current <code>TaskQuery</code> of the folder, or <code>null</code> if there is none.
	 * @param folderCmd this <code>FolderCmd</code> is updated.
	 * 
	 * @throws CcmException this is thrown if attempt to specify non existing task. 
	 * @throws FailedCommandException this is thrown if an option value is invalid.
	 */
	@SuppressWarnings("deprecation")
	void update(ParsedCommand parsedCommand, TaskQuery folderQuery, FolderCmd folderCmd) throws CcmException, FailedCommandException {		
		// This value is stored through setDescription; when the option is absent the description
		// is left unchanged.
		String name = parsedCommand.getOptionValidatedValueAsString("name");
		if (name != null) {
			folderCmd.setDescription(name); 
		}
		
		Folder.ModifiableByMode writableByMode = ModifiableByModeFactory.getModifiableByMode(parsedCommand, FolderConstants.WRITABLE_OPTION_ID);
		if (writableByMode != null) { 
			folderCmd.setModifiableByMode(writableByMode);
		}
		
		TaskQueryExpressionGenerator queryExpressionGenerator = new TaskQueryExpressionGenerator();
		boolean queryOptionSeen = queryExpressionGenerator.isAnyQueryOptionSpecified(parsedCommand);
		Boolean qbf;
		
		// The mode option takes precedence over query options: qbf is true only for the use_query
		// keyword, and any other mode keyword makes the folder manual.
		if (parsedCommand.isOptionSpecified(FolderConstants.MODE_OPTION_ID)) {
			qbf = parsedCommand.getOptionValidatedValueAsString(FolderConstants.MODE_OPTION_ID).equals(FolderConstants.USE_QUERY_KEYWORD_ID);
			folderCmd.setQueryBased(qbf);
		} else if (parsedCommand.isOptionSpecified(FolderConstants.QUERY_OPTION_ID) || (isCreate && queryOptionSeen)) {
			qbf = Boolean.TRUE;
			folderCmd.setQueryBased(true);
		} else {
			// A null qbf leaves the folder's query-based state unchanged.
			qbf = null;
		}
		
		if ((folderQuery == null && Boolean.TRUE.equals(qbf)) || queryOptionSeen) {
			// set a task query when query options are given, or for a query based folder that has no query yet
			TaskQuery taskQuery = CliUtils.getCmRoot().queryUtils().getTaskQuery();
			taskQuery.setQueryString(queryExpressionGenerator.getQueryExpression(parsedCommand));
			folderCmd.setTaskQuery(taskQuery);
		}
		
		// Additions are registered before removals; resolving the task identifiers throws
		// CcmException for a task that does not exist.
		if (parsedCommand.isOptionSpecified(FolderConstants.ADD_TASKS_OPTION_ID)) {
			folderCmd.addTasks(ParsedValue.getIdentifiedControlledObjects(parsedCommand.getOptionValues(FolderConstants.ADD_TASKS_OPTION_ID), Task.class));
		}
		if (parsedCommand.isOptionSpecified(FolderConstants.REMOVE_TASKS_OPTION_ID)) {
			folderCmd.removeTasks(ParsedValue.getIdentifiedControlledObjects(parsedCommand.getOptionValues(FolderConstants.REMOVE_TASKS_OPTION_ID), Task.class));
		}
	}
}
