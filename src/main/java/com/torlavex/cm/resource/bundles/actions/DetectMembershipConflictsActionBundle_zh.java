/*
 * Provides the Simplified Chinese text, icon path and menu mnemonics for a membership-conflict
 * detection action and its four scoped variants through a ListResourceBundle. Variant entries use
 * keys formed from a prefix constant plus a common suffix such as "ShortDescription", giving for
 * example "ProjectsAndSubprojects.ShortDescription".
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * simplified chinese version of resources for the DetectMembershipConflictsAction class.
 */
@Version
(
		"%full_filespec: DetectMembershipConflictsActionBundle_zh.java,4:java:BJ#1 %"
)
public class DetectMembershipConflictsActionBundle_zh extends ListResourceBundle
{
	// The prefix values are identical to the Japanese bundle's, so both locales answer the same
	// variant keys.
	public static final String PROJECT_ONLY_PREFIX              = "ProjectOnly.";
	public static final String PROJECT_AND_SUBPROJECTS_PREFIX   = "ProjectsAndSubprojects.";
	public static final String ALL_PROJECTS_PREFIX              = "AllProjects.";
	// These keys stay distinct from the all-projects ones because the dot comes later, so
	// "AllProjects.MENU_TEXT" and "AllProjectsAndSubprojects.MENU_TEXT" never collide.
	public static final String ALL_PROJECTS_AND_SUBPROJECTS_PREFIX   = "AllProjectsAndSubprojects.";

	@Override
	protected Object[][] getContents()
	{
		// Returns the shared static array itself rather than a copy. Its MNEMONIC values are boxed
		// Character objects, which getString cannot return.
		return contents;
	}

	// method getContents always returns the same array:
	static final Object[][] contents = new Object[][]
	                                               {
			//--- Name.
			{"Name", "检测成员冲突(C)" },

			//--- Small icon path.
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/updateMembers.gif" },

			//--- Menu text.
			{"MENU_TEXT", "检测成员冲突(C)" },   

			//--- Short description.
			{"ShortDescription", "检测选中的项目及项目分组集的成员冲突" },   

			//--- Mnemonic for the menu.
			{"MNEMONIC", 'C' },

			//--- PROJECT_ONLY sub-action resources
			{PROJECT_ONLY_PREFIX + "MENU_TEXT", "仅项目(O)" },   
			{PROJECT_ONLY_PREFIX + "MNEMONIC", 'O' },
			{PROJECT_ONLY_PREFIX + "ShortDescription", "仅在项目中检测成员冲突" },

			//--- PROJECT_AND_SUBPROJECTS sub-action resources
			{PROJECT_AND_SUBPROJECTS_PREFIX + "MENU_TEXT", "项目及子项目(S)" },   
			{PROJECT_AND_SUBPROJECTS_PREFIX + "MNEMONIC",  'S' },
			{PROJECT_AND_SUBPROJECTS_PREFIX + "ShortDescription", "在项目及子项目中检测成员冲突" },

			//--- ALL_PROJECTS sub-action resources
			{ALL_PROJECTS_PREFIX + "MENU_TEXT", "所有的项目(A)" },   
			{ALL_PROJECTS_PREFIX + "MNEMONIC", 'A' },
			{ALL_PROJECTS_PREFIX + "ShortDescription", "在所有位于项目分组集内的项目中检测成员冲突" },

			//--- ALL_PROJECTS_AND_SUBPROJECTS sub-action resources
			{ALL_PROJECTS_AND_SUBPROJECTS_PREFIX + "MENU_TEXT", "所有的项目及子项目(S)" },   
			{ALL_PROJECTS_AND_SUBPROJECTS_PREFIX + "MNEMONIC", 'S' },
			{ALL_PROJECTS_AND_SUBPROJECTS_PREFIX + "ShortDescription", "在所有位于项目分组集内的项目及子项目中检测成员冲突" },

	                                               };

}
