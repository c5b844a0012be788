package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmPropertyException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

/**
 * Utility class for accessing properties recognized by CCM Cache Server. This
 * class is a singleton.
 */
@Version("%full_filespec: CacheServerProperties.java,J#3:java:BJ#1 %")
public final class CacheServerProperties {

    /**
     * Guards creation of the single instance.
     */
    private static final Object LOCK = new Object();
    private static CacheServerProperties instance;

    private final CcmProperties properties = new CcmProperties();
    private final String ccmHome;
    private String ccmHostName = "";

    /**
     * Name of default Cache Server properties file.
     */
    private static final String DEFAULT_FILE_NAME = "ccm.cache.server.properties";
    private static final Logger logger = Logger.getLogger(CacheServerProperties.class.getName());

    private CacheServerProperties(File ccmHome) throws CcmFileException {
        // The file is loaded first because the local.ccm.home lookup reads from it. A missing or
        // unreadable file fails construction before any home is resolved.
        readCacheServerPropertiesFile(ccmHome);
        try {
            String tmpCcmHome = null;
            // Any value of this variable, even an empty one, selects property-file mode.
            // local.ccm.home is then used after normalizePath without checkCcmHomePath. A missing
            // key becomes a CcmFileException through the catch below.
            if (System.getenv("USE_CCM_HOME_IN_PROPERTY_FILE") != null) {
                // Used if ccm_home is set in property file
                tmpCcmHome = normalizePath(getProperty("local.ccm.home"));
                if (System.getProperty("os.name").contains("Windows")) {
                    CMWinUtils.loadFrom(tmpCcmHome);
                }
            } else {
                // Otherwise candidates are tried in order: the ccm.home system property, the
                // CCM_HOME variable, then the executable module location. A candidate that fails
                // checkCcmHomePath is dropped with a warning, and the first valid one wins.
                tmpCcmHome = System.getProperty("ccm.home");
                if (tmpCcmHome != null) {
                    logger.finest("Checking ccm home from system properties ...");
                    if (checkCcmHomePath(tmpCcmHome)) {
                        if (System.getProperty("os.name").contains("Windows")) {
                            CMWinUtils.loadFrom(tmpCcmHome);
                        }
                    } else {
                        logger.warning("Illegal path (" + tmpCcmHome + ") for CCM_HOME.");
                        tmpCcmHome = null;
                    }
                }

                if (tmpCcmHome == null) {
                    tmpCcmHome = System.getenv("CCM_HOME");
                    if (tmpCcmHome != null) {
                        logger.finest("Checking ccm home from environment variables ...");
                        // Strips one pair of surrounding quotes, e.g. "C:\ccm" in quotes becomes
                        // C:\ccm.
                        if (tmpCcmHome.startsWith("\"") && tmpCcmHome.endsWith("\"")) {
                            tmpCcmHome = System.getenv("CCM_HOME").substring(1, System.getenv("CCM_HOME").length() - 1);
                        }
                        if (checkCcmHomePath(tmpCcmHome)) {
                            if (System.getProperty("os.name").contains("Windows")) {
                                CMWinUtils.loadFrom(tmpCcmHome);
                            }
                        } else {
                            logger.warning("Illegal path (" + tmpCcmHome + ") for CCM_HOME.");
                            tmpCcmHome = null;
                        }
                    }
                }
                if (tmpCcmHome == null){
                    // The module must sit two directories below the home, e.g. home/x/y/module
                    // resolves to home. A missing parent gives null, which fails the check.
                    tmpCcmHome = CMWinUtils.getModuleFileName();
                    if (tmpCcmHome != null) {
                        logger.finest("Checking ccm home on Windows using exetubale module name ...");
                        // Go up three levels from the executable module
                        File binDir = new File(tmpCcmHome).getParentFile();
                        File parentDir = binDir == null ? null : binDir.getParentFile();
                        tmpCcmHome = parentDir == null ? null : parentDir.getParent();
                        if (!checkCcmHomePath(tmpCcmHome)) {
                            logger.warning("Illegal path (" + tmpCcmHome + ") for CCM_HOME.");
                            tmpCcmHome = null;
                        }
                    }
                }
            }
            
            // Reached by every path, so an empty or unresolved home always fails construction.
            if ((tmpCcmHome == null) || (tmpCcmHome.length() == 0)) {
                logger.severe("Can not determine CCM_HOME.");
                CcmError error = new CcmError(UtilErrorDef.MISSING_LOCAL_CCM_HOME, null, new String[] { "" }, null);
                throw new CcmFileException(error);
            }

            this.ccmHome = tmpCcmHome;
            logger.fine("CCM_HOME is set to " + this.ccmHome);
            // Registered only once a home has been resolved.
            properties.addKeyword("%ccm_home", this.ccmHome);
        } catch (CcmPropertyException ex) {
            CcmError error = new CcmError(UtilErrorDef.MISSING_LOCAL_CCM_HOME, null, new String[] { "" }, null);
            throw new CcmFileException(error);
        }
 
    }

    /**
     * A helper method to check ccm home path
     * 
     * @param path
     *            - Path to CCM_HOME
     * @return true - if path is valid
     */
    private static boolean checkCcmHomePath(String path) {
        // A path is valid when etc/ccm.cache.server.properties exists under it; null is never
        // valid.
        if (path != null) {
            File dir = new File(path);
            File etcDir = new File(dir, "etc");
            File ccmPropertyFile = new File(etcDir, DEFAULT_FILE_NAME);
            if (ccmPropertyFile.exists()) {
                return true;
            }
        }
        return false;
    }

    private void readCacheServerPropertiesFile() throws CcmFileException {
        // The leading slash makes the lookup start at the classpath root rather than this package.
        // The stream is closed even if loading fails.
        InputStream inputStream = CacheServerProperties.class.getResourceAsStream("/" + DEFAULT_FILE_NAME);
        if (inputStream == null) {
            CcmError error = new CcmError(UtilErrorDef.SERVER_PROPERTY_FILE, null, new String[] { "",
                    DEFAULT_FILE_NAME }, new String[] { DEFAULT_FILE_NAME });
            throw new CcmFileException(error);
        }
        try {
            try {
                properties.load(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (IOException ex) {
            CcmError error = new CcmError(UtilErrorDef.SERVER_PROPERTY_FILE, null, new String[] { ex.getMessage(),
                    DEFAULT_FILE_NAME }, new String[] { DEFAULT_FILE_NAME });
            throw new CcmFileException(error, ex);
        }
    }

    private void readCacheServerPropertiesFile(File ccmHome) throws CcmFileException {
        if (ccmHome == null) {
            readCacheServerPropertiesFile();
            return;
        }
        try {
            // Reads home/etc/ccm.cache.server.properties. Any IOException, including a missing
            // file, becomes a SERVER_PROPERTY_FILE error.
            File propertyFile = new File(ccmHome, "etc" + File.separatorChar + DEFAULT_FILE_NAME);
            FileInputStream inputStream = new FileInputStream(propertyFile);
            try {
                properties.load(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (IOException ex) {
            CcmError error = new CcmError(UtilErrorDef.SERVER_PROPERTY_FILE, null, new String[] { ex.getMessage(),
                    DEFAULT_FILE_NAME }, new String[] { DEFAULT_FILE_NAME });
            throw new CcmFileException(error, ex);
        }
    }

    /**
     * Gets (and creates) an instance of this singleton.
     * 
     * @return CacheServerProperties instance
     * @throws CcmFileException
     *             - if error occurs
     */
    public static CacheServerProperties getInstance() throws CcmFileException {
        return getInstance(null);
    }

    // getInstance variant that accepts a File to take on role of $CCM_HOME
    public static CacheServerProperties getInstance(File ccmHome) throws CcmFileException {
        synchronized (LOCK) {
            // Only the first successful call constructs the instance; the ccmHome argument of
            // later calls is ignored. If construction throws, instance stays null and the next
            // call tries again.
            if (instance == null) {
                instance = new CacheServerProperties(ccmHome);
            }
        }
        return instance;
    }

    /**
     * Gets property with given key.
     * 
     * @param key
     * @return string value of property
     * @throws CcmPropertyException
     *             - on error
     */
    public String getProperty(final String key) throws CcmPropertyException {
        try {
            // The missing-key exception thrown here is caught below and wrapped again, so callers
            // get a CcmPropertyException whose cause is the first one.
            String value = properties.getProperty(key);
            if (value == null) {
                CcmError error = new CcmError(UtilErrorDef.SERVER_MISSING_PROPERTY, new String[] { key },
                        new String[] { "", key }, null);
                throw new CcmPropertyException(error);
            }
            return value;
        } catch (final Exception ex) {
            CcmError error = new CcmError(UtilErrorDef.SERVER_MISSING_PROPERTY, new String[] { key }, new String[] {
                    ex.getMessage(), key }, null);
            throw new CcmPropertyException(error, ex);
        }
    }

    /**
     * Gets a non-null string property value for a given property key. If call
     * to
     * {@link #getProperty(java.lang.String)} throws an exception return the
     * default value.
     * 
     * @param key
     *            String name (in the property file) of the wanted property
     * @param defaultValue
     *            String default value to return if exception is thrown
     * @return String the value associated with the property or if exception is
     *         thrown then the default value.
     */
    public String getProperty(String key, String defaultValue) {
        try {
            return getProperty(key);
        } catch (Exception ex) {
            // Any failure returns defaultValue.
            return defaultValue;
        }
    }

    /**
     * A helper method to see if a named property is set
     * 
     * @param key
     *            String name (in the property file) of the wanted property
     * @return Boolean indicating whether the named property is present
     */
    @com.torlavex.cm.annotations.SuppressWarnings(value = "RCN", justification = "Suppress false FindBugs report about superfluous null check of property value")
    public boolean propertyExists(String key) {
            try {
                // getProperty never returns normally with null, so this is true whenever no
                // exception is thrown.
                return getProperty(key) != null;
            } catch (CcmPropertyException e) {
                return false;
            }
    }
    

    /**
     * Gets the int property value for a given property key via a call to
     * {@link #getProperty}. If the property value can not be converted to an
     * int then {@link CcmPropertyException} is thrown.
     * 
     * @param key
     *            String name (in the property file) of the wanted property
     * @return int value of the named property without having to do the cast
     * @throws CcmPropertyException
     */
    public int getIntProperty(String key) throws CcmPropertyException {
        String value = getProperty(key);
        try {
            // Empty, non-numeric or out-of-range text, e.g. "2147483648", gives a BAD_PROPERTY
            // error.
            return Integer.parseInt(value);
        } catch (Exception ex) {
            CcmError error = new CcmError(UtilErrorDef.BAD_PROPERTY, null, new String[] { "", value, key },
                    new String[] { key });
            throw new CcmPropertyException(error, ex);
        }
    }

    /**
     * Gets the int property value for a given property key. If call to
     * {@link #getIntProperty(java.lang.String)} throws an exception return the
     * default value.
     * 
     * @param key
     *            String name (in the property file) of the wanted property
     * @param defaultValue
     *            int default value to return if exception is thrown.
     * @return int value of the named property, or if exception is thrown then
     *         the default value.
     */
    public int getIntProperty(String key, int defaultValue) {
        try {
            return getIntProperty(key);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * Gets the long property value for a given property key via a call to
     * {@link #getProperty}. If the property value can not be converted to a
     * long then {@link CcmPropertyException} is thrown.
     * 
     * @param key
     *            String name (in the property file) of the wanted property
     * @return long value of the named property without having to do the cast
     * @throws CcmPropertyException
     */
    private long getLongProperty(String key) throws CcmPropertyException {
        String value = getProperty(key);
        try {
            // Strict version; the public overload adds the default-value fallback.
            return Long.parseLong(value);
        } catch (Exception ex) {
            CcmError error = new CcmError(UtilErrorDef.BAD_PROPERTY, null, new String[] { "", value, key },
                    new String[] { key });
            throw new CcmPropertyException(error, ex);
        }
    }

    /**
     * Gets the long property value for a given property key. If call to
     * {@link #getLongProperty(java.lang.String)} throws an exception return the
     * default value.
     * 
     * @param key
     *            String name (in the property file) of the wanted property
     * @param defaultValue
     *            long default value to return if exception is thrown.
     * @return long value of the named property, or if exception is thrown then
     *         the default value.
     */
    public long getLongProperty(String key, long defaultValue) {
        try {
            return getLongProperty(key);
        } catch (Exception ex) {
            return defaultValue;
        }
    }
    
    public static String normalizePath(String path) {
        String result;   // result string needed for conversion of path specifications to platform-dependent form
        result = path;
        
        // On Windows every double quote is removed, working from the last one back so earlier
        // indices stay valid after each deletion; e.g. "C:\Program Files\ccm" in quotes becomes
        // C:\Program Files\ccm. On other systems a leading "~" or "~/" is expanded from user.home,
        // e.g. "~/ccm" becomes /home/u/ccm when user.home is /home/u. Trimming is done last on
        // every platform.
        if (System.getProperty("os.name").startsWith("Windows")) {
            // Allows ccm home path to be set with and without quotes.
            StringBuffer s = new StringBuffer(result);
            int i = result.lastIndexOf('\"');
            while (i > -1) {
                s.deleteCharAt(i);
                i = result.lastIndexOf('\"', i - 1);
            }
            result = s.toString();
        } else if (result.equals("~")) {
            result = System.getProperty("user.home");
        } else if (result.startsWith("~/")) {
            String home = System.getProperty("user.home"); 
            result = home + result.substring(1);
        }
        result = result.trim();
        return result;
    }
    
    /**
     * @return CCM Home directory path
     */
    public String getCcmHome() {
        return this.ccmHome;
    }

    private String ccmHostName() throws IOException {
        synchronized (ccmHostName) {
            // The tool runs only while no value is stored; a stored value is reused.
            if (ccmHostName.length() == 0) {
                File ccmHostname = new File(new File(new File(this.ccmHome, "bin"), "util"), "ccm_hostname");
                Process process = Runtime.getRuntime().exec(new String[] { ccmHostname.getAbsolutePath() });
                InputStream is = process.getInputStream();
                // The buffer doubles each time it fills: 500, then 1000, then 2000. The bytes are
                // decoded with the platform default charset.
                byte[] bytes = new byte[500];
                int used = 0;
                while (true) {
                    int count = is.read(bytes, used, bytes.length - used);
                    if (count < 0) {
                        break;
                    }
                    used += count;
                    if (used == bytes.length) {
                        byte[] tmp = new byte[2 * used];
                        System.arraycopy(bytes, 0, tmp, 0, used);
                        bytes = tmp;
                    }
                }
                // CRLF becomes LF and trailing newlines are stripped, so "host\r\n" gives "host".
                // More than one line, e.g. "a\nb", throws. Empty output passes the check because
                // split yields one empty element, but nothing is stored, so the tool runs again on
                // the next call.
                String output = new String(bytes, 0, used).replaceAll("\r\n", "\n");
                output = output.replaceAll("(\n)*$", "");
                if (output.split("\n").length != 1) {
                    throw new IOException("ccm_hostname output: " + output);
                }
                ccmHostName = output;
            }
            return this.ccmHostName;
        }
    }
    
    /**
     * Uses the default instance. A CcmFileException raised while creating it is wrapped in an
     * IOException.
     */
    static public String getCcmHostName() throws IOException {
        try {
            return getInstance().ccmHostName();
        } catch (CcmFileException e) {
            throw new IOException(e);
        }
    }
}
