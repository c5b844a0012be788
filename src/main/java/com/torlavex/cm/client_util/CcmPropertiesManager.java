/*
 * Loads two property sets, ccm.properties from the classpath root and the user's preferences file,
 * each once, and caches them in static fields. Both get the CCM_HOME and USER keywords from
 * setKeywords. The home is taken from setLocalCcmHome or, if that was never called, fetched once
 * from CcmServer. The user file's location depends on ccm.properties: either a configured
 * directory plus a per-user subdirectory or the user's home, followed by a file name chosen by
 * operating system.
 */
package com.torlavex.cm.client_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.server.CcmServer;
import com.torlavex.cm.util.CcmProperties;
import com.torlavex.cm.util.Keywords;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@Version("%full_filespec: CcmPropertiesManager.java,6:java:UJ#1 %")
public final class CcmPropertiesManager
{
  public static final String USER_PREF_FILE_PATH= "user.pref.file.path";
  public static final String USER_PREF_FILE_NAME= "user.pref.file.name";

  public static final String PREFERENCE_KEY_WINDOWS = "windows";
  public static final String PREFERENCE_KEY_UNIX = "unix";

  private static CcmProperties ccmProperties = null;
  private static CcmProperties ccmUserProperties = null;
  private static String localCcmHome = null;

  private CcmPropertiesManager() {}

  /**
   * The two checked lookup failures are rewrapped as IOException so every loader declares one
   * exception type.
   */
  private static void setKeywords( CcmProperties properties )
    throws IOException
  {
    try
    {
      // A home set through setLocalCcmHome is kept, and one fetched here is stored for later
      // calls.
      if ( localCcmHome == null )
      {
        localCcmHome = CcmServer.getLocalCcmHome();
      }
      properties.addKeyword( Keywords.CCM_HOME, localCcmHome );
      properties.addKeyword( Keywords.USER, System.getProperty("user.name") );
    }
    catch ( CcmFileException cmf )
    {
      throw new IOException( cmf );
    }
    catch ( CcmPropertyException cmp )
    {
      throw new IOException( cmp );
    }
  }

  public static CcmProperties getCcmProperties()
    throws IOException
  {
    if ( ccmProperties == null )
    {
      InputStream is = null;
      try
      {
        is =
          CcmPropertiesManager.class.getResourceAsStream( "/ccm.properties" );
        // getResourceAsStream gives null for a missing resource, which is turned into an explicit
        // FileNotFoundException.
        if ( is == null )
        {
          throw new FileNotFoundException( "ccm.properties" );
        }

        final CcmProperties props = new CcmProperties();
        props.load( is );

        setKeywords( props );
        // The cache is assigned only after loading and keywords succeed, so a failed load is
        // retried on the next call.
        ccmProperties = props;
      }
      finally
      {
        if ( is != null )
        {
          try
          {
            is.close();
          }
          catch ( IOException xxx ) { }
        }
      }
    }
    return ccmProperties;
  }

  /**
   * @return the localized texts of the properties (ccm_locale.properties of the default locale)
   * @throws IOException if none can be read
   */
  public static CcmProperties getCcmLocaleProperties()
    throws IOException
  {
    return CcmProperties.getCcmLocaleProperties();
  }

  public static File getCcmUserPropertiesFile()
    throws IOException
  {
    final CcmProperties props = getCcmProperties();

    String s = props.getProperty( USER_PREF_FILE_PATH );

    // With path "/prefs", user "ann" and separator "/", s becomes "/prefs/ann/"; a trailing
    // separator in the path is not doubled.
    if ( s != null )
    {
      if ( ! s.endsWith( System.getProperty( "file.separator" ) ) )
      {
        s = s + System.getProperty( "file.separator" );
      }
      s += System.getProperty( "user.name" ) +
           System.getProperty( "file.separator" );
    }
    else
    {
      s = System.getProperty( "user.home" ) +
          System.getProperty( "file.separator" );
    }

    final String p = CcmPropertiesManager.getOsPreferencesName();

    // The name comes from the OS-prefixed key, such as unix.user.pref.file.name.
    s += props.getProperty( p + '.' + USER_PREF_FILE_NAME );

    return new File( s );
  }

  public static CcmProperties getCcmUserProperties()
    throws IOException
  {
    if ( ccmUserProperties == null )
    {
      InputStream is = null;
      try
      {
        is = new FileInputStream( getCcmUserPropertiesFile() );
        ccmUserProperties = new CcmProperties();
        ccmUserProperties.load( is );

        setKeywords( ccmUserProperties );
      }
      finally
      {
        if ( is != null )
        {
          try
          {
            is.close();
          }
          catch ( IOException xxx ) { }
        }
      }
    }

    return ccmUserProperties;
  }


  public static String getOsPreferencesName()
  {
    // Any os.name containing "Windows" selects the windows key; every other system uses unix.
    return System.getProperty( "os.name" ).indexOf( "Windows" ) != -1 ?
      PREFERENCE_KEY_WINDOWS : PREFERENCE_KEY_UNIX;
  }

  /**
   * Sets the local Synergy home directory used for the CCM_HOME keyword.
   * 
   * @param localCcmHome the local Synergy home directory
   */
  public static void setLocalCcmHome( String localCcmHome )
  {
    // Cached property sets are not reloaded, so only loads after this call pass this home to
    // addKeyword.
    CcmPropertiesManager.localCcmHome = localCcmHome;
  }
}
