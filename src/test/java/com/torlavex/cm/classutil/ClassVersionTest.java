/*
 * Runs ClassVersion as a tool on its own class and on a class name that does not exist, and reads
 * its printed output.
 */
package com.torlavex.cm.classutil;

import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import com.torlavex.cm.testutil.ToolRun;

/**
 * ClassVersion prints the version stamps of the classes named.
 */
public class ClassVersionTest {
	@Test
	public void printsTheVersionStampOfAClass() throws Exception {
		ToolRun r = ToolRun.run(ClassVersion.class, Collections.<String>emptyList(), null, null, null,
				ClassVersion.class.getName(), "no.Such");
		String out = r.outText();
		assertTrue(out, out.contains("%full_filespec: ClassVersion.java,4:java:J#1 %"));
		// The missing class's name still appears on a line of its own.
		assertTrue(out, out.matches("(?s).*no\\.Such\\s*\\n.*"));
	}
}
