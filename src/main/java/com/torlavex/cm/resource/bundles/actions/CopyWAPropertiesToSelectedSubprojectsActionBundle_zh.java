/*
 * Chinese labels for the same copy-to-subprojects action as the Japanese bundle, with the same two
 * keys.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CopyWAPropertiesToSelectedSubprojectsActionBundle_zh.java,2:java:BJ#1 %" )
public class CopyWAPropertiesToSelectedSubprojectsActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
        return contents;
	}
    
    public static final String SHORT_DESCRIPTION = "SHORT_DESCRIPTION";
    
    /**
     * Both rows carry the same text, so the name and the short description read alike.
     */
    static final Object[][] contents =
    {
        
        {   "Name", "将这些属性复制到选中的子项目..." }, 
        { SHORT_DESCRIPTION, "将这些属性复制到选中的子项目..." } 
    };
}
