/*
 * Runs ACNP's main in a child JVM with one message.
 */
package com.torlavex.cm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import com.torlavex.cm.testutil.ToolRun;

/**
 * ACNP's own key-exchange check, started with the legacy key-derivation flag its DESede key needs.
 */
public class ACNPTest {
	@Test
	public void bothSidesDecryptWhatTheOtherEncrypted() throws Exception {
		ToolRun r = ToolRun.run(ACNP.class, Collections.singletonList("-Djdk.crypto.KeyAgreement.legacyKDF=true"),
				null, null, null, "hello there");
		assertEquals(r.err, 0, r.exitCode);
		// Both the Bob and the Alice line must show the message unchanged after decryption.
		assertTrue(r.outText() + r.err, r.outText().contains("Bob hello there -> hello there"));
		assertTrue(r.outText(), r.outText().contains("Alice hello there -> hello there"));
	}
}
