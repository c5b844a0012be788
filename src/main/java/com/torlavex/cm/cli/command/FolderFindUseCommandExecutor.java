/*
 * Lists the projects that use a folder, as a show-related command. The default format comes from
 * the ccm.cli.folder.finduse.format preference. getRelatedFetchables asks the folder which
 * projects use it, then wraps those projects as fetchables that the superclass formats with that
 * format.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.FetchableListFromObjectWithAttributesFactory;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Displays the projects that use a specified <code>Folder</code>.
 */
@Version("%full_filespec: FolderFindUseCommandExecutor.java,14:java:BJ#1 %")
class FolderFindUseCommandExecutor extends AbstractShowRelatedCommandExecutor<Folder> {

	@Override
	protected String getDefaultFormat(String optionId) throws FailedCommandException {
		return PreferencesManager.getProperty("ccm.cli.folder.finduse.format");
	}

	@Override
	protected List<FetchableByPropertyKey> getRelatedFetchables(ParsedCommand parsedCommand, String format, Folder folder, Map<String, Set<String>> attributesByIncompleteProjectName) throws CcmException, FailedCommandException {
		CliSessionContext cliContext = parsedCommand.getCliContext();
		// Only the attribute set stored under the null key is passed on, so attributes grouped
		// under any other project name are not requested here.
		List usingProjects = folder.findUseInProjects(parsedCommand.getClientSessionContext(), attributesByIncompleteProjectName.get(null));
		// The session context is passed both to the factory and to getFetchables when wrapping
		// each project with its fetched attributes.
		return new FetchableListFromObjectWithAttributesFactory<>(cliContext).getFetchables(usingProjects, cliContext);
	}

	@Override
	protected Class<Folder> getObjectClass() {
		return Folder.class;
	}
}
