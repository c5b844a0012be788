package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * japanese version of resources for the DiscardWorkAreaChangeAction class.
 */
@Version
(
		"%full_filespec: DiscardWorkAreaChangeActionBundle_ja.java,2:java:BJ#1 %"
)
public class DiscardWorkAreaChangeActionBundle_ja extends ListResourceBundle
{
    // These constants must equal the literal keys in the array and the keys of the other locales.
    // A mismatch means the confirmation text is not found for this locale.
    public static final String CONFIRM_TITLE              = "CONFIRM_TITLE";
    public static final String CONFIRM_MESSAGE            = "CONFIRM_MESSAGE";
    public static final String CONFIRM_MESSAGE_SINGULAR   = "CONFIRM_MESSAGE_SINGULAR";
    public static final String CONFIRM_MESSAGE_PLURAL     = "CONFIRM_MESSAGE_PLURAL";
    public static final String CONFIRM_MESSAGE_DIRECTORY  = "CONFIRM_MESSAGE_DIRECTORY";
    
	// The translated CONFIRM_MESSAGE keeps {0}. The singular and plural entries hold identical
	// text here, so choosing between them makes no difference in this locale.
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	// method getContents always returns the same array:
	static final Object[][] contents = new Object[][]
	                                               {
			//--- Name.
			{"Name", "ワークエリアの変更を破棄(D)" },

			//--- Small icon path.
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/updateWA.gif" },

			//--- Short description.
			{"ShortDescription", "ワークエリアの変更を破棄" },   

			//--- Message to show in busy dialog.
			{"MESSAGE", "ワークエリアをデータベースの内容で更新..." },  

			//--- Mnemonic for the menu.
			{"MNEMONIC", 'D' },  

			//--- Confirmation message resources.
			{"CONFIRM_TITLE", "ワークエリアの変更を破棄" },
			{"CONFIRM_MESSAGE", "{0} を破棄しますか?" },
			{"CONFIRM_MESSAGE_SINGULAR", "選択中のファイルを破棄しますか?" },
			{"CONFIRM_MESSAGE_PLURAL", "選択中のファイルを破棄しますか?" },
			{"CONFIRM_MESSAGE_DIRECTORY", "選択中のディレクトリーとそれに含まれるすべてのファイルを破棄しますか?" },
	                                               };

}
