package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CcmPluginAction;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.util.Factories;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.Map;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * CCM plugin manager class.
 * 
 */
@Version("%full_filespec: CcmPluginManager.java,4:java:BJ#1 %")
public final class CcmPluginManager {

  /**
   * AssertionError stops instantiation, even through reflection.
   */
  private CcmPluginManager() {
    throw new AssertionError("Do not create instances of " + getClass().getName());
  }
  

  /**
   * Initialize all the plugin components.
   */
	public static void initializePlugins() {
    // listFiles returns null when the folder is missing or not a directory, and then no plugins
    // load. Plain files are tried too; their plugin.xml path does not exist, so parsing fails and
    // they are skipped. listFiles has no defined order, and that order decides where names appear
    // in the menu strings.
    File[] plugins = pluginsFolder.listFiles();
    if (plugins != null) {
    	for (File plugin: plugins) {
  			loadPlugin(plugin);
    	}
    }
	}

  
  /**
   * Load a plugin component.
   * Each plugin is in a folder, which contains a "plugin.xml" file
   * that configures the plugin and, optionally, an archive containing the plugin code.
   * @param inPluginFolder The folder containing the plugin.
   */
	private static void loadPlugin(File inPluginFolder) {
		// Open up the configuration file.
		File config = new File(inPluginFolder.getAbsolutePath()+File.separator+PLUGIN_CONFIGURATION_FILE_NAME);
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder=null;
		Document doc=null;
		try {
			// Do not resolve external entities or DTDs from the configuration file.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dBuilder = dbFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return;
		}
		
		try {
			doc = dBuilder.parse(config);
		} catch (SAXException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// If any single-value tag is missing from plugin.xml, item(0) is null and getTextContent
		// throws. The outer catch then prints the error and skips the plugin.
		try {
		// Read in necessary components from the configuration file.
    // ...the fully qualified class name of the Java action to load,
		String actionClassName = ((Element) doc.getElementsByTagName(ACTION_CLASSNAME_TAG).item(0)).getTextContent();
    // ...the name of the properties file to use for strings in the GUI,
  	String resourceClassName = ((Element) doc.getElementsByTagName(RESOURCE_CLASSNAME_TAG).item(0)).getTextContent();
  	// ...whether to put this action on the top-level menu,
  	String isTopMenu = ((Element) doc.getElementsByTagName(TOP_MENU_TAG).item(0)).getTextContent();
  	// ...whether to put this action in the context menu,
  	String isContextMenu = ((Element) doc.getElementsByTagName(CONTEXT_MENU_TAG).item(0)).getTextContent();
    // ...the name of the JAR to load this action from.
  	String pluginArchiveName = ((Element) doc.getElementsByTagName(PLUGIN_ARCHIVENAME_TAG).item(0)).getTextContent();
  	// ...which versions of Synergy the plugin is compatible with.
  	NodeList compatVersNL = doc.getElementsByTagName(VERSION_TAG);
  	Collection<String> compatVers = Factories.arrayList();
  	for (int i = 0; i < compatVersNL.getLength(); i++) {
  		compatVers.add(((Element) compatVersNL.item(i)).getTextContent());
  	}
  	
  	// The release must match one version element exactly. A plugin with no version elements is
  	// never loaded.
  	if (!compatVers.contains(CcmBranding.getRelease())) {
  		// This plugin is not made for this Synergy version.
  		return;
  	}
  	
  	// Load the plugin.
  	// Make sure we have the plugin archive in the class path.
  	if (pluginArchiveName != null && !pluginArchiveName.equals("")) {
  		String pluginArchiveLongName = inPluginFolder.getAbsolutePath()+File.separator+pluginArchiveName;
  		addClassPath(pluginArchiveLongName);
  	}
  	// Also add the plugin folder to the path: we might need to load resources at some point.
  	String pluginFolderName = inPluginFolder.getAbsolutePath();
  	// Both class path entries are added before Class.forName, so the action class can be found in
  	// the archive or the folder.
  	addClassPath(pluginFolderName);
  	
  	// Load the action and install a string resources bundle.

  	
  	// The name of the action must be the fully qualified class name without the package.
  	String actionName = actionClassName.substring(actionClassName.lastIndexOf('.')+1);
  	
  	// Instantiate this using reflection.
  	Class<?> actionClass = Class.forName(actionClassName);
  	Class<?>[] constructorPrototype = new Class<?>[1];
  	constructorPrototype[0] = String.class;
  	// The action class needs a public constructor that takes the resource name String. Otherwise
  	// getConstructor throws and the plugin is skipped.
  	Constructor<?> actionConstructor = actionClass.getConstructor(constructorPrototype);
  	
  	Object[] constructorParams = new Object[1];
  	constructorParams[0] = resourceClassName;
  	CcmPluginAction plugin = (CcmPluginAction)actionConstructor.newInstance(constructorParams);
  	
 
		// Load any arbitrary data from the configuration file.
		try {
			Collection<Map<String, Object>> data = Factories.arrayList();
			NodeList items = doc.getElementsByTagName(ITEM_TAG);
			for (int i = 0; i < items.getLength(); i++) {
				Map<String, Object> newMap = Factories.hashMap();
				Element item = (Element)items.item(i);
				// Load in all data from this item.
				NodeList itemNodes = item.getChildNodes();
				for (int j = 0; j < itemNodes.getLength(); j++) {
					Node itemNode = itemNodes.item(j);
					// Every child node is stored, including whitespace text nodes under the key
					// #text. A repeated child name keeps only its last value.
					newMap.put(itemNode.getNodeName(), itemNode.getTextContent());
				}
				data.add(newMap);
			}
			plugin.setArbitraryData(data);
		} catch(Exception e){
			// A failure while reading the data is printed, and the plugin is still registered
			// without it.
			e.printStackTrace();
		}
		
		CcmActionSet.putAction(actionName, plugin);
		
  	// Put this action in the context and top-level menus.
  	if (isContextMenu != null && isContextMenu.equals(YES_VALUE)) {
  		// Each name is added with a leading bar, so plugins A then B give |A|B. The match against
  		// yes is case sensitive.
  		CONTEXT_MENU_PLUGINS_APPEND_STRING = CONTEXT_MENU_PLUGINS_APPEND_STRING + "|" + actionName;
  	}
  	if (isTopMenu != null && isTopMenu.equals(YES_VALUE)) {
  		TOP_MENU_PLUGINS_APPEND_STRING = TOP_MENU_PLUGINS_APPEND_STRING + "|" + actionName;
  	}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * @param extension the extension of a script file, e.g. "groovy"
	 * @return an engine that runs scripts of that kind, or null if none is installed
	 */
	public static ScriptEngine getScriptEngineByExtension(String extension) {
		return new ScriptEngineManager(CcmPluginManager.class.getClassLoader()).getEngineByExtension(extension);
	}

	 private static void addClassPath(String archiveName) throws Exception {
		 // First convert the line into a URL.
		 URL jarFileURL = null;
		 File jarFile = new File(archiveName);
		 jarFileURL = jarFile.toURI().toURL();
		 
		 // Now attach it to the class loader.
		 URLClassLoader sysloader = (URLClassLoader)ClassLoader.getSystemClassLoader();
		 // addURL is protected, so it is reached by reflection. The system loader must be a
		 // URLClassLoader, or the cast throws and loadPlugin's outer catch skips the plugin.
		 Method method = URLClassLoader.class.getDeclaredMethod("addURL", new Class[]{URL.class});  
		 method.setAccessible(true);  
		 method.invoke(sysloader, new Object[]{jarFileURL});
	 }
	
	
	
	// Public elements
	
		/**
		 * String to append to context menu actions if we have loaded plugins.
		 */
		public static String CONTEXT_MENU_PLUGINS_APPEND_STRING = "";
		
		/**
		 * String to append to top menu actions if we have loaded plugins.
		 */
		public static String TOP_MENU_PLUGINS_APPEND_STRING = "";
	
	
	// Constants using "private" scope 
	
	/**
	 * This is the folder, relative to the configuration folder, where all plugins reside.
	 * Each plugin has its own folder inside this one.
	 */
	private static final String PLUGIN_FOLDER_NAME = "plugins"; 
	
	/***
	 * This is the name of the plugin configuration file for each plugin.
	 */
	private static final String PLUGIN_CONFIGURATION_FILE_NAME = "plugin.xml";
	
	
	/**
	 * "actionclassname" in plugin.xml.
	 */
	private static final String ACTION_CLASSNAME_TAG = "actionclassname";     // "actionclassname" in plugin.xml.
	
	/**
	 * "resourceclassname" in plugin.xml.
	 */
	private static final String RESOURCE_CLASSNAME_TAG = "resourceclassname"; // "resourceclassname" in plugin.xml
	
	/**
	 * "topmenu" in plugin.xml.
	 */
	private static final String TOP_MENU_TAG = "topmenu";                     // "topmenu" in plugin.xml
	
	/**
	 * "contextmenu" in plugin.xml.
	 */
	private static final String CONTEXT_MENU_TAG = "contextmenu";             // "contextmenu" in plugin.xml
	
	/**
	 * "pluginarchivename" in plugin.xml.
	 */
	private static final String PLUGIN_ARCHIVENAME_TAG = "pluginarchivename"; // "pluginarchivename" in plugin.xml
	
	/**
	 * Plugin version.
	 */
	private static final String VERSION_TAG = "version";

	/**
	 * Data "item"; this is a combination of several key-tuple data elements in plugin.xml.
	 */
	private static final String ITEM_TAG = "item";
	
	/**
	 * This is the value "yes" used for boolean values of "contextmenu" and "topmenu"
	 * in plugin.xml.
	 */
	private static final String YES_VALUE = "yes";	                          // Any configuration setting which is "yes" counts as true.
	
	/**
	 * This is the name of the folder, relative to CCM_HOME, where all configuration
	 * files live.
	 */
	private static final String ETC_FOLDER_NAME = "etc";

	

	// Private variables
	
	/**
	 * Plugin system variables: the folder where all plugins live.
	 */
	private static File pluginsFolder = new File(CcmClient.getCcmHome(), ETC_FOLDER_NAME + File.separator + PLUGIN_FOLDER_NAME);

}
