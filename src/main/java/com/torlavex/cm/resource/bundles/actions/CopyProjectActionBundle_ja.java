/*
 * Japanese labels for the copy-project action and related copy variants (task, object, folder,
 * folder template, release, process), keyed by public String constants that callers use to pick a
 * label. getContents returns one private static table, and ResourceBundle matches each key by
 * string equality, so a constant's value and its row key must stay identical.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CopyProjectActionBundle_ja.java,2:java:BJ#1 %" )
public class CopyProjectActionBundle_ja extends ListResourceBundle{
    /**
     * Each constant is a bundle key; NameCopyFolder, NameCopyFolderTemplate and NameCopyProcess
     * carry the same strings as the constants in the folder, folder-template and process bundles.
     */
    public static final String NAME_COPYOBJECT = "NameCopyObject";
    public static final String SHORT_DESCRIPTION_COPYOBJECT = "ShortDescriptionCopyObject";
    public static final String NAME_COPYTASK = "NameCopyTask";
    public static final String SHORT_DESCRIPTION_COPYTASK = "ShortDescriptionCopyTask";
    public static final String NAME_COPYPROJECT = "NameCopyProject";
    public static final String SHORT_DESCRIPTION_COPYPROJECT = "ShortDescriptionCopyProject";
    public static final String OPTION_NAME = "OptionName";
    public static final String NAME_COPYFOLDER = "NameCopyFolder";
    public static final String SHORT_DESCRIPTION_COPYFOLDER = "ShortDescriptionCopyFolder";
    public static final String NAME_COPYFOLDER_TEMPLATE = "NameCopyFolderTemplate";
    public static final String NAME_COPYRELEASE = "NameCopyRelease";
    public static final String NAME_COPYPROCESS = "NameCopyProcess";
	public static final String NAME_COPYPROJECTS = "NameCopyProjects";

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Private, unlike the other bundles' package-visible tables, so other classes reach these
     * entries only through ResourceBundle; MNEMONIC 'C' matches the (C) in Name and is a Character
     * read with getObject.
     */
    private final static Object[][] contents = {
    	{ "Name", "プロジェクトのコピー(C)" },
    	{ "ShortDescription", "選択したプロジェクトを個人用にコピー" },
    	{ "MENU_TEXT", "プロジェクトのコピー..." },
    	{ "MNEMONIC", Character.valueOf('C')},
    	{ NAME_COPYPROJECTS, "プロジェクトのコピー..." },
    	{ NAME_COPYTASK, "タスクのコピー..."  },
    	{ NAME_COPYOBJECT, "オブジェクトのコピー..." },
    	{ NAME_COPYPROJECT, "プロジェクトのコピー..."  },
    	{ NAME_COPYFOLDER, "フォルダーのコピー..." },
    	{ NAME_COPYFOLDER_TEMPLATE, "フォルダー・テンプレートのコピー..."  },
    	{ OPTION_NAME, "プロジェクトのコピー"  },
    	{ NAME_COPYRELEASE, "リリースのコピー..."  },
    	{ NAME_COPYPROCESS, "プロセスのコピー..." },
    };

}
