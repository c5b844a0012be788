/*
 * Supplies the Japanese Name, ShortDescription and MNEMONIC values for an action, looked up by key
 * through ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SetProjectGroupingAutoRefreshActionBundle_ja.java,2:java:BJ#1 %")
public class SetProjectGroupingAutoRefreshActionBundle_ja extends
        ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * MNEMONIC holds a boxed Character that matches the (T) in the name, so change both together;
     * getString on it would throw ClassCastException.
     */
    static final Object contents[][] =
    { { "Name", "ベースラインとタスクの自動更新(T)" },
      { "ShortDescription", "選択したプロジェクト・グルーピングのベースラインとタスクの自動更新をオン/オフする" }, 
      { "MNEMONIC", 'T' } };
}
