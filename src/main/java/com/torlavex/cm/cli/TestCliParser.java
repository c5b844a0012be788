package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.CliParser;
import com.torlavex.cm.cli.parser.CommandParseException;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ShowUsageException;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.cli.wrapper.CcmCommand;
import com.torlavex.cm.commons.Platform;

import java.io.PrintStream;
import java.util.List;

/**
 * <p>Extends CliParser to allow command parsing with alternate PrintStreams.
 */
@Version("%full_filespec: TestCliParser.java,3:java:UJ#1 %")
public class TestCliParser extends CliParser {


    private PrintStream outStream;
    private PrintStream errStream;

    /**
     * Null unless set; it is passed unchanged to every command built by parseCommand.
     */
    private String currentWorkingDirectory;

    /**
     * Creates a new {@code TestCliParser} instance.
     *
     * @param outStream Output stream to use when parsing.
     * @param errStream Error stream to use when parsing.
     */
    public TestCliParser(PrintStream outStream, PrintStream errStream) {
        this.outStream = outStream;
        this.errStream = errStream;
    }

    /**
     * The streams are handed to a new wrapper on each parseCommand call, so a change here affects
     * only later parses.
     */
    protected void setOutputStream (PrintStream outStream) {
        this.outStream = outStream;
    }


    protected void setErrorStream(PrintStream errStream) {
        this.errStream = errStream;
    }



    public void setCurrentWorkingDirectory(String currentWorkingDirectory) {
        this.currentWorkingDirectory = currentWorkingDirectory;
    }


    /**
     * <p>Takes a command-line and parses it for a matching CLI command, using the
     * current working directory and a mock wrapper writing to this parser's streams.
     *
     * @param sessionContext The CLI session context.
     * @param commandLine The command-line to process.
     * @return The resulting ParsedCommand.
     * @throws CommandParseException if the command is not recognized.
     * @throws ValueParseException if an argument for an option could not be parsed.
     */
    public ParsedCommand parseCommand(CliSessionContext sessionContext, List<String> commandLine) throws CommandParseException, ValueParseException, ShowUsageException {

        // A fresh mock wrapper per call sends command output to this parser's current streams
        // instead of a real client.
        final MockCcmWrapper ccmWrapper = new MockCcmWrapper(outStream, errStream);
        CcmCommand command = new CcmCommand(commandLine, currentWorkingDirectory, ccmWrapper);
        // Platform is fixed to Windows so parsing does not depend on the operating system running
        // the tests.
        command.setPlatform(Platform.Windows);
        return parseCommand(command, sessionContext);
    }


}
