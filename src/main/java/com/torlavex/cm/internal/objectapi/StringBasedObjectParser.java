package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.exception.MalformedAccentDataException;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements a means to extract attribute names, basetypes, and values from
 * a string representation of some version object, such as Change package,
 * Release, etc.
 *
 */
@Version("%full_filespec: StringBasedObjectParser.java,BJ#28:java:J#1 %")
public final class StringBasedObjectParser {

    //The ASCII code for the file separator, so it won't appear in any
    //names.
    final static String GENERIC_DELIMITER = "\034";

    final static String TYPE_PREDECESSOR = GENERIC_DELIMITER + 't';

    final static String BASETYPE_PREDECESSOR = GENERIC_DELIMITER + 'b';

    final static String VALUE_PREDECESSOR = GENERIC_DELIMITER + 'v';

    final static String CVID_PREDECESSOR = GENERIC_DELIMITER + 'i';

    final static String BSID_PREDECESSOR = GENERIC_DELIMITER + 'e';

    final static String CLASS_PREDECESSOR = GENERIC_DELIMITER + 'c';

    /**
     * Each predecessor is the one-character delimiter followed by a letter, so each of these
     * lengths is 2.
     */
    final static int TYPE_PREDECESSOR_LENGTH = TYPE_PREDECESSOR.length();

    final static int BASETYPE_PREDECESSOR_LENGTH = BASETYPE_PREDECESSOR.length();

    final static int VALUE_PREDECESSOR_LENGTH = VALUE_PREDECESSOR.length();

    final static int CVID_PREDECESSOR_LENGTH = CVID_PREDECESSOR.length();

    final static int BSID_PREDECESSOR_LENGTH = BSID_PREDECESSOR.length();

    final static int CLASS_PREDECESSOR_LENGTH = CLASS_PREDECESSOR.length();

    private StringBasedObjectParser() {
    }

    //so to obtain the requested values from a description string,
    //first find the attribute type, then the base type, then finally the value
    /**
     * Returns a Map<String, Attribute> from a String description of a Session Object and
     * a list of attribute names. This map contains all the
     * attribute names as keys, and the associated object is of a
     * subclass that represents the proper base type, such as AttributeString.
     * The attributes are expected in the description in the same order as the names.
     * @param objectString A String which is expected to contain the needed
     * attribute data
     * @param names A list that contains all the attribute names
     * @return          A Map<String, Attribute> that contains all the
     *          needed attribute names and values
     */
    public static Map<String, Attribute> getAttributes(String objectString,
            List<String> names) throws MalformedAccentDataException {
        // Attributes are matched to names by position: the first type marker goes to the first
        // name, and so on. The names are not searched for in the string.
        int nextAttrNameIndex = objectString.indexOf(TYPE_PREDECESSOR);

        HashMap<String, Attribute> results = new HashMap<String, Attribute>();


        for (String name: names) {
            // An empty names list gives an empty map. A repeated name keeps the value from its
            // last position, though each occurrence still consumes one attribute.
            results.put(name, extractOneAttribute(objectString, nextAttrNameIndex, name));
            // Starts past the current marker so the same marker is not found again.
            nextAttrNameIndex = objectString.indexOf(TYPE_PREDECESSOR,
                    nextAttrNameIndex + TYPE_PREDECESSOR_LENGTH);
        }

        return results;
    }

    /*
     * Each attribute has the form:
     * TYPE_PREDECESSOR + type + BASETYPE_PREDECESSOR + basetype + VALUE_PREDECESSOR + value
     * and the value runs up to the next TYPE_PREDECESSOR or the end of the string.
     */
    private static Attribute extractOneAttribute(final String objectDescription,
            final int nameIndex, final String name) throws MalformedAccentDataException {
        Attribute result;

        //extract attribute type
        final int endTypeIndex =
                objectDescription.indexOf(BASETYPE_PREDECESSOR, nameIndex + TYPE_PREDECESSOR_LENGTH);

        final String type =
                objectDescription.substring(nameIndex + TYPE_PREDECESSOR_LENGTH, endTypeIndex);

        // An empty type leaves null in the map for this name instead of an attribute.
        if (type.equals("")) {
            return null; //This is not valid, just get out here
        }

        //extract attribute basetype;
        int endDirIndex =
                objectDescription.indexOf(VALUE_PREDECESSOR, endTypeIndex + BASETYPE_PREDECESSOR_LENGTH);

        final String baseType = objectDescription.substring(endTypeIndex +
                BASETYPE_PREDECESSOR_LENGTH, endDirIndex);

        //extract the value
        final int nextNameIndex = objectDescription.indexOf(TYPE_PREDECESSOR, endDirIndex +
                VALUE_PREDECESSOR_LENGTH);

        // The last attribute's value runs to the end of the string.
        int endIndex = (nextNameIndex == -1) ? objectDescription.length() : nextNameIndex;
        final String value = objectDescription.substring(endDirIndex +
                VALUE_PREDECESSOR_LENGTH, endIndex);

        if (baseType.equals("string")) {
            result = new AttributeString(name,
                    type, value);
        } else if (baseType.equals("integer")) {
            // A non-numeric value throws NumberFormatException, not MalformedAccentDataException.
            result = new AttributeInteger(name,
                    type, Integer.parseInt(value));
        } else if (baseType.equals("boolean")) {
            // Only the exact value "T" is true; anything else, including "true", is false.
            result = new AttributeBoolean(name,
                    type, value.equals("T"));
        } else if (baseType.equals("time")) {
            // The value is in seconds and is multiplied as a long into milliseconds, e.g.
            // "1000000000" becomes 1,000,000,000,000 ms, which would overflow an int.
            result = new AttributeTime(name,
                    type, new Date(Long.parseLong(value) * 1000));
        } else {
            // Any basetype other than string, integer, boolean or time is rejected, reporting the
            // attribute name and the basetype.
            throw new MalformedAccentDataException(new CcmError(ProductAPIErrors.UnknownAttributeType,
                    new String[] {name}, new String[] {baseType}, null));
        }

        return result;
    }

    /**
     * Returns an integer from an object description, such as a CV-ID or BS-ID.
     * @param string The String from which to locate and extract the integer
     * @param predecessor The String identifying the attribute by identifying
     * the String that precedes it
     * @return The requested integer value
     * @throws StringBasedObjectParseException
     */
    static int getInt(final String string,
            final String predecessor) throws StringBasedObjectParseException {

        final int index = string.indexOf(predecessor);
        final int textIndex = predecessor.length();
        // A missing marker throws CvidParseException whichever predecessor was asked for; getBsid
        // and getObjectClass catch it and throw their own type.
        if (index == -1) {
            throw new CvidParseException();
        }

        // Only the first occurrence of the predecessor is used. Example: CVID_PREDECESSOR + "42" +
        // BSID_PREDECESSOR + "7" gives 42 for the CV-ID and 7 for the BS-ID.
        int end = string.indexOf(GENERIC_DELIMITER, index + textIndex);

        // the last field runs to the end of the string
        end = (end == -1) ? string.length() : end;

        // A non-numeric field throws NumberFormatException, which the methods below do not catch.
        return Integer.parseInt(string.substring(index + textIndex, end));
    }

    public static int getCvid(final String objectDescription)
            throws CvidParseException {
        try {
            return getInt(objectDescription, CVID_PREDECESSOR);
        } catch (StringBasedObjectParseException e) {
            throw new CvidParseException();
        }
    }

    public static int getBsid(final String objectDescription)
            throws BsidParseException {
        try {
            return getInt(objectDescription, BSID_PREDECESSOR);
        } catch (StringBasedObjectParseException e) {
            throw new BsidParseException();
        }
    }

    public static int getObjectClass(final String objectDescription)
            throws ObjectClassParseException {
        try {
            return getInt(objectDescription, CLASS_PREDECESSOR);
        } catch (StringBasedObjectParseException e) {
            throw new ObjectClassParseException();
        }
    }
}
