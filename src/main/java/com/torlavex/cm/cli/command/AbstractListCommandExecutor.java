package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.Collection;

/**
 * Common base class Executor for list-* commands
 */
@Version(value="%full_filespec: AbstractListCommandExecutor.java,6:java:UJ#1 %")
abstract class AbstractListCommandExecutor<C extends ControlledObject> implements CommandExecutor
{
    /**
     * This holds the preference key, not the format itself. The preference is read again on every
     * execution.
     */
    private String defaultFormatPreferenceKey;

    /**
     * Creates and initializes this instance.
     * 
     * @param defaultFormatPreferenceKey
     *            the key corresponding to the default format preference for this command.
     */
    AbstractListCommandExecutor(String defaultFormatPreferenceKey)
    {
        this.defaultFormatPreferenceKey = defaultFormatPreferenceKey;
    }

    @Override
    public void executeCommand(ParsedCommand cmd) throws FailedCommandException
    {
        CliSessionContext cliContext = cmd.getCliContext();
        String defaultFormat = PreferencesManager.getProperty(defaultFormatPreferenceKey);
        // The preference value is passed to the factory as the default format.
        FormatOptions formatOptions = new FormatOptionsFactory().getFormatOptions(cmd, defaultFormat);
        // The formatter is built outside the try block, so it is ready before any query runs.
        ObjectWithAttributesDataFormatter formatter = new ObjectWithAttributesDataFormatter<C>(formatOptions, cliContext);
        try
        {
            QueryExpressionGenerator generator = getQueryExpressionGenerator();
            String query = generator.getQueryExpression(cmd);
            // Only the properties named by the format options are fetched with the query. The
            // formatter works from the attributes loaded here.
            Collection<C> objList = performQuery(cliContext.getClientSessionContext(), query, formatOptions.getPropertyNames(null));
            // Output is printed only after the whole query has returned. If the query fails, the
            // error is reported and nothing is printed.
            cmd.getClientOut().print(formatter.getFormattedDataFromObjectsWithAttributes(objList, cliContext.getSelectionSet()));
        }
        catch (CcmException e)
        {
            cmd.reportError(e);
        }
    }

    /**
     * Subclasses can implement this method to return an instance of a QueryGenerator.
     * 
     * @return the QueryGenerator instance
     */
    abstract QueryExpressionGenerator getQueryExpressionGenerator();

    /**
     * Subclasses can implement this method to perform the query and return the result list.
     * 
     * @param clientSessionContext
     *            the client session context
     * @param query
     *            the query expression string
     * @param attributesToFetch
     *            the attributes to fetch
     * @return the result list
     * @throws CcmException
     *             upon error
     */
    abstract Collection<C> performQuery(ClientSessionContext clientSessionContext, String query, Collection<String> attributesToFetch)
            throws CcmException;
}
