package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: ObjectSpecificationAware.java,2:java:BJ#1 %")
/*
 * This interface specifies the methods for getting/setting an 
 * object specification for the working object of the implemented instances.
 */
public interface ObjectSpecificationAware {
    String getObjectSpecification();
    /**
     * The setter returns a SpecificationValidator, so further calls can be chained on it.
     */
    SpecificationValidator setObjectSpecification(String objectSpecification);
}
