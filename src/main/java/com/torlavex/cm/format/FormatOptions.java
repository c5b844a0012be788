/*
 * Holds the settings for formatting objects. The required format string is parsed into elements at
 * construction, and an optional group-by format is parsed the same way. Further settings cover
 * sort elements, columns, numbering, the separator and comparators. Setters return this so calls
 * can be chained. The property formatter and column metrics are created on first request, and the
 * metrics are built from the font name at that moment, so setFontName must come before the first
 * getColumnMetrics, getPropertyFormatter or setNullValueString call to take effect.
 * getPropertyKeys collects every property the format, the sort and the grouping refer to, and
 * getPropertyNamesMap regroups those keys by object key.
 */
package com.torlavex.cm.format;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: FormatOptions.java,2:java:UJ#1 %")
public class FormatOptions
{
    private String format;
    /**
     * Parsed once from the format. Only its PropertyFormatElement entries carry property keys.
     */
    private List<Object> formatElements;
    private List<SortElement> sortElements = new ArrayList<SortElement>();
    private String groupByFormat;
    private String groupSeparator = "\n";
    /**
     * Stays empty while no group-by format is set, so the grouping loop in getPropertyKeys adds
     * nothing.
     */
    private List<Object> groupElements = Collections.emptyList();
    private boolean sort = true;
    private boolean useColumns = true;
    private boolean applyColumnsAcrossObjects = true;
    private boolean numbered = true;
    private char separator = ' ';
    private PropertyKeyToDisplayNameMapper mapper;
    private PropertyFormatter propertyFormatter;
    private String fontName;
    private ColumnMetrics columnMetrics;
    /**
     * Starts at 1. setInitialNumber keeps it at 1 or above.
     */
    private int initialNumber = 1;
    /**
     * Holds per-key comparators. defaultComparator stays null until it is set.
     */
    private Map<PropertyKey,Comparator<Object>> comparatorMap = new HashMap<PropertyKey, Comparator<Object>>();
    private Comparator<Object> defaultComparator = null;
    
    /**
     * Rejects a null format before parsing it, so formatElements is never null.
     */
    public FormatOptions(String format)
    {
        if (format == null)
            throw new IllegalArgumentException();
        this.format = format;
        this.formatElements = DataFormatter.getElementsFromFormat(format);
    }

    public String getFormat()
    {
        return format;
    }

    /**
     * Package-private. It returns an unmodifiable view, so callers cannot alter the parsed
     * elements.
     */
    List<Object> getFormatElements()
    {
        return Collections.unmodifiableList(formatElements);
    }

    /**
     * Copies the given elements into the existing list, so later changes to the caller's list do
     * not leak in.
     */
    public FormatOptions setSortElements(List<SortElement> sortElements)
    {
        this.sortElements.clear();
        this.sortElements.addAll(sortElements);
        return this;
    }

    public List<SortElement> getSortElements()
    {
        return Collections.unmodifiableList(sortElements);
    }

    /**
     * A null or empty format clears both the text and the parsed elements together. This keeps
     * useGroupHeaders and getPropertyKeys consistent with each other.
     */
    public FormatOptions setGroupByFormat(String groupByFormat)
    {
        if (groupByFormat == null || groupByFormat.isEmpty())
        {
            this.groupByFormat = null;
            this.groupElements = Collections.emptyList();
        }
        else
        {
            this.groupByFormat = groupByFormat;
            this.groupElements = DataFormatter.getElementsFromFormat(groupByFormat);
        }
        return this;
    }

    public String getGroupByFormat()
    {
        return groupByFormat;
    }

    List<Object> getGroupElements()
    {
        return Collections.unmodifiableList(groupElements);
    }

    public FormatOptions setGroupSeparator(String groupSeparator)
    {
        this.groupSeparator = groupSeparator;
        return this;
    }

    public String getGroupSeparator()
    {
        return groupSeparator;
    }

    public FormatOptions setSort(boolean sort)
    {
        this.sort = sort;
        return this;
    }

    public boolean getSort()
    {
        return sort;
    }

    public FormatOptions setUseColumns(boolean useColumns)
    {
        this.useColumns = useColumns;
        return this;
    }

    public boolean isUseColumns()
    {
        return useColumns;
    }

    public FormatOptions setApplyColumnsAcrossObjects(boolean applyColumnsAcrossObjects)
    {
        this.applyColumnsAcrossObjects = applyColumnsAcrossObjects;
        return this;
    }

    public boolean getApplyColumnsAcrossObjects()
    {
        return applyColumnsAcrossObjects;
    }

    public FormatOptions setNumbered(boolean numbered)
    {
        this.numbered = numbered;
        return this;
    }

    public boolean getNumbered()
    {
        return numbered;
    }

    public FormatOptions setSeparator(char separator)
    {
        this.separator = separator;
        return this;
    }

    public char getSeparator()
    {
        return separator;
    }

    public FormatOptions setPropertyKeyToDisplayNameMapper(PropertyKeyToDisplayNameMapper mapper)
    {
        this.mapper = mapper;
        return this;
    }

    public PropertyKeyToDisplayNameMapper getPropertyKeyToDisplayNameMapper()
    {
        return mapper;
    }

    /**
     * Creates a default formatter on first use. That formatter shares this object's column
     * metrics.
     */
    public PropertyFormatter getPropertyFormatter()
    {
        if (propertyFormatter == null)
        {
            propertyFormatter = new PropertyFormatter();
            propertyFormatter.setColumnMetrics(getColumnMetrics());
        }
        return propertyFormatter;
    }
    
    /**
     * The supplied formatter keeps its own column metrics; it is not given this object's metrics.
     */
    public FormatOptions setPropertyFormatter(PropertyFormatter propertyFormatter)
    {
        if (propertyFormatter == null)
            throw new IllegalArgumentException("null PropertyFormatter");
        this.propertyFormatter = propertyFormatter;
        return this;
    }
    
    /**
     * Writes the "null" entry into the current formatter's default map, with null stored as "". A
     * later setPropertyFormatter call replaces that formatter, and the entry goes with it.
     */
    public FormatOptions setNullValueString(String nullValueString)
    {
        getPropertyFormatter().addDefaultPropertyFormat("null", nullValueString == null ? "" : nullValueString);
        return this;
    }

    public FormatOptions setFontName(String fontName)
    {
        this.fontName = fontName;
        return this;
    }

    public String getFontName()
    {
        return fontName;
    }

    /**
     * Reads the font name only on the first call; later setFontName calls do not change the cached
     * metrics.
     */
    public ColumnMetrics getColumnMetrics()
    {
        if (columnMetrics == null)
            columnMetrics = new ColumnMetrics(getFontName());
        return columnMetrics;
    }
    
    /**
     * The set removes duplicates when the same key appears in the format, the sort and the
     * grouping.
     */
    public Set<PropertyKey> getPropertyKeys()
    {
        Set<PropertyKey> propertyKeys = new HashSet<PropertyKey>();
        
        for (Object formatElement : getFormatElements())
            if (formatElement instanceof DataFormatter.PropertyFormatElement)
            {
                DataFormatter.PropertyFormatElement propertyFormatElement = (DataFormatter.PropertyFormatElement) formatElement;
                propertyKeys.add(propertyFormatElement.getPropertyKey());
            }

        // Sort keys count only while sorting is on. With setSort(false), a key used only for
        // sorting is left out.
        if (getSort())
            for (SortElement sortElement : getSortElements())
                propertyKeys.add(sortElement.getPropertyKey());

        for (Object groupElement : getGroupElements())
            if (groupElement instanceof DataFormatter.PropertyFormatElement)
            {
                DataFormatter.PropertyFormatElement propertyFormatElement = (DataFormatter.PropertyFormatElement) groupElement;
                propertyKeys.add(propertyFormatElement.getPropertyKey());
            }

        return propertyKeys;
    }
    
    /**
     * Groups property names by object key, and keys without an object key share the null map key.
     * For example, [a]x, [a]y and z give {a={x, y}, null={z}}.
     */
    public Map<String,Set<String>> getPropertyNamesMap()
    {        
        Map<String,Set<String>> propertyNamesMap = new HashMap<String,Set<String>>();

        for (PropertyKey propertyKey : getPropertyKeys())
        {
            Set<String> propertyNames = propertyNamesMap.get(propertyKey.getObjectKey());
            if (propertyNames == null)
            {
                propertyNames = new HashSet<String>();
                propertyNamesMap.put(propertyKey.getObjectKey(), propertyNames);
            }
            propertyNames.add(propertyKey.getPropertyName());
        }
        
        return propertyNamesMap;
    }
    
    /**
     * Rebuilds the whole map on each call. It returns null when no property uses the given object
     * key.
     */
    public Set<String> getPropertyNames(String objectKey)
    {
        return getPropertyNamesMap().get(objectKey);
    }
    
    /**
     * Group headers need both sorting and a group-by format. Turning sorting off disables them
     * even when a group-by format is set.
     */
    public boolean useGroupHeaders()
    {
        return getSort() && getGroupByFormat() != null;
    }

    /**
     * Copies the map, so later changes to the argument have no effect here.
     */
    public FormatOptions setComparatorMap(Map<PropertyKey, Comparator<Object>> comparatorMap)
    {
        this.comparatorMap = new HashMap<PropertyKey, Comparator<Object>>(comparatorMap);
        return this;
    }

    public Map<PropertyKey, Comparator<Object>> getComparatorMap()
    {
        return Collections.unmodifiableMap(comparatorMap);
    }

    public FormatOptions setDefaultComparator(Comparator<Object> defaultComparator)
    {
        this.defaultComparator = defaultComparator;
        return this;
    }

    public Comparator<Object> getDefaultComparator()
    {
        return defaultComparator;
    }

    public FormatOptions setInitialNumber(int initialNumber)
    {
        // A value of 0 or below is rejected, which keeps numbering starting from 1 or later.
        if (initialNumber < 1)
            throw new IllegalArgumentException("Initial number cannot be less than 1");
        this.initialNumber = initialNumber;
        return this;
    }

    public int getInitialNumber()
    {
        return initialNumber;
    }
}
