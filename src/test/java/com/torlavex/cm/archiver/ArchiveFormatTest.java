package com.torlavex.cm.archiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;

/**
 * The archive format that the archive utility and the asynchronous archiver rest on: versions of
 * one file are kept as the newest whole and the older ones as deltas, each version can be read
 * back, deleted versions that others depend on are kept under DELETED/, and an entry is recovered
 * from a backup of a damaged archive.
 */
public class ArchiveFormatTest {
	/** The archive's path below the database directory, as the archiver names it. */
	static final String ARCHIVE = "db/st_root/cache/arch";

	/**
	 * Archives three versions of work.c through Utility.performArchive, each a few lines changed
	 * from the last, and returns their contents, oldest first.
	 */
	static List<byte[]> archiveThreeVersions(File dir) throws Exception {
		Random random = new Random(7);
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < 400; i++)
			lines.add("line " + i + " " + Long.toHexString(random.nextLong()));
		File source = new File(dir, "work.c");
		List<byte[]> versions = new ArrayList<byte[]>();
		for (int v = 1; v <= 3; v++) {
			lines.set(v * 50, "changed in version " + v);
			byte[] data = (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8);
			Files.write(source.toPath(), data);
			versions.add(data);
			Utility.performArchive(dir, ARCHIVE, new ArchiveEntry("work.c-" + v + ":csrc:1", 100 + v, "jo", "version " + v,
					1700000000000L + v * 1000L), source);
		}
		return versions;
	}

	@Test
	public void eachVersionListsShowsAndExtractsWithDeltas() throws Exception {
		File dir = Files.createTempDirectory("archfmt").toFile();
		List<byte[]> versions = archiveThreeVersions(dir);
		File archive = new File(dir, ARCHIVE + ".1.zip");

		List<String> entries = Utility.performList(archive, false);
		assertEquals(3, entries.size());
		assertTrue(entries.get(0), entries.get(0).startsWith("work.c-1:csrc:1:101:jo:1700000001:DELTA-work.c-2:csrc:1#XDELTA:"));
		assertTrue(entries.get(1), entries.get(1).contains(":DELTA-work.c-3:csrc:1#XDELTA:"));
		assertTrue(entries.get(2), entries.get(2).matches("work.c-3:csrc:1:103:jo:1700000003::SHA256=[0-9a-f]{64}:version 3"));
		for (int v = 1; v <= 3; v++) {
			ArchiveLocation location = LockingArchiver.createLocation(archive, "work.c-" + v + ":csrc:1");
			assertEquals(entries.get(v - 1), Utility.performShow(100 + v, archive, location));
			File out = new File(dir, "out" + v);
			Utility.performExtract(100 + v, archive, location, out);
			assertArrayEquals("version " + v, versions.get(v - 1), Files.readAllBytes(out.toPath()));
		}
	}

	@Test
	public void deletedVersionStaysAsBaseOfItsDeltaUntilNoneIsLeft() throws Exception {
		File dir = Files.createTempDirectory("archdel").toFile();
		List<byte[]> versions = archiveThreeVersions(dir);
		File archive = new File(dir, ARCHIVE + ".1.zip");

		// version 1 is a delta against version 2: deleting 2 keeps its data under DELETED/
		Utility.performDelete(102, archive, LockingArchiver.createLocation(archive, "work.c-2:csrc:1"));
		List<String> live = Utility.performList(archive, false);
		assertEquals(2, live.size());
		assertTrue(live.get(0), live.get(0).contains(":DELTA-DELETED/work.c-2:csrc:1#XDELTA:"));
		List<String> all = Utility.performList(archive, true);
		assertTrue(all.toString(), all.get(2).startsWith("DELETED/work.c-2:csrc:1:DELETED:jo:"));
		File out = new File(dir, "out1");
		Utility.performExtract(archive, LockingArchiver.createLocation(archive, "work.c-1:csrc:1"), out);
		assertArrayEquals(versions.get(0), Files.readAllBytes(out.toPath()));

		Utility.performDelete(archive, LockingArchiver.createLocation(archive, "work.c-1:csrc:1"));
		Utility.performDelete(archive, LockingArchiver.createLocation(archive, "work.c-3:csrc:1"));
		assertFalse("an archive with no live entry is removed", archive.exists());
	}

	@Test
	public void entryIsRecoveredFromTheBackupOfADamagedArchive() throws Exception {
		File dir = Files.createTempDirectory("archrec").toFile();
		List<byte[]> versions = archiveThreeVersions(dir);
		File archive = new File(dir, ARCHIVE + ".1.zip");
		ArchiveLocation location = LockingArchiver.createLocation(archive, "work.c-1:csrc:1");
		location = new ArchiveLocation(archive.getPath(), location.getEntryName(),
				LockingArchiver.create(archive).getEntry(location).getFingerprint());
		Files.copy(archive.toPath(), new File(archive.getPath() + ".bup").toPath(), StandardCopyOption.REPLACE_EXISTING);
		RandomAccessFile damaged = new RandomAccessFile(archive, "rw");
		try {
			damaged.setLength(100);
		} finally {
			damaged.close();
		}

		File out = new File(dir, "recovered");
		Utility.performRecovery(new File(dir, "db"), location, out);
		assertArrayEquals(versions.get(0), Files.readAllBytes(out.toPath()));
	}
}
