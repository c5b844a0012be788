/*
 * Resolves OBJECT parameter values to controlled objects through a context-aware identification
 * command, obtained from the CM root for the command's client session. The base update step is
 * extended so that the identification command also receives the command's current working
 * directory. Subclasses in this package narrow which objects are accepted by overriding
 * checkControlledObject.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.command.ControlledObjectWithContextIdentificationCmd;

import java.util.List;

/**
 * Value parser for command format parameter values which take an object as input,
 * as identified by the {@code OBJECT} definition ID in the command definition XML file. <br>
 *
 */
@Version
   ("%full_filespec: ObjectSpecValueParser.java,25:java:UJ#1 %")
class ObjectSpecValueParser
    extends AbstractControlledObjectWithContextValueParser<ControlledObject, ControlledObjectWithContextIdentificationCmd>
{

    /**
     * Constructor.
     */
    public ObjectSpecValueParser()
    {
        super( "OBJECT", ControlledObject.class );
    }

    @Override
    void updateIdentificationCommand( ParsedCommand command,
                                      List<ParsedValueWithOriginal> specs,
                                      ControlledObjectWithContextIdentificationCmd cmd )
    {
        // The superclass runs first so that whatever it sets on the command is kept; this override
        // only adds the working directory.
        super.updateIdentificationCommand( command, specs, cmd );
        cmd.setCurrentWorkingDirectory( command.getCurrentWorkingDirectory() );
    }

    // The specs list is not used here; the command depends only on the client session.
    @Override
    ControlledObjectWithContextIdentificationCmd getIdentificationCommand( ParsedCommand command,
                                                                           List<ParsedValueWithOriginal> specs )
        throws ServerCommunicationException
    {
        // Construct the "get" command descriptor
        return CliUtils.getCmRoot().objectIdentificationUtils()
                .getControlledObjectWithContextIdentificationCmd( command.getClientSessionContext() );
    }
}
