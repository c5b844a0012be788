/*
 * Defines the fixed set of preference key strings the CLI reads; every key constant starts with
 * the "ccm.cli." prefix followed by a dotted path. The SUFFIX constants carry no prefix, only a
 * leading dot, so they can be appended to a key to form a more specific name. getPlatformSuffix
 * chooses between the Windows and Unix suffix for a given Platform. The class holds no state and
 * cannot be instantiated, so that static method is its only behaviour. In this document
 * CliPropertyFormatter passes several of these keys to PreferencesManager to read the CLI's
 * display settings.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.Platform;

/**
 * CLI-specific PreferenceKeys
 */
@Version("%full_filespec: CliPreferenceKeys.java,39:java:UJ#1 %")
public final class CliPreferenceKeys
{
	/**
	 * Together with the final class modifier, this private constructor means no instance or
	 * subclass can exist, so everything is reached through the static members.
	 */
	private CliPreferenceKeys()
	{
	}
	
	// 'ccm.cli.' prefix
	public static final String PREFIX = "ccm.cli.";
	
	// Platform-specific key suffixes
	public static final String SUFFIX_WINDOWS = ".windows";
	/**
	 * Both platform suffixes begin with a dot, so appending one to a key gives a dotted sibling
	 * name; for example TEXT_EDITOR_PREFIX + SUFFIX_UNIX yields "ccm.cli.tools.edit.text.unix".
	 * getPlatformSuffix returns one of these two.
	 */
	public static final String SUFFIX_UNIX    = ".unix";

	// Key suffix used by "check status"
	public static final String SUFFIX_CHECK_STATUS = ".checkstatus";
	
	/**
	 * Each key is PREFIX joined to a dotted path, and every part is a constant, so each value is a
	 * compile-time constant that Java copies into the classes using it; a changed string reaches
	 * those classes only after they are recompiled.
	 */
	public static final String ATTRIBUTE_LIST_FORMAT = PREFIX + "attribute.list.format";
	/**
	 * The baseline-compare group gives crs, objects, projects and tasks each a listing format plus
	 * a differences header and a similarities header, while attributes has a format key only.
	 */
	public static final String BASELINE_COMPARE_ATTRIBUTES_FORMAT = PREFIX + "baseline.compare.attributes.format";
	public static final String BASELINE_COMPARE_CRS_FORMAT = PREFIX + "baseline.compare.crs.format";
	public static final String BASELINE_COMPARE_CRS_DIFFERENCES_HEADER = PREFIX + "baseline.compare.crs.header.differences";
	public static final String BASELINE_COMPARE_CRS_SIMILARITIES_HEADER = PREFIX + "baseline.compare.crs.header.similarities";
	public static final String BASELINE_COMPARE_OBJECTS_FORMAT = PREFIX + "baseline.compare.objects.format";
	public static final String BASELINE_COMPARE_OBJECTS_DIFFERENCES_HEADER = PREFIX + "baseline.compare.objects.header.differences";
	public static final String BASELINE_COMPARE_OBJECTS_SIMILARITIES_HEADER = PREFIX + "baseline.compare.objects.header.similarities";
	public static final String BASELINE_COMPARE_PROJECTS_FORMAT = PREFIX + "baseline.compare.projects.format";
	public static final String BASELINE_COMPARE_PROJECTS_DIFFERENCES_HEADER = PREFIX + "baseline.compare.projects.header.differences";
	public static final String BASELINE_COMPARE_PROJECTS_SIMILARITIES_HEADER = PREFIX + "baseline.compare.projects.header.similarities";
	public static final String BASELINE_COMPARE_TASKS_FORMAT = PREFIX + "baseline.compare.tasks.format";
	public static final String BASELINE_COMPARE_TASKS_DIFFERENCES_HEADER = PREFIX + "baseline.compare.tasks.header.differences";
	public static final String BASELINE_COMPARE_TASKS_SIMILARITIES_HEADER = PREFIX + "baseline.compare.tasks.header.similarities";
	
	/**
	 * Unlike the compare and show groups, listing baselines has a single format key with no
	 * header.
	 */
	public static final String BASELINE_LIST_FORMAT = PREFIX + "baseline.list.format";

	/**
	 * Baseline show keys hold one format per kind of member shown, with no header keys, unlike the
	 * compare group above.
	 */
	public static final String BASELINE_SHOW_COMPONENTTASKS_FORMAT = PREFIX + "baseline.show.componenttasks.format";
	public static final String BASELINE_SHOW_CRS_FORMAT = PREFIX + "baseline.show.crs.format";
	public static final String BASELINE_SHOW_OBJECTS_FORMAT = PREFIX + "baseline.show.objects.format";
	public static final String BASELINE_SHOW_PROJECTS_FORMAT = PREFIX + "baseline.show.projects.format";
	public static final String BASELINE_SHOW_TASKS_FORMAT = PREFIX + "baseline.show.tasks.format";

	/**
	 * Recommend and norecommend candidates have separate formats, so the two listings can be laid
	 * out differently.
	 */
	public static final String CANDIDATE_NORECOMMEND_FORMAT = PREFIX + "candidate.norecommend.format";
	public static final String CANDIDATE_RECOMMEND_FORMAT = PREFIX + "candidate.recommend.format";

	/**
	 * These four tools.compare keys have no ".format" ending and share their shape with
	 * TEXT_EDITOR_PREFIX, so a suffix can extend them; for example COMPARE_DIR_PREFIX +
	 * SUFFIX_WINDOWS gives "ccm.cli.tools.compare.dir.windows".
	 */
	public static final String COMPARE_PROJECT_PREFIX = PREFIX + "tools.compare.project";
	public static final String COMPARE_DIR_PREFIX = PREFIX + "tools.compare.dir";
	public static final String COMPARE_SYMLINK_PREFIX = PREFIX + "tools.compare.symlink";
	public static final String COMPARE_OBJECT_PREFIX = PREFIX + "tools.compare.object";
	
	/**
	 * CONFLICTS_GROUPBY is the only conflicts key that does not end in ".format"; the other two
	 * hold separate formats for the tasks view and the objects view.
	 */
	public static final String CONFLICTS_GROUPBY = PREFIX + "conflicts.groupby";
	public static final String CONFLICTS_TASKS_FORMAT = PREFIX + "conflicts.tasks.format";
	public static final String CONFLICTS_OBJECTS_FORMAT = PREFIX + "conflicts.objects.format";

	/**
	 * The DCM properties keys come as header and format pairs for transfer sets and transfer
	 * status. The transfer-set members header key instead ends in "header.format".
	 */
	public static final String DCM_SHOW_PROPERTIES_TRANSFER_SET_HEADER = PREFIX + "dcm.show.properties.transfersets.header";
	public static final String DCM_SHOW_PROPERTIES_TRANSFER_SET_FORMAT = PREFIX + "dcm.show.properties.transfersets.format";
	public static final String DCM_SHOW_PROPERTIES_TRANSFER_STATUS_HEADER = PREFIX + "dcm.show.properties.transferstatus.header";
	public static final String DCM_SHOW_PROPERTIES_TRANSFER_STATUS_FORMAT = PREFIX + "dcm.show.properties.transferstatus.format";
	public static final String DCM_SHOW_TRANSFER_SET_MEMBERS_HEADER_FORMAT = PREFIX + "dcm.show.transferset.members.header.format";
	public static final String DCM_SHOW_TRANSFER_SET_MEMBERS_FORMAT = PREFIX + "dcm.show.transferset.members.format";

	/**
	 * The dir keys split by object listing versus any entry, each with a plain and a verbose
	 * variant, plus a header. In the values "verboseformat" is one word, although the constant
	 * names separate VERBOSE and FORMAT.
	 */
	public static final String DIR_OBJECTS_FORMAT = PREFIX + "dir.objects.format";
	public static final String DIR_ANY_FORMAT     = PREFIX + "dir.any.format";
	public static final String DIR_OBJECTS_VERBOSE_FORMAT = PREFIX + "dir.objects.verboseformat";
	public static final String DIR_ANY_VERBOSE_FORMAT     = PREFIX + "dir.any.verboseformat";
	public static final String DIR_HEADER_FORMAT = PREFIX + "dir.header.format";

	/**
	 * Unlike most neighbours this key does not name a format; its value only says it concerns
	 * concise error output.
	 */
	public static final String ERROR_CONCISE = PREFIX + "error.concise";
	
	/**
	 * One argument format per kind that finduse accepts: folder, folder template, baseline, CR,
	 * object and task. The ".unused" keys further down cover the same six kinds.
	 */
	public static final String FINDUSE_ARG_FOLDER_FORMAT = PREFIX + "finduse.arg.folder.format";
	public static final String FINDUSE_ARG_FOLDER_TEMPLATE_FORMAT = PREFIX + "finduse.arg.foldertemplate.format";
	public static final String FINDUSE_ARG_BASELINE_FORMAT = PREFIX + "finduse.arg.baseline.format";
	public static final String FINDUSE_ARG_CR_FORMAT = PREFIX + "finduse.arg.cr.format";
	public static final String FINDUSE_ARG_OBJECT_FORMAT = PREFIX + "finduse.arg.object.format";
	public static final String FINDUSE_ARG_TASK_FORMAT = PREFIX + "finduse.arg.task.format";
	
	/**
	 * Each finduse context has a header key and a format key. Baselines, folders, project
	 * groupings and process rules use an "any" format, while projects has two formats, one for
	 * objects and one for versioned objects.
	 */
	public static final String FINDUSE_IN_BASELINES_HEADER = PREFIX + "finduse.in.baselines.header"; 
	public static final String FINDUSE_ANY_IN_BASELINES_FORMAT = PREFIX + "finduse.any.in.baselines.format"; 
	public static final String FINDUSE_IN_FOLDERS_HEADER = PREFIX +"finduse.in.folders.header";
	public static final String FINDUSE_ANY_IN_FOLDERS_FORMAT = PREFIX +"finduse.any.in.folders.format";
	public static final String FINDUSE_IN_PROJECTS_HEADER = PREFIX +"finduse.in.projects.header";
	public static final String FINDUSE_OBJECT_IN_PROJECTS_FORMAT = PREFIX +"finduse.object.in.projects.format";
	public static final String FINDUSE_VERSIONED_OBJECT_IN_PROJECTS_FORMAT = PREFIX +"finduse.versionedobject.in.projects.format";
	public static final String FINDUSE_IN_PGS_HEADER = PREFIX +"finduse.in.projectgroupings.header";
	public static final String FINDUSE_ANY_IN_PGS_FORMAT = PREFIX +"finduse.any.in.projectgroupings.format";
	public static final String FINDUSE_IN_PROCESS_RULES_HEADER = PREFIX +"finduse.in.processrules.header";
	public static final String FINDUSE_ANY_IN_PROCESS_RULES_FORMAT = PREFIX +"finduse.any.in.processrules.format";
	
	/**
	 * The six ".unused" keys match the six argument kinds of the arg-format keys above, one per
	 * kind.
	 */
	public static final String FINDUSE_ARG_BASELINE_UNUSED = PREFIX + "finduse.arg.baseline.unused";
	public static final String FINDUSE_ARG_CR_UNUSED = PREFIX + "finduse.arg.cr.unused";
	public static final String FINDUSE_ARG_FOLDER_UNUSED = PREFIX + "finduse.arg.folder.unused";
	public static final String FINDUSE_ARG_FOLDER_TEMPLATE_UNUSED = PREFIX + "finduse.arg.foldertemplate.unused";
	public static final String FINDUSE_ARG_OBJECT_UNUSED = PREFIX + "finduse.arg.object.unused";
	public static final String FINDUSE_ARG_TASK_UNUSED = PREFIX + "finduse.arg.task.unused";
	
	/**
	 * Folder keys cover compare, finduse, list and the two show views, each as a single format
	 * without a header key.
	 */
	public static final String FOLDER_COMPARE_FORMAT = PREFIX + "folder.compare.format";
	public static final String FOLDER_FINDUSE_FORMAT = PREFIX + "folder.finduse.format";
	public static final String FOLDER_LIST_FORMAT = PREFIX + "folder.list.format";
	public static final String FOLDER_SHOW_OBJECTS_FORMAT = PREFIX + "folder.show.objects.format";
	public static final String FOLDER_SHOW_TASKS_FORMAT = PREFIX + "folder.show.tasks.format";
	
	/**
	 * In both folder-template values the path segment is the single word "foldertemplate"; the
	 * shortened FOLDER_TEMP in the second constant name does not appear in its value.
	 */
	public static final String FOLDER_TEMPLATE_LIST_FORMAT = PREFIX + "foldertemplate.list.format";
	public static final String FOLDER_TEMP_FINDUSE_FORMAT = PREFIX + "foldertemplate.finduse.format";
	
	/**
	 * CliPropertyFormatter reads both keys as optional. A date format is registered only when one
	 * is set, and the font description is passed straight to ColumnMetrics.
	 */
	public static final String FORMAT_DATE = PREFIX + "format.date";
	public static final String FORMAT_FONT = PREFIX + "format.font";

	public static final String HISTORY_FORMAT = PREFIX + "history.format";
	
	/**
	 * The information keys come as pairs, a plain format and a verboseformat, for each kind of
	 * item from baseline through versioned object. These first two pairs concern class preference
	 * keys instead of an item kind.
	 */
	public static final String INFORMATION_FORMAT_CLASS_PREFERENCE_KEYS     = PREFIX + "information.format.classpreferencekeys";
	public static final String INFORMATION_VERBOSE_FORMAT_CLASS_PREFERENCE_KEYS = PREFIX + "information.verboseformat.classpreferencekeys";

	public static final String INFORMATION_BASELINE_FORMAT          = PREFIX + "information.baseline.format";
	public static final String INFORMATION_BASELINE_VERBOSE_FORMAT  = PREFIX + "information.baseline.verboseformat";
	
	public static final String INFORMATION_CR_FORMAT                = PREFIX + "information.cr.format";
	public static final String INFORMATION_CR_VERBOSE_FORMAT        = PREFIX + "information.cr.verboseformat";
	
	public static final String INFORMATION_DCM_DBDEF_FORMAT         = PREFIX + "information.dcmdbdef.format";
	public static final String INFORMATION_DCM_DBDEF_VERBOSE_FORMAT = PREFIX + "information.dcmdbdef.verboseformat";

	public static final String INFORMATION_FOLDER_FORMAT            = PREFIX + "information.folder.format";
	public static final String INFORMATION_FOLDER_VERBOSE_FORMAT    = PREFIX + "information.folder.verboseformat";
	public static final String INFORMATION_FOLDER_TEMPLATE_FORMAT     = PREFIX + "information.foldertemplate.format";
	public static final String INFORMATION_FOLDER_TEMPLATE_VERBOSE_FORMAT     = PREFIX + "information.foldertemplate.verboseformat";

	public static final String INFORMATION_GENERIC_PROCESS_RULE_FORMAT         = PREFIX + "information.genericprocessrule.format";
	public static final String INFORMATION_GENERIC_PROCESS_RULE_VERBOSE_FORMAT = PREFIX + "information.genericprocessrule.verboseformat";
	
	public static final String INFORMATION_OBJECT_FORMAT            = PREFIX + "information.object.format";
	public static final String INFORMATION_OBJECT_VERBOSE_FORMAT    = PREFIX + "information.object.verboseformat";
	
	public static final String INFORMATION_PROCESS_FORMAT                 = PREFIX + "information.process.format";
	public static final String INFORMATION_PROCESS_VERBOSE_FORMAT         = PREFIX + "information.process.verboseformat";

	public static final String INFORMATION_PROJECT_FORMAT           = PREFIX + "information.project.format";
	public static final String INFORMATION_PROJECT_VERBOSE_FORMAT   = PREFIX + "information.project.verboseformat";
	
	public static final String INFORMATION_DIRECTORY_FORMAT         = PREFIX + "information.directory.format";
	public static final String INFORMATION_DIRECTORY_VERBOSE_FORMAT = PREFIX + "information.directory.verboseformat";

	/**
	 * The project-grouping values use the short segment "pg", the same as the PG_ keys further
	 * down.
	 */
	public static final String INFORMATION_PROJECT_GROUPING_FORMAT         = PREFIX + "information.pg.format";
	public static final String INFORMATION_PROJECT_GROUPING_VERBOSE_FORMAT = PREFIX + "information.pg.verboseformat";

	public static final String INFORMATION_RELEASE_FORMAT                = PREFIX + "information.release.format";
	public static final String INFORMATION_RELEASE_VERBOSE_FORMAT        = PREFIX + "information.release.verboseformat";
	/**
	 * Release-specific process rules get their own format pair, separate from the generic process
	 * rule pair above.
	 */
	public static final String INFORMATION_RELEASE_SPECIFIC_PROCESS_RULE_FORMAT         = PREFIX + "information.releasespecificprocessrule.format";
	public static final String INFORMATION_RELEASE_SPECIFIC_PROCESS_RULE_VERBOSE_FORMAT = PREFIX + "information.releasespecificprocessrule.verboseformat";

	public static final String INFORMATION_TASK_FORMAT              = PREFIX + "information.task.format";
	public static final String INFORMATION_TASK_VERBOSE_FORMAT      = PREFIX + "information.task.verboseformat";

	public static final String INFORMATION_TRANSFER_SET_FORMAT      = PREFIX + "information.transferset.format";
	public static final String INFORMATION_TRANSFER_SET_VERBOSE_FORMAT = PREFIX + "information.transferset.verboseformat";

	public static final String INFORMATION_VERSIONED_OBJECT_FORMAT  = PREFIX + "information.versionedobject.format";
	public static final String INFORMATION_VERSIONED_OBJECT_VERBOSE_FORMAT  = PREFIX + "information.versionedobject.verboseformat";
	
	/**
	 * The ls keys repeat the dir layout exactly: objects versus any, plain versus verbose, plus a
	 * header; only the "ls" segment differs.
	 */
	public static final String LS_OBJECTS_FORMAT = PREFIX + "ls.objects.format";
	public static final String LS_ANY_FORMAT     = PREFIX + "ls.any.format";
	public static final String LS_OBJECTS_VERBOSE_FORMAT = PREFIX + "ls.objects.verboseformat";
	public static final String LS_ANY_VERBOSE_FORMAT     = PREFIX + "ls.any.verboseformat";
	public static final String LS_HEADER_FORMAT = PREFIX + "ls.header.format";

	/**
	 * MAKE_MODE is one of the few keys that names a mode setting rather than a format or header.
	 */
	public static final String MAKE_MODE = PREFIX + "make.mode";
	
	/**
	 * The two conflict keys below are built from MERGE_OBJECT_PREFIX rather than PREFIX, so
	 * changing this value moves them as well; for example the content key becomes
	 * "ccm.cli.tools.merge.object.conflict.content".
	 */
	public static final String MERGE_OBJECT_PREFIX = PREFIX + "tools.merge.object";
	public static final String MERGE_OVERLAPS_CONFLICT_CONTENT = MERGE_OBJECT_PREFIX + ".conflict.content";
	public static final String MERGE_OVERLAPS_CONFLICT_MESSAGE_FORMAT = MERGE_OBJECT_PREFIX + ".conflict.message.format";
	/**
	 * Like the other SUFFIX constants this has no PREFIX, only a leading dot. Appended to
	 * MERGE_OBJECT_PREFIX it gives "ccm.cli.tools.merge.object.conflict.status".
	 */
	public static final String SUFFIX_MERGE_CONFLICTS_STATUS = ".conflict.status";

	public static final String PG_COMPARE_TASKS_FORMAT = PREFIX + "pg.compare.tasks.format";
	public static final String PG_COMPARE_PROJECTS_FORMAT = PREFIX + "pg.compare.projects.format";
	public static final String PG_LIST_FORMAT   = PREFIX + "pg.list.format";
	
	/**
	 * The preview keys pair a format with a header for baseline and for tasks. The show keys below
	 * have formats only.
	 */
	public static final String PG_PREVIEW_BASELINE_FORMAT = PREFIX + "pg.preview.baseline.format";
	public static final String PG_PREVIEW_BASELINE_HEADER = PREFIX + "pg.preview.baseline.header";
	public static final String PG_PREVIEW_TASKS_FORMAT    = PREFIX + "pg.preview.tasks.format";
	public static final String PG_PREVIEW_TASKS_HEADER    = PREFIX + "pg.preview.tasks.header";
	
	public static final String PG_SHOW_BASELINE_FORMAT    = PREFIX + "pg.show.baseline.format";
	public static final String PG_SHOW_FOLDERS_FORMAT    = PREFIX + "pg.show.folders.format";
	public static final String PG_SHOW_OBJECTS_FORMAT    = PREFIX + "pg.show.objects.format";
	public static final String PG_SHOW_PROJECTS_FORMAT    = PREFIX + "pg.show.projects.format";
	public static final String PG_SHOW_TASKS_FORMAT    = PREFIX + "pg.show.tasks.format";
	
	public static final String PROCESS_LIST_FORMAT     = PREFIX + "process.list.format";
	public static final String PROCESS_SHOW_PROCESS_RULES_FORMAT     = PREFIX + "process.show.processrules.format";

	/**
	 * Values in this group use both "process_rule" and "processrule" as the path segment;
	 * PROCESS_RULE_LIST_FORMAT uses the second. These strings are exactly the names looked up, so
	 * editing any value changes which stored preference is read.
	 */
	public static final String PROCESS_RULE_COMPARE_ATTRIBUTES_FORMAT = PREFIX + "process_rule.compare.attributes.format";
	public static final String PROCESS_RULE_COMPARE_FOLDER_TEMPLATES_AND_FOLDERS_FORMAT = PREFIX + "process_rule.compare.folder_templates_and_folders.format";
	public static final String PROCESS_RULE_COMPARE_FOLDER_TEMPLATES_AND_FOLDERS_DIFFERENCES_HEADER = PREFIX + "process_rule.compare.folder_templates_and_folders.differences.header";
	public static final String PROCESS_RULE_COMPARE_FOLDER_TEMPLATES_AND_FOLDERS_SIMILARITIES_HEADER = PREFIX + "process_rule.compare.folder_templates_and_folders.smilarities.header";
	public static final String PROCESS_RULE_LIST_FORMAT = PREFIX + "processrule.list.format";
	public static final String PROCESS_RULE_SHOW_BASELINE_PROJECTS_FORMAT = PREFIX + "process_rule.show.baselineprojects.format";  
	public static final String PROCESS_RULE_SHOW_MEMBERS_FORMAT = PREFIX + "process_rule.show.members.format";  

	/**
	 * The value segment "projectpurpose" is one word, while the constant name splits it into
	 * PROJECT_PURPOSE.
	 */
	public static final String PROJECT_PURPOSE_SHOW_FORMAT     = PREFIX + "projectpurpose.show.format";
	public static final String PROJECT_FORMAT                  = PREFIX + "project.format";

	public static final String QUERY_FORMAT			 = PREFIX + "query.format";

	/**
	 * Reconcile has a single show format, with no header or verbose variant.
	 */
	public static final String RECONCILE_SHOW_FORMAT = PREFIX + "reconcile.show.format";
	
	/**
	 * Relate show has a plain and a verbose format. The RELATED_ keys that follow use the
	 * "related." segment, one format per kind of related item.
	 */
	public static final String RELATE_SHOW_FORMAT = PREFIX + "relate.show.format";
	public static final String RELATE_SHOW_VERBOSE_FORMAT = PREFIX + "relate.show.verboseformat";
	public static final String RELATED_BASELINES_FORMAT = PREFIX + "related.baselines.format";
	public static final String RELATED_CHANGE_REQUESTS_FORMAT = PREFIX + "related.crs.format";
	public static final String RELATED_DIRECTORY_ENTRIES_FORMAT = PREFIX + "related.directoryentries.format";
	public static final String RELATED_TASKS_FORMAT = PREFIX + "related.tasks.format";
	public static final String RELATED_FOLDERS_FORMAT = PREFIX + "related.folders.format";
	public static final String RELATED_FOLDER_TEMPLATES_FORMAT = PREFIX + "related.foldertemplates.format";
	public static final String RELATED_OBJECTS_FORMAT = PREFIX + "related.objects.format";
	public static final String RELATED_PROJECTS_FORMAT = PREFIX + "related.projects.format";
	public static final String RELATED_PROCESS_RULES_FORMAT = PREFIX + "related.processrules.format";
	
	public static final String RELEASE_LIST_FORMAT     = PREFIX + "release.list.format";
	public static final String RELEASE_SHOW_PROCESS_RULES_FORMAT     = PREFIX + "release.show.processrules.format";
	
	public static final String SHOW_PROJECTS_FORMAT            = PREFIX + "show.projects.format";
	/**
	 * The value segment "showservers" is one word, unlike the dotted "show.projects" key just
	 * above.
	 */
	public static final String SHOW_SERVERS_FORMAT             = PREFIX + "showservers.format";

	public static final String SOAD_PREVIEW_FORMAT = PREFIX + "soad.preview.format";
	public static final String SOAD_SCOPE_SHOW_FORMAT = PREFIX + "soad.scope.show.format";
	
	/**
	 * SORT_ENUMERATION names a sorting setting, not an output format.
	 */
	public static final String SORT_ENUMERATION                = PREFIX + "sort.enumeration";

	/**
	 * TASK_QUERY_DEFAULT is the only query key that does not end in ".format".
	 */
	public static final String TASK_QUERY_DEFAULT			 = PREFIX + "task.query.default";	
	public static final String TASK_QUERY_FORMAT			 = PREFIX + "task.query.format";
	public static final String TASK_SHOW_CHANGE_REQUESTS_FORMAT = PREFIX + "task.show.crs.format";
	public static final String TASK_SHOW_OBJECTS_FORMAT = PREFIX + "task.show.objects.format";
	public static final String TASK_SHOW_TASKS_FORMAT = PREFIX + "task.show.tasks.format";

	/**
	 * The editor and viewer prefixes have the same shape as the compare prefixes and can be
	 * extended by the platform suffixes, for example "ccm.cli.tools.view.text.windows".
	 */
	public static final String TEXT_EDITOR_PREFIX = PREFIX + "tools.edit.text";
	public static final String TEXT_VIEWER_PREFIX = PREFIX + "tools.view.text";

	public static final String VIEW_SYMLINK_FORMAT = PREFIX + "view.symlink.format";

	/**
	 * The workarea value spells out "workarea", although the constant uses the short WA.
	 */
	public static final String WA_SHOW_FORMAT = PREFIX + "workarea.show.format";
	
	//
	// DCM keys
	//
	public static final String DCM_SHOW_SETTINGS_FORMAT = PREFIX + "dcm.show.settings.format";
	/**
	 * The event-log and packages constants end in DEFAULT_FORMAT, yet their values end simply in
	 * ".format".
	 */
	public static final String DCM_SHOW_EVENT_LOG_DEFAULT_FORMAT = PREFIX + "dcm.show.eventlog.format";
	public static final String DCM_SHOW_PACKAGES_DEFAULT_FORMAT = PREFIX + "dcm.show.packages.format";
	public static final String DCM_SHOW_PACKAGES_MEMBER_FORMAT = PREFIX + "dcm.show.packages.member.format"; 
	
	/**
	 * CliPropertyFormatter reads these three keys. It falls back to "<void>", "TRUE" and "FALSE"
	 * when the preference lookup throws FailedCommandException.
	 */
	public static final String META_VALUE_NULL  = PREFIX + "metavalue.null";
	public static final String META_VALUE_TRUE  = PREFIX + "metavalue.true";
	public static final String META_VALUE_FALSE = PREFIX + "metavalue.false";

	/**
	 *  Returns the key suffix for the specified platform
	 */
	public static String getPlatformSuffix(Platform platform)
	{
		// Any platform whose isWindows() returns false gets ".unix". A null platform throws
		// NullPointerException here.
		return platform.isWindows() ? SUFFIX_WINDOWS : SUFFIX_UNIX;
	}
}
