/*
 * Supplies the default menu-bar titles and mnemonic letters as a ListResourceBundle whose
 * getContents returns a static table of key/value rows. Each of the eight menu constants keys a
 * title, and the same constant with MNEMONIC appended keys its mnemonic. The _ja and _zh bundles
 * use identical keys, so getBundle can fall back here for any key a locale bundle lacks.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CcmMenuResourceBundle.java,1:java:J#1 %")
public class CcmMenuResourceBundle extends ListResourceBundle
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
     * Appended to a menu key to form its mnemonic key; for example, TASK + MNEMONIC is the
     * compile-time constant "Task_Mnemonic".
     */
    public static final String MNEMONIC = "_Mnemonic"; //$NON-NLS-1$

    @Override
    protected Object[][] getContents()
    {
        // Runs only with assertions enabled, throwing AssertionError if the check returns false.
        assert ResourceUtils.assertThatKeysAreUnique (contents);
        return contents;
    }

    /**
     * Mnemonic values are autoboxed Characters, so read them with getObject. The eight letters are
     * all distinct, and Tools uses 'L'.
     */
    private static final Object[][] contents =
    {
        { TASK, "Task" },//$NON-NLS-1$
        { TASK + MNEMONIC, 'T' },
    	
        { EDIT, "Edit" },//$NON-NLS-1$
        { EDIT + MNEMONIC, 'E' },
    	
        { FIND, "Find" },//$NON-NLS-1$
        { FIND + MNEMONIC, 'F' },
    	
        { VIEW, "View" },//$NON-NLS-1$
        { VIEW + MNEMONIC, 'V' },
    	
        { ACTIONS, "Actions" },//$NON-NLS-1$
        { ACTIONS + MNEMONIC, 'A' },
    	
        { TOOLS, "Tools" },//$NON-NLS-1$
        { TOOLS + MNEMONIC, 'L' },
    	
        { WINDOW, "Window" },//$NON-NLS-1$
        { WINDOW + MNEMONIC, 'W' },
    	
        { HELP, "Help" },//$NON-NLS-1$
        { HELP + MNEMONIC, 'H' },
    };
}
