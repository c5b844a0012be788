package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.cli.parser.UsageNode;
import com.torlavex.cm.cli.parser.ValueDefinition;
import com.torlavex.cm.cli.parser.ValueParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Value parser for command format parameter values which represent keywords. The values are
 * converted to their IDs. <br/>
 *
 */
@Version
   ("%full_filespec: KeywordValueParser.java,BJ#24:java:UJ#1 %")
class KeywordValueParser
    implements ValueParser, ValueUsage
{
    @Override
    public void parseValues( ParsedCommand command, List<ParsedValueWithOriginal> originals )
        throws ValueParseException
    {
        for ( ParsedValueWithOriginal original : originals )
        {
            // Get the keyword identifier from the name.
            ValueDefinition keywordFormatDefinition = original.getValueDefinition();
            String keywordName = original.getOriginalValue();
            // A null identifier means the typed name matches no keyword of this definition.
            String id = keywordFormatDefinition.getIdentifierForKeywordName( keywordName );
            if ( id == null )
            {
                // The error lists every valid keyword, using the same usage summary that the help
                // output shows.
                String valueErrorMessage = CliUtils.getResource( "INVALID_KEYWORD",
                        getValueUsageSummary( keywordFormatDefinition ) );
                throw new ValueParseException( original.getValueErrorMessage( command.getPlatform(), null,
                        valueErrorMessage ) );
            }
            else
            {
                // Stores the keyword identifier rather than the name the user typed.
                original.setValidatedValue( id );
            }
        }
    }

    /**
     * Returns the usage summary for all the keywords in a keyword value definition.
     * Each keyword is delimited by an alternative delimiter (|).
     *
     * @param valueDefinition the keyword value definition
     * @return the value usage summary for a definition that contains keywords
     */
    static List<UsageNode> getKeywordUsage( ValueDefinition valueDefinition )
    {
        List<UsageNode> usageSummary = new ArrayList<UsageNode>();
        // Stays false until the first identifier has been emitted. After that, every identifier is
        // preceded by " | ".
        boolean first = false;
        // Only public keywords appear in the usage. With no identifiers, the result is an empty
        // list.
        List<String> identifiers = valueDefinition.getPublicKeywordIdentifiers();
        // The outer grouping is added only for two or more identifiers. A single identifier is
        // emitted bare.
        if ( identifiers.size() > 1 )
            usageSummary.add( UsageNode.getGroupingStartDelimiter() );
        for ( String identifier : identifiers )
        {
            // For subsequent values, add an alternative delimiter.
            if ( first )
            {
                usageSummary.add( UsageNode.getSpace() );
                usageSummary.add( UsageNode.getAlternativeDelimiter() );
                usageSummary.add( UsageNode.getSpace() );
            }
            first = true;

            List<String> names = valueDefinition.getKeywordNames( identifier, false );
            // The assert runs only with assertions enabled. Otherwise a null list fails at size()
            // below.
            assert names != null : "Keyword identifier " + identifier + " is undefined";
            // Example: identifiers A with names [a, al] and B with [b] give "( (a|al) | b )".
            // Inner alternatives get no spaces, and outer ones do.
            if ( names.size() > 1 )
            {
                usageSummary.add( UsageNode.getGroupingStartDelimiter() );
                boolean firstName = false;
                for ( String name : names )
                {
                    // For subsequent values, add an alternative delimiter.
                    if ( firstName )
                        usageSummary.add( UsageNode.getAlternativeDelimiter() );
                    firstName = true;
                    usageSummary.add( new UsageNode( UsageNode.UsageNodeType.Literal, name ) );
                }
                usageSummary.add( UsageNode.getGroupingEndDelimiter() );
            }
            else
                usageSummary.add( new UsageNode( UsageNode.UsageNodeType.Literal, names.get( 0 ) ) );
        }
        if ( identifiers.size() > 1 )
            usageSummary.add( UsageNode.getGroupingEndDelimiter() );
        return usageSummary;
    }

    /**
     * Returns the usage summary for the name followed by the one of the keywords in a
     * keyword value definition. Each keyword is delimited by an alternative delimiter (|).
     *
     * @param valueDefinition the keyword value definition
     * @return the value usage summary for a definition that contains keywords
     */
    static List<UsageNode> getNameAndKeywordUsage( ValueDefinition valueDefinition )
    {
        List<UsageNode> usageSummary = new ArrayList<UsageNode>();
        // Produces "(name|keywords)". The keyword part adds its own grouping when there are
        // several identifiers.
        usageSummary.add( UsageNode.getGroupingStartDelimiter() );
        usageSummary.add( new UsageNode( UsageNode.UsageNodeType.MetaName, valueDefinition.getName() ) );
        usageSummary.add( UsageNode.getAlternativeDelimiter() );
        List<UsageNode> keywordUsageSummary = getKeywordUsage( valueDefinition );
        usageSummary.addAll( keywordUsageSummary );
        usageSummary.add( UsageNode.getGroupingEndDelimiter() );
        return usageSummary;
    }

    @Override
    public UsageNode getValueUsageSummary( ValueDefinition valueDefinition )
    {
        // Wraps the keyword alternatives in a single Value node for the usage tree.
        UsageNode usageSummary = new UsageNode( UsageNode.UsageNodeType.Value );
        List<UsageNode> keywordUsageSummary = getKeywordUsage( valueDefinition );
        usageSummary.addChildren( keywordUsageSummary );

        return usageSummary;
    }
}
