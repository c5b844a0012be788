package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: ObjectSpecificationValidatable.java,2:java:BJ#1 %")
/*
 * This interface specifies the methods for holding/retrieving whether validation has been done
 * and whether the result is valid, as well as the method for the validation itself.
 */
public interface ObjectSpecificationValidatable {
    /**
     * Tells whether validate has run; isValid is only meaningful afterwards. Setters return a
     * SpecificationValidator for chaining.
     */
    boolean hasUndergoneValidation();

    SpecificationValidator setUndergoneValidation(boolean undergoneValidation);

    boolean validate();

    SpecificationValidator setValid(boolean isValid);

    boolean isValid();
}
