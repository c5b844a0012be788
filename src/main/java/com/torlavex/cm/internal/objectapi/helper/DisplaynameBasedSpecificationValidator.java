/*
 * Accepts any specification string as a display name. validateInternal always returns true and
 * copies the whole string into displayName. It reads no OisHelperData, and its static update
 * methods return the input values unchanged.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: DisplaynameBasedSpecificationValidator.java,9:java:BJ#1 %")
public class DisplaynameBasedSpecificationValidator extends AbstractSpecificationValidator
{

    private static final long serialVersionUID = 1L;

    private String displayName;

    public DisplaynameBasedSpecificationValidator(String objectSpecification)
    {
        super(objectSpecification);
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    @Override
    protected boolean validateInternal()
    {
        return isDisplayName(getObjectSpecification());
    }

    private boolean isDisplayName(String objectSpecification)
    {
        // No check is made, so an empty string is accepted. A null specification is also accepted
        // and leaves displayName null.
        populateDisplayNameBasedSpecification(this, objectSpecification);
        return true;
    }

    private void populateDisplayNameBasedSpecification(DisplaynameBasedSpecificationValidator validator,
            String objectSpecification)
    {
        validator.setDisplayName(objectSpecification);
        validator.setValid(true);
    }

    @Override
    public boolean isFeatureAware()
    {
        return false;
    }

    public static String updateObjectSpecification(String objectSpecification)
    {
        return objectSpecification;
    }

    /**
     * Builds a new list holding the same strings in order. A null list throws NullPointerException
     * when the loop starts.
     */
    public static List<String> updateObjectSpecifications(List<String> objectSpecifications)
    {
        List<String> updatedSpecs = new ArrayList<String>();
        for (String objectSpecification : objectSpecifications) {
            updatedSpecs.add(updateObjectSpecification(objectSpecification));
        }
        return updatedSpecs;
    }
}
