/*
 * Rejects project objects in versioned object specifications and accepts every other controlled
 * object.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;

/**
 * Value parser for a VersionedObject specification not containing a Project.
 */
@Version("%full_filespec: VersionedObjectSpecNoProjectValueParser.java,UJ#4:java:UJ#1 %")
public class VersionedObjectSpecNoProjectValueParser extends VersionedObjectSpecValueParser {

    @Override
    String checkControlledObject(ParsedCommand command, ControlledObject controlledObject) {
        // The error text includes the command's display name for the project option. Any object
        // that is not a Project, null included, yields null.
        return controlledObject instanceof Project ? CliUtils.getResource("PROJECT_TYPE_NOT_ALLOWED",
                command.getOptionDisplayName("project")) : null;
    }
}
