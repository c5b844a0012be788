/*
 * Specifies a project that is being created, using the same expected object type as
 * ProjectSpecification; only the display name tells the two apart.
 */
package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;

import java.util.Set;

@Version("%full_filespec: NewProjectSpecification.java,2:java:BJ#1 %")
public class NewProjectSpecification extends AbstractSpecification {

    /**
     * This serial ID is requested.
     */
    private static final long serialVersionUID = 1;

    public NewProjectSpecification(String specificationString, Set<String> returnAttributeNames) {
        super(specificationString, returnAttributeNames);
    }

    /**
     * Returns this class so copies still report "new project" in messages, not "project".
     */
    protected AbstractSpecification copy() {
        return new NewProjectSpecification(this.getSpecificationString(), this.getReturnAttributeNames());
    }

    public String getExpectedObjectType() {
        return "project";
    }

    /**
     * Only this label separates it from ProjectSpecification.
     */
    public String getDisplayname() {
        return "new project";
    }

} // class NewProjectSpecification
