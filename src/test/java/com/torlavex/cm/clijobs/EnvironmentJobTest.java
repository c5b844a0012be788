/*
 * Runs CLI environment commands through CcmFrontEnd in a fresh session and checks their output.
 * Settings and aliases are set and removed, and history is listed and cleared. Finally a heap dump
 * and a usage request are checked.
 */
package com.torlavex.cm.clijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The CLI environment as `ccm <command>` through the front end and CliClient, in a
 * session started against the router/engine stand-in: set/unset, alias/unalias, command
 * history, trace and RFC dump on/off, dump heap, usage.
 */
public class EnvironmentJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CcmFrontEnd ccm;

	@Before
	public void setUp() throws Exception {
		ccm = new CcmFrontEnd(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		ccm.start();
		String db = tmp.newFolder("db1").getAbsolutePath();
		CcmFrontEnd.Result r = ccm.ccm(null, "start", "-d", db, "-s", "localhost", "-pw", ccm.home.password);
		assertEquals(r.toString() + ccm.home.readLog(), 0, r.exitCode);
	}

	@After
	public void tearDown() throws Exception {
		ccm.stop();
	}

	private CcmFrontEnd.Result ok(String... args) throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, args);
		assertEquals(String.join(" ", args) + ": " + r, 0, r.exitCode);
		return r;
	}

	@Test(timeout = 300000)
	public void environmentCommands() throws Exception {
		assertTrue(ok("set").out.contains("user = " + ccm.home.user));
		ok("set", "text_editor", "ed %file");
		assertEquals("ed %file", ok("set", "text_editor").out.trim());
		ok("unset", "text_editor");
		// After unset, the variable falls back to vi %file rather than vanishing from the listing.
		assertTrue(ok("set").out.contains("text_editor = vi %file"));

		ok("alias", "st", "status");
		assertTrue(ok("alias").out.contains("st\tstatus"));
		ok("unalias", "st");
		assertTrue(!ok("alias").out.contains("st\tstatus"));

		String history = ok("cmdhistory").out;
		assertTrue(history, history.contains("alias st status"));
		// The start command from setUp is in the history, with its password argument masked.
		assertTrue(history, history.contains("\"-pw\" \"*****\""));
		// The last two entries are the alias listing above and this cmdhistory call itself.
		assertEquals("alias\ncmdhistory", ok("cmdhistory", "2").out.trim());
		ok("cmdhistory", "-clear");
		assertEquals("", ok("cmdhistory").out.trim());

		ok("trace", "-on");
		ok("trace", "-off");
		ok("rfc_dump", "-on");
		ok("rfc_dump", "-off");

		ok("dump_heap");
		String[] dumps = ccm.home.userHome.list((dir, name) -> name.startsWith("heapdump.") && name.endsWith(".hprof"));
		// Exactly one heapdump.*.hprof file must appear in the user home.
		assertEquals(1, dumps.length);

		CcmFrontEnd.Result r = ccm.ccm(null, "alias", "-h");
		// -h prints usage and exits with 7, so ok cannot be used here.
		assertEquals(r.toString(), 7, r.exitCode);
		assertTrue(r.toString(), r.out.startsWith("Usage:"));
	}
}
