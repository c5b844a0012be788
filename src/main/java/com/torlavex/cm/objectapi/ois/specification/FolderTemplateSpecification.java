/*
 * Specifies a folder template to identify by fixing its expected object type and display name; the
 * string and attribute state comes from AbstractSpecification.
 */
package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;

import java.util.Set;

@Version("%full_filespec: FolderTemplateSpecification.java,3:java:BJ#1 %")
public class FolderTemplateSpecification extends AbstractSpecification {

    /**
     * This serial ID is requested.
     */
    private static final long serialVersionUID = 1;

    public FolderTemplateSpecification(String specificationString, Set<String> returnAttributeNames) {
        super(specificationString, returnAttributeNames);
    }

    /**
     * Built from the original string, so the updated and invalid strings equal it until the base
     * copy(String) replaces them.
     */
    protected AbstractSpecification copy() {
        return new FolderTemplateSpecification(this.getSpecificationString(), this.getReturnAttributeNames());
    }

    public String getExpectedObjectType() {
        return "folder_temp";
    }

    /**
     * Readable label used in messages, unlike the underscored type string.
     */
    public String getDisplayname() {
        return "folder template";
    }

} // class FolderTemplateSpecification
