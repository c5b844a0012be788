package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;

/**
 * Value parser for command format parameter values which take a directory as input. <br>
 *
 */
@Version
   ("%full_filespec: DirectorySpecValueParser.java,UJ#9:java:UJ#1 %")
class DirectorySpecValueParser
    extends VersionedObjectSpecValueParser
{

    // Returning null accepts the object, and a non-null string is the rejection message. Anything
    // that is not a Directory is rejected, and so is a null object.
    @Override
    String checkControlledObject( ParsedCommand command, ControlledObject obj )
    {
        // See if the controlled object is a directory
        if ( obj instanceof Directory )
        {
            // The directory type is okay.
            return null;
        }

        // It's not okay
        return CliUtils.getResource( "OBJECT_IS_NOT_DIRECTORY" );
    }
}
