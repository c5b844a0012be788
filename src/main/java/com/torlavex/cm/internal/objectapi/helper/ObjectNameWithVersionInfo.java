package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ois.command.OisHelperData;
import com.torlavex.cm.util.JavaUtils;

/**
 * 
 * Implementation of ObjectNameWithVersionInfo for object version based specifications
 *
 */
@Version("%full_filespec: ObjectNameWithVersionInfo.java,6:java:BJ#1 %")
public class ObjectNameWithVersionInfo extends AbstractParseableObjectSpecInfo {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Object name 
     */
    private String objectName;

    /**
     * Object version
     */
    private String objectVersion;

    /*
     * Object type
     */
    private String objectType;
    
    /**
     * Version delimiter
     */
    private String versionDelimiter;
    
    private boolean versionSpecified;
    
    private boolean objectNameContainsRestrictedCharacters;
    
    private ObjectNameWithVersionParseCallback parseCallback;
    
    /**
     * Instantiates a new object name with version info.
     * 
     * @param specificationValidator which validated the specification
     * @param oisHelperData the helper data required for populating and resolving specification
     */
    public ObjectNameWithVersionInfo(SpecificationValidator specificationValidator, OisHelperData oisHelperData) {
        // The default callback parses the same validator's specification with the same helper
        // data.
        this(specificationValidator, oisHelperData, new ObjectNameWithVersionParseCallbackImpl(
                specificationValidator, oisHelperData));
    }

    /**
     * Instantiates a new object name with version info
     * 
     * @param specificationValidator which validated the specification
     * @param oisHelperData the helper data required for populating and resolving specification
     * @param parseCallback an instance of {@link ObjectNameWithVersionParseCallback}
     */
    public ObjectNameWithVersionInfo(SpecificationValidator specificationValidator, 
            OisHelperData oisHelperData, ObjectNameWithVersionParseCallback parseCallback) {

        super(specificationValidator, oisHelperData);
        this.parseCallback = parseCallback;
    }

    /**
     * {@inheritDoc}
     */
    protected boolean parseDataInternal() {
        
        // Both flags are copied from the helper data on every parse, so the callback sees the
        // current values, not those from construction.
        parseCallback.setVersionDelimiterInNameAwareByIdentificationCommand(
                getOisHelperData().isVersionDelimiterInNameFeatureAwareByIdentificationCommand());
        parseCallback.setVersionDelimiterInNameAwareBySpecification(
                getOisHelperData().isVersionDelimiterInNameFeatureAwareBySpecification());
        boolean isParsed = parseCallback.parse(this);
        // Runs after parse on whatever name parse left, even when parse returned false. The flag
        // is only ever set, never cleared, so it stays true for later parses.
        if (ObjectSpecificationUtils.containsRestrictedCharInObjectName(
                getObjectName(), getOisHelperData(), getObjectType())) {
            objectNameContainsRestrictedCharacters = true;
        }
        return isParsed;
    }

    /**
     * Gets the object name.
     * 
     * @return the object name
     */
    public String getObjectName() {
        return objectName;
    }

    /**
     * Sets the object name.
     * 
     * @param objectName the new object name
     */
    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    /**
     * Gets the object version.
     * 
     * @return the object version
     */
    public String getObjectVersion() {
        return objectVersion;
    }

    /**
     * Sets the object version.
     * 
     * @param objectVersion the new object version
     */
    public void setObjectVersion(String objectVersion) {
        this.objectVersion = objectVersion;
    }

    /**
     * @return the objectType
     */
    public String getObjectType() {
        return objectType;
    }

    /**
     * @param objectType the objectType to set
     */
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    /**
     * Gets the object name with version.
     * 
     * @return the object name with version
     */
    public String getObjectNameWithVersion() {
        // This has no field of its own. It reads the validator's specification, and the setter
        // below writes it, which changes what the next parse sees.
        return this.getSpecificationValidator().getObjectSpecification();
    }
    
    /**
     * Sets the object name with version.
     * 
     * @param objectNameWithVersion the new object name with version
     */
    public void setObjectNameWithVersion(String objectNameWithVersion) {
        this.getSpecificationValidator().setObjectSpecification(objectNameWithVersion);
    }

    /**
     * @return the versionDelimiter
     */
    public String getVersionDelimiter() {
        return versionDelimiter;
    }

    /**
     * @param versionDelimiter the versionDelimiter to set
     */
    public void setVersionDelimiter(String versionDelimiter) {
        this.versionDelimiter = versionDelimiter;
    }

    /**
     * Gets the status of user specified object version.
     * 
     * @return the status of user specified object version
     */
    public boolean isVersionSpecified() {
        return versionSpecified;
    }
    
   /**
    * Sets the status of user specified object version.
    * 
    * @param versionSpecified the status of user specified object version
    */
    public void setVersionSpecified(boolean versionSpecified) {
        this.versionSpecified = versionSpecified;
    }

    /**
     * @return the objectNameContainsRestrictedCharacters
     */
    public boolean isObjectNameContainsRestrictedCharacters() {
        return objectNameContainsRestrictedCharacters;
    }
    
     /**  
     * {@inheritDoc}  
     */
    @Override
    public boolean equals(Object object) {
        // Equality uses name, version, delimiter and versionSpecified. The object type and the
        // restricted-character flag are ignored, and subclass instances can compare equal.
        if (object instanceof ObjectNameWithVersionInfo) {
            ObjectNameWithVersionInfo otherObjectNameWithVersionInfo = (ObjectNameWithVersionInfo) object;
            return (JavaUtils.nullSafeEquals(objectName, otherObjectNameWithVersionInfo.objectName))
                    && (JavaUtils.nullSafeEquals(objectVersion, otherObjectNameWithVersionInfo.objectVersion))
                    && (JavaUtils.nullSafeEquals(versionDelimiter, otherObjectNameWithVersionInfo.versionDelimiter)) 
                    && (JavaUtils.nullSafeEquals(versionSpecified, otherObjectNameWithVersionInfo.versionSpecified));
        }
        return false;
    }
    
    /**  
     * {@inheritDoc}  
     */
    @Override
    public int hashCode() {
        final int prime = 3737;
        int result = 1;
        // Only fields that equals also compares are hashed, so equal objects hash equal. With
        // prime 3737 and result 1 this is 3737 plus the sum of the three hashes, wrapping on int
        // overflow.
        result = prime * result + (JavaUtils.nullSafeHashCode(objectName) 
                + JavaUtils.nullSafeHashCode(objectVersion) 
                + JavaUtils.nullSafeHashCode(versionDelimiter));
        
        return result; 
        
    }
    
    /**
     * {@inheritDoc}
     */
    public String toString() {
        // An invalid specification prints as an empty string rather than partial parse results.
        if (!getSpecificationValidator().isValid()) {
            return "";
        }
        StringBuilder objectNameWithVersionSpecToBuild = new StringBuilder();
        objectNameWithVersionSpecToBuild.append(objectName);
        // The version is appended only when present; name "foo", delimiter "-" and version "2"
        // print "foo-2".
        if (ObjectSpecificationUtils.isNotNull(objectVersion)) {
            objectNameWithVersionSpecToBuild.append(versionDelimiter + objectVersion);
        }
        return objectNameWithVersionSpecToBuild.toString();
    }
}
