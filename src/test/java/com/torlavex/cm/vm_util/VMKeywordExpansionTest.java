package com.torlavex.cm.vm_util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Keyword expansion of a file on its way to a work area (svm ExpandKeywordsCommand): markers are
 * expanded, everything else, newlines included, arrives as it was.
 */
public class VMKeywordExpansionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Map<String, String> keywords = new HashMap<String, String>();

	private String expand(String in, int limit, boolean textFile, boolean[] updated) throws Exception {
		File target = tmp.newFile();
		updated[0] = VMKeywordExpansion.writeKeywordFile(new ByteArrayInputStream(in.getBytes(StandardCharsets.UTF_8)), target,
				false, limit, keywords, "UTF-8", "UTF-8", "\n", textFile);
		return new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void expandsMarkersAndKeepsTheRest() throws Exception {
		keywords.put("version", "3");
		keywords.put("filename", "a$1.c");
		boolean[] updated = new boolean[1];
		String in = "/* %version: 2 % */\r\nname %filename%, \u00e4\n\nlast %version%";
		// as a binary-safe stream: pieces up to each newline, joined unchanged
		assertEquals("/* %version: 3 % */\r\nname a$1.c, \u00e4\n\nlast 3", expand(in, -1, false, updated));
		assertTrue(updated[0]);
		// line by line: the last line had no newline and gets none
		String nl = System.getProperty("line.separator");
		assertEquals("x 3" + nl + "y", expand("x %version%\ny", -1, true, updated));
		assertEquals("x 3" + nl + nl, expand("x %version%\n\n", -1, true, updated));
		// limit 0: expansion is off
		assertEquals(in, expand(in, 0, false, updated));
		assertFalse(updated[0]);
		assertEquals("", expand("", -1, false, updated));
	}

	@Test
	public void endsALineAfterALoneFirstNewlineCharacter() throws Exception {
		File target = tmp.newFile();
		VMKeywordExpansion.writeKeywordFile(new ByteArrayInputStream("a\r\r\nb\r\n".getBytes(StandardCharsets.UTF_8)), target,
				false, 0, keywords, "UTF-8", "UTF-8", "\r\n", true);
		// the lone "\r" stays text, the "\r\n" after it still ends the line
		String nl = System.getProperty("line.separator");
		assertEquals("a\r" + nl + "b" + nl, new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
	}
}
