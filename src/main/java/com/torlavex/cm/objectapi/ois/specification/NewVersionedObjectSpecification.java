/*
 * Specifies a new file and keeps the optional context controls of ControlledObjectSpecification.
 * Like its parent, it expects no particular object type, and only the display name and copy are
 * overridden.
 */
package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ois.ContextControls;

import java.util.Set;

@Version("%full_filespec: NewVersionedObjectSpecification.java,3:java:BJ#1 %")
public class NewVersionedObjectSpecification extends ControlledObjectSpecification {

    /**
     * This serial ID is requested.
     */
    private static final long serialVersionUID = 1;

    public NewVersionedObjectSpecification(String specificationString, Set<String> returnAttributeNames) {
        super(specificationString, returnAttributeNames, null);
    }

    public NewVersionedObjectSpecification(String specificationString, Set<String> returnAttributeNames,
            Set<ContextControls> contextControls) {
        super(specificationString, returnAttributeNames, contextControls);
    }

    /**
     * Without this override, the inherited copy would build a plain ControlledObjectSpecification,
     * and copies would lose the "new file" label; the same context-control set is passed on.
     */
    protected AbstractSpecification copy() {
        return new NewVersionedObjectSpecification(this.getSpecificationString(), this.getReturnAttributeNames(),
                this.getContextControls());
    }

    /**
     * Replaces the inherited "object" label in messages.
     */
    public String getDisplayname() {
        return "new file";
    }

} // class NewVersionedObjectSpecification
