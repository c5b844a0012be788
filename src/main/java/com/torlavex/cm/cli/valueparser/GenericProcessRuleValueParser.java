package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.update.GenericProcessRule;

/**
 * Value parser for command format parameter values which take a generic process rule as input. <br>
 *
 */
@Version
   ("%full_filespec: GenericProcessRuleValueParser.java,1:java:BJ#1 %")
public class GenericProcessRuleValueParser
    extends ProcessRuleSpecValueParser
{

    // Narrows the process rule parser to generic process rules. Null accepts the object, and a
    // string rejects it.
    @Override
    String checkControlledObject( ParsedCommand command, ControlledObject obj )
    {
        // See if the controlled object is a generic process rule
        if ( !(obj instanceof GenericProcessRule) )
        {
            // Every process rule that is not a GenericProcessRule is rejected, and so is a null
            // object.
            return CliUtils.getResource( "RSPR_NOT_ALLOWED" );
        }

        // The process rule is okay
        return null;
    }

}
