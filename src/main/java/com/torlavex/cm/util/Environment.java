package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/** Class for getting general values.
 * <p>
 * This class contains methods that get values from the execution environment in
 * which the JVM is executing.
 */
@Version("%full_filespec: Environment.java,5:java:J#1 %")
public class Environment
{
    /** Returns true if OS is Windows false otherwise. */
    public static boolean isOSWindows()
    {
	return System.getProperty("os.name").indexOf("Windows") != -1;
    }

    /** Returns the default platform encoding. */
    public static String getDefaultEncoding()
    {
	return System.getProperty("file.encoding");
    }

    /** Returns location of temp dir. */
    public static String getTempDir()
    {
	return System.getProperty("java.io.tmpdir");
    }
}
