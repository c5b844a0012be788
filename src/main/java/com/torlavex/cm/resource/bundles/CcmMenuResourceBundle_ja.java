/*
 * Provides the Japanese-locale menu bundle, which ResourceBundle.getBundle selects for ja locales
 * by its _ja suffix, with CcmMenuResourceBundle as the parent for any key missing here. It
 * declares the same eight menu keys and MNEMONIC suffix as the base bundle. Each localized title
 * ends with its mnemonic letter in parentheses.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CcmMenuResourceBundle_ja.java,2:java:BJ#1 %")
public class CcmMenuResourceBundle_ja extends ListResourceBundle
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
     * This must match the base bundle's suffix; otherwise keys such as "Task_Mnemonic" would
     * differ between locales, and lookups would fall back to the parent's value.
     */
    public static final String MNEMONIC = "_Mnemonic"; //$NON-NLS-1$

    @Override
    protected Object[][] getContents()
    {
        // Checked only when assertions are enabled; a false result throws AssertionError.
        assert ResourceUtils.assertThatKeysAreUnique (contents);
        return contents;
    }

    /**
     * Each title's parenthesized letter matches its mnemonic row; for example, the TASK title ends
     * in (T) and Task_Mnemonic holds 'T', so edit both together.
     */
    private static final Object[][] contents =
    {
        { TASK, "\u30BF\u30B9\u30AF(T)" },//$NON-NLS-1$
        { TASK + MNEMONIC, 'T' },
    	
        { EDIT, "\u7DE8\u96C6(E)" },//$NON-NLS-1$
        { EDIT + MNEMONIC, 'E' },
    	
        { FIND, "\u691C\u7D22(F)" },//$NON-NLS-1$
        { FIND + MNEMONIC, 'F' },
    	
        { VIEW, "\u8868\u793A(V)" },//$NON-NLS-1$
        { VIEW + MNEMONIC, 'V' },
    	
        { ACTIONS, "\u30A2\u30AF\u30B7\u30E7\u30F3(A)" },//$NON-NLS-1$
        { ACTIONS + MNEMONIC, 'A' },
    	
        { TOOLS, "\u30C4\u30FC\u30EB(L)" },//$NON-NLS-1$
        { TOOLS + MNEMONIC, 'L' },
    	
        { WINDOW, "\u30A6\u30A3\u30F3\u30C9\u30A6(W)" },//$NON-NLS-1$
        { WINDOW + MNEMONIC, 'W' },
    	
        { HELP, "\u30D8\u30EB\u30D7(H)" },//$NON-NLS-1$
        { HELP + MNEMONIC, 'H' },
    };
}
