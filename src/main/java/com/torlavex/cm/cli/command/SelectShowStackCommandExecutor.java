/*
 * Prints the objects of one selection set read from the session's stack, without popping it. The
 * "select_index" value picks the set by counting down from the top. Format options default to no
 * numbering and no column header. The chosen set's objects are fetched with the requested
 * attributes and printed. An index outside the stack becomes a SELECTION_SET_INVALID_INDEX
 * failure, and a CcmException goes to the command's error reporting.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.SelectionSet;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FormatOptions;

import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * The executor for the built-in "select show_stack" CLI command
 */
@Version("%full_filespec: SelectShowStackCommandExecutor.java,2:java:BJ#1 %")
public class SelectShowStackCommandExecutor implements CommandExecutor {

    /**
     * Name of the parsed value holding the stack position; only its first validated value is read.
     */
    static final String INDEX_VALUE_ID = "select_index";

    /**
     * Executes a command to display the objects held by the selection set at the specified position in the stack.
     *
     * @param pc The parsed command.
     * @throws FailedCommandException If the command execution failed.
     */
    @SuppressWarnings("unchecked")
    public void executeCommand(ParsedCommand pc) throws FailedCommandException {
        try {
            CliSessionContext cliContext = pc.getCliContext();

            FormatOptions formatOptions =
                    new FormatOptionsFactory().setDefaultNumbered(false).setDefaultColumnHeader(false)
                            .getUnnumberedFormatOptions(pc, PreferencesManager.getProperty("ccm.cli.select.format"));
            ObjectWithAttributesDataFormatter formatter =
                    new ObjectWithAttributesDataFormatter(formatOptions, cliContext);
            Set requestedPropertyNames = formatOptions.getPropertyNames(null);

            Integer index = (Integer) pc.getValidatedValues(INDEX_VALUE_ID).get(0);
            Stack selectionSetStack = cliContext.getSelectionSetStack();
            try {
                // Index 0 is the top, because Stack pushes onto the end of its storage. With three
                // sets, index 0 reads element 2 and index 2 reads element 0, while index 3 gives
                // -1 and Stack.get throws ArrayIndexOutOfBoundsException.
                List objectsWithAttributes =
                        CliUtils.getControlledObjectsWithCachedAttributes(pc,
                                ((SelectionSet) selectionSetStack.get(selectionSetStack.size() - 1 - index.intValue())).getControlledObjects(),
                                requestedPropertyNames);
                pc.checkInterrupted();
                // Unlike select show, no selection set is passed to the formatter here.
                pc.getClientOut().print(formatter.getFormattedDataFromObjectsWithAttributes(objectsWithAttributes));
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.SELECTION_SET_INVALID_INDEX));
            }
        } catch (CcmException e) {
            pc.reportError(e);
        }
    }

}
