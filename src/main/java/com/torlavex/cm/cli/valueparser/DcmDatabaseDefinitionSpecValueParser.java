package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.ois.command.DcmDatabaseDefinitionIdentificationCmd;

import java.util.List;

/**
 * Value parser for command format parameter values which take a DCM database
 * definition as input, as identified by the {@code DCM_DATABASE_DEFINITION}
 * definition ID in the command definition XML file. <br>
 *
 */
@Version
   ("%full_filespec: DcmDatabaseDefinitionSpecValueParser.java,3:java:UJ#1 %")
public class DcmDatabaseDefinitionSpecValueParser
    extends
        AbstractControlledObjectValueParser<DcmDatabaseDefinition, DcmDatabaseDefinitionIdentificationCmd>
{

    /**
     * Constructor.
     */
    DcmDatabaseDefinitionSpecValueParser()
    {
        // The class is public, but the constructor is package-private, so only this package can
        // create the parser. The ID must match DCM_DATABASE_DEFINITION in the command definition
        // XML.
        super( "DCM_DATABASE_DEFINITION", DcmDatabaseDefinition.class );
    }

    // Builds the DCM database definition identification command from the client session. The specs
    // list is not read here. Server communication failures propagate.
    @Override
    DcmDatabaseDefinitionIdentificationCmd getIdentificationCommand( ParsedCommand command,
                                                                     List<ParsedValueWithOriginal> specs )
        throws ServerCommunicationException
    {
        // Construct the "get" command descriptor
        return CliUtils.getCmRoot().objectIdentificationUtils()
                .getDcmDatabaseDefinitionIdentificationCmd( command.getClientSessionContext() );
    }
}
