package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.command.BaselineIdentificationCmd;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.List;

/**
 * Value parser for command format parameter values which take a baseline as input,
 * as identified by the {@code BASELINE} definition ID in the command definition XML file. <br>
 *
 */
@Version
   ("%full_filespec: BaselineSpecValueParser.java,UJ#10:java:J#1 %")
class BaselineSpecValueParser
    extends AbstractControlledObjectValueParser<Baseline, BaselineIdentificationCmd>
{

    /**
     * Constructor.
     */
    public BaselineSpecValueParser()
    {
        // The definition ID must match the BASELINE ID in the command definition XML. Identified
        // objects are expected to be Baselines.
        super( "BASELINE", Baseline.class );
    }

    // Builds the baseline identification command from this command's client session. The specs
    // list is not read here. Server communication failures propagate to the caller.
    @Override
    BaselineIdentificationCmd getIdentificationCommand( ParsedCommand command,
                                                        List<ParsedValueWithOriginal> specs )
        throws ServerCommunicationException
    {
        // Construct the "get" command descriptor
        return CliUtils.getCmRoot().objectIdentificationUtils()
                .getBaselineIdentificationCmd( command.getClientSessionContext() );
    }
}
