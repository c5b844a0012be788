/*
 * Parses versioned object specifications through the context-aware controlled-object parser base,
 * with type key VERSIONEDOBJECT and result class VersionedObject. SourceObjectSpecValueParser and
 * VersionedObjectSpecNoProjectValueParser extend it and override only checkControlledObject to
 * accept or reject particular object kinds, so both share this lookup command.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.ois.command.VersionedObjectIdentificationCmd;

import java.util.List;

/**
 * Value parser for VersionedObject specification.
 */
@Version("%full_filespec: VersionedObjectSpecValueParser.java,UJ#9:java:UJ#1 %")
class VersionedObjectSpecValueParser extends
    AbstractControlledObjectWithContextValueParser<VersionedObject, VersionedObjectIdentificationCmd> {

    public VersionedObjectSpecValueParser() {
        super("VERSIONEDOBJECT", VersionedObject.class);
    }

    @Override
    VersionedObjectIdentificationCmd getIdentificationCommand(ParsedCommand command, List<ParsedValueWithOriginal> parsedValuesToProcess)
            throws ServerCommunicationException {

        // The command is built from the command's client session context alone; the list of values
        // is not read.
        return CliUtils.getCmRoot().objectIdentificationUtils()
                .getVersionedObjectIdentificationCmd(command.getClientSessionContext());
    }

}
