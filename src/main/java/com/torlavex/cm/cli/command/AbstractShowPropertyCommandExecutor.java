package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.FetchableListFromControlledObjectFactory;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FetchableByPropertyKey;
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
        // because its last character is read below. A subclass that names a format preference for
        // the keyword has the spec read from it, after the identification of the object.
        String keyword = cmd.getOptionValidatedValueAsString(getShowOptionId());
        String formatKey = getFormatPreferenceKeyForKeyword(keyword);
        String spec = (formatKey == null) ? getPropertyFormat(keyword)
                : getIdentificationFormat() + " " + PreferencesManager.getProperty(formatKey);
        // Sorting, numbering and columns are off so that values print in argument order as plain
        // text.
        FormatOptions fo = new FormatOptionsFactory().getDefaultFormatOptions(cmd, spec)
                .setSort(false).setNumbered(false).setUseColumns(false);
        DataFormatter formatter = new DataFormatter(fo);
        try
        {
            List<? extends FetchableByPropertyKey> fetchables = getFetchables(cmd, fo);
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
     * Returns the objects whose properties are shown. By default, the controlled objects given as
     * arguments, made fetchable by the factory of getFetchableListFactory.
     * 
     * @param cmd
     *            the ParsedCommand instance
     * @param fo
     *            the format options, which name the properties to fetch
     * @return the fetchables
     */
    List<? extends FetchableByPropertyKey> getFetchables(ParsedCommand cmd, FormatOptions fo)
            throws CcmException, FailedCommandException
    {
        // No related-object format options are passed to the factory here.
        return getFetchableListFactory()
                .getFetchableByPropertyKeyList(getArguments(cmd), fo.getPropertyNamesMap(), cmd, null);
    }

    /**
     * Returns the key of the preference that holds the property format for a show keyword. By
     * default there is none, and getPropertyFormat gives the whole format.
     * 
     * @param keyword
     *            the show keyword identifier
     * @return the preference key, or null
     */
    String getFormatPreferenceKeyForKeyword(String keyword)
    {
        return null;
    }

    /**
     * Returns the format identifying each object, put before a property format read from a
     * preference. By default the identification format of any controlled object.
     * 
     * @return the identification format
     */
    String getIdentificationFormat() throws FailedCommandException
    {
        return CliUtils.getResource("OBJECT_IDENTIFICATION_FORMAT");
    }

    /**
     * Subclasses implement this method to return the property format string for the keywords
     * that have no format preference.
     * 
     * @param spec
     *            the format string
     * @return the property format string
     */
    protected String getPropertyFormat(String spec)
    {
        // Reached only for a keyword the subclass does not handle.
        throw new IllegalArgumentException("Unrecognized keyword id '" + spec + "'");
    }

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
