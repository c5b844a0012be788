/*
 * Holds the command line's default preference values as a fixed table of key and text pairs,
 * handed to the ListResourceBundle machinery, which looks values up by key. Most values are output
 * layouts built from %attribute placeholders; others are MessageFormat patterns, shell command
 * lines for outside tools with matching checkstatus flags, sort orders and fixed labels. The long
 * per-type information layouts are built first as string constants and then placed under their
 * keys in CONTENTS. Two index entries join each imported object class's runtime name to the key of
 * its plain or verbose layout.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.Process;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;

import java.util.ListResourceBundle;

/**
 * Every value in CONTENTS is a String, so ResourceBundle.getString can read any key here without a
 * ClassCastException. A key that is not in the table makes getString throw
 * MissingResourceException, unless a parent bundle supplies it. The class adds nothing to
 * ListResourceBundle except getContents, so the keys and values here are all it holds. A new
 * preference therefore needs only a new pair in CONTENTS, and a new information layout also needs
 * its key added to both classpreferencekeys strings. Most layouts come in a plain and a verbose
 * form, which are separate constants even where their text is the same.
 */
@Version("%full_filespec: CliDefaultPreferenceValues.java,57:java:UJ#1 %")
public class CliDefaultPreferenceValues extends ListResourceBundle
{
	/**
	 * This joins a class name to its preference key inside the two classpreferencekeys values,
	 * whose entries are separated by "|" with none after the last. Because the class part comes
	 * from getName(), the first entry reads
	 * "com.torlavex.cm.objectapi.Task:ccm.cli.information.task.format", and moving or renaming
	 * one of the imported classes changes that text without any edit to this file.
	 */
	private static final String COLON = ":";

	// @format:off
	private static final String TASK_INFORMATION_FORMAT = 
		  "%[nocolumn='true']Task %displayname:\n"
		+ "  Synopsis:|%task_synopsis\n"
		+ "  State:|%status\n"
		+ "  Resolver:|%resolver\n"
		+ "  Release:|%release\n"
		+ "  Priority:|%priority\n"
		+ "  Subsystem:|%task_subsys\n"
		+ "  Platform:|%platform\n"
		+ "  Estimated Time to Complete:|%est_duration\n"
		+ "  Actual Duration of Task:|%actual_duration\n"
		+ "  Estimated Completion Date:|%est_completion_date\n"
		+ "  Actual Completion Date:|%completion_date\n"
		+ "  Modifiable In:|%modifiable_in\n"
        + "  Completed In:|%completed_in\n"
		+ "@@@custom@@@\n"
        + "\n"        
        + "%[nocolumn='true']  Task Description:\n"
		+ "%[nocolumn='true']%{task_description[indent='4']}\n"
		+ "\n"
		+ "%[nocolumn='true']  Associated Change Requests:\n"
		+ "%[nocolumn='true']%{[ChangeRequest]Information[indent='4' null='None']}\n"
        + "\n"
		+ "%[nocolumn='true']  Fixes Task:\n"
		+ "%[nocolumn='true']%{[FixedTask]Information[indent='4' null='None']}\n"
		+ "\n"
		+ "%[nocolumn='true']  Fixed By Tasks:\n" 
		+ "%[nocolumn='true']%{[FixTask]Information[indent='4' null='None']}";
	
	//Note:  This format adds associated objects and status log to TASK_INFORMATION_FORMAT
	private static final String TASK_VERBOSE_INFORMATION_FORMAT = 
		  "%[nocolumn='true']Task %displayname:\n"
		+ "  Synopsis:|%task_synopsis\n"
		+ "  State:|%status\n"
		+ "  Resolver:|%resolver\n"
		+ "  Release:|%release\n"
		+ "  Priority:|%priority\n"
		+ "  Subsystem:|%task_subsys\n"
		+ "  Platform:|%platform\n"
		+ "  Estimated Time to Complete:|%est_duration\n"
		+ "  Actual Duration of Task:|%actual_duration\n"
		+ "  Estimated Completion Date:|%est_completion_date\n"
		+ "  Actual Completion Date:|%completion_date\n"
		+ "  Modifiable In:|%modifiable_in\n"
        + "  Completed In:|%completed_in\n"
		+ "@@@custom@@@\n"
        + "\n"        
        + "%[nocolumn='true']  Task Description:\n"
		+ "%[nocolumn='true']%{task_description[indent='4']}\n"
		+ "\n"
		+ "%[nocolumn='true']  Associated Change Requests:\n"
		+ "%[nocolumn='true']%{[ChangeRequest]Information[indent='4' null='None']}\n"
        + "\n"
		+ "%[nocolumn='true']  Associated Objects:\n"
        + "%[nocolumn='true']%{[Object]Information[indent='4' null='None']}\n"
        + "\n"
        + "  Status Log:\n"
        + "%[nocolumn='true']%{status_log[indent='4']}\n"
        + "\n"
		+ "%[nocolumn='true']  Fixes Task:\n"
		+ "%[nocolumn='true']%{[FixedTask]Information[indent='4' null='None']}\n"
		+ "\n"
		+ "%[nocolumn='true']  Fixed By Tasks:\n" 
		+ "%[nocolumn='true']%{[FixTask]Information[indent='4' null='None']}";
		
	private static final String FOLDER_INFORMATION_FORMAT = 
		  "%[nocolumn='true']Folder %displayname:\n"
		+ "  Description:|%description\n" 
		+ "  Owner:|%owner\n"
		+ "  Writable By:|%ModifiableBy\n"
		+ "  Mode:|%Mode\n"
		+ "  Query:|%QueryString\n"
		+ "  Modifiable In:|%modifiable_in\n"
    	+ "@@@custom@@@\n";
	
	/**
	 * This has the same text as FOLDER_INFORMATION_FORMAT but is a separate constant. Editing one
	 * does not change the other, so folder output differs between the two modes as soon as only
	 * one copy is edited.
	 */
	private static final String FOLDER_VERBOSE_INFORMATION_FORMAT = 
		  "%[nocolumn='true']Folder %displayname:\n"
		+ "  Description:|%description\n" 
		+ "  Owner:|%owner\n"
		+ "  Writable By:|%ModifiableBy\n"
		+ "  Mode:|%Mode\n"
		+ "  Query:|%QueryString\n"
		+ "  Modifiable In:|%modifiable_in\n"
    	+ "@@@custom@@@\n";
	
	private static final String FOLDER_TEMPLATE_INFORMATION_FORMAT = 
		  "%[nocolumn='true']Folder Template %displayname:\n"
		+ "  Description:|%description\n" 
		+ "  Owner:|%owner\n"
		+ "  Writable By:|%ModifiableBy\n"
		+ "  Must Be Local:|%must_be_local\n"
		+ "  Mode:|%Mode\n"
		+ "  Query:|%QueryString\n"
		+ "  Modifiable In:|%modifiable_in\n"
    	+ "@@@custom@@@\n";
	
	/**
	 * This has the same text as FOLDER_TEMPLATE_INFORMATION_FORMAT. A change meant for both modes
	 * has to be made in both constants.
	 */
	private static final String FOLDER_TEMPLATE_VERBOSE_INFORMATION_FORMAT = 
		  "%[nocolumn='true']Folder Template %displayname:\n"
		+ "  Description:|%description\n" 
		+ "  Owner:|%owner\n"
		+ "  Writable By:|%ModifiableBy\n"
		+ "  Must Be Local:|%must_be_local\n"
		+ "  Mode:|%Mode\n"
		+ "  Query:|%QueryString\n"
		+ "  Modifiable In:|%modifiable_in\n"
    	+ "@@@custom@@@\n";
	
	/**
	 * The process layout has only three rows before the marker. After the marker comes the Process
	 * Rules header and one nested [ProcessRule]Information block, printed with indent='4', with
	 * null='None' as the text given for the empty case. The same nested block text, with the same
	 * header, appears in both release layouts, so a change in how process rules are listed under a
	 * process may also belong there. The layout ends with a newline after the nested block, unlike
	 * the change request and baseline layouts, which end right after theirs.
	 */
	private static final String PROCESS_INFORMATION_FORMAT =
		  "%[nocolumn='true']Process %displayname:\n"
		+ "  Owner:|%owner\n"
		+ "  Created On:|%create_time\n"
		+ "  Modifiable In:|%modifiable_in\n"
		+ "@@@custom@@@\n"
		+ "%[nocolumn='true']  Process Rules:\n"
		+ "%[nocolumn='true']%{[ProcessRule]Information[indent='4' null='None']}\n";
		
	/**
	 * This has the same text as PROCESS_INFORMATION_FORMAT. Keep the two in step when a change
	 * should apply to both modes.
	 */
	private static final String PROCESS_VERBOSE_INFORMATION_FORMAT =
		  "%[nocolumn='true']Process %displayname:\n"
		+ "  Owner:|%owner\n"
		+ "  Created On:|%create_time\n"
		+ "  Modifiable In:|%modifiable_in\n"
		+ "@@@custom@@@\n"
		+ "%[nocolumn='true']  Process Rules:\n"
		+ "%[nocolumn='true']%{[ProcessRule]Information[indent='4' null='None']}\n";   
	
	/**
	 * Unlike the release-specific layout, the generic rule layout has no Release line and only two
	 * nested lists, Baseline and Folder Templates. The four process rule constants share their
	 * labels, so a label change usually belongs in all four.
	 */
	private static final String GENERIC_PROCESS_RULE_INFORMATION_FORMAT =
		  "%[nocolumn='true']Process Rule %displayname:\n"
		+ "  Baseline Selection Mode:|%BSM\n"
		+ "  Purpose:|%purpose\n"
		+ "  Owner:|%owner\n"
		+ "  Created On:|%create_time\n"
		+ "  Modifiable In:|%modifiable_in\n"	
		+ "@@@custom@@@\n"
		+ "%[nocolumn='true']  Baseline:\n"
		+ "%[nocolumn='true']%{[Baseline]Information[indent='4' null='None']}\n"
		+ "%[nocolumn='true']  Folder Templates:\n"
		+ "%[nocolumn='true']%{[FolderTemplate]Information[indent='4' null='None']}\n";
		
	/**
	 * This has the same text as GENERIC_PROCESS_RULE_INFORMATION_FORMAT.
	 */
	private static final String GENERIC_PROCESS_RULE_VERBOSE_INFORMATION_FORMAT =
		  "%[nocolumn='true']Process Rule %displayname:\n"
		+ "  Baseline Selection Mode:|%BSM\n"
		+ "  Purpose:|%purpose\n"
		+ "  Owner:|%owner\n"
		+ "  Created On:|%create_time\n"
		+ "  Modifiable In:|%modifiable_in\n"	
		+ "@@@custom@@@\n"
		+ "%[nocolumn='true']  Baseline:\n"
		+ "%[nocolumn='true']%{[Baseline]Information[indent='4' null='None']}\n"
		+ "%[nocolumn='true']  Folder Templates:\n"
		+ "%[nocolumn='true']%{[FolderTemplate]Information[indent='4' null='None']}\n";	
	
	/**
	 * This is the generic rule layout plus a Release line after Baseline Selection Mode and a
	 * third nested list, Folders.
	 */
	private static final String RELEASE_SPECIFIC_PROCESS_RULE_INFORMATION_FORMAT =
		  "%[nocolumn='true']Process Rule %displayname:\n"
		+ "  Baseline Selection Mode:|%BSM\n"
		+ "  Release:|%release\n"	
		+ "  Purpose:|%purpose\n"
		+ "  Owner:|%owner\n"
		+ "  Created On:|%create_time\n"
		+ "  Modifiable In:|%modifiable_in\n"	
		+ "@@@custom@@@\n"
		+ "%[nocolumn='true']  Baseline:\n"
		+ "%[nocolumn='true']%{[Baseline]Information[indent='4' null='None']}\n"
		+ "%[nocolumn='true']  Folder Templates:\n"
		+ "%[nocolumn='true']%{[FolderTemplate]Information[indent='4' null='None']}\n"
		+ "%[nocolumn='true']  Folders:\n"
		+ "%[nocolumn='true']%{[Folder]Information[indent='4' null='None']}\n";
		
	/**
	 * This has the same text as RELEASE_SPECIFIC_PROCESS_RULE_INFORMATION_FORMAT.
	 */
	private static final String RELEASE_SPECIFIC_PROCESS_RULE_VERBOSE_INFORMATION_FORMAT =
		  "%[nocolumn='true']Process Rule %displayname:\n"
		+ "  Baseline Selection Mode:|%BSM\n"
		+ "  Release:|%release\n"	
		+ "  Purpose:|%purpose\n"
		+ "  Owner:|%owner\n"
		+ "  Created On:|%create_time\n"
		+ "  Modifiable In:|%modifiable_in\n"	
		+ "@@@custom@@@\n"
		+ "%[nocolumn='true']  Baseline:\n"
		+ "%[nocolumn='true']%{[Baseline]Information[indent='4' null='None']}\n"
		+ "%[nocolumn='true']  Folder Templates:\n"
		+ "%[nocolumn='true']%{[FolderTemplate]Information[indent='4' null='None']}\n"
		+ "%[nocolumn='true']  Folders:\n"
		+ "%[nocolumn='true']%{[Folder]Information[indent='4' null='None']}\n";		
	
	/**
	 * The CR layout nests [Task]Information, while TASK_INFORMATION_FORMAT nests
	 * [ChangeRequest]Information, so each layout names the other through these nested blocks. It
	 * ends without a trailing newline.
	 */
	private static final String CHANGE_REQUEST_INFORMATION_FORMAT =
		  "%[nocolumn='true']CR %displayname:\n"
		+ "  Synopsis:|%problem_synopsis\n"
		+ "  CR Status:|%crstatus\n"
		+ "  Owner:|%owner\n"
		+ "  Created:|%create_time\n"
		+ "  Modifiable In:|%modifiable_in\n"
		+ "@@@custom@@@\n"
		+ "%[nocolumn='true']  Associated Tasks:\n"
		+ "%[nocolumn='true']%{[Task]Information[indent='4' null='None']}";
	
	/**
	 * This has the same text as CHANGE_REQUEST_INFORMATION_FORMAT; only its source indentation
	 * differs.
	 */
	private static final String CHANGE_REQUEST_VERBOSE_INFORMATION_FORMAT =
	  "%[nocolumn='true']CR %displayname:\n"
	+ "  Synopsis:|%problem_synopsis\n"
	+ "  CR Status:|%crstatus\n"
	+ "  Owner:|%owner\n"
	+ "  Created:|%create_time\n"
	+ "  Modifiable In:|%modifiable_in\n"
	+ "@@@custom@@@\n"
	+ "%[nocolumn='true']  Associated Tasks:\n"
	+ "%[nocolumn='true']%{[Task]Information[indent='4' null='None']}";	
	
	private static final String RELEASE_INFORMATION_FORMAT = 
		  "%[nocolumn='true']Release %displayname:\n"
		+ "  Description:|%description\n" 
		+ "  Manager:|%manager\n"
		+ "  Active:|%{active[true='Yes' false='No']}\n"
		+ "  Allow DCM Transfer:|%{allow_dcm_transfer[true='Yes' false='No']}\n"
		+ "  Auto Create Component Tasks:|%{auto_create_component_tasks[true='Yes' false='No']}\n"
		+ "  Parallel Check Out:|%{parallel_check_out[true='Yes' false='No']}\n"
		+ "  Parallel Check In:|%{parallel_check_in[true='Yes' false='No']}\n"
		+ "  Phase:|%phase\n"
		+ "  Phase Log:|%phase_log\n"
		+ "  Groups:|%{groups[list_begin='' separator=',' list_end='\n']}\n"
		+ "  Modifiable In:|%modifiable_in\n"
		+ "  Baseline:|%baseline\n"
		+ "  Created By:|%owner\n"
		+ "  Created On:|%create_time\n"
		+ "  Included Releases:|%{included_releases[list_begin='' separator='\n\t\t    ' list_end='']}\n"
		+ "%[nocolumn='true']  Process Rules:\n"
		+ "%[nocolumn='true']%{[ProcessRule]Information[indent='4' null='None']}\n";  
		
	/**
	 * This is the release layout through Process Rules, followed by an extra Unused Available
	 * Process Rules block, which is the only difference between the two modes.
	 */
	private static final String RELEASE_VERBOSE_INFORMATION_FORMAT = 
		  "%[nocolumn='true']Release %displayname:\n"
		+ "  Description:|%description\n" 
		+ "  Manager:|%manager\n"
		+ "  Active:|%{active[true='Yes' false='No']}\n"
		+ "  Allow DCM Transfer:|%{allow_dcm_transfer[true='Yes' false='No']}\n"
		+ "  Auto Create Component Tasks:|%{auto_create_component_tasks[true='Yes' false='No']}\n"
		+ "  Parallel Check Out:|%{parallel_check_out[true='Yes' false='No']}\n"
		+ "  Parallel Check In:|%{parallel_check_in[true='Yes' false='No']}\n"
		+ "  Phase:|%phase\n"
		+ "  Phase Log:|%phase_log\n"
		+ "  Groups:|%{groups[list_begin='' separator=',' list_end='\n']}\n"
		+ "  Modifiable In:|%modifiable_in\n"
		+ "  Baseline:|%baseline\n"
		+ "  Created By:|%owner\n"
		+ "  Created On:|%create_time\n"
		+ "  Included Releases:|%{included_releases[list_begin='' separator='\n\t\t    ' list_end='']}\n"
		+ "%[nocolumn='true']  Process Rules:\n"
		+ "%[nocolumn='true']%{[ProcessRule]Information[indent='4' null='None']}\n"
		+ "%[nocolumn='true']  Unused Available Process Rules:\n"
		+ "%[nocolumn='true']%{[UnusedProcessRule]Information[indent='4' null='None']}\n";  		
	
	/**
	 * The "  \n" after the marker prints a line of two spaces before the Projects header. The
	 * layout ends without a trailing newline.
	 */
	private static final String BASELINE_INFORMATION_FORMAT = 
		  "%[nocolumn='true']Baseline %displayname:\n"
		+ "  Build:|%build\n"
		+ "  Description:|%description\n"
		+ "  Release:|%release\n"
		+ "  Purpose:|%purpose\n"
		+ "  Status:|%status\n"
		+ "@@@custom@@@\n"
		+ "  \n" 
		+ "%[nocolumn='true']  Projects:\n"
		+ "%[nocolumn='true']%{[Project]Information[indent='4' null='None']}";
		
		
	/**
	 * This has the same text as BASELINE_INFORMATION_FORMAT plus a Component Tasks block. The
	 * Projects line gains a "\n" here so the added header starts on its own line; any block
	 * appended to a layout that ends without a newline needs the same change.
	 */
	private static final String BASELINE_VERBOSE_INFORMATION_FORMAT = 
		  "%[nocolumn='true']Baseline %displayname:\n"
		+ "  Build:|%build\n"
		+ "  Description:|%description\n"
		+ "  Release:|%release\n"
		+ "  Purpose:|%purpose\n"
		+ "  Status:|%status\n"
		+ "@@@custom@@@\n"
		+ "  \n" 
		+ "%[nocolumn='true']  Projects:\n"
		+ "%[nocolumn='true']%{[Project]Information[indent='4' null='None']}\n"
        + "%[nocolumn='true']  Component Tasks:\n"
		+ "%[nocolumn='true']%{[ComponentTask]Information[indent='4' null='None']}";
		
	/**
	 * The DCM database definition layout is a flat list of fifteen rows under its heading, with no
	 * marker and no nested block. It ends right after %ccm_home, with no trailing newline. Several
	 * labels do not match their attribute names: Receive in Background reads receive_async,
	 * Compress Packages reads zip, Transfer Path reads xfer_path and Operating System reads os.
	 * Six rows (hidden, generate_allowed, handover_allowed, auto_receive, receive_async and zip)
	 * map true and false to Yes and No. The other rows print the attribute as it is.
	 */
	private static final String DCM_DBDEF_INFORMATION_FORMAT = 
		  "%[nocolumn='true']DCM Database Definition %displayname:\n"
		+ "  Description:|%description\n"
		+ "  Location:|%location\n"
		+ "  Admin Info:|%admin_info\n"
		+ "  Hidden:|%{hidden[true='Yes' false='No']}\n"
		+ "  Generate Allowed:|%{generate_allowed[true='Yes' false='No']}\n" 
		+ "  Handover Allowed:|%{handover_allowed[true='Yes' false='No']}\n"
		+ "  Transfer Mode:|%transfer_mode\n"
		+ "  Auto Receive:|%{auto_receive[true='Yes' false='No']}\n"
		+ "  Receive in Background:|%{receive_async[true='Yes' false='No']}\n"
		+ "  Compress Packages:|%{zip[true='Yes' false='No']}\n"
		+ "  Host:|%host\n"
		+ "  Database Path:|%db_path\n"
		+ "  Transfer Path:|%xfer_path\n"
		+ "  Operating System:|%os\n"
		+ "  CCM_HOME:|%ccm_home";
	
	/**
	 * This has the same text as DCM_DBDEF_INFORMATION_FORMAT.
	 */
	private static final String DCM_DBDEF_VERBOSE_INFORMATION_FORMAT = 
		  "%[nocolumn='true']DCM Database Definition %displayname:\n"
		+ "  Description:|%description\n"
		+ "  Location:|%location\n"
		+ "  Admin Info:|%admin_info\n"
		+ "  Hidden:|%{hidden[true='Yes' false='No']}\n"
		+ "  Generate Allowed:|%{generate_allowed[true='Yes' false='No']}\n" 
		+ "  Handover Allowed:|%{handover_allowed[true='Yes' false='No']}\n"
		+ "  Transfer Mode:|%transfer_mode\n"
		+ "  Auto Receive:|%{auto_receive[true='Yes' false='No']}\n"
		+ "  Receive in Background:|%{receive_async[true='Yes' false='No']}\n"
		+ "  Compress Packages:|%{zip[true='Yes' false='No']}\n"
		+ "  Host:|%host\n"
		+ "  Database Path:|%db_path\n"
		+ "  Transfer Path:|%xfer_path\n"
		+ "  Operating System:|%os\n"
		+ "  CCM_HOME:|%ccm_home";		
	
	private static final String TRANSFER_SET_INFORMATION_FORMAT = 
		  "%[nocolumn='true']Transfer Set %displayname:\n"
		+ "  Email:|%email\n"
		+ "  Email Policy:|%GENERATE_EMAIL_POLICY\n"	
		+ "  CR Scope:|%CHANGE_REQUEST_SCOPE\n"
		+ "  Cumulative CR Scope:|%{CHANGE_REQUEST_CUMULATIVE_SCOPE[true='Yes' false='No']}\n"
		+ "  CR Query:|%CHANGE_REQUEST_QUERY\n"
		+ "  Release Scope:|%RELEASE_SCOPE\n"
		+ "  Cumulative Release Scope:|%{RELEASE_CUMULATIVE_SCOPE[true='Yes' false='No']}\n"
		+ "  Release Query:|%RELEASE_QUERY\n"	
		+ "  Generate Directory:|%GENERATE_DIR\n"
		+ "  Local Parallel Notify:|%{LOCAL_PARALLEL_NOTIFY[true='Yes' false='No']}\n"
		+ "  Fully Expand Update Properties:|%{FULLY_EXPAND_UPDATE_PROPERTIES[true='Yes' false='No']}\n"
		+ "  Include Associated Baselines:|%{INCLUDE_ASSOCIATED_BASELINES[true='Yes' false='No']}\n"
		+ "  Exclude Products:|%{EXCLUDE_PRODUCTS[true='Yes' false='No']}\n"
		+ "  Exclude Imported Objects:|%{EXCLUDE_IMPORTED_OBJECTS[true='Yes' false='No']}\n"	
		+ "  Exclude DCM Database Info:|%{EXCLUDE_DCM_DB_INFO[true='Yes' false='No']}\n"	
		+ "  Exclude Non-Completed Tasks:|%{EXCLUDE_NON_COMPLETED_TASKS[true='Yes' false='No']}\n"
		+ "  Exclude Type Definitions:|%{EXCLUDE_TYPE_DEFINITIONS[true='Yes' false='No']}\n"
		+ "  Exclude Types:|%EXCLUDE_TYPES";
		
	/**
	 * This has the same text as TRANSFER_SET_INFORMATION_FORMAT.
	 */
	private static final String TRANSFER_SET_VERBOSE_INFORMATION_FORMAT = 
		  "%[nocolumn='true']Transfer Set %displayname:\n"
		+ "  Email:|%email\n"
		+ "  Email Policy:|%GENERATE_EMAIL_POLICY\n"	
		+ "  CR Scope:|%CHANGE_REQUEST_SCOPE\n"
		+ "  Cumulative CR Scope:|%{CHANGE_REQUEST_CUMULATIVE_SCOPE[true='Yes' false='No']}\n"
		+ "  CR Query:|%CHANGE_REQUEST_QUERY\n"
		+ "  Release Scope:|%RELEASE_SCOPE\n"
		+ "  Cumulative Release Scope:|%{RELEASE_CUMULATIVE_SCOPE[true='Yes' false='No']}\n"
		+ "  Release Query:|%RELEASE_QUERY\n"	
		+ "  Generate Directory:|%GENERATE_DIR\n"
		+ "  Local Parallel Notify:|%{LOCAL_PARALLEL_NOTIFY[true='Yes' false='No']}\n"
		+ "  Fully Expand Update Properties:|%{FULLY_EXPAND_UPDATE_PROPERTIES[true='Yes' false='No']}\n"
		+ "  Include Associated Baselines:|%{INCLUDE_ASSOCIATED_BASELINES[true='Yes' false='No']}\n"
		+ "  Exclude Products:|%{EXCLUDE_PRODUCTS[true='Yes' false='No']}\n"
		+ "  Exclude Imported Objects:|%{EXCLUDE_IMPORTED_OBJECTS[true='Yes' false='No']}\n"	
		+ "  Exclude DCM Database Info:|%{EXCLUDE_DCM_DB_INFO[true='Yes' false='No']}\n"	
		+ "  Exclude Non-Completed Tasks:|%{EXCLUDE_NON_COMPLETED_TASKS[true='Yes' false='No']}\n"
		+ "  Exclude Type Definitions:|%{EXCLUDE_TYPE_DEFINITIONS[true='Yes' false='No']}\n"
		+ "  Exclude Types:|%EXCLUDE_TYPES";		
	
	private static final String PROJECT_GROUPING_INFORMATION_FORMAT = 
		  "%[nocolumn='true']Project Grouping %displayname:\n"
		+ "  Release:|%release\n"
		+ "  Purpose:|%purpose\n"
		+ "  Owner:|%owner\n"
		+ "%[nocolumn='true']  Projects:\n"
		+ "%[nocolumn='true']%{[Project]Information[indent='4' null='None']}";
	
	/**
	 * This has the same text as PROJECT_GROUPING_INFORMATION_FORMAT.
	 */
	private static final String PROJECT_GROUPING_VERBOSE_INFORMATION_FORMAT = 
		  "%[nocolumn='true']Project Grouping %displayname:\n"
		+ "  Release:|%release\n"
		+ "  Purpose:|%purpose\n"
		+ "  Owner:|%owner\n"
		+ "%[nocolumn='true']  Projects:\n"
		+ "%[nocolumn='true']%{[Project]Information[indent='4' null='None']}";	
		
	/**
	 * The Baseline Project row puts a nested block inline on the row itself, with
	 * relatedFormat='%displayname' and no indent. Every other nested block sits on its own
	 * nocolumn line with indent='4'. That inner %displayname is quoted text inside the outer
	 * layout, so it takes no value of its own from this layout's object. The Instance row reads
	 * %subsystem. The layout ends with the newline after the marker, and the verbose form adds its
	 * Directory Entry header straight after it. That newline is what puts the header on a line of
	 * its own.
	 */
	private static final String PROJECT_INFORMATION_FORMAT =  
		"%[nocolumn='true']Project %displayname:\n"
        + "  Instance:|%subsystem\n"
        + "  Owner:|%owner\n"
        + "  Status:|%status\n"
        + "  Created On:|%create_time\n"
        + "  Modify Time:|%modify_time\n"
        + "  Platform:|%platform\n"
        + "  Release:|%release\n"
        + "  Purpose:|%purpose\n"
        + "  Work Area Path:|%wa_path\n" 
        + "  Baseline Project:|%{[BaselineProject]Information[null='None' relatedFormat='%displayname']}\n"
        + "  Created In:|%created_in\n"
        + "  Local To:|%local_to\n"
        + "@@@custom@@@\n";
	
	/**
	 * This is the project layout plus a Directory Entry block. The header line of that block has
	 * no nocolumn prefix, unlike the nested line under it.
	 */
	private static final String PROJECT_VERBOSE_INFORMATION_FORMAT =  
		"%[nocolumn='true']Project %displayname:\n"
        + "  Instance:|%subsystem\n"
        + "  Owner:|%owner\n"
        + "  Status:|%status\n"
        + "  Created On:|%create_time\n"
        + "  Modify Time:|%modify_time\n"
        + "  Platform:|%platform\n"
        + "  Release:|%release\n"
        + "  Purpose:|%purpose\n"
        + "  Work Area Path:|%wa_path\n" 
        + "  Baseline Project:|%{[BaselineProject]Information[null='None' relatedFormat='%displayname']}\n"
        + "  Created In:|%created_in\n"
        + "  Local To:|%local_to\n"
        + "@@@custom@@@\n"
        + "  Directory Entry:\n"
        + "%[nocolumn='true']%{[DirectoryEntry]Information[indent='4' null='None']}";
        
	/**
	 * The heading uses %objectname, not %displayname as in the task, folder and project layouts.
	 * The object's tasks follow as a nested block with no trailing newline.
	 */
	private static final String VERSIONED_OBJECT_INFORMATION_FORMAT = 
		"%[nocolumn='true']Object %objectname:\n"
        + "  Owner:|%owner\n"
        + "  Status:|%status\n"
        + "  Created On:|%create_time\n"
        + "  Modify Time:|%modify_time\n"
        + "  Platform:|%platform\n"
        + "  Release:|%release\n"
        + "  Created In:|%created_in\n"
        + "  Local To:|%local_to\n"
        + "@@@custom@@@\n"
        + "  Tasks:\n"
        +  "%[nocolumn='true']%{[Task]Information[indent='4' null='None']}";
            
	/**
	 * This has the same text as VERSIONED_OBJECT_INFORMATION_FORMAT.
	 */
	private static final String VERSIONED_OBJECT_VERBOSE_INFORMATION_FORMAT = 
		"%[nocolumn='true']Object %objectname:\n"
        + "  Owner:|%owner\n"
        + "  Status:|%status\n"
        + "  Created On:|%create_time\n"
        + "  Modify Time:|%modify_time\n"
        + "  Platform:|%platform\n"
        + "  Release:|%release\n"
        + "  Created In:|%created_in\n"
        + "  Local To:|%local_to\n"
        + "@@@custom@@@\n"
        + "  Tasks:\n"
        +  "%[nocolumn='true']%{[Task]Information[indent='4' null='None']}";
        
    /**
     * This has the same text as VERSIONED_OBJECT_INFORMATION_FORMAT, including the "Object"
     * heading; only the verbose directory layout differs.
     */
    private static final String DIRECTORY_INFORMATION_FORMAT = 
    	"%[nocolumn='true']Object %objectname:\n"
        + "  Owner:|%owner\n"
        + "  Status:|%status\n"
        + "  Created On:|%create_time\n"
        + "  Modify Time:|%modify_time\n"
        + "  Platform:|%platform\n"
        + "  Release:|%release\n"
        + "  Created In:|%created_in\n"
        + "  Local To:|%local_to\n"
        + "@@@custom@@@\n"
        + "  Tasks:\n"
        +  "%[nocolumn='true']%{[Task]Information[indent='4' null='None']}";   
	
    /**
     * This is the directory layout plus a Directory Entries block. The Tasks line gains a trailing
     * "\n" here, which the non-verbose copy lacks, so the appended header starts on its own line.
     */
    private static final String DIRECTORY_VERBOSE_INFORMATION_FORMAT = 
		"%[nocolumn='true']Object %objectname:\n"
		+ "  Owner:|%owner\n"
		+ "  Status:|%status\n"
		+ "  Created On:|%create_time\n"
		+ "  Modify Time:|%modify_time\n"
		+ "  Platform:|%platform\n"
		+ "  Release:|%release\n"
		+ "  Created In:|%created_in\n"
		+ "  Local To:|%local_to\n"
		+ "@@@custom@@@\n"
		+ "  Tasks:\n"
		+  "%[nocolumn='true']%{[Task]Information[indent='4' null='None']}\n"
		+ "  Directory Entries:\n" 
		+  "%[nocolumn='true']%{[DirectoryEntry]Information[indent='4' null='None']}";  	
	
    /**
     * This is the smallest object layout: no Platform, Release, Created In or Local To lines, and
     * no nested lists.
     */
    private static final String CONTROLLED_OBJECT_INFORMATION_FORMAT = 
    	"%[nocolumn='true']Object %objectname:\n"
        + "  Owner:|%owner\n"
        + "  Status:|%status\n"
        + "  Created On:|%create_time\n"
        + "  Modify Time:|%modify_time\n"
        + "@@@custom@@@\n";
    
    /**
     * This has the same text as CONTROLLED_OBJECT_INFORMATION_FORMAT.
     */
    private static final String CONTROLLED_OBJECT_VERBOSE_INFORMATION_FORMAT = 
    	"%[nocolumn='true']Object %objectname:\n"
        + "  Owner:|%owner\n"
        + "  Status:|%status\n"
        + "  Created On:|%create_time\n"
        + "  Modify Time:|%modify_time\n"
        + "@@@custom@@@\n";
    
	/**
	 * Each inner array is one key and its value, which is the two-element form ListResourceBundle
	 * requires; a null key or value makes loading the bundle throw NullPointerException. The
	 * layout constants used here are compile-time constants, so their values are set before this
	 * array is built. The two classpreferencekeys values call getName() while the class is
	 * initialized, which is why they cannot be constants. Some values point to other keys in this
	 * table. ccm.cli.sort.enumeration names ccm.sort.enumeration.priority and
	 * ccm.sort.cr.enumeration.severity, and the index strings name sixteen information keys.
	 * Renaming any of those keys means changing the value that names it too.
	 */
	private static final Object[][] CONTENTS = 
	{
		// @format:on
		{
			"ccm.cli.attribute.list.format",
			"%name %type %{isInherited[true='inherited' false='local']}" },
		{
			"ccm.cli.baseline.compare.attributes.format",
			"Comparison between baseline %[1]displayname and %[2]displayname\n"
				+ "Description:\n"
				+ "	%[1]description\n"
				+ "	%[2]description\n"
				+ "Release:\n"
				+ "	%[1]release\n"
				+ "	%[2]release\n"
				+ "Purpose:\n"
				+ "	%[1]purpose\n"
				+ "	%[2]purpose\n"
				+ "Build:\n"
				+ "	%[1]build\n"
				+ "	%[2]build\n"
				+ "Released:\n"
				+ "	%{[1]isReleased[true='Yes' false='No']}\n"
				+ "	%{[2]isReleased[true='Yes' false='No']}" },
		{
			"ccm.cli.baseline.compare.crs.format",
			"%displayname %problem_synopsis %Included" },
		{
			"ccm.cli.baseline.compare.crs.header.differences",
			"Change Requests only in Baseline %displayname:" },
		{
			"ccm.cli.baseline.compare.crs.header.similarities",
			"Change Requests in both Baseline %[1]displayname and %[2]displayname:" },
		{
			"ccm.cli.baseline.compare.objects.format",
			"%displayname %status %owner %release %create_time" },
		{
			"ccm.cli.baseline.compare.objects.header.differences",
			"Objects only in Baseline %displayname:" },
		{
			"ccm.cli.baseline.compare.objects.header.similarities",
			"Objects in both Baseline %[1]displayname and %[2]displayname:" },
		{
			"ccm.cli.baseline.compare.projects.format",
			"%displayname %status %owner %release %create_time" },
		{
			"ccm.cli.baseline.compare.projects.header.differences",
			"Projects only in Baseline %displayname:" },
		{
			"ccm.cli.baseline.compare.projects.header.similarities",
			"Projects in both Baseline %[1]displayname and %[2]displayname:" },
		{ "ccm.cli.baseline.compare.tasks.format",
			"%displayname %release %resolver %completion_date %task_synopsis" },
		{
			"ccm.cli.baseline.compare.tasks.header.differences",
			"Tasks only in Baseline %displayname:" },
		{
			"ccm.cli.baseline.compare.tasks.header.similarities",
			"Tasks in both Baseline %[1]displayname and %[2]displayname:" },
		{ "ccm.cli.baseline.list.format",
			"%displayname %owner %release %purpose %status %create_time" },
		{ "ccm.cli.baseline.show.componenttasks.format",
			"%displayname %task_synopsis" },
		{ "ccm.cli.baseline.show.crs.format",
			"%displayname %problem_synopsis" },
		{ "ccm.cli.baseline.show.objects.format",
			"%displayname %status %owner %release %create_time" },
		{ "ccm.cli.baseline.show.projects.format",
			"%displayname %status %owner %release %create_time" },
		{
			"ccm.cli.baseline.show.tasks.format",
			"%displayname %release %owner %completion_date %task_synopsis" },
		{ "ccm.cli.candidate.norecommend.format",
			"%displayname %status %owner %cvtype %project %instance %task" },
		{
			"ccm.cli.candidate.recommend.format",
			"%displayname %status %owner %cvtype %project %instance %task %recommended_version" },
		{ "ccm.cli.help.url", "/" },
		{ "ccm.cli.tools.browse.url.unix", "xdg-open %url" },
		{ "ccm.cli.tools.browse.url.unix.checkstatus", "true" },
		{ "ccm.cli.tools.browse.url.windows", "rundll32 url.dll,FileProtocolHandler %url" },
		{ "ccm.cli.tools.browse.url.windows.checkstatus", "true" },
		{ "ccm.cli.tools.compare.dir.unix",
			"%ccm_home/bin/util/bsddff -o %outfile %file1 %file2" },
		{ "ccm.cli.tools.compare.dir.unix.checkstatus", "false" },
		{ "ccm.cli.tools.compare.dir.windows",
			"%ccm_home\\bin\\util\\bsddff -o %outfile %file1 %file2" },
		{ "ccm.cli.tools.compare.dir.windows.checkstatus", "false" },
		{ "ccm.cli.tools.compare.object.unix",
			"%ccm_home/bin/util/bsddff -o %outfile %file1 %file2" },
		{ "ccm.cli.tools.compare.object.unix.checkstatus", "false" },
		{ "ccm.cli.tools.compare.object.windows",
			"%ccm_home\\bin\\util\\bsddff -o %outfile %file1 %file2" },
		{ "ccm.cli.tools.compare.object.windows.checkstatus", "false" },
		{ "ccm.cli.tools.compare.ascii.unix",
			"%ccm_home/bin/util/bsddff -o %outfile %file1 %file2" },
		{ "ccm.cli.tools.compare.ascii.unix.checkstatus", "false" },
		{ "ccm.cli.tools.compare.ascii.windows",
			"%ccm_home\\bin\\util\\bsddff -o %outfile %file1 %file2" },
		{ "ccm.cli.tools.compare.ascii.windows.checkstatus", "false" },
		{ "ccm.cli.tools.compare.dir.encoding.unix", "UTF-8" },
		{ "ccm.cli.tools.compare.dir.encoding.windows", "UTF-8" },
		{ "ccm.cli.tools.compare.project.encoding.unix", "UTF-8" },
		{ "ccm.cli.tools.compare.project.encoding.windows", "UTF-8" },
		{ "ccm.cli.tools.compare.project.unix",
			"%ccm_home/bin/util/bsddff -o %outfile %file1 %file2" },
		{ "ccm.cli.tools.compare.project.unix.checkstatus", "false" },
		{ "ccm.cli.tools.compare.project.windows",
			"%ccm_home\\bin\\util\\bsddff -o %outfile %file1 %file2" },
		{ "ccm.cli.tools.compare.project.windows.checkstatus", "false" },
		{
			"ccm.cli.tools.compare.symlink.unix",
			"%ccm_home/bin/util/bsddff -o %outfile %file1 %file2" },
		{ "ccm.cli.tools.compare.symlink.unix.checkstatus", "false" },
		{
			"ccm.cli.tools.compare.symlink.windows",
			"%ccm_home\\bin\\util\\bsddff -o %outfile %file1 %file2" },
		{ "ccm.cli.tools.compare.symlink.windows.checkstatus", "false" },
		{ "ccm.cli.conflicts.groupby", "Project: %[project]displayname" },
		{
			"ccm.cli.conflicts.objects.format",
			"%[object]objectname %[task]displayname %description %category" },
		{ "ccm.cli.conflicts.tasks.format",
			"%[task]displayname %description %category" },
		{ "ccm.cli.crtool.list.format", "%name %displayname %url %active %default" },
		{ "ccm.cli.crtool.show.format", "%[nocolumn='true']Change-request tool %name:\n  Display name:|%displayname\n  URL:|%url\n  RTC project area:|%rtc_projectarea\n  Allowed types:|%{allowed_types[separator=' ']}\n  Allowed states:|%{allowed_states[separator=' ']}\n  Cached attributes:|%{custom_mapped_attrs[separator=' ']}\n  Default:|%default\n  Active:|%active\n" },
		{ "ccm.cli.crtool.cs.show.format", "%[nocolumn='true']Change-request tool %name:\n  Display name:|%displayname\n  URL:|%url\n  Default:|%default\n  Active:|%active\n" },
		{ "ccm.cli.literal.password.prompt", "Password: " },
		{ "ccm.cli.cache_server.check.start.message",
			"Checking {0,choice,0#no cached objects|1#one cached object|2#{0} cached objects}." },
		{ "ccm.cli.cache_server.check.progress.message",
			"{0,choice,0#Checking|1#Checked} {1} of the {3} objects left to check." },
		{ "ccm.cli.cache_server.check.checksum.message",
			"{0,choice,0#Getting the checksums from the cache server.|1#Getting the checksums from the main server.}" },
		{ "ccm.cli.cache_server.check.compare.results.message", "Comparing the checksums." },
		{ "ccm.cli.cache_server.check.failed.message",
			"Could not get the checksum of {0} from the {1,choice,0#cache server|1#main server}." },
		{ "ccm.cli.cache_server.check.object.inconsistent.message",
			"{0} differs between the cache server and the main server." },
		{ "ccm.cli.cache_server.check.summary",
			"Checked {0} objects.\nObjects that could not be checked: {1}{2}\nInconsistent objects: {3}{4}" },
		{ "ccm.cli.dcm.convert.status.message",
			"{0,choice,0#No errors|1#One error|2#{0} errors} reported.\n"
				+ "{1,choice,0#No objects|1#One object|2#{1} objects} had attributes updated.\n"
				+ "{2,choice,0#No objects|1#One object|2#{2} objects} had directory entries updated." },
		{ "ccm.cli.export.errorcount", "{0,choice,1#One error|2#{0} errors} occurred during the export:" },
		{"ccm.cli.dcm.show.properties.transfersets.format",
			"  %displayname %MemberType %MemberSince" },
		{"ccm.cli.dcm.show.properties.transfersets.header",
			"  Transfer Sets" },
		{"ccm.cli.dcm.show.properties.transferstatus.format",
			"  %dbid %modified" },
		{"ccm.cli.dcm.show.eventlog.format", "%index %event_time %event_type %status %dbid %ts %user %no_of_objects"
		},
		{"ccm.cli.dcm.show.properties.transferstatus.header",
			"  Transfer Status" },
		{ "ccm.cli.dcm.show.packages.format", 
				"%[nocolumn='true']Transfer Package Information\n" +
				"	Generated from database:|%from_dbid\n" +
				"	Transfer set:|%tset_name\n" +
				"	For database:|%to_dbid\n" +
				"	In server directory:|%server_dir\n" +
				"	Generated at:|%generate_time\n" +
				"	Generated by Synergy release:|%synergy_release\n" +
				"	Previous package generated at:|%previous_generate_time\n" +
				"	Number of objects:|%{no_of_objects[null='0']}\n" +
				"%[nocolumn='true']%{member_details[list_begin='\n	Member Objects:\n' list_end=' \n' null='']}" },
		{ "ccm.cli.dcm.show.packages.member.format", 
				 "		%displayname %cvtype %local_to"},
		{ "ccm.cli.dcm.show.settings.format", 
				"%[nocolumn='true']General Information and Settings\n" +
				"	Description:|%{description[null='']}\n" +
				"	Location:|%{location[null='']}\n" +
				"	Admin Info:|%{admin_info[null='']}\n" +
				"	Event Log Size:|%{event_log_size[null='']}\n" +
				"	Default Add History:|%{default_add_history[true='Yes' false='No' null='']}\n" +
				"	Default Include Baselines:|%{default_include_baselines[true='Yes' false='No' null='']}\n\n" +
				"%[nocolumn='true']Generate Settings\n" +
				"	No of Generate Times:|%{no_of_generate_times[null='']}\n" +
				"	No of Old Generate Times:|%{no_of_old_generate_times[null='']}\n" +
				"	Old Generate Time Resolution:|%{old_generate_time_resolution[null='0']} Days(s)\n\n" +
				"%[nocolumn='true']Receive Settings\n" +
				"	Ignore Work Area Maintenance:|%{ignore_wa_maintenance[true='Yes' false='No' null='']}\n" +
				"	Update DCM Database Info:|%{update_dcm_db_info[true='Yes' false='No' null='']}\n" +
				"	Update Process Rules:|%{update_process_rules[true='Yes' false='No' null='']}\n" +
				"	Keep Typedefs:|%{keep_type_defs[true='Yes' false='No' null='']}\n" +
				"	Update Releases:|%{update_releases[null='']}\n" +
				"	Parallel Checking:|%{parallel_checking[null='']}\n" +
				"	Receive Control Transitions:%[nocolumn='true']%{transitions[list_begin='\n			' separator='\n			' list_end='' null='']}" },
		
		{ "ccm.cli.dcm.show.transferset.members.format",
			"%displayname %type %instance %MemberType %MemberSince" },
		{ "ccm.cli.dcm.show.transferset.members.header.format",
			"Members of transfer set %displayname:" },
		{ "ccm.cli.diff.compare.source.header", "{0} versus {1}:" },
		{ "ccm.cli.diff.compare.directory.header", "{0} versus {1}:" },
		{ "ccm.cli.diff.compare.project.header", "{0} versus {1}:" },
		{ "ccm.cli.diff.source.format", "%title\n%compare_result" },
		{ "ccm.cli.diff.versioncompare.source.header", "{0}:\n{1}" },
		{ "ccm.cli.diff.versioncompare.directory.header", "Directory members:\n{0}" },
		{ "ccm.cli.diff.versioncompare.project.header", "Project members:\n{0}" },
		{ "ccm.cli.diff.versioncompare.format", "%compare_result" },
		{ "ccm.cli.diff.nontextattr.format", "%attr_name %[1]attr_value %[2]attr_value" },
		{ "ccm.cli.diff.attrtypedifferent.format",
			"Attribute %attr_name is of type %[1]attr_type in %[1]displayname and of type %[2]attr_type in %[2]displayname." },
		{ "ccm.cli.diff.tasks.format", "Task %[task]displayname: %[task]task_synopsis" },
		{ "ccm.cli.diff.associatedtasks.format",
			"Tasks only in %[1]displayname:\n%[1]task_info\nTasks only in %[2]displayname:\n%[2]task_info" },
		{ "ccm.cli.label.attribute", "Attribute" },
		{ "ccm.cli.literal.binaryvalue", "<binary>" },
		{ "ccm.cli.purpose.compare.string1", "compare1" },
		{ "ccm.cli.purpose.compare.string2", "compare2" },
		{ "ccm.cli.dir.header.format",
			"\n%name:CliDefaultPreferenceValues.java %sync %displayname" },
		{ "ccm.cli.dir.objects.format", "%displayname" },
		{ "ccm.cli.dir.any.format", "%sync %displayname" },
		{
			"ccm.cli.dir.objects.verboseformat",
			"%status %owner %create_time %type %subsystem %displayname %task" },
		{
			"ccm.cli.dir.any.verboseformat",
			"%sync %status %owner %create_time %type %subsystem %displayname %task" },
		{ "ccm.cli.finduse.arg.baseline.format",
			"Baseline %displayname: %description" },
		{ "ccm.cli.finduse.arg.cr.format",
			"Change Request %displayname: %problem_synopsis" },
		{ "ccm.cli.finduse.arg.folder.format",
			"Folder %displayname: %description" },
		{ "ccm.cli.finduse.arg.foldertemplate.format",
			"Folder Template %displayname" },
		{
			"ccm.cli.finduse.arg.object.format",
			"%displayname %status %owner %cvtype %release %subsystem %task" },
		{ "ccm.cli.finduse.arg.task.format",
			"Task %displayname: %task_synopsis" },
		{ "ccm.cli.finduse.in.baselines.header", "	Baselines:\n" },
		{ "ccm.cli.finduse.in.folders.header", "	Folders:\n" },
		{ "ccm.cli.finduse.in.projectgroupings.header",
			"	Project Groupings:\n" },
		{ "ccm.cli.finduse.in.processrules.header",
			"	Process Rules:\n" },
		{ "ccm.cli.finduse.in.projects.header", "	Projects:\n" },
		{ "ccm.cli.finduse.any.in.baselines.format",
			"		%displayname: %description" },
		{ "ccm.cli.finduse.any.in.folders.format",
			"		%displayname: %description" },
		{ "ccm.cli.finduse.any.in.projectgroupings.format",
			"		%displayname" },
		{ "ccm.cli.finduse.any.in.processrules.format", "		%displayname" },
		{ "ccm.cli.finduse.object.in.projects.format",
			"		%objectname" },
		{ "ccm.cli.finduse.versionedobject.in.projects.format",
			"		%Relative_path@%displayname" },
		{ "ccm.cli.finduse.arg.baseline.unused",
			"		Baseline is not used in scope.\n" },
		{ "ccm.cli.finduse.arg.cr.unused",
			"		Change request is not used in scope.\n" },
		{ "ccm.cli.finduse.arg.folder.unused",
			"		Folder is not used in scope.\n" },
		{ "ccm.cli.finduse.arg.foldertemplate.unused",
			"		Folder template is not used in scope.\n" },
		{ "ccm.cli.finduse.arg.object.unused",
			"		Object is not used in scope.\n" },
		{ "ccm.cli.finduse.arg.task.unused",
			"		Task is not used in scope.\n" },
		{ "ccm.cli.folder.compare.format", "Task %displayname: %task_synopsis" },
		{ "ccm.cli.folder.finduse.format",
			"%displayname %status %release %create_time" },
		{ "ccm.cli.folder.list.format", "Folder %displayname: %description" },
		{ "ccm.cli.folder.show.objects.format",
			"%objectname %status %owner %task" },
		{ "ccm.cli.folder.show.tasks.format", "Task %displayname: %task_synopsis" },
		{ "ccm.cli.foldertemplate.list.format", "%displayname" },
		{ "ccm.cli.foldertemplate.finduse.format", "%displayname" },
		{ "ccm.cli.group.list.format", "%name" },
		{ "ccm.cli.group.show.users.format", "%users" },
		{ "ccm.cli.identification.user.format", "User %username:" },
		{ "ccm.cli.import.format", "%displayname" },
		{ "ccm.cli.import.warning.message", "{0} warning(s)" },
		{ "ccm.cli.import.error.message", "{0} error(s)" },
		{ "ccm.cli.import.logfile.message", "Import log: {0}" },
		{
			"ccm.cli.history.format",
			"Object: %{displayname[format=\"%s \"]}"
				+ "(%cvtype:%subsystem)\n"
				+ "Owner: %owner\n"
				+ "Created: %create_time\n"
				+ "Task: %task\n"
				+ "Comment:\n"
				+ "%[nocolumn='true']%comment\n"
				+ "%[nocolumn='true']Predecessors:\n"
				+ "%[nocolumn='true']%{[predecessors]objectname[list_begin='\t' separator='\n	' list_end='' null='']}\n"
				+ "%[nocolumn='true']Successors:\n"
				+ "%[nocolumn='true']%{[successors]objectname[list_begin='\t' separator='\n	' list_end='' null='']}\n"
				+ "%[nocolumn='true']"
				+ "*****************************************************************************" },

		//////////////////////////////////////
		// put infrastructure-related keys here
		//////////////////////////////////////		
		
		//keys built from known package name and Format prefix (e.g. ccm.cli.information.task.format)
		{
			"ccm.cli.information.format.classpreferencekeys",
			Task.class.getName() + COLON + "ccm.cli.information.task.format" + "|"
			
			+ Folder.class.getName() + COLON + "ccm.cli.information.folder.format" + "|"
			
			+ FolderTemplate.class.getName() + COLON + "ccm.cli.information.foldertemplate.format" + "|"
			
			+ Process.class.getName() + COLON + "ccm.cli.information.process.format" + "|"
			
			+ GenericProcessRule.class.getName() + COLON + "ccm.cli.information.genericprocessrule.format" + "|"
			
			+ ReleaseSpecificProcessRule.class.getName() + COLON + "ccm.cli.information.releasespecificprocessrule.format" + "|"
			
			+ ChangeRequest.class.getName() + COLON + "ccm.cli.information.cr.format" + "|"
			
			+ Release.class.getName() + COLON + "ccm.cli.information.release.format" + "|"			
			
			+ Baseline.class.getName() + COLON + "ccm.cli.information.baseline.format" + "|"
			
			+ DcmDatabaseDefinition.class.getName() + COLON + "ccm.cli.information.dcmdbdef.format" + "|"
			
			+ TransferSet.class.getName() + COLON + "ccm.cli.information.transferset.format" + "|"
			
			+ ProjectGrouping.class.getName() + COLON + "ccm.cli.information.pg.format" + "|"
			
			+ Project.class.getName() + COLON + "ccm.cli.information.project.format" + "|"
			
			+ Directory.class.getName() + COLON + "ccm.cli.information.directory.format" + "|"
            
            + VersionedObject.class.getName() + COLON + "ccm.cli.information.versionedobject.format" + "|"
            
            + ControlledObject.class.getName() + COLON + "ccm.cli.information.object.format"            
		},
		
		{
			"ccm.cli.information.verboseformat.classpreferencekeys",
			Task.class.getName() + COLON + "ccm.cli.information.task.verboseformat" + "|"
			
			+ Folder.class.getName() + COLON + "ccm.cli.information.folder.verboseformat" + "|"
			
			+ FolderTemplate.class.getName() + COLON + "ccm.cli.information.foldertemplate.verboseformat" + "|"
			
			+ Process.class.getName() + COLON + "ccm.cli.information.process.verboseformat" + "|"
			
			+ GenericProcessRule.class.getName() + COLON + "ccm.cli.information.genericprocessrule.verboseformat" + "|"
			
			+ ReleaseSpecificProcessRule.class.getName() + COLON + "ccm.cli.information.releasespecificprocessrule.verboseformat" + "|"
			
			+ ChangeRequest.class.getName() + COLON + "ccm.cli.information.cr.verboseformat" + "|"
			
			+ Release.class.getName() + COLON + "ccm.cli.information.release.verboseformat" + "|"			
			
			+ Baseline.class.getName() + COLON + "ccm.cli.information.baseline.verboseformat" + "|"
			
			+ DcmDatabaseDefinition.class.getName() + COLON + "ccm.cli.information.dcmdbdef.verboseformat" + "|"
			
			+ TransferSet.class.getName() + COLON + "ccm.cli.information.transferset.verboseformat" + "|"
			
			+ ProjectGrouping.class.getName() + COLON + "ccm.cli.information.pg.verboseformat" + "|"
			
			+ Project.class.getName() + COLON + "ccm.cli.information.project.verboseformat" + "|"
			
			+ Directory.class.getName() + COLON + "ccm.cli.information.directory.verboseformat" + "|"
            
            + VersionedObject.class.getName() + COLON + "ccm.cli.information.versionedobject.verboseformat" + "|"
            
            + ControlledObject.class.getName() + COLON + "ccm.cli.information.object.verboseformat"            
		},
		
		{
			"ccm.cli.information.baseline.format",
			BASELINE_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.baseline.verboseformat",
			BASELINE_VERBOSE_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.cr.format",
			CHANGE_REQUEST_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.cr.verboseformat",
			CHANGE_REQUEST_VERBOSE_INFORMATION_FORMAT
		},						
		{
			"ccm.cli.information.dcmdbdef.format",
			DCM_DBDEF_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.dcmdbdef.verboseformat",
			DCM_DBDEF_VERBOSE_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.directory.format",
			DIRECTORY_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.directory.verboseformat",
			DIRECTORY_VERBOSE_INFORMATION_FORMAT
		},		
		{
			"ccm.cli.information.folder.format",
			FOLDER_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.folder.verboseformat",
			FOLDER_VERBOSE_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.foldertemplate.format",
			FOLDER_TEMPLATE_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.foldertemplate.verboseformat",
			FOLDER_TEMPLATE_VERBOSE_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.genericprocessrule.format",
			GENERIC_PROCESS_RULE_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.genericprocessrule.verboseformat",
			GENERIC_PROCESS_RULE_VERBOSE_INFORMATION_FORMAT
		},	
        {
            "ccm.cli.information.object.format",
            CONTROLLED_OBJECT_INFORMATION_FORMAT
        },
        {
            "ccm.cli.information.object.verboseformat",
            CONTROLLED_OBJECT_VERBOSE_INFORMATION_FORMAT
        },		
		{
			"ccm.cli.information.process.format",
			PROCESS_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.process.verboseformat",
			PROCESS_VERBOSE_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.project.format",
			PROJECT_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.project.verboseformat",
			PROJECT_VERBOSE_INFORMATION_FORMAT
		},		
		{
			"ccm.cli.information.pg.format",
			PROJECT_GROUPING_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.pg.verboseformat",
			PROJECT_GROUPING_VERBOSE_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.release.format",
			RELEASE_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.release.verboseformat",
			RELEASE_VERBOSE_INFORMATION_FORMAT
		},		
		{
			"ccm.cli.information.releasespecificprocessrule.format",
			RELEASE_SPECIFIC_PROCESS_RULE_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.releasespecificprocessrule.verboseformat",
			RELEASE_SPECIFIC_PROCESS_RULE_VERBOSE_INFORMATION_FORMAT
		},		
		{
			"ccm.cli.information.task.format",
			TASK_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.task.verboseformat",
			TASK_VERBOSE_INFORMATION_FORMAT
		},					
		{
			"ccm.cli.information.transferset.format",
			TRANSFER_SET_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.transferset.verboseformat",
			TRANSFER_SET_VERBOSE_INFORMATION_FORMAT
		},		
		{
			"ccm.cli.information.versionedobject.format",
			VERSIONED_OBJECT_INFORMATION_FORMAT
		},
		{
			"ccm.cli.information.versionedobject.verboseformat",
			VERSIONED_OBJECT_VERBOSE_INFORMATION_FORMAT
		},		
		{
			"ccm.cli.ls.header.format",
			"\n%name:CliDefaultPreferenceValues.java %sync %displayname" },
		{
			"ccm.cli.ls.any.verboseformat",
			"%sync %status %owner %create_time %type %subsystem %displayname %task" },
		{ "ccm.cli.ls.objects.format", "%displayname" },
		{ "ccm.cli.ls.any.format", "%sync %displayname" },
		{
			"ccm.cli.ls.objects.verboseformat",
			"%status %owner %create_time %type %subsystem %displayname %task" },
		{ "ccm.cli.tools.merge.object.unix",
			"%ccm_home/bin/util/bsdmerge -o %outfile %file1 %ancestor %file2" },
		{ "ccm.cli.tools.merge.object.unix.checkstatus", "true" },
		{ "ccm.cli.tools.merge.object.unix.conflict.status", "1" },
		{ "ccm.cli.tools.merge.object.windows",
			"%ccm_home\\bin\\util\\bsdmerge.exe -o %outfile %file1 %ancestor %file2" },
		{ "ccm.cli.tools.merge.object.windows.checkstatus", "true" },
		{ "ccm.cli.tools.merge.object.windows.conflict.status", "1" },
		{ "ccm.cli.tools.merge.object.conflict.content",
			"ccm_mrge warning: overlaps during merge" },
		{ "ccm.cli.tools.merge.object.conflict.message.format",
			"Merge Source warning. (overlaps during merge).\n"
				+ "	Merge conflicts have been noted in '%displayname'.\n"
				+ "	Search for '<<<<<<<' to find conflicts." },
		{ "ccm.cli.migrate.plainfilesystem.full.format", "%ACTION %type %INDENTED_NAME" },
		{ "ccm.cli.migrate.actionname.new", "New" },
		{ "ccm.cli.migrate.plainfilesystem.incremental.format", "%ACTION %type %INDENTED_NAME" },
		{ "ccm.cli.migrate.actionname.ignored", "Ignored" },
		{ "ccm.cli.migrate.actionname.modified", "Modified" },
		{ "ccm.cli.migrate.actionname.unchanged", "Unchanged" },
		{ "ccm.cli.migrate.actionname.deleted", "Deleted" },
		{ "ccm.cli.migrate.spacesperindent", "2" },
		{ "ccm.cli.metavalue.false", "FALSE" },
		{ "ccm.cli.metavalue.null", "<void>" },
		{ "ccm.cli.metavalue.true", "TRUE" },
		{ "ccm.cli.pg.compare.tasks.format",
			"%displayname %release %owner %create_time" },
		{ "ccm.cli.pg.compare.projects.format",
			"%displayname %status %owner %release %create_time" },
		{ "ccm.cli.pg.list.format", "%displayname" },
		{ "ccm.cli.pg.preview.baseline.format", "%displayname" },
		{ "ccm.cli.pg.preview.baseline.header", "Preview Baseline:" },
		{ "ccm.cli.pg.preview.tasks.format",
			"%displayname: %task_synopsis" },
		{ "ccm.cli.pg.preview.tasks.header", "Preview Tasks:" },
		{ "ccm.cli.pg.show.baseline.format",
			"%displayname: %description" },
		{ "ccm.cli.pg.show.folders.format", "%displayname" },
		{
			"ccm.cli.pg.show.objects.format",
			"%displayname %status %owner %release %create_time" },
		{
			"ccm.cli.pg.show.projects.format",
			"%displayname %status %owner %release %create_time" },
		{ "ccm.cli.pg.show.tasks.format",
			"%displayname %release %owner %create_time" },
		{ "ccm.cli.pg.show.release.format", "%release" },
		{ "ccm.cli.pg.show.purpose.format", "%purpose" },
		{ "ccm.cli.pg.show.createdin.format", "%created_in" },
		{ "ccm.cli.pg.show.owner.format", "%owner" },
		{ "ccm.cli.pg.show.autorefresh.format", "%{auto_refresh_baseline_and_tasks[true='TRUE' false='FALSE']}" },
		{ "ccm.cli.pg.show.refreshtime.format", "%refresh_time" },
		{ "ccm.cli.process.list.format", "%displayname" },
		{ "ccm.cli.process.show.processrules.format", "%displayname" },
		{
			"ccm.cli.process_rule.compare.attributes.format",
			"%[nocolumn='true']Baseline selection for process rule %[1]displayname\n"
				+ "	Baseline Selection Mode:|%[1]BSM\n"
				+ "	Prep Allowed:|%{[1]PB[true='Yes' false='No']}\n"
				+ "	Versions Matching:|%[1]Matching\n"
				+ "	Release Purposes:|%{[1]BRP[list_begin='' separator=', ' list_end='\n']}\n\n"
				+ "%[nocolumn='true']Baseline selection for process rule %[2]displayname\n"
				+ "	Baseline Selection Mode:|%[2]BSM\n"
				+ "	Prep Allowed:|%{[2]PB[true='Yes' false='No']}\n"
				+ "	Versions Matching:|%[2]Matching\n"
				+ "	Release Purposes:|%{[2]BRP[list_begin='' separator=', ' list_end='\n']}\n\n"
				+ "%[nocolumn='true']New Projects%{[1]default[true=' ' false=' do not ']}"
				+ " use process rule %[1]displayname by default\n"
				+ "%[nocolumn='true']New Projects%{[2]default[true=' ' false=' do not ']}"
				+ " use process rule %[2]displayname by default" },
		{ "ccm.cli.process_rule.compare.folder_templates_and_folders.format",
			"	%displayname" },
		{
			"ccm.cli.process_rule.compare.folder_templates_and_folders.differences.header",
			"Folder Templates and Folders only in process rule %displayname:" },
		{
			"ccm.cli.process_rule.compare.folder_templates_and_folders.smilarities.header",
			"Folder Templates and Folders in both process rules"
				+ " %[1]displayname and %[2]displayname:" },
		{ "ccm.cli.processrule.list.format",
			"%displayname" },
		{ "ccm.cli.process_rule.show.baselineprojects.format",
			"%displayname" },
		{
			"ccm.cli.process_rule.show.members.format",
			"%TypeDisplayName: %displayname" },
		{ "ccm.cli.projectpurpose.show.format",
			"%name %member_status %status" },
		{ "ccm.cli.project.format", "%displayname" },
		{ "ccm.cli.query.format",
			"%displayname %status %owner %cvtype %project %task" },
		{ "ccm.cli.select.format",
			"%displayname %status %owner %cvtype %project %task" },
		{ "ccm.cli.reconcile.show.format",
			"%path %conflict_message" },
		{ "ccm.cli.relate.show.format",
			"%[from]objectname %name %[to]objectname %create_time" },
		{ "ccm.cli.relate.show.verboseformat",
			"(%[from]objectname %[from]status %[from]owner)"
				+ " %name (%[to]objectname %[to]status %[to]owner)"
				+ " %create_time" },
		{
			"ccm.cli.related.baselines.format",
			"%displayname" },
		{ "ccm.cli.related.crs.format",
			"%displayname: %problem_synopsis" },
		{ "ccm.cli.related.directoryentries.format", "%displayname" },
		{ "ccm.cli.related.folders.format",
			"%displayname: %description" },
		{ "ccm.cli.related.foldertemplates.format",
			"%displayname" },
		{
			"ccm.cli.related.objects.format",
			"%displayname %status %owner %release %create_time" },
		{
			"ccm.cli.related.projects.format",
			"%displayname %status %owner %release %purpose" },
		{
			"ccm.cli.related.processrules.format",
			"%displayname" },
		{ "ccm.cli.related.tasks.format",
			"%displayname: %task_synopsis" },
		{ "ccm.cli.release.list.format", "%displayname" },
		{ "ccm.cli.release.rename.preview.summary",
			"{0,choice,0#No objects|1#One object|2#{0} objects} would be renamed." },
		{ "ccm.cli.release.rename.preview.details",
			"  Releases: {0}\n  Process rules: {1}\n  Project groupings: {2}\n  Projects: {3}\n  Folders: {4}\n"
				+ "  Folder templates: {5}\n  Automatic tasks: {6}\n  Other tasks: {7}\n  Saved queries: {8}\n  Other objects: {9}" },
		{ "ccm.cli.release.show.processrules.format",
			"%displayname" },
		{ "ccm.cli.show.projects.format",
			"%displayname %status %owner %cvtype %name %instance %task" },
		{ "ccm.cli.showservers.format", "%database %server" },
		{ "ccm.cli.soad.preview.format", "%objectname" },
		{
			"ccm.cli.soad.scope.show.format",
			"%[nocolumn='true']" + "%scope_name\n"
				+ "Roles:|%{roles[separator=', ']}\n"
				+ "Parameters:|%{parameters[separator='\n']}\n"
				+ "Object:|%object\n" + "Query:|%query_string\n"
				+ "Expansion Names:|%{expand[separator='\n']}\n"
				+ "Exclusion Names:|%{exclude[separator='\n']}\n"
				+ "Exclusion Query:|%exclusion_query\n"
				+ "Package Name:|%package_name\n" },
		{ "ccm.cli.productinfo.client.release.format", "Client release: %client_release" },
		{ "ccm.cli.productinfo.client.release.single.format", "%client_release" },
		{ "ccm.cli.productinfo.client.patch.format", "Client patch level: %client_patch_level" },
		{ "ccm.cli.productinfo.client.patch.single.format", "%client_patch_level" },
		{ "ccm.cli.productinfo.client.build.format", "Client build number: %client_build_number" },
		{ "ccm.cli.productinfo.client.build.single.format", "%client_build_number" },
		{ "ccm.cli.productinfo.server.release.format", "Server release: %server_release" },
		{ "ccm.cli.productinfo.server.release.single.format", "%server_release" },
		{ "ccm.cli.productinfo.server.patch.format", "Server patch level: %server_patch_level" },
		{ "ccm.cli.productinfo.server.patch.single.format", "%server_patch_level" },
		{ "ccm.cli.productinfo.server.build.format", "Server build number: %server_build_number" },
		{ "ccm.cli.productinfo.server.build.single.format", "%server_build_number" },
		{ "ccm.cli.productinfo.database.info.format", "Database information: %database_info" },
		{ "ccm.cli.productinfo.database.info.single.format", "%database_info" },
		{ "ccm.cli.productinfo.database.schema.format", "Database schema version: %database_schema" },
		{ "ccm.cli.productinfo.database.schema.single.format", "%database_schema" },
		{ "ccm.cli.productinfo.database.version.format", "Database version: %database_version" },
		{ "ccm.cli.productinfo.database.version.single.format", "%database_version" },
		{ "ccm.cli.productinfo.database.modelinfo.format", "Model information: %model_info" },
		{ "ccm.cli.productinfo.database.modelinfo.single.format", "%model_info" },
		{ "ccm.sort.enumeration.priority", "low|medium|high|top" },
		{ "ccm.sort.cr.enumeration.severity", "cosmetic|minor|major|critical|showstopper" },
		{
			"ccm.cli.sort.enumeration",
			"priority=ccm.sort.enumeration.priority"
				+ "|[task]priority=ccm.sort.enumeration.priority"
				+ "|severity=ccm.sort.cr.enumeration.severity" },
		{
			"ccm.cli.task.query.default",
			"(owner=''{0}'') and ((status=''completed'') or (status=''task_assigned''))" },
		{ "ccm.cli.task.query.format",
			"Task %displayname: %task_synopsis" },
		{ "ccm.cli.task.show.crs.format",
			"CR %displayname: %problem_synopsis" },
		{ "ccm.cli.task.show.objects.format",
			"%objectname %status %owner" },
		{ "ccm.cli.task.show.tasks.format", "Task %displayname: %task_synopsis" },
		{ "ccm.cli.tools.edit.text.unix",
			"vi %file" },
		{ "ccm.cli.tools.edit.text.unix.checkstatus", "true" },
		{ "ccm.cli.tools.edit.text.windows",
			"notepad %file" },
		{ "ccm.cli.tools.edit.text.windows.checkstatus", "true" },
		{ "ccm.cli.tools.view.text.unix", "view %file" },
		{ "ccm.cli.tools.view.text.unix.checkstatus", "true" },
		{ "ccm.cli.tools.view.text.windows", "notepad %file" },
		{ "ccm.cli.tools.view.text.windows.checkstatus", "true" },
		{ "ccm.cli.typedef.list.format", "%name: %description" },
		{
			"ccm.cli.typedef.show.information.format",
			"%[nocolumn='true']Type %name:\n"
				+ "  Super Type:|%super_type\n"
				+ "  Description:|%description\n"
				+ "  Active:|%{active[true='Yes' false='No']}\n"
				+ "  Base Model Type:|%{base_model_type[true='Yes' false='No']}\n"
				+ "  Execute Permission:|%{execute_file_permission[true='Yes' false='No']}\n"
				+ "  Parallel Check In:|%{parallel_checkin_permitted[true='Yes' false='No' null='Inherited']}\n"
				+ "  Parallel Check Out:|%{parallel_checkout_permitted[true='Yes' false='No' null='Inherited']}\n"
				+ "  Keyword Expansion Range:|%{range_for_keyword_expand[null='Inherited']}\n"
				+ "  UNIX Match:|%{unix_match[separator=' ']}\n"
				+ "  UNIX Ignore:|%{unix_ignore[true='Yes' false='No']}\n"
				+ "  Windows Match:|%{windows_match[separator=' ']}\n"
				+ "  Windows Ignore:|%{windows_ignore[true='Yes' false='No']}\n" },
		{ "ccm.cli.typedef.show.active.format", "%active" },
		{ "ccm.cli.typedef.show.description.format", "%description" },
		{ "ccm.cli.typedef.show.executefilepermission.format", "%execute_file_permission" },
		{ "ccm.cli.typedef.show.parallelcheckinpermitted.format", "%{parallel_checkin_permitted[null='inherit']}" },
		{ "ccm.cli.typedef.show.parallelcheckoutpermitted.format", "%{parallel_checkout_permitted[null='inherit']}" },
		{ "ccm.cli.typedef.show.rangeforkeywordexpand.format", "%{range_for_keyword_expand[null='inherit']}" },
		{ "ccm.cli.typedef.show.sourcetemplate.format", "%source_template" },
		{ "ccm.cli.typedef.show.supertype.format", "%super_type" },
		{ "ccm.cli.typedef.show.unixignore.format", "%unix_ignore" },
		{ "ccm.cli.typedef.show.unixmatch.format", "%{unix_match[separator='\n']}" },
		{ "ccm.cli.typedef.show.windowsignore.format", "%windows_ignore" },
		{ "ccm.cli.typedef.show.windowsmatch.format", "%{windows_match[separator='\n']}" },
		{ "ccm.cli.users.list.format", "%username: %{roles[separator=' ']}" },
		{ "ccm.cli.users.show.roles.format", "%{roles[separator=' ']}" },
		{ "ccm.cli.view.symlink.format",
			"%displayname: %source" },
		{
			"ccm.cli.workarea.show.format",
			"%displayname %[waproperty]maintain %[waproperty]copy"
				+ " %[waproperty]relative %[waproperty]use_copy_time %[waproperty]translate"
				+ " %[waproperty]modifiable %{[waproperty]path[format=\"'%s'\"]}" },
		{ "ccm.cli.workarea.dbpath.format", "%displayname %wa_path %WA_RESULT" },
		{ "ccm.cli.workarea.find.format", "%displayname %wa_path %WA_RESULT" },
		{ "ccm.cli.literal.wadbpathresult.alreadyforthisdatabasepath", "Matching (blank database path)" },
		{ "ccm.cli.literal.wadbpathresult.badstring", "Bad database path" },
		{ "ccm.cli.literal.wadbpathresult.matching", "Matching" },
		{ "ccm.cli.literal.wadbpathresult.notavailable", "Not available" },
		{ "ccm.cli.literal.wadbpathresult.notmaintained", "Not maintained" },
		{ "ccm.cli.literal.wadbpathresult.notmatching", "Not matching" },
		{ "ccm.cli.literal.wadbpathresult.updated", "Matching after update" },
		{ "ccm.cli.literal.wadbpathresult.updatefailed", "Update failed" },
		{ "ccm.cli.literal.wadbpathresult.warelyonparent", "Relies on the parent work area" },

	};

	// @format:on

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
	protected Object[][] getContents()
	{
		// This returns the shared array itself, not a copy, on every call. The superclass only
		// reads it while building its lookup map, so changes to CONTENTS made after the first
		// lookup are not seen by this bundle.
		return CONTENTS;
	}
}
