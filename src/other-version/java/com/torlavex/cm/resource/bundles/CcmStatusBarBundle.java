package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Bundle containing the text for the status messages, to support internationalisation
 * 
 */ 
@Version("%full_filespec: CcmStatusBarBundle.java,20:java:J#1 %")
public final class CcmStatusBarBundle extends ListResourceBundle
{
    /** The key for the splash screen image. */
    public static final String SPLASH_SCREEN_IMAGE = "SplashScreenImage"; //$NON-NLS-1$

    /** The message for Connecting To Router For Patches. */
    public static final String STATUS_MESSAGE_CRP = "STATUS_MESSAGE_CRP"; //$NON-NLS-1$

    /** The message for Enter Login Details. */
    public static final String STATUS_MESSAGE_ELD = "STATUS_MESSAGE_ELD"; //$NON-NLS-1$

    /** The message for Checking For Existing Session. */
    public static final String STATUS_MESSAGE_CES = "STATUS_MESSAGE_CES"; //$NON-NLS-1$

    /** The message for Authenticating User. */
    public static final String STATUS_MESSAGE_AUC = "STATUS_MESSAGE_AUC"; //$NON-NLS-1$

    /** The message for Setting Up Client Session. */
    public static final String STATUS_MESSAGE_SCS = "STATUS_MESSAGE_SCS"; //$NON-NLS-1$

    /** The message for Starting Backend Session. */
    public static final String STATUS_MESSAGE_SBS = "STATUS_MESSAGE_SBS"; //$NON-NLS-1$

    /** The message for InitializingDatabaseCache. */
    public static final String STATUS_MESSAGE_IDBC = "StatusMessageIDBC"; //$NON-NLS-1$

    /** The message for SCT. */
    public static final String STATUS_MESSAGE_SCT = "StatusMessageSCT"; //$NON-NLS-1$

    /** The message for GCT. */
    public static final String STATUS_MESSAGE_GCT = "StatusMessageGCT"; //$NON-NLS-1$

    /** The status message for InitializeUserInterface. */
    public static final String STATUS_MESSAGE_IUI = "StatusMessageIUI"; //$NON-NLS-1$

    /** The status message for RenderingUserInterface. */
    public static final String STATUS_MESSAGE_RUI = "StatusMessageRUI"; //$NON-NLS-1$
    
    /** The status message for setup client for sharing. */
    public static final String STATUS_MESSAGE_SHARE = "STATUS_MESSAGE_SHARE"; //$NON-NLS-1$

    /**
     * The actual text for each key.
     */
    private static final Object[][] contents = { { SPLASH_SCREEN_IMAGE, "/com/torlavex/cm/resource/images/splash.gif" }, //$NON-NLS-1$
            { STATUS_MESSAGE_CRP, "Connecting To Router For Patches" }, //$NON-NLS-1$
            { STATUS_MESSAGE_ELD, "Enter Login Details" }, //$NON-NLS-1$
            { STATUS_MESSAGE_CES, "Checking For Existing Session" }, //$NON-NLS-1$
            { STATUS_MESSAGE_AUC, "Authenticating User" }, //$NON-NLS-1$
            { STATUS_MESSAGE_SCS, "Setting Up Client Session" }, //$NON-NLS-1$
            { STATUS_MESSAGE_SBS, "Starting Backend Session" }, //$NON-NLS-1$
            { STATUS_MESSAGE_IDBC, "Initializing Database Cache" }, //$NON-NLS-1$
            { STATUS_MESSAGE_SCT, "Connecting To Object Registrar" }, //$NON-NLS-1$
            { STATUS_MESSAGE_GCT, "Getting Current Task" }, //$NON-NLS-1$
            { STATUS_MESSAGE_IUI, "Initializing User Interface" }, //$NON-NLS-1$
            { STATUS_MESSAGE_RUI, "Rendering User Interface" }, //$NON-NLS-1$
            { STATUS_MESSAGE_SHARE, "Setup Client For Sharing" }, //$NON-NLS-1$
    };

    /**
     * Loaded once per bundle instance by ListResourceBundle on first lookup. getKeyValue below
     * reads the same array directly instead.
     */
    @Override
    protected Object[][] getContents()
    {
        // Runs only with -ea. A repeated key would silently keep its last value in the bundle, but
        // its first in getKeyValue.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        return contents;
    }

    /**
     * Gets the user friendly value for a key.
     * 
     * @param key the key for the particular string defined in the resource bundle.
     * @return the value associated with the key, or the key itself if it is not defined.
     */
    public static String getKeyValue(String key)
    {
        // This reads this class's own array directly, so the result ignores locale and any
        // localized variant of this bundle. It is a linear scan over the rows, and the first match
        // wins.
        for (Object[] obj : contents)
        {
            // The match is against the constant's value, not its field name. "STATUS_MESSAGE_IDBC"
            // finds nothing, because that key is "StatusMessageIDBC". A null key matches no row,
            // so null is returned. Every value here is a String, including the splash image path,
            // so the cast holds.
            if (obj[0].equals(key))
                return (String) obj[1];
        }
        // Unknown keys come back unchanged, e.g. "foo" yields "foo". A miss cannot be told apart
        // from a value equal to its key.
        return key;
    }

}
