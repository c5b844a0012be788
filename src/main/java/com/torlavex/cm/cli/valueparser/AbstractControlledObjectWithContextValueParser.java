/*
 * Identifies controlled objects that carry context, building on the base controlled-object parser.
 * Before the identification command runs, it is given the working directory and the union of every
 * value's context controls. When checking results, an object-less result is accepted if the value
 * may stand for a directory entry only and the result has such an entry. Otherwise the result goes
 * to the base class checks.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;
import com.torlavex.cm.objectapi.ois.command.ControlledObjectWithContextIdentificationCmd;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: AbstractControlledObjectWithContextValueParser.java,6:java:UJ#1 %")
abstract class AbstractControlledObjectWithContextValueParser<C extends ControlledObject, I extends ControlledObjectWithContextIdentificationCmd>
        extends AbstractControlledObjectValueParser<C, I> {
    AbstractControlledObjectWithContextValueParser(String resourceKey, Class<C> objectClass) {
        super(resourceKey, objectClass);
    }

    @Override
    void updateIdentificationCommand(ParsedCommand command, List<ParsedValueWithOriginal> values, I cmd) {
        super.updateIdentificationCommand(command, values, cmd);
        // The working directory comes from the parsed command and is set after the base hook has
        // run.
        cmd.setCurrentWorkingDirectory(command.getCurrentWorkingDirectory());
        // For commands involving objects with context, collect all the context controls from the parsed values
        // and give this list to the command as "all possible contexts".
        Set<ContextControls> contexts = new HashSet<ContextControls>();
        // One command identifies every value, so it gets the union of all contexts; the HashSet
        // drops duplicates shared by several values.
        for (ParsedValueWithOriginal value : values) {
            contexts.addAll(value.getContextControls());
        } 
        cmd.setContextControls(contexts);
    }

    @Override
    boolean checkIdentifiedControlledObject(ParsedCommand command, ParsedValueWithOriginal parsedValue, IdentifiedControlledObject<? extends ControlledObject> ico, ParsedValue.NoIdentifyAction action) throws ValueParseException {
        if (ico.getObject() == null && parsedValue.canBeDirectoryEntryOnly()) {
            // This cast relies on the identification command returning context results for this
            // parser.
            IdentifiedControlledObjectWithContext icoc = (IdentifiedControlledObjectWithContext) ico;
            if (icoc.getDirectoryEntry() == null) {
                // This path reports under any action, with ReportAbort throwing, unlike the base
                // check, which reports only for ReportAbort and ReportExcludeContinue.
                reportValueError(command, parsedValue, getSpecification(parsedValue, ico),
                        CliUtils.getResource("MISSING_CONTEXT_DIRECTORY_ENTRY"), action);
                return false;
            }
            // else fall through -- valid to have only a directory entry
        } else {
            // Found objects, and values that may not be directory entries alone, go through the
            // base checks, including checkControlledObject.
            return super.checkIdentifiedControlledObject(command, parsedValue, ico, action);
        }
        // Returning true keeps the entry-only result in the value's validated list.
        return true;
    }
}
