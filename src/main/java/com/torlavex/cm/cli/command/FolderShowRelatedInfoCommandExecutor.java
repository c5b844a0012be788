/*
 * Supplies the folder-specific parts of a "show related info" command: the class the arguments
 * must identify, verbose formatting options taken from the CLI context, a dashed line printed
 * between the output for each argument, and the related objects to describe. Only the tasks
 * keyword yields objects, namely every task of the folder.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ControlledObjectInformationFormatter;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to handle "folder showrel" command
 */
@Version("%full_filespec: FolderShowRelatedInfoCommandExecutor.java,6:java:UJ#1 %")
class FolderShowRelatedInfoCommandExecutor extends AbstractShowRelatedInfoCommandExecutor<Folder> {
	protected String getArgumentOutputSeparator() {
		return "\n--------------------------------------------------\n\n";
	}

	protected ControlledObjectInformationFormatter.InformationFormatOptions getInformationFormatOptions(ParsedCommand command) throws FailedCommandException {
        		return CliUtils.getDefaultVerboseInformationFormatOptions(command.getCliContext());
    	}

	/**
	 * The tasks are copied into a new ArrayList; any other keyword id throws
	 * IllegalArgumentException, an unchecked error, not the FailedCommandException the signature
	 * declares.
	 */
	protected List<? extends ControlledObject> getRelatedObjects(ClientSessionContext sessionContext, String keywordId, Folder folder) throws CcmException, FailedCommandException {
        		if (keywordId.equals("folder_keyword_tasks")) {
			return new ArrayList<>(folder.getTasks(sessionContext, null));
        		} else {
			throw new IllegalArgumentException("Invalid show keyword id");
        		}
    	}

    	protected Class<Folder> getObjectClass() {
        		return Folder.class;
    	}
}
