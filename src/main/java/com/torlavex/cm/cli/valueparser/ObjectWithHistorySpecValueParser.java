package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.objectapi.CmObjectWithHistory;
import com.torlavex.cm.objectapi.ControlledObject;

/**
 * Value parser for command format parameter values which take an object with history as input. <br>
 *
 */
@Version
   ("%full_filespec: ObjectWithHistorySpecValueParser.java,1:java:BJ#1 %")
public class ObjectWithHistorySpecValueParser
    extends ObjectSpecValueParser
{

    // Accepts only objects that implement CmObjectWithHistory. Null accepts the object, a string
    // rejects it, and a null object is rejected.
    @Override
    String checkControlledObject( ParsedCommand command, ControlledObject obj )
    {
        // See if the object is an object with history
        if ( obj instanceof CmObjectWithHistory )
        {
            // The object is valid for this value type
            return null;
        }

        // The object is not valid for this value type.
        return CliUtils.getResource( "NOT_OBJECT_WITH_HISTORY" );
    }
}
