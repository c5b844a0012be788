package com.torlavex.cm.sessionmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.standin.StandinHome;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An engine session through the project's own session manager (LocalSessionManagerFactory ->
 * BackendSession running $CCM_HOME/bin/ccm) against the router/engine stand-in, in a child JVM
 * ({@link SessionJob}).
 */
public class BackendSessionStandinTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private StandinHome home;

	@Before
	public void setUp() throws Exception {
		// The password is "pw" followed by System.nanoTime in hex, so it differs from one test to
		// the next.
		home = new StandinHome(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		home.start();
	}

	@After
	public void tearDown() throws Exception {
		home.stop();
	}

	private StandinHome.Run session(String password) throws Exception {
		File db = tmp.newFolder("db1");
		return home.run(SessionJob.class, Collections.<String>emptyList(), db.getAbsolutePath(), home.user, password,
				home.userHome.getAbsolutePath());
	}

	@Test(timeout = 90000)
	public void sessionStartsAnswersAndStops() throws Exception {
		StandinHome.Run r = session(home.password);
		// Every assertion message carries the child's output and the router log, so a failure
		// shows both.
		String msg = r + home.readLog();
		// Canonical paths are compared so that a symbolic link in the temporary path does not make
		// equal homes differ.
		assertEquals(msg, home.home.getCanonicalPath(), new File(r.value("home")).getCanonicalPath());
		String address = r.value("session");
		assertNotNull(msg, address);
		// SessionJob prints the validate call's success flag and return value joined by a comma.
		assertEquals(msg, "true,true", r.value("validate"));
		assertTrue(msg, r.value("engines").contains(address));
		// Arrays.toString of an empty array is "[]": no engine is left registered after the
		// sessions were terminated.
		assertEquals(msg, "[]", r.value("enginesAfterStop"));
	}

	@Test(timeout = 90000)
	public void wrongPasswordIsRefused() throws Exception {
		StandinHome.Run r = session(home.password + "x");
		// The child prints the class name of whatever exception acquireSession threw.
		assertEquals(r + home.readLog(), CcmInvalidLoginException.class.getName(), r.value("refused"));
	}
}
