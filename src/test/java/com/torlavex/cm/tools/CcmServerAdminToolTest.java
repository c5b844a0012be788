/*
 * Runs CcmServer's command-line admin verbs as separate processes against a CCM_HOME from
 * StandinHome. Before each test, setUp appends a protocol and a keystore setting to
 * etc/ccm.server.properties and creates an empty keystore file. One test first posts a HELP_SERVER
 * bulletin to the router, then reads the port, the protocol, the keystore path and a preference
 * back from each verb's standard output. The other test checks that an unknown key and a missing
 * key give exit code 1 and a message on standard error.
 */
package com.torlavex.cm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.server.CcmServer;
import com.torlavex.cm.standin.StandinHome;

/**
 * The administrative command line of CcmServer on a CCM_HOME laid out with the router
 * stand-in running: the help server's port from the router's HELP_SERVER bulletin, the protocol
 * and keystore of the web server and a preference, all from the CCM_HOME's
 * etc/ccm.server.properties that the administrator edited. The mistakes: an unknown preference
 * key, and getPreference without its key (the usage).
 */
public class CcmServerAdminToolTest {
	private static final List<String> NO_OPTIONS = Collections.<String>emptyList();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private StandinHome home;

	@Before
	public void setUp() throws Exception {
		home = new StandinHome(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		home.start();
		// The stream opens in append mode, so the properties the home already wrote are kept; the
		// leading newline keeps the first added key off an unterminated last line.
		OutputStream out = new FileOutputStream(new File(home.home, "etc/ccm.server.properties"), true);
		try {
			out.write(("\ncm.webserver.build1.protocol=https\n"
					+ "cm.webserver.default.https.keystore=server.jks\n").getBytes(StandardCharsets.ISO_8859_1));
		} finally {
			out.close();
		}
		// An empty file is enough here, because the test compares only the absolute path that
		// getLocalKeyStore prints.
		File keystores = new File(home.home, "jetty/etc/keystores");
		keystores.mkdirs();
		new File(keystores, "server.jks").createNewFile();
	}

	@After
	public void tearDown() throws Exception {
		home.stop();
	}

	@Test(timeout = 120000)
	public void adminCommands() throws Exception {
		String router = new String(Files.readAllBytes(new File(home.home, "etc/.router.adr").toPath()), StandardCharsets.US_ASCII).trim();
		Acc_Boolean posted = new AccentInterpreter(new RFC_Address(router)).Call("router", "post_message",
				new RFC_Argument[] { new Acc_String("HELP_SERVER"), new Acc_String("http://localhost:8412"), new Acc_Integer(0) },
				true, Acc_Boolean.getRfcType());
		assertTrue(posted.getValue());
		StandinHome.Run port = home.run(CcmServer.class, NO_OPTIONS, "getDefaultServerPort");
		// On failure, the message carries the run and the home's log.
		assertEquals(port + home.readLog(), 0, port.exitCode);
		assertEquals(port.toString(), "8412", port.out.trim());

		StandinHome.Run https = home.run(CcmServer.class, NO_OPTIONS, "getServerProtocol", "build1");
		assertEquals(https.toString(), 0, https.exitCode);
		assertEquals(https.toString(), "https", https.out.trim());
		// No protocol key was added for build2, so http is expected as the answer for a build
		// without its own setting; the exit code is not checked here.
		StandinHome.Run http = home.run(CcmServer.class, NO_OPTIONS, "getServerProtocol", "build2");
		assertEquals(http.toString(), "http", http.out.trim());

		StandinHome.Run ks = home.run(CcmServer.class, NO_OPTIONS, "getLocalKeyStore");
		assertEquals(ks.toString(), 0, ks.exitCode);
		assertEquals(ks.toString(), new File(home.home, "jetty/etc/keystores/server.jks").getAbsolutePath(), ks.out.trim());

		// The key is one that setUp appended, so the answer https shows that the preference is
		// read from the edited file.
		StandinHome.Run pref = home.run(CcmServer.class, NO_OPTIONS, "getPreference", "cm.webserver.build1.protocol");
		assertEquals(pref.toString(), 0, pref.exitCode);
		assertEquals(pref.toString(), "https", pref.out.trim());
	}

	@Test(timeout = 120000)
	public void unknownKeyAndMissingKey() throws Exception {
		// Both mistakes need no router bulletin; the checks are exit code 1 and contained text, so
		// extra lines on standard error do not fail the test.
		StandinHome.Run unknown = home.run(CcmServer.class, NO_OPTIONS, "getPreference", "cm.webserver.no.such.key");
		assertEquals(unknown.toString(), 1, unknown.exitCode);
		assertTrue(unknown.toString(), unknown.err.contains("Unknown preference key: cm.webserver.no.such.key"));

		StandinHome.Run missing = home.run(CcmServer.class, NO_OPTIONS, "getPreference");
		assertEquals(missing.toString(), 1, missing.exitCode);
		assertTrue(missing.toString(), missing.err.contains("Usage: <prog> getPreference <preference name>"));
	}
}
