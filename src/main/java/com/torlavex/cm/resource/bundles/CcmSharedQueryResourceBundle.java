/*
 * Gives display names for the client's shared queries. Each query's English name serves as both
 * key and value, so this bundle maps every name to itself. A bundle for another locale would keep
 * the same English keys and supply translated values in place of these.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * This is the bundle for the client's shared queries, so that the names of the queries
 * can be displayed in different languages.
 * 
 *
 */

@Version("%full_filespec: CcmSharedQueryResourceBundle.java,J#9:java:UJ#1 %")
public class CcmSharedQueryResourceBundle extends ListResourceBundle {
	
	/**
	 * Keys here contain spaces and digits, and ResourceBundle accepts any String key. The exact
	 * text, including case and the hyphens in the out-of-the-box entry, must match for a lookup to
	 * succeed. Changing this text changes the key as well as the English label.
	 */
	public static final String MY_ASSIGNED_TASKS                    = "My Assigned Tasks"; //$NON-NLS-1$
	
	public static final String MY_ASSIGNED_CHANGE_REQUESTS          = "My Assigned Change Requests"; //$NON-NLS-1$
	
	public static final String MY_PROJECTS                          = "My Projects"; //$NON-NLS-1$
	
	public static final String TASKS_I_COMPLETED_THIS_WEEK          = "Tasks I Completed This Week"; //$NON-NLS-1$
	
	public static final String TASKS_I_COMPLETED_LAST_WEEK          = "Tasks I Completed Last Week"; //$NON-NLS-1$
	
	public static final String BASELINES_CREATED_IN_LAST_30_DAYS    = "Baselines Created in Last 30 Days"; //$NON-NLS-1$
	
	public static final String MY_PROJECT_GROUPINGS                 = "My Project Groupings"; //$NON-NLS-1$
	
	public static final String BUILD_MANAGEMENT_PROJECT_GROUPINGS   = "Build Management Project Groupings"; //$NON-NLS-1$
	
	public static final String ALL_ACTIVE_RELEASES                  = "All Active Releases"; //$NON-NLS-1$
	
	public static final String ALL_RELEASES                         = "All Releases"; //$NON-NLS-1$
	
	public static final String ALL_PROCESSES                        = "All Processes"; //$NON-NLS-1$
	
	public static final String ALL_OUT_OF_THE_BOX_PROCESSES         = "All Out-of-the-Box Processes"; //$NON-NLS-1$
	
	public static final String ALL_FOLDERS                          = "All Folders"; //$NON-NLS-1$
	
	public static final String ALL_MY_FOLDERS                       = "All My Folders"; //$NON-NLS-1$
	
	public static final String ALL_BUILD_MANAGEMENT_FOLDERS         = "All Build Management Folders"; //$NON-NLS-1$
	
	public static final String ALL_FOLDER_TEMPLATES                 = "All Folder Templates"; //$NON-NLS-1$
	
	public static final String ALL_BUILD_MANAGEMENT_FOLDER_TEMPLATES = "All Build Management Folder Templates"; //$NON-NLS-1$
	
	/**
	 * Each row names the same constant twice, so a lookup of "My Projects" returns "My Projects".
	 * A repeated key would leave one of its rows unreachable.
	 */
	private static final Object[][] contents = {
	
		{ MY_ASSIGNED_TASKS, MY_ASSIGNED_TASKS },
		
		{ MY_ASSIGNED_CHANGE_REQUESTS, MY_ASSIGNED_CHANGE_REQUESTS },
		
		{ MY_PROJECTS, MY_PROJECTS },
		
		{ TASKS_I_COMPLETED_THIS_WEEK, TASKS_I_COMPLETED_THIS_WEEK },
		
		{ TASKS_I_COMPLETED_LAST_WEEK, TASKS_I_COMPLETED_LAST_WEEK },
		
		{ BASELINES_CREATED_IN_LAST_30_DAYS, BASELINES_CREATED_IN_LAST_30_DAYS },
		
		{ MY_PROJECT_GROUPINGS, MY_PROJECT_GROUPINGS },
		
		{ BUILD_MANAGEMENT_PROJECT_GROUPINGS, BUILD_MANAGEMENT_PROJECT_GROUPINGS },
		
		{ ALL_ACTIVE_RELEASES, ALL_ACTIVE_RELEASES },
		
		{ ALL_RELEASES, ALL_RELEASES },
		
		{ ALL_PROCESSES, ALL_PROCESSES },

		{ ALL_OUT_OF_THE_BOX_PROCESSES, ALL_OUT_OF_THE_BOX_PROCESSES },
		
		{ ALL_FOLDERS, ALL_FOLDERS },
		
		{ ALL_MY_FOLDERS, ALL_MY_FOLDERS },
		
		{ ALL_BUILD_MANAGEMENT_FOLDERS, ALL_BUILD_MANAGEMENT_FOLDERS },

		{ ALL_FOLDER_TEMPLATES, ALL_FOLDER_TEMPLATES },
		
		{ ALL_BUILD_MANAGEMENT_FOLDER_TEMPLATES, ALL_BUILD_MANAGEMENT_FOLDER_TEMPLATES }
	};

    /**
     * ListResourceBundle calls this when it first needs its lookup table. The assert runs the
     * uniqueness check only when assertions are enabled and throws AssertionError if the check
     * returns false.
     */
    @Override
    protected Object[][] getContents(){
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        return contents;
    }
}
