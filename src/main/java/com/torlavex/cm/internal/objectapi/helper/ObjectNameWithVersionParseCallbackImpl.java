package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ois.command.OisHelperData;

import java.io.Serializable;

/**
 * 
 * Implementation for parsing callback used for parsing object specification for ObjectNameWithVersionInfo
 * 
 */
@Version("%full_filespec: ObjectNameWithVersionParseCallbackImpl.java,6:java:BJ#1 %")
public class ObjectNameWithVersionParseCallbackImpl implements ObjectNameWithVersionParseCallback, Serializable {
    
    private static final long serialVersionUID = 1L;

    /**
     * The {@link SpecificationValidator} being parsed.
     */
    private SpecificationValidator specificationValidator;
    
    /**
     * The {@link ObjectNameWithVersionInfo} being uses to collect parsed information.
     */
    private ObjectNameWithVersionInfo objectNameWithVersionInfo;

    /**
     * true if version delimiter in name is aware by identification command
     */
    private boolean versionDelimiterInNameAwareByIdentificationCommand;

    /**
     * true if version delimiter in name is aware by specification
     */
    private boolean versionDelimiterInNameAwareBySpecification;
    
    /**
     * The helper data required for parsing specification. 
     */
    private OisHelperData oisHelperData;

    /**
     * Instantiates a new object name with version parse callback implementation.
     * 
     * @param specificationValidator The {@link SpecificationValidator} being parsed.
     * @param oisHelperData The {@link OisHelperData}
     */
    public ObjectNameWithVersionParseCallbackImpl(SpecificationValidator specificationValidator, 
                                            OisHelperData oisHelperData) {
        this.specificationValidator = specificationValidator;
        this.oisHelperData = oisHelperData;
    }

    /**
     * {@inheritDoc}
     */
    public void setVersionDelimiterInNameAwareByIdentificationCommand(
                                                            boolean isVersionDelimiterInNameAwareByIdentificationCommand) {
        this.versionDelimiterInNameAwareByIdentificationCommand = 
            isVersionDelimiterInNameAwareByIdentificationCommand;
    }

    /**
     * {@inheritDoc}
     */
    public void setVersionDelimiterInNameAwareBySpecification(boolean isVersionDelimiterInNameAwareBySpecification) { 
        this.versionDelimiterInNameAwareBySpecification = isVersionDelimiterInNameAwareBySpecification;
    }
   
    /**
     * {@inheritDoc}
     */
    public boolean parse(ObjectNameWithVersionInfo objectNameWithVersionInfo) {
        // Kept so setInfo has a target. The other callback methods write into the info from the
        // most recent parse, so parse must run before them.
        this.objectNameWithVersionInfo = objectNameWithVersionInfo;
        String objectNameAndObjectVersion = specificationValidator.getObjectSpecification();
        String nameVersionDelimiter = oisHelperData.getNameVersionDelimiter();
        String dbVersionDelimiter = oisHelperData.getDbVersionDelimiter();
        // Read before parsing, so the caller must set the type on the info first; it selects the
        // feature checks below.
        String objectType = this.objectNameWithVersionInfo.getObjectType();

        //Find the last occurrences of the delimiters
        int lastNameVersionDelimiterindex = objectNameAndObjectVersion.lastIndexOf(nameVersionDelimiter);
        // Last occurrences win, so earlier delimiters stay in the name: with "-" as delimiter,
        // "a-b-3" gives name "a-b" and version "3". The version starts one character past the
        // index, so each delimiter is taken as a single character.
        int lastDbVersionDelimiterIndex = objectNameAndObjectVersion.lastIndexOf(dbVersionDelimiter);
        // The name-version delimiter takes precedence. The db delimiter is used only when the
        // name-version delimiter is absent, even if the db delimiter appears later.
        if (-1 != lastNameVersionDelimiterindex) {
            // The objectName may contain falsely storage based delimiter in its name. In case user
            // specified both delimiters then we parse it as objectName contains delimiter in obj name
            setInfo(objectNameAndObjectVersion.substring(0, lastNameVersionDelimiterindex),
                    objectNameAndObjectVersion.substring(lastNameVersionDelimiterindex + 1,
                            objectNameAndObjectVersion.length()), true, oisHelperData.getNameVersionDelimiter());
        } else if (-1 != lastDbVersionDelimiterIndex) {
            // only delimiter in version case
            setInfo(objectNameAndObjectVersion.substring(0, lastDbVersionDelimiterIndex),
                    objectNameAndObjectVersion.substring(lastDbVersionDelimiterIndex + 1,
                            objectNameAndObjectVersion.length()), true, oisHelperData.getDbVersionDelimiter());
        } else {
            /*
             * There is no delimiter case (feature enabled)
             * or There is no delimiter case (feature not enabled)
             */
            setInfo(objectNameAndObjectVersion, null, false, null);
        }

        // An empty name becomes null, so a specification starting with the delimiter, such as
        // "-3", fails the null-name check.
        objectNameWithVersionInfo.setObjectName(ObjectSpecificationUtils.
                returnNullIfEmpty(objectNameWithVersionInfo.getObjectName()));
        if (nullObjectNameCheckRequired() && ObjectSpecificationUtils.isNull(objectNameWithVersionInfo.getObjectName())) {
            return false;
        }

        // An empty version becomes null. With both checks on, "foo-" and a specification with no
        // delimiter at all are rejected, since their version is null.
        objectNameWithVersionInfo.setObjectVersion(ObjectSpecificationUtils.
                returnNullIfEmpty(objectNameWithVersionInfo.getObjectVersion()));
        if (nullObjectVersionCheckRequired() && ObjectSpecificationUtils.isNull(objectNameWithVersionInfo.getObjectVersion())) {
            return false;
        }
        // When the feature is off for this type, the name must not contain a version delimiter.
        // When it is on but version delimiters are not allowed in versions, the version must not
        // contain one.
        boolean isValid = true;
        if (!(oisHelperData.isVersionDelimiterInNameFeatureEnabled(objectType))) {
            isValid = !(ObjectSpecificationUtils.
                    objectNameContainsVersionDelimiter(objectNameWithVersionInfo.getObjectName(), oisHelperData));
        } else {
            if (!(oisHelperData.isVersionDelimiterInVersionFeatureEnabled(objectType))) {
                isValid = !ObjectSpecificationUtils.objectVersionContainsVersionDelimiter(objectNameWithVersionInfo.getObjectVersion()
                        , oisHelperData);
            }
        }
        return isValid;
    }
    
    /**
     * {@inheritDoc}
     */
    public void nameVersionDelimiterEncountered(int lastNameVersionDelimiterindex) {
        //Found the name and version delimitter .
        setInfo(specificationValidator.getObjectSpecification().substring(0, lastNameVersionDelimiterindex),
                specificationValidator.getObjectSpecification().substring(lastNameVersionDelimiterindex + 1,
                        specificationValidator.getObjectSpecification().length()), true, oisHelperData.getNameVersionDelimiter());
    }

    /**
     * {@inheritDoc}
     */
    public void versionDelimiterEncounteredWithFeatureEnabled(int lastDbVersionDelimiterIndex) {
        //Only Storage (db) delimitter found .
        setInfo(specificationValidator.getObjectSpecification().substring(0, lastDbVersionDelimiterIndex),
                specificationValidator.getObjectSpecification().substring(lastDbVersionDelimiterIndex + 1,
                        specificationValidator.getObjectSpecification().length()), true, oisHelperData.getDbVersionDelimiter());
    }

    /**
     * {@inheritDoc}
     */
    public void versionDelimiterNotEncounteredWithFeatureEnabled() {
        /*
         * There is no delimiter case (feature enabled)
         * or There is no delimiter case (feature not enabled)
         */
        setInfo(specificationValidator.getObjectSpecification(), null, false, null);
    }
    
    /**
     * {@inheritDoc}
     */
    public void versionDelimiterEncounteredWithFeatureNotEnabled(int lastDbVersionDelimiterIndex) {
        // Splits the same way as parse's db-delimiter branch; none of these callback methods is
        // called by parse itself.
        setInfo(specificationValidator.getObjectSpecification().substring(0, lastDbVersionDelimiterIndex),
                specificationValidator.getObjectSpecification().substring(lastDbVersionDelimiterIndex + 1,
                        specificationValidator.getObjectSpecification().length()), true, oisHelperData.getDbVersionDelimiter());
    }

    /**
     * {@inheritDoc}
     */
    public void versionDelimiterNotEncounteredWithFeatureNotEnabled() {
        setInfo(specificationValidator.getObjectSpecification(), null, false, null);
    }
    
    /**
    * set attributes of the collected object name with version info
    */
    private void setInfo(String objName, String objVersion, boolean versionSpecified, String versionDelimiter) {
        this.objectNameWithVersionInfo.setObjectName(objName);
        this.objectNameWithVersionInfo.setObjectVersion(objVersion);
        this.objectNameWithVersionInfo.setVersionSpecified(versionSpecified);
        this.objectNameWithVersionInfo.setVersionDelimiter(versionDelimiter);
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean nullObjectNameCheckRequired() {
        // Both null checks are always on in this class, so parse accepts only a specification with
        // a non-empty name and version.
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean nullObjectVersionCheckRequired() {
        return true;
    }
}
