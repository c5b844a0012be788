/*
 * Limits process rule specification parsing to release-specific rules by overriding only the
 * object check.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;

/**
 * Value parser for release-specific Process Rule specification.
 */
@Version("%full_filespec: ReleaseSpecificProcessRuleSpecValueParser.java,2:java:BJ#1 %")
public class ReleaseSpecificProcessRuleSpecValueParser extends ProcessRuleSpecValueParser {

    @Override
    String checkControlledObject(ParsedCommand command, ControlledObject controlledObject) {
        // Any other process rule, and a null object because instanceof is false for null, gets the
        // INVALID_RSPR message instead of null.
        if (!(controlledObject instanceof ReleaseSpecificProcessRule)) {
            return CliUtils.getResource("INVALID_RSPR");
        }
        return null;
    }
}
