/*
 * Lazily creates one shared cache of ResourceBundles keyed by name, already holding the default
 * notification bundle under its simple class name. initializeBundles loads a '|'-separated list of
 * names up front, and getBundle returns a cached bundle or loads it on a miss. Loading always
 * prefixes the bundle package to the name, and lookup by class uses the class's simple name.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;

import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Client Resource Bundle Manager
 */
@Version( "%full_filespec: BundleManager.java,13:java:J#1 %" )
public class BundleManager
{
	private static BundleManager INSTANCE = null;
	private static final String BUNDLE_PATH = "com.torlavex.cm.resource.bundles.";
	private static final char PROPERTY_DELIMITER_TAG = '|';
	
	private HashMap bundleList = new HashMap();
	
	private BundleManager() 
	{
		// register the default bundle
		final String BUNDLE_NAME = CcmNotificationResourceBundle.class.getName();
		// Keyed by simple name, so getBundle(CcmNotificationResourceBundle.class) hits this entry
		// without reloading.
		final String CLASS_NAME = CcmNotificationResourceBundle.class.getSimpleName();
		ResourceBundle bundle = ResourceBundle.getBundle( BUNDLE_NAME );
		bundleList.put( CLASS_NAME, bundle);
	}
	
	public static BundleManager getInstance()
	{
		if ( INSTANCE == null )
		{
			INSTANCE = new BundleManager();
		}
		return INSTANCE;
	}
	
	public void initializeBundles( String bundlePropertyList )
	{
		// Tokens are split on '|' and trimmed, so "A | B" loads A then B; a repeated name reloads
		// and replaces its entry.
		StringTokenizer st = new StringTokenizer( bundlePropertyList, String.valueOf( PROPERTY_DELIMITER_TAG ) );
		while ( st.hasMoreTokens() )
		{
			String bundleName = st.nextToken().trim();
			putBundle( bundleName );
		}
	}
	
	private ResourceBundle putBundle( String bundleName )
	{
		// Names are loaded from BUNDLE_PATH plus the name, so "Foo" loads
		// "com.torlavex.cm.resource.bundles.Foo"; a missing bundle throws
		// MissingResourceException and nothing is cached.
		ResourceBundle bundle = ResourceBundle.getBundle( BUNDLE_PATH + bundleName );
		bundleList.put( bundleName, bundle);
		return bundle;
	}
	
	public ResourceBundle getBundle( String bundleName )
	{
		ResourceBundle bundle = null;
		bundle = (ResourceBundle) bundleList.get( bundleName );
		// A miss loads and caches the bundle, so later calls with that name return the same
		// instance.
		if ( bundle == null )
		{
			bundle = putBundle( bundleName );
		}
		return bundle;
	}
	
	public ResourceBundle getBundle( Class<? extends ResourceBundle> clazz )
	{
		return getBundle( clazz.getSimpleName() );
	}
}
