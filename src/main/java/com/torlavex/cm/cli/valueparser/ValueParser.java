package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.cli.parser.ValueParseException;

import java.util.List;

/**
 * Value parser interface. A value parser implementation is responsible for
 * validating individual values from the command line.
 */
@Version("%full_filespec: ValueParser.java,J#10:java:UJ#1 %")
public interface ValueParser {

    /**
     * Process a list of parsed values.
     * 
     * @param command
     *            the parsed command
     * @param parsedValuesToProcess
     *            a List of parsed values to process. Entries may be modified as
     *            they are validated
     * @throws ValueParseException
     *            if a value is not valid
     */
    void parseValues(ParsedCommand command, List<ParsedValueWithOriginal> parsedValuesToProcess)
            throws ValueParseException;

}
