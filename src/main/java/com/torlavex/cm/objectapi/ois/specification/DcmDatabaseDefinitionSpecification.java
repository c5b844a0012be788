/*
 * Specifies a DCM database identifier to identify, fixing the expected object type and display
 * name; all state and copying rules come from AbstractSpecification.
 */
package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;

import java.util.Set;

@Version("%full_filespec: DcmDatabaseDefinitionSpecification.java,3:java:BJ#1 %")
public class DcmDatabaseDefinitionSpecification extends AbstractSpecification {

    /**
     * This serial ID is requested.
     */
    private static final long serialVersionUID = 1;

    public DcmDatabaseDefinitionSpecification(String specificationString, Set<String> returnAttributeNames) {
        super(specificationString, returnAttributeNames);
    }

    /**
     * A fresh instance built from the original string; the base copy(String) then applies the
     * updated and invalid strings and the empty-selection flag.
     */
    protected AbstractSpecification copy() {
        return new DcmDatabaseDefinitionSpecification(this.getSpecificationString(), this.getReturnAttributeNames());
    }

    public String getExpectedObjectType() {
        return "dcmdbdef";
    }

    /**
     * Label shown in broadcast messages.
     */
    public String getDisplayname() {
        return "DCM database identifier";
    }

} // class DcmDatabaseDefinitionSpecification
