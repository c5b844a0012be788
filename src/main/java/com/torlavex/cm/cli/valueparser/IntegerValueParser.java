/*
 * Validates each original value as an int within the inclusive minimum and maximum of its
 * definition, and stores it as an Integer. When a subclass turns on areKeywordsSupported, a
 * matching keyword name is stored as its identifier string instead. Non-numeric or out-of-range
 * text goes to reportError, which throws and ends the pass at that value.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.cli.parser.ValueParseException;

import java.util.List;

/**
 * Value parser for command format parameter values which represent integers.
 */
@Version
   ("%full_filespec: IntegerValueParser.java,5:java:UJ#1 %")
class IntegerValueParser
    implements ValueParser
{
    @Override
    public void parseValues( ParsedCommand command, List<ParsedValueWithOriginal> originals )
        throws ValueParseException
    {
        for ( ParsedValueWithOriginal original : originals )
        {
            int minInt = original.getMinimumIntegerValue();
            int maxInt = original.getMaximumIntegerValue();

            // A keyword of the definition (only where keywords are supported) stands as its identifier.
            String keywordId = areKeywordsSupported()
                ? original.getValueDefinition().getIdentifierForKeywordName( original.getOriginalValue() ) : null;
            // Keywords are checked before numeric parsing, so a keyword name wins and is never
            // range-checked.
            if ( keywordId != null )
            {
                original.setValidatedValue( keywordId );
                continue;
            }

            try
            {
                int value = Integer.parseInt( original.getOriginalValue() );
                // Both bounds are inclusive: with minimum 1 and maximum 10, "10" is stored as 10
                // while "11" fails.
                if ( !(value >= minInt && value <= maxInt) )
                {
                    reportError( command, original, minInt, maxInt );
                }
                else
                {
                    original.setValidatedValue( Integer.valueOf( value ) );
                }
            }
            catch ( NumberFormatException e )
            {
                // Non-numeric text such as "abc", and numbers beyond the int range, reach this
                // catch and get the same range message as an out-of-range value.
                reportError( command, original, minInt, maxInt );
            }
        }
    }

    /**
     * Plain integers take no keywords; IntegerOrKeywordValueParser turns them on.
     */
    boolean areKeywordsSupported()
    {
        return false;
    }

    // Always throws; the range text is passed as the detail, with null in place of the offending
    // value.
    private void reportError( ParsedCommand command, ParsedValue definition, int minInt, int maxInt )
        throws ValueParseException
    {
        String valueErrorMessage = CliUtils.getResource( "INVALID_INTEGER", minInt, maxInt );
        throw new ValueParseException( definition.getValueErrorMessage( command.getPlatform(),
                                                                        null, valueErrorMessage ) );
    }
}
