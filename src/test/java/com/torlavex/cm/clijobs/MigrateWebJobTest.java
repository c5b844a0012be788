package com.torlavex.cm.clijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlavex.cm.httpserver.WebStandin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * `ccm migrate` into a new project as `ccm <command>` through the front end and
 * CliClient in a web-mode session (the web server, {@link WebStandin}), where `ccm import` can copy
 * the package to the server: a source folder is migrated into the import package of a new project,
 * the package is imported, and the project holds the folder's files with their contents.
 */
public class MigrateWebJobTest {

	private static final int PORT = 8620;

	private File dir;
	private WebStandin web;

	@Before
	public void setUp() throws Exception {
		dir = Files.createTempDirectory("migrate").toFile();
		web = new WebStandin(dir, PORT, "pw" + Long.toHexString(System.nanoTime()));
		web.start();
		File db = web.database("db1");
		web.map(db);
		ok("start", "-s", "http://localhost:" + PORT, "-d", db.getPath(), "-pw", web.home.password);
	}

	@After
	public void tearDown() throws Exception {
		web.stop();
	}

	private WebStandin.Result ok(String... args) throws Exception {
		WebStandin.Result r = web.ccm(Collections.singletonMap("LD_LIBRARY_PATH", new File("target/native").getAbsolutePath()), null, args);
		assertEquals(String.join(" ", args) + "\n" + r + web.home.readLog(), 0, r.exitCode);
		return r;
	}

	@Test(timeout = 60000)
	public void migratedFolderBecomesAProject() throws Exception {
		File source = new File(dir, "src");
		new File(source, "sub").mkdirs();
		Files.write(new File(source, "a.txt").toPath(), "hello\n".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(source, "sub/b.c").toPath(), "int b;\n".getBytes(StandardCharsets.UTF_8));
		ok("task", "-create", "-synopsis", "migrate", "-default");
		File zip = new File(dir, "mig.zip");
		ok("migrate", "-output", zip.getPath(), source.getPath(), "mig-1.0");
		WebStandin.Result r = ok("import", zip.getPath());
		assertTrue(r.toString(), r.out.contains("Imported mig-1.0:project:1"));
		assertEquals("hello\n", ok("cat", "a.txt::mig-1.0").out);
		assertEquals("int b;\n", ok("cat", "sub/b.c::mig-1.0").out);
		assertTrue(ok("work_area", "-show", "mig-1.0:project:1").out.contains("mig-1.0 FALSE"));
	}
}
