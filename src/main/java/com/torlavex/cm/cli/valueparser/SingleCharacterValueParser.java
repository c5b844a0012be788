/*
 * Accepts values that are exactly one character long and stores the original string unchanged as
 * the validated value.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.cli.parser.ValueParseException;

import java.util.List;

/**
 * Value parser for single-character values.
 */
@Version("%full_filespec: SingleCharacterValueParser.java,UJ#10:java:J#1 %")
class SingleCharacterValueParser implements ValueParser {

    public void parseValues(ParsedCommand command, List<ParsedValueWithOriginal> parsedValuesToProcess)
            throws ValueParseException {

        for (ParsedValueWithOriginal dleValue : parsedValuesToProcess) {
            // Length counts UTF-16 units, so "y" passes while "yes", an empty value or a character
            // outside the basic plane (length 2) is rejected.
            if (dleValue.getOriginalValue().length() == 1) {
                dleValue.setValidatedValue(dleValue.getOriginalValue());
            }
            else {
                String message = CliUtils.getResource("SINGLE_CHARACTER");
                // Throwing here ends the loop, and values before this one stay validated.
                throw new ValueParseException(dleValue.getValueErrorMessage(command.getPlatform(), null, message));
            }
        }
    }
}
