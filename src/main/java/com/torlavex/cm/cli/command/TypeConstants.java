package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * Identifiers shared by the typedef command executors for looking up options and values in a
 * ParsedCommand. Each string must equal the identifier in the command definitions the parser
 * reads. Renaming a constant is harmless, but changing its string breaks the lookup. The option
 * identifiers name what appears on the command line. The keyword identifiers name the keyword
 * values those options accept. Options prefixed "no" negate their partner, as the comments on them
 * state. TypeListCommandExecutor tests typedef_active before typedef_inactive, so the active
 * option wins if both are given.
 */
@Version("%full_filespec: TypeConstants.java,1:java:BJ#1 %")
final class TypeConstants {

    /**
     * This class only holds constants. It is final and never instantiated.
     */
    private TypeConstants() {
    }
    
    // command line 
    
    /**
     * The option identifier for specifying the name of a type.
     */
    static final String TYPE_NAME_OPTION_ID = "typedef_type_name";

    /**
     * The option identifier for specifying the super type.
     */
    static final String SUPER_TYPE_OPTION_ID = "typedef_super_type";

    /**
     * The option identifier for suffixes on all platforms.
     */
    static final String SUFFIX_OPTION_ID = "typedef_suffix";

    /**
     * The option identifier for Windows suffixes.
     */
    static final String WIN_SUFFIX_OPTION_ID = "typedef_win_suffix";

    /**
     * The option identifier for Unix/Linux suffixes.
     */
    static final String UNIX_SUFFIX_OPTION_ID = "typedef_unix_suffix";

    /**
     * The option identifier for adding suffixes.
     */
    static final String ADD_SUFFIX_OPTION_ID = "typedef_add_suffix";

    /**
     * The option identifier for adding Windows suffixes.
     */
    static final String ADD_WIN_SUFFIX_OPTION_ID = "typedef_add_win_suffix";

    /**
     * The option identifier for adding Unix/Linux suffixes.
     */
    static final String ADD_UNIX_SUFFIX_OPTION_ID = "typedef_add_unix_suffix";

    /**
     * The option identifier for removing suffixes.
     */
    static final String REMOVE_SUFFIX_OPTION_ID = "typedef_remove_suffix";

    /**
     * The option identifier for removing Windows suffixes.
     */
    static final String REMOVE_WIN_SUFFIX_OPTION_ID = "typedef_remove_win_suffix";

    /**
     * The option identifier for removing Unix/Linux suffixes.
     */
    static final String REMOVE_UNIX_SUFFIX_OPTION_ID = "typedef_remove_unix_suffix";

    /**
     * The option identifier for matching.
     */
    static final String MATCH_OPTION_ID = "typedef_match";

    /**
     * The option identifier for matching on Windows.
     */
    static final String WIN_MATCH_OPTION_ID = "typedef_win_match";

    /**
     * The option identifier for matching on Unix/Linux.
     */
    static final String UNIX_MATCH_OPTION_ID = "typedef_unix_match";

    /**
     * The option identifier for ignoring files of the type on Windows.
     */
    static final String WIN_IGNORE_OPTION_ID = "typedef_win_ignore";

    /**
     * The negating option to typedef_win_ignore.
     */
    static final String NO_WIN_IGNORE_OPTION_ID = "typedef_no_win_ignore";

    /**
     * The option identifier for ignoring files of the type on Unix/Linux.
     */
    static final String UNIX_IGNORE_OPTION_ID = "typedef_unix_ignore";

    /**
     * The negating option to typedef_unix_ignore.
     */
    static final String NO_UNIX_IGNORE_OPTION_ID = "typedef_no_unix_ignore";

    /**
     * The option identifier for active type definitions.
     */
    static final String ACTIVE_OPTION_ID = "typedef_active";
    
    /**
     * The option identifier for inactive type definitions.
     */
    static final String INACTIVE_OPTION_ID = "typedef_inactive";

    /**
     * The option identifier for keyword expansion of the range.
     */
    static final String RANGE_FOR_KEYWORD_EXPAND_OPTION_ID = "typedef_range_keyword_expand";

    /**
     * The option identifier for parallel check out.
     */
    static final String PARALLEL_CO_OPTION_ID = "typedef_parallel_check_out";

    /**
     * The option identifier for parallel check in.
     */
    static final String PARALLEL_CI_OPTION_ID = "typedef_parallel_check_in" ;

    /**
     * The option identifier for execute permission.
     */
    static final String EXECUTE_PERMISSION_OPTION_ID = "typedef_execute_permission";

    /**
     * The option identifier to negate execute permission.
     */
    static final String NO_EXECUTE_PERMISSION_OPTION_ID = "typedef_no_execute_permission";

    /**
     * The option identifier for specifying the source template.
     */
    static final String SOURCE_TEMPLATE_OPTION_ID = "typedef_source_template";
    
    /**
     * The option identifier for specifying where to export the type definition.
     */
    static final String TO_OPTION_ID = "typedef_to";
    
    /**
     * The option identifier for the XML file to import a type definition from.
     */
    static final String XML_FILE_OPTION_ID = "typedef_xml_file";

    // values
    /**
     * The identifier of the super type keyword.
     */
    static final String SUPER_TYPE_KEYWORD_ID = "typedef_super_type_keyword";
    
    /**
     * The identifier of the keyword for matching on Windows.
     */
    static final String WIN_MATCH_KEYWORD_ID = "typedef_win_match_keyword" ;
    
    /**
     * The identifier of the keyword for matching on Unix/Linux.
     */
    static final String UNIX_MATCH_KEYWORD_ID = "typedef_unix_match_keyword";
    

    /**
     * The identifier of the keyword for ignoring on Windows.
     */
    static final String WIN_IGNORE_KEYWORD_ID = "typedef_win_ignore_keyword" ;

    /**
     * The identifier of the keyword for ignoring on Unix/Linux.
     */
    static final String UNIX_IGNORE_KEYWORD_ID = "typedef_unix_ignore_keyword" ;
    
    /**
     * The identifier of the keyword for keyword expansion of the range.
     */
    static final String RANGE_FOR_EXPAND_KEYWORD_ID = "typedef_range_expand_keyword" ;

    /**
     * The identifier of the keyword for the active flag.
     */
    static final String ACTIVE_KEYWORD_ID = "typedef_active_keyword" ;

    /**
     * The identifier of the keyword for permitted parallel check in.
     */
    static final String PARALLEL_CI_PERMITTED_KEYWORD_ID = "typedef_parallel_check_in_keyword" ;

    /**
     * The identifier of the keyword for permitted parallel check out.
     */
    static final String PARALLEL_CO_PERMITTED_KEYWORD_ID = "typedef_parallel_check_out_keyword" ;
    

    /**
     * The identifier of the keyword for execute permission.
     */
    static final String EXECUTE_PERMISSION_KEYWORD_ID = "typedef_execute_permission_keyword" ;

    /**
     * The identifier of the source template keyword.
     */
    static final String SOURCE_TEMPLATE_KEYWORD_ID = "typedef_source_template_keyword";   
    
    /**
     * The identifier of the keyword to specify that a type should inherit properties.
     */
    static final String INHERIT_KEYWORD_ID = "typedef_inherit_keyword";   

    /**
     * The identifier of the keyword to specify a True value.
     */
    static final String TRUE_KEYWORD_ID = "typedef_true_keyword";   

    /**
     * The identifier of the keyword to specify a False value.
     */
    static final String FALSE_KEYWORD_ID = "typedef_false_keyword";   
}
