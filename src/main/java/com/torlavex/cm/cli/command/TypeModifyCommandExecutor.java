/*
 * Changes an existing type definition from the command line. A modify command object is looked up
 * for the named type, then filled from the shared options that the base class handles and from the
 * suffix add and remove options. It is then executed, and the cached type-and-ignore evaluator is
 * cleared afterwards. Any CcmException raised along the way is reported through the parsed command
 * instead of being thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.TypeAndIgnoreEvaluatorFactory;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionCmd;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionModifyCmd;

import java.util.List;

@Version("%full_filespec: TypeModifyCommandExecutor.java,2:java:BJ#1 %")
public class TypeModifyCommandExecutor extends AbstractTypeCreateOrModify implements CommandExecutor
{

	/* (non-Javadoc)
	 * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
	 */
	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		try
		{
			// The modify command is bound to the current client session and to the type name given
			// by the validated typedef_type_name value.
			TypeDefinitionModifyCmd typeDefinitionModifyCmd = CliUtils.getCmRoot()
					.typeDefinitionUtils()
					.getTypeDefinitionModifyCmd(command.getClientSessionContext(),
							command.getValidatedValueAsString("typedef_type_name"));
			// Both option updates run before execute(), so every change is carried in one modify
			// command.
			updateCommandObjectForCommonOptions(command, typeDefinitionModifyCmd);
			updateCommandObjectForSuffixes(command, typeDefinitionModifyCmd);
			typeDefinitionModifyCmd.execute();
			// Clear existing type-and-ignore evaluator if any
			TypeAndIgnoreEvaluatorFactory.clearTypeAndIgnoreEvaluator();
		}
		catch (CcmException e)
		{
			// A failure here skips the evaluator reset, because that reset only follows a
			// successful execute().
			command.reportError(e);
		}
	}

	/**
	 * The six options are checked independently and in a fixed order: the three adds run first,
	 * then the three removes. A suffix that is both added and removed therefore reaches cmd as an
	 * add followed by a remove.
	 */
	private void updateCommandObjectForSuffixes(ParsedCommand command, TypeDefinitionCmd cmd)
	{
		// The platform-neutral option passes the same list to both the Windows and the Unix suffix
		// sets.
		if (command.isOptionSpecified("typedef_add_suffix"))
		{
			List<String> suffixes = getValidatedValuesAsStrings(command,
					"typedef_add_suffix");
			cmd.addWindowsSuffixes(suffixes);
			cmd.addUnixSuffixes(suffixes);
		}
		if (command.isOptionSpecified("typedef_add_win_suffix"))
		{
			List<String> suffixes = getValidatedValuesAsStrings(command,
					"typedef_add_win_suffix");
			cmd.addWindowsSuffixes(suffixes);
		}
		if (command.isOptionSpecified("typedef_add_unix_suffix"))
		{
			List<String> suffixes = getValidatedValuesAsStrings(command,
					"typedef_add_unix_suffix");
			cmd.addUnixSuffixes(suffixes);
		}
		if (command.isOptionSpecified("typedef_remove_suffix"))
		{
			List<String> suffixes = getValidatedValuesAsStrings(command,
					"typedef_remove_suffix");
			cmd.removeWindowsSuffixes(suffixes);
			cmd.removeUnixSuffixes(suffixes);
		}
		if (command.isOptionSpecified("typedef_remove_win_suffix"))
		{
			List<String> suffixes = getValidatedValuesAsStrings(command,
					"typedef_remove_win_suffix");
			cmd.removeWindowsSuffixes(suffixes);
		}
		if (command.isOptionSpecified("typedef_remove_unix_suffix"))
		{
			List<String> suffixes = getValidatedValuesAsStrings(command,
					"typedef_remove_unix_suffix");
			cmd.removeUnixSuffixes(suffixes);
		}

	}
}
