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
 * Users, groups and roles as `ccm <command>` through the front end and CliClient,
 * against the router/engine stand-in: users added with the default and with given roles, listed,
 * shown, their roles changed, one removed; a group created, shown, its users changed, listed;
 * groups assigned to a task and one unassigned; and a role that the database does not define,
 * refused with the code's own message and exit code.
 * The database uses group security (an etc/standin.properties line of the test); the roles
 * developer and build_mgr are the stand-in's standard ones.
 */
public class UsersJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CcmFrontEnd ccm;

	@Before
	public void setUp() throws Exception {
		ccm = new CcmFrontEnd(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		ccm.home.properties.add("model.group_security=true");
		ccm.start();
		String db = tmp.newFolder("db1").getAbsolutePath();
		CcmFrontEnd.Result r = ccm.ccm(null, "start", "-d", db, "-s", "localhost", "-pw", ccm.home.password);
		assertEquals(r + ccm.home.readLog(), 0, r.exitCode);
	}

	@After
	public void tearDown() throws Exception {
		ccm.stop();
	}

	private CcmFrontEnd.Result ok(String... args) throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, args);
		assertEquals(String.join(" ", args) + "\n" + r, 0, r.exitCode);
		return r;
	}

	@Test(timeout = 60000)
	public void usersAndGroupsAreAddedChangedAndRemoved() throws Exception {
		ok("users", "-add", "ann", "bob");
		ok("users", "-add", "-roles", "build_mgr,developer", "carl");
		CcmFrontEnd.Result r = ok("users", "-list");
		assertTrue(r.toString(), r.out.matches("(?s).*ann: +developer\n.*bob: +developer\n.*carl: +build_mgr developer\n.*"));

		ok("users", "-modify", "-add_roles", "build_mgr", "bob");
		ok("users", "-modify", "-remove_roles", "developer", "carl");
		r = ok("users", "-show", "roles", "bob", "carl");
		assertTrue(r.toString(), r.out.contains("User bob: developer build_mgr"));
		assertTrue(r.toString(), r.out.contains("User carl: build_mgr"));

		ok("users", "-remove", "ann");
		r = ok("users", "-list");
		assertFalse(r.toString(), r.out.contains("ann"));

		ok("groups", "-create", "-users", "bob,carl", "devs");
		r = ok("groups", "-show_users", "devs");
		assertEquals(r.toString(), "bob\ncarl\n", r.out);
		ok("groups", "-modify", "-remove_users", "bob", "-add_users", "dora", "devs");
		r = ok("groups", "-show_users", "devs");
		assertEquals(r.toString(), "carl\ndora\n", r.out);
		r = ok("groups", "-list");
		assertTrue(r.toString(), r.out.contains("devs"));
		// A group created after the first listing is listed too.
		ok("groups", "-create", "-users", "carl", "qa");
		r = ok("groups", "-list");
		assertTrue(r.toString(), r.out.contains("qa"));
	}

	@Test(timeout = 60000)
	public void groupsAreAssignedToATask() throws Exception {
		ok("groups", "-create", "-users", "bob", "devs");
		ok("groups", "-create", "-users", "ann", "qa");
		ok("task", "-create", "-synopsis", "first task");
		ok("groups", "-assign", "-value", "devs,qa", "task1-1:task:probtrac");
		CcmFrontEnd.Result r = ok("attribute", "-show", "groups", "task1-1:task:probtrac");
		assertEquals(r.toString(), "devs\nqa\n", r.out);
		ok("groups", "-unassign", "-value", "qa", "task1-1:task:probtrac");
		r = ok("attribute", "-show", "groups", "task1-1:task:probtrac");
		assertEquals(r.toString(), "devs\n", r.out);
	}

	@Test(timeout = 60000)
	public void undefinedRoleIsRefused() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "users", "-add", "-roles", "nosuch", "dave");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("The following roles are not defined: nosuch"));
		r = ok("users", "-list");
		assertFalse(r.toString(), r.out.contains("dave"));
	}
}
