package com.torlavex.cm.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.ldap.InitialLdapContext;

import org.junit.After;
import org.junit.Test;

/**
 * A user changes the directory password through ChangeUserPasswordServlet, in the web
 * application as Jetty loads it, against the directory stand-in (an LDAP server on loopback) that
 * the router names, reached through the com.torlavex.tds client over JNDI. The directory's password
 * policy (etc/standin.properties: at least 8 characters, 1 of them a number) refuses a short
 * password; the page then lists the policy.
 */
public class PasswordChangeJobTest {

	private WebJobsRig rig;

	@After
	public void stop() throws Exception {
		if (rig != null) {
			rig.close();
		}
	}

	@Test(timeout = 120000)
	public void changesThePasswordInTheDirectoryAndKeepsItsPolicy() throws Exception {
		int ldapPort = WebJobsRig.freePort();
		rig = new WebJobsRig("passwordchange", new String[] { "alice:alice1pw" }, "tds.address=ldap://127.0.0.1:" + ldapPort,
				"tds.passwordMinLength=8", "tds.passwordMinNumbers=1");
		rig.startDirectory("cn=admin", "adminpw");
		rig.startWebServer(8460);
		String page = rig.url("/change_user_password");

		String[] form = WebJobsRig.http(page);
		assertEquals(form[1], "200", form[0]);
		assertTrue(form[1], form[1].contains("name=\"newpassword\""));

		// the harmless mistake: a new password the directory's policy refuses
		String[] refused = WebJobsRig.http(page, "action", "change", "username", "alice", "oldpassword", "alice1pw",
				"newpassword", "short1", "confirmpassword", "short1");
		assertTrue(refused[1], refused[1].contains("Password Change Failed.</p>"));
		assertTrue(refused[1], refused[1].contains("<li>Minimum number of characters: 8</li>"));
		assertTrue(refused[1], refused[1].contains("<li>Minimum number of numeric characters: 1</li>"));
		assertBinds(ldapPort, "alice", "alice1pw");

		String[] changed = WebJobsRig.http(page, "action", "change", "username", "alice", "oldpassword", "alice1pw",
				"newpassword", "longer2pw", "confirmpassword", "longer2pw");
		assertTrue(changed[1], changed[1].contains("Successfully changed the password."));
		assertBinds(ldapPort, "alice", "longer2pw");
		try {
			assertBinds(ldapPort, "alice", "alice1pw");
			fail("the old password still binds");
		} catch (AuthenticationException e) {
			// the directory holds the new one only
		}
	}

	/** Binds to the directory as the user's entry, as the server's client does. */
	private static void assertBinds(int port, String user, String password) throws Exception {
		Hashtable<String, Object> env = new Hashtable<String, Object>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, "ldap://127.0.0.1:" + port);
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.SECURITY_PRINCIPAL, "uid=" + user + ",ou=users,dc=ccm");
		env.put(Context.SECURITY_CREDENTIALS, password);
		new InitialLdapContext(env, null).close();
	}
}
