/*
 * Accepts every value as it stands, storing each original string unchanged as its validated value.
 * It does no checks and throws no errors.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;

import java.util.List;

/**
 * Value parser that accepts anything.
 */
@Version("%full_filespec: AnyValueParser.java,J#14:java:UJ#1 %")
class AnyValueParser implements ValueParser {

    public void parseValues(ParsedCommand cmd, List<ParsedValueWithOriginal> values) {
        for (ParsedValueWithOriginal pv : values) {
            pv.setValidatedValue(pv.getOriginalValue());
        }
    }
}
