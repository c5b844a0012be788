/*
 * Japanese text for the context variant of project creation; it extends CreateProjectActionBundle
 * but its getContents returns only its own three entries.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CreateProjectFromContextActionBundle_ja.java,2:java:BJ#1 %")
public class CreateProjectFromContextActionBundle_ja extends CreateProjectActionBundle
{
    /**
     * There is no MNEMONIC row here, so that key is not answered by this table and must come from
     * the parent chain if at all.
     */
    static final Object[][] contents = {
            { "Name", "プロジェクトの作成..." },
            { "ShortDescription", "プロジェクトの作成" },
            { "MENU_TEXT", "プロジェクトの作成..." }, };

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
