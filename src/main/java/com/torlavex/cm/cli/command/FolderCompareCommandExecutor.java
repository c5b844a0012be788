/*
 * Provides the folder-specific pieces for comparing two folders by their tasks. Both arguments
 * resolve to Folder objects, and the default output format comes from the
 * ccm.cli.folder.compare.format preference. Each side's related objects are that folder's tasks,
 * fetched in the caller's session with the requested attribute names. These overrides are the
 * hooks the generic compare superclass is parameterized with.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.Collection;
import java.util.Set;

@Version("%full_filespec: FolderCompareCommandExecutor.java,UJ#16:java:BJ#1 %")
class FolderCompareCommandExecutor extends AbstractCompareRelatedObjectsCommandExecutor<Folder, Folder, Task> {

	@Override
	Class<Folder> getClassForFirstArgument() {
		return Folder.class;
	}

	@Override
	Class<Folder> getClassForSecondArgument() {
		return Folder.class;
	}

	@Override
	String getDefaultFormatingString() throws FailedCommandException  {
		return PreferencesManager.getProperty("ccm.cli.folder.compare.format");
	}

	@Override
	Collection<Task> getFirstArgumentRelatedObjects(ParsedCommand parsedCommand, Folder folder, Set<String> attributes) throws CcmException {
		// The first and second sides use the same lookup, so swapping the two folders only swaps
		// the columns being compared.
		return folder.getTasks(parsedCommand.getClientSessionContext(), attributes);
	}

	@Override
	Collection<Task> getSecondArgumentRelatedObjects(ParsedCommand parsedCommand, Folder folder, Set<String> attributes) throws CcmException {
		return folder.getTasks(parsedCommand.getClientSessionContext(), attributes);
	}

}
