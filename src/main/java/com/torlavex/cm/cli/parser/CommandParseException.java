/*
 * Carries the message for a command line that cannot be parsed into any subcommand.
 */
package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliException;

@Version("%full_filespec: CommandParseException.java,J#9:java:UJ#1 %")
public class CommandParseException extends CliException 
{

    public CommandParseException(String message) {
        super(message);
    }
   
}
