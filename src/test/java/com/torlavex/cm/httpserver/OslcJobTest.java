package com.torlavex.cm.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlavex.cm.testutil.ToolRun;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;

/**
 * The OSLC SCM resources of the web application as Jetty loads it (SynergyScmServletController
 * at /oslc/scm/*), for a user of the directory (HTTP basic authentication): the service provider
 * catalog lists the database mapped to the server (DatabaseAndServerRemoteManager), and its service
 * provider offers the change set, file version, directory version, configuration and baseline
 * queries, as RDF/XML and as JSON; a change set query (oslc.where on dcterms:title) finds the task
 * that the command line made in the same run, from the engine stand-in's store, and its address gives it. The harmless
 * mistakes: a wrong password is refused (401); a query without oslc.where is refused.
 */
public class OslcJobTest {

	private WebJobsRig rig;

	private boolean cliStarted;

	@After
	public void stop() throws Exception {
		if (rig != null) {
			if (cliStarted) {
				rig.ccm("stop");
			}
			rig.close();
		}
	}

	@Test(timeout = 120000)
	public void catalogAndServiceProviderOfAMappedDatabase() throws Exception {
		rig = new WebJobsRig("oslc", new String[] { "bob:bob10pw", System.getProperty("user.name") + ":cli10pw" },
				"tds.address=ldap://127.0.0.1:" + WebJobsRig.freePort());
		rig.startDirectory("cn=admin", "adminpw");
		rig.startWebServer(8465);
		File db = new File(rig.dir, "db10");
		new File(db, "db").mkdirs();
		Files.write(new File(db, "db/DBINFO").toPath(),
				("DBPATH=" + new File(db, "db").getAbsolutePath() + "\n").getBytes(StandardCharsets.ISO_8859_1));
		ToolRun map = ToolRun.run(DatabaseAndServerRemoteManager.class, Collections.<String>emptyList(), null, rig.home,
				null, "-d", db.getPath(), "-t", rig.serverUrl());
		assertEquals(map.outText() + map.err, 0, map.exitCode);

		// the harmless mistake: the directory refuses the password
		String[] refused = get(rig.url("/oslc/scm/"), "bob", "wrong", "application/rdf+xml");
		assertEquals(refused[1], "401", refused[0]);

		String provider = rig.url("/oslc/scm/database/") + db.getPath().replace("/", "%3A");
		String[] catalog = get(rig.url("/oslc/scm/"), "bob", "bob10pw", "application/rdf+xml");
		assertEquals(catalog[1] + rig.output("jetty"), "200", catalog[0]);
		assertTrue(catalog[1], catalog[1].contains("<oslc:ServiceProviderCatalog rdf:about=\"" + rig.url("/oslc/scm/") + "\">"));
		assertTrue(catalog[1], catalog[1].contains("<oslc:serviceProvider rdf:resource=\"" + provider + "\""));

		String[] xml = get(provider, "bob", "bob10pw", "application/rdf+xml");
		assertEquals(xml[1], "200", xml[0]);
		assertTrue(xml[1], xml[1].contains("<dcterms:title>Service Provider for database " + db.getPath() + "</dcterms:title>"));
		for (String query : new String[] { "changeset", "fileversion", "directory", "configuration", "baseline" }) {
			assertTrue(xml[1], xml[1].contains("<oslc:queryBase rdf:resource=\"" + provider + "/" + query + "\"/>"));
		}
		String[] json = get(provider, "bob", "bob10pw", "application/json");
		assertEquals(json[1], "200", json[0]);
		assertTrue(json[1], json[1].contains("\"oslc:qname\":\"oslc:ServiceProvider\""));
		assertTrue(json[1], json[1].contains("\"dcterms:title\":\"Query for ChangeSet\""));

		// a task made in the same run, by the command line against the engine
		String[] start = rig.ccm("start", "-d", db.getPath(), "-s", "localhost", "-pw", "cli10pw", "-q");
		cliStarted = true;
		assertEquals(start[1] + start[2], "0", start[0]);
		rig.ccm("task", "-create", "-synopsis", "fix the parser", "-quiet");
		String query = provider + "/changeset?oslc.where=" + URLEncoder.encode("dcterms:title=\"fix the parser\"", "UTF-8");
		String[] changeSets = get(query, "bob", "bob10pw", "application/rdf+xml");
		assertEquals(changeSets[1] + rig.output("jetty"), "200", changeSets[0]);
		assertTrue(changeSets[1], changeSets[1].contains("<oslc_scm:ChangeSet rdf:about="));
		assertTrue(changeSets[1], changeSets[1].contains("<dcterms:title>fix the parser</dcterms:title>"));
		assertTrue(changeSets[1], changeSets[1].contains("<oslc_scm:status>registered</oslc_scm:status>"));
		// one change set by its address (a task of no release)
		String about = changeSets[1].replaceAll("(?s).*<oslc_scm:ChangeSet rdf:about=\"([^\"]*)\".*", "$1");
		String[] changeSet = get(about, "bob", "bob10pw", "application/rdf+xml");
		assertEquals(changeSet[1] + rig.output("jetty"), "200", changeSet[0]);
		assertTrue(changeSet[1], changeSet[1].contains("<dcterms:title>fix the parser</dcterms:title>"));
		String[] changeSetsJson = get(query, "bob", "bob10pw", "application/json");
		assertTrue(changeSetsJson[1], changeSetsJson[1].contains("\"oslc:qname\":\"oslc_scm:ChangeSet\""));
		assertTrue(changeSetsJson[1], changeSetsJson[1].contains("\"dcterms:title\":\"fix the parser\""));
		String[] none = get(query.replace("parser", "lexer"), "bob", "bob10pw", "application/rdf+xml");
		assertTrue(none[1], none[1].contains("ChangeSetQueryResult") && !none[1].contains("<oslc_scm:ChangeSet "));

		// the harmless mistake: a query without its oslc.where clause
		String[] noWhere = get(provider + "/changeset", "bob", "bob10pw", "application/rdf+xml");
		assertTrue(noWhere[1], noWhere[1].contains("An 'oslc.where' clause must be supplied in the query."));
	}

	@Test(timeout = 120000)
	public void queryCapabilitiesGiveTheirResourceShapes() throws Exception {
		rig = new WebJobsRig("oslcshapes", new String[] { "bob:bob10pw" }, "tds.address=ldap://127.0.0.1:" + WebJobsRig.freePort());
		rig.startDirectory("cn=admin", "adminpw");
		rig.startWebServer(8465);
		File db = new File(rig.dir, "db10");
		new File(db, "db").mkdirs();
		Files.write(new File(db, "db/DBINFO").toPath(),
				("DBPATH=" + new File(db, "db").getAbsolutePath() + "\n").getBytes(StandardCharsets.ISO_8859_1));
		ToolRun map = ToolRun.run(DatabaseAndServerRemoteManager.class, Collections.<String>emptyList(), null, rig.home,
				null, "-d", db.getPath(), "-t", rig.serverUrl());
		assertEquals(map.outText() + map.err, 0, map.exitCode);
		String[] xml = get(rig.url("/oslc/scm/database/") + db.getPath().replace("/", "%3A"), "bob", "bob10pw", "application/rdf+xml");
		assertEquals(xml[1], "200", xml[0]);
		assertTrue(xml[1], xml[1].contains("<oslc:resourceShape") && !xml[1].contains("<oslc:shape"));
	}

	/** GET with basic authentication and the media type asked for: the status code and the body. */
	private static String[] get(String url, String user, String password, String accept) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(10000);
		c.setReadTimeout(60000);
		c.setRequestProperty("Accept", accept);
		c.setRequestProperty("Authorization",
				"Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
		int code = c.getResponseCode();
		InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		if (in != null) {
			try {
				in.transferTo(b);
			} finally {
				in.close();
			}
		}
		return new String[] { String.valueOf(code), new String(b.toByteArray(), StandardCharsets.UTF_8) };
	}
}
