/*
 * Base class for validators that check one object specification string. Subclasses supply
 * validateInternal, and validate() runs it at most once, caching the answer in isValid until
 * setUndergoneValidation(false) clears the flag. Subclasses store their parsed parts and call
 * setValid(true) themselves. Those that read prefixes or delimiters reach the shared OisHelperData
 * through getOisHelperData, so it must be set before validate(). copyFrom builds a detached
 * validator that carries only a new specification string and the original's feature awareness.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ois.command.OisHelperData;

@Version("%full_filespec: AbstractSpecificationValidator.java,12:java:BJ#1 %")
public abstract class AbstractSpecificationValidator implements SpecificationValidator
{

    private static final long serialVersionUID = 1L;

    private String objectSpecification;
    private boolean isValid;
    private boolean undergoneValidation;
    private OisHelperData oisHelperData;

    public AbstractSpecificationValidator(String objectSpecification)
    {
        this.objectSpecification = objectSpecification;
    }

    @Override
    public String getObjectSpecification()
    {
        return objectSpecification;
    }

    @Override
    public SpecificationValidator setObjectSpecification(String objectSpecification)
    {
        this.objectSpecification = objectSpecification;
        return this;
    }

    @Override
    public final boolean validate()
    {
        // A second call returns the cached answer without running validateInternal again;
        // resetting the flag with setUndergoneValidation(false) is the only way to force a re-run.
        if (undergoneValidation)
            return isValid;

        // The flag is set before validateInternal runs, so a nested validate() on the same object
        // returns the current isValid instead of recursing.
        undergoneValidation = true;

        // A false result leaves isValid as it was rather than clearing it, so a value set earlier
        // through setValid is what gets returned.
        if (this.validateInternal()) {
            isValid = true;
        }
        return isValid;
    }

    protected abstract boolean validateInternal();

    @Override
    public boolean isValid()
    {
        return isValid;
    }

    @Override
    public SpecificationValidator setValid(boolean isValid)
    {
        this.isValid = isValid;
        return this;
    }

    @Override
    public boolean hasUndergoneValidation()
    {
        return undergoneValidation;
    }

    @Override
    public SpecificationValidator setUndergoneValidation(boolean undergoneValidation)
    {
        this.undergoneValidation = undergoneValidation;
        return this;
    }

    @Override
    public abstract boolean isFeatureAware();

    @Override
    public OisHelperData getOisHelperData()
    {
        return oisHelperData;
    }

    @Override
    public SpecificationValidator setOisHelperData(OisHelperData oisHelperData)
    {
        this.oisHelperData = oisHelperData;
        return this;
    }

    public static SpecificationValidator copyFrom(final SpecificationValidator original,
            String objectSpecification)
    {
        // The anonymous subclass's validateInternal always returns false, so only the
        // specification string and the delegated isFeatureAware carry meaning. OisHelperData is
        // not carried over, so getOisHelperData on the copy returns null.
        SpecificationValidator validator = new AbstractSpecificationValidator(objectSpecification)
        {

            private static final long serialVersionUID = 1L;

            @Override
            public boolean isFeatureAware()
            {
                return original.isFeatureAware();
            }

            @Override
            protected boolean validateInternal()
            {
                return false;
            }
        };

        // Both flags start false, so the copy reads as unvalidated and invalid whatever the
        // original's state.
        validator.setUndergoneValidation(false);
        validator.setValid(false);
        return validator;
    }
}
