/*
 * Collects, as constants of one final class, the key strings under which the client reads settings
 * from a properties file such as ccm.properties, plus a few bare value words and key fragments.
 * Many keys come in sets of three ending .all, .dcm and .default. The class has no methods and no
 * mutable state, and only the four menu bar keys are built from other constants. Each field is a
 * compile-time constant, so Java inlines its value into every class that reads it, and a changed
 * string reaches those classes only when they are recompiled.
 */
package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;

/**
 * This class should contain all the property keys used to reference values in a
 * generic properties file or the ccm.properties file.
 */
@Version("%full_filespec: CcmPreferenceKeys.java,160:java:J#1 %")
public final class CcmPreferenceKeys {
		
    /**
     * Unlike nearly all keys here it starts with app. rather than ccm., so code that gathers
     * settings by the ccm. prefix will not see it; the full string app.lookandfeel must be used.
     */
    public static final String LOOK_AND_FEEL = "app.lookandfeel";

    /**
     * Holds only the base name of the preference file; joined with CCM_PREF_FILE_NAME_SUFFIX it
     * gives ccm.properties. It shares the text ccm with the leading segment of most keys below,
     * but no key is built from it, so changing it renames the file without touching any key.
     */
    public static final String CCM_PREF_FILE_NAME = "ccm";
    /**
     * The suffix carries its own leading dot, so base name and suffix join by plain concatenation:
     * ccm plus .properties gives ccm.properties, while adding a separator dot would give
     * ccm..properties.
     */
    public static final String CCM_PREF_FILE_NAME_SUFFIX = ".properties";
    /**
     * Already a complete file name ending in .properties, so it is used as is; appending
     * CCM_PREF_FILE_NAME_SUFFIX to it would produce a doubled extension.
     */
    public static final String CCM_PREF_HELP_FILE = "ccm.help.files.properties";

    /**
     * The key sits directly under ccm. with no further segment, and no other key here begins with
     * ccm.actions, so a prefix match on it finds only this entry.
     */
    public static final String ACTIONS = "ccm.actions";
    /**
     * Seven keys in this block start with ccm.cache.: timer, throttle, the two objectexpire keys,
     * monitorlevel, lazy.population and prefetch.dbattrs; the two performance keys and the
     * rainyday key between them use other prefixes.
     */
    public static final String CACHE_TIMER = "ccm.cache.timer";
    public static final String CACHE_THROTTLE = "ccm.cache.throttle";
    /**
     * This key extends the CACHE_OBJECT_EXPIRE string by .delay, so ccm.cache.objectexpire is both
     * a full key and the start of this one; a lookup must compare whole keys, not prefixes, to
     * keep the two apart.
     */
    public static final String CACHE_OBJECT_EXPIRE_DELAY = "ccm.cache.objectexpire.delay";
    public static final String CACHE_OBJECT_EXPIRE = "ccm.cache.objectexpire";
    public static final String CACHE_MONITOR_LEVEL = "ccm.cache.monitorlevel";
    /**
     * Both performance settings share the ccm.performance. prefix; the log file key and the
     * audible key are independent entries, neither derived from the other.
     */
    public static final String PERFORMANCE_LOG_FILE = "ccm.performance.logfile";
    public static final String PERFORMANCE_AUDIBLE = "ccm.performance.audible";
    /**
     * Stands alone under ccm.rainyday.; no other key in the class shares that segment.
     */
    public static final String RAINYDAY_MEMORY_ALLOCATION = "ccm.rainyday.memoryallocation";
    /**
     * Although declared after the performance keys, this key and the next belong to the ccm.cache.
     * family by their strings; declaration order has no effect on the key text.
     */
    public static final String CACHE_LAZY_POPULATION = "ccm.cache.lazy.population";
    public static final String CACHE_PREFETCH_DB_ATTRS = "ccm.cache.prefetch.dbattrs";

    /**
     * ON and OFF are values, not keys: the bare words on and off with no ccm. prefix. A comparison
     * by String.equals is case-sensitive, so text such as On would equal neither of them.
     */
    public static final String ON = "on";
    public static final String OFF = "off";

    // Start up values for CCM
    public static final String SPLASH_SCREEN_FILE = "ccm.splashscreen.filename"; 
    /**
     * Belongs with SPLASH_SCREEN_FILE under ccm.splashscreen.; its status.height tail adds one
     * more level, giving ccm.splashscreen.status.height.
     */
    public static final String SPLASH_SCREEN_STATUS_HEIGHT = "ccm.splashscreen.status.height";
    // Menu bar entries for CCM
    public static final String MENUBAR = "ccm.menubar";
    /**
     * Built from MENUBAR as a constant expression, giving ccm.menubar.dialogMenu; renaming MENUBAR
     * renames this key and the three find menu keys along with it.
     */
    public static final String DIALOG_MENU = CcmPreferenceKeys.MENUBAR + ".dialogMenu";
    /**
     * Resolves to ccm.menubar.findMenu and is itself the base of the next two keys, so this one
     * string controls three keys at once.
     */
    public static final String FIND_MENU = CcmPreferenceKeys.MENUBAR + ".findMenu";
    /**
     * Two levels of derivation: MENUBAR gives ccm.menubar, FIND_MENU appends .findMenu, and this
     * appends .accelerators, for ccm.menubar.findMenu.accelerators. The capital M from findMenu
     * stays in the key, so the file entry must use that exact case.
     */
    public static final String FIND_MENU_ACCELERATORS = CcmPreferenceKeys.FIND_MENU + ".accelerators";
    /**
     * Resolves to ccm.menubar.findMenu.queries by the same chain as the accelerators key.
     */
    public static final String FIND_MENU_QUERIES = CcmPreferenceKeys.FIND_MENU + ".queries";

    /**
     * ccm.menu is a separate key from MENUBAR even though it is the first eight characters of
     * ccm.menubar; a startsWith test on ccm.menu would also match every menu bar key, so a prefix
     * test needs the trailing dot to tell them apart.
     */
    public static final String MENU = "ccm.menu";
    // Context menu keys.
    public static final String CONTEXT_MENU = "ccm.context.menu";
    /**
     * Not derived from CONTEXT_MENU: the key is ccm.workpane.context.menu, so it shares only the
     * ccm. start and the context.menu ending and changes independently.
     */
    public static final String WORKPANE_CONTEXT_MENU = "ccm.workpane.context.menu";

    /**
     * The two platform keys differ only in the last segment, which equals the bare WINDOWS and
     * UNIX words declared further down; the strings here are complete keys and need no joining.
     */
    public static final String CONTEXT_MENU_KEYS_WINDOWS = "ccm.context.keys.windows";
    public static final String CONTEXT_MENU_KEYS_UNIX = "ccm.context.keys.unix";

    // Application default dimensions.
    public static final String WINDOW_WIDTH = "ccm.window.width";
    /**
     * Width and height are separate keys under ccm.window.; neither string is derived from the
     * other, so renaming one leaves the other unchanged.
     */
    public static final String WINDOW_HEIGHT = "ccm.window.height";

    // Keys for error message flashing
    public static final String ERROR_FLASH_COUNT = "ccm.error.flashcount";
    /**
     * Pairs with ERROR_FLASH_COUNT; count and interval are two independent keys under ccm.error.
     * with nothing in this class joining them.
     */
    public static final String ERROR_FLASH_INTERVAL = "ccm.error.flashinterval";

    // Tool prefixes for stuff execution
    public static final String WINDOWS = "windows";
    /**
     * WINDOWS and UNIX are single lowercase words with no dots, so they are fragments or values
     * rather than full keys; each equals the last segment of the matching CONTEXT_MENU_KEYS
     * constant, as ccm.context.keys.unix ends in unix.
     */
    public static final String UNIX = "unix";

    /**
     * TOOL_PREFIX and the tool words after it hold one segment each, with no dots and no ccm.
     * prefix, so none is a full key by itself, and this class joins none of them into a longer
     * key.
     */
    public static final String TOOL_PREFIX = "tool";
    /**
     * Each tool word is lowercase and differs from the others, so a String.equals test matches at
     * most one of edit, view, merge, compare, help, changerequest, browser or attribute.
     */
    public static final String EDIT_TOOL = "edit";
    public static final String VIEW_TOOL = "view";
    public static final String MERGE_TOOL = "merge";
    public static final String COMPARE_TOOL = "compare";
    public static final String HELP_TOOL = "help";
    /**
     * The word changerequest is the same text that appears inside keys such as
     * ccm.querypane.changerequest.attributes.all, but none of those keys is built from this
     * constant; changing it leaves them as they are.
     */
    public static final String CHANGE_REQUEST_TOOL = "changerequest";
    public static final String BROWSER_TOOL = "browser";
    /**
     * Unlike its neighbours the name ends in _KEY, yet the value is still the single word
     * attribute, of the same shape as the other tool words.
     */
    public static final String ATTRIBUTE_TOOL_KEY = "attribute";

    /**
     * A one-word value, ignorestatus, with no dots; like the tool words it is not a complete ccm.
     * key.
     */
    public static final String IGNORE_STATUS = "ignorestatus";

    /**
     * The two base type words are lowercase, ascii and binary; a case-sensitive comparison with
     * text such as ASCII would not match.
     */
    public static final String ASCII_BASE_TYPE = "ascii";
    public static final String BINARY_BASE_TYPE = "binary";

    /**
     * The only all-uppercase value in the class; comparisons with equals are case-sensitive, so
     * fail or Fail does not equal FAIL.
     */
    public static final String NOT_AVAILABLE_TOOL = "FAIL";

    /**
     * Nested under ccm.tool., the only full key here that begins with that text; the bare tool
     * words above are not joined to it.
     */
    public static final String STICKY_SPACE_DELIMITER = "ccm.tool.stickyspace.delimiter";
    /**
     * The name, timeout and url keys share the ccm.changerequesttool. prefix, while
     * CHANGE_REQUEST_RESOLVER uses ccm.changerequest. with a dot right after changerequest, so a
     * prefix search for one family does not catch the other.
     */
    public static final String CHANGE_REQUEST_TOOL_NAME = "ccm.changerequesttool.name";
    public static final String CHANGE_REQUEST_TOOL_TIMEOUT = "ccm.changerequesttool.timeout";
    public static final String CHANGE_REQUEST_TOOL_URL = "ccm.changerequesttool.url";
    public static final String CHANGE_REQUEST_RESOLVER = "ccm.changerequest.resolver";

    // Query Pane
    // Configures the availability of the search text defined attributes displayed by default.
    public static final String QUERYPANE_OBJECT_ATTRIBUTES_ALL = "ccm.querypane.object.attributes.all";
    /**
     * The query pane keys form triples per object type that are identical up to the final .all,
     * .dcm or .default; for objects the three strings are ccm.querypane.object.attributes.all, the
     * dcm key here, and ccm.querypane.object.attributes.default.
     */
    public static final String QUERYPANE_OBJECT_ATTRIBUTES_DCM = "ccm.querypane.object.attributes.dcm";
    public static final String QUERYPANE_OBJECT_ATTRIBUTES_DEFAULT = "ccm.querypane.object.attributes.default";
    public static final String QUERYPANE_PROJECT_ATTRIBUTES_ALL = "ccm.querypane.project.attributes.all";
    public static final String QUERYPANE_PROJECT_ATTRIBUTES_DCM = "ccm.querypane.project.attributes.dcm";
    public static final String QUERYPANE_PROJECT_ATTRIBUTES_DEFAULT = "ccm.querypane.project.attributes.default";
    public static final String QUERYPANE_TASK_ATTRIBUTES_ALL = "ccm.querypane.task.attributes.all";
    public static final String QUERYPANE_TASK_ATTRIBUTES_DCM = "ccm.querypane.task.attributes.dcm";
    public static final String QUERYPANE_TASK_ATTRIBUTES_DEFAULT = "ccm.querypane.task.attributes.default";
    public static final String QUERYPANE_FOLDER_ATTRIBUTES_ALL = "ccm.querypane.folder.attributes.all";
    public static final String QUERYPANE_FOLDER_ATTRIBUTES_DCM = "ccm.querypane.folder.attributes.dcm";
    public static final String QUERYPANE_FOLDER_ATTRIBUTES_DEFAULT = "ccm.querypane.folder.attributes.default";
    /**
     * The constant name splits FOLDER and TEMPLATE, but the key writes foldertemplate as one
     * segment; the file must match the key text, not the name.
     */
    public static final String QUERYPANE_FOLDER_TEMPLATE_ATTRIBUTES_ALL = "ccm.querypane.foldertemplate.attributes.all";
    public static final String QUERYPANE_FOLDER_TEMPLATE_ATTRIBUTES_DCM = "ccm.querypane.foldertemplate.attributes.dcm";
    public static final String QUERYPANE_FOLDER_TEMPLATE_ATTRIBUTES_DEFAULT = "ccm.querypane.foldertemplate.attributes.default";
    /**
     * Change request keys spell the type as changerequest in one segment.
     */
    public static final String QUERYPANE_CHANGE_REQUEST_ATTRIBUTES_ALL = "ccm.querypane.changerequest.attributes.all";
    public static final String QUERYPANE_CHANGE_REQUEST_ATTRIBUTES_DCM = "ccm.querypane.changerequest.attributes.dcm";
    public static final String QUERYPANE_CHANGE_REQUEST_ATTRIBUTES_DEFAULT = "ccm.querypane.changerequest.attributes.default";
    public static final String QUERYPANE_BASELINE_ATTRIBUTES_ALL = "ccm.querypane.baseline.attributes.all";
    public static final String QUERYPANE_BASELINE_ATTRIBUTES_DCM = "ccm.querypane.baseline.attributes.dcm";
    public static final String QUERYPANE_BASELINE_ATTRIBUTES_DEFAULT = "ccm.querypane.baseline.attributes.default";
    public static final String QUERYPANE_RELEASE_ATTRIBUTES_ALL = "ccm.querypane.release.attributes.all";
    public static final String QUERYPANE_RELEASE_ATTRIBUTES_DCM = "ccm.querypane.release.attributes.dcm";
    public static final String QUERYPANE_RELEASE_ATTRIBUTES_DEFAULT = "ccm.querypane.release.attributes.default";
    /**
     * Project grouping and project find use keys have projectgrouping and projectfinduse as single
     * segments; neither falls under the plain project prefix, since ccm.querypane.project. needs a
     * dot right after project.
     */
    public static final String QUERYPANE_PROJECT_GROUPING_ATTRIBUTES_ALL = "ccm.querypane.projectgrouping.attributes.all";
    public static final String QUERYPANE_PROJECT_GROUPING_ATTRIBUTES_DCM = "ccm.querypane.projectgrouping.attributes.dcm";
    public static final String QUERYPANE_PROJECT_GROUPING_ATTRIBUTES_DEFAULT = "ccm.querypane.projectgrouping.attributes.default";
    public static final String QUERYPANE_PROJECT_FINDUSE_ATTRIBUTES_ALL = "ccm.querypane.projectfinduse.attributes.all";
    public static final String QUERYPANE_PROJECT_FINDUSE_ATTRIBUTES_DCM = "ccm.querypane.projectfinduse.attributes.dcm";
    public static final String QUERYPANE_PROJECT_FINDUSE_ATTRIBUTES_DEFAULT = "ccm.querypane.projectfinduse.attributes.default";
     public static final String QUERYPANE_PROCESSRULE_ATTRIBUTES_ALL = "ccm.querypane.processrule.attributes.all";
    public static final String QUERYPANE_PROCESSRULE_ATTRIBUTES_DCM = "ccm.querypane.processrule.attributes.dcm";
    public static final String QUERYPANE_PROCESSRULE_ATTRIBUTES_DEFAULT = "ccm.querypane.processrule.attributes.default";
    /**
     * ccm.querypane.process and ccm.querypane.processrule share text up to process; with the dot
     * included, ccm.querypane.process. matches only these three keys and not the processrule
     * triple.
     */
    public static final String QUERYPANE_PROCESS_ATTRIBUTES_ALL = "ccm.querypane.process.attributes.all";
    public static final String QUERYPANE_PROCESS_ATTRIBUTES_DCM = "ccm.querypane.process.attributes.dcm";
    public static final String QUERYPANE_PROCESS_ATTRIBUTES_DEFAULT = "ccm.querypane.process.attributes.default";
    /**
     * transferset is singular here, while the object pane and property pane keys further down use
     * the plural transfersets.
     */
    public static final String QUERYPANE_TRANSFER_SET_ATTRIBUTES_ALL = "ccm.querypane.transferset.attributes.all";
    public static final String QUERYPANE_TRANSFER_SET_ATTRIBUTES_DCM = "ccm.querypane.transferset.attributes.dcm";
    public static final String QUERYPANE_TRANSFER_SET_ATTRIBUTES_DEFAULT = "ccm.querypane.transferset.attributes.default";
    
    // Configures the availability of the search text defined attributes displayed by default for propertypane.
    public static final String PROCESS_PROPERTYPANE_PROCESSRULE_ATTRIBUTES_ALL = "ccm.processpropertypane.processrule.attributes.all";
    /**
     * These property pane keys fuse two names into one first segment, processpropertypane,
     * followed by the listed type, giving ccm.processpropertypane.processrule.attributes. and then
     * all, dcm or default.
     */
    public static final String PROCESS_PROPERTYPANE_PROCESSRULE_ATTRIBUTES_DCM = "ccm.processpropertypane.processrule.attributes.dcm";
    public static final String PROCESS_PROPERTYPANE_PROCESSRULE_ATTRIBUTES_DEFAULT = "ccm.processpropertypane.processrule.attributes.default";
    /**
     * processrulepropertypane is its own segment, so these folder keys do not begin with the
     * ccm.processpropertypane. text of the previous triple.
     */
    public static final String PROCESSRULE_PROPERTYPANE_FOLDER_ATTRIBUTES_ALL = "ccm.processrulepropertypane.folder.attributes.all";
    public static final String PROCESSRULE_PROPERTYPANE_FOLDER_ATTRIBUTES_DCM = "ccm.processrulepropertypane.folder.attributes.dcm";
    public static final String PROCESSRULE_PROPERTYPANE_FOLDER_ATTRIBUTES_DEFAULT = "ccm.processrulepropertypane.folder.attributes.default";
    public static final String TRANSFER_SET_PROPERTYPANE_MEMBER_ATTRIBUTES_ALL = "ccm.transfersetpropertypane.member.attributes.all";
    public static final String TRANSFER_SET_PROPERTYPANE_MEMBER_ATTRIBUTES_DCM = "ccm.transfersetpropertypane.member.attributes.dcm";
    public static final String TRANSFER_SET_PROPERTYPANE_MEMBER_ATTRIBUTES_DEFAULT = "ccm.transfersetpropertypane.member.attributes.default";
    /**
     * The key spells the type as changerequest, the same segment used by the query pane keys.
     */
    public static final String TRANSFER_SET_PROPERTYPANE_CR_ATTRIBUTES_ALL = "ccm.transfersetpropertypane.changerequest.attributes.all";
    public static final String TRANSFER_SET_PROPERTYPANE_CR_ATTRIBUTES_DCM = "ccm.transfersetpropertypane.changerequest.attributes.dcm";
    public static final String TRANSFER_SET_PROPERTYPANE_CR_ATTRIBUTES_DEFAULT = "ccm.transfersetpropertypane.changerequest.attributes.default";
    public static final String TRANSFER_SET_PROPERTYPANE_RELEASE_ATTRIBUTES_ALL = "ccm.transfersetpropertypane.release.attributes.all";
    public static final String TRANSFER_SET_PROPERTYPANE_RELEASE_ATTRIBUTES_DCM = "ccm.transfersetpropertypane.release.attributes.dcm";
    public static final String TRANSFER_SET_PROPERTYPANE_RELEASE_ATTRIBUTES_DEFAULT = "ccm.transfersetpropertypane.release.attributes.default";
    
    // Configures the availability of the search text defined attributes displayed by default for taskpane.
    public static final String TASKPANE_OBJECT_ATTRIBUTES_ALL = "ccm.taskpane.object.attributes.all";
    /**
     * Task pane triples cover object, changerequest and task, each under ccm.taskpane.; the
     * toolbar key at the end of the block is a single entry, not a triple.
     */
    public static final String TASKPANE_OBJECT_ATTRIBUTES_DCM = "ccm.taskpane.object.attributes.dcm";
    public static final String TASKPANE_OBJECT_ATTRIBUTES_DEFAULT = "ccm.taskpane.object.attributes.default";
    public static final String TASKPANE_CR_ATTRIBUTES_ALL = "ccm.taskpane.changerequest.attributes.all";
    public static final String TASKPANE_CR_ATTRIBUTES_DCM = "ccm.taskpane.changerequest.attributes.dcm";
    public static final String TASKPANE_CR_ATTRIBUTES_DEFAULT = "ccm.taskpane.changerequest.attributes.default";
    public static final String TASKPANE_TASK_ATTRIBUTES_ALL = "ccm.taskpane.task.attributes.all";
    public static final String TASKPANE_TASK_ATTRIBUTES_DCM = "ccm.taskpane.task.attributes.dcm";
    public static final String TASKPANE_TASK_ATTRIBUTES_DEFAULT = "ccm.taskpane.task.attributes.default";
    /**
     * Although the name ends in ACTIONS, the value ends in toolbar, ccm.taskpane.toolbar, the same
     * shape as other toolbar keys such as ccm.projectpane.toolbar.
     */
    public static final String TASKPANE_TOOLBAR_ACTIONS = "ccm.taskpane.toolbar";
    
    // Configures the availability of the search text defined attributes displayed by default for the HTable.
    public static final String TASK_HTABLE_OBJECT_ATTRIBUTES_ALL = "ccm.task.htable.object.attributes.all";
    /**
     * Here the owning type comes first and htable second, as in
     * ccm.task.htable.object.attributes.all, so these keys share no ccm.htable. prefix; four
     * owners appear: task, folder, cr and foldertemplate.
     */
    public static final String TASK_HTABLE_OBJECT_ATTRIBUTES_DCM = "ccm.task.htable.object.attributes.dcm";
    public static final String TASK_HTABLE_OBJECT_ATTRIBUTES_DEFAULT = "ccm.task.htable.object.attributes.default";
    public static final String FOLDER_HTABLE_TASK_ATTRIBUTES_ALL = "ccm.folder.htable.task.attributes.all";
    public static final String FOLDER_HTABLE_TASK_ATTRIBUTES_DCM = "ccm.folder.htable.task.attributes.dcm";
    public static final String FOLDER_HTABLE_TASK_ATTRIBUTES_DEFAULT = "ccm.folder.htable.task.attributes.default";
    /**
     * The key itself uses the segment cr, while the task pane keys above spell changerequest.
     */
    public static final String CR_HTABLE_TASK_ATTRIBUTES_ALL = "ccm.cr.htable.task.attributes.all";
    public static final String CR_HTABLE_TASK_ATTRIBUTES_DCM = "ccm.cr.htable.task.attributes.dcm";
    public static final String CR_HTABLE_TASK_ATTRIBUTES_DEFAULT = "ccm.cr.htable.task.attributes.default";
    public static final String FOLDERTEMPLATE_HTABLE_FOLDER_ATTRIBUTES_ALL = "ccm.foldertemplate.htable.folder.attributes.all";
    public static final String FOLDERTEMPLATE_HTABLE_FOLDER_ATTRIBUTES_DCM = "ccm.foldertemplate.htable.folder.attributes.dcm";
    public static final String FOLDERTEMPLATE_HTABLE_FOLDER_ATTRIBUTES_DEFAULT = "ccm.foldertemplate.htable.folder.attributes.default";
    
    // Configures the availability of the search text defined attributes displayed by default for objectpane.
    public static final String OBJECTPANE_TASK_ATTRIBUTES_ALL = "ccm.objectpane.task.attributes.all";
    /**
     * Object pane keys use the singular task segment for tasks and the plural transfersets segment
     * for transfer sets.
     */
    public static final String OBJECTPANE_TASK_ATTRIBUTES_DCM = "ccm.objectpane.task.attributes.dcm";
    public static final String OBJECTPANE_TASK_ATTRIBUTES_DEFAULT = "ccm.objectpane.task.attributes.default";
    public static final String OBJECTPANE_TRANSFER_SETS_ATTRIBUTES_ALL = "ccm.objectpane.transfersets.attributes.all";
    public static final String OBJECTPANE_TRANSFER_SETS_ATTRIBUTES_DCM = "ccm.objectpane.transfersets.attributes.dcm";
    public static final String OBJECTPANE_TRANSFER_SETS_ATTRIBUTES_DEFAULT = "ccm.objectpane.transfersets.attributes.default";

    // Configures the availability of the search text defined attributes displayed by default for propertypane.
    public static final String PROPERTYPANE_TRANSFER_SETS_ATTRIBUTES_ALL = "ccm.propertypane.transfersets.attributes.all";
    /**
     * The plain ccm.propertypane. prefix holds two triples, transfersets and exporteddatabases;
     * fused keys such as ccm.processpropertypane. do not start with it.
     */
    public static final String PROPERTYPANE_TRANSFER_SETS_ATTRIBUTES_DCM = "ccm.propertypane.transfersets.attributes.dcm";
    public static final String PROPERTYPANE_TRANSFER_SETS_ATTRIBUTES_DEFAULT = "ccm.propertypane.transfersets.attributes.default";
    public static final String PROPERTYPANE_EXPORTED_DATABASES_ATTRIBUTES_ALL = "ccm.propertypane.exporteddatabases.attributes.all";
    public static final String PROPERTYPANE_EXPORTED_DATABASES_ATTRIBUTES_DCM = "ccm.propertypane.exporteddatabases.attributes.dcm";
    public static final String PROPERTYPANE_EXPORTED_DATABASES_ATTRIBUTES_DEFAULT = "ccm.propertypane.exporteddatabases.attributes.default";
    
    // Configures the availability of the search text defined attributes displayed by default for projectgroupingpane.
    public static final String PROJECT_GROUPING_PANE_PROJECT_ATTRIBUTES_ALL = "ccm.projectgroupingpane.project.attributes.all";
    /**
     * Four triples sit under ccm.projectgroupingpane.: project, baseline, savedtask and addedtask,
     * followed by one toolbar key.
     */
    public static final String PROJECT_GROUPING_PANE_PROJECT_ATTRIBUTES_DCM = "ccm.projectgroupingpane.project.attributes.dcm";
    public static final String PROJECT_GROUPING_PANE_PROJECT_ATTRIBUTES_DEFAULT = "ccm.projectgroupingpane.project.attributes.default";
    public static final String PROJECT_GROUPING_PANE_BASELINE_ATTRIBUTES_ALL = "ccm.projectgroupingpane.baseline.attributes.all";
    public static final String PROJECT_GROUPING_PANE_BASELINE_ATTRIBUTES_DCM = "ccm.projectgroupingpane.baseline.attributes.dcm";
    public static final String PROJECT_GROUPING_PANE_BASELINE_ATTRIBUTES_DEFAULT = "ccm.projectgroupingpane.baseline.attributes.default";
    /**
     * savedtask and addedtask are separate one-word segments, so the saved and added task lists
     * have independent all, dcm and default keys.
     */
    public static final String PROJECT_GROUPING_PANE_SAVED_TASK_ATTRIBUTES_ALL = "ccm.projectgroupingpane.savedtask.attributes.all";
    public static final String PROJECT_GROUPING_PANE_SAVED_TASK_ATTRIBUTES_DCM = "ccm.projectgroupingpane.savedtask.attributes.dcm";
    public static final String PROJECT_GROUPING_PANE_SAVED_TASK_ATTRIBUTES_DEFAULT = "ccm.projectgroupingpane.savedtask.attributes.default";
    public static final String PROJECT_GROUPING_PANE_ADDED_TASK_ATTRIBUTES_ALL = "ccm.projectgroupingpane.addedtask.attributes.all";
    public static final String PROJECT_GROUPING_PANE_ADDED_TASK_ATTRIBUTES_DCM = "ccm.projectgroupingpane.addedtask.attributes.dcm";
    public static final String PROJECT_GROUPING_PANE_ADDED_TASK_ATTRIBUTES_DEFAULT = "ccm.projectgroupingpane.addedtask.attributes.default";
    public static final String PROJECT_GROUPING_PANE_TOOLBAR_ACTIONS = "ccm.projectgroupingpane.toolbar";

    // Configures the availability of the search text defined attributes displayed by default for Compare perspectives.
    public static final String BASELINECOMPARE_PROJECTS_ATTRIBUTES_ALL = "ccm.baselinecompare.projects.attributes.all";
    /**
     * Compare keys name the perspective first, then a plural list type, as in
     * ccm.baselinecompare.projects.attributes.; the projects and tasks lists repeat for
     * baselinecompare, projectgroupingcompare and projectgroupingbaselinecompare.
     */
    public static final String BASELINECOMPARE_PROJECTS_ATTRIBUTES_DCM = "ccm.baselinecompare.projects.attributes.dcm";
    public static final String BASELINECOMPARE_PROJECTS_ATTRIBUTES_DEFAULT = "ccm.baselinecompare.projects.attributes.default";
    public static final String PROJECTGROUPINGCOMPARE_PROJECTS_ATTRIBUTES_ALL = "ccm.projectgroupingcompare.projects.attributes.all";
    public static final String PROJECTGROUPINGCOMPARE_PROJECTS_ATTRIBUTES_DCM = "ccm.projectgroupingcompare.projects.attributes.dcm";
    public static final String PROJECTGROUPINGCOMPARE_PROJECTS_ATTRIBUTES_DEFAULT = "ccm.projectgroupingcompare.projects.attributes.default";
    /**
     * ccm.projectgroupingcompare. and ccm.projectgroupingbaselinecompare. diverge right after
     * projectgrouping, so neither prefix, dot included, matches the other family.
     */
    public static final String PROJECTGROUPINGBASELINECOMPARE_PROJECTS_ATTRIBUTES_ALL = "ccm.projectgroupingbaselinecompare.projects.attributes.all";
    public static final String PROJECTGROUPINGBASELINECOMPARE_PROJECTS_ATTRIBUTES_DCM = "ccm.projectgroupingbaselinecompare.projects.attributes.dcm";
    public static final String PROJECTGROUPINGBASELINECOMPARE_PROJECTS_ATTRIBUTES_DEFAULT = "ccm.projectgroupingbaselinecompare.projects.attributes.default";
    /**
     * Among the compare perspectives in this block, the objects list appears only under
     * baselinecompare.
     */
    public static final String BASELINECOMPARE_OBJECTS_ATTRIBUTES_ALL = "ccm.baselinecompare.objects.attributes.all";
    public static final String BASELINECOMPARE_OBJECTS_ATTRIBUTES_DCM = "ccm.baselinecompare.objects.attributes.dcm";
    public static final String BASELINECOMPARE_OBJECTS_ATTRIBUTES_DEFAULT = "ccm.baselinecompare.objects.attributes.default";
    public static final String BASELINECOMPARE_TASKS_ATTRIBUTES_ALL = "ccm.baselinecompare.tasks.attributes.all";
    public static final String BASELINECOMPARE_TASKS_ATTRIBUTES_DCM = "ccm.baselinecompare.tasks.attributes.dcm";
    public static final String BASELINECOMPARE_TASKS_ATTRIBUTES_DEFAULT = "ccm.baselinecompare.tasks.attributes.default";
    public static final String PROJECTGROUPINGCOMPARE_TASKS_ATTRIBUTES_ALL = "ccm.projectgroupingcompare.tasks.attributes.all";
    public static final String PROJECTGROUPINGCOMPARE_TASKS_ATTRIBUTES_DCM = "ccm.projectgroupingcompare.tasks.attributes.dcm";
    public static final String PROJECTGROUPINGCOMPARE_TASKS_ATTRIBUTES_DEFAULT = "ccm.projectgroupingcompare.tasks.attributes.default";
    public static final String PROJECTGROUPINGBASELINECOMPARE_TASKS_ATTRIBUTES_ALL = "ccm.projectgroupingbaselinecompare.tasks.attributes.all";
    public static final String PROJECTGROUPINGBASELINECOMPARE_TASKS_ATTRIBUTES_DCM = "ccm.projectgroupingbaselinecompare.tasks.attributes.dcm";
    public static final String PROJECTGROUPINGBASELINECOMPARE_TASKS_ATTRIBUTES_DEFAULT = "ccm.projectgroupingbaselinecompare.tasks.attributes.default";
    public static final String PROCESSRULECOMPARE_FOLDERORFOLDERTEMPLATE_ATTRIBUTES_ALL = "ccm.processsrulecompare.folderorfoldertemplate.attributes.all";
    public static final String PROCESSRULECOMPARE_FOLDERORFOLDERTEMPLATE_ATTRIBUTES_DCM = "ccm.processsrulecompare.folderorfoldertemplate.attributes.dcm";
    public static final String PROCESSRULECOMPARE_FOLDERORFOLDERTEMPLATE_ATTRIBUTES_DEFAULT = "ccm.processsrulecompare.folderorfoldertemplate.attributes.default";
    /**
     * Folder comparison has only a tasks triple here.
     */
    public static final String FOLDERCOMPARE_TASKS_ATTRIBUTES_ALL = "ccm.foldercompare.tasks.attributes.all";
    public static final String FOLDERCOMPARE_TASKS_ATTRIBUTES_DCM = "ccm.foldercompare.tasks.attributes.dcm";
    public static final String FOLDERCOMPARE_TASKS_ATTRIBUTES_DEFAULT = "ccm.foldercompare.tasks.attributes.default";

    // Configures the availability of the search text defined attributes displayed by default for createfolderpane.
    public static final String CREATE_FOLDER_PANE_ADDED_TASK_ATTRIBUTES_ALL = "ccm.createfolder.addedtask.attributes.all";
    /**
     * The constant names say PANE, but the keys use ccm.createfolder. and
     * ccm.createfoldertemplate. with no pane segment.
     */
    public static final String CREATE_FOLDER_PANE_ADDED_TASK_ATTRIBUTES_DCM = "ccm.createfolder.addedtask.attributes.dcm";
    public static final String CREATE_FOLDER_PANE_ADDED_TASK_ATTRIBUTES_DEFAULT = "ccm.createfolder.addedtask.attributes.default";
    /**
     * Added and queried task lists for folder creation are separate triples, addedtask and
     * queriedtask.
     */
    public static final String CREATE_FOLDER_PANE_QUERIED_TASK_ATTRIBUTES_ALL = "ccm.createfolder.queriedtask.attributes.all";
    public static final String CREATE_FOLDER_PANE_QUERIED_TASK_ATTRIBUTES_DCM = "ccm.createfolder.queriedtask.attributes.dcm";
    public static final String CREATE_FOLDER_PANE_QUERIED_TASK_ATTRIBUTES_DEFAULT = "ccm.createfolder.queriedtask.attributes.default";
    public static final String CREATE_FOLDER_TEMPLATE_PANE_TASK_ATTRIBUTES_ALL = "ccm.createfoldertemplate.tasks.attributes.all";
    public static final String CREATE_FOLDER_TEMPLATE_PANE_TASK_ATTRIBUTES_DCM = "ccm.createfoldertemplate.tasks.attributes.dcm";
    public static final String CREATE_FOLDER_TEMPLATE_PANE_TASK_ATTRIBUTES_DEFAULT = "ccm.createfoldertemplate.tasks.attributes.default";
    
    // Configures the availability of the search text defined attributes displayed by default for Compare perspectives.
    public static final String BASELINECOMPARE_CHANGE_REQUESTS_ATTRIBUTES_ALL = "ccm.baselinecompare.changerequests.attributes.all";
    /**
     * This triple shares the ccm.baselinecompare. prefix with the projects, objects and tasks keys
     * above even though it is declared in a later block; declaration order does not affect the
     * strings.
     */
    public static final String BASELINECOMPARE_CHANGE_REQUESTS_ATTRIBUTES_DCM = "ccm.baselinecompare.changerequests.attributes.dcm";
    public static final String BASELINECOMPARE_CHANGE_REQUESTS_ATTRIBUTES_DEFAULT = "ccm.baselinecompare.changerequests.attributes.default";
    /**
     * The common pair lives one segment deeper, under ccm.baselinecompare.changerequests.common.,
     * and has all and default keys but no dcm key.
     */
    public static final String BASELINECOMPARE_CHANGE_REQUESTS_COMMON_ATTRIBUTES_ALL = "ccm.baselinecompare.changerequests.common.attributes.all";
    public static final String BASELINECOMPARE_CHANGE_REQUESTS_COMMON_ATTRIBUTES_DEFAULT = "ccm.baselinecompare.changerequests.common.attributes.default";

    // Configures the availability of the search text defined attributes displayed by default for InCompare Add pages.
    public static final String BASELINEPANE_PROJECTS_ATTRIBUTES_ALL = "ccm.baselinepane.projects.attributes.all";
    /**
     * Baseline pane keys reuse the plural list names of the baseline compare keys, projects, tasks
     * and changerequests, under ccm.baselinepane. instead.
     */
    public static final String BASELINEPANE_PROJECTS_ATTRIBUTES_DCM = "ccm.baselinepane.projects.attributes.dcm";
    public static final String BASELINEPANE_PROJECTS_ATTRIBUTES_DEFAULT = "ccm.baselinepane.projects.attributes.default";
    public static final String BASELINEPANE_TASKS_ATTRIBUTES_ALL = "ccm.baselinepane.tasks.attributes.all";
    public static final String BASELINEPANE_TASKS_ATTRIBUTES_DCM = "ccm.baselinepane.tasks.attributes.dcm";
    public static final String BASELINEPANE_TASKS_ATTRIBUTES_DEFAULT = "ccm.baselinepane.tasks.attributes.default";
    public static final String BASELINEPANE_CHANGE_REQUESTS_ATTRIBUTES_ALL = "ccm.baselinepane.changerequests.attributes.all";
    public static final String BASELINEPANE_CHANGE_REQUESTS_ATTRIBUTES_DCM = "ccm.baselinepane.changerequests.attributes.dcm";
    public static final String BASELINEPANE_CHANGE_REQUESTS_ATTRIBUTES_DEFAULT = "ccm.baselinepane.changerequests.attributes.default";

    
    // Configures the availability of the search text defined attributes displayed by default for other dialogs.
    public static final String COPYPROJECT_PROJECT_ATTRIBUTES_ALL = "ccm.copyproject.project.attributes.all";
    /**
     * Copy project and create baseline each have their own project triple; the keys differ only in
     * the first segment, copyproject or createbaseline.
     */
    public static final String COPYPROJECT_PROJECT_ATTRIBUTES_DCM = "ccm.copyproject.project.attributes.dcm";
    public static final String COPYPROJECT_PROJECT_ATTRIBUTES_DEFAULT = "ccm.copyproject.project.attributes.default";
    public static final String CREATEBASELINE_PROJECT_ATTRIBUTES_ALL = "ccm.createbaseline.project.attributes.all";
    public static final String CREATEBASELINE_PROJECT_ATTRIBUTES_DCM = "ccm.createbaseline.project.attributes.dcm";
    public static final String CREATEBASELINE_PROJECT_ATTRIBUTES_DEFAULT = "ccm.createbaseline.project.attributes.default";
    /**
     * A single key under ccm.createbaseline., separate from the project triple above; it ends in
     * addallsubprojects, not .all, .dcm or .default.
     */
    public static final String CREATEBASELINE_ADDALLSUBPROJECTS = "ccm.createbaseline.addallsubprojects";
    
    /**
     * These two keys put default last, as in ccm.createtask.synopsis.default, so they end like the
     * DEFAULT member of a triple; a search by the .default ending also finds them and the make
     * dialog keys.
     */
    public static final String CREATETASK_DEFAULT_SYNOPSIS      = "ccm.createtask.synopsis.default";
    public static final String CREATETASK_DEFAULT_DESCRIPTION   = "ccm.createtask.description.default";

    public static final String CREATEPROCESSRULE_FOLDER_TEMPLATE_ATTRIBUTES_ALL = "ccm.createprocessrule.foldertemplate.attributes.all";
    public static final String CREATEPROCESSRULE_FOLDER_TEMPLATE_ATTRIBUTES_DCM = "ccm.createprocessrule.foldertemplate.attributes.dcm";
    public static final String CREATEPROCESSRULE_FOLDER_TEMPLATE_ATTRIBUTES_DEFAULT = "ccm.createprocessrule.foldertemplate.attributes.default";

    /**
     * Baseline projects here use the one-word segment baselineprojects, not baseline.projects.
     */
    public static final String PROCESSRULEPROPERTIES_BASELINE_PROJECTS_ATTRIBUTES_ALL = "ccm.processruleproperties.baselineprojects.attributes.all";
    public static final String PROCESSRULEPROPERTIES_BASELINE_PROJECTS_ATTRIBUTES_DCM = "ccm.processruleproperties.baselineprojects.attributes.dcm";
    public static final String PROCESSRULEPROPERTIES_BASELINE_PROJECTS_ATTRIBUTES_DEFAULT = "ccm.processruleproperties.baselineprojects.attributes.default";
    
    /**
     * Preview versions has no type segment; the triple hangs directly off
     * ccm.previewversions.attributes., as the history pane, use version and compare with triples
     * do.
     */
    public static final String PREVIEW_VERSIONS_ATTRIBUTES_ALL = "ccm.previewversions.attributes.all";
    public static final String PREVIEW_VERSIONS_ATTRIBUTES_DCM = "ccm.previewversions.attributes.dcm";
    public static final String PREVIEW_VERSIONS_ATTRIBUTES_DEFAULT = "ccm.previewversions.attributes.default";
    /**
     * History pane keys form four triples, the plain attributes, a release variant, a filter view
     * and a release filter view, plus one max text length key between them.
     */
    public static final String HISTORYPANE_ATTRIBUTES_ALL = "ccm.historypane.attributes.all";
    public static final String HISTORYPANE_ATTRIBUTES_DCM = "ccm.historypane.attributes.dcm";
    public static final String HISTORYPANE_ATTRIBUTES_DEFAULT = "ccm.historypane.attributes.default";
    /**
     * In this release variant the word release follows attributes, giving
     * ccm.historypane.attributes.release.all, whereas the release filter view keys further down
     * put release before filterview.
     */
    public static final String HISTORYPANE_ATTRIBUTES_RELEASE_ALL = "ccm.historypane.attributes.release.all";
    public static final String HISTORYPANE_ATTRIBUTES_RELEASE_DCM = "ccm.historypane.attributes.release.dcm";
    public static final String HISTORYPANE_ATTRIBUTES_RELEASE_DEFAULT = "ccm.historypane.attributes.release.default";
    /**
     * The key ccm.historypane.attribute.max.text.length uses the singular attribute, unlike the
     * attributes segment of the triples around it, so it needs its own exact spelling.
     */
    public static final String HISTORYPANE_ATTRIBUTE_MAX_TEXT_LENGTH = "ccm.historypane.attribute.max.text.length";
    public static final String HISTORYPANE_FILTERVIEW_ATTRIBUTES_ALL = "ccm.historypane.filterview.attributes.all";
    public static final String HISTORYPANE_FILTERVIEW_ATTRIBUTES_DCM = "ccm.historypane.filterview.attributes.dcm";
    public static final String HISTORYPANE_FILTERVIEW_ATTRIBUTES_DEFAULT = "ccm.historypane.filterview.attributes.default";
    public static final String HISTORYPANE_RELEASE_FILTERVIEW_ATTRIBUTES_ALL = "ccm.historypane.release.filterview.attributes.all";
    public static final String HISTORYPANE_RELEASE_FILTERVIEW_ATTRIBUTES_DCM = "ccm.historypane.release.filterview.attributes.dcm";
    public static final String HISTORYPANE_RELEASE_FILTERVIEW_ATTRIBUTES_DEFAULT = "ccm.historypane.release.filterview.attributes.default";
    public static final String USEVERSION_ATTRIBUTES_ALL = "ccm.useversion.attributes.all";
    public static final String USEVERSION_ATTRIBUTES_DCM = "ccm.useversion.attributes.dcm";
    public static final String USEVERSION_ATTRIBUTES_DEFAULT = "ccm.useversion.attributes.default";
    public static final String COMPARE_WITH_ATTRIBUTES_ALL = "ccm.comparewith.attributes.all";
    public static final String COMPARE_WITH_ATTRIBUTES_DCM = "ccm.comparewith.attributes.dcm";
    public static final String COMPARE_WITH_ATTRIBUTES_DEFAULT = "ccm.comparewith.attributes.default";
    /**
     * The delete dialog has nine triples, for object, task, baseline, projectgrouping, folder,
     * foldertemplate, release, process and processrule, all under ccm.deletedialog., 27 keys in
     * all.
     */
    public static final String DELETEDIALOG_OBJECT_ATTRIBUTES_ALL = "ccm.deletedialog.object.attributes.all";
    public static final String DELETEDIALOG_OBJECT_ATTRIBUTES_DCM = "ccm.deletedialog.object.attributes.dcm";
    public static final String DELETEDIALOG_OBJECT_ATTRIBUTES_DEFAULT = "ccm.deletedialog.object.attributes.default";
    public static final String DELETEDIALOG_TASK_ATTRIBUTES_ALL = "ccm.deletedialog.task.attributes.all";
    public static final String DELETEDIALOG_TASK_ATTRIBUTES_DCM = "ccm.deletedialog.task.attributes.dcm";
    public static final String DELETEDIALOG_TASK_ATTRIBUTES_DEFAULT = "ccm.deletedialog.task.attributes.default";
    public static final String DELETEDIALOG_BASELINE_ATTRIBUTES_ALL = "ccm.deletedialog.baseline.attributes.all";
    public static final String DELETEDIALOG_BASELINE_ATTRIBUTES_DCM = "ccm.deletedialog.baseline.attributes.dcm";
    public static final String DELETEDIALOG_BASELINE_ATTRIBUTES_DEFAULT = "ccm.deletedialog.baseline.attributes.default";
    /**
     * The key spells projectgrouping in full.
     */
    public static final String DELETEDIALOG_PG_ATTRIBUTES_ALL = "ccm.deletedialog.projectgrouping.attributes.all";
    public static final String DELETEDIALOG_PG_ATTRIBUTES_DCM = "ccm.deletedialog.projectgrouping.attributes.dcm";
    public static final String DELETEDIALOG_PG_ATTRIBUTES_DEFAULT = "ccm.deletedialog.projectgrouping.attributes.default";
    public static final String DELETEDIALOG_FOLDER_ATTRIBUTES_ALL = "ccm.deletedialog.folder.attributes.all";
    public static final String DELETEDIALOG_FOLDER_ATTRIBUTES_DCM = "ccm.deletedialog.folder.attributes.dcm";
    public static final String DELETEDIALOG_FOLDER_ATTRIBUTES_DEFAULT = "ccm.deletedialog.folder.attributes.default";
    public static final String DELETEDIALOG_FOLDER_TEMPLATE_ATTRIBUTES_ALL = "ccm.deletedialog.foldertemplate.attributes.all";
    public static final String DELETEDIALOG_FOLDER_TEMPLATE_ATTRIBUTES_DCM = "ccm.deletedialog.foldertemplate.attributes.dcm";
    public static final String DELETEDIALOG_FOLDER_TEMPLATE_ATTRIBUTES_DEFAULT = "ccm.deletedialog.foldertemplate.attributes.default";
    public static final String DELETEDIALOG_RELEASE_ATTRIBUTES_ALL = "ccm.deletedialog.release.attributes.all";
    public static final String DELETEDIALOG_RELEASE_ATTRIBUTES_DCM = "ccm.deletedialog.release.attributes.dcm";
    public static final String DELETEDIALOG_RELEASE_ATTRIBUTES_DEFAULT = "ccm.deletedialog.release.attributes.default";
    public static final String DELETEDIALOG_PROCESS_ATTRIBUTES_ALL = "ccm.deletedialog.process.attributes.all";
    public static final String DELETEDIALOG_PROCESS_ATTRIBUTES_DCM = "ccm.deletedialog.process.attributes.dcm";
    public static final String DELETEDIALOG_PROCESS_ATTRIBUTES_DEFAULT = "ccm.deletedialog.process.attributes.default";
    public static final String DELETEDIALOG_PROCESS_RULE_ATTRIBUTES_ALL = "ccm.deletedialog.processrule.attributes.all";
    public static final String DELETEDIALOG_PROCESS_RULE_ATTRIBUTES_DCM = "ccm.deletedialog.processrule.attributes.dcm";
    public static final String DELETEDIALOG_PROCESS_RULE_ATTRIBUTES_DEFAULT = "ccm.deletedialog.processrule.attributes.default";
    /**
     * The parallel dialog triple hangs directly off ccm.paralleldialog.attributes. with no type
     * segment.
     */
    public static final String PARALLELDIALOG_ATTRIBUTES_ALL = "ccm.paralleldialog.attributes.all";
    public static final String PARALLELDIALOG_ATTRIBUTES_DCM = "ccm.paralleldialog.attributes.dcm";
    public static final String PARALLELDIALOG_ATTRIBUTES_DEFAULT = "ccm.paralleldialog.attributes.default";
    
    /**
     * Merge candidates, membership conflicts and work area conflicts each have one triple whose
     * first segment names the list as one word.
     */
    public static final String MERGE_CANDIDATES_ATTRIBUTES_ALL = "ccm.mergecandidates.attributes.all";
    public static final String MERGE_CANDIDATES_ATTRIBUTES_DCM = "ccm.mergecandidates.attributes.dcm";
    public static final String MERGE_CANDIDATES_ATTRIBUTES_DEFAULT = "ccm.mergecandidates.attributes.default";
    public static final String MEMBERSHIP_CONFLICTS_ATTRIBUTES_ALL = "ccm.membershipconflicts.attributes.all";
    public static final String MEMBERSHIP_CONFLICTS_ATTRIBUTES_DCM = "ccm.membershipconflicts.attributes.dcm";
    public static final String MEMBERSHIP_CONFLICTS_ATTRIBUTES_DEFAULT = "ccm.membershipconflicts.attributes.default";
    /**
     * The key uses workareaconflicts, while the toolbar key for the same list below is
     * ccm.workareaconflictspane.toolbar, a different first segment.
     */
    public static final String WORKAREA_CONFLICTS_ATTRIBUTES_ALL = "ccm.workareaconflicts.attributes.all";
    public static final String WORKAREA_CONFLICTS_ATTRIBUTES_DCM = "ccm.workareaconflicts.attributes.dcm";
    public static final String WORKAREA_CONFLICTS_ATTRIBUTES_DEFAULT = "ccm.workareaconflicts.attributes.default";
    
    //Make dialog
    public static final String MAKE_OPTIONS_DEFAULT =  "ccm.makedialog.options.default";
    /**
     * Options, arguments and targets share ccm.makedialog. and each ends in .default, with no
     * matching all or dcm keys.
     */
    public static final String MAKE_ARGUMENTS_DEFAULT =  "ccm.makedialog.arguments.default";
    public static final String MAKE_TARGETS_DEFAULT =  "ccm.makedialog.targets.default";
    
    //Project pane
    public static final String PROJECTPANE_ATTRIBUTES_NAME_ALL = "ccm.projectpane.attributes.name.all";
    /**
     * The project pane set puts name after attributes and has a fourth member: besides all, dcm
     * and default there is nonremovable, under the same ccm.projectpane.attributes.name. prefix.
     */
    public static final String PROJECTPANE_ATTRIBUTES_NAME_DCM = "ccm.projectpane.attributes.name.dcm";
    public static final String PROJECTPANE_ATTRIBUTES_NAME_DEFAULT = "ccm.projectpane.attributes.name.default";
    public static final String PROJECTPANE_ATTRIBUTES_NAME_NONREMOVABLE = "ccm.projectpane.attributes.name.nonremovable";
    
    /**
     * Toolbar keys end in .toolbar after a one-word pane or view name, such as
     * ccm.projectpane.toolbar; each is a single key, not a triple.
     */
    public static final String PROJECTPANE_TOOLBAR = "ccm.projectpane.toolbar";
    public static final String PARALLEL_PANE_TOOLBAR = "ccm.parallelpane.toolbar";
    public static final String WORK_AREA_CONFLICTS_PANE_TOOLBAR = "ccm.workareaconflictspane.toolbar";
    /**
     * The segment here is membershipconflictspane, while the attribute triple for the same list
     * uses membershipconflicts without pane.
     */
    public static final String MEMBERSHIP_CONFLICTS_PANE_TOOLBAR = "ccm.membershipconflictspane.toolbar";

    public static final String CURRENTTASK_TOOLBAR = "ccm.currenttask.toolbar";
    
    public static final String PROJECTCOMPARE_TOOLBAR = "ccm.projectcompare.toolbar";

    public static final String EXPLORERPANE_TOOLBAR = "ccm.explorerpane.toolbar";

    public static final String QUERYPANE_TOOLBAR = "ccm.querypane.toolbar";
    public static final String HISTORYPANE_TOOLBAR = "ccm.historypane.toolbar";

    /**
     * Six compare toolbar keys follow, for baseline, projectgrouping, folder, foldertemplate,
     * directory and processrule.
     */
    public static final String BASELINECOMPARE_TOOLBAR = "ccm.baselinecompare.toolbar";
    public static final String PROJECTGROUPINGCOMPARE_TOOLBAR = "ccm.projectgroupingcompare.toolbar";
    public static final String FOLDERCOMPARE_TOOLBAR = "ccm.foldercompare.toolbar";
    public static final String FOLDERTEMPLATECOMPARE_TOOLBAR = "ccm.foldertemplatecompare.toolbar";
    public static final String DIRECTORYCOMPARE_TOOLBAR = "ccm.directorycompare.toolbar";
    public static final String PROCESSRULECOMPARE_TOOLBAR = "ccm.processrulecompare.toolbar";

    /**
     * Explorer query keys use the singular type, as in ccm.explorer.project.queries; the BM
     * variant appends .bm, so this string is also the start of that key and lookups must compare
     * whole strings.
     */
    public static final String EXPLORER_PROJECT_QUERIES = "ccm.explorer.project.queries";
    public static final String EXPLORER_PROJECT_QUERIES_BM = "ccm.explorer.project.queries.bm";
    public static final String EXPLORER_TASK_QUERIES = "ccm.explorer.task.queries";
    public static final String EXPLORER_CHANGE_REQUEST_QUERIES = "ccm.explorer.changerequest.queries";
    public static final String EXPLORER_RELEASE_QUERIES = "ccm.explorer.release.queries";
    
    /**
     * Refresh keys live under ccm.explorer.project.refresh. and ccm.explorer.task.refresh. with no
     * queries segment, even though the constant names end in _QUERIES, so they do not start with
     * the query keys above.
     */
    public static final String EXPLORER_PROJECT_REFRESH_PREP_QUERIES = "ccm.explorer.project.refresh.prep";
    public static final String EXPLORER_PROJECT_REFRESH_WORKING_QUERIES = "ccm.explorer.project.refresh.working";
    /**
     * This key ends in the plural baselines, giving ccm.explorer.project.refresh.baselines.
     */
    public static final String EXPLORER_PROJECT_REFRESH_BASELINE_QUERIES = "ccm.explorer.project.refresh.baselines";
    public static final String EXPLORER_TASK_REFRESH_CREATION_QUERIES = "ccm.explorer.task.refresh.creation";
    public static final String EXPLORER_TASK_REFRESH_COMPLETION_QUERIES = "ccm.explorer.task.refresh.completion";
    
    /**
     * Ten groupby keys share the shape ccm.explorer, then one lowercase type word, then groupby,
     * for example ccm.explorer.processrule.groupby.
     */
    public static final String EXPLORER_BASELINE_GROUPBY = "ccm.explorer.baseline.groupby";
    public static final String EXPLORER_PROJECT_GROUPBY = "ccm.explorer.project.groupby";
    public static final String EXPLORER_PROJECTGROUPING_GROUPBY = "ccm.explorer.projectgrouping.groupby";
    public static final String EXPLORER_TASK_GROUPBY = "ccm.explorer.task.groupby";
    public static final String EXPLORER_CHANGE_REQUEST_GROUPBY = "ccm.explorer.changerequest.groupby";
    public static final String EXPLORER_RELEASE_GROUPBY = "ccm.explorer.release.groupby";
    public static final String EXPLORER_PROCESS_GROUPBY = "ccm.explorer.process.groupby";
    public static final String EXPLORER_PROCESS_RULE_GROUPBY = "ccm.explorer.processrule.groupby";
    public static final String EXPLORER_FOLDER_GROUPBY = "ccm.explorer.folder.groupby";
    public static final String EXPLORER_FOLDER_TEMPLATE_GROUPBY = "ccm.explorer.foldertemplate.groupby";
    
    /**
     * Under ccm.explorers., plural, unlike the ccm.explorer. keys above, so a prefix search for
     * ccm.explorer. with the dot misses it.
     */
    public static final String EXPLORERS_SLIDESTEPS = "ccm.explorers.slidesteps";
    
    /**
     * Select dialog families pair a triple with, in five cases, a defaultquery key: selecttask,
     * selectproject, selectcr, selectprojectgrouping and selectprojectgroupingbaseline.
     */
    public static final String SELECTTASK_ATTRIBUTES_ALL = "ccm.selecttask.attributes.all";
    public static final String SELECTTASK_ATTRIBUTES_DCM = "ccm.selecttask.attributes.dcm";
    public static final String SELECTTASK_ATTRIBUTES_DEFAULT = "ccm.selecttask.attributes.default";
    /**
     * The tail is defaultquery as one word, not .default, so ccm.selecttask.defaultquery and
     * ccm.selecttask.attributes.default stay distinct keys.
     */
    public static final String SELECTTASK_DEFAULT_QUERY = "ccm.selecttask.defaultquery";

    public static final String SELECTOBJECT_ATTRIBUTES_ALL = "ccm.selectobject.attributes.all";
    public static final String SELECTOBJECT_ATTRIBUTES_DCM = "ccm.selectobject.attributes.dcm";
    public static final String SELECTOBJECT_ATTRIBUTES_DEFAULT = "ccm.selectobject.attributes.default";
    
    public static final String SELECTRELEASE_ATTRIBUTES_ALL = "ccm.selectrelease.attributes.all";
    public static final String SELECTRELEASE_ATTRIBUTES_DCM = "ccm.selectrelease.attributes.dcm";
    public static final String SELECTRELEASE_ATTRIBUTES_DEFAULT = "ccm.selectrelease.attributes.default";

    public static final String SELECTPROJECT_ATTRIBUTES_ALL = "ccm.selectproject.attributes.all";
    public static final String SELECTPROJECT_ATTRIBUTES_DCM = "ccm.selectproject.attributes.dcm";
    public static final String SELECTPROJECT_ATTRIBUTES_DEFAULT = "ccm.selectproject.attributes.default";
    public static final String SELECTPROJECT_DEFAULT_QUERY = "ccm.selectproject.defaultquery";

    public static final String SELECTBASELINE_ATTRIBUTES_ALL = "ccm.selectbaseline.attributes.all";
    public static final String SELECTBASELINE_ATTRIBUTES_DCM = "ccm.selectbaseline.attributes.dcm";
    public static final String SELECTBASELINE_ATTRIBUTES_DEFAULT = "ccm.selectbaseline.attributes.default";

    public static final String SELECTFOLDER_ATTRIBUTES_ALL = "ccm.selectfolder.attributes.all";
    public static final String SELECTFOLDER_ATTRIBUTES_DCM = "ccm.selectfolder.attributes.dcm";
    public static final String SELECTFOLDER_ATTRIBUTES_DEFAULT = "ccm.selectfolder.attributes.default";

    /**
     * Folder template and folder-or-template selection use the one-word segments
     * selectfoldertemplate and selectfolderortemplate; ccm.selectfolder. with its dot matches
     * neither.
     */
    public static final String SELECT_FOLDER_TEMPLATE_ATTRIBUTES_ALL = "ccm.selectfoldertemplate.attributes.all";
    public static final String SELECT_FOLDER_TEMPLATE_ATTRIBUTES_DCM = "ccm.selectfoldertemplate.attributes.dcm";
    public static final String SELECT_FOLDER_TEMPLATE_ATTRIBUTES_DEFAULT = "ccm.selectfoldertemplate.attributes.default";

    public static final String SELECT_FOLDER_OR_TEMPLATE_ATTRIBUTES_ALL = "ccm.selectfolderortemplate.attributes.all";
    public static final String SELECT_FOLDER_OR_TEMPLATE_ATTRIBUTES_DCM = "ccm.selectfolderortemplate.attributes.dcm";
    public static final String SELECT_FOLDER_OR_TEMPLATE_ATTRIBUTES_DEFAULT = "ccm.selectfolderortemplate.attributes.default";
    
    public static final String SELECT_PROCESS_ATTRIBUTES_ALL = "ccm.selectprocess.attributes.all";
    public static final String SELECT_PROCESS_ATTRIBUTES_DCM = "ccm.selectprocess.attributes.dcm";
    public static final String SELECT_PROCESS_ATTRIBUTES_DEFAULT = "ccm.selectprocess.attributes.default";
    
    /**
     * Only one all key and one dcm key exist here, both with the addrelease segment, yet two
     * default keys follow, one with comparepr and one with addrelease.
     */
    public static final String SELECTPROCESSRULE_ATTRIBUTES_ALL = "ccm.selectprocessrule.addrelease.attributes.all";
    public static final String SELECTPROCESSRULE_ATTRIBUTES_DCM = "ccm.selectprocessrule.addrelease.attributes.dcm";
    public static final String SELECTPROCESSRULE_COMPARE_PR_ATTRIBUTES_DEFAULT = "ccm.selectprocessrule.comparepr.attributes.default";
    public static final String SELECTPROCESSRULE_ADD_RELEASE_ATTRIBUTES_DEFAULT = "ccm.selectprocessrule.addrelease.attributes.default";

    /**
     * Same shape as the process rule selection keys: one all and dcm pair under addrelease, then
     * two defaults, comparepr and addrelease.
     */
    public static final String SELECT_TRANSFERSET_ATTRIBUTES_ALL = "ccm.selecttranferset.addrelease.attributes.all";
    public static final String SELECT_TRANSFERSET_ATTRIBUTES_DCM = "ccm.selecttranferset.addrelease.attributes.dcm";
    public static final String SELECT_TRANSFERSET_COMPARE_PR_ATTRIBUTES_DEFAULT = "ccm.selecttranferset.comparepr.attributes.default";
    public static final String SELECT_TRANSFERSET_ADD_RELEASE_ATTRIBUTES_DEFAULT = "ccm.selecttranferset.addrelease.attributes.default";
    
    public static final String SELECTCR_ATTRIBUTES_ALL = "ccm.selectcr.attributes.all";
    public static final String SELECTCR_ATTRIBUTES_DCM = "ccm.selectcr.attributes.dcm";
    public static final String SELECTCR_ATTRIBUTES_DEFAULT = "ccm.selectcr.attributes.default";
   public static final String SELECTCR_DEFAULT_QUERY = "ccm.selectcr.defaultquery";

    public static final String SELECTPG_ATTRIBUTES_ALL = "ccm.selectprojectgrouping.attributes.all";
    public static final String SELECTPG_ATTRIBUTES_DCM = "ccm.selectprojectgrouping.attributes.dcm";
    public static final String SELECTPG_ATTRIBUTES_DEFAULT = "ccm.selectprojectgrouping.attributes.default";
    public static final String SELECTPG_DEFAULT_QUERY = "ccm.selectprojectgrouping.defaultquery";

    /**
     * ccm.selectprojectgrouping is the start of every key in this baseline family, so a prefix
     * test without the trailing dot would also match them; with ccm.selectprojectgrouping. it does
     * not.
     */
    public static final String SELECTPG_BASELINE_ATTRIBUTES_ALL = "ccm.selectprojectgroupingbaseline.attributes.all";
    public static final String SELECTPG_BASELINE_ATTRIBUTES_DCM = "ccm.selectprojectgroupingbaseline.attributes.dcm";
    public static final String SELECTPG_BASELINE_ATTRIBUTES_DEFAULT = "ccm.selectprojectgroupingbaseline.attributes.default";
    public static final String SELECTPG_BASELINE_DEFAULT_QUERY = "ccm.selectprojectgroupingbaseline.defaultquery";

    /**
     * Project comparison keys sit directly under ccm.projectcompare.attributes., separate from the
     * toolbar key ccm.projectcompare.toolbar.
     */
    public static final String PROJECTCOMPARE_ATTRIBUTES_ALL = "ccm.projectcompare.attributes.all";
    public static final String PROJECTCOMPARE_ATTRIBUTES_DCM = "ccm.projectcompare.attributes.dcm";
    public static final String PROJECTCOMPARE_ATTRIBUTES_DEFAULT = "ccm.projectcompare.attributes.default";
    
    /**
     * Two query keys under ccm.remoteclient.query., each with a one-word tail, myassignedtasks and
     * myassignedcrs.
     */
    public static final String REMOTE_CLIENT_QUERY_MY_ASSIGNED_TASKS = "ccm.remoteclient.query.myassignedtasks"; 
    public static final String REMOTE_CLIENT_QUERY_MY_ASSIGNED_CRS = "ccm.remoteclient.query.myassignedcrs"; 

    /**
     * SORT_TYPES is a complete key, while SORT_ENUMERATION ends with a dot and so is only a
     * prefix: a usable key needs a further segment appended after ccm.sort.enumeration.
     */
    public static final String SORT_TYPES = "ccm.sort.types";
    public static final String SORT_ENUMERATION = "ccm.sort.enumeration.";

    /**
     * The change request sort pair repeats that shape one level down: ccm.sort.cr.types is
     * complete and ccm.sort.cr.enumeration. is a prefix; ccm.sort.cr. and ccm.sort.enumeration. do
     * not overlap.
     */
    public static final String SORT_CR_TYPES = "ccm.sort.cr.types";
    public static final String SORT_CR_ENUMERATION = "ccm.sort.cr.enumeration.";

	/**
	 * Descending group order has one key for general sorting and one,
	 * ccm.sort.cr.groupbydescending, for the cr sort family.
	 */
	public static final String SORT_GROUPBY_DESCENDING = "ccm.sort.groupbydescending";

    public static final String SORT_CR_GROUPBY_DESCENDING = "ccm.sort.cr.groupbydescending";

    public static final String PROJECTPANE_DOUBLE_CLICK_TIME = "ccm.projectpane.double.click.time";

    /**
     * Startup timeout and hostname share ccm.remote.startup., which differs from the
     * ccm.remoteclient. text of the query keys above.
     */
    public static final String CCM_REMOTE_STARTUP_TIMEOUT = "ccm.remote.startup.timeout";
	public static final String CCM_REMOTE_STARTUP_HOSTNAME = "ccm.remote.startup.hostname";

	/**
	 * These four keys and CCM_OPTIONS_COLORSWATCHES further down make five keys under
	 * ccm.options., each ending in one lowercase word.
	 */
	public static final String CCM_AUTOMATICALLY_HIDE_TASK_TOOL_BAR = "ccm.options.automaticallyhidetasktoolbar";
	public static final String CCM_SHOW_RELEASES_EXPLORER = "ccm.options.showreleasesexplorer";
	public static final String CCM_SHOW_SECURITY_PROPERTIES = "ccm.options.showsecurityproperties";
	public static final String CCM_SHOW_TRANSFER_SETS = "ccm.options.showtransfersets";
	
	/**
	 * Font keys split into normal and fixed families under ccm.fonts.; only the normal family has
	 * a third key, for the splash size.
	 */
	public static final String CCM_FONT_NORMAL_NAME = "ccm.fonts.normal.name";
	public static final String CCM_FONT_NORMAL_SIZE = "ccm.fonts.normal.size";
	/**
	 * The key contains a capital S, ccm.fonts.normal.splashSize, so a case-sensitive match needs
	 * that exact spelling.
	 */
	public static final String CCM_FONT_NORMAL_SPLASHSIZE = "ccm.fonts.normal.splashSize";
	public static final String CCM_FONT_FIXED_NAME = "ccm.fonts.fixed.name";
	public static final String CCM_FONT_FIXED_SIZE = "ccm.fonts.fixed.size";
	/**
	 * Despite the WORKPANE name, the key is ccm.projectpane.tabs.max, under the project pane
	 * prefix.
	 */
	public static final String CCM_WORKPANE_TABS_MAX = "ccm.projectpane.tabs.max";
	
	/**
	 * This one does use ccm.workpane., with max as the last segment:
	 * ccm.workpane.title.length.max.
	 */
	public static final String CCM_WORKPANE_MAX_TITLE_LENGTH = "ccm.workpane.title.length.max";

	/**
	 * Ends with a dot, so it is a prefix rather than a complete key; a usable key needs one more
	 * segment after ccm.project.icon.color.
	 */
	public static final String CCM_PROJECT_ICON_COLOR = "ccm.project.icon.color.";
	public static final String CCM_OPTIONS_COLORSWATCHES = "ccm.options.colorswatches";
	/**
	 * Another key under ccm.projectpane., alongside the tabs and double click keys in that family.
	 */
	public static final String CCM_PROJECTTAB_USE_COLORED_LINES = "ccm.projectpane.use.colored.lines";

	public static final String CCM_LOCALE = "ccm.locale";

	/**
	 * The two date formats differ only in the last segment, property or table, so each can be set
	 * on its own.
	 */
	public static final String CCM_FORMAT_DATE_PROPERTY = "ccm.format.date.property";
	public static final String CCM_FORMAT_DATE_TABLE    = "ccm.format.date.table";
	
	/**
	 * Maximum and trimto form a pair under ccm.messageview.text.; nothing in these strings ties
	 * one value to the other.
	 */
	public static final String CCM_MESSAGE_VIEW_TEXT_MAXIMUM = "ccm.messageview.text.maximum";
	public static final String CCM_MESSAGE_VIEW_TEXT_TRIMTO  = "ccm.messageview.text.trimto";

	/**
	 * Both combo keys sit under ccm.combo., with maxrowcount and multikeystroketime as one-word
	 * tails.
	 */
	public static final String CCM_COMBOBOX_MAXIMUM_ROW_COUNT  = "ccm.combo.maxrowcount";
	public static final String CCM_COMBOBOX_MULTI_KEYSTROKE_TIME  = "ccm.combo.multikeystroketime";
	
	/**
	 * A single key directly under ccm., crbrowserinterval, with no sub-segments.
	 */
	public static final String CCM_CR_BROWSER_INTERVAL  = "ccm.crbrowserinterval";
	
	/**
	 * This triple lives under ccm.attributes.copy.create.release., with attributes as the second
	 * segment rather than near the end as in most triples.
	 */
	public static final String COPY_CREATE_RELEASE_ATTRIBUTES_ALL = "ccm.attributes.copy.create.release.all";
	public static final String COPY_CREATE_RELEASE_ATTRIBUTES_DCM = "ccm.attributes.copy.create.release.dcm";
	public static final String COPY_CREATE_RELEASE_ATTRIBUTES_DEFAULT = "ccm.attributes.copy.create.release.attributes.default";

	/**
	 * Folder template and folder property pane triples use fused segments,
	 * foldertemplatepropertypane and folderpropertypane, each followed by the plural tasks rather
	 * than the singular task used by the object pane keys.
	 */
	public static final String FOLDER_TEMPLATE_PROPERTYPANE_TASK_ATTRIBUTES_ALL = "ccm.foldertemplatepropertypane.tasks.attributes.all";
	public static final String FOLDER_TEMPLATE_PROPERTYPANE_TASK_ATTRIBUTES_DCM = "ccm.foldertemplatepropertypane.tasks.attributes.dcm";
	public static final String FOLDER_TEMPLATE_PROPERTYPANE_TASK_ATTRIBUTES_DEFAULT = "ccm.foldertemplatepropertypane.tasks.attributes.default";

	public static final String FOLDER_PROPERTYPANE_TASK_ATTRIBUTES_ALL = "ccm.folderpropertypane.tasks.attributes.all";
	public static final String FOLDER_PROPERTYPANE_TASK_ATTRIBUTES_DCM = "ccm.folderpropertypane.tasks.attributes.dcm";
	public static final String FOLDER_PROPERTYPANE_TASK_ATTRIBUTES_DEFAULT = "ccm.folderpropertypane.tasks.attributes.default";
	
	/**
	 * The last segment uses underscores, default_message_wait_time, unlike the dotted or
	 * run-together words elsewhere, so the key must be written with those underscores.
	 */
	public static final String COMMAND_DEFAULT_MESSAGE_WAIT_TIME = "ccm.commands.default_message_wait_time";
	/**
	 * Under ccm.release.favorites., with limit.storage as two further segments.
	 */
	public static final String RELEASE_FAVORITES_LIMIT_ON_STORAGE = "ccm.release.favorites.limit.storage";
	
	/**
	 * The only key starting with cfm. rather than ccm., so it falls outside any ccm. prefix
	 * grouping.
	 */
	public static final String CFM_MAIL_SUBJECT_FORMAT = "cfm.mail.subject.format";
}
