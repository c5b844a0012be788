/*
 * Supplies the default English message patterns for recorded activities, keyed by the public
 * String constants declared in the class. A caller names a message by its constant, ResourceBundle
 * lookup finds the pattern, and the {n} placeholders mark where arguments go. Most patterns take
 * one argument, while the project copy and the two change-request entries take two.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides the English text of activity messages.
 *
 */

@Version("%full_filespec: CcmActivityResourceBundle.java,BJ#18.1.13:java:J#1 %")
public class CcmActivityResourceBundle extends ListResourceBundle {

	/**
	 * Each constant's text is the lookup key itself, and keys match exactly and case-sensitively,
	 * so COMPLETE_TASK_MESSAGE, updateFolder and addedTaskToCR resolve only in the spelling used
	 * here.
	 */
	public static final String CREATED_BASELINE 							 = "CreatedBaseline";

	public static final String CREATED_FILE 								 = "CreatedFile";

	public static final String CREATED_DIRECTORY 							 = "CreatedDirectory";

	public static final String CREATED_SUBPROJECT 							 = "CreatedSubproject";

	public static final String CREATED_TASK 								 = "CreatedTask";

	public static final String CREATED_PROJECT 							 = "CreatedProject";

	public static final String COPIED_PROJECT								 = "CopiedProject";

	public static final String COPIED_PROJECT_AND_SUBPROJECTS				 = "CopiedProjectAndSubprojects";

	public static final String COPIED_PROJECTS_FROM_BASELINE				 = "CopiedProjectsFromBaseline";

	public static final String COPIED_PROJECTS_FROM_PROJECTGROUPING		 = "CopiedProjectsFromProjectGrouping";

	public final static String  COMPLETE_TASK_MESSAGE 						 = "COMPLETE_TASK_MESSAGE";

	public final static String  EXCLUDED_TASK 								 = "ExcludedTask";

	public final static String  UNEXCLUDED_TASK 							 = "UnexcludedTask";

	public static final String CREATED_FOLDER								 = "CreatedFolder";

	public static final String CREATED_PURPOSE								 = "CreatedPurpose";

	public static final String RENAMED_PURPOSE								 = "RenamedPurpose";

	public static final String DELETED_PURPOSE								 = "DeletedPurpose";

	public static final String CREATED_FOLDER_TEMPLATE						 = "CreatedFolderTemplate";

	public static final String CREATED_RELEASE								 = "CreatedRelease";
	
	public static final String CREATED_PROCESS 							 = "CreatedProcess";
	
    public static final String ACTIVATE_RELEASE 							 = "ActivateRelease";
    
    public static final String INACTIVATE_RELEASE 							 = "InActivateRelease";

    public static final String UPDATE_FOLDER 								 = "updateFolder";

	/**
	 * The patterns for this key and the next quote their arguments with doubled apostrophes. Read
	 * as java.text.MessageFormat patterns, ''{0}'' prints the first argument between single
	 * quotes, and can''t prints can't.
	 */
	public final static String  ADDED_TASK_TO_CR 							 = "addedTaskToCR";
	
	public final static String  CANNOT_ADD_SOME_CR 							 = "cannotAddSomeCR";

	public static final String CREATED_PROCESS_RULE 						 = "CreatedProcessRule";

	/**
	 * Key and pattern pairs returned by getContents. Keys must be distinct Strings, and no key or
	 * value may be null, because ListResourceBundle rejects null entries when it builds its lookup
	 * table.
	 */
	private static final Object[][] contents = {

		{ CREATED_BASELINE, 			         "Created Baseline {0}"},
		{ CREATED_FILE, 			  	         "Created File {0}"},
		{ CREATED_DIRECTORY, 	         		 "Created Directory {0}"},
		{ CREATED_SUBPROJECT, 	         		 "Created Subproject {0}"},
		{ CREATED_TASK,  						 "Created Task {0}"},
		{ CREATED_PROJECT, 						 "Create Project {0}"},
		{ COPIED_PROJECT, 						 "Copied Project {0} as {1}"},
		{ COPIED_PROJECT_AND_SUBPROJECTS, 		 "Copied Project {0} and selected subprojects"},
		{ COPIED_PROJECTS_FROM_BASELINE, 		 "Selected projects copied from baseline {0}"},
		{ COPIED_PROJECTS_FROM_PROJECTGROUPING,  "Selected projects copied from project grouping {0}"},
		{ COMPLETE_TASK_MESSAGE, 				 "Completed Task {0}."},
		{ EXCLUDED_TASK,						 "Excluded Task {0}."},
		{ UNEXCLUDED_TASK, 						 "Removed exclusion from Task {0}."},
		{ CREATED_FOLDER, 						 "Created Folder {0}"},
		{ CREATED_PURPOSE, 						 "Created Purpose {0}"},
		{ RENAMED_PURPOSE, 						 "Purpose {0} Renamed"},
		{ DELETED_PURPOSE, 						 "Purpose {0} Deleted"},
		{ CREATED_FOLDER_TEMPLATE, 				 "Created Folder Template {0}"},
		{ CREATED_RELEASE, 						 "Created Release {0}"},
		{ CREATED_PROCESS,						 "Created Process {0}"},
		{ ACTIVATE_RELEASE, 					 "Activated Release {0}"},
		{ INACTIVATE_RELEASE, 					 "Inactivated Release {0}"},
		{ UPDATE_FOLDER, 					     "Updated contents of Folder {0}"},
		{ ADDED_TASK_TO_CR, 					 "Added task ''{0}'' to change request ''{1}''."},
		{ CANNOT_ADD_SOME_CR, 					 "Task ''{0}'' can''t be added to change request ''{1}''."},
		{ CREATED_PROCESS_RULE, 				 "Created Process Rule {0}"}
	};

	/**
	 * ListResourceBundle calls this when it first needs the table. The array handed back is the
	 * static field itself, not a copy.
	 */
	@Override
	protected Object[][] getContents() {
		// Runs only with assertions enabled, and a false result from the uniqueness check throws
		// AssertionError. Without that check, a repeated key would leave one of its patterns
		// unreachable.
		assert ResourceUtils.assertThatKeysAreUnique(contents);
		return contents;
	}

}
