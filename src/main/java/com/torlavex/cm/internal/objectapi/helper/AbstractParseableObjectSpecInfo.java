package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ois.command.OisHelperData;

import java.io.Serializable;

/**
 * Base of the parsed forms of an object specification: holds the validator whose specification
 * is parsed and the helper data (delimiters, prefixes) the parsing needs. Subclasses parse in
 * {@link #parseDataInternal()}.
 */
@Version("%full_filespec: AbstractParseableObjectSpecInfo.java,1:java:BJ#1 %")
public abstract class AbstractParseableObjectSpecInfo implements ParseableObjectSpecInfo, Serializable {

    private static final long serialVersionUID = 1L;

    private SpecificationValidator specificationValidator;

    private final OisHelperData oisHelperData;

    protected AbstractParseableObjectSpecInfo(SpecificationValidator specificationValidator,
            OisHelperData oisHelperData) {
        this.specificationValidator = specificationValidator;
        this.oisHelperData = oisHelperData;
    }

    public SpecificationValidator getSpecificationValidator() {
        return specificationValidator;
    }

    public ParseableObjectSpecInfo setSpecificationValidator(SpecificationValidator specificationValidator) {
        this.specificationValidator = specificationValidator;
        return this;
    }

    protected OisHelperData getOisHelperData() {
        return oisHelperData;
    }

    /**
     * {@inheritDoc}
     */
    public boolean parse() {
        return parseDataInternal();
    }

    /**
     * Parses the validator's specification into the fields of the subclass.
     * 
     * @return true when the specification has this form
     */
    protected abstract boolean parseDataInternal();
}
