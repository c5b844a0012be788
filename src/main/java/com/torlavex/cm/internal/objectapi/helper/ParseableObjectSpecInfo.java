/*
 * Parse step bound to a SpecificationValidator: the validator can be read or swapped, the setter
 * returns this type, and parse reports success.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: ParseableObjectSpecInfo.java,3:java:BJ#1 %")
public interface ParseableObjectSpecInfo {
    SpecificationValidator getSpecificationValidator();
    
    ParseableObjectSpecInfo setSpecificationValidator(SpecificationValidator specificationValidator);

    boolean parse();
}
