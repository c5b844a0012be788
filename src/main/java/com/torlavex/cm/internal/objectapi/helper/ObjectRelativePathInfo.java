/*
 * Parses a relative object path into its final name segment and a version-free path, and compares
 * such paths part by part. The spec string held by the inherited validator is cut down to one
 * segment. That segment is handed, through a copied validator, to an ObjectNameWithVersionInfo
 * whose parse callback treats a version delimiter as absent and skips the null-version check.
 * After a successful parse the version-free path and the name info are stored. equals, hashCode
 * and toString read those fields, so they reflect the last parse or setter call.
 */
package com.torlavex.cm.internal.objectapi.helper;

import java.util.Arrays;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ois.command.OisHelperData;
import com.torlavex.cm.util.JavaUtils;

@Version("%full_filespec: ObjectRelativePathInfo.java,8:java:BJ#1 %")
public class ObjectRelativePathInfo extends AbstractParseableObjectSpecInfo {

    private static final long serialVersionUID = 1L;
    /**
     * Whole spec cut off before the last version delimiter, or the whole spec when no version is
     * given; null until a parse succeeds or the setter runs.
     */
    private String objectRelativePathWithoutVersion;
    private ObjectNameWithVersionInfo objectNameWithVersionInfo;
    /**
     * Set to true by parse when the spec ends in the multi-objects identifier; parse never sets it
     * back to false, so only the setter clears it.
     */
    private boolean pathResolvingToMultipleEntries;
    /**
     * Separator used to find path segments and to split paths for comparison and hashing; the
     * two-argument constructor passes "/".
     */
    private String pathSeparator;

    public ObjectRelativePathInfo(SpecificationValidator validatableSpec, OisHelperData oisHelperData) {
        this(validatableSpec, oisHelperData, "/");
    }

    public ObjectRelativePathInfo(SpecificationValidator validatableSpec, OisHelperData oisHelperData, String pathSeparator) {
        super(validatableSpec, oisHelperData);
        this.pathSeparator = pathSeparator;
    }

    @Override
    protected boolean parseDataInternal() {
        // Default when neither branch below narrows it: the whole spec is parsed as the name.
        String objRelativePathWithoutVersionKeys = getSpecificationValidator().getObjectSpecification();
        int identifierIndex = -1;
        int separatorIdx = -1;
        int objectNameIdx = -1;

        // A spec that contains the multi-objects identifier, but not as its last character,
        // changes nothing in either branch and is parsed whole.
        if(true == getSpecificationValidator().getObjectSpecification().contains(
                getOisHelperData().getProjectRefSpecMultiObjectsIdentifier())) {
            if(String.valueOf(getSpecificationValidator().getObjectSpecification().
                    charAt(getSpecificationValidator().getObjectSpecification().length() - 1)).equals(getOisHelperData().getProjectRefSpecMultiObjectsIdentifier())) {
                pathResolvingToMultipleEntries = true;
                // The name is the segment between the last two separators: for dir/sub/name/
                // followed by the identifier, the last "/" is at 12, the scan below stops at 7,
                // and substring(8, 12) gives name.
                identifierIndex = getSpecificationValidator().getObjectSpecification().lastIndexOf(pathSeparator);
                // find the separator preceding the last one
                for(separatorIdx = identifierIndex - 1; separatorIdx >= 0; separatorIdx--) {
                    // Compares a single character with the separator string, so this scan only
                    // matches a one-character separator.
                    if(String.valueOf(getSpecificationValidator().getObjectSpecification().charAt(separatorIdx)).equals(pathSeparator)) {
                        objectNameIdx = separatorIdx;
                        break;
                    }
                }
                // With no earlier separator, as in name/ followed by the identifier, the whole
                // spec, identifier included, stays as the name.
                if(objectNameIdx != -1 && identifierIndex != -1) {
                    objRelativePathWithoutVersionKeys = getSpecificationValidator().getObjectSpecification()
                            .substring(objectNameIdx + 1, identifierIndex);
                }
            }
        } else {
            // Only the part after the last separator is the name: dir/sub/name gives name, and a
            // spec with no separator is kept whole.
            separatorIdx = getSpecificationValidator().getObjectSpecification().lastIndexOf(pathSeparator);
            if(separatorIdx != -1) {
                objRelativePathWithoutVersionKeys = getSpecificationValidator().getObjectSpecification().substring(separatorIdx + 1,
                        getSpecificationValidator().getObjectSpecification().length());
            }
        }

        // The name parser gets its own validator from copyFrom, holding the extracted segment as
        // its spec.
        SpecificationValidator objectNameWithVersionValidator = AbstractSpecificationValidator.copyFrom(getSpecificationValidator(),
                objRelativePathWithoutVersionKeys);
        objectNameWithVersionInfo = new ObjectNameWithVersionInfo(objectNameWithVersionValidator, getOisHelperData(),
                new ObjectNameWithVersionParseCallbackImpl(objectNameWithVersionValidator, getOisHelperData()) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public void versionDelimiterEncounteredWithFeatureEnabled(int versionIdx) {
                        // an encountered version delimiter is handled as if it were not there
                        versionDelimiterNotEncounteredWithFeatureEnabled();
                    }

                    @Override
                    public boolean nullObjectVersionCheckRequired() {
                        // no check for a null object version in a relative path
                        return false;
                    }
                }
        );

        // On failure neither path field is touched, and the parse result is returned unchanged.
        boolean retVal = objectNameWithVersionInfo.parse();
        if(retVal) {
            if(objectNameWithVersionInfo.isVersionSpecified()) {
                // Cuts the full spec at the last occurrence of the version delimiter, so
                // dir/name<d>2 gives dir/name, where <d> is that delimiter.
                this.objectRelativePathWithoutVersion = getSpecificationValidator().getObjectSpecification().substring(0,
                        getSpecificationValidator().getObjectSpecification().lastIndexOf(
                                objectNameWithVersionInfo.getVersionDelimiter()));
            } else {
                this.objectRelativePathWithoutVersion = getSpecificationValidator().getObjectSpecification();
            }
        }
        return retVal;
    }

    /**
     * The relative path lives in the validator's spec rather than in a field of this class.
     */
    public String getObjectRelativePath() {
        return getSpecificationValidator().getObjectSpecification();
    }

    public void setObjectRelativePath(String objectRelativePath) {
        getSpecificationValidator().setObjectSpecification(objectRelativePath);
    }

    public String getObjectRelativePathWithoutVersion() {
        return objectRelativePathWithoutVersion;
    }

    public void setObjectRelativePathWithoutVersion(String objectRelativePathWitnoutVersion) {
        this.objectRelativePathWithoutVersion = objectRelativePathWitnoutVersion;
    }

    /**
     *
     * @return object name(name-version) object with the relative path.
     */
    public ObjectNameWithVersionInfo getObjectNameWithVersionInfo() {
        return objectNameWithVersionInfo;
    }

    public void setObjectNameWithVersionInfo(ObjectNameWithVersionInfo objectNameWithVersionInfo) {
        this.objectNameWithVersionInfo = objectNameWithVersionInfo;
    }

    public boolean isPathResolvingToMultipleEntries() {
        return pathResolvingToMultipleEntries;
    }

    public void setPathResolvingToMultipleEntries(boolean pathResolvingToMultipleEntries) {
        this.pathResolvingToMultipleEntries = pathResolvingToMultipleEntries;
    }

    /**
     * Two paths match when, after normalizing, they split into the same number of parts and each
     * pair of parts is equal; paths of different depth never match.
     */
    private boolean compareRelativePath(String pathThis, String pathThat) {
        pathThis = ObjectSpecificationUtils.normalizeForProjectReferenceSpecification(pathThis);
        pathThat = ObjectSpecificationUtils.normalizeForProjectReferenceSpecification(pathThat);
        String[] pathThisParts = ObjectSpecificationUtils.safeSplit(pathThis, pathSeparator);
        String[] pathThatParts = ObjectSpecificationUtils.safeSplit(pathThat, pathSeparator);
        if(pathThisParts.length != pathThatParts.length) {
            return false;
        }
        for(int idx = 0; idx < pathThisParts.length; idx++) {
            if(!JavaUtils.nullSafeEquals(pathThisParts[idx], pathThatParts[idx])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when the full path and the version-free path match part by part, the name infos
        // are equal and the multi-entry flags agree; this object's separator is used to split both
        // sides.
        if(obj instanceof ObjectRelativePathInfo) {
            ObjectRelativePathInfo other = (ObjectRelativePathInfo) obj;
            return compareRelativePath(getObjectRelativePath(), other.getObjectRelativePath())
                    && compareRelativePath(getObjectRelativePathWithoutVersion(), other.getObjectRelativePathWithoutVersion())
                    && JavaUtils.nullSafeEquals(objectNameWithVersionInfo, other.objectNameWithVersionInfo)
                    && pathResolvingToMultipleEntries == other.pathResolvingToMultipleEntries;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Sums a fixed seed, the name info hash and the hash of the split, normalized version-free
        // path, so paths that compareRelativePath treats as equal hash alike.
        return 93043 + JavaUtils.nullSafeHashCode(objectNameWithVersionInfo) + relativePathHashCode(objectRelativePathWithoutVersion);
    }

    private int relativePathHashCode(String path) {
        // A null path, as before any successful parse, contributes 0.
        if (path == null) {
            return 0;
        }
        String normalized = ObjectSpecificationUtils.normalizeForProjectReferenceSpecification(path);
        return Arrays.hashCode(ObjectSpecificationUtils.safeSplit(normalized, pathSeparator));
    }

    @Override
    public String toString() {
        // Builds text such as "Object Relative Path = dir/name , … , Multiple Entries = false";
        // only the last entry omits the " , " separator.
        StringBuilder sb = new StringBuilder();
        appendResult(sb, "Object Relative Path", getSpecificationValidator().getObjectSpecification(), true);
        appendResult(sb, "Object Relative Path without version", this.objectRelativePathWithoutVersion, true);
        appendResult(sb, "Object name with version", this.objectNameWithVersionInfo, true);
        appendResult(sb, "Multiple Entries", this.pathResolvingToMultipleEntries, false);
        return sb.toString();
    }

    private void appendResult(StringBuilder sb, String resultName, Object result, boolean appendSpace) {
        sb.append(resultName + " = " + result);
        if(appendSpace) {
            sb.append(" , ");
        }
    }

    /**
     * Returns the relative path without version, followed by the given delimiter and the object version.
     */
    public String asStringWithVersionReplaced(String delim) {
        StringBuilder sb = new StringBuilder();
        // Needs objectNameWithVersionInfo set, so call it after a successful parse or the setter;
        // with path dir/name, delim "~" and version 2 the result is dir/name~2.
        sb.append(this.objectRelativePathWithoutVersion + delim + this.objectNameWithVersionInfo.getObjectVersion());
        return sb.toString();
    }

}
