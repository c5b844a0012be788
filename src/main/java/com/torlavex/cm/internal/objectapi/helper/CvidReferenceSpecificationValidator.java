/*
 * Accepts a specification made of the configured CvId reference prefix followed by a numeric
 * value, and stores the text after the prefix as cvId. OisHelperData must be set before
 * validate(), because the prefix is read from it. The static update methods return their input
 * values unchanged.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: CvidReferenceSpecificationValidator.java,8:java:BJ#1 %")
public class CvidReferenceSpecificationValidator extends AbstractSpecificationValidator
{

    private static final long serialVersionUID = 1L;

    private String cvId;

    public CvidReferenceSpecificationValidator(String objectSpecification)
    {
        super(objectSpecification);
    }

    public String getCvId()
    {
        return cvId;
    }

    public void setCvId(String cvid)
    {
        this.cvId = cvid;
    }

    /**
     * Shows only cvId, which stays null until a validation succeeds.
     */
    public String toString()
    {
        return "CvId = " + cvId;
    }

    @Override
    protected boolean validateInternal()
    {
        return isCvIdReference();
    }

    private boolean isCvIdReference()
    {
        String cvidReferencePrefix = getOisHelperData().getCvIdReferencePrefix();
        // Example: if the prefix were "#", the specification "#123" yields cvId "123". Any
        // remainder for which getNumericValue returns null makes validation fail.
        if (getObjectSpecification().startsWith(cvidReferencePrefix)) {
            String cvId = getObjectSpecification().substring(cvidReferencePrefix.length());
            if (ObjectSpecificationUtils.getNumericValue(cvId) != null) {
                // cvId is set only on success, so a failed validation leaves any earlier value in
                // place.
                populateCvIdReference(this, cvId);
                return true;
            }
        }

        return false;
    }

    private void populateCvIdReference(CvidReferenceSpecificationValidator validator, String cvID)
    {
        validator.setCvId(cvID);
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
     * Builds a new list holding the same strings in the same order.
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
