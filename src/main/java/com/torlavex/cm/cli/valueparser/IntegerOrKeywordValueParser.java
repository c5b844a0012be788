/*
 * Accepts integers as IntegerValueParser does and reports keywords as supported. Its usage summary
 * is a Value node whose children are the name and keyword usage that KeywordValueParser builds
 * from the value definition.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.UsageNode;
import com.torlavex.cm.cli.parser.ValueDefinition;

/**
 * Implements parser for integer values or keywords.
 */
@Version(value = "%full_filespec: IntegerOrKeywordValueParser.java,1:java:BJ#1 %")
public class IntegerOrKeywordValueParser extends IntegerValueParser implements ValueUsage {

    boolean areKeywordsSupported() {
      return true;
    }

    public UsageNode getValueUsageSummary(ValueDefinition valueDef) {
        UsageNode usageNode = new UsageNode(UsageNode.UsageNodeType.Value);
        usageNode.addChildren(KeywordValueParser.getNameAndKeywordUsage(valueDef));
        return usageNode;
    }
}
