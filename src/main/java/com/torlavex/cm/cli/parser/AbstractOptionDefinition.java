/*
 * Holds the shared state of a command-line option definition: an identifier whose names are looked
 * up in a shared IdentifierNamesTable, an optional value definition, a repeating flag and a map of
 * string attributes. Subclasses decide whether the option is mandatory and turn the value on or
 * off through the protected setters. takesValue only reports whether a value definition is
 * currently set. getUsageSummary builds a usage tree from the names given by getDisplayname, then
 * the value's own summary, and brackets and marks the option as repeating only when it both takes
 * a value and repeats.
 */
package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.Platform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: AbstractOptionDefinition.java,11:java:UJ#1 %")
abstract class AbstractOptionDefinition implements Cloneable
{
    private String optionIdentifier;
    private IdentifierNamesTable optionNamesTable;

    private ValueDefinition value;
    private boolean isRepeating;
    
    /**
     * setOptionAttributes replaces the entries of this map rather than the reference, so later
     * changes to the caller's map do not reach this option.
     */
    private Map<String, String> optionAttributes = new HashMap<String, String>();

    public AbstractOptionDefinition(String optionIdentifier, IdentifierNamesTable optionNamesTable)
    {
        this.optionIdentifier = optionIdentifier;
        this.optionNamesTable = optionNamesTable;
        // A null value means the option takes no value; takesValue and getUsageSummary both depend
        // on this.
        this.value = null;
    }

    public String getOptionIdentifier()
    {
        return optionIdentifier;
    }
    
    public boolean isRepeating()
    {
        return isRepeating;
    }

    protected void setRepeating(boolean isRepeating)
    {
        this.isRepeating = isRepeating;
    }

    /**
     * IdentifierNamesTable.getNames returns null when the identifier has no entry, so callers get
     * null rather than an empty list in that case.
     */
    public List<String> getOptionNames(boolean includeHidden)
    {
        return optionNamesTable.getNames(optionIdentifier, includeHidden);
    }
    
    IdentifierNamesTable getOptionNamesTable()
    {
    	return optionNamesTable;
    }

    public abstract boolean isMandatory();

    protected void setOptionValue(ValueDefinition value)
    {
        this.value = value;
    }

    protected void setOptionNoValue()
    {
        this.value = null;
    }

    public boolean takesValue()
    {
        return value != null;
    }

    public ValueDefinition getValue()
    {
        return value;
    }
    
    /**
     * Hidden names are left out, and the alternative delimiter goes before every name except the
     * first; for names p and project this yields delimiter, p, alternative delimiter, delimiter,
     * project.
     */
    public UsageNode getDisplayname(Platform platform)
    {
        UsageNode optionNames = new UsageNode(UsageNode.UsageNodeType.OptionNames);
        boolean firstOption = true;
        for (String optionName : optionNamesTable.getNames(optionIdentifier, false))
        {
            if (!firstOption)
            {
                optionNames.addChild(UsageNode.getAlternativeDelimiter());
            }
            optionNames.addChild(UsageNode.getOptionDelimiter(platform));
            optionNames.addChild(new UsageNode(UsageNode.UsageNodeType.Literal, optionName));
            firstOption = false;
        }
        return optionNames;
    }
    
    public UsageNode getUsageSummary(Platform platform)
    {
        UsageNode option = new UsageNode(UsageNode.UsageNodeType.Option);

        // For a repeating option with a value the result is start grouping, names, space, value,
        // end grouping, repeating marker; an option that repeats without a value gets no brackets
        // and no marker.
        boolean addGrouping = takesValue() && isRepeating;
        if (addGrouping)
        {
            option.addChild(UsageNode.getGroupingStartDelimiter());
        }

        UsageNode optionNames = getDisplayname(platform);
        option.addChild(optionNames);
        
        if (takesValue())
        {
            option.addChild(UsageNode.getSpace());
            ValueDefinition theValue = value;
            UsageNode valueNode = theValue.getUsageSummary();
            option.addChild(valueNode);
        }
        
        if (addGrouping)
        {
            option.addChild(UsageNode.getGroupingEndDelimiter());
            option.addChild(UsageNode.getRepeating());
        }
        return option;
    }
    
    public void setOptionAttributes(Map<String, String> attributes)
    {
    	this.optionAttributes.clear();
    	this.optionAttributes.putAll(attributes);
    }
    
    boolean isHidden()
    {
    	// parseBoolean gives false for a missing attribute or any text other than true in any
    	// letter case, so options are visible unless they are marked.
    	return Boolean.parseBoolean(this.optionAttributes.get(AttributeNames.HIDDEN));
    }
}
