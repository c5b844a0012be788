package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle selects this class for Chinese locales through its _zh suffix. Keys
 * missing here fall back to the less specific bundle.
 */
@Version("%full_filespec: CcmStatusBarBundle_zh.java,J#4:java:BJ#1 %")

public final class CcmStatusBarBundle_zh extends ListResourceBundle
{
    public static final String SPLASH_SCREEN_IMAGE = "SplashScreenImage";
    
	/** get the CRP status message */
	public static final String STATUS_MESSAGE_CRP = "STATUS_MESSAGE_CRP";
    
	/** get the ELD status message */
	public static final String STATUS_MESSAGE_ELD = "STATUS_MESSAGE_ELD";
    
	/** get the CES status message */
	public static final String STATUS_MESSAGE_CES = "STATUS_MESSAGE_CES";
    
	/** get the AUC status message */
	public static final String STATUS_MESSAGE_AUC = "STATUS_MESSAGE_AUC";
    
	/** get the SCS status message */
	public static final String STATUS_MESSAGE_SCS = "STATUS_MESSAGE_SCS";
    
	/** get the SBS status message */
	public static final String STATUS_MESSAGE_SBS = "STATUS_MESSAGE_SBS";
    
	/** get the IDBC status message */
	public static final String STATUS_MESSAGE_IDBC = "StatusMessageIDBC";
    
	/** get the SCT status message */
	public static final String STATUS_MESSAGE_SCT = "StatusMessageSCT";
    
	/** get the GCT status message */
	public static final String STATUS_MESSAGE_GCT = "StatusMessageGCT";
    
	/** get the IUI status message */
	public static final String STATUS_MESSAGE_IUI = "StatusMessageIUI";
    
	/** get the RUI status message */
	public static final String STATUS_MESSAGE_RUI = "StatusMessageRUI";
    
	/** get the SHARE status message */
	public static final String STATUS_MESSAGE_SHARE = "STATUS_MESSAGE_SHARE";

    /**
     * Key strings must match the other locale tables exactly; some differ from their constant
     * names, for example "StatusMessageSCT". Keep them unique so ListResourceBundle and
     * getKeyValue agree on duplicates.
     */
    private static final Object[][] contents =
    {
        { SPLASH_SCREEN_IMAGE, "/com/torlavex/cm/resource/images/splash.gif" }, //$NON-NLS-1$
        { STATUS_MESSAGE_CRP, "\u8fde\u63a5\u81f3\u8865\u4e01\u7684\u8def\u7531\u5668" }, //$NON-NLS-1$
        { STATUS_MESSAGE_ELD, "\u8f93\u5165\u767b\u5f55\u8be6\u7ec6\u4fe1\u606f" }, //$NON-NLS-1$
        { STATUS_MESSAGE_CES, "\u68c0\u67e5\u73b0\u6709\u7684\u4f1a\u8bdd" }, //$NON-NLS-1$
        { STATUS_MESSAGE_AUC, "\u8ba4\u8bc1\u7528\u6237" }, //$NON-NLS-1$
        { STATUS_MESSAGE_SCS, "\u8bbe\u7f6e\u5ba2\u6237\u7aef\u4f1a\u8bdd" }, //$NON-NLS-1$
        { STATUS_MESSAGE_SBS, "\u542f\u52a8\u540e\u7aef\u4f1a\u8bdd" }, //$NON-NLS-1$
        { STATUS_MESSAGE_IDBC, "\u521d\u59cb\u5316\u6570\u636e\u5e93\u9ad8\u901f\u7f13\u5b58" }, //$NON-NLS-1$
        { STATUS_MESSAGE_SCT, "\u8fde\u63a5\u81f3\u5bf9\u8c61\u6ce8\u518c\u5668" }, //$NON-NLS-1$
        { STATUS_MESSAGE_GCT, "\u83b7\u53d6\u5f53\u524d\u4efb\u52a1" }, //$NON-NLS-1$
        { STATUS_MESSAGE_IUI, "\u521d\u59cb\u5316\u7528\u6237\u63a5\u53e3" }, //$NON-NLS-1$
        { STATUS_MESSAGE_RUI, "\u5448\u73b0\u7528\u6237\u63a5\u53e3" }, //$NON-NLS-1$
        { STATUS_MESSAGE_SHARE, "\u8bbe\u7f6e\u7528\u4e8e\u5171\u4eab\u7684\u5ba2\u6237\u7aef" },
    };

    @Override
    protected Object[][] getContents()
    {
        // Evaluated only with -ea; without it, duplicate keys go unreported.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        return contents;
    }

    /**
     * Bypasses ResourceBundle entirely and searches only this class's table.
     */
    public static String getKeyValue(String key)
    {
        // Falls back to the key itself when nothing matches; a null key therefore returns null.
        String val = key;
        for (Object[] kv : contents)
        {
            if (kv[0].equals(key))
            {
                // Assumes every value is a String, which holds here because even the splash entry
                // is a path string.
                val = (String) kv[1];
                break;
            }
        }

        return val;
    }
}
