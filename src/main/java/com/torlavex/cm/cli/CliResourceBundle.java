/*
 * Supplies the command-line interface's user-visible text and a few non-text settings as a
 * java.util.ListResourceBundle. The public String constants are the lookup keys. CONTENTS pairs
 * each key with one of three kinds of value: a MessageFormat-style pattern ({n} arguments, choice
 * forms, doubled apostrophes), a template of %-prefixed keywords used to print objects, or an
 * object such as an enum-to-display-name map, the password-hiding rule list or the indent width. A
 * static initializer builds those maps and the list before CONTENTS is built. getContents hands
 * the array to ListResourceBundle, which turns it into its key lookup the first time any key is
 * requested.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.objectapi.update.ProcessRule;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Map;

/**
 * Under ResourceBundle.getBundle this class is the root bundle for its base name. A
 * locale-specific subclass found by that lookup is asked first and falls back here for any key it
 * lacks. Every field is static and final, so all instances expose the same CONTENTS array and the
 * same maps.
 */
@Version("%full_filespec: CliResourceBundle.java,229:java:UJ#1 %")
public class CliResourceBundle extends ListResourceBundle {
	/**
	 * The key stored in CONTENTS and matched on lookup is each constant's string value, not its
	 * field name, so callers should pass the constant itself to getString. Most values equal their
	 * field names, but several below differ. A key typed by hand from a field name can therefore
	 * miss, and ResourceBundle then throws MissingResourceException.
	 */
	public static final String USAGE_PREFIX = "USAGE_PREFIX";
	public static final String NO_SUBCOMMAND_OPTION = "NO_SUBCOMMAND_OPTION";
	/**
	 * Its text picks singular or plural from a count in {0}: {0}=1 gives "the following option is
	 * specified", and {0}=3 gives "options are specified". The argument must be a Number, because
	 * a choice subformat cannot format a String and MessageFormat throws IllegalArgumentException
	 * for one.
	 */
	public static final String MISSING_REQUIRED_OPTIONS = "MISSING_REQUIRED_OPTIONS";
	/**
	 * The option names arrive as one preformatted string in {0}, so the caller joins them, for
	 * example with the LIST_SEPARATOR text.
	 */
	public static final String MISSING_REQUIRED_AT_LEAST_ONE_OPTION = "MISSING_REQUIRED_AT_LEAST_ONE_OPTION";
	/**
	 * Takes two option names in {0} and {1}, which are printed in the order given.
	 */
	public static final String MUTUALLY_EXCLUSIVE_OPTIONS = "MUTUALLY_EXCLUSIVE_OPTIONS";
	public static final String INVALID_OPTION = "INVALID_OPTION";
	public static final String OPTION_ALREADY_SPECIFIED = "OPTION_ALREADY_SPECIFIED";
	public static final String MISSING_OPTION_VALUE = "MISSING_OPTION_VALUE";
	public static final String INVALID_OPTION_VALUE = "INVALID_OPTION_VALUE";
	/**
	 * Has a {0} slot for a value kind rather than the value itself, unlike INVALID_OPTION_VALUE
	 * above, which quotes the rejected value through ''{0}''.
	 */
	public static final String INVALID_OPTION_VALUE_QUALIFIED = "INVALID_OPTION_VALUE_QUALIFIED";
    /**
     * The words stored under these three keys fit the {0} slot of INVALID_OPTION_VALUE_QUALIFIED.
     * For example, {0}="integer value" and {1}="-n" give "Invalid integer value for the -n
     * option."
     */
    public static final String INTEGER_VALUE = "INTEGER_VALUE";
    public static final String FLOAT_VALUE = "FLOAT_VALUE";
    public static final String DATE_VALUE = "DATE_VALUE";
	/**
	 * The count in {0} selects the wording. 0 gives "does not accept any arguments", 1 gives "only
	 * accepts one argument", and 2 or more, such as 3, gives "only accepts 3 arguments", because
	 * the 2# branch covers every value from 2 up.
	 */
	public static final String TOO_MANY_ARGUMENTS = "TOO_MANY_ARGUMENTS";
	public static final String INVALID_ARGUMENT_VALUE = "INVALID_ARGUMENT_VALUE";
	/**
	 * {0} is the number of missing arguments and {1} is their names. A count of 0 or any negative
	 * value falls below the first choice limit, so ChoiceFormat uses the first branch and prints
	 * "argument".
	 */
	public static final String MISSING_ARGUMENTS = "MISSING_ARGUMENTS";
	public static final String INVALID_KEYWORD = "INVALID_KEYWORD";
	/**
	 * {0} and {1} are the inclusive bounds. When they are passed as Numbers, MessageFormat applies
	 * locale number formatting, so in an English locale 1000 prints as "1,000".
	 */
	public static final String INVALID_INTEGER =  "INVALID_INTEGER";
	public static final String INVALID_USE_OF_RELEASE_KEYWORD = "INVALID_USE_OF_RELEASE_KEYWORD";
	public static final String UNDEFINED_COMMAND = "UNDEFINED_COMMAND";
	public static final String COMMAND_NOT_YET_IMPLEMENTED = "COMMAND_NOT_YET_IMPLEMENTED";	
	public static final String ERROR_NOT_FOUND = "ERROR_NOT_FOUND";
    /**
     * The synopsis and description patterns are a bare "{0}", so they print their argument
     * unchanged. The recommendation pattern only adds a "Recommendation: " prefix.
     */
    public static final String ERROR_SYNOPSIS_FORMAT = "ERROR_SYNOPSIS_FORMAT";
    public static final String ERROR_DESCRIPTION_FORMAT = "ERROR_DESCRIPTION_FORMAT";
    public static final String ERROR_RECOMMENDATION_FORMAT = "ERROR_RECOMMENDATION_FORMAT";
    public static final String OBJECT_API_GAP = "OBJECT_API_GAP";
    public static final String MUST_BE_A_SINGLE_OBJECT = "MUST_BE_A_SINGLE_OBJECT";
    public static final String PROJECT_TYPE_NOT_ALLOWED = "PROJECT_TYPE_NOT_ALLOWED";
    public static final String PG_AUTO_REFRESH_SET_MESSAGE = "PG_AUTO_REFRESH_SET_MESSAGE";
    public static final String PG_AUTO_REFRESH_UNSET_MESSAGE = "PG_AUTO_REFRESH_UNSET_MESSAGE";
    public static final String PG_AUTO_REFRESH_ALREADY_SET_MESSAGE  =  "PG_AUTO_REFRESH_ALREADY_SET_MESSAGE";
    public static final String PG_AUTO_REFRESH_ALREADY_UNSET_MESSAGE = "PG_AUTO_REFRESH_ALREADY_UNSET_MESSAGE";
    /**
     * The key string carries an ERROR_ prefix that the field name lacks, so only this constant
     * finds the entry.
     */
    public static final String ATTRIBUTE_DOES_NOT_EXIST = "ERROR_ATTRIBUTE_DOES_NOT_EXIST";
    public static final String ATTRIBUTE_NOT_APPENDABLE = "ATTRIBUTE_NOT_APPENDABLE";
    public static final String PROJECT_TYPE = "PROJECT_TYPE";
    public static final String ALIAS_NOT_DEFINED = "ALIAS_NOT_DEFINED";
    public static final String ALIAS_CIRCULARITY_FOUND = "ALIAS_CIRCULARITY_FOUND";
    /**
     * Prints two values separated by a tab, for example {0}="co" and {1}="checkout" gives
     * "co<TAB>checkout".
     */
    public static final String ALIAS_COMMAND_OUTPUT_FORMAT = "ALIAS_COMMAND_OUTPUT_FORMAT";
    public static final String ALIAS_VALUE_INVALID = "ALIAS_VALUE_INVALID";
    /**
     * The field is named for an option, but the key string it holds says VARIABLE, so a key
     * written from the field name will not match.
     */
    public static final String OPTION_NOT_SET = "VARIABLE_NOT_SET";
    public static final String SET_COMMAND_OUTPUT_FORMAT = "SET_COMMAND_OUTPUT_FORMAT";
    public static final String SINGLE_CHARACTER = "SINGLE_CHARACTER";
    public static final String OBJECT_IS_NOT_DIRECTORY = "OBJECT_IS_NOT_DIRECTORY";
    public static final String OBJECT_IS_NOT_A_FILE = "OBJECT_IS_NOT_A_FILE";
    public static final String NOT_OBJECT_WITH_HISTORY = "NOT_OBJECT_WITH_HISTORY";
    public static final String MOVE_INVALID_CONTEXT_INFORMATION = "MOVE_INVALID_CONTEXT_INFORMATION";
    public static final String MISSING_CONTEXT_PROJECT = "MISSING_CONTEXT_PROJECT";
	public static final String MISSING_CONTEXT_PROJECT_FOR_OBJECT = "MISSING_CONTEXT_PROJECT_FOR_OBJECT";
	public static final String MISSING_CONTEXT_DIRECTORY = "MISSING_CONTEXT_DIRECTORY";
	public static final String MISSING_CONTEXT_DIRECTORY_FOR_OBJECT = "MISSING_CONTEXT_DIRECTORY_FOR_OBJECT";
	public static final String MISSING_CONTEXT_DIRECTORY_ENTRY = "MISSING_CONTEXT_DIRECTORY_ENTRY";
	public static final String MISSING_CONTEXT_DIRECTORY_ENTRY_FOR_OBJECT = "MISSING_CONTEXT_DIRECTORY_ENTRY_FOR_OBJECT";
	public static final String CANNOT_IDENTIFY_OBJECT = "CANNOT_IDENTIFY_OBJECT";
    public static final String TASK_NOT_ASSIGNED = "TASK_NOT_ASSIGNED";
    public static final String TASK_NOT_MODIFIABLE = "TASK_NOT_MODIFIABLE";
    public static final String CURRENT_TASK_SET_OUTPUT_FORMAT = "CURRENT_TASK_SET_OUTPUT_FORMAT";
    public static final String CURRENT_TASK_NOT_SET = "CURRENT_TASK_NOT_SET";
    public static final String CURRENT_TASK_OUTPUT_FORMAT = "CURRENT_TASK_OUTPUT_FORMAT";
    public static final String CURRENT_TASK_CLEARED_FORMAT = "CURRENT_TASK_CLEARED_FORMAT";
    public static final String CONFLICTS_TASK_DISPLAYNAME = "CONFLICTS_TASK_DISPLAYNAME";
    public static final String CONFLICTS_DESCRIPTION = "CONFLICTS_DESCRIPTION";
    public static final String CONFLICTS_OBJECTNAME = "CONFLICTS_OBJECTNAME";  
    public static final String BASELINE_RELEASE_DEFAULT = "BASELINE_RELEASE_DEFAULT";
    /**
     * The key string is BASELINE_CREATE_FORMAT, shorter than the field name. Its entry sits in the
     * %-template part of CONTENTS, not among the MessageFormat patterns.
     */
    public static final String BASELINE_CREATE_PREVIEW_VERSIONS_FORMAT = "BASELINE_CREATE_FORMAT";
    public static final String BASELINE_CREATE_PROJECT_STRING = "BASELINE_CREATE_PROJECT_STRING";
    public static final String BASELINE_CREATE_PRODUCT_STRING = "BASELINE_CREATE_PRODUCT_STRING";
    public static final String BASELINE_CREATE_BASELINE_FORMAT = "BASELINE_CREATE_BASELINE_FORMAT";
    /**
     * Inside a MessageFormat pattern, a doubled apostrophe prints one apostrophe. So {0}="b1"
     * yields "Baseline 'b1' would contain the following", and the text ends with a newline so the
     * listed projects and products start on the next line.
     */
    public static final String BASELINE_CREATE_PREVIEWNAME_FORMAT = "BASELINE_CREATE_PREVIEWNAME_FORMAT";
    /**
     * {0} is the option that must also be given and {1} is the option that triggered the check.
     * Both come out wrapped in single apostrophes because of the doubled quotes.
     */
    public static final String BASELINE_CREATE_RELEASE_PURPOSE_OPTION_ERROR ="BASELINE_CREATE_RELEASE_PURPOSE_OPTION_ERROR";
    public static final String BASELINE_SHOW_RELEASE = "BASELINE_SHOW_RELEASE";
    public static final String BASELINE_SHOW_PURPOSE = "BASELINE_SHOW_PURPOSE";
    public static final String BASELINE_SHOW_OWNER = "BASELINE_SHOW_OWNER";
    public static final String BASELINE_SHOW_DESCRIPTION = "BASELINE_SHOW_DESCRIPTION";
    public static final String BASELINE_SHOW_BUILD =  "BASELINE_SHOW_BUILD";
    public static final String DCM_MEMBER_TYPE_DIRECT = "DCM_MEMBER_TYPE_DIRECT";
    public static final String DCM_MEMBER_TYPE_INDIRECT = "DCM_MEMBER_TYPE_INDIRECT";
    public static final String DCM_MEMBER_TYPE_DIRECT_HISTORY = "DCM_MEMBER_TYPE_DIRECT_HISTORY";
    public static final String DCM_MEMBER_TYPE_INDIRECT_HISTORY = "DCM_MEMBER_TYPE_INDIRECT_HISTORY";
    public static final String DCM_PROPERTIES_MEMBER_OF = "DCM_PROPERTIES_MEMBER_OF";
    public static final String DCM_PROPERTIES_MEMBER_TYPE = "DCM_PROPERTIES_MEMBER_TYPE";
    public static final String DCM_PROPERTIES_MEMBER_SINCE = "DCM_PROPERTIES_MEMBER_SINCE";
    public static final String DCM_PROPERTIES_NO_TRANSFER_SETS = "DCM_PROPERTIES_NO_TRANSFER_SETS";
    public static final String DCM_PROPERTIES_DBID = "DCM_PROPERTIES_DBID";
    public static final String DCM_PROPERTIES_MODIFIED = "DCM_PROPERTIES_MODIFIED";
    /**
     * {0} is a message and {1} a percentage, and the choice suffix adds "..." for any value below
     * 100 and nothing from 100 up. {0}="Saving" with {1}=42 gives "Saving, 42%...", and with
     * {1}=100 it gives "Saving, 100%". A negative value falls below the first limit and also gets
     * "...".
     */
    public static final String PROGRESS_WITH_MESSAGE_FORMAT = "PROGRESS_WITH_MESSAGE_FORMAT";
    /**
     * Follows the same rule with the percentage in {0}: 7 gives "7%..." and 100 gives "100%".
     */
    public static final String PROGRESS_WITHOUT_MESSAGE_FORMAT = "PROGRESS_WITHOUT_MESSAGE_FORMAT";
    public static final String MISSING_DEPENDENT_OPTION = "MISSING_DEPENDENT_OPTION";
    /**
     * The separator is a bare comma with no following space, so any spacing between joined items
     * is up to the code that joins them.
     */
    public static final String LIST_SEPARATOR = "LIST_SEPARATOR";
    public static final String INVALID_ESCAPE_SEQUENCE = "INVALID_ESCAPE_SEQUENCE";    
    public static final String PARTIALLY_INCLUDED = "PARTIALLY_INCLUDED";
    public static final String FULLY_INCLUDED = "FULLY_INCLUDED";
    
    /**
     * From here the keys name object-type display words and the %-keyword templates used when
     * showing objects. These templates carry no {n} arguments.
     */
    public static final String BASELINE = "BASELINE";
    public static final String TASK = "TASK";
    public static final String OBJECT = "OBJECT";
    public static final String VERSIONEDOBJECT = "VERSIONEDOBJECT";
    public static final String PROJECT_GROUPING = "PROJECT_GROUPING";
    public static final String FOLDER = "FOLDER";
    /**
     * The project grouping show keys map to single %-keyword templates, except the auto-refresh
     * key. That one uses the bracketed form that prints TRUE or FALSE for a boolean.
     */
    public static final String PG_SHOW_RELEASE = "PG_SHOW_RELEASE";
    public static final String PG_SHOW_PURPOSE = "PG_SHOW_PURPOSE";
    public static final String PG_SHOW_CREATED_IN = "PG_SHOW_CREATED_IN";
    public static final String PG_SHOW_OWNER = "PG_SHOW_OWNER";
    public static final String PG_SHOW_AUTO_REFRESH = "PG_SHOW_AUTO_REFRESH";
    public static final String PG_SHOW_REFRESH_TIME = "PG_SHOW_REFRESH_TIME";
    public static final String CHANGE_REQUEST = "CHANGE_REQUEST";
    /**
     * Each task show key maps to a one-keyword template such as "%priority". The text after the
     * percent sign names the value printed for that field.
     */
    public static final String TASK_SHOW_PRIORITY_FORMAT = "TASK_SHOW_PRIORITY_FORMAT";
    public static final String TASK_SHOW_PLATFORM_FORMAT = "TASK_SHOW_PLATFORM_FORMAT";
    public static final String TASK_SHOW_RESOLVER_FORMAT = "TASK_SHOW_RESOLVER_FORMAT";
    public static final String COULD_NOT_CHANGE_RESOLVER = "COULD_NOT_CHANGE_RESOLVER";
    public static final String TASK_SHOW_RELEASE_FORMAT = "TASK_SHOW_RELEASE_FORMAT";
    public static final String TASK_SHOW_SYNOPSIS_FORMAT = "TASK_SHOW_SYNOPSIS_FORMAT";    
    public static final String TASK_SHOW_SUBSYSTEM_FORMAT = "TASK_SHOW_SUBSYSTEM_FORMAT";    
    public static final String TASK_SHOW_TIME_ESTIMATE_FORMAT = "TASK_SHOW_TIME_ESTIMATE_FORMAT";    
    public static final String TASK_SHOW_DATE_ESTIMATE_FORMAT = "TASK_SHOW_DATE_ESTIMATE_FORMAT";    
    public static final String MOVE_INVALID_PROJECT_NAME = "MOVE_INVALID_PROJECT_NAME";    
    public static final String MOVE_CANNOT_IDENTIFY_OBJECT = "MOVE_CANNOT_IDENTIFY_OBJECT";
    public static final String MOVE_LAST_ARGUMENT_NOT_DIRECTORY = "MOVE_LAST_ARGUMENT_NOT_DIRECTORY";
    public static final String TASK_SHOW_DESCRIPTION_FORMAT = "TASK_SHOW_DESCRIPTION_FORMAT";
    public static final String TASK_SHOW_STATUS_LOG_FORMAT = "TASK_SHOW_STATUS_LOG_FORMAT";
    public static final String FOLDER_CREATED_MESSAGE = "FOLDER_CREATED_MESSAGE";
    public static final String FOLDER_COPIED_MESSAGE = "FOLDER_COPIED_MESSAGE";
    public static final String FOLDER_APPENDED_MESSAGE = "FOLDER_APPENDED_MESSAGE";
    public static final String FOLDER_SHOW_NAME_FORMAT = "FOLDER_SHOW_NAME_FORMAT";
    public static final String FOLDER_SHOW_MODE_FORMAT = "FOLDER_SHOW_MODE_FORMAT";    
    public static final String FOLDER_SHOW_QUERY_FORMAT  =  "FOLDER_SHOW_QUERY_FORMAT";   
    public static final String FOLDER_SHOW_WRITABLE_FORMAT = "FOLDER_SHOW_WRITABLE_FORMAT";
    public static final String FOLDER_OR_FOLDER_TEMPLATE_SHOW_QUERY_BASED = "FOLDER_OR_FOLDER_TEMPLATE_SHOW_QUERY_BASED";
    public static final String FOLDER_OR_FOLDER_TEMPLATE_SHOW_MANUAL = "FOLDER_OR_FOLDER_TEMPLATE_SHOW_MANUAL";
    /**
     * The key string drops the OR_FOLDER_TEMPLATE part of the field name and is FOLDER_SHOW_NONE.
     */
    public static final String FOLDER_OR_FOLDER_TEMPLATE_SHOW_NONE = "FOLDER_SHOW_NONE";    
    public static final String FOLDER_OR_FOLDER_TEMPLATE_SHOW_OWNER = "FOLDER_OR_FOLDER_TEMPLATE_SHOW_OWNER";    
    public static final String FOLDER_OR_FOLDER_TEMPLATE_SHOW_BUILD_MGR = "FOLDER_OR_FOLDER_TEMPLATE_SHOW_BUILD_MGR";
    public static final String FOLDER_OR_FOLDER_TEMPLATE_SHOW_ALL = "FOLDER_OR_FOLDER_TEMPLATE_SHOW_ALL";
    public static final String FIND_USE_INVALID_OBJECT = "FIND_USE_INVALID_OBJECT";
    public static final String FOLDER_TEMPLATE = "FOLDER_TEMPLATE";
    public static final String FOLDER_TEMPLATE_SHOW_DESCRIPTION_FORMAT = "FOLDER_TEMPLATE_SHOW_DESCRIPTION_FORMAT";
    public static final String FOLDER_TEMPLATE_SHOW_MODE_FORMAT = "FOLDER_TEMPLATE_SHOW_MODE_FORMAT";
    public static final String FOLDER_TEMPLATE_SHOW_WRITABLE_FORMAT = "FOLDER_TEMPLATE_SHOW_WRITABLE_FORMAT";
    public static final String FOLDER_TEMPLATE_SHOW_QUERY_FORMAT = "FOLDER_TEMPLATE_SHOW_QUERY_FORMAT";
    public static final String RELEASE = "RELEASE";
    /**
     * {0} is the process rule and {1} the release. Both are printed inside single apostrophes.
     */
    public static final String RELEASE_INVALID_PROCESS_RULE = "RELEASE_INVALID_PROCESS_RULE";
    public static final String RELEASE_SHOW_ACTIVE = "RELEASE_SHOW_ACTIVE";
    public static final String RELEASE_SHOW_ALLOW_DCM_TRANSFER = "RELEASE_SHOW_ALLOW_DCM_TRANSFER";
    public static final String RELEASE_SHOW_BASELINE = "RELEASE_SHOW_BASELINE";
    public static final String RELEASE_SHOW_CREATE_TIME = "RELEASE_SHOW_CREATE_TIME";
    public static final String RELEASE_SHOW_DESCRIPTION = "RELEASE_SHOW_DESCRIPTION";
    public static final String RELEASE_SHOW_GROUPS = "RELEASE_SHOW_GROUPS";
    public static final String RELEASE_SHOW_INCLUDED_RELEASES = "RELEASE_SHOW_INCLUDED_RELEASES";
    public static final String RELEASE_SHOW_MANAGER = "RELEASE_SHOW_MANAGER";
    public static final String RELEASE_SHOW_MODIFIABLE_IN = "RELEASE_SHOW_MODIFIABLE_IN";
    public static final String RELEASE_SHOW_OWNER = "RELEASE_SHOW_OWNER";
    public static final String RELEASE_SHOW_PARALLEL_CHECK_OUT = "RELEASE_SHOW_PARALLEL_CHECK_OUT";
    public static final String RELEASE_SHOW_PARALLEL_CHECK_IN = "RELEASE_SHOW_PARALLEL_CHECK_IN";
    public static final String RELEASE_SHOW_PHASE = "RELEASE_SHOW_PHASE";
    public static final String RELEASE_SHOW_PHASE_LOG = "RELEASE_SHOW_PHASE_LOG";
    public static final String PROCESS_RULE = "PROCESS_RULE";
    /**
     * The baseline-release-purpose template in CONTENTS prints a list with no opening text, comma
     * separators and a newline after the last item, as set by its list_begin, separator and
     * list_end settings.
     */
    public static final String PROCESS_RULE_SHOW_BRP_FORMAT = "PROCESS_RULE_SHOW_BRP_FORMAT";
    public static final String PROCESS_RULE_SHOW_BSM_FORMAT = "PROCESS_RULE_SHOW_BSM_FORMAT";
    public static final String PROCESS_RULE_SHOW_MATCHING_FORMAT = "PROCESS_RULE_SHOW_MATCHING_FORMAT";
    public static final String PROCESS_RULE_SHOW_PB_FORMAT = "PROCESS_RULE_SHOW_PB_FORMAT";
    public static final String PROCESS = "PROCESS";
    public static final String PROCESS_SHOW_DIAGRAMURL_FORMAT = "PROCESS_SHOW_DIAGRAMURL_FORMAT";
    public static final String PREDECESSOR_NOT_AVAILABLE = "PREDECESSOR_NOT_AVAILABLE";
    public static final String CHECKOUT_FILE_MESSAGE = "CHECKOUT_FILE_MESSAGE";
    /**
     * The identification templates share one shape, a type word then "%displayname:". The
     * exceptions are objects, which use %objectname, and transfer sets, which use %tset_name.
     */
    public static final String TASK_IDENTIFICATION_FORMAT = "TASK_IDENTIFICATION_FORMAT";    
    public static final String CHANGE_REQUEST_IDENTIFICATION_FORMAT = "CHANGE_REQUEST_IDENTIFICATION_FORMAT";
    public static final String FOLDER_IDENTIFICATION_FORMAT = "FOLDER_IDENTIFICATION_FORMAT";
    public static final String FOLDER_TEMPLATE_IDENTIFICATION_FORMAT  =  "FOLDER_TEMPLATE_IDENTIFICATION_FORMAT";
    public static final String BASELINE_IDENTIFICATION_FORMAT = "BASELINE_IDENTIFICATION_FORMAT";
    public static final String PROCESS_IDENTIFICATION_FORMAT = "PROCESS_IDENTIFICATION_FORMAT";
    public static final String PROCESS_RULE_IDENTIFICATION_FORMAT = "PROCESS_RULE_IDENTIFICATION_FORMAT";
    public static final String RELEASE_IDENTIFICATION_FORMAT = "RELEASE_IDENTIFICATION_FORMAT";
    public static final String PROJECT_IDENTIFICATION_FORMAT = "PROJECT_IDENTIFICATION_FORMAT";
    public static final String PG_IDENTIFICATION_FORMAT = "PG_IDENTIFICATION_FORMAT";
    public static final String TRANSFER_SET_IDENTIFICATION_FORMAT = "TRANSFER_SET_IDENTIFICATION_FORMAT";
    public static final String DCM_DBDEF_IDENTIFICATION_FORMAT = "DCM_DBDEF_IDENTIFICATION_FORMAT";
    public static final String OBJECT_IDENTIFICATION_FORMAT = "OBJECT_IDENTIFICATION_FORMAT";
    /**
     * Mixes both styles. MessageFormat first fills {0} and {1}, and the result contains a
     * %-keyword, so {0}="Owner" with {1}="owner" gives "  Owner:|%owner" followed by a newline.
     */
    public static final String CUSTOM_ATTRIBUTE_FORMAT = "CUSTOM_ATTRIBUTE_FORMAT";
    public static final String RECOMMENDED_OBJECT_NOT_FOUND = "RECOMMENDED_OBJECT_NOT_FOUND";
    public static final String SOAD_SCOPE_NOT_FOUND = "SOAD_SCOPE_NOT_FOUND";
    public static final String SOAD_PREVIEW_NOT_PERFORMED = "SOAD_PREVIEW_NOT_PERFORMED";
    /**
     * Maps to the Integer 4 through autoboxing, not to a String. ResourceBundle.getString casts
     * its result to String and would throw ClassCastException here, so this key has to be read
     * with getObject and cast to Integer.
     */
    public static final String SPACES_PER_INDENT_LEVEL = "SPACES_PER_INDENT_LEVEL";
    public static final String SESSION_EXIT_MESSAGE = "SESSION_EXIT_MESSAGE";
    /**
     * Needs five arguments, {0} through {4}, and reuses {0} in the first and last lines. If fewer
     * are passed, MessageFormat leaves the unfilled placeholder, such as "{4}", in the output as
     * literal text.
     */
    public static final String VERBOSE_STARTUP_MESSAGE = "VERBOSE_STARTUP_MESSAGE";
    public static final String SESSION_STARTING = "SESSION_STARTING";
    /**
     * {0} is the option that allows more than one session to run, printed as given.
     */
    public static final String SESSION_STARTED_USE_MULTIPLE_OPTION = "SESSION_STARTED_USE_MULTIPLE_OPTION";
    public static final String COULD_NOT_WRITE_CCM_ADDRESS_FILE = "COULD_NOT_WRITE_CCM_ADDRESS_FILE";
    public static final String COMMAND_INTERRUPTED = "COMMAND_INTERRUPTED";
    public static final String INVALID_VERSION_PAIR = "INVALID_VERSION_PAIR";
    public static final String TASK_CREATE_MESSAGE = "TASK_CREATE_MESSAGE";
    public static final String TASK_COPY_MESSAGE = "TASK_COPY_MESSAGE";
    public static final String TASK_FIX_MESSAGE = "TASK_FIX_MESSAGE";
    public static final String TASK_CREATE_FAILED  =  "TASK_CREATE_FAILED";
    public static final String TASK_SYNOPSIS_EMPTY = "TASK_SYNOPSIS_EMPTY";
    /**
     * {0} is the user the task must be assigned to and {1} is the current assignee, in that order,
     * each inside single apostrophes.
     */
    public static final String TASK_DEFAULT_DIFFERENT_USER = "TASK_DEFAULT_DIFFERENT_USER";
    public static final String STATUS_HEADER = "STATUS_HEADER";
    /**
     * Takes four arguments. {2} is a Number flag: 1 appends " (current session)" and 0 appends
     * nothing, so {0}="alice", {1}="host1", {2}=1 and {3}="db1" gives "alice @ host1 (current
     * session)" followed by a newline and "Database: db1".
     */
    public static final String STATUS_SESSION_INFO = "STATUS_SESSION_INFO";
    public static final String STATUS_PROJECT_INFO = "STATUS_PROJECT_INFO";
    public static final String STATUS_NO_PROJECT = "STATUS_NO_PROJECT";
    /**
     * These four keys give the display names of the session kinds, split by command versus
     * graphical interface and classic versus current client.
     */
    public static final String SESSION_NAME_CLASSIC_CLIENT_CLI = "SESSION_NAME_CLASSIC_CLIENT_CLI";
    public static final String SESSION_NAME_CLASSIC_CLIENT_GUI = "SESSION_NAME_CLASSIC_CLIENT_GUI";
    public static final String SESSION_NAME_JAVA_CLIENT_CLI = "SESSION_NAME_JAVA_CLIENT_CLI";
    public static final String SESSION_NAME_JAVA_CLIENT_GUI = "SESSION_NAME_JAVA_CLIENT_GUI";
    public static final String NO_SESSIONS_FOUND = "NO_SESSIONS_FOUND";
    public static final String DCM_DATABASE_DEFINITION = "DCM_DATABASE_DEFINITION";
    public static final String TRANSFER_SET = "TRANSFER_SET";
    
    /**
     * Like the other display-name keys, this one resolves to a Map object rather than text, so it
     * must be read with getObject and cast.
     */
    public static final String WA_PROPERTY_DISPLAYNAME = "WA_PROPERTY_DISPLAYNAME";
    /**
     * Each of the three counts picks its own wording. {0}=0, {1}=1 and {2}=12 give "No errors
     * reported.", then "One object had attributes updated.", then "12 objects had directory
     * entries updated." The {n} inside a choice branch is expanded because MessageFormat reformats
     * a choice result that contains braces.
     */
    public static final String DCM_CONVERT_STATUS = "DCM_CONVERT_STATUS";
    public static final String DCM_REINIT_DBID_MUST_MATCH = "DCM_REINIT_DBID_MUST_MATCH";
    public static final String DCM_REINIT_DELIMITER_MUST_MATCH = "DCM_REINIT_DELIMITER_MUST_MATCH";
    public static final String DCM_INIT_DBID_MUST_BE_SPECIFIED = "DCM_INIT_DBID_MUST_BE_SPECIFIED";
    /**
     * Together with the two scope keys and the email-policy key that follow, this key resolves to
     * one of the enum-keyed maps filled in the static block.
     */
    public static final String BSM_DISPLAYNAME = "BSM_DISPLAYNAME";
    public static final String CHANGE_REQUEST_SCOPE_DISPLAYNAME = "CHANGE_REQUEST_SCOPE_DISPLAYNAME";
    public static final String RELEASE_SCOPE_DISPLAYNAME ="RELEASE_SCOPE_DISPLAYNAME";
    public static final String GENERATE_EMAIL_POLICY_DISPLAYNAME = "GENERATE_EMAIL_POLICY_DISPLAYNAME";
    public static final String RECONCILE_CONFLICT_MESSAGE_HEADER = "RECONCILE_CONFLICT_MESSAGE_HEADER";
    public static final String CANNOT_LOAD_PREFERENCES = "CANNOT_LOAD_PREFERENCES";
    public static final String CANNOT_SAVE_PREFERENCES = "CANNOT_SAVE_PREFERENCES";
    public static final String MISSING_PREFERENCE = "MISSING_PREFERENCE";
    /**
     * The arguments appear in reverse order in the text, so {0} is the preference name and {1} the
     * rejected value. For example, {0}="editor" and {1}="x" gives "Invalid value 'x' for
     * preference editor."
     */
    public static final String INVALID_PREFERENCE_VALUE = "INVALID_PREFERENCE_VALUE";
    public static final String PURPOSE_NAME_HEADER = "PURPOSE_NAME_HEADER";
    public static final String PURPOSE_MEMBER_STATUS_HEADER = "PURPOSE_MEMBER_STATUS_HEADER";
    public static final String UNKNOWN_PLATFORM = "UNKNOWN_PLATFORM";
    public static final String COULD_NOT_GET_TEMP_DIR = "COULD_NOT_GET_TEMP_DIR";
    public static final String COULD_NOT_CREATE_FILE = "COULD_NOT_CREATE_FILE";
    public static final String COULD_NOT_DELETE_FILE = "COULD_NOT_DELETE_FILE";
    public static final String COULD_NOT_READ_FILE = "COULD_NOT_READ_FILE";
    public static final String TOOL_INVOCATION_ERROR = "TOOL_INVOCATION_ERROR";
    /**
     * {0} is the option name. The system-defined option cannot be changed either way, while
     * CANNOT_UNSET_OPTION below only refuses unset.
     */
    public static final String CANNOT_SET_OR_UNSET_READONLY_OPTION ="CANNOT_SET_OR_UNSET_READONLY_OPTION";
    public static final String CANNOT_UNSET_OPTION = "CANNOT_UNSET_OPTION";
    public static final String USER_PREFERENCES_COMMENT = "USER_PREFERENCES_COMMENT";
    public static final String MUST_USE_WEB_MODE = "MUST_USE_WEB_MODE";
    public static final String CAN_ONLY_SPECIFY_USERNAME_ON_WINDOWS = "CAN_ONLY_SPECIFY_USERNAME_ON_WINDOWS";
    /**
     * The key string is HELP_SUFFIX, not the field name. The text starts with two newlines, so it
     * reads as a separate paragraph after whatever precedes it.
     */
    public static final String HELP_INSTRUCTIONS = "HELP_SUFFIX";    
    public static final String PATH_NOT_FOUND = "PATH_NOT_FOUND";    
    public static final String PATH_NOT_ABSOLUTE = "PATH_NOT_ABSOLUTE";   
    public static final String GENERIC_PROCESS_RULE_NO_FOLDER = "GENERIC_PROCESS_RULE_NO_FOLDER";
    /**
     * The key string spells PROCESS_RULE with an underscore, while the field name spells
     * PROCESSRULE, so the two differ.
     */
    public static final String PROCESSRULE_PB_OR_NOPB_NOT_ALLOWED = "PROCESS_RULE_PB_OR_NOPB_NOT_ALLOWED";
    public static final String COMPARE_SOURCE_TITLE = "COMPARE_SOURCE_TITLE";
    public static final String COMPARE_DIRECTORY_TITLE = "COMPARE_DIRECTORY_TITLE";
    public static final String COMPARE_PROJECT_TITLE = "COMPARE_PROJECT_TITLE";
    /**
     * A null compare_result prints "(No differences found)" instead of being left empty, by way of
     * the null= setting in the template.
     */
    public static final String COMPARE_FORMAT = "COMPARE_FORMAT"; 
    public static final String VERSION_COMPARE_FORMAT = "VERSION_COMPARE_FORMAT"; 
    public static final String VERSION_COMPARE_DIRECTORY = "VERSION_COMPARE_DIRECTORY";
    public static final String VERSION_COMPARE_PROJECT = "VERSION_COMPARE_PROJECT";
    public static final String COMPARE_TEXT_ATTRIBUTE = "COMPARE_TEXT_ATTRIBUTE";
    /**
     * The [1] and [2] prefixes in these templates pick the first or second object being compared.
     * A missing attribute value prints "<not available>".
     */
    public static final String COMPARE_NON_TEXT_ATTRIBUTE_FORMAT = "COMPARE_NON_TEXT_ATTRIBUTE_FORMAT";
    public static final String COMPARE_TYPE_DIFFERENT_ATTRIBUTE_FORMAT = "COMPARE_TYPE_DIFFERENT_ATTRIBUTE_FORMAT"; 
    public static final String COMPARE_ASSOCIATED_TASKS_FORMAT = "COMPARE_ASSOCIATED_TASKS_FORMAT";
    public static final String COMPARE_TASKS_FORMAT = "COMPARE_TASKS_FORMAT";
    public static final String COMPARE_OBJECTS_INVALID = "COMPARE_OBJECTS_INVALID";
    public static final String COMPARE_OBJECTS_NOT_SAME_TYPE="COMPARE_OBJECTS_NOT_SAME_TYPE";
    public static final String COMPARE_SYMLINK_INVALID_OS = "COMPARE_SYMLINK_INVALID_OS";
    /**
     * This text is printed in place of a value whose content is binary.
     */
    public static final String BINARY_VALUE_REPLACEMENT_STRING = "BINARY_VALUE_REPLACEMENT_STRING"; 
	public static final String ATTRIBUTE ="ATTRIBUTE"; 
    public static final String PROCESSRULE_NO_PURPOSE_EXISTS = "PROCESSRULE_NO_PURPOSE_EXISTS"; 
    public static final String PROCESSRULE_RELEASE_TO_GENERIC_COPY_ERROR = "PROCESSRULE_RELEASE_TO_GENERIC_COPY_ERROR";  
    public static final String PROCESSRULE_NO_SINGLE_RELEASE_SPEC = "PROCESSRULE_NO_SINGLE_RELEASE_SPEC";    
    public static final String PROCESSRULE_INVALID_RELEASE_SPEC = "PROCESSRULE_INVALID_RELEASE_SPEC";    
    public static final String PROCESSRULE_IMPROPER_RELEASE_PURPOSE_FORMAT = "PROCESSRULE_IMPROPER_RELEASE_PURPOSE_FORMAT";    
    public static final String PROCESS_SOURCE_PROCESS_RULES_NOT_FOUND = "PROCESS_SOURCE_PROCESS_RULES_NOT_FOUND";    
    /**
     * The doubled apostrophe in "attribute''s" prints as a single apostrophe once the pattern is
     * formatted. {0} is the attribute and {1} the object.
     */
    public static final String INVALID_ATTR_TYPE_BINARY_TO_MODIFY = "INVALID_ATTR_TYPE_BINARY_TO_MODIFY";
    public static final String INVALID_ATTR_VALUE = "INVALID_ATTR_VALUE";
    public static final String INVALID_TYPE_BINARY_TO_MERGE = "INVALID_TYPE_BINARY_TO_MERGE";
    public static final String INVALID_TYPE_BINARY_TO_VIEW = "INVALID_TYPE_BINARY_TO_VIEW";
    public static final String INVALID_TYPE_BINARY_TO_EDIT = "INVALID_TYPE_BINARY_TO_EDIT";
    public static final String INVALID_TYPE_SYMLINK_TO_EDIT = "INVALID_TYPE_SYMLINK_TO_EDIT";
    public static final String MISSING_CONTEXT_PROJECT_TO_EDIT = "MISSING_CONTEXT_PROJECT_TO_EDIT";
    /**
     * This key resolves to the List of command-hiding rules built in the static block, so it must
     * be read with getObject.
     */
    public static final String COMMAND_OBFUSCATOR_RULES = "COMMAND_OBFUSCATOR_RULES";
    public static final String INVALID_OBJECT_TYPE_FOR_GROUPS = "INVALID_OBJECT_TYPE_FOR_GROUPS";
    public static final String OBJECT_TYPE_NOT_SAME_FOR_MERGE="OBJECT_TYPE_NOT_SAME_FOR_MERGE"; 
    public static final String GENERATE_TIMES_DATABASE_HEADER = "GENERATE_TIMES_DATABASE_HEADER";
    public static final String GENERATE_TIMES_TIME_FORMAT = "GENERATE_TIMES_TIME_FORMAT";
    public static final String GENERATE_TIMES_NEVER = "GENERATE_TIMES_NEVER";
    public static final String INVALID_PATH_OR_FILE_SPEC="INVALID_PATH_OR_FILE_SPEC"; 
    public static final String NO_CANDIDATE_FOR_DIRECTORY_ENTRY = "NO_CANDIDATE_FOR_DIRECTORY_ENTRY";
    public static final String EMPTY_DIRECTORY_ENTRY_FOR_REPLACE_OR_DELETE = "EMPTY_DIRECTORY_ENTRY_FOR_REPLACE_OR_DELETE";
    public static final String INVALID_MAKE_MODE = "INVALID_MAKE_MODE";
    /**
     * The prompt names the terminator line a user types. The COMMENT_TERMINATOR entry holds that
     * same "." text.
     */
    public static final String PROMPT_FOR_COMMENT_TO_CHECKIN = "PROMPT_FOR_COMMENT_TO_CHECKIN";
    public static final String ATTRIBUTE_MODIFY_TEXT_PURPOSE = "ATTRIBUTE_MODIFY_TEXT_PURPOSE";
    public static final String COMMENT_EDIT_TEXT_PURPOSE = "COMMENT_EDIT_TEXT_PURPOSE";
    public static final String COMMENT_EDIT_TITLE="COMMENT_EDIT_TITLE";
    public static final String COMMENT_TERMINATOR="COMMENT_TERMINATOR";
    public static final String FIRST_STRING_TO_COMPARE_TEXT_PURPOSE="FIRST_STRING_TO_COMPARE_TEXT_PURPOSE";
    public static final String SECOND_STRING_TO_COMPARE_TEXT_PURPOSE="SECOND_STRING_TO_COMPARE_TEXT_PURPOSE";
    public static final String RSPR_NOT_ALLOWED = "RSPR_NOT_ALLOWED";
    public static final String INVALID_RSPR = "INVALID_RSPR";
    public static final String OBJECT_NOT_MODIFIABLE = "OBJECT_NOT_MODIFIABLE";
    /**
     * The key string differs from the field name, so only this constant reaches the entry. {0} is
     * printed on a second line after the fixed sentence.
     */
    public static final String UNABLE_TO_READ_PASSWORD_FILE = "UNABLE_TO_READ_CCMRC_FILE";
    public static final String COLLECTION_OPERATION_EXCEPTION_OBJECT_IDENT_FORMAT = "COLLECTION_OPERATION_EXCEPTION_OBJECT_IDENT_FORMAT";
    public static final String NO_CHANGE_REQUEST_TOOL ="NO_CHANGE_REQUEST_TOOL";
    public static final String INVALID_TRANSITION = "INVALID_TRANSITION";
    /**
     * Joins two values with a colon and no spaces, for example {0}="a" and {1}="b" gives "a:b".
     * INVALID_TRANSITION takes the expected shape as its {0}.
     */
    public static final String STATE_TRANSITION_FORMAT ="STATE_TRANSITION_FORMAT";
    /**
     * The path separator is joined into the pattern when the class is initialised, so it matches
     * the running platform. {0}="/home/u" on a slash-separated system gives
     * "/home/u/dcm/generate".
     */
    public static final String DCM_DEFAULT_GENERATE_DIR = "DCM_DEFAULT_GENERATE_DIR";
    public static final String DCM_PROPERTIES_EVENT_TIME = "DCM_PROPERTIES_EVENT_TIME"; 
    public static final String DCM_PROPERTIES_EVENT_TYPE = "DCM_PROPERTIES_EVENT_TYPE";
    public static final String DCM_PROPERTIES_TSET_NAME ="DCM_PROPERTIES_TSET_NAME";
    public static final String DCM_PROPERTIES_NO_OF_OBJECTS ="DCM_PROPERTIES_NO_OF_OBJECTS";
    public static final String SESSION_HAS_BEEN_STOPPED = "SESSION_HAS_BEEN_STOPPED";
    public static final String CONNECTION_SECURITY_FAILURE = "CONNECTION_SECURITY_FAILURE";
    /**
     * Both password prompts end in a space and no newline, so input is typed on the same line. The
     * server variant adds the server name as {0}.
     */
    public static final String SET_PASSWORD_PROMPT_NO_SERVER = "SET_PASSWORD_PROMPT_NO_SERVER";
    public static final String SET_PASSWORD_PROMPT_SERVER = "SET_PASSWORD_PROMPT_SERVER";
        
    /**
     * Holds display names for five baseline search modes. Map.get returns null for any mode not
     * put in the static block.
     */
    private static final Map<ProcessRule.BaselineSearchMode, String> BSM_DISPLAYNAME_MAP;
    /**
     * Keyed by the property keys defined on WorkAreaPropertyKeys, each mapped to a one-word column
     * label.
     */
    private static final Map<PropertyKey, String> WA_PROPERTY_DISPLAYNAME_MAP;
    /**
     * The three transfer-set maps give display names for the change-request scope, the release
     * scope and the email policy. Each is filled in the static block.
     */
    private static final Map<TransferSetInformation.ChangeRequestScope, String> CHANGE_REQUEST_SCOPE_DISPLAYNAME_MAP;
    private static final Map<TransferSetInformation.ReleaseScope, String> RELEASE_SCOPE_DISPLAYNAME_MAP;
    private static final Map<TransferSetInformation.GenerateEmailPolicy, String> GENERATE_EMAIL_POLICY_DISPLAYNAME_MAP;
    /**
     * A fixed-size list from Arrays.asList: elements can be replaced, but add or remove throws
     * UnsupportedOperationException.
     */
    private static final List<CommandObfuscator.ObfuscatorRule> OBFUSCATOR_RULES;
    
    static {
        // This block must come before the CONTENTS initializer in the source, because static
        // initializers run in textual order. If it came later, CONTENTS would capture null maps
        // and a null list, and ListResourceBundle throws NullPointerException on a null value when
        // it loads.
        BSM_DISPLAYNAME_MAP = new HashMap<ProcessRule.BaselineSearchMode, String>();
        BSM_DISPLAYNAME_MAP.put(ProcessRule.BaselineSearchMode.DefinedOnProcessRule, "Defined on process rule");
        BSM_DISPLAYNAME_MAP.put(ProcessRule.BaselineSearchMode.DefinedOnProjectGrouping, "Defined on project grouping");
        BSM_DISPLAYNAME_MAP.put(ProcessRule.BaselineSearchMode.LatestBaseline, "Latest baseline");
        BSM_DISPLAYNAME_MAP.put(ProcessRule.BaselineSearchMode.LatestStaticOrBuildManagementProjects, "Latest static or build management projects");
        BSM_DISPLAYNAME_MAP.put(ProcessRule.BaselineSearchMode.LatestStaticProjects, "Latest static projects");

        // All seven entries map a work-area property key to a one-word label, for example the
        // copy-time key prints as "Time".
        WA_PROPERTY_DISPLAYNAME_MAP = new HashMap<PropertyKey, String>();
        WA_PROPERTY_DISPLAYNAME_MAP.put(WorkAreaPropertyKeys.PROPERTY_KEY_TRANSLATE, "Translate");
        WA_PROPERTY_DISPLAYNAME_MAP.put(WorkAreaPropertyKeys.PROPERTY_KEY_MAINTAIN, "Maintain");
        WA_PROPERTY_DISPLAYNAME_MAP.put(WorkAreaPropertyKeys.PROPERTY_KEY_COPY, "Copy");
        WA_PROPERTY_DISPLAYNAME_MAP.put(WorkAreaPropertyKeys.PROPERTY_KEY_MODIFIABLE, "Modify");
        WA_PROPERTY_DISPLAYNAME_MAP.put(WorkAreaPropertyKeys.PROPERTY_KEY_PATH, "Path");
        WA_PROPERTY_DISPLAYNAME_MAP.put(WorkAreaPropertyKeys.PROPERTY_KEY_RELATIVE, "Relative");
        WA_PROPERTY_DISPLAYNAME_MAP.put(WorkAreaPropertyKeys.PROPERTY_KEY_USE_COPY_TIME, "Time");
        
        // Covers the four change-request scope constants, from "None" up to "CRs, Tasks and
        // Objects".
        CHANGE_REQUEST_SCOPE_DISPLAYNAME_MAP = new HashMap<TransferSetInformation.ChangeRequestScope, String>();
        CHANGE_REQUEST_SCOPE_DISPLAYNAME_MAP.put(TransferSetInformation.ChangeRequestScope.NONE, "None");
        CHANGE_REQUEST_SCOPE_DISPLAYNAME_MAP.put(TransferSetInformation.ChangeRequestScope.CHANGE_REQUESTS_ONLY, "CRs only");
        CHANGE_REQUEST_SCOPE_DISPLAYNAME_MAP.put(TransferSetInformation.ChangeRequestScope.CHANGE_REQUESTS_AND_TASKS, "CRs and Tasks");
        CHANGE_REQUEST_SCOPE_DISPLAYNAME_MAP.put(TransferSetInformation.ChangeRequestScope.CHANGE_REQUEST_TASKS_AND_OBJECTS, "CRs, Tasks and Objects");
        
        // Covers the three release scope constants. The release-with-process-rules-and-templates
        // scope is shortened to "Releases and Templates".
        RELEASE_SCOPE_DISPLAYNAME_MAP = new HashMap<TransferSetInformation.ReleaseScope, String>();
        RELEASE_SCOPE_DISPLAYNAME_MAP.put(TransferSetInformation.ReleaseScope.NONE, "None");
        RELEASE_SCOPE_DISPLAYNAME_MAP.put(TransferSetInformation.ReleaseScope.RELEASES, "Releases");
        RELEASE_SCOPE_DISPLAYNAME_MAP.put(TransferSetInformation.ReleaseScope.RELEASES_PROCESS_RULES_AND_TEMPLATES, "Releases and Templates");
        
        // Covers the three email policy constants, each shown as one capitalised word.
        GENERATE_EMAIL_POLICY_DISPLAYNAME_MAP = new HashMap<TransferSetInformation.GenerateEmailPolicy, String>();
        GENERATE_EMAIL_POLICY_DISPLAYNAME_MAP.put(TransferSetInformation.GenerateEmailPolicy.ALWAYS, "Always");
        GENERATE_EMAIL_POLICY_DISPLAYNAME_MAP.put(TransferSetInformation.GenerateEmailPolicy.GENERATE, "Generate");
        GENERATE_EMAIL_POLICY_DISPLAYNAME_MAP.put(TransferSetInformation.GenerateEmailPolicy.TRANSFER, "Transfer");

        // Hides the password option value of "start session" commands.
        OBFUSCATOR_RULES = Arrays.asList(
                new CommandObfuscator.ObfuscatorRule[] {
                        new CommandObfuscator.RuleHideOptionValue(Arrays.asList(new String[] {"start", "session"}),
                                                Arrays.asList(new String[] {"pw"})) });
    }
    
    /**
     * ListResourceBundle copies these pairs into a map in array order, so a key that appears twice
     * resolves to its later value. A null key or value throws NullPointerException on the first
     * lookup. The first element of each row must be a String key.
     */
    private static final Object [][] CONTENTS = {
        {ALIAS_CIRCULARITY_FOUND, "Alias directly or indirectly references itself."},
        {ALIAS_COMMAND_OUTPUT_FORMAT, "{0}\t{1}"},
        {ALIAS_NOT_DEFINED, "The alias {0} is not defined."},
        {ALIAS_VALUE_INVALID, "Only whitespace is permitted between the matching patterns."},
        {ATTRIBUTE_DOES_NOT_EXIST,"Attribute {0} does not exist on the object {1}."},
        {ATTRIBUTE_NOT_APPENDABLE,"Attribute {0} on object {1} is not of an appendable type."},
        {ATTRIBUTE_MODIFY_TEXT_PURPOSE, "Modify {0} on {1}"},
        {ATTRIBUTE, "Attribute"},
        {BASELINE, "Baseline"},
        {BASELINE_CREATE_PREVIEWNAME_FORMAT, "Baseline ''{0}'' would contain the following\n"},
        {BASELINE_CREATE_PROJECT_STRING, "Projects:\n"},
        {BASELINE_CREATE_PRODUCT_STRING, "Products:\n"},
        {BASELINE_CREATE_RELEASE_PURPOSE_OPTION_ERROR, "The option ''{0}'' should also be used when ''{1}'' option is used."},
        {BASELINE_RELEASE_DEFAULT, "Released baseline ''{0}''."},
        {BINARY_VALUE_REPLACEMENT_STRING, "<binary_value>"},
        {CAN_ONLY_SPECIFY_USERNAME_ON_WINDOWS,
         "The {0} option can only be used to specify a username on Windows."},
        {CANNOT_IDENTIFY_OBJECT, "Cannot identify object."},
        {CANNOT_LOAD_PREFERENCES, "Cannot load system preferences.\n{0}"},
        {CANNOT_SAVE_PREFERENCES, "Cannot save user preferences.\n{0}"},
        {CANNOT_SET_OR_UNSET_READONLY_OPTION, "The option ''{0}'' is system defined and read only. It cannot be set or unset."},
        {CANNOT_UNSET_OPTION, "The option ''{0}'' cannot be unset."},
        {CHANGE_REQUEST, "Change Request"},
        {CHECKOUT_FILE_MESSAGE, "Checked out new version ''{0}'' from ''{1}''"},
        {COLLECTION_OPERATION_EXCEPTION_OBJECT_IDENT_FORMAT, "Object {0}:"},
        {COMMAND_INTERRUPTED, "Command was interrupted by the user."},
        {COMMAND_NOT_YET_IMPLEMENTED, "Command not yet implemented."},
        {COMMENT_EDIT_TEXT_PURPOSE, "Comment edit"},
        {COMMENT_EDIT_TITLE,"Comment"},
        {COMMENT_TERMINATOR,"."},
        {COMPARE_DIRECTORY_TITLE, "Directory Compare: {0} : {1}\n\n"},
        {COMPARE_OBJECTS_INVALID, "The compare operation is not supported for this type."},
        {COMPARE_SYMLINK_INVALID_OS, "Symbolic link comparison is not supported for this client."},
        {COMPARE_OBJECTS_NOT_SAME_TYPE, "The compare operation is not supported for objects of different types."},
        {COMPARE_PROJECT_TITLE, "Project Compare: {0} : {1}\n\n"},
        {COMPARE_SOURCE_TITLE, "Source Compare: {0} : {1}\n\n"},
        {COMPARE_TEXT_ATTRIBUTE, "Text attribute ''{0}'' differs:\n\n{1}"},
        {CONFLICTS_DESCRIPTION, "Conflicts"},
        {CONFLICTS_OBJECTNAME, "Object Version"},
        {CONFLICTS_TASK_DISPLAYNAME, "Task"},
        {CONNECTION_SECURITY_FAILURE, "You cannot connect to this CLI session. A user can only connect to a CLI session that they started from the same machine from which it was started."},
        {COULD_NOT_CREATE_FILE, "Could not create file {0}\n{1}"},
        {COULD_NOT_CHANGE_RESOLVER, "The resolver of a task can only be changed when the task is being assigned." + "\n" + "The value of the resolver will not be changed."},
        {COULD_NOT_DELETE_FILE, "Could not delete file {0}\n{1}"},
        {COULD_NOT_READ_FILE, "Could not read file {0}\n{1}"},
        {COULD_NOT_GET_TEMP_DIR, "Could not get temp dir.\n{0}"},
        {COULD_NOT_WRITE_CCM_ADDRESS_FILE, "Could not write ccm address file."},
        {CURRENT_TASK_CLEARED_FORMAT, "The current task has been cleared."},
        {CURRENT_TASK_NOT_SET, "The current task is not set."},
        {CURRENT_TASK_OUTPUT_FORMAT, "{0}: {1}"},
        {CURRENT_TASK_SET_OUTPUT_FORMAT,  "The current task is set to:\n{0}: {1}"},
        {CUSTOM_ATTRIBUTE_FORMAT, "  {0}:|%{1}\n"},
        {DATE_VALUE, "date value"},
        {DCM_DATABASE_DEFINITION, "DCM Database Definition"},
        {DCM_DEFAULT_GENERATE_DIR, "{0}" + File.separator + "dcm" + File.separator + "generate"},
        {DCM_CONVERT_STATUS, "{0,choice,0#No errors|1#One error|2#{0} errors} reported.\n" +
                             "{1,choice,0#No objects|1#One object|2#{1} objects} had attributes updated.\n" +
                             "{2,choice,0#No objects|1#One object|2#{2} objects} had directory entries updated."},
        {DCM_INIT_DBID_MUST_BE_SPECIFIED, "{0} must be specified for the dcm initialize command."},
        {DCM_MEMBER_TYPE_DIRECT, "Direct"},
        {DCM_MEMBER_TYPE_INDIRECT, "Indirect"},
        {DCM_MEMBER_TYPE_DIRECT_HISTORY, "Direct history"},
        {DCM_MEMBER_TYPE_INDIRECT_HISTORY, "Indirect history"},
        {DCM_PROPERTIES_DBID, "Database Id"},
        {DCM_PROPERTIES_MEMBER_OF, "Member of"},
        {DCM_PROPERTIES_MEMBER_TYPE, "Member Type"},
        {DCM_PROPERTIES_MEMBER_SINCE, "Member Since"},
        {DCM_PROPERTIES_MODIFIED, "Modified since last sent"},
        {DCM_PROPERTIES_NO_TRANSFER_SETS, "  Not a member of any transfer set."},
        {DCM_PROPERTIES_EVENT_TIME, "Event Time"},
        {DCM_PROPERTIES_EVENT_TYPE, "Event Type"},
        {DCM_PROPERTIES_TSET_NAME, "Transfer-set Name"},
        {DCM_PROPERTIES_NO_OF_OBJECTS, "No of Objects"},
        {DCM_REINIT_DBID_MUST_MATCH, "For the dcm reinitialize command, if specified, the database identifier {0} must match the current value {1}"},
        {DCM_REINIT_DELIMITER_MUST_MATCH, "For the dcm reinitialize command, if specified, the delimiter ''{0}'' must match the current value ''{1}''"},
        {EMPTY_DIRECTORY_ENTRY_FOR_REPLACE_OR_DELETE,"Directory-entry cannot be empty for replace and/or delete operation: ''{0}''"},
        {ERROR_NOT_FOUND, "Error-Lookup failure for {0}."},
        {ERROR_DESCRIPTION_FORMAT, "{0}"},
        {ERROR_RECOMMENDATION_FORMAT, "Recommendation: {0}"},
        {ERROR_SYNOPSIS_FORMAT, "{0}"},
        {FIRST_STRING_TO_COMPARE_TEXT_PURPOSE, "First string to compare"},
        {FLOAT_VALUE, "float value"},
        {FOLDER, "Folder"},
        {FOLDER_APPENDED_MESSAGE, "Folder ''{0}: {1}'' appended to ''{2}: {3}''."},
        {FOLDER_COPIED_MESSAGE, "Folder ''{0}: {1}'' copied to ''{2}: {3}''."},
        {FOLDER_CREATED_MESSAGE, "Created folder {0}."},
        {FOLDER_OR_FOLDER_TEMPLATE_SHOW_ALL, "All"},
        {FOLDER_OR_FOLDER_TEMPLATE_SHOW_BUILD_MGR, "Build_Manager"},
        {FOLDER_OR_FOLDER_TEMPLATE_SHOW_MANUAL, "Adds Tasks Manually"},
        {FOLDER_OR_FOLDER_TEMPLATE_SHOW_NONE, "None"},
        {FOLDER_OR_FOLDER_TEMPLATE_SHOW_OWNER, "Owner"},
        {FOLDER_OR_FOLDER_TEMPLATE_SHOW_QUERY_BASED, "Adds Tasks Using a Query"},
        {FOLDER_TEMPLATE, "Folder Template"},
        {FULLY_INCLUDED, "Fully"},
        {GENERATE_TIMES_DATABASE_HEADER, "Database {0}:"},
        {GENERATE_TIMES_NEVER, "    Never"},
        {GENERATE_TIMES_TIME_FORMAT, "    {0}: {1}"},
        {GENERIC_PROCESS_RULE_NO_FOLDER, "''{0}''is a generic process rule. Generic process rules cannot have folders."},
        {HELP_INSTRUCTIONS, "\n\nUse the {0} option with command options and/or arguments\nto get more specific help."},
        {INTEGER_VALUE, "integer value"},
        {INVALID_ARGUMENT_VALUE, "Invalid value ''{0}'' for the {1} argument."},
        {INVALID_ESCAPE_SEQUENCE, "Invalid escape sequence for {0}."},
        {INVALID_INTEGER,  "An integer in the range {0} to {1} inclusive must be specified."},
        {INVALID_KEYWORD, "The value must be one of the following keywords: {0}" },
        {INVALID_MAKE_MODE, "Invalid ObjectMake mode {0}. Valid modes are {1} and {2}."},
        {INVALID_OPTION, "The {0} option is not valid for this command."},
        {INVALID_OPTION_VALUE, "Invalid value ''{0}'' for the {1} option."},
        {INVALID_OPTION_VALUE_QUALIFIED,"Invalid {0} for the {1} option."},
        {INVALID_OBJECT_TYPE_FOR_GROUPS, "Invalid object ''{0}'' for groups command."},
        {INVALID_PATH_OR_FILE_SPEC, "Path does not exist or the specification ''{0}'' is invalid.\n{1}"},
        {INVALID_PREFERENCE_VALUE, "Invalid value ''{1}'' for preference {0}."},
        {INVALID_ATTR_TYPE_BINARY_TO_MODIFY, "Unable to modify the attribute ''{0}'' on ''{1}''. The attribute''s type is binary."},
        {INVALID_ATTR_VALUE, "Invalid {0} for the attribute ''{1}''."},
        {INVALID_RSPR,"Only release specific process rules should be specified."},
        {INVALID_TRANSITION, "The transition is required to be in the format ''{0}''."},
        {INVALID_TYPE_BINARY_TO_EDIT, "Unable to edit ''{0}''. The file has binary content."},
        {INVALID_TYPE_BINARY_TO_VIEW, "Unable to view ''{0}''. The file has binary content."},
        {INVALID_TYPE_BINARY_TO_MERGE, "Unable to merge ''{0}''. The file has binary content."},
        {INVALID_TYPE_SYMLINK_TO_EDIT, "Unable to edit ''{0}''. Symbolic links are not supported for this client."},
        {INVALID_USE_OF_RELEASE_KEYWORD, "The keyword {0} cannot be used with other keywords or with release specifications."},
        {LIST_SEPARATOR, ","},
        {MISSING_ARGUMENTS, "This command requires the {0,choice,1#argument|2#arguments}: {1}"},
        {MOVE_INVALID_CONTEXT_INFORMATION, "Project or the directory information does not match for specified objects."},
        {MISSING_CONTEXT_PROJECT, "Could not identify context project."},
        {MISSING_CONTEXT_PROJECT_FOR_OBJECT, "Could not identify context project for ''{0}''."},
        {MISSING_CONTEXT_DIRECTORY, "Could not identify context directory."},
        {MISSING_CONTEXT_DIRECTORY_FOR_OBJECT, "Could not identify context directory for ''{0}''."},
        {MISSING_CONTEXT_DIRECTORY_ENTRY, "Could not identify context directory-entry."},
        {MISSING_CONTEXT_DIRECTORY_ENTRY_FOR_OBJECT, "Could not identify context directory-entry for ''{0}''."},
        {MISSING_DEPENDENT_OPTION, "The {0} option can only be used if the {1} option is specified."},
        {MISSING_OPTION_VALUE, "The {0} option requires a value."},
        {MISSING_PREFERENCE, "Missing system preference {0}."},
        {MISSING_REQUIRED_AT_LEAST_ONE_OPTION, "This command requires that at least one of the following options is specified: {0}"},
        {MISSING_REQUIRED_OPTIONS, "This command requires that the following {0,choice,1#option is|2#options are} specified: {1}"},
        {MOVE_INVALID_PROJECT_NAME, "Second argument must be a new project name or name and version."},
        {MOVE_CANNOT_IDENTIFY_OBJECT, "Cannot identify object from ''{0}''."},
        {MOVE_LAST_ARGUMENT_NOT_DIRECTORY, "{0} is not a directory."},
        {MUST_BE_A_SINGLE_OBJECT, "The value must specify a single {0} only."},
        {MUST_USE_WEB_MODE, "Web mode must be used to connect to the server.\nSpecify an HTTP server and port for the {0} option."},
        {MUTUALLY_EXCLUSIVE_OPTIONS, "The options {0} and {1} are mutually exclusive."},
        {NO_CANDIDATE_FOR_DIRECTORY_ENTRY, "No candidates found for directory-entry ''{0}''."},
        {NO_CHANGE_REQUEST_TOOL, "No change request tool has been set up for this database."},
        {NO_SESSIONS_FOUND, "        No sessions found." + "\n"},
        {NO_SUBCOMMAND_OPTION, "This command requires that one of the following sets of options are specified:\n{0}"},
        {NOT_OBJECT_WITH_HISTORY, "Object must be a project, directory, file or release."},
        {OBJECT, "Object"},
        {OBJECT_API_GAP, "This feature is not currently available."},
        {OBJECT_IS_NOT_A_FILE, "The object must be a file."},
        {OBJECT_IS_NOT_DIRECTORY, "The object must be a directory."},
        {OBJECT_NOT_MODIFIABLE, "Object ''{0}'' is not modifiable."},
        {OBJECT_TYPE_NOT_SAME_FOR_MERGE, "Merge failed. Both the objects should be of same type."},
        {OPTION_ALREADY_SPECIFIED, "The {0} option has already been specified."},
        {OPTION_NOT_SET, "The option ''{0}'' is not set."},
        {PATH_NOT_FOUND, "Path ''{0}'' not found."},
        {PATH_NOT_ABSOLUTE, "Invalid work area path. It must be an absolute path.\n''{0}''"},
        {PARTIALLY_INCLUDED, "Partially"},
        {PG_AUTO_REFRESH_ALREADY_SET_MESSAGE, "Auto-refresh is already on for project grouping ''{0}''."},
        {PG_AUTO_REFRESH_ALREADY_UNSET_MESSAGE, "Auto-refresh is already off for project grouping ''{0}''."},
        {PG_AUTO_REFRESH_SET_MESSAGE, "Auto-refresh turned on for project grouping ''{0}''."},
        {PG_AUTO_REFRESH_UNSET_MESSAGE, "Auto-refresh turned off for project grouping ''{0}''."},
        {PREDECESSOR_NOT_AVAILABLE, "No predecessors available for ''{0}''."},
        {PROCESS_SOURCE_PROCESS_RULES_NOT_FOUND, "Process rules specified with ''{0}'' option are not found in the ''{1}'' process."},
        {PROCESS, "Process"},
        {PROCESSRULE_NO_PURPOSE_EXISTS, "Purpose ''{0}'' does not exist."},
        {PROCESSRULE_NO_SINGLE_RELEASE_SPEC, "Release specification ''{0}'' resolves to multiple releases."},
        {PROCESSRULE_INVALID_RELEASE_SPEC, "Invalid release ''{0}'' for the ''{1}'' option.\nThe object specification seems to be invalid.\nNo release is found with the given name."},
        {PROCESSRULE_IMPROPER_RELEASE_PURPOSE_FORMAT, "Release:purpose pair ''{0}'' is not in proper format."},
        {PROCESSRULE_RELEASE_TO_GENERIC_COPY_ERROR, "Cannot copy a release-specific process rule to a generic process rule."},
        {PROCESSRULE_PB_OR_NOPB_NOT_ALLOWED, "Existing baseline search mode of ''{0}'' is neither latest static projects nor latest static or build management projects, so ''{1}'' option cannot be used."},
        {PROGRESS_WITH_MESSAGE_FORMAT, "{0}, {1}%{1,choice,0#...|100#}"},
        {PROGRESS_WITHOUT_MESSAGE_FORMAT, "{0}%{0,choice,0#...|100#}"},
        {PROJECT_GROUPING, "Project Grouping"},
        {PROJECT_TYPE, "Project"},
        {PROJECT_TYPE_NOT_ALLOWED, "Use {0} to specify projects."},
        {PROMPT_FOR_COMMENT_TO_CHECKIN,"A comment is required to checkin objects.\n[To end comment, enter '.<Return>' on a new line]"},
        {INVALID_VERSION_PAIR, "The versions pair is required to be in the format ''{0}''"},
        {RELEASE_INVALID_PROCESS_RULE, "Process rule ''{0}'' is not valid for release ''{1}''."},
        {RECOMMENDED_OBJECT_NOT_FOUND, "There is no recommended version for ''{0}''."},
        {RSPR_NOT_ALLOWED, "Release specific process rule is not allowed to be specified."},
        {SECOND_STRING_TO_COMPARE_TEXT_PURPOSE, "Second string to compare"},
        {SESSION_EXIT_MESSAGE, "{0} CLI session exiting."},
        {SESSION_HAS_BEEN_STOPPED, "The CLI session has been previously stopped."},
        {SESSION_NAME_CLASSIC_CLIENT_CLI, "Classic Command Interface"},
        {SESSION_NAME_CLASSIC_CLIENT_GUI, "Classic Graphical Interface"},
        {SESSION_NAME_JAVA_CLIENT_CLI, "Command Interface"},
        {SESSION_NAME_JAVA_CLIENT_GUI, "Graphical Interface"},
        {SESSION_STARTED_USE_MULTIPLE_OPTION, "Another Synergy CLI session is running. Use {0} to start multiple sessions."},
        {SESSION_STARTING, "Synergy CLI starting..."},
        {SET_COMMAND_OUTPUT_FORMAT, "{0} = {1}"},
        {SET_PASSWORD_PROMPT_NO_SERVER, "Enter your default password: "},
        {SET_PASSWORD_PROMPT_SERVER, "Enter your default password for server {0}: "},
        {STATE_TRANSITION_FORMAT, "{0}:{1}"},
        {SINGLE_CHARACTER, "The value must be a single character."},
        {SOAD_SCOPE_NOT_FOUND, "Scope ''{0}'' does not exist."},
        {SOAD_PREVIEW_NOT_PERFORMED, "A soad preview has not been performed."},
        {STATUS_HEADER, "Sessions for user {0}:\n"},
        {STATUS_NO_PROJECT, "Current project could not be identified."},
        {STATUS_PROJECT_INFO, "Current project: ''{0}''"},
        {STATUS_SESSION_INFO, "{0} @ {1}{2,choice,0#|1# (current session)}\nDatabase: {3}\n"},
        {TASK, "Task"},
        {TASK_CREATE_MESSAGE, "Task {0} created."},
        {TASK_COPY_MESSAGE, "Task {0} created from copy of Task {1}."},
        {TASK_FIX_MESSAGE, "Task {0} created to fix Task {1}."},
        {TASK_CREATE_FAILED, "Task creation failed."},
        {TASK_DEFAULT_DIFFERENT_USER, "The current task for this session must be assigned to ''{0}'', not ''{1}''."},
        {TASK_SYNOPSIS_EMPTY, "Task synopsis cannot be empty."},
        {TASK_NOT_ASSIGNED, "Task {0} is not assigned to you."},
        {TASK_NOT_MODIFIABLE, "Task {0} is not modifiable by you."},
        {TOOL_INVOCATION_ERROR, "Status {0} returned from command {1}."},
        {TOO_MANY_ARGUMENTS, "This command {0,choice,0#does not accept any arguments|1#only accepts one argument|2#only accepts {0} arguments}."},
        {TRANSFER_SET, "Transfer Set"},
        {UNABLE_TO_READ_PASSWORD_FILE, "Unable to read password from password file.\n{0}"},
        {UNDEFINED_COMMAND, "Undefined command: {0}"},
        {UNKNOWN_PLATFORM, "Unknown platform {0}"},
        {USAGE_PREFIX, "Usage:"},
        {USER_PREFERENCES_COMMENT, "Saved by CLI on {0}"},
        {VERBOSE_STARTUP_MESSAGE, "{0} {1} {2}\n{3}\n{0} address is {4}"},
        {VERSIONEDOBJECT, "Versioned Object"},
        {VERSION_COMPARE_DIRECTORY, "Directory members differ:\n\n{0}"},
        {VERSION_COMPARE_PROJECT, "Project members differ:\n\n{0}"},

        /* Outputter constants */
        {BASELINE_CREATE_BASELINE_FORMAT, "Created baseline %displayname"},
        {BASELINE_CREATE_PREVIEW_VERSIONS_FORMAT, "\t %[object]name %version_suggested"},
        {BASELINE_IDENTIFICATION_FORMAT, "Baseline %displayname:"},
        {BASELINE_SHOW_BUILD, "%build"},
        {BASELINE_SHOW_DESCRIPTION, "%description"},
        {BASELINE_SHOW_OWNER, "%owner"},
        {BASELINE_SHOW_PURPOSE, "%purpose"},
        {BASELINE_SHOW_RELEASE, "%release"},
        {CHANGE_REQUEST_IDENTIFICATION_FORMAT, "CR %displayname:"},        
        {DCM_DBDEF_IDENTIFICATION_FORMAT, "DCM Database Definition %displayname:"},
        {FIND_USE_INVALID_OBJECT, "Invalid object for finduse operation."},
        {FOLDER_IDENTIFICATION_FORMAT, "Folder %displayname:"},
        {FOLDER_SHOW_MODE_FORMAT,  "%Mode"},
        {FOLDER_SHOW_NAME_FORMAT, "%description"},
        {FOLDER_SHOW_QUERY_FORMAT, "%QueryString"},
        {FOLDER_SHOW_WRITABLE_FORMAT, "%ModifiableBy"},
        {FOLDER_TEMPLATE_IDENTIFICATION_FORMAT, "Folder Template %displayname:"},
        {FOLDER_TEMPLATE_SHOW_DESCRIPTION_FORMAT, "%description"},
        {FOLDER_TEMPLATE_SHOW_MODE_FORMAT, "%Mode"},
        {FOLDER_TEMPLATE_SHOW_QUERY_FORMAT, "%QueryString"},
        {FOLDER_TEMPLATE_SHOW_WRITABLE_FORMAT, "%ModifiableBy"},
        {OBJECT_IDENTIFICATION_FORMAT, "Object %objectname:"},
        {PG_IDENTIFICATION_FORMAT, "Project Grouping %displayname:"},
        {PG_SHOW_AUTO_REFRESH, "%{auto_refresh_baseline_and_tasks[true='TRUE' false='FALSE']}"},
        {PG_SHOW_CREATED_IN, "%created_in"},
        {PG_SHOW_OWNER, "%owner"},
        {PG_SHOW_PURPOSE, "%purpose"},
        {PG_SHOW_REFRESH_TIME, "%refresh_time"},
        {PG_SHOW_RELEASE, "%release"},
        {PROCESS, "Process"},
        {PROCESS_IDENTIFICATION_FORMAT, "Process %displayname:"},
        {PROCESS_RULE, "Process Rule"},
        {PROCESS_RULE_IDENTIFICATION_FORMAT, "Process Rule %displayname:"},
        {PROCESS_RULE_SHOW_BRP_FORMAT, "%{BRP[list_begin='' separator=',' list_end='\n']}"},
        {PROCESS_RULE_SHOW_BSM_FORMAT, "%BSM"},
        {PROCESS_RULE_SHOW_MATCHING_FORMAT, "%Matching"},
        {PROCESS_RULE_SHOW_PB_FORMAT,"%{PB[true='Yes' false='No']}"},
        {PROCESS_SHOW_DIAGRAMURL_FORMAT,"%diagram_url"},        
        {PROJECT_IDENTIFICATION_FORMAT, "Project %displayname:"},
        {PURPOSE_NAME_HEADER, "Purpose Name"},
        {PURPOSE_MEMBER_STATUS_HEADER, "Member Status"},
        {RECONCILE_CONFLICT_MESSAGE_HEADER, "Conflict Message"},
        {RELEASE, "Release"},
        {RELEASE_IDENTIFICATION_FORMAT, "Release %displayname:"},
        {RELEASE_SHOW_ACTIVE, "%{active[true='Yes' false='No']}"},
        {RELEASE_SHOW_ALLOW_DCM_TRANSFER, "%{allow_dcm_transfer[true='Yes' false='No']}"},
        {RELEASE_SHOW_BASELINE, "%baseline"},
        {RELEASE_SHOW_CREATE_TIME, "%create_time"},
        {RELEASE_SHOW_DESCRIPTION, "%description"},
        {RELEASE_SHOW_GROUPS, "%groups"},
        {RELEASE_SHOW_INCLUDED_RELEASES, "%included_releases"},
        {RELEASE_SHOW_MANAGER, "%manager"},
        {RELEASE_SHOW_MODIFIABLE_IN, "%modifiable_in"},
        {RELEASE_SHOW_OWNER, "%owner"},
        {RELEASE_SHOW_PARALLEL_CHECK_OUT, "%{parallel_check_out[true='Yes' false='No']}"},
        {RELEASE_SHOW_PARALLEL_CHECK_IN, "%{parallel_check_in[true='Yes' false='No']}"},
        {RELEASE_SHOW_PHASE, "%phase"},
        {RELEASE_SHOW_PHASE_LOG, "%phase_log"},
        {TASK_IDENTIFICATION_FORMAT, "Task %displayname:"},
        {TASK_SHOW_DATE_ESTIMATE_FORMAT, "%est_completion_date"},
        {TASK_SHOW_DESCRIPTION_FORMAT, "%task_description"},
        {TASK_SHOW_PLATFORM_FORMAT, "%platform"},
        {TASK_SHOW_PRIORITY_FORMAT, "%priority"},
        {TASK_SHOW_RELEASE_FORMAT, "%release"},
        {TASK_SHOW_RESOLVER_FORMAT, "%resolver"},
        {TASK_SHOW_SUBSYSTEM_FORMAT, "%task_subsys"},
        {TASK_SHOW_SYNOPSIS_FORMAT, "%task_synopsis"},
        {TASK_SHOW_STATUS_LOG_FORMAT, "%status_log"},
        {TASK_SHOW_TIME_ESTIMATE_FORMAT, "%est_duration"},
        {TRANSFER_SET_IDENTIFICATION_FORMAT, "Transfer Set %tset_name:"},
        
        {COMPARE_FORMAT,"%title\n\n%{compare_result[null='(No differences found)']}"}, 
        {VERSION_COMPARE_FORMAT, "===============================================================================\n%compare_result\n"},
        {COMPARE_NON_TEXT_ATTRIBUTE_FORMAT,"%attr_name %{[1]attr_value[null='<not available>']} %{[2]attr_value[null='<not available>']}"}, 
        {COMPARE_TYPE_DIFFERENT_ATTRIBUTE_FORMAT,"===============================================================================\n" + 
        "Text attribute '%attr_name' differs:\n\n" + 
        "Unable to compare: attributes have different types.\n" + 
        "%{[1]displayname}:%{attr_name} is of type '%[1]attr_type',\n" + 
        "%{[2]displayname}:%{attr_name} is of type '%[2]attr_type'.\n"}, 
        {COMPARE_TASKS_FORMAT, "%[task]displayname: %[task]task_synopsis"}, 
        {COMPARE_ASSOCIATED_TASKS_FORMAT, "Associated tasks differs:\n\n%[1]displayname\n%{[1]task_info[null='']}\n\n" + 
                "%[2]displayname\n%{[2]task_info[null='']}\n"},              
        
        /* Other constants */
        {BSM_DISPLAYNAME, BSM_DISPLAYNAME_MAP},
        {CHANGE_REQUEST_SCOPE_DISPLAYNAME, CHANGE_REQUEST_SCOPE_DISPLAYNAME_MAP},
        {COMMAND_OBFUSCATOR_RULES, OBFUSCATOR_RULES},
        {GENERATE_EMAIL_POLICY_DISPLAYNAME, GENERATE_EMAIL_POLICY_DISPLAYNAME_MAP},
        {RELEASE_SCOPE_DISPLAYNAME, RELEASE_SCOPE_DISPLAYNAME_MAP},                
        {SPACES_PER_INDENT_LEVEL, 4},
        {WA_PROPERTY_DISPLAYNAME, WA_PROPERTY_DISPLAYNAME_MAP},
    };
    
    /**
     * ListResourceBundle calls this method when it first needs its lookup table and keeps the map
     * it builds. A change to CONTENTS is therefore not seen by an instance that has already
     * loaded.
     */
    @Override
    protected Object[][] getContents() {
        // Returns the shared static array itself, not a copy, so every instance of the bundle
        // reads the same rows.
        return CONTENTS;
    }
}
