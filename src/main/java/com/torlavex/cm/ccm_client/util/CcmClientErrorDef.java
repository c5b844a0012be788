/*
 * Defines the client module's error catalogue as constants, each built once when the class loads
 * from a numeric code, two further integers, the shared module name and three text patterns whose
 * {0} and {1} markers are filled by whoever raises the error. Callers use the fields directly, and
 * the references never change after loading. The only method, BAD_COMM_ERROR, pairs the BAD_COMM
 * definition with texts fetched by key from GuiTools.getNotification to build a CcmError for a
 * caught exception. The class cannot be instantiated.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorDef;

/**
 * Error definitions for the C/CM Client
 */
@Version("%full_filespec: CcmClientErrorDef.java,73:java:J#1 %")
public final class CcmClientErrorDef {

	/**
	 * Every definition below passes this same module name, so all of them report the same module.
	 * It is a compile-time constant, so it already has its value when the later static
	 * initializers read it.
	 */
	private static final String CLIENT_MODULE_NAME = "C/CM Client";
	/**
	 * Not instantiable.
	 */
	private CcmClientErrorDef() {
		// Throwing here, not just keeping the constructor private, also makes creation through
		// reflection fail, so the class is only ever used through its static members.
		throw new RuntimeException("Do not create instances of CcmClientErrorDef");
	}

	/**
	 * Each of the three patterns is a bare {0}, so the caller supplies the whole text for every
	 * slot. With no argument, the placeholder has nothing to replace it.
	 */
	public static final CcmErrorDef BAD_OPTION = new CcmErrorDef(3079, 
			1, 1,
			CLIENT_MODULE_NAME, "{0}", "{0}", "{0}");
	  
	/**
	 * Uses the same all-{0} form as BAD_OPTION, one number lower, so only the code tells the two
	 * conditions apart.
	 */
	public static final CcmErrorDef NO_OPTION_VALUE = new CcmErrorDef(3078,
			1, 1,
			CLIENT_MODULE_NAME, "{0}", "{0}", "{0}");

	/**
	 * Occurs when a preferences file is missing
	 */
	public static final CcmErrorDef PREF_FILE_MISSING = new CcmErrorDef(3074,
			1, 1, 
			CLIENT_MODULE_NAME, "{0}", "{0}", "{0}");
			
	/**
	 * Occurs when a preferences file is read
	 */
	public static final CcmErrorDef PREF_FILE_READ = new CcmErrorDef(3073,
			1, 1,
			CLIENT_MODULE_NAME, "{0}", "{0}", "{0}");
	
	/**
	 * Occurs when a preferences file is created
	 */
	public static final CcmErrorDef PREF_FILE_CREATE = new CcmErrorDef(3075,
			2, 1,
			CLIENT_MODULE_NAME, "{0}", "{0}", "{0}");
	
	/**
	 * Occurs when a preferences file is written to
	 */
	public static final CcmErrorDef PREF_FILE_WRITE = new CcmErrorDef(3076,
			2, 1,
			CLIENT_MODULE_NAME, "{0}", "{0}", "{0}");
	
	/**
	 * Occurs on a communication failure
	 */
	public static final CcmErrorDef BAD_COMM = new CcmErrorDef(3077,
			2, 1,
			CLIENT_MODULE_NAME, "{0}", "{0}", "{0}");

	/**
	 * This and the next two definitions pass 4 as the third integer, unlike the 1 used by most of
	 * the file, and leave every text to the caller.
	 */
	public static final CcmErrorDef UNKNOWN_ACTION = new CcmErrorDef(3080,
			2, 4,
			CLIENT_MODULE_NAME, "{0}", "{0}", "{0}");
	
	/**
	 * The texts are all {0}, so the error states nothing about which parameter was null unless the
	 * caller's argument names it.
	 */
	public static final CcmErrorDef PARAMETER_CANNOT_BE_NULL = new CcmErrorDef(3081,
			2, 4,
			CLIENT_MODULE_NAME, "{0}", "{0}", "{0}");
	
	/**
	 * Like the two definitions before it, this has the numbers 2 and 4 and no fixed wording.
	 */
	public static final CcmErrorDef ATTR_INVALID_TYPE = new CcmErrorDef(3082,
			2, 4,
			CLIENT_MODULE_NAME, "{0}", "{0}", "{0}");

	/**
	 * The first text takes no argument, while the second needs {0}, usually the object's name, so
	 * a single argument serves both. An empty third pattern gives no advice.
	 */
	public static final CcmErrorDef NO_PREDECESSOR = new CcmErrorDef(3083,
			3, 1,
			CLIENT_MODULE_NAME,
			"The selected object has no predecessor.",
			"The selected object, {0}, has no predecessor.",
			"");
	
	/**
	 * Its code, 3133, sits between 3083 and 3097, so codes do not follow declaration order. Before
	 * adding a definition, check the whole file for a free number.
	 */
	public static final CcmErrorDef NO_BASELINE_PROJECT = new CcmErrorDef(3133,
			3, 1,
			CLIENT_MODULE_NAME,
			"The selected project has no baseline project.",
			"The selected project, {0}, has no baseline project.",
			"");
	
	/**
	 * The path fills {0} in both of the first two patterns. The third has no placeholder and
	 * ignores the argument.
	 */
	public static final CcmErrorDef BAD_EXECUTABLE_PATH = new CcmErrorDef(3097,
			2, 1,
			CLIENT_MODULE_NAME,
			"Could not start \"{0}\".",
			"Failed to start client at path \"{0}\".",
			"Ensure that the path is valid and the proper installation directory has been set.");
	
	/**
	 * Here {0} appears in the first and third patterns but is a directory in the second, so one
	 * argument serves three different roles.
	 */
	public static final CcmErrorDef BAD_CCM_HOME = new CcmErrorDef(3095,
			2, 1,
			CLIENT_MODULE_NAME,
			"Invalid installation directory for \"{0}\".",
			"No directory found at \"{0}\".",
			"Reenter the installation directory for \"{0}\".");
	
	/**
	 * {0} is quoted in the first two patterns, so the argument should be a bare name without
	 * quotes of its own.
	 */
	public static final CcmErrorDef CCM_CLIENT_REMOTE_EXCEPTION = new CcmErrorDef(3096,
			2, 1,
			CLIENT_MODULE_NAME,
			"Can not communicate with \"{0}\".",
			"\"{0}\" could not be contacted due to a communication failure.",
			"Try again.");
	
	/**
	 * COMPARE_NOT_SUPPORTED, MERGE_NOT_SUPPORTED and EDIT_NOT_SUPPORTED all share code 3113, so
	 * the number alone cannot tell them apart, only the wording can. The second pattern needs two
	 * arguments, {0} for the object and {1} for its source.
	 */
	public static final CcmErrorDef COMPARE_NOT_SUPPORTED = new CcmErrorDef(3113,
			3, 1,
			CLIENT_MODULE_NAME,
			"Compare operation not supported for object {0}",
			"Compare operation not supported for object {0} with {1} source",
			"");
	/**
	 * Shares code 3113 with the compare and edit definitions and also expects {0} and {1}.
	 */
	public static final CcmErrorDef MERGE_NOT_SUPPORTED = new CcmErrorDef(3113,
			3, 1,
			CLIENT_MODULE_NAME,
			"Merge operation not supported for object {0}",
			"Merge operation not supported for object {0} with {1} source",
			"");
	
	/**
	 * The third definition with code 3113. Wording like "Edit or view" is its only distinguishing
	 * mark.
	 */
	public static final CcmErrorDef EDIT_NOT_SUPPORTED = new CcmErrorDef(3113,
			3, 1,
			CLIENT_MODULE_NAME,
			"Edit or view operation not supported for object {0}",
			"Edit or view operation not supported for object {0} with {1} source",
			"");
	

	/**
	 * Every pattern is fixed text, so arguments passed with this error have nowhere to go.
	 */
	public static final CcmErrorDef HISTORY_DISPLAY_ERROR = new CcmErrorDef(3084,
			3, 1,
			CLIENT_MODULE_NAME,
			"Failed to display history relationships.",
			"The history relationships could not be accessed and displayed for the selected object.",
			"The object for which history has been requested has likely changed states or has been deleted. Try again.");

	/**
	 * Same numbers, 2 and 1, and all-{0} form as MERGE_TOOL_FILE_ERROR further down, but a
	 * different code.
	 */
	public static final CcmErrorDef TOOL_FILE_ERROR = new CcmErrorDef(3086,
			2, 1,
			CLIENT_MODULE_NAME, "{0}", "{0}", "{0}");
	
	/**
	 * The code 3085 is lower than TOOL_FILE_ERROR's 3086 just above, another case where order in
	 * the file is not numeric.
	 */
	public static final CcmErrorDef MERGE_FILE_CANCELLED = new CcmErrorDef(3085,
			3, 1,
			CLIENT_MODULE_NAME, "{0}", "{0}", "{0}");
	
	/**
	 * This and PREF_FILE_ENTRY_INVALID leave all wording to the caller, unlike the fixed-text
	 * definitions around them.
	 */
	public static final CcmErrorDef PREF_FILE_ENTRY_MISSING = new CcmErrorDef(3087,
			2, 1,
			CLIENT_MODULE_NAME, "{0}", "{0}", "{0}");

	public static final CcmErrorDef PREF_FILE_ENTRY_INVALID = new CcmErrorDef(3088,
			2, 1,
			CLIENT_MODULE_NAME, "{0}", "{0}", "{0}");

	/**
	 * The caller provides every text, presumably including any build output.
	 */
	public static final CcmErrorDef MAKE_FAILED = new CcmErrorDef(3089,
			3, 1,
			CLIENT_MODULE_NAME, "{0}", "{0}", "{0}");

	/**
	 * The doubled apostrophe in "Project''s" follows MessageFormat quoting for {n} patterns. A
	 * single one would begin a quoted section instead of printing.
	 */
	public static final CcmErrorDef WORK_AREA_NOT_FOUND = new CcmErrorDef(3090,
			3, 1,
			CLIENT_MODULE_NAME,
			"Unable to find Work Area.",
			"The Work Area is not visible to this interface.",
			"Check the Project''s Work Area path setting in Properties.");

	/**
	 * {0} follows the period with no space, so any argument has to bring its own leading space or
	 * line break.
	 */
	public static final CcmErrorDef UPDATE_FAILED = new CcmErrorDef(3091,
			3, 1,
			CLIENT_MODULE_NAME,
			"Update operation failed.  Refer to the Message View for more information.",
			"Error: Update terminated abnormally.{0}",
			"None.");

	public static final CcmErrorDef NO_ASSOCIATED_TASKS = new CcmErrorDef(3092,
			3, 1,
			CLIENT_MODULE_NAME,
			"The selected object has no associated tasks.",
			"The selected object, {0}, has no associated tasks.",
			"");

	public static final CcmErrorDef NO_ASSOCIATED_PROJECT_GROUPING = new CcmErrorDef(3116,
			3, 1,
			CLIENT_MODULE_NAME,
			"The selected project has no associated project grouping.",
			"The selected project, {0}, has no associated project grouping.",
			"");

	/**
	 * A public static final int with a constant value is copied into compiled callers. Changing
	 * 3093 means recompiling every class that reads it, or they keep the old number.
	 */
	public static final int STARTUP_STRATEGY_TIMED_OUT_ID = 3093;
	/**
	 * Builds its definition from the named constant, so the code can be compared without holding
	 * the definition itself.
	 */
	public static final CcmErrorDef STARTUP_STRATEGY_TIMED_OUT = new CcmErrorDef(STARTUP_STRATEGY_TIMED_OUT_ID,
			2, 1,
			CLIENT_MODULE_NAME,
			"Could not start \"{0}\".",
			"Startup has timed out.",
			"Have your CM administrator ensure that \"{0}\" is properly configured.");
	/**
	 * Wraps a caught exception in a BAD_COMM error. e.getMessage() is read directly, so a null e
	 * throws NullPointerException. A null message is passed straight to getNotification.
	 */
	public static final CcmError BAD_COMM_ERROR(Exception e) {
		// Passes one single-element array per text slot, matching BAD_COMM's three bare {0}
		// patterns. The message keys are BAD_COMM_SYN, BAD_COMM_DESC with the exception message,
		// and BAD_COMM_REC with CcmBranding.getProductName().
		return new CcmError(
				BAD_COMM,
				new String[] { GuiTools.getNotification("BAD_COMM_SYN") },
				new String[] { GuiTools.getNotification("BAD_COMM_DESC",
						e.getMessage()) },
				new String[] { GuiTools.getNotification("BAD_COMM_REC",
						CcmBranding.getProductName()) });
	} 
	
	/**
	 * Like STARTUP_STRATEGY_TIMED_OUT_ID, this constant is inlined into compiled callers when they
	 * are built.
	 */
	public static final int CLIENT_STARTUP_ID = 3094;
	/**
	 * {0} means something different in each of the first two patterns, a client name in one and
	 * the whole description in the other, so a single argument cannot fit both. The third pattern
	 * is empty.
	 */
	public static final CcmErrorDef CLIENT_STARTUP = new CcmErrorDef(CLIENT_STARTUP_ID,
			 2, 1,
			CLIENT_MODULE_NAME,
			"Could not start \"{0}\".",
			"{0}",
			"");
	public static final CcmErrorDef WA_CHANGES_WARNING = new CcmErrorDef(3098,
			3, 1,
			CLIENT_MODULE_NAME,
			"Changes made from another interface.",
			"Work Area changes have been made to \"{0}\" from another interface.  Appying your changes will overwrite those recently made.",
			"Cancel your changes to see the new settings.  Modify the new settings if needed.");

	/**
	 * Its texts are all {0}, like TOOL_FILE_ERROR, but the code is 3099.
	 */
	public static final CcmErrorDef MERGE_TOOL_FILE_ERROR = new CcmErrorDef(3099,
			2, 1,
			CLIENT_MODULE_NAME, "{0}", "{0}", "{0}");

	/**
	 * The first pattern is all caller-supplied, while the second is fixed, so one argument becomes
	 * the headline.
	 */
	public static final CcmErrorDef GENERIC_EXCEPTION = new CcmErrorDef(3100,
			2, 1,
			CLIENT_MODULE_NAME,
			"{0}",
			"An unexpected error has occurred.",
			"");
	
	/**
	 * Only the second pattern takes the argument, such as an exception message.
	 */
	public static final CcmErrorDef INVALID_KEY_EXCEPTION = new CcmErrorDef(3101,
			2, 4,
			CLIENT_MODULE_NAME,
			"Could not properly encrypt sensitive data.",
			"{0}",
			"");
	
	/**
	 * Fixed text throughout, with no placeholders.
	 */
	public static final CcmErrorDef MISSING_PASSWORD = new CcmErrorDef(3102,
			3, 1,
			CLIENT_MODULE_NAME,
			"Missing password.",
			"Attempted to start a client without a password.",
			"Enter your password in the startup dialog.");
	
	/**
	 * The value shown as "cvid" in the second pattern is the argument for {0}.
	 */
	public static final CcmErrorDef REQUEST_OBJECT_NOT_FOUND=new CcmErrorDef(3103, 
			1, 1,
			CLIENT_MODULE_NAME,
			"Requested object not found.",
			"The requested object does not exist in the database. (cvid={0})",
			"Run the query which produced this result to get up-to-date values.");
	
	/**
	 * {0} fills the second pattern only, and the other two texts are fixed.
	 */
	public static final CcmErrorDef REQUEST_FILE_FUTURE_VERSION=new CcmErrorDef(3104, 
			1, 1,
			CLIENT_MODULE_NAME,
			"Unsupported request file version.",
			"The SYNERGY/CM request file {0} was created by a more recent version of SYNERGY/CM.",
			"Check that the latest version of SYNERGY/CM is installed.");
	
	
	/**
	 * The first integer is 1, as in the other REQUEST_COMMAND definitions, and the second is 2,
	 * matching REQUEST_COMMAND_BAD_INTEGER and REQUEST_COMMAND_EXPECTED_VERSIONED_OBJ.
	 */
	public static final CcmErrorDef REQUEST_COMMAND_INVALID_REQUEST=new CcmErrorDef(3105, 
			1, 2,
			CLIENT_MODULE_NAME,
			"Invalid request data.",
			"The SYNERGY/CM request \"{0}\" contains invalid request data.",
			"Correct command line options.");
	
	/**
	 * The same {0} appears in all three patterns, so a single argument fills every sentence.
	 */
	public static final CcmErrorDef OBSOLETE_CLIENT = new CcmErrorDef(3106,
            1, 1,
			CLIENT_MODULE_NAME,
			"{0} is out-of-date.",
			"Could not start {0} because its version does not match the server.",
			"Install the latest version of {0}.");

	/**
	 * {0} follows "file." with a space, so it suits a cause detail appended after the fixed text.
	 */
	public static final CcmErrorDef TEMP_FILE_CREATION_FAILURE = new CcmErrorDef(3107,
			2, 2,
			CLIENT_MODULE_NAME,
			"Failed to create a temporary file.",
			"Could not create a temporary file. {0}",
			"Check permissions of temporary file directory.");
	
	/**
	 * {0} names the resource that was missing, and only in the second pattern.
	 */
	public static final CcmErrorDef RESOURCE_NOT_FOUND = new CcmErrorDef(3108,
			1, 3,
			CLIENT_MODULE_NAME,
			"External resource not found.",
			"Could not find the resource {0}.",
			"Check SYNERGY/CM server configuration.");

	/**
	 * None of the patterns has a placeholder, so the failed resource is not named in the message.
	 */
	public static final CcmErrorDef RESOURCE_INVALID = new CcmErrorDef(3109,
			1, 3,
			CLIENT_MODULE_NAME,
			"External resource not valid.",
			"The external resource could not be validated because of a bad or missing signature",
			"Check SYNERGY/CM server configuration.");
	
	/**
	 * The first two patterns are identical and both use {0}.
	 */
	public static final CcmErrorDef SAVED_QUERY_COULD_NOT_BE_DELETED = new CcmErrorDef(3111,
			3, 1,
			CLIENT_MODULE_NAME,
            "The saved query {0} could not be deleted.",
            "The saved query {0} could not be deleted.",
            "Re-try the operation or try to delete it using the original client.");
	
	/**
	 * Follows the "selected X, {0}, has no associated Y" form also used by NO_PREDECESSOR and
	 * NO_ASSOCIATED_TASKS.
	 */
	public static final CcmErrorDef NO_ASSOCIATED_CHANGE_REQUESTS = new CcmErrorDef(3112,
			3, 1,
			CLIENT_MODULE_NAME,
			"The selected task has no associated change requests.",
			"The selected task, {0}, has no associated change requests.",
			"");
	
	/**
	 * Its first two patterns are the same fixed sentence, with no placeholder.
	 */
	public static final CcmErrorDef COMPLETE_STOPPED_BECAUSE_OF_PARALLELS = new CcmErrorDef(3117,
			3, 1,
			CLIENT_MODULE_NAME,
			"Complete stopped because parallel versions found",
			"Complete stopped because parallel versions found",
			"");
	
	/**
	 * Matches the complete-stopped definition above, with its own code.
	 */
	public static final CcmErrorDef CHECK_IN_STOPPED_BECAUSE_OF_PARALLELS = new CcmErrorDef(3118,
			3, 1,
			CLIENT_MODULE_NAME,
			"Check In stopped because parallel versions found",
			"Check In stopped because parallel versions found",
			"");
	
	/**
	 * Same one-argument form as the other "no associated" definitions.
	 */
	public static final CcmErrorDef NO_ASSOCIATED_BASELINE = new CcmErrorDef(3119,
			3, 1,
			CLIENT_MODULE_NAME,
			"The selected project grouping has no current baseline set.",
			"The selected project grouping, {0}, has no current baseline set.",
			"");
	
	/**
	 * {0} carries the release name in the second pattern only.
	 */
	public static final CcmErrorDef NO_ASSOCIATED_BASELINE_RELEASE = new CcmErrorDef(3125,
			3, 1,
			CLIENT_MODULE_NAME,
			"The selected release has no associated baseline release set.",
			"The selected release, {0}, has no associated baseline release set.",
			"");
	
	/**
	 * The second pattern drops "has" before "no associated" and prints exactly as written, as do
	 * the three definitions that follow.
	 */
	public static final CcmErrorDef NO_ASSOCIATED_FOLDER_TEMPLATE = new CcmErrorDef(3126,
            3, 1,
            CLIENT_MODULE_NAME,
            "The selected folder has no associated folder template set.",
            "The selected folder, {0}, no associated folder template set.",
            "");
	
    /**
     * {0} is the project in the second pattern, and the first pattern has no placeholder.
     */
    public static final CcmErrorDef NO_ASSOCIATED_PROCESS_RULE_FOR_PROJECT = new CcmErrorDef(3127,
            3, 1,
            CLIENT_MODULE_NAME,
            "The selected project has no associated process rule set.",
            "The selected project, {0}, no associated process rule set.",
            "");
	
    /**
     * Same form as the project case above, for a project grouping.
     */
    public static final CcmErrorDef NO_ASSOCIATED_PROCESS_RULE_FOR_PROJECTGROUPING = new CcmErrorDef(3128,
            3, 1,
            CLIENT_MODULE_NAME,
            "The selected project grouping has no associated process rule set.",
            "The selected project grouping, {0}, no associated process rule set.",
            "");

    /**
     * {0} is the process rule, used only in the second pattern.
     */
    public static final CcmErrorDef NO_ASSOCIATED_RELEASE_FOR_PROCESSRULE = new CcmErrorDef(3129,
            3, 1,
            CLIENT_MODULE_NAME,
            "The selected process rule has no associated release set.",
            "The selected process rule, {0}, no associated release set.",
            "");
	
    /**
     * Same one-argument form as the other project grouping definitions.
     */
    public static final CcmErrorDef NO_ASSOCIATED_RELEASE_FOR_PROJECTGROUPING = new CcmErrorDef(3130,
            3, 1,
            CLIENT_MODULE_NAME,
            "The selected project grouping has no associated release set.",
            "The selected project grouping, {0}, no associated release set.",
            "");
	  
	/**
	 * {0} replaces "this process rule" from the first pattern with a specific name in the second.
	 */
	public static final CcmErrorDef NO_ASSOCIATED_GENERIC_PROCESS_RULE = new CcmErrorDef(3131,
			3, 1,
			CLIENT_MODULE_NAME,
			"No process rule in a process could be found for this process rule.",
			"No process rule in a process could be found for {0}.",
			"");
	
    /**
     * Fixed text with no placeholders, so no argument is needed.
     */
    public static final CcmErrorDef NO_ACTIVE_RELEASES = new CcmErrorDef(3120,
            3, 1,
            CLIENT_MODULE_NAME,
            "There are no active releases.",
            "There are no active releases.",
            "");
    
	/**
	 * All three patterns are fixed, and the third says FindUse needs exactly one matched object.
	 */
	public static final CcmErrorDef FINDUSE_INNER_QUERY_MULTIPLE_OBJECTS = new CcmErrorDef(3121,
			3, 1,
			CLIENT_MODULE_NAME,
			"More than one object matched the inner query for FindUse. Specify the object more precisely.",
			"More than one object matched the inner query for FindUse. Specify the object more precisely.",
			"FindUse can only be performed on a single object. Specify the object more precisely or perform a FindUse directly on the object.");

	/**
	 * {0} is the request text placed inside the quotes of the second pattern.
	 */
	public static final CcmErrorDef REQUEST_COMMAND_BAD_INTEGER = new CcmErrorDef(3122, 
			1, 2,
			CLIENT_MODULE_NAME,
			"Invalid request data.",
			"Invalid argument in Synergy request \"{0}\". Expected integer.",
			"Refresh Change report.");
	/**
	 * Same form as REQUEST_COMMAND_BAD_INTEGER, with wording that expects a versioned object.
	 */
	public static final CcmErrorDef REQUEST_COMMAND_EXPECTED_VERSIONED_OBJ = new CcmErrorDef(3123, 
			1, 2,
			CLIENT_MODULE_NAME,
			"Invalid request data.",
			"Invalid argument in Synergy request \"{0}\". Expected cvid of a versioned object.",
			"Refresh Change report.");
	/**
	 * Two arguments are needed, {0} for the request and {1} for the object type. Its second
	 * integer is 4, where the other request-command definitions use 2.
	 */
	public static final CcmErrorDef REQUEST_COMMAND_UNHANDLED_TYPE = new CcmErrorDef(3124,
			1, 4,
			CLIENT_MODULE_NAME,
			"Invalid request data.",
			"Invalid argument in Synergy request \"{0}\". Unhandled object type, {1}.",
			"Internal Error: Contact technical support.");
				
	/**
	 * The release name {0} appears in the first two patterns.
	 */
	public static final CcmErrorDef REQUESTED_RELEASE_NOT_FOUND=new CcmErrorDef(3135, 
			3, 1,
			CLIENT_MODULE_NAME,
			"Selected baseline release {0} does not exist.",
			"The selected baseline release {0} does not exist in the database.",
			"Try giving a valid release name in the baseline release field.");
	
	
	/**
	 * Fixed text, with no placeholders.
	 */
	public static final CcmErrorDef CANNOT_ADD_TASKS_TO_QUERYBASED_FOLDER=new CcmErrorDef(3136, 
			3, 1,
			CLIENT_MODULE_NAME,
			"Tasks cannot be added to the folder created.",
			"The folder created is query-based. Tasks can only be added to manual folders.",
			"Try creating or selecting a manual folder.");
	
	/**
	 * {0} names the database, and only in the second pattern.
	 */
	public static final CcmErrorDef REQUEST_DATABASE_UNAVAILABLE = new CcmErrorDef(3137,
			1, 1,
			CLIENT_MODULE_NAME,
			"Database is unavailable.",
			"Synergy cannot access database {0}. The database may only be available through Change.",
			"Verify the database is operational and availabile from this Synergy installation.");

	/**
	 * At 3072 this is the lowest code in the file, with the first two patterns left to the caller
	 * and fixed advice in the third.
	 */
	public static final CcmErrorDef INTERNAL_ERROR = new CcmErrorDef(3072,
			2, 4,
			CLIENT_MODULE_NAME, "{0}","{0}","Internal Error: Contact technical support.");
	
	/**
	 * All three texts come from the caller.
	 */
	public static final CcmErrorDef PROBLEM_WHILE_LOADING_WELCOME_TAB = new CcmErrorDef(3138,
			3, 1,
			CLIENT_MODULE_NAME, "{0}", "{0}", "{0}");
	
	/**
	 * {0} is the missing page, and the other two texts are fixed.
	 */
	public static final CcmErrorDef WELCOME_TAB_PAGE_NOT_FOUND = new CcmErrorDef(3139,
			3, 1,
			CLIENT_MODULE_NAME, "Unable to launch Welcome tab.",
			"{0} is not found",
			"Please check the HTML resource availability");
	
	/**
	 * {0} is the cvid in the first pattern, while the other two patterns are fixed sentences.
	 */
	public static final CcmErrorDef CLIENT_CANT_SHOW_OBJECT = new CcmErrorDef(3140,
			3, 1,
			CLIENT_MODULE_NAME,
			"Properties file referenced an object by cvid, {0}, that no longer maps to a valid object Synergy can show.",
			"This is likely to occur when a new database is used that has the same name as an old database.",
			"No user interaction is required.  The object will be ignored.");
}
