package com.torlavex.cm.migrate.framework;

import com.torlavex.cm.annotations.Version;

/**
 * TYPE_MAPPING_FILE, PLUGIN_LIST and HARNESS_PROPERTIES are resolved relative to this package by
 * Migrate.findResource. OPTION_PROPERTY_PREFIX is shared by plug-in options and search keys, so an
 * option and a key with the same name read the same property.
 */
@Version("%full_filespec: Constants.java,3:java:BJ#1 %")
public final class Constants {
	/**
	 * Holds constants only and is never instantiated.
	 */
	private Constants() {
		
	}
	
	/**
	 * The name of a dummy plug-in class, for use when there should be no actual
	 * plug-ins present.
	 */
	public static final String DUMMY_PLUGIN_NAME = "com.torlavex.cm.migrate.framework.DummyPlugin";

	/**
	 * The default file type, if one is not specified in the type-mapping file.
	 */
	public static final String DEFAULT_DEFAULT_TYPE = "ascii";

	/**
	 * The name of a property to override the default file type.
	 */
	public static final String DEFAULT_TYPE_PROPERTY = "migrate.default_type";

	/**
	 * The name of resource for test harness properties. 
	 */
	public static final String HARNESS_PROPERTIES = "migrate_harness.properties";

	/**
	 * The prefix for properties specifying options for a source plug-in.
	 */
	public static final String OPTION_PROPERTY_PREFIX = "migrate.option.";

	/**
	 * The name of the test harness property specifying the location of the plain source
	 * files that should be exported, or given to the plug-in to export.
	 */
	public static final String PLAIN_SOURCE_LOCATION_PROPERTY = "migrate.plain_source_location";

	/**
	 * The resource name for type mappings.
	 */
	public static final String TYPE_MAPPING_FILE = "type_mappings.txt";

	/**
	 * The resource name for plug-in list.
	 */
	public static final String PLUGIN_LIST = "plugin_list.txt";

	/**
	 * The name of the test harness property specifying the location for the XML files
	 * that should be created from the exported source, or given to the plug-in to export.
	 */
	public static final String XML_LOCATION_PROPERTY = "migrate.xml_output";

	/**
	 * The name of the test harness property specifying the location of the objectMigrate
	 * schema against which we should validate the XML files, if requested.
	 */
	public static final String SCHEMA_LOCATION_PROPERTY = "migrate.xml_schema";

	/**
	 * The name of a test harness property specifying directory where we export source,
	 * possibly converting it to the objectMigrate format.
	 */
	public static final String EXPORT_SOURCE_DIRECTORY = "migrate.source_export";

	/**
	 * The names of the test harness properties naming the engine session: database, engine host,
	 * password (of the user running the harness), and the task that the migrated objects go into.
	 */
	public static final String DATABASE_PROPERTY = "migrate.database";
	public static final String ENGINE_HOST_PROPERTY = "migrate.engine_host";
	public static final String PASSWORD_PROPERTY = "migrate.password";
	public static final String TASK_PROPERTY = "migrate.task";

	/**
	 * The name of the test harness property specifying the migrate rules file; without it the
	 * database's mapping rules are used.
	 */
	public static final String RULES_FILE_PROPERTY = "migrate.rules_file";

	/**
	 * A property to control debugging
	 */
	public static final String DEBUG_PROPERTY = "migrate.debug";

	/**
	 * The default name of the directory where we export source to.
	 */
	public static final String EXPORT_SOURCE_DIRECTORY_VALUE = "export/source";
	
	/**
	 * The default name of the source directory.
	 */
	public static final String SOURCE_LOCATION_VALUE = "src";
}
