/*
 * Specification of task objects: it hands the query string and requested return attribute names to
 * AbstractSpecification unchanged, and reports "task" as both the expected object type and the
 * display name.
 */
package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;

import java.util.Set;

@Version("%full_filespec: TaskSpecification.java,3:java:BJ#1 %")
public class TaskSpecification extends AbstractSpecification {
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     * 
     * @param specificationString a specification
     * @param returnAttributeNames a collection of requested return attribute names
     */
    public TaskSpecification(String specificationString, Set<String> returnAttributeNames) {
        super(specificationString, returnAttributeNames);
    }

    /** @see com.torlavex.cm.objectapi.ois.specification.AbstractSpecification#copy() */
    @Override
    protected AbstractSpecification copy() {
        // Builds a new TaskSpecification from this instance's getter values, so a copy keeps the
        // task type instead of falling back to a base type.
        return new TaskSpecification(getSpecificationString(), getReturnAttributeNames());
    }
    
    /** @see com.torlavex.cm.objectapi.ois.specification.AbstractSpecification#getExpectedObjectType() */
    @Override
    public String getExpectedObjectType() {
        return "task"; //$NON-NLS-1$
    }

    /** @see com.torlavex.cm.objectapi.ois.specification.AbstractSpecification#getDisplayname() */
    @Override
    public String getDisplayname() {
        // Taken from SpecificationConstants, whose value "task" matches the object type above.
        return SpecificationConstants.TASK_DISPLAYNAME;
    }
}
