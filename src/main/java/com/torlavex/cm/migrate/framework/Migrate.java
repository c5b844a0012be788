package com.torlavex.cm.migrate.framework;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.MigrateRunner;
import com.torlavex.cm.migrate.MigrateUtils;
import com.torlavex.cm.migrate.plugin.MigratePlugin;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ObjectApiEntryPoint;
import com.torlavex.cm.objectapi.Project;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Common methods for the migration test harness.
 */
@Version("%full_filespec: Migrate.java,6:java:BJ#1 %")
public abstract class Migrate {
	private URI sourceURI;
	private TypeMapper typeMapper;
	private Properties properties;
	private PluginLoader loader;
	private boolean debug;
	private boolean incremental;
	
	public Migrate() {
		
	}
	
	/**
	 * Open a package-relative resource.
	 * @param name the name of the package-relative resource
	 * @return a stream for the resource, or <code>null</code> if there is no
	 * such resource
	 */
	public InputStream findResource(String name) {
		// The path is built from Migrate's package, not the subclass's. The class loader is still
		// the subclass's. For example, "plugin_list.txt" becomes
		// "com/torlavex/cm/migrate/framework/plugin_list.txt", with no leading slash, as
		// ClassLoader expects.
		String pkg = Migrate.class.getPackage().getName();
		String resource = pkg.replace('.', '/') + '/' + name;
		return getClass().getClassLoader().getResourceAsStream(resource);
	}
	
	/**
	 * Get the URI of the source location.
	 * @return the URI of the source folder (which is always a local directory)
	 */
	public URI getSourceURI() {
		return sourceURI;
	}
	
	/**
	 * Change the source URI.
	 * @param uri the new URI to use for the source
	 */
	public void setSourceURI(URI uri) {
		sourceURI = uri;
	}
	
	/**
	 * Get the file type mapper.
	 * @return the type mapper
	 */
	public TypeMapper getTypeMapper() {
		return typeMapper;
	}
	
	/**
	 * Get the plug-in loader, in case we need to use plug-ins again.
	 * @return the plug-in loader
	 */
	public PluginLoader getPluginLoader() {
		return loader;
	}
	
	/**
	 * Retrieve a property, in case the plug-in wants more information from the test harness.
	 * @param key the property name
	 * @return the property value, or <code>null</code> if it does not exist
	 */
	public String getProperty(String key) {
		// The properties are null until init has loaded them.
		return properties.getProperty(key);
	}
	
	/**
	 * Load the properties, parse the arguments, and set up the plug-in loader and
	 * the type mapper.
	 * @throws MigrateException if the properties or the source location are missing or invalid
	 */
	protected void init(String... args) throws MigrateException {
		// The order matters. Properties come first because parseArgs reads the debug and source
		// properties, and TypeMapper reads the default-type property.
		getProperties();
		parseArgs(args);
		initPluginLoader();
		typeMapper = new TypeMapper(this);
	}
	
	/**
	 * Log on to the engine that the harness properties name, hand the runner the task, the import
	 * package and the rules file they name (and, incremental, the existing project), run it, and log off.
	 * @param runner the runner, with its source already set
	 * @param plugin the source plug-in
	 * @throws CcmException if the log on, the task or the migration fails
	 */
	protected void run(MigrateRunner runner, MigratePlugin plugin) throws CcmException {
		ClientSessionContext session = ObjectApiEntryPoint.logOnForUnixClient(getProperty(Constants.DATABASE_PROPERTY),
				getProperty(Constants.ENGINE_HOST_PROPERTY), getProperty(Constants.PASSWORD_PROPERTY), null);
		try {
			runner.setTask(MigrateUtils.getCmRoot().taskUtils().getTask(session, getProperty(Constants.TASK_PROPERTY), null));
			runner.setOutputPath(getProperty(Constants.XML_LOCATION_PROPERTY));
			runner.setRulesFile(getProperty(Constants.RULES_FILE_PROPERTY));
			if (incremental) {
				// The existing project that the source folder updates: the working project named after the folder
				String name = new File(sourceURI).getName();
				List<Project> projects = MigrateUtils.getCmRoot().projectUtils().queryObjects(session,
						"name='" + name + "' and type='project' and status='working'", Arrays.asList("name"));
				if (projects.isEmpty()) {
					throw new MigrateException("There is no working project " + name);
				}
				runner.setProject(projects.get(0));
				runner.setProjectName(name);
			}
			runner.run(plugin, session);
		} finally {
			ObjectApiEntryPoint.logOff(session);
		}
	}
	
	/*
	 * Initialize the properties for this test harness.
	 */
	private void getProperties() throws MigrateException {
		properties = new Properties();
		InputStream stream = findResource(Constants.HARNESS_PROPERTIES);
		if (stream == null) {
			Logger.getLogger(Migrate.class.getName()).log(Level.INFO, "Migrate test harness properties cannot be found");
			throw new MigrateException("Migrate test harness properties cannot be found"); //$NON-NLS-1$
		}
		
		try {
			properties.load(stream);
			stream.close();
		} catch (IOException e) {
			Logger.getLogger(Migrate.class.getName()).log(Level.INFO, "Cannot read test harness properties", e);
			throw new MigrateException("Cannot read test harness properties"); //$NON-NLS-1$
		}
	}
	
	/*
	 * Parse all the command-line arguments.
	 */
	private void parseArgs(String[] args) throws MigrateException {
		// -d is a debug flag; -s takes the source directory.
		CmdOptions options = new CmdOptions(args, "d,s:");
		String dir = options.stringValue("s", null);
		// An absent debug property parses as false.
		debug = options.provided("d") || Boolean.parseBoolean(getProperty(Constants.DEBUG_PROPERTY));
		// If source wasn't given, we might have a property
		if (dir == null) dir = sourceLocation();
		if (dir == null) {
			Logger.getLogger(Migrate.class.getName()).log(Level.INFO, "You must specify the source directory, using the properties file or the -s option");
			throw new MigrateException("You must specify the source directory, using the properties file or the -s option");
		}
		
		initializeSource(dir);
	}
	
	/*
	 * Get the source location from the properties.
	 */
	protected String sourceLocation() {
		return getProperty(Constants.PLAIN_SOURCE_LOCATION_PROPERTY);
	}
	
	/**
	 * Initialize the source location.
	 * @param file the path of the source location
	 * @throws MigrateException if there is a problem
	 */
	protected void initializeSource(String file) throws MigrateException {
		File dir = new File(file);
		// Rejects both a missing path and a path to a plain file.
		if (!dir.exists() || !dir.isDirectory()) {
			Logger.getLogger(Migrate.class.getName()).log(Level.INFO, "The source location " + file + " does not exist, or is not a directory");
			throw new MigrateException("The source location " + file + " does not exist, or is not a directory");
		}
		
		sourceURI = new File(file).toURI();
	}
	
	/*
	 * Initialize the plug-in loader based either on the package-relative plug-in list
	 * resource file, or on the dummy plug-in if there is no such file.
	 */
	private void initPluginLoader() {
		loader = new PluginLoader();
		
		// Try the resource file if it exists
		InputStream stream = findResource(Constants.PLUGIN_LIST);
		if (stream == null) {
			// With no plug-in list, the dummy plug-in is loaded instead.
			loader.init(Arrays.asList(Constants.DUMMY_PLUGIN_NAME));
		} else {
			InputStreamReader reader = new InputStreamReader(stream);
			try {
				// The reader is closed even if loading fails. A failure to close is ignored, since
				// the list has already been read.
				loader.init(reader);
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
					// If we couldn't close it, just keep going.
				}
			}
		}
	}
	
	public boolean isDebug() {
		return debug;
	}

	/**
	 * Is this an incremental import?
	 * @return <code>true</code> if doing an incremental import
	 */
	public boolean isIncremental() {
		return incremental;
	}

	/**
	 * Set whether we are doing an incremental import.
	 * @param incremental <code>true</code> if doing an incremental import
	 */
	public void setIncremental(boolean incremental) {
		this.incremental = incremental;
	}
}
