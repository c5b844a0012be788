package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;

/**
 * Value parser for command format parameter values which take an object as input, identified
 * by the {@code OBJECT} definition ID in the command definition XML file, except
 * for projects. <br>
 *
 */
@Version
   ("%full_filespec: ObjectSpecNoProjectValueParser.java,UJ#11:java:UJ#1 %")
class ObjectSpecNoProjectValueParser
    extends ObjectSpecValueParser
{

    // Accepts any object except a project. The message names the option that takes projects, using
    // its display name from the command.
    @Override
    String checkControlledObject( ParsedCommand command, ControlledObject obj )
    {
        // See if the object is a project
        if ( obj instanceof Project )
        {
            // A project is not allowed
            return CliUtils.getResource( "PROJECT_TYPE_NOT_ALLOWED",
                    command.getOptionDisplayName( "project" ) );
        }

        // Every non-project object is accepted, including a null object.
        return null;
    }
}
