/*
 * Splits each original value into a list of strings, using the regular expression in the
 * splitExpression type attribute of its value definition, and stores that list as the validated
 * value. A missing attribute or an invalid pattern is reported as a ValueParseException that names
 * the definition's usage summary and ends parsing at that value.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.cli.parser.ValueDefinition;
import com.torlavex.cm.cli.parser.ValueParseException;

import java.util.Arrays;
import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * Value parser for command format parameter values that are parsed into a list of strings.
 * <br>
 */
@Version
   ("%full_filespec: ListValueParser.java,1:java:UJ#1 %")
class ListValueParser
    implements ValueParser
{
    private static final String SPLIT_EXPRESSION_ATTRIBUTE = "splitExpression";

    @Override
    public void parseValues( ParsedCommand command, List<ParsedValueWithOriginal> originals )
        throws ValueParseException
    {
        for ( ParsedValueWithOriginal original : originals )
        {
            // Get the split expression from the value definition's type attributes.
            ValueDefinition keywordFormatDefinition = original.getValueDefinition();
            String splitExpression = keywordFormatDefinition
                    .getTypeAttributes().get( SPLIT_EXPRESSION_ATTRIBUTE );
            // The attribute is read from each value's own definition, so values in one call may be
            // split by different expressions.
            if ( splitExpression != null )
            {
                // A split expression was specified. Split the value based on this expression
                try
                {
                    String originalValue = original.getOriginalValue();
                    // String.split drops trailing empty strings: with "," the text "a,b,," gives
                    // [a, b], while ",a" gives ["", a]. The list from Arrays.asList is fixed-size.
                    List<String> valueList = Arrays.asList( originalValue.split( splitExpression ) );
                    original.setValidatedValue( valueList );
                }
                catch ( PatternSyntaxException p )
                {
                    throw new ValueParseException(
                            "Invalid regular expression in splitExpression attribute in command definition XML file for "
                                    + keywordFormatDefinition.getUsageSummary() );
                }
            }
            else
            {
                throw new ValueParseException(
                        "Missing splitExpression attribute in command definition XML file for "
                                + keywordFormatDefinition.getUsageSummary() );
            }
        }
    }
}
