package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class determines what the sort types are for the various attributes of the 
 * tables of the user's data. Depending on what attribute the user is sorting by, 
 * the determination can be made as to how to sort the data.
 */

@Version("%full_filespec: SortTypeManager.java,J#24:java:UJ#1 %")
public final class SortTypeManager {
    /**
     * The types of sort preferences used to sort property of objects.
     */
    public static enum SortType {
        /** Free text sort. */
        NORMAL_SORT(),
        
        /** String based on Object ID. */
        ID_SORT(),
        
        /** Sorted by enumeration values in which non-enumeration values have
              an undefined low sort.  */
        ENUMERATION_SORT_UNDEFINED_LOW(),
        
        /** Sorted by enumeration values in which non-enumeration values have
              an undefined high sort.  */
        ENUMERATION_SORT_UNDEFINED_HIGH(),
        
        /** Back integer string sort. */
        BACK_INTEGER_SORT(),
        
        /** Synergy version number sort. */
        VERSION_SORT()
        ;
    }
    
    private static Map<String, SortType> sortTypeForAttributes = Factories
            .hashMap();
    private static Map<String, List<String>> enumerationTableForAttributes = Factories
            .hashMap();
    private static List<String> groupByDescendingAttributes = Factories
            .arrayList();
    private static Map<String, SortType> sortTypeForCRAttributes = Factories
            .hashMap();
    private static Map<String, List<String>> enumerationTableForCRAttributes = Factories
            .hashMap();
    private static List<String> groupByDescendingCRAttributes = Factories
            .arrayList();
    
    static {
        // Sort types must be read before enumerations, because readEnumerationValues walks the
        // keys of these maps.
        readSortTypes("ccm.sort.types", sortTypeForAttributes);
        readSortTypes("ccm.sort.cr.types", sortTypeForCRAttributes);
        // Only attributes named in the sort type preference get an enumeration list, whatever
        // their sort type, and a missing enumeration preference gives an empty list.
        readEnumerationValues(sortTypeForAttributes, "ccm.sort.enumeration.",
                enumerationTableForAttributes);
        readEnumerationValues(sortTypeForCRAttributes,
                "ccm.sort.cr.enumeration.", enumerationTableForCRAttributes);
        
        readAttrNames(groupByDescendingAttributes,
                "ccm.sort.groupbydescending");
        readAttrNames(groupByDescendingCRAttributes,
                "ccm.sort.cr.groupbydescending");
    }
    
    /**
     * Format is "name:index|name:index", for example "status:2|owner:1", which maps status to
     * ENUMERATION_SORT_UNDEFINED_LOW and owner to ID_SORT. Entries without exactly one colon are
     * skipped silently. A repeated name keeps the last entry.
     */
    private static void readSortTypes(String preferenceName,
            Map<String, SortType> sortTypes) {
        String attrValues = CcmClient.getPreference(preferenceName);
        Logger logger = Logger.getLogger(SortTypeManager.class.getName());
        if (attrValues != null) {
            String[] sortAttrs = attrValues.split("\\|");
            for (String sortAttr : sortAttrs) {
                String[] attrAndType = sortAttr.split(":");
                if (attrAndType.length == 2) {
                    if (attrAndType[0].length() == 0) {
                        logger.log(Level.INFO,
                                "Missing attribute name in {0} preference",
                                preferenceName);
                        continue;
                    }
                    SortType sortType;
                    try {
                        // The number is an ordinal in the declaration order of SortType, so
                        // reordering or inserting constants changes the meaning of stored
                        // preferences.
                        int enumIndex = Integer.valueOf(attrAndType[1]);
                        sortType = SortType.values()[enumIndex];
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        // A non-numeric index, or one outside 0..5, is logged and the entry is
                        // left out, so the attribute falls back to NORMAL_SORT on lookup.
                        logger.log(Level.INFO,
                                "Invalid sort type in {0} preference",
                                preferenceName);
                        sortType = SortType.NORMAL_SORT;
                        continue;
                    }
                    sortTypes.put(attrAndType[0], sortType);
                }
            }
        }
    }
    
    /**
     * List order defines rank. For example "open|working|closed" ranks open 0, working 1, closed
     * 2. An empty preference string still yields a list holding one empty string.
     */
    private static void readEnumerationValues(Map<String, SortType> sortTypes,
            String prefPrefix, Map<String, List<String>> enumerations) {
        for (String attrName : sortTypes.keySet()) {
            List<String> enumList = Factories.arrayList();
            String enumValues = CcmClient.getPreference(prefPrefix + attrName);
            if (enumValues != null) {
                String[] enumArray = enumValues.split("\\|");
                for (String enumValue : enumArray) {
                    enumList.add(enumValue);
                }
            }
            enumerations.put(attrName, enumList);
        }
    }
    
    /**
     * Values are appended in order. Duplicates are kept, and nothing is added when the preference
     * is absent.
     */
    private static void readAttrNames(List<String> attrNamesList,
            String preferenceName) {
        String attrNames = CcmClient.getPreference(preferenceName);
        if (attrNames != null) {
            String[] attrNameArray = attrNames.split("\\|");
            for (int i = 0; i < attrNameArray.length; i++) {
                attrNamesList.add(attrNameArray[i]);
            }
        }
    }
    
    /**
     * Static utility only. Construction fails even through reflection.
     */
    private SortTypeManager() {
        throw new IllegalStateException("Do not create instances of "
                + this.getClass().getName());
    }
    
    /**
     * @param attributeName String - name of the attribute
     * @return SortType object - the sort type
     */
    public static SortType getSortTypeForAttribute(String attributeName) {
        // Attributes not listed in the preference sort as free text.
        SortType result = sortTypeForAttributes.get(attributeName);
        if (result == null) {
            return SortType.NORMAL_SORT;
        }
        return result;
    }
    
    /**
     * @param attributeName String - name of the attribute
     * @return SortType object - the sort type
     */
    public static SortType getSortTypeForCRAttribute(String attributeName) {
        SortType result = sortTypeForCRAttributes.get(attributeName);
        if (result == null) {
            return SortType.NORMAL_SORT;
        }
        return result;
    }
    
    /**
     * Returns 0 when the attribute has no list, so every value ties. A value not in the list gets
     * -1 (before all) when undefinedLow, else Integer.MAX_VALUE (after all). For example, with
     * "open|closed", "unknown" gives -1 or MAX_VALUE.
     */
    private static Integer getSortValueForEnumeration(String attribute,
            String value, boolean undefinedLow) {
        List<String> enumerations = enumerationTableForAttributes.get(attribute);
        if (enumerations == null) {
            return 0;
        }
        int result = enumerations.indexOf(value);
        if (result == -1 && !undefinedLow) {
            result = Integer.MAX_VALUE;
        }
        return result;
    }
    
    /**
     * @param attribute String - name of attribute
     * @return Collection object - the collection of enumerated values for CR attributes
     */
    public static Collection<String> getEnumeratedValuesForCRAttributes(
            String attribute) {
        return Collections.unmodifiableCollection(enumerationTableForCRAttributes
                .get(attribute));
    }
    
    /**
     * @param attribute String - name of the attribute
     * @return Collection object - the collection of enumerated values
     */
    public static Collection<String> getEnumeratedValues(String attribute) {
        return Collections.unmodifiableCollection(enumerationTableForAttributes
                .get(attribute));
    }
    
    /**
     * @param attributeName String - name of the change request attribute
     * @param value String - attribute value
     * @param undefinedLow boolean - whether the value of the attribute is 
     *         is defined as low
     * @return Integer - the sort value
     */
    public static Integer getSortValueForCREnumeration(String attributeName,
            String value, boolean undefinedLow) {
        List<String> enumerations = enumerationTableForCRAttributes
                .get(attributeName);
        if (enumerations == null) {
            return 0;
        }
        int result = enumerations.indexOf(value);
        if (result == -1 && !undefinedLow) {
            result = Integer.MAX_VALUE;
        }
        return result;
    }
    
    /**
     * @param sortType SortType object - mode of sorting elements
     * @param isChangeRequestAttribute boolean - whether the attribute is
     *         that of a change request
     * @param attributeName String - name of the attribute
     * @param attrValue Object - value of the attribute
     * @return Object - the sort preference value
     */
    public static Object getSortValue(SortType sortType,
            boolean isChangeRequestAttribute, String attributeName,
            Object attrValue) {
        // Each sort type wraps the value in the comparable form it needs. Enumeration types
        // require attrValue to be a String or null, because of the casts below.
        if (sortType == SortType.ID_SORT) {
            return new IDString(attrValue);
        }
        if (sortType == SortType.VERSION_SORT) {
            return new VersionComparable(attrValue);
        }
        if (sortType == SortType.ENUMERATION_SORT_UNDEFINED_LOW
                || sortType == SortType.ENUMERATION_SORT_UNDEFINED_HIGH) {
            boolean undefinedLow = (sortType == SortType.ENUMERATION_SORT_UNDEFINED_LOW);
            
            if (isChangeRequestAttribute) {
                return getSortValueForCREnumeration(attributeName,
                        (String) attrValue, undefinedLow);
            }
            return getSortValueForEnumeration(attributeName,
                    (String) attrValue, undefinedLow);
        }
        if (sortType == SortType.BACK_INTEGER_SORT) {
            return new BackIntegerString(attrValue);
        }
        
        // NORMAL_SORT compares the raw value.
        return attrValue;
    }
    
    
    /**
     * @param sortType SortType object - mode of sorting elements
     * @param attributeName String - name of attribute
     * @param attributeValue Object - value of attribute
     * @return Object - the sort preference value
     */
    public static Object getSortValue(SortType sortType, String attributeName,
            Object attributeValue) {
        // This overload always uses the non-CR tables.
        return getSortValue(sortType, false, attributeName, attributeValue);
    }

    /**
     * @param attributeName String - name of attribute
     * @return boolean - whether the attribute has a descending order
     */
    public static boolean isGroupByDescendingAttribute(String attributeName) {
        // Exact, case-sensitive match against the names read from the preference.
        return groupByDescendingAttributes.contains(attributeName);
    }
    

    /**
     * @param attributeName String - name of attribute
     * @return boolean - whether the attribute has a descending order
     */
    public static boolean isGroupByDescendingCRAttribute(String attributeName) {
        return groupByDescendingCRAttributes.contains(attributeName);
    }
}
