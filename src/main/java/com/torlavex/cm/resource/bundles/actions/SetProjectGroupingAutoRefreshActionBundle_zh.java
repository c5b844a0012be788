/*
 * Supplies the Chinese Name, ShortDescription and MNEMONIC values for an action, looked up by key
 * through ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SetProjectGroupingAutoRefreshActionBundle_zh.java,2:java:BJ#1 %")
public class SetProjectGroupingAutoRefreshActionBundle_zh extends
        ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * MNEMONIC holds a boxed Character that matches the (T) in the name, so change both together;
     * read it with getObject.
     */
    static final Object contents[][] =
    { { "Name", "自动更新基线及任务(T)" },
      { "ShortDescription", "开启/关闭选中的项目分组集的基线及任务的自动更新" }, 
      { "MNEMONIC", 'T' } };
}
