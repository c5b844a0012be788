package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.List;

/**
 * Supports retrieval of information for Controlled Objects when there may be
 * whitespace in the name of the Controlled Object. Controlled Objects are then
 * identified using single quotes.
 */
@Version("%full_filespec: ShowInformationFormatForIdentifiedControlledObjectsCommandExecutor.java,2:java:UJ#1 %")
class ShowInformationFormatForIdentifiedControlledObjectsCommandExecutor extends AbstractShowInformationFormatCommandExecutor {

    /**
     * Arguments are read as single-quoted identifications, so object names may contain whitespace.
     */
    protected List<ControlledObject> getArguments(ParsedCommand theCommand) {
        return ParsedValue.getIdentifiedControlledObjects(theCommand.getArguments(), ControlledObject.class);
    }
}
