package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: OisHelperDataConstants.java,J#4:java:BJ#1 %")
final class OisHelperDataConstants {

  private OisHelperDataConstants()
  {
    // no instantiation.
  }

  // These field constants are the keys used to read the helper data received from the server.

  static final String FIELD_DELIMITER = "FIELD_DELIMITER"; //$NON-NLS-1$

  static final String SPECIAL_DELIMITER = "SPECIAL_DELIMITER"; //$NON-NLS-1$

  static final String DB_VERSION_DELIMITER = "DB_VERSION_DELIMITER"; //$NON-NLS-1$

  static final String DCM_DELIMITER = "DCM_DELIMITER"; //$NON-NLS-1$

  static final String DCM_IDENTIFIER = "DCM_IDENTIFIER"; //$NON-NLS-1$

  static final String DEFAULT_INSTANCE = "DEFAULT_INSTANCE"; //$NON-NLS-1$

  static final String RANGE_SEPARATOR = "RANGE_SEPARATOR"; //$NON-NLS-1$

  static final String MULTIPLE_ITEM_SEPARATOR = "MULTIPLE_ITEM_SEPARATOR"; //$NON-NLS-1$

  static final String CV_ID_FORM_PREFIX = "CV_ID_FORM_PREFIX"; //$NON-NLS-1$

  static final String SELECTION_SET_FORM_PREFIX = "SELECTION_SET_FORM_PREFIX"; //$NON-NLS-1$

  static final String FILE_CONTENTS_FORM_PREFIX = "FILE_CONTENTS_FORM_PREFIX"; //$NON-NLS-1$

  static final String DIRECTORY_SEPARATOR_WINDOWS = "DIRECTORY_SEPARATOR_WINDOWS"; //$NON-NLS-1$

  static final String DIRECTORY_SEPARATOR_UNIX = "DIRECTORY_SEPARATOR_UNIX"; //$NON-NLS-1$

  static final String ALLOW_DELIMITER_IN_NAME = "ALLOW_DELIMITER_IN_NAME"; //$NON-NLS-1$

  static final String ALLOW_DELIMITER_IN_VERSION = "ALLOW_DELIMITER_IN_VERSION"; //$NON-NLS-1$

  static final String RESTRICTED_CHARS = "RESTRICTED_CHARS"; //$NON-NLS-1$

  static final String DEFAULT_CHANGE_REQUEST_TOOL_NAME = "DEFAULT_CHANGE_REQUEST_TOOL_NAME"; //$NON-NLS-1$

}
