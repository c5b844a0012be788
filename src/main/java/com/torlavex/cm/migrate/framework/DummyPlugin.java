package com.torlavex.cm.migrate.framework;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.plugin.MigratePlugin;
import com.torlavex.cm.migrate.plugin.MigrateSource;
import com.torlavex.cm.objectapi.Project;

import java.net.URI;

/**
 * The plug-in that the test harness loads when there is no plug-in list: it handles no source
 * location, so no actual plug-in is present.
 */
@Version("%full_filespec: DummyPlugin.java,1:java:BJ#1 %")
public final class DummyPlugin implements MigratePlugin {

	public String sourceType() {
		return "None";
	}

	public String sourceScheme() {
		return "none";
	}

	public boolean canHandle(URI source) {
		return false;
	}

	public MigrateSource startPlugin(URI source, String serviceId, Project project) throws MigrateException {
		throw new MigrateException("No plug-in handles " + source);
	}
}
