/*
 * Prints the working directory, the command verbs, each option with its validated values and each
 * argument to standard output, in that order. The output is meant for inspecting how a command
 * line was parsed.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;

import java.util.List;

@Version("%full_filespec: DebugConciseCommandExecutor.java,J#12:java:UJ#1 %")
class DebugConciseCommandExecutor implements CommandExecutor {

    /**
     * Executes a command by dumping the contents of a ParsedCommand object in human-readable
     * format.
     * 
     * @param command The command to execute
     * @throws FailedCommandException
     */
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        System.out.println("CWD: " + System.getProperty("user.dir"));
        System.out.println("Command: " + command.getCommandVerbsUsage());
        System.out.println("Options:");
        for (String optionId : command.getOptionIdentifiers()) {
            // The option id is printed without a line break, so the first value lands on the same
            // line. For option x with values a and b the output is "    x    a", then "    b",
            // then an empty line. An option with no values prints just "    x".
            System.out.print("    " + optionId);
            List<ParsedValue> values = command.getOptionValues(optionId);
            if (values != null) {
                for (ParsedValue pv : values) {
                    System.out.println("    " + pv.getValidatedValue().toString());
                }
            }
            System.out.println("");
        }
        System.out.println("Arguments:");
        for (ParsedValue arg : command.getArguments()) {
            System.out.println("    " + arg.getValidatedValue().toString());
        }
    }

}
