/*
 * Specifies a baseline to identify by fixing its expected object type and display name; everything
 * else comes from AbstractSpecification.
 */
package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;

import java.util.Set;

@Version("%full_filespec: BaselineSpecification.java,3:java:BJ#1 %")
public class BaselineSpecification extends AbstractSpecification {

    /**
     * This serial ID is requested.
     */
    private static final long serialVersionUID = 1;

    public BaselineSpecification(String specificationString, Set<String> returnAttributeNames) {
        super(specificationString, returnAttributeNames);
    }

    /**
     * Rebuilds from the original string and return attributes; the constructor copies a non-null
     * attribute view into a new HashSet, and copy(String) then sets the updated, invalid and
     * empty-selection values.
     */
    protected AbstractSpecification copy() {
        return new BaselineSpecification(this.getSpecificationString(), this.getReturnAttributeNames());
    }

    public String getExpectedObjectType() {
        return "baseline";
    }

    /**
     * Used in broadcast messages.
     */
    public String getDisplayname() {
        return "baseline";
    }

} // class BaselineSpecification
