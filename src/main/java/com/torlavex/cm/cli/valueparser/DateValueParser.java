/*
 * Converts each original text value into a date, using an optional date format read once from the
 * CLI preferences before any value is handled. A preferences failure or an unparseable value
 * becomes a ValueParseException, which stops the loop, so values after a failing one get no
 * validated value.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.util.JavaUtils;

import java.text.ParseException;
import java.util.List;

/**
 * Value parser for command format parameter values which represent dates.
 */
@Version
   ("%full_filespec: DateValueParser.java,1:java:UJ#1 %")
class DateValueParser
    implements ValueParser
{
    @Override
    public void parseValues( ParsedCommand command, List<ParsedValueWithOriginal> originals )
        throws ValueParseException
    {
        String formatText;
        try
        {
            // Get the Date format specifier from the command preferences.
            formatText = PreferencesManager.getOptionalProperty( "ccm.cli.format.date" );
        }
        catch ( FailedCommandException e )
        {
            throw new ValueParseException( e.getMessage() );
        }
        // Every value in the list is parsed with the same format, because the preference is looked
        // up once outside the loop.
        for ( ParsedValueWithOriginal original : originals )
        {
            String text = original.getOriginalValue();
            try
            {
                original.setValidatedValue( JavaUtils.toDate( text, formatText ) );
            }
            catch ( ParseException e )
            {
                throw new ValueParseException(
                        original.getValueErrorMessage( command.getPlatform(), text, null ) );
            }
        }
    }
}
