package com.torlavex.cm.clijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.torlavex.cm.httpserver.WebStandin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * `ccm import` of an export zip and `ccm typedef -import` as `ccm <command>`
 * through the front end and CliClient in a web-mode session (the web server, {@link WebStandin}):
 * both copy the client's file to the server through the client's CVM, whose receiver the server's
 * SVM hands over when the session registers with it (there is no SVM in an RFC-mode session). A
 * folder exported from one database is made in a second one by the import and listed (-show); an
 * exported type definition, brought in under another name, is a type again; a zip that is not
 * there is refused with the code's own message. The session's user holds the ccm_admin role (an
 * etc/standin.properties line), which type definitions need.
 */
public class ImportJobTest {

	private static final int PORT = 8660;

	private static File dir;
	private static WebStandin web;
	private static Map<String, String> env;
	private static File db1;
	private static File db2;

	@BeforeClass
	public static void startServer() throws Exception {
		dir = Files.createTempDirectory("import").toFile();
		web = new WebStandin(dir, PORT, "pw" + Long.toHexString(System.nanoTime()));
		web.home.properties.add("user." + web.home.user + ".roles=developer ccm_admin");
		web.start();
		db1 = web.database("db1");
		web.map(db1);
		db2 = web.database("db2");
		web.map(db2);
		env = Collections.singletonMap("LD_LIBRARY_PATH", new File("target/native").getAbsolutePath());
	}

	@Before
	public void startSession() throws Exception {
		start(db1);
	}

	@After
	public void stopSession() throws Exception {
		ok("stop");
	}

	private static void start(File db) throws Exception {
		WebStandin.Result r = web.ccm(env, null, "start", "-s", "http://localhost:" + PORT, "-d", db.getPath(), "-pw",
				web.home.password);
		assertEquals(r + web.serverLog(), 0, r.exitCode);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (web != null) {
			web.stop();
		}
		if (dir != null) {
			try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
				files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
	}

	private static WebStandin.Result ok(String... args) throws Exception {
		WebStandin.Result r = web.ccm(env, null, args);
		assertEquals(String.join(" ", args) + "\n" + r, 0, r.exitCode);
		return r;
	}

	@Test(timeout = 60000)
	public void exportedFolderIsImportedAgain() throws Exception {
		assumeTrue("no jposix library stand-in in target/native", new File("target/native/libjposix.so").isFile());
		ok("folder", "-create", "-name", "Imported folder");
		String folder = ok("query", "-type", "folder", "-unnumbered", "-format", "%objectname").out.trim();
		File zip = new File(dir, "folder.zip");
		ok("export", zip.getPath(), folder);
		// into the second database
		ok("stop");
		start(db2);
		assertEquals(6, web.ccm(env, null, "query", "-type", "folder").exitCode);
		WebStandin.Result r = ok("import", "-show", "-format", "%objectname %status", zip.getPath());
		assertTrue(r.toString(), r.out.startsWith("Imported " + folder + "\nImport log: " + web.home.userHome.getPath() + "/import_"));
		assertTrue(r.toString(), r.out.contains("\n1) " + folder + " working_folder\n"));
		assertTrue(r.toString(), new File(r.out.split("\n")[1].substring("Import log: ".length())).isFile());
		r = ok("folder", "-show", "name", "1");
		assertEquals(r.toString(), "Folder 1: Imported folder\n", r.out);
	}

	@Test(timeout = 60000)
	public void exportedTypeIsImported() throws Exception {
		assumeTrue("no jposix library stand-in in target/native", new File("target/native/libjposix.so").isFile());
		ok("typedef", "-create", "-super_type", "ascii", "-description", "Notes", "-suffix", ".nt", "notes");
		ok("typedef", "-export", "notes");
		File xml = new File(web.home.userHome, "notes.xml");
		// the same definition, brought in as a type of another name
		String text = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
		File memo = new File(web.home.userHome, "memo.xml");
		Files.write(memo.toPath(), text.replace("\">notes<", "\">memo<").replace(">Notes<", ">Memos<").getBytes(StandardCharsets.UTF_8));
		ok("typedef", "-import", memo.getPath());
		WebStandin.Result r = ok("typedef", "-show_info", "memo");
		assertTrue(r.toString(), r.out.matches("(?s)Type memo:\n.*Super Type: +ascii\n +Description: +Memos\n.*"));
	}

	@Test(timeout = 60000)
	public void missingZipIsRefused() throws Exception {
		WebStandin.Result r = web.ccm(env, null, "import", new File(dir, "none.zip").getPath());
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("The specified import package '" + new File(dir, "none.zip").getPath() + "' is empty."));
		assertFalse(r.toString(), (r.out + r.err).contains("Exception"));
	}
}
