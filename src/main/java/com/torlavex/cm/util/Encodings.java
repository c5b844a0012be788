/*
 * Holds the character encoding names for config, default, log, resource and database data in a
 * static Properties table. The single private instance fills this table with UTF-8 for every key
 * when the class loads.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.Properties;

@Version("%full_filespec: Encodings.java,9.a.1:java:J#1 %")
public class Encodings
{

    /**
     * Nothing in this class assigns it again, so isCustomEncodings returns true.
     */
    private static boolean custom_encodings = true;

    private static final String DEFAULT_ENCODING = "UTF-8";

    private static final String CONFIG_FILE_ENCODING = "config.file.encoding";
    private static final String DEFAULT_FILE_ENCODING = "default.file.encoding";
    private static final String LOG_FILE_ENCODING = "log.file.encoding";
    private static final String RESOURCE_FILE_ENCODING = "resource.file.encoding";
    private static final String DB_DATA_ENCODING = "db.data.encoding";
    /**
     * This must be declared before instance, since static initializers run in order and the
     * constructor writes into this table.
     */
    private static Properties encodingProps = new Properties();
    /**
     * Created only so that the constructor runs once to fill encodingProps.
     */
    private static Encodings instance = new Encodings();

    private Encodings()
    {
	 encodingProps.setProperty(CONFIG_FILE_ENCODING, DEFAULT_ENCODING);
	 encodingProps.setProperty(DEFAULT_FILE_ENCODING, DEFAULT_ENCODING);
	 encodingProps.setProperty(LOG_FILE_ENCODING, DEFAULT_ENCODING);
	 encodingProps.setProperty(RESOURCE_FILE_ENCODING, DEFAULT_ENCODING);
	 encodingProps.setProperty(DB_DATA_ENCODING, DEFAULT_ENCODING);
    }

    public static boolean isCustomEncodings()
    {
	return custom_encodings;
    }

    public static String getConfigFileEncoding()
    {
	// Each getter looks up its key in the shared table, which gives UTF-8 because the shown code
	// sets nothing else.
	return encodingProps.getProperty(CONFIG_FILE_ENCODING);
    }

    public static String getDefaultFileEncoding()
    {
	return encodingProps.getProperty(DEFAULT_FILE_ENCODING);
    }

    public static String getLogFileEncoding()
    {
	return encodingProps.getProperty(LOG_FILE_ENCODING);
    }

    public static String getResourceFileEncoding()
    {
	return encodingProps.getProperty(RESOURCE_FILE_ENCODING);
    }

    public static String getDatabaseEncoding()
    {
	return encodingProps.getProperty(DB_DATA_ENCODING);
    }
}
