package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.command.ProcessRuleIdentificationCmd;
import com.torlavex.cm.objectapi.update.ProcessRule;

import java.util.List;

/**
 * Value parser for command format parameter values which take a process rule as input,
 * as identified by the {@code PROCESS_RULE} definition ID in the command definition XML file. <br>
 *
 */
@Version
   ("%full_filespec: ProcessRuleSpecValueParser.java,UJ#8:java:BJ#1 %")
class ProcessRuleSpecValueParser
    extends AbstractControlledObjectValueParser<ProcessRule, ProcessRuleIdentificationCmd>
{

    /**
     * Constructor.
     */
    public ProcessRuleSpecValueParser()
    {
        // The ID must match PROCESS_RULE in the command definition XML.
        // GenericProcessRuleValueParser extends this class and narrows what it accepts.
        super( "PROCESS_RULE", ProcessRule.class );
    }

    // Builds the process rule identification command from the client session. The specs list is
    // not read here. Server communication failures propagate to the caller.
    @Override
    ProcessRuleIdentificationCmd getIdentificationCommand( ParsedCommand command,
                                                           List<ParsedValueWithOriginal> specs )
        throws ServerCommunicationException
    {
        // Construct the "get" command descriptor
        return CliUtils.getCmRoot().objectIdentificationUtils()
                .getProcessRuleIdentificationCmd( command.getClientSessionContext() );
    }
}
