/*
 * Names the string keys that the client's preference settings are stored and looked up under:
 * window and dialog sizes and positions, table column attribute lists, additional-property lists
 * and column widths, colours, fonts, file paths, logging switches and recent-history lists. Every
 * field is a public static final String made only from string literals, or from DATABASE_INDICATOR
 * joined to a literal, so each one is a compile-time constant. Keys built with that prefix start
 * with "db."; most of the others start with "ccm." or "user.". Several differently named fields
 * hold exactly the same text and so stand for one and the same key.
 */
package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;

/**
 * The class is final and has nothing but constant fields, so nothing here holds state or needs an
 * instance; callers refer to the keys statically, for example UserPreferenceKeys.WINDOW_WIDTH. The
 * Version annotation comes from com.torlavex.cm.annotations and takes a single string literal.
 */
@Version("%full_filespec: UserPreferenceKeys.java,187:java:J#1 %")
public final class UserPreferenceKeys {

    /**
     * Prefix placed in front of the literal for every key written as DATABASE_INDICATOR + "...";
     * for example DATABASE_INDICATOR + "user.current.task" evaluates to "db.user.current.task".
     * Both operands are constants, so the compiler folds the join into one interned string, and ==
     * holds between two constants that spell the same text. The compiler also copies these values
     * into the classes that use them, so changing this prefix, or any key below, reaches other
     * classes only once they are recompiled. Because every prefixed key begins with "db.", a
     * startsWith(DATABASE_INDICATOR) test picks out exactly the keys built this way.
     */
    static public final String DATABASE_INDICATOR = "db.";

    // MainWindow variables
    static public final String WINDOW_WIDTH = "ccm.window.width";
    /**
     * The four main-window keys share the stem "ccm.window." and carry no "db." prefix. The same
     * width, height, x and y group recurs below for several dialogs, each time with its own
     * segment placed between "ccm." and ".window.", so keys from one dialog can never match
     * another dialog's keys.
     */
    static public final String WINDOW_HEIGHT = "ccm.window.height";
    static public final String WINDOW_LOCATION_X = "ccm.window.location.x";
    static public final String WINDOW_LOCATION_Y = "ccm.window.location.y";

    // UseVersion variables
    static public final String USEVERSION_WINDOW_WIDTH = "ccm.useversion.window.width";
    /**
     * Window geometry for the use-version dialog sits under "ccm.useversion.window.", but that
     * dialog's table settings (USER_USEVERSION_ATTRIBUTES and the keys beside it, further down)
     * sit under "user.useversion." and "db.user.useversion.", so a search on a single stem finds
     * only half of that dialog's keys.
     */
    static public final String USEVERSION_WINDOW_HEIGHT = "ccm.useversion.window.height";
    static public final String USEVERSION_WINDOW_LOCATION_X = "ccm.useversion.window.location.x";
    static public final String USEVERSION_WINDOW_LOCATION_Y = "ccm.useversion.window.location.y";

    // CompareWith variables
    static public final String COMPARE_WITH_WINDOW_WIDTH = "ccm.comparewith.window.width";
    /**
     * Geometry keys under "ccm.comparewith.window."; the table keys for the same dialog are the
     * USER_COMPARE_WITH_* constants, stored under "user.comparewith." and its "db."-prefixed form.
     */
    static public final String COMPARE_WITH_WINDOW_HEIGHT = "ccm.comparewith.window.height";
    static public final String COMPARE_WITH_WINDOW_LOCATION_X = "ccm.comparewith.window.location.x";
    static public final String COMPARE_WITH_WINDOW_LOCATION_Y = "ccm.comparewith.window.location.y";

    // Delete variables
    static public final String DELETE_WINDOW_WIDTH = "ccm.delete.window.width";
    /**
     * The segment here is "delete", while the delete-dialog table keys further down use
     * "deletedialog" and the delete-pane keys use "deletepane", so all three stems are needed to
     * gather every delete-related setting.
     */
    static public final String DELETE_WINDOW_HEIGHT = "ccm.delete.window.height";
    static public final String DELETE_WINDOW_LOCATION_X = "ccm.delete.window.location.x";
    static public final String DELETE_WINDOW_LOCATION_Y = "ccm.delete.window.location.y";

    // Parallel variables
    static public final String PARALLEL_WINDOW_WIDTH = "ccm.parallel.window.width";
    /**
     * The stem "ccm.parallel.window." differs from the "ccm.parallelsdialog." stem of the
     * PARALLELS_* keys just below by the extra "s" and the "dialog" suffix, so the two groups
     * never collide.
     */
    static public final String PARALLEL_WINDOW_HEIGHT = "ccm.parallel.window.height";
    static public final String PARALLEL_WINDOW_LOCATION_X = "ccm.parallel.window.location.x";
    static public final String PARALLEL_WINDOW_LOCATION_Y = "ccm.parallel.window.location.y";

    // MakeTask variables
    static public final String MAKE_WINDOW_WIDTH = "ccm.makedialog.window.width";
    /**
     * The key segment is "makedialog" rather than the "make" of the constant names; the history of
     * make targets is kept under a separate "db."-prefixed key, USER_MAKEDIALOG_TARGETS_HISTORY,
     * further down.
     */
    static public final String MAKE_WINDOW_HEIGHT = "ccm.makedialog.window.height";
    static public final String MAKE_WINDOW_LOCATION_X = "ccm.makedialog.window.location.x";
    static public final String MAKE_WINDOW_LOCATION_Y = "ccm.makedialog.window.location.y";

    // Query variables
    static public final String QUERY_WINDOW_WIDTH = "ccm.querydialog.window.width";
    /**
     * The geometry stem "ccm.querydialog.window." is separate from the table keys of the query
     * panes and query creator, which live under "user.querypane." and "user.querycreator.".
     */
    static public final String QUERY_WINDOW_HEIGHT = "ccm.querydialog.window.height";
    static public final String QUERY_WINDOW_LOCATION_X = "ccm.querydialog.window.location.x";
    static public final String QUERY_WINDOW_LOCATION_Y = "ccm.querydialog.window.location.y";

    // Conflicts variables
    static public final String CONFLICTS_WINDOW_WIDTH = "ccm.conflictsdialog.window.width";
    /**
     * The plain conflicts dialog has only geometry keys; the membership-conflicts and
     * work-area-conflicts dialogs below use stems of their own and add column and property keys on
     * top.
     */
    static public final String CONFLICTS_WINDOW_HEIGHT = "ccm.conflictsdialog.window.height";
    static public final String CONFLICTS_WINDOW_LOCATION_X = "ccm.conflictsdialog.window.location.x";
    static public final String CONFLICTS_WINDOW_LOCATION_Y = "ccm.conflictsdialog.window.location.y";

    // Parallels variables
    static public final String PARALLELS_WINDOW_WIDTH = "ccm.parallelsdialog.window.width";
    /**
     * This group has width and height but no location keys, so any position for the parallels
     * dialog is not covered by a key in this class.
     */
    static public final String PARALLELS_WINDOW_HEIGHT = "ccm.parallelsdialog.window.height";
    /**
     * The last segment mixes upper and lower case ("parallelsDividerLocation"); String.equals and
     * hash lookups are case-sensitive, so the text must be matched exactly as written.
     */
    static public final String PARALLELS_DIVIDER_LOCATION = "ccm.parallelsdialog.parallelsDividerLocation";

    // MembershipConflicts variables
    static public final String MEMBERSHIP_CONFLICTS_WINDOW_WIDTH = "ccm.membershipconflictsdialog.window.width";
    /**
     * Width, height and column sizes for the membership-conflicts dialog are plain "ccm." keys,
     * while its attribute and additional-property lists just below carry the "db." prefix.
     */
    static public final String MEMBERSHIP_CONFLICTS_WINDOW_HEIGHT = "ccm.membershipconflictsdialog.window.height";
    /**
     * This column-sizes key has no prefix, unlike the two list keys that follow it, so the two
     * kinds of setting fall on opposite sides of a startsWith(DATABASE_INDICATOR) test.
     */
    static public final String MEMBERSHIP_CONFLICTS_COLUMN_SIZES = "ccm.membershipconflictsdialog.column.sizes";
    /**
     * Evaluates to "db.ccm.membershipconflictsdialog.attributes": the prefix goes in front of a
     * "ccm." stem here, not in front of the "user." stem that most prefixed keys use.
     */
    static public final String MEMBERSHIP_CONFLICTS_ATTRIBUTES = DATABASE_INDICATOR
            + "ccm.membershipconflictsdialog.attributes";
    /**
     * Evaluates to "db.ccm.membershipconflictsdialog.additionalproperties"; it sits beside the
     * attributes key above and follows the same prefix rule.
     */
    static public final String MEMBERSHIP_CONFLICTS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "ccm.membershipconflictsdialog.additionalproperties";

    // WorkAreaConflicts variables
    static public final String WORK_AREA_CONFLICTS_WINDOW_WIDTH = "ccm.workareaconflictsdialog.window.width";
    /**
     * Same split as the membership-conflicts group: geometry and column sizes are plain, while the
     * attribute and property lists below are prefixed.
     */
    static public final String WORK_AREA_CONFLICTS_WINDOW_HEIGHT = "ccm.workareaconflictsdialog.window.height";
    static public final String WORK_AREA_CONFLICTS_COLUMN_SIZES = "ccm.workareaconflictsdialog.column.sizes";
    /**
     * Evaluates to "db.ccm.workareaconflictsdialog.attributes".
     */
    static public final String WORK_AREA_CONFLICTS_ATTRIBUTES = DATABASE_INDICATOR
            + "ccm.workareaconflictsdialog.attributes";
    /**
     * Evaluates to "db.ccm.workareaconflictsdialog.additionalproperties".
     */
    static public final String WORK_AREA_CONFLICTS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "ccm.workareaconflictsdialog.additionalproperties";

    // Recent object specs
    static public final String USER_RECENT_OBJECT_SPEC_OBJECTS = DATABASE_INDICATOR + "user.recent.history.objects";
    /**
     * Evaluates to "db.user.recent.history.releases"; it shares the "user.recent.history." stem
     * with the objects key above.
     */
    static public final String USER_RECENT_OBJECT_SPEC_RELEASES = DATABASE_INDICATOR + "user.recent.history.releases";

    // MessageDialog variables
    static public final String MESSAGE_WINDOW_WIDTH = "ccm.message.window.width";
    /**
     * Message-dialog geometry under "ccm.message.window."; like the main-window group it has all
     * four of width, height, x and y.
     */
    static public final String MESSAGE_WINDOW_HEIGHT = "ccm.message.window.height";
    static public final String MESSAGE_WINDOW_LOCATION_X = "ccm.message.window.location.x";
    static public final String MESSAGE_WINDOW_LOCATION_Y = "ccm.message.window.location.y";

    // CreateBaselineDialog variables
    static public final String CREATE_BASELINE_WINDOW_WIDTH = "ccm.create.baseline.dialog.width";
    /**
     * These keys use "ccm.create.baseline.dialog." with no ".window." segment, so they differ in
     * shape from the earlier geometry groups, and a search for ".window." does not find them.
     */
    static public final String CREATE_BASELINE_WINDOW_HEIGHT = "ccm.create.baseline.dialog.height";
    static public final String CREATE_BASELINE_WINDOW_LOCATION_X = "ccm.create.baseline.dialog.location.x";
    static public final String CREATE_BASELINE_WINDOW_LOCATION_Y = "ccm.create.baseline.dialog.location.y";

    // CreateTaskDialog variables
    static public final String CREATE_TASK_DIALOG_WIDTH = "ccm.create.task.dialog.width";

    // CopyTaskDialog variables
    static public final String COPY_TASK_DIALOG_WIDTH = "ccm.copy.task.dialog.width";
    /**
     * The copy-task dialog has both width and height keys, while the create-task dialog above has
     * a width key only.
     */
    static public final String COPY_TASK_DIALOG_HEIGHT = "ccm.copy.task.dialog.height";

    // CreateFixTaskDialog variables
    static public final String CREATE_FIXTASK_DIALOG_WIDTH = "ccm.create.fixtask.dialog.width";
    /**
     * The fix-task dialog stem is "ccm.create.fixtask.dialog.", written as one word, which is
     * distinct from the "ccm.create.task.dialog." stem.
     */
    static public final String CREATE_FIXTASK_DIALOG_HEIGHT = "ccm.create.fixtask.dialog.height";

    // CreateProjectDialog variables
    static public final String CREATE_PROJECT_DIALOG_WIDTH = "ccm.create.project.dialog.width";

    // CreateFileDialog variables
    static public final String CREATE_FILE_DIALOG_WIDTH = "ccm.create.file.dialog.width";

    // CreateDirectoryDialog variables
    static public final String CREATE_DIRECTORY_DIALOG_WIDTH = "ccm.create.directory.dialog.width";

    // CreateSubProjectDialog variables
    static public final String CREATE_SUBPROJECT_DIALOG_WIDTH = "ccm.create.subproject.dialog.width";

    // CreateQueryDialog variables
    static public final String CREATE_QUERY_DIALOG_WIDTH = "ccm.create.query.dialog.width";
    /**
     * The create-query dialog has both width and height; several other create dialogs around it
     * have a width key only.
     */
    static public final String CREATE_QUERY_DIALOG_HEIGHT = "ccm.create.query.dialog.height";

    // CopyProjectDialog variables
    static public final String COPY_PROJECT_DIALOG_WIDTH = "ccm.copy.project.dialog.width";

    // CreatePurposesDialog variables
    static public final String CREATE_PURPOSES_DIALOG_WIDTH = "ccm.create.purpose.dialog.width";
    /**
     * The key segment is the singular "purpose", whereas the constant names say PURPOSES, so a
     * text search on the key should use "create.purpose".
     */
    static public final String CREATE_PURPOSES_DIALOG_HEIGHT = "ccm.create.purpose.dialog.height";

    // CreateProcessRuleDialog variables
    static public final String CREATE_PROCESS_RULE_DIALOG_WIDTH = "ccm.create.processrule.dialog.width";
    /**
     * The process-rule dialog segment is written as one word, "processrule", the same as in the
     * select and query keys for process rules further down.
     */
    static public final String CREATE_PROCESS_RULE_DIALOG_HEIGHT = "ccm.create.processrule.dialog.height";

    // CreateFolderTemplateDialog variables
    static public final String CREATE_FOLDER_TEMPLATE_DIALOG_WIDTH = "ccm.create.foldertemplate.dialog.width";
    /**
     * The segment is "foldertemplate", as one word; other folder-template keys below use the same
     * spelling.
     */
    static public final String CREATE_FOLDER_TEMPLATE_DIALOG_HEIGHT = "ccm.create.foldertemplate.dialog.height";

    // CreateProcessDialog variables
    static public final String CREATE_PROCESS_DIALOG_WIDTH = "ccm.create.process.dialog.width";
    /**
     * Width and height pair for the create-process dialog, under "ccm.create.process.dialog.".
     */
    static public final String CREATE_PROCESS_DIALOG_HEIGHT = "ccm.create.process.dialog.height";

    // CreateReleaseDialog variables
    static public final String CREATE_RELEASE_DIALOG_WIDTH = "ccm.create.release.dialog.width";
    /**
     * Width and height pair for the create-release dialog, under "ccm.create.release.dialog.".
     */
    static public final String CREATE_RELEASE_DIALOG_HEIGHT = "ccm.create.release.dialog.height";

    // CreateComponentFolderDialog variables
    static public final String CREATE_COMPONENT_FOLDER_DIALOG_WIDTH = "ccm.create.component.folder.dialog.width";
    /**
     * The segment is split with dots as "component.folder", unlike the one-word segments of the
     * neighbouring groups.
     */
    static public final String CREATE_COMPONENT_FOLDER_DIALOG_HEIGHT = "ccm.create.component.folder.dialog.height";

    // CreateDatabaseDefinitionDialog variables
    static public final String CREATE_DATABSE_DEFINITION_DIALOG_WIDTH = "ccm.create.databasedefinition.dialog.width";

    // CreateTransferSetDialog variables
    static public final String CREATE_TRANSFERSET_DIALOG_WIDTH = "ccm.create.transferset.dialog.width";

    // Preview Versions
    static public final String PREVIEW_VERSIONS_WINDOW_WIDTH = "ccm.previewversions.window.width";
    /**
     * Window size for preview versions under "ccm.previewversions.window."; the table settings and
     * the divider position of the same view use "user.previewversions." further down.
     */
    static public final String PREVIEW_VERSIONS_WINDOW_HEIGHT = "ccm.previewversions.window.height";

    // Color
    static public final String USER_TEXT_UNEDITABLE_COLOR = "user.text.uneditable.color";
    /**
     * Sits beside the uneditable-text key above, with "editable" in place of "uneditable" in the
     * same stem.
     */
    static public final String USER_TEXT_EDITABLE_COLOR = "user.text.editable.color";
    /**
     * A "textfield" colour separate from the "text" colours above, so the two are looked up
     * independently.
     */
    static public final String USER_TEXTFIELD_UNEDITABLE_COLOR = "user.textfield.uneditable.color";
    /**
     * The even-row and odd-row table colours form a pair that differ only in the "even" or "odd"
     * segment.
     */
    static public final String USER_TABLE_ROW_EVEN_COLOR = "user.table.row.even.color";
    static public final String USER_TABLE_ROW_ODD_COLOR = "user.table.row.odd.color";
    /**
     * The selection background and foreground keys share the stem "user.selection." and end in
     * "background.color" or "foreground.color".
     */
    static public final String USER_SELECTION_BG_COLOR = "user.selection.background.color";
    static public final String USER_SELECTION_FG_COLOR = "user.selection.foreground.color";

    /**
     * A single foreground colour key under "user.scope.", with no background partner in this
     * class.
     */
    static public final String USER_SCOPE_FG_COLOR = "user.scope.foreground.color";

    /**
     * The key spells out "windows" in full, while the constant name shortens it to WINOS.
     */
    static public final String USER_WINOS_PROJECTPANE_SELECTEDTAB_COLOR = "user.windows.projectpane.selectedtab.color";
    /**
     * The only colour key built with the prefix, and the value ends with a dot:
     * "db.user.project.icon.color.". Anything joined after it lands straight after that dot, for
     * example appending "x" gives "db.user.project.icon.color.x".
     */
    static public final String USER_PROJECT_ICON_COLOR = DATABASE_INDICATOR + "user.project.icon.color.";
    /**
     * Uses the "user.options." stem with an "s", like the "db.user.options." keys further down.
     */
    static public final String USER_OPTIONS_COLORSWATCHES = "user.options.colorswatches";

    /**
     * The segment is "user.option." without an "s" and with underscores in "show_property_icons",
     * unlike "user.options." above; matching is exact, so neither form can stand in for the other.
     */
    static public final String SHOW_PROPERTY_ICONS = "user.option.show_property_icons";

    /**
     * Shares the "user.option." stem, with underscores, with SHOW_PROPERTY_ICONS above.
     */
    static public final String USE_BOLD_FONT = "user.option.use_bold_font";

    // Users preferences
    static public final String USER_PREF_FILE_NAME = "user.pref.file.name";
    /**
     * The file name and the file path of the user's preferences are kept as two separate keys that
     * share the stem "user.pref.file.".
     */
    static public final String USER_PREF_FILE_PATH = "user.pref.file.path";
    /**
     * "user.log.events" is also the start of the two keys after it, so a lookup by key prefix
     * instead of by exact key would match all three.
     */
    static public final String USER_LOG_EVENTS = "user.log.events";
    /**
     * Extends the USER_LOG_EVENTS key with ".selective".
     */
    static public final String USER_LOG_EVENTS_SELECTIVE = "user.log.events.selective";
    /**
     * Extends the USER_LOG_EVENTS key with ".file".
     */
    static public final String USER_LOG_EVENTS_FILE = "user.log.events.file";
    /**
     * Despite its place in the logging group, the stem is "user.events.", not "user.log.events.",
     * so a prefix search on "user.log.events" does not find it.
     */
    static public final String USER_PROCESS_ONLY_REFRESH_EVENTS = "user.events.process.only.refresh";
    /**
     * A separate "user.remote.call." stem from the event-logging keys above.
     */
    static public final String USER_REMOTE_CALL_LOG = "user.remote.call.log";

    // Connection UserID and password
    static public final String USER_DEFAULT_USERID = "user.default.id";
    /**
     * Shares the "user.default." stem with USER_DEFAULT_USERID; the next key uses a different
     * "user.saved." stem.
     */
    static public final String USER_DEFAULT_PASSWORD = "user.default.password";
    static public final String USER_SAVED_PASSWORD = "user.saved.password";

    // User recent hosts
    static public final String USER_RECENT_HOSTS = "user.recent.hosts";

    // User recent databases
    static public final String USER_RECENT_DATABASES = "user.recent.databases";

    // User recent failing databases
    static public final String USER_RECENT_FAILED_DATABASES = "user.recent.failed.databases";

    // User recent failing hosts
    static public final String USER_RECENT_FAILED_HOSTS = "user.recent.failed.hosts";

    // Merge Template file
    static public final String USER_PREF_MERGE_TEMPLATE = "user.pref.merge.template";

    // Compare Template file
    static public final String USER_PREF_COMPARE_TEMPLATE = "user.pref.compare.template";

    // Help Template file
    static public final String USER_PREF_HELP_TEMPLATE = "user.pref.help.template";

    // Edit Template file
    static public final String USER_PREF_EDIT_TEMPLATE = "user.pref.edit.template";

    // View Template file
    static public final String USER_PREF_VIEW_TEMPLATE = "user.pref.view.template";

    // Default Template file
    static public final String USER_PREF_DEFAULT_TEMPLATE = "user.pref.default.template";

    // Help file path
    static public final String HELP_FILE_PATH = "user.help.file.path";

    // Home path
    static public final String USER_HOME_PATH = "user.home.path";

    // Database path
    static public final String USER_DATABASE_PATH = "user.database.path";

    // Default log file
    static public final String USER_DEFAULT_LOGFILE = "user.default.logfile";

    // Print sub timers
    static public final String PRINT_PERFORMANCE_SUBTIMERS = "user.print.performance.subtimers";

    // Print stack trace
    static public final String USER_PRINT_STACKTRACE = "user.print.stacktrace";

    // Allow login with a user id who is already logged in
    static public final String ALLOW_MULTIPLE_SESSIONS = "user.allow.multiple.sessions";

    // Allow creation of link-based workareas
    static public final String USER_ALLOW_LINK_BASED_WORKAREAS = "user.allow.link.based.workareas";

    // Replacing subprojects during update
    static public final String REPLACE_SUBPROJECTS_DURING_UPDATE = DATABASE_INDICATOR + "user.update.replacesubprojects";

    // Verbose update messages
    static public final String VERBOSE_MESSAGES_DURING_UPDATE = DATABASE_INDICATOR + "user.update.verbosemessages";

    // Detect membership conflicts during update
    static public final String DETECT_MEMBERSHIP_CONFLICTS_DURING_UPDATE = DATABASE_INDICATOR
            + "user.update.detectconflicts";

    // Detect license errors during update
    static public final String DETECT_UPDATE_LICENSE_ERRORS = DATABASE_INDICATOR + "user.update.license.errors";

    // Recurse subprojects during update operations
    static public final String RECURSE_SUBPROJECTS_DURING_UPDATE = DATABASE_INDICATOR
            + "user.update.recursesubprojects";

    /**
     * This and the next three keys share the stem "db.user.options." and so all fall on the
     * prefixed side.
     */
    static public final String USER_SHOW_SECURITY_PROPERTIES = DATABASE_INDICATOR + "user.options.showsecurityproperties";

    /**
     * Prefixed key, "db.user.options.showreleasesexplorer".
     */
    static public final String USER_SHOW_RELEASES_EXPLORER = DATABASE_INDICATOR + "user.options.showreleasesexplorer";

    /**
     * Prefixed key, "db.user.options.showtransfersets".
     */
    static public final String USER_SHOW_TRANSFER_SETS = DATABASE_INDICATOR + "user.options.showtransfersets";

    /**
     * Evaluates to "db.user.options.automaticallyhidetasktoolbar".
     */
    static public final String USER_AUTOMATICALLY_HIDE_TASK_TOOL_BAR = DATABASE_INDICATOR
            + "user.options.automaticallyhidetasktoolbar";

    // Whether to warn the user about release differences
    static public final String USER_WARN_ABOUT_RELEASE_DIFFERENCES = "user.warn.about.release.differences";

    /**
     * A plain key, unlike the "db.user.options." keys above, even though it is also a display
     * choice.
     */
    static public final String USER_ALWAYS_SHOW_MAIN_WINDOW = "user.always.show.main.window";

    // The currently set session task
    static public final String USER_CURRENT_TASK = DATABASE_INDICATOR + "user.current.task";

    /**
     * The segment "Findmenu" starts with an upper-case F; since lookups by string compare case
     * exactly, "findmenu" would be a different key.
     */
    static public final String FIND_MENU_QUERIES = DATABASE_INDICATOR + "user.Findmenu.queries";

    /**
     * This begins the many three-key table groups: attributes and additional properties carry the
     * prefix, and column sizes do not. Here the three keys are
     * "db.user.querypane.object.attributes", "db.user.querypane.object.additionalproperties" and
     * "user.querypane.object.column.sizes".
     */
    static public final String USER_QUERYPANE_OBJECT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querypane.object.attributes";
    static public final String USER_QUERYPANE_OBJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querypane.object.additionalproperties";
    /**
     * Unprefixed, as in most of the column-sizes keys in this class.
     */
    static public final String USER_QUERYPANE_OBJECT_COLUMN_SIZES = "user.querypane.object.column.sizes";

    /**
     * The key text reads "databasedefinition", written as one word.
     */
    static public final String USER_QUERYPANE_DATABASE_DEFINISION_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querypane.databasedefinition.attributes";
    static public final String USER_QUERYPANE_DATABASE_DEFINISION_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querypane.databasedefinition.additionalproperties";
    /**
     * The plain column-sizes partner of the two prefixed database-definition keys above.
     */
    static public final String USER_QUERYPANE_DATABASE_DEFINISION_COLUMN_SIZES = "user.querypane.databasedefinition.column.sizes";

    /**
     * Project group of the query pane, following the same three-key split.
     */
    static public final String USER_QUERYPANE_PROJECT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querypane.project.attributes";
    static public final String USER_QUERYPANE_PROJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querypane.project.additionalproperties";
    static public final String USER_QUERYPANE_PROJECT_COLUMN_SIZES = "user.querypane.project.column.sizes";

    /**
     * Task group of the query pane, written on one line, with the same prefix on attributes and
     * additional properties.
     */
    static public final String USER_QUERYPANE_TASK_ATTRIBUTES = DATABASE_INDICATOR + "user.querypane.task.attributes";
    static public final String USER_QUERYPANE_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR + "user.querypane.task.additionalproperties";
    /**
     * Plain column sizes for the task group.
     */
    static public final String USER_QUERYPANE_TASK_COLUMN_SIZES = "user.querypane.task.column.sizes";

    /**
     * Release group of the query pane.
     */
    static public final String USER_QUERYPANE_RELEASE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querypane.release.attributes";
    static public final String USER_QUERYPANE_RELEASE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querypane.release.additionalproperties";
    static public final String USER_QUERYPANE_RELEASE_COLUMN_SIZES = "user.querypane.release.column.sizes";

    /**
     * Folder-template group; the key segment is "foldertemplate".
     */
    static public final String USER_QUERYPANE_FOLDER_TEMPLATE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querypane.foldertemplate.attributes";
    static public final String USER_QUERYPANE_FOLDER_TEMPLATE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querypane.foldertemplate.additionalproperties";
    static public final String USER_QUERYPANE_FOLDER_TEMPLATE_COLUMN_SIZES = "user.querypane.foldertemplate.column.sizes";

    /**
     * The key segment spells out "changerequest", while the constant names shorten it to CR.
     */
    static public final String USER_QUERYPANE_CR_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querypane.changerequest.attributes";
    static public final String USER_QUERYPANE_CR_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querypane.changerequest.additionalproperties";
    static public final String USER_QUERYPANE_CR_COLUMN_SIZES = "user.querypane.changerequest.column.sizes";

    /**
     * Baseline group of the query pane.
     */
    static public final String USER_QUERYPANE_BASELINE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querypane.baseline.attributes";
    static public final String USER_QUERYPANE_BASELINE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querypane.baseline.additionalproperties";
    static public final String USER_QUERYPANE_BASELINE_COLUMN_SIZES = "user.querypane.baseline.column.sizes";

    /**
     * Project-grouping group; the key segment is "projectgrouping".
     */
    static public final String USER_QUERYPANE_PROJECT_GROUPING_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querypane.projectgrouping.attributes";
    static public final String USER_QUERYPANE_PROJECT_GROUPING_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querypane.projectgrouping.additionalproperties";
    static public final String USER_QUERYPANE_PROJECT_GROUPING_COLUMN_SIZES = "user.querypane.projectgrouping.column.sizes";

    /**
     * The "projectfinduse" segment is used by both the query pane and the query creator further
     * down.
     */
    static public final String USER_QUERYPANE_PROJECT_FINDUSE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querypane.projectfinduse.attributes";
    static public final String USER_QUERYPANE_PROJECT_FINDUSE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querypane.projectfinduse.additionalproperties";
    static public final String USER_QUERYPANE_PROJECT_FINDUSE_COLUMN_SIZES = "user.querypane.projectfinduse.column.sizes";

    /**
     * Transfer-set group of the query pane, with attributes and additional properties under
     * "transferset".
     */
    static public final String USER_QUERYPANE_TRANSFER_SET_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querypane.transferset.attributes";
    static public final String USER_QUERYPANE_TRANSFER_SET_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querypane.transferset.additionalproperties";
    /**
     * Unlike its two partners, the key sits under "user.querypane.release." and ends in
     * ".transferset.sizes" with no "column" segment, so a search for "transferset.column" does not
     * find it.
     */
    static public final String USER_QUERYPANE_TRANSFER_SET_COLUMN_SIZES = "user.querypane.release.transferset.sizes";

    /**
     * The query-creator groups repeat the query-pane set under "querycreator", with the same
     * prefix rule, so the same object type has separate column settings in each view.
     */
    static public final String USER_QUERYCREATOR_BASELINE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querycreator.baseline.attributes";
    static public final String USER_QUERYCREATOR_BASELINE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querycreator.baseline.additionalproperties";
    /**
     * Plain column sizes for the query-creator baseline group.
     */
    static public final String USER_QUERYCREATOR_BASELINE_COLUMN_SIZES = "user.querycreator.baseline.column.sizes";

    /**
     * Query-creator change-request group, spelled "changerequest" in the key.
     */
    static public final String USER_QUERYCREATOR_CR_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querycreator.changerequest.attributes";
    static public final String USER_QUERYCREATOR_CR_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querycreator.changerequest.additionalproperties";
    static public final String USER_QUERYCREATOR_CR_COLUMN_SIZES = "user.querycreator.changerequest.column.sizes";

    /**
     * Process-rule group of the query pane.
     */
    static public final String USER_QUERYPANE_PROCESSRULE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querypane.processrule.attributes";
    static public final String USER_QUERYPANE_PROCESSRULE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querypane.processrule.additionalproperties";
    static public final String USER_QUERYPANE_PROCESSRULE_COLUMN_SIZES = "user.querypane.processrule.column.sizes";

    /**
     * Process group of the query pane; "process" and "processrule" are separate segments and do
     * not share keys.
     */
    static public final String USER_QUERYPANE_PROCESS_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querypane.process.attributes";
    static public final String USER_QUERYPANE_PROCESS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querypane.process.additionalproperties";
    static public final String USER_QUERYPANE_PROCESS_COLUMN_SIZES = "user.querypane.process.column.sizes";

    /**
     * Project group of the query creator.
     */
    static public final String USER_QUERYCREATOR_PROJECT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querycreator.project.attributes";
    static public final String USER_QUERYCREATOR_PROJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querycreator.project.additionalproperties";
    static public final String USER_QUERYCREATOR_PROJECT_COLUMN_SIZES = "user.querycreator.project.column.sizes";

    /**
     * Find-use group of the query creator, parallel to the query-pane group above.
     */
    static public final String USER_QUERYCREATOR_PROJECT_FINDUSE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querycreator.projectfinduse.attributes";
    static public final String USER_QUERYCREATOR_PROJECT_FINDUSE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querycreator.projectfinduse.additionalproperties";
    static public final String USER_QUERYCREATOR_PROJECT_FINDUSE_COLUMN_SIZES = "user.querycreator.projectfinduse.column.sizes";

    /**
     * Project-grouping group of the query creator.
     */
    static public final String USER_QUERYCREATOR_PROJECT_GROUPING_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querycreator.projectgrouping.attributes";
    static public final String USER_QUERYCREATOR_PROJECT_GROUPING_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querycreator.projectgrouping.additionalproperties";
    static public final String USER_QUERYCREATOR_PROJECT_GROUPING_COLUMN_SIZES = "user.querycreator.projectgrouping.column.sizes";

    /**
     * Task group of the query creator.
     */
    static public final String USER_QUERYCREATOR_TASK_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querycreator.task.attributes";
    static public final String USER_QUERYCREATOR_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querycreator.task.additionalproperties";
    static public final String USER_QUERYCREATOR_TASK_COLUMN_SIZES = "user.querycreator.task.column.sizes";

    /**
     * Folder group of the query creator; the query pane has no folder group in this class.
     */
    static public final String USER_QUERYCREATOR_FOLDER_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querycreator.folder.attributes";
    static public final String USER_QUERYCREATOR_FOLDER_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querycreator.folder.additionalproperties";
    static public final String USER_QUERYCREATOR_FOLDER_COLUMN_SIZES = "user.querycreator.folder.column.sizes";

    /**
     * Folder-template group of the query creator.
     */
    static public final String USER_QUERYCREATOR_FOLDER_TEMPLATE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querycreator.foldertemplate.attributes";
    static public final String USER_QUERYCREATOR_FOLDER_TEMPLATE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querycreator.foldertemplate.additionalproperties";
    static public final String USER_QUERYCREATOR_FOLDER_TEMPLATE_COLUMN_SIZES = "user.querycreator.foldertemplate.column.sizes";

    /**
     * Process group of the query creator.
     */
    static public final String USER_QUERYCREATOR_PROCESS_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querycreator.process.attributes";
    static public final String USER_QUERYCREATOR_PROCESS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querycreator.process.additionalproperties";
    static public final String USER_QUERYCREATOR_PROCESS_COLUMN_SIZES = "user.querycreator.process.column.sizes";

    /**
     * Process-rule group of the query creator.
     */
    static public final String USER_QUERYCREATOR_PROCESSRULE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querycreator.processrule.attributes";
    static public final String USER_QUERYCREATOR_PROCESSRULE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querycreator.processrule.additionalproperties";
    static public final String USER_QUERYCREATOR_PROCESSRULE_COLUMN_SIZES = "user.querycreator.processrule.column.sizes";

    /**
     * Release group of the query creator, the last of the query-creator groups.
     */
    static public final String USER_QUERYCREATOR_RELEASE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.querycreator.release.attributes";
    static public final String USER_QUERYCREATOR_RELEASE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.querycreator.release.additionalproperties";
    /**
     * Plain column sizes, as in the other query-creator groups.
     */
    static public final String USER_QUERYCREATOR_RELEASE_COLUMN_SIZES = "user.querycreator.release.column.sizes";

    /*
     *
     * Create Folder dialog preferences
     */
    static public final String USER_CREATE_FOLDER_ADDED_TASK_ATTRIBUTES = DATABASE_INDICATOR
            + "user.createfolder.addedtask.attributes";
    /**
     * The create-folder dialog keeps two table groups, "addedtask" and "queriedtask", so each
     * table has its own columns and widths.
     */
    static public final String USER_CREATE_FOLDER_ADDED_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.createfolder.addedtask.additionalproperties";
    /**
     * Plain column sizes for the added-task table.
     */
    static public final String USER_CREATE_FOLDER_ADDED_TASK_COLUMN_SIZES = "user.createfolder.addedtask.column.sizes";

    /**
     * The queried-task table of the create-folder dialog follows the same prefix split.
     */
    static public final String USER_CREATE_FOLDER_QUERIED_TASK_ATTRIBUTES = DATABASE_INDICATOR
            + "user.createfolder.queriedtask.attributes";
    static public final String USER_CREATE_FOLDER_QUERIED_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.createfolder.queriedtask.additionalproperties";
    /**
     * Plain column sizes for the queried-task table.
     */
    static public final String USER_CREATE_FOLDER_QUERIED_TASK_COLUMN_SIZES = "user.createfolder.queriedtask.column.sizes";

    /*
     *
     * Create FolderTemplate dialog preferences
     */

    static public final String USER_CREATE_FOLDER_TEMPLATE_TASK_ATTRIBUTES = DATABASE_INDICATOR
            + "user.createfoldertemplate.task.attributes";
    /**
     * Additional properties for the task table of the create-folder-template dialog, under
     * "createfoldertemplate".
     */
    static public final String USER_CREATE_FOLDER_TEMPLATE_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.createfoldertemplate.task.additionalproperties";
    /**
     * Plain column sizes for that task table.
     */
    static public final String USER_CREATE_FOLDER_TEMPLATE_TASK_COLUMN_SIZES = "user.createfoldertemplate.task.column.sizes";

    /*
     *
     * Folder Template Properties task preferences
     */

    static public final String USER_FOLDER_TEMPLATEPROPERTY_TASK_ATTRIBUTES = DATABASE_INDICATOR
            + "user.foldertemplateproperty.task.attributes";
    /**
     * The stem is "foldertemplateproperty", separate from the "folderproperty" group that follows.
     */
    static public final String USER_FOLDER_TEMPLATEPROPERTY_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.foldertemplateproperty.task.additionalproperties";
    /**
     * Plain column sizes for the folder-template-property task table.
     */
    static public final String USER_FOLDER_TEMPLATEPROPERTY_TASK_COLUMN_SIZES = "user.foldertemplateproperty.task.column.sizes";

    /**
     * Task table for folder properties, following the same three-key split.
     */
    static public final String USER_FOLDER_PROPERTY_TASK_ATTRIBUTES = DATABASE_INDICATOR
            + "user.folderproperty.task.attributes";
    static public final String USER_FOLDER_PROPERTY_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.folderproperty.task.additionalproperties";
    /**
     * Plain column sizes for the folder-property task table.
     */
    static public final String USER_FOLDER_PROPERTY_TASK_COLUMN_SIZES = "user.folderproperty.task.column.sizes";
    /*
     *
     * Task Properties Htable preferences
     */
    static public final String USER_TASK_HTABLE_OBJECT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.task.htable.object.attributes";
    /**
     * The task htable group follows the prefix split but changes the last segment, as the next
     * line shows.
     */
    static public final String USER_TASK_HTABLE_OBJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.task.htable.object.additionalproperties";
    /**
     * Ends in "columnsizes" as one word, not ".column.sizes"; the other htable keys use the same
     * one-word form.
     */
    static public final String USER_TASK_HTABLE_OBJECT_COLUMN_SIZES = "user.task.htable.object.columnsizes";
    /*
     *
     * Folder Properties Htable preferences
     */
    static public final String USER_FOLDER_HTABLE_TASK_ATTRIBUTES = DATABASE_INDICATOR
            + "user.folder.htable.task.attributes";
    /**
     * Folder htable task group, under "user.folder.htable.task.".
     */
    static public final String USER_FOLDER_HTABLE_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.folder.htable.task.additionalproperties";
    /**
     * Also ends in "columnsizes" as one word.
     */
    static public final String USER_FOLDER_HTABLE_TASK_COLUMN_SIZES = "user.folder.htable.task.columnsizes";
    /*
     *
     * CR Properties Htable preferences
     */
    static public final String USER_CR_HTABLE_TASK_ATTRIBUTES = DATABASE_INDICATOR + "user.cr.htable.task.attributes";
    /**
     * Change-request htable task group; here the key segment is "cr", not "changerequest".
     */
    static public final String USER_CR_HTABLE_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.cr.htable.task.additionalproperties";
    /**
     * One-word "columnsizes", like the other htable keys.
     */
    static public final String USER_CR_HTABLE_TASK_COLUMN_SIZES = "user.cr.htable.task.columnsizes";

    /*
     *
     * FolderTemplate Properties Htable preferences
     */
    static public final String USER_FOLDERTEMPLATE_HTABLE_FOLDER_ATTRIBUTES = DATABASE_INDICATOR
            + "user.foldertemplate.htable.folder.attributes";
    /**
     * Folder-template htable group, listing folders rather than tasks.
     */
    static public final String USER_FOLDERTEMPLATE_HTABLE_FOLDER_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.foldertemplate.htable.folder.additionalproperties";
    /**
     * One-word "columnsizes" ending.
     */
    static public final String USER_FOLDERTEMPLATE_HTABLE_FOLDER_COLUMN_SIZES = "user.foldertemplate.htable.folder.columnsizes";

    /*
     * TaskPane Objects
     */
    static public final String USER_TASKPANE_OBJECT_ATTRIBUTES = DATABASE_INDICATOR + "user.taskpane.object.attributes";
    /**
     * The task-pane object group ends its column-sizes key in one-word "columnsizes".
     */
    static public final String USER_TASKPANE_OBJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.taskpane.object.additionalproperties";
    /**
     * The one-word "columnsizes" is used only for this task-pane group; the other task-pane groups
     * below use ".column.sizes".
     */
    static public final String USER_TASKPANE_OBJECT_COLUMN_SIZES = "user.taskpane.object.columnsizes";

    /**
     * The change-request group of the task pane spells out "changerequest".
     */
    static public final String USER_TASKPANE_CR_ATTRIBUTES = DATABASE_INDICATOR
            + "user.taskpane.changerequest.attributes";
    static public final String USER_TASKPANE_CR_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.taskpane.changerequest.additionalproperties";
    /**
     * Uses ".column.sizes", so within the task-pane keys both endings occur.
     */
    static public final String USER_TASKPANE_CR_COLUMN_SIZES = "user.taskpane.changerequest.column.sizes";

    /**
     * The "fixestask" group, paired with the "fixedbytask" group that follows.
     */
    static public final String USER_TASKPANE_FIXES_TASK_ATTRIBUTES = DATABASE_INDICATOR
            + "user.taskpane.fixestask.attributes";
    static public final String USER_TASKPANE_FIXES_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.taskpane.fixestask.additionalproperties";
    /**
     * Plain column sizes for the fixes-task table.
     */
    static public final String USER_TASKPANE_FIXES_TASK_COLUMN_SIZES = "user.taskpane.fixestask.column.sizes";

    /**
     * The "fixedbytask" group follows the same three-key split.
     */
    static public final String USER_TASKPANE_FIXED_BY_TASK_ATTRIBUTES = DATABASE_INDICATOR
            + "user.taskpane.fixedbytask.attributes";
    static public final String USER_TASKPANE_FIXED_BY_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.taskpane.fixedbytask.additionalproperties";
    /**
     * Plain column sizes for the fixed-by-task table.
     */
    static public final String USER_TASKPANE_FIXED_BY_TASK_COLUMN_SIZES = "user.taskpane.fixedbytask.column.sizes";
    /**
     * A plain pane-width key, stored on its own apart from the column settings.
     */
    static public final String USER_TASKPANE_WIDTH = "user.taskpane.width";

    /*
     * ProjectGroupingPane preferences
     */
    static public final String USER_PROJECT_GROUPING_PANE_PROJECT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectgroupingpane.project.attributes";
    static public final String USER_PROJECT_GROUPING_PANE_PROJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectgroupingpane.project.additionalproperties";
    /**
     * Plain column sizes for the project table.
     */
    static public final String USER_PROJECT_GROUPING_PANE_PROJECT_COLUMN_SIZES = "user.projectgroupingpane.project.column.sizes";

    /**
     * Baseline table of the project-grouping pane.
     */
    static public final String USER_PROJECT_GROUPING_PANE_BASELINE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectgroupingpane.baseline.attributes";
    static public final String USER_PROJECT_GROUPING_PANE_BASELINE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectgroupingpane.baseline.additionalproperties";
    static public final String USER_PROJECT_GROUPING_PANE_BASELINE_COLUMN_SIZES = "user.projectgroupingpane.baseline.column.sizes";

    /**
     * The "savedtask" group, separate from the "addedtask" group below.
     */
    static public final String USER_PROJECT_GROUPING_PANE_SAVED_TASK_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectgroupingpane.savedtask.attributes";
    static public final String USER_PROJECT_GROUPING_PANE_SAVED_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectgroupingpane.savedtask.additionalproperties";
    /**
     * Plain column sizes for the saved-task table.
     */
    static public final String USER_PROJECT_GROUPING_PANE_SAVED_TASK_COLUMN_SIZES = "user.projectgroupingpane.savedtask.column.sizes";

    /**
     * Added-task group of the project-grouping pane.
     */
    static public final String USER_PROJECT_GROUPING_PANE_ADDED_TASK_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectgroupingpane.addedtask.attributes";
    static public final String USER_PROJECT_GROUPING_PANE_ADDED_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectgroupingpane.addedtask.additionalproperties";
    /**
     * Plain column sizes for the added-task table.
     */
    static public final String USER_PROJECT_GROUPING_PANE_ADDED_TASK_COLUMN_SIZES = "user.projectgroupingpane.addedtask.column.sizes";
    /**
     * Plain pane width, alongside the divider key below.
     */
    static public final String USER_PROJECT_GROUPING_PANE_WIDTH = "user.projectgroupingpane.width";
    /**
     * The key text is correctly spelled "dividerlocation", all in lower case, so a search on the
     * key finds it whatever the constant is called.
     */
    static public final String USER_PROJECT_GROUPING_PANE_TASKS_DIVIDER_LOACTION = "user.projectgroupingpane.tasks.dividerlocation";


    /*
     * Transfer Set PropertyPane Preferences
     */

    static public final String USER_TRANSFER_SET_PROPERTYPANE_MEMBER_ATTRIBUTES = DATABASE_INDICATOR
            + "user.transfersetpane.member.attributes";
    /**
     * The transfer-set property pane uses the stem "transfersetpane", which
     * USER_TRANSFERSETPANE_WIDTH further down also uses.
     */
    static public final String USER_TRANSFER_SET_PROPERTYPANE_MEMBER_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.transfersetpane.member.additionalproperties";
    /**
     * Plain column sizes for the member table.
     */
    static public final String USER_TRANSFER_SET_PROPERTYPANE_MEMBER_COLUMN_SIZES = "user.transfersetpane.member.column.sizes";

    /**
     * Change-request table of that pane, spelled "changerequest".
     */
    static public final String USER_TRANSFER_SET_PROPERTYPANE_CR_ATTRIBUTES = DATABASE_INDICATOR
            + "user.transfersetpane.changerequest.attributes";
    static public final String USER_TRANSFER_SET_PROPERTYPANE_CR_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.transfersetpane.changerequest.additionalproperties";
    /**
     * Plain column sizes for the change-request table.
     */
    static public final String USER_TRANSFER_SET_PROPERTYPANE_CR_COLUMN_SIZES = "user.transfersetpane.changerequest.column.sizes";

    /**
     * Release table of the transfer-set pane.
     */
    static public final String USER_TRANSFER_SET_PROPERTYPANE_RELEASE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.transfersetpane.release.attributes";
    static public final String USER_TRANSFER_SET_PROPERTYPANE_RELEASE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.transfersetpane.release.additionalproperties";
    /**
     * Plain column sizes for the release table.
     */
    static public final String USER_TRANSFER_SET_PROPERTYPANE_RELEASE_COLUMN_SIZES = "user.transfersetpane.release.column.sizes";

    /* ObjectPane Preferences */
    static public final String USER_OBJECTPANE_TASK_ATTRIBUTES = DATABASE_INDICATOR + "user.objectpane.task.attributes";
    /**
     * The object pane's task table follows the same prefix split.
     */
    static public final String USER_OBJECTPANE_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.objectpane.task.additionalproperties";
    /**
     * Plain column sizes for the task table.
     */
    static public final String USER_OBJECTPANE_TASK_COLUMN_SIZES = "user.objectpane.task.column.sizes";
    /**
     * The object pane stores two separate widths: this one and a project-specific one on the next
     * line.
     */
    static public final String USER_OBJECTPANE_WIDTH = "user.objectpane.width";
    /**
     * Adds the ".project" segment to the object-pane width key above.
     */
    static public final String USER_OBJECTPANE_PROJECT_WIDTH = "user.objectpane.project.width";

    /*
     * Transfersets preferences ...
     */

    static public final String USER_OBJECTPANE_TRANSFER_SETS_ATTRIBUTES = DATABASE_INDICATOR
            + "user.objectpane.transfersets.attributes";
    /**
     * Transfer-set table of the object pane, under "user.objectpane.transfersets.".
     */
    static public final String USER_OBJECTPANE_TRANSFER_SETS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.objectpane.transfersets.additionalproperties";
    /**
     * Plain column sizes for that table.
     */
    static public final String USER_OBJECTPANE_TRANSFER_SETS_COLUMN_SIZES = "user.objectpane.transfersets.column.sizes";

    /*
     * Transfersets propertypane preferences
     */

    static public final String USER_PROPERTYPANE_TRANSFER_SETS_ATTRIBUTES = DATABASE_INDICATOR
            + "user.propertypane.transfersets.attributes";
    /**
     * The same transfer-set table settings again, this time for the property pane, under
     * "propertypane", so they do not share values with the object pane.
     */
    static public final String USER_PROPERTYPANE_TRANSFER_SETS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.propertypane.transfersets.additionalproperties";
    /**
     * Plain column sizes for the property-pane transfer sets.
     */
    static public final String USER_PROPERTYPANE_TRANSFER_SETS_COLUMN_SIZES = "user.propertypane.transfersets.column.sizes";

    /**
     * Exported-databases table of the property pane.
     */
    static public final String USER_PROPERTYPANE_EXPORTED_DATABASES_ATTRIBUTES = DATABASE_INDICATOR
            + "user.propertypane.exporteddatabases.attributes";
    static public final String USER_PROPERTYPANE_EXPORTED_DATABASES_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.propertypane.exporteddatabases.additionalproperties";
    /**
     * Plain column sizes for the exported-databases table.
     */
    static public final String USER_PROPERTYPANE_EXPORTED_DATABASES_COLUMN_SIZES = "user.propertypane.exporteddatabases.column.sizes";

    /*
     * Show Pane Preferences
     */
    static public final String USER_SHOWPANE_DCM_DBDEFINITION_ATTRIBUTES = DATABASE_INDICATOR
            + "user.showpane.dcm.dbdefinition.attributes";
    /**
     * The show pane's "dcm.dbdefinition" segment contains a dot, so the key has one more level
     * than most table keys.
     */
    static public final String USER_SHOWPANE_DCM_DBDEFINITION_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.showpane.dcm.dbdefinition.additionalproperties";
    /**
     * Plain column sizes for that table.
     */
    static public final String USER_SHOWPANE_DCM_DBDEFINITION_COLUMN_SIZES = "user.showpane.dcm.dbdefinition.column.sizes";

    /*
     * DeletePane Preferences
     */
    static public final String USER_DELETEPANE_DCM_DBDEFINITION_ATTRIBUTES = DATABASE_INDICATOR
            + "user.deletepane.dcm.dbdefinition.attributes";
    /**
     * The delete pane repeats the "dcm.dbdefinition" table, kept apart from the show pane by its
     * "deletepane" stem.
     */
    static public final String USER_DELETEPANE_DCM_DBDEFINITION_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.deletepane.dcm.dbdefinition.additionalproperties";
    /**
     * Plain column sizes for the delete pane's definition table.
     */
    static public final String USER_DELETEPANE_DCM_DBDEFINITION_COLUMN_SIZES = "user.deletepane.dcm.dbdefinition.column.sizes";

    /**
     * Transfer-set table of the delete pane.
     */
    static public final String USER_DELETEPANE_TRANSFERSET_ATTRIBUTES = DATABASE_INDICATOR
            + "user.deletepane.transferset.attributes";
    static public final String USER_DELETEPANE_TRANSFERSET_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.deletepane.transferset.additionalproperties";
    /**
     * Plain column sizes for that table.
     */
    static public final String USER_DELETEPANE_TRANSFERSET_COLUMN_SIZES = "user.deletepane.transferset.column.sizes";

    /**
     * The stem is "user.projectgrouping." rather than "user.projectgroupingpane.", so it is not
     * found by a search on the pane's stem.
     */
    static public final String USER_PROJECT_GROUPING_PANE_USERTASK_INCLUDEREQUIRED = "user.projectgrouping.usertask.includerequiredtasks";

    /**
     * Shares the "user.transfersetpane." stem with the transfer-set property-pane table keys
     * above.
     */
    static public final String USER_TRANSFERSETPANE_WIDTH = "user.transfersetpane.width";

    /*
     * Baseline Compare preferences
     */

    static public final String USER_BASELINEPANE_PROJECTS_ATTRIBUTES = DATABASE_INDICATOR
            + "user.baselinepane.projects.attributes";
    /**
     * The baseline pane has project, task and change-request groups of the usual three-key shape.
     */
    static public final String USER_BASELINEPANE_PROJECTS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.baselinepane.projects.additionalproperties";
    /**
     * Plain column sizes for the project table.
     */
    static public final String USER_BASELINEPANE_PROJECTS_COLUMN_SIZES = "user.baselinepane.projects.column.sizes";

    /**
     * Task group of the baseline pane.
     */
    static public final String USER_BASELINEPANE_TASKS_ATTRIBUTES = DATABASE_INDICATOR
            + "user.baselinepane.tasks.attributes";
    static public final String USER_BASELINEPANE_TASKS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.baselinepane.tasks.additionalproperties";
    /**
     * Plain column sizes for the task table.
     */
    static public final String USER_BASELINEPANE_TASKS_COLUMN_SIZES = "user.baselinepane.tasks.column.sizes";

    /**
     * Change-request group, spelled "changerequests" in the plural here.
     */
    static public final String USER_BASELINEPANE_CHANGE_REQUESTS_ATTRIBUTES = DATABASE_INDICATOR
            + "user.baselinepane.changerequests.attributes";
    static public final String USER_BASELINEPANE_CHANGE_REQUESTS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.baselinepane.changerequests.additionalproperties";
    /**
     * Plain column sizes for the change-request table.
     */
    static public final String USER_BASELINEPANE_CHANGE_REQUESTS_COLUMN_SIZES = "user.baselinepane.changerequests.column.sizes";

    /**
     * In the baseline-compare keys, each "common" group has a single column-sizes key, while each
     * "different" group has separate left and right sizes and no single one.
     */
    static public final String USER_BASELINECOMPARE_PROJECTS_COMMON_ATTRIBUTES = DATABASE_INDICATOR
            + "user.baselinecompare.projects.common.attributes";
    static public final String USER_BASELINECOMPARE_PROJECTS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.baselinecompare.projects.common.additionalproperties";
    /**
     * The single column-sizes key of the common projects table.
     */
    static public final String USER_BASELINECOMPARE_PROJECTS_COMMON_COLUMN_SIZES = "user.baselinecompare.projects.common.column.sizes";

    /**
     * The different-projects group has attributes and additional properties, but its widths are
     * split into left and right keys.
     */
    static public final String USER_BASELINECOMPARE_PROJECTS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.baselinecompare.projects.different.attributes";
    static public final String USER_BASELINECOMPARE_PROJECTS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.baselinecompare.projects.different.additionalproperties";
    /**
     * Left-side widths; the right-side partner is on the next line and is stored apart.
     */
    static public final String USER_BASELINECOMPARE_PROJECTS_LEFT_COLUMN_SIZES = "user.baselinecompare.projects.left.column.sizes";
    /**
     * Right-side widths, the partner of the left key above.
     */
    static public final String USER_BASELINECOMPARE_PROJECTS_RIGHT_COLUMN_SIZES = "user.baselinecompare.projects.right.column.sizes";

    /**
     * Common objects group of the baseline compare.
     */
    static public final String USER_BASELINECOMPARE_OBJECTS_COMMON_ATTRIBUTES = DATABASE_INDICATOR
            + "user.baselinecompare.objects.common.attributes";
    static public final String USER_BASELINECOMPARE_OBJECTS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.baselinecompare.objects.common.additionalproperties";
    /**
     * Single column-sizes key for the common objects table.
     */
    static public final String USER_BASELINECOMPARE_OBJECTS_COMMON_COLUMN_SIZES = "user.baselinecompare.objects.common.column.sizes";

    /**
     * Different-objects group, with left and right widths.
     */
    static public final String USER_BASELINECOMPARE_OBJECTS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.baselinecompare.objects.different.attributes";
    static public final String USER_BASELINECOMPARE_OBJECTS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.baselinecompare.objects.different.additionalproperties";
    /**
     * Left-side widths for different objects.
     */
    static public final String USER_BASELINECOMPARE_OBJECTS_LEFT_COLUMN_SIZES = "user.baselinecompare.objects.left.column.sizes";
    /**
     * Right-side widths for different objects.
     */
    static public final String USER_BASELINECOMPARE_OBJECTS_RIGHT_COLUMN_SIZES = "user.baselinecompare.objects.right.column.sizes";


    /**
     * Common tasks group; the different-tasks group for baseline compare comes further down, after
     * the project-grouping blocks.
     */
    static public final String USER_BASELINECOMPARE_TASKS_COMMON_ATTRIBUTES = DATABASE_INDICATOR
            + "user.baselinecompare.tasks.common.attributes";
    static public final String USER_BASELINECOMPARE_TASKS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.baselinecompare.tasks.common.additionalproperties";
    /**
     * Single column-sizes key for common tasks.
     */
    static public final String USER_BASELINECOMPARE_TASKS_COMMON_COLUMN_SIZES = "user.baselinecompare.tasks.common.column.sizes";

    /*
     * ProjectGroupingCompare preferences
     */

    static public final String USER_PROJECTGROUPINGCOMPARE_PROJECTS_COMMON_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.projects.common.attributes";
    /**
     * The project-grouping compare keys repeat the baseline-compare shape under
     * "projectgroupingcompare".
     */
    static public final String USER_PROJECTGROUPINGCOMPARE_PROJECTS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.projects.common.additionalproperties";
    /**
     * Single column-sizes key for common projects.
     */
    static public final String USER_PROJECTGROUPINGCOMPARE_PROJECTS_COMMON_COLUMN_SIZES = "user.projectgroupingcompare.projects.common.column.sizes";

    /**
     * Different-projects group, with left and right widths.
     */
    static public final String USER_PROJECTGROUPINGCOMPARE_PROJECTS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.projects.different.attributes";
    static public final String USER_PROJECTGROUPINGCOMPARE_PROJECTS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.projects.different.additionalproperties";
    /**
     * Left-side widths for different projects.
     */
    static public final String USER_PROJECTGROUPINGCOMPARE_PROJECTS_LEFT_COLUMN_SIZES = "user.projectgroupingcompare.projects.left.column.sizes";
    /**
     * Right-side widths for different projects.
     */
    static public final String USER_PROJECTGROUPINGCOMPARE_PROJECTS_RIGHT_COLUMN_SIZES = "user.projectgroupingcompare.projects.right.column.sizes";

    /**
     * Common objects group of the project-grouping compare.
     */
    static public final String USER_PROJECTGROUPINGCOMPARE_OBJECTS_COMMON_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.objects.common.attributes";
    static public final String USER_PROJECTGROUPINGCOMPARE_OBJECTS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.objects.common.additionalproperties";
    /**
     * Single column-sizes key for common objects.
     */
    static public final String USER_PROJECTGROUPINGCOMPARE_OBJECTS_COMMON_COLUMN_SIZES = "user.projectgroupingcompare.objects.common.column.sizes";

    /**
     * Different-objects group of the project-grouping compare.
     */
    static public final String USER_PROJECTGROUPINGCOMPARE_OBJECTS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.objects.different.attributes";
    static public final String USER_PROJECTGROUPINGCOMPARE_OBJECTS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.objects.different.additionalproperties";
    /**
     * Left-side widths for different objects.
     */
    static public final String USER_PROJECTGROUPINGCOMPARE_OBJECTS_LEFT_COLUMN_SIZES = "user.projectgroupingcompare.objects.left.column.sizes";
    /**
     * Right-side widths for different objects.
     */
    static public final String USER_PROJECTGROUPINGCOMPARE_OBJECTS_RIGHT_COLUMN_SIZES = "user.projectgroupingcompare.objects.right.column.sizes";


    /**
     * Common tasks group of the project-grouping compare.
     */
    static public final String USER_PROJECTGROUPINGCOMPARE_TASKS_COMMON_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.tasks.common.attributes";
    static public final String USER_PROJECTGROUPINGCOMPARE_TASKS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.tasks.common.additionalproperties";
    /**
     * Single column-sizes key for common tasks.
     */
    static public final String USER_PROJECTGROUPINGCOMPARE_TASKS_COMMON_COLUMN_SIZES = "user.projectgroupingcompare.tasks.common.column.sizes";


    /**
     * Different-tasks group, with left and right widths.
     */
    static public final String USER_PROJECTGROUPINGCOMPARE_TASKS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.tasks.different.attributes";
    static public final String USER_PROJECTGROUPINGCOMPARE_TASKS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.tasks.different.additionalproperties";
    /**
     * Left-side widths for different tasks.
     */
    static public final String USER_PROJECTGROUPINGCOMPARE_TASKS_LEFT_COLUMN_SIZES = "user.projectgroupingcompare.tasks.left.column.sizes";
    /**
     * Right-side widths for different tasks.
     */
    static public final String USER_PROJECTGROUPINGCOMPARE_TASKS_RIGHT_COLUMN_SIZES = "user.projectgroupingcompare.tasks.right.column.sizes";


    /*
     * ProjectGroupingBaselineCompare preferences
     */

    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_PROJECTS_COMMON_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.projects.common.attributes";
    /**
     * Same text as the project-grouping-compare common-projects additional-properties key.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_PROJECTS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.projects.common.additionalproperties";
    /**
     * Same text as the project-grouping-compare common-projects column-sizes key.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_PROJECTS_COMMON_COLUMN_SIZES = "user.projectgroupingcompare.projects.common.column.sizes";

    /**
     * Same text as the project-grouping-compare different-projects attributes key.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_PROJECTS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.projects.different.attributes";
    /**
     * Same text as the project-grouping-compare different-projects additional-properties key.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_PROJECTS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.projects.different.additionalproperties";
    /**
     * Same text as the project-grouping-compare left column-sizes key for projects.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_PROJECTS_LEFT_COLUMN_SIZES = "user.projectgroupingcompare.projects.left.column.sizes";
    /**
     * Same text as the project-grouping-compare right column-sizes key for projects.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_PROJECTS_RIGHT_COLUMN_SIZES = "user.projectgroupingcompare.projects.right.column.sizes";

    /**
     * Same text as the project-grouping-compare common-objects attributes key.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_OBJECTS_COMMON_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.objects.common.attributes";
    /**
     * Same text as the project-grouping-compare common-objects additional-properties key.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_OBJECTS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.objects.common.additionalproperties";
    /**
     * Same text as the project-grouping-compare common-objects column-sizes key.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_OBJECTS_COMMON_COLUMN_SIZES = "user.projectgroupingcompare.objects.common.column.sizes";

    /**
     * Same text as the project-grouping-compare different-objects attributes key.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_OBJECTS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.objects.different.attributes";
    /**
     * Same text as the project-grouping-compare different-objects additional-properties key.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_OBJECTS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.objects.different.additionalproperties";
    /**
     * Same text as the project-grouping-compare left column-sizes key for objects.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_OBJECTS_LEFT_COLUMN_SIZES = "user.projectgroupingcompare.objects.left.column.sizes";
    /**
     * Same text as the project-grouping-compare right column-sizes key for objects.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_OBJECTS_RIGHT_COLUMN_SIZES = "user.projectgroupingcompare.objects.right.column.sizes";


    /**
     * Same text as the project-grouping-compare common-tasks attributes key.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_TASKS_COMMON_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.tasks.common.attributes";
    /**
     * Same text as the project-grouping-compare common-tasks additional-properties key.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_TASKS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.tasks.common.additionalproperties";
    /**
     * Same text as the project-grouping-compare common-tasks column-sizes key.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_TASKS_COMMON_COLUMN_SIZES = "user.projectgroupingcompare.tasks.common.column.sizes";


    /**
     * Same text as the project-grouping-compare different-tasks attributes key.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_TASKS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.tasks.different.attributes";
    /**
     * Same text as the project-grouping-compare different-tasks additional-properties key.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_TASKS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectgroupingcompare.tasks.different.additionalproperties";
    /**
     * Same text as the project-grouping-compare left column-sizes key for tasks.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_TASKS_LEFT_COLUMN_SIZES = "user.projectgroupingcompare.tasks.left.column.sizes";
    /**
     * Same text as the project-grouping-compare right column-sizes key for tasks.
     */
    static public final String USER_PROJECTGROUPINGBASELINECOMPARE_TASKS_RIGHT_COLUMN_SIZES = "user.projectgroupingcompare.tasks.right.column.sizes";


    /**
     * The baseline-compare different-tasks group resumes here, under
     * "user.baselinecompare.tasks.different.", separate from the project-grouping keys above.
     */
    static public final String USER_BASELINECOMPARE_TASKS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.baselinecompare.tasks.different.attributes";
    static public final String USER_BASELINECOMPARE_TASKS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.baselinecompare.tasks.different.additionalproperties";
    /**
     * Left-side widths for different tasks in the baseline compare.
     */
    static public final String USER_BASELINECOMPARE_TASKS_LEFT_COLUMN_SIZES = "user.baselinecompare.tasks.left.column.sizes";
    /**
     * Right-side widths for different tasks in the baseline compare.
     */
    static public final String USER_BASELINECOMPARE_TASKS_RIGHT_COLUMN_SIZES = "user.baselinecompare.tasks.right.column.sizes";

    /**
     * Common change-requests group of the baseline compare, spelled "changerequests".
     */
    static public final String USER_BASELINECOMPARE_CHANGE_REQUESTS_COMMON_ATTRIBUTES = DATABASE_INDICATOR
            + "user.baselinecompare.changerequests.common.attributes";
    static public final String USER_BASELINECOMPARE_CHANGE_REQUESTS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.baselinecompare.changerequests.common.additionalproperties";
    /**
     * Single column-sizes key for common change requests.
     */
    static public final String USER_BASELINECOMPARE_CHANGE_REQUESTS_COMMON_COLUMN_SIZES = "user.baselinecompare.changerequests.common.column.sizes";

    /**
     * Different change-requests group, with left and right widths.
     */
    static public final String USER_BASELINECOMPARE_CHANGE_REQUESTS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.baselinecompare.changerequests.different.attributes";
    static public final String USER_BASELINECOMPARE_CHANGE_REQUESTS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.baselinecompare.changerequests.different.additionalproperties";
    /**
     * Left-side widths for different change requests.
     */
    static public final String USER_BASELINECOMPARE_CHANGE_REQUESTS_LEFT_COLUMN_SIZES = "user.baselinecompare.changerequests.left.column.sizes";
    /**
     * Right-side widths for different change requests.
     */
    static public final String USER_BASELINECOMPARE_CHANGE_REQUESTS_RIGHT_COLUMN_SIZES = "user.baselinecompare.changerequests.right.column.sizes";

    /*
     * FolderCompare
     */

    static public final String USER_FOLDERCOMPARE_TASKS_COMMON_ATTRIBUTES = DATABASE_INDICATOR
            + "user.foldercompare.tasks.common.attributes";
    /**
     * The folder compare has only task groups, one common and one different, under
     * "user.foldercompare.tasks.".
     */
    static public final String USER_FOLDERCOMPARE_TASKS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.foldercompare.tasks.common.additionalproperties";
    /**
     * Single column-sizes key for common tasks.
     */
    static public final String USER_FOLDERCOMPARE_TASKS_COMMON_COLUMN_SIZES = "user.foldercompare.tasks.common.column.sizes";

    /**
     * Different-tasks group of the folder compare.
     */
    static public final String USER_FOLDERCOMPARE_TASKS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.foldercompare.tasks.different.attributes";
    static public final String USER_FOLDERCOMPARE_TASKS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.foldercompare.tasks.different.additionalproperties";
    /**
     * Left-side widths for different tasks.
     */
    static public final String USER_FOLDERCOMPARE_TASKS_LEFT_COLUMN_SIZES = "user.foldercompare.tasks.left.column.sizes";
    /**
     * Right-side widths for different tasks.
     */
    static public final String USER_FOLDERCOMPARE_TASKS_RIGHT_COLUMN_SIZES = "user.foldercompare.tasks.right.column.sizes";

    /*
     * ProcessRuleComparePane Preferences
     */
    static public final String USER_PROCESSRULECOMPARE_TASKS_DIFFERENT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.processrulecompare.tasks.different.attributes";
    /**
     * The process-rule compare's different-tasks group; its common group follows after the
     * process-rule-creator keys.
     */
    static public final String USER_PROCESSRULECOMPARE_TASKS_DIFFERENT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.processrulecompare.tasks.different.additionalproperties";
    /**
     * Left-side widths for different tasks in the process-rule compare.
     */
    static public final String USER_PROCESSRULECOMPARE_TASKS_LEFT_COLUMN_SIZES = "user.processrulecompare.tasks.left.column.sizes";
    /**
     * Right-side widths for different tasks in the process-rule compare.
     */
    static public final String USER_PROCESSRULECOMPARE_TASKS_RIGHT_COLUMN_SIZES = "user.processrulecompare.tasks.right.column.sizes";

    /**
     * ProcessRuleCreator preferences
     */
    static public final String USER_PROCESSRULECREATOR_FOLDER_TEMPLATE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.processrulecompare.tasks.different.attributes";
    /**
     * This key and the two beside it hold the same text as the process-rule-compare
     * different-tasks keys just above: 845 equals the attributes key, this one the
     * additional-properties key, and 849 the left column sizes. Each pair therefore names a single
     * stored value.
     */
    static public final String USER_RPROCESSRULECREATOR_FOLDER_TEMPLATE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.processrulecompare.tasks.different.additionalproperties";
    /**
     * Same text as USER_PROCESSRULECOMPARE_TASKS_LEFT_COLUMN_SIZES, so the two names share one
     * key.
     */
    static public final String USER_PROCESSRULECREATOR_FOLDER_TEMPLATE_COLUMN_SIZES = "user.processrulecompare.tasks.left.column.sizes";

    /**
     * Common-tasks group of the process-rule compare, following the same prefix split.
     */
    static public final String USER_PROCESSRULECOMPARE_TASKS_COMMON_ATTRIBUTES = DATABASE_INDICATOR
            + "user.processrulecompare.tasks.common.attributes";
    static public final String USER_PROCESSRULECOMPARE_TASKS_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.processrulecompare.tasks.common.additionalproperties";
    /**
     * Single column-sizes key for common tasks.
     */
    static public final String USER_PROCESSRULECOMPARE_TASKS_COMMON_COLUMN_SIZES = "user.processrulecompare.tasks.common.column.sizes";

    /*
     * Base Line Compare Pane
     */

    static public final String USER_BASELINEPANE_WIDTH = "user.baselinepane.width";

    /*
     * Create BaseLine Project Table Column Sizes and Attributes
     */

    static public final String USER_CREATEBASELINE_PROJECT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.createbaseline.project.attributes";
    /**
     * Project table of the create-baseline dialog; its window geometry uses the separate
     * "ccm.create.baseline.dialog." stem above.
     */
    static public final String USER_CREATEBASELINE_PROJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.createbaseline.project.additionalproperties";
    /**
     * Plain column sizes for that project table.
     */
    static public final String USER_CREATEBASELINE_PROJECT_COLUMN_SIZES = "user.createbaseline.project.column.sizes";

    /*
     * Copy Project Table Column Sizes and Attributes
     */

    static public final String USER_COPYPROJECT_PROJECT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.copyproject.project.attributes";
    /**
     * Project table of the copy-project dialog, which also has a width key under
     * "ccm.copy.project.dialog.".
     */
    static public final String USER_COPYPROJECT_PROJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.copyproject.project.additionalproperties";
    /**
     * Plain column sizes for that table.
     */
    static public final String USER_COPYPROJECT_PROJECT_COLUMN_SIZES = "user.copyproject.project.column.sizes";

    /*
     * Create Process rule FolderTemplate Sizes and Preferences
     */

    static public final String USER_CREATEPROCESSRULE_FOLDER_TEMPLATE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.createprocessrule.foldertemplate.attributes";
    /**
     * Folder-template table of the create-process-rule dialog, under "createprocessrule", apart
     * from the process-rule-creator keys that share text with the compare keys.
     */
    static public final String USER_CREATEPROCESSRULE_FOLDER_TEMPLATE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.createprocessrule.foldertemplate.additionalproperties";
    /**
     * Plain column sizes for that table.
     */
    static public final String USER_CREATEPROCESSRULE_FOLDER_TEMPLATE_COLUMN_SIZES = "user.createprocessrule.foldertemplate.column.sizes";

    /*
     *
     * Views for the properties dialog
     */
    static public final String USER_PROCESSRULEPROPERTIES_BASELINE_PROJECTS_ATTRIBUTES = DATABASE_INDICATOR
            + "user.processruleproperties.baselineprojects.attributes";
    /**
     * Baseline-projects table of the process-rule properties view.
     */
    static public final String USER_PROCESSRULEPROPERTIES_BASELINE_PROJECTS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.processruleproperties.baselineprojects.additionalproperties";
    /**
     * Plain column sizes for that table.
     */
    static public final String USER_PROCESSRULEPROPERTIES_BASELINE_PROJECTS_COLUMN_SIZES = "user.processruleproperties.baselineprojects.column.sizes";

    /*
     * ProcessProperties getting process rules
     */
    static public final String USER_PROCESSPROPERTIES_PROCESSRULES_ATTRIBUTES = DATABASE_INDICATOR
            + "user.processproperties.processrules.attributes";
    /**
     * Process-rules table of the process properties view.
     */
    static public final String USER_PROCESSPROPERTIES_PROCESSRULES_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.processproperties.processrules.additionalproperties";
    /**
     * Plain column sizes for that table.
     */
    static public final String USER_PROCESSPROPERTIES_PROCESSRULES_COLUMN_SIZES = "user.processproperties.processrules.column.sizes";

    /*
     * User Process Rule Properties Preferences
     */
    static public final String USER_PROCESSRULEPROPERTIES_FOLDER_ATTRIBUTES = DATABASE_INDICATOR
            + "user.processruleproperties.folders.attributes";
    /**
     * Folders table of the process-rule properties view; the key segment is the plural "folders".
     */
    static public final String USER_PROCESSRULEPROPERTIES_FOLDER_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.processruleproperties.folders.additionalproperties";
    /**
     * Plain column sizes for the folders table.
     */
    static public final String USER_PROCESSRULEPROPERTIES_FOLDER_COLUMN_SIZES = "user.processruleproperties.folders.column.sizes";

    /*
     * Preview Versions Table Column Sizes and Attributes
     */

    static public final String USER_PREVIEW_VERSIONS_ATTRIBUTES = DATABASE_INDICATOR
            + "user.previewversions.attributes";
    /**
     * Table settings for preview versions, apart from the "ccm.previewversions.window." geometry
     * keys above.
     */
    static public final String USER_PREVIEW_VERSIONS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.previewversions.additionalproperties";
    /**
     * Plain column sizes for the preview-versions table.
     */
    static public final String USER_PREVIEW_VERSIONS_COLUMN_SIZES = "user.previewversions.column.sizes";
    /**
     * The last segment is written "dividerLocation" with an upper-case L, so it must be matched in
     * that exact case.
     */
    static public final String USER_PREVIEW_VERSIONS_DIVIDER_LOCATION = "user.previewversions.dividerLocation";

    /*
     * HistoryPane preferences
     */
    static public final String USER_HISTORYPANE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.historypane.attributes";
    /**
     * The history pane keeps attribute and property lists for the default view and for project,
     * directory and release views, with no column-sizes key for any of them.
     */
    static public final String USER_HISTORYPANE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.historypane.additionalproperties";

    /**
     * Project view of the history pane.
     */
    static public final String USER_HISTORYPANE_PROJECT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.historypane.project.attributes";
    /**
     * Key text "db.user.historypane.project.additionalproperties"; note that the word order of the
     * constant name differs from that of the key.
     */
    static public final String USER_HISTORYPANE_ADDITIONAL_PROJECT_PROPERTIES = DATABASE_INDICATOR
            + "user.historypane.project.additionalproperties";

    /**
     * Directory view of the history pane.
     */
    static public final String USER_HISTORYPANE_DIRECTORY_ATTRIBUTES = DATABASE_INDICATOR
            + "user.historypane.directory.attributes";
    /**
     * Key text "db.user.historypane.directory.additionalproperties".
     */
    static public final String USER_HISTORYPANE_ADDITIONAL_DIRECTORY_PROPERTIES = DATABASE_INDICATOR
            + "user.historypane.directory.additionalproperties";

    /**
     * Release view of the history pane.
     */
    static public final String USER_HISTORYPANE_RELEASE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.historypane.release.attributes";
    /**
     * Key text "db.user.historypane.release.additionalproperties".
     */
    static public final String USER_HISTORYPANE_ADDITIONAL_RELEASE_PROPERTIES = DATABASE_INDICATOR
            + "user.historypane.release.additionalproperties";

    /**
     * The filter-view group of the history pane has a column-sizes key, unlike the views above.
     */
    static public final String USER_HISTORYPANE_FILTERVIEW_ATTRIBUTES = DATABASE_INDICATOR
            + "user.historypane.filterview.attributes";
    /**
     * Additional properties for the filter view.
     */
    static public final String USER_HISTORYPANE_FILTERVIEW_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.historypane.filterview.additionalproperties";
    /**
     * Unlike most column-sizes keys, this one carries the prefix:
     * "db.user.historypane.filterview.column.sizes".
     */
    static public final String USER_HISTORYPANE_FILTERVIEW_COLUMN_SIZES = DATABASE_INDICATOR
            + "user.historypane.filterview.column.sizes";

    /**
     * Same text as USER_HISTORYPANE_FILTERVIEW_ATTRIBUTES, and the next two keys match the
     * filter-view additional-properties and column-sizes keys, so the release filter view and the
     * plain filter view share one set of stored values.
     */
    static public final String USER_HISTORYPANE_RELEASE_FILTERVIEW_ATTRIBUTES = DATABASE_INDICATOR
            + "user.historypane.filterview.attributes";
    /**
     * Same text as USER_HISTORYPANE_FILTERVIEW_ADDITIONAL_PROPERTIES.
     */
    static public final String USER_HISTORYPANE_RELEASE_FILTERVIEW_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.historypane.filterview.additionalproperties";
    /**
     * Same text as USER_HISTORYPANE_FILTERVIEW_COLUMN_SIZES, prefix included.
     */
    static public final String USER_HISTORYPANE_RELEASE_FILTERVIEW_COLUMN_SIZES = DATABASE_INDICATOR
            + "user.historypane.filterview.column.sizes";

    /**
     * The two split keys end in "percentage", unlike the divider keys elsewhere that end in
     * "location".
     */
    static public final String USER_HISTORYPANE_TOPPANESPLIT_PERCENTAGE = "user.historypane.toppanesplit.percentage";
    /**
     * Split percentage of the miniature view, a separate key from the top-pane split above.
     */
    static public final String USER_HISTORYPANE_MINIATUREVIEWSPLIT_PERCENTAGE = "user.historypane.miniatureviewsplit.percentage";
    /**
     * Visibility of the miniature view; the filter table's visibility is a separate key below.
     */
    static public final String USER_HISTORYPANE_MINIATURE_VIEW_VISIBLE = "user.historypane.miniature.view.visible";
    /**
     * Visibility of the filter table, under "user.historypane.filter.table.".
     */
    static public final String USER_HISTORYPANE_FILTER_TABLE_VISIBLE = "user.historypane.filter.table.visible";
    /**
     * The only prefixed display switch among the history-pane keys here:
     * "db.user.historypane.showpropertynames".
     */
    static public final String USER_HISTORYPANE_SHOW_PROPERTY_NAMES = DATABASE_INDICATOR
            + "user.historypane.showpropertynames";
    /**
     * Font adjustment for the history pane, stored apart from the global font keys further down.
     */
    static public final String USER_HISTORYPANE_FONT_ADJUSTMENT_SIZE = "user.historypane.font.adjustment.size";
    /**
     * The history pane keeps both a width and a height key, unlike the width-only pane keys
     * elsewhere.
     */
    static public final String USER_HISTORYPANE_WIDTH = "user.historypane.width";
    /**
     * Height partner of the history-pane width above.
     */
    static public final String USER_HISTORYPANE_HEIGHT = "user.historypane.height";

    /*
     * Use Version Table Column Sizes and Attributes
     */

    static public final String USER_USEVERSION_ATTRIBUTES = DATABASE_INDICATOR + "user.useversion.attributes";
    /**
     * Additional properties for the use-version table, under "db.user.useversion.".
     */
    static public final String USER_USEVERSION_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.useversion.additionalproperties";
    /**
     * Plain column sizes for the use-version table.
     */
    static public final String USER_USEVERSION_COLUMN_SIZES = "user.useversion.column.sizes";

    /*
     * Compare With Table Column Sizes and Attributes
     */

    static public final String USER_COMPARE_WITH_ATTRIBUTES = DATABASE_INDICATOR
            + "user.comparewith.attributes";
    /**
     * Additional properties for the compare-with table, under "db.user.comparewith.".
     */
    static public final String USER_COMPARE_WITH_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.comparewith.additionalproperties";
    /**
     * Plain column sizes for the compare-with table.
     */
    static public final String USER_COMPARE_WITH_COLUMN_SIZES = "user.comparewith.column.sizes";

    /*
     * DeletePane Tables Column Sizes and Attributes
     */

    static public final String USER_DELETEDIALOG_OBJECT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.deletedialog.object.attributes";
    /**
     * The delete dialog keeps a three-key group for each object kind; the additional-properties
     * key text is "additionalproperties" in every group.
     */
    static public final String USER_DELETEDIALOG_OBJECT_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR
            + "user.deletedialog.object.additionalproperties";
    /**
     * Plain column sizes for the object table.
     */
    static public final String USER_DELETEDIALOG_OBJECT_COLUMN_SIZES = "user.deletedialog.object.column.sizes";

    /**
     * Task table of the delete dialog.
     */
    static public final String USER_DELETEDIALOG_TASK_ATTRIBUTES = DATABASE_INDICATOR
            + "user.deletedialog.task.attributes";
    static public final String USER_DELETEDIALOG_TASK_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR
            + "user.deletedialog.task.additionalproperties";
    /**
     * Plain column sizes for the task table.
     */
    static public final String USER_DELETEDIALOG_TASK_COLUMN_SIZES = "user.deletedialog.task.column.sizes";

    /**
     * Baseline table of the delete dialog.
     */
    static public final String USER_DELETEDIALOG_BASELINE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.deletedialog.baseline.attributes";
    static public final String USER_DELETEDIALOG_BASELINE_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR
            + "user.deletedialog.baseline.additionalproperties";
    /**
     * Plain column sizes for the baseline table.
     */
    static public final String USER_DELETEDIALOG_BASELINE_COLUMN_SIZES = "user.deletedialog.baseline.column.sizes";

    /**
     * The key segment is "projectgrouping", while the constant names shorten it to PG.
     */
    static public final String USER_DELETEDIALOG_PG_ATTRIBUTES = DATABASE_INDICATOR
            + "user.deletedialog.projectgrouping.attributes";
    static public final String USER_DELETEDIALOG_PG_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR
            + "user.deletedialog.projectgrouping.additionalproperties";
    /**
     * Plain column sizes for the project-grouping table.
     */
    static public final String USER_DELETEDIALOG_PG_COLUMN_SIZES = "user.deletedialog.projectgrouping.column.sizes";

    /**
     * Folder table of the delete dialog.
     */
    static public final String USER_DELETEDIALOG_FOLDER_ATTRIBUTES = DATABASE_INDICATOR
            + "user.deletedialog.folder.attributes";
    static public final String USER_DELETEDIALOG_FOLDER_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR
            + "user.deletedialog.folder.additionalproperties";
    /**
     * Plain column sizes for the folder table.
     */
    static public final String USER_DELETEDIALOG_FOLDER_COLUMN_SIZES = "user.deletedialog.folder.column.sizes";

    /**
     * Folder-template table of the delete dialog.
     */
    static public final String USER_DELETEDIALOG_FOLDER_TEMPLATE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.deletedialog.foldertemplate.attributes";
    static public final String USER_DELETEDIALOG_FOLDER_TEMPLATE_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR
            + "user.deletedialog.foldertemplate.additionalproperties";
    /**
     * Plain column sizes for the folder-template table.
     */
    static public final String USER_DELETEDIALOG_FOLDER_TEMPLATE_COLUMN_SIZES = "user.deletedialog.foldertemplate.column.sizes";

    /**
     * Release table of the delete dialog.
     */
    static public final String USER_DELETEDIALOG_RELEASE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.deletedialog.release.attributes";
    static public final String USER_DELETEDIALOG_RELEASE_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR
            + "user.deletedialog.release.additionalproperties";
    /**
     * Plain column sizes for the release table.
     */
    static public final String USER_DELETEDIALOG_RELEASE_COLUMN_SIZES = "user.deletedialog.release.column.sizes";

    /**
     * Process table of the delete dialog.
     */
    static public final String USER_DELETEDIALOG_PROCESS_ATTRIBUTES = DATABASE_INDICATOR
            + "user.deletedialog.process.attributes";
    static public final String USER_DELETEDIALOG_PROCESS_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR
            + "user.deletedialog.process.additionalproperties";
    /**
     * Plain column sizes for the process table.
     */
    static public final String USER_DELETEDIALOG_PROCESS_COLUMN_SIZES = "user.deletedialog.process.column.sizes";

    /**
     * Process-rule table, spelled "processrule" in the key.
     */
    static public final String USER_DELETEDIALOG_PROCESS_RULE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.deletedialog.processrule.attributes";
    static public final String USER_DELETEDIALOG_PROCESS_RULE_ADDITIONAL_PROPERITIES = DATABASE_INDICATOR
            + "user.deletedialog.processrule.additionalproperties";
    /**
     * Plain column sizes for the process-rule table.
     */
    static public final String USER_DELETEDIALOG_PROCESS_RULE_COLUMN_SIZES = "user.deletedialog.processrule.column.sizes";

    /*
     * Parallel Dialog Tables Column Sizes and Attributes
     */

    static public final String USER_PARALLELDIALOG_ATTRIBUTES = DATABASE_INDICATOR
            + "user.paralleldialog.attributes";
    /**
     * Table settings for the parallel dialog, under "user.paralleldialog.", apart from its "ccm."
     * geometry keys.
     */
    static public final String USER_PARALLELDIALOG_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.paralleldialog.additionalproperties";
    /**
     * Plain column sizes for the parallel dialog.
     */
    static public final String USER_PARALLELDIALOG_COLUMN_SIZES = "user.paralleldialog.column.sizes";

    /*
     * Merge Candidates Column Sizes and Attributes
     */

    static public final String USER_MERGE_CANDIDATES_ATTRIBUTES = DATABASE_INDICATOR
            + "user.mergecandidates.attributes";
    /**
     * Additional properties for the merge-candidates table.
     */
    static public final String USER_MERGE_CANDIDATES_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.mergecandidates.additionalproperties";
    /**
     * Plain column sizes for the merge-candidates table.
     */
    static public final String USER_MERGE_CANDIDATES_COLUMN_SIZES = "user.mergecandidates.column.sizes";

    /*
     * User's makedialog objects history
     */

    static public final String USER_MAKEDIALOG_TARGETS_HISTORY = DATABASE_INDICATOR
            + "user.makedialog.targets.history";

    /**
     * The one explorer-wide key with the prefix: "db.user.explorers.docked"; the width and slide
     * steps that follow are plain.
     */
    static public final String USER_EXPLORERS_DOCKED = DATABASE_INDICATOR + "user.explorers.docked";
    /**
     * The stem "user.explorers." with an "s" covers the shared explorer keys; each single explorer
     * below uses "user.explorer.".
     */
    static public final String USER_EXPLORERS_WIDTH = "user.explorers.width";
    /**
     * Plain key beside the docked and width keys above.
     */
    static public final String USER_EXPLORERS_SLIDESTEPS = "user.explorers.slidesteps";

    /**
     * Each explorer has plain queries, open-groups, width and height keys and prefixed
     * additional-properties keys; none has attribute or column-sizes keys.
     */
    static public final String USER_EXPLORER_PROJECT_QUERIES = "user.explorer.project.queries";
    /**
     * Open groups of the project explorer.
     */
    static public final String USER_EXPLORER_PROJECT_OPENGROUPS = "user.explorer.project.opengroups";
    /**
     * Width of the project explorer.
     */
    static public final String USER_EXPLORER_PROJECT_WIDTH = "user.explorer.project.width";
    /**
     * Height of the project explorer.
     */
    static public final String USER_EXPLORER_PROJECT_HEIGHT = "user.explorer.project.height";
    /**
     * Key text "db.user.explorer.project.project.additionalproperties", with "project" repeated
     * for the project rows.
     */
    static public final String USER_EXPLORER_PROJECT_PROJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.explorer.project.project.additionalproperties";
    /**
     * Project-grouping rows of the project explorer.
     */
    static public final String USER_EXPLORER_PROJECT_PROJECTGROUPING_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.explorer.project.projectgrouping.additionalproperties";
    /**
     * Baseline rows of the project explorer.
     */
    static public final String USER_EXPLORER_PROJECT_BASELINE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.explorer.project.baseline.additionalproperties";

    /**
     * Task explorer group, laid out like the project explorer.
     */
    static public final String USER_EXPLORER_TASK_QUERIES = "user.explorer.task.queries";
    /**
     * Open groups of the task explorer.
     */
    static public final String USER_EXPLORER_TASK_OPENGROUPS = "user.explorer.task.opengroups";
    /**
     * Width of the task explorer.
     */
    static public final String USER_EXPLORER_TASK_WIDTH = "user.explorer.task.width";
    /**
     * Height of the task explorer.
     */
    static public final String USER_EXPLORER_TASK_HEIGHT = "user.explorer.task.height";
    /**
     * Key text "db.user.explorer.task.additionalproperties".
     */
    static public final String USER_EXPLORER_TASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.explorer.task.additionalproperties";
    /**
     * Release rows within the task explorer.
     */
    static public final String USER_EXPLORER_TASK_RELEASE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.explorer.task.release.additionalproperties";

    /**
     * Change-request explorer, with the key segment "changerequest".
     */
    static public final String USER_EXPLORER_CHANGE_REQUEST_QUERIES = "user.explorer.changerequest.queries";
    /**
     * Open groups of the change-request explorer.
     */
    static public final String USER_EXPLORER_CHANGE_REQUEST_OPENGROUPS = "user.explorer.changerequest.opengroups";
    /**
     * Width of the change-request explorer.
     */
    static public final String USER_EXPLORER_CHANGE_REQUEST_WIDTH = "user.explorer.changerequest.width";
    /**
     * Height of the change-request explorer.
     */
    static public final String USER_EXPLORER_CHANGE_REQUEST_HEIGHT = "user.explorer.changerequest.height";
    /**
     * Key text "db.user.explorer.changerequest.additionalproperties".
     */
    static public final String USER_EXPLORER_CHANGE_REQUEST_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.explorer.changerequest.additionalproperties";

    /**
     * Release explorer group.
     */
    static public final String USER_EXPLORER_RELEASE_QUERIES = "user.explorer.release.queries";
    /**
     * Open groups of the release explorer.
     */
    static public final String USER_EXPLORER_RELEASE_OPENGROUPS = "user.explorer.release.opengroups";
    /**
     * Width of the release explorer.
     */
    static public final String USER_EXPLORER_RELEASE_WIDTH = "user.explorer.release.width";
    /**
     * Height of the release explorer.
     */
    static public final String USER_EXPLORER_RELEASE_HEIGHT = "user.explorer.release.height";
    /**
     * Release rows of the release explorer.
     */
    static public final String USER_EXPLORER_RELEASE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.explorer.release.additionalproperties";
    /**
     * Process rows of the release explorer.
     */
    static public final String USER_EXPLORER_RELEASE_PROCESS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.explorer.release.process.additionalproperties";
    /**
     * Folder rows of the release explorer.
     */
    static public final String USER_EXPLORER_RELEASE_FOLDER_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.explorer.release.folder.additionalproperties";
    /**
     * Key text "db.user.explorer.release.foldertemplate.additionalproperties", with the singular
     * "release" in the key.
     */
    static public final String USER_EXPLORER_RELEASES_FOLDER_TEMPLATE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.explorer.release.foldertemplate.additionalproperties";

    /**
     * Plain key under "user.workpane.".
     */
    static public final String USER_WORKPANE_CURRENT = "user.workpane.current";
    /**
     * Open objects of the work pane.
     */
    static public final String USER_WORKPANE_OPENOBJECTS = "user.workpane.openobjects";
    /**
     * Holds the same text as USER_PROJECTPANE_CASE_SENSITIVE_SORTING,
     * "user.projectpane.case.sensitive.sorting", so both names address one stored value.
     */
    static public final String USER_WORKPANE_CASE_SENSITIVE_SORTING = "user.projectpane.case.sensitive.sorting";

    /**
     * Although it sits among the work-pane keys, its text is under "user.projectpane.", so a
     * search on "user.workpane." misses it.
     */
    static public final String USER_WORKPANE_TABS_MAX = "user.projectpane.tabs.max";
    /**
     * Maximum tab width, under "user.workpane.tab.width.".
     */
    static public final String USER_WORKPANE_MAX_TAB_WIDTH = "user.workpane.tab.width.max";

    /**
     * Under "user.workpane.", with "showworktab" written as one word.
     */
    static public final String USER_WORKPANE_SHOW_WORK_TAB_CHOICE = "user.workpane.showworktab.choice";

    /**
     * Plain key for the project pane's project.
     */
    static public final String USER_PROJECTPANE_PROJECT = "user.projectpane.project";
    /**
     * Open directories of the project pane.
     */
    static public final String USER_PROJECTPANE_OPENDIRS = "user.projectpane.opendirs";
    /**
     * Same text as USER_WORKPANE_CASE_SENSITIVE_SORTING.
     */
    static public final String USER_PROJECTPANE_CASE_SENSITIVE_SORTING = "user.projectpane.case.sensitive.sorting";

    /**
     * The segment is "columns.attrs", not "attributes", and it carries the prefix.
     */
    static public final String USER_PROJECTPANE_COLUMNS_ATTRS = DATABASE_INDICATOR + "user.projectpane.columns.attrs";
    /**
     * Key text "db.user.projectpane.columns.additionalproperties".
     */
    static public final String USER_PROJECTPANE_COLUMNS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectpane.columns.additionalproperties";
    /**
     * Plain key ending in "columns.sizes", the plural form, which differs from the ".column.sizes"
     * ending used elsewhere.
     */
    static public final String USER_PROJECTPANE_COLUMNS_SIZES = "user.projectpane.columns.sizes";

    /**
     * The key is under "user.projectpane." although the constant name says PROJECTTAB.
     */
    static public final String USER_PROJECTTAB_USE_COLORED_LINES = "user.projectpane.use.colored.lines";

    /*
     * Select Task Dialog Column Sizes and attributes
     */

    static public final String USER_SELECTTASK_ATTRIBUTES = DATABASE_INDICATOR + "user.selecttask.attributes";
    /**
     * Each select dialog has table keys under "user.select<kind>." and size keys under
     * "ccm.select<kind>.dialog.", so every dialog is reached through two stems.
     */
    static public final String USER_SELECTTASK_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.selecttask.additionalproperties";
    /**
     * Plain column sizes for the select-task table.
     */
    static public final String USER_SELECTTASK_COLUMN_SIZES = "user.selecttask.column.sizes";

    // SelectTaskDialog variables
    static public final String SELECTTASK_DIALOG_WIDTH = "ccm.selecttask.dialog.width";
    /**
     * Height partner of the select-task dialog width.
     */
    static public final String SELECTTASK_DIALOG_HEIGHT = "ccm.selecttask.dialog.height";

    /*
     * Select Object Dialog Column Sizes and attributes
     */

    static public final String USER_SELECTOBJECT_ATTRIBUTES = DATABASE_INDICATOR + "user.selectobject.attributes";
    /**
     * Additional properties for the select-object table.
     */
    static public final String USER_SELECTOBJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.selectobject.additionalproperties";
    /**
     * Plain column sizes for the select-object table.
     */
    static public final String USER_SELECTOBJECT_COLUMN_SIZES = "user.selectobject.column.sizes";

    // SelectObjectDialog variables
    static public final String SELECTOBJECT_DIALOG_WIDTH = "ccm.selectobject.dialog.width";
    /**
     * Height of the select-object dialog.
     */
    static public final String SELECTOBJECT_DIALOG_HEIGHT = "ccm.selectobject.dialog.height";

    /*
     * Select Release Dialog Column Sizes and attributes
     */

    static public final String USER_SELECTRELEASE_ATTRIBUTES = DATABASE_INDICATOR + "user.selectrelease.attributes";
    /**
     * Additional properties for the select-release table.
     */
    static public final String USER_SELECTRELEASE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.selectrelease.additionalproperties";
    /**
     * Plain column sizes for the select-release table.
     */
    static public final String USER_SELECTRELEASE_COLUMN_SIZES = "user.selectrelease.column.sizes";

    // SelectReleaseDialog variables
    static public final String SELECTRELEASE_DIALOG_WIDTH = "ccm.selectrelease.dialog.width";
    /**
     * Height of the select-release dialog.
     */
    static public final String SELECTRELEASE_DIALOG_HEIGHT = "ccm.selectrelease.dialog.height";

    /*
     * Select Project Dialog Column Sizes and attributes
     */

    static public final String USER_SELECTPROJECT_ATTRIBUTES = DATABASE_INDICATOR + "user.selectproject.attributes";
    /**
     * Additional properties for the select-project table.
     */
    static public final String USER_SELECTPROJECT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.selectproject.additionalproperties";
    /**
     * Plain column sizes for the select-project table.
     */
    static public final String USER_SELECTPROJECT_COLUMN_SIZES = "user.selectproject.column.sizes";

    // SelectProjectDialog variables
    static public final String SELECTPROJECT_DIALOG_WIDTH = "ccm.selectproject.dialog.width";
    /**
     * Height of the select-project dialog.
     */
    static public final String SELECTPROJECT_DIALOG_HEIGHT = "ccm.selectproject.dialog.height";

    /*
     * Select Base Line Dialog Column Sizes and attributes
     */

    static public final String USER_SELECTBASELINE_ATTRIBUTES = DATABASE_INDICATOR + "user.selectbaseline.attributes";
    /**
     * Additional properties for the select-baseline table.
     */
    static public final String USER_SELECTBASELINE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.selectbaseline.additionalproperties";
    /**
     * Plain column sizes for the select-baseline table.
     */
    static public final String USER_SELECTBASELINE_COLUMN_SIZES = "user.selectbaseline.column.sizes";

    // SelectBaseLineDialog variables
    static public final String SELECTBASELINE_DIALOG_WIDTH = "ccm.selectbaseline.dialog.width";
    /**
     * Height of the select-baseline dialog.
     */
    static public final String SELECTBASELINE_DIALOG_HEIGHT = "ccm.selectbaseline.dialog.height";

    /*
     * Select folder Dialog Column Sizes and preferences
     */

    static public final String USER_SELECTFOLDER_ATTRIBUTES = DATABASE_INDICATOR + "user.selectfolder.attributes";
    /**
     * Additional properties for the select-folder table.
     */
    static public final String USER_SELECTFOLDER_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.selectfolder.additionalproperties";
    /**
     * Plain column sizes for the select-folder table.
     */
    static public final String USER_SELECTFOLDER_COLUMN_SIZES = "user.selectfolder.column.sizes";

    // SelectFolder variables
    static public final String SELECTFOLDER_DIALOG_WIDTH = "ccm.selectfolder.dialog.width";
    /**
     * Height of the select-folder dialog.
     */
    static public final String SELECTFOLDER_DIALOG_HEIGHT = "ccm.selectfolder.dialog.height";

    /*
     * Select FolderTemplate Dialog Column Sizes and preferences
     */

    static public final String USER_SELECTFOLDER_TEMPLATE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.selectfoldertemplate.attributes";
    /**
     * Folder-template select dialog, under "selectfoldertemplate".
     */
    static public final String USER_SELECTFOLDER_TEMPLATE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.selectfoldertemplate.additionalproperties";
    /**
     * Plain column sizes for that table.
     */
    static public final String USER_SELECTFOLDER_TEMPLATE_COLUMN_SIZES = "user.selectfoldertemplate.column.sizes";

    // SelectFolderTemplate variables
    static public final String SELECTFOLDER_TEMPLATE_DIALOG_WIDTH = "ccm.selectfoldertemplate.dialog.width";
    /**
     * Height of the select-folder-template dialog.
     */
    static public final String SELECTFOLDER_TEMPLATE_DIALOG_HEIGHT = "ccm.selectfoldertemplate.dialog.height";

    /*
     * Select FolderOrTemplate Dialog Column Sizes and preferences
     */

    static public final String USER_SELECTFOLDER_OR_TEMPLATE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.selectfolderortemplate.attributes";
    /**
     * Folder-or-template select dialog, under "selectfolderortemplate".
     */
    static public final String USER_SELECTFOLDER_OR_TEMPLATE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.selectfolderortemplate.additionalproperties";
    /**
     * Plain column sizes for that table.
     */
    static public final String USER_SELECTFOLDER_OR_TEMPLATE_COLUMN_SIZES = "user.selectfolderortemplate.column.sizes";

    // SelectFolderOrTemplateDialog variables
    static public final String SELECTFOLDER_OR_TEMPLATE_DIALOG_WIDTH = "ccm.selectfolderortemplate.dialog.width";
    /**
     * Height of the select-folder-or-template dialog.
     */
    static public final String SELECTFOLDER_OR_TEMPLATE_DIALOG_HEIGHT = "ccm.selectfolderortemplate.dialog.height";

    /*
     * Select Process Dialog Column Sizes and preferences
     */

    static public final String USER_SELECTPROCESS_ATTRIBUTES = DATABASE_INDICATOR + "user.selectprocess.attributes";
    /**
     * The select-process table keys have no "ccm.selectprocess.dialog." size keys; the only width
     * for that dialog is SELECT_PROCESS_DIALOG_WIDTH further down, under a different stem.
     */
    static public final String USER_SELECTPROCESS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.selectprocess.additionalproperties";
    /**
     * Plain column sizes for the select-process table.
     */
    static public final String USER_SELECTPROCESS_COLUMN_SIZES = "user.selectprocess.column.sizes";

    /*
     * Select CR Dialog Column Sizes and preferences
     */

    static public final String USER_SELECTCR_ATTRIBUTES = DATABASE_INDICATOR + "user.selectcr.attributes";
    /**
     * Select change-request dialog, where the key segment is "selectcr".
     */
    static public final String USER_SELECTCR_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.selectcr.additionalproperties";
    /**
     * Plain column sizes for the select-change-request table.
     */
    static public final String USER_SELECTCR_COLUMN_SIZES = "user.selectcr.column.sizes";

    // SelectCrDialog variables
    static public final String SELECTCR_DIALOG_WIDTH = "ccm.selectcr.dialog.width";
    /**
     * Height of the select-change-request dialog.
     */
    static public final String SELECTCR_DIALOG_HEIGHT = "ccm.selectcr.dialog.height";

    /*
     * Select ProjectGrouping Dialog Column Sizes and preferences
     */

    static public final String USER_SELECTPG_ATTRIBUTES = DATABASE_INDICATOR + "user.selectprojectgrouping.attributes";
    /**
     * The key segment is "selectprojectgrouping", written in full.
     */
    static public final String USER_SELECTPG_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.selectprojectgrouping.additionalproperties";
    /**
     * Plain column sizes for the select-project-grouping table.
     */
    static public final String USER_SELECTPG_COLUMN_SIZES = "user.selectprojectgrouping.column.sizes";

    // SelectPgDialog variables
    static public final String SELECTPG_DIALOG_WIDTH = "ccm.selectprojectgrouping.dialog.width";
    /**
     * Height of the select-project-grouping dialog.
     */
    static public final String SELECTPG_DIALOG_HEIGHT = "ccm.selectprojectgrouping.dialog.height";

    /*
     * Select ProjectGroupingBaseline Dialog Column Sizes and preferences
     */

    static public final String USER_SELECTPG_BASELINE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.selectprojectgrouping.attributes";
    /**
     * Same text as USER_SELECTPG_ADDITIONAL_PROPERTIES; 1292 and 1296 likewise equal the
     * select-project-grouping attributes and column-sizes keys, so the baseline variant shares its
     * table settings with that dialog.
     */
    static public final String USER_SELECTPG_BASELINE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.selectprojectgrouping.additionalproperties";
    /**
     * Same text as USER_SELECTPG_COLUMN_SIZES.
     */
    static public final String USER_SELECTPG_BASELINE_COLUMN_SIZES = "user.selectprojectgrouping.column.sizes";

    // Select Baseline Dialog variables
    static public final String SELECTPG_BASELINE_DIALOG_WIDTH = "ccm.selectprojectgrouping.dialog.width";
    /**
     * Same text as SELECTPG_DIALOG_HEIGHT, and the width on the line above equals
     * SELECTPG_DIALOG_WIDTH, so both dialogs share one stored size.
     */
    static public final String SELECTPG_BASELINE_DIALOG_HEIGHT = "ccm.selectprojectgrouping.dialog.height";

    /*
     * Select Query Dialog Column Sizes and preferences
     */

    static public final String USER_SELECTQUERY_ATTRIBUTES = DATABASE_INDICATOR + "user.selectquery.attributes";
    /**
     * The select-query group has attributes and column sizes but no additional-properties key.
     */
    static public final String USER_SELECTQUERY_COLUMN_SIZES = "user.selectquery.column.sizes";

    // Select Query Dialog variables
    static public final String SELECTQUERY_DIALOG_WIDTH = "ccm.selectquery.dialog.width";
    /**
     * Height of the select-query dialog.
     */
    static public final String SELECTQUERY_DIALOG_HEIGHT = "ccm.selectquery.dialog.height";

    /*
     * Select Process Rule Dialog Column Size and preferences
     */

    static public final String USER_SELECTPROCESSRULE_ADD_RELEASE_ATTRIBUTES = DATABASE_INDICATOR
            + "user.selectprocessrule.addrelease.attributes";
    /**
     * The select-process-rule dialog has two attribute keys, "addrelease" and "comparepr", which
     * share the single additional-properties key and the single column-sizes key that follow.
     */
    static public final String USER_SELECTPROCESSRULE_COMPARE_PR_ATTRIBUTES = DATABASE_INDICATOR
            + "user.selectprocessrule.comparepr.attributes";
    /**
     * One additional-properties key for both attribute lists above.
     */
    static public final String USER_SELECTPROCESSRULE_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.selectprocessrule.additionalproperties";
    /**
     * One column-sizes key for both attribute lists.
     */
    static public final String USER_SELECTPROCESSRULE_COLUMN_SIZES = "user.selectprocessrule.column.sizes";

    // Select Process Rule Dialog Variables
    static public final String SELECTPROCESSRULE_DIALOG_WIDTH = "ccm.selectprocessrule.dialog.width";
    /**
     * Height of the select-process-rule dialog.
     */
    static public final String SELECTPROCESSRULE_DIALOG_HEIGHT = "ccm.selectprocessrule.dialog.height";

    /*
     * Select TransferSet Dialog Column Size and preferences
     */

    static public final String USER_SELECT_TRANSFERSET_ATTRIBUTES = DATABASE_INDICATOR
            + "user.selecttransferset.attributes";
    /**
     * The transfer-set select keys use "selecttransferset".
     */
    static public final String USER_SELECT_TRANSFERSET_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.selecttransferset.additionalproperties";
    /**
     * Plain column sizes for the select-transfer-set table.
     */
    static public final String USER_SELECT_TRANSFERSET_COLUMN_SIZES = "user.selecttransferset.column.sizes";

    // Select TransferSet Dialog Variables
    static public final String SELECT_TRANSFERSET_DIALOG_WIDTH = "ccm.selecttransferset.dialog.width";
    /**
     * Height of the select-transfer-set dialog.
     */
    static public final String SELECT_TRANSFERSET_DIALOG_HEIGHT = "ccm.selecttransferset.dialog.height";

    /*
     * Select Site Dialog Column Size and preferences
     */

    static public final String USER_SELECT_DCM_DEF_ATTRIBUTES = DATABASE_INDICATOR + "user.select.dcm_def.attributes";
    /**
     * The segment "dcm_def" holds an underscore and is preceded by a separate "select." level.
     */
    static public final String USER_SELECT_DCM_DEF_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.select.dcm_def.additionalproperties";
    /**
     * Plain column sizes for that table.
     */
    static public final String USER_SELECT_DCM_DEF_COLUMN_SIZES = "user.select.dcm_def.column.sizes";

    // Select Site Dialog Variables
    static public final String USER_SELECT_DCM_DEF_DIALOG_WIDTH = "ccm.select.dcm_def.dialog.width";
    /**
     * Although named with USER_, these size keys use the "ccm.select.dcm_def.dialog." stem, like
     * the other dialog sizes.
     */
    static public final String USER_SELECT_DCM_DEF_DIALOG_HEIGHT = "ccm.select.dcm_def.dialog.height";

    /*
     * Project Compare Left Differences Column Size and preferences
     */

    static public final String USER_PROJECTCOMPARE_DIFFERENCES_LEFT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectcompare.differences.left.attributes";
    /**
     * Left differences of the project compare, under "user.projectcompare.differences.left.".
     */
    static public final String USER_PROJECTCOMPARE_DIFFERENCES_LEFT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectcompare.differences.left.additionalproperties";
    /**
     * Plain column sizes for the left differences.
     */
    static public final String USER_PROJECTCOMPARE_DIFFERENCES_LEFT_COLUMN_SIZES = "user.projectcompare.differences.left.column.sizes";

    /*
     * Project Compare Right Differences Column Size and preferences
     */

    static public final String USER_PROJECTCOMPARE_DIFFERENCES_RIGHT_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectcompare.differences.right.attributes";
    /**
     * Right differences, which have a full three-key group of their own rather than only a
     * right-width key.
     */
    static public final String USER_PROJECTCOMPARE_DIFFERENCES_RIGHT_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectcompare.differences.right.additionalproperties";
    /**
     * Plain column sizes for the right differences.
     */
    static public final String USER_PROJECTCOMPARE_DIFFERENCES_RIGHT_COLUMN_SIZES = "user.projectcompare.differences.right.column.sizes";

    /**
     * Common group of the project compare.
     */
    static public final String USER_PROJECTCOMPARE_COMMON_ATTRIBUTES = DATABASE_INDICATOR
            + "user.projectcompare.common.attributes";
    /**
     * Additional properties for the common group.
     */
    static public final String USER_PROJECTCOMPARE_COMMON_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.projectcompare.common.additionalproperties";
    /**
     * Plain column sizes for the common group.
     */
    static public final String USER_PROJECTCOMPARE_COMMON_COLUMN_SIZES = "user.projectcompare.common.column.sizes";

    /**
     * Project-compare dialog size under "ccm.projectcompare.dialog.".
     */
    static public final String PROJECTCOMPARE_DIALOG_WIDTH = "ccm.projectcompare.dialog.width";
    /**
     * Height partner of the width above.
     */
    static public final String PROJECTCOMPARE_DIALOG_HEIGHT = "ccm.projectcompare.dialog.height";

    /*
     * Cache Monitor Dialog Column Size and preferences
     */

    static public final String USER_CACHEMONITOR_ATTRIBUTES = DATABASE_INDICATOR + "user.cachemonitor.attributes";
    /**
     * The cache monitor has attributes and column sizes but no additional-properties key.
     */
    static public final String USER_CACHEMONITOR_COLUMN_SIZES = "user.cachemonitor.column.sizes";

    // Cache Monitor Dialog Variables
    static public final String CACHEMONITOR_DIALOG_WIDTH = "ccm.cachemonitor.dialog.width";
    /**
     * Height of the cache-monitor dialog.
     */
    static public final String CACHEMONITOR_DIALOG_HEIGHT = "ccm.cachemonitor.dialog.height";

    /*
     * Event Monitor Dialog Column Size and preferences
     */

    static public final String USER_DCM_EVENTLOG_ATTRIBUTES = DATABASE_INDICATOR + "user.dcm.eventlog.attributes";
    /**
     * The event-log table under "user.dcm.eventlog." has no additional-properties key either.
     */
    static public final String USER_DCM_EVENTLOG_COLUMN_SIZES = "user.dcm.eventlog.column.sizes";

    // Event Monitor Dialog Variables
    static public final String DCM_EVENTLOG_DIALOG_WIDTH = "ccm.dcm.eventlog.dialog.width";
    /**
     * Height of the event-log dialog.
     */
    static public final String DCM_EVENTLOG_DIALOG_HEIGHT = "ccm.dcm.eventlog.dialog.height";

    /*
     * Receive Transfer Sets Dialog Column Size and preferences
     */

    static public final String USER_DCM_RECEIVE_ATTRIBUTES = DATABASE_INDICATOR + "user.dcm.receive.attributes";
    /**
     * Plain column sizes for the receive table, beside its prefixed attributes key.
     */
    static public final String USER_DCM_RECEIVE_COLUMN_SIZES = "user.dcm.receive.column.sizes";

    // Receive Transfer Sets Dialog Variables
    static public final String DCM_Receive_DIALOG_WIDTH = "ccm.dcm.receive.dialog.width";
    /**
     * Height of the receive dialog; the width key on the line above uses the same
     * "ccm.dcm.receive.dialog." stem.
     */
    static public final String DCM_RECEIVE_DIALOG_HEIGHT = "ccm.dcm.receive.dialog.height";

    /*
     * Receive Transfer Sets-Preview Dialog Column Size and preferences
     */

    static public final String USER_DCM_RECEIVE_PREVIEW_ATTRIBUTES = DATABASE_INDICATOR
            + "user.dcm.receive.preview.attributes";
    /**
     * The preview step of receive adds ".preview" to the receive stem, so its keys and the receive
     * keys differ.
     */
    static public final String USER_DCM_RECEIVE_PREVIEW_COLUMN_SIZES = "user.dcm.receive.preview.column.sizes";

    // Receive Transfer Sets-Preview Dialog Variables
    static public final String DCM_RECEIVE_PREVIEW_DIALOG_WIDTH = "ccm.dcm.receive.preview.dialog.width";
    /**
     * Height of the receive-preview dialog.
     */
    static public final String DCM_RECEIVE_PREVIEW_DIALOG_HEIGHT = "ccm.dcm.receive.preview.dialog.height";

    /*
     * Create Release Dialog Column Size and preferences
     */

    static public final String USER_RELEASECREATOR_PROCESS_ATTRIBUTES = DATABASE_INDICATOR
            + "user.releasecreator.process.attributes";
    /**
     * Process table of the release creator.
     */
    static public final String USER_RELEASECREATOR_PROCESS_ADDITIONAL_PROPERTIES = DATABASE_INDICATOR
            + "user.releasecreator.process.additionalproperties";
    /**
     * Plain column sizes for the release creator's process table.
     */
    static public final String USER_RELEASECREATOR_PROCESS_COLUMN_SIZES = "user.releasecreator.process.column.sizes";

    /**
     * Plain key under "user.workarea.", in the singular.
     */
    static public final String WORKAREAS_UNMONITORED = "user.workarea.unmonitored";

    // DirectoryCompareDialog variables
    static public final String DIRECTORYCOMPARE_DIALOG_WIDTH = "ccm.directorycompare.dialog.width";
    /**
     * Directory-compare dialog size; its height follows on the same stem.
     */
    static public final String DIRECTORYCOMPARE_DIALOG_HEIGHT = "ccm.directorycompare.dialog.height";

    // BaseLineCompareDialog variables
    static public final String BASELINECOMPARE_DIALOG_WIDTH = "ccm.baselinecompare.dialog.width";
    /**
     * Height of the baseline-compare dialog; its table settings are the "user.baselinecompare."
     * keys above.
     */
    static public final String BASELINECOMPARE_DIALOG_HEIGHT = "ccm.baselinecompare.dialog.height";

    // ProjectGroupingCompareDialog variables
    static public final String PROJECTGROUPINGCOMPARE_DIALOG_WIDTH = "ccm.projectgroupingcompare.dialog.width";
    /**
     * Height of the project-grouping-compare dialog.
     */
    static public final String PROJECTGROUPINGCOMPARE_DIALOG_HEIGHT = "ccm.projectgroupingcompare.dialog.height";

    // ProjectGroupingBaseLineCompareDialog variables
    static public final String PROJECTGROUPINGBASELINECOMPARE_DIALOG_WIDTH = "ccm.projectgroupingbaselinecompare.dialog.width";
    /**
     * Unlike the project-grouping-baseline-compare table keys, which share text with the
     * project-grouping-compare ones, this size pair has its own "projectgroupingbaselinecompare"
     * stem.
     */
    static public final String PROJECTGROUPINGBASELINECOMPARE_DIALOG_HEIGHT = "ccm.projectgroupingbaselinecompare.dialog.height";

    // FolderCompareDialog variables
    static public final String FOLDERCOMPARE_DIALOG_WIDTH = "ccm.foldercompare.dialog.width";
    /**
     * Height of the folder-compare dialog.
     */
    static public final String FOLDERCOMPARE_DIALOG_HEIGHT = "ccm.foldercompare.dialog.height";

    // FolderTemplateCompareDialog variables
    static public final String FOLDER_TEMPLATE_COMPARE_DIALOG_WIDTH = "ccm.foldertemplatecompare.dialog.width";
    /**
     * Height of the folder-template-compare dialog.
     */
    static public final String FOLDER_TEMPLATE_COMPARE_DIALOG_HEIGHT = "ccm.foldertemplatecompare.dialog.height";

    /**
     * Process-rule-compare dialog size; its table keys are the "user.processrulecompare." groups
     * above.
     */
    static public final String PROCESSRULECOMPARE_DIALOG_WIDTH = "ccm.processrulecompare.dialog.width";
    /**
     * Height partner of the process-rule-compare width.
     */
    static public final String PROCESSRULECOMPARE_DIALOG_HEIGHT = "ccm.processrulecompare.dialog.height";

    /**
     * Fonts come as two name-and-size pairs, "normal" and "fixed", under "user.fonts.".
     */
    static public final String USER_FONT_NORMAL_NAME = "user.fonts.normal.name";
    /**
     * Size of the normal font.
     */
    static public final String USER_FONT_NORMAL_SIZE = "user.fonts.normal.size";
    /**
     * Name of the fixed font.
     */
    static public final String USER_FONT_FIXED_NAME = "user.fonts.fixed.name";
    /**
     * Size of the fixed font.
     */
    static public final String USER_FONT_FIXED_SIZE = "user.fonts.fixed.size";

    /**
     * The copy-release dialog has a width key only.
     */
    static public final String COPYRELEASE_DIALOG_WIDTH = "ccm.copyrelease.dialog.width";

    /**
     * Prefixed key, "db.user.release.lastcreated".
     */
    static public final String USER_RELEASE_LAST_CREATED = DATABASE_INDICATOR + "user.release.lastcreated";

    /**
     * Plain key under "user.ignored.".
     */
    static public final String USER_IGNORED_PATCHES = "user.ignored.patches";

    /**
     * Create-folder dialog size, under "ccm.create.folder.dialog.", apart from the
     * "user.createfolder." table keys.
     */
    static public final String CREATE_FOLDER_DIALOG_WIDTH = "ccm.create.folder.dialog.width";
    /**
     * Height of the create-folder dialog.
     */
    static public final String CREATE_FOLDER_DIALOG_HEIGHT = "ccm.create.folder.dialog.height";

    /**
     * The pane-width keys from here down are plain "user.<pane>.width" keys.
     */
    static public final String USER_FOLDERPANE_WIDTH = "user.folderpane.width";

    /**
     * Width of the folder-template pane.
     */
    static public final String USER_FOLDER_TEMPLATE_PANE_WIDTH = "user.foldertemplatepane.width";

    /**
     * Width of the process-rule pane.
     */
    static public final String USER_PROCESS_RULE_PANE_WIDTH = "user.processrulepane.width";

    /**
     * A dialog width stored under "user." rather than the "ccm." stem used by most dialog sizes.
     */
    static public final String CHOOSE_TEST_VALUES_DIALOG_WIDTH = "user.choosetestvalues.dialog.width";

    /**
     * Starts with "select." and has neither a "ccm." nor a "user." stem, so a search on either
     * stem misses it.
     */
    static public final String SELECT_PROCESS_DIALOG_WIDTH = "select.process.dialog.width";

    /**
     * Width of the release pane.
     */
    static public final String USER_RELEASEPANE_WIDTH = "user.releasepane.width";

    /**
     * Width of the process pane.
     */
    static public final String USER_PROCESS_PANE_WIDTH = "user.processpane.width";

    /**
     * Width of the dbid pane.
     */
    static public final String USER_DBID_PANE_WIDTH = "user.dbidpane.width";

    /**
     * The four release-favourites keys share the stem "db.user.releasefavorites." and are all
     * prefixed.
     */
    static public final String RELEASE_FAVORITES_NAMES = DATABASE_INDICATOR + "user.releasefavorites.names";
    /**
     * Usage counts, under the same favourites stem.
     */
    static public final String RELEASE_FAVORITES_USAGECOUNTS = DATABASE_INDICATOR + "user.releasefavorites.usagecounts";
    /**
     * States, under the same favourites stem.
     */
    static public final String RELEASE_FAVORITES_STATES = DATABASE_INDICATOR + "user.releasefavorites.states";
    /**
     * The limit key, ending in ".max", stored beside the three favourites lists.
     */
    static public final String NO_OF_RELEASE_FAVORITES_ALLOWED = DATABASE_INDICATOR + "user.releasefavorites.max";

    /**
     * The prefix goes in front of a "ccm." stem here: "db.ccm.createbaseline.addallsubprojects".
     */
    static public final String CREATEBASELINE_ADDALLSUBPROJECTS = DATABASE_INDICATOR
            + "ccm.createbaseline.addallsubprojects";

    /**
     * Despite the ATTRIBUTES in its name, this key is plain, unlike the prefixed table attribute
     * keys.
     */
    static public final String PROPERTY_ICON_ATTRIBUTES = "user.property.icon.attributes";

    /**
     * Plain key under "user.property.icon.", beside the attributes key above.
     */
    static public final String PROPERTY_ICON_LOCATION = "user.property.icon.location";

    /**
     * Plain key under "user.options.sync.", with no prefix, unlike the other "user.options." keys
     * that carry "db.".
     */
    static public final String USER_OPTIONS_SYNC_SHOW_CONTENT_BASED = "user.options.sync.show.content.based";

}
