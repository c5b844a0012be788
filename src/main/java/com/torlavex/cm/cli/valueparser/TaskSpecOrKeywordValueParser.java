package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.cli.parser.UsageNode;
import com.torlavex.cm.cli.parser.ValueDefinition;
import com.torlavex.cm.cli.parser.ValueParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Value parser for Task specification or keyword.
 */
@Version("%full_filespec: TaskSpecOrKeywordValueParser.java,17:java:UJ#2 %")
class TaskSpecOrKeywordValueParser extends TaskSpecValueParser implements ValueUsage {

    public TaskSpecOrKeywordValueParser() {
        super();
    }

    @Override
    public void parseValues(ParsedCommand command, List<ParsedValueWithOriginal> parsedValuesToProcess)
            throws ValueParseException {

        // Validate keywords directly and collect the other values for further processing.
        List<ParsedValueWithOriginal> notKeywordList = new ArrayList<ParsedValueWithOriginal>();
        // Unlike the release parser, keywords may repeat and mix with task specs; each is resolved
        // on its own.
        for (ParsedValueWithOriginal parsedValue : parsedValuesToProcess) {
            String keyword = parsedValue.getValueDefinition().getIdentifierForKeywordName(parsedValue.getOriginalValue());
            if (keyword == null) {
                notKeywordList.add(parsedValue);
            }
            else {
                // Stores the keyword identifier rather than the typed name, so checkValidatedValue
                // later receives a String.
                parsedValue.setValidatedValue(keyword);                
            }
        }
        
        // Parse the values that are not keywords.
        if (!notKeywordList.isEmpty()) {
            // Skipped when every value was a keyword, so no task lookup is made.
            super.parseValues(command, notKeywordList);
        }
    }

    /**
     * If the objectToCheck is a String, it's a keyword.
     * @param objectToCheck the Object being checked
     * @param valueToProcess the ParsedValue this Object belongs to
     */
    @Override
    public void checkValidatedValue(Object objectToCheck, ParsedValue valueToProcess) throws IllegalArgumentException {

        // If the object is a String, then a keyword was chosen, not specified.
        if (objectToCheck instanceof String) {
            // Keyword identifiers bypass the task checks of the parent parser.
            return;
        }

        super.checkValidatedValue(objectToCheck, valueToProcess);
    }
    
    @Override
    public UsageNode getValueUsageSummary(ValueDefinition valueDefinition) {
        // A Task spec,  or the keyword for a task spec lookup.
        UsageNode parent = new UsageNode(UsageNode.UsageNodeType.Value);
        // Usage shows both the plain name form and the keyword choices.
        parent.addChildren(KeywordValueParser.getNameAndKeywordUsage(valueDefinition));
        return parent;
    }
}
