/*
 * Specifies a transfer set to identify, setting only the expected object type and the display name
 * over the shared specification data.
 */
package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;

import java.util.Set;

@Version("%full_filespec: DcmTransferSetSpecification.java,3:java:BJ#1 %")
public class DcmTransferSetSpecification extends AbstractSpecification {

    /**
     * This serial ID is requested.
     */
    private static final long serialVersionUID = 1;

    public DcmTransferSetSpecification(String specificationString, Set<String> returnAttributeNames) {
        super(specificationString, returnAttributeNames);
    }

    /**
     * Keeps the subclass when copy(String) duplicates a specification; the return-attribute view
     * is copied into a new set.
     */
    protected AbstractSpecification copy() {
        return new DcmTransferSetSpecification(this.getSpecificationString(), this.getReturnAttributeNames());
    }

    public String getExpectedObjectType() {
        return "tset";
    }

    /**
     * Readable label used when messages are emitted.
     */
    public String getDisplayname() {
        return "transfer set";
    }

} // class DcmTransferSetSpecification
