package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.command.FolderTemplateIdentificationCmd;
import com.torlavex.cm.objectapi.update.FolderTemplate;

import java.util.List;

/**
 * Value parser for command format parameter values which take a folder template as input,
 * as identified by the {@code FOLDER_TEMPLATE} definition ID in the command definition XML file. <br>
 *
 */
@Version
   ("%full_filespec: FolderTemplateSpecValueParser.java,UJ#7:java:BJ#1 %")
class FolderTemplateSpecValueParser
    extends AbstractControlledObjectValueParser<FolderTemplate, FolderTemplateIdentificationCmd>
{

    /**
     * Constructor.
     */
    public FolderTemplateSpecValueParser()
    {
        super( "FOLDER_TEMPLATE", FolderTemplate.class );
    }

    @Override
    FolderTemplateIdentificationCmd getIdentificationCommand( ParsedCommand command,
                                                              List<ParsedValueWithOriginal> specs )
        throws ServerCommunicationException
    {
        // Construct the "get" command descriptor
        return CliUtils.getCmRoot().objectIdentificationUtils()
                .getFolderTemplateIdentificationCmd( command.getClientSessionContext() );
    }
}
