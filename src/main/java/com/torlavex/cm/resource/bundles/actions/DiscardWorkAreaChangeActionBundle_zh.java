package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * simplified chinese version of resources for the DiscardWorkAreaChangeAction class.
 */
@Version
(
		"%full_filespec: DiscardWorkAreaChangeActionBundle_zh.java,2:java:BJ#1 %"
)
public class DiscardWorkAreaChangeActionBundle_zh extends ListResourceBundle
{
    // The constant values double as the literal keys in the array below. Keep the two in step, and
    // in step with the other locales.
    public static final String CONFIRM_TITLE              = "CONFIRM_TITLE";
    public static final String CONFIRM_MESSAGE            = "CONFIRM_MESSAGE";
    public static final String CONFIRM_MESSAGE_SINGULAR   = "CONFIRM_MESSAGE_SINGULAR";
    public static final String CONFIRM_MESSAGE_PLURAL     = "CONFIRM_MESSAGE_PLURAL";
    public static final String CONFIRM_MESSAGE_DIRECTORY  = "CONFIRM_MESSAGE_DIRECTORY";
    
	// {0} survives in the translated CONFIRM_MESSAGE. The singular and plural texts are identical
	// in this locale. MNEMONIC is a Character, not a String.
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	// method getContents always returns the same array:
	static final Object[][] contents = new Object[][]
	                                               {
			//--- Name.
			{"Name", "放弃工作区的变更(D)" },

			//--- Small icon path.
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/updateWA.gif" },

			//--- Short description.
			{"ShortDescription", "放弃工作区的变更" },   

			//--- Message to show in busy dialog.
			{"MESSAGE", "正在通过数据库更新工作区..." },  

			//--- Mnemonic for the menu.
			{"MNEMONIC", 'D' },  

			//--- Confirmation message resources.
			{"CONFIRM_TITLE", "放弃工作区的变更" },
			{"CONFIRM_MESSAGE", "确定放弃 {0} 吗?" },
			{"CONFIRM_MESSAGE_SINGULAR", "确定要放弃选中的文件吗?" },
			{"CONFIRM_MESSAGE_PLURAL", "确定要放弃选中的文件吗?" },
			{"CONFIRM_MESSAGE_DIRECTORY", "确定要放弃选中的目录及其所包含的所有文件吗?" },
	                                               };

}
