package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.command.FolderIdentificationCmd;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.List;

/**
 * Value parser for command format parameter values which take a folder definition as input,
 * as identified by the {@code FOLDER} definition ID in the command definition XML file. <br>
 *
 */
@Version
   ("%full_filespec: FolderSpecValueParser.java,UJ#5:java:BJ#1 %")
class FolderSpecValueParser
    extends AbstractControlledObjectValueParser<Folder, FolderIdentificationCmd>
{

    /**
     * Constructor.
     */
    public FolderSpecValueParser()
    {
        super( "FOLDER", Folder.class );
    }

    @Override
    FolderIdentificationCmd getIdentificationCommand( ParsedCommand command,
                                                      List<ParsedValueWithOriginal> specs )
        throws ServerCommunicationException
    {
        // Construct the "get" command descriptor
        return CliUtils.getCmRoot().objectIdentificationUtils()
                .getFolderIdentificationCmd( command.getClientSessionContext() );
    }
}
