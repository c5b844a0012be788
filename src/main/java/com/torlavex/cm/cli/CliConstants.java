package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;

/**
 * This class is used to keep definitions of various CLI constants and keywords.
 * This class should never be subclassed! Use the "final" keyword to prevent subclassing.
 * This class should never be instantiated!
 */
@Version("%full_filespec: CliConstants.java,BJ#22:java:UJ#1 %")
public final class CliConstants
{


    /**
     * System property used to retrieve current user working directory.
     */
    public static final String CWD_PROPERTY = "user.dir";

    /**
     * Delimiter between alternative command arguments in usage.
     */
    public static final String USAGE_ALTERNATIVE_DELIMITER = "|";

    /**
     * UNIX command option delimiter.
     */
    public static final String UNIX_OPTION_DELIMITER = "-";

    /**
     * Windows command option delimiter.
     */
    public static final String WINDOWS_OPTION_DELIMITER = "/";

    /**
     * Keyword used in some contexts to denote related objects "information".
     */
    public static final String RELATED_OBJECTS_INFORMATION_KEYWORD = "Information";

    /**
     * Keyword used in some contexts to denote folder "QueryString".
     */
    public static final String FOLDER_QUERY_STRING_KEYWORD = "QueryString";

    /**
     * Keyword used in some contexts to denote folder "ModifiableBy".
     */
    public static final String FOLDER_MODIFIABLE_BY_KEYWORD = "ModifiableBy";
    /**
     * Keyword used in some contexts to denote folder "Mode".
     */
    public static final String FOLDER_MODE_KEYWORD = "Mode";
    /**
     * Keyword used in some contexts to denote process rule BRP
     */
    public static final String PROCESS_RULE_BRP_KEYWORD = "BRP";
    /**
     * Keyword used in some contexts to denote process rule BSM
     */
    public static final String PROCESS_RULE_BSM_KEYWORD = "BSM";
    /**
     * Keyword used in some contexts to denote process rule version matching
     */
    public static final String PROCESS_RULE_VERSION_MATCHING_KEYWORD = "Matching";
    /**
     * Keyword used in some contexts to denote process rule PB
     */
    public static final String PROCESS_RULE_PB_KEYWORD = "PB";
    /**
     * Keyword used in some contexts to denote DisplayType (display name of type object).
     */
    public static final String DISPLAY_TYPE_KEYWORD = "TypeDisplayName";
    /**
     * Internal name of the DCM depot member type property..
     */
    public static final String DCM_MEMBER_TYPE_PROPERTY_NAME = "MemberType";
    /**
     * Internal name of the DCM depot member since property..
     */
    public static final String DCM_MEMBER_SINCE_PROPERTY_NAME = "MemberSince";

	/**
	 * Constructor that should not be used since it will never be invoked.
	 */
    private CliConstants()
    {
		// Never invoked.
	}
}
