/*
 * Supplies the Chinese Name and ShortDescription strings for an action, looked up by key through
 * ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SetLoggingLevelActionBundle_zh.java,3:java:BJ#1 %")
public class SetLoggingLevelActionBundle_zh extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * There is no MNEMONIC entry, so a lookup of that key goes to the parent bundle if one is set,
     * else throws MissingResourceException.
     */
    static final Object contents[][] =
    {
            { "Name", "设置日志记录级别" },
            { "ShortDescription", "对日志记录级别进行设置" } };
}
