package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle selects this class for Japanese locales through its _ja suffix. Keys
 * missing here are looked up in the less specific bundle with the same base name.
 */
@Version("%full_filespec: CcmStatusBarBundle_ja.java,J#4:java:BJ#1 %")

public final class CcmStatusBarBundle_ja extends ListResourceBundle
{
    /**
     * This value is a classpath path, not text, so it is the same in the _ja and _zh tables.
     */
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
     * Lookups use the constant values, not the constant names, so STATUS_MESSAGE_IDBC is found as
     * "StatusMessageIDBC". Keys must be unique, because ListResourceBundle keeps the last
     * duplicate while getKeyValue returns the first.
     */
    private static final Object[][] contents =
    {
        { SPLASH_SCREEN_IMAGE, "/com/torlavex/cm/resource/images/splash.gif" }, //$NON-NLS-1$
        { STATUS_MESSAGE_CRP, "\u30d1\u30c3\u30c1\u306e\u30eb\u30fc\u30bf\u30fc\u306b\u63a5\u7d9a\u4e2d" }, //$NON-NLS-1$
        { STATUS_MESSAGE_ELD, "\u30ed\u30b0\u30a4\u30f3\u306e\u8a73\u7d30\u3092\u5165\u529b" }, //$NON-NLS-1$
        { STATUS_MESSAGE_CES, "\u65e2\u5b58\u306e\u30bb\u30c3\u30b7\u30e7\u30f3\u306e\u78ba\u8a8d\u4e2d" }, //$NON-NLS-1$
        { STATUS_MESSAGE_AUC, "\u30e6\u30fc\u30b6\u30fc\u306e\u8a8d\u8a3c\u4e2d" }, //$NON-NLS-1$
        { STATUS_MESSAGE_SCS, "\u30af\u30e9\u30a4\u30a2\u30f3\u30c8\u30fb\u30bb\u30c3\u30b7\u30e7\u30f3\u306e\u8a2d\u5b9a\u4e2d" }, //$NON-NLS-1$
        { STATUS_MESSAGE_SBS, "\u30d0\u30c3\u30af\u30a8\u30f3\u30c9\u30fb\u30bb\u30c3\u30b7\u30e7\u30f3\u306e\u958b\u59cb\u4e2d" }, //$NON-NLS-1$
        { STATUS_MESSAGE_IDBC, "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30ad\u30e3\u30c3\u30b7\u30e5\u306e\u521d\u671f\u5316\u4e2d" }, //$NON-NLS-1$
        { STATUS_MESSAGE_SCT, "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u30fb\u30ec\u30b8\u30b9\u30c8\u30e9\u30fc\u306b\u63a5\u7d9a\u4e2d" }, //$NON-NLS-1$
        { STATUS_MESSAGE_GCT, "\u30ab\u30ec\u30f3\u30c8\u30fb\u30bf\u30b9\u30af\u306e\u53d6\u5f97\u4e2d" }, //$NON-NLS-1$
        { STATUS_MESSAGE_IUI, "\u30e6\u30fc\u30b6\u30fc\u30fb\u30a4\u30f3\u30bf\u30fc\u30d5\u30a7\u30fc\u30b9\u306e\u521d\u671f\u5316\u4e2d" }, //$NON-NLS-1$
        { STATUS_MESSAGE_RUI, "\u30e6\u30fc\u30b6\u30fc\u30fb\u30a4\u30f3\u30bf\u30fc\u30d5\u30a7\u30fc\u30b9\u306e\u63cf\u753b\u4e2d" }, //$NON-NLS-1$
        { STATUS_MESSAGE_SHARE, "\u5171\u6709\u7528\u306e\u30af\u30e9\u30a4\u30a2\u30f3\u30c8\u306e\u8a2d\u5b9a" },
    };

    @Override
    protected Object[][] getContents()
    {
        // This check runs only when assertions are enabled with -ea.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        return contents;
    }

    /**
     * Reads this table directly, without ResourceBundle locale fallback or a parent bundle.
     */
    public static String getKeyValue(String key)
    {
        // An unknown key is returned unchanged, so "Foo" yields "Foo". A null key matches nothing
        // and yields null.
        String val = key;
        for (Object[] kv : contents)
        {
            // Linear scan; the first matching row wins.
            if (kv[0].equals(key))
            {
                // Every value must be a String, or this cast throws ClassCastException.
                val = (String) kv[1];
                break;
            }
        }

        return val;
    }
}
