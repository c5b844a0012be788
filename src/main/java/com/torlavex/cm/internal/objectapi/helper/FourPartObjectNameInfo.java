/*
 * Parses a specification into name, version, type and instance. parseDataInternal splits the text
 * on the name/version delimiter and passes the name-and-version part to an
 * ObjectNameWithVersionInfo built on a detached validator copy. validateComponents then checks
 * that all four parts are non-empty and free of the database version delimiter, except where
 * features enabled for that type allow it in the name or the version. Equality, hashing and
 * toString work from the parsed parts, not from the original text.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ois.command.OisHelperData;
import com.torlavex.cm.util.JavaUtils;

@Version("%full_filespec: FourPartObjectNameInfo.java,12:java:BJ#1 %")
public class FourPartObjectNameInfo extends AbstractParseableObjectSpecInfo
{

    private static final long serialVersionUID = 1L;

    private ObjectNameWithVersionInfo objectNameWithVersionInfo;
    private String type;
    private String instance;

    public FourPartObjectNameInfo(SpecificationValidator specificationValidator,
            OisHelperData ois)
    {
        super(specificationValidator, ois);
    }

    @Override
    protected boolean parseDataInternal()
    {
        String objectSpecification = getSpecificationValidator().getObjectSpecification();
        // If the first character of the file prefix appears anywhere in the specification, it is
        // ruled out, so a file-form specification never parses as a four-part name.
        if (objectSpecification.indexOf(getOisHelperData().getFileObjectSpecPrefix().charAt(0)) != -1)
            return false;

        // Three pieces are read as name-with-version, type and instance. Four pieces are read as
        // name, version, type and instance, with the first two joined again below. Any other count
        // is rejected.
        String[] splits = ObjectSpecificationUtils.safeSplit(objectSpecification,
                getOisHelperData().getNameVersionDelimiter());
        // Example: if the delimiter were ":", "a:b:c" gives type "b", instance "c", and "a" passed
        // on for name and version parsing.
        if (splits.length == 3) {
            type = splits[1];
            instance = splits[2];

            SpecificationValidator validator = AbstractSpecificationValidator.copyFrom(
                    this.getSpecificationValidator(), splits[0]);
            objectNameWithVersionInfo = new ObjectNameWithVersionInfo(validator,
                    this.getOisHelperData());
            // The type is set before parse() so it is available while the name and version are
            // parsed.
            objectNameWithVersionInfo.setObjectType(type);

            if (!objectNameWithVersionInfo.parse())
                return false;

        } else {
            if (splits.length == 4) {
                type = splits[2];
                instance = splits[3];

                // Joins name and version again with the same delimiter, so
                // ObjectNameWithVersionInfo parses them as in the three-piece case. Example:
                // "a:1:b:c" gives type "b", instance "c", and "a:1" to parse.
                String nameWithoutVersion = splits[0] + getOisHelperData().getNameVersionDelimiter() +
                        splits[1];
                SpecificationValidator validator = AbstractSpecificationValidator.copyFrom(
                        this.getSpecificationValidator(), nameWithoutVersion);
                objectNameWithVersionInfo = new ObjectNameWithVersionInfo(validator,
                        this.getOisHelperData());
                objectNameWithVersionInfo.setObjectType(type);

                if (!objectNameWithVersionInfo.parse())
                    return false;
            } else
                return false;
        }

        // Reached only after the nested parse succeeded, so objectNameWithVersionInfo is non-null
        // inside validateComponents.
        return validateComponents();
    }

    private boolean validateComponents()
    {
        // The database version delimiter checked here is read separately from the name/version
        // delimiter used for splitting.
        final String versionDelimiter = getOisHelperData().getDbVersionDelimiter();
        String name = objectNameWithVersionInfo.getObjectName();
        String version = objectNameWithVersionInfo.getObjectVersion();
        if (ObjectSpecificationUtils.isNullOrEmpty(name) || ObjectSpecificationUtils.isNullOrEmpty(version)
                || ObjectSpecificationUtils.isNullOrEmpty(type) || ObjectSpecificationUtils.isNullOrEmpty(instance))
            return false;

        // Both features are looked up for the parsed type, so the same name can pass for one type
        // and fail for another.
        boolean isVerDelimInNameIsEnabled = getOisHelperData().isVersionDelimiterInNameFeatureEnabled(
                type);
        boolean isVerDelimInVerIsEnabled = getOisHelperData().isVersionDelimiterInVersionFeatureEnabled(
                type);

        if (!isVerDelimInNameIsEnabled && name.contains(versionDelimiter)) {
            return false;
        }

        if (!isVerDelimInVerIsEnabled && version.contains(versionDelimiter)) {
            return false;
        }

        // Type and instance may never contain the delimiter, whatever features are enabled.
        if (type.contains(versionDelimiter)) {
            return false;
        }

        if (instance.contains(versionDelimiter)) {
            return false;
        }
        return true;
    }


    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getInstance()
    {
        return instance;
    }

    public void setInstance(String instance)
    {
        this.instance = instance;
    }

    public ObjectNameWithVersionInfo getObjectNameWithVersionInfo()
    {
        return objectNameWithVersionInfo;
    }

    public void setObjectNameWithVersionInfo(ObjectNameWithVersionInfo objectNameWithVersionInfo)
    {
        this.objectNameWithVersionInfo = objectNameWithVersionInfo;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other instanceof FourPartObjectNameInfo) {
            FourPartObjectNameInfo that = (FourPartObjectNameInfo) other;
            // Compares only the parsed parts; the validator and the OisHelperData are not
            // compared.
            return JavaUtils.nullSafeEquals(this.objectNameWithVersionInfo, that.objectNameWithVersionInfo) &&
                    JavaUtils.nullSafeEquals(this.type, that.type) &&
                    JavaUtils.nullSafeEquals(this.instance, that.instance);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Sums the three null-safe hashes of the same fields equals compares, so equal objects get
        // equal hashes.
        return 43332 + (JavaUtils.nullSafeHashCode(this.objectNameWithVersionInfo) +
                JavaUtils.nullSafeHashCode(this.type) +
                JavaUtils.nullSafeHashCode(this.instance));
    }

    @Override
    public String toString()
    {
        // Checks the validator passed in at construction, and returns an empty string when it is
        // not valid.
        if (!this.getSpecificationValidator().isValid())
            return "";

        StringBuilder builder = new StringBuilder();

        // Rebuilds the text as name, delimiter and version, then adds type and instance only when
        // both are non-empty. The delimiters come from the nested info and OisHelperData, so the
        // result can differ from the input text.
        builder.append(objectNameWithVersionInfo.getObjectName() +
                objectNameWithVersionInfo.getVersionDelimiter() + objectNameWithVersionInfo.getObjectVersion());

        if (type != null && type.length() > 0 && instance != null && instance.length() > 0)
            builder.append(getOisHelperData().getVersionTypeDelimiter() + type +
                    getOisHelperData().getTypeInstanceDelimiter() + instance);
        return builder.toString();
    }
}
