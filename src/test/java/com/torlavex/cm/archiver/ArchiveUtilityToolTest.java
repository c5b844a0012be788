package com.torlavex.cm.archiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.torlavex.cm.testutil.ToolRun;

/**
 * The archive utility, run from its own main as its user runs it, on an archive that the
 * archiver made with three versions of one file (the older two stored as deltas).
 */
public class ArchiveUtilityToolTest {
	private static final List<String> NONE = Collections.emptyList();

	@Test
	public void listsShowsExtractsAndDeletesVersions() throws Exception {
		File dir = Files.createTempDirectory("archtool").toFile();
		List<byte[]> versions = ArchiveFormatTest.archiveThreeVersions(dir);
		String archive = new File(dir, ArchiveFormatTest.ARCHIVE + ".1.zip").getPath();

		ToolRun list = ToolRun.run(Utility.class, NONE, null, null, null, "ArchiveList", archive);
		assertEquals(list.err, 0, list.exitCode);
		String[] lines = list.outText().split("\n");
		assertEquals(list.outText(), 3, lines.length);
		assertTrue(lines[0], lines[0].startsWith("work.c-1:csrc:1:101:jo:") && lines[0].contains(":DELTA-work.c-2:csrc:1#XDELTA:"));
		assertTrue(lines[2], lines[2].startsWith("work.c-3:csrc:1:103:jo:") && lines[2].contains("::SHA256="));

		ToolRun show = ToolRun.run(Utility.class, NONE, null, null, null, "ArchiveShow", archive, "work.c-2:csrc:1");
		assertEquals(show.err, 0, show.exitCode);
		assertEquals(lines[1], show.outText().trim());

		// the oldest version is rebuilt through both deltas
		File out = new File(dir, "out1.c");
		ToolRun extract = ToolRun.run(Utility.class, NONE, null, null, null, "ArchiveExtract", archive, "work.c-1:csrc:1", out.getPath());
		assertEquals(extract.err, 0, extract.exitCode);
		assertArrayEquals(versions.get(0), Files.readAllBytes(out.toPath()));

		// the harmless mistake: an entry the archive does not hold
		ToolRun missing = ToolRun.run(Utility.class, NONE, null, null, null, "ArchiveExtract", archive, "work.c-9:csrc:1", out.getPath() + "9");
		assertEquals(1, missing.exitCode);
		assertTrue(missing.err, missing.err.contains("Did not find file in archive: work.c-9:csrc:1"));

		ToolRun delete = ToolRun.run(Utility.class, NONE, null, null, null, "ArchiveDelete", archive, "work.c-3:csrc:1");
		assertEquals(delete.err, 0, delete.exitCode);
		ToolRun all = ToolRun.run(Utility.class, NONE, null, null, null, "ArchiveList", "-a", archive);
		assertTrue(all.outText(), all.outText().contains("DELETED/work.c-3:csrc:1:DELETED:jo:"));
	}
}
