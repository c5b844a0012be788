/*
 * Specifies a project grouping to identify by fixing its expected object type and display name
 * over the shared specification data.
 */
package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;

import java.util.Set;

@Version("%full_filespec: ProjectGroupingSpecification.java,3:java:BJ#1 %")
public class ProjectGroupingSpecification extends AbstractSpecification {

    /**
     * This serial ID is requested.
     */
    private static final long serialVersionUID = 1;

    public ProjectGroupingSpecification(String specificationString, Set<String> returnAttributeNames) {
        super(specificationString, returnAttributeNames);
    }

    /**
     * Built from the original string; the base copy(String) then applies the updated and invalid
     * strings and the empty-selection flag.
     */
    protected AbstractSpecification copy() {
        return new ProjectGroupingSpecification(this.getSpecificationString(), this.getReturnAttributeNames());
    }

    public String getExpectedObjectType() {
        return "project_grouping";
    }

    /**
     * Readable label used in messages, unlike the underscored type string.
     */
    public String getDisplayname() {
        return "project grouping";
    }

} // class ProjectGroupingSpecification
