/*
 * Replaces escape sequences in each value with the characters they stand for and stores the result
 * as the validated value. encodeString copies the text between backslashes and decodes each
 * escape, and getUnicodeCodePoint turns hex digits into characters. Any malformed escape surfaces
 * as IllegalArgumentException, which parseValues turns into a ValueParseException. The first bad
 * value stops the loop, so values before it keep their decoded results.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.cli.parser.ValueParseException;

import java.util.List;

/**
 * Value parser that converts escape sequences to characters:
 * \n, \t, \\, backslash-u followed by 4 hex digits and backslash-U followed by 8 hex digits.
 *
 */
@Version("%full_filespec: AnyEncodedValueParser.java,BJ#8:java:UJ#1 %")
class AnyEncodedValueParser implements ValueParser {

    public void parseValues(ParsedCommand cmd, List<ParsedValueWithOriginal> values) throws  ValueParseException{
        for(ParsedValueWithOriginal pv : values) {
            try {
                pv.setValidatedValue(encodeString(pv.getOriginalValue()));
            }
            catch(IllegalArgumentException e) {
                // The message includes the value definition's usage summary.
                throw new ValueParseException(CliUtils.getResource("INVALID_ESCAPE_SEQUENCE",
                        pv.getValueDefinition().getUsageSummary()));
            }
        }
    }

    /**
     * Scans from one backslash to the next: for example, "a\tb" copies "a", appends a tab for
     * "\t", then copies the tail "b".
     */
    private  String encodeString(String value) throws IllegalArgumentException {
        StringBuffer sb = new StringBuffer(value.length());
        int lastOffset = 0;

        int pos = value.indexOf('\\',lastOffset);
        while(pos >= 0) {

            sb.append(value, lastOffset, pos);
            // a backslash at the last position is invalid
            if( (value.length()-pos-1) <1) {
                throw new IllegalArgumentException();
            }

            char next = value.charAt(pos+1);
            if(next == 'n') {
                sb.append('\n');
                lastOffset = pos+2;
            }
            else if(next =='t') {
                sb.append('\t');
                lastOffset = pos+2;
            }
            else if(next == '\\') {
                sb.append('\\');
                lastOffset = pos+2;
            }
            else if(next == 'u'  ) {
                // needs 4 hex digits
                sb.append(getUnicodeCodePoint(value,pos+2,pos+2+4));
                // move the array position to the next one
                lastOffset = pos+2+4;
            }
            else if(next == 'U' )  {
                // needs 8 hex digits
                sb.append(getUnicodeCodePoint(value, pos+2, pos+2+8));
                // Eight hex digits may exceed what parseInt or Character.toChars accepts; both
                // failures end up as IllegalArgumentException.
                lastOffset = pos + 2 + 8;
            }
            else {
                // invalid escape sequence
                throw new IllegalArgumentException();
            }
            pos = value.indexOf('\\', lastOffset);
        }
        // Copies any text after the last escape; a string with no backslash is copied whole here.
        if(lastOffset < value.length()) {
            sb.append(value.subSequence(lastOffset, value.length()));
        }
        return sb.toString();
    }

    private String getUnicodeCodePoint(String str, int offset, int eoffset) {

        if(offset  <= str.length() - 1 &&  eoffset <= str.length()) {
            String codePoint = str.substring(offset, eoffset);
            int value = 0;
            try {
                value = Integer.parseInt(codePoint, 16);
                // Supplementary code points become two chars, a surrogate pair.
                return new String (Character.toChars(value));
            }
            catch (NumberFormatException ex) {
                // turn this into IllegalArgumentException
                throw new IllegalArgumentException();
            }
        }
        else {
            throw new IllegalArgumentException();
        }
    }
}
