/*
 * Parses task specifications into Task objects through the controlled-object parser base, with
 * type key TASK. TaskSpecOrKeywordValueParser extends it, sets keyword values to their identifier
 * strings itself and passes only the non-keyword values here, skipping the call when none remain.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.ois.command.TaskIdentificationCmd;

import java.util.List;

/**
 * Value parser for Task specification.
 */
@Version("%full_filespec: TaskSpecValueParser.java,13:java:UJ#1 %")
class TaskSpecValueParser extends AbstractControlledObjectValueParser<Task, TaskIdentificationCmd> {

    public TaskSpecValueParser() {
        super("TASK", Task.class);
    }

    @Override
    TaskIdentificationCmd getIdentificationCommand(ParsedCommand command,
            List<ParsedValueWithOriginal> parsedValuesToProcess) throws ServerCommunicationException {
        // The list of values is unused; only the session context matters.
        return CliUtils.getCmRoot().objectIdentificationUtils()
                .getTaskIdentificationCmd(command.getClientSessionContext());
    }

}
