/*
 * Resolves each value against the parsed command to an absolute path, checks that a file or
 * directory exists there, and stores that absolute path string as the validated value.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.errorapi.CcmError;

import java.io.File;
import java.util.List;

/**
 * Implements general parser for any file path, absolute or relative. Also checks to see if the file
 * exists.
 */
@Version(value = "%full_filespec: FilePathValueParser.java,4:java:BJ#1 %")
public class FilePathValueParser implements ValueParser {

    public void parseValues(ParsedCommand parsedCommand, List<ParsedValueWithOriginal> parsedValues) throws ValueParseException {
        for(ParsedValueWithOriginal parsedValue : parsedValues) {
            File file = new File(parsedCommand.getAbsolutePath(parsedValue.getOriginalValue()));
            // The first missing path throws FILE_NOT_FOUND naming the original text. Values
            // earlier in the list keep their new validated value, and later ones are not touched.
            if (!file.exists()) {
                throw new ValueParseException(
                        new CcmError(CliErrorDef.FILE_NOT_FOUND, parsedValue.getOriginalValue(), null, null));
            }
            parsedValue.setValidatedValue(parsedCommand.getAbsolutePath(parsedValue.getOriginalValue()));
        }
    }

}
