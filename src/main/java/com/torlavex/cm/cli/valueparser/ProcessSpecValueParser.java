package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.command.ProcessIdentificationCmd;

import java.util.List;

/**
 * Value parser for command format parameter values which take a process as input,
 * as identified by the {@code PROCESS} definition ID in the command definition XML file. <br>
 *
 */
@Version
   ("%full_filespec: ProcessSpecValueParser.java,UJ#7:java:BJ#1 %")
class ProcessSpecValueParser
    extends AbstractControlledObjectValueParser<com.torlavex.cm.objectapi.update.Process, ProcessIdentificationCmd>
{

    /**
     * Constructor.
     */
    public ProcessSpecValueParser()
    {
        // The name is fully qualified because an unqualified Process would resolve to the
        // implicitly imported java.lang.Process. The ID must match PROCESS in the XML.
        super( "PROCESS", com.torlavex.cm.objectapi.update.Process.class );
    }

    // Builds the process identification command from the client session. The specs list is not
    // read here. Server communication failures propagate.
    @Override
    ProcessIdentificationCmd getIdentificationCommand( ParsedCommand command,
                                                       List<ParsedValueWithOriginal> specs )
        throws ServerCommunicationException
    {
        // Construct the "get" command descriptor
        return CliUtils.getCmRoot().objectIdentificationUtils()
                .getProcessIdentificationCmd( command.getClientSessionContext() );
    }
}
