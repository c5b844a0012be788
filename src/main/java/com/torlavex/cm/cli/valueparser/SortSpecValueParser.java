/*
 * Converts each sort specification string into the sort element object that DataFormatter builds,
 * and stores that object as the validated value.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.format.DataFormatter;

import java.util.List;

/**
 * Value parser for parsing the sort specification data field
 */
@Version("%full_filespec: SortSpecValueParser.java,11:java:UJ#1 %")
class SortSpecValueParser implements ValueParser {

    public void parseValues(ParsedCommand command, List<ParsedValueWithOriginal> parsedValuesToProcess) throws ValueParseException {

        for (ParsedValueWithOriginal dleValue : parsedValuesToProcess) {
            try {
                Object sortList = DataFormatter.getSortElementsFromSortSpec(dleValue.getOriginalValue());
                dleValue.setValidatedValue(sortList);
            } catch (IllegalArgumentException e) {
                // Only IllegalArgumentException is converted, and its message goes into the
                // platform-specific value error. The first bad value ends the loop, and values
                // before it keep their validated results.
                throw new ValueParseException(dleValue.getValueErrorMessage(command.getPlatform(), null, e.getMessage()));
            }
        }
    }

}
