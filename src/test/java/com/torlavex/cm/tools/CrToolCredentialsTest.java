package com.torlavex.cm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.xml.crypto.util.Base64;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torlavex.cm.client_util.CrToolUtils;
import com.torlavex.cm.client_util.SetupClientRTCUser;
import com.torlavex.cm.internal.crapi.GenericCrToolContext;
import com.torlavex.cm.internal.crapi.query.CrQueryDescFactory;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.standin.StandinHome;
import com.torlavex.cm.testutil.ToolRun;

/**
 * T9, the change-request tool credentials, each from its own main as its user starts it:
 * SetupClientRTCUser writes a tool's user and encrypted password to ~/.ccmrtcuser; CrToolUtils and
 * GenericCrToolContext check their own password round trip; CrQueryDescFactory parses its query
 * samples and stops at the first one it must refuse; WebServletRequester logs on to the engine
 * stand-in and posts its bulk-attribute request to a change server on loopback, named by settings
 * (the database's change server in etc/standin.properties, the main's own server as a system
 * property), never to the addresses its code names. Mistakes: SetupClientRTCUser without all its
 * arguments and for the refused tool name "cs"; WebServletRequester with a wrong password.
 */
public class CrToolCredentialsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String SETTING = "-Dcom.torlavex.cm.internal.crapi.WebServletRequester.";
	private static final String SERVLET = "/central/servlet/com.continuus.websynergy.servlet.CSInterfaceApiServlet";

	private HttpServer server;
	private StandinHome home;

	@After
	public void tearDown() throws Exception {
		if (server != null) {
			server.stop(0);
		}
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
		final List<Map<String, List<String>>> posts = Collections.synchronizedList(new ArrayList<Map<String, List<String>>>());
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(SERVLET, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				ex.getRequestBody().transferTo(body);
				Map<String, List<String>> form = new LinkedHashMap<String, List<String>>();
				for (String pair : body.toString("US-ASCII").split("&")) {
					int eq = pair.indexOf('=');
					String key = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
					if (!form.containsKey(key)) {
						form.put(key, new ArrayList<String>());
					}
					form.get(key).add(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
				posts.add(form);
				String action = form.get("ACTION_FLAG").get(0);
				String answer;
				if (action.equals("is_central")) {
					answer = "<RESULT>true</RESULT>";
				} else if (action.equals("get_token")) {
					answer = "<RESULT><TOKEN>cs-" + form.get("user").get(0) + "-" + form.get("role").get(0) + "</TOKEN></RESULT>";
				} else {
					answer = "cvid=" + form.get("cvid").get(0) + "\ncrstatus=entered\nattributes=" + form.get("a").size() + "\n";
				}
				byte[] b = answer.getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(200, b.length);
				OutputStream out = ex.getResponseBody();
				out.write(b);
				out.close();
			}
		});
		server.start();
		String changeServer = "http://127.0.0.1:" + server.getAddress().getPort();

		home = new StandinHome(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		home.properties.add("model.change_server_url=" + changeServer + "/central");
		home.properties.add("model.change_server_role=Developer");
		home.start();
		Class<?> requester = Class.forName("com.torlavex.cm.internal.crapi.WebServletRequester");
		List<String> settings = Arrays.asList(SETTING + "user=" + home.user, SETTING + "password=" + home.password,
				SETTING + "database=/ccmdb/cr", SETTING + "logon=localhost", SETTING + "web_server=" + changeServer);

		// The main prints the answer and stays up (it never logs off): read, then end it.
		String out = untilSeen(home.spawn(requester, settings), "<<attributes=16\n", null);
		assertEquals(out, "<<cvid=162564\n<<crstatus=entered\n<<attributes=16\n", out);
		assertEquals(posts.toString(), 3, posts.size());
		assertEquals("is_central", posts.get(0).get("ACTION_FLAG").get(0));
		Map<String, List<String>> token = posts.get(1);
		assertEquals("get_token", token.get("ACTION_FLAG").get(0));
		assertEquals(home.user + "@/ccmdb/cr", token.get("id").get(0));
		Map<String, List<String>> bulk = posts.get(2);
		assertEquals("get_bulk_attributes", bulk.get("ACTION_FLAG").get(0));
		assertEquals("cs-" + home.user + "-Developer", bulk.get("token").get(0));
		String routerToken = bulk.get("router_token").get(0);
		assertEquals(token.get("router_token").get(0), routerToken);
		// the router token is the one the router knows for this user
		String router = new String(Files.readAllBytes(new File(home.home, "etc/.router.adr").toPath()), StandardCharsets.US_ASCII).trim();
		Acc_Boolean known = new AccentInterpreter(new RFC_Address(router)).Call("router", "verify_trusted_client_token",
				new RFC_Argument[] { new Acc_String("localhost"), new Acc_String(home.user), new Acc_String(routerToken) }, true,
				RFCType.BOOLEAN_TYPE);
		assertTrue(routerToken, known.getValue());

		posts.clear();
		List<String> wrong = new ArrayList<String>(settings);
		wrong.set(1, SETTING + "password=not-" + home.password);
		File err = new File(home.home, "log/" + requester.getSimpleName() + ".err");
		String refused = untilSeen(home.spawn(requester, wrong), null, err);
		assertEquals(refused, "", refused);
		assertTrue(posts.toString(), posts.isEmpty());
	}
}
