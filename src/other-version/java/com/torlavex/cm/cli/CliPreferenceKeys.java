package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.Platform;

/**
 * Centralizes keys to client preferences within a single location.
 * <p>
 * Each client preference key begins with {@link #PREFIX} and is followed by the
 * hierarchical notation of the specific area that it is based upon.  For example,
 * {@link #HELP_URL} is the key for the Help URL used by the client.
 * </p>
 */
@Version("%full_filespec: CliPreferenceKeys.java,J#77:java:UJ#1 %")
final public class CliPreferenceKeys {
    // - Constants -----------------------------------------------------------
    /**
     * The prefix shared by all client preference keys.
     */
    public static final String PREFIX = "ccm.cli.";

    // platform-specific suffixes for preferences
    /**
     * String constant defines literal value to associate a ccm.cli.* preference
     * that is specific to a windows platform.
     */
    public static final String SUFFIX_WINDOWS = ".windows";
    /**
     * String constant defines literal value to associate a ccm.cli.* preference
     * that is specific to a unix style (i.e., non-windows) platform.
     */
    public static final String SUFFIX_UNIX = ".unix";
    /**
     * String constant defines literal value to associate a ccm.cli.* preference
     * that is used to check the status of an external tool.
     */
    public static final String SUFFIX_CHECK_STATUS = ".checkstatus";
    
    // - Preference Keys -----------------------------------------------------
    /**
     * The Attribute List message formatter identifier.
     */
    public static final String ATTRIBUTE_LIST_FORMAT = PREFIX + "attribute.list.format";
    /**
     * The Baseline Compare Attributes message formatter identifier.
     */
    public static final String BASELINE_COMPARE_ATTRIBUTES_FORMAT = PREFIX + "baseline.compare.attributes.format";
    /**
     * The Baseline Compare Change Requests message formatter identifier.
     */
    public static final String BASELINE_COMPARE_CRS_FORMAT = PREFIX + "baseline.compare.crs.format";
    /**
     * The Baseline Compare Change Request Differences header message formatter
     * identifier.
     */
    public static final String BASELINE_COMPARE_CRS_DIFFERENCES_HEADER = PREFIX + "baseline.compare.crs.header.differences";
    /**
     * The Baseline Compare Change Request Similarities header message formatter
     * identifier.
     */
    public static final String BASELINE_COMPARE_CRS_SIMILARITIES_HEADER = PREFIX + "baseline.compare.crs.header.similarities";
    /**
     * The Baseline Compare Objects message formatter identifier.
     */
    public static final String BASELINE_COMPARE_OBJECTS_FORMAT = PREFIX + "baseline.compare.objects.format";
    /**
     * The Baseline Compare Objects Differences header message formatter
     * identifier.
     */
    public static final String BASELINE_COMPARE_OBJECTS_DIFFERENCES_HEADER = PREFIX + "baseline.compare.objects.header.differences";
    /**
     * The Baseline Compare Objects Similarities header message formatter
     * identifier.
     */
    public static final String BASELINE_COMPARE_OBJECTS_SIMILARITIES_HEADER = PREFIX + "baseline.compare.objects.header.similarities";
    /**
     * The Baseline Compare Projects message formatter identifier.
     */
    public static final String BASELINE_COMPARE_PROJECTS_FORMAT = PREFIX + "baseline.compare.projects.format";
    /**
     * The Baseline Compare Projects Differences header message formatter
     * identifier.
     */
    public static final String BASELINE_COMPARE_PROJECTS_DIFFERENCES_HEADER = PREFIX + "baseline.compare.projects.header.differences";
    /**
     * The Baseline Compare Projects Similarities header message formatter
     * identifier.
     */
    public static final String BASELINE_COMPARE_PROJECTS_SIMILARITIES_HEADER = PREFIX +	"baseline.compare.projects.header.similarities";
    /**
     * The Baseline Compare Tasks message formatter identifier.
     */
    public static final String BASELINE_COMPARE_TASKS_FORMAT = PREFIX + "baseline.compare.tasks.format";
    /**
     * The Baseline Compare Tasks Differences header message formatter identifier.
     */
    public static final String BASELINE_COMPARE_TASKS_DIFFERENCES_HEADER = PREFIX + "baseline.compare.tasks.header.differences";
    /**
     * The Baseline Compare Tasks Similarities header message formatter identifier.
     */
    public static final String BASELINE_COMPARE_TASKS_SIMILARITIES_HEADER = PREFIX + "baseline.compare.tasks.header.similarities";
    /**
     * The Baseline Create message formatter identifier.
     */
    public static final String	BASELINE_CREATE_BASELINE_FORMAT = PREFIX + "baseline.create.baseline.format";
    /**
     * The key to indicate whether baseline creation checks for project
     * updates.
     */
    public static final String BASELINE_CREATE_CHECK_PROJECT_UPDATE = PREFIX + "baseline.create.checkprojectupdate";
    /**
     * The Baseline Create Missing Updated Project message formatter identifier.
     */
    public static final String BASELINE_CREATE_CHECK_PROJECT_UPDATE_FORMAT = PREFIX + "baseline.create.checkprojectupdate.format";
    /**
     * The Baseline List message formatter identifier.
     */
    public static final String	BASELINE_LIST_FORMAT = PREFIX + "baseline.list.format";
    
    /**
     * The Baseline Show ComponentTasks message formatter identifier.
     */
    public static final String BASELINE_SHOW_COMPONENTTASKS_FORMAT = PREFIX + "baseline.show.componenttasks.format";
    
    /**
     * The Baseline Show CRs message formatter identifier.
     */
    public static final String BASELINE_SHOW_CRS_FORMAT = PREFIX + "baseline.show.crs.format";

    /**
     * The Baseline Objects message formatter identifier.
     */
    public static final String BASELINE_SHOW_OBJECTS_FORMAT = PREFIX + "baseline.show.objects.format";
    
    /**
     * The Baseline Show Projects message formatter identifier.
     */
    public static final String BASELINE_SHOW_PROJECTS_FORMAT = PREFIX + "baseline.show.projects.format";

    /**
     * The Baseline Tasks message formatter identifier.
     */
    public static final String BASELINE_SHOW_TASKS_FORMAT = PREFIX + "baseline.show.tasks.format";
    
    /**
     * The preference key prefix for specifying an external browser command.
     * The value is {@value}
     */
    public static final String BROWSER_PREFIX = PREFIX + "tools.browser";

    /**
     * The "candidate no recommend" message formatter identifier.
     */
    public static final String CANDIDATE_NORECOMMEND_FORMAT = PREFIX + "candidate.norecommend.format";
    /**
     * The "candidate recommend" message formatter identifier.
     */
    public static final String CANDIDATE_RECOMMEND_FORMAT = PREFIX + "candidate.recommend.format";
    
    /**
     * The preference key prefix for specifying an external compare
     * command that performs a project comparison.
     */
    public static final String COMPARE_PROJECT_PREFIX = PREFIX + "tools.compare.project";

    /**
     * The preference key prefix for the encoding used by the external
     * project compare command.
     */
    public static final String COMPARE_PROJECT_ENCODING_PREFIX = PREFIX + "tools.compare.project.encoding";

    /**
     * The preference key prefix for specifying an external compare
     * command that performs a directory comparison.
     */
    public static final String COMPARE_DIR_PREFIX = PREFIX + "tools.compare.dir";

    /**
     * The preference key prefix for the encoding used by the external
     * directory compare command.
     */
    public static final String COMPARE_DIR_ENCODING_PREFIX = PREFIX + "tools.compare.dir.encoding";
    /**
     * The preference key prefix for specifying an external compare
     * command that performs a symbolic link comparison.
     */
    public static final String COMPARE_SYMLINK_PREFIX = PREFIX + "tools.compare.symlink";
    
    /**
     * The preference key to tell a conflict display how to group conflicts.
     */
    public static final String CONFLICTS_GROUPBY = PREFIX + "conflicts.groupby";

    /**
     * The Conflicts Tasks message formatter identifier.
     */
    public static final String CONFLICTS_TASKS_FORMAT = PREFIX + "conflicts.tasks.format";
    /**
     * The Conflicts Objects message formatter identifier.
     */
    public static final String CONFLICTS_OBJECTS_FORMAT = PREFIX + "conflicts.objects.format";
    
    /**
     * DCM Generate Preview message formatter identifier.
     */
    public static final String DCM_GENERATE_PREVIEW_FORMAT = PREFIX + "dcm.generate.preview.format";

    /**
     * DCM Show Databases message formatter identifier.
     */
    public static final String DCM_SHOW_DATABASES_FORMAT = PREFIX + "dcm.show.databases.format";

    /**
     * DCM Show Properties Transfer Set header.
     */
    public static final String DCM_SHOW_PROPERTIES_TRANSFER_SET_HEADER = PREFIX + "dcm.show.properties.transfersets.header";

    /**
     * DCM Show Properties Transfer Set message formatter identifier.
     */
    public static final String DCM_SHOW_PROPERTIES_TRANSFER_SET_FORMAT = PREFIX + "dcm.show.properties.transfersets.format";

    /**
     * DCM Show Properties Transfer Status header
     */
    public static final String DCM_SHOW_PROPERTIES_TRANSFER_STATUS_HEADER = PREFIX + "dcm.show.properties.transferstatus.header";

    /**
     * DCM Show Properties Transfer Status message formatter identifier.
     */
    public static final String DCM_SHOW_PROPERTIES_TRANSFER_STATUS_FORMAT = PREFIX + "dcm.show.properties.transferstatus.format";
    /**
     * DCM Show TransferSets message formatter identifier.
     */
    public static final String DCM_SHOW_TRANSFERSETS_FORMAT = PREFIX + "dcm.show.transfersets.format";
    
    /**
     * The Show TransferSet Members header message formatter identifier.
     */
    public static final String DCM_SHOW_TRANSFER_SET_MEMBERS_HEADER_FORMAT = PREFIX + "dcm.show.transferset.members.header.format";
    
    /**
     * The Show TransferSet Members message formatter identifier.
     */
    public static final String DCM_SHOW_TRANSFER_SET_MEMBERS_FORMAT = PREFIX + "dcm.show.transferset.members.format";
    
    /**
     * The "ccm Dir Objects Format" message formatter identifier.
     */
    public static final String DIR_OBJECTS_FORMAT = PREFIX + "dir.objects.format";

    /**
     * The "ccm Dir Any Format" message formatter identifier.
     */
    public static final String DIR_ANY_FORMAT = PREFIX + "dir.any.format";

    /**
     * The "ccm Dir Verbose Object Format" message formatter identifier.
     */
    public static final String DIR_OBJECTS_VERBOSE_FORMAT = PREFIX + "dir.objects.verboseformat";

    /**
     * The "ccm Dir Verbose Any Format" message formatter identifier.
     */
    public static final String DIR_ANY_VERBOSE_FORMAT = PREFIX + "dir.any.verboseformat";

    /**
     * The "ccm Dir Header Format" message formatter identifier.
     */
    public static final String DIR_HEADER_FORMAT = PREFIX + "dir.header.format";
    
    /**
     * The preference key to select concise error output.
     */
    public static final String ERROR_CONCISE = PREFIX + "error.concise";
    
    /**
     * Format for the folder constraint for the arguments in FindUse command
     */ 
    public static final String FINDUSE_ARG_FOLDER_FORMAT = PREFIX + "finduse.arg.folder.format";

    /**
     * Format for the folder template constraint for the arguments in FindUse command
     */ 
    public static final String FINDUSE_ARG_FOLDER_TEMPLATE_FORMAT = PREFIX + "finduse.arg.foldertemplate.format";

    /**
     * Format for the baseline constraint for the arguments in FindUse command
     */ 
    public static final String FINDUSE_ARG_BASELINE_FORMAT = PREFIX + "finduse.arg.baseline.format";
    
    /**
     * Format for CR constraint for arguments in FindUse command
     */
    public static final String FINDUSE_ARG_CR_FORMAT = PREFIX + "finduse.arg.cr.format";
    
    /**
     * Format for Object constraint for arguments in FindUse command
     */
    public static final String FINDUSE_ARG_OBJECT_FORMAT = PREFIX + "finduse.arg.object.format"; 
    
    /**
     * Format for Task constraint for arguments in FindUse command
     */
    public static final String FINDUSE_ARG_TASK_FORMAT = PREFIX + "finduse.arg.task.format";
    
    /**
     * Format for the header message in the list of baselines in which
     * some/given arguments have been used
     */
    public static final String FINDUSE_IN_BASELINES_HEADER = PREFIX + "finduse.in.baselines.header";

    /**
     * Format for baselines in finduse command, return any type
     */
    public static final String FINDUSE_ANY_IN_BASELINES_FORMAT = PREFIX + "finduse.any.in.baselines.format";
    
    /**
     * Format for the header message in the list of folders in which
     * some/given arguments have been used
     */
    public static final String FINDUSE_IN_FOLDERS_HEADER = PREFIX + "finduse.in.folders.header";
    
    /**
     * Format for folders in finduse command, return any type
     */
    public static final String FINDUSE_ANY_IN_FOLDERS_FORMAT = PREFIX + "finduse.any.in.folders.format";
    
    /**
     * Format for the header message in the list of projects in which
     * some/given arguments have been used
     */
    public static final String FINDUSE_IN_PROJECTS_HEADER = PREFIX + "finduse.in.projects.header";

    /**
     * Format for objects in the project if finduse command used
     */
    public static final String FINDUSE_OBJECT_IN_PROJECTS_FORMAT = PREFIX + "finduse.object.in.projects.format";

    /**
     * Format for versioned objects in the project if finduse command used
     */
    public static final String FINDUSE_VERSIONED_OBJECT_IN_PROJECTS_FORMAT = PREFIX + "finduse.versionedobject.in.projects.format";

    /**
     * Format for the header message in the list of project groupings in which
     * some/given arguments have been used
     */
    public static final String FINDUSE_IN_PGS_HEADER = PREFIX + "finduse.in.projectgroupings.header";
    
    /**
     * Format for project groupings in finduse command, return any type
     */
    public static final String FINDUSE_ANY_IN_PGS_FORMAT = PREFIX + "finduse.any.in.projectgroupings.format";
    
    /**
     * Format for the header message in the list of process rules in which
     * some/given arguments have been used
     */
    public static final String FINDUSE_IN_PROCESS_RULES_HEADER = PREFIX + "finduse.in.processrules.header";
    
    /**
     * Format for process rules in finduse command, return any type
     */
    public static final String FINDUSE_ANY_IN_PROCESS_RULES_FORMAT = PREFIX + "finduse.any.in.processrules.format";
    
    /**
     * Constraint message for baselines
     */
    public static final String FINDUSE_ARG_BASELINE_UNUSED = PREFIX + "finduse.arg.baseline.unused";
    
    /**
     * Constraint message, CR's not used
     */
    public static final String FINDUSE_ARG_CR_UNUSED = PREFIX + "finduse.arg.cr.unused";
    
    /**
     * Constraint message for folders
     */
    public static final String FINDUSE_ARG_FOLDER_UNUSED = PREFIX + "finduse.arg.folder.unused";

    /**
     * Constraint message for folder templates
     */
    public static final String FINDUSE_ARG_FOLDER_TEMPLATE_UNUSED = PREFIX + "finduse.arg.foldertemplate.unused";
    
    /**
     * Constraint message for tasks
     */
    public static final String FINDUSE_ARG_TASK_UNUSED = PREFIX + "finduse.arg.task.unused";
    
    /**
     * Constraint message for objects
     */
    public static final String FINDUSE_ARG_OBJECT_UNUSED = PREFIX + "finduse.arg.object.unused";
    
    /**
     * The "ccm Folder Compare Format" message formatter identifier.
     */
    public static final String FOLDER_COMPARE_FORMAT = PREFIX + "folder.compare.format";

    /**
     * FolderFind Use Format
     */
    public static final String FOLDER_FINDUSE_FORMAT = PREFIX + "folder.finduse.format";
    
    /**
     * The "ccm Folder List Format" message formatter identifier.
     */
    public static final String FOLDER_LIST_FORMAT = PREFIX + "folder.list.format";

    /**
     * Folder Show objects format
     */
    public static final String FOLDER_SHOW_OBJECTS_FORMAT = PREFIX + "folder.show.objects.format";
    
    /**
     * Folder Show tasks format
     */
    public static final String FOLDER_SHOW_TASKS_FORMAT = PREFIX + "folder.show.tasks.format";
    
    /**
     * The "ccm Folder Template List Format" message formatter identifier.
     */
    public static final String FOLDER_TEMPLATE_LIST_FORMAT = PREFIX + "foldertemplate.list.format";
    
    /**
     * FolderTemplate FindUse format
     */
    public static final String FOLDER_TEMP_FINDUSE_FORMAT = PREFIX + "foldertemplate.finduse.format";
    /**
     * The date formatting string to use when displaying date information.
     * The value is {@value}
     */
    public static final String FORMAT_DATE = PREFIX + "format.date";

    /**
     * The font used to generate column metrics.
     */
    public static final String COLUMN_METRICS_FONT = PREFIX + "columnmetrics.font";
    
    /**
     * The strategy for generating column metrics.
     */
    public static final String COLUMN_METRICS_STRATEGY = PREFIX + "columnmetrics.strategy";
    
    /**
     * The time out value to use if graphics are used when generated column metrics.
     */
    public static final String COLUMN_METRICS_GRAPHICS_TIMEOUT = PREFIX + "columnmetrics.graphics.timeout";
    
    /**
     * String constant defining the Groups List message formatter prefix
     */
    public static final String GROUPS_LIST_FORMAT = PREFIX + "group.list.format";
    
    /**
     * String constant defining the User Groups Show message formatter prefix
     */
    public static final String GROUPS_SHOW_USERS_FORMAT = PREFIX + "group.show.users.format";
    
    /**
     * String constant for the help URL
     */
    public static final String HELP_URL = PREFIX + "help.url";
    
    /**
     * String Constant for the History message Formatter prefix
     */
    public static final String HISTORY_FORMAT = PREFIX + "history.format";
    
    /**
     * The preference key for the import error summary message.
     */
    public static final String IMPORT_ERRORS_SUMMARY = PREFIX + "import.error.message";
    
    /**
     * The preference key for the import formatter.
     */
    public static final String IMPORT_FORMAT = PREFIX + "import.format";
    
    /**
     * The preference key for the import log message.
     */
    public static final String IMPORT_LOG = PREFIX + "import.logfile.message";
    
    /**
     * The preference key for the import warning summary message.
     */
    public static final String IMPORT_WARNINGS_SUMMARY = PREFIX + "import.warning.message";

    /**
     * Information Format message formatter identifier.
     */
    public static final String INFORMATION_FORMAT_CLASS_PREFERENCE_KEYS = "ccm.cli.information.format.classpreferencekeys";

    /**
     * Information Verbose Format message formatter identifier.
     */
    public static final String INFORMATION_VERBOSE_FORMAT_CLASS_PREFERENCE_KEYS = "ccm.cli.information.verboseformat.classpreferencekeys";

    /**
     * Identification Format message formatter identifier.
     */
    public static final String IDENTIFICATION_FORMAT_CLASS_PREFERENCE_KEYS = "ccm.cli.identification.classpreferencekeys";

    /**
     * Information for a baseline Format message formatter identifier.
     */
    public static final String INFORMATION_BASELINE_FORMAT = PREFIX + "information.baseline.format";

    /**
     * Information Verbose for a baseline Format message formatter identifier.
     */
    public static final String INFORMATION_BASELINE_VERBOSE_FORMAT = PREFIX + "information.baseline.verboseformat";

    /**
     * Information for change request Format message formatter identifier.
     */
    public static final String INFORMATION_CR_FORMAT = PREFIX + "information.cr.format";

    /**
     * Information Verbose for change request Format message formatter identifier.
     */
    public static final String INFORMATION_CR_VERBOSE_FORMAT = PREFIX + "information.cr.verboseformat";

    /**
     * Information for DCM database definition Format message formatter identifier.
     */
    public static final String INFORMATION_DCM_DBDEF_FORMAT = PREFIX + "information.dcmdbdef.format";

    /**
     * Information Verbose for DCM database definition Format message formatter identifier.
     */
    public static final String INFORMATION_DCM_DBDEF_VERBOSE_FORMAT = PREFIX + "information.dcmdbdef.verboseformat";

    /**
     * Information for folder Format message formatter identifier.
     */
    public static final String INFORMATION_FOLDER_FORMAT = PREFIX + "information.folder.format";

    /**
     * Information Verbose for folder Format message formatter identifier.
     */
    public static final String INFORMATION_FOLDER_VERBOSE_FORMAT = PREFIX + "information.folder.verboseformat";

    /**
     * Information for folder template Format message formatter identifier.
     */
    public static final String INFORMATION_FOLDER_TEMPLATE_FORMAT = PREFIX + "information.foldertemplate.format";

    /**
     * Information Verbose for folder template Format message formatter identifier.
     */
    public static final String INFORMATION_FOLDER_TEMPLATE_VERBOSE_FORMAT = PREFIX + "information.foldertemplate.verboseformat";

    /**
     * Information for generic process rule format.
     */
    public static final String INFORMATION_GENERIC_PROCESS_RULE_FORMAT = PREFIX + "information.genericprocessrule.format";

    /**
     * Information Verbose for generic process rule format.
     */
    public static final String INFORMATION_GENERIC_PROCESS_RULE_VERBOSE_FORMAT = PREFIX + "information.genericprocessrule.verboseformat";

    /**
     * Information for object Format message formatter identifier.
     */
    public static final String INFORMATION_OBJECT_FORMAT = PREFIX + "information.object.format";

    /**
     * Information Verbose for object Format message formatter identifier.
     */
    public static final String INFORMATION_OBJECT_VERBOSE_FORMAT = PREFIX + "information.object.verboseformat";

    /**
     * Information for process Format message formatter identifier.
     */
    public static final String INFORMATION_PROCESS_FORMAT = PREFIX + "information.process.format";

    /**
     * Information Verbose for process Format message formatter identifier.
     */
    public static final String INFORMATION_PROCESS_VERBOSE_FORMAT = PREFIX + "information.process.verboseformat";

    /**
     * Information for project Format message formatter identifier.
     */
    public static final String INFORMATION_PROJECT_FORMAT = PREFIX + "information.project.format";

    /**
     * Information Verbose for project Format message formatter identifier.
     */
    public static final String INFORMATION_PROJECT_VERBOSE_FORMAT = PREFIX + "information.project.verboseformat";

    /**
     * Information for directory entry Format message formatter identifier.
     */
    public static final String INFORMATION_DIRECTORY_FORMAT = PREFIX + "information.directory.format";

    /**
     * Information Verbose for directory entry Format message formatter identifier.
     */
    public static final String INFORMATION_DIRECTORY_VERBOSE_FORMAT = PREFIX + "information.directory.verboseformat";

    /**
     * Information for project grouping Format message formatter identifier.
     */
    public static final String INFORMATION_PROJECT_GROUPING_FORMAT = PREFIX + "information.pg.format";

    /**
     * Information Verbose for project grouping Format message formatter identifier.
     */
    public static final String INFORMATION_PROJECT_GROUPING_VERBOSE_FORMAT = PREFIX + "information.pg.verboseformat";

    /**
     * Information for releases Format message formatter identifier.
     */
    public static final String INFORMATION_RELEASE_FORMAT = PREFIX + "information.release.format";

    /**
     * Information Verbose for releases Format message formatter identifier.
     */
    public static final String INFORMATION_RELEASE_VERBOSE_FORMAT = PREFIX + "information.release.verboseformat";
    
    /**
     * Information for release specific process rule Format message formatter identifier.
     */
    public static final String INFORMATION_RELEASE_SPECIFIC_PROCESS_RULE_FORMAT = PREFIX + "information.releasespecificprocessrule.format";
    
    /**
     * Information Verbose for release specific process rule Format message formatter identifier.
     */
    public static final String INFORMATION_RELEASE_SPECIFIC_PROCESS_RULE_VERBOSE_FORMAT = PREFIX + "information.releasespecificprocessrule.verboseformat";  
    
    /**
     * Information for task Format message formatter identifier.
     */
    public static final String INFORMATION_TASK_FORMAT = PREFIX + "information.task.format";

    /**
     * Information Verbose for task Format message formatter identifier.
     */
    public static final String INFORMATION_TASK_VERBOSE_FORMAT = PREFIX + "information.task.verboseformat";

    /**
     * Information for a transfer set Format message formatter identifier.
     */
    public static final String INFORMATION_TRANSFER_SET_FORMAT = PREFIX + "information.transferset.format";

    /**
     * Information Verbose for a transfer set Format message formatter identifier.
     */
    public static final String INFORMATION_TRANSFER_SET_VERBOSE_FORMAT = PREFIX + "information.transferset.verboseformat";

    /**
     * Information for versioned object Format message formatter identifier.
     */
    public static final String INFORMATION_VERSIONED_OBJECT_FORMAT = PREFIX + "information.versionedobject.format";

    /**
     * Information Verbose for versioned object Format message formatter identifier.
     */
    public static final String INFORMATION_VERSIONED_OBJECT_VERBOSE_FORMAT = PREFIX + "information.versionedobject.verboseformat";
    
    /**
     * The "ccm ls objects Format" message formatter identifier.
     */
    public static final String LS_OBJECTS_FORMAT = PREFIX + "ls.objects.format";

    /**
     * The "ccm ls Any Format" message formatter identifier.
     */
    public static final String LS_ANY_FORMAT = PREFIX + "ls.any.format";

    /**
     * The "ccm ls Verbose Object Format" message formatter identifier.
     */
    public static final String LS_OBJECTS_VERBOSE_FORMAT = PREFIX + "ls.objects.verboseformat";

    /**
     * The "ccm ls Verbose Any Format" message formatter identifier.
     */
    public static final String LS_ANY_VERBOSE_FORMAT = PREFIX + "ls.any.verboseformat";

    /**
     * The "ccm ls Header Format" message formatter identifier.
     */
    public static final String LS_HEADER_FORMAT = PREFIX + "ls.header.format";

    /**
     * The preference key for the Make Mode indicator.
     */
    public static final String MAKE_MODE = PREFIX + "make.mode";
    
    /**
     * The preference key postfix for specified an external merge tool command
     * used to render a merge conflict.
     */
    public static final String MERGE_OVERLAPS_CONFLICT_CONTENT_SUFIX = ".conflict.content";
    
    /**
     * The preference key postfix for specified a status message format for an
     * external merge tool when it fails.
     */
    public static final String MERGE_OVERLAPS_CONFLICT_MESSAGE_FORMAT_SUFIX = ".conflict.message.format";
    
    /**
     * The preference key for the migrate log message.
     */
    public static final String MIGRATE_LOG = PREFIX + "migrate.logfile.message";

    /**
     * The postfix appended to preference keys used to return status codes from external tools.
     */
    public static final String SUFFIX_MERGE_CONFLICTS_STATUS = ".conflict.status";
    
    /**
     * The preference key for the Project Grouping Compare Tasks message formatter
     * identifier.
     */
    public static final String PG_COMPARE_TASKS_FORMAT = PREFIX + "pg.compare.tasks.format";
    /**
     * The preference key for the Project Grouping Compare Projects message formatter
     * identifier.
     */
    public static final String PG_COMPARE_PROJECTS_FORMAT = PREFIX + "pg.compare.projects.format";
    /**
     * The preference key for the Project Grouping List message formatter
     * identifier.
     */
    public static final String PG_LIST_FORMAT = PREFIX + "pg.list.format";
    /**
     * The preference key for the Project Grouping Preview Baseline message formatter
     * identifier.
     */
    public static final String PG_PREVIEW_BASELINE_FORMAT = PREFIX + "pg.preview.baseline.format";
    /**
     * The preference key for the Project Grouping Preview Baseline Header message
     * formatter identifier.
     */
    public static final String PG_PREVIEW_BASELINE_HEADER = PREFIX + "pg.preview.baseline.header";
    /**
     * The preference key for the Project Grouping Preview Tasks message formatter
     * identifier.
     */
    public static final String PG_PREVIEW_TASKS_FORMAT = PREFIX + "pg.preview.tasks.format";
    /**
     * The preference key for the Project Grouping Preview Tasks Header message
     * formatter identifier.
     */
    public static final String PG_PREVIEW_TASKS_HEADER = PREFIX + "pg.preview.tasks.header";
    /**
     * The preference key for the Project Grouping Show Baseline message formatter
     * identifier.
     */
    public static final String PG_SHOW_BASELINE_FORMAT = PREFIX + "pg.show.baseline.format";
    /**
     * The preference key for the Project Grouping Show Folders message formatter
     * identifier.
     */
    public static final String PG_SHOW_FOLDERS_FORMAT = PREFIX + "pg.show.folders.format";
    /**
     * The preference key for the Project Grouping Show Objects message formatter
     * identifier.
     */
    public static final String PG_SHOW_OBJECTS_FORMAT = PREFIX + "pg.show.objects.format";
    /**
     * The preference key for the Project Grouping Show Projects message formatter
     * identifier.
     */
    public static final String PG_SHOW_PROJECTS_FORMAT = PREFIX + "pg.show.projects.format";
    /**
     * The preference key for the Project Grouping Show Tasks message formatter
     * identifier.
     */
    public static final String PG_SHOW_TASKS_FORMAT = PREFIX + "pg.show.tasks.format";
    /**
     * The Process List attributes message formatter identifier.
     */
    public static final String PROCESS_LIST_FORMAT = PREFIX + "process.list.format";
    /**
     * The Show Process Rules message formatter identifier.
     */
    public static final String PROCESS_SHOW_PROCESS_RULES_FORMAT = PREFIX + "process.show.processrules.format";
    /**
     * The Process Rule Compare Attributes message formatter identifier.
     */
    public static final String PROCESS_RULE_COMPARE_ATTRIBUTES_FORMAT = PREFIX + "process_rule.compare.attributes.format";
    /**
     * The Process Rule Compare Folder Templates and Folders message formatter
     * identifier.
     */
    public static final String PROCESS_RULE_COMPARE_FOLDER_TEMPLATES_AND_FOLDERS_FORMAT = PREFIX + "process_rule.compare.folder_templates_and_folders.format";
    /**
     * The Process Rule Compare Folder Templates and Folders Differences header
     * message formatter identifier.
     */
    public static final String PROCESS_RULE_COMPARE_FOLDER_TEMPLATES_AND_FOLDERS_DIFFERENCES_HEADER = PREFIX + "process_rule.compare.folder_templates_and_folders.differences.header";
    /**
     * The Process Rule Compare Folder Template and Folders Similarities header
     * message formatter identifier.
     */
    public static final String PROCESS_RULE_COMPARE_FOLDER_TEMPLATES_AND_FOLDERS_SIMILARITIES_HEADER = PREFIX + "process_rule.compare.folder_templates_and_folders.similarities.header";
    /**
     * The Process Rule List attributes message formatter identifier.
     */
    public static final String PROCESS_RULE_LIST_FORMAT = PREFIX + "processrule.list.format";
    /**
     * The identifier for the message formatter that is used to render the
     * baseline projects of a process rule.
     */
    public static final String PROCESS_RULE_SHOW_BASELINE_PROJECTS_FORMAT = PREFIX + "process_rule.show.baselineprojects.format";
    /**
     * The identifier for the message formatter that is used to render the
     * members of a process rule.
     */
    public static final String PROCESS_RULE_SHOW_MEMBERS_FORMAT = PREFIX + "process_rule.show.members.format";
    /**
     * The Project Purpose Show message formatter identifier.
     */
    public static final String PROJECT_PURPOSE_SHOW_FORMAT = PREFIX + "projectpurpose.show.format";
    /**
     * The preference key for the Project message formatter
     * identifier.
     */
    public static final String PROJECT_FORMAT = PREFIX + "project.format";
    /**
     * The preference key for the Query List message formatter
     * identifier.
     */
    public static final String QUERY_FORMAT = PREFIX + "query.format";
    /**
     * The Reconcile Show message formatter identifier.
     */
    public static final String RECONCILE_SHOW_FORMAT = PREFIX + "reconcile.show.format";

    /**
     * The Relate Show attributes message formatter identifier.
     */
    public static final String RELATE_SHOW_FORMAT = PREFIX + "relate.show.format";
    
    /**
     * The Relate Show Verbose attributes message formatter identifier.
     */
    public static final String RELATE_SHOW_VERBOSE_FORMAT = PREFIX + "relate.show.verboseformat";
    
    /**
     * The Baselines message formatter identifier.
     */
    public static final String RELATED_BASELINES_FORMAT = PREFIX + "related.baselines.format";
    
    /**
     * The Change Requests message formatter identifier.
     */
    public static final String RELATED_CHANGE_REQUESTS_FORMAT = PREFIX + "related.crs.format";

    /**
     * The Directory Entries message formatter identifier.
     */
    public static final String RELATED_DIRECTORY_ENTRIES_FORMAT = PREFIX + "related.directoryentries.format";

    /**
     * The Tasks message formatter identifier.
     */
    public static final String RELATED_TASKS_FORMAT = PREFIX + "related.tasks.format";

    /**
     * The Folders message formatter identifier.
     */
    public static final String RELATED_FOLDERS_FORMAT = PREFIX + "related.folders.format";

    /**
     * The Folder Templates message formatter identifier.
     */
    public static final String RELATED_FOLDER_TEMPLATES_FORMAT = PREFIX + "related.foldertemplates.format";

    /**
     * The Objects message formatter identifier.
     */
    public static final String RELATED_OBJECTS_FORMAT = PREFIX + "related.objects.format";
    
    /**
     * The Projects message formatter identifier.
     */
    public static final String RELATED_PROJECTS_FORMAT = PREFIX + "related.projects.format";
    
    /**
     * The Process Rules message formatter identifier.
     */
    public static final String RELATED_PROCESS_RULES_FORMAT = PREFIX + "related.processrules.format";

    /**
     * The Release List message formatter identifier.
     */
    public static final String RELEASE_LIST_FORMAT = PREFIX + "release.list.format";
    
    /**
     * The Release Rename Preview Format message formatter identifier for
     * Summary.
     */
    public static final String RELEASE_RENAME_PREVIEW_SUMMARY_FORMAT = PREFIX + "release.rename.preview.summary";
    
    /**
     * The Release Rename Preview Format message formatter identifier for
     * details.
     */
    public static final String RELEASE_RENAME_PREVIEW_DETAILS_FORMAT = PREFIX + "release.rename.preview.details";

    /**
     * The Show Process Rules message formatter identifier.
     */
    public static final String RELEASE_SHOW_PROCESS_RULES_FORMAT = PREFIX + "release.show.processrules.format";

    /**
     * The preference key to query the stack limit by which selection set
     * arithmetic is performed.
     */
    public static final String SELECT_STACK_LIMIT = PREFIX + "selectionset.stacklimit";
    
    /**
     * The preference key for the Select message formatter
     * identifier.
     */
    public static final String SELECT_FORMAT = PREFIX + "select.format";

    /**
     * The "ccm Show Projects Format" message formatter
     * identifier.
     */
    public static final String SHOW_PROJECTS_FORMAT = PREFIX + "show.projects.format";

    /**
     * The "Show Servers" message formatter identifier.
     */
    public static final String SHOW_SERVERS_FORMAT = PREFIX + "showservers.format";
    
    /**
     * DCM SOAD Preview message formatter identifier.
     */
    public static final String SOAD_PREVIEW_FORMAT = PREFIX + "soad.preview.format";

    /**
     * DCM SOAD Scope Show message formatter identifier.
     */
    public static final String SOAD_SCOPE_SHOW_FORMAT = PREFIX + "soad.scope.show.format";
    
    /**
     * The key to set the sorting behavior of enumerated output.
     */
    public static final String SORT_ENUMERATION = PREFIX + "sort.enumeration";

    /**
     * The status session message formatter identifier.
     */
    public static final String	STATUS_SESSION_FORMAT = PREFIX + "status.session.format";

    /**
     * The key to set the message formatter grouping behavior for status session.
     */
    public static final String STATUS_SESSION_GROUPBY = PREFIX + "status.session.groupby";

    /**
     * The status project message formatter identifier.
     */
    public static final String	STATUS_PROJECT_FORMAT = PREFIX + "status.project.format";

    /**
     * The status message shown when there is no project.
     */
    public static final String	STATUS_PROJECT_NONE = PREFIX + "status.project.none";

    /**
     * The preference key for the Default Task query.
     */
    public static final String	TASK_QUERY_DEFAULT = PREFIX + "task.query.default";
    
    /**
	 * The preference key for the Task Query List message formatter
	 * identifier.
     */
    public static final String TASK_QUERY_FORMAT = PREFIX + "task.query.format";

    /**
     * The preference key for the Task Show CRs message formatter
     * identifier.
     */
    public static final String TASK_SHOW_CHANGE_REQUESTS_FORMAT = PREFIX + "task.show.crs.format";

    /**
     * The Task Object message formatter identifier.
     */
    public static final String TASK_SHOW_OBJECTS_FORMAT = PREFIX + "task.show.objects.format";

    /**
     * The Task Task message formatter identifier.
     */
    public static final String TASK_SHOW_TASKS_FORMAT = PREFIX + "task.show.tasks.format";

    /**
     * The preference key prefix for specified an external editor command
     */
    public static final String EDIT_TOOL_PREFIX = PREFIX + "tools.edit";

    /**
     * The preference key prefix for specified an external viewer command
     */
    public static final String VIEW_TOOL_PREFIX = PREFIX + "tools.view";

    /**
     * The preference key prefix for specified an external component compare command
     */
    public static final String COMPARE_TOOL_PREFIX = PREFIX + "tools.compare";

    /**
     * The preference key prefix for specified an external merge tool command
     */
    public static final String MERGE_TOOL_PREFIX = PREFIX + "tools.merge";
    
    /**
     * The Viewer Symlink message formatter identifier.
     */
    public static final String VIEW_SYMLINK_FORMAT = PREFIX + "view.symlink.format";

    /**
     * The preference key for the Workarea Show message formatter
     * identifier.
     */
    public static final String WA_SHOW_FORMAT = PREFIX + "workarea.show.format";

    /**
     * The preference key for the Workarea Find message formatter
     * identifier.
     */
    public static final String WA_FIND_FORMAT = PREFIX + "workarea.find.format";

    /**
     * The preference key for the Workarea Database Path message formatter
     * identifier.
     */
    public static final String WA_DBPATH_FORMAT = PREFIX + "workarea.dbpath.format";
    
    /**
     * The preference key to indicate that the workarea is already set for
     * the same database path.
     */
    public static final String WA_ALREADY_FOR_THIS_DATABASE_PATH = PREFIX + "literal.wadbpathresult.alreadyforthisdatabasepath";

    /**
     * The preference key for the display of a matching database path.
     */
    public static final String WA_MATCHING = PREFIX + "literal.wadbpathresult.matching";
    
    /**
     * The preference key for the display of a matching, updated database path.
     */
    public static final String WA_MATCHING_UPDATED = PREFIX + "literal.wadbpathresult.updated";
    
    /**
     * The preference key for the display of an unavailable status.
     */
    public static final String WA_NOT_AVAILABLE = PREFIX + "literal.wadbpathresult.notavailable";
    
    /**
     * The preference key for the display of a database path that is not maintained.
     */
    public static final String WA_NOT_MAINTAINED = PREFIX + "literal.wadbpathresult.notmaintained";
    
    /**
     * The preference key for the display of a database path that does not match.
     */
    public static final String WA_NOT_MATCHING = PREFIX + "literal.wadbpathresult.notmatching";
    
    /**
     * The preference key for the display of a failed update.
     */
    public static final String WA_UPDATE_FAILED = PREFIX + "literal.wadbpathresult.updatefailed";

    /**
     * The preference key for the display of a bad database path string.
     */
    public static final String WA_BAD_STRING = PREFIX + "literal.wadbpathresult.badstring";
    
    /**
     * The preference key indicating that the workarea relies on its parent.
     */
    public static final String WA_RELY_ON_PARENT = PREFIX + "literal.wadbpathresult.warelyonparent";
    
    /**
     * The DCM Show Settings message formatter identifier.
     */
    public static final String DCM_SHOW_SETTINGS_FORMAT = PREFIX + "dcm.show.settings.format";
    
    /**
     * The key to turn on or off the target state transition information.
     */
    public static final String DCM_SHOW_SETTINGS_TRANSITIONS_MESSAGE = PREFIX + "dcm.show.settings.transitions.message";
    
    /**
     * The prefix for the ccm dcm show event log formatter identifier.
     */
    public static final String DCM_SHOW_EVENT_LOG_DEFAULT_FORMAT = PREFIX +	"dcm.show.eventlog.format";
    
	/**
	   * The DCM Show Packages message formatter identifier.
	   */
	  public static final String DCM_SHOW_PACKAGES_DEFAULT_FORMAT = PREFIX + "dcm.show.packages.format";
	  
	  /**
	   * The DCM Show Packages members message formatter identifier.
	   */
	  public static final String DCM_SHOW_PACKAGES_MEMBER_FORMAT = PREFIX + "dcm.show.packages.member.format";
	  
	  /**
	   * The key to specify the string to use in place of null values that have
	   * a getStringValue in Java.
	   */
	  public static final String META_VALUE_NULL = PREFIX + "metavalue.null";
	  /**
	   * The key to specify the string to use in place of true boolean values that have
	   * a getStringValue in Java.
	   */
	  public static final String META_VALUE_TRUE = PREFIX + "metavalue.true";
	  /**
	   * The key to specify the string to use in place of false boolean values that have
	   * a getStringValue in Java.
	   */
	  public static final String META_VALUE_FALSE = PREFIX + "metavalue.false";
	  
	  /**
	   * The path to a file or directory with XML files used for sessionless
	   * operation.
	   */
	  public static final String SESSIONLESS_XML_FILES = PREFIX + "sessionless.xmlfiles";
	  
	  /**
	   * The "ccm users list" message formatter identifier.
	   */
	  public static final String USERS_LIST_FORMAT = PREFIX + "users.list.format";
	  /**
	   * The "ccm users show roles" message formatter identifier.
	   */
	  public static final String USERS_SHOW_ROLES_FORMAT = PREFIX + "users.show.roles.format";
	  
	  /**
	   * The "User Identification" message formatter identifier.
	   */
	  public static final String IDENTIFICATION_USER_FORMAT = PREFIX + "identification.user.format";
	  
	  /**
	   * The header of the usage information.  The value is
	   * {@value}
	   */
	  public static final String USAGE_HEADER = PREFIX + "usage.header";

	  /**
	   * Project grouping refresh messages
	   */
	  public static final String PG_REFRESH_SET_MESSAGE= PREFIX + "pg.refresh.set.message";
	  /**
	   * Because PREFIX plus a literal is a constant expression, other classes copy these values
	   * into themselves when they are built. Changing a key here needs those classes rebuilt as
	   * well. The unset, already set and already unset outcomes each have their own key under
	   * pg.refresh., next to the set message above.
	   */
	  public static final String PG_REFRESH_UNSET_MESSAGE= PREFIX + "pg.refresh.unset.message";
	  public static final String PG_REFRESH_ALREADY_SET_MESSAGE= PREFIX + "pg.refresh.alreadyset.message";
	  public static final String PG_REFRESH_ALREADY_UNSET_MESSAGE= PREFIX + "pg.refresh.alreadyunset.message";

	  /**
	   * Conflict header string.
	   */
	  public static final String CONFLICTS_HEADER_CONFLICT = PREFIX + "conflicts.header.conflict";
	  /**
	   * The header keys use the singular words object and task, while CONFLICTS_OBJECTS_FORMAT and
	   * CONFLICTS_TASKS_FORMAT use the plural. The key text, not the constant name, is what has to
	   * match.
	   */
	  public static final String CONFLICTS_HEADER_OBJECT = PREFIX + "conflicts.header.object";
	  public static final String CONFLICTS_HEADER_TASK = PREFIX + "conflicts.header.task";
	  
	  /**
	   * Baseline.Show format string
	   */
	  public static final String BASELINE_SHOW_BUILD_FORMAT = PREFIX + "baseline.show.build.format";
	  /**
	   * Each baseline field has its own key under baseline.show.; the field name is the segment
	   * before .format. These share the path with BASELINE_SHOW_OBJECTS_FORMAT and the other list
	   * formats above, so field segments must stay distinct from those.
	   */
	  public static final String BASELINE_SHOW_DESCRIPTION_FORMAT = PREFIX + "baseline.show.description.format";
	  public static final String BASELINE_SHOW_OWNER_FORMAT = PREFIX + "baseline.show.owner.format";
	  public static final String BASELINE_SHOW_PURPOSE_FORMAT = PREFIX + "baseline.show.purpose.format";
	  public static final String BASELINE_SHOW_RELEASE_FORMAT = PREFIX + "baseline.show.release.format";

	  /**
	   * Folder.List and Show format strings
	   */
	  public static final String FOLDER_SHOW_MODE_FORMAT = PREFIX + "folder.show.mode.format";
	  /**
	   * Each folder field has its own key under folder.show.; the field name is the segment before
	   * .format.
	   */
	  public static final String FOLDER_SHOW_NAME_FORMAT = PREFIX + "folder.show.name.format";
	  public static final String FOLDER_SHOW_QUERY_FORMAT = PREFIX + "folder.show.query.format";
	  public static final String FOLDER_SHOW_WRITABLE_FORMAT = PREFIX + "folder.show.writable.format";

	  /**
	   * Template format strings
	   */
	  public static final String FOLDER_TEMPLATE_SHOW_MODE_FORMAT = PREFIX +"foldertemplate.show.mode.format";
	  /**
	   * The folder template keys mirror the folder.show. keys above with foldertemplate in place
	   * of folder, except that description takes the place of name.
	   */
	  public static final String FOLDER_TEMPLATE_SHOW_DESCRIPTION_FORMAT = PREFIX +"foldertemplate.show.description.format";
	  public static final String FOLDER_TEMPLATE_SHOW_QUERY_FORMAT = PREFIX +"foldertemplate.show.query.format";
	  public static final String FOLDER_TEMPLATE_SHOW_WRITABLE_FORMAT = PREFIX +"foldertemplate.show.writable.format";

	  /**
	   * Migrate formats
	   */
	  public static final String MIGRATE_PLAIN_FULL_FORMAT = PREFIX + "migrate.plainfilesystem.full.format";
	  /**
	   * Full and incremental plain file system migrations read separate format keys. The constant
	   * names say PLAIN, while the key text says plainfilesystem.
	   */
	  public static final String MIGRATE_PLAIN_INCREMENTAL_FORMAT = PREFIX +"migrate.plainfilesystem.incremental.format";

	  /**
	   * Migrate spaces/indent preference.
	   */
	  public static final String MIGRATE_SPACES_PER_INDENT = PREFIX + "migrate.spacesperindent";
	  
	  /**
	   * Migrate Tree action names.
	   */
	  public static final String MIGRATE_ACTION_NAME_NEW = PREFIX + "migrate.actionname.new";
	  /**
	   * Each tree action name is a separate key under migrate.actionname.: new, modified, ignored,
	   * deleted and unchanged. A further action needs its own key here.
	   */
	  public static final String MIGRATE_ACTION_NAME_MODIFIED = PREFIX + "migrate.actionname.modified";
	  public static final String MIGRATE_ACTION_NAME_IGNORED = PREFIX + "migrate.actionname.ignored";
	  public static final String MIGRATE_ACTION_NAME_DELETED = PREFIX + "migrate.actionname.deleted";
	  public static final String MIGRATE_ACTION_NAME_UNCHANGED = PREFIX + "migrate.actionname.unchanged";

	  /**
	   * Project Grouping Show format string
	   */
	  public static final String PG_SHOW_AUTOREFRESH_FORMAT = PREFIX + "pg.show.autorefresh.format";
	  /**
	   * These per-field keys share pg.show. with PG_SHOW_FOLDERS_FORMAT and the other list formats
	   * above, and only the field segment tells them apart. A new field must not reuse a segment
	   * such as projects, tasks or baseline.
	   */
	  public static final String PG_SHOW_CREATEDIN_FORMAT = PREFIX + "pg.show.createdin.format";
	  public static final String PG_SHOW_OWNER_FORMAT = PREFIX + "pg.show.owner.format";
	  public static final String PG_SHOW_PURPOSE_FORMAT = PREFIX + "pg.show.purpose.format";
	  public static final String PG_SHOW_REFRESHTIME_FORMAT = PREFIX + "pg.show.refreshtime.format";
	  public static final String PG_SHOW_RELEASE_FORMAT = PREFIX + "pg.show.release.format";
	  
	  /**
	   * Process Rule Show format string
	   */
	  public static final String PROCESS_RULE_SHOW_RELEASE_PURPOSES_FORMAT = PREFIX + "process_rule.show.releasepurposes.format";
	  /**
	   * This group spells the segment process_rule with an underscore, while
	   * PROCESS_RULE_LIST_FORMAT uses processrule. The two spellings are different keys, so a new
	   * key must copy the exact spelling its readers expect.
	   */
	  public static final String PROCESS_RULE_SHOW_BASELINE_SELECTION_MODE_FORMAT = PREFIX + "process_rule.show.baselineselectionmode.format";
	  public static final String PROCESS_RULE_SHOW_VERSIONS_MATCHING_FORMAT = PREFIX + "process_rule.show.versionsmatching.format";
	  public static final String PROCESS_RULE_SHOW_PREP_ALLOWED_FORMAT = PREFIX + "process_rule.show.prepallowed.format";

	  /**
	   * Process.show format - diagram url
	   */
	  public static final String PROCESS_SHOW_DIAGRAMURL_FORMAT = PREFIX + "process.show.diagramurl.format";
	  
	  /**
	   * Release.Show format string
	   */
	  public static final String RELEASE_SHOW_ACTIVE_FORMAT = PREFIX + "release.show.active.format";
	  /**
	   * These per-field keys share release.show. with RELEASE_SHOW_PROCESS_RULES_FORMAT, so a new
	   * field segment must stay distinct from processrules. The constant name splits
	   * ALLOW_DCM_TRANSFER, while the key text runs it together as allowdcmtransfer.
	   */
	  public static final String RELEASE_SHOW_ALLOW_DCM_TRANSFER_FORMAT = PREFIX +"release.show.allowdcmtransfer.format";
	  /**
	   * This key reads release.show.baseline; BASELINE_SHOW_RELEASE_FORMAT reads
	   * baseline.show.release. They are separate keys despite the mirrored names.
	   */
	  public static final String RELEASE_SHOW_BASELINE_FORMAT = PREFIX + "release.show.baseline.format";
	  public static final String RELEASE_SHOW_CREATE_TIME_FORMAT = PREFIX + "release.show.createtime.format";
	  public static final String RELEASE_SHOW_DESCRIPTION_FORMAT = PREFIX + "release.show.description.format";
	  public static final String RELEASE_SHOW_GROUPS_FORMAT = PREFIX + "release.show.groups.format";
	  public static final String RELEASE_SHOW_INCLUDED_RELEASES_FORMAT = PREFIX + "release.show.includedreleases.format";
	  public static final String RELEASE_SHOW_MANAGER_FORMAT = PREFIX + "release.show.manager.format";
	  public static final String RELEASE_SHOW_MODIFIABLE_IN_FORMAT = PREFIX + "release.show.modifiablein.format";
	  public static final String RELEASE_SHOW_OWNER_FORMAT = PREFIX + "release.show.owner.format";  
	  /**
	   * Parallel check out and parallel check in have separate keys, parallelcheckout here and
	   * parallelcheckin below.
	   */
	  public static final String RELEASE_SHOW_PARALLEL_CHECK_OUT_FORMAT = PREFIX + "release.show.parallelcheckout.format";  
	  public static final String RELEASE_SHOW_PARALLEL_CHECK_IN_FORMAT = PREFIX + "release.show.parallelcheckin.format";
	  public static final String RELEASE_SHOW_PHASE_FORMAT = PREFIX + "release.show.phase.format";
	  public static final String RELEASE_SHOW_PHASE_LOG_FORMAT = PREFIX + "release.show.phaselog.format";


	  /**
	   * Task.Show format string
	   */
	  public static final String TASK_SHOW_DATE_ESTIMATE_FORMAT = PREFIX + "task.show.dateestimate.format";
	  /**
	   * These per-field task.show. keys sit under the same path as TASK_SHOW_OBJECTS_FORMAT,
	   * TASK_SHOW_TASKS_FORMAT and the crs format. A new field segment must not collide with
	   * objects, tasks, crs or parallels.
	   */
	  public static final String TASK_SHOW_DESCRIPTION_FORMAT = PREFIX +"task.show.description.format";
	  public static final String TASK_SHOW_PLATFORM_FORMAT = PREFIX +"task.show.platform.format";
	  public static final String TASK_SHOW_PRIORITY_FORMAT = PREFIX + "task.show.priority.format";
	  public static final String TASK_SHOW_RELEASE_FORMAT = PREFIX + "task.show.release.format";
	  public static final String TASK_SHOW_RESOLVER_FORMAT = PREFIX +	"task.show.resolver.format";
	  public static final String TASK_SHOW_SUBSYSTEM_FORMAT = PREFIX + "task.show.subsystem.format";
	  public static final String TASK_SHOW_SYNOPSIS_FORMAT = PREFIX +"task.show.synopsis.format";
	  public static final String TASK_SHOW_STATUS_LOG_FORMAT = PREFIX +"task.show.statuslog.format";
	  public static final String TASK_SHOW_TIME_ESTIMATE_FORMAT = PREFIX + "task.show.timeestimate.format";
	  /**
	   * The path is identification.task.format, placed beside identification.user.format rather
	   * than under task.show. Unlike the lines above, it does not start with the task.show.
	   * prefix.
	   */
	  public static final String TASK_IDENTIFICATION_FORMAT = 	PREFIX + "identification.task.format";
	  
	  /**
	   * Task Complete.
	   */
	  public static final String TASK_COMPLETE_SHOW_PARALLELS = PREFIX + "task.complete.parallels";
	  
	  /**
	   * Task Show Parallels
	   */
	  public static final String TASK_SHOW_PARALLELS_FORMAT = PREFIX + "task.show.parallels.format";
	  /**
	   * This groupby key sits under task.show.parallels. next to the format key, as
	   * STATUS_SESSION_GROUPBY sits beside STATUS_SESSION_FORMAT. Like that key, it names grouping
	   * behavior rather than a message format.
	   */
	  public static final String TASK_SHOW_PARALLELS_GROUPBY = PREFIX + "task.show.parallels.groupby";

	  /**
	   * TypeDef List format
	   */
	  public static final String TYPEDEF_LIST_FORMAT = PREFIX + "typedef.list.format";
	  
	  /**
	   * TypeDef Show format
	   */
	  public static final String TYPEDEF_SHOW_INFORMATION_FORMAT = PREFIX + "typedef.show.information.format";
	  /**
	   * The typedef show keys differ only in the field segment. They share typedef.show. with
	   * TYPEDEF_SHOW_INFORMATION_FORMAT above.
	   */
	  public static final String TYPEDEF_SHOW_ACTIVE_FORMAT = PREFIX + "typedef.show.active.format";
	  public static final String TYPEDEF_SHOW_DESCRIPTION_FORMAT = PREFIX +	"typedef.show.description.format";
	  public static final String TYPEDEF_SHOW_EXECUTE_FILE_PERMISSION_FORMAT = PREFIX + "typedef.show.executefilepermission.format";
	  public static final String TYPEDEF_SHOW_PARALLEL_CHECKIN_PERMITTED_FORMAT = PREFIX + "typedef.show.parallelcheckinpermitted.format";
	  public static final String TYPEDEF_SHOW_PARALLEL_CHECKOUT_PERMITTED_FORMAT = PREFIX + "typedef.show.parallelcheckoutpermitted.format";
	  /**
	   * The constant name splits RANGE_FOR_KEYWORD_EXPAND, while the key text runs it together as
	   * rangeforkeywordexpand.
	   */
	  public static final String TYPEDEF_SHOW_RANGE_FOR_KEYWORD_EXPAND_FORMAT = PREFIX + "typedef.show.rangeforkeywordexpand.format";
	  public static final String TYPEDEF_SHOW_SOURCE_TEMPLATE_FORMAT = PREFIX + "typedef.show.sourcetemplate.format";
	  public static final String TYPEDEF_SHOW_SUPER_TYPE_FORMAT = PREFIX + "typedef.show.supertype.format";
	  /**
	   * The words unix and windows in these typedef keys are fixed parts of the key path, not
	   * SUFFIX_UNIX or SUFFIX_WINDOWS appended at the end. getPlatformSuffix therefore does not
	   * produce them, and both variants always exist side by side.
	   */
	  public static final String TYPEDEF_SHOW_UNIX_IGNORE_FORMAT = PREFIX + "typedef.show.unixignore.format";
	  public static final String TYPEDEF_SHOW_WINDOWS_IGNORE_FORMAT = PREFIX + "typedef.show.windowsignore.format";
	  public static final String TYPEDEF_SHOW_UNIX_MATCH_FORMAT = PREFIX + "typedef.show.unixmatch.format";
	  public static final String TYPEDEF_SHOW_WINDOWS_MATCH_FORMAT = PREFIX + "typedef.show.windowsmatch.format";

	  /**
	   * Baseline Create preview format
	   */
	  public static final String BASELINE_CREATE_PREVIEW_FORMAT = PREFIX + "baseline.create.baseline.preview.format";

	  /**
	   * Product Info formats
	   */
	  public static final String PRODUCT_INFO_CLIENT_RELEASE_FORMAT = PREFIX + "productinfo.client.release.format";
	  /**
	   * Product info keys run client, server, then database. Client and server each have release,
	   * patch and build; database has schema, version, modelinfo and info.
	   */
	  public static final String PRODUCT_INFO_CLIENT_PATCH_FORMAT = PREFIX + "productinfo.client.patch.format";
	  public static final String PRODUCT_INFO_CLIENT_BUILD_FORMAT = PREFIX + "productinfo.client.build.format";
	  public static final String PRODUCT_INFO_SERVER_RELEASE_FORMAT = PREFIX + "productinfo.server.release.format";
	  public static final String PRODUCT_INFO_SERVER_PATCH_FORMAT = PREFIX + "productinfo.server.patch.format";
	  public static final String PRODUCT_INFO_SERVER_BUILD_FORMAT = PREFIX + "productinfo.server.build.format";
	  public static final String PRODUCT_INFO_DATABASE_SCHEMA_FORMAT = PREFIX + "productinfo.database.schema.format";
	  public static final String PRODUCT_INFO_DATABASE_VERSION_FORMAT = PREFIX + "productinfo.database.version.format";
	  public static final String PRODUCT_INFO_DATABASE_MODELINFO_FORMAT = PREFIX + "productinfo.database.modelinfo.format";
	  public static final String PRODUCT_INFO_DATABASE_INFO_FORMAT = PREFIX + "productinfo.database.info.format";
	  /**
	   * Each single variant inserts single before format in the key of its counterpart above. For
	   * example, productinfo.client.release.format becomes
	   * productinfo.client.release.single.format. The ten plain and ten single keys pair one to
	   * one, so a new product info field needs both.
	   */
	  public static final String PRODUCT_INFO_CLIENT_RELEASE_SINGLE_FORMAT = PREFIX + "productinfo.client.release.single.format";
	  public static final String PRODUCT_INFO_CLIENT_PATCH_SINGLE_FORMAT = PREFIX + "productinfo.client.patch.single.format";
	  public static final String PRODUCT_INFO_CLIENT_BUILD_SINGLE_FORMAT = PREFIX + "productinfo.client.build.single.format";
	  public static final String PRODUCT_INFO_SERVER_RELEASE_SINGLE_FORMAT = PREFIX + "productinfo.server.release.single.format";
	  public static final String PRODUCT_INFO_SERVER_PATCH_SINGLE_FORMAT = PREFIX + "productinfo.server.patch.single.format";
	  public static final String PRODUCT_INFO_SERVER_BUILD_SINGLE_FORMAT = PREFIX + "productinfo.server.build.single.format";
	  public static final String PRODUCT_INFO_DATABASE_SCHEMA_SINGLE_FORMAT = PREFIX + "productinfo.database.schema.single.format";
	  public static final String PRODUCT_INFO_DATABASE_VERSION_SINGLE_FORMAT = PREFIX + "productinfo.database.version.single.format";
	  public static final String PRODUCT_INFO_DATABASE_MODELINFO_SINGLE_FORMAT = PREFIX + "productinfo.database.modelinfo.single.format";
	  public static final String PRODUCT_INFO_DATABASE_INFO_SINGLE_FORMAT = PREFIX + "productinfo.database.info.single.format";
	  
	  /**
	   * Diff formatting strings
	   */
	  public static final String DIFF_SOURCE_FORMAT = PREFIX + "diff.source.format";
	  /**
	   * The constant name splits VERSION_COMPARE into two words, while the key text runs them
	   * together as versioncompare.
	   */
	  public static final String DIFF_VERSION_COMPARE_FORMAT = PREFIX + "diff.versioncompare.format";
	  public static final String DIFF_NON_TEXT_ATTR_FORMAT = PREFIX + "diff.nontextattr.format";
	  /**
	   * The headers come in compare and versioncompare pairs for each of source, directory and
	   * project, six keys in all. A new kind of comparison needs both of its pair.
	   */
	  public static final String DIFF_COMPARE_SOURCE_HEADER = PREFIX + "diff.compare.source.header";
	  public static final String DIFF_VERSION_COMPARE_SOURCE_HEADER = PREFIX + "diff.versioncompare.source.header";
	  public static final String DIFF_COMPARE_DIRECTORY_HEADER = PREFIX + "diff.compare.directory.header";
	  public static final String DIFF_VERSION_COMPARE_DIRECTORY_HEADER = PREFIX + "diff.versioncompare.directory.header";
	  public static final String DIFF_COMPARE_PROJECT_HEADER = PREFIX + "diff.compare.project.header";
	  public static final String DIFF_VERSION_COMPARE_PROJECT_HEADER = PREFIX + "diff.versioncompare.project.header";	
	  /**
	   * The attrtypedifferent format is separate from the non-text attribute format above, so each
	   * case gets its own wording.
	   */
	  public static final String DIFF_ATTR_TYPE_DIFFERENT_FORMAT = PREFIX + "diff.attrtypedifferent.format";
	  public static final String DIFF_TASKS_FORMAT = PREFIX + "diff.tasks.format";
	  /**
	   * The associated tasks format has its own key under diff., apart from diff.tasks.format
	   * above.
	   */
	  public static final String DIFF_ASSOCIATED_TASKS_FORMAT = PREFIX + "diff.associatedtasks.format";
	  
	  /**
	   * Diff formatting literals
	   */
	  public static final String BINARY_VALUE = PREFIX + "literal.binaryvalue";
	  
	  /**
	   * Literal Labels
	   */
	  public static final String LABEL_ATTRIBUTE = PREFIX + "label.attribute";
	  /**
	   * Each label key is ccm.cli.label. plus one lowercase word with no dots. For example,
	   * LABEL_DATABASE_ID resolves to ccm.cli.label.databaseid.
	   */
	  public static final String LABEL_COMMENT = PREFIX + "label.comment";
	  public static final String LABEL_DATABASE_ID = PREFIX + "label.databaseid";
	  public static final String LABEL_DCM_EVENT_TIME = PREFIX + "label.dcmeventtime";
	  public static final String LABEL_DCM_EVENT_TYPE = PREFIX + "label.dcmeventtype";
	  /**
	   * The key text is label.transferset, with the words run together, though the constant name
	   * splits TRANSFER_SET.
	   */
	  public static final String LABEL_TRANSFER_SET = PREFIX + "label.transferset";
	  public static final String LABEL_MEMBER_STATUS = PREFIX + "label.memberstatus";
	  public static final String LABEL_PURPOSE_NAME = PREFIX + "label.purposename";
	  public static final String LABEL_CONFLICT_MESSAGE = PREFIX + "label.conflictmessage";
	  public static final String LABEL_PROJECT = PREFIX + "label.project";
	  public static final String LABEL_FOLDER = PREFIX + "label.folder";
	  /**
	   * Folder templates have their own label, foldertemplate, separate from label.folder above.
	   */
	  public static final String LABEL_FOLDER_TEMPLATE = PREFIX + "label.foldertemplate";
	 
	  /**
	   * Label for objects modified since they were last sent
	   */
	  public static final String LABEL_DCM_MODIFIED_SINCE_LAST_SENT = PREFIX + "label.dcmmodifiedsincelastsent";
	  
	  /**
	   * Label for the number of objects
	   */
	  public static final String LABEL_NUMBER_OF_OBJECTS = PREFIX + "label.numberofobjects";
		/**
		 * Label indicating the transfer set a member belongs to
		 */
		public static final String LABEL_DCM_MEMBER_OF = PREFIX + "label.dcmmemberof";
		/**
		 * Label indicating the type of a package member is direct or not
		 */
		public static final String LABEL_DCM_MEMBER_TYPE = PREFIX + "label.dcmmembertype";
		/**
		 * Label indicating since when the item has been a member
		 */
		public static final String LABEL_DCM_MEMBER_SINCE = PREFIX + "label.dcmmembersince";
		
		/**
		 * Used to identify the name of the workarea copy field
		 */
	  public static final String LABEL_WORKAREA_COPY = PREFIX + "label.workarea.copy";

	  /**
	   * Used to identify the name of the workarea maintain field
	   */
	  public static final String LABEL_WORKAREA_MAINTAIN = PREFIX + "label.workarea.maintain";

	  /**
	   * Used to identify the name of the workarea modifiable field
	   */
	  public static final String LABEL_WORKAREA_MODIFIABLE = PREFIX + "label.workarea.modifiable";

	  /**
	   * Used to identify the name of the workarea path field
	   */
	  public static final String LABEL_WORKAREA_PATH = PREFIX + "label.workarea.path";

	  /**
	   * Used to identify the name of the workarea relative field
	   */
	  public static final String LABEL_WORKAREA_RELATIVE = PREFIX + "label.workarea.relative";

	  /**
	   * Used to identify the name of the workarea translate field
	   */
	  public static final String LABEL_WORKAREA_TRANSLATE = PREFIX + "label.workarea.translate";

	  /**
	   * Used to identify the name of the workarea usecopytime field
	   */
	  public static final String LABEL_WORKAREA_USE_COPY_TIME = PREFIX + "label.workarea.usecopytime";

	  
	  //
		// MESSAGE FORMATTER Literal declarations
		//	
		
	  	/**
	  	 *	Alias
	  	 */
	  	public static final String ALIAS_MESSAGE = PREFIX + "alias.message";

	    /**
	     * Attribute modify text instruction.
	     */
	    public static final String ATTRIBUTE_MODIFY_PURPOSE = PREFIX + "attr.modify.text.purpose";

	    /**
	     * Baseline create preview header
	     */
	    
	    public static final String BASELINE_CREATE_PREVIEW_HEADER = PREFIX + "baseline.create.preview.header";
	    /**
	     * Message for projects while creating baseline
	     */
	    
	    public static final String BASELINE_CREATE_PREVIEW_PROJECTS_HEADER = PREFIX + "baseline.create.baseline.preview.projects.header";
	    /**
	     * Message for products while creating baseline
	     */
	    public static final String BASELINE_CREATE_PREVIEW_PRODUCTS_HEADER = PREFIX + "baseline.create.baseline.preview.products.header";
	    /**
	     * Return string when released a baseline
	     */
	    public static final String BASELINE_RELEASE_MESSAGE = PREFIX + "baseline.release.message" ;

	    /**
	     * Checkout message
	     */
	    public static final String CHECKOUT_MESSAGE= PREFIX + "checkout.message";
	    
	    /**
	     * Literal for collection operation exception
	     */
	    public static final String COLLECTION_OPERATION_MESSAGE = PREFIX + "collection.operation.exception.message";
	    
	    /**
	     * The preference key for the prompt message when editing the comment
	     * for purpose.
	     */
	    public static final String PURPOSE_COMMENT_EDIT_MESSAGE = PREFIX + "purpose.edit.comment";

	    /**
	     * Literal for the terminator value.
	     */
	    public static final String COMMENT_TERMINATOR = PREFIX + "comment.terminator";
	    
	    /**
	     * The preference key for the standard show of the current task.
	     */
	    public static final String TASK_CURRENT_SHOW_MESSAGE = PREFIX + "task.current.show.message";

	    /**
	     * The preference key for the message after the current task is changed.
	     */
	    public static final String TASK_CURRENT_SET_MESSAGE = PREFIX + "task.current.set.message";

	    /**
	     * The preference key for the message after the current task is cleared.
	     */
	    public static final String TASK_CURRENT_CLEAR_MESSAGE = PREFIX + "task.current.clear.message";

	    /**
	     * Message for defining custom attributes 
	     */
	    public static final String INFORMATION_CUSTOM_ATTR_MESSAGE = PREFIX + "information.custom.attribute.message";

	    /**
	     * Indicates the directory to which files are generated. 
	     */	    
	    public static final String DCM_GENERATE_DIRECTORY_MESSAGE= PREFIX + "dcm.generate.directory.message";
	    
	    /**
	     * The status message of the dcm convert command.
	     */
	    public static final String DCM_CONVERT_STATUS_MESSAGE = PREFIX + "dcm.convert.status.message";

	    /**
	     * Result of dcm show properties when the object is not a member
	     */
	    public static final String DCM_SHOW_PROPERTIES_NOT_A_MEMBER_MESSAGE = PREFIX + "dcm.show.properties.notamember.message";

	    
	    /**
	     * Comparing Purpose 
	     */
	    public static final String PURPOSE_COMPARE_STRING1 = PREFIX + "purpose.compare.string1";

	    /**
	     * The two purpose compare strings differ only in the trailing digit, string1 above and
	     * string2 here.
	     */
	    public static final String PURPOSE_COMPARE_STRING2 = PREFIX + "purpose.compare.string2";
	    
	    /**
	     * Literal identifier for direct in DCM member type.
	     */
	    public static final String DCM_MEMBER_TYPE_DIRECT = PREFIX + "literal.dcmmembertype.direct";

	    /**
	     * Literal identifier for indirect in DCM member type
	     */
	    public static final String DCM_MEMBER_TYPE_INDIRECT = PREFIX + "literal.dcmmembertype.indirect";
	    
	    /**
	     * The history variants are separate keys from literal.dcmmembertype.direct and
	     * literal.dcmmembertype.indirect above. Each of the four member types is therefore worded
	     * on its own.
	     */
	    public static final String DCM_MEMBER_TYPE_DIRECT_HISTORY = PREFIX + "literal.dcmmembertype.directhistory";

	    /**
	     * This is the indirect counterpart of the direct history key above.
	     */
	    public static final String DCM_MEMBER_TYPE_INDIRECT_HISTORY = PREFIX + "literal.dcmmembertype.indirecthistory";

	    /**
	     * Literal identifier for the successful message for creating folder
	     */
	    public static final String FOLDER_CREATE_MESSAGE = PREFIX + "folder.create.message";
	    
	    /**
	     * Literal identifier for the successful message for copying folder
	     */
	    public static final String FOLDER_COPY_MESSAGE = PREFIX + "folder.copy.message";

	    
	    /**
	     * Literal identifier for the successful message for appending to folder
	     */
	    public static final String FOLDER_APPEND_MESSAGE = PREFIX + "folder.append.message";

	    

	    
	    /**
	     * Literal identifier for the successful message for creating task
	     */
	    public static final String TASK_CREATE_MESSAGE = PREFIX + "task.create.message"; 

	    
	    /**
	     * Literal identifier for the successful message for copying a task
	     */
	    public static final String TASK_COPY_MESSAGE = PREFIX + "task.copy.message";

	    /**
	     * Literal identifier for the fix message
	     */
	    public static final String TASK_FIX_MESSAGE =PREFIX + "task.fix.message";
	    
	    /**
	     * For folder show column creatorRole all their modifiable permission
	     */
	    public static final String FOLDER_MODIFIABLE_BY_ALL = PREFIX + "literal.foldermodifiablebymode.all";
	    
	    /**
	     * For folder show column creatorRole none of the modifiable permission
	     */
	    public static final String FOLDER_MODIFIABLE_BY_NONE = PREFIX + "literal.foldermodifiablebymode.none";
	    
	    /**
	     * For folder show column creatorRole owner of the modifiable permission
	     */    
	    public static final String FOLDER_MODIFIABLE_BY_OWNER = PREFIX + "literal.foldermodifiablebymode.owner";

	    /**
	     * For folder show column creatorRole build manager for the modifiable permission
	     */    
	    public static final String FOLDER_MODIFIABLE_BY_BUILD_MANAGER = PREFIX + "literal.foldermodifiablebymode.buildmanager";

	    //
		// ERROR Literal Declarations.
		//	
		public static final String ERROR_SYNOPSIS = PREFIX + "error.synopsis";
		/**
		 * Like ERROR_SYNOPSIS above, these error keys end in a plain word rather than .format or
		 * .message. They all share the error. path with ERROR_CONCISE.
		 */
		public static final String ERROR_DESCRIPTION = PREFIX + "error.description";
		public static final String ERROR_RECOMMENDATION = PREFIX + "error.recommendation";
		public static final String ERROR_NOT_FOUND = PREFIX + "error.notfound";
		
		//
		// FOLDER Literal Declarations
		//

		public static final String FOLDER_MODE_MANUAL = PREFIX + "literal.folder.mode.manual";
		/**
		 * This is the second folder mode literal; FOLDER_MODE_MANUAL above is the other, both
		 * under literal.folder.mode.
		 */
		public static final String FOLDER_MODE_QUERY = PREFIX + "literal.folder.mode.query";
		
		//
		// CHANGE REQUEST Literal Declarations
		//
		public static final String CHANGE_REQUEST_INCLUSION_PARTIAL = PREFIX + "literal.changerequest.inclusion.partial";
		/**
		 * Full and partial inclusion are the two change request inclusion literals under
		 * literal.changerequest.inclusion.
		 */
		public static final String CHANGE_REQUEST_INCLUSION_FULL = PREFIX + "literal.changerequest.inclusion.full";

	/**
	 * Literals for the dcm show generate times command.
	 */
		public static final String GENERATE_TIMES_DATABASE_HEADER = PREFIX + "dcm.show.generatetimes.database.header";
	    /**
	     * All three generate-times keys live under dcm.show.generatetimes., although the constant
	     * names leave out the DCM_SHOW part.
	     */
	    public static final String GENERATE_TIMES_MESSAGE = PREFIX + "dcm.show.generatetimes.message";
	    /**
	     * This key has its own wording for the case where a generation time is never recorded,
	     * apart from the general message above.
	     */
	    public static final String GENERATE_TIMES_NEVER = PREFIX + "dcm.show.generatetimes.never";

	/**
	 * The key for the separator used in list-based output. 
	 */
	public static final String LIST_SEPARATOR = PREFIX + "list.separator";
	
	/**
	 * The key for the message indicating that no change request tool is configured. 
	 */
	public static final String NO_CHANGE_REQUEST_TOOL_CONFIGURED = PREFIX + "literal.nochangerequesttoolconfigured";

	/**
	 * The key for a message indicating where the Help can be found.
	 */
	public static final String HELP_INSTRUCTIONS = PREFIX + "literal.helpinstructions";
	
	/**
	 * The key for the message to use when showing progress.
	 */
	public static final String PROGRESS_WITH_MESSAGE = PREFIX + "progress.with.message";
	
	/**
	 * The key for the message to use when showing progress that does not
	 * have a message.
	 */
	public static final String PROGRESS_WITHOUT_MESSAGE = PREFIX + "progress.without.message";
	
	/**
	 * The key for the prompt for a checkin comment.
	 */
	public static final String CHECKIN_COMMENT_PROMPT = PREFIX + "checkin.comment.prompt";

    //
 //  Session Name Literal Declarations
 //	
    public static final String SESSION_NAME_CLASSIC_CLI = PREFIX + "literal.sessionname.classic.cli";
    /**
     * The four session names cover classic or synergy with cli or gui. Each combination has its
     * own key under literal.sessionname.
     */
    public static final String SESSION_NAME_CLASSIC_GUI = PREFIX + "literal.sessionname.classic.gui";
    public static final String SESSION_NAME_SYNERGY_CLI = PREFIX + "literal.sessionname.synergy.cli";
    public static final String SESSION_NAME_SYNERGY_GUI = PREFIX + "literal.sessionname.synergy.gui";
    
    /**
     * Literal value shown when no sessions are found.
     */
    public static final String NO_SESSIONS_FOUND = PREFIX + "status.nosessions";
    
    /**
     * Literal value shown when a session is stopped.
     */
    public static final String SESSION_EXIT_MESSAGE = PREFIX + "stop.message";

    /**
     * The message shown at the beginning of a procedure to start a session.
     */
    public static final String SESSION_STARTING_MESSAGE = PREFIX + "start.starting.message";
    
    /**
     * The message shown to the user as a last step of the start process. 
     */
    public static final String SESSION_STARTED_VERBOSE_MESSAGE = PREFIX + "start.started.verbose.message";
    
    /**
     * The set password prompt message used when the server context is not provided.
     */
    public static final String SET_PASSWORD_PROMPT_NOSERVER_MESSAGE = PREFIX + "setpassword.prompt.noserver" ;
    
    /**
     * The set password prompt message used when the server context is provided.
     */
    public static final String SET_PASSWORD_PROMPT_SERVER_MESSAGE = PREFIX + "setpassword.prompt.server" ;
    
    /**
     * The set output message is shown wherever the results are redirected.
     * The value is {@value}
     */
    public static final String SET_OUTPUT_MESSAGE = PREFIX + "set.output.message";
    
    /**
     * The preference key for the message stating that the user preferences are
     * saved.
     * The value is {@value}
     */
    public static final String USER_PREFERENCES_SAVE_MESSAGE = PREFIX + "user.preferences.save.message";
    /**
     * The key to set the amount of indentation in information output.
     */
    public static final String INFORMATION_SPACES_PER_INDENT = PREFIX + "information.spacesperindent";
    
    //
    // Baseline Search Mode
    //
    public static final String BASELINE_SEARCH_MODE_DEFINED_ON_PROCESS_RULE = PREFIX + "literal.baselinesearchmode.definedonprocessrule";
    /**
     * Each baseline search mode has its own literal under literal.baselinesearchmode. The constant
     * names keep underscores, while the key text runs the words together, as in
     * definedonprojectgrouping.
     */
    public static final String BASELINE_SEARCH_MODE_DEFINED_ON_PROJECT_GROUPING = PREFIX + "literal.baselinesearchmode.definedonprojectgrouping";
    public static final String BASELINE_SEARCH_MODE_LATEST_BASELINE = PREFIX + "literal.baselinesearchmode.latestbaseline";
    /**
     * This key text is lateststaticorbuildmanagementprojects, a different key from
     * lateststaticprojects on the next line even though one begins like the other.
     */
    public static final String BASELINE_SEARCH_MODE_LATEST_STATIC_OR_BUILD_MANAGEMENT_PROJECTS = PREFIX + "literal.baselinesearchmode.lateststaticorbuildmanagementprojects";
    public static final String BASELINE_SEARCH_MODE_LATEST_STATIC_PROJECTS = PREFIX + "literal.baselinesearchmode.lateststaticprojects";
    
    //
    // Change Request Scope
    //
    public static final String CHANGE_REQUEST_SCOPE_NONE = PREFIX + "literal.changerequestscope.none";
    /**
     * CHANGE_REQUEST_SCOPE_CRS maps to crsonly, so the key text carries a word the constant name
     * omits.
     */
    public static final String CHANGE_REQUEST_SCOPE_CRS = PREFIX + "literal.changerequestscope.crsonly";
    public static final String CHANGE_REQUEST_SCOPE_CRS_AND_TASKS = PREFIX + "literal.changerequestscope.crsandtasks";
    /**
     * The key text is crstasksandobjects; the constant name drops the AND that the key keeps.
     */
    public static final String CHANGE_REQUEST_SCOPE_CRS_TASKS_OBJECTS = PREFIX + "literal.changerequestscope.crstasksandobjects";

    //
    // Generate Email Policy
    //
    public static final String GENERATE_EMAIL_POLICY_ALWAYS = PREFIX + "literal.generateemailpolicy.always";
    /**
     * The three email policy literals are always, generate and transfer under
     * literal.generateemailpolicy.
     */
    public static final String GENERATE_EMAIL_POLICY_GENERATE = PREFIX + "literal.generateemailpolicy.generate";
    public static final String GENERATE_EMAIL_POLICY_TRANSFER = PREFIX + "literal.generateemailpolicy.transfer";

    //
    // Release Scope
    //
    public static final String RELEASE_SCOPE_NONE = PREFIX + "literal.releasescope.none";
    /**
     * The release scope literals are none, releases and releasesprocessrulestemplates under
     * literal.releasescope.
     */
    public static final String RELEASE_SCOPE_RELEASES = PREFIX + "literal.releasescope.releases";
    public static final String RELEASE_SCOPE_RELEASES_PROCESS_RULES_TEMPLATES = PREFIX + "literal.releasescope.releasesprocessrulestemplates";
    
    //
    // Export error counting keys
    //
    public static final String EXPORT_ERROR_COUNT_SUMMARY = PREFIX + "export.errorcount";
    
    //
    // Shell Preference Keys
    //
    
    public static final String TOOLS_SHELL_PREFIX = PREFIX + "tools.shell";
    /**
     * This value, ccm.cli.tools.shell, ends without a dot like the other tools.* prefixes.
     * Anything appended to it must bring its own separator, as SUFFIX_WINDOWS and SUFFIX_UNIX do.
     * Its prompt is literal.password.prompt, a different key from the setpassword.prompt.* keys
     * above.
     */
    public static final String PASSWORD_PROMPT = PREFIX + "literal.password.prompt";
    /**
     * start.defaultrole shares the start. path with SESSION_STARTING_MESSAGE and
     * SESSION_STARTED_VERBOSE_MESSAGE above.
     */
    public static final String START_DEFAULT_ROLE = PREFIX + "start.defaultrole";
    /**
     * The cache server keys spell the segment cache_server with an underscore, and the key text
     * must match exactly. All seven keys share the cache_server.check. path.
     */
    public static final String CACHE_SERVER_CHECK_START_MESSAGE = PREFIX + "cache_server.check.start.message";
    public static final String CACHE_SERVER_CHECK_PROGRESS_MESSAGE = PREFIX + "cache_server.check.progress.message";
    public static final String CACHE_SERVER_CHECK_SUMMARY = PREFIX + "cache_server.check.summary";
    public static final String CACHE_SERVER_CHECK_CHECKSUM_MESSAGE = PREFIX + "cache_server.check.checksum.message";
    public static final String CACHE_SERVER_CHECK_COMPARE_RESULTS_MESSAGE = PREFIX + "cache_server.check.compare.results.message";
    public static final String CACHE_SERVER_CHECK_FAILED_MESSAGE = PREFIX + "cache_server.check.failed.message";
    public static final String CACHE_SERVER_CHECK_OBJECT_INCONSISTENT_MESSAGE = PREFIX + "cache_server.check.object.inconsistent.message";
    
    /**
     * The three crtool keys share crtool.; only CRTOOL_CS_SHOW_FORMAT adds the extra cs segment.
     */
    public static final String CRTOOL_LIST_FORMAT = PREFIX + "crtool.list.format";
    public static final String CRTOOL_CS_SHOW_FORMAT = PREFIX + "crtool.cs.show.format";
    public static final String CRTOOL_SHOW_FORMAT = PREFIX + "crtool.show.format";
    
    /**
     * The key text is ccm.cli.change.integration.enabled, which shares no words with the
     * constant's name. Search for this entry by the key text, not by the name.
     */
    public static final String FETCH_CHANGE_CONTEXT = PREFIX + "change.integration.enabled";

    // - Constructors, User Interface ----------------------------------------
    private CliPreferenceKeys() {
	}

    /**
     * Always returns a valid platform-specific suffix.
     * @param platform the platform to be tested
     * @return  returns {@link #SUFFIX_WINDOWS} for a Windows system,
     *          otherwise, returns {@link #SUFFIX_UNIX}.
     */
    public static String getPlatformSuffix(Platform platform) {
        // A null platform throws NullPointerException on the isWindows() call. Only isWindows() is
        // consulted, so every platform that is not Windows gets SUFFIX_UNIX. The suffix carries
        // its own leading dot because the tool prefixes end without one. For example, appending
        // the result to EDIT_TOOL_PREFIX gives ccm.cli.tools.edit.windows on Windows and
        // ccm.cli.tools.edit.unix elsewhere.
        return (platform.isWindows()) ?
                SUFFIX_WINDOWS :
                SUFFIX_UNIX;
    }



}
