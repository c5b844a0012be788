package com.torlavex.cm.format;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class used for formatting data for display, export, etc.  A format expression consists of plain text (in which
 * "%%" stands for a single '%') and the following elements:
 * <pre>
 *     The shortcut property spec is:
 *         %[&lt;classAlias&gt;]?&lt;propertySafeName&gt;
 *     The full property spec is:
 *         %{[+-]?[&lt;classAlias&gt;]?&lt;propertySafeName&gt;[format]?(:[+-]substitute_text)?}
 *     The column format spec is:
 *         %[column_format]
 * </pre>
 * In the full property spec the leading sign gives the sort direction, and the substitution clause replaces the
 * property value with the substitute text: ':+' when the value is present, ':-' when the value is null.  Format
 * and column format data are lists of name=value pairs, where values may be quoted.
 */
@Version("%full_filespec: DataFormatter.java,29:java:UJ#1 %")
@com.torlavex.cm.annotations.SuppressWarnings(value = "SnVI",
                  justification = "Suppress findbugs serialversionID warning since class not intended to be " +
                                  "serializable.")
public class DataFormatter
{
    //Necessary regexps used in one or more of the sets of elements that can be formed by regexp.

    /**
     * Property name must be safe name
     */
    private static final String PROPERTY_NAME_REGEXP = "([\\w]+)";

    /**
     * Class keys can be any 'safe name'
     */
    private static final String OBJECT_KEY_REGEXP = "\\[([\\w]+)\\]";

    /**
     * Format elements can't contain '}' (only used in property substitution -- applicable when inside the '%{...}'
     * format) or ']' (only used in format elements -- applicable when inside the '%{...}' or '%[...]' formats, and
     * column format elements)
     */
    private static final String FORMAT_REGEXP = "\\[([^}\\]]+)+\\]";

    /**
     * Substitute sign, when a '+' substitutes substitute text if the value is present an if
     * a '-' substitutes substitute text if the value is null.
     */
    private static final String SUBSTITUTE_REGEXP = "\\:([+-])([^}\\]]*)";

    /**
     * Full keyword spec
     */
    private static final String FULL_KEYWORD_SPEC_REGEXP = "([+-])?(" + OBJECT_KEY_REGEXP + ")?" +
                                                           PROPERTY_NAME_REGEXP + "(" + FORMAT_REGEXP + ")?(" +
                                                           SUBSTITUTE_REGEXP + ")?";

    /**
     * An element of the format spec.
     */
    private static final String SIMPLE_KEYWORD_REGEXP = "(" + OBJECT_KEY_REGEXP + ")?" + PROPERTY_NAME_REGEXP;

    /**
     * Column format spec: '%', then [, format data, then ]
     */
    private static final String COLUMN_FORMAT_REGEXP = "%\\[([^\\]]+)+\\]";

    /**
     * Pattern used for finding format elements.  This looks for the following pattern:
     *     '%' -- precedes the keyword
     *     [o] -- optional object key, which is enclosed in square brackets
     *     p   -- property safe name
     * See description in class Javadoc.
     */
    private static final Pattern FORMAT_ELEMENT_PATTERN =
        Pattern.compile("%(" + SIMPLE_KEYWORD_REGEXP + ")|%\\{(" + FULL_KEYWORD_SPEC_REGEXP +
                        ")\\}|" + COLUMN_FORMAT_REGEXP);

    /**
     * Field names contain letters, digits or '_' and must be case sensitive
     */
    private static final String PROPERTY_AND_COLUMN_FORMAT_FIELD_NAME_REGEXP = "([\\w]+)";

    /**
     * Alphanum values don't need quotes, though can have them (quotes should be used if value contains whitespace)
     */
    private static final String PROPERTY_AND_COLUMN_FORMAT_FIELD_VALUE_REGEXP = "(([\\w]+)|('([^']+)')|(\"([^\"]+)\"))";

    /**
     * Pattern used within format fields when extracting name-value pairs
     */
    private static final Pattern PROPERTY_AND_COLUMN_FORMAT_FIELD_PATTERN =
        Pattern.compile(PROPERTY_AND_COLUMN_FORMAT_FIELD_NAME_REGEXP + "(=" +
                        PROPERTY_AND_COLUMN_FORMAT_FIELD_VALUE_REGEXP + ")?");

    /**
     * Pattern used when looking for sort elements (in a sort spec).  Unlike FORMAT_ELEMENT_PATTERN there is NO % sign before the
     * element.
     */
    private static final Pattern SORT_ELEMENT_PATTERN =
        Pattern.compile("[ ,]*([+-])?" + SIMPLE_KEYWORD_REGEXP);

    /**
     * The format options (including format expresson) this instance will be formatting data based on.
     */
    private FormatOptions formatOptions;

    /**
     * Constructor.
     *
     * @param formatOptions the format options to format data with.  The format expression is NOT validated by the
     *                      data formatter.
     *
     */
    public DataFormatter(FormatOptions formatOptions)
    {
        // The options are stored as given and returned as the same instance by getFormatOptions.
        // The format expression is not parsed here.
        this.formatOptions = formatOptions;
    }

    /**
     * Get this DataFormatter's FormatOptions instance.
     *
     * @return  The FormatOptions instance for this DataFormatter. The returned instance is EXACTLY the instance that was used
     *          when constructing this DataFormatter.
     */
    public FormatOptions getFormatOptions()
    {
        return formatOptions;
    }

    /**
     * Method to process format strings and replace "%%" with a single "%".
     *
     * @param str  String to process
     *
     * @return Method will NOT return null.
     */
    private static String processStringElement(String str)
    {
        // Replacement runs left to right without overlap: "100%%" becomes "100%" and "%%%" becomes
        // "%%".
        return str.replaceAll("%%", "%");
    }

    /**
     * Method used to parse a format expression and return a list of the elements contained within it.
     * <p>
     * Note about package access: This method is package access so that it can be used in unit tests.
     * </p>
     *
     * @param format The format expression.
     *
     * @return  The list of elements that comprise the expression, in the order they appear.  Each element is either
     *          a plain text String, a PropertyFormatElement or a ColumnFormatElement.
     *
     */
    static List<Object> getElementsFromFormat(String format)
    {
        // An empty format gives an empty list, and a format with no elements gives one string.
        // Adjacent elements never produce an empty string between them. "%%" is unescaped only
        // inside the plain text chunks between matches.
        List<Object> formatElements = new ArrayList<Object>();

        //Now pick out the individual properties and the format details for each property.  If we hit something that
        //doesn't start with a '%' then we need to make sure we pick up any plain text that appears before the '%'
        Matcher matcher = FORMAT_ELEMENT_PATTERN.matcher(format);
        int start = 0;

        // At each '%' the alternatives are tried in order: shortcut, full spec, column format. So
        // '%[abc]def' is read as property def with class alias abc. A bracket becomes a column
        // format only when it is not a single word followed directly by a name, as in
        // '%[width=10]' or '%[abc] def'.
        while(matcher.find())
        {
            //Include any plain text between the previous element and this one
            if(matcher.start() > start)
                formatElements.add(processStringElement(format.substring(start, matcher.start())));

            // Each gap before the next match becomes a plain text element, so elements keep their
            // source order and no text is dropped.
            start = matcher.end();

            // Group indexes this method relies on: 1 is the shortcut spec, 2 and 3 its bracketed
            // and bare class alias, 4 its property name. 5 is the full spec, 6 its sort sign, 7
            // and 8 the alias, 9 the property name, 10 and 11 the format, 12 the substitution
            // clause, 13 its sign and 14 its text. 15 is the column format. Adding any capturing
            // group to the pattern shifts every index after it.
            assert matcher.groupCount() == 15 : "The FORMAT_ELEMENT_PATTERN has an unexpected number of " +
                                                "groups." + "\nThis might arise where someone has edited the " +
                                                "pattern and forgotten to change this method!";

            //If group 4 (the property name of the shortcut form) isn't null then we have a 'shortcut' element
            if(matcher.group(4) != null)
                formatElements.add(new PropertyFormatElement(new PropertyKey(matcher.group(3), matcher.group(4))));

            //Else if group 9 is not null we have the full property format spec
            else if(matcher.group(9) != null)
            {
                PropertyFormatElement formatElement =
                    new PropertyFormatElement(new PropertyKey(matcher.group(8), matcher.group(9)));

                //The sort direction is optional
                String sortDirection = matcher.group(6);
                // Only an explicit sign sets the direction. Otherwise it stays null, which
                // getSortElements treats as ascending.
                if(sortDirection != null)
                    formatElement.setAscendingSort(sortDirection.equals("+"));

                // Group 11 is null when no format was given, and setPropertyFormat then leaves an
                // empty format map.
                formatElement.setPropertyFormat(matcher.group(11));

                // Group 13 is the sign, not the text. '-' means substitute when the value is null,
                // and '+' means substitute when the value is present. Group 14 matches zero or
                // more characters, so here it is an empty string rather than null when no text
                // follows the sign. The text cannot contain '}' or ']'.
                String substituteIfNull = matcher.group(13);

                if(substituteIfNull != null)
                    formatElement.setSubstituteValue(new PropertyElementSubstituteValue(matcher.group(14),
                            substituteIfNull.equals("-")));

                formatElements.add(formatElement);
            }
            else if(matcher.group(15) != null)
                formatElements.add(new ColumnFormatElement(matcher.group(15)));
        }

        //If there were no matches, or there's some text after the last format element then we need to include it
        //in the formats list
        if(start < format.length())
            formatElements.add(processStringElement(format.substring(start)));

        return formatElements;
    }

    /**
     * Get the map of property names used by the format options.
     *
     * @return The property names map of the format options.
     */
    public Map<String, Set<String>> getPropertyNamesMap()
    {
        return(formatOptions.getPropertyNamesMap());
    }

    /**
     * Break a set of elements into a list of columns, splitting plain text at the separator character.  Each of the
     * entries in the return list defines the elements that belong to the same column.
     *
     * @param elements the format elements.  Must not be null.
     * @return  List of data columns.  Will never be null or empty.
     */
    private List<List<Object>> getListOfColumnElements(List<Object> elements)
    {
        List<List<Object>> columns = new ArrayList<List<Object>>();
        List<Object> column = new ArrayList<Object>();

        // There is always at least one column, even for an empty element list. Elements before the
        // first separator land in this column.
        columns.add(column);

        for(Object element : elements)
        {
            if(element instanceof PropertyFormatElement ||
               element instanceof ColumnFormatElement)
            {
                // Property and column format elements are never split. They join whichever column
                // is open.
                column.add(element);
            }
            else if(element instanceof String)
            {
                // The limit of -1 keeps trailing empty pieces, so every separator opens a new
                // column, even one at the end of the text. With '|' as separator, "a||b" leaves
                // "a" in the current column, adds an empty column, then adds a column holding "b".
                // Pattern.quote makes characters such as '|' or '.' match literally.
                String[] strs = ((String)element).split(Pattern.quote(String.valueOf(formatOptions.getSeparator())),
                                                        -1);

                //Handle first split piece of the plain text section within the current column object collection.
                if(strs[0].length() > 0)
                    column.add(strs[0]);

                //Start a new column for each additional split piece (and don't add if empty)
                for(int i = 1; i < strs.length; i++)
                {
                    column = new ArrayList<Object>();

                    if(strs[i].length() > 0)
                        column.add(strs[i]);

                    columns.add(column);
                }
            }
            else
                assert false : "unexpected element type";
        }

        return columns;
    }

    /**
     * Process and return a property.
     *
     * @param  propElement Format element. Cannot be null
     * @param  o The object having property of propElement. Cannot be null.
     * @return the formatted string representation of the requested property for the specific instance.
     * @throws PropertyFetchException if there's a problem fetching a property value (e.g. it's not valid for the FetchableByPropertyKey implementor)
     */
    String getFormattedPropertyValue(PropertyFormatElement propElement, FetchableByPropertyKey o)
        throws PropertyFetchException
    {
        Object value = o.getProperty(propElement.getPropertyKey());

        // The formatter runs even when the substitution below replaces its result.
        String output =
            formatOptions.getPropertyFormatter().formatProperty(value, propElement.getPropertyFormatMap());
        
        PropertyElementSubstituteValue substValue = propElement.getSubstituteValue();

        //If there's a substitute value set then we may not actually need to really format it.  Need to look at
        //whether value is null or not and what the substitute rule says should be used.
        if(substValue != null)
        {
            // '-' replaces a null value and '+' replaces a non-null one. In the other two cases
            // the formatted value stands.
            if((substValue.isSubstituteIfNull() && value == null) || (!substValue.isSubstituteIfNull() && value != null))
            {
                output = substValue.getSubstituteValue();
                // Null substitute text gives empty output rather than the formatter's result.
                if(output == null)
                    output = "";
            }
        }
        
        return(output);
    }

    /**
     * Creates a column containing a right justified number followed by ')'
     * @param number the number to show
     * @param numCharacters number of chars to the max
     * @return a column with the right justified number
     */
    private Column getNumberColumn(int number, int numCharacters)
    {
        StringBuilder builder = new StringBuilder();
        String numStr = Integer.toString(number);
        // With number 7 and width 3 this gives "  7)". A number wider than the width gets no
        // padding, because spaces returns nothing for counts below 1.
        builder.append(spaces(numCharacters - numStr.length())).append(numStr).append(")");
        return new Column(builder.toString());
    }

    /**
     * Split each column value at newlines, giving one line per row of the tallest column.  Shorter columns are
     * filled with empty values.
     */
    private List<Line> splitColumnValuesIntoLines(Line columns)
    {
        List<Line> lines = new ArrayList<Line>();
        // Starting at 1 means a line whose values are all empty still yields one row.
        int maxRows = 1;
        List<List<String>> splitValues = new ArrayList<List<String>>();
        
        for(Column column : columns)
        {
            // String.split drops trailing empty strings. "a\nb\n" gives two rows, and a value made
            // only of newlines gives none and is filled with "" like any shorter column.
            String[] splitValue = column.getValue().split("\n");
            splitValues.add(Arrays.asList(splitValue));
            
            if(splitValue.length > maxRows)
                maxRows = splitValue.length;
        }
        
        for(int i = 0; i < maxRows; i++)
        {
            Line line = new Line();
            
            for(int j = 0; j < columns.size(); j++)
            {
                // Filler cells keep their column's alignment flag, so width calculation treats the
                // column the same on every row.
                boolean usedForAlignment = columns.get(j).isUsedForAlignment();
                List<String> splitRow = splitValues.get(j);
                
                if(i >= splitRow.size())
                    line.add(new Column("", usedForAlignment));
                else
                    line.add(new Column(splitRow.get(i), usedForAlignment));
            }
          
            lines.add(line);
        }

        return lines;
    }

    /**
     * For each of the fielded objects, return one or more Lines that need to be displayed for output
     * @param formatList contains information from format expression
     * @return a list containing list(s) of lines representing the values returned from processing the format, broken first into properties then line breaks
     *         and then again broken into columns if necessary
     * @throws PropertyFetchException
     */
    private List<List<Line>> getFormattedLines(List<List<Object>> formatList, List<? extends FetchableByPropertyKey> objects, boolean useNumWidth) throws PropertyFetchException
    {
        // Numbering follows list order, which is the sorted order when sorting is on.
        int number = formatOptions.getInitialNumber();
        // This is the width of the largest number printed. With initial number 1 and 12 objects,
        // the last number is 12, so the width is 2 and the first number prints as " 1)".
        int numWidth = Integer.toString(number + objects.size() - 1).length();
        List<List<Line>> listOfObjFormats = new ArrayList<List<Line>>(objects.size());

        for(FetchableByPropertyKey object : objects)
        {
            List<Line> formattedLines = new ArrayList<Line>();
            Line columnValuesOfProps = new Line(formatList.size());

            if(useNumWidth)
            {
                // Only the first output line of each object gets the number column. Lines begun by
                // a newline in the format have none.
                columnValuesOfProps.add(getNumberColumn(number, numWidth));
                number++;
            }

            for(List<Object> dataList : formatList)
            {
                char c;
                StringBuilder sb = new StringBuilder(100);
                Map<String, String> columnFormatMap = new HashMap<String, String>();

                for(Object formatElement : dataList)
                {
                    if(formatElement instanceof PropertyFormatElement)
                    {
                        String value = getFormattedPropertyValue((PropertyFormatElement)formatElement, object);
                        sb.append(value);
                    }
                    else if(formatElement instanceof ColumnFormatElement)
                    {
                        ColumnFormatElement columnFormatElement = (ColumnFormatElement)formatElement;
                        // Column formats are collected, not printed. They apply to the whole text
                        // of the column when it is closed, wherever they appear in it, and a later
                        // format for the same name overrides an earlier one.
                        columnFormatMap.putAll(columnFormatElement.getColumnFormatMap());
                    }
                    else if(formatElement instanceof String)
                    {
                        String plainText = (String)formatElement;

                        for(int i = 0; i < plainText.length(); i++)
                        {
                            c = plainText.charAt(i);

                            // A newline in plain text closes the current column and the current
                            // output line. The columns gathered so far become rows. Text after the
                            // newline starts again at column position 0, with a fresh column
                            // format map, so column formats given before the newline do not carry
                            // over.
                            if(c == '\n')
                            {
                                String strVal = formatOptions.getPropertyFormatter()
                                        .formatProperty(sb.toString(), columnFormatMap);
                                columnValuesOfProps.add(new Column(strVal, columnFormatMap));
                                sb.setLength(0);
                                List<Line> columnsOfCurrentLine = splitColumnValuesIntoLines(columnValuesOfProps);
                                formattedLines.addAll(columnsOfCurrentLine);
                                columnValuesOfProps.clear();
                                columnFormatMap = new HashMap<String, String>();
                            }
                            else
                                sb.append(c);
                        }
                    }
                }

                // This closes the last column of the group. It runs even when the group has no
                // elements, so every column yields a value, possibly "".
                String strVal = formatOptions.getPropertyFormatter().formatProperty(sb.toString(), columnFormatMap);
                columnValuesOfProps.add(new Column(strVal, columnFormatMap));
            }

            // Columns left after the last newline form this object's final rows.
            List<Line> columnsOfCurrentLine = splitColumnValuesIntoLines(columnValuesOfProps);
            formattedLines.addAll(columnsOfCurrentLine);

            listOfObjFormats.add(formattedLines);
        }

        return listOfObjFormats;
    }

    /**
     * Uses the ColumnMetrics of the format options to find the maximum width of each column.  Columns not used for
     * alignment count as zero width.
     *
     * @param listOfObjColumns list of formatted object lines
     * @return set of data that captures maximum width of all formatted columns
     */
    private List<Integer> getMaximumColumnWidths(List<List<Line>> listOfObjColumns)
    {
        ColumnMetrics metrics = formatOptions.getColumnMetrics();
        List<Integer> maxWidths = new ArrayList<Integer>();

        for(List<Line> listOfLines : listOfObjColumns)
        {
            for(Line lineOfColumns : listOfLines)
            {
                for(int column = 0; column < lineOfColumns.size(); column++)
                {
                    Column colVal = lineOfColumns.get(column);
                    // Columns excluded from alignment count as zero width but still hold their
                    // position, so later columns keep their indexes.
                    int width = colVal.isUsedForAlignment() ? metrics.columnWidth(colVal.getValue()) : 0;
                    
                    // Lines can have different column counts, and the list grows to the longest
                    // one.
                    if(column >= maxWidths.size())
                        maxWidths.add(width);
                    else if(width > maxWidths.get(column))
                        maxWidths.set(column, Integer.valueOf(width));
                }
            }
        }

        return maxWidths;
    }

    /**
     * @param numSpaces
     * @return an array of numSpaces spaces (empty if numSpaces is less than 1)
     */
    private static char[] spaces(int numSpaces)
    {
        // Zero or negative counts come from values at or beyond the target width and give no
        // padding.
        if(numSpaces < 1)
            return new char[0];
        char[] x = new char[numSpaces];

        for(int i = 0; i < numSpaces; i++)
                x[i] = ' ';

        return x;
    }

    /**
     * Gets a string containing the group by columns, appropriately spaced
     *
     * @param objectColumnData The list of lists of column information
     * @param object The object whose column values should be returned
     * @return A string containing group by column values
     */
    private String getGroupHeader(List<List<Object>> objectColumnData, FetchableByPropertyKey object) throws PropertyFetchException
    {
        // Group headers are never numbered. There is exactly one object, so get(0) is its line
        // list.
        List<Line> lines = getFormattedLines(objectColumnData, Collections.singletonList(object), false).get(0);
        StringBuilder sb = new StringBuilder();

        for(Line line : lines)
        {
            boolean previousValue = false;

            for(Column column : line)
            {
                // Columns are joined by one space with no alignment padding, so an empty value
                // still leaves its separating space.
                if(previousValue)
                    sb.append(' ');

                sb.append(column.getValue());
                previousValue = true;
            }

            sb.append('\n');
        }

        return sb.toString();
    }

    /**
     * Gets the headers of each column converted to display names and sized appropriately
     * @param objectColumnData The list of lists of column information
     * @return The list of column headers
     */
    private List<Line> getColumnHeaders(List<List<Object>> objectColumnData) throws PropertyFetchException
    {
        Line columns = new Line(objectColumnData.size());

        if(formatOptions.getNumbered())
            columns.add(new Column(""));

        for(List<Object> list : objectColumnData)
        {
            StringBuilder sb = new StringBuilder(100);
            Map<String, String> columnFormatMap = new HashMap<String, String>();

            for(Object element : list)
            {
                if(element instanceof PropertyFormatElement)
                {
                    PropertyKey key = ((PropertyFormatElement)element).getPropertyKey();
                    String displayName = formatOptions.getPropertyKeyToDisplayNameMapper().getDisplayName(key);
                    sb.append(displayName);
                }
                else if(element instanceof ColumnFormatElement)
                {
                    ColumnFormatElement columnFormatElement = (ColumnFormatElement)element;
                    columnFormatMap.putAll(columnFormatElement.getColumnFormatMap());
                }
                else if(element instanceof String)
                {
                    // Plain text appears as blanks of the same width, so the header keeps the
                    // offset that text has in data rows.
                    sb.append(spaces(formatOptions.getColumnMetrics().columnWidth((String)(element))));
                }
            }

            columns.add(new Column(
                    formatOptions.getPropertyFormatter().formatProperty(sb.toString(), columnFormatMap)));
        }

        if(formatOptions.isUseColumns())
            return splitColumnValuesIntoLines(columns);
        else
            return Collections.singletonList(columns);
    }

    /**
     * Checks whether any column after the given one has a non-empty value.
     */
    private boolean isAnythingToTheRight(Line line, int column)
    {
        for(int i = column + 1; i < line.size(); i++)
        {
            String text = line.get(i).getValue();

            // Null and empty values both count as nothing to the right.
            if(text != null && text.length() > 0)
                return true;
        }

        return false;
    }

    /**
     * Appends all formatted columns to the given builder
     * @param builder A StringBuilder to append to
     * @param listOfColumnsOfLines The list of lines, with columns broken into lines.
     * @param maxWidths the maximum width of each column, so the columns can be aligned
     */
    private void appendColumns(StringBuilder builder, List<Line> listOfColumnsOfLines, List<Integer> maxWidths)
    {
        for(Line line : listOfColumnsOfLines)
        {
            for(int column = 0; column < line.size(); column++ )
            {
                String value = line.get(column).getValue();
                builder.append(value);

                // If we are using columns and something is to the right of the current column, then we need to pad the column.
                if(formatOptions.isUseColumns() && isAnythingToTheRight(line, column))
                {
                    int width = formatOptions.getColumnMetrics().columnWidth(value);
                    // The extra 1 is the gap between columns. With a maximum width of 5 and a
                    // value of width 2, 4 spaces follow.
                    int spaces = maxWidths.get(column) - width + 1;
                    builder.append(spaces(spaces));
                }
            }

            // Every row, header rows included, ends in a newline.
            builder.append('\n');
        }
    }

    /**
     * Assembles the formatted data and headers, breaking the output into groups using group separators
     * @param columnHeaders
     * @param objectColumnData Properties available in formatting
     * @param objects
     * @return The formatted string.
     */
    private String assembleLines(List<Line> columnHeaders, List<List<Object>> objectColumnData, List<? extends FetchableByPropertyKey> objects) throws PropertyFetchException
    {
        StringBuilder builder = new StringBuilder(objects.size() * 100);
        // Get the formatted lines
        List<List<Line>> listOfFormattedColumnLines =
                getFormattedLines(objectColumnData, objects, formatOptions.getNumbered());

        boolean groupSeparator = formatOptions.useGroupHeaders();
        PropertyComparator comparator = null;
        List<List<Object>> groupByColumns = null;

        // If using group heading, need to initialize comparator for checking the object fields
        if(groupSeparator)
        {
            // This comparator sees only the group elements, so adjacent objects are compared on
            // those alone. Groups are contiguous only if the list was sorted with those elements
            // leading. A property fetch failure compares as equal and starts no new group.
            comparator = new PropertyComparator(getSortElements(formatOptions.getGroupElements()),
                    formatOptions.getComparatorMap(), formatOptions.getDefaultComparator());

            groupByColumns = getListOfColumnElements(formatOptions.getGroupElements());
            // The first group header comes before the column headers. objects.get(0) relies on
            // getFormattedData having returned early for an empty list.
            builder.append(getGroupHeader(groupByColumns, objects.get(0)));
        }

        // Get maximum column widths
        List<Integer> maxWidths;

        // If we are applying columns across objects, then we need to include the headers in the max width calculation
        if(formatOptions.getApplyColumnsAcrossObjects())
        {
            // The headers are appended after all object entries, so index row below still refers
            // to the row-th object. Header widths then count toward the shared column widths.
            listOfFormattedColumnLines.add(columnHeaders);
            maxWidths = getMaximumColumnWidths(listOfFormattedColumnLines);
        }
        else
            maxWidths = getMaximumColumnWidths(Collections.singletonList(columnHeaders));

        appendColumns(builder, columnHeaders, maxWidths);

        for(int row = 0; row < objects.size(); row++)
        {
            if(row > 0 && groupSeparator)
            {
                // Each change of group value between neighbours repeats the separator, the group
                // header and the column headers.
                if(comparator.compare(objects.get(row - 1), objects.get(row)) != 0)
                {
                    builder.append(formatOptions.getGroupSeparator()).append(
                            getGroupHeader(groupByColumns, objects.get(row)));
                    appendColumns(builder, columnHeaders, maxWidths);
                }
            }

            List<Line> lineValues = listOfFormattedColumnLines.get(row);

            if(formatOptions.getApplyColumnsAcrossObjects())
                appendColumns(builder, lineValues, maxWidths);
            else
            {
                // Without shared widths, each object is aligned only with itself, and the headers
                // use their own widths.
                appendColumns(builder, lineValues, getMaximumColumnWidths(Collections.singletonList(lineValues)));
            }
        }

        return builder.toString();
    }

    /**
     * Entry point for the class.
     * <p>
     * The formatted string is a concatenation of the following (in order):
     *     1. Column headers (if columns are used and a display name mapper is available), every row ending in a
     *        newline.
     *     2. The formatted lines for each of the objects, sorted if the format options ask for it and separated into
     *        groups if group headers are used.
     * </p>
     * @param objects Objects to be formatted.
     *
     * @return The formatted data, or an empty string if there are no objects.
     * @throws PropertyFetchException if there's a problem fetching a property value
     */
    public String getFormattedData(List<? extends FetchableByPropertyKey> objects) throws PropertyFetchException
    {
        //Nothing to format
        if(objects.size() == 0)
            return "";

        // Collections.sort reorders the caller's list in place. Sorting happens before formatting,
        // so numbering and grouping follow the sorted order.
        if(formatOptions.getSort())
            sort(objects);

        List<List<Object>> objectColumnData;

        // In column mode the format elements are split into columns at the separator. Otherwise
        // the whole format expression is one column and the separator has no effect.
        if(formatOptions.isUseColumns())
            objectColumnData = getListOfColumnElements(formatOptions.getFormatElements());
        else
            objectColumnData = Collections.singletonList(getElementsFromFormat(formatOptions.getFormat()));

        // With no headers this empty list makes appendColumns write nothing for them.
        List<Line> columnHeaders = Collections.emptyList();

        if(formatOptions.isUseColumns() && formatOptions.getPropertyKeyToDisplayNameMapper() != null)
            columnHeaders = getColumnHeaders(objectColumnData);

        return assembleLines(columnHeaders, objectColumnData, objects);
    }

    /**
     * Sorts the list using PropertyComparator, using fields listed in sortElements and groupElements 
     * @param recordInfos the list of record infos to be sorted
     */
    private void sort(List<? extends FetchableByPropertyKey> recordInfos)
    {
        //We need all sort elements in a set (so duplicates won't be an issue) -- note we use a LinkedHashSet so that
        //the order of things in the set is preserved and the PropertyComparator will use the correct order of sort
        //elements when comparing two records values.
        Set<SortElement> mergedSortElements = new LinkedHashSet<SortElement>();

        // Group elements go first so records sort by group before any other key, which keeps each
        // group contiguous.
        if(formatOptions.getGroupByFormat() != null)
            mergedSortElements.addAll(getSortElements(formatOptions.getGroupElements()));

        List<SortElement> sortElements = formatOptions.getSortElements();

        // When no explicit sort is set, records sort by the format's properties in the order they
        // appear, using their signs.
        if(sortElements.size() == 0)
            sortElements = getSortElements(formatOptions.getFormatElements());

        mergedSortElements.addAll(sortElements);

        Collections.sort(recordInfos, new PropertyComparator(mergedSortElements,
                formatOptions.getComparatorMap(), formatOptions.getDefaultComparator()));
    }

    /**
     * Get the sort elements from a list of format elements.  The returned list contains one SortElement instance
     * for each PropertyFormatElement in the list, sorted ascending unless the element gives a descending sort
     * direction.
     *
     * @param formatList
     * @return  Method will not return null.  The list will be empty if there are no property elements in the
     *          list.
     */
    static List<SortElement> getSortElements(List<Object> formatList)
    {
        List<SortElement> sortElements = new ArrayList<SortElement>();

        for(Object o : formatList)
        {
            if(o instanceof PropertyFormatElement)
            {
                PropertyFormatElement formatElement = (PropertyFormatElement)o;
                Boolean sortDirection = formatElement.isAscendingSort();

                //Ascending unless the format element says otherwise
                sortElements.add(new SortElement(formatElement.getPropertyKey(),
                                                 sortDirection == null ? true : sortDirection.booleanValue()));
            }
        }

        return sortElements;
    }

    /**
     * Method that constructs the string expected within an IllegalArgumentException when the sort element pattern
     * is used to parse a sort spec string.  The text is followed by a line with a '^' under the bad position.
     *
     * @param badText String containing the bad text
     * @param index   Index of the start of the bad text
     */
    private static String getErrorMessageForBadText(String badText, int index)
    {
        StringBuilder str = new StringBuilder(badText);
        // For badText "a,b;c" and index 3 this gives "a,b;c" then "   ^", with the caret under
        // ';'.
        str.append('\n').append(spaces(index)).append('^');

        return str.toString();
    }

    /**
     * Given a sort specification extract all the sort elements.  Each element of the List returned by this
     * method contains the property safe name (and class alias if one was part of the format),
     * as well as the sort direction for that element.
     *
     * @param sortSpecification The sort specification -- sort in which rows are to be displayed (ordered from most
     *                          'important' to least -- or an empty or whitespace-only string for no sorting.
     *
     * @return The list of sort elements extracted from the passed string.  The returned list has the same order of
     *         elements as in the original sortSpecification it was parsed from.  Nested elements will simply indicate
     *         ascending order if the sort direction was not provided, and will never be null.
     *
     * @throws IllegalArgumentException If bad syntax encountered
     */
    public static List<SortElement> getSortElementsFromSortSpec(String sortSpecification)
        throws IllegalArgumentException
    {
        List<SortElement> sortElements = new ArrayList<SortElement>();
        // Trimming keeps outer whitespace from being reported as bad text. An empty or blank spec
        // gives an empty list, and a null spec throws NullPointerException.
        String trimmedSpec = sortSpecification.trim();
        Matcher matcher = SORT_ELEMENT_PATTERN.matcher(trimmedSpec);
        int start = 0;

        while(matcher.find())
        {
            // Groups: 1 is the sign, 2 the bracketed alias, 3 the bare alias and 4 the property
            // name.
            assert matcher.groupCount() == 4 :
                "The SORT_ELEMENT_PATTERN has an unexpected number of " +
                "groups.\nThis might arise where someone has edited the " +
                "pattern and forgotten to change this method!";

            // find() skips text it cannot match, so any skipped characters are a syntax error
            // reported where the skip began. Elements may be separated by any run of spaces and
            // commas, or by nothing when the next one starts with a sign or '['. For example,
            // "+a-b" gives a ascending and b descending. A trailing comma fails, because the
            // separator run must be followed by an element.
            if(matcher.start() > start)
                throw new IllegalArgumentException(getErrorMessageForBadText(trimmedSpec, start));

            start = matcher.end();
            String sortDirection = matcher.group(1);

            boolean ascend = true;

            if(sortDirection != null)
            {
                if(sortDirection.equals("-"))
                    ascend = false;
            }

            PropertyKey propertyKey = new PropertyKey(matcher.group(3), matcher.group(4));

            sortElements.add(new SortElement(propertyKey, ascend));
        }

        //If there's some text after the last sort element then we again need to
        //indicate the invalid text
        if(start < trimmedSpec.length())
            throw new IllegalArgumentException(getErrorMessageForBadText(trimmedSpec, start));

        return sortElements;
    }

    /**
     * Get map of column or property names to specific values.
     *
     * @param format
     *
     * @return Map of resulting property formatting values, this method will never return null
     */
    private static Map<String, String> getElementFormatMap(String format)
    {
        Map<String, String> map = new HashMap<String, String>();

        if(format != null)
        {
            Matcher matcher = PROPERTY_AND_COLUMN_FORMAT_FIELD_PATTERN.matcher(format);

            // Groups: 1 is the name, 2 '=value', 3 the value, 4 a bare value, 5 and 6 a
            // single-quoted value and its contents, 7 and 8 a double-quoted value and its
            // contents.
            assert matcher.groupCount() == 8 :
                "PROPERTY_AND_COLUMN_FORMAT_FIELD_PATTERN has unexpected number of " +
                "groups.\nThis might arise where someone has edited the pattern " +
                "and forgotten to change this method!";

            // find() skips characters that do not form a pair, so pairs may be separated by
            // spaces, commas or anything else. "width=10 align='left side'" gives width to 10 and
            // align to left side.
            while(matcher.find())
            {
                String key = matcher.group(1);
                // A name without '=' leaves every value group null, so it maps to null. Quoted
                // values cannot be empty: "a=''" maps a to null and the quotes are skipped.
                String value = matcher.group(4);

                if(value == null)
                {
                    //If value is null then it means the value was quoted so try the single
                    //quoted group
                    value = matcher.group(6);
                    if(value == null)
                        //If value is null then it means the value was quoted so try the double
                        //quoted group
                        value = matcher.group(8);
                }

                // If a name is repeated, the last value wins.
                map.put(key, value);
            }
        }

        return map;
    }

    /**
     * Utility class representing a single property element of a format expression.  It consists of the property
     * key, the property format, the sort direction and the substitute value.
     */
    static class PropertyFormatElement
    {
        /**
         * Sort direction in which property should be sorted. True means ascending.  Can be null in which case
         * sort direction means ascending.
         */
        private Boolean isAscendingSort;

        /**
         * The key for the property this element relates to.
         */
        private PropertyKey propertyKey;

        /**
         * Format for the property.  If null then the default format for the property is used.
         */
        private String propertyFormat;

        /**
         * Map of the propertyFormat.  Never null, but also never part of the getters and setters for the instance.
         * (WIll be derived when the propertyFormat value is set)
         */
        private Map<String, String> propertyFormatMap = new HashMap<String, String>();

        /**
         * If null formats the property value normally, otherwise uses logic in the PropertyElementSubstituteValue to
         * determine when to substitute that value in place of the property value.
         */
        private PropertyElementSubstituteValue substituteValue;

        /**
         * Simple constructor.
         *
         * @param  propertyKey The property key -- the class alias and property safe name.  Must not be null.
         */
        public PropertyFormatElement(PropertyKey propertyKey)
        {
            this.propertyKey = propertyKey;
        }

        /**
         * Get the PropertyKey.  This is the value passed to the constructor (not a copy of it).
         */
        public PropertyKey getPropertyKey()
        {
            return propertyKey;
        }

        /**
         * Derive and set the property format map from the passed propertyFormat string.
         *
         * @param propertyFormat Format for the property
         *
         * @return The instance containing this element (i.e. this object!).  Will not return null.
         */
        public PropertyFormatElement setPropertyFormat(String propertyFormat)
        {
            this.propertyFormat = propertyFormat;
            // The map is rebuilt on each call, and a null format gives an empty map. Views
            // returned earlier by getPropertyFormatMap still show the old map.
            propertyFormatMap = getElementFormatMap(propertyFormat);

            return this;
        }

        /**
         * Get the property format.
         *
         * @return If null then to use default format for property
         */
        public String getPropertyFormat()
        {
            return propertyFormat;
        }

        /**
         * Get the format map associated with the property.  The map holds the name=value pairs given as the
         * property formatting tokens; a name given without a value maps to null.
         *
         * @return  Map containing the property formatting properties in it.  Will not return null.  Note that the
         *          returned object is unmodifiable!  Exception details if modification is attempted are not
         *          specified
         */
        public Map<String, String> getPropertyFormatMap()
        {
            return Collections.unmodifiableMap(propertyFormatMap);
        }

        /**
         * Set the substitution value for this PropertyFormatElement.
         * 
         * @param substituteValue the value that should be used for the substitution value.  This method call is
         *        normally reserved for use during the parsing of a property format.
         * @return The instance containing this element (i.e. this object!).  Will not return null.
         */
        public PropertyFormatElement setSubstituteValue(PropertyElementSubstituteValue substituteValue)
        {
            this.substituteValue = substituteValue;
            return this;
        }
        
        /**
         * Gets the substitution value for this PropertyFormatElement (if any).
         * 
         * @return The value that should be used for the substitution value. If null then the formatted property
         *         value is used.
         */
        public PropertyElementSubstituteValue getSubstituteValue()
        {
            return substituteValue;       
        }

        /**
         * Set the sort direction.
         *
         * @param isAscendingSort sort direction -- see field of same name.
         *
         * @return The instance containing this element (i.e. this object!).  Will not return null.
         */
        public PropertyFormatElement setAscendingSort(Boolean isAscendingSort)
        {
            this.isAscendingSort = isAscendingSort;

            return this;
        }

        /**
         * Gets the sort direction.
         *
         * @return sort direction -- true means ascending
         */
        public Boolean isAscendingSort()
        {
            return isAscendingSort;
        }

        /**
         * Return a string representation of the property element in the full property spec form.
         */
        @Override
        public String toString()
        {
            String objectKey = this.propertyKey.getObjectKey();
            String propertyName = this.propertyKey.getPropertyName();

            // The sort sign is not written. With no format and no substitution this gives
            // "%{name}" or "%{[alias]name}".
            return("%{" + (objectKey == null ? "" : "[" + objectKey + "]") +
                   propertyName + (propertyFormat == null ? "" : "[" + propertyFormat + "]") +
                   (substituteValue == null ? "" : substituteValue.toString()) + "}");
        }
    }

    /**
     * Class providing the logic associated with the substitute value component of a property format
     * element.  There are two types of substitute value use.  One is when
     * the substitute text replaces a property value that exists
     * and the other is when the substitute text is used because
     * no property value is available.
     *
     * The following describes the property elements and examples of each.
     *
     * If property value exists then substitute substitute text:
     * %{[class]property:+substitute text}
     *
     * If property value is null then substitute substitute text:
     * %{[class]property:-substitute text}
     */
    protected static class PropertyElementSubstituteValue
    {
        /**
         * The value to be substituted.
         */
        private String substituteValue;

        /**
         * Determines the substitution rules.  If true, then a null property
         * value will be substituted.  Otherwise a non-null property value will
         * be substituted.
         */
        private boolean substituteIfNull;

        /**
         * Constructor for substitute value.
         *
         * @param substituteValue the value to be substituted
         * @param substituteIfNull true, if a null property value is to be substituted
         */
        public PropertyElementSubstituteValue(String substituteValue, boolean substituteIfNull)
        {
            this.substituteValue = substituteValue;
            this.substituteIfNull = substituteIfNull;
        }

        /**
         * Getter method for substitute value.
         *
         * @return The value to be substituted.
         */
        public String getSubstituteValue()
        {
            return substituteValue;
        }

        /**
         * Getter for substitute rules.
         *
         * @return If true substitute null values, other wise if false substitute
         *         only if a non-null value exists
         */
        public boolean isSubstituteIfNull()
        {
            return substituteIfNull;
        }

        /**
         * Overrides toString() to print substitute value.
         */
        @Override
        public String toString()
        {
            // The sign is inverted from the flag: substitute-if-null prints as '-'.
            return(":" + (substituteIfNull ? "-" : "+") + substituteValue);
        }
    }

    /**
     * Utility class representing a column format element of the format expression.
     */
    static class ColumnFormatElement
    {
        /**
         * The format of the column element.
         */
        private String columnFormat;

        /**
         * Map of the columnFormat.  Never null, but also never part of the getters and setters for the instance.
         * (WIll be derived when the columnFormat value is set)
         */
        private Map<String, String> columnFormatMap = new HashMap<String, String>();

        /**
         * Constructor.
         *
         * @param  columnFormat column format element to be applied to the format of the column
         */
        public ColumnFormatElement(String columnFormat)
        {
            this.columnFormat = columnFormat;

            // The map is derived once, and columnFormat never changes afterwards.
            columnFormatMap = getElementFormatMap(columnFormat);
        }

        /**
         * Get the column format.
         *
         * @return The column format
         */
        public String getColumnFormat()
        {
            return columnFormat;
        }

        /**
         * Get the format map associated with the column.  The map holds the name=value pairs given as the
         * column formatting tokens; a name given without a value maps to null.
         *
         * @return  Map containing the column formatting properties in it.  Will not return null.  Note that the
         *          returned object is unmodifiable!  Exception details if modification is attempted are not
         *          specified
         */
        private Map<String, String> getColumnFormatMap()
        {
            return(Collections.unmodifiableMap(columnFormatMap));
        }

        /**
         * Return a string representation of the column format element, the format enclosed in square brackets.
         */
        @Override
        public String toString()
        {
            return "[" + columnFormat + "]";
        }
    }

    /**
     * Class to assist in formatting and setting width for columns.
     */
    private static class Column
    {
        private String value;
        /**
         * Columns take part in alignment unless a nocolumn format turns it off.
         */
        private boolean usedForAlignment = true;

        Column(String value)
        {
            this.value = value;
        }

        Column(String value, boolean usedForAlignment)
        {
            this(value);
            this.usedForAlignment = usedForAlignment;
        }

        Column(String value, Map<String, String> columnFormatMap)
        {
            this(value);

            // Only an explicit value turns alignment off. nocolumn=true, in any letter case
            // through Boolean.valueOf, excludes the column. A bare nocolumn, which maps to null,
            // or any other value leaves it aligned.
            if(columnFormatMap.containsKey("nocolumn"))
            {
                String usedInAlignment = columnFormatMap.get("nocolumn");

                if(usedInAlignment != null)
                    this.usedForAlignment = !Boolean.valueOf(usedInAlignment);
            }
        }

        String getValue()
        {
            return value;
        }

        boolean isUsedForAlignment()
        {
            return usedForAlignment;
        }

        @Override
        public String toString()
        {
            return value;
        }
    }

    /**
     * Utility class for holding multiple columns.
     */
    private static class Line extends ArrayList<Column>
    {
        Line() {}
        Line(int size)
        {
            super(size);
        }
    }

    /**
     * Comparator for FetchableByPropertyKey instances based on ordered sort elements (e.g. used for sorting and
     * grouping).  Null property values sort before non-null values.
     */
    private static class PropertyComparator implements Comparator<FetchableByPropertyKey>
    {
        /**
         * List of sort elements (which incorporates the PropertyKey and sort direction).
         */
        private Collection<SortElement> sortElements;

        /**
         * Map of property comparators.  If defaultComparator is not null then it will be used in place
         * of null comparators and if there is no entry for a property key.
         */
        private Map<PropertyKey, Comparator<Object>> comparatorMap;

        /**
         * Default comparator (can be null).
         */
        private Comparator<Object> defaultComparator;

        /**
         * Constructor.
         *
         * @param sortElements Sort elements in order of sort.
         * @param comparatorMap  Map containing comparators for values of given Property key.
         * @param defaultComparator Comparator used when the map has none for a key.  May be null.
         */
        PropertyComparator(Collection<SortElement> sortElements, Map<PropertyKey, Comparator<Object>> comparatorMap,
                           Comparator<Object> defaultComparator)
        {
            this.sortElements = sortElements;
            this.comparatorMap = comparatorMap;
            this.defaultComparator = defaultComparator;
        }

        /**
         * Implements java.util.Comparator interface. The sort applies to the sort elements provided to the
         * PropertyComparator for comparison.
         *
         * @param recordInfo1 First record info
         * @param recordInfo2 Second record info
         *
         * @return a negative value if recordInfo1 sorts before recordInfo2, 0 if they are equal (or a property
         *         could not be fetched), a positive value otherwise.
         */
        @Override
        public int compare(FetchableByPropertyKey recordInfo1, FetchableByPropertyKey recordInfo2)
        {
            //We resort to returning 0 if there is a problem fetching properties to compare as there is no other way to
            //cleanly throw the appropriate exception that might occur.
            int defaultComparison = 0;

            // Sort elements are tried in iteration order, and the first non-zero result decides.
            for(SortElement sortElement : sortElements)
            {
                PropertyKey key = sortElement.getPropertyKey();

                Object obj1;
                Object obj2;

                try
                {
                    obj1 = recordInfo1.getProperty(key);
                    obj2 = recordInfo2.getProperty(key);
                }
                catch(PropertyFetchException e)
                {
                    // Earlier keys were equal to reach here, so a fetch failure makes the whole
                    // pair compare equal. Collections.sort is stable, so such records keep their
                    // relative order.
                    return defaultComparison;
                }

                // Null ordering is applied before the direction flip, so nulls come first when
                // ascending and last when descending.
                int comparison = comparePropertyValues(obj1, obj2, key);

                //So long as the two are not equal move on to the next ordered sort element
                //for the comparison.
                if(comparison != 0)
                    return(sortElement.isAscendingSort() ? comparison : -comparison);
            }

            return defaultComparison;
        }

        /**
         * Compare two objects.
         *
         * @param obj1 First object
         * @param obj2 Second object
         * @param key  PropertyKey for objects
         *
         * @return a negative value if obj1 &lt; obj2, 0 if obj1 == obj2, a positive value if obj1 &gt; obj2.
         */
        @SuppressWarnings("unchecked")
        private int comparePropertyValues(Object obj1, Object obj2, PropertyKey key)
        {
            //If both obj1 and obj2 are null then assume they are equal
            int comparison = 0;

            if(obj1 == null)
            {
                comparison = obj2 == null ? 0 : -1;
            }
            else
            {
                if(obj2 == null)
                    comparison = 1;
                else
                {
                    //Use the comparator for the property key, falling back to the default comparator.
                    Comparator<Object> comparator = comparatorMap.get(key);

                    // A comparator registered for the key wins. The default comparator is used
                    // only when the key has none.
                    if(comparator == null)
                        comparator = defaultComparator;

                    if(comparator != null)
                        comparison = comparator.compare(obj1, obj2);
                    else
                    {
                        //Else if neither object is null and both are Comparable then use their
                        //Comparable.compareTo() methods.
                        if(obj1 instanceof Comparable && obj2 instanceof Comparable)
                        {
                            // Values of different Comparable types may throw ClassCastException
                            // here. Non-comparable values without a comparator count as equal,
                            // leaving the order to the next key.
                            comparison = ((Comparable)obj1).compareTo(obj2);
                        }
                        else
                            comparison = 0;
                    }
                }
            }

            return comparison;
        }
    }
}
