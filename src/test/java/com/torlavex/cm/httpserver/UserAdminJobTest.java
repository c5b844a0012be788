package com.torlavex.cm.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * User and role administration in the web application as Jetty loads it, after the
 * administrator's login (the server's user holds ccm_admin in the engine stand-in):
 * UserAdministrationServlet (/user_administration) lists the databases and roles, the page's AJAX
 * calls reach DwrAjaxEntryPoint through DWR (/dwr/*, WEB-INF/dwr.xml) as a browser's dwr/engine.js
 * sends them: getAllCMUsers lists the users with their roles, saveUserRoles adds a user with a role
 * and changes another's, and the report by role shows both. A call without a login and a role
 * that does not exist are refused by the code.
 */
public class UserAdminJobTest {

	private static final int PORT = 8455;

	private static File dir;
	private static WebStandin web;
	private static File db;

	@BeforeClass
	public static void startServer() throws Exception {
		dir = Files.createTempDirectory("useradmin").toFile();
		web = new WebStandin(dir, PORT, "pw" + Long.toHexString(System.nanoTime()));
		web.home.properties.add("user." + web.home.user + ".roles=ccm_admin developer");
		web.start();
		db = web.database("db1");
		web.map(db);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (web != null) {
			web.stop();
		}
		EngineSessionJobTest.delete(dir);
	}

	@Test(timeout = 60000)
	public void listsAddsAndChangesUsersAndRoles() throws Exception {
		WebStandin.Browser b = web.browser();
		b.login(web.home.password);
		String page = b.get("/user_administration?view=userList");
		assertEquals(page, 200, b.status);
		assertTrue(page, page.contains("&quot;ccm_admin&quot;") && page.contains("&quot;developer&quot;"));
		assertTrue(page, page.contains("&quot;alias&quot;:&quot;db1&quot;"));
		assertEquals(200, status(b, "/dwr/engine.js"));
		assertEquals(200, status(b, "/dwr/interface/DwrAjaxEntryPoint.js"));
		dwrSession(b);

		String users = dwr(b, "getAllCMUsers", "c0-e1=string:developer", "c0-param0=array:[reference:c0-e1]");
		String user = web.home.user;
		assertTrue(users, users.contains("uid:\"" + user + "\""));
		assertTrue(users, users.contains("[\"ccm_admin\",\"developer\"]"));

		// a new user with a role, and the server's user with another role
		String saved = save(b, "bob", "developer");
		assertTrue(saved, saved.contains("{message:\"Successfully saved user changes.\",success:true}"));
		saved = save(b, user, "ccm_admin build_mgr");
		assertTrue(saved, saved.contains("success:true"));
		users = dwr(b, "getAllCMUsers", "c0-e1=string:developer", "c0-param0=array:[reference:c0-e1]");
		assertTrue(users, users.contains("[\"ccm_admin\",\"build_mgr\"]"));

		page = b.get("/user_administration?view=runReportOnUsersByRole&role=developer&dbs="
				+ java.net.URLEncoder.encode(db.getPath(), "UTF-8"));
		assertTrue(page, page.contains("<tr><td>bob</td><td>bob</td>"));
		assertTrue(page, page.replaceAll("\\s+", " ").contains("<td>bob</td><td>bob</td> <td>developer</td>"));
	}

	@Test(timeout = 60000)
	public void noLoginAndUnknownRoleAreRefused() throws Exception {
		WebStandin.Browser b = web.browser();
		b.get("/user_administration");
		dwrSession(b);
		String answer = dwr(b, "getAllCMUsers", "c0-param0=array:[]");
		assertTrue(answer, answer.contains("handleException(\"1\",\"0\",{javaClassName:\"com.torlavex.cm.httpserver.AjaxException\","
				+ "message:\"Your session has expired. Please login again.\"}"));

		b.login(web.home.password);
		// an existing user's roles are checked: the refusal's text from its error stack
		answer = save(b, web.home.user, "no_such_role");
		assertTrue(answer, answer.contains("handleException(") && answer.contains("javaClassName:\"com.torlavex.cm.httpserver.AjaxException\""));
		assertTrue(answer, answer.contains("no_such_role") && !answer.contains("message:null"));
		answer = dwr(b, "getAllCMUsers", "c0-param0=array:[]");
		assertTrue(answer, answer.contains("uid:\"" + web.home.user + "\"") && !answer.contains("no_such_role"));
	}

	// --- DWR as dwr/engine.js calls it (plain calls, text/plain bodies) --------------------------

	private static int batch;

	private static int status(WebStandin.Browser b, String path) throws Exception {
		b.get(path);
		return b.status;
	}

	/** __System.generateId: the DWRSESSIONID that engine.js keeps in a cookie. */
	private static void dwrSession(WebStandin.Browser b) throws Exception {
		String answer = call(b, "__System", "generateId");
		Matcher m = Pattern.compile("handleCallback\\(\"\\d+\",\"0\",\"([^\"]+)\"\\)").matcher(answer);
		assertTrue(answer, m.find());
		b.dwrSession = m.group(1);
	}

	private static String save(WebStandin.Browser b, String userId, String roles) throws Exception {
		StringBuilder refs = new StringBuilder();
		String[] names = roles.split(" ");
		String[] lines = new String[names.length + 6];
		for (int i = 0; i < names.length; i++) {
			lines[i] = "c0-e" + (10 + i) + "=string:" + names[i];
			refs.append(i == 0 ? "" : ",").append("reference:c0-e").append(10 + i);
		}
		int n = names.length;
		lines[n] = "c0-e1=string:" + java.net.URLEncoder.encode(db.getPath(), "UTF-8");
		lines[n + 1] = "c0-e3=string:" + userId;
		lines[n + 2] = "c0-e4=array:[" + refs + "]";
		lines[n + 3] = "c0-e2=Object_Object:{userId:reference:c0-e3, roles:reference:c0-e4}";
		lines[n + 4] = "c0-e7=array:[reference:c0-e2]";
		lines[n + 5] = "c0-e8=Object_Object:{database:reference:c0-e1, modifiedUsers:reference:c0-e7}";
		String[] all = java.util.Arrays.copyOf(lines, lines.length + 1);
		all[lines.length] = "c0-param0=array:[reference:c0-e8]";
		return dwr(b, "saveUserRoles", all);
	}

	private static String dwr(WebStandin.Browser b, String method, String... params) throws Exception {
		return call(b, "DwrAjaxEntryPoint", method, params);
	}

	private static String call(WebStandin.Browser b, String script, String method, String... params) throws Exception {
		StringBuilder body = new StringBuilder("callCount=1\nnextReverseAjaxIndex=0\n");
		body.append("c0-scriptName=").append(script).append("\nc0-methodName=").append(method).append("\nc0-id=0\n");
		for (String p : params) {
			body.append(p).append('\n');
		}
		body.append("batchId=").append(++batch).append("\ninstanceId=0\npage=%2Fuser_administration\n");
		body.append("scriptSessionId=").append(b.dwrSession == null ? "" : b.dwrSession + "/w4page").append("\nwindowName=\n");
		String answer = b.send("POST", "/dwr/call/plaincall/" + script + "." + method + ".dwr",
				body.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
		assertEquals(answer, 200, b.status);
		return answer.replace("\"" + batch + "\",\"0\"", "\"1\",\"0\"");
	}
}
