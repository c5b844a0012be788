package com.torlavex.cm.servicesenv;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.errorapi.ErrorAPIErrors;
import com.torlavex.cm.util.CMWinUtils;
import com.torlavex.cm.util.CcmProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

/**
   This class provides access to the main server info source properties.
   This class reads in all properties specified in the master properties file.
   Each time it reads a properties file,
   any properties specified corresponding to a keyword
   are replaced by the value of that keyword.
   In other words, a properties file is read in,
   any keyword proceeded by % is replaced by the corresponding value,
   then the resulting properties are added to the set of properties
   and the process is repeated for the next properties file.
 */
@Version( value = "%full_filespec: ServerProperties.java,BJ#61:java:J#1 %" )
public final class ServerProperties {
	/**
	 * ID of the common properties file
	 */
	private static final String DEFAULT_FILE_NAME = "ccm.server.properties";

    /**
       Lock to share among threads when initializing.
     */
    private static final Object LOCK = new Object();

    /**
    * Logger named after the fully qualified class name.
    */
    private static final Logger logger =
    	Logger.getLogger( ServerProperties.class.getName() );


	/**
	 * This class is a singleton
	 */
	private static ServerProperties instance = null;

    /**
     * Data store.
     * One and only instance of CcmProperties that is used to
     * store all properties read in.
     */
    private final CcmProperties properties = new CcmProperties();

    /**
     * CCM_HOME of local installation.
     */
    private final String ccmHome;

    /**
       Output of the ccm_hostname utility, stored for repeat use.
     */
    private String ccmHostName = "";

    /**
     * Constructor.
     * Create a class instance.
     * First reads the common properties file
     * then reads the properties file in the user's home directory.
     * <p>
     * Note: because this constructor is private,
     * this class must be used through the use of
     * the getInstance() method to return the properties object.
     *
     * @param  commonFile    common properties file
     * @exception  CcmFileException    unable to read properties
     */
    private ServerProperties( final File commonFile )
    throws CcmFileException {
        // Order matters here. Both property files must be loaded before CCM_HOME is resolved,
        // because the USE_CCM_HOME_IN_PROPERTY_FILE branch reads CCM_HOME from these properties.
        // The shared file is loaded before the optional user file.
        readSharedProperties( commonFile );
        readUserProperties();
        String ccmHome = null;
        try {
            // Only the presence of the variable is tested, so any value, even an empty one,
            // selects this branch. In this branch the path is not checked with checkCcmHomePath.
            if ( System.getenv("USE_CCM_HOME_IN_PROPERTY_FILE") != null ) {
                // If the key is missing, this throws CcmPropertyException, which the catch at the
                // end turns into MISSING_LOCAL_CCM_HOME.
                ccmHome = normalizePath( getProperty( ServerPreferenceKeys.LOCAL_CCM_HOME_KEY ) );
                if ( System.getProperty("os.name").contains("Windows")) {
                    CMWinUtils.loadFrom(ccmHome);
                }
            } else {
                // Sources are tried in this order: the "ccm.home" system property, then the
                // CCM_HOME environment variable, then the executable's location. A candidate is
                // kept only if it contains etc/ccm.server.properties; otherwise it is reset to
                // null so the next source is tried.
                ccmHome = System.getProperty("ccm.home"); // Check CCM_HOME
                if ( ccmHome != null ) {
                    logger.finest("Checking ccm home from system properties ...");
                    if ( checkCcmHomePath( ccmHome ) ) {
                        if ( System.getProperty("os.name").contains("Windows")) {
                            CMWinUtils.loadFrom(ccmHome);
                        }
                    } else {
                        logger.warning( "Illegal path (" + ccmHome + ") for CCM_HOME." );
                        ccmHome = null;
                    }
                }
                if ( ccmHome == null ) { // get value from enviroment variable
                    ccmHome = System.getenv("CCM_HOME");
                    if ( ccmHome != null ) {
                        logger.finest("Checking ccm home from environment variables ...");
                        if ( checkCcmHomePath( ccmHome ) ) { // check if path is valid
                            if ( System.getProperty("os.name").contains("Windows")) {
                                CMWinUtils.loadFrom(ccmHome);
                            }
                        } else {
                            logger.warning( "Illegal path (" + ccmHome + ") for CCM_HOME." );
                            ccmHome = null;
                        }
                    }
                }
                // The module name is fetched only when both earlier sources failed, because the
                // assignment sits behind the null test.
                if ( ccmHome == null && ( ccmHome = CMWinUtils.getModuleFileName() ) != null ) {
                    logger.finest("Checking ccm home on Windows using exetubale module name ...");
                    File parent = new File ( ccmHome ).getParentFile(); // strip exe file name
                    parent = ( parent == null ) ? parent : parent.getParentFile(); // strip bin directory
                    // This climbs three levels from the module file. For example, A\B\bin\x.exe
                    // becomes bin, then B, then A. A null at any level leaves null, which
                    // checkCcmHomePath rejects.
                    ccmHome = ( parent == null ) ? null : parent.getParent(); // get one level up
                    if ( !checkCcmHomePath( ccmHome ) ) {
                        logger.warning( "Illegal path (" + ccmHome + ") for CCM_HOME." );
                        ccmHome = null;
                    }
                }
            }
            // The final field is assigned once, here, before validation. If the check below
            // throws, the half-built object is discarded.
            this.ccmHome = ccmHome;
            // An empty value is rejected as well as null.
            if (ccmHome == null || ccmHome.length() == 0) {
                logger.severe("Can not determine CCM_HOME.");
                final CcmError error = new CcmError(ServicesEnvErrorDefs.MISSING_LOCAL_CCM_HOME, null, new String[] {""}, null);
                throw new CcmFileException(error);
            }
            logger.fine( "CCM_HOME is set to " + ccmHome );
            // Add the ccm home as a keyword so that it will be used
            // to replace substrings such as %ccm_home
            properties.addKeyword( "%ccm_home", ccmHome );
        } catch (CcmPropertyException e) {
            // Only the property-file branch can reach this catch, through getProperty.
            final CcmError err = new CcmError( ServicesEnvErrorDefs.MISSING_LOCAL_CCM_HOME, null, new String[] {""}, null);
            throw new CcmFileException(err);
        }
    } // ServerProperties( File )

    /**
     * A home is valid only if <home>/etc/ccm.server.properties exists. A null path is invalid.
     */
    private static boolean checkCcmHomePath( final String ccmHome ) {
        if ( ccmHome == null ||  !( new File(new File(ccmHome, "etc"), DEFAULT_FILE_NAME)).exists() ) {
        	return false; // bad path
        }
        return true;
    }

	/**
	 * Read the common properties file.
	 * This method searches for the default file name as a resource
	 * and uses the properties found there.
	 *
	 * @exception   CcmFileException    unable to open file
	 */
	private void readSharedProperties()
		throws CcmFileException {
		// Open the properties file as a resource
		final InputStream propIn = ServerProperties.class.getResourceAsStream( "/" + DEFAULT_FILE_NAME );
		// getResourceAsStream returns null when the resource is absent, so a missing file surfaces
		// here rather than as an IOException.
		if ( propIn == null ) {
			final CcmError error = new CcmError( ServicesEnvErrorDefs.SERVER_PROPERTY_FILE, null, new String[] {"", DEFAULT_FILE_NAME}, new String[] {DEFAULT_FILE_NAME});
			throw new CcmFileException( error );
		}
		// Read in properties from this file
		try {
			// The inner finally closes the stream even when load fails. An IOException from close
			// is reported the same way as a read failure.
			try {
				properties.load( propIn );
			} finally {
				propIn.close();
			}
		} catch ( final IOException e ) {
			final CcmError error = new CcmError( ServicesEnvErrorDefs.SERVER_PROPERTY_FILE, null, new String[] {e.getMessage(), DEFAULT_FILE_NAME}, new String[] {DEFAULT_FILE_NAME});
			throw new CcmFileException( error, e );
		}
	}

	/**
	 * Read the common properties file.
	 * If the user specifies a local root directory,
	 * it reads the properties file in its etc directory.
	 * If the user does not specify a local root directory,
	 * it reads the properties file as a resource using the default name.
	 *
	 * @param  mainPath    local root directory
	 * @exception   CcmFileException    unable to open file
	 */
	private void readSharedProperties( final File mainPath ) throws CcmFileException {
		// getInstance() passes null, so the no-argument path reads the classpath resource instead
		// of <root>/etc.
		if ( mainPath == null ) {
			// default file - use the default name
			readSharedProperties();
		} else {
			// NOT default - add the default file name to user's filename
			try {
				// A missing file raises FileNotFoundException, which is an IOException, so it is
				// reported as SERVER_PROPERTY_FILE.
				final InputStream propIn =
					new FileInputStream( new File( mainPath, "etc" + File.separatorChar + DEFAULT_FILE_NAME ) ); //$NON-NLS-1$

				try {
					properties.load( propIn );
				} finally {
					propIn.close();
				}
			} catch ( final IOException e ) {
				final CcmError err =
					new CcmError( ServicesEnvErrorDefs.SERVER_PROPERTY_FILE, null, new String[] {e.getMessage(), DEFAULT_FILE_NAME}, new String[] {DEFAULT_FILE_NAME});
				throw new CcmFileException( err, e );
			}
		}
	}

	/**
	 * Reads ccm.server.properties directly from the user's home directory, not from an etc
	 * subdirectory. Any IOException, including a missing file, is ignored.
	 */
	private void readUserProperties() {
		try {
			final InputStream propIn =
				new FileInputStream( new File( System.getProperty("user.home"), DEFAULT_FILE_NAME ) );

			try {
				properties.load( propIn );
			} finally {
				propIn.close();
			}
		} catch ( final IOException e ) {
			// the user properties file is optional
		} 
	}

	/**
	 * Get an instance of this class.
	 *
	 * @return    an instance of this class
	 * @exception   CcmFileException    unable to open file
	 */
	public static ServerProperties getInstance() throws CcmFileException {
		return getInstance( null );
	}

	/**
	 * Get an instance of this class.
	 *
	 * @param  systemRoot    system root
	 * @return    an instance of this class
	 * @exception   CcmFileException    unable to open file
	 */
	public static ServerProperties getInstance( final File systemRoot ) throws CcmFileException {
		// Only the first successful call builds the instance, so systemRoot is ignored afterwards.
		// If construction throws, instance stays null and the next call tries again.
		synchronized ( LOCK ) {
			if ( instance == null ) {
				instance = new ServerProperties( systemRoot );
			}
		}
		return instance;
	}

	/**
	 * Get the value of the specified property.
	 *
	 * @param property   a property name
	 * @return   the property's value
	 * @exception CcmPropertyException   the property does not exist
	 *                                   or the value is bad
	 */
	public String getProperty ( final String property )	throws CcmPropertyException {
		// The catch also receives the missing-property exception thrown just above. Callers
		// therefore always get SERVER_MISSING_PROPERTY, whether the key is absent or the lookup
		// itself failed.
		try {
			final String value = properties.getProperty( property );
			if ( value == null ) {
				final CcmError err = new CcmError( ServicesEnvErrorDefs.SERVER_MISSING_PROPERTY, new String[] {property}, new String[] {"", property}, null);
				throw new CcmPropertyException( err );
			}
			return value;
		} catch ( final Exception e ) {
			final CcmError err = new CcmError( ServicesEnvErrorDefs.SERVER_MISSING_PROPERTY, new String[] {property}, new String[] {e.getMessage(), property}, null );
			throw new CcmPropertyException( err, e );
		}
	}

	/**
	 * Get the value of the specified property.
	 * If it does not exist, set the value to the specified default.
	 *
	 * @param property   a property name
	 * @param defaultValue   default value for the property
	 * @return   the property's value
	 */
	public String getProperty ( final String property, final String defaultValue ) {
		// Any failure, including a null name, yields defaultValue.
		try {
			return getProperty( property );
		} catch ( final Exception e ) {
			return defaultValue;
		}
	}
	
	/**
	 * Checks if a property exists in the properties file.
	 * @param property
	 * @return true if the key exists, false otherwise
	 */
	@com.torlavex.cm.annotations.SuppressWarnings(value="RCN", justification="Suppress false FindBugs report about superfluous null check of property value")
	public boolean propertyExists( final String property ){
		try {
		    // getProperty never returns null, so this is true exactly when no exception occurs.
		    return getProperty(property) != null;
        } catch ( CcmPropertyException e ) {
	        return false;
        }
	}

	/**
	 * Get the int value of the specified property.
	 *
	 * @param property   a property name
	 * @return   the property's int value
	 * @exception CcmPropertyException   the property does not exist
	 *                                   or the value is bad
	 */
	public int getIntProperty ( final String property )	throws CcmPropertyException {
		final String value = getProperty( property );
		try {
			// parseInt accepts no surrounding spaces or decimals. For example, " 5" or "5.0"
			// fails, and the two-argument form then returns its default.
			return Integer.parseInt( value );
		} catch ( final Exception e ) {
			final CcmError err = new CcmError( ServicesEnvErrorDefs.BAD_PROPERTY, null, new String[] {"", value, property}, new String[] {property});
			throw new CcmPropertyException( err, e );
		}
	}

	/**
	 * Get the int value of the specified property.
	 * If it does not exist, set the value to the specified default.
	 *
	 * @param property   a property name
	 * @param defaultValue   the default value
	 * @return   the property's int value
	 */
	public int getIntProperty ( final String property, final int defaultValue ) {
		try {
			return getIntProperty( property );
		} catch ( final Exception e ) {
			return defaultValue;
		}
	}

	/**
	 * Get the long value of the specified property.
	 *
	 * @param property   a property name
	 * @return   the property's long value
	 * @exception CcmPropertyException   the property does not exist
	 *                                   or the value is bad
	 */
	private long getLongProperty ( final String property )	throws CcmPropertyException {
		final String value = getProperty( property );
		try {
			return Long.parseLong( value );
		} catch ( final Exception e ) {
			final CcmError err = new CcmError( ServicesEnvErrorDefs.BAD_PROPERTY, null, new String[] {"", value, property}, new String[] {property});
			throw new CcmPropertyException( err, e );
		}
	}

	/**
	 * Get the long value of the specified property.
	 * If it does not exist, set the value to the specified default.
	 *
	 * @param property   a property name
	 * @param defaultValue   the default value
	 * @return   the property's long value
	 */
	public long getLongProperty ( final String property, final long defaultValue ) {
		try {
			return getLongProperty( property );
		} catch ( final Exception e ) {
			return defaultValue;
		}
	}

	/**
	 * Get the boolean value of the specified property.
	 *
	 * @param property   a property name
	 * @return   the property's boolean value
	 * @exception CcmPropertyException   the property does not exist
	 *                                   or the value is bad
	 */
	private boolean getBooleanProperty ( final String property ) throws CcmPropertyException {
		final String value = getProperty( property );
		try {
			// Boolean.valueOf never throws. "true" in any case gives true, and anything else, for
			// example "yes", gives false. The boolean default is therefore used only when the key
			// is absent.
			return Boolean.valueOf( value );
		} catch ( final Exception e ) {
			e.printStackTrace();
			final CcmError err = new CcmError( ServicesEnvErrorDefs.BAD_PROPERTY, null, new String[] {"", value, property}, new String[] {property});
			throw new CcmPropertyException( err, e );
		}
	}

	/**
	 * Get the boolean value of the specified property.
	 * If it does not exist, set the value to the specified default.
	 *
	 * @param property   a property name
	 * @param defaultValue   the default value
	 * @return   the property's boolean value
	 */
	public boolean getBooleanProperty ( final String property, final boolean defaultValue )
	{
		try {
			return getBooleanProperty( property );
		} catch ( final Exception e ) {
			return defaultValue;
		}
	}

    /**
     * Normalizes a path.
     * On Windows this method strips double-quotes.
     * On other systems a leading "~" is replaced by the user's home directory.
     * The result is trimmed.
     *
     * @param  path    path to normalize
     * @return    normalized path
     */
    public static String normalizePath( final String  path ) {
        String newPath = path;

        // Quotes are removed from right to left, so deleting one never shifts the positions of
        // quotes still to be removed. For example, "C:\a b" in quotes becomes C:\a b. At index 0,
        // i - 1 is -1 and lastIndexOf returns -1, which ends the loop.
        if ( System.getProperty("os.name").startsWith("Windows")) {
            StringBuffer sb = new StringBuffer( newPath );
            int i = newPath.lastIndexOf( '"' );
            while ( i > -1 ) {
                sb.deleteCharAt( i );
                i = newPath.lastIndexOf( '"', i - 1 ); // one after deleted '"'
            }
            newPath = sb.toString();
        } else {
            // Only "~" alone or a leading "~/" is expanded. For example, "~/ccm" becomes
            // <user.home>/ccm, while "~x/y" is left unchanged.
            if ( newPath.equals("~")) { 
                newPath = System.getProperty("user.home");
            } else if ( newPath.startsWith( "~/" ) ) {
                String homeDir = System.getProperty("user.home");
                newPath = homeDir + newPath.substring(1);
            }
        }
        // Trimming happens after the "~" test, so a path with leading spaces such as " ~/x" is not
        // expanded.
        return newPath.trim();
    }
    
	public String getLocalRouterAddr() throws CcmFileException {
		File routerAddrFile;
		if ( System.getProperty("os.name").startsWith("Windows")) {
			routerAddrFile = new File( ccmHome + "\\etc",
									   "_router.adr" );
		}
		else{
			routerAddrFile = new File( ccmHome + "/etc",
									   ".router.adr" );
		}
		// A single read call takes at most 1024 bytes of the address file.
		byte[] buffer = new byte[1024];
		FileInputStream is = null;
		int bytesRead;

		try {
			try {
				is = new FileInputStream( routerAddrFile );
			}
			catch ( final FileNotFoundException e ) {
				final CcmError error = new CcmError( ErrorAPIErrors.FILE_ERROR,
				                           new String[] { routerAddrFile.getAbsolutePath() },
									       new String[] { routerAddrFile.getAbsolutePath(), e.getMessage() },
									       new String[] {routerAddrFile.getAbsolutePath()});
				throw new CcmFileException( error, e);
			}

			bytesRead = is.read( buffer );
		}
		catch ( final IOException e ) {
			final CcmError error = new CcmError( ErrorAPIErrors.FILE_ERROR,
			                           new String[] { routerAddrFile.getAbsolutePath() },
								       new String[] { routerAddrFile.getAbsolutePath(), e.getMessage() },
								       new String[] {routerAddrFile.getAbsolutePath()});
			throw new CcmFileException( error, e);
		}
		finally {
			if ( is != null ) {
				try {
					is.close();
				}
				catch ( final IOException ex ) {
					// ignore
				}
			}
		}
		// The trim drops the trailing newline from the file.
		return (new String(buffer, 0, Math.max(bytesRead, 0) )).trim();
	}

	public String getCcmHome(){ return ccmHome; }

	private String ccmHostName() throws IOException {
        synchronized( ccmHostName ) {
            // An empty value means not yet computed. A failed run leaves it empty, so the command
            // runs again on the next call.
            if ( ccmHostName.length() == 0 ) {
                File f = new File( ccmHome, "bin" );
                f = new File( f, "util" );
                f = new File( f, "ccm_hostname" );
                InputStream in = Runtime.getRuntime().exec( new String[] { f.getAbsolutePath() } ).getInputStream();
                // read till end of stream
                byte[] buf = new byte[500];
                int n = 0;
                // Reads until end of stream. The buffer doubles each time it fills, for example
                // 500, then 1000, then 2000 bytes.
                for ( int bytes = 0; ( bytes = in.read( buf, n, buf.length - n )) >= 0; ) {
                    if ( ( n += bytes ) == buf.length ) { // need to grow buffer
                        byte[] oldBuf = buf;
                        buf = new byte[n * 2];
                        System.arraycopy( oldBuf, 0, buf, 0, n );
                    }
                }
                // CRLF is turned into LF and trailing newlines are stripped, so "host\r\n" becomes
                // "host". Output with more than one line is rejected.
                String hostname = ( new String( buf, 0, n )).replaceAll( "\r\n", "\n" ).replaceAll( "(\n)*$", "" );
                if ( hostname.split( "\n" ).length != 1 ) {
                    throw new IOException( "ccm_hostname output: " + hostname );
                }
                ccmHostName = hostname;
            }
            return ccmHostName;
        }
	}
	
    public static String getCcmHostName() throws IOException {
        try {
            // The instance is created from the classpath resource if none exists yet. A
            // CcmFileException is rethrown as an IOException.
            return ServerProperties.getInstance().ccmHostName();
        } catch ( CcmFileException e ) {
            throw new IOException( e );
        }
    }
} // ServerProperties
