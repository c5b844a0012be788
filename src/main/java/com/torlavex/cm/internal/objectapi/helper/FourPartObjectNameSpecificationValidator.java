/*
 * Validates four-part object names. validateInternal wraps the specification in a detached copy,
 * lets FourPartObjectNameInfo parse it, and keeps that info for callers. The static update methods
 * validate each specification afresh and rebuild it from its parsed parts through
 * ObjectSpecificationUtils.fourPartObjectName, giving null for any that fail. The validator
 * reports itself as feature aware, and it asks the parsed name info whether restricted characters
 * were found.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ois.command.OisHelperData;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: FourPartObjectNameSpecificationValidator.java,10:java:BJ#1 %")
public class FourPartObjectNameSpecificationValidator extends AbstractSpecificationValidator
        implements RestrictedCharactersInObjectNameFound
{

    private static final long serialVersionUID = 1L;

    private FourPartObjectNameInfo fourPartObjectNameInfo;

    public FourPartObjectNameSpecificationValidator(String objectSpecification)
    {
        super(objectSpecification);
    }

    public FourPartObjectNameInfo getFourPartObjectNameInfo()
    {
        return fourPartObjectNameInfo;
    }

    public void setFourPartObjectNameInfo(FourPartObjectNameInfo fourPartObjectNameInfo)
    {
        this.fourPartObjectNameInfo = fourPartObjectNameInfo;
    }

    @Override
    public String toString()
    {
        // Throws NullPointerException until validate() has run, because fourPartObjectNameInfo is
        // created only during validation.
        return fourPartObjectNameInfo.toString();
    }

    @Override
    protected boolean validateInternal()
    {
        return isFourPartObjectName();
    }

    private boolean isFourPartObjectName()
    {
        String file = getObjectSpecification();
        // The copy has no OisHelperData and starts invalid, so this validator's own helper data is
        // passed to FourPartObjectNameInfo separately.
        SpecificationValidator specValidator = AbstractSpecificationValidator.copyFrom(this, file);
        fourPartObjectNameInfo = new FourPartObjectNameInfo(specValidator, getOisHelperData());
        // Through validate(), the parse result becomes this validator's validity. The info is kept
        // even when parsing fails.
        return fourPartObjectNameInfo.parse();
    }

    @Override
    public boolean isFeatureAware()
    {
        return true;
    }

    public static String updateObjectSpecification(String objectSpecification, OisHelperData ois)
    {
        FourPartObjectNameSpecificationValidator specificationValidator = ObjectSpecificationUtils.createSpecificationValidator(
                FourPartObjectNameSpecificationValidator.class, objectSpecification,
                ois);
        String newObjectSpecification = null;

        // Only a valid specification is rebuilt. Otherwise null is returned, and
        // updateObjectSpecifications keeps it as a null entry in its result list.
        if (specificationValidator.validate()) {
            FourPartObjectNameInfo fourPartNameInfo = specificationValidator.getFourPartObjectNameInfo();
            newObjectSpecification = ObjectSpecificationUtils.fourPartObjectName(
                    fourPartNameInfo.getObjectNameWithVersionInfo().getObjectName(),
                    fourPartNameInfo.getObjectNameWithVersionInfo().getObjectVersion(),
                    fourPartNameInfo.getType(), fourPartNameInfo.getInstance(), ois, true);
        }
        return newObjectSpecification;
    }

    public static List<String> updateObjectSpecifications(
            List<String> objectSpecifications, OisHelperData ois)
    {
        List<String> updatedSpecs = new ArrayList<String>();
        for (String objectSpecification : objectSpecifications) {
            updatedSpecs.add(updateObjectSpecification(objectSpecification, ois));
        }
        return updatedSpecs;
    }

    @Override
    public boolean foundRestrictedCharacters()
    {
        // The nested info is null when parsing did not reach the name part, for example because of
        // a file-prefix character or a wrong piece count, and that case counts as no restricted
        // characters. Calling this before validate() throws NullPointerException.
        if (fourPartObjectNameInfo.getObjectNameWithVersionInfo() != null)
            return fourPartObjectNameInfo.getObjectNameWithVersionInfo().isObjectNameContainsRestrictedCharacters();
        return false;
    }
}
