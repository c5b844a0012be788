/*
 * Specifies a change request to identify; the expected type string sent for matching differs from
 * the display name used in messages.
 */
package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;

import java.util.Set;

@Version("%full_filespec: ChangeRequestSpecification.java,3:java:BJ#1 %")
public class ChangeRequestSpecification extends AbstractSpecification {

    /**
     * This serial ID is requested.
     */
    private static final long serialVersionUID = 1;

    public ChangeRequestSpecification(String specificationString, Set<String> returnAttributeNames) {
        super(specificationString, returnAttributeNames);
    }

    /**
     * The new instance starts with the original string in all three string fields, until the base
     * copy(String) overwrites the updated and invalid strings.
     */
    protected AbstractSpecification copy() {
        return new ChangeRequestSpecification(this.getSpecificationString(), this.getReturnAttributeNames());
    }

    public String getExpectedObjectType() {
        return "problem";
    }

    /**
     * Messages show this readable label, not the expected type.
     */
    public String getDisplayname() {
        return "change request";
    }

} // class ChangeRequestSpecification
