/*
 * Stand-in for the change-request server: the central change server's CSInterfaceApiServlet
 * (<base URL>/servlet/com.continuus.websynergy.servlet.CSInterfaceApiServlet) that internal/crapi
 * CrapiWebServletConnection, ChangeCrapiContext and WebServletRequester post their forms to
 * (ACTION_FLAG and the parameters of CSInterfaceApiConstants), answering in the XML that
 * CrapiXmlParser and XmlInflate read, from the change requests of ChangeRequests. It runs in the
 * router/engine stand-in's JVM (so the tasks a change request holds are those of the engine's
 * ObjectStore), on loopback, at the port of the setting crserver.port in etc/standin.properties;
 * the model's change_server_url (model.change_server_url=http://127.0.0.1:<port>/central) points
 * the sessions at it. stubs/bin/ccm-home starts it (this main starts the router/engine stand-in too).
 *
 * Usage: java standin.crserver.ChangeServer CCM_HOME
 *
 * get_token checks the router token at the router (router:verify_trusted_client_token) and gives
 * a token of the user's database and role; the other actions need that token (else an ERROR of
 * TYPE invalid_token). Queries: attribute='value' terms (= or !=) and cr('<id>'), joined by and,
 * or, with parentheses; the "assigned to me" query is (resolver='<user>').
 */
package standin.crserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import standin.engine.ObjectStore;
import standin.router.RouterEngine;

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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChangeServer implements HttpHandler {

	static final String SERVLET = "/servlet/com.continuus.websynergy.servlet.CSInterfaceApiServlet";

	/** A token's session: user, role and database. */
	private static final class Session {
		final String user;
		final String role;
		final String database;

		Session(String user, String role, String database) {
			this.user = user;
			this.role = role;
			this.database = database;
		}
	}

	private final File ccmHome;
	private final Map<String, Session> tokens = new HashMap<String, Session>();
	private String base;

	private ChangeServer(File ccmHome) {
		this.ccmHome = ccmHome;
	}

	public static void main(String[] args) throws Exception {
		File ccmHome = new File(args[0]).getAbsoluteFile();
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(new File(new File(ccmHome, "etc"), "standin.properties"))) {
			p.load(in);
		}
		ChangeRequests.load(ccmHome);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(p.getProperty("crserver.port").trim())), 0);
		ChangeServer handler = new ChangeServer(ccmHome);
		handler.base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", handler);
		server.start();
		System.out.println("Change server stand-in listening at " + handler.base + " (" + ChangeRequests.all().size() + " change requests)");
		RouterEngine.main(args);
	}

	public void handle(HttpExchange ex) throws IOException {
		String answer;
		int status = 200;
		String type = "text/xml; charset=UTF-8";
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			ex.getRequestBody().transferTo(body);
			String form = ex.getRequestMethod().equals("POST") ? body.toString("UTF-8") : ex.getRequestURI().getRawQuery();
			Map<String, List<String>> params = parse(form);
			if (!ex.getRequestURI().getPath().endsWith(SERVLET)) {
				status = 404;
				answer = "<RESULT><ERROR>No servlet at " + xml(ex.getRequestURI().getPath()) + "</ERROR></RESULT>";
			} else if ("show".equals(first(params, "ACTION_FLAG"))) {
				type = "text/html; charset=UTF-8";
				answer = page(first(params, "problem_number"));
			} else {
				answer = "<RESULT>" + answer(ex.getRequestURI().getPath(), params) + "</RESULT>\n";
			}
		} catch (Exception e) {
			answer = "<RESULT><ERROR>" + xml(String.valueOf(e)) + "</ERROR></RESULT>\n";
		}
		System.out.println("change server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + answer.trim().replace("\n", ""));
		byte[] b = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}

	/** The inside of the RESULT element for the action of the form. */
	private String answer(String path, Map<String, List<String>> params) throws Exception {
		String action = first(params, "ACTION_FLAG");
		if ("is_central".equals(action)) {
			return "true";
		}
		if ("get_token".equals(action)) {
			String user = first(params, "user");
			if (!trusted(user, first(params, "router_token"))) {
				return "<ERROR>The router does not trust user " + xml(user) + ".</ERROR>";
			}
			String token = "cs" + Long.toHexString(Double.doubleToLongBits(Math.random()));
			synchronized (tokens) {
				tokens.put(token, new Session(user, first(params, "role"), first(params, "database")));
			}
			ChangeRequests.ghosts(ObjectStore.forDatabase(first(params, "database")));
			return "<TOKEN>" + token + "</TOKEN>";
		}
		Session s;
		synchronized (tokens) {
			s = tokens.get(first(params, "token"));
		}
		if (s == null) {
			return "<ERROR TYPE=\"invalid_token\">Not a token of this server.</ERROR>";
		}
		ObjectStore store = ObjectStore.forDatabase(s.database);
		ChangeRequests.ghosts(store);
		List<String> attributes = all(params, "a");
		String servlet = base + path;
		if (action.equals("get_home_url")) {
			return "<HOME_URL>" + xml(servlet + "?ACTION_FLAG=show") + "</HOME_URL>";
		}
		if (action.equals("get_assigned_to_me_query")) {
			return "<ASSIGNED_TO_ME_QUERY>" + xml("(resolver='" + s.user + "')") + "</ASSIGNED_TO_ME_QUERY>";
		}
		if (action.equals("get_attributes") || action.equals("get_bulk_attributes")) {
			StringBuilder sb = new StringBuilder();
			for (String cvid : all(params, "cvid")) {
				ChangeRequests.Cr cr = action.equals("get_attributes") ? ChangeRequests.byObject(store, Integer.parseInt(cvid))
						: ChangeRequests.byCvid(Integer.parseInt(cvid));
				if (cr == null) {
					return "<ERROR>No change request has the object id " + xml(cvid) + ".</ERROR>";
				}
				sb.append(action.equals("get_attributes") ? attributes(cr, attributes) : changeRequest(cr, attributes));
			}
			return sb.toString();
		}
		if (action.equals("query")) {
			StringBuilder sb = new StringBuilder();
			Query q = new Query(first(params, "q"));
			for (ChangeRequests.Cr cr : ChangeRequests.all()) {
				if (q.matches(cr)) {
					sb.append(changeRequest(cr, attributes));
				}
			}
			return sb.toString();
		}
		if (action.equals("get_crs_for_task")) {
			StringBuilder sb = new StringBuilder();
			for (ChangeRequests.Cr cr : ChangeRequests.crsOf(store, first(params, "t"))) {
				sb.append(changeRequest(cr, attributes));
			}
			return sb.toString();
		}
		ChangeRequests.Cr cr = ChangeRequests.byId(first(params, action.equals("get_show_url") ? "problem_number" : "cr"));
		if (cr == null) {
			return "<ERROR>Change request " + xml(first(params, action.equals("get_show_url") ? "problem_number" : "cr")) + " does not exist.</ERROR>";
		}
		if (action.equals("get_show_url")) {
			return "<SHOW_URL>" + xml(servlet + "?ACTION_FLAG=show&problem_number=" + cr.id) + "</SHOW_URL>";
		}
		if (action.equals("get_tasks_for_cr")) {
			StringBuilder sb = new StringBuilder();
			for (String task : ChangeRequests.tasksOf(store, cr)) {
				sb.append("<TASK>").append(xml(task)).append("</TASK>\n");
			}
			return sb.toString();
		}
		if (action.equals("can_associate_task") || action.equals("can_disassociate_task")) {
			return "true";
		}
		if (action.equals("associate_task") || action.equals("disassociate_task")) {
			for (String task : all(params, "t")) {
				if (!ChangeRequests.associate(store, cr, task, action.equals("associate_task"))) {
					return "<ERROR>Task " + xml(task) + " does not exist in " + xml(s.database) + ".</ERROR>";
				}
			}
			return "";
		}
		return "<ERROR>Unknown action " + xml(action) + ".</ERROR>";
	}

	/** Whether the router gave the user that token as a trusted client. */
	private boolean trusted(String user, String routerToken) throws Exception {
		String router = new String(Files.readAllBytes(new File(new File(ccmHome, "etc"), ".router.adr").toPath()), StandardCharsets.US_ASCII).trim();
		Acc_Boolean ok = new AccentInterpreter(new RFC_Address(router)).Call("router", "verify_trusted_client_token",
				new RFC_Argument[] { new Acc_String("localhost"), new Acc_String(user), new Acc_String(routerToken) }, true,
				RFCType.BOOLEAN_TYPE);
		return ok.getValue();
	}

	private static String changeRequest(ChangeRequests.Cr cr, List<String> names) {
		return "<CHANGE_REQUEST>\n<CVID>" + cr.cvid + "</CVID>\n<ATTRIBUTES>\n" + attributes(cr, names) + "</ATTRIBUTES>\n</CHANGE_REQUEST>\n";
	}

	/** The ATTRIBUTE elements of the names asked that the change request has. */
	private static String attributes(ChangeRequests.Cr cr, List<String> names) {
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			String value = cr.get(name);
			String element = "STRING_VALUE";
			if (name.equals("create_time") || name.equals("modify_time")) {
				element = "DATE_VALUE";
				value = Long.toString(ChangeRequests.created());
			} else if (name.equals("cr_can_associate_task") || name.equals("cr_can_disassociate_task")) {
				element = "BOOLEAN_VALUE";
				value = "true";
			}
			if (value != null) {
				sb.append("<ATTRIBUTE><NAME>").append(xml(name)).append("</NAME><").append(element).append('>').append(xml(value))
						.append("</").append(element).append("></ATTRIBUTE>\n");
			}
		}
		return sb.toString();
	}

	/** The page that a change request's show URL opens. */
	private static String page(String id) {
		StringBuilder sb = new StringBuilder("<html><body>");
		for (ChangeRequests.Cr cr : ChangeRequests.all()) {
			if (id == null || id.equals(cr.id)) {
				sb.append("<h2>").append(xml(cr.id)).append(": ").append(xml(cr.get("problem_synopsis"))).append("</h2><ul>");
				for (Map.Entry<String, String> a : cr.attributes.entrySet()) {
					sb.append("<li>").append(xml(a.getKey())).append(": ").append(xml(a.getValue())).append("</li>");
				}
				sb.append("</ul>");
			}
		}
		return sb.append("</body></html>\n").toString();
	}

	/**
	 * A change server query: attribute='value' or attribute!='value' terms and cr('<id>') (the
	 * change request of that id), joined by "and" (first) and "or", grouped by parentheses.
	 */
	static final class Query {
		private static final Pattern TOKEN = Pattern.compile("\\s*(\\(|\\)|\\band\\b|\\bor\\b|(cr)\\s*\\(\\s*('[^']*')\\s*\\)|([A-Za-z_%][\\w%]*)\\s*(!=|=)\\s*('[^']*'|\"[^\"]*\"))",
				Pattern.CASE_INSENSITIVE);
		/** Each token's text, and of a term its attribute, operator and quoted value. */
		private final List<String[]> tokens = new ArrayList<String[]>();
		private int at;
		private ChangeRequests.Cr cr;

		Query(String q) {
			Matcher m = TOKEN.matcher(q == null ? "" : q);
			int end = 0;
			while (m.lookingAt()) {
				tokens.add(m.group(2) != null ? new String[] { "cr", "problem_number", "=", m.group(3) }
						: new String[] { m.group(1).toLowerCase(), m.group(4), m.group(5), m.group(6) });
				end = m.end();
				m.region(end, q.length());
			}
			if (q != null && q.substring(end).trim().length() > 0) {
				throw new IllegalArgumentException("Invalid change request query: " + q);
			}
		}

		synchronized boolean matches(ChangeRequests.Cr c) {
			if (tokens.isEmpty()) {
				return true;
			}
			cr = c;
			at = 0;
			boolean b = or();
			if (at != tokens.size()) {
				throw new IllegalArgumentException("Invalid change request query near token " + (at + 1));
			}
			return b;
		}

		private String next() {
			if (at >= tokens.size()) {
				throw new IllegalArgumentException("Incomplete change request query");
			}
			return tokens.get(at)[0];
		}

		private boolean or() {
			boolean b = and();
			while (at < tokens.size() && next().equals("or")) {
				at++;
				b |= and();
			}
			return b;
		}

		private boolean and() {
			boolean b = term();
			while (at < tokens.size() && next().equals("and")) {
				at++;
				b &= term();
			}
			return b;
		}

		private boolean term() {
			String t = next();
			String[] m = tokens.get(at++);
			if (t.equals("(")) {
				boolean b = or();
				if (!next().equals(")")) {
					throw new IllegalArgumentException("Missing ) in change request query");
				}
				at++;
				return b;
			}
			if (m[1] == null) {
				throw new IllegalArgumentException("Unexpected " + t + " in change request query");
			}
			String name = m[1].equals("%change_request_id") ? "problem_number" : m[1];
			return m[3].substring(1, m[3].length() - 1).equals(cr.get(name)) == m[2].equals("=");
		}
	}

	private static Map<String, List<String>> parse(String form) throws IOException {
		Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
		for (String pair : (form == null ? "" : form).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				String key = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
				if (!params.containsKey(key)) {
					params.put(key, new ArrayList<String>());
				}
				params.get(key).add(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static String first(Map<String, List<String>> params, String key) {
		List<String> values = params.get(key);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	private static List<String> all(Map<String, List<String>> params, String key) {
		List<String> values = params.get(key);
		return values == null ? new ArrayList<String>() : values;
	}

	private static String xml(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
