package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliException;

/**
 * This exception class is used internally to indicate an error resulting from the call to the validation
 * method of a ValueParser.
 * 
 */
@Version("%full_filespec: ValueParseException.java,10:java:UJ#1 %")
public class ValueParseException extends CliException {

    /**
     * The message is passed unchanged to CliException and is the text shown for the error.
     */
    public ValueParseException(String msg) {
        super(msg);
    }
}
