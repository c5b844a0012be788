package com.torlavex.cm.client_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.CompanyBranding;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.database.DatabaseUtils.ProductSubsystem;
import com.torlavex.cm.server.CcmServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Map;
import java.util.ResourceBundle;

@Version("%full_filespec: CcmBranding.java,27:java:J#1 %")
public final class CcmBranding
{
  /**
   * Placeholder for a release, build id or subsystem value that can't be read.
   */
  private static final String UNKNOWN = "[UNKNOWN]";

  /**
   * Null until the first getCopyrightMessage call; afterwards it is reused, even when it holds
   * only the not-found notice.
   */
  private static StringBuffer copyrightMessage = null;

  /**
   * Once set, including to UNKNOWN, the release file is not read again.
   */
  private static String releaseString = null;

  private static String buildIdString = null;

  /**
   * Loaded during class initialization, so a missing bundle makes the class itself unusable.
   */
  private static final ResourceBundle BUNDLE =
    ResourceBundle.getBundle( CcmBrandingResourceBundle.class.getName() );

  private CcmBranding() { }

  public static String getProductName()
  {
    // The bundle entry is used as a MessageFormat pattern, with the company short name as argument
    // 0.
    return MessageFormat.format( BUNDLE.getString(
                                   CcmBrandingResourceBundle.PRODUCT_NAME ),
                                 CompanyBranding.getCompanyShortName() );
  }

  public static String getProductNickName()
  {
    return BUNDLE.getString( CcmBrandingResourceBundle.PRODUCT_NICKNAME );
  }

  public static String getCopyrightMessage()
  {
    if ( copyrightMessage == null )
    {
      copyrightMessage = new StringBuffer();

      final String fileName = "copyright";

      BufferedReader reader = null;

      try
      {
        // The leading slash resolves the name from the classpath root; an absent resource gives
        // null here, and the following openStream call then throws into the catch below.
        final URL senFileURL = CcmBranding.class.getResource( "/" + fileName );

        final InputStream senInputstream = senFileURL.openStream();

        reader = new BufferedReader( new InputStreamReader( senInputstream ) );

        String line;

        while ( ( line = reader.readLine() ) != null )
        {
          // Each line keeps a trailing newline, so lines "A" and "B" give "A\nB\n".
          copyrightMessage.append( line + "\n" );
        }
      }
      catch ( Throwable thw )
      {
        // Any failure, including one part way through reading, appends this notice after the lines
        // already collected.
        copyrightMessage.append( "The copyright message file '" + fileName + "' was not found in the CLASSPATH." );
      }
      finally
      {
        if (reader!= null)
        {
          try
          {
            reader.close();
          }
          catch ( IOException xxx ) { }
        }
      }
    }

    return copyrightMessage.toString();
  }

  /**
  * Get product release version as a String.
  *
  * @return  Product Release version
  */
  public static String getRelease()
  {
    if ( releaseString == null )
    {
      final String fileName = "release";

      BufferedReader reader = null;

      try
      {
        final URL senFileURL = CcmBranding.class.getResource( "/" + fileName );

        final InputStream senInputstream = senFileURL.openStream();

        reader = new BufferedReader( new InputStreamReader( senInputstream ) );

        // Only the first line is used; an empty file yields null and becomes UNKNOWN.
        releaseString = reader.readLine();

        if ( releaseString == null )
        {
          releaseString = UNKNOWN;
        }
        else
        {
          releaseString = releaseString.trim();
        }
      }
      catch ( Throwable thw )
      {
        releaseString = UNKNOWN;
      }
      finally
      {
        if ( reader != null )
        {
          try
          {
            reader.close();
          }
          catch ( IOException xxx ) { }
        }
      }
    }

    return releaseString;
  }

  /**
   * Get build-id as a String.
   *
   * @return  Build ID
   */
  public static String getBuildId()
  {
    if ( buildIdString == null) {
      BufferedReader reader = null;
      try {
        String filename= CcmServer.getLocalCcmHome()+ "/lib/buildnum";
        reader = new BufferedReader(new FileReader(filename));
        buildIdString = reader.readLine();
        if ( buildIdString == null ) {
          buildIdString = UNKNOWN;
        } else {
          buildIdString = buildIdString.trim();
        }
      }  catch ( Throwable thw )  {
        // Any failure, including one from getLocalCcmHome or a missing file, is cached as UNKNOWN.
        buildIdString= UNKNOWN;
      } finally {
        if ( reader != null ) {
          try {
            reader.close();
          } catch ( IOException xxx ) { }
        }
      }
    }
    return  buildIdString;

  }

  /**
   * Runs bin/ccm version -a from the local home's bin directory and returns its standard output
   * after filtering; nothing is cached.
   */
  public static String getVersionInfo()
    throws CcmFileException, CcmPropertyException, IOException
  {
    final String ccmHome = CcmServer.getLocalCcmHome();

    final File ccmFile = new File( new File( ccmHome, "bin" ), "ccm" );
    final String[] cmd = { ccmFile.getAbsolutePath(), "version", "-a" };

    // A null environment makes the child inherit this process's environment.
    final Process prc=
      Runtime.getRuntime().exec( cmd, null ,new File( ccmHome, "bin" ) );

    final InputStreamReader isr = new InputStreamReader( prc.getInputStream() );
    final BufferedReader br = new BufferedReader( isr );

    String result = "";

    String line;
    // Lines are kept until one contains "not detected on this machine". That line and the ones
    // after it are dropped until a line starts with the product name, which is kept, and keeping
    // resumes from there. For example "a", "b not detected on this machine", "c", "<name> 5", "d"
    // yields "a\n<name> 5\nd\n".
    boolean keepLooking = true;

    while ( ( line = br.readLine() ) != null )
    {
      if ( keepLooking &&
           line.contains( "not detected on this machine" ) )
      {
        keepLooking = false;
      }

      if ( !keepLooking && line.startsWith( CcmBranding.getProductName() ) )
      {
        keepLooking = true;
      }

      if ( keepLooking )
      {
        result += line + "\n";
      }
    }

    isr.close();
    br.close();

    return result;
  }

  /**
   * @return the client's product name, release and build, from the local installation
   */
  public static String getClientVersionMessage()
  {
    // Reads the local installation's map once and formats its release and build into the bundle's
    // client pattern.
    Map<ProductSubsystem, String> versions = getClientVersions();
    return format( CcmBrandingResourceBundle.CLIENT_VERSION_MESSAGE, getProductName(),
                   get( versions, ProductSubsystem.CLIENT_RELEASE ),
                   get( versions, ProductSubsystem.CLIENT_BUILD_NUMBER ) );
  }

  /**
   * @return the client's patch level; empty when no patch is installed or it can't be read
   */
  public static String getClientPatchLevel()
  {
    String patchLevel = getClientVersions().get( ProductSubsystem.CLIENT_PATCH_LEVEL );
    // Trimmed; null becomes the empty string rather than UNKNOWN.
    return patchLevel == null ? "" : patchLevel.trim();
  }

  public static String getClientPatchLevelMessage()
  {
    return format( CcmBrandingResourceBundle.CLIENT_PATCH_LEVEL_MESSAGE, getClientPatchLevel() );
  }

  /**
   * @param context the session whose server is asked
   * @return the server's product name, release and build
   */
  public static String getServerVersionMessage( ClientSessionContext context )
  {
    // Every call asks the server again; nothing here is cached.
    Map<ProductSubsystem, String> versions = getServerVersions( context );
    return format( CcmBrandingResourceBundle.SERVER_VERSION_MESSAGE, getProductName(),
                   get( versions, ProductSubsystem.SERVER_RELEASE ),
                   get( versions, ProductSubsystem.SERVER_BUILD_NUMBER ) );
  }

  /**
   * @param context the session whose server is asked
   * @return the server's patch level; empty when no patch is installed or it can't be read
   */
  public static String getServerPatchLevel( ClientSessionContext context )
  {
    String patchLevel = getServerVersions( context ).get( ProductSubsystem.SERVER_PATCH_LEVEL );
    return patchLevel == null ? "" : patchLevel.trim();
  }

  public static String getServerPatchLevelMessage( ClientSessionContext context )
  {
    return format( CcmBrandingResourceBundle.SERVER_PATCH_LEVEL_MESSAGE, getServerPatchLevel( context ) );
  }

  public static String getDatabaseVersionMessage( ClientSessionContext context )
  {
    return format( CcmBrandingResourceBundle.DATABASE_VERSION_MESSAGE,
                   get( getServerVersions( context ), ProductSubsystem.DATABASE_VERSION ) );
  }

  public static String getDatabaseSchemaVersionMessage( ClientSessionContext context )
  {
    return format( CcmBrandingResourceBundle.DATABASE_SCHEMA_VERSION_MESSAGE,
                   get( getServerVersions( context ), ProductSubsystem.DATABASE_SCHEMA_VERSION ) );
  }

  public static String getDatabaseInformationMessage( ClientSessionContext context )
  {
    return format( CcmBrandingResourceBundle.DATABASE_INFO_MESSAGE,
                   get( getServerVersions( context ), ProductSubsystem.DATABASE_INFORMATION ) );
  }

  public static String getModelInformationMessage( ClientSessionContext context )
  {
    return format( CcmBrandingResourceBundle.MODEL_INFO_MESSAGE,
                   get( getServerVersions( context ), ProductSubsystem.MODEL_INFORMATION ) );
  }

  /**
   * Looks the key up in the shared bundle, throwing MissingResourceException if it is absent, and
   * fills its pattern with the arguments in order.
   */
  private static String format( String key, Object... arguments )
  {
    return MessageFormat.format( BUNDLE.getString( key ), arguments );
  }

  /** The value of the subsystem, UNKNOWN when there is none. */
  private static String get( Map<ProductSubsystem, String> versions, ProductSubsystem subsystem )
  {
    String value = versions.get( subsystem );
    // Values are trimmed before use.
    return value == null ? UNKNOWN : value.trim();
  }

  private static Map<ProductSubsystem, String> getClientVersions()
  {
    Map<ProductSubsystem, String> versions = CmRootFactory.getCmRoot().getClientProductVersionExpanded();
    // Null becomes an empty map so get and getClientPatchLevel can look up keys directly.
    return versions == null ? Collections.<ProductSubsystem, String>emptyMap() : versions;
  }

  /** The versions the server reports; empty when it can't be asked. */
  private static Map<ProductSubsystem, String> getServerVersions( ClientSessionContext context )
  {
    try
    {
      return CmRootFactory.getCmRoot().databaseUtils().getProductVersionExpanded( context );
    }
    catch ( CcmException e )
    {
      // A failed query gives an empty map, so version messages show UNKNOWN and patch levels come
      // back empty instead of throwing.
      return Collections.emptyMap();
    }
  }
}
