package com.torlavex.cm.migrate.plugin.plain;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.MigrateRunner;
import com.torlavex.cm.migrate.framework.Migrate;

@Version("%full_filespec: PlainSourceIncrementalMigrate.java,2:java:BJ#1 %")
public class PlainSourceIncrementalMigrate extends Migrate {
	
	/**
	 * Failures are printed to standard error and not rethrown, so main still ends with exit code 0.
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
	
	/**
	 * Same as a full plain-source run except the migration is flagged incremental. Unlike main,
	 * exceptions reach the caller.
	 */
	public static void execute(String... args) throws CcmException {
		PlainSourceIncrementalMigrate migrateTest = new PlainSourceIncrementalMigrate();
		migrateTest.init(args);
		migrateTest.setIncremental(true);
		MigrateRunner runner = new MigrateRunner(migrateTest);
		// run reads only the runner's own debug flag, not the harness's -d
		runner.setDebug(migrateTest.isDebug());
		// run reads only the runner's own source URI, not the harness's
		runner.setSourceURI(migrateTest.getSourceURI());
		migrateTest.run(runner, new PlainSourcePlugin());
	}


}
