package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SetCurrentTaskActionBundle_zh.java,3:java:BJ#1 %")
public class SetCurrentTaskActionBundle_zh extends ListResourceBundle {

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
        { SetCurrentTaskActionBundle_zh.SET_NAME, 
            "设置为当前任务(E)" },
        { SetCurrentTaskActionBundle_zh.SET_DESCRIPTION, 
            "将选中的任务设置为当前任务" },
        { SetCurrentTaskActionBundle_zh.UNSET_NAME,
            "取消设置为当前任务(E)" },
        { SetCurrentTaskActionBundle_zh.UNSET_DESCRIPTION,
            "除去作为当前任务的任务" },
        { "MNEMONIC", 'E' }
    };
    static {
        // Name and ShortDescription take the set-state texts. Null values are rejected on lookup,
        // so rows 0 and 1 must be filled first.
        contents[0][1] = contents[2][1];
        // This relies on row order: rows 2 and 3 must stay SET_NAME and SET_DESCRIPTION.
        contents[1][1] = contents[3][1];
    }   
}
