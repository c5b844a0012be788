package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.cli.parser.UsageNode;
import com.torlavex.cm.cli.parser.ValueDefinition;
import com.torlavex.cm.cli.parser.ValueParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Value parser for Release specification or keyword.
 */
@Version("%full_filespec: ReleaseSpecOrKeywordValueParser.java,UJ#6:java:BJ#1 %")
class ReleaseSpecOrKeywordValueParser extends ReleaseSpecValueParser implements ValueUsage {

    public ReleaseSpecOrKeywordValueParser() {
        super();
    }

    @Override
    public void parseValues(ParsedCommand command, List<ParsedValueWithOriginal> parsedValuesToProcess)
            throws ValueParseException {

        // Check for keywords and if a keyword was found, that it wasn't
        // requested in combination with other keywords (or other values).
        List<ParsedValueWithOriginal> notKeywordList = new ArrayList<ParsedValueWithOriginal>();
        boolean foundKeyword = false;
        boolean foundNonKeyword = false;
        boolean multipleKeywords = false;
        String firstKeyword = null;
        for (ParsedValueWithOriginal parsedValue : parsedValuesToProcess) {
            String keyword = parsedValue.getValueDefinition().getIdentifierForKeywordName(
                    parsedValue.getOriginalValue());
            if (keyword == null) {
                foundNonKeyword = true;
                notKeywordList.add(parsedValue);
            }
            else {
                // Assigned before foundKeyword is set, so it turns true only when a second keyword
                // is seen.
                multipleKeywords = foundKeyword;
                foundKeyword = true;
                // Each keyword found overwrites this, so the error message names the latest
                // keyword seen.
                firstKeyword = parsedValue.getOriginalValue();
                parsedValue.setValidatedValue(keyword);
            }
            // Checked inside the loop, so parsing stops at the first conflicting value and later
            // values are never looked at.
            if ((foundKeyword && foundNonKeyword) || multipleKeywords) {
                throw new ValueParseException(CliUtils.getResource("INVALID_USE_OF_RELEASE_KEYWORD", firstKeyword));
            }
        }
        // Parse the values that are not keywords.
        if (!notKeywordList.isEmpty() && !multipleKeywords) {
            // Reached only when no keyword was given; a lone keyword leaves the list empty and
            // skips the release lookup.
            super.parseValues(command, notKeywordList);
        }
    }

    /**
     * A String validated value here is the keyword identifier set in parseValues, so it bypasses
     * the release checks.
     */
    @Override
    public void checkValidatedValue(Object objectToCheck, ParsedValue valueToProcess) throws IllegalArgumentException {
        // If the object is a String, then a keyword was chosen, not specified.
        if (objectToCheck instanceof String) {
            return;
        }
        super.checkValidatedValue(objectToCheck, valueToProcess);
    }
    
    @Override
    public UsageNode getValueUsageSummary(ValueDefinition valueDefinition) {
        // A release spec,  or the keyword for a release spec lookup.
        UsageNode parent = new UsageNode(UsageNode.UsageNodeType.Value);
        // Usage shows both the plain name form and the keyword choices.
        parent.addChildren(KeywordValueParser.getNameAndKeywordUsage(valueDefinition));
        return parent;
    }
}
