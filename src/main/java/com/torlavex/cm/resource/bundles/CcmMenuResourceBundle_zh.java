/*
 * Provides the Chinese-locale menu bundle, which ResourceBundle.getBundle selects for zh locales
 * by its _zh suffix, with CcmMenuResourceBundle as the parent for absent keys. Its keys and
 * MNEMONIC suffix repeat the base bundle's exactly. Each title ends with its mnemonic letter in
 * parentheses.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CcmMenuResourceBundle_zh.java,2:java:BJ#1 %")
public class CcmMenuResourceBundle_zh extends ListResourceBundle
{

    public static final String TASK = "Task"; //$NON-NLS-1$
    public static final String EDIT = "Edit"; //$NON-NLS-1$
    public static final String FIND = "Find"; //$NON-NLS-1$
    public static final String VIEW = "View"; //$NON-NLS-1$
    public static final String ACTIONS = "Actions"; //$NON-NLS-1$
    public static final String TOOLS = "Tools"; //$NON-NLS-1$
    public static final String WINDOW = "Window"; //$NON-NLS-1$
    public static final String HELP = "Help"; //$NON-NLS-1$

    /**
     * Must stay equal to the base bundle's suffix so that composed keys such as "Help_Mnemonic"
     * resolve in this locale.
     */
    public static final String MNEMONIC = "_Mnemonic"; //$NON-NLS-1$

    @Override
    protected Object[][] getContents()
    {
        // Skipped unless assertions are enabled; a false result throws AssertionError.
        assert ResourceUtils.assertThatKeysAreUnique (contents);
        return contents;
    }

    /**
     * The parenthesized letters in the titles match the Character in the following mnemonic row,
     * for example (L) with 'L' for TOOLS.
     */
    private static final Object[][] contents =
    {
        { TASK, "\u4EFB\u52A1(T)" },//$NON-NLS-1$
        { TASK + MNEMONIC, 'T' },
    	
        { EDIT, "\u7F16\u8F91(E)" },//$NON-NLS-1$
        { EDIT + MNEMONIC, 'E' },
    	
        { FIND, "\u67E5\u627E(F)" },//$NON-NLS-1$
        { FIND + MNEMONIC, 'F' },
    	
        { VIEW, "\u67E5\u770B(V)" },//$NON-NLS-1$
        { VIEW + MNEMONIC, 'V' },
    	
        { ACTIONS, "\u64CD\u4F5C(A)" },//$NON-NLS-1$
        { ACTIONS + MNEMONIC, 'A' },
    	
        { TOOLS, "\u5DE5\u5177(L)" },//$NON-NLS-1$
        { TOOLS + MNEMONIC, 'L' },
    	
        { WINDOW, "\u7A97\u53E3(W)" },//$NON-NLS-1$
        { WINDOW + MNEMONIC, 'W' },
    	
        { HELP, "\u5E2E\u52A9(H)" },//$NON-NLS-1$
        { HELP + MNEMONIC, 'H' },
    };
}
