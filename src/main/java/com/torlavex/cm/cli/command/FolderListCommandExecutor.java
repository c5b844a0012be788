/*
 * Lists folders within a scope keyword. The keyword becomes a folder query string, the query is
 * run, and the results are printed in the format from the ccm.cli.folder.list.format preference
 * unless the command overrides it. Without an argument, the scope is the current user's working
 * folders. The static map ties each LIST_SCOPE keyword to a MessageFormat pattern, in which
 * doubled single quotes become literal quotes and {0} is replaced by the session user.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.objectapi.query.FolderQuery;
import com.torlavex.cm.objectapi.update.Folder;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: FolderListCommandExecutor.java,4:java:UJ#1 %")
class FolderListCommandExecutor implements CommandExecutor {
	
	private static final Map<String, String> SCOPE_TO_QUERY_MAP;
	
	static {
		SCOPE_TO_QUERY_MAP = new HashMap<String, String>();
		// For user u1, MessageFormat turns this into status='working_folder' and owner='u1'.
		SCOPE_TO_QUERY_MAP.put(FolderConstants.LIST_SCOPE_ALL_PERSONAL_KEYWORD_ID, "status=''working_folder'' and owner=''{0}''");
		SCOPE_TO_QUERY_MAP.put(FolderConstants.LIST_SCOPE_ALL_BUILD_MGRS_KEYWORD_ID, "status=''prep_folder''");
		SCOPE_TO_QUERY_MAP.put(FolderConstants.LIST_SCOPE_ALL_SHARED_KEYWORD_ID, "status=''shared_folder''");
		SCOPE_TO_QUERY_MAP.put(FolderConstants.LIST_SCOPE_ALL_NON_WRITABLE_KEYWORD_ID, "status=''readonly_folder''");
		// This pattern yields an empty query string, which sets no status or owner condition.
		SCOPE_TO_QUERY_MAP.put(FolderConstants.LIST_SCOPE_ALL_KEYWORD_ID, "");
	}
	
	@Override
	public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
		// Only the first argument is used, and its validated value is expected to be one of the
		// scope keyword IDs.
		String keyword = parsedCommand.getArguments().isEmpty() ? FolderConstants.LIST_SCOPE_ALL_PERSONAL_KEYWORD_ID : parsedCommand.getArguments().get(0).getValidatedValue().toString();
		
		if (!SCOPE_TO_QUERY_MAP.containsKey(keyword)) {
			// This is thrown before the try block and is not a CcmException, so it is not routed
			// through reportError.
			throw new IllegalArgumentException("Unknown keyword identifier");
		}
		
		CliSessionContext cliContext = parsedCommand.getCliContext();
		// Patterns without {0} ignore the user argument, so only the personal scope depends on who
		// runs the command.
		String queryString = MessageFormat.format(SCOPE_TO_QUERY_MAP.get(keyword), cliContext.getUser());
		
		FormatOptions options = new FormatOptionsFactory().getFormatOptions(parsedCommand, PreferencesManager.getProperty("ccm.cli.folder.list.format"));
		ObjectWithAttributesDataFormatter<Folder> folderFormatter = new ObjectWithAttributesDataFormatter<Folder>(options, cliContext, null);
		
		try {
			FolderQuery query = CliUtils.getCmRoot().queryUtils().getFolderQuery();
			query.setQueryString(queryString);
			// Only the property names required by the format options are fetched for each folder.
			List<Folder> folders = query.execute(cliContext.getClientSessionContext(), options.getPropertyNames(null));

			parsedCommand.getClientOut().print(folderFormatter.getFormattedDataFromObjectsWithAttributes(folders, cliContext.getSelectionSet()));
		} catch (CcmException e) {
			parsedCommand.reportError(e);
		}
	}

}
