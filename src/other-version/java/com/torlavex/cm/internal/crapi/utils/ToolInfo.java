package com.torlavex.cm.internal.crapi.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.crapi.DelegatingChangeRequestUtils;
import com.torlavex.cm.logging.LogUtils;
import com.torlavex.cm.server.CcmServer;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.RegexFilenameFilter;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Encapsulates the properties for a CRTool library. These properties are read from the
 * tool's crtool properties file.
 */
@Version("%full_filespec: ToolInfo.java,3:java:J#1 %")
public final class ToolInfo {
	
	/** Name of the folder with all the configuration files. */
	private static final String ETC_FOLDER_NAME = "etc";
	
	/** Pattern used to match crtool preference filenames. */
	private static final String TOOL_PREFERENCE_FILENAME_PATTERN = "ccm.crtool.(.*).properties";
	
	/** Key to get the name of the utils class from the crtool properties. */
	private static final String UTILS_CLASS_KEY_FORMAT = "crtool.utils_class.%s";
	
	/** Key to get the path of the jars from the crtool properties. */
	private static final String JAR_KEY_FORMAT = "crtool.jarpath.%s";
	
	/** Key used to get path of directory containing jars for specified tool. */
	private static final String JAR_DIR_KEY_FORMAT = "crtool.jardir.%s";
	
	/**
	 * Key used to get the fully qualified name of the entity implementing the
	 * {@link com.torlavex.cm.objectapi.interfaces.CmObject} interface.
	 */
	private static final String ENTITY_IMPLEMENTATION_KEY_FORMAT = "crtool.entity.%s";
	
	/** Cache from tool name to ToolInfo objects. */
	private static final Map<String, ToolInfo> infoForTool = Factories.<String, ToolInfo>hashMap();
	
	/** Name of the tool encapsulated by this object. */
	private final String toolName;
	
	/**
	 * Properties and their values for the tool encapsulated by this object. These have been read
	 * from the crtool properties file.
	 */
	private final Properties properties;
	
	/**
	 * The Properties object is kept by reference, so setProperty and removeProperty change the
	 * caller's object and the cached entry.
	 */
	public ToolInfo(String name, Properties props) {
		toolName = name;
		properties = props;
	}
	
	public String getToolName() {
		return toolName;
	}
	
	/** Returns the value of the specified property. */
	public String getProperty(String key) {
		// Missing keys come back as "", never null.
		return getProperty(key, "");
	}
	
	/**
	 * Returns the value of the specified property. If the key is not found in the properties
	 * file, then returns the provided default value.
	 */
	public String getProperty(String key, String defaultValue) {
		// The key is a format string with the tool name as its argument, e.g.
		// "crtool.%s.server.user" with tool "foo" reads "crtool.foo.server.user".
		return properties.getProperty(String.format(key, toolName), defaultValue);
	}

	/** Sets the specified property to the provided value. */
	public void setProperty(String key, String value) {
		// Unlike getProperty, the key is not formatted and must already contain the tool name.
		properties.setProperty(key, value);
	}

	/** Removes specified property from the loaded properties. */
	public void removeProperty(String key) {
		properties.remove(key);
	}

	/** Returns the fully qualified name of the utils class. */
	public String getUtilClassName() {
		return JavaUtils.nullSafeToString(
				properties.get(String.format(UTILS_CLASS_KEY_FORMAT, toolName)));
	}
	
	/** Returns a {@link URL} object for the jar to be loaded. */
	private URL getJarLocation() {
		String jarPathString = JavaUtils.nullSafeToString(
				properties.get(String.format(JAR_KEY_FORMAT, toolName)));
		jarPathString = LogUtils.expand(jarPathString);
		final File jarPath = new File(jarPathString);
		try {
			// If the URL cannot be built, the error is logged and null is returned.
			return jarPath.toURI().toURL();
		} catch (MalformedURLException mue) {
			getLog().log(Level.SEVERE, "Invalid jar location: " + jarPathString, mue);
			getLog().fine("Invalid jar location URL: " + jarPath.toURI());
			return null;
		}
	}
	
	/** Returns the path to the folder from which all tool jars must be loaded. */
	private String getJarDir() {
		return LogUtils.expand(JavaUtils.nullSafeToString(
				properties.get(String.format(JAR_DIR_KEY_FORMAT, toolName))));
	}
	
	/** Returns the fully qualified name of the entity class that implements CmObject. */
	public String getEntityImplementorName() {
		return JavaUtils.nullSafeToString(
				properties.get(String.format(ENTITY_IMPLEMENTATION_KEY_FORMAT, toolName)));
	}
	
	/**
	 * Returns a classloader that can load classes contained in the jar for the specified tool.
	 */
	public ClassLoader getClassLoader() {
		final List<URL> urlList = Factories.<URL>arrayList();
		// URLClassLoader searches URLs in list order, so this jar takes precedence over the jars
		// found in the jar directory.
		urlList.add(getJarLocation());
		String jarDir = getJarDir();
		if (!jarDir.isEmpty()) {
			FilenameFilter jarFilenameFilter = new RegexFilenameFilter(".*\\.(jar|zip)");
			// listFiles returns null when the path is not a readable directory; the check below
			// skips the scan in that case.
			final File[] jarFileList = new File(getJarDir()).listFiles(jarFilenameFilter);
			if (null != jarFileList) {
				for (File jarFile : jarFileList) {
					try {
						URL fileUrl = jarFile.toURI().toURL();
						urlList.add(fileUrl);
					} catch (MalformedURLException mue) {
						// A jar whose URL cannot be built is logged and left out; the remaining
						// jars are still added.
						getLog().log(Level.CONFIG,
								String.format("Failed to create URL for %s", jarFile), mue);
					}
				}
			}
		}
		getLog().fine("Using URLs: " + urlList);
		// Each call creates a new loader, with the system class loader as parent, so classes
		// loaded through different calls are distinct.
		ClassLoader jarClassLoader = new URLClassLoader(urlList.toArray(new URL[0]));
		return jarClassLoader;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ToolInfo [");
		if (toolName != null) {
			builder.append("toolName=");
			builder.append(toolName);
			builder.append(", ");
		}
		if (properties != null) {
			builder.append("properties=");
			builder.append(properties);
		}
		builder.append("]");
		return builder.toString();
		
	}
	
	/** Returns names of all the tools with a preference file in the etc folder. */
	public static Collection<String> getKnownTools() throws CcmException {
		final String ccmHome = CcmServer.getLocalCcmHome();
		final File etcFolder = new File(ccmHome, ETC_FOLDER_NAME);
		// Group 1 captures the tool name, e.g. "ccm.crtool.foo.properties" gives "foo".
		Pattern preferenceFilePattern = Pattern.compile(TOOL_PREFERENCE_FILENAME_PATTERN);
		final File[] etcFolderContents = etcFolder.listFiles(
				new RegexFilenameFilter(preferenceFilePattern));
		Collection<String> toolNames = Factories.<String>arrayList(etcFolderContents.length);
		for (File preferenceFile : etcFolderContents) {
			Matcher matcher = preferenceFilePattern.matcher(preferenceFile.getName());
			// The filter has already selected matching names; matching again is needed to read the
			// captured group.
			if (matcher.matches()) {
				toolNames.add(matcher.group(1));
			}
		}
		return toolNames;
	}
	
	/** Returns the ToolInfo object for the specified tool. */
	public static ToolInfo forTool(String toolname) {
		// A tool whose properties came back empty is never cached, so get returns null and the
		// next call reads the resource again.
		readPropertiesForTool(toolname);
		synchronized (infoForTool) {
			return infoForTool.get(toolname);
		}
	}
	
	/** Reads and processes the crtool properties file for the specified tool. */
	private static void readPropertiesForTool(String toolName) {
		// The resource is read outside the lock. Concurrent first calls for one tool may each read
		// it, and the last put replaces the earlier entry.
		synchronized (infoForTool) {
			if (infoForTool.containsKey(toolName)) {
				return;
			}
		}
		Properties crToolProperties = readCrToolProperties(toolName);
		if (crToolProperties.isEmpty()) {
			return;
		}
		synchronized (infoForTool) {
			infoForTool.put(toolName, new ToolInfo(toolName, crToolProperties));
		}
	}

	/** Returns a {@link Properties} object with the properties read from the crtool properties file. */
	private static Properties readCrToolProperties(String toolName) {
		Properties props = new Properties();
		// The leading "/" resolves the name from the classpath root rather than from the package
		// of DelegatingChangeRequestUtils.
		final String propertiesFileName = "/" + CrToolPropertiesFileUtils.getPropertiesFileName(toolName);
		final InputStream propsFileStream =
				DelegatingChangeRequestUtils.class.getResourceAsStream(propertiesFileName);
		try {
			if (null != propsFileStream) {
				props.load(propsFileStream);
			} else {
				// A missing resource is only logged; the empty Properties returned keeps the tool
				// out of the cache.
				getLog().log(Level.SEVERE, "Failed to find properties file " + propertiesFileName);
			}
		} catch (IOException ioe) {
			getLog().log(Level.SEVERE, "Failed to load properties from " + propertiesFileName, ioe);
		} finally {
			JavaUtils.close(propsFileStream);
		}
		return props;
	}
	
	private static Logger getLog() {
		return Logger.getLogger(ToolInfo.class.getName());
	}
}
