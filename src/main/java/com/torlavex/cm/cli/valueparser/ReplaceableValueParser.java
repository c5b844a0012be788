package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedValue;

/**
 * Replaceable value parser: a value parser that wants to perform validation on
 * its own individual values, after they've already been parsed.
 */
@Version("%full_filespec: ReplaceableValueParser.java,J#4:java:UJ#1 %")
public interface ReplaceableValueParser extends ValueParser {
    
    /**
     * Called per value after parsing; rejection is signalled by throwing IllegalArgumentException.
     */
    public void checkValidatedValue(Object valueToCheck, ParsedValue parsedValue) throws IllegalArgumentException;
        
}
