package com.torlavex.cm.servicesenv;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.errorapi.ErrorAPIErrors;
import com.torlavex.cm.util.CcmProperties;
import com.torlavex.cm.util.Keywords;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

////////////////////////////////////////////////////////////////////////////////
// Description: Stores the properties for the cm Server environment
////////////////////////////////////////////////////////////////////////////////
@Version( "%full_filespec: ServerProperties.java,56:java:J#1 %" )

public final class ServerProperties
{
    /**
     * The same file name is looked up in three places: the classpath root, etcDir/etc, and the
     * user's home directory.
     */
    private static final String DEFAULT_FILE_NAME    = "ccm.server.properties";
    /**
     * Guards only the creation of instance.
     */
    private static final Object LOCK                 = new Object();
    /**
     * Set once. The etcDir of the first successful getInstance call wins, and any later etcDir
     * argument is ignored.
     */
    private static ServerProperties instance         = null;

    private final CcmProperties properties    = new CcmProperties();
    private final String        ccmHome;

    //----------------------------------------------------------------------
    private void readSharedProperties()
        throws CcmFileException
    {
        InputStream inputStream;
        // The leading "/" makes the lookup absolute from the classpath root rather than relative
        // to this package. A missing resource gives null, not an exception.
        inputStream = ServerProperties.class.getResourceAsStream( "/" + DEFAULT_FILE_NAME );        

        if ( inputStream == null )
        {
            // There is no underlying exception here, so the detail text {0} is empty and {1} is
            // the file name.
            CcmError error = new CcmError
            (
                ServicesEnvErrorDefs.SERVER_PROPERTY_FILE, null,
                new String[] {"", DEFAULT_FILE_NAME}, new String[] { DEFAULT_FILE_NAME }
            );
            throw new CcmFileException( error );
        }

        try
        {
            // The inner finally closes the stream even when load fails. The outer catch also
            // covers an IOException raised by close().
            try
            {
                this.properties.load( inputStream );

            }
            finally
            {
                inputStream.close();
            }
        }
        catch( IOException e )
        {
            CcmError error = new CcmError
            (
                ServicesEnvErrorDefs.SERVER_PROPERTY_FILE, null,
                new String[] {e.getMessage(), DEFAULT_FILE_NAME }, new String[] { DEFAULT_FILE_NAME }
            );
            throw new CcmFileException( error, e );
        }

    }
    //----------------------------------------------------------------------
    private void readSharedProperties( File etcDir )
        throws CcmFileException
    {
        InputStream inputStream;
        
        if ( etcDir == null )
        {
            // Consult the (read-only) classpath for the property file.
            readSharedProperties();
            return;
        }
        
        // Otherwise read the property file from the etc directory.
        try 
        {
            // etcDir is the parent of "etc", not the etc directory itself. For example, etcDir
            // "/opt/ccm" reads "/opt/ccm/etc/ccm.server.properties". A missing file arrives as
            // FileNotFoundException and is reported with the same error definition.
            inputStream = new FileInputStream( new File( etcDir, "etc" + File.separatorChar + DEFAULT_FILE_NAME ) );
            try
            {
                this.properties.load( inputStream );
            }
            finally
            {
                inputStream.close();
            }
        }
        catch( IOException e )
        {
            CcmError error = new CcmError
            (
                ServicesEnvErrorDefs.SERVER_PROPERTY_FILE, null,
                new String[] {e.getMessage(), DEFAULT_FILE_NAME }, new String[] { DEFAULT_FILE_NAME }
            );
            throw new CcmFileException( error, e );
        }
    }
    //----------------------------------------------------------------------
    private void readUserProperties()
    {
        // The user file is optional. Any IOException, including a missing file, is swallowed, and
        // whatever was loaded before the failure stays.
        try
        {
            InputStream inputStream =
                new FileInputStream( new File( System.getProperty( "user.home" ), DEFAULT_FILE_NAME ) );
            try
            {
                this.properties.load( inputStream );
            }
            finally
            {
                inputStream.close();
            }
        }
        catch( IOException e ) {}
    }
    //----------------------------------------------------------------------
    private ServerProperties( File etcDir )
        throws CcmFileException
    {
        // The shared file must load first and the user file second, into the same object.
        // local.ccm.home is looked up only after both files are read, so either file may supply
        // it.
        readSharedProperties( etcDir );
        readUserProperties();

        try
        {
            // getProperty throws when the key is absent, which is handled below. normalizePath
            // trims the value, so a whitespace-only value, or on Windows a value of only quotes,
            // ends up empty.
            this.ccmHome = normalizePath( getProperty( ServerPreferenceKeys.LOCAL_CCM_HOME_KEY ) );
            
            if ( this.ccmHome.length() == 0 )
            {
                // The local CCM_HOME property should not be an empty string.
                CcmError ccmError = new CcmError
                (
                    ServicesEnvErrorDefs.MISSING_LOCAL_CCM_HOME, null, new String[] { "" }, null
                );
                throw new CcmFileException( ccmError );
            }
            
            // Registered only after the empty check, so CCM_HOME never maps to an empty path.
            this.properties.addKeyword( Keywords.CCM_HOME, this.ccmHome );

        }
        catch( CcmPropertyException e )
        {
            // There is no local CCM_HOME property, so throw an exception.
            CcmError ccmError = new CcmError
            (
                ServicesEnvErrorDefs.MISSING_LOCAL_CCM_HOME, null, new String[] { "" }, null
            );
            throw new CcmFileException( ccmError );
        }
    }
    //----------------------------------------------------------------------
    // Gets the synchronized instance of the server property file.
    //
    // @return The server property file object.
    //
    // @exception CcmFileException Thrown when the server property file cannot be found.
    //
    public static ServerProperties getInstance()
        throws CcmFileException
    {
        // A null etcDir means the shared file is read from the classpath.
        return getInstance( null );
    }
    //----------------------------------------------------------------------
    public static ServerProperties getInstance( File etcDir )
        throws CcmFileException
    {
        // Construction happens at most once. If the constructor throws, instance stays null and
        // the next call tries again.
        synchronized( LOCK )
        {
            if ( instance == null )
                instance = new ServerProperties( etcDir );
        }

        return instance;
    }
    //----------------------------------------------------------------------
    // Get the property identified by the given key.
    //
    // @param key The identifies which property is returned.
    //
    // @return The property value.
    //
    // @exception CcmPropertyException Thrown when the property cannot be found.
    public String getProperty( String key )
        throws CcmPropertyException
    {
        try
        {
            String property = this.properties.getProperty( key );

            if ( property == null )
            {
                CcmError error = new CcmError( ServicesEnvErrorDefs.SERVER_MISSING_PROPERTY,
                    new String[] { key }, new String[] { "", key }, null );
                throw new CcmPropertyException( error );
            }

            return property;
        }
        catch( Exception e )
        {
            CcmError error = new CcmError( ServicesEnvErrorDefs.SERVER_MISSING_PROPERTY,
                new String[] { key }, new String[] { e.getMessage(), key }, null );
            throw new CcmPropertyException( error, e );
        }
    }
    //----------------------------------------------------------------------
    // Get the property identified by the given key.
    //
    // @param key The identifies which property is returned.
    //
    // @return The property value or defaultValue if the property cannot be found.
    public String getProperty( String key, String defaultValue )
    {
        try
        {
            // Any failure, including a missing key, yields defaultValue, which may itself be null.
            return getProperty( key );
        }
        catch( Exception e )
        {
            return defaultValue;
        }
    }
    //----------------------------------------------------------------------
    // See if a property exists.
    //
    // @param key The identifies which property is returned.
    //
    // @return True means the property exists.
    //         False means the property does not exist.
     public boolean propertyExists( String key )
    {
        try
        {
            // getProperty never returns null, so false comes only from the exception. A key whose
            // value is empty still counts as existing.
            return getProperty( key ) != null;
        }
        catch( CcmPropertyException e )
        {
            return false;
        }
    }
    //----------------------------------------------------------------------
    // Get the int property identified by the given key.
    //
    // @param key The identifies which property is returned.
    //
    // @return The property value.
    //
    // @exception CcmPropertyException Thrown when the property cannot be found or
    //                                 the property value is invalid for an int.
    //
    public int getIntProperty( String key )
        throws CcmPropertyException
    {
        String property = getProperty( key );

        int result;
        try
        {
            // No trimming is done, so " 5" is rejected while "+5" is accepted. Out-of-range text
            // such as "2147483648" also fails and is reported as BAD_PROPERTY, with {1} as the
            // value and {2} as the key.
            result = Integer.parseInt( property );
            return result;
        }
        catch( Exception e )
        {
            CcmError error = new CcmError( ServicesEnvErrorDefs.BAD_PROPERTY, null,
                new String[] { "", property, key }, new String[] { key } );
            throw new CcmPropertyException( error, e );
        }
    }
    //----------------------------------------------------------------------
    // Get an int property identified by the given key.
    //
    // @param key The identifies which property is returned.
    //
    // @return The property value or defaultValue if the property cannot be found
    //         or is invalid for an int.
    //
    public int getIntProperty( String key, int defaultValue )
    {
        try
        {
            // Both a missing key and an unparsable value return defaultValue.
            return getIntProperty( key );
        }
        catch( Exception e )
        {
            return defaultValue;
        }
    }
    //----------------------------------------------------------------------
    // Get the long property identified by the given key.
    //
    // @param key The identifies which property is returned.
    //
    // @return The property value.
    //
    // @exception CcmPropertyException Thrown when the property cannot be found or
    //                                 the property value is invalid for a long.
    //
    private long getLongProperty( String key )
        throws CcmPropertyException
    {
        // Private, so it is reachable only through the defaulting overload below.
        String property = getProperty( key );

        long result;
        try
        {
            // Long range only. For example, "9223372036854775808" fails and is reported as
            // BAD_PROPERTY.
            result = Long.parseLong( property );
        }
        catch( Exception e )
        {
            CcmError error = new CcmError( ServicesEnvErrorDefs.BAD_PROPERTY, null,
                new String[] { "", property, key }, new String[] { key } );
            throw new CcmPropertyException( error, e );
        }
        return result;
    }
    //----------------------------------------------------------------------
    // Get a long property identified by the given key.
    //
    // @param key The identifies which property is returned.
    //
    // @return The property value or defaultValue if the property cannot be found
    //         or is invalid for a long.
    //
    public long getLongProperty( String key, long defaultValue )
    {
        try
        {
            return getLongProperty( key );
        }
        catch( Exception e )
        {
            return defaultValue;
        }
    }
    //----------------------------------------------------------------------
    // Get a boolean property identified by the given key. "true" in any case
    // gives true and any other value false.
    //
    // @param key The identifies which property is returned.
    //
    // @return The property value or defaultValue if the property cannot be found.
    //
    public boolean getBooleanProperty( String key, boolean defaultValue )
    {
        try
        {
            return Boolean.parseBoolean( getProperty( key ) );
        }
        catch( Exception e )
        {
            return defaultValue;
        }
    }
    //----------------------------------------------------------------------
    // Windows double quotes are stripped out, and when the path begins with '~',
    // it is replaced with the user home directory.
    //
    public static String normalizePath( String dir )
    {
        String path = dir;
        Properties props = System.getProperties();

        // Quote stripping applies only on Windows, and '~' expansion only elsewhere.
        if ( props.getProperty( "os.name" ).startsWith( "Windows" ) )
        {
            // Get rid of any of dir's Windows quotation marks.
            StringBuffer temp = new StringBuffer( path );
            // Indexes are found in the unchanged path, and deletion runs from the last quote
            // backwards, so each index is still valid in temp. For "\"C:\\ccm\"" the quotes at 7
            // and 0 are deleted in that order. When i reaches 0, lastIndexOf(..., -1) returns -1
            // and the loop ends.
            int i = path.lastIndexOf( '"' );
            while ( i > -1 )
            {
                temp.deleteCharAt( i );
                i = path.lastIndexOf( '"', i - 1 );
            }
            path = temp.toString();
        }
        else
        {
            // If dir starts with a "~", replace it with the user's home directory,
            // if it does not start with a "~", then we pass the value on.
            if ( path.equals( "~" ) )
                path = props.getProperty( "user.home" );
            else if ( path.startsWith( "~/" ) )
                path = props.getProperty( "user.home" ) + path.substring( 1 );
        }
        // Trimming happens after quote removal, so "  \"x\" " becomes "x".
        return path.trim();
    }
    //----------------------------------------------------------------------
    public String getLocalRouterAddr()
        throws CcmPropertyException, CcmFileException
    {
        File routerFile;
        Properties props = System.getProperties();

        // The file name differs by platform: "_router.adr" on Windows and ".router.adr" elsewhere,
        // both under ccmHome/etc.
        if ( props.getProperty( "os.name" ).startsWith( "Windows" ) )
            routerFile = new File( this.ccmHome + "\\etc", "_router.adr" );
        else
            routerFile = new File( this.ccmHome + "/etc", ".router.adr" );

        // There is a single read call, so at most 1024 bytes of the file are used.
        byte[] bytes = new byte[1024];
        FileInputStream fis = null;
        int byteCount = 0;
        try
        {
            try
            {
                fis = new FileInputStream( routerFile );
            }
            catch( FileNotFoundException e )
            {
                // An open failure and a read failure are reported the same way, with FILE_ERROR
                // and the absolute path.
                CcmError error = new CcmError( ErrorAPIErrors.FILE_ERROR,
                    new String[] { routerFile.getAbsolutePath() },
                    new String[] { routerFile.getAbsolutePath(), e.getMessage() },
                    new String[] { routerFile.getAbsolutePath() } );
                throw new CcmFileException( error, e );
            }
            byteCount = fis.read( bytes );
        }
        catch( IOException e )
        {
            CcmError error = new CcmError( ErrorAPIErrors.FILE_ERROR,
                new String[] { routerFile.getAbsolutePath() },
                new String[] { routerFile.getAbsolutePath(), e.getMessage() },
                new String[] { routerFile.getAbsolutePath() } );
            throw new CcmFileException( error, e );
        }
        finally
        {
            if ( fis != null )
            {
                try
                {
                    fis.close();
                }
                catch( IOException e )
                { /* do nothing */
                }
            }
        }

        // Decoded with the platform default charset. trim() drops a trailing newline.
        String addr = new String( bytes, 0, Math.max( byteCount, 0 ) );
        return addr.trim();
    }

    //-------------------------------------------------------------------------
    
    public String getCcmHome()
    {
        return ccmHome;
    }

    //-------------------------------------------------------------------------
    
    private String ccmHostName  = "";
    
    //-------------------------------------------------------------------------
    
    private String ccmHostName()
        throws IOException
    {
        synchronized ( ccmHostName )
        {
            // After one successful nonempty result, the script is not run again for this instance.
            if ( ccmHostName.length() == 0 )
            {
                // Runs ccmHome/bin/util/ccm_hostname directly, without a shell.
                File scriptFile = new File( new File( new File( ccmHome, "bin" ), "util" ), "ccm_hostname" );
                Process proc = Runtime.getRuntime().exec( new String[] { scriptFile.getAbsolutePath() } );
                InputStream in = proc.getInputStream();
                
                byte[] buf = new byte[ 500 ];
                int nRead;
                int bufOffset = 0;
                // Reads until end of stream (-1). Because the buffer doubles whenever it fills
                // (500, then 1000, then 2000), the requested length is never zero and output of
                // any length is kept.
                while ( ( nRead = in.read( buf, bufOffset, buf.length - bufOffset ) ) >= 0 )
                {
                    bufOffset += nRead;
                    if ( bufOffset == buf.length )
                    {
                        byte[] buf2 = new byte[ bufOffset * 2 ];
                        System.arraycopy( buf, 0, buf2, 0, bufOffset );
                        buf = buf2;
                    }
                }
                
                // CRLF is turned into LF, then only trailing newlines are removed. For example,
                // "host1\r\n" becomes "host1".
                String output = new String( buf, 0, bufOffset )
                    .replaceAll( "\r\n", "\n" )
                    .replaceAll( "(\n)*$", "" );
                // Empty output splits into one empty line, so it passes the check below. The cache
                // then stays empty and the script runs again on the next call.
                String[] outputLines = output.split( "\n" );
                // There should be a single line being output. If there is anything else, better error out here 
                if ( outputLines.length != 1 )
                    throw new IOException( "ccm_hostname output: " + output );
                
                ccmHostName = output;
            }
            
            return ccmHostName;
        }
    }
    
    //-------------------------------------------------------------------------
    
    // Calls ccm_hostname and returns its output
    public static String getCcmHostName()
        throws IOException
    {
        try {
            // Uses the classpath form of getInstance when no instance exists yet. A construction
            // failure is rethrown as an IOException.
            return getInstance().ccmHostName();
        } catch ( CcmFileException e ) {
            throw new IOException( e );
        }
    }
    
    //-------------------------------------------------------------------------
    
}
