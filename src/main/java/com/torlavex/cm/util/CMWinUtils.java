package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.File;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Collection of utility methods accelerated by a native library.
 *  
 */
@Version("%full_filespec: CMWinUtils.java,3:java:J#1 %")
public final class CMWinUtils {

	private static boolean isLibraryLoaded = false;
	private static String loadFrom = null;

	private CMWinUtils() {
		// Striving for utility class
	}

	private static native void nativeForceForegroundWindow(String name, String regex);

	private static native byte[] nativeGetModuleFileNameW();
	
	private static native boolean nativeSetFileHiddenW(byte[] filename, boolean bValue);

	private static void loadLibrary() {
		Logger logger = Logger.getLogger(CMWinUtils.class.getName());
		String libName;
		if (isLibraryLoaded) {
			logger.warning("CMWinUtils native library is already loaded.");
			return;
		}
		if (!System.getProperty("os.name").contains("Windows")) {
			return; // not Windows
		}

		if (loadFrom != null) {
			libName = loadFrom + System.getProperty("file.separator") + "bin"
					+ System.getProperty("file.separator") + "CMWinUtils.dll";
		} else {
			// Try to find ccm home in the following two places.
			String ccmHome = null;
			// 1. Check System Properties
			if ((ccmHome = System.getProperty("ccm.home")) != null) {
				logger.finest("Checking ccm home from system properties ...");
				if (!new File(ccmHome + "/bin/CMWinUtils.dll").exists()) {
					logger.warning("Illegal path (" + ccmHome + ") for CCM_HOME.");
					ccmHome = null;
				}
			}
			// 2. Check environment variables.
			if (ccmHome == null && (ccmHome = System.getenv("CCM_HOME")) != null) {
				logger.finest("Checking ccm home from environment variables ...");
				if (!new File(ccmHome + "/bin/CMWinUtils.dll").exists()) {
					logger.warning("Illegal path (" + ccmHome + ") for CCM_HOME.");
					ccmHome = null;
				}
			}
			// If it still cannot be found, assume that it is two levels
			// above the JVM working directory.
			if (ccmHome == null) {
				ccmHome = "../..";
			}
			libName = ccmHome + "/bin/CMWinUtils.dll";
		}

		try {
			logger.fine("Attempting to load " + libName + " native library from "
					+ System.getProperty("java.library.path") + " using class loader "
					+ CMWinUtils.class.getClassLoader().toString());
			System.load(libName);
			logger.config("CMWinUtils native library loaded successfully from " + System.getProperty("java.library.path"));
			isLibraryLoaded = true;
		} catch (Throwable t) {
			String msg = "Cannot load CMWinUtils native library from " + System.getProperty("java.library.path");
			logger.log(Level.WARNING, msg, t);
			System.err.println(msg);
		}
	}

	/**
	 * This method may be invoked only before the first call to any other method in this library.
	 * @param path the CCM_HOME for loading the library. 
	 * @return true
	 */
	public static synchronized boolean loadFrom(String path) {
		loadFrom = path;
		return true;
	}
	
	/**
	 * API to trigger a native call to set the window
	 * for the specified jvm process to be in the foreground.
	 * 
	 * If the native library has not been loaded when this method is
	 * called, then the library will be loaded if possible. Otherwise,
	 * this method does nothing.
	 * @param name The name of the window being brought up.
	 * @param regex The regular expression for the window title.
	 */
	public static void forceForegroundWindow(String name, String regex) {
		if (!isLibraryLoaded) {
			loadLibrary();
		}
		if (isLibraryLoaded) {
			nativeForceForegroundWindow(name, regex);
		}
	}

	/**
	 * Returns the module file name reported by the native library.
	 * @return a string with the path to the module instance, or null if the
	 *         native library cannot be loaded
	 */
	public static String getModuleFileName() {
		if (!isLibraryLoaded) {
			loadLibrary();
		}
		if (!isLibraryLoaded) {
			return null;
		}
		
		byte[] wideCharBytes = nativeGetModuleFileNameW();
		Charset charset;
		if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
			charset = Charset.forName("UTF-16BE");
		} else {
			charset = Charset.forName("UTF-16LE");
		}
		
		return new String(wideCharBytes, charset);
	}

	/**
	 * Sets the hidden attribute of the named file
	 * @param filename The file to set the attributes for.
	 * @param bValue True to set the hidden attribute, false to unset.
	 * @return true if the file attributes were set
	 */
	public static boolean setFileHidden(String filename, boolean bValue) {
		if (!isLibraryLoaded) {
			loadLibrary();
		}
		if (!isLibraryLoaded) {
			return false;
		}

		Charset charset;
		if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
			charset = Charset.forName("UTF-16BE");
		} else {
			charset = Charset.forName("UTF-16LE");
		}

		return nativeSetFileHiddenW(filename.getBytes(charset), bValue);
	}
}
