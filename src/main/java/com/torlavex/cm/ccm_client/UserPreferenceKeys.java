package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;

/**
 * This class represents the key names which are stored in user preferences. 
 * Please provide a comment for each key. 
 * 
 * All constant string values in the class should be final. 
 * 
 */
@Version("%full_filespec: UserPreferenceKeys.java,169:java:J#1 %")
public final class UserPreferenceKeys
{
	/**
	 * This key indicates whether the given key is a database specific key.
	 */
	public static final String DATABASE_INDICATOR = "db.";
	
	/**
	 * This key stores the width of window.
	 */
	public static final String WINDOW_WIDTH = "ccm.window.width";

	/**
	 * This key stores the height of window.
	 */
	public static final String WINDOW_HEIGHT = "ccm.window.height";
	
	/**
	 * This key stores the Location on x-axis of window.
	 */
	public static final String WINDOW_LOCATION_X = "ccm.window.location.x";

	/**
	 * This key stores the location on y-axis of window.
	 */
	public static final String WINDOW_LOCATION_Y = "ccm.window.location.y";

	/**
	 * This key stores the width of window for the UseVersion dialog.
	 */
	public static final String USEVERSION_WINDOW_WIDTH = "ccm.useversion.window.width";

	/**
	 * This key stores the height of window for the UseVersion dialog.
	 */
	public static final String USEVERSION_WINDOW_HEIGHT = "ccm.useversion.window.height";
	
	/**
	 * This key stores the Location on x-axis of window for UseVersion Dialog.
	 */
	public static final String USEVERSION_WINDOW_LOCATION_X = "ccm.useversion.window.location.x";

	/**
	 * This key stores the Location on y-axis of window for UseVersion Dialog.
	 */
	public static final String USEVERSION_WINDOW_LOCATION_Y = "ccm.useversion.window.location.y";
	
	/**
	 * This key stores the width of window for the Compare With dialog.
	 */
	public static final String COMPARE_WITH_WINDOW_WIDTH = "ccm.comparewith.window.width";

	/**
	 * This key stores the height of window for the Compare With dialog.
	 */
	public static final String COMPARE_WITH_WINDOW_HEIGHT = "ccm.comparewith.window.height";
	
	/**
	 * This key stores the Location on x-axis of window for Compare With Dialog.
	 */
	public static final String COMPARE_WITH_WINDOW_LOCATION_X = "ccm.comparewith.window.location.x";

	/**
	 * This key stores the Location on y-axis of window for Compare With Dialog.
	 */
	public static final String COMPARE_WITH_WINDOW_LOCATION_Y = "ccm.comparewith.window.location.y";
	
	/**
	 * This key stores the width of window for the Delete dialog.
	 */
	public static final String DELETE_WINDOW_WIDTH = "ccm.delete.window.width";

	/**
	 * This key stores the height of window for the Delete dialog.
	 */
	public static final String DELETE_WINDOW_HEIGHT = "ccm.delete.window.height";
	
	/**
	 * This key stores the Location on x-axis of window for Delete Dialog.
	 */
	public static final String DELETE_WINDOW_LOCATION_X = "ccm.delete.window.location.x";

	/**
	 * This key stores the Location on y-axis of window for Delete Dialog.
	 */
	public static final String DELETE_WINDOW_LOCATION_Y = "ccm.delete.window.location.y";
	
	/**
	 * This key stores the width of window for the Parallel dialog.
	 */
	public static final String PARALLEL_WINDOW_WIDTH = "ccm.parallel.window.width";

	/**
	 * This key stores the height of window for the Parallel dialog.
	 */
	public static final String PARALLEL_WINDOW_HEIGHT = "ccm.parallel.window.height";
	
	/**
	 * This key stores the Location on x-axis of window for Parallel Dialog.
	 */
	public static final String PARALLEL_WINDOW_LOCATION_X = "ccm.parallel.window.location.x";

	/**
	 * This key stores the Location on y-axis of window for Parallel Dialog.
	 */
	public static final String PARALLEL_WINDOW_LOCATION_Y = "ccm.parallel.window.location.y";
	
	/**
	 * This key stores the width of window for the Make dialog.
	 */
	public static final String MAKE_WINDOW_WIDTH = "ccm.makedialog.window.width";

	/**
	 * This key stores the height of window for the Make dialog.
	 */
	public static final String MAKE_WINDOW_HEIGHT = "ccm.makedialog.window.height";
	
	/**
	 * This key stores the Location on x-axis of window for Make Dialog.
	 */
	public static final String MAKE_WINDOW_LOCATION_X = "ccm.makedialog.window.location.x";

	/**
	 * This key stores the Location on y-axis of window for Make Dialog.
	 */
	public static final String MAKE_WINDOW_LOCATION_Y = "ccm.makedialog.window.location.y";
	
	/**
	 * This key stores the width of window for the Query dialog.
	 */
	public static final String QUERY_WINDOW_WIDTH = "ccm.querydialog.window.width";

	/**
	 * This key stores the height of window for the Query dialog.
	 */
	public static final String QUERY_WINDOW_HEIGHT = "ccm.querydialog.window.height";
	
	/**
	 * This key stores the Location on x-axis of window for Query Dialog.
	 */
	public static final String QUERY_WINDOW_LOCATION_X = "ccm.querydialog.window.location.x";

	/**
	 * This key stores the Location on y-axis of window for Query Dialog.
	 */
	public static final String QUERY_WINDOW_LOCATION_Y = "ccm.querydialog.window.location.y";
	
	/**
	 * This key stores the width of window for the Show Conflicts dialog.
	 */
	public static final String CONFLICTS_WINDOW_WIDTH = "ccm.conflictsdialog.window.width";

	/**
	 * This key stores the height of window for the Show Conflicts dialog.
	 */
	public static final String CONFLICTS_WINDOW_HEIGHT = "ccm.conflictsdialog.window.height";
	
	/**
	 * This key stores the Location on x-axis of window for Show Conflicts Dialog.
	 */
	public static final String CONFLICTS_WINDOW_LOCATION_X = "ccm.conflictsdialog.window.location.x";

	/**
	 * This key stores the Location on y-axis of window for Show Conflicts Dialog.
	 */
	public static final String CONFLICTS_WINDOW_LOCATION_Y = "ccm.conflictsdialog.window.location.y";
	
	/**
	 * This key stores the width of window for the Show Parallels dialog.
	 */
	public static final String PARALLELS_WINDOW_WIDTH = "ccm.parallelsdialog.window.width";

	/**
	 * This key stores the height of window for the Show Parallels dialog.
	 */
	public static final String PARALLELS_WINDOW_HEIGHT = "ccm.parallelsdialog.window.height";
	
	/**
	 * This key stores the divider location of ShowParallels dialog.
	 */
	public static final String PARALLELS_DIVIDER_LOCATION = "ccm.parallelsdialog.parallelsDividerLocation";

	/**
	 * This key stores the width of window for the Show Membership Conflicts dialog.
	 */
	public static final String MEMBERSHIP_CONFLICTS_WINDOW_WIDTH = "ccm.membershipconflictsdialog.window.width";

	/**
	 * This key stores the height of window for the Show Membership Conflicts dialog.
	 */
	public static final String MEMBERSHIP_CONFLICTS_WINDOW_HEIGHT = "ccm.membershipconflictsdialog.window.height";
	
	/**
	 * This key stores columns sizes of MEmbership Conflicts Dialog. 
	 */
	public static final String MEMBERSHIP_CONFLICTS_COLUMN_SIZES = "ccm.membershipconflictsdialog.column.sizes";

	/**
	 * This key stores memberships counflicts dialog's attribute column's values.
	 */
	public static final String MEMBERSHIP_CONFLICTS_ATTRIBUTES = DATABASE_INDICATOR + "ccm.membershipconflictsdialog.attributes";

	/**
	 * This key stores membership conflicts dialog's additional properties column values.
	 */
	public static final String MEMBERSHIP_CONFLICTS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "ccm.membershipconflictsdialog.additionalproperties";

	/**
	 * This key stores the width of window for the Show Work Area Conflicts dialog.
	 */
	public static final String WORK_AREA_CONFLICTS_WINDOW_WIDTH = "ccm.workareaconflictsdialog.window.width";

	/**
	 * This key stores the height of window for the Show Work Area Conflicts dialog.
	 */
	public static final String WORK_AREA_CONFLICTS_WINDOW_HEIGHT = "ccm.workareaconflictsdialog.window.height";
	
	/**
	 * This key stores columns sizes of Work Area Conflicts Dialog. 
	 */
	public static final String WORK_AREA_CONFLICTS_COLUMN_SIZES = "ccm.workareaconflictsdialog.column.sizes";

	/**
	 * This key stores workarea conflicts dialog's attribute column's values.
	 */
	public static final String WORK_AREA_CONFLICTS_ATTRIBUTES = DATABASE_INDICATOR + "ccm.workareaconflictsdialog.attributes";

	/**
	 * This key stores workarea conflicts dialog's additional properties column values.
	 */
	public static final String WORK_AREA_CONFLICTS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "ccm.workareaconflictsdialog.additionalproperties";

	/**
	 * This key stores the width of window for the Message Dialog.
	 */
	public static final String MESSAGE_WINDOW_WIDTH = "ccm.message.window.width";

	/**
	 * This key stores the height of window for the Message Dialog.
	 */
	public static final String MESSAGE_WINDOW_HEIGHT = "ccm.message.window.height";
	
	/**
	 * This key stores the Location on x-axis of window for Message Dialog.
	 */
	public static final String MESSAGE_WINDOW_LOCATION_X = "ccm.message.window.location.x";

	/**
	 * This key stores the Location on y-axis of window for Message Dialog.
	 */
	public static final String MESSAGE_WINDOW_LOCATION_Y = "ccm.message.window.location.y";
	
	/**
	 * This key stores the width of window for the Create Baseline Dialog.
	 */
	public static final String CREATE_BASELINE_WINDOW_WIDTH = "ccm.create.baseline.dialog.width";

	/**
	 * This key stores the height of window for the Create Baseline Dialog.
	 */
	public static final String CREATE_BASELINE_WINDOW_HEIGHT = "ccm.create.baseline.dialog.height";
	
	/**
	 * This key stores the Location on x-axis of window for Create Baseline Dialog.
	 */
	public static final String CREATE_BASELINE_WINDOW_LOCATION_X = "ccm.create.baseline.dialog.location.x";

	/**
	 * This key stores the Location on y-axis of window for Create Baseline Dialog.
	 */
	public static final String CREATE_BASELINE_WINDOW_LOCATION_Y = "ccm.create.baseline.dialog.location.y";
	
	/**
	 * This key stores the width of window for the Create Task Dialog.
	 */
	public static final String CREATE_TASK_DIALOG_WIDTH = "ccm.create.task.dialog.width";

	/**
	 * This key stores the width of window for the Copy Task Dialog.
	 */
	public static final String COPY_TASK_DIALOG_WIDTH = "ccm.copy.task.dialog.width";
	
	/**
	 * This key stores the height of window for the Copy Task Dialog.
	 */
	public static final String COPY_TASK_DIALOG_HEIGHT = "ccm.copy.task.dialog.height";

	/**
	 * This key stores the width of window for the Create Fix Task Dialog.
	 */
	public static final String CREATE_FIXTASK_DIALOG_WIDTH = "ccm.create.fixtask.dialog.width";

	/**
	 * This key stores the height of window for the Create Fix Task Dialog.
	 */
	public static final String CREATE_FIXTASK_DIALOG_HEIGHT = "ccm.create.fixtask.dialog.height";
	
	/**
	 * This key stores the width of window for the Create Project Dialog.
	 */
	public static final String CREATE_PROJECT_DIALOG_WIDTH = "ccm.create.project.dialog.width";

	/**
	 * This key stores the width of window for the Create File Dialog.
	 */
	public static final String CREATE_FILE_DIALOG_WIDTH = "ccm.create.file.dialog.width";

	/**
	 * This key stores the width of window for the Create Directory Dialog.
	 */
	public static final String CREATE_DIRECTORY_DIALOG_WIDTH = "ccm.create.directory.dialog.width";

	/**
	 * This key stores the width of window for the Create SubProject Dialog.
	 */
	public static final String CREATE_SUBPROJECT_DIALOG_WIDTH = "ccm.create.subproject.dialog.width";
	
	/**
	 * This key stores the width of window for the Create Query Dialog.
	 */
	public static final String CREATE_QUERY_DIALOG_WIDTH = "ccm.create.query.dialog.width";

	/**
	 * This key stores the height of window for the Create Query Dialog.
	 */
	public static final String CREATE_QUERY_DIALOG_HEIGHT = "ccm.create.query.dialog.height";
	
	/**
	 * This key stores the width of window for the Copy Project Dialog.
	 */
	public static final String COPY_PROJECT_DIALOG_WIDTH = "ccm.copy.project.dialog.width";
	
	/**
	 * This key stores the width of window for the Create Puroposes Dialog.
	 */
	public static final String CREATE_PURPOSES_DIALOG_WIDTH = "ccm.create.purpose.dialog.width";

	/**
	 * This key stores the height of window for the Purposes Dialog.
	 */
	public static final String CREATE_PURPOSES_DIALOG_HEIGHT = "ccm.create.purpose.dialog.height";
	
	/**
	 * This key stores the width of window for the Create Process Rule Dialog.
	 */
	public static final String CREATE_PROCESS_RULE_DIALOG_WIDTH = "ccm.create.processrule.dialog.width";

	/**
	 * This key stores the height of window for the Create Process Rule Dialog.
	 */
	public static final String CREATE_PROCESS_RULE_DIALOG_HEIGHT = "ccm.create.processrule.dialog.height";
	
	/**
	 * This key stores the width of window for the Create Folder Template Dialog.
	 */
	public static final String CREATE_FOLDER_TEMPLATE_DIALOG_WIDTH = "ccm.create.foldertemplate.dialog.width";

	/**
	 * This key stores the height of window for the Create Folder Template Dialog.
	 */
	public static final String CREATE_FOLDER_TEMPLATE_DIALOG_HEIGHT = "ccm.create.foldertemplate.dialog.height";
	
	/**
	 * This key stores the width of window for the Create Process Dialog.
	 */
	public static final String CREATE_PROCESS_DIALOG_WIDTH = "ccm.create.process.dialog.width";

	/**
	 * This key stores the height of window for the Create Process Dialog.
	 */
	public static final String CREATE_PROCESS_DIALOG_HEIGHT = "ccm.create.process.dialog.height";
	
	/**
	 * This key stores the width of window for the Create Release Dialog.
	 */
	public static final String CREATE_RELEASE_DIALOG_WIDTH = "ccm.create.release.dialog.width";
	
	/**
	 * This key stores the height of window for the Create Release Dialog.
	 */
	public static final String CREATE_RELEASE_DIALOG_HEIGHT = "ccm.create.release.dialog.height";
	
	/**
	 * This key stores the width of window for the Create Component Folder Dialog.
	 */
	public static final String CREATE_COMPONENT_FOLDER_DIALOG_WIDTH = "ccm.create.component.folder.dialog.width";

	/**
	 * This key stores the height of window for the Create Component Folder Dialog.
	 */
	public static final String CREATE_COMPONENT_FOLDER_DIALOG_HEIGHT = "ccm.create.component.folder.dialog.height";
	
	/**
	 * This key stores the width of window for the Preview Versions Dialog.
	 */
	public static final String PREVIEW_VERSIONS_WINDOW_WIDTH = "ccm.previewversions.window.width";

	/**
	 * This key stores the height of window for the Preview Versions Dialog.
	 */
	public static final String PREVIEW_VERSIONS_WINDOW_HEIGHT = "ccm.previewversions.window.height";

	/**
	 * This key stores the unedidatble color of text.
	 */
	public static final String USER_TEXT_UNEDITABLE_COLOR = "user.text.uneditable.color";
	
	/**
	 * This key stores the editable color of text.
	 */
	public static final String USER_TEXT_EDITABLE_COLOR = "user.text.editable.color";
	
	/**
	 * This key stores the unedidatble color of textfield..
	 */
	public static final String USER_TEXTFIELD_UNEDITABLE_COLOR = "user.textfield.uneditable.color";
	
	/**
	 * This key stores the color of even row in a tanle.
	 */
	public static final String USER_TABLE_ROW_EVEN_COLOR = "user.table.row.even.color";

	/**
	 * This key stores the color of odd row in a tanle.
	 */
	public static final String USER_TABLE_ROW_ODD_COLOR = "user.table.row.odd.color";

	/**
	 * This key stores the background color of selected cells in a table.
	 */
	public static final String USER_SELECTION_BG_COLOR = "user.selection.background.color";
	
	/**
	 * This key stores the foreground color of selected cells in a table.
	 */
	public static final String USER_SELECTION_FG_COLOR = "user.selection.foreground.color";
	
	/**
	 * This key stores the foreground color of the scope.
	 */
	public static final String USER_SCOPE_FG_COLOR = "user.scope.foreground.color";
	
	/**
	 * This key stores the color of selected tab in project pane.
	 */
	public static final String USER_WINOS_PROJECTPANE_SELECTEDTAB_COLOR = "user.windows.projectpane.selectedtab.color";
	
	/**
	 * This key stores the color of project icons.
	 */
	public static final String USER_PROJECT_ICON_COLOR = DATABASE_INDICATOR +  "user.project.icon.color.";

	/**
	 * This key stores the collection of swatches present in color picker.
	 */
	public static final String USER_OPTIONS_COLORSWATCHES = "user.options.colorswatches";
	
	/**
	 * This key stores the the userPreference file's name which stores the value of userPreferences.
	 */
	public static final String USER_PREF_FILE_NAME = "user.pref.file.name";
	
	/**
	 * This key stores the the user Preference file's path which stores the value of userPreferences. 
	 */
	public static final String USER_PREF_FILE_PATH = "user.pref.file.path";

	/**
	 * This key check whether the logging of sync events is enabled or disabled.
	 */	
	public static final String USER_LOG_EVENTS = "user.log.events";
	
	/**
	 * This key stores the log file path.
	 */
	public static final String USER_LOG_EVENTS_FILE = "user.log.events.file";

	/**
	 * This key check thw selective logging of sync events.
	 */	
	public static final String USER_LOG_EVENTS_SELECTIVE = "user.log.events.selective";
	
	/**
	 * This key check whether to discard refresh only events from synconous message box.
	 */
	public static final String USER_PROCESS_ONLY_REFRESH_EVENTS = "user.events.process.only.refresh";
	
	/**
	 * This key stores the indication for logging the remote calls.
	 */
	public static final String USER_REMOTE_CALL_LOG = "user.remote.call.log";
	
	/**
	 * This key stores the default username used for connection purpose.
	 */
	public static final String USER_DEFAULT_USERID = "user.default.id";
	
	/**
	 * This key stores the default password used for connection.
	 */
	public static final String USER_DEFAULT_PASSWORD = "user.default.password";
	
	/**
	 * This key parsed the user password stored in userPreference file.
	 */
	public static final String USER_SAVED_PASSWORD = "user.saved.password";
	
	/**
	 * This key contains the list of recently used hosts.
	 */
	public static final String USER_RECENT_HOSTS = "user.recent.hosts";
	
	/**
	 * This key stores the list of recently used databases.
	 */
	public static final String USER_RECENT_DATABASES = "user.recent.databases";
	
	/**
	 * This key stores the list of recently failed databases
	 */
	public static final String USER_RECENT_FAILED_DATABASES = "user.recent.failed.databases";
	
	/**
	 * This key stores the list of recently failed hosts
	 */
	public static final String USER_RECENT_FAILED_HOSTS = "user.recent.failed.hosts";
	
	/**
	 * This key stores the Merge Template. 
	 */
	public static final String USER_PREF_MERGE_TEMPLATE ="user.pref.merge.template";
	
	/**
	 * This key stores the Compare Template. 
	 */
	public static final String USER_PREF_COMPARE_TEMPLATE ="user.pref.compare.template";
	
	/**
	 * This key stores the Help Template. 
	 */
	public static final String USER_PREF_HELP_TEMPLATE ="user.pref.help.template";
	
	/**
	 * This key stores the Edit Template. 
	 */
	public static final String USER_PREF_EDIT_TEMPLATE ="user.pref.edit.template";
	
	/**
	 * This key stores the View Template. 
	 */
	public static final String USER_PREF_VIEW_TEMPLATE ="user.pref.view.template";
	
	/**
	 * This key stores the Default Template. 
	 */
	public static final String USER_PREF_DEFAULT_TEMPLATE ="user.pref.default.template";
	
	/**
	 * This key stores the Help File Path.
	 */
	public static final String HELP_FILE_PATH ="user.help.file.path";
	
	/**
	 * This key stores the user home path.
	 */
	public static final String USER_HOME_PATH = "user.home.path";
	
	/**
	 * This key stores the path of database where user is presently working.
	 */
	public static final String USER_DATABASE_PATH = "user.database.path";
	
	/**
	 * This key stores the user's default log file name.
	 */
	public static final String USER_DEFAULT_LOGFILE = "user.default.logfile";
	
	/**
	 * This key shows whether to print performance subtimer information in the UI.
	 */
	public static final String PRINT_PERFORMANCE_SUBTIMERS = "user.print.performance.subtimers";
		
	/**
	 * This key shows whether to print stack trace information in the UI.
	 */
	public static final String USER_PRINT_STACKTRACE = "user.print.stacktrace";
	
	/**
	 * This key shows whether to allow multiple sessions.
	 */
	public static final String ALLOW_MULTIPLE_SESSIONS = "user.allow.multiple.sessions";
	
	/**
	 * This key shows whether to allow link based workareas or not.
	 */
	public static final String USER_ALLOW_LINK_BASED_WORKAREAS = "user.allow.link.based.workareas";
	
	/**
	 * This key shows whether to replace sub projects during update operation.
	 */
	public static final String REPLACE_SUBPROJECTS_DURING_UPDATE = DATABASE_INDICATOR + "user.update.replacesubprojects";
	
	/**
	 * This key shows whether to display all the messages during update operation.
	 */
	public static final String VERBOSE_MESSAGES_DURING_UPDATE = DATABASE_INDICATOR + "user.update.verbosemessages";
	
	/**
	 * This key shows whether to detect membership conflicts during update operation.
	 */
	public static final String DETECT_MEMBERSHIP_CONFLICTS_DURING_UPDATE = DATABASE_INDICATOR + "user.update.detectconflicts";
	
	/**
	 * This key shows whether to recurse all sub projects during update operation.
	 */
	public static final String RECURSE_SUBPROJECTS_DURING_UPDATE = DATABASE_INDICATOR + "user.update.recursesubprojects";
		
	/**
	 * This key stores the value of showing/hiding of security properties in attribute pane.
	 */
	public static final String USER_SHOW_SECURITY_PROPERTIES = DATABASE_INDICATOR + "user.options.showsecurityproperties";
		
	/**
	 * This key stores the value of showing/hiding of releases in explorers.
	 */
	public static final String USER_SHOW_RELEASES_EXPLORER = DATABASE_INDICATOR + "user.options.showreleasesexplorer";
	
	/**
	 * This key stores the value of showing/hiding of Transfer Sets in Relases.
	 */
	public static final String USER_SHOW_TRANSFER_SETS = DATABASE_INDICATOR + "user.options.showtransfersets";	
	
	/**
	 * This key stores the value of automatically hiding the task tool bar option.
	 */
	public static final String USER_AUTOMATICALLY_HIDE_TASK_TOOL_BAR = DATABASE_INDICATOR + "user.options.automaticallyhidetasktoolbar";
	
	/**
	 * This key stores the value indicating whether to warn about release differences.
	 */
	public static final String USER_WARN_ABOUT_RELEASE_DIFFERENCES = "user.warn.about.release.differences";

	/**
	 * This key stores the value indicating whether to always show the main window at startup.
	 */
	public static final String USER_ALWAYS_SHOW_MAIN_WINDOW = "user.always.show.main.window";
	
	/**
	 * This key stores the value of current user task.
	 */
    public static final String USER_CURRENT_TASK = DATABASE_INDICATOR + "user.current.task";  
		
	/**
     * This key store the list of recently used queries in "Find" Menu.
     */
    public static final String FIND_MENU_QUERIES = "user.Findmenu.queries";
    
    /**
     * This key stores the columns names of object pane.
     */
    public static final String USER_QUERYPANE_OBJECT_ATTRIBUTES = DATABASE_INDICATOR + "user.querypane.object.attributes";
    
    /**
     * This key stores the collection if additional properties of Query Pane Object.
     */
    public static final String USER_QUERYPANE_OBJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querypane.object.additionalproperties";
    
    /**
     * This key stores the column sizes of Query Pane Object.
     */
    public static final String USER_QUERYPANE_OBJECT_COLUMN_SIZES = "user.querypane.object.column.sizes";
    
    /**
     * This key stores the columns names of Project Pane.
     */
    public static final String USER_QUERYPANE_PROJECT_ATTRIBUTES = DATABASE_INDICATOR + "user.querypane.project.attributes";
    
    /**
     * This key stores the collection if additional properties of Query Pane Project.
     */
    public static final String USER_QUERYPANE_PROJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querypane.project.additionalproperties";
    
    /**
     * This key stores the column sizes of Query Pane Project.
     */
    public static final String USER_QUERYPANE_PROJECT_COLUMN_SIZES = "user.querypane.project.column.sizes";
    
    /**
     * This key stores the columns names of Task Pane.
     */
    public static final String USER_QUERYPANE_TASK_ATTRIBUTES = DATABASE_INDICATOR + "user.querypane.task.attributes";
    
    /**
     * This key stores the collection if additional properties of Query Pane Task.
     */
    public static final String USER_QUERYPANE_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querypane.task.additionalproperties";
    
    /**
     * This key stores the column sizes of Query Pane Task.
     */
    public static final String USER_QUERYPANE_TASK_COLUMN_SIZES = "user.querypane.task.column.sizes";
    
    /**
     * This key stores the columns names of Release Pane.
     */
    public static final String USER_QUERYPANE_RELEASE_ATTRIBUTES = DATABASE_INDICATOR + "user.querypane.release.attributes";
    
    /**
     * This key stores the collection if additional properties of Query Pane Release.
     */
    public static final String USER_QUERYPANE_RELEASE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querypane.release.additionalproperties";
    
    /**
     * This key stores the column sizes of Query Pane Release.
     */
    public static final String USER_QUERYPANE_RELEASE_COLUMN_SIZES = "user.querypane.release.column.sizes";
    
	/**
	 * This key stores the column names of Folder template pane.
	 */
	public static final String USER_QUERYPANE_FOLDER_TEMPLATE_ATTRIBUTES = DATABASE_INDICATOR + "user.querypane.foldertemplate.attributes";
    
    /**
     * This key stores the additional properties of folder template pane.
     */
    public static final String USER_QUERYPANE_FOLDER_TEMPLATE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querypane.foldertemplate.additionalproperties";
    
    /**
     * This key stores the column sizes of folder template pane.
     */
    public static final String USER_QUERYPANE_FOLDER_TEMPLATE_COLUMN_SIZES = "user.querypane.foldertemplate.column.sizes";

	/**
	 * This key stores the column names of change request results pane in queries.
	 */
	public static final String USER_QUERYPANE_CR_ATTRIBUTES = DATABASE_INDICATOR + "user.querypane.changerequest.attributes";
    
    /**
     * This key stores the additional properties of change request results pane in queries.
     */
    public static final String USER_QUERYPANE_CR_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querypane.changerequest.additionalproperties";
    
    /**
     * This key stores the column sizes of change request results pane in queries.
     */
    public static final String USER_QUERYPANE_CR_COLUMN_SIZES = "user.querypane.changerequest.column.sizes";
    
    /**
	 * This key stores the column names of baseline results pane in queries.
	 */
    public static final String USER_QUERYPANE_BASELINE_ATTRIBUTES = DATABASE_INDICATOR + "user.querypane.baseline.attributes";
    
    /**
     * This key stores the additional properties of baseline results pane in queries.
     */
    public static final String USER_QUERYPANE_BASELINE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querypane.baseline.additionalproperties";
    
    /**
     * This key stores the column sizes of baseline result pane in queries.
     */
    public static final String USER_QUERYPANE_BASELINE_COLUMN_SIZES = "user.querypane.baseline.column.sizes";
    
    /**
	 * This key stores the column names of project grouping results pane in queries.
	 */
    public static final String USER_QUERYPANE_PROJECT_GROUPING_ATTRIBUTES = DATABASE_INDICATOR + "user.querypane.projectgrouping.attributes";
    
    /**
     * This key stores the additional properties of project grouping results pane in queries.
     */
    public static final String USER_QUERYPANE_PROJECT_GROUPING_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querypane.projectgrouping.additionalproperties";
    
    /**
     * This key stores the column sizes of project grouping result pane in queries.
     */
    public static final String USER_QUERYPANE_PROJECT_GROUPING_COLUMN_SIZES = "user.querypane.projectgrouping.column.sizes";

    /**
	 * This key stores the column names of project find use query pane.
	 */
	public static final String USER_QUERYPANE_PROJECT_FINDUSE_ATTRIBUTES = DATABASE_INDICATOR + "user.querypane.projectfinduse.attributes";
    
    /**
     * This key stores the additional properties of project find use query pane.
     */
    public static final String USER_QUERYPANE_PROJECT_FINDUSE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querypane.projectfinduse.additionalproperties";
    
    /**
     * This key stores the column sizes of project find use query pane.
     */
    public static final String USER_QUERYPANE_PROJECT_FINDUSE_COLUMN_SIZES = "user.querypane.projectfinduse.column.sizes";

	/**
	 * This key stores the columns names of Transfer Set Pane.
	 */
	public static final String USER_QUERYPANE_TRANSFER_SET_ATTRIBUTES = DATABASE_INDICATOR  + "user.querypane.transferset.attributes";
	/**
	 * This key stores the collection if additional properties of Query Pane Transfer Set.
	 */
	public static final String USER_QUERYPANE_TRANSFER_SET_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querypane.transferset.additionalproperties";
	/**
	 * This key stores the column sizes of Query Pane Transfer Set.
	 */
	public static final String USER_QUERYPANE_TRANSFER_SET_COLUMN_SIZES = "user.querypane.release.transferset.sizes";

	/**
	 * This key stores the column names of baseline results pane in query creator.
	 */
    public static final String USER_QUERYCREATOR_BASELINE_ATTRIBUTES = DATABASE_INDICATOR +  "user.querycreator.baseline.attributes";
    
    /**
     * This key stores the additional properties of baseline results pane in query creator.
     */
    public static final String USER_QUERYCREATOR_BASELINE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querycreator.baseline.additionalproperties";
    
    /**
     * This key stores the column sizes of baseline result pane in query creator.
     */
    public static final String USER_QUERYCREATOR_BASELINE_COLUMN_SIZES = "user.querycreator.baseline.column.sizes";
    
    /**
	 * This key stores the column names of change request result pane in query creator.
	 */
    public static final String USER_QUERYCREATOR_CR_ATTRIBUTES = DATABASE_INDICATOR + "user.querycreator.changerequest.attributes";
    
    /**
     * This key stores the additional properties of change request result pane in query creator.
     */
    public static final String USER_QUERYCREATOR_CR_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querycreator.changerequest.additionalproperties";
    
    /**
     * This key stores the column sizes of change request result pane in query creator.
     */
    public static final String USER_QUERYCREATOR_CR_COLUMN_SIZES = "user.querycreator.changerequest.column.sizes";
    
    /**
	 * This key stores the column names of process rule query pane.
	 */
    public static final String USER_QUERYPANE_PROCESSRULE_ATTRIBUTES = DATABASE_INDICATOR + "user.querypane.processrule.attributes";
    
    /**
     * This key stores the additional properties of process rule query pane.
     */
    public static final String USER_QUERYPANE_PROCESSRULE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querypane.processrule.additionalproperties";
    
    /**
     * This key stores the column sizes of process rule query pane.
     */
    public static final String USER_QUERYPANE_PROCESSRULE_COLUMN_SIZES = "user.querypane.processrule.column.sizes";
    
    /**
	 * This key stores the column names of process query pane.
	 */
    public static final String USER_QUERYPANE_PROCESS_ATTRIBUTES = DATABASE_INDICATOR +  "user.querypane.process.attributes";
    
    /**
     * This key stores the additional properties of process query pane.
     */
    public static final String USER_QUERYPANE_PROCESS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querypane.process.additionalproperties";
    
    /**
     * This key stores the column sizes of process query pane.
     */
    public static final String USER_QUERYPANE_PROCESS_COLUMN_SIZES = "user.querypane.process.column.sizes";

    /**
	 * This key stores the column names of project result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_PROJECT_ATTRIBUTES = DATABASE_INDICATOR + "user.querycreator.project.attributes";
	/**
	 * This key stores the additional properties of project result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_PROJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querycreator.project.additionalproperties";
	/**
	 * This key stores the column sizes of project result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_PROJECT_COLUMN_SIZES = "user.querycreator.project.column.sizes";
	
	/**
	 * This key stores the column names of project find use result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_PROJECT_FINDUSE_ATTRIBUTES = DATABASE_INDICATOR + "user.querycreator.projectfinduse.attributes";
	/**
	 * This key stores the additional properties of project find use result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_PROJECT_FINDUSE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querycreator.projectfinduse.additionalproperties";
	/**
	 * This key stores the column sizes of project find use result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_PROJECT_FINDUSE_COLUMN_SIZES = "user.querycreator.projectfinduse.column.sizes";

	/**
	 * This key stores the column names of project grouping result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_PROJECT_GROUPING_ATTRIBUTES = DATABASE_INDICATOR + "user.querycreator.projectgrouping.attributes";
	/**
	 * This key stores the additional properties of project grouping result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_PROJECT_GROUPING_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querycreator.projectgrouping.additionalproperties";
	/**
	 * This key stores the column sizes of project grouping result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_PROJECT_GROUPING_COLUMN_SIZES = "user.querycreator.projectgrouping.column.sizes";
    
	/**
	 * This key stores the column names of task result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_TASK_ATTRIBUTES = DATABASE_INDICATOR + "user.querycreator.task.attributes";
	/**
	 * This key stores the additional properties of task result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querycreator.task.additionalproperties";
	/**
	 * This key stores the column sizes of task result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_TASK_COLUMN_SIZES = "user.querycreator.task.column.sizes";

	/**
	 * This key stores the column names of folder result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_FOLDER_ATTRIBUTES = DATABASE_INDICATOR + "user.querycreator.folder.attributes";
	/**
	 * This key stores the additional properties of folder result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_FOLDER_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querycreator.folder.additionalproperties";
	/**
	 * This key stores the column sizes of folder result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_FOLDER_COLUMN_SIZES = "user.querycreator.folder.column.sizes";

	/**
	 * This key stores the column names of folder template result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_FOLDER_TEMPLATE_ATTRIBUTES = DATABASE_INDICATOR + "user.querycreator.foldertemplate.attributes";
	/**
	 * This key stores the additional properties of folder template result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_FOLDER_TEMPLATE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querycreator.foldertemplate.additionalproperties";
	/**
	 * This key stores the column sizes of folder template result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_FOLDER_TEMPLATE_COLUMN_SIZES = "user.querycreator.foldertemplate.column.sizes";

	/**
	 * This key stores the column names of process result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_PROCESS_ATTRIBUTES = DATABASE_INDICATOR + "user.querycreator.process.attributes";
	/**
	 * This key stores the additional properties of process  result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_PROCESS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querycreator.process.additionalproperties";
	/**
	 * This key stores the column sizes of process  result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_PROCESS_COLUMN_SIZES = "user.querycreator.process.column.sizes";

	/**
	 * This key stores the column names of process rule result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_PROCESSRULE_ATTRIBUTES = DATABASE_INDICATOR + "user.querycreator.processrule.attributes";
	/**
	 * This key stores the additional properties of process rule result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_PROCESSRULE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querycreator.processrule.additionalproperties";
	/**
	 * This key stores the column sizes of process rule result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_PROCESSRULE_COLUMN_SIZES = "user.querycreator.processrule.column.sizes";
	
	/**
	 * This key stores the column names of release result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_RELEASE_ATTRIBUTES = DATABASE_INDICATOR + "user.querycreator.release.attributes";
	/**
	 * This key stores the additional properties of release result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_RELEASE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querycreator.release.additionalproperties";
	/**
	 * This key stores the column sizes of release result pane in query creator.
	 */
	public static final String USER_QUERYCREATOR_RELEASE_COLUMN_SIZES = "user.querycreator.release.column.sizes";

    
	/**
	 * This key stores the column names of added task pane in create folder dialog.
	 */
	public static final String USER_CREATE_FOLDER_ADDED_TASK_ATTRIBUTES = DATABASE_INDICATOR + "user.createfolder.addedtask.attributes";
	/**
	 * This key stores the additional properties of added task pane in create folder window.
	 */
	public static final String USER_CREATE_FOLDER_ADDED_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.createfolder.addedtask.additionalproperties";
	/**
	 * This key stores the column sizes of added task pane in create folder dialog.
	 */
	public static final String USER_CREATE_FOLDER_ADDED_TASK_COLUMN_SIZES = "user.createfolder.addedtask.column.sizes";

    /**
	 * This key stores the column names of queried task pane in create folder dialog.
	 */
	public static final String USER_CREATE_FOLDER_QUERIED_TASK_ATTRIBUTES = DATABASE_INDICATOR + "user.createfolder.queriedtask.attributes";
	/**
	 * This key stores the additional properties of queried task pane in create folder window.
	 */
	public static final String USER_CREATE_FOLDER_QUERIED_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.createfolder.queriedtask.additionalproperties";
	/**
	 * This key stores the column sizes of queried task pane in create folder dialog.
	 */
	public static final String USER_CREATE_FOLDER_QUERIED_TASK_COLUMN_SIZES = "user.createfolder.queriedtask.column.sizes";

	/**
	 * This key stores the column names of task pane in create folder template dialog.
	 */
	public static final String USER_CREATE_FOLDER_TEMPLATE_TASK_ATTRIBUTES = DATABASE_INDICATOR + "user.createfoldertemplate.task.attributes";
	/**
	 * This key stores the additional properties of task pane in create folder template window.
	 */
	public static final String USER_CREATE_FOLDER_TEMPLATE_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.createfoldertemplate.task.additionalproperties";
	/**
	 * This key stores the column sizes of task pane in create folder template dialog.
	 */
	public static final String USER_CREATE_FOLDER_TEMPLATE_TASK_COLUMN_SIZES = "user.createfoldertemplate.task.column.sizes";

	/**
	 * This key stores the column names of task pane in folder template property dialog.
	 */
	public static final String USER_FOLDER_TEMPLATEPROPERTY_TASK_ATTRIBUTES = DATABASE_INDICATOR + "user.foldertemplateproperty.task.attributes";
	/**
	 * This key stores the additional properties of task pane in folder template property window.
	 */
	public static final String USER_FOLDER_TEMPLATEPROPERTY_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.foldertemplateproperty.task.additionalproperties";
	/**
	 * This key stores the column sizes of task pane in folder template property dialog.
	 */
	public static final String USER_FOLDER_TEMPLATEPROPERTY_TASK_COLUMN_SIZES = "user.foldertemplateproperty.task.column.sizes";

	/**
	 * This key stores the column names of task pane in folder property dialog.
	 */
	public static final String USER_FOLDER_PROPERTY_TASK_ATTRIBUTES = DATABASE_INDICATOR + "user.folderproperty.task.attributes";
	/**
	 * This key stores the additional properties of task pane in folder property window.
	 */
	public static final String USER_FOLDER_PROPERTY_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.folderproperty.task.additionalproperties";
	/**
	 * This key stores the column sizes of task pane in folder property dialog.
	 */
	public static final String USER_FOLDER_PROPERTY_TASK_COLUMN_SIZES = "user.folderproperty.task.column.sizes";

    
	/**
	 * This key stores the column names of task object's attributes in property pane of object hyper text editor.
	 */
	public static final String USER_TASK_HTABLE_OBJECT_ATTRIBUTES = DATABASE_INDICATOR + "user.task.htable.object.attributes";
	/**
	 * This key stores the additional properties of task object's attributes in property pane of object hyper text editor.
	 */
	public static final String USER_TASK_HTABLE_OBJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.task.htable.object.additionalproperties";
	/**
	 * This key stores the column sizes of task object's attributes in property pane of object hyper text editor.
	 */
	public static final String USER_TASK_HTABLE_OBJECT_COLUMN_SIZES = "user.task.htable.object.columnsizes";

	/**
	 * This key stores the column names of task pane of folders in hypertext editor.
	 */
	public static final String USER_FOLDER_HTABLE_TASK_ATTRIBUTES = DATABASE_INDICATOR + "user.folder.htable.task.attributes";
	/**
	 * This key stores the additional properties of task pane of folders in hypertext editor.
	 */
	public static final String USER_FOLDER_HTABLE_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.folder.htable.task.additionalproperties";
	/**
	 * This key stores the column sizes of task pane of folders in hypertext editor.
	 */
	public static final String USER_FOLDER_HTABLE_TASK_COLUMN_SIZES = "user.folder.htable.task.columnsizes";

	/**
	 * This key stores the column names of task pane of change requests in hypertext editor.
	 */
	public static final String USER_CR_HTABLE_TASK_ATTRIBUTES = DATABASE_INDICATOR +  "user.cr.htable.task.attributes";
	/**
	 * This key stores the additional properties of task pane of change requests in hypertext editor.
	 */
	public static final String USER_CR_HTABLE_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.cr.htable.task.additionalproperties";
	/**
	 * This key stores the column sizes of task pane of change requests in hypertext editor.
	 */
	public static final String USER_CR_HTABLE_TASK_COLUMN_SIZES = "user.cr.htable.task.columnsizes";

	/**
	 * This key stores the column names of folder pane of folder templates in hypertext editor.
	 */
	public static final String USER_FOLDERTEMPLATE_HTABLE_FOLDER_ATTRIBUTES = DATABASE_INDICATOR + "user.foldertemplate.htable.folder.attributes";
	/**
	 * This key stores the additional properties of folder pane of folder templates in hypertext editor.
	 */
	public static final String USER_FOLDERTEMPLATE_HTABLE_FOLDER_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.foldertemplate.htable.folder.additionalproperties";
	/**
	 * This key stores the column sizes of folder pane of folder templates in hypertext editor.
	 */
	public static final String USER_FOLDERTEMPLATE_HTABLE_FOLDER_COLUMN_SIZES = "user.foldertemplate.htable.folder.columnsizes";

	/**
	 * This key stores the column names of object result pane in task pane explorer.
	 */
	public static final String USER_TASKPANE_OBJECT_ATTRIBUTES = DATABASE_INDICATOR + "user.taskpane.object.attributes";
	/**
	 * This key stores the additional properties of object result pane in task pane explorer.
	 */
	public static final String USER_TASKPANE_OBJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.taskpane.object.additionalproperties";
	/**
	 * This key stores the column sizes of object result pane in task pane explorer.
	 */
	public static final String USER_TASKPANE_OBJECT_COLUMN_SIZES = "user.taskpane.object.columnsizes";

	/**
	 * This key stores the column names of change request result pane in task pane explorer.
	 */
	public static final String USER_TASKPANE_CR_ATTRIBUTES = DATABASE_INDICATOR +  "user.taskpane.changerequest.attributes";
	/**
	 * This key stores the additional properties of change request result pane in task pane explorer.
	 */
	public static final String USER_TASKPANE_CR_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.taskpane.changerequest.additionalproperties";
	/**
	 * This key stores the column sizes of change request result pane in task pane explorer.
	 */
	public static final String USER_TASKPANE_CR_COLUMN_SIZES = "user.taskpane.changerequest.column.sizes";

	/**
	 * This key stores the column names of fixes task pane in task pane explorer.
	 */
	public static final String USER_TASKPANE_FIXES_TASK_ATTRIBUTES = DATABASE_INDICATOR +  "user.taskpane.fixestask.attributes";
	/**
	 * This key stores the additional properties of fixes task pane in task pane explorer.
	 */
	public static final String USER_TASKPANE_FIXES_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.taskpane.fixestask.additionalproperties";
	/**
	 * This key stores the column sizes of fixes task pane in task pane explorer.
	 */
	public static final String USER_TASKPANE_FIXES_TASK_COLUMN_SIZES = "user.taskpane.fixestask.column.sizes";
	
	/**
	 * This key stores the column names of fixed by task pane in task pane explorer.
	 */
	public static final String USER_TASKPANE_FIXED_BY_TASK_ATTRIBUTES = DATABASE_INDICATOR +  "user.taskpane.fixedbytask.attributes";
	/**
	 * This key stores the additional properties of fixed by task pane in task pane explorer.
	 */
	public static final String USER_TASKPANE_FIXED_BY_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.taskpane.fixedbytask.additionalproperties";
	/**
	 * This key stores the column sizes of fixed by task pane in task pane explorer.
	 */
	public static final String USER_TASKPANE_FIXED_BY_TASK_COLUMN_SIZES = "user.taskpane.fixedbytask.column.sizes";
	
	/**
	 * This key stores the width of task pane contained by task pane explorer.
	 */
	public static final String USER_TASKPANE_WIDTH = "user.taskpane.width";

	
	/**
	 * This key stores the column names of project pane in PG pane.
	 */
	public static final String USER_PROJECT_GROUPING_PANE_PROJECT_ATTRIBUTES = DATABASE_INDICATOR + "user.projectgroupingpane.project.attributes";
	/**
	 * This key stores the additional properties of project result pane in PG pane.
	 */
	public static final String USER_PROJECT_GROUPING_PANE_PROJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectgroupingpane.project.additionalproperties";
	/**
	 * This key stores the column sizes of project result pane in PG pane.
	 */
	public static final String USER_PROJECT_GROUPING_PANE_PROJECT_COLUMN_SIZES = "user.projectgroupingpane.project.column.sizes";
	
	/**
	 * This key stores the column names of baseline pane in PG pane.
	 */
	public static final String USER_PROJECT_GROUPING_PANE_BASELINE_ATTRIBUTES = DATABASE_INDICATOR + "user.projectgroupingpane.baseline.attributes";
	/**
	 * This key stores the additional properties of baseline result pane in PG pane.
	 */
	public static final String USER_PROJECT_GROUPING_PANE_BASELINE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectgroupingpane.baseline.additionalproperties";
	/**
	 * This key stores the column sizes of baseline result pane in PG pane.
	 */
	public static final String USER_PROJECT_GROUPING_PANE_BASELINE_COLUMN_SIZES = "user.projectgroupingpane.baseline.column.sizes";

	/**
	 * This key stores the column names of saved task pane in PG pane.
	 */
	public static final String USER_PROJECT_GROUPING_PANE_SAVED_TASK_ATTRIBUTES = DATABASE_INDICATOR + "user.projectgroupingpane.savedtask.attributes";
	/**
	 * This key stores the additional properties of saved task pane in PG pane.
	 */
	public static final String USER_PROJECT_GROUPING_PANE_SAVED_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectgroupingpane.savedtask.additionalproperties";
	/**
	 * This key stores the column sizes of saved task pane in PG pane.
	 */
	public static final String USER_PROJECT_GROUPING_PANE_SAVED_TASK_COLUMN_SIZES = "user.projectgroupingpane.savedtask.column.sizes";

	/**
	 * This key stores the column names of added task pane in PG pane.
	 */
	public static final String USER_PROJECT_GROUPING_PANE_ADDED_TASK_ATTRIBUTES = DATABASE_INDICATOR + "user.projectgroupingpane.addedtask.attributes";
	/**
	 * This key stores the additional properties of added task pane in PG pane.
	 */
	public static final String USER_PROJECT_GROUPING_PANE_ADDED_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectgroupingpane.addedtask.additionalproperties";
	/**
	 * This key stores the column sizes of added task pane in PG pane.
	 */
	public static final String USER_PROJECT_GROUPING_PANE_ADDED_TASK_COLUMN_SIZES = "user.projectgroupingpane.addedtask.column.sizes";
	
	/**
	 * This key stores the width of PG pane.
	 */
	public static final String USER_PROJECT_GROUPING_PANE_WIDTH = "user.projectgroupingpane.width";

	/**
	 * This key stores the divider location of tasks in PG pane.
	 */
	public static final String USER_PROJECT_GROUPING_PANE_TASKS_DIVIDER_LOACTION = "user.projectgroupingpane.tasks.dividerlocation";

	
	/**
	 * This key stores the column names of members pane in object pane and property pane.
	 */
	public static final String USER_TRANSFER_SET_PROPERTYPANE_MEMBER_ATTRIBUTES = DATABASE_INDICATOR + "user.transfersetpane.member.attributes";
	/**
	 * This key stores the additional properties of members pane in object pane and property pane.
	 */
	public static final String USER_TRANSFER_SET_PROPERTYPANE_MEMBER_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.transfersetpane.member.additionalproperties";
	/**
	 * This key stores the column sizes of members pane in object pane, and property pane.
	 */
	public static final String USER_TRANSFER_SET_PROPERTYPANE_MEMBER_COLUMN_SIZES = "user.transfersetpane.member.column.sizes";
	
	/**
	 * This key stores the column names of change requests pane in object pane and property pane.
	 */
	public static final String USER_TRANSFER_SET_PROPERTYPANE_CR_ATTRIBUTES = DATABASE_INDICATOR + "user.transfersetpane.changerequest.attributes";
	/**
	 * This key stores the additional properties of change requests pane in object pane and property pane.
	 */
	public static final String USER_TRANSFER_SET_PROPERTYPANE_CR_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.transfersetpane.changerequest.additionalproperties";
	/**
	 * This key stores the column sizes of change requests pane in object pane, and property pane.
	 */
	public static final String USER_TRANSFER_SET_PROPERTYPANE_CR_COLUMN_SIZES = "user.transfersetpane.changerequest.column.sizes";

	/**
	 * This key stores the column names of release pane in object pane and property pane.
	 */
	public static final String USER_TRANSFER_SET_PROPERTYPANE_RELEASE_ATTRIBUTES = DATABASE_INDICATOR + "user.transfersetpane.release.attributes";
	/**
	 * This key stores the additional properties of release pane in object pane and property pane.
	 */
	public static final String USER_TRANSFER_SET_PROPERTYPANE_RELEASE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.transfersetpane.release.additionalproperties";
	/**
	 * This key stores the column sizes of release pane in object pane, and property pane.
	 */
	public static final String USER_TRANSFER_SET_PROPERTYPANE_RELEASE_COLUMN_SIZES = "user.transfersetpane.release.column.sizes";

    
	/**
	 * This key stores the column names of task_pane in object pane.
	 */
	public static final String USER_OBJECTPANE_TASK_ATTRIBUTES = DATABASE_INDICATOR + "user.objectpane.task.attributes";
	/**
	 * This key stores the additional properties of task_pane in object pane.
	 */
	public static final String USER_OBJECTPANE_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.objectpane.task.additionalproperties";
	/**
	 * This key stores the column sizes of task_pane in object pane.
	 */
	public static final String USER_OBJECTPANE_TASK_COLUMN_SIZES = "user.objectpane.task.column.sizes";
	/**
	 * This key stores the width of task_pane in object pane.
	 */
	public static final String USER_OBJECTPANE_WIDTH = "user.objectpane.width";

	/**
	 * This key stores the width of project_pane in object pane.
	 */
	public static final String USER_OBJECTPANE_PROJECT_WIDTH = "user.objectpane.project.width";

	/**
	 * This key stores the column names of transfer_Sets pane in object pane.
	 */
	public static final String USER_OBJECTPANE_TRANSFER_SETS_ATTRIBUTES = DATABASE_INDICATOR + "user.objectpane.transfersets.attributes";
	/**
	 * This key stores the additional properties of transfer_Sets pane in object pane.
	 */
	public static final String USER_OBJECTPANE_TRANSFER_SETS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.objectpane.transfersets.additionalproperties";
	/**
	 * This key stores the column sizes of transfer_Sets pane in object pane.
	 */
	public static final String USER_OBJECTPANE_TRANSFER_SETS_COLUMN_SIZES = "user.objectpane.transfersets.column.sizes";
	
	/**
	 * This key stores the column names of transfer_Sets pane in property pane.
	 */
	public static final String USER_PROPERTYPANE_TRANSFER_SETS_ATTRIBUTES = DATABASE_INDICATOR + "user.propertypane.transfersets.attributes";
	/**
	 * This key stores the additional properties of transfer_Sets pane in property pane.
	 */
	public static final String USER_PROPERTYPANE_TRANSFER_SETS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.propertypane.transfersets.additionalproperties";
	/**
	 * This key stores the column sizes of transfer_Sets pane in property pane.
	 */
	public static final String USER_PROPERTYPANE_TRANSFER_SETS_COLUMN_SIZES = "user.propertypane.transfersets.column.sizes";
	/**
	 * This key stores the column names of exported_databases pane in property pane.
	 */
	public static final String USER_PROPERTYPANE_EXPORTED_DATABASES_ATTRIBUTES = DATABASE_INDICATOR + "user.propertypane.exporteddatabases.attributes";
	/**
	 * This key stores the additional properties of exported_databases pane in property pane.
	 */
	public static final String USER_PROPERTYPANE_EXPORTED_DATABASES_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.propertypane.exporteddatabases.additionalproperties";
	/**
	 * This key stores the column sizes of exported_databases pane in property pane.
	 */
	public static final String USER_PROPERTYPANE_EXPORTED_DATABASES_COLUMN_SIZES = "user.propertypane.exporteddatabases.column.sizes";
	
		
	/**
	 * This key stores the value of include required tasks option of user task/CR pane in PG Explorer window.
	 */
	public static final String USER_PROJECT_GROUPING_PANE_USERTASK_INCLUDEREQUIRED = "user.projectgrouping.usertask.includerequiredtasks";

	/**
	 * This key stores the width of Transfer set property pane.
	 */
	public static final String USER_TRANSFERSETPANE_WIDTH = "user.transfersetpane.width";

	/**
	 * This key stores the column names of projects pane in baseline pane in object pane and property pane.
	 */
	public static final String USER_BASELINEPANE_PROJECTS_ATTRIBUTES = DATABASE_INDICATOR + "user.baselinepane.projects.attributes";
	/**
	 * This key stores the additional properties of projects pane in baseline pane in object pane and property pane.
	 */
	public static final String USER_BASELINEPANE_PROJECTS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.baselinepane.projects.additionalproperties";
	/**
	 * This key stores the column sizes of projects pane in baseline pane, and property pane.
	 */
	public static final String USER_BASELINEPANE_PROJECTS_COLUMN_SIZES = "user.baselinepane.projects.column.sizes";
		
	/**
	 * This key stores the column names of tasks pane in baseline pane in object pane and property pane.
	 */
	public static final String USER_BASELINEPANE_TASKS_ATTRIBUTES = DATABASE_INDICATOR + "user.baselinepane.tasks.attributes";
	/**
	 * This key stores the additional properties of tasks pane in baseline pane in object pane and property pane.
	 */
	public static final String USER_BASELINEPANE_TASKS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.baselinepane.tasks.additionalproperties";
	/**
	 * This key stores the column sizes of tasks pane in baseline pane, and property pane.
	 */
	public static final String USER_BASELINEPANE_TASKS_COLUMN_SIZES = "user.baselinepane.tasks.column.sizes";
	
	/**
	 * This key stores the column names of change requests pane in baseline pane in object pane and property pane.
	 */
	public static final String USER_BASELINEPANE_CHANGE_REQUESTS_ATTRIBUTES = DATABASE_INDICATOR + "user.baselinepane.changerequests.attributes";
	/**
	 * This key stores the additional properties of change requests pane in object pane and property pane.
	 */
	public static final String USER_BASELINEPANE_CHANGE_REQUESTS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.baselinepane.changerequests.additionalproperties";
	/**
	 * This key stores the column sizes of change requests pane in object pane, and property pane.
	 */
	public static final String USER_BASELINEPANE_CHANGE_REQUESTS_COLUMN_SIZES = "user.baselinepane.changerequests.column.sizes";

	/**
	 * This key stores the column names of common projects pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_PROJECTS_COMMON_ATTRIBUTES =  DATABASE_INDICATOR +  "user.baselinecompare.projects.common.attributes";
	/**
	 * This key stores the additional properties of common projects pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_PROJECTS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.baselinecompare.projects.common.additionalproperties";
	/**
	 * This key stores the column sizes of common projects pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_PROJECTS_COMMON_COLUMN_SIZES = "user.baselinecompare.projects.common.column.sizes";

	/**
	 * This key stores the column names of different projects pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_PROJECTS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR + "user.baselinecompare.projects.different.attributes";
	/**
	 * This key stores the additional properties of different projects pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_PROJECTS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.baselinecompare.projects.different.additionalproperties";
	/**
	 * This key stores the column sizes of left different projects pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_PROJECTS_LEFT_COLUMN_SIZES = "user.baselinecompare.projects.left.column.sizes";

	/**
	 * This key stores the column sizes of right different projects pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_PROJECTS_RIGHT_COLUMN_SIZES = "user.baselinecompare.projects.right.column.sizes";

	/**
	 * This key stores the column names of common objects pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_OBJECTS_COMMON_ATTRIBUTES = DATABASE_INDICATOR + "user.baselinecompare.objects.common.attributes";
	/**
	 * This key stores the additional properties of common objects pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_OBJECTS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.baselinecompare.objects.common.additionalproperties";
	/**
	 * This key stores the column sizes of common objects pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_OBJECTS_COMMON_COLUMN_SIZES = "user.baselinecompare.objects.common.column.sizes";

	/**
	 * This key stores the column names of different objects pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_OBJECTS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR + "user.baselinecompare.objects.different.attributes";
	/**
	 * This key stores the additional properties of different objects pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_OBJECTS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.baselinecompare.objects.different.additionalproperties";
	/**
	 * This key stores the column sizes of left different objects pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_OBJECTS_LEFT_COLUMN_SIZES = "user.baselinecompare.objects.left.column.sizes";
	/**
	 * This key stores the column sizes of right different objects pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_OBJECTS_RIGHT_COLUMN_SIZES = "user.baselinecompare.objects.right.column.sizes";

	/**
	 * This key stores the column names of common tasks pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_TASKS_COMMON_ATTRIBUTES = DATABASE_INDICATOR + "user.baselinecompare.tasks.common.attributes";
	/**
	 * This key stores the additional properties of common tasks pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_TASKS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.baselinecompare.tasks.common.additionalproperties";
	/**
	 * This key stores the column sizes of common tasks pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_TASKS_COMMON_COLUMN_SIZES = "user.baselinecompare.tasks.common.column.sizes";

	/**
	 * This key stores the column names of common projects pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_PROJECTS_COMMON_ATTRIBUTES =  DATABASE_INDICATOR +  "user.projectgroupingcompare.projects.common.attributes";
	/**
	 * This key stores the additional properties of common projects pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_PROJECTS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectgroupingcompare.projects.common.additionalproperties";
	/**
	 * This key stores the column sizes of common projects pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_PROJECTS_COMMON_COLUMN_SIZES = "user.projectgroupingcompare.projects.common.column.sizes";

	/**
	 * This key stores the column names of different projects pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_PROJECTS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR + "user.projectgroupingcompare.projects.different.attributes";
	/**
	 * This key stores the additional properties of different projects pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_PROJECTS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectgroupingcompare.projects.different.additionalproperties";
	/**
	 * This key stores the column sizes of left different projects pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_PROJECTS_LEFT_COLUMN_SIZES = "user.projectgroupingcompare.projects.left.column.sizes";

	/**
	 * This key stores the column sizes of right different projects pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_PROJECTS_RIGHT_COLUMN_SIZES = "user.projectgroupingcompare.projects.right.column.sizes";

	/**
	 * This key stores the column names of common objects pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_OBJECTS_COMMON_ATTRIBUTES = DATABASE_INDICATOR + "user.projectgroupingcompare.objects.common.attributes";
	/**
	 * This key stores the additional properties of common objects pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_OBJECTS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectgroupingcompare.objects.common.additionalproperties";
	/**
	 * This key stores the column sizes of common objects pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_OBJECTS_COMMON_COLUMN_SIZES = "user.projectgroupingcompare.objects.common.column.sizes";

	/**
	 * This key stores the column names of different objects pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_OBJECTS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR + "user.projectgroupingcompare.objects.different.attributes";
	/**
	 * This key stores the additional properties of different objects pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_OBJECTS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectgroupingcompare.objects.different.additionalproperties";
	/**
	 * This key stores the column sizes of left different objects pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_OBJECTS_LEFT_COLUMN_SIZES = "user.projectgroupingcompare.objects.left.column.sizes";
	/**
	 * This key stores the column sizes of right different objects pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_OBJECTS_RIGHT_COLUMN_SIZES = "user.projectgroupingcompare.objects.right.column.sizes";

	/**
	 * This key stores the column names of common tasks pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_TASKS_COMMON_ATTRIBUTES = DATABASE_INDICATOR + "user.projectgroupingcompare.tasks.common.attributes";
	/**
	 * This key stores the additional properties of common tasks pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_TASKS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectgroupingcompare.tasks.common.additionalproperties";
	/**
	 * This key stores the column sizes of common tasks pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_TASKS_COMMON_COLUMN_SIZES = "user.projectgroupingcompare.tasks.common.column.sizes";

	/**
	 * This key stores the column names of different tasks pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_TASKS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR + "user.projectgroupingcompare.tasks.different.attributes";
	/**
	 * This key stores the additional properties of different tasks pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_TASKS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectgroupingcompare.tasks.different.additionalproperties";
	/**
	 * This key stores the column sizes of left different tasks pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_TASKS_LEFT_COLUMN_SIZES = "user.projectgroupingcompare.tasks.left.column.sizes";
	/**
	 * This key stores the column sizes of right different tasks pane in projectgrouping compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGCOMPARE_TASKS_RIGHT_COLUMN_SIZES = "user.projectgroupingcompare.tasks.right.column.sizes";


	/**
	 * This key stores the column names of common projects pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_PROJECTS_COMMON_ATTRIBUTES =  DATABASE_INDICATOR +  "user.projectgroupingcompare.projects.common.attributes";
	/**
	 * This key stores the additional properties of common projects pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_PROJECTS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectgroupingcompare.projects.common.additionalproperties";
	/**
	 * This key stores the column sizes of common projects pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_PROJECTS_COMMON_COLUMN_SIZES = "user.projectgroupingcompare.projects.common.column.sizes";

	/**
	 * This key stores the column names of different projects pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_PROJECTS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR + "user.projectgroupingcompare.projects.different.attributes";
	/**
	 * This key stores the additional properties of different projects pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_PROJECTS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectgroupingcompare.projects.different.additionalproperties";
	/**
	 * This key stores the column sizes of left different projects pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_PROJECTS_LEFT_COLUMN_SIZES = "user.projectgroupingcompare.projects.left.column.sizes";

	/**
	 * This key stores the column sizes of right different projects pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_PROJECTS_RIGHT_COLUMN_SIZES = "user.projectgroupingcompare.projects.right.column.sizes";

	/**
	 * This key stores the column names of common objects pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_OBJECTS_COMMON_ATTRIBUTES = DATABASE_INDICATOR + "user.projectgroupingcompare.objects.common.attributes";
	/**
	 * This key stores the additional properties of common objects pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_OBJECTS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectgroupingcompare.objects.common.additionalproperties";
	/**
	 * This key stores the column sizes of common objects pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_OBJECTS_COMMON_COLUMN_SIZES = "user.projectgroupingcompare.objects.common.column.sizes";

	/**
	 * This key stores the column names of different objects pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_OBJECTS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR + "user.projectgroupingcompare.objects.different.attributes";
	/**
	 * This key stores the additional properties of different objects pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_OBJECTS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectgroupingcompare.objects.different.additionalproperties";
	/**
	 * This key stores the column sizes of left different objects pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_OBJECTS_LEFT_COLUMN_SIZES = "user.projectgroupingcompare.objects.left.column.sizes";
	/**
	 * This key stores the column sizes of right different objects pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_OBJECTS_RIGHT_COLUMN_SIZES = "user.projectgroupingcompare.objects.right.column.sizes";

	/**
	 * This key stores the column names of common tasks pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_TASKS_COMMON_ATTRIBUTES = DATABASE_INDICATOR + "user.projectgroupingcompare.tasks.common.attributes";
	/**
	 * This key stores the additional properties of common tasks pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_TASKS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectgroupingcompare.tasks.common.additionalproperties";
	/**
	 * This key stores the column sizes of common tasks pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_TASKS_COMMON_COLUMN_SIZES = "user.projectgroupingcompare.tasks.common.column.sizes";

	/**
	 * This key stores the column names of different tasks pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_TASKS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR + "user.projectgroupingcompare.tasks.different.attributes";
	/**
	 * This key stores the additional properties of different tasks pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_TASKS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectgroupingcompare.tasks.different.additionalproperties";
	/**
	 * This key stores the column sizes of left different tasks pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_TASKS_LEFT_COLUMN_SIZES = "user.projectgroupingcompare.tasks.left.column.sizes";
	/**
	 * This key stores the column sizes of right different tasks pane in projectgrouping baseline compare dialog.
	 */
	public static final String USER_PROJECTGROUPINGBASELINECOMPARE_TASKS_RIGHT_COLUMN_SIZES = "user.projectgroupingcompare.tasks.right.column.sizes";
	
	
	/**
	 * This key stores the column names of different tasks pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_TASKS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR + "user.baselinecompare.tasks.different.attributes";
	/**
	 * This key stores the additional properties of different tasks pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_TASKS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.baselinecompare.tasks.different.additionalproperties";
	/**
	 * This key stores the column sizes of left different tasks pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_TASKS_LEFT_COLUMN_SIZES = "user.baselinecompare.tasks.left.column.sizes";
	/**
	 * This key stores the column sizes of right different tasks pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_TASKS_RIGHT_COLUMN_SIZES = "user.baselinecompare.tasks.right.column.sizes";
	
	/**
	 * This key stores the column names of common Change Requests pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_CHANGE_REQUESTS_COMMON_ATTRIBUTES = DATABASE_INDICATOR + "user.baselinecompare.changerequests.common.attributes";
	/**
	 * This key stores the additional properties of common Change Requests pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_CHANGE_REQUESTS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.baselinecompare.changerequests.common.additionalproperties";
	/**
	 * This key stores the column sizes of common Change Requests pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_CHANGE_REQUESTS_COMMON_COLUMN_SIZES = "user.baselinecompare.changerequests.common.column.sizes";
	
	/**
	 * This key stores the column names of different Change Requests pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_CHANGE_REQUESTS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR + "user.baselinecompare.changerequests.different.attributes";
	/**
	 * This key stores the additional properties of different Change Requests pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_CHANGE_REQUESTS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.baselinecompare.changerequests.different.additionalproperties";
	/**
	 * This key stores the column sizes of left different Change Requests pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_CHANGE_REQUESTS_LEFT_COLUMN_SIZES = "user.baselinecompare.changerequests.left.column.sizes";
	/**
	 * This key stores the column sizes of right different Change Requests pane in baseline compare dialog.
	 */
	public static final String USER_BASELINECOMPARE_CHANGE_REQUESTS_RIGHT_COLUMN_SIZES = "user.baselinecompare.changerequests.right.column.sizes";
	
	/**
	 * This key stores the column names of common tasks pane in Folder compare dialog.
	 */
	public static final String USER_FOLDERCOMPARE_TASKS_COMMON_ATTRIBUTES = DATABASE_INDICATOR + "user.foldercompare.tasks.common.attributes";
	/**
	 * This key stores the additional properties of common tasks pane in Folder compare dialog.
	 */
	public static final String USER_FOLDERCOMPARE_TASKS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.foldercompare.tasks.common.additionalproperties";
	/**
	 * This key stores the column sizes of common tasks pane in Folder compare dialog.
	 */
	public static final String USER_FOLDERCOMPARE_TASKS_COMMON_COLUMN_SIZES = "user.foldercompare.tasks.common.column.sizes";
	
	/**
	 * This key stores the column names of different tasks pane in Folder compare dialog.
	 */
	public static final String USER_FOLDERCOMPARE_TASKS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR + "user.foldercompare.tasks.different.attributes";
	/**
	 * This key stores the additional properties of different tasks pane in Folder compare dialog.
	 */
	public static final String USER_FOLDERCOMPARE_TASKS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.foldercompare.tasks.different.additionalproperties";
	/**
	 * This key stores the column sizes of left different tasks pane in Folder compare dialog.
	 */
	public static final String USER_FOLDERCOMPARE_TASKS_LEFT_COLUMN_SIZES = "user.foldercompare.tasks.left.column.sizes";
	/**
	 * This key stores the column sizes of right different tasks pane in Folder compare dialog.
	 */
	public static final String USER_FOLDERCOMPARE_TASKS_RIGHT_COLUMN_SIZES = "user.foldercompare.tasks.right.column.sizes";

	/**
	 * This key stores the column names of different tasks pane in ProcessRule compare dialog.
	 */
	public static final String USER_PROCESSRULECOMPARE_TASKS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR + "user.processrulecompare.tasks.different.attributes";
	/**
	 * This key stores the additional properties of different tasks pane in ProcessRule compare dialog.
	 */
	public static final String USER_PROCESSRULECOMPARE_TASKS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.processrulecompare.tasks.different.additionalproperties";
	/**
	 * This key stores the column sizes of left different tasks pane in ProcessRule compare dialog.
	 */
	public static final String USER_PROCESSRULECOMPARE_TASKS_LEFT_COLUMN_SIZES = "user.processrulecompare.tasks.left.column.sizes";
	/**
	 * This key stores the column sizes of right different tasks pane in ProcessRule compare dialog.
	 */
	public static final String USER_PROCESSRULECOMPARE_TASKS_RIGHT_COLUMN_SIZES = "user.processrulecompare.tasks.right.column.sizes";
	
	/**
	 * This key stores the column names of folder template pane in ProcessRule creator dialog.
	 */
	public static final String USER_PROCESSRULECREATOR_FOLDER_TEMPLATE_ATTRIBUTES = DATABASE_INDICATOR + "user.processrulecompare.tasks.different.attributes";
	/**
	 * This key stores the additional properties of folder template pane in ProcessRule creator dialog.
	 */
	public static final String USER_RPROCESSRULECREATOR_FOLDER_TEMPLATE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.processrulecompare.tasks.different.additionalproperties";
	/**
	 * This key stores the column sizes of folder template pane in ProcessRule creator dialog.
	 */
	public static final String USER_PROCESSRULECREATOR_FOLDER_TEMPLATE_COLUMN_SIZES = "user.processrulecompare.tasks.left.column.sizes";
	
	/**
	 * This key stores the column names of common tasks pane in ProcessRule compare dialog.
	 */
	public static final String USER_PROCESSRULECOMPARE_TASKS_COMMON_ATTRIBUTES = DATABASE_INDICATOR + "user.processrulecompare.tasks.common.attributes";
	/**
	 * This key stores the additional properties of common tasks pane in ProcessRule compare dialog.
	 */
	public static final String USER_PROCESSRULECOMPARE_TASKS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.processrulecompare.tasks.common.additionalproperties";
	/**
	 * This key stores the column sizes of common tasks pane in ProcessRule compare dialog.
	 */
	public static final String USER_PROCESSRULECOMPARE_TASKS_COMMON_COLUMN_SIZES = "user.processrulecompare.tasks.common.column.sizes";
	
	
	
	/**
	 * This key stores the width of Baseline property pane.
	 */
	public static final String USER_BASELINEPANE_WIDTH = "user.baselinepane.width";
	
	/**
	 * This key stores the column names of projects pane for create baseline.
	 */
	public static final String USER_CREATEBASELINE_PROJECT_ATTRIBUTES = DATABASE_INDICATOR + "user.createbaseline.project.attributes";
	/**
	 * This key stores the additional properties of projects pane for create baseline.
	 */
	public static final String USER_CREATEBASELINE_PROJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.createbaseline.project.additionalproperties";
	/**
	 * This key stores the column sizes of projects pane for create baseline.
	 */
	public static final String USER_CREATEBASELINE_PROJECT_COLUMN_SIZES = "user.createbaseline.project.column.sizes";


	/**
	 * This key stores the column names of projects pane for copy project.
	 */
	public static final String USER_COPYPROJECT_PROJECT_ATTRIBUTES = DATABASE_INDICATOR + "user.copyproject.project.attributes";
	/**
	 * This key stores the additional properties of projects pane for copy project.
	 */
	public static final String USER_COPYPROJECT_PROJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.copyproject.project.additionalproperties";
	/**
	 * This key stores the column sizes of projects pane for copy project.
	 */
	public static final String USER_COPYPROJECT_PROJECT_COLUMN_SIZES = "user.copyproject.project.column.sizes";

	/**
	 * This key stores the column names of folder templates pane for create Process Rule.
	 */
	public static final String USER_CREATEPROCESSRULE_FOLDER_TEMPLATE_ATTRIBUTES = DATABASE_INDICATOR + "user.createprocessrule.foldertemplate.attributes";
	/**
	 * This key stores the additional properties of folder templates pane for create Process Rule.
	 */
	public static final String USER_CREATEPROCESSRULE_FOLDER_TEMPLATE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.createprocessrule.foldertemplate.additionalproperties";
	/**
	 * This key stores the column sizes of folder templates pane for create Process Rule.
	 */
	public static final String USER_CREATEPROCESSRULE_FOLDER_TEMPLATE_COLUMN_SIZES = "user.createprocessrule.foldertemplate.column.sizes";
	
	/**
	 * This key stores the column names of Baseline projects pane for process Rule Properties Pane.
	 */
	public static final String USER_PROCESSRULEPROPERTIES_BASELINE_PROJECTS_ATTRIBUTES = DATABASE_INDICATOR + "user.processruleproperties.baselineprojects.attributes";
	/**
	 * This key stores the additional properties of Baseline projects pane for process Rule Properties Pane.
	 */
	public static final String USER_PROCESSRULEPROPERTIES_BASELINE_PROJECTS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.processruleproperties.baselineprojects.additionalproperties";
	/**
	 * This key stores the column sizes of Baseline projects pane for process Rule Properties Pane.
	 */
	public static final String USER_PROCESSRULEPROPERTIES_BASELINE_PROJECTS_COLUMN_SIZES = "user.processruleproperties.baselineprojects.column.sizes";

	/**
	 * This key stores the column names of process rules pane for process properties pane.
	 */
	public static final String USER_PROCESSPROPERTIES_PROCESSRULES_ATTRIBUTES = DATABASE_INDICATOR + "user.processproperties.processrules.attributes";
	/**
	 * This key stores the additional properties of process rules pane for process properties Pane.
	 */
	public static final String USER_PROCESSPROPERTIES_PROCESSRULES_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.processproperties.processrules.additionalproperties";
	/**
	 * This key stores the column sizes of process rules pane for process properties Pane.
	 */
	public static final String USER_PROCESSPROPERTIES_PROCESSRULES_COLUMN_SIZES = "user.processproperties.processrules.column.sizes";


	/**
	 * This key stores the column names of folders pane for process Rule Properties Pane.
	 */
	public static final String USER_PROCESSRULEPROPERTIES_FOLDER_ATTRIBUTES = DATABASE_INDICATOR + "user.processruleproperties.folders.attributes";
	/**
	 * This key stores the additional properties of folders pane for process Rule Properties Pane.
	 */
	public static final String USER_PROCESSRULEPROPERTIES_FOLDER_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.processruleproperties.folders.additionalproperties";
	/**
	 * This key stores the column sizes of folders pane for process Rule Properties Pane.
	 */
	public static final String USER_PROCESSRULEPROPERTIES_FOLDER_COLUMN_SIZES = "user.processruleproperties.folders.column.sizes";


	/**
	 * This key stores the column names of Preview Vresion dialog.
	 */
	public static final String USER_PREVIEW_VERSIONS_ATTRIBUTES = DATABASE_INDICATOR + "user.previewversions.attributes";
	/**
	 * This key stores the additional properties of  Preview Versions dialog.
	 */
	public static final String USER_PREVIEW_VERSIONS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.previewversions.additionalproperties";
	/**
	 * This key stores the column sizes of Preview Versions dialog.
	 */
	public static final String USER_PREVIEW_VERSIONS_COLUMN_SIZES = "user.previewversions.column.sizes";
	/**
	 * This key stores the divider location of Preview Versions.
	 */
	public static final String USER_PREVIEW_VERSIONS_DIVIDER_LOCATION = "user.previewversions.dividerLocation";
	
	
	/**
	 * This key stores the column names of object histroy pane in History pane in object pane.
	 */
	public static final String USER_HISTORYPANE_ATTRIBUTES = DATABASE_INDICATOR + "user.historypane.attributes";
	/**
	 * This key stores the additional properties of object histroy pane in History pane in object pane.
	 */
	public static final String USER_HISTORYPANE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.historypane.additionalproperties";

	/**
	 * This key stores the column names of project histroy pane in History pane in object pane.
	 */
	public static final String USER_HISTORYPANE_PROJECT_ATTRIBUTES = DATABASE_INDICATOR + "user.historypane.project.attributes";
	/**
	 * This key stores the additional properties of project histroy pane in History pane in object pane.
	 */
	public static final String USER_HISTORYPANE_ADDITIONAL_PROJECT_PROPERTIES = DATABASE_INDICATOR + "user.historypane.project.additionalproperties";

	/**
	 * This key stores the column names of directory histroy pane in History pane in object pane.
	 */
	public static final String USER_HISTORYPANE_DIRECTORY_ATTRIBUTES = DATABASE_INDICATOR + "user.historypane.directory.attributes";
	/**
	 * This key stores the additional properties of directory histroy pane in History pane in object pane.
	 */
	public static final String USER_HISTORYPANE_ADDITIONAL_DIRECTORY_PROPERTIES = DATABASE_INDICATOR + "user.historypane.directory.additionalproperties";

	/**
	 * This key stores the column names of release histroy pane in History pane in object pane.
	 */
	public static final String USER_HISTORYPANE_RELEASE_ATTRIBUTES = DATABASE_INDICATOR + "user.historypane.release.attributes";
	/**
	 * This key stores the additional properties of release histroy pane in History pane in object pane.
	 */
	public static final String USER_HISTORYPANE_ADDITIONAL_RELEASE_PROPERTIES = DATABASE_INDICATOR + "user.historypane.release.additionalproperties";

	/**
	 * This key stores the column names of filter view table of history pane.
	 */
	public static final String USER_HISTORYPANE_FILTERVIEW_ATTRIBUTES = DATABASE_INDICATOR + "user.historypane.filterview.attributes";
	/**
	 * This key stores the additional properties of filter view table of history pane.
	 */
	public static final String USER_HISTORYPANE_FILTERVIEW_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.historypane.filterview.additionalproperties";
	/**
	 * This key stores the column sizes of filter view table of history pane.
	 */
	public static final String USER_HISTORYPANE_FILTERVIEW_COLUMN_SIZES = DATABASE_INDICATOR + "user.historypane.filterview.column.sizes";
	
	/**
	 * This key stores the column names of filter view table of release history pane.
	 */
	public static final String USER_HISTORYPANE_RELEASE_FILTERVIEW_ATTRIBUTES = DATABASE_INDICATOR + "user.historypane.filterview.attributes";
	/**
	 * This key stores the additional properties of filter view table of release history pane.
	 */
	public static final String USER_HISTORYPANE_RELEASE_FILTERVIEW_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.historypane.filterview.additionalproperties";
	/**
	 * This key stores the column sizes of filter view table of release history pane.
	 */
	public static final String USER_HISTORYPANE_RELEASE_FILTERVIEW_COLUMN_SIZES = DATABASE_INDICATOR + "user.historypane.filterview.column.sizes";

	/**
	 * This key stores the divider percentage of top side pane in history pane element.
	 */
	public static final String USER_HISTORYPANE_TOPPANESPLIT_PERCENTAGE = "user.historypane.toppanesplit.percentage";
	
	/**
	 * This key stores the divider percentage of miniature view split in history pane element.
	 */
	public static final String USER_HISTORYPANE_MINIATUREVIEWSPLIT_PERCENTAGE = "user.historypane.miniatureviewsplit.percentage";
	
	/**
	 * This key stores the indication for visiblitiy of miniature view in history pane element.
	 */
	public static final String USER_HISTORYPANE_MINIATURE_VIEW_VISIBLE = "user.historypane.miniature.view.visible";
	
	/**
	 * This key stores the indication for visiblitiy of filter table 
	 */
	public static final String USER_HISTORYPANE_FILTER_TABLE_VISIBLE = "user.historypane.filter.table.visible";
	
	/**
	 * This key stores the value showing property names in history pane view pane at metadata panel end
	 */
	public static final String USER_HISTORYPANE_SHOW_PROPERTY_NAMES = DATABASE_INDICATOR + "user.historypane.showpropertynames";
	/**
	 * This key stores the value of font adjustment size in history pane preview pane.
	 */
	public static final String USER_HISTORYPANE_FONT_ADJUSTMENT_SIZE = "user.historypane.font.adjustment.size";
	
	/**
	 *  This key stored the width of history pane.
	 */
	public static final String USER_HISTORYPANE_WIDTH = "user.historypane.width";
	/**
	 *  This key stored the height history pane.
	 */
	public static final String USER_HISTORYPANE_HEIGHT = "user.historypane.height";
	
	
	/**
	 * This key stores the colmns names of use version 
	 */
	public static final String USER_USEVERSION_ATTRIBUTES = DATABASE_INDICATOR + "user.useversion.attributes";
	/**
	 * This key stores the list of additional properties in use version dialog.
	 */
	public static final String USER_USEVERSION_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.useversion.additionalproperties";
	/**
	 * This key stores the column sizes of useversion dialog.
	 */
	public static final String USER_USEVERSION_COLUMN_SIZES = "user.useversion.column.sizes";
	
	/**
	 * This key stores the colmns names of compare with 
	 */
	public static final String USER_COMPARE_WITH_ATTRIBUTES = DATABASE_INDICATOR + "user.comparewith.attributes";
	/**
	 * This key stores the list of additional properties in compare with dialog.
	 */
	public static final String USER_COMPARE_WITH_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.comparewith.additionalproperties";
	/**
	 * This key stores the column sizes of compare with dialog.
	 */
	public static final String USER_COMPARE_WITH_COLUMN_SIZES = "user.comparewith.column.sizes";
	
	
	/**
	 * This key stores the column names of objects pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_OBJECT_ATTRIBUTES = DATABASE_INDICATOR + "user.deletedialog.object.attributes";
	/**
	 * This key stores the additional properties of objects pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_OBJECT_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR + "user.deletedialog.object.additionalproperties";
	/**
	 * This key stores the column sizes of objects pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_OBJECT_COLUMN_SIZES = "user.deletedialog.object.column.sizes";

	/**
	 * This key stores the column names of tasks pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_TASK_ATTRIBUTES = DATABASE_INDICATOR + "user.deletedialog.task.attributes";
	/**
	 * This key stores the additional properties of tasks pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_TASK_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR + "user.deletedialog.task.additionalproperties";
	/**
	 * This key stores the column sizes of tasks pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_TASK_COLUMN_SIZES = "user.deletedialog.task.column.sizes";

	/**
	 * This key stores the column names of baselines pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_BASELINE_ATTRIBUTES = DATABASE_INDICATOR + "user.deletedialog.baseline.attributes";
	/**
	 * This key stores the additional properties of baselines pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_BASELINE_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR + "user.deletedialog.baseline.additionalproperties";
	/**
	 * This key stores the column sizes of baselines pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_BASELINE_COLUMN_SIZES = "user.deletedialog.baseline.column.sizes";

	/**
	 * This key stores the column names of project groupings pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_PG_ATTRIBUTES = DATABASE_INDICATOR + "user.deletedialog.projectgrouping.attributes";
	/**
	 * This key stores the additional properties of project groupings pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_PG_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR + "user.deletedialog.projectgrouping.additionalproperties";
	/**
	 * This key stores the column sizes of project groupings pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_PG_COLUMN_SIZES = "user.deletedialog.projectgrouping.column.sizes";

	/**
	 * This key stores the column names of folders pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_FOLDER_ATTRIBUTES = DATABASE_INDICATOR + "user.deletedialog.folder.attributes";
	/**
	 * This key stores the additional properties of folders pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_FOLDER_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR + "user.deletedialog.folder.additionalproperties";
	/**
	 * This key stores the column sizes of folders pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_FOLDER_COLUMN_SIZES = "user.deletedialog.folder.column.sizes";

	/**
	 * This key stores the column names of folder templates pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_FOLDER_TEMPLATE_ATTRIBUTES = DATABASE_INDICATOR + "user.deletedialog.foldertemplate.attributes";
	/**
	 * This key stores the additional properties of folder templates pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_FOLDER_TEMPLATE_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR + "user.deletedialog.foldertemplate.additionalproperties";
	/**
	 * This key stores the column sizes of folder templates pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_FOLDER_TEMPLATE_COLUMN_SIZES = "user.deletedialog.foldertemplate.column.sizes";

	/**
	 * This key stores the column names of releases pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_RELEASE_ATTRIBUTES = DATABASE_INDICATOR + "user.deletedialog.release.attributes";
	/**
	 * This key stores the additional properties of releases pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_RELEASE_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR + "user.deletedialog.release.additionalproperties";
	/**
	 * This key stores the column sizes of releases pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_RELEASE_COLUMN_SIZES = "user.deletedialog.release.column.sizes";

	/**
	 * This key stores the column names of processes pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_PROCESS_ATTRIBUTES = DATABASE_INDICATOR + "user.deletedialog.process.attributes";
	/**
	 * This key stores the additional properties of processes pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_PROCESS_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR + "user.deletedialog.process.additionalproperties";
	/**
	 * This key stores the column sizes of processes pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_PROCESS_COLUMN_SIZES = "user.deletedialog.process.column.sizes";

	/**
	 * This key stores the column names of process rules pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_PROCESS_RULE_ATTRIBUTES = DATABASE_INDICATOR + "user.deletedialog.processrule.attributes";
	/**
	 * This key stores the additional properties of process rules pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_PROCESS_RULE_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR + "user.deletedialog.processrule.additionalproperties";
	/**
	 * This key stores the column sizes of process rules pane for delete dialog.
	 */
	public static final String USER_DELETEDIALOG_PROCESS_RULE_COLUMN_SIZES = "user.deletedialog.processrule.column.sizes";

	/**
	 * This key stores the column names of Parallel Dialog.
	 */
	public static final String USER_PARALLELDIALOG_ATTRIBUTES = DATABASE_INDICATOR + "user.paralleldialog.attributes";
	/**
	 * This key stores the additional properties of Parallel Dialog.
	 */
	public static final String USER_PARALLELDIALOG_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.paralleldialog.additionalproperties";
	/**
	 * This key stores the column sizes of Parallel Dialog.
	 */
	public static final String USER_PARALLELDIALOG_COLUMN_SIZES = "user.paralleldialog.column.sizes";
	
	
	/**
	 * This key stores the column names of the merge candidates table.
	 */
	public static final String USER_MERGE_CANDIDATES_ATTRIBUTES = "db.user.mergecandidates.attributes";
	/**
	 * This key stores the additional properties of the merge candidates table.
	 */
	public static final String USER_MERGE_CANDIDATES_ADDITIONAL_PROPERTIES = 
		"db.user.mergecandidates.additionalproperties";
	/**
	 * This key stores the column sizes of the merge candidates table.
	 */
	public static final String USER_MERGE_CANDIDATES_COLUMN_SIZES = "user.mergecandidates.column.sizes";

	/**
	 * This key stores the target locations in "Make Object Writeable" dialog
	 */
	public static final String USER_MAKEDIALOG_TARGETS_HISTORY = "db.user.makedialog.targets.history";

	/**
	 * Whether to show or not show the explorers 
	 */
	public static final String USER_EXPLORERS_DOCKED = "db.user.explorers.docked";	

	/**
	 * Default width of Explorers tabs 
	 */
	public static final String USER_EXPLORERS_WIDTH = "user.explorers.width";	

	/**
	 * Default slideSteps of all explorers
	 */
	public static final String USER_EXPLORERS_SLIDESTEPS = "user.explorers.slidesteps";	
	
	
	/**
	 * Last good User Created Queries in Project Explorer
	 */
	public static final String USER_EXPLORER_PROJECT_QUERIES = "user.explorer.project.queries";	

	/**
	 * Last user opened groups in Project Explorer
	 */
	public static final String USER_EXPLORER_PROJECT_OPENGROUPS = "user.explorer.project.opengroups";	

	/**
	 * Last width of Project Explorer
	 */
	public static final String USER_EXPLORER_PROJECT_WIDTH= "user.explorer.project.width";	

	/**
	 * Last Height of Project Explorer
	 */
	public static final String USER_EXPLORER_PROJECT_HEIGHT= "user.explorer.project.height";	

	/**
	 * Last used additional properties in the Project Tab
	 */
	public static final String USER_EXPLORER_PROJECT_PROJECT_ADDITIONAL_PROPERTIES = "db.user.explorer.project.project.additionalproperties";
	
	/**
	 * Last used additional properties in the Project Grouping Tab
	 */
	public static final String USER_EXPLORER_PROJECT_PROJECTGROUPING_ADDITIONAL_PROPERTIES = "db.user.explorer.project.projectgrouping.additionalproperties";

	/**
	 * Last used additional properties in the Baseline Tab
	 */
	public static final String USER_EXPLORER_PROJECT_BASELINE_ADDITIONAL_PROPERTIES = "db.user.explorer.project.baseline.additionalproperties";
	

	/**
	 * Last good User Created Queries in Task Explorer
	 */
	public static final String USER_EXPLORER_TASK_QUERIES = "user.explorer.task.queries";	

	/**
	 * Last user opened groups in Task Explorer
	 */
	public static final String USER_EXPLORER_TASK_OPENGROUPS = "user.explorer.task.opengroups";	

	/**
	 * Last width of Task Explorer
	 */
	public static final String USER_EXPLORER_TASK_WIDTH= "user.explorer.task.width";	

	/**
	 * Last used additional properties Task Explorer
	 */
	public static final String USER_EXPLORER_TASK_ADDITIONAL_PROPERTIES= "db.user.explorer.task.additionalproperties";	
	
	/**
	 * Last Height of Task Explorer
	 */
	public static final String USER_EXPLORER_TASK_HEIGHT= "user.explorer.task.height";	

	/**
	 * Last used additional properties in relases Tab
	 */
	public static final String USER_EXPLORER_TASK_RELEASE_ADDITIONAL_PROPERTIES= "db.user.explorer.task.release.additionalproperties";	

	/**
	 * Last good User Created Queries
	 */
	public static final String USER_EXPLORER_CHANGE_REQUEST_QUERIES = "user.explorer.changerequest.queries";	

	/**
	 * Last user opened groups in Change Request Explorer
	 */
	public static final String USER_EXPLORER_CHANGE_REQUEST_OPENGROUPS = "user.explorer.changerequest.opengroups";	

	/**
	 * Last width of Change Request  Explorer
	 */
	public static final String USER_EXPLORER_CHANGE_REQUEST_WIDTH= "user.explorer.changerequest.width";	

	/**
	 * Last Height of Change Request  Explorer
	 */
	public static final String USER_EXPLORER_CHANGE_REQUEST_HEIGHT= "user.explorer.changerequest.height";	

	/**
	 * Last used additional properties in Change Request Tab
	 */
	public static final String USER_EXPLORER_CHANGE_REQUEST_ADDITIONAL_PROPERTIES= "db.user.explorer.changerequest.additionalproperties";	
	

	/**
	 * Last good User Created Queries in Release Explorer
	 */
	public static final String USER_EXPLORER_RELEASE_QUERIES = "user.explorer.release.queries";	

	/**
	 * Last user opened groups in Release Explorer
	 */
	public static final String USER_EXPLORER_RELEASE_OPENGROUPS = "user.explorer.release.opengroups";	

	/**
	 * Last width of Release  Explorer
	 */
	public static final String USER_EXPLORER_RELEASE_WIDTH= "user.explorer.release.width";	

	/**
	 * Last Height of Release Explorer
	 */
	public static final String USER_EXPLORER_RELEASE_HEIGHT= "user.explorer.release.height";	

	/**
	 * Last used additional properties in Release Tab
	 */
	public static final String USER_EXPLORER_RELEASE_ADDITIONAL_PROPERTIES= "db.user.explorer.release.additionalproperties";	

	/**
	 * Last used additional properties in Release Process Tab
	 */
	public static final String USER_EXPLORER_RELEASE_PROCESS_ADDITIONAL_PROPERTIES = "db.user.explorer.release.process.additionalproperties";	


	/**
	 * Last used additional properties in Release Folder Tab
	 */
	public static final String USER_EXPLORER_RELEASE_FOLDER_ADDITIONAL_PROPERTIES = "db.user.explorer.release.folder.additionalproperties";	
	
	/**
	 * Last used additional properties in Release Folder Template Tab
	 */
	public static final String USER_EXPLORER_RELEASES_FOLDER_TEMPLATE_ADDITIONAL_PROPERTIES = "db.user.explorer.release.foldertemplate.additionalproperties";
	
	
	/**
	 * Last good working area tab
	 */
	public static final String USER_WORKPANE_CURRENT = "user.workpane.current";	
	
    /**
     * This key stores a comma separated string for opened objects
     */
    public static final String USER_WORKPANE_OPENOBJECTS ="user.workpane.openobjects";
    
	/**
	 * Whether to case sensitive sorting
	 */
	public static final String USER_WORKPANE_CASE_SENSITIVE_SORTING = "user.projectpane.case.sensitive.sorting";	

	/**
	 * The number of tabs allowed
	 */
	public static final String USER_WORKPANE_TABS_MAX = "user.projectpane.tabs.max";	

	/**
	 * Maximum title length
	 */
	public static final String USER_WORKPANE_MAX_TITLE_LENGTH = "user.workpane.title.length.max";	

	/**
	 * Whether to show or not the worktab choice
	 */
	public static final String USER_WORKPANE_SHOW_WORK_TAB_CHOICE = "user.workpane.showworktab.choice";	

	/**
     * This key is a project selection key, 
     * This key stores the collection of opened Projects in a comma separated string.
     */
    public static final String USER_PROJECTPANE_PROJECT = "user.projectpane.project";
    
    /**
     * This key is a list of all the opend directorie in a project pane
     */
    public static final String USER_PROJECTPANE_OPENDIRS = "user.projectpane.opendirs";    

	/**
	 * Whether to case sensitive sorting
	 */
	public static final String USER_PROJECTPANE_CASE_SENSITIVE_SORTING = "user.projectpane.case.sensitive.sorting";	

    /**
     * Column Names of Project Pane
     */
    public static final String USER_PROJECTPANE_COLUMNS_ATTRS= DATABASE_INDICATOR + "user.projectpane.columns.attrs";

    /**
     * Additional properties of Project Pane
     */
    public static final String USER_PROJECTPANE_COLUMNS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectpane.columns.additionalproperties";

    /**
     * Column sizes of Columns in Project Pane
     */
    public static final String USER_PROJECTPANE_COLUMNS_SIZES = "user.projectpane.columns.sizes";
    

    /**
     * Whether to use colored lines in project tab or not
     */
    public static final String USER_PROJECTTAB_USE_COLORED_LINES = "user.projectpane.use.colored.lines";
    
    
	/**
	 * This key stores the column names of Select Task Dialog.
	 */
	public static final String USER_SELECTTASK_ATTRIBUTES = DATABASE_INDICATOR + "user.selecttask.attributes";
	/**
	 * This key stores the additional properties of Select Task Dialog.
	 */
	public static final String USER_SELECTTASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.selecttask.additionalproperties";
	/**
	 * This key stores the column sizes of Select Task Dialog.
	 */
	public static final String USER_SELECTTASK_COLUMN_SIZES = "user.selecttask.column.sizes";
	/**
	 * This key stores the width of Select Task Dialog.
	 */
	public static final String SELECTTASK_DIALOG_WIDTH = "ccm.selecttask.dialog.width";

	/**
	 * This key stores the Height of Select Task Dialog.
	 */
	public static final String SELECTTASK_DIALOG_HEIGHT = "ccm.selecttask.dialog.height";

	/**
	 * This key stores the column names of Select Object Dialog.
	 */
	public static final String USER_SELECTOBJECT_ATTRIBUTES = DATABASE_INDICATOR + "user.selectobject.attributes";
	/**
	 * This key stores the additional properties of Select Object Dialog.
	 */
	public static final String USER_SELECTOBJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.selectobject.additionalproperties";
	/**
	 * This key stores the column sizes of Select Object  Dialog.
	 */
	public static final String USER_SELECTOBJECT_COLUMN_SIZES = "user.selectobject.column.sizes";
	/**
	 * This key stores the width of Select Object Dialog.
	 */
	public static final String SELECTOBJECT_DIALOG_WIDTH = "ccm.selectobject.dialog.width";

	/**
	 * This key stores the Height of Select Object  Dialog.
	 */
	public static final String SELECTOBJECT_DIALOG_HEIGHT = "ccm.selectobject.dialog.height";

	/**
	 * This key stores the column names of Select Release Dialog.
	 */
	public static final String USER_SELECTRELEASE_ATTRIBUTES = DATABASE_INDICATOR + "user.selectrelease.attributes";
	/**
	 * This key stores the additional properties of Select Release Dialog.
	 */
	public static final String USER_SELECTRELEASE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.selectrelease.additionalproperties";
	/**
	 * This key stores the column sizes of Select Release  Dialog.
	 */
	public static final String USER_SELECTRELEASE_COLUMN_SIZES = "user.selectrelease.column.sizes";
	/**
	 * This key stores the width of Select Release Dialog.
	 */
	public static final String SELECTRELEASE_DIALOG_WIDTH = "ccm.selectrelease.dialog.width";

	/**
	 * This key stores the Height of Select Release  Dialog.
	 */
	public static final String SELECTRELEASE_DIALOG_HEIGHT = "ccm.selectrelease.dialog.height";

	/**
	 * This key stores the column names of Select Project Dialog.
	 */
	public static final String USER_SELECTPROJECT_ATTRIBUTES = DATABASE_INDICATOR + "user.selectproject.attributes";
	/**
	 * This key stores the additional properties of Select Project Dialog.
	 */
	public static final String USER_SELECTPROJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.selectproject.additionalproperties";
	/**
	 * This key stores the column sizes of Select Project  Dialog.
	 */
	public static final String USER_SELECTPROJECT_COLUMN_SIZES = "user.selectproject.column.sizes";
	/**
	 * This key stores the width of Select Project Dialog.
	 */
	public static final String SELECTPROJECT_DIALOG_WIDTH = "ccm.selectproject.dialog.width";

	/**
	 * This key stores the Height of Select Project  Dialog.
	 */
	public static final String SELECTPROJECT_DIALOG_HEIGHT = "ccm.selectproject.dialog.height";

	/**
	 * This key stores the column names of Select Baseline Dialog.
	 */
	public static final String USER_SELECTBASELINE_ATTRIBUTES = DATABASE_INDICATOR + "user.selectbaseline.attributes";
	/**
	 * This key stores the additional properties of Select Baseline Dialog.
	 */
	public static final String USER_SELECTBASELINE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.selectbaseline.additionalproperties";
	/**
	 * This key stores the column sizes of Select Baseline Dialog.
	 */
	public static final String USER_SELECTBASELINE_COLUMN_SIZES = "user.selectbaseline.column.sizes";
	/**
	 * This key stores the width of Select Baseline Dialog.
	 */
	public static final String SELECTBASELINE_DIALOG_WIDTH = "ccm.selectbaseline.dialog.width";

	/**
	 * This key stores the Height of Select Baseline Dialog.
	 */
	public static final String SELECTBASELINE_DIALOG_HEIGHT = "ccm.selectbaseline.dialog.height";

	/**
	 * This key stores the column names of Select Folder Dialog.
	 */
	public static final String USER_SELECTFOLDER_ATTRIBUTES = DATABASE_INDICATOR + "user.selectfolder.attributes";
	/**
	 * This key stores the additional properties of Select Folder Dialog.
	 */
	public static final String USER_SELECTFOLDER_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.selectfolder.additionalproperties";
	/**
	 * This key stores the column sizes of Select Folder Dialog.
	 */
	public static final String USER_SELECTFOLDER_COLUMN_SIZES = "user.selectfolder.column.sizes";
	/**
	 * This key stores the width of Select Folder Dialog.
	 */
	public static final String SELECTFOLDER_DIALOG_WIDTH = "ccm.selectfolder.dialog.width";

	/**
	 * This key stores the Height of Select Folder Dialog.
	 */
	public static final String SELECTFOLDER_DIALOG_HEIGHT = "ccm.selectfolder.dialog.height";

	/**
	 * This key stores the column names of Select Folder Template Dialog.
	 */
	public static final String USER_SELECTFOLDER_TEMPLATE_ATTRIBUTES = DATABASE_INDICATOR + "user.selectfoldertemplate.attributes";
	/**
	 * This key stores the additional properties of Select Folder Template Dialog.
	 */
	public static final String USER_SELECTFOLDER_TEMPLATE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.selectfoldertemplate.additionalproperties";
	/**
	 * This key stores the column sizes of Select Folder Template Dialog.
	 */
	public static final String USER_SELECTFOLDER_TEMPLATE_COLUMN_SIZES = "user.selectfoldertemplate.column.sizes";
	/**
	 * This key stores the width of Select Folder Template Dialog.
	 */
	public static final String SELECTFOLDER_TEMPLATE_DIALOG_WIDTH = "ccm.selectfoldertemplate.dialog.width";

	/**
	 * This key stores the Height of Select Folder  Template Dialog.
	 */
	public static final String SELECTFOLDER_TEMPLATE_DIALOG_HEIGHT = "ccm.selectfoldertemplate.dialog.height";

	/**
	 * This key stores the column names of Select Folder or Template Dialog.
	 */
	public static final String USER_SELECTFOLDER_OR_TEMPLATE_ATTRIBUTES = DATABASE_INDICATOR + "user.selectfolderortemplate.attributes";
	/**
	 * This key stores the additional properties of Select Folder or Template Dialog.
	 */
	public static final String USER_SELECTFOLDER_OR_TEMPLATE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.selectfolderortemplate.additionalproperties";
	/**
	 * This key stores the column sizes of Select Folder or Template Dialog.
	 */
	public static final String USER_SELECTFOLDER_OR_TEMPLATE_COLUMN_SIZES = "user.selectfolderortemplate.column.sizes";
	/**
	 * This key stores the width of Select Folder or Template  Dialog.
	 */
	public static final String SELECTFOLDER_OR_TEMPLATE_DIALOG_WIDTH = "ccm.selectfolderortemplate.dialog.width";

	/**
	 * This key stores the Height of Select Folder or Template  Dialog.
	 */
	public static final String SELECTFOLDER_OR_TEMPLATE_DIALOG_HEIGHT = "ccm.selectfolderortemplate.dialog.height";

	/**
	 * This key stores the column names of Select Process Dialog.
	 */
	public static final String USER_SELECTPROCESS_ATTRIBUTES = DATABASE_INDICATOR + "user.selectprocess.attributes";
	/**
	 * This key stores the additional properties of Select Process Dialog.
	 */
	public static final String USER_SELECTPROCESS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.selectprocess.additionalproperties";
	/**
	 * This key stores the column sizes of Select Process  Dialog.
	 */
	public static final String USER_SELECTPROCESS_COLUMN_SIZES = "user.selectprocess.column.sizes";

	/**
	 * This key stores the column names of Select CR Dialog.
	 */
	public static final String USER_SELECTCR_ATTRIBUTES = DATABASE_INDICATOR +  "user.selectcr.attributes";
	/**
	 * This key stores the additional properties of Select CR Dialog.
	 */
	public static final String USER_SELECTCR_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.selectcr.additionalproperties";
	/**
	 * This key stores the column sizes of Select CR Dialog.
	 */
	public static final String USER_SELECTCR_COLUMN_SIZES = "user.selectcr.column.sizes";
	
	/**
	 * This key stores the width of Select CR Dialog.
	 */
	public static final String SELECTCR_DIALOG_WIDTH = "ccm.selectcr.dialog.width";

	/**
	 * This key stores the Height of Select CR Dialog.
	 */
	public static final String SELECTCR_DIALOG_HEIGHT = "ccm.selectcr.dialog.height";

	/**
	 * This key stores the column names of Select PG Dialog.
	 */
	public static final String USER_SELECTPG_ATTRIBUTES = DATABASE_INDICATOR + "user.selectprojectgrouping.attributes";
	/**
	 * This key stores the additional properties of Select PG Dialog.
	 */
	public static final String USER_SELECTPG_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.selectprojectgrouping.additionalproperties";
	/**
	 * This key stores the column sizes of Select PG Dialog.
	 */
	public static final String USER_SELECTPG_COLUMN_SIZES = "user.selectprojectgrouping.column.sizes";
	
	/**
	 * This key stores the width of Select PG Dialog.
	 */
	public static final String SELECTPG_DIALOG_WIDTH = "ccm.selectprojectgrouping.dialog.width";

	/**
	 * This key stores the Height of Select PG Dialog.
	 */
	public static final String SELECTPG_DIALOG_HEIGHT = "ccm.selectprojectgrouping.dialog.height";

	/**
	 * This key stores the column names of Select PG Dialog.
	 */
	public static final String USER_SELECTPG_BASELINE_ATTRIBUTES = DATABASE_INDICATOR + "user.selectprojectgrouping.attributes";
	/**
	 * This key stores the additional properties of Select PG Dialog.
	 */
	public static final String USER_SELECTPG_BASELINE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.selectprojectgrouping.additionalproperties";
	/**
	 * This key stores the column sizes of Select PG Dialog.
	 */
	public static final String USER_SELECTPG_BASELINE_COLUMN_SIZES = "user.selectprojectgrouping.column.sizes";
	
	/**
	 * This key stores the width of Select PG  Baseline Dialog.
	 */
	public static final String SELECTPG_BASELINE_DIALOG_WIDTH = "ccm.selectprojectgrouping.dialog.width";

	/**
	 * This key stores the Height of Select PG  Baseline Dialog.
	 */
	public static final String SELECTPG_BASELINE_DIALOG_HEIGHT = "ccm.selectprojectgrouping.dialog.height";

	/**
	 * This key stores the column names of Select Query Dialog.
	 */
	public static final String USER_SELECTQUERY_ATTRIBUTES = DATABASE_INDICATOR + "user.selectquery.attributes";
	/**
	 * This key stores the column sizes of Select Query Dialog.
	 */
	public static final String USER_SELECTQUERY_COLUMN_SIZES = "user.selectquery.column.sizes";
	/**
	 * This key stores the width of Select Query Dialog.
	 */
	public static final String SELECTQUERY_DIALOG_WIDTH = "ccm.selectquery.dialog.width";

	/**
	 * This key stores the Height of Select Query  Dialog.
	 */
	public static final String SELECTQUERY_DIALOG_HEIGHT = "ccm.selectquery.dialog.height";

	/**
	 * This key stores the column names of Add Release dialog in Select Process Rule.
	 */
	public static final String USER_SELECTPROCESSRULE_ADD_RELEASE_ATTRIBUTES = DATABASE_INDICATOR + "user.selectprocessrule.addrelease.attributes";
	/**
	 * This key stores the column names of Compare PR dialog in Select Process Rule.
	 */
	public static final String USER_SELECTPROCESSRULE_COMPARE_PR_ATTRIBUTES = DATABASE_INDICATOR + "user.selectprocessrule.comparepr.attributes";
	/**
	 * This key stores the additional properties of Select Process Rule Dialog.
	 */
	public static final String USER_SELECTPROCESSRULE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.selectprocessrule.additionalproperties";
	/**
	 * This key stores the column sizes of Select Process  Rule Dialog.
	 */
	public static final String USER_SELECTPROCESSRULE_COLUMN_SIZES = "user.selectprocessrule.column.sizes";
	
	
	/**
	 * This key stores the width of Select Process  Rule Dialog.
	 */
	public static final String SELECTPROCESSRULE_DIALOG_WIDTH = "ccm.selectprocessrule.dialog.width";

	/**
	 * This key stores the Height of Select Process Rule  Dialog.
	 */
	public static final String SELECTPROCESSRULE_DIALOG_HEIGHT = "ccm.selectprocessrule.dialog.height";

	
	/**
	 * This key stores the column names of Select Transfer Set  Dialog.
	 */
	public static final String USER_SELECT_TRANSFERSET_ATTRIBUTES = DATABASE_INDICATOR + "user.selecttransferset.attributes";
	/**
	 * This key stores the additional properties of Select Transfer Set Dialog.
	 */
	public static final String USER_SELECT_TRANSFERSET_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.selecttransferset.additionalproperties";
	/**
	 * This key stores the column sizes of Select Transfer Set Dialog.
	 */
	public static final String USER_SELECT_TRANSFERSET_COLUMN_SIZES = "user.selecttransferset.column.sizes";
	/**
	 * This key stores the width of Select Transfer Set Dialog.
	 */
	public static final String SELECT_TRANSFERSET_DIALOG_WIDTH = "ccm.selecttransferset.dialog.width";

	/**
	 * This key stores the Height of Select TransferSet   Dialog.
	 */
	public static final String SELECT_TRANSFERSET_DIALOG_HEIGHT = "ccm.selecttransferset.dialog.height";
	
	/**
	 * This key stores the column names of left differences pane in projects compare dialog.
	 */
	public static final String USER_PROJECTCOMPARE_DIFFERENCES_LEFT_ATTRIBUTES = DATABASE_INDICATOR + "user.projectcompare.differences.left.attributes";
	/**
	 * This key stores the Additional proeprties of left differences pane in projects compare dialog.
	 */
	public static final String USER_PROJECTCOMPARE_DIFFERENCES_LEFT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectcompare.differences.left.additionalproperties";
	/**
	 * This key stores the column sizes of left differences pane in projects compare dialog.
	 */
	public static final String USER_PROJECTCOMPARE_DIFFERENCES_LEFT_COLUMN_SIZES = "user.projectcompare.differences.left.column.sizes";
	
	/**
	 * This key stores the column names of right differences pane in projects compare dialog.
	 */
	public static final String USER_PROJECTCOMPARE_DIFFERENCES_RIGHT_ATTRIBUTES = DATABASE_INDICATOR + "user.projectcompare.differences.right.attributes";
	/**
	 * This key stores the additional properties of right differences pane in projects compare dialog.
	 */
	public static final String USER_PROJECTCOMPARE_DIFFERENCES_RIGHT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectcompare.differences.right.additionalproperties";
	/**
	 * This key stores the column sizes of right differences pane in projects compare dialog.
	 */
	public static final String USER_PROJECTCOMPARE_DIFFERENCES_RIGHT_COLUMN_SIZES = "user.projectcompare.differences.right.column.sizes";

	/**
	 * This key stores the column names of Common pane in projects compare dialog.
	 */
	public static final String USER_PROJECTCOMPARE_COMMON_ATTRIBUTES = DATABASE_INDICATOR + "user.projectcompare.common.attributes";
	/**
	 * This key stores the additional properties  of Common pane in projects compare dialog.
	 */
	public static final String USER_PROJECTCOMPARE_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.projectcompare.common.additionalproperties";
	/**
	 * This key stores the column sizes of Common pane in projects compare dialog.
	 */
	public static final String USER_PROJECTCOMPARE_COMMON_COLUMN_SIZES = "user.projectcompare.common.column.sizes";
		
	/**
	 * This key stores the width of project compare  dialog.
	 */
	public static final String PROJECTCOMPARE_DIALOG_WIDTH = "ccm.projectcompare.dialog.width";
	
	/**
	 * This key stores the height of project compare dialog.
	 */
	public static final String PROJECTCOMPARE_DIALOG_HEIGHT = "ccm.projectcompare.dialog.height";
	
	/**
	 * This key stores the column names of cachemonitor dlaog.
	 */
	public static final String USER_CACHEMONITOR_ATTRIBUTES = DATABASE_INDICATOR + "user.cachemonitor.attributes";
	
	/**
	 * This key stores the column ssizes of cachemonitor dlaog.
	 */
	public static final String USER_CACHEMONITOR_COLUMN_SIZES = "user.cachemonitor.column.sizes";
	
	/**
	 * This key stores the width of cachemonitor dialog.
	 */
	public static final String CACHEMONITOR_DIALOG_WIDTH = "ccm.cachemonitor.dialog.width";
	
	/**
	 * This key stores the height of cachemonitor dialog.
	 */
	public static final String CACHEMONITOR_DIALOG_HEIGHT = "ccm.cachemonitor.dialog.height";
	
	
	/**
	 * This key stores the column names of process pane of release creator dialog.
	 */
	public static final String USER_RELEASECREATOR_PROCESS_ATTRIBUTES = DATABASE_INDICATOR + "user.releasecreator.process.attributes";
	/**
	 * This key stores the Additional proeprties of process pane of release creator dialog.
	 */
	public static final String USER_RELEASECREATOR_PROCESS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.releasecreator.process.additionalproperties";
	/**
	 * This key stores the column sizes of process pane of release creator dialog.
	 */
	public static final String USER_RELEASECREATOR_PROCESS_COLUMN_SIZES = "user.releasecreator.process.column.sizes";
	
	/**
	 * This key stores the last state of work areas which were not monitored in global scope
	 * The work areas which were not add/remove from scope in last session are stored in this key.
	 */
	public static final String WORKAREAS_UNMONITORED = "user.workarea.unmonitored";
	
	
	/**
	 * This key stores the width of directory compare  dialog.
	 */
	public static final String DIRECTORYCOMPARE_DIALOG_WIDTH = "ccm.directorycompare.dialog.width";
	
	/**
	 * This key stores the height of directory compare dialog.
	 */
	public static final String DIRECTORYCOMPARE_DIALOG_HEIGHT = "ccm.directorycompare.dialog.height";

	
	
	/**
	 * This key stores the width of baseline compare  dialog.
	 */
	public static final String BASELINECOMPARE_DIALOG_WIDTH = "ccm.baselinecompare.dialog.width";
	
	/**
	 * This key stores the height of baseline compare dialog.
	 */
	public static final String BASELINECOMPARE_DIALOG_HEIGHT = "ccm.baselinecompare.dialog.height";

	/**
	 * This key stores the width of projectgrouping compare  dialog.
	 */
	public static final String PROJECTGROUPINGCOMPARE_DIALOG_WIDTH = "ccm.projectgroupingcompare.dialog.width";
	
	/**
	 * This key stores the height of projectgrouping compare dialog.
	 */
	public static final String PROJECTGROUPINGCOMPARE_DIALOG_HEIGHT = "ccm.projectgroupingcompare.dialog.height";

	/**
	 * This key stores the width of projectgroupingBaseline compare  dialog.
	 */
	public static final String PROJECTGROUPINGBASELINECOMPARE_DIALOG_WIDTH = "ccm.projectgroupingbaselinecompare.dialog.width";
	
	/**
	 * This key stores the height of projectgroupingBaseline compare dialog.
	 */
	public static final String PROJECTGROUPINGBASELINECOMPARE_DIALOG_HEIGHT = "ccm.projectgroupingbaselinecompare.dialog.height";

	/**
	 * This key stores the width of folder compare  dialog.
	 */
	public static final String FOLDERCOMPARE_DIALOG_WIDTH = "ccm.foldercompare.dialog.width";
	
	/**
	 * This key stores the height of folder compare dialog.
	 */
	public static final String FOLDERCOMPARE_DIALOG_HEIGHT = "ccm.foldercompare.dialog.height";

	/**
	 * This key stores the width of folder template compare dialog.
	 */
	public static final String FOLDER_TEMPLATE_COMPARE_DIALOG_WIDTH = "ccm.foldertemplatecompare.dialog.width";
	
	/**
	 * This key stores the height of dolder template compare dialog.
	 */
	public static final String FOLDER_TEMPLATE_COMPARE_DIALOG_HEIGHT = "ccm.foldertemplatecompare.dialog.height";

	/**
	 * This key stores the width of processrule compare dialog.
	 */
	public static final String PROCESSRULECOMPARE_DIALOG_WIDTH = "ccm.processrulecompare.dialog.width";
	
	/**
	 * This key stores the height of processrule compare dialog.
	 */
	public static final String PROCESSRULECOMPARE_DIALOG_HEIGHT = "ccm.processrulecompare.dialog.height";
	
	
	
	
	/**
	 * This keys stores the normal font - name
	 */
	public static final String USER_FONT_NORMAL_NAME = "user.fonts.normal.name";	

	/**
	 * This keys stores the normal font - size 
	 */
	public static final String USER_FONT_NORMAL_SIZE = "user.fonts.normal.size";	

	/**
	 * This keys stores the fixed font - name
	 */
	public static final String USER_FONT_FIXED_NAME = "user.fonts.fixed.name";	

	/**
	 * This keys stores the fixed font size
	 */
	public static final String USER_FONT_FIXED_SIZE = "user.fonts.fixed.size";	

	/**
	 * This key stores the width of copy release dialog.
	 */
	public static final String COPYRELEASE_DIALOG_WIDTH = "ccm.copyrelease.dialog.width";
	
	/**
	 * This key stores the existing or copied release name last created choice
	 */
	public static final String USER_RELEASE_LAST_CREATED = DATABASE_INDICATOR + "user.release.lastcreated";
	
	/**
	 * This key stores the uuid of ignored patches.
	 */
	public static final String USER_IGNORED_PATCHES = "user.ignored.patches";
	
	/**
	 * This key stores the width of create  folder dialog.
	 */
	public static final String CREATE_FOLDER_DIALOG_WIDTH = "ccm.create.folder.dialog.width";

	/**
	 * This key stores the height of create  folder dialog.
	 */
	public static final String CREATE_FOLDER_DIALOG_HEIGHT = "ccm.create.folder.dialog.height";
	
	/**
	 * This key stores the width of folder explore pane.
	 */
	public static final String USER_FOLDERPANE_WIDTH = "user.folderpane.width";

	/**
	 * This key stores the width folder template explore pane.
	 */
	public static final String USER_FOLDER_TEMPLATE_PANE_WIDTH = "user.foldertemplatepane.width";

	/**
	 * This key stores the width process rules explore pane.
	 */
	public static final String USER_PROCESS_RULE_PANE_WIDTH = "user.processrulepane.width";
	
	/**
	 * This key stores the width of choose test values dialog.
	 */
	public static final String CHOOSE_TEST_VALUES_DIALOG_WIDTH = "user.choosetestvalues.dialog.width";

	/**
	 * This key stores the width of select process  dialog(from process templates tab.
	 */
	public static final String SELECT_PROCESS_DIALOG_WIDTH = "select.process.dialog.width";

	
	/**
	 * This key stores the width of release explore pane.
	 */
	public static final String USER_RELEASEPANE_WIDTH = "user.releasepane.width";

	/**
	 * This key stores the width of process explore pane.
	 */
	public static final String USER_PROCESS_PANE_WIDTH = "user.processpane.width";

	/**
	 * List of release names
	 */
	public static final String RELEASE_FAVORITES_NAMES = DATABASE_INDICATOR + "user.releasefavorites.names";

	/**
	 * List of release usage counts
	 */
	public static final String RELEASE_FAVORITES_USAGECOUNTS = DATABASE_INDICATOR + "user.releasefavorites.usagecounts";

	/**
	 * List of release states 
	 */
	public static final String RELEASE_FAVORITES_STATES = DATABASE_INDICATOR + "user.releasefavorites.states";

	/**
	 * Number of Release Favorites allowed
	 */
	public static final String NO_OF_RELEASE_FAVORITES_ALLOWED = DATABASE_INDICATOR + "user.releasefavorites.max";

	/**
	 * The flag to indicate the create baseline should add all the subprojects
	 */
	public static final String CREATEBASELINE_ADDALLSUBPROJECTS = DATABASE_INDICATOR + "ccm.createbaseline.addallsubprojects";

}
