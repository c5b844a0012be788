/*
 * Checks CVMImpl's main as a child process on a temporary CCM_HOME that StandinHome lays out and
 * starts. Once spawned, it must print "Starting CVM", register with the router as process CVM and
 * stay alive. On a home whose router was stopped, it must print the same line and then write to
 * its error stream. setUp gives each test a fresh, started home, and tearDown stops the reader
 * pool, any spawned CVM and the home.
 */
package com.torlavex.cm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.torlavex.cm.cvm.CVMImpl;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.utils.RfcAttrList;
import com.torlavex.cm.standin.StandinHome;

/**
 * CVMImpl's own main, without the web server: it registers with the router as process CVM
 * and stays up. The mistake: started on a CCM_HOME whose router is not running, it reports the
 * missing router and ends.
 */
public class CVMImplToolTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A single thread runs the blocking readLine, so Future.get can bound the wait instead of the
	 * test hanging on a silent child.
	 */
	private final ExecutorService pool = Executors.newSingleThreadExecutor();
	private StandinHome home;
	private Process cvm;

	@Before
	public void setUp() throws Exception {
		// The password is built from System.nanoTime in hex, so each run gets a different one.
		home = new StandinHome(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		home.start();
	}

	@After
	public void tearDown() throws Exception {
		pool.shutdownNow();
		ToolProcess.stop(cvm);
		home.stop();
	}

	/**
	 * Asks the router's locate call for entries whose process attribute is CVM and returns the
	 * matches; an empty array means nothing is registered yet.
	 */
	private String[] located(String router) throws Exception {
		RfcAttrList query = new RfcAttrList();
		query.setValue(new Acc_String("process"), new Acc_String("CVM"));
		Acc_StringArray a = new AccentInterpreter(new RFC_Address(router)).Call("router", "locate",
				new RFC_Argument[] { query }, true, Acc_StringArray.RFC_TYPE);
		return a.getValue();
	}

	@Test(timeout = 120000)
	public void registersWithTheRouterAndStaysUp() throws Exception {
		String router = new String(Files.readAllBytes(new File(home.home, "etc/.router.adr").toPath()), StandardCharsets.US_ASCII).trim();
		// Zero matches before the spawn show that the match found later comes from this CVM.
		assertEquals(0, located(router).length);
		cvm = home.spawn(CVMImpl.class, Collections.<String>emptyList());
		final BufferedReader out = new BufferedReader(new InputStreamReader(cvm.getInputStream(), StandardCharsets.UTF_8));
		assertEquals("Starting CVM", pool.submit(new Callable<String>() {
			public String call() throws Exception {
				return out.readLine();
			}
		}).get(60, TimeUnit.SECONDS));
		// Registration may come after the printed line, so the loop polls locate every 200 ms for
		// up to 30 s; if time runs out, the assert below still runs and shows the home's log.
		long end = System.currentTimeMillis() + 30000;
		while (located(router).length == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		assertEquals(home.readLog(), 1, located(router).length);
		assertTrue("the CVM ended", cvm.isAlive());
	}

	@Test(timeout = 120000)
	public void withoutTheRouterItEnds() throws Exception {
		// Stopping the home first takes the router away, so CVMImpl starts with nothing to
		// register with, and only its output is checked.
		home.stop();
		StandinHome.Run r = home.run(CVMImpl.class, Collections.<String>emptyList());
		assertTrue(r.toString(), r.out.startsWith("Starting CVM"));
		// Any non-blank error text passes; the wording of the message is not checked.
		assertNotEquals(r.toString(), "", r.err.trim());
	}
}
