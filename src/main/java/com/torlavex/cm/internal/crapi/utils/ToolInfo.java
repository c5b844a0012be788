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
 * An instance of this class holds information about an external tool that
 * integrates with the CM tasking environment via CR records.
 */
@Version("%full_filespec: ToolInfo.java,5:java:J#1 %")
public final class ToolInfo {

  private static final String ETC_FOLDER_NAME = "etc";

  /**
   * The dots are unescaped regex wildcards, and the greedy group takes everything before the final
   * ".properties". For example, "ccm.crtool.PolarionTigris.properties" gives "PolarionTigris".
   */
  private static final String TOOL_PREFERENCE_FILENAME_PATTERN = "ccm.crtool.(.*).properties";

  // These are only the property names that can become keys in the preference
  // file. Keys such as 'crtool.SLM.server.user' are not listed here: whether
  // these keys exist depends on whether the user has specified them.

  private static final String UTILS_CLASS_KEY_FORMAT = "crtool.utils_class.%s";
  private static final String JAR_KEY_FORMAT = "crtool.jarpath.%s";
  private static final String JAR_DIR_KEY_FORMAT = "crtool.jardir.%s";
  private static final String ENTITY_IMPLEMENTATION_KEY_FORMAT = "crtool.entity.%s";

  /**
   * The information for the tools that this class knows about. The key in the
   * map is the name of the tool, for example <code>PolarionTigris</code>.
   */
  private static final Map<String, ToolInfo> infoForTool =
    Factories.hashMap();

  // The name of the tool, for example PolarionTigris
  private final String toolName;

  // Properties accessor -- populated from the CR preferences file
  private final Properties properties;

  // The java classloader for the tool. Only instantiate when we need to.
  private URLClassLoader classLoader;

  /**
   * Constructor for a ToolInfo instance holding the name and the properties
   * of a CR tool.
   *
   * @param toolName Name of the interface implementation.
   * @param properties Properties from preference file.
   */
  public ToolInfo(String toolName, Properties properties) {
    this.toolName = toolName;
    // The Properties object is kept by reference, so setProperty and removeProperty change what
    // later getProperty calls return.
    this.properties = properties;
  }

  /**
   * Get the name of the tool.
   * 
   * @return The name of the tool, for example <code>PolarionTigris</code>.
   */
  public String getToolName() {
    return this.toolName;
  }

  /**
   * Missing keys give an empty string rather than null. getServerContext relies on this to tell
   * whether a plain password is present.
   */
  public String getProperty(final String pattern) {
    return this.getProperty(pattern, "");
  }
  
  /**
   * pattern is a key format whose %s is filled with this tool's name. For example,
   * "crtool.%s.server.user" for SLM reads "crtool.SLM.server.user".
   */
  public String getProperty(final String pattern, final String dfault) {
    return this.properties.getProperty(String.format(pattern, getToolName()), dfault);
  }

  /**
   * Sets the property specified by the name to the given value in the
   * underlying properties object.
   */
  public void setProperty(final String name, final String value) {
    // Unlike getProperty, this takes the full key, not a format.
    this.properties.setProperty(name, value);
  }
  
  /**
   * Removes the property specified by the name from the underlying properties
   * object if present.
   */
  public void removeProperty(final String name) {
    // Unlike getProperty, this takes the full key, not a format.
    this.properties.remove(name);
  }
  
  /**
   * Gets the class name that implements the interface specific static methods.
   * 
   * @return The utilities class name to load.
   */
  public String getUtilClassName() {
    return JavaUtils.nullSafeToString(this.properties.get(String.format(UTILS_CLASS_KEY_FORMAT,
                                                                      this.toolName)));
  }

  /**
   * Gets the jar file that contains the code for the tool.
   * 
   * @return The URL of the jar file.
   */
  private URL getJarLocation() {
    // The expanded value goes through File.toURI, so a relative path resolves against the working
    // directory.
    final String jarLocation = LogUtils.expand(JavaUtils.nullSafeToString(this.properties.get(String.format(JAR_KEY_FORMAT,
                                                                      this.toolName))));
    final File f = new File(jarLocation);
    try {
      return f.toURI().toURL();
    } catch (MalformedURLException e) {
      getLog().log(Level.SEVERE, "Invalid jar location: " + jarLocation, e);
      getLog().fine("Invalid jar location URL: " + f.toURI());
    }
    return null;
  }

  /**
   * Gets the directory that contains the necessary jar files for the tool.
   * 
   * @return The path of the jar directory.
   */
  private String getJarDir() {
    return LogUtils.expand(JavaUtils.nullSafeToString(this.properties.get(String.format(JAR_DIR_KEY_FORMAT,
                                                                                       this.toolName))));
  }
  
  /**
   * Gets the class name that implements the interface specific derivation
   * methods.
   *
   * @return The entity class name to load.
   */
  public String getEntityImplementorName() {
    return JavaUtils.nullSafeToString(this.properties.get(String.format(ENTITY_IMPLEMENTATION_KEY_FORMAT,
                                                                        this.toolName)));
  }
  
  /**
   * Gets the URL Classloader.
   */
  public ClassLoader getClassLoader() {
    // Built on the first call and reused afterwards. A ToolInfo replaced through forTool(name,
    // true) gets a new loader.
    if (this.classLoader == null) {
      // We may need to populate the JAR file location
      getLog().fine("Load integration related jar files.");
      
      final List<URL> urls = Factories.arrayList();

      // Register the jar file with the path in the tool preference file
      urls.add(getJarLocation());
      
      // Register the jar files in the additional jar file directory
      if (!getJarDir().isEmpty()) {
        
        final File jarDir = new File(getJarDir());
        
        // listFiles does not descend into subdirectories. Only entries directly in jardir are
        // added.
        final File[] files = jarDir.listFiles(new RegexFilenameFilter(".*\\.(jar|zip)"));
        // listFiles returns null if the directory cannot be read
        if (files != null) {
          for (File file : files) {
            try {
              urls.add(file.toURI().toURL());
            } catch (MalformedURLException e) {
              getLog().log(Level.CONFIG, String.format("Failed to create URL for %s", file), e);
            }
          }
        }
      }
      getLog().fine("Using URLs: " + urls);
      
      // No parent is given, so the system class loader is the parent. The jarpath URL is searched
      // before the jardir files, which follow in listFiles order.
      this.classLoader = new URLClassLoader(urls.toArray(new URL[0]));
    }
    return this.classLoader;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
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

  /**
   * Factory method that finds all supported CR Interface Kit tools and returns
   * their names.
   * 
   * @return Names of supported CR Interface Kit tools.
   * @throws CcmException
   *           if the local CM home cannot be determined.
   */
  public static Collection<String> getKnownTools() throws CcmException {
    final String ccmDir = CcmServer.getLocalCcmHome();
    final File etc = new File(ccmDir, ETC_FOLDER_NAME);
    final Pattern pattern = Pattern.compile(TOOL_PREFERENCE_FILENAME_PATTERN);

    // Only files directly in the etc folder of the local CM home are considered.
    final File[] files = etc.listFiles(new RegexFilenameFilter(pattern));

    final Collection<String> supportedTools = Factories.arrayList(files.length);
    for (final File file : files) {
      // Matched again to take the tool name from group 1.
      final Matcher matcher = pattern.matcher(file.getName());
      if (matcher.matches()) {
        final String toolName = matcher.group(1);
        supportedTools.add(toolName);
      }
    }
    return supportedTools;
  }

  /**
   * Get the ToolInfo instance for a particular CR interface kit tool.
   * 
   * @param crToolName
   *          The name of the tool, for example <code>PolarionTigris</code>.
   *          This must match the property name in the properties file in the CM
   *          <code>etc</code> directory. The string <code>PolarionTigris</code>
   *          is case-sensitive.
   * @return A ToolInfo instance, or <code>null</code> if the tool is not one
   *         that provides integration via CR records.
   */
  public static ToolInfo forTool(String crToolName) {
    return forTool(crToolName, false);
  }

  /**
   * Get the ToolInfo instance for a particular CR interface kit tool.
   * 
   * @param crToolName
   *          The name of the tool, for example <code>PolarionTigris</code>.
   *          This must match the property name in the properties file in the CM
   *          <code>etc</code> directory. The string <code>PolarionTigris</code>
   *          is case-sensitive.
   * @param clear
   *          <code>true</code> to reread the properties file for the tool.
   * @return A ToolInfo instance, or <code>null</code> if the tool is not one
   *         that provides integration via CR records.
   */
  public static ToolInfo forTool(String crToolName, boolean clear) {
    readPropertiesForTool(crToolName, clear);
    // The lookup takes the lock again after reading. It returns null when no properties were found
    // for the tool.
    synchronized (infoForTool) {
      return infoForTool.get(crToolName);
    }
  }

  /**
   * Read the properties for a tool and initialize the map of supported tools.
   * 
   * @param toolName
   *          The name of the tool, for example <code>PolarionTigris</code>.
   *          This must match the property name in the properties file in the CM
   *          <code>etc</code> directory. The string <code>PolarionTigris</code>
   *          is case-sensitive.
   * @param clear
   *          <code>true</code> to reread the properties file for the tool.
   */
  private static void readPropertiesForTool(String toolName, boolean clear) {
    synchronized (infoForTool) {
      // Without clear, a cached entry is kept and the file is not reread.
      if (infoForTool.containsKey(toolName)){
        if (!clear){
          return;
        }
        // With clear, the old entry is dropped first. If the reread then yields nothing, the tool
        // stays absent.
        infoForTool.remove(toolName);
      }
    }
    // Read outside the lock. Two threads loading the same tool may both read it, and the later put
    // replaces the earlier.
    Properties properties = readCrToolProperties(toolName);
    // An empty result covers a missing file, a failed load and a file without entries. None of
    // these registers the tool.
    if (!properties.isEmpty()) {
      synchronized (infoForTool) {
          infoForTool.put(toolName,
                          new ToolInfo(toolName, properties));
      }
    }
  }

  /**
   * Read a properties file for a particular CR Interface Kit Client and return
   * a properties object with information from that file. The file is read from
   * the classpath.
   * 
   * @param crToolName
   *          The name of the tool, for example <code>PolarionTigris</code>.
   *          This must match the property name in the properties file in the CM
   *          <code>etc</code> directory. The string <code>PolarionTigris</code>
   *          is case-sensitive.
   * @return A properties object containing name-value pairs for properties in
   *         the file.
   */
  private static Properties readCrToolProperties(String crToolName) {
    Properties result = new Properties();
    // The leading slash makes getResourceAsStream resolve from the classpath root, not relative to
    // the package of DelegatingChangeRequestUtils.
    final String fileName =
      '/' + CrToolPropertiesFileUtils.getPropertiesFileName(crToolName);
    InputStream inStream =
                  DelegatingChangeRequestUtils.class.getResourceAsStream(fileName);
    try {
      if (inStream != null) {
        // If load fails part-way, entries read so far stay in result and still register the tool.
        result.load(inStream);
      }
      else {
        getLog().log(Level.SEVERE, "Failed to find properties file " + fileName);
      }
    } catch (IOException e) {
      getLog().log(Level.SEVERE, "Failed to load properties from " + fileName, e);
    }
    finally {
      // Reached on every path, including with a null stream when the resource was not found.
      JavaUtils.close(inStream);
    }

    return result;
  }

  /**
   * @return the current Logger.
   */
  private static Logger getLog() {
    return Logger.getLogger(ToolInfo.class.getName());
  }

}
