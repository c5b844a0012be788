package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SetCurrentTaskActionBundle_ja.java,2:java:BJ#1 %")
public class SetCurrentTaskActionBundle_ja extends ListResourceBundle {

    /** The identifying key for the name (set). */
    public static String SET_NAME = "SET_NAME";
    
    /** The identifying key for the description (set). */
    public static String SET_DESCRIPTION = "SET_DESCRIPTION";
    
    /** The identifying key for the name (unset). */
    public static String UNSET_NAME = "UNSET_NAME";
    
    /** The identifying key for the description (unset). */
    public static String UNSET_DESCRIPTION = "UNSET_DESCRIPTION";
    
    /**
     * Returns the contents of the resource.
     * 
     * @return the contents of the resource
     */
    @Override
    protected Object[][] getContents() {
        return contents;
    }
    
    /** The single set of key-value pairs used by this bundle. */
    static final Object contents[][] = {
        { "Name", null },
        { "ShortDescription", null },
        { SetCurrentTaskActionBundle_ja.SET_NAME, 
            "カレント・タスクとして設定(E)" },
        { SetCurrentTaskActionBundle_ja.SET_DESCRIPTION, 
            "選択したタスクをカレント・タスクとして設定" },
        { SetCurrentTaskActionBundle_ja.UNSET_NAME,
            "カレント・タスクとしての設定を解除" },
        { SetCurrentTaskActionBundle_ja.UNSET_DESCRIPTION,
            "タスクをカレント・タスクとして削除" },
        { "MNEMONIC", 'E' }
    };
    static {
        // Name and ShortDescription take the set-state texts. ListResourceBundle rejects null
        // values, so these copies must run before the first lookup.
        contents[0][1] = contents[2][1];
        // This relies on row order: rows 2 and 3 must stay SET_NAME and SET_DESCRIPTION, or the
        // defaults change.
        contents[1][1] = contents[3][1];
    }   
}
