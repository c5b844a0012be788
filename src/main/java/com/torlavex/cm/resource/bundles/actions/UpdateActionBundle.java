/*
 * Supplies the English menu texts, icon path, short descriptions and keyboard mnemonics for the
 * Update action and its sub-entries as a ListResourceBundle. Top-level keys such as Name and
 * MENU_TEXT describe the Update entry itself. Each sub-entry's keys are a prefix, a dot and a
 * suffix, and the public prefix constants name those prefixes. ResourceBundle builds its key table
 * from getContents on first use and answers every lookup from that table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resources for the Update action
 *
 */
@Version("%full_filespec: UpdateActionBundle.java,J#14:java:UJ#2 %")
public class UpdateActionBundle extends ListResourceBundle
{
	/**
	 * Each prefix plus ".MENU_TEXT", ".MNEMONIC" or ".ShortDescription" gives a key of contents;
	 * for example UPDATE_MEMBERS_PREFIX yields UpdateMembers.MENU_TEXT, which maps to Members
	 * Only.
	 */
	public static final String UPDATE_MEMBERS_PREFIX                  = "UpdateMembers";
	public static final String UPDATE_MEMBERS_AND_SUBPROJECTS_PREFIX  = "UpdateMembersAndSubprojects";
	public static final String UPDATE_PROJECTS_PREFIX                 = "UpdateProjects";
	public static final String UPDATE_PROJECTS_AND_SUBPROJECTS_PREFIX = "UpdateProjectsAndSubprojects";
	public static final String UNDO_UPDATE_PREFIX                     = "UndoUpdate";
	public static final String UPDATE_FOLDER_PREFIX                   = "UpdateFolder";

	public static final String UPDATE_BASELINE_AND_TASKS_PREFIX = "UpdateBaselineAndTasks";

	/**
	 * Returns the shared array itself, not a copy; ListResourceBundle reads it once into its own
	 * lookup table, so changes made to contents after the first lookup are not seen.
	 */
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each row is a key and its value, and neither may be null, because ListResourceBundle throws
	 * NullPointerException for null entries when it loads them into its map; a repeated key
	 * silently keeps only the later row. MNEMONIC rows hold Character objects, so they must be
	 * read with getObject, since getString would throw ClassCastException.
	 */
	static final Object[][] contents = {
		{"Name",                                  "Update"                                                    },
		{"SMALL_ICON_PATH",                       "/com/torlavex/cm/resource/images/updateMembers.gif"       },
		{"MENU_TEXT",                             "Update"                                                    },
		{"ShortDescription",                      "Update members of the selected project or project grouping"},
		{"MNEMONIC",                              Character.valueOf('U')                                  	  },
		{"UpdateBaselineAndTasks.MENU_TEXT",      "Baseline & Tasks"      					      			      },
		{"UpdateBaselineAndTasks.MNEMONIC",       Character.valueOf('B')      					      	      },
		{"UpdateBaselineAndTasks.ShortDescription","Update Baseline and Tasks for Project Grouping"           },
		{"UpdateMembers.MENU_TEXT",               "Members Only"                                              },
		{"UpdateMembers.MNEMONIC",                Character.valueOf('O')                                      },
		{"UpdateMembers.ShortDescription",        "Update project members only"                               },
		{"UpdateMembersAndSubprojects.MENU_TEXT", "Members and Subprojects"                                   },
		{"UpdateMembersAndSubprojects.MNEMONIC",  Character.valueOf('S')                                      },
		{"UpdateMembersAndSubprojects.ShortDescription", "Update project and subproject members"              },
		{"UpdateProjects.MENU_TEXT",              "All Projects"                                              },
		{"UpdateProjects.MNEMONIC",               Character.valueOf('A')                                      },
		{"UpdateProjects.ShortDescription",       "Update projects in project grouping"                       },
		{"UpdateProjectsAndSubprojects.MENU_TEXT","All Projects and Subprojects"    						  },
		{"UpdateProjectsAndSubprojects.MNEMONIC", Character.valueOf('B')                                      },
		{"UpdateProjectsAndSubprojects.ShortDescription","Update projects in project grouping and their subprojects"},
		{"UndoUpdate.MENU_TEXT",                  "Undo"                                                      },
		{"UndoUpdate.MNEMONIC",                   Character.valueOf('U')                                      },
		{"UndoUpdate.ShortDescription",           "Undo update"                                               },
		{"UpdateFolder.MENU_TEXT",                "Tasks"                                                     },
		{"UpdateFolder.ShortDescription",         "Update the tasks associated with the folder"               },
		{"UpdateFolder.MNEMONIC",                 Character.valueOf('T')                                      }
	};
}
