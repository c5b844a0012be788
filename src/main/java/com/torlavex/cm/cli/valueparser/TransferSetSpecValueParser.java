/*
 * Parses transfer set specifications into TransferSet objects through the controlled-object parser
 * base, with type key TRANSFER_SET. It gets its identification command from the shared object
 * identification utilities.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.ois.command.TransferSetIdentificationCmd;

import java.util.List;

/**
 * Value parser for Transfer Set specification.
 */
@Version("%full_filespec: TransferSetSpecValueParser.java,2:java:UJ#1 %")
class TransferSetSpecValueParser extends AbstractControlledObjectValueParser<TransferSet, TransferSetIdentificationCmd> {

    /**
     * Create a TransferSetSpecValueParser object for the transfer set data
     * type.
     */
    TransferSetSpecValueParser() {
        // The constructor is package-private, but ValueParserFactory is in the same package, so it
        // can still create this class reflectively from the type key TransferSetSpec.
        super("TRANSFER_SET", TransferSet.class);
    }

    @Override
    TransferSetIdentificationCmd getIdentificationCommand(ParsedCommand command,
            List<ParsedValueWithOriginal> parsedValuesToProcess) throws ServerCommunicationException {
        // A new command is built on each call, tied to the command's session context.
        return CliUtils.getCmRoot().objectIdentificationUtils()
                .getTransferSetIdentificationCmd(command.getClientSessionContext());
    }
}
