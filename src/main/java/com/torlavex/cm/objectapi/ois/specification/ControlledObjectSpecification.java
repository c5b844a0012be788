/*
 * Specifies an object to identify without requiring a particular type, and can carry a set of
 * context controls on top of the base specification data. The controls travel through copies and
 * appear in the string form.
 */
package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ois.ContextControls;

import java.util.Set;

@Version("%full_filespec: ControlledObjectSpecification.java,4:java:BJ#1 %")
public class ControlledObjectSpecification extends AbstractSpecification {

    /**
     * This serial ID is requested.
     */
    private static final long serialVersionUID = 1;

    /**
     * Null when built through the two-argument constructor, and stored exactly as given.
     */
    private Set<ContextControls> contextControls;

    public ControlledObjectSpecification(String specificationString, Set<String> returnAttributeNames) {
        this(specificationString, returnAttributeNames, null);
    }

    public ControlledObjectSpecification(String specificationString, Set<String> returnAttributeNames,
            Set<ContextControls> contextControls) {
        super(specificationString, returnAttributeNames);
        this.contextControls = contextControls;
    }

    public Set<ContextControls> getContextControls() {
        return contextControls;
    }

    /**
     * The copy shares the same context-control set object, because the constructor stores the
     * reference and the getter returns it directly.
     */
    protected AbstractSpecification copy() {
        return new ControlledObjectSpecification(this.getSpecificationString(), this.getReturnAttributeNames(),
                this.getContextControls());
    }

    /**
     * Null here means no object type is expected, so any type can match.
     */
    public String getExpectedObjectType() {
        return null;
    }

    public String getDisplayname() {
        return "object";
    }

    /**
     * Appends the controls to the base string, printing null when none were given.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", Context Controls=" + contextControls);
        return sb.toString();
    }

} // class ControlledObjectSpecification
