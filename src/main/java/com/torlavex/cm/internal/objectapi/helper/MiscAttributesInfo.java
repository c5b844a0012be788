package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AttributeTime;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.JavaUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * Misc attributes information
 */
@Version("%full_filespec: MiscAttributesInfo.java,1:java:BJ#1 %")
public class MiscAttributesInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The names of the Misc Attributes of the object. Array of string [n]
     */
    private String[] miscAttributeNames;

    /**
     * The values of the Misc Attributes of the object in serialized format (for list for eg
     * name:type=value1,value2,...). Array of string [N]
     */
    private String[] miscAttributeValues;

    /**
     * The type value of the Misc Attributes of the object. Array of string [n]
     */
    private String[] miscAttributeTypes;

    /**
     * Constructor
     * 
     * @param allTypeAttributes All attributes of the object
     */
    public MiscAttributesInfo(List<Attribute> allTypeAttributes) {

        // The three arrays are parallel: index i in each describes the same attribute, in the
        // list's order. An empty list gives zero-length arrays.
        miscAttributeNames = new String[allTypeAttributes.size()];
        miscAttributeValues = new String[allTypeAttributes.size()];
        miscAttributeTypes = new String[allTypeAttributes.size()];

        int i = 0;
        for (Attribute attribute : allTypeAttributes) {

            miscAttributeNames[i] = attribute.getName();

            // For time attributes, integer division truncates toward zero, so 1999 ms gives 1
            // second and -1500 ms gives -1.
            if (!(attribute instanceof AttributeTime)) {
                // Get the non time based attribute value as string
                miscAttributeValues[i] = JavaUtils.nullSafeToString(attribute.getValue());
            } else {
                // Get seconds from time. Divide by 1000 to convert milliseconds to
                // seconds.
                long seconds = ((AttributeTime) attribute).getTimeValue().getTime() / 1000;
                miscAttributeValues[i] = String.valueOf(seconds);
            }

            miscAttributeTypes[i] = attribute.getType();

            // Advanced once per attribute, which keeps the three arrays aligned.
            i++;
        }
    }

    /**
     * Returns the names of the Misc Attributes
     * 
     * @return The names of the Misc Attributes Array of string [n]
     */
    public String[] getMiscAttributeNames() {
        // Returns a copy so callers cannot change the stored array; the Strings themselves are
        // shared.
        return miscAttributeNames.clone();

    }

    /**
     * Returns the values of the Misc Attributes of the object in serialized format (for list
     * for eg name:type=value1,value2,...)
     * 
     * @return The values of the Misc Attributes Array of string [N]
     */
    public String[] getMiscAttributeValues() {
        return miscAttributeValues.clone();
    }

    /**
     * Returns the type value of the Misc Attributes
     * 
     * @return The type value of the Misc Attributes Array of string [n]
     */
    public String[] getMiscAttributeTypes() {
        return miscAttributeTypes.clone();
    }
}
