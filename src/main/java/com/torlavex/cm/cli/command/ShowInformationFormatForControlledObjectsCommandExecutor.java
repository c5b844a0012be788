package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.List;

/**
 * Supports retrieval of information for Controlled Objects when there is no
 * whitespace in the name of the Controlled Object.
 */
@Version("%full_filespec: ShowInformationFormatForControlledObjectsCommandExecutor.java,UJ#6:java:BJ#2 %")
class ShowInformationFormatForControlledObjectsCommandExecutor extends AbstractShowInformationFormatCommandExecutor
{
    /**
     * For names without whitespace; each parsed argument gives its identified
     * ControlledObject without reading single quotes.
     */
    protected List<ControlledObject> getArguments(ParsedCommand theCommand)
    {
        return ParsedValue.getIdentifiedControlledObjects(theCommand.getArguments(), ControlledObject.class);
    }
}
