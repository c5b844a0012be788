package com.torlavex.cm.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.objectapi.exception.CcmIncompatibleException;
import com.torlavex.cm.server.CcmServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Host jobs against the router/engine stand-in, each as its user starts it (own JVM): the admin
 * tool's getDefaultServerPort after a help server registered, and the object API's Unix client
 * logon and logoff, refused where the client holds a patch that the router lacks.
 */
public class HostJobsStandinTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private StandinHome home;
	/**
	 * One thread is enough: only the help server's standard output is read in the background.
	 */
	private final ExecutorService pool = Executors.newSingleThreadExecutor();

	@Before
	public void setUp() throws Exception {
		home = new StandinHome(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		home.start();
	}

	@After
	public void tearDown() throws Exception {
		pool.shutdownNow();
		home.stop();
	}

	@Test(timeout = 90000)
	public void defaultServerPortIsThePortTheHelpServerRegistered() throws Exception {
		StandinHome.Run before = home.run(CcmServer.class, Collections.<String>emptyList(), "getDefaultServerPort");
		// No help server has registered yet, so the tool is expected to exit with code 1.
		assertEquals(before + home.readLog(), 1, before.exitCode);

		int port;
		// Port 0 lets the operating system pick a free port; the socket is closed so that the help
		// server can bind it.
		ServerSocket s = new ServerSocket(0);
		port = s.getLocalPort();
		s.close();
		final Process help = home.spawn(HelpServerJob.class, Arrays.asList("-Djetty.port=" + port));
		try {
			Future<String> ready = pool.submit(new Callable<String>() {
				public String call() throws Exception {
					// HelpServer.init echoes its own start messages first
					BufferedReader in = new BufferedReader(new InputStreamReader(help.getInputStream(), StandardCharsets.UTF_8));
					StringBuilder seen = new StringBuilder();
					// Lines before "registered" are collected, so if the stream ends without it,
					// the returned text appears in the assertion message.
					for (String line; (line = in.readLine()) != null; seen.append(line).append('\n')) {
						if (line.equals("registered")) {
							return line;
						}
					}
					return seen.toString();
				}
			});
			// get throws TimeoutException if no line arrives within 60 s, which fails the test.
			assertEquals("help server: " + home.readLog(), "registered", ready.get(60, TimeUnit.SECONDS));
			StandinHome.Run r = home.run(CcmServer.class, Collections.<String>emptyList(), "getDefaultServerPort");
			assertEquals(r + home.readLog(), 0, r.exitCode);
			// With a help server registered, the tool prints exactly the port that was chosen
			// above.
			assertEquals(r.toString(), String.valueOf(port), r.out.trim());
		} finally {
			// Closing standard input ends HelpServerJob's read loop so it exits; if it has not
			// ended after 10 s, it is killed.
			help.getOutputStream().close();
			if (!help.waitFor(10, TimeUnit.SECONDS)) {
				help.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
			}
		}
	}

	@Test(timeout = 90000)
	public void unixClientLogsOnAndOffAndWrongPasswordIsRefused() throws Exception {
		File db = tmp.newFolder("db1");
		StandinHome.Run r = home.run(ObjectApiLogOnJob.class, Collections.<String>emptyList(), db.getAbsolutePath(),
				home.password, home.userHome.getAbsolutePath());
		String msg = r + home.readLog();
		// ObjectApiLogOnJob prints the canonical database and user of the session, and
		// loggedOff=true only after logOff returned.
		assertEquals(msg, db.getAbsolutePath(), r.value("database"));
		assertEquals(msg, home.user, r.value("user"));
		assertEquals(msg, "true", r.value("loggedOff"));

		StandinHome.Run bad = home.run(ObjectApiLogOnJob.class, Collections.<String>emptyList(), db.getAbsolutePath(),
				"not" + home.password, home.userHome.getAbsolutePath());
		// The refused value lists every class of the exception's cause chain, so contains finds
		// CcmInvalidLoginException at any depth.
		assertTrue(bad + home.readLog(), String.valueOf(bad.value("refused")).contains(CcmInvalidLoginException.class.getName()));
	}

	/** The router's compare_patches reply (missing, extra, optional): a patch the router lacks is extra, not optional. */
	@Test(timeout = 90000)
	public void clientWithAPatchTheRouterLacksIsRefused() throws Exception {
		// a client installation of its own (local.ccm.home in the user's ccm.server.properties)
		File client = tmp.newFolder("client");
		new File(client, "etc").mkdirs();
		Files.copy(new File(home.home, "etc/.router.adr").toPath(), new File(client, "etc/.router.adr").toPath());
		Files.createSymbolicLink(new File(client, "bin").toPath(), new File(home.home, "bin").toPath());
		// local.ccm.home in the user's ccm.server.properties points the job at the client home,
		// whose patches.dat lists patch x1.
		Files.write(new File(home.userHome, "ccm.server.properties").toPath(), ("local.ccm.home=" + client).getBytes(StandardCharsets.UTF_8));
		Files.write(new File(client, "etc/patches.dat").toPath(), "x1\n".getBytes(StandardCharsets.UTF_8));
		StandinHome.Run r = home.run(ObjectApiLogOnJob.class, Collections.<String>emptyList(), tmp.newFolder("db1").getAbsolutePath(),
				home.password, home.userHome.getAbsolutePath());
		// The refusal must include CcmIncompatibleException somewhere in its cause chain.
		assertTrue(r + home.readLog(), String.valueOf(r.value("refused")).contains(CcmIncompatibleException.class.getName()));
	}
}
