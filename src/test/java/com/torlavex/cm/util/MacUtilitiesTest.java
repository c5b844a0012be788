/*
 * MacUtilities' main reads key, message and age-limit fields on standard input. -m makes a
 * message, -c checks one through the exit code, and -r prints its text with a five-digit length
 * prefix. Messages are also made in this JVM, so the child must accept what the class builds
 * directly.
 */
package com.torlavex.cm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.torlavex.cm.testutil.ToolRun;

/**
 * The MacUtilities tool as its callers run it: length-prefixed fields on standard input.
 */
public class MacUtilitiesTest {
	private static final List<String> NONE = Collections.emptyList();

	/**
	 * No JVM options, no home folder; only standard input and the option.
	 */
	private static ToolRun mac(String option, byte[] in) throws Exception {
		return ToolRun.run(MacUtilities.class, NONE, null, null, in, option);
	}

	@Test
	public void makesThenChecksAndReadsAMessage() throws Exception {
		ToolRun made = mac("-m", ToolRun.fields("secret", "hello"));
		assertEquals(made.err, 0, made.exitCode);
		String out = new String(made.out, "US-ASCII");
		// The first five characters are the length of the rest: "00012..." would mean twelve more
		// characters.
		assertEquals(out.length() - 5, Integer.parseInt(out.substring(0, 5)));

		String message = new MacUtilities("secret".toCharArray()).makeTimestampedMessage("hello");
		assertEquals(0, mac("-c", ToolRun.fields("secret", message, "60000")).exitCode);
		// -r strips the MAC and timestamp: "hello" comes back as "00005hello".
		assertEquals("00005hello", mac("-r", ToolRun.fields("secret", message, "60000")).outText());
	}

	@Test
	public void refusesAMessageUnderAnotherKeyOrTampered() throws Exception {
		String message = new MacUtilities("secret".toCharArray()).makeTimestampedMessage("hello");
		assertEquals(1, mac("-c", ToolRun.fields("other", message, "60000")).exitCode);
		// Changing one letter of the text must break the check.
		assertEquals(1, mac("-c", ToolRun.fields("secret", message.replace("hello", "hellO"), "60000")).exitCode);
		// a message read under the wrong key comes back empty
		assertEquals("00000", mac("-r", ToolRun.fields("other", message, "60000")).outText());
	}

	@Test
	public void readsOnAfterAMessageWithAnOddLengthMac() throws Exception {
		String message = new MacUtilities("secret".toCharArray()).makeTimestampedMessage("hello");
		// Dropping the first character leaves a message whose MAC part has an odd length.
		String odd = message.substring(1);
		byte[] in = ToolRun.fields("secret", odd, "60000", "secret", message, "60000");
		ToolRun read = mac("-r", in);
		assertEquals(read.err, 0, read.exitCode);
		// Two triples give two answers: "00000" for the broken message, then "00005hello", so the
		// bad one does not stop the read.
		assertEquals("0000000005hello", read.outText());
	}

	@Test
	public void refusesAnOldMessageAndBadArguments() throws Exception {
		String message = new MacUtilities("secret".toCharArray()).makeTimestampedMessage("hello");
		Thread.sleep(50);
		// After a 50 ms wait, a limit of 1 refuses the message that a limit of 60000 accepted.
		assertEquals(1, mac("-c", ToolRun.fields("secret", message, "1")).exitCode);
		ToolRun bad = ToolRun.run(MacUtilities.class, NONE, null, null, null);
		assertEquals(1, bad.exitCode);
		assertTrue(bad.err, bad.err.contains("Invalid # of arguments"));
	}
}
