/*
 * Creates a symlink object in a project directory and records its target. executeCommand takes the
 * target text from the first argument and the new object's identity from the second.
 * getCreateCommandObject picks the create command for the directory that identity resolves to, and
 * setSource stores the target as the source attribute once the object exists. Context errors end
 * the command with a FailedCommandException, while a CcmException from creation or from setting
 * the attribute is reported through the parsed command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: LnCommandExecutor.java,7:java:BJ#1 %")
class LnCommandExecutor implements CommandExecutor {
	@Override
	public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
		final String comment = new CommentOptionsProcessor().process(parsedCommand);
		final List<ParsedValue> argList = parsedCommand.getArguments();
		// Arguments are read by position, so at least two must be present: the link target first
		// and the link to create second.
		final String target = argList.get(0).getValidatedValue().toString();

		List<ParsedValue> versionedObjectsArgs = new ArrayList<ParsedValue>();
		// Only the second argument is resolved as a versioned object. The target stays plain text.
		versionedObjectsArgs.add(argList.get(1));

		final List<IdentifiedVersionedObject<VersionedObject>> idVersionedObjects =
			ParsedValue.getIdentifiedVersionedObjects(versionedObjectsArgs, VersionedObject.class);

		final IdentifiedVersionedObject<VersionedObject> idVersionedObject = idVersionedObjects.get(0);

		try {
			// Name and version come from the resolved identity. The type is fixed to symlink, and
			// the target is written only after execute returns the new object.
			final VersionedObjectCreateCmd createCmd = getCreateCommandObject(parsedCommand, idVersionedObject);

			createCmd.setName(idVersionedObject.getName());
			createCmd.setVersion(idVersionedObject.getVersion());
			createCmd.setTask(parsedCommand.getTask(LnConstants.TASK_OPTION_ID));
			createCmd.setType("symlink");
			createCmd.setComment(comment);

			// The cast relies on the create command returning a SourceObject for the symlink type.
			final SourceObject symlinkObject = (SourceObject) createCmd.execute();
			this.setSource(parsedCommand, symlinkObject, target);
		} catch (CcmException ccme) {
			parsedCommand.reportError(ccme);
		}
	}

	/** Sets the link target as the source attribute of the new symlink. */
	private void setSource(final ParsedCommand parsedCommand, final SourceObject symlinkObject, final String target)
	throws FailedCommandException, CcmException {
		// A ValueParseException from building the attribute is reported as a general error rather
		// than propagated.
		try {
			symlinkObject.setAttribute(parsedCommand.getClientSessionContext(),
					CliUtils.buildAttribute(parsedCommand, "source", "symlink", target));
		} catch (ValueParseException e) {
			parsedCommand.reportError(CliError.ERROR_GENERAL, e.getMessage());
		}
	}

	/** Use appropriate create command object for location of argument. */
	private VersionedObjectCreateCmd getCreateCommandObject(
			final ParsedCommand parsedCommand, final IdentifiedVersionedObject<VersionedObject> idVersionedObject)
	throws FailedCommandException, CcmException {
		// Both checks run before any create command exists, so a failure here creates nothing.
		final CliSessionContext cliSessionContext = parsedCommand.getCliContext();
		final Project project = idVersionedObject.getProject();
		if (project == null) {
			throw new FailedCommandException(
					CliError.ErrorCode.FAILED, CliUtils.getMessageForMissingContextProject(CliUtils.getDisplayName(cliSessionContext, idVersionedObject)));
		}

		final VersionedObject parent = idVersionedObject.getParent();
		// The parent must be a directory. A null parent or a Project parent is rejected, which
		// guarantees the Directory cast below holds.
		if (parent == null || parent instanceof Project) {
			throw new FailedCommandException(
					CliError.ErrorCode.FAILED, CliUtils.getMessageForMissingContextDirectory(CliUtils.getDisplayName(cliSessionContext, idVersionedObject)));
		}

		return project.getVersionedObjectCreateCmd(parsedCommand.getClientSessionContext(), (Directory) parent);
	}
}
