package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.FetchableListFromControlledObjectFactory;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.List;

/**
 * A base-class Executor for commands that show a property of controlled objects.
 */
@Version(value="%full_filespec: AbstractShowPropertyCommandExecutor.java,10:java:UJ#1 %")
abstract class AbstractShowPropertyCommandExecutor implements CommandExecutor
{
    @Override
    public void executeCommand(ParsedCommand cmd) throws FailedCommandException
    {
        // The subclass turns the option value into the format spec. The spec must be non-empty,
        // because its last character is read below.
        String spec = getPropertyFormat(cmd.getOptionValidatedValueAsString(getShowOptionId()));
        // Sorting, numbering and columns are off so that values print in argument order as plain
        // text.
        FormatOptions fo = new FormatOptionsFactory().getDefaultFormatOptions(cmd, spec)
                .setSort(false).setNumbered(false).setUseColumns(false);
        DataFormatter formatter = new DataFormatter(fo);
        try
        {
            // No related-object format options are passed to the factory here.
            List fetchables = getFetchableListFactory()
                    .getFetchableByPropertyKeyList(getArguments(cmd), fo.getPropertyNamesMap(), cmd, null);
            // Check for interruption before printing the result
            cmd.checkInterrupted();
            String result = formatter.getFormattedData(fetchables);
            // Trim the last newline character when the format ends with one
            if ((spec.substring(spec.length() - 1)).equals("\n"))
            {
                // Exactly one trailing character is removed. For example, a result of "x\ny\n"
                // prints as "x\ny".
                result = result.substring(0, result.length() - 1);
            }
            cmd.getClientOut().print(result);
        }
        catch (CcmException e)
        {
            cmd.reportError(e);
        }
        catch (PropertyFetchException e)
        {
            cmd.reportError(e);
        }
    }

    /**
     * Returns the option id for the show option.
     * 
     * @return the option id for the show option.
     */
    String getShowOptionId()
    {
        // Subclasses override this to read the format from a different option.
        return "show";
    }

    /**
     * Returns an instance of the factory to generate the fetchable list for the property
     * 
     * @return the FetchableListFactory instance.
     */
    protected FetchableListFromControlledObjectFactory<ControlledObject> getFetchableListFactory()
    {
        // A new factory is created on every call.
        return new FetchableListFromControlledObjectFactory<ControlledObject>();
    }

    /**
     * Subclasses implement this method to return the property format string.
     * 
     * @param spec
     *            the format string
     * @return the property format string
     */
    protected abstract String getPropertyFormat(String spec);

    /**
     * Returns the list of arguments for this command.
     * 
     * @param cmd
     *            the ParsedCommand instance
     * @return the list of arguments for this command
     */
    protected List<ControlledObject> getArguments(ParsedCommand cmd)
    {
        // Every argument is resolved as a plain ControlledObject, with no context project
        // attached.
        return ParsedValue.getIdentifiedControlledObjects(cmd.getArguments(), ControlledObject.class);
    }
}
