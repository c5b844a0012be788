package com.torlavex.cm.migrate.plugin.plain;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.client_util.CcmPropertiesManager;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.MigrateRunner;
import com.torlavex.cm.migrate.framework.Migrate;

import java.io.File;

@Version("%full_filespec: PlainSourceMigrate.java,6:java:BJ#1 %")
public class PlainSourceMigrate extends Migrate {
	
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
	 * Unlike main, exceptions reach the caller.
	 */
	public static void execute(String... args) throws CcmException {
		PlainSourceMigrate migrateTest = new PlainSourceMigrate();
		migrateTest.init(args);
		MigrateRunner runner = new MigrateRunner(migrateTest);
		// run reads only the runner's own debug flag, not the harness's -d
		runner.setDebug(migrateTest.isDebug());
		
		CcmPropertiesManager.setLocalCcmHome("");
		// The source is always the relative directory "src", resolved against the process working
		// directory, and the project takes the same name.
		runner.setSourceURI(new File("src").toURI());
		runner.setProjectName("src");
		 
		migrateTest.run(runner, new PlainSourcePlugin());
	}
	
}
