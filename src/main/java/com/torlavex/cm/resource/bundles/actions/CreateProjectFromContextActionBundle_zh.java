/*
 * Chinese text for the context variant of project creation; it extends CreateProjectActionBundle
 * and its getContents returns only its own three entries.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CreateProjectFromContextActionBundle_zh.java,2:java:BJ#1 %")
public class CreateProjectFromContextActionBundle_zh extends CreateProjectActionBundle
{
    /**
     * There is no MNEMONIC row; a lookup for it is not answered by this table and goes to the
     * parent bundle.
     */
    static final Object[][] contents = {
            { "Name", "创建项目..." },
            { "ShortDescription", "创建项目" },
            { "MENU_TEXT", "创建项目..." }, };

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
