package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.exception.DataNotFoundException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances of this class represent custom attribute definitions used for creating tasks.
 */
@Version("%full_filespec: CustomAttribute.java,BJ#21:java:J#1 %")
public class CustomAttribute implements Serializable {
    /** The serialized version id */
    private static final long serialVersionUID = 1L;

    /** The type of this custom attribute, as a String. */
    private String type;

    /** The name of this custom attribute. */
    private String name;

    /** The display name of this custom attribute. */
    private String label;

    /** The possible values of this custom attribute, if any. May be null. */
    private List<String> valueChoices;

    /**
     * Custom attributes that do not have a fixed set of values can be created by
     * using this constructor. To store a list of possible values, use the other constructor.
     *
     * @param type the type of this attribute
     * @param name the name of this attribute
     * @param label the label of this attribute
     */
    public CustomAttribute(String type, String name, String label) {

        this.type = type;
        this.name = name;
        this.label = label;
        // Null, not an empty list, marks an attribute with no fixed value set. An empty list would
        // make hasValueChoices() return true.
        this.valueChoices = null;
    }

    /**
     * Constructs a custom attribute with a fixed set of values.
     *
     * @param type the type of this attribute
     * @param name the name of this attribute
     * @param label the label of this attribute
     * @param values the possible values of this attribute, or null. The list of values will be copied and available
     * through the {@link #getValueChoices()} method
     *
     */

    public CustomAttribute(String type, String name, String label, List<String> values) {
        this.type = type;
        this.name = name;
        this.label = label;

        // The null check is needed because the ArrayList copy constructor throws
        // NullPointerException on null. The copy keeps later changes to the caller's list from
        // reaching this attribute.
        if (values != null)
            this.valueChoices = new ArrayList<String>(values);
        else
            this.valueChoices = null;
    }

    /**
     * Gets the type of custom attribute as a string.
     * @return the type of custom attribute
     */
    public String getType() {
        return type;
    }

    /**
     * Gets the name of this custom attribute.
     * @return the name of this attribute
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the label of this custom attribute.
     * @return the label of this attribute
     */
    public String getLabel() {
        return label;
    }

    /**
     * Gets the contents of a list of values for this custom attribute.
     *
     * @return a copy of the list with all possible values for this custom attribute.
     * @throws DataNotFoundException if information about value choices is unknown.
     */
    public List<String> getValueChoices() throws DataNotFoundException {
        // Throws instead of returning null or an empty list, so callers should test
        // hasValueChoices() first.
        if (!hasValueChoices())
            throw new DataNotFoundException();

        // A fresh copy on every call, so callers cannot alter the stored choices.
        return new ArrayList<String>(this.valueChoices);
    }

    /**
     * Check whether this custom attribute has a list of value choices.
     *
     * @return true if this custom attribute can be set to certain values
     */
    public boolean hasValueChoices() {
        // An empty choice list still counts as having choices.
        return (this.valueChoices != null);
    }
}
