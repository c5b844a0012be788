package com.torlavex.cm.clijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlavex.cm.httpserver.WebStandin;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tasks as `ccm <command>` through the front end and CliClient, against the
 * router/engine stand-in (standin/engine/TaskFunctions): create a task, create an assigned one,
 * change it and find it by a task query and by its four-part name, create one as the current task, show the current task, check it in (complete it), after which no task is current; and a
 * check-in of the current task when none is set, with the code's own message and exit code.
 */
public class TaskJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CcmFrontEnd ccm;

	@Before
	public void setUp() throws Exception {
		ccm = new CcmFrontEnd(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		ccm.start();
		String db = tmp.newFolder("db1").getAbsolutePath();
		CcmFrontEnd.Result r = ccm.ccm(null, "start", "-d", db, "-s", "localhost", "-pw", ccm.home.password, "-q");
		assertEquals(r + ccm.home.readLog(), 0, r.exitCode);
	}

	@After
	public void tearDown() throws Exception {
		ccm.stop();
	}

	@Test(timeout = 60000)
	public void tasksAreCreatedMadeCurrentAndCheckedIn() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "task", "-create", "-synopsis", "first task");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("Task 1 created."));

		// A task with a resolver is assigned; it can be changed and found by the task query.
		String user = System.getProperty("user.name");
		r = ccm.ccm(null, "task", "-create", "-synopsis", "second task", "-resolver", user);
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("Task 2 created."));
		r = ccm.ccm(null, "task", "-modify", "-synopsis", "second task, renamed", "2");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "task", "-query", "-scope", "all_my_assigned");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("Task 2: second task, renamed"));
		assertTrue(r.toString(), !r.out.contains("first task"));
		// the four-part name (name-version:type:instance) names it too; one that does not exist is refused
		r = ccm.ccm(null, "task", "-show", "synopsis", "task2-1:task:probtrac");
		assertTrue(r.toString(), r.out.contains("Task 2: second task, renamed"));
		r = ccm.ccm(null, "task", "-show", "synopsis", "task9-1:task:probtrac");
		assertEquals(r.toString(), 2, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("No task is found with the given name."));

		r = ccm.ccm(null, "task", "-create", "-synopsis", "fix the build", "-default");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("Task 3 created."));
		assertTrue(r.toString(), r.out.contains("The current task is set to:\n3: fix the build"));

		r = ccm.ccm(null, "task", "-current");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("3: fix the build"));

		r = ccm.ccm(null, "ci", "-task", "default", "-comment", "built again");
		assertEquals(r.toString(), 0, r.exitCode);

		// Completing the current task clears it.
		r = ccm.ccm(null, "task", "-current");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("The current task is not set."));
	}

	/** A task created for a release, moved to another and copied, found by release; a release that does not exist is refused. */
	@Test(timeout = 60000)
	public void taskReleaseIsSetAndChanged() throws Exception {
		for (String release : new String[] { "2.0", "3.0" }) {
			CcmFrontEnd.Result r = ccm.ccm(null, "release", "-create", "-active", release);
			assertEquals(r.toString(), 0, r.exitCode);
		}
		CcmFrontEnd.Result r = ccm.ccm(null, "task", "-create", "-synopsis", "for 2.0", "-release", "2.0");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "task", "-query", "-scope", "all_tasks", "-release", "2.0");
		assertTrue(r.toString(), r.out.contains("Task 1: for 2.0"));
		r = ccm.ccm(null, "task", "-modify", "-release", "3.0", "1");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "task", "-query", "-scope", "all_tasks", "-release", "3.0");
		assertTrue(r.toString(), r.out.contains("Task 1: for 2.0"));
		r = ccm.ccm(null, "task", "-show", "release", "1");
		assertTrue(r.toString(), r.out.contains("Task 1: 3.0"));
		// A copy keeps the release of the task copied
		r = ccm.ccm(null, "task", "-copy", "1", "-synopsis", "copy");
		assertTrue(r.toString(), r.out.contains("Task 2 created from copy of Task 1."));
		r = ccm.ccm(null, "task", "-query", "-scope", "all_tasks", "-release", "3.0");
		assertTrue(r.toString(), r.out.contains("Task 2: copy"));

		r = ccm.ccm(null, "task", "-create", "-synopsis", "for 9.9", "-release", "9.9");
		assertEquals(r.toString(), 2, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("No release is found with the given name."));
	}

	@Test(timeout = 60000)
	public void checkInWithoutCurrentTaskIsRefused() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "ci", "-task", "default");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("The current task is not set."));
	}

	/**
	 * A task's change requests, as the change server stand-in holds them (crserver.port, cr.<id>
	 * lines): CR 1 holds task 2 from the start, task 1 holds none until CR 2 is associated with it,
	 * a task created with -change_request 1 holds CR 1; an unknown change request id is refused
	 * when it is to be associated.
	 */
	@Test(timeout = 90000)
	public void tasksListTheirChangeRequests() throws Exception {
		ccm.stop();
		ccm = new CcmFrontEnd(tmp.newFolder("cr"), "pw" + Long.toHexString(System.nanoTime()));
		int port = WebStandin.freePort();
		ccm.home.properties.addAll(Arrays.asList("crserver.port=" + port, "model.change_server_url=http://127.0.0.1:" + port + "/central",
				"model.change_server_role=developer", "cr.1.synopsis=Crash on start", "cr.1.tasks=2", "cr.2.synopsis=Slow listing"));
		ccm.start();
		CcmFrontEnd.Result r = ccm.ccm(null, "start", "-d", tmp.newFolder("db2").getAbsolutePath(), "-s", "localhost", "-pw", ccm.home.password, "-q");
		assertEquals(r + ccm.home.readLog(), 0, r.exitCode);
		ccm.ccm(null, "task", "-create", "-synopsis", "first task");
		ccm.ccm(null, "task", "-create", "-synopsis", "second task");

		r = ccm.ccm(null, "task", "-show", "change_requests", "2");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString() + ccm.home.readLog(), r.out.contains("1) CR 1: Crash on start"));
		r = ccm.ccm(null, "task", "-show", "change_requests", "1");
		assertTrue(r.toString(), !r.out.contains("CR "));

		r = ccm.ccm(null, "task", "-associate_cr", "-associate", "1", "2");
		assertEquals(r.toString() + ccm.home.readLog(), 0, r.exitCode);
		r = ccm.ccm(null, "task", "-show", "change_requests", "1");
		assertTrue(r.toString(), r.out.contains("1) CR 2: Slow listing"));
		ccm.ccm(null, "task", "-create", "-synopsis", "third task", "-change_request", "1");
		r = ccm.ccm(null, "task", "-show", "change_requests", "3");
		assertTrue(r.toString(), r.out.contains("1) CR 1: Crash on start"));

		r = ccm.ccm(null, "task", "-associate_cr", "-associate", "1", "3");
		assertTrue(r.toString(), r.exitCode != 0);
		assertTrue(r.toString(), (r.out + r.err).contains("No change request is found with the given name."));
	}
}
