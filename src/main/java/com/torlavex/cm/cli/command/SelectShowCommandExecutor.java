/*
 * Prints the objects held in the active selection set. Format options come from the parsed command
 * and the "ccm.cli.select.format" preference, and the property names they request decide which
 * attributes are fetched and cached for each object. The formatter then renders that list together
 * with the selection set itself. A CcmException raised along the way is handed to the command's
 * error reporting rather than propagated.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.SelectionSet;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FormatOptions;

import java.util.List;
import java.util.Set;

/**
 * The executor for the built-in "select show" CLI command
 */
@Version("%full_filespec: SelectShowCommandExecutor.java,1:java:BJ#1 %")
public class SelectShowCommandExecutor implements CommandExecutor {

    /**
     * Executes a command to display the objects held by the active selection set.
     *
     * @param pc The parsed command.
     * @throws FailedCommandException If the command execution failed.
     */
    @SuppressWarnings("unchecked")
    public void executeCommand(ParsedCommand pc) throws FailedCommandException {
        try {
            CliSessionContext cliContext = pc.getCliContext();

            FormatOptions formatOptions =
                    new FormatOptionsFactory().getFormatOptions(
                            pc, PreferencesManager.getProperty("ccm.cli.select.format"));
            ObjectWithAttributesDataFormatter formatter =
                    new ObjectWithAttributesDataFormatter(formatOptions, cliContext);
            // The property names requested by the format options are the attributes fetched for
            // each object in the next call.
            Set requestedPropertyNames = formatOptions.getPropertyNames(null);

            List objectsWithAttributes =
                    CliUtils.getControlledObjectsWithCachedAttributes(pc,
                            cliContext.getSelectionSet().getControlledObjects(),
                            requestedPropertyNames);
            // The interrupt check comes after the possibly slow attribute fetch and before
            // anything is printed.
            pc.checkInterrupted();
            pc.getClientOut().print(formatter.getFormattedDataFromObjectsWithAttributes(objectsWithAttributes,
                    cliContext.getSelectionSet()));
        } catch (CcmException e) {
            pc.reportError(e);
        }
    }

}
