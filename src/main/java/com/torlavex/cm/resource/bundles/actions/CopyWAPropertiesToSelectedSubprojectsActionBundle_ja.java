/*
 * Japanese labels for the action that copies properties to selected subprojects, handed to
 * ResourceBundle lookups as the key/value table that getContents returns.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CopyWAPropertiesToSelectedSubprojectsActionBundle_ja.java,2:java:BJ#1 %" )
public class CopyWAPropertiesToSelectedSubprojectsActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
        return contents;
	}
    
    /**
     * Key constant whose value equals its own name, so callers can use the constant in place of
     * the literal.
     */
    public static final String SHORT_DESCRIPTION = "SHORT_DESCRIPTION";
    
    static final Object[][] contents =
    {
        { "Name", "選択したサブプロジェクトにこれらのプロパティーをコピー..." }, 
        { SHORT_DESCRIPTION, "選択したサブプロジェクトにこれらのプロパティーをコピー..." } 
    };
}
