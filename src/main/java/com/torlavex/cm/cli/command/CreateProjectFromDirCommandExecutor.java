/*
 * Supplies the directory-specific steps of project creation to
 * AbstractCreateProjectCommandExecutor. The command's directory_spec values are resolved into
 * Directory objects to serve as arguments. Each directory is cast back to a Directory to obtain a
 * create-from-directory command. Each command then gets the optional version.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectCreateCmd;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the <tt>create</tt> command.
 */

@Version("%full_filespec: CreateProjectFromDirCommandExecutor.java,1:java:BJ#1 %")
class CreateProjectFromDirCommandExecutor extends
	AbstractCreateProjectCommandExecutor {

	/**
	 * Builds a fresh ArrayList from the resolved directory_spec values, so callers can change the
	 * returned list without touching the list ParsedValue produced.
	 */
	List<IdentifiedControlledObject> getArguments(ParsedCommand command) {
		List<IdentifiedControlledObject> args = new ArrayList<IdentifiedControlledObject>(ParsedValue
			.getIdentifiedControlledObjectList(command
				.getValues("directory_spec"), Directory.class));
		return args;
	}

	@Override
	ProjectCreateCmd getProjectCreateCmd(ClientSessionContext csc,
		ControlledObject config) throws ServerCommunicationException {
		// The cast requires config to be a Directory; any other ControlledObject fails with
		// ClassCastException.
		return CliUtils.getCmRoot().projectUtils()
			.getProjectCreateFromDirectoryCmd(csc, (Directory)config);
	}

	@Override
	void updateCreateCmd(ParsedCommand command, ProjectCreateCmd cmd,
		IdentifiedControlledObject arg) throws FailedCommandException {
		// Version is set only when given on the command line; otherwise the create command keeps
		// its own default.
		if (command.isValueSpecified("version")) {
			cmd.setVersion(command.getValidatedValueAsString("version"));
		}
	}

}
