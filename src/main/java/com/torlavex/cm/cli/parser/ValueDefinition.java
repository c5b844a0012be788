package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.valueparser.ValueParser;
import com.torlavex.cm.cli.valueparser.ValueParserFactory;
import com.torlavex.cm.cli.valueparser.ValueUsage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents the definition of a value.
 *
 */
@Version("%full_filespec: ValueDefinition.java,17:java:UJ#1 %")
public class ValueDefinition {
    /**
     * Type attribute key read by mustBeValidToMatchSubcommand.
     */
    private static final String XML_ATTR_SUBCOMMAND = "subcommand";

    private String name;
    private String type;
    private Map<String, String> typeAttributes = new HashMap<String, String>();
    private List<HidableName> keywordIdentifiers;
    private IdentifierNamesTable keywordDefinitions;
    private boolean canLookLikeOption;

    /**
     * For value definitions that have keywords.  The keywordIdentifiers list represents the internal IDs, or identifier names,
     * of the keywords, and the keywordDefinitions table provides the actual command-line text for the keywords.
     *
     * @param name               The meta-name of the value
     * @param type               The type descriptor of the value
     * @param keywordIdentifiers Internal, or identifier, names for the keywords.
     * @param keywordDefinitions Actual command line keyword text
     */
    public ValueDefinition(String name, String type, List<HidableName> keywordIdentifiers, IdentifierNamesTable keywordDefinitions) {
        // The keyword lists are set only by this constructor; the two-argument constructor leaves
        // them null.
        this(name, type);
        this.keywordIdentifiers = keywordIdentifiers;
        this.keywordDefinitions = keywordDefinitions;
    }

    /**
     *
     * @param name      The meta-name of the value.
     * @param type      The type name of the value.
     */
    public ValueDefinition(String name, String type) {
        this.name = name;
        this.type = type;
        // Values are not allowed to look like options unless setCanLookLikeOption(true) is called.
        this.canLookLikeOption = false;
    }

    /**
     * Get the meta-name of the value definition.
     *
     * @return The meta-name of the value definition.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Get the type name of the value definition.
     *
     * @return The type name of the value definition.
     */
    public String getType() {
        return this.type;
    }

    /**
     * Whether or not the value may look like an option.
     * (This often makes sense for values would overwise be options, or for values
     * that can contain negative numbers. But it is otherwise not recommended.)
     */
    public void setCanLookLikeOption(boolean canLookLikeOption) {
        this.canLookLikeOption = canLookLikeOption;
    }

    /**
     * Indicate whether or not the value may look like an option (begin with a dash).
     *
     * @return True if the value can look like an option; false otherwise.
     */
    public boolean canLookLikeOption() {
        return this.canLookLikeOption;
    }

    /**
     * Set the defined attributes for this value type defined in the CLI definition.
     */
    public void setTypeAttributes(Map<String, String> typeAttributes) {
        // Copies the entries into this object's own map, so later changes to the caller's map have
        // no effect here.
        this.typeAttributes.clear();
        this.typeAttributes.putAll(typeAttributes);
    }

    /**
     * Get the defined attributes for this value type.
     *
     * @return The map of attributes defined in the CLI definition XML.
     */
    public Map<String, String> getTypeAttributes() {
        // Read-only view of the attributes.
        return Collections.unmodifiableMap(this.typeAttributes);
    }

    /**
     * True only when the "subcommand" attribute is present and parses as true.
     */
    public boolean mustBeValidToMatchSubcommand() {
        final String attr = typeAttributes.get(XML_ATTR_SUBCOMMAND);
        if (attr != null) {
            // Boolean.parseBoolean gives true only for "true", ignoring case; any other text gives
            // false.
            return Boolean.parseBoolean(attr);
        }
        return false;
    }

    /**
     * Get the list of keyword identifiers represented by this value definition. Each
     * identifier is a string that can be mapped to one or more actual strings on the
     * command-line.
     *
     * @return List of identifiers representing possible command-line keywords.
     */
    public List<String> getKeywordIdentifiers() {
        // Builds a new list on every call, so the result is a snapshot of the current identifiers.
        List<String> simpleList = new ArrayList<String>();
        for (HidableName hidableName : this.keywordIdentifiers) {
            simpleList.add(hidableName.getName());
        }
        return Collections.unmodifiableList(simpleList);
    }

    /**
     * Return the keywords that should be visible on a user interface.  This method is essentially the same as
     * getKeywordIdentifiers() but excludes keywords that are marked as hidden.
     *
     * @return the keywords configured as visible
     */
    public List<String> getPublicKeywordIdentifiers() {
        List<String> simpleList = new ArrayList<String>();
        for (HidableName hidableName : this.keywordIdentifiers) {
            // Hidden keywords are still accepted; they are only left out of this list.
            if (!hidableName.isHidden()) {
                simpleList.add(hidableName.getName());
            }
        }
        return Collections.unmodifiableList(simpleList);
    }

    /**
     * Given an identifier (as might be returned from getKeywordIdentifiers()), get the actual strings
     * that must match on the command-line.
     * Returns an empty list if there are no keyword definitions.
     *
     * @param identifier The identifier to look up in the command-line to text map.
     * @return List of possible keyword mappings.
     */
    public List<String> getKeywordNames(String identifier, boolean caseSensitive) {
        if (this.keywordDefinitions != null) {
            // The caseSensitive flag is passed through unchanged to the names table.
            return keywordDefinitions.getNames(identifier, caseSensitive);
        }
        else {
            return Collections.emptyList();
        }
    }

    /**
     * Return the identifier (matching a keyword identifier returned from getKeywordIdentifiers) for
     * the provided keyword string.  The keyword string must match a keyword "name" on the
     * command-line corresponding to one of the identifiers.
     *
     * @param keywordName A keyword string to look up.
     * @return The identifier for an identifiable keyword; null if none.
     */
    public String getIdentifierForKeywordName(final String keywordName) {
        // Identifiers are checked in list order, so the first identifier whose names match wins.
        if (this.keywordIdentifiers != null) {
            for (HidableName hidableNameId : keywordIdentifiers) {
                final String identifier = hidableNameId.getName();
                // Names are fetched case-sensitively, but the comparison below ignores case.
                List<String> names = this.keywordDefinitions.getNames(identifier, true);
                if (names != null) {
                    for (String name : names) {
                        if (keywordName.equalsIgnoreCase(name)) {
                            return identifier;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Generate a usage node structure using the ValueUsage interface for the value type implied by
     * this ValueDefinition, if the value parser implements the interface.
     */
    public UsageNode getUsageSummary() {
        UsageNode result = null;
        ValueParser vp = ValueParserFactory.getValueParserForType(this.type);
        // Parsers that implement ValueUsage describe their own usage; any other parser gets the
        // meta-name fallback below.
        if (vp instanceof ValueUsage) {
            result = ((ValueUsage) vp).getValueUsageSummary(this);
        }
        else {
            // If the value parser doesn't implement getValueUsageSummary,
            // just provide its meta-name.
            result = new UsageNode(UsageNode.UsageNodeType.Value);
            UsageNode meta = new UsageNode(UsageNode.UsageNodeType.MetaName, this.name);
            result.addChild(meta);
        }
        return result;
    }

    public String toString() {
        return "ValueDefinition(name=" + this.name + ",type=" + this.type + ",keywords=" + this.keywordIdentifiers + ")";
    }
}
