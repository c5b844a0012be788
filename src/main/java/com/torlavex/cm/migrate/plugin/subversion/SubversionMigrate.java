package com.torlavex.cm.migrate.plugin.subversion;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.MigrateRunner;
import com.torlavex.cm.migrate.framework.Migrate;

import java.net.URI;
import java.net.URISyntaxException;

@Version("%full_filespec: SubversionMigrate.java,7:java:BJ#1 %")
public class SubversionMigrate extends Migrate {

	/**
	 * Names the property holding the source location, which must parse as a URI.
	 */
	private static final String SUBVERSION_SOURCE_LOCATION_PROPERTY = "migrate.subversion_source_location";

	/**
	 * Failures are printed to standard error and not rethrown.
	 */
	public static void main(String... args) {
		try {
			execute(args);
		} catch (MigrateException e) {
			System.err.println("Migrate test failed!");
			e.printStackTrace();
		} catch (CcmException | RuntimeException e) {
			System.err.println("Migrate test failed!");
			e.printStackTrace();
		}
		// The object API session's RFC listener threads outlive the log off, also after a failure
		System.exit(0);
	}

	public static void execute(String... args) throws CcmException {
		SubversionMigrate migrateTest = new SubversionMigrate();
		migrateTest.init(args);
		MigrateRunner runner = new MigrateRunner(migrateTest);
		// run reads only the runner's own debug flag, not the harness's -d
		runner.setDebug(migrateTest.isDebug());
		// run reads only the runner's own source URI, not the harness's
		runner.setSourceURI(migrateTest.getSourceURI());
		migrateTest.run(runner, new SubversionSourcePlugin());
	}

	@Override
	protected void initializeSource(String sourceLoc) throws MigrateException {
		try {
			setSourceURI(new URI(sourceLoc));
			return;
		} catch (URISyntaxException e) {
			throw new MigrateException("URI syntax is invalid for " + sourceLoc);
		}
	}

	@Override
	protected String sourceLocation() {
		return getProperty(SUBVERSION_SOURCE_LOCATION_PROPERTY);
	}
}
