/*
 * RDSConfiguration's main runs in a child JVM with CCM_HOME set. With a user and password it
 * writes them to etc/rds_config.properties, and a new RDSConfiguration reads them back from the
 * file. With the password left out it fails and writes no file.
 */
package com.torlavex.cm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.torlavex.cm.sessionmgr.RDSConfiguration;

/**
 * RDSConfiguration, run with CCM_HOME set, writes etc/rds_config.properties with the RDS
 * administrator and the password encrypted; the session manager reads the password back. The
 * mistake: the password left out, answered with the usage and exit code 1.
 */
public class RDSConfigurationToolTest {
	/**
	 * A fresh folder for each test lets both tests make "ccm_home" under the same name without
	 * clashing.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Two minutes is well above ToolProcess's own 60 second kill, so a hung tool ends with that
	 * error rather than this timeout.
	 */
	@Test(timeout = 120000)
	public void setupWritesTheEncryptedPassword() throws Exception {
		File home = tmp.newFolder("ccm_home");
		// The properties file goes into etc, so the folder is made first.
		new File(home, "etc").mkdir();
		ToolProcess.Result r = new ToolProcess(RDSConfiguration.class)
				.env(Collections.singletonMap("CCM_HOME", home.getAbsolutePath())).run(null, "rdsadmin", "s3cret pw");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.err, r.err.contains("RDS configuration completed successfully"));
		String props = new String(Files.readAllBytes(new File(home, "etc/rds_config.properties").toPath()), StandardCharsets.UTF_8);
		assertTrue(props, props.contains("rds.server.rdsadmin.username = rdsadmin"));
		assertTrue(props, props.contains("rds.server.rdsadmin.password.encrypted = "));
		// The password must appear only in encrypted form, so no part of its plain text may be in
		// the file.
		assertFalse(props, props.contains("s3cret"));
		// Reading back in this JVM shows the encryption round-trips, space included.
		RDSConfiguration read = new RDSConfiguration(home.getAbsolutePath());
		assertEquals("rdsadmin", read.getRdsAdminId());
		assertEquals("s3cret pw", read.getRdsAdminKey());
	}

	@Test(timeout = 120000)
	public void missingPasswordGetsTheUsage() throws Exception {
		File home = tmp.newFolder("ccm_home");
		new File(home, "etc").mkdir();
		ToolProcess.Result r = new ToolProcess(RDSConfiguration.class)
				.env(Collections.singletonMap("CCM_HOME", home.getAbsolutePath())).run(null, "rdsadmin");
		// The exit code 1 and the usage line alone are not enough: the file must also be absent.
		assertEquals(r.toString(), 1, r.exitCode);
		assertTrue(r.err, r.err.contains("Java Usage: RDSConfiguration rdsadmin_username rdsadmin_password"));
		assertFalse(new File(home, "etc/rds_config.properties").exists());
	}
}
