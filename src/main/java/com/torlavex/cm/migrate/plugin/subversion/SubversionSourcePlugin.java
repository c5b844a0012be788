package com.torlavex.cm.migrate.plugin.subversion;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.plugin.MigratePlugin;
import com.torlavex.cm.migrate.plugin.MigrateSource;
import com.torlavex.cm.objectapi.Project;

import java.net.URI;

/**
 * Plugin implementation for Subversion
 */
@Version("%full_filespec: SubversionSourcePlugin.java,8:java:BJ#1 %")
public class SubversionSourcePlugin implements MigratePlugin {

	/**
	 * Only these two schemes are accepted; https and svn+ssh are not.
	 */
	private static final String SUBVERSION_PROTOCOL1 = "svn";
	private static final String SUBVERSION_PROTOCOL2 = "http";
	
	/**
     * Determine if the plugin can handle the particular protocol
     * @param uri represents protocol for migration
     * @return boolean indicating the ability of the plugin to handle the protocol
     */
	@Override
	public boolean canHandle(URI uri) {
		String scheme = uri.getScheme();
		// A case-sensitive match; a URI without a scheme gives null and returns false.
		return SUBVERSION_PROTOCOL1.equals(scheme) || SUBVERSION_PROTOCOL2.equals(scheme);
	}

	/**
     * Returns the scheme name supported by this plugin.
     * @return scheme
     */
	@Override
	public String sourceScheme() {
		// Reports "svn" even when the URI used http.
		return "svn";
	}

	/**
     * Returns the type of data processed by this plugin.
     * @return sourceType
     */
	@Override
	public String sourceType() {
		return "Subversion Source";
	}

    /**
     * Creates a {@link SubversionMigrateSource} with the given data
     * @param uri {@link URI} for the source project to be migrated
     * @param user String user for authentication
     * @param targetProject Project to be migrated
     * @return {@link MigrateSource} for the given URI
     * @throws MigrateException Unable to create the SubversionMigrateSource
     */
	@Override
	public MigrateSource startPlugin(URI uri, String user, Project targetProject) throws MigrateException {
			// Only the URI string is used; user and targetProject do not reach the source.
			return new SubversionMigrateSource(uri.toString());
	}

		
}
