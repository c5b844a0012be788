/*
 * Holds the string keys under which OIS helper settings are stored in the helper data maps, and
 * each constant's value is the same text as its own name. The class is package-private and cannot
 * be instantiated, so only classes in this package use these keys.
 */
package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;

/**
 * Keys of the OIS helper data map.
 */
@Version("%full_filespec: OisHelperDataConstants.java,3:java:BJ#1 %")
final class OisHelperDataConstants {
    static final String FIELD_DELIMITER = "FIELD_DELIMITER";
    static final String SPECIAL_DELIMITER = "SPECIAL_DELIMITER";
    static final String DB_VERSION_DELIMITER = "DB_VERSION_DELIMITER";
    /**
     * The DCM, default instance, separator and restricted-character keys are read by
     * OisServerHelperDataImpl but are left out of the map built by its getOisClientHelperData.
     */
    static final String DCM_DELIMITER = "DCM_DELIMITER";
    static final String DCM_IDENTIFIER = "DCM_IDENTIFIER";
    static final String DEFAULT_INSTANCE = "DEFAULT_INSTANCE";
    static final String RANGE_SEPARATOR = "RANGE_SEPARATOR";
    static final String MULTIPLE_ITEM_SEPARATOR = "MULTIPLE_ITEM_SEPARATOR";
    static final String CV_ID_FORM_PREFIX = "CV_ID_FORM_PREFIX";
    static final String SELECTION_SET_FORM_PREFIX = "SELECTION_SET_FORM_PREFIX";
    static final String FILE_CONTENTS_FORM_PREFIX = "FILE_CONTENTS_FORM_PREFIX";
    static final String DIRECTORY_SEPARATOR_WINDOWS = "DIRECTORY_SEPARATOR_WINDOWS";
    static final String DIRECTORY_SEPARATOR_UNIX = "DIRECTORY_SEPARATOR_UNIX";
    static final String ALLOW_DELIMITER_IN_NAME = "ALLOW_DELIMITER_IN_NAME";
    static final String ALLOW_DELIMITER_IN_VERSION = "ALLOW_DELIMITER_IN_VERSION";
    static final String RESTRICTED_CHARS = "RESTRICTED_CHARS";

    private OisHelperDataConstants() {
    }
}
