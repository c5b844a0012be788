/*
 * Specifies a process to identify; the expected type string differs from the shorter display name
 * used in messages.
 */
package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;

import java.util.Set;

@Version("%full_filespec: ProcessSpecification.java,3:java:BJ#1 %")
public class ProcessSpecification extends AbstractSpecification {

    /**
     * This serial ID is requested.
     */
    private static final long serialVersionUID = 1;

    public ProcessSpecification(String specificationString, Set<String> returnAttributeNames) {
        super(specificationString, returnAttributeNames);
    }

    /**
     * Keeps the subclass when copying; a null attribute set stays null, and any other set is
     * copied into a new HashSet.
     */
    protected AbstractSpecification copy() {
        return new ProcessSpecification(this.getSpecificationString(), this.getReturnAttributeNames());
    }

    public String getExpectedObjectType() {
        return "processdef";
    }

    /**
     * Label shown in broadcast messages.
     */
    public String getDisplayname() {
        return "process";
    }

} // class ProcessSpecification
