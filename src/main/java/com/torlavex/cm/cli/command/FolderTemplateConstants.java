package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * Folder template-related constants for folder template operations.
 */
@Version("%full_filespec: FolderTemplateConstants.java,9:java:BJ#1 %")
final class FolderTemplateConstants {
    /**
     * The *_OPTION_ID values name command-line options. The *_KEYWORD_ID values name keywords,
     * either option values or show keywords.
     */
    static final String WRITABLE_OPTION_ID = "folder_template_writable"; // id of the writable option
    static final String MODE_OPTION_ID = "folder_template_mode"; // id of the template mode option
    static final String MUST_BE_LOCAL_OPTION_ID = "folder_template_must_be_local"; // id of the "must be local" option
    static final String NO_MUST_BE_LOCAL_OPTION_ID = "folder_template_no_must_be_local"; // id of the "not must be local" option
    static final String MANUAL_KEYWORD_ID = "folder_template_keyword_manual"; // "template is not query-based" keyword
    /**
     * FolderTemplateCmdUpdater compares the mode option value only against this id. Every other
     * value means the template is not query-based.
     */
    static final String USE_QUERY_KEYWORD_ID = "folder_template_keyword_use_query"; // "template is query-based" keyword
    /**
     * These ids are the keys of PROPERTY_FORMAT in FolderTemplateShowPropertyCommandExecutor.
     */
    static final String MODE_KEYWORD_ID = "folder_template_keyword_mode"; // keyword id for the folder template mode property
    static final String QUERY_KEYWORD_ID = "folder_template_keyword_query"; // keyword id for the task query expression
    static final String WRITABLE_KEYWORD_ID = "folder_template_keyword_writable"; // keyword id for the writable property

    /**
     * Private constructor to prevent instantiation of this class.
     */
    private FolderTemplateConstants() {
    }
}
