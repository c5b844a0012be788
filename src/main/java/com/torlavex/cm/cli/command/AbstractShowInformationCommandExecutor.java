package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ControlledObjectInformationFormatter;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.List;

/**
 * A common base class for CommandExecutor for show ... {<cc-object-spec> | /<select-spec>} commands.
 */
@SuppressWarnings("serial")
@Version(value = "%full_filespec: AbstractShowInformationCommandExecutor.java,UJ#8:java:BJ#2 %")
abstract class AbstractShowInformationCommandExecutor implements CommandExecutor
{
    @Override
    public void executeCommand(ParsedCommand cmd) throws FailedCommandException
    {
        // The format options are resolved before the try block, so a FailedCommandException from
        // getInformationFormatOptions propagates directly.
        ControlledObjectInformationFormatter printer = new ControlledObjectInformationFormatter(getInformationFormatOptions(cmd), cmd);
        try
        {
            // The printer is registered for the duration of showInformation so that a stop request
            // can end it while output is being written.
            cmd.registerStoppable(printer);
            printer.showInformation(cmd.getClientOut(), getArguments(cmd));
            cmd.unregisterStoppable(printer);
        }
        catch (CcmException e)
        {
            cmd.reportError(e);
        }
    }

    protected ControlledObjectInformationFormatter.InformationFormatOptions getInformationFormatOptions(ParsedCommand cmd)
            throws FailedCommandException
    {
        CliSessionContext cliContext = cmd.getCliContext();
        // Only "verbose" affects the format here. Otherwise the default information format is
        // used.
        if (cmd.isOptionSpecified("verbose"))
        {
            return CliUtils.getDefaultVerboseInformationFormatOptions(cliContext);
        }
        return CliUtils.getDefaultInformationFormatOptions(cliContext);
    }

    /**
     * Subclasses can implement this method to return the arguments for the controlled objects for which information is to be printed.
     * 
     * @param cmd the parsed command
     * @return the arguments
     */
    protected abstract List<ControlledObject> getArguments(ParsedCommand cmd);
}
