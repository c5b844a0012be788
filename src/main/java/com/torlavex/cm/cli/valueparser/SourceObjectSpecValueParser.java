/*
 * Limits versioned object specification parsing to source objects by overriding the object check
 * of VersionedObjectSpecValueParser.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.SourceObject;

/**
 * Value parser for a Source Object specification.
 */
@Version("%full_filespec: SourceObjectSpecValueParser.java,UJ#7:java:UJ#1 %")
class SourceObjectSpecValueParser extends VersionedObjectSpecValueParser {

    @Override
    String checkControlledObject(ParsedCommand command, ControlledObject controlledObject) {
        // Returns null for a SourceObject and the OBJECT_IS_NOT_A_FILE message for anything else,
        // including null.
        return controlledObject instanceof SourceObject ? null : CliUtils.getResource("OBJECT_IS_NOT_A_FILE");
    }
}
