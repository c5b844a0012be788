package com.torlavex.cm.migrate.framework;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.plugin.MigratePlugin;
import com.torlavex.cm.migrate.util.TextFile;

import java.io.Reader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Loads plug-ins that support object migration.
 */
@Version("%full_filespec: PluginLoader.java,5:java:BJ#1 %")
public class PluginLoader {
	private List<Plugin> plugins;
	
	public PluginLoader() {
		plugins = new ArrayList<Plugin>();
	}
	
	/**
	 * Initialize the list of plug-ins, using a list of plug-in class names.
	 * @param classnames the names of classes
	 */
	public void init(List<String> classnames) {
		for (String clsName : classnames) load(clsName);
	}
	
	/**
	 * Initialize the list of plug-ins, using a text file with a list of plug-in
	 * class names.
	 * @param reader file where each line is the name of a plug-in class to load
	 */
	public void init(Reader reader) {
		try {
			// Read it line-by-line.
			for (String line : new TextFile(reader)) {
				// Skip blank lines and comments
				line = line.trim();
				if (line.length() == 0) continue;
				if (line.startsWith("#")) continue;
				
				// A bad entry is reported by load and skipped, so the remaining plug-ins still
				// load.
				load(line);
			}
		} catch (IllegalArgumentException e) {
			throw e;
		}
	}
	
	/*
	 * Load a plug-in class.
	 */
	private void load(String line) {
		try {
			Class<?> cls = Class.forName(line);
			// asSubclass throws ClassCastException for a class that is not a MigratePlugin, which
			// reaches the message below.
			if (!MigratePlugin.class.isAssignableFrom(cls)) {
				// Try to cast the class to the right interface
				cls.asSubclass(MigratePlugin.class);
			}
			
			// The class needs an accessible no-argument constructor.
			MigratePlugin plugin = (MigratePlugin) cls.newInstance();
			plugins.add(new Plugin(plugin));
		} catch (ClassNotFoundException e) {
			System.err.println("No class found for listed plug-in " + line);
		} catch (ClassCastException e) {
			System.err.println("Plug-in " + line + " does not implement MigratePlugin");
		} catch (InstantiationException e) {
			System.err.println("Cannot instantiate " + line);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			System.err.println("Cannot instantiate " + line);
			e.printStackTrace();
		}
	}
	
	/**
	 * Find a plug-in that handles a source location.
	 * @param uri the URI for the source location
	 * @return the plug-in for that source location
	 * @throws UnsupportedOperationException if none is found
	 */
	public MigratePlugin findPlugin(URI uri) {
		// Plug-ins are tried in load order, so the first in the list file that can handle the URI
		// wins.
		for (Plugin plugin : plugins) {
			if (plugin.instance.canHandle(uri)) {
				System.out.println(uri + " handled by plug-in " + plugin.instance.getClass().getName());
				return plugin.instance;
			}
		}
		
		Logger.getLogger(Migrate.class.getName()).log(Level.INFO, "No plug-in found to handle " + uri);
		throw new UnsupportedOperationException("No plug-in found to handle " + uri);
	}
	
	/*
	 * Facade for plug-ins
	 */
	private static final class Plugin {
		private final String scheme;
		private final String type;
		private final MigratePlugin instance;
		
		private Plugin(MigratePlugin instance) {
			this.instance = instance;
			// The scheme and type are read once, when the plug-in is loaded.
			this.scheme = this.instance.sourceScheme();
			this.type = this.instance.sourceType();
		}

		public String getScheme() {
			return scheme;
		}

		public String getType() {
			return type;
		}

		public MigratePlugin getInstance() {
			return instance;
		}
	}
}
