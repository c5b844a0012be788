/*
 * Gives the Update action a second set of texts for the update dialog opened from
 * membership-conflict detection, where the top-level ShortDescription also mentions rerunning
 * conflict detection. It inherits the prefix constants from UpdateActionBundle but overrides
 * getContents, so its own table fully replaces the parent's rows instead of adding to them.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

/**
 * Subclass of UpdateActionBundle that provides different short descriptions
 * for the Update dialog launched for Detect Membership Conflicts.
 *
 */

@Version("%full_filespec: UpdateAndRerunDetectMembershipConflictsActionBundle.java,J#8:java:UJ#1 %")
public class UpdateAndRerunDetectMembershipConflictsActionBundle extends UpdateActionBundle
{
	/**
	 * Returns contents2, not the inherited contents, so only the keys listed below resolve in this
	 * bundle; keys such as UndoUpdate.MENU_TEXT or UpdateFolder.MNEMONIC are not taken from
	 * UpdateActionBundle and can only come from a locale parent bundle, failing otherwise with
	 * MissingResourceException.
	 */
	@Override
	protected Object[][] getContents()
	{
		return contents2;
	}

	/**
	 * Apart from the top-level ShortDescription, each row repeats the value the same key has in
	 * UpdateActionBundle.
	 */
	static final Object[][] contents2 = {
		{"Name",                                  "Update"                                                    },
		{"SMALL_ICON_PATH",                       "/com/torlavex/cm/resource/images/updateMembers.gif"       },
		{"MENU_TEXT",                             "Update"                                                    },
		{"ShortDescription",                      "Update members of the project or project grouping associated with this dialog and rerun conflict detection"},
		{"MNEMONIC",                              Character.valueOf('U')                                  	  },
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
	};

}
