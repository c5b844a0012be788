/*
 * Builds a fixed catalog of error and warning definitions for the command-line layer, each a
 * public constant holding one CcmErrorDef. Every constructor call passes the same shape of data: a
 * code made of a shared prefix plus a four-digit number, a one-letter string, the value 1, the
 * module name, and three text patterns. The prefix, module name and reusable recommendation
 * sentences live in a private nested holder and are joined into these arguments as compile-time
 * constants. The text patterns follow java.text.MessageFormat syntax, with numbered placeholders,
 * choice forms and doubled apostrophes, so a caller must supply arguments in the index order that
 * each pattern expects. All definitions are created once, in declaration order, when the class is
 * first initialized; an exception thrown by any CcmErrorDef constructor there would surface as
 * ExceptionInInitializerError on first access to any constant.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

@Version ("%full_filespec: CliErrorDef.java,J#51:java:UJ#1 %")
@SuppressWarnings ("unused")
public final class CliErrorDef
{
	// Holds the strings that many definitions share. It is private, so only this class reads it.
	// Its fields are static final Strings initialized from literals, which makes them constant
	// expressions, so expressions such as PREFIX + "1000" are folded by the compiler into a single
	// literal.
	private static final class Constants
	{
		/**
		 * Passed as the fourth constructor argument of every definition in this class, so all of
		 * them report the same module.
		 */
		static final String MODULE = "ccm_cli";
		/**
		 * Every code below is this prefix followed by four digits; for example, PREFIX + "1000"
		 * becomes the single string "CRCCG1000".
		 */
		static final String PREFIX = "CRCCG";
		// Recommended actions used in multiple messages
		static final String RECOMMEND_HELP_OPTION = "Use the {0} option to see a usage summary.";
		/**
		 * Also used on its own as the recommendation for INVALID_ARGUMENT_VALUE and
		 * INVALID_SET_OPTION_VALUE, and appended after a leading sentence for UNDEFINED_COMMAND.
		 */
		static final String RECOMMEND_HELP_DOC = "Read the Synergy help for information about this command.";
		/**
		 * Adding the char ' ' to a String appends one space, so the result is the option sentence,
		 * one space, and then the documentation sentence. The {0} placeholder carried in from
		 * RECOMMEND_HELP_OPTION appears in every recommendation built from this string, so
		 * whatever value sits at index 0 when that text is formatted also fills it.
		 */
		static final String RECOMMEND_HELP = RECOMMEND_HELP_OPTION + ' ' + RECOMMEND_HELP_DOC;
	}

	// The first definition sets the layout used by all of them: code, one-letter string, the value
	// 1, module, main message pattern, secondary text, and recommendation text. Codes rise in
	// declaration order from 1000 to 1150, and 1047 and 1080 are absent. A new definition needs a
	// code not already used here.
	public static final CcmErrorDef ALIAS_CIRCULARITY_FOUND = new CcmErrorDef (
		Constants.PREFIX + "1000",
		"E", 1, Constants.MODULE,
		"Alias directly or indirectly references itself.",
		"",
		"Correct this alias or any aliases it refers to avoid a circular reference."
	);

	// The {0} placeholder takes the alias name that was looked up; the secondary text is empty and
	// only the recommendation adds text.
	public static final CcmErrorDef ALIAS_NOT_DEFINED = new CcmErrorDef (
		Constants.PREFIX + "1001",
		"E", 1, Constants.MODULE,
		"The alias {0} is not defined.",
		"",
		"Specify the name of a defined alias."
	);

	public static final CcmErrorDef ALIAS_VALUE_INVALID = new CcmErrorDef (
		Constants.PREFIX + "1002",
		"E", 1, Constants.MODULE,
		"Only whitespace is permitted between the matching patterns.",
		"",
		"Check and correct your entry."
	);

	// The placeholder order follows the sentence: {0} is the attribute name and {1} is the object.
	// Both trailing texts are empty strings.
	public static final CcmErrorDef ATTRIBUTE_DOES_NOT_EXIST = new CcmErrorDef (
		Constants.PREFIX + "1003",
		"E", 1, Constants.MODULE,
		"Attribute {0} does not exist on the object {1}.",
		"",
		""
	);

	// Both placeholders stand where a noun goes ("A {0} must also be specified when a {1}..."), so
	// each argument must read as a complete noun phrase, with {0} as the required item and {1} as
	// the one that triggers the requirement.
	public static final CcmErrorDef BASELINE_CREATE_RELEASE_PURPOSE_OPTION_ERROR = new CcmErrorDef (
		Constants.PREFIX + "1004",
		"E", 1, Constants.MODULE,
		"A {0} must also be specified when a {1} is specified.",
		"",
		""
	);

	// The message ends in {0}, so the caller's detail text becomes the tail of the sentence.
	// INTERNAL_ERROR_NO_VISIBLE_ERRORS, code 1135, is the variant with no placeholder.
	public static final CcmErrorDef INTERNAL_ERROR = new CcmErrorDef (
		Constants.PREFIX + "1005",
		"E", 1, Constants.MODULE,
		"An internal error occurred: {0}",
		"",
		"Report this error to IBM Rational technical support."
	);

	// The secondary text is just "{0}", so all of its content comes from the argument at index 0.
	// The same layout is used by 1007, 1014 to 1016, 1018 and 1096.
	public static final CcmErrorDef CANNOT_LOAD_PREFERENCES = new CcmErrorDef (
		Constants.PREFIX + "1006",
		"E", 1, Constants.MODULE,
		"The system preferences cannot be loaded.",
		"{0}",
		"Check that the Synergy ccm.properties file exists and is visible in the Synergy installation area."
	);

	public static final CcmErrorDef CANNOT_SAVE_PREFERENCES = new CcmErrorDef (
		Constants.PREFIX + "1007",
		"E", 1, Constants.MODULE,
		"The user preferences cannot be saved.",
		"{0}",
		""
	);

	public static final CcmErrorDef MISSING_PREFERENCE = new CcmErrorDef (
		Constants.PREFIX + "1008",
		"E", 1, Constants.MODULE,
		"The system preference {0} is missing.",
		"",
		"Restore the system preference file or reinstall Synergy."
	);

	// In MessageFormat a single apostrophe starts a quoted section, so the pattern doubles it to
	// print one. An argument of x yields "The option 'x' is system defined...". Writing a single
	// apostrophe here would instead quote out the placeholder and the text after it.
	public static final CcmErrorDef CANNOT_SET_OR_UNSET_READONLY_OPTION = new CcmErrorDef (
		Constants.PREFIX + "1009",
		"E", 1, Constants.MODULE,
		"The option ''{0}'' is system defined and read only. It cannot be set or unset.",
		"",
		""
	);

	// Same quoting convention as the definition above: ''{0}'' prints the option name inside
	// single quotes.
	public static final CcmErrorDef CANNOT_UNSET_OPTION = new CcmErrorDef (
		Constants.PREFIX + "1010",
		"E", 1, Constants.MODULE,
		"The option ''{0}'' cannot be unset.",
		"",
		""
	);

	public static final CcmErrorDef COMMAND_INTERRUPTED = new CcmErrorDef (
		Constants.PREFIX + "1011",
		"E", 1, Constants.MODULE,
		"Command was interrupted by the user.",
		"",
		""
	);

	public static final CcmErrorDef COMMAND_NOT_YET_IMPLEMENTED = new CcmErrorDef (
		Constants.PREFIX + "1012",
		"E", 1, Constants.MODULE,
		"This command is not yet implemented.",
		"",
		""
	);

	public static final CcmErrorDef COMPARE_INVALID_OBJECT = new CcmErrorDef (
		Constants.PREFIX + "1013",
		"E", 1, Constants.MODULE,
		"{0} must be specified to compare objects other than files, directories or projects.",
		"",
		""
	);

	// Index 0 appears in both the message and the secondary text. Unlike most messages here, the
	// message has no trailing period, and the same holds for codes 1015 and 1016.
	public static final CcmErrorDef COULD_NOT_CREATE_FILE = new CcmErrorDef (
		Constants.PREFIX + "1014",
		"E", 1, Constants.MODULE,
		"Could not create file {0}",
		"{0}",
		""
	);

	public static final CcmErrorDef COULD_NOT_DELETE_FILE = new CcmErrorDef (
		Constants.PREFIX + "1015",
		"E", 1, Constants.MODULE,
		"Could not delete file {0}",
		"{0}",
		""
	);

	public static final CcmErrorDef COULD_NOT_READ_FILE = new CcmErrorDef (
		Constants.PREFIX + "1016",
		"E", 1, Constants.MODULE,
		"Could not read file {0}",
		"{0}",
		""
	);

	public static final CcmErrorDef COULD_NOT_CHANGE_RESOLVER = new CcmErrorDef (
		Constants.PREFIX + "1017",
		"E", 1, Constants.MODULE,
		"The resolver of a task can be changed only when the task is being assigned. The value of the resolver will not be changed.",
		"",
		""
	);

	public static final CcmErrorDef COULD_NOT_CREATE_TEMP_FILE = new CcmErrorDef (
		Constants.PREFIX + "1018",
		"E", 1, Constants.MODULE,
		"A temporary file could not be created.",
		"{0}",
		""
	);

	// Carries no placeholder in the message. The only {0} is inside the long recommendation, where
	// the wording places an option name.
	public static final CcmErrorDef COULD_NOT_WRITE_CCM_ADDRESS_FILE = new CcmErrorDef (
		Constants.PREFIX + "1019",
		"E", 1, Constants.MODULE,
		"The ccm address file could not be written.",
		"",
		"Use the {0} option and set CCM_ADDR to the address of the session after starting it. Alternatively, if the CCM_USER_HOME environment variable is set, check that it refers to a path that is valid and modifiable by you. If it is not set, on Windows check the USERPROFILE environment variable or on Unix check the HOME environment variable. Check that it refers to a path that is valid and modifiable by you."
	);

	public static final CcmErrorDef DCM_INIT_DBID_MUST_BE_SPECIFIED = new CcmErrorDef (
		Constants.PREFIX + "1020",
		"E", 1, Constants.MODULE,
		"A database identifier must be specified for the DCM initialize command.",
		"",
		""
	);

	// {0} is the identifier the user supplied and {1} is the current value it is compared with.
	// Reversing them would report the two values the wrong way round.
	public static final CcmErrorDef DCM_REINIT_DBID_MUST_MATCH = new CcmErrorDef (
		Constants.PREFIX + "1021",
		"E", 1, Constants.MODULE,
		"For the DCM reinitialize command, if specified, the database identifier {0} must match the current value {1}",
		"",
		""
	);

	// Same argument order as 1021, with each delimiter printed inside single quotes through the
	// doubled apostrophes.
	public static final CcmErrorDef DCM_REINIT_DELIMITER_MUST_MATCH = new CcmErrorDef (
		Constants.PREFIX + "1022",
		"E", 1, Constants.MODULE,
		"For the DCM reinitialize command, if specified, the delimiter ''{0}'' must match the current value ''{1}''",
		"",
		""
	);

	public static final CcmErrorDef EMPTY_DIRECTORY_ENTRY_FOR_REPLACE_OR_DELETE = new CcmErrorDef (
		Constants.PREFIX + "1023",
		"E", 1, Constants.MODULE,
		"A directory entry cannot be empty for unuse with replace and/or delete operation: ''{0}''",
		"",
		""
	);

	public static final CcmErrorDef GENERIC_PROCESS_RULE_NO_FOLDER = new CcmErrorDef (
		Constants.PREFIX + "1024",
		"E", 1, Constants.MODULE,
		"''{0}''is a generic process rule. Generic process rules cannot have folders.",
		"",
		""
	);

	// {0} is the rejected value and {1} the argument name. The secondary text is "{0}" again, so
	// index 0 fills it as well.
	public static final CcmErrorDef INVALID_ARGUMENT_VALUE = new CcmErrorDef (
		Constants.PREFIX + "1025",
		"E", 1, Constants.MODULE,
		"The value ''{0}'' for the {1} argument is not valid.",
		"{0}",
		Constants.RECOMMEND_HELP_DOC
	);

	// Uses a fixed secondary text listing the eligible object kinds instead of a placeholder, and
	// an empty recommendation.
	public static final CcmErrorDef INVALID_OBJECT_FOR_CDB = new CcmErrorDef (
		Constants.PREFIX + "1026",
		"E", 1, Constants.MODULE,
		"Object {0} is not eligible for this DCM control operation.",
		"Only folder templates, processes, process rules, and releases may be specified.",
		""
	);

	public static final CcmErrorDef INVALID_ESCAPE_SEQUENCE = new CcmErrorDef (
		Constants.PREFIX + "1027",
		"E", 1, Constants.MODULE,
		"The escape sequence for {0} is not valid.",
		"Valid escape sequences include \\n, \\t, \\\\, \\uxxxx, \\Uxxxxxx.",
		""
	);

	// {0} is the lower bound and {1} the upper bound, both inclusive. If they are passed as Number
	// objects, MessageFormat formats them by locale, so 1000 may print as "1,000".
	public static final CcmErrorDef INTEGER_OUT_OF_RANGE = new CcmErrorDef (
		Constants.PREFIX + "1028",
		"E", 1, Constants.MODULE,
		"An integer in the range {0} to {1} inclusive must be specified.",
		"",
		"Specify an integer in the valid range above."
	);

	// The literal ends with a space before RECOMMEND_HELP is appended, which keeps the two
	// sentences apart.
	public static final CcmErrorDef INVALID_KEYWORD = new CcmErrorDef (
		Constants.PREFIX + "1029",
		"E", 1, Constants.MODULE,
		"The value must be one of the following keywords: {0}",
		"",
		"Specify one of the above keywords. " + Constants.RECOMMEND_HELP
	);

	// {0} in the message is the rejected option. Through RECOMMEND_HELP, the recommendation also
	// contains a {0}.
	public static final CcmErrorDef INVALID_OPTION = new CcmErrorDef (
		Constants.PREFIX + "1030",
		"E", 1, Constants.MODULE,
		"The {0} option is not valid for this command.",
		"",
		Constants.RECOMMEND_HELP
	);

	// Shares its exact message with INVALID_SET_OPTION_VALUE, code 1032. The two differ only in
	// the secondary text and the recommendation, so the code is the reliable way to tell them
	// apart.
	public static final CcmErrorDef INVALID_OPTION_VALUE = new CcmErrorDef (
		Constants.PREFIX + "1031",
		"E", 1, Constants.MODULE,
		"The value ''{0}'' for the {1} option is not valid.",
		"{0}",
		Constants.RECOMMEND_HELP
	);

	// The secondary text reuses index 0 as "Valid values are: {0}", while the message uses index 0
	// for the rejected value.
	public static final CcmErrorDef INVALID_SET_OPTION_VALUE = new CcmErrorDef (
		Constants.PREFIX + "1032",
		"E", 1, Constants.MODULE,
		"The value ''{0}'' for the {1} option is not valid.",
		"Valid values are: {0}",
		Constants.RECOMMEND_HELP_DOC
	);

	public static final CcmErrorDef INVALID_OBJECT_TYPE_FOR_GROUPS = new CcmErrorDef (
		Constants.PREFIX + "1033",
		"E", 1, Constants.MODULE,
		"Object ''{0}'' is not eligible to have user-group based security.",
		"Only projects, directories, files, tasks, releases, process rules and folders may be specified.",
		""
	);

	public static final CcmErrorDef INVALID_PATH_OR_FILE_SPEC = new CcmErrorDef (
		Constants.PREFIX + "1034",
		"E", 1, Constants.MODULE,
		"The path does not exist or the specification ''{0}'' is invalid.",
		"",
		""
	);

	// Placeholder indices run opposite to their order in the sentence: {1} is the rejected value
	// and {0} is the preference name, so arguments go in as (preference, value).
	public static final CcmErrorDef INVALID_PREFERENCE_VALUE = new CcmErrorDef (
		Constants.PREFIX + "1035",
		"E", 1, Constants.MODULE,
		"The value ''{1}'' is not valid for preference {0}.",
		"",
		""
	);

	public static final CcmErrorDef MISSING_CONTEXT_PROJECT_FOR_OBJECT = new CcmErrorDef (
		Constants.PREFIX + "1036",
		"E", 1, Constants.MODULE,
		"The context project for ''{0}'' could not be identified.",
		"",
		""
	);

	public static final CcmErrorDef MISSING_CONTEXT_DIRECTORY_FOR_OBJECT = new CcmErrorDef (
		Constants.PREFIX + "1037",
		"E", 1, Constants.MODULE,
		"The context directory for ''{0}'' could not be identified.",
		"",
		""
	);

	public static final CcmErrorDef MISSING_CONTEXT_DIRECTORY_ENTRY_FOR_OBJECT = new CcmErrorDef (
		Constants.PREFIX + "1038",
		"E", 1, Constants.MODULE,
		"The context directory entry for ''{0}'' could not be identified.",
		"",
		""
	);

	// The doubled apostrophe in "attribute''s" prints as "attribute's". {0} is the attribute and
	// {1} the object.
	public static final CcmErrorDef INVALID_ATTR_TYPE_BINARY_TO_MODIFY = new CcmErrorDef (
		Constants.PREFIX + "1039",
		"E", 1, Constants.MODULE,
		"Unable to modify the attribute ''{0}'' on ''{1}''. The attribute''s type is binary.",
		"",
		""
	);

	// Indices are reversed relative to the text: {0} is the expected type name and {1} the
	// attribute name.
	public static final CcmErrorDef INVALID_ATTR_VALUE = new CcmErrorDef (
		Constants.PREFIX + "1040",
		"E", 1, Constants.MODULE,
		"The value for the attribute ''{1}'' is not a valid {0}.",
		"",
		""
	);

	public static final CcmErrorDef OBJECT_NOT_A_RSPR = new CcmErrorDef (
		Constants.PREFIX + "1041",
		"E", 1, Constants.MODULE,
		"Object {0} is not a release specific process rule.",
		"",
		""
	);

	public static final CcmErrorDef INVALID_TRANSITION = new CcmErrorDef (
		Constants.PREFIX + "1042",
		"E", 1, Constants.MODULE,
		"The transition is required to be in the format ''{0}''.",
		"",
		""
	);

	// The codes from 1043 to 1046 share one sentence shape, with {0} as the file or link name in
	// quotes. Only the operation word and the reason differ.
	public static final CcmErrorDef INVALID_TYPE_BINARY_TO_EDIT = new CcmErrorDef (
		Constants.PREFIX + "1043",
		"E", 1, Constants.MODULE,
		"The file ''{0}'' cannot be edited. The file has binary content.",
		"",
		""
	);

	public static final CcmErrorDef INVALID_TYPE_BINARY_TO_VIEW = new CcmErrorDef (
		Constants.PREFIX + "1044",
		"E", 1, Constants.MODULE,
		"The file ''{0}'' cannot be viewed. The file has binary content.",
		"",
		""
	);

	public static final CcmErrorDef INVALID_TYPE_BINARY_TO_MERGE = new CcmErrorDef (
		Constants.PREFIX + "1045",
		"E", 1, Constants.MODULE,
		"The file ''{0}'' cannot be merged. The file has binary content.",
		"",
		""
	);

	public static final CcmErrorDef INVALID_TYPE_SYMLINK_TO_EDIT = new CcmErrorDef (
		Constants.PREFIX + "1046",
		"E", 1, Constants.MODULE,
		"The symbolic link ''{0}'' cannot be edited. Symbolic links are not supported for this client.",
		"",
		""
	);

	// {0} must be a number, because choice format selects by numeric limits. A value of 1 gives
	// "argument", 2 or more gives "arguments", and a value below 1 falls to the first choice. With
	// 3 and "a, b, c", the message reads "This command requires the arguments: a, b, c".
	public static final CcmErrorDef MISSING_ARGUMENTS = new CcmErrorDef (
		Constants.PREFIX + "1048",
		"E", 1, Constants.MODULE,
		"This command requires the {0,choice,1#argument|2#arguments}: {1}",
		"",
		Constants.RECOMMEND_HELP
	);

	public static final CcmErrorDef MOVE_INVALID_CONTEXT_INFORMATION = new CcmErrorDef (
		Constants.PREFIX + "1049",
		"E", 1, Constants.MODULE,
		"When renaming an object, both the old and new names must be in the same directory and project.",
		"",
		""
	);

	// {0} is the dependent option and {1} the option it requires.
	public static final CcmErrorDef MISSING_DEPENDENT_OPTION = new CcmErrorDef (
		Constants.PREFIX + "1050",
		"E", 1, Constants.MODULE,
		"The {0} option can only be used if the {1} option is specified.",
		"",
		Constants.RECOMMEND_HELP
	);

	public static final CcmErrorDef MISSING_OPTION_VALUE = new CcmErrorDef (
		Constants.PREFIX + "1051",
		"E", 1, Constants.MODULE,
		"The {0} option requires a value.",
		"",
		Constants.RECOMMEND_HELP
	);

	public static final CcmErrorDef MISSING_REQUIRED_AT_LEAST_ONE_OPTION = new CcmErrorDef (
		Constants.PREFIX + "1052",
		"E", 1, Constants.MODULE,
		"This command requires that at least one of the following options is specified: {0}",
		"",
		Constants.RECOMMEND_HELP
	);

	// Same choice rule as 1048: a count of 1 gives "option is", 2 or more gives "options are". {1}
	// is the list of option names.
	public static final CcmErrorDef MISSING_REQUIRED_OPTIONS = new CcmErrorDef (
		Constants.PREFIX + "1053",
		"E", 1, Constants.MODULE,
		"This command requires that the following {0,choice,1#option is|2#options are} specified: {1}",
		"",
		Constants.RECOMMEND_HELP
	);

	public static final CcmErrorDef MOVE_INVALID_PROJECT_NAME = new CcmErrorDef (
		Constants.PREFIX + "1054",
		"E", 1, Constants.MODULE,
		"{0} must be a new project name or name and version.",
		"",
		""
	);

	public static final CcmErrorDef MOVE_CANNOT_IDENTIFY_OBJECT = new CcmErrorDef (
		Constants.PREFIX + "1055",
		"E", 1, Constants.MODULE,
		"An object cannot be identified from ''{0}''.",
		"",
		""
	);

	public static final CcmErrorDef MOVE_LAST_ARGUMENT_NOT_DIRECTORY = new CcmErrorDef (
		Constants.PREFIX + "1056",
		"E", 1, Constants.MODULE,
		"{0} is not a directory.",
		"",
		""
	);

	public static final CcmErrorDef MUST_BE_A_SINGLE_OBJECT = new CcmErrorDef (
		Constants.PREFIX + "1057",
		"E", 1, Constants.MODULE,
		"The value must specify a single object only.",
		"",
		""
	);

	public static final CcmErrorDef MUST_USE_WEB_MODE = new CcmErrorDef (
		Constants.PREFIX + "1058",
		"E", 1, Constants.MODULE,
		"Web mode must be used to connect to the server.",
		"Specify an HTTP server and port for the {0} option.",
		""
	);

	// The leading literal ends with a space before RECOMMEND_HELP is appended. {0} and {1} are the
	// two conflicting options.
	public static final CcmErrorDef MUTUALLY_EXCLUSIVE_OPTIONS = new CcmErrorDef (
		Constants.PREFIX + "1059",
		"E", 1, Constants.MODULE,
		"The options {0} and {1} are mutually exclusive.",
		"",
		"Specify one or the other, but not both. " + Constants.RECOMMEND_HELP
	);

	public static final CcmErrorDef NO_CANDIDATE_FOR_DIRECTORY_ENTRY = new CcmErrorDef (
		Constants.PREFIX + "1060",
		"E", 1, Constants.MODULE,
		"No candidates were found for directory entry ''{0}''.",
		"",
		""
	);

	// The message is singular and takes one {0} that holds all the option sets, so the caller must
	// pre-join them into a single string.
	public static final CcmErrorDef NO_SUBCOMMAND_OPTION = new CcmErrorDef (
		Constants.PREFIX + "1061",
		"E", 1, Constants.MODULE,
		"This command requires that one of the following sets of options are specified: {0}",
		"",
		Constants.RECOMMEND_HELP
	);

	public static final CcmErrorDef NOT_OBJECT_WITH_HISTORY = new CcmErrorDef (
		Constants.PREFIX + "1062",
		"E", 1, Constants.MODULE,
		"Object {0} is not a project, directory, file or release.",
		"",
		""
	);

	public static final CcmErrorDef OBJECT_API_GAP = new CcmErrorDef (
		Constants.PREFIX + "1063",
		"E", 1, Constants.MODULE,
		"This feature is not currently available.",
		"",
		""
	);

	public static final CcmErrorDef OBJECT_IS_NOT_A_FILE = new CcmErrorDef (
		Constants.PREFIX + "1064",
		"E", 1, Constants.MODULE,
		"Object {0} is not a file.",
		"",
		""
	);

	public static final CcmErrorDef OBJECT_IS_NOT_DIRECTORY = new CcmErrorDef (
		Constants.PREFIX + "1065",
		"E", 1, Constants.MODULE,
		"Object {0} is not a directory.",
		"",
		""
	);

	public static final CcmErrorDef OBJECT_TYPE_NOT_SAME_FOR_MERGE = new CcmErrorDef (
		Constants.PREFIX + "1066",
		"E", 1, Constants.MODULE,
		"Merge failed. Both the objects should be a file, or both should be a directory.",
		"",
		""
	);

	public static final CcmErrorDef OPTION_ALREADY_SPECIFIED = new CcmErrorDef (
		Constants.PREFIX + "1067",
		"E", 1, Constants.MODULE,
		"The {0} option has already been specified.",
		"",
		Constants.RECOMMEND_HELP
	);

	public static final CcmErrorDef OPTION_NOT_SET = new CcmErrorDef (
		Constants.PREFIX + "1068",
		"E", 1, Constants.MODULE,
		"The option ''{0}'' is not set.",
		"",
		""
	);

	public static final CcmErrorDef PATH_NOT_FOUND = new CcmErrorDef (
		Constants.PREFIX + "1069",
		"E", 1, Constants.MODULE,
		"The path ''{0}'' was not found.",
		"",
		"Check and correct the specified path."
	);

	public static final CcmErrorDef PATH_NOT_ABSOLUTE = new CcmErrorDef (
		Constants.PREFIX + "1070",
		"E", 1, Constants.MODULE,
		"''{0}'' is not an absolute path.",
		"",
		"Specify an absolute path."
	);

	public static final CcmErrorDef PREDECESSOR_NOT_AVAILABLE = new CcmErrorDef (
		Constants.PREFIX + "1071",
		"E", 1, Constants.MODULE,
		"No predecessors are available for ''{0}''.",
		"",
		""
	);

	public static final CcmErrorDef PROCESS_SOURCE_PROCESS_RULES_NOT_FOUND = new CcmErrorDef (
		Constants.PREFIX + "1072",
		"E", 1, Constants.MODULE,
		"Process ''{0}'' does not use process rule ''{1}''.",
		"",
		""
	);

	public static final CcmErrorDef PURPOSE_NOT_DEFINED = new CcmErrorDef (
		Constants.PREFIX + "1073",
		"E", 1, Constants.MODULE,
		"Purpose ''{0}'' does not exist.",
		"",
		""
	);

	public static final CcmErrorDef PROCESSRULE_NO_SINGLE_RELEASE_SPEC = new CcmErrorDef (
		Constants.PREFIX + "1074",
		"E", 1, Constants.MODULE,
		"Release specification ''{0}'' resolves to multiple releases.",
		"",
		""
	);

	public static final CcmErrorDef PROCESSRULE_INVALID_RELEASE_SPEC = new CcmErrorDef (
		Constants.PREFIX + "1075",
		"E", 1, Constants.MODULE,
		"The release ''{0}'' for the {1} option cannot be identified.",
		"",
		""
	);

	public static final CcmErrorDef PROCESSRULE_IMPROPER_RELEASE_PURPOSE_FORMAT = new CcmErrorDef (
		Constants.PREFIX + "1076",
		"E", 1, Constants.MODULE,
		"Release:purpose pair ''{0}'' is not in the proper format.",
		"",
		""
	);

	public static final CcmErrorDef PROCESSRULE_RELEASE_TO_GENERIC_COPY_ERROR = new CcmErrorDef (
		Constants.PREFIX + "1077",
		"E", 1, Constants.MODULE,
		"A release-specific process rule cannot be copied to a generic process rule.",
		"",
		""
	);

	// {0} is the current baseline search mode, even though it appears later in the sentence, and
	// {1} is the rejected option.
	public static final CcmErrorDef PROCESSRULE_PB_OR_NOPB_NOT_ALLOWED = new CcmErrorDef (
		Constants.PREFIX + "1078",
		"E", 1, Constants.MODULE,
		"The option ''{1}'' cannot be used because the existing baseline search mode of ''{0}'' is neither latest static projects nor latest static or build management projects.",
		"",
		""
	);

	public static final CcmErrorDef NOT_GENERIC_PROCESS_RULE = new CcmErrorDef (
		Constants.PREFIX + "1079",
		"E", 1, Constants.MODULE,
		"Object {0} is not a generic process rule.",
		"",
		""
	);

	// Note - 1080 is not used

	public static final CcmErrorDef INVALID_VERSION_PAIR = new CcmErrorDef (
		Constants.PREFIX + "1081",
		"E", 1, Constants.MODULE,
		"The version pair is required to be in the format ''{0}''",
		"",
		""
	);

	// {0} and {1} name the two sides of the relationship.
	public static final CcmErrorDef RELATE_MULTIPLE_TO_AND_FROM_VALUES = new CcmErrorDef (
		Constants.PREFIX + "1082",
		"E", 1, Constants.MODULE,
		"Multiple objects cannot be specified for both {0} and {1}. Either or both must be a single object.",
		"",
		""
	);

	public static final CcmErrorDef RELEASE_INVALID_PARALLEL_CHECK_MODE = new CcmErrorDef (
		Constants.PREFIX + "1083",
		"E", 1, Constants.MODULE,
		"Parallel check in without parallel check out is not valid for release ''{0}''.",
		"",
		""
	);

	public static final CcmErrorDef RELEASE_INVALID_PROCESS_RULE = new CcmErrorDef (
		Constants.PREFIX + "1084",
		"E", 1, Constants.MODULE,
		"Process rule ''{0}'' is not valid for release ''{1}''.",
		"",
		""
	);

	public static final CcmErrorDef RECOMMENDED_OBJECT_NOT_FOUND = new CcmErrorDef (
		Constants.PREFIX + "1085",
		"E", 1, Constants.MODULE,
		"There is no recommended version for ''{0}''.",
		"",
		""
	);

	public static final CcmErrorDef SESSION_STARTED_USE_MULTIPLE_OPTION = new CcmErrorDef (
		Constants.PREFIX + "1086",
		"E", 1, Constants.MODULE,
		"Another CLI session is running on this machine. Use {0} to start multiple sessions.",
		"",
		""
	);

	public static final CcmErrorDef SINGLE_CHARACTER = new CcmErrorDef (
		Constants.PREFIX + "1087",
		"E", 1, Constants.MODULE,
		"The value must be a single character.",
		"",
		""
	);

	public static final CcmErrorDef SOAD_SCOPE_NOT_FOUND = new CcmErrorDef (
		Constants.PREFIX + "1088",
		"E", 1, Constants.MODULE,
		"Scope ''{0}'' does not exist.",
		"",
		""
	);

	public static final CcmErrorDef SOAD_PREVIEW_NOT_PERFORMED = new CcmErrorDef (
		Constants.PREFIX + "1089",
		"E", 1, Constants.MODULE,
		"A SOAD preview has not been performed.",
		"",
		""
	);

	// {0} is the user the task must belong to and {1} the user it is actually assigned to.
	public static final CcmErrorDef TASK_DEFAULT_DIFFERENT_USER = new CcmErrorDef (
		Constants.PREFIX + "1090",
		"E", 1, Constants.MODULE,
		"The current task for this session must be assigned to ''{0}'', not ''{1}''.",
		"",
		""
	);

	public static final CcmErrorDef TASK_SYNOPSIS_EMPTY = new CcmErrorDef (
		Constants.PREFIX + "1091",
		"E", 1, Constants.MODULE,
		"The task synopsis cannot be empty.",
		"",
		"Specify a task synopsis."
	);

	public static final CcmErrorDef TASK_NOT_ASSIGNED = new CcmErrorDef (
		Constants.PREFIX + "1092",
		"E", 1, Constants.MODULE,
		"Task {0} is not assigned to you.",
		"",
		"Specify a task that is assigned to you."
	);

	public static final CcmErrorDef TASK_NOT_MODIFIABLE = new CcmErrorDef (
		Constants.PREFIX + "1093",
		"E", 1, Constants.MODULE,
		"Task {0} is not modifiable by you.",
		"",
		""
	);

	// {1} is the external command and {0} its status, so the arguments go in as (status, command),
	// the reverse of the sentence order.
	public static final CcmErrorDef TOOL_INVOCATION_ERROR = new CcmErrorDef (
		Constants.PREFIX + "1094",
		"E", 1, Constants.MODULE,
		"The external command {1} failed and returned a status of {0}.",
		"",
		""
	);

	// The choice picks by count. A count of 0 gives "does not accept any arguments", 1 gives "only
	// accepts one argument", and 2 or more uses the nested pattern. Because that selected text
	// contains {0}, MessageFormat formats it again, so 4 gives "only accepts 4 arguments".
	public static final CcmErrorDef TOO_MANY_ARGUMENTS = new CcmErrorDef (
		Constants.PREFIX + "1095",
		"E", 1, Constants.MODULE,
		"This command {0,choice,0#does not accept any arguments|1#only accepts one argument|2#only accepts {0} arguments}.",
		"",
		Constants.RECOMMEND_HELP
	);

	public static final CcmErrorDef UNABLE_TO_READ_PASSWORD_FILE = new CcmErrorDef (
		Constants.PREFIX + "1096",
		"E", 1, Constants.MODULE,
		"The password could not be read from the password file.",
		"{0}",
		""
	);

	public static final CcmErrorDef UNKNOWN_PLATFORM = new CcmErrorDef (
		Constants.PREFIX + "1097",
		"E", 1, Constants.MODULE,
		"Unknown platform {0}",
		"",
		""
	);

	public static final CcmErrorDef CURRENT_TASK_NOT_SET = new CcmErrorDef (
		Constants.PREFIX + "1098",
		"E", 1, Constants.MODULE,
		"The current task is not set.",
		"",
		""
	);

	// The recommendation lists the object kinds in fixed text, so adding a kind means editing this
	// string.
	public static final CcmErrorDef FIND_USE_INVALID_OBJECT = new CcmErrorDef (
		Constants.PREFIX + "1099",
		"E", 1, Constants.MODULE,
		"The object {0} cannot be used for a finduse operation.",
		"",
		"Specify a task, folder, folder template, baseline, change request, file, directory, or project."
	);

	public static final CcmErrorDef SERVER_INFO_REQUIRES_SESSION = new CcmErrorDef (
		Constants.PREFIX + "1100",
		"E", 1, Constants.MODULE,
		"Server or database information can be displayed only when executed within a CLI session.",
		"",
		""
	);

	public static final CcmErrorDef OBJECT_IS_NOT_A_VERSIONED_OBJECT = new CcmErrorDef (
		Constants.PREFIX + "1101",
		"E", 1, Constants.MODULE,
		"Object {0} is not a file, directory, or project.",
		"",
		""
	);

	public static final CcmErrorDef OBJECT_IS_NOT_A_FILE_OR_DIRECTORY = new CcmErrorDef (
		Constants.PREFIX + "1102",
		"E", 1, Constants.MODULE,
		"Object {0} is not a file or directory.",
		"",
		""
	);

	public static final CcmErrorDef USER_IS_NOT_DATABASE_USER = new CcmErrorDef (
		Constants.PREFIX + "1103",
		"E", 1, Constants.MODULE,
		"User {0} is not a valid user of this database.",
		"",
		""
	);

	public static final CcmErrorDef SESSION_HAS_BEEN_STOPPED = new CcmErrorDef (
		Constants.PREFIX + "1104",
		"E", 1, Constants.MODULE,
		"The CLI session has been previously stopped.",
		"",
		""
	);

	public static final CcmErrorDef TYPE_NOT_FOUND = new CcmErrorDef (
		Constants.PREFIX + "1105",
		"E", 1, Constants.MODULE,
		"The type with name ''{0}'' does not exist or is not a valid type.",
		"",
		""
	);

	public static final CcmErrorDef CAN_ONLY_SPECIFY_USERNAME_ON_WINDOWS = new CcmErrorDef (
		Constants.PREFIX + "1106",
		"E", 1, Constants.MODULE,
		"A username can only be specified on Windows.",
		"",
		""
	);

	public static final CcmErrorDef UNDEFINED_COMMAND = new CcmErrorDef (
		Constants.PREFIX + "1107",
		"E", 1, Constants.MODULE,
		"The command {0} is not defined.",
		"",
		"Specify a valid command. " + Constants.RECOMMEND_HELP_DOC
	);

	public static final CcmErrorDef OBJECT_NOT_MODIFIABLE = new CcmErrorDef (
		Constants.PREFIX + "1108",
		"E", 1, Constants.MODULE,
		"Object ''{0}'' is not modifiable.",
		"",
		""
	);

	// Takes five arguments, in this order: connecting user, connecting host, session address,
	// session owner, and owner host. The recommendation reuses indices 2, 3 and 4, so the same
	// list must keep that order.
	public static final CcmErrorDef CONNECTION_SECURITY_FAILURE = new CcmErrorDef (
		Constants.PREFIX + "1109",
		"E", 1, Constants.MODULE,
		"User {0} on host {1} is not permitted to connect to the CLI session at address {2}, started by user {3} on host {4}.",
		"",
		"Start a new CLI session on this host machine, or login as user {3} on host {4} to use the CLI session at address {2}."
	);

	public static final CcmErrorDef SELECTION_SET_STACK_EMPTY = new CcmErrorDef (
		Constants.PREFIX + "1110",
		"E", 1, Constants.MODULE,
		"The selection set stack is empty.",
		"",
		""
	);

	public static final CcmErrorDef FILE_NOT_FOUND = new CcmErrorDef (
		Constants.PREFIX + "1111",
		"E", 1, Constants.MODULE,
		"The file specified by the path ''{0}'' is not found.",
		"",
		""
	);

	public static final CcmErrorDef NON_ADMIN_SERVER_DIR_PATH = new CcmErrorDef (
		Constants.PREFIX + "1112",
		"E", 1, Constants.MODULE,
		"User should be in the ccm_admin role to specify server directory path.",
		"",
		""
	);

	public static final CcmErrorDef IMPORT_LOG_FILE_EXISTS = new CcmErrorDef (
		Constants.PREFIX + "1113",
		"E", 1, Constants.MODULE,
		"The import log file ''{0}'' already exists in the file system.",
		"",
		""
	);

	public static final CcmErrorDef IMPORT_LOG_CREATE_OR_WRITE_FAILED = new CcmErrorDef (
		Constants.PREFIX + "1114",
		"E", 1, Constants.MODULE,
		"Unable to create or write to the log file ''{0}''",
		"",
		""
	);

	public static final CcmErrorDef SELECTION_SET_INVALID_INDEX = new CcmErrorDef (
		Constants.PREFIX + "1115",
		"E", 1, Constants.MODULE,
		"The specified stack index is out of range.",
		"",
		""
	);

	public static final CcmErrorDef MIGRATE_PROJECT_WORK_AREA_CONFLICTS = new CcmErrorDef (
		Constants.PREFIX + "1116",
		"E", 1, Constants.MODULE,
		"The specified project has conflicts.",
		"",
		"Resolve the conflicts and try the operation again."
	);

	public static final CcmErrorDef MIGRATE_TASK_REQUIRED = new CcmErrorDef (
		Constants.PREFIX + "1117",
		"E", 1, Constants.MODULE,
		"You must specify a task in order to migrate {0}.",
		"",
		""
	);

	public static final CcmErrorDef MIGRATE_LOG_FILE_EXISTS = new CcmErrorDef (
		Constants.PREFIX + "1118",
		"E", 1, Constants.MODULE,
		"The migrate results file {0} already exists or could not be written.",
		"",
		""
	);

	public static final CcmErrorDef INVALID_INTEGER_VALUE = new CcmErrorDef (
		Constants.PREFIX + "1119",
		"E", 1, Constants.MODULE,
		"The value ''{0}'' is not a valid integer string.",
		"",
		"Specify a valid integer value."
	);
	
	public static final CcmErrorDef INVALID_FLOAT_VALUE = new CcmErrorDef (
		Constants.PREFIX + "1120",
		"E", 1, Constants.MODULE,
		"The value ''{0}'' is not a valid float string.",
		"",
		"Specify a valid floating point value."
	);
	
	public static final CcmErrorDef INVALID_DATE_VALUE = new CcmErrorDef (
		Constants.PREFIX + "1121",
		"E", 1, Constants.MODULE,
		"The value ''{0}'' is not a valid date string.",
		"",
		"Specify a valid date."
	);
	
	// {0} must be a numeric count. A count of 1 gives "project has" and "it has", while 2 or more
	// gives, for 3, "3 projects have" and "they have". The recommendation applies the same choice
	// to its own {0}, and the secondary text is a bare "{0}".
	public static final CcmErrorDef BASELINE_CREATE_PROJECTS_REQUIRE_UPDATE = new CcmErrorDef (
		Constants.PREFIX + "1122",
		"E", 1, Constants.MODULE,
		"The following {0,choice,1#project has|2#{0} projects have} refreshed baseline and tasks since {0,choice,1#it has|2#they have} been updated:",
		"{0}",
		"Perform an update members on the {0,choice,1#project|2#projects}."
	);
	
	public static final CcmErrorDef SINGLE_USER_REASON_REQUIRED = new CcmErrorDef (
		Constants.PREFIX + "1123",
		"E", 1, Constants.MODULE,
		"A reason for starting in single user admin mode must be specified.",
		"",
		""
	);

	// Index 0 names the project in both the message and the recommendation. The secondary text is
	// fixed.
	public static final CcmErrorDef MIGRATE_PROJECT_NO_MAINTAINED_WORK_AREA = new CcmErrorDef (
		Constants.PREFIX + "1124",
		"E", 1, Constants.MODULE,
		"Project {0} does not have maintained work area.",
		"Incremental migrate requires that the reference project have a maintained work area.",
		"Enable the work area for project {0}."
	);
	
	// The recommendation names a literal command, so the help text depends on that command keeping
	// its name.
	public static final CcmErrorDef CANNOT_DETERMINE_SERVER_FOR_DATABASE = new CcmErrorDef (
		Constants.PREFIX + "1125",
		"E", 1, Constants.MODULE,
		"The server for the database {0} cannot be determined.",
		"",
		"Specify a correct database path and/or server. Use ccm show_servers to show known databases and servers."
	);

	public static final CcmErrorDef MIGRATE_OUTPUT_FILE_WITHOUT_ZIP_SUFFIX = new CcmErrorDef (
		Constants.PREFIX + "1126",
		"E", 1, Constants.MODULE,
		"Migrate output file name should end with a .zip suffix.",
		"",
		""
	);

	public static final CcmErrorDef MIGRATE_OUTPUT_FILE_ALREADY_EXISTS = new CcmErrorDef (
		Constants.PREFIX + "1127",
		"E", 1, Constants.MODULE,
		"Migrate output file already exists in the specified path.",
		"",
		"Specify a different migrate output file name."
	);

	public static final CcmErrorDef EXPORT_USERS_FILE_EXISTS = new CcmErrorDef (
		Constants.PREFIX + "1128",
		"E", 1, Constants.MODULE,
		"The export file {0} already exists or could not be created at the specified path.",
		"",
		""
	);

	public static final CcmErrorDef IMPORT_USERS_FILE_NOT_FOUND = new CcmErrorDef (
		Constants.PREFIX + "1129",
		"E", 1, Constants.MODULE,
		"The import file {0} does not exist.",
		"",
		""
	);

	public static final CcmErrorDef IMPORT_USERS_COULD_NOT_READ_FILE = new CcmErrorDef (
		Constants.PREFIX + "1130",
		"E", 1, Constants.MODULE,
		"The import file {0} could not be read.",
		"",
		""
	);

	// The codes 1131 and 1133 both describe limits of the embedded CLI. Only 1133 takes a
	// placeholder, which is the command name in quotes.
	public static final CcmErrorDef CANNOT_SET_ROLE_IN_EMBEDDED_CLI = new CcmErrorDef (
		Constants.PREFIX + "1131",
		"E", 1, Constants.MODULE,
		"You cannot set the role in the CLI that is embedded within the Synergy GUI.",
		"",
		""
	);
	
	public static final CcmErrorDef ATTRIBUTE_SOURCE_VIEW_OR_MODIFY = new CcmErrorDef (
		Constants.PREFIX + "1132",
		"E", 1, Constants.MODULE,
		"The source attribute on the object ''{0}'' cannot be viewed or modified by this command.",
		"Use the ccm view or ccm edit commands to view or modify the source contents of files.",
		""
	);
	
	public static final CcmErrorDef CANNOT_USE_COMMAND_IN_EMBEDDED_CLI = new CcmErrorDef (
		Constants.PREFIX + "1133",
		"E", 1, Constants.MODULE,
		"The ''{0}'' command cannot be used in the CLI that is embedded within the Synergy GUI.",
		"",
		""
	);

	public static final CcmErrorDef TASK_PARALLELS_FOUND = new CcmErrorDef (
		Constants.PREFIX + "1134",
		"E", 1, Constants.MODULE,
		"Task complete operation failed for task ''{0}'' because parallel versions were found.",
		"",
		"Review and merge the task parallels, or use ''{0}'' to complete the task without merging all the parallels."
	);

	// Differs from INTERNAL_ERROR in having no placeholder and a longer recommendation that points
	// to the log files.
	public static final CcmErrorDef INTERNAL_ERROR_NO_VISIBLE_ERRORS = new CcmErrorDef (
		Constants.PREFIX + "1135",
		"E", 1, Constants.MODULE,
		"An internal error occurred.",
		"",
		"Check the log files for additional information. Report any messages below to your CM administrator or to IBM Rational technical support."
	);

	public static final CcmErrorDef NO_PASSWORD_FOR_PROMPT = new CcmErrorDef (
		Constants.PREFIX + "1136",
		"E", 1, Constants.MODULE,
		"A blank password was specified at the password prompt.",
		"",
		"Enter a valid non-blank password."
	);

	// This and COLUMN_METRICS_TIMEOUT are the only definitions that pass "W" instead of "E" as the
	// second argument. Their texts describe a fallback to fixed-width spacing rather than a failed
	// command. {0} carries the reason text.
	public static final CcmErrorDef COLUMN_METRICS_CANNOT_GET_GRAPHICS = new CcmErrorDef (
		Constants.PREFIX + "1137",
		"W", 1, Constants.MODULE,
		"A graphics environment for aligning columns could not be obtained: {0}",
		"Fixed width spacing will be used as a fallback. This may not give the correct column alignment for non-Latin1 characters.",
		"Check the DISPLAY environment variable is set to a valid value, or unset it. If you have started a CLI session, stop and restart it for the change to take effect."
	);

	// Shares its secondary and recommendation texts word for word with 1137, but takes no
	// placeholder, so no reason text is passed in.
	public static final CcmErrorDef COLUMN_METRICS_TIMEOUT = new CcmErrorDef (
		Constants.PREFIX + "1138",
		"W", 1, Constants.MODULE,
		"A graphics environment for aligning columns could not be obtained within the permitted time.",
		"Fixed width spacing will be used as a fallback. This may not give the correct column alignment for non-Latin1 characters.",
		"Check the DISPLAY environment variable is set to a valid value, or unset it. If you have started a CLI session, stop and restart it for the change to take effect."
	);

	public static final CcmErrorDef UNMATCHED_OBJECTS_ENCODING = new CcmErrorDef (
        Constants.PREFIX + "1139",
        "E", 1, Constants.MODULE,
        "The encoding value of the specified objects do not match.",
        "",
        ""
    );

	public static final CcmErrorDef INVALID_OBJECT_TYPE_FOR_READ_GROUPS = new CcmErrorDef (
		Constants.PREFIX + "1140",
		"E", 1, Constants.MODULE,
		"Object ''{0}'' is not eligible to have user-group based read security.",
		"Only projects and files may be specified.",
		""
	);

	public static final CcmErrorDef MIGRATE_OUTPUT_DIR_NOT_FOUND = new CcmErrorDef (
		Constants.PREFIX + "1141",
		"E", 1, Constants.MODULE,
		"The specified output directory ''{0}'' to store the import zip file does not exist.",
		"",
		"Specify the existing output directory."
	);

	public static final CcmErrorDef EMPTY_IMPORT_PACKAGE = new CcmErrorDef (
		Constants.PREFIX + "1142",
		"E", 1, Constants.MODULE,
		"The specified import package ''{0}'' is empty.",
		"",
		"Specify the import package that is created either using ccm export or ccm migrate command only."
	);
	
	public static final CcmErrorDef STATIC_MIGRATE_PROJECT = new CcmErrorDef (
		Constants.PREFIX + "1143",
		"E", 1, Constants.MODULE,
		"The specified project ''{0}'' is in static state.",
		"",
		"Incremental migrate requires the specified project to be in working state. Use copy project and transition the project to working state."
	);

	// {0} is the file type and appears in both the message and the recommendation. {1} appears
	// only in the recommendation, where it names the preference to set.
	public static final CcmErrorDef TOOL_NOT_FOUND = new CcmErrorDef (
		Constants.PREFIX + "1144",
		"E", 1, Constants.MODULE,
		"There is no tool configured to handle file type ''{0}''.",
		"",
		"Set preference {1} in your preference file to configure a tool for the file type ''{0}''."
	);

	public static final CcmErrorDef NON_EXISTING_ACTIVE_FILE_TYPE = new CcmErrorDef (
		Constants.PREFIX + "1145",
		"E", 1, Constants.MODULE,
		"The specified file type ''{0}'' is not an active file type.",
		"",
		"Specify one of the active file types as the default type value."
	);

	public static final CcmErrorDef NOT_ALLOWED_MULTIPLE_PROJECT_INSTANCES = new CcmErrorDef (
		Constants.PREFIX + "1146",
		"E", 1, Constants.MODULE,
		"The specified project ''{0}'' could not be created.",
		"",
		"Multiple project instances are not allowed in this database. Either allow multiple project instances or specify a different project name."
	);
	
	public static final CcmErrorDef NON_ADMIN_USER = new CcmErrorDef (
		Constants.PREFIX + "1147",
		"E", 1, Constants.MODULE,
		"User should be in the ccm_admin role to execute this command.",
		"",
		""
	);

	public static final CcmErrorDef CACHE_SERVER_NOT_AVAILABLE = new CcmErrorDef (
		Constants.PREFIX + "1148",
		"E", 1, Constants.MODULE,
		"Cache server is not available.",
		"",
		"Check whether the cache server is up and running."
	);

	// Both the message and the secondary text write ''cs'' so that the tool name prints as 'cs'.
	// The option names are fixed text.
	public static final CcmErrorDef CRTOOL_MODIFY_CMD_OPTIONS_NOT_ALLOWED_FOR_CS = new CcmErrorDef (
		Constants.PREFIX + "1149",
		"E", 1, Constants.MODULE,
		"Failed to modify the change request tool ''cs''.",
		"Only -default, -active and -inactive options are allowed for the change request tool ''cs''.",
		""
	);

	// {0} is the tool name in quotes. The secondary text states that the two credential options
	// must be given together.
	public static final CcmErrorDef CRTOOL_MODIFY_USERNAME_PWD_DEPENDENT_OPTIONS = new CcmErrorDef (
		Constants.PREFIX + "1150",
		"E", 1, Constants.MODULE,
		"Failed to modify the change request tool ''{0}''.",
		"The options to set the admin username and password depends on each other, so specify both the options.",
		""
	);

	// With the class declared final and this the only constructor, the constants above are the
	// only use of the class.
	private CliErrorDef () { /* prevent instance creation */ }
}
