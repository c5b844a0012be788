/*
 * Spawns DatabaseUtilitiesApp with a licence class property and drives it over standard input and
 * output: it must print "OK 1", then answer REGISTER with a handler line followed by "READY". The
 * test then confirms through the router's locate that process db_server_utils is registered. Next
 * it plays the scheduler: it sends each job to the handler's executor and waits for the result,
 * which arrives through set_result_internal on a Scheduler object. Closing standard input at the
 * end must make the broker exit with code 0.
 */
package com.torlavex.cm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.httpserver.util.DatabaseUtilitiesApp;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.jrfc.utils.RfcAttrList;
import com.torlavex.cm.standin.StandinHome;
import com.torlavex.cm.util.Pair;

/**
 * The licence broker DatabaseUtilitiesApp, started as the web server starts it (commands on
 * standard input) on a CCM_HOME with the router stand-in and the licence server stand-in, which
 * refuses every licence. It registers with the router (process db_server_utils, handler
 * DatabaseUtilities); the test, as the router's scheduler, asks it for a licence and gets the
 * refusal. The mistake: a request name it does not know, which it answers with an error.
 */
public class DatabaseUtilitiesAppToolTest {
	/**
	 * The system property names the licence class the broker uses for this run.
	 */
	private static final String LICENCE_SERVER = "-Dcom.torlavex.cm.license.ApiClass=standin.router.LicenceServer";

	/** The scheduler side of the router: it receives the results of the jobs it scheduled. */
	public static final class Scheduler extends AccentCallable {
		/**
		 * Results in arrival order; the job id is dropped, so with jobs sent one at a time, the
		 * next result polled belongs to the job just scheduled.
		 */
		final BlockingQueue<Acc_Generic> results = new LinkedBlockingQueue<Acc_Generic>();

		/**
		 * set_result_internal is published with integer and generic arguments and a void result,
		 * all before ready is called.
		 */
		Scheduler() throws CcmException {
			super("scheduler");
			publish("set_result_internal", new RfcConstructor[] { Acc_Integer.SEED, Acc_Generic.SEED }, Acc_Void.getRfcType());
			ready();
		}

		public Acc_Void set_result_internal(Acc_Integer jobId, Acc_Generic result) {
			results.add(result);
			return Acc_Void.INSTANCE;
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final ExecutorService pool = Executors.newSingleThreadExecutor();
	private StandinHome home;
	private Process broker;

	@Before
	public void setUp() throws Exception {
		home = new StandinHome(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		home.start();
	}

	@After
	public void tearDown() throws Exception {
		pool.shutdownNow();
		ToolProcess.stop(broker);
		home.stop();
	}

	/**
	 * Reads the broker's error log from the home's log folder; it only feeds failure messages.
	 */
	private String brokerLog() throws Exception {
		return new String(Files.readAllBytes(new File(home.home, "log/DatabaseUtilitiesApp.err").toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Reads one line on the pool thread, so a broker that prints nothing fails the test after 60 s
	 * instead of hanging it.
	 */
	private String line(final BufferedReader in) throws Exception {
		return pool.submit(new Callable<String>() {
			public String call() throws Exception {
				return in.readLine();
			}
		}).get(60, TimeUnit.SECONDS);
	}

	/**
	 * Wraps each argument as an Acc_String in a generic array and asks the handler's executor to
	 * schedule it as the given job for DatabaseUtilities; schedule must answer true. The result
	 * must reach the Scheduler within 60 s. A Boolean-typed result counts as a failed job; any
	 * other result is unwrapped as an array whose first element is a status string such as OK or
	 * ERROR.
	 */
	private JGen_Array request(Scheduler scheduler, RFC_Address handler, int job, String... args) throws Exception {
		Acc_Object[] values = new Acc_Object[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = new Acc_String(args[i]);
		}
		Acc_Boolean taken = new AccentInterpreter(handler).Call("executor", "schedule",
				new RFC_Argument[] { new Acc_Integer(job), new Acc_String("DatabaseUtilities"),
						new Acc_Generic(new JGen_Array(values)) }, true, Acc_Boolean.getRfcType());
		assertTrue(taken.getValue());
		Acc_Generic result = scheduler.results.poll(60, TimeUnit.SECONDS);
		assertNotNull("no result for job " + job, result);
		assertTrue("job " + job + " failed: " + result + "\n" + brokerLog(), result.getBaseType() != Acc_Boolean.getRfcType().getTypeCode());
		return result.getValue(JGen_Array.SEED);
	}

	@Test(timeout = 120000)
	public void registersAndRefusesTheLicence() throws Exception {
		broker = home.spawn(DatabaseUtilitiesApp.class, Arrays.asList(LICENCE_SERVER));
		BufferedReader out = new BufferedReader(new InputStreamReader(broker.getInputStream(), StandardCharsets.US_ASCII));
		OutputStream in = broker.getOutputStream();
		String log = new File(home.home, "log/DatabaseUtilitiesApp.err").getPath();
		// The assert message is the log path, so a failure shows where the broker's errors went.
		assertEquals(log, "OK 1", line(out));
		// flush pushes the command out to the child before the test blocks waiting for its reply.
		in.write("REGISTER\n".getBytes(StandardCharsets.US_ASCII));
		in.flush();
		String handlerLine = line(out);
		// parseHandler yields the handler name and its RFC address; null means the line did not
		// parse, and the message then shows the line.
		Pair<String, RFC_Address> handler = DatabaseUtilitiesApp.parseHandler(handlerLine);
		assertNotNull(handlerLine + " " + log, handler);
		assertEquals("DatabaseUtilities", handler.getFirst());
		assertEquals("READY", line(out));

		String router = new String(Files.readAllBytes(new File(home.home, "etc/.router.adr").toPath()), StandardCharsets.US_ASCII).trim();
		RfcAttrList query = new RfcAttrList();
		query.setValue(new Acc_String("process"), new Acc_String("db_server_utils"));
		Acc_StringArray located = new AccentInterpreter(new RFC_Address(router)).Call("router", "locate",
				new RFC_Argument[] { query }, true, Acc_StringArray.RFC_TYPE);
		assertEquals(home.readLog(), 1, located.getValue().length);

		// The Scheduler must exist before the first request, since request waits on its queue.
		Scheduler scheduler = new Scheduler();
		// The licence class refuses the licence, so the answer is ERROR with text containing
		// "refused".
		JGen_Array refused = request(scheduler, handler.getSecond(), 1, "getLicense", "cm", home.user);
		assertEquals("ERROR", refused.getValue(0, Acc_String.SEED).getValue());
		assertTrue(refused.toString(), refused.getValue(1, Acc_String.SEED).getValue().contains("refused"));

		// licenseAvailable succeeds as a request (OK), but its value is false under the same
		// licence class.
		JGen_Array available = request(scheduler, handler.getSecond(), 2, "licenseAvailable", "cm");
		assertEquals("OK", available.getValue(0, Acc_String.SEED).getValue());
		assertFalse(available.getValue(1, Acc_Boolean.SEED).getValue());

		// "getLicence" spelled with a c is not a request name the broker knows, so it answers
		// ERROR and names the request.
		JGen_Array unknown = request(scheduler, handler.getSecond(), 3, "getLicence", "cm", home.user);
		assertEquals("ERROR", unknown.getValue(0, Acc_String.SEED).getValue());
		assertTrue(unknown.toString(), unknown.getValue(1, Acc_String.SEED).getValue().contains("Unexpected request 'getLicence'"));

		// Closing standard input ends the command stream, and the broker must then exit on its own
		// within 30 s.
		in.close();
		assertTrue("the broker did not end when its input closed", broker.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, broker.exitValue());
	}
}
