/*
 * Starts DataConverter as a child process, reads its standard output on a pool thread until a line
 * starts with the address prefix, and then acts as its RFC client. Three conversions check that
 * UTF-8, ISO-8859-1 and Cp850 bytes decode to the expected text. An unknown encoding must come
 * back as a string carrying the failure prefix. shut_down must end the process with exit code 0,
 * with the shutdown message in the rest of its output, which the same reader collects on the same
 * pool thread.
 */
package com.torlavex.cm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.torlavex.cm.internal.objectapi.helper.DataConverter;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Binary;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Void;

/**
 * DataConverter started as the engine starts it; it prints its RFC address and the test,
 * as its RFC caller, has it convert bytes in a named encoding to text (java_data_converter:
 * convert_to_UTF8) and then shut down. The mistake: an encoding that does not exist, answered
 * with the failure prefix.
 */
public class DataConverterToolTest {
	/**
	 * The text that starts the address line; the rest of that line, trimmed, is the RFC address.
	 */
	private static final String PREFIX = "JavaDataConverter RFC address:";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final ExecutorService pool = Executors.newSingleThreadExecutor();
	private Process converter;

	@After
	public void tearDown() throws Exception {
		pool.shutdownNow();
		ToolProcess.stop(converter);
	}

	private Acc_String convert(AccentInterpreter rfc, byte[] bytes, String encoding) throws Exception {
		return rfc.Call("java_data_converter", "convert_to_UTF8",
				new RFC_Argument[] { new Acc_Binary(bytes), new Acc_String(encoding) }, true, Acc_String.getRfcType());
	}

	@Test(timeout = 120000)
	public void convertsThenShutsDown() throws Exception {
		File err = new File(tmp.getRoot(), "converter.err");
		// The converter's error output goes to converter.err in the temporary folder.
		converter = new ToolProcess(DataConverter.class).in(tmp.getRoot()).start(err);
		final BufferedReader out = new BufferedReader(new InputStreamReader(converter.getInputStream(), StandardCharsets.UTF_8));
		// Lines before the address line are skipped; null means the output ended without one, and
		// the 60 s get bounds a process that stays silent.
		String address = pool.submit(new Callable<String>() {
			public String call() throws Exception {
				for (String line; (line = out.readLine()) != null;) {
					if (line.startsWith(PREFIX)) {
						return line.substring(PREFIX.length()).trim();
					}
				}
				return null;
			}
		}).get(60, TimeUnit.SECONDS);
		assertNotNull("no address printed", address);

		AccentInterpreter rfc = new AccentInterpreter(new RFC_Address(address));
		assertEquals("Grüße, Κόσμε", convert(rfc, "Grüße, Κόσμε".getBytes(StandardCharsets.UTF_8), "UTF-8").getValue());
		assertEquals("café", convert(rfc, "café".getBytes(StandardCharsets.ISO_8859_1), "ISO-8859-1").getValue());
		// In Cp850, the single byte 0x8f must decode to Å, so this shows that the named encoding
		// is used for the bytes.
		assertEquals("Å", convert(rfc, new byte[] { (byte) 0x8f }, "Cp850").getValue());

		// ISO-8859-99 is not a known charset, so the answer expected is a normal string: the
		// failure prefix, a colon and the encoding name.
		String failed = convert(rfc, "abc".getBytes(StandardCharsets.US_ASCII), "ISO-8859-99").getValue();
		assertEquals("SYNERGY_CONVERSION_FAILURE_PREFIX:ISO-8859-99", failed);

		rfc.Call("java_data_converter", "shut_down", new RFC_Argument[0], true, Acc_Void.getRfcType());
		// waitFor must return true before exitValue is read, because exitValue throws while the
		// process still runs.
		assertTrue("still running 30 s after shut_down", converter.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, converter.exitValue());
		// Reading to the end of the stream collects everything printed after the address line,
		// including the shutdown message.
		String rest = pool.submit(new Callable<String>() {
			public String call() throws Exception {
				StringBuilder b = new StringBuilder();
				for (String line; (line = out.readLine()) != null;) {
					b.append(line).append('\n');
				}
				return b.toString();
			}
		}).get(10, TimeUnit.SECONDS);
		assertTrue(rest, rest.contains("The java data converter is being shutdown..."));
	}
}
