package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.command.ChangeRequestIdentificationCmd;

import java.util.List;

/**
 * Value parser for command format parameter values which take a change request as input,
 * as identified by the {@code CHANGE_REQUEST} definition ID in the command definition XML file. <br>
 *
 */
@Version
   ("%full_filespec: ChangeRequestSpecValueParser.java,UJ#11:java:BJ#1 %")
class ChangeRequestSpecValueParser
    extends AbstractControlledObjectValueParser<ChangeRequest, ChangeRequestIdentificationCmd>
{

    /**
     * Constructor.
     */
    public ChangeRequestSpecValueParser()
    {
        // The definition ID must match the CHANGE_REQUEST ID in the command definition XML.
        // Identified objects are expected to be ChangeRequests.
        super( "CHANGE_REQUEST", ChangeRequest.class );
    }

    // Builds the change request identification command from this command's client session. The
    // specs list is not read here. Server communication failures propagate to the caller.
    @Override
    ChangeRequestIdentificationCmd getIdentificationCommand( ParsedCommand command,
                                                             List<ParsedValueWithOriginal> specs )
        throws ServerCommunicationException
    {
        // Construct the "get" command descriptor
        return CliUtils.getCmRoot().objectIdentificationUtils()
                .getChangeRequestIdentificationCmd( command.getClientSessionContext() );
    }
}
