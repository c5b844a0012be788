package com.torlavex.cm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.xml.crypto.util.Base64;
import com.torlavex.cm.client_util.CrToolUtils;
import com.torlavex.cm.client_util.SetupClientRTCUser;
import com.torlavex.cm.httpserver.WebStandin;
import com.torlavex.cm.internal.crapi.GenericCrToolContext;
import com.torlavex.cm.internal.crapi.query.CrQueryDescFactory;
import com.torlavex.cm.standin.StandinHome;
import com.torlavex.cm.testutil.ToolRun;

/**
 * The change-request tool credentials, each from its own main as its user starts it:
 * SetupClientRTCUser writes a tool's user and encrypted password to ~/.ccmrtcuser; CrToolUtils and
 * GenericCrToolContext check their own password round trip; CrQueryDescFactory parses its query
 * samples and stops at the first one it must refuse; WebServletRequester logs on to the engine
 * stand-in and posts its bulk-attribute request to the change server stand-in on loopback
 * (standin.crserver.ChangeServer, started by ccm-home with crserver.port; the database's change
 * server in etc/standin.properties, the main's own server as a system property), never to the
 * addresses its code names, and prints the change request the stand-in holds. Mistakes: SetupClientRTCUser without all its
 * arguments and for the refused tool name "cs"; WebServletRequester with a wrong password.
 */
public class CrToolCredentialsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String SETTING = "-Dcom.torlavex.cm.internal.crapi.WebServletRequester.";
	private StandinHome home;

	@After
	public void tearDown() throws Exception {
		if (home != null) {
			home.stop();
		}
	}

	private ToolProcess tool(Class<?> main, File userHome) {
		return new ToolProcess(main).jvm("-Duser.home=" + userHome.getAbsolutePath());
	}

	private static Properties load(File f) throws IOException {
		Properties p = new Properties();
		InputStream in = new FileInputStream(f);
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	@Test
	public void setupClientRtcUserStoresTheEncryptedPassword() throws Exception {
		File user = tmp.newFolder("user");
		ToolProcess.Result r = tool(SetupClientRTCUser.class, user).run(null, "rtc1", "bob", "s3cret pw");
		assertEquals(r.toString(), 0, r.exitCode);
		Properties p = load(new File(user, CrToolUtils.CONFIG_FILE));
		assertEquals("bob", p.getProperty("crtool.rtc1.user.name"));
		String encrypted = p.getProperty("crtool.rtc1.user.password.encrypted");
		assertFalse(encrypted.contains("s3cret"));
		assertEquals("s3cret pw", new String(GenericCrToolContext.createFromEncryptedPassword("bob", Base64.decode(encrypted)).getPassword()));

		ToolProcess.Result usage = tool(SetupClientRTCUser.class, user).run(null, "rtc2", "carol");
		assertEquals(usage.toString(), 1, usage.exitCode);
		assertTrue(usage.toString(), usage.err.contains("SetupClientRTCUser rtc_instance_name rtc_username rtc_password"));
		ToolProcess.Result cs = tool(SetupClientRTCUser.class, user).run(null, "cs", "carol", "pw");
		assertEquals(cs.toString(), 1, cs.exitCode);
		assertTrue(cs.toString(), cs.err.contains("Configuring user credentials for the tool-name 'cs' is not allowed."));
		assertEquals(Arrays.asList("crtool.rtc1.user.name", "crtool.rtc1.user.password.encrypted"),
				new ArrayList<Object>(new TreeSet<Object>(load(new File(user, CrToolUtils.CONFIG_FILE)).keySet())));
	}

	@Test
	public void passwordSelfChecksAndQueryParser() throws Exception {
		File user = tmp.newFolder("user");
		ToolProcess.Result utils = tool(CrToolUtils.class, user).run(null);
		assertEquals(utils.toString(), "Password OK\n", utils.out);
		ToolProcess.Result context = tool(GenericCrToolContext.class, user).run(null);
		assertEquals(context.toString(), "Password OK\n", context.out);

		ToolProcess.Result query = tool(CrQueryDescFactory.class, user).run(null);
		assertEquals(query.toString(), 1, query.exitCode);
		assertTrue(query.toString(), query.err.contains("BusinessLogicException"));
		boolean refusedABadOne = false;
		for (String bad : Arrays.asList("cr('12'3')", "abc('123')", "or cr('12'3')", ") cr('12'3')", "cr('1') or cr('4') or")) {
			refusedABadOne |= query.err.contains("Unexpected query: \"" + bad + "\"");
		}
		assertTrue(query.toString(), refusedABadOne);
	}

	/**
	 * Reads a started tool's standard output until it holds the text given (or, with text null,
	 * until its error file tells of a refused logon), at most 50 s; then ends the tool.
	 */
	private static String untilSeen(Process p, String text, File err) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ToolRun.pump(p.getInputStream(), out);
		long end = System.currentTimeMillis() + 50000;
		try {
			while (System.currentTimeMillis() < end && p.isAlive()) {
				if (text != null && out.toString("UTF-8").contains(text)) {
					break;
				}
				if (err != null && err.isFile()
						&& new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8).contains("CcmInvalidLoginException")) {
					break;
				}
				Thread.sleep(100);
			}
		} finally {
			ToolProcess.stop(p);
		}
		if (err != null) {
			assertTrue(new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8),
					new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8).contains("CcmInvalidLoginException"));
		}
		return out.toString("UTF-8");
	}

	@Test
	public void webServletRequesterAsksTheChangeServerOnLoopback() throws Exception {
		int port = WebStandin.freePort();
		home = new StandinHome(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		home.properties.add("crserver.port=" + port);
		home.properties.add("model.change_server_url=http://127.0.0.1:" + port + "/central");
		home.properties.add("model.change_server_role=Developer");
		home.properties.add("cr.7.cvid=162564");
		home.properties.add("cr.7.status=entered");
		home.properties.add("cr.7.synopsis=Crash on start");
		home.start();
		Class<?> requester = Class.forName("com.torlavex.cm.internal.crapi.WebServletRequester");
		List<String> settings = Arrays.asList(SETTING + "user=" + home.user, SETTING + "password=" + home.password,
				SETTING + "database=/ccmdb/cr", SETTING + "logon=localhost", SETTING + "web_server=http://127.0.0.1:" + port);

		// The main prints the answer and stays up (it never logs off): read, then end it. Its token
		// is the one the change server gave the logon for the router token the router knows.
		String out = untilSeen(home.spawn(requester, settings), "<<</RESULT>", null);
		assertTrue(out, out.contains("<<<CVID>162564</CVID>\n"));
		assertTrue(out, out.contains("<<<ATTRIBUTE><NAME>crstatus</NAME><STRING_VALUE>entered</STRING_VALUE></ATTRIBUTE>\n"));
		assertTrue(out, out.contains("<<<ATTRIBUTE><NAME>problem_synopsis</NAME><STRING_VALUE>Crash on start</STRING_VALUE></ATTRIBUTE>\n"));
		assertTrue(out, out.contains("<<<ATTRIBUTE><NAME>problem_number</NAME><STRING_VALUE>7</STRING_VALUE></ATTRIBUTE>\n"));

		List<String> wrong = new ArrayList<String>(settings);
		wrong.set(1, SETTING + "password=not-" + home.password);
		File err = new File(home.home, "log/" + requester.getSimpleName() + ".err");
		String refused = untilSeen(home.spawn(requester, wrong), null, err);
		assertEquals(refused, "", refused);
	}
}
