package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.cli.parser.ValueParseException;

import java.util.List;

/**
 * Interface for a value parser that delegates the parsing of argument values to other classes. The
 * value parser must specify the class to which the parsing will be delegated.
 */
@Version(value = "%full_filespec: DelegatingValueParser.java,1:java:UJ#1 %")
public interface DelegatingValueParser extends ValueParser {

    /**
     * Return the class from which new values will be spawned.
     *
     * @return the class that will take over the parsing of this value.
     */
    Class<? extends ValueParser> getDelegateClass(ParsedValueWithOriginal parsedValue);

    /**
     * Complete parsing of options after the delegation class is finished.
     * @param parsedCommand     The parsed command.
     * @param parsedValues      The values to be parsed.
     * @throws ValueParseException If a parsing error occurs.
     */
    void postDelegateProcessParsedValues(ParsedCommand parsedCommand,
            List<ParsedValueWithOriginal> parsedValues)
            throws ValueParseException;
}
