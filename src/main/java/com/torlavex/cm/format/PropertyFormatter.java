/*
 * Turns a property value into display text, guided by a map of string options; any key missing
 * from the per-call map is looked up in the formatter's own defaults. Collections are rendered
 * element by element, using list_begin, separator and list_end, with truncate_each applied to each
 * element. Booleans use the true and false entries, and dates use format, dateformat or a short
 * locale date-time style. Other values use format, read as a MessageFormat pattern when it
 * contains "{0" and as a String.format pattern otherwise. The text then passes through truncate,
 * wrap or wordwrap, trailing-newline removal and indentation, in that order. Widths are measured
 * with ColumnMetrics, which is created when first needed if none was set.
 */
package com.torlavex.cm.format;

import com.torlavex.cm.annotations.Version;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Version("%full_filespec: PropertyFormatter.java,14:java:UJ#1 %")
public class PropertyFormatter
{
    /**
     * These are keys into the format maps. A value stored under "true" or "false" replaces the
     * text for that boolean value.
     */
    public static final String BOOLEAN_TRUE = "true";
    public static final String BOOLEAN_FALSE = "false";
    /**
     * The dateformat value is a SimpleDateFormat pattern. It is used only when no format entry
     * applies.
     */
    public static final String DATE_FORMAT = "dateformat";
    public static final String FORMAT = "format";
    public static final String NULL = "null";
    public static final String SEPARATOR = "separator";
    public static final String LIST_BEGIN = "list_begin";
    public static final String LIST_END = "list_end";
    /**
     * truncate limits the whole result, while truncate_each limits each collection element. Both
     * values are column counts parsed as integers, and a non-numeric value is ignored.
     */
    public static final String TRUNCATE = "truncate";
    public static final String TRUNCATE_EACH = "truncate_each";
    public static final String TRUNCATE_INDICATOR = "truncate_indicator";
    /**
     * wordwrap is checked first and wins over wrap when both are present.
     */
    public static final String WRAP = "wrap";
    public static final String WORDWRAP = "wordwrap";
    public static final String KEEP_TRAILING_NEWLINES = "keep_trailing_newlines";
    public static final String INDENT = "indent";
    public static final String NOCOLUMN = "nocolumn";
    
    /**
     * Replaces the output when a non-collection value's pattern throws IllegalArgumentException.
     * Setting it to null makes the exception propagate instead.
     */
    private String illegalFormatValue = "######";
    private ColumnMetrics columnMetrics;
    /**
     * Used for date formatting.
     */
    private Locale locale = Locale.getDefault();
    private Map<String, String> defaultPropertyFormatMap = new HashMap<String, String>();
    
    /**
     * Copies the map, so the caller's map stays separate from later addDefaultPropertyFormat
     * calls.
     */
    public void setDefaultPropertyMap(Map<String, String> defaultPropertyFormatMap)
    {
        this.defaultPropertyFormatMap = new HashMap<String, String>(defaultPropertyFormatMap);
    }

    public void addDefaultPropertyFormat(String formatKey, String formatValue)
    {
        this.defaultPropertyFormatMap.put(formatKey, formatValue);
    }
    
    public void setIllegalFormatValue(String illegalFormatValue)
    {
        this.illegalFormatValue = illegalFormatValue;
    }
    
    public void setColumnMetrics(ColumnMetrics columnMetrics)
    {
        this.columnMetrics = columnMetrics;
    }

    public ColumnMetrics getColumnMetrics()
    {
        if (columnMetrics == null)
            columnMetrics = new ColumnMetrics(null);
        return columnMetrics;
    }
    
    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    /**
     * The per-call map wins whenever it contains the key, even when it maps that key to null. For
     * example, {"null": null} hides a default "null" entry.
     */
    private String getPropertyFormatValue(Map<String, String> formatMap, String formatKey)
    {
        if (formatMap != null && formatMap.containsKey(formatKey))
            return formatMap.get(formatKey);
        return defaultPropertyFormatMap.get(formatKey);
    }
    
    /**
     * "Value {0}" is treated as a MessageFormat pattern, while "%s items" falls through to
     * String.format.
     */
    private boolean isMessageFormat(String formatValue)
    {
        return (formatValue != null && formatValue.contains("{0"));
    }
    
    private String formatBoolean(Boolean value, Map<String, String> formatMap)
    {
        // With {"true": "yes"}, a true value gives "yes". Without an entry, it gives "true".
        String formatedValueString = getPropertyFormatValue(formatMap, value ? BOOLEAN_TRUE : BOOLEAN_FALSE);
        return formatedValueString == null ? value.toString() : formatedValueString;
    }
    
    /**
     * The format entry wins, then the dateformat entry, then the locale's short date and time
     * style.
     */
    private String formatDate(Date value, String format, String dateFormat) throws IllegalArgumentException
    {
        if (format != null)
            return isMessageFormat(format) ? MessageFormat.format(format, value) : String.format(format, value);
        if (dateFormat == null)
            return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale).format(value);
        return new SimpleDateFormat(dateFormat, locale).format(value);
    }
    
    private String formatSingletonProperty(Object value, Map<String, String> formatMap) throws IllegalArgumentException, PropertyFetchException
    {
        String formatedValueString;
        // A FormattableProperty is replaced by its own text first. That text, or null, then goes
        // through the null or format handling below.
        if (value instanceof FormattableProperty)
            value = ((FormattableProperty) value).formatProperty(formatMap);
        // A null value becomes the "null" entry, or "" when no such entry exists.
        if (value == null)
        {
            String formatedString = getPropertyFormatValue(formatMap, NULL);
            formatedValueString = formatedString == null ? "" : formatedString;
        }
        else if (value instanceof FormattableProperty)
        {
            FormattableProperty formattableProperty = (FormattableProperty) value;
            formatedValueString = formattableProperty.formatProperty(formatMap);
        }
        
        else 
        {
            if (value instanceof Boolean)
                formatedValueString = formatBoolean((Boolean)value, formatMap);
            else
            {
                String formatValue = getPropertyFormatValue(formatMap, FORMAT);
                if (value instanceof Date)
                {
                    formatedValueString = formatDate((Date) value, formatValue, getPropertyFormatValue(formatMap, DATE_FORMAT));
                }
                else if (formatValue == null)
                    formatedValueString = value.toString();
                else
                    formatedValueString = isMessageFormat(formatValue) ? MessageFormat.format(formatValue, value) : String.format(formatValue, value);
            }
        }
        return formatedValueString;
    }

    /**
     * Recurses into nested collections. For example, [1, 2] with list_begin "[", separator ", "
     * and list_end "]" gives "[1, 2]".
     */
    private String formatCollection(Object value, Map<String, String> formatMap) throws IllegalArgumentException, PropertyFetchException
    {
        if (value instanceof Collection<?>)
        {
            StringBuffer buffer = new StringBuffer();
            String listBegin = getPropertyFormatValue(formatMap, LIST_BEGIN);
            if (listBegin != null)
                buffer.append(listBegin);
            String separator = getPropertyFormatValue(formatMap, SEPARATOR);
            int i = 0;
            for (Object v : (Collection<?>)value)
            {
                // The separator goes only between elements. A null separator joins the elements
                // with nothing between them.
                if (i > 0 && separator != null)
                    buffer.append(separator);
                i++;
                buffer.append(formatCollection(v, formatMap));
            }
            String listEnd = getPropertyFormatValue(formatMap, LIST_END);
            if (listEnd != null)
                buffer.append(listEnd);
            return buffer.toString();
        }
        // Each element of a collection is truncated separately using truncate_each.
        return truncate(formatSingletonProperty(value, formatMap), TRUNCATE_EACH, formatMap);
    }
    
    public String formatProperty(Object value, Map<String, String> formatMap) throws IllegalArgumentException, PropertyFetchException
    {
        String formatedValueString;
        // The collection path has no illegalFormatValue substitution, so a bad pattern inside a
        // collection throws IllegalArgumentException to the caller.
        if (value instanceof Collection<?>)
            formatedValueString = formatCollection(value, formatMap);
        else
            try
            {
                formatedValueString = formatSingletonProperty(value, formatMap);
            }
            catch (IllegalArgumentException exception)
            {
                if (illegalFormatValue == null)
                    throw exception;
                formatedValueString = illegalFormatValue;
            }
        // Truncation runs before wrapping, so it measures the unwrapped text. Trailing newlines
        // are removed before indenting, so no indented empty lines are added at the end.
        return indentValue(suppressTrailingNewlines(wrap(truncate(formatedValueString, TRUNCATE, formatMap), formatMap), formatMap), formatMap);
    }
    
    /**
     * Uses only the default format map.
     */
    public String formatProperty(Object value) throws IllegalArgumentException, PropertyFetchException
    {
        return formatProperty(value, null);
    }
    
    /**
     * Removes the whole surrogate pair when the position falls inside one, so truncation never
     * leaves half a character. A lone surrogate is removed by itself.
     */
    private void deleteCodePoint(StringBuffer buffer, int position)
    {
        char c = buffer.charAt(position);
        if (Character.isHighSurrogate(c)) 
            if ((position < buffer.length() - 1) && Character.isLowSurrogate(buffer.charAt(position + 1)))
                buffer.delete(position, position + 2);
            else
                buffer.delete(position, position + 1);
        else if (Character.isLowSurrogate(c))
            if (position > 0 && Character.isHighSurrogate(buffer.charAt(position - 1)))
                buffer.delete(position - 1, position + 1);
            else
                buffer.delete(position, position + 1);
        else
            buffer.delete(position, position + 1);
    }
    
    /**
     * A missing or non-numeric column count leaves the text unchanged. The indicator defaults to
     * "...".
     */
    private String truncate(String formatedValueString, String truncateKey, Map<String, String> formatMap)
    {
        String truncateString = getPropertyFormatValue(formatMap, truncateKey);
        if (truncateString == null)
            return formatedValueString;
        try
        {
            int columns = Integer.parseInt(truncateString);
            String truncateIndicator = getPropertyFormatValue(formatMap, TRUNCATE_INDICATOR);
            return truncate(formatedValueString, columns, truncateIndicator == null ? "..." : truncateIndicator);
        }
        catch (NumberFormatException exception)
        {
            return formatedValueString;
        }
    }
    
    /**
     * Returns the text unchanged when it fits or when columns is below 2. Otherwise it appends the
     * indicator and removes code points just before it until the width fits. If each character
     * takes one column, "abcdefgh" with 6 columns and "..." becomes "abc...".
     */
    public String truncate(String formatedValueString, int columns, String truncateIndicator)
    {
        if (getColumnMetrics().columnWidth(formatedValueString) <= columns || columns < 2)
            return formatedValueString;
        // Keep at least one character before the truncation indicator.
        int minimumCharactersRequired = truncateIndicator.length() + 1;  
        // A leading surrogate pair takes two code units.
        char c1 =  formatedValueString.charAt(0);
        char c2 =  formatedValueString.charAt(1);
        if(Character.isSurrogatePair(c1, c2))
        	   minimumCharactersRequired += 1;
        StringBuffer buffer = new StringBuffer(formatedValueString.substring(0, formatedValueString.length())).append(truncateIndicator);  
        // The minimum length can stop the loop while the text is still too wide. For example,
        // "abcdef" with 2 columns and "..." gives "a...", which is four columns.
        while (getColumnMetrics().columnWidth(buffer.toString()) > columns && buffer.length() > minimumCharactersRequired)
            // Delete the last character before the truncation indicator.
            deleteCodePoint(buffer, buffer.length() - truncateIndicator.length() - 1); 
        return buffer.toString();
    }
    
    /**
     * Splits the string into one-character or surrogate-pair strings, so width checks and breaks
     * never split a pair.
     */
    private List<String> getCodePoints(String string)
    {
        int length = string.length();
        List<String> codePoints = new ArrayList<String>(length);
        for (int i = 0; i < length;)
            if ((i < length -1) && Character.isSurrogatePair(string.charAt(i), string.charAt(i + 1)))
            {
                codePoints.add(string.substring(i, i + 2));
                i += 2;
            }
            else
            {
                codePoints.add(string.substring(i, i + 1));
                i++;
            }       
        return codePoints;  
    }
    
    /**
     * Returns 0 for an empty list.
     */
    private int getWidthOfWidestCodePoint(List<String> codePoints)
    {
        int widthOfWidestCodePoint = 0;
        for (String codePoint : codePoints)
        {
            int columnWidth = getColumnMetrics().columnWidth(codePoint);
            if (columnWidth > widthOfWidestCodePoint)
                widthOfWidestCodePoint = columnWidth;
        }
        return widthOfWidestCodePoint;
    }
    
    /**
     * Whitespace of any kind, newlines included, only separates words and is dropped. For example,
     * "a  b\nc" gives [a, b, c].
     */
    private List<String> getWords(List<String> codePoints)
    {
        List<String> words = new ArrayList<String>();
        StringBuffer word = new StringBuffer();
        for (String codePoint : codePoints)
            if (Character.isWhitespace(Character.codePointAt(codePoint, 0)))
            {
                if (word.length() > 0)
                {
                    words.add(word.toString());
                    word.setLength(0);
                }
            }
            else
                word.append(codePoint);
        if (word.length() > 0)
            words.add(word.toString());
        return words;
    }

    /**
     * wordwrap sets force to true and wrap sets it to false. A non-numeric width leaves the text
     * unchanged.
     */
    private String wrap(String formatedValueString, Map<String, String> formatMap)
    {
        try
        {
            String width = getPropertyFormatValue(formatMap, WORDWRAP);
            if (width != null)
                return wrap(formatedValueString, Integer.parseInt(width), true);
            width = getPropertyFormatValue(formatMap, WRAP);
            return width == null ? formatedValueString : wrap(formatedValueString, Integer.parseInt(width), false);
        }
        catch (NumberFormatException exception)
        {
            return formatedValueString;
        }
    }
    
    /**
     * The width is raised to the widest code point, so every line can hold at least one. Words are
     * rejoined with single spaces, and line mirrors the current output line for measuring. If each
     * character takes one column, "hello big world" with force gives "hello big\nworld" at width
     * 10. Without force at width 12, the overflowing word starts on the same line and breaks
     * mid-word: "hello big wo\nrld".
     */
    public String wrap(String formattedValueString, int width, boolean force)
    {
        List<String> codePoints = getCodePoints(formattedValueString);
        width = Math.max(width, getWidthOfWidestCodePoint(codePoints));
        StringBuffer result = new StringBuffer(formattedValueString.length());
        StringBuffer line = new StringBuffer(formattedValueString.length());
        List<String> words = getWords(codePoints);
        for (String word : words)
        {
            // This is true when the word follows another word on the same line and so needs a
            // separating space.
            boolean wordIsWrapped = line.length() > 0;
            // add one space
            if (wordIsWrapped)
                line.append(' ');
            line.append(word);
            if (getColumnMetrics().columnWidth(line.toString()) > width)
            {
                // With force, a word that is not first on its line moves to a new line. The first
                // word on a line, or any word without force, instead continues on the current
                // line.
                if (wordIsWrapped && force)
                {
                    result.append('\n');
                    line.setLength(0);
                }
                else
                {
                    // truncate the line
                    line.delete(line.length() - word.length(), line.length());
                    if (getColumnMetrics().columnWidth(line.toString()) < width)
                        if (wordIsWrapped)
                            result.append(' ');
                    
                }
                // Break the word itself wherever it overflows the line.
                for (String codePoint : getCodePoints(word))
                {
                    line.append(codePoint);
                    // When the next code point would overflow, a line break is written before it
                    // and it starts the new line.
                    if (getColumnMetrics().columnWidth(line.toString()) > width)
                    {
                        result.append('\n');
                        line.setLength(0);
                        line.append(codePoint);
                    }
                    result.append(codePoint);
                }
            }
            else
            {
                if (wordIsWrapped)
                    result.append(' ');
                result.append(word);
            }
        }
        return result.toString();
    }

    /**
     * The pattern removes only "\n" characters at the end, so trailing "\r" or spaces stay. For
     * example, "a\n\n" becomes "a".
     */
    private String suppressTrailingNewlines(String formatedValueString, Map<String, String> formatMap)
    {
        String keepTrailingNewLines = getPropertyFormatValue(formatMap, KEEP_TRAILING_NEWLINES);
        // Trailing newlines are kept only if keep_trailing_newlines is "true".
        if (keepTrailingNewLines != null && Boolean.valueOf(keepTrailingNewLines))
        	return formatedValueString;
        String truncatedString = formatedValueString.replaceAll("(\n)*$", "");
        return (truncatedString);
    }
    
    /**
     * Only an indent from 1 to 1000 applies, and other values or non-numeric text leave the value
     * unchanged. String.split drops trailing empty strings, so trailing newlines kept earlier are
     * lost here. For example, indent 2 turns "a\nb" into "  a\n  b".
     */
    private String indentValue(String formatedValueString, Map<String, String> formatMap)
    {
        try
        {
            String indentValue = getPropertyFormatValue(formatMap, INDENT);
            if (indentValue == null)
                return formatedValueString;
            int indent = Integer.parseInt(indentValue);
            if (indent < 1 || indent > 1000)
                return formatedValueString;
            StringBuffer tmpFormatedValueStringBuffer = new StringBuffer(formatedValueString.length() * 2);
            for (String line : formatedValueString.split("\n"))
            {
                // Each line starts with at least one space, so the buffer is non-empty after the
                // first line. That makes this test add a newline between lines, even when the
                // first line is empty.
                if (tmpFormatedValueStringBuffer.length() > 0)
                    tmpFormatedValueStringBuffer.append('\n');
                for (int i = 0; i < indent; i++)
                    tmpFormatedValueStringBuffer.append(' ');
                tmpFormatedValueStringBuffer.append(line);
            }
            return tmpFormatedValueStringBuffer.toString();
        }
        catch (NumberFormatException exception)
        {
            return formatedValueString;
        }
    }
}
