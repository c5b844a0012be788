/*
 * Runs folder and folder template commands through CcmFrontEnd in a fresh session per test,
 * checking exit codes and printed lines. Folders get numeric ids from 1 in creation order. Later
 * commands address folders by that id or by object names built from it. Templates are addressed by
 * name. Refusals are asserted as exit code 2, with the message searched in both streams.
 */
package com.torlavex.cm.clijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Folders and folder templates as `ccm <command>` through the front end and CliClient,
 * against the router/engine stand-in (standin/engine/FolderFunctions): a folder is created,
 * shown, renamed and listed; a folder template is created, changed, shown and listed; and a
 * folder that does not exist is refused with the code's own message and exit code.
 */
public class FolderJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CcmFrontEnd ccm;

	@Before
	public void setUp() throws Exception {
		ccm = new CcmFrontEnd(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		ccm.start();
		String db = tmp.newFolder("db1").getAbsolutePath();
		CcmFrontEnd.Result r = ccm.ccm(null, "start", "-d", db, "-s", "localhost", "-pw", ccm.home.password);
		assertEquals(r + ccm.home.readLog(), 0, r.exitCode);
	}

	@After
	public void tearDown() throws Exception {
		ccm.stop();
	}

	@Test(timeout = 60000)
	public void foldersAndTemplates() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "folder", "-create", "-name", "My folder");
		assertEquals(r.toString(), 0, r.exitCode);
		// The first folder of the session gets id 1; with -quiet, the next create prints only the
		// new id, 2.
		assertTrue(r.toString(), r.out.contains("Created folder 1."));
		r = ccm.ccm(null, "folder", "-create", "-quiet", "-name", "Second");
		assertEquals(r.toString(), 0, r.exitCode);
		assertEquals(r.toString(), "2", r.out.trim());

		r = ccm.ccm(null, "folder", "-show", "mode", "1");
		assertEquals(r.toString(), 0, r.exitCode);
		// A folder created without a mode adds tasks manually.
		assertTrue(r.toString(), r.out.contains("Folder 1: Adds Tasks Manually"));
		// The trailing 1 is the folder id; after the rename, the old name is gone from -list.
		r = ccm.ccm(null, "folder", "-modify", "-name", "Renamed", "1");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "folder", "-show", "name", "1");
		assertTrue(r.toString(), r.out.contains("Folder 1: Renamed"));
		r = ccm.ccm(null, "folder", "-list");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("Folder 1: Renamed"));
		assertTrue(r.toString(), r.out.contains("Folder 2: Second"));
		assertFalse(r.toString(), r.out.contains("My folder"));

		// Templates are named by the last argument, and -show prints the description as changed by
		// -modify.
		r = ccm.ccm(null, "folder_template", "-create", "-description", "Tasks of the release", "Release tasks");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "folder_template", "-modify", "-description", "Completed tasks", "Release tasks");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "folder_template", "-show", "description", "Release tasks");
		assertTrue(r.toString(), r.out.contains("Folder Template Release tasks: Completed tasks"));
		r = ccm.ccm(null, "folder_template", "-list");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("Release tasks"));
	}

	@Test(timeout = 60000)
	public void unknownFolderIsRefused() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "folder", "-modify", "-name", "x", "99");
		// No folder 99 exists, so -modify fails with exit code 2 and reports both the bad argument
		// and the missing folder.
		assertEquals(r.toString(), 2, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("Invalid value '99' for the argument argument."));
		assertTrue(r.toString(), (r.out + r.err).contains("No folder is found with the given name."));
	}

	/** -remove_tasks on folder -create leaves the task out of the new folder. */
	@Test(timeout = 60000)
	public void createLeavesRemovedTasksOut() throws Exception {
		assertEquals(0, ccm.ccm(null, "task", "-create", "-synopsis", "t one").exitCode);
		assertEquals(0, ccm.ccm(null, "folder", "-create", "-name", "Kept", "-add_tasks", "1").exitCode);
		// This makes folder 2, and -remove_tasks 1 keeps task 1, made above, out of it.
		assertEquals(0, ccm.ccm(null, "folder", "-create", "-name", "Left out", "-remove_tasks", "1").exitCode);
		CcmFrontEnd.Result r = ccm.ccm(null, "folder", "-show", "tasks", "1");
		assertTrue(r.toString(), r.out.contains("Task 1: t one"));
		r = ccm.ccm(null, "folder", "-show", "tasks", "2");
		// -show of folder 2 still succeeds; it only lacks Task 1.
		assertEquals(r.toString(), 0, r.exitCode);
		assertFalse(r.toString(), r.out.contains("Task 1"));
	}

	/** A template's mode follows -mode; folders are deleted (a deleted one no longer identified). */
	@Test(timeout = 60000)
	public void templateModesAndFolderDelete() throws Exception {
		// -mode use_query with a scope gives a query template; M, made with no mode, adds tasks
		// manually.
		assertEquals(0, ccm.ccm(null, "folder_template", "-create", "-mode", "use_query", "-scope", "all_completed", "Q").exitCode);
		assertEquals(0, ccm.ccm(null, "folder_template", "-create", "M").exitCode);
		CcmFrontEnd.Result r = ccm.ccm(null, "folder_template", "-show", "mode", "Q");
		assertTrue(r.toString(), r.out.contains("Folder Template Q: Adds Tasks Using a Query"));
		r = ccm.ccm(null, "folder_template", "-show", "mode", "M");
		assertTrue(r.toString(), r.out.contains("Folder Template M: Adds Tasks Manually"));

		assertEquals(0, ccm.ccm(null, "folder", "-create", "-name", "One").exitCode);
		assertEquals(0, ccm.ccm(null, "folder", "-create", "-name", "Two").exitCode);
		// 1-1:folder:1 and 2-1:folder:1 name folders 1 and 2, and both are deleted in one call.
		r = ccm.ccm(null, "delete", "1-1:folder:1", "2-1:folder:1");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "delete", "1-1:folder:1");
		// Deleting folder 1 again fails with exit code 2, since it is no longer found.
		assertEquals(r.toString(), 2, r.exitCode);
		assertFalse(ccm.ccm(null, "folder", "-list").out.contains("One"));
	}
}
