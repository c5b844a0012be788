/*
 * Supplies a migrate plugin for local directories reached through "file" URIs. canHandle accepts
 * only a location that exists, is a directory and is readable, and startPlugin uses that check to
 * choose between building a PlainMigrateSource and logging then throwing an invalid-location
 * error.
 */
package com.torlavex.cm.migrate.plugin.plain;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.migrate.MigrateErrorDef;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.plugin.MigratePlugin;
import com.torlavex.cm.migrate.plugin.MigrateSource;
import com.torlavex.cm.objectapi.Project;

import java.io.File;
import java.net.URI;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: PlainSourcePlugin.java,10:java:BJ#1 %")
public final class PlainSourcePlugin implements MigratePlugin {

	private static final String FILE_PROTOCOL = "file";

	public String sourceType() {
		return "Plain Source";
	}

	public String sourceScheme() {
		return FILE_PROTOCOL;
	}

	/**
	 * new File(URI) throws IllegalArgumentException for a URI that is not an absolute,
	 * hierarchical "file" URI, before any check runs.
	 */
	public boolean canHandle(URI sourceLocation) {
		File location = new File(sourceLocation);

		return (location.exists() && location.isDirectory() && location
				.canRead());
	}

	@Override
	public MigrateSource startPlugin(URI sourceLocation, String scheme, Project project)
			throws MigrateException {
	
		if (canHandle(sourceLocation)) {
			// A given project wins over the scheme, so the scheme is used only when project is
			// null.
			if (project != null)
				return new PlainMigrateSource(sourceLocation, project);
			else
				return new PlainMigrateSource(sourceLocation, scheme);
		} else {
			// The synopsis is logged at INFO before the same location is thrown as a
			// MigrateException.
			Logger
					.getLogger(PlainSourcePlugin.class.getName())
					.log(
							Level.INFO,
							MessageFormat.format(MigrateErrorDef.INVALID_PLAIN_SOURCE_LOCATION
									.getSynopsis(), sourceLocation.toString()));
			throw new MigrateException(new CcmError(
					MigrateErrorDef.INVALID_PLAIN_SOURCE_LOCATION,
					sourceLocation.toString(), null, null));

		}

	}



}
