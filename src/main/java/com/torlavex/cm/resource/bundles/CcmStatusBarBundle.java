/*
 * Supplies the English status-bar messages and a splash screen image path, keyed by the public
 * constants. Besides the ResourceBundle route through getContents, getKeyValue reads the same
 * array directly, so it yields these English values whatever the locale.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides the internationalization properties of the strings which may be displayed in the status
 * bar.
 * 
 *
 */

@Version("%full_filespec: CcmStatusBarBundle.java,18:java:J#1 %")
public final class CcmStatusBarBundle extends ListResourceBundle {

	public static final String SPLASH_SCREEN_IMAGE 		 	= "SplashScreenImage";

	public static final String STATUS_MESSAGE_IDBC 		 	= "StatusMessageIDBC";

	public static final String STATUS_MESSAGE_SCT 		 	= "StatusMessageSCT";

	public static final String STATUS_MESSAGE_GCT 		 	= "StatusMessageGCT";

	public static final String STATUS_MESSAGE_IUI 		 	= "StatusMessageIUI";

	public static final String STATUS_MESSAGE_RUI 		 	= "StatusMessageRUI";
    
    public static final String STATUS_MESSAGE_SBS           = "STATUS_MESSAGE_SBS";
    
    public static final String STATUS_MESSAGE_CES           = "STATUS_MESSAGE_CES";
    
    public static final String STATUS_MESSAGE_SHARE           = "STATUS_MESSAGE_SHARE";
    
    public static final String STATUS_MESSAGE_CTS           = "STATUS_MESSAGE_CTS";

	/**
	 * The splash row's value is a resource path rather than message text. Every value here is a
	 * String, and getKeyValue's cast depends on that.
	 */
	private static final Object[][] contents = {

		{ 	SPLASH_SCREEN_IMAGE, 	"/com/torlavex/cm/resource/images/splash.gif" },

		{   STATUS_MESSAGE_CES,     "Checking for existing session" },
        
        {   STATUS_MESSAGE_CTS,     "Connecting to server" },
        
		{	STATUS_MESSAGE_SBS,		"Starting backend session" },
		
		{ 	STATUS_MESSAGE_IDBC, 	"Initializing database cache" },

		{ 	STATUS_MESSAGE_SCT, 	"Connecting to Object Registrar" },

		{ 	STATUS_MESSAGE_GCT, 	"Getting current task" },

		{ 	STATUS_MESSAGE_IUI, 	"Initializing user interface" },

		{ 	STATUS_MESSAGE_RUI, 	"Rendering user interface" },

        {   STATUS_MESSAGE_SHARE,   "Setup client for sharing" }
	};

    @Override
    protected Object[][] getContents() {
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        return contents;
    }	
	
	/**
	 * A linear scan of contents that compares each key using equals. For STATUS_MESSAGE_GCT it
	 * returns "Getting current task". An unknown key comes back unchanged, and a null key matches
	 * nothing, so the method returns null.
	 */
	public static String getKeyValue( final String aInnerKey )
	{
		for ( Object[] keyValuePair : contents )
		{
			if ( keyValuePair[0].equals(aInnerKey) )
			{
				return (String) keyValuePair[1];
			}
		}
		return aInnerKey; // unknown key: fall back to the key itself
	}
}
