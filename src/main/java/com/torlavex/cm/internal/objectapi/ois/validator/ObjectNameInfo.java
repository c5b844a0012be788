package com.torlavex.cm.internal.objectapi.ois.validator;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.internal.objectapi.ois.OisServerHelperData;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;
import com.torlavex.cm.objectapi.ois.specification.NewVersionedObjectSpecification;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * Used to store parts of the Specification. Provides utility methods to do the parsing.
 *
 */
@Version("%full_filespec: ObjectNameInfo.java,4:java:BJ#1 %")
public class ObjectNameInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String version;
    private String type;
    private String instance;
    private String userSpecifiedVersionDelimiter;
    private AbstractSpecification specification;
    private OisServerHelperData helperData;

    /**
     * ObjectNameInfo.
     * 
     * @param spec
     *            {@link AbstractSpecification}
     * @param defaultType
     *            String
     * @param defaultInstance
     *            String
     * @param helperDataArg
     *            {@link OisServerHelperData}
     */
    public ObjectNameInfo(final AbstractSpecification spec, final String defaultType,
            final String defaultInstance, final OisServerHelperData helperDataArg) {
        this.specification = spec;
        this.helperData = helperDataArg;
        if (spec != null) {
            parse(spec.getUpdatedSpecificationString());
            this.type = (type == null) ? defaultType : type;
            this.instance = (instance == null) ? defaultInstance : instance;
        }
    }

    /**
     * ObjectNameInfo.
     * 
     * @param name2
     *            String.
     * @param version2
     *            String.
     * @param type2
     *            String.
     * @param instance2
     *            String.
     */
    public ObjectNameInfo(final String name2, final String version2, final String type2,
            final String instance2) {
        this.name = name2;
        this.version = version2;
        this.type = type2;
        this.instance = instance2;
    }

    /**
     * @param checkName
     *            Whether to check for name in info.
     * @param checkVersion
     *            Whether to check for version in info.
     * @param checkType
     *            Whether to check for type in info.
     * @param checkInstance
     *            Whether to check for instance in info.
     * @return true if any one of the items to be checked is null or empty.
     */
    boolean isPartsEmpty(final boolean checkName, final boolean checkVersion, final boolean checkType,
            final boolean checkInstance) {
        return ((checkName && StringUtils.isNullOrBlank(name)) || (checkVersion && StringUtils.isNullOrBlank(version))
                || (checkType && StringUtils.isNullOrBlank(type)) || (checkInstance && StringUtils
                    .isNullOrBlank(instance)));
    }

    /**
     * Treats a specification with an empty name and a version as a name starting with the database version
     * delimiter.
     */
    void processForLeadingDatabaseVersionDelimiterInName() {
        if (StringUtils.isNullOrBlank(name) && !StringUtils.isNullOrBlank(version)) {
            name = helperData.getDatabaseVersionDelimiter() + version;
            version = null;
        }
    }

    /**
     * Decides whether processing for the delimiter in the specification has to be postponed. This applies when the
     * object type allows the delimiter in the object name and the user separated name and version with the database
     * version delimiter. For a new versioned object specification the version is appended to the name instead.
     * 
     * @return True if processing is to be postponed.
     */
    boolean processForSpecialCases() {
        boolean toPostPoneProcessing = false;
        final String delimiter = helperData.getDatabaseVersionDelimiter();
        if (helperData.allowDelimiterInName(type) && this.userSpecifiedVersionDelimiter.equals(delimiter)) {
            if (specification instanceof NewVersionedObjectSpecification) {
                if (version != null) {
                    name += delimiter + version;
                    version = null;
                }
            } else {
                toPostPoneProcessing = true;
            }
        }
        return toPostPoneProcessing;
    }

    private void parse(final String specString) {

        final String fieldDelimitedString = helperData.getFieldDelimiter();
        final String[] partsArray = specString.split(Pattern.quote(fieldDelimitedString));
        userSpecifiedVersionDelimiter = fieldDelimitedString;
        if (partsArray.length == 4) {
            name = partsArray[0];
            version = partsArray[1];
            type = partsArray[2];
            instance = partsArray[3];
        } else if (partsArray.length == 2) {
            name = partsArray[0];
            version = partsArray[1];
        } else if (partsArray.length == 3 || partsArray.length == 1) {
            String nameSpecification = partsArray[0];
            final String dbDelimiter = helperData.getDatabaseVersionDelimiter();
            String[] dbPartsArray = nameSpecification.split(Pattern.quote(dbDelimiter));
            if (dbPartsArray.length == 1) {
                name = dbPartsArray[0];
            } else {
                userSpecifiedVersionDelimiter = helperData.getDatabaseVersionDelimiter();
                if (dbPartsArray.length == 2) {
                    name = dbPartsArray[0];
                    version = dbPartsArray[1];
                } else if (dbPartsArray.length > 2) {
                    version = dbPartsArray[dbPartsArray.length - 1];
                    name = nameSpecification.substring(0, nameSpecification.length() - version.length() - 1);
                }
            }
            if (partsArray.length == 3) {
                type = partsArray[1];
                instance = partsArray[2];
            }
        }
    }

    /**
     * @return true if Name part contains restricted characters.
     */
    boolean nameContainsRestrictedCharacters() {
        return containsRestrictedCharacters(StringUtils.blankNull(name), helperData.allowDelimiterInName(this
                .getType()));
    }

    /**
     * @return true if Version part contains restricted characters.
     */
    boolean versionContainsRestrictedCharacters() {
        return containsRestrictedCharacters(StringUtils.blankNull(version), helperData.allowDelimiterInVersion(this
                .getType()));
    }

    /**
     * @return true if type and instance contains restricted characters.
     */
    boolean typeOrInstanceContainsRestrictedCharacters() {
        return (containsRestrictedCharacters(StringUtils.blankNull(type), false) || containsRestrictedCharacters(
                StringUtils.blankNull(instance), false));
    }

    private boolean containsRestrictedCharacters(final String subspec, final boolean isDelimiterAllowed) {
        if (!isDelimiterAllowed && subspec.contains(helperData.getDatabaseVersionDelimiter())) {
            return true;
        }
        for (Character ch : helperData.getRestrictedCharacters()) {
            if (subspec.contains(ch.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return OBjectName
     */
    public String getName() {
        return name;
    }

    /**
     * @return Version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @return Type
     */
    public String getType() {
        return type;
    }

    /**
     * @return instance
     */
    public String getInstance() {
        return instance;
    }

    /**
     * @return the delimiter used in the parsed specification.
     */
    String getUserSpecifiedVersionDelimiter() {
        return userSpecifiedVersionDelimiter;
    }

    @Override
    public String toString() {
        return name + ":" + version + ":" + type + ":" + instance;
    }

}
