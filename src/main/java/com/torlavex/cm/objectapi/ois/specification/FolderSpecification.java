/*
 * Specifies a folder to identify; the expected type and the display name are the same string, and
 * the base class supplies the rest.
 */
package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;

import java.util.Set;

@Version("%full_filespec: FolderSpecification.java,3:java:BJ#1 %")
public class FolderSpecification extends AbstractSpecification {

    /** This serial ID is requested */
    private static final long serialVersionUID = 1;

    public FolderSpecification(String specificationString, Set<String> returnAttributeNames) {
        super(specificationString, returnAttributeNames);
    }

    /**
     * Must return this class so that copy(String) keeps the folder type; the base class then
     * applies the updated and invalid strings.
     */
    protected AbstractSpecification copy() {
        return new FolderSpecification(this.getSpecificationString(), this.getReturnAttributeNames());
    }

    public String getExpectedObjectType() {
        return "folder";
    }

    /**
     * Label shown in broadcast messages.
     */
    public String getDisplayname() {
        return "folder";
    }

} // class FolderSpecification
