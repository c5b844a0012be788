/*
 * Specifies an existing project to identify. It shares the expected object type with
 * NewProjectSpecification and differs only in its display name.
 */
package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;

import java.util.Set;

@Version("%full_filespec: ProjectSpecification.java,3:java:BJ#1 %")
public class ProjectSpecification extends AbstractSpecification {

    /**
     * This serial ID is requested.
     */
    private static final long serialVersionUID = 1;

    public ProjectSpecification(String specificationString, Set<String> returnAttributeNames) {
        super(specificationString, returnAttributeNames);
    }

    /**
     * Returns this class so copies keep the "project" label; copy(String) then sets the updated
     * and invalid strings.
     */
    protected AbstractSpecification copy() {
        return new ProjectSpecification(this.getSpecificationString(), this.getReturnAttributeNames());
    }

    public String getExpectedObjectType() {
        return "project";
    }

    /**
     * Messages use this label; NewProjectSpecification uses "new project" for the same type.
     */
    public String getDisplayname() {
        return "project";
    }

} // class ProjectSpecification
