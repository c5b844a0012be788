/*
 * Specifies a process rule to identify by fixing its expected object type and display name;
 * everything else comes from the base class.
 */
package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;

import java.util.Set;

@Version("%full_filespec: ProcessRuleSpecification.java,3:java:BJ#1 %")
public class ProcessRuleSpecification extends AbstractSpecification {

    /**
     * This serial ID is requested.
     */
    private static final long serialVersionUID = 1;

    public ProcessRuleSpecification(String specificationString, Set<String> returnAttributeNames) {
        super(specificationString, returnAttributeNames);
    }

    /**
     * A fresh instance from the original string and return attributes; copy(String) then sets the
     * updated, invalid and empty-selection state on it.
     */
    protected AbstractSpecification copy() {
        return new ProcessRuleSpecification(this.getSpecificationString(), this.getReturnAttributeNames());
    }

    public String getExpectedObjectType() {
        return "process_rule";
    }

    /**
     * Readable label used when messages are emitted.
     */
    public String getDisplayname() {
        return "process rule";
    }

} // class ProcessRuleSpecification
