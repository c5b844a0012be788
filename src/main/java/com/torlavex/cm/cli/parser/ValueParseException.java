package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliException;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.errorapi.CcmError;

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

    /**
     * The text of the error, with its description and recommendation, is the text shown.
     */
    public ValueParseException(CcmError error) {
        this(error, false);
    }

    /**
     * The text of the error is the text shown: its synopsis only when concise is true, else
     * with its description and recommendation.
     */
    public ValueParseException(CcmError error, boolean concise) {
        super(CliUtils.getErrorString(error, concise));
    }
}
