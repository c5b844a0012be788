package com.torlavex.cm.clijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Database administration (migrate and cache server check) as `ccm <command>` through
 * the front end and CliClient, against the router/engine stand-in: the cache server check of an
 * administrator, which stops where the code finds no cache server connected to the session; a
 * migrate without its project and a cache server check with a batch size of 0, each refused with
 * the code's own message and exit code; a migrate of a source folder (preview, then the import
 * package of the new project), an incremental migrate preview of a folder against a project's work
 * area (also of a folder that takes the name of a file of the project), and a migrate without a task or to a project name in use, refused.
 */
public class MigrateJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CcmFrontEnd ccm;

	@Before
	public void setUp() throws Exception {
		ccm = new CcmFrontEnd(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		ccm.home.properties.add("user." + ccm.home.user + ".roles=developer ccm_admin");
		ccm.start();
		String db = tmp.newFolder("db1").getAbsolutePath();
		CcmFrontEnd.Result r = ccm.ccm(null, "start", "-d", db, "-s", "localhost", "-pw", ccm.home.password, "-r", "ccm_admin");
		assertEquals(r + ccm.home.readLog(), 0, r.exitCode);
	}

	@After
	public void tearDown() throws Exception {
		ccm.stop();
	}

	@Test(timeout = 60000)
	public void cacheServerCheckFindsNoCacheServer() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "cache_server_check", "-verbose", "-limit", "10");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("Cache server is not available."));
	}

	@Test(timeout = 60000)
	public void migrateWritesTheNewProjectsImportPackage() throws Exception {
		File source = tmp.newFolder("src");
		new File(source, "sub").mkdir();
		Files.write(new File(source, "a.txt").toPath(), "hello\n".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(source, "sub/b.c").toPath(), "int b;\n".getBytes(StandardCharsets.UTF_8));
		CcmFrontEnd.Result r = ccm.ccm(null, "migrate", "-preview", source.getAbsolutePath(), "mig-1.0");
		assertEquals(r + ccm.home.readLog(), 0, r.exitCode);
		for (String line : new String[] { "New +project +mig", "New +dir +sub", "New +\\w+ +b\\.c", "New +\\w+ +a\\.txt" }) {
			assertTrue(r.toString(), java.util.regex.Pattern.compile("(?m)^" + line + " *$").matcher(r.out).find());
		}
		assertEquals(r.toString(), 0, ccm.ccm(null, "task", "-create", "-synopsis", "migrate", "-default").exitCode);
		File zip = new File(tmp.getRoot(), "mig.zip");
		r = ccm.ccm(null, "migrate", "-output", zip.getAbsolutePath(), source.getAbsolutePath(), "mig-1.0");
		assertEquals(r + ccm.home.readLog(), 0, r.exitCode);
		String xml;
		try (java.util.zip.ZipFile z = new java.util.zip.ZipFile(zip)) {
			xml = new String(z.getInputStream(z.getEntry("output1.xml")).readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(xml, xml.contains("<name>mig</name>") && xml.contains("<version>1.0</version>") && xml.contains("sub/b.c</child>")
				&& xml.contains("a.txt</child>"));
	}

	@Test(timeout = 60000)
	public void incrementalMigrateComparesWithTheWorkArea() throws Exception {
		File wa = new File(tmp.getRoot(), "wa");
		assertEquals(0, ccm.ccm(null, "create", "-project", "p1-1", "-path", wa.getPath()).exitCode);
		assertEquals(0, ccm.ccm(null, "task", "-create", "-synopsis", "migrate", "-default").exitCode);
		Files.write(new File(wa, "p1/p1/a.txt").toPath(), "hello\n".getBytes(StandardCharsets.UTF_8));
		assertEquals(0, ccm.ccm(null, "create", "-type", "ascii", "p1/a.txt::p1-1").exitCode);
		assertEquals(0, ccm.ccm(null, "ci", "-task", "default").exitCode);
		assertEquals(0, ccm.ccm(null, "ci", "-nocomment", "p1-1:dir:1").exitCode);
		File source = tmp.newFolder("src");
		Files.write(new File(source, "a.txt").toPath(), "hello\n".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(source, "b.txt").toPath(), "new\n".getBytes(StandardCharsets.UTF_8));
		CcmFrontEnd.Result r = ccm.ccm(null, "migrate", "-preview", "-incremental", source.getAbsolutePath(), "p1-1");
		assertEquals(r + ccm.home.readLog(), 0, r.exitCode);
		// a.txt is read from the work area (<wa>/p1/p1/a.txt): the same as the source's
		for (String line : new String[] { "Unchanged +ascii +a\\.txt", "New +ascii +b\\.txt" }) {
			assertTrue(r.toString(), java.util.regex.Pattern.compile("(?m)^" + line + " *$").matcher(r.out).find());
		}
	}

	@Test(timeout = 60000)
	public void incrementalMigrateAddsAFolderThatTakesTheNameOfAFile() throws Exception {
		File wa = new File(tmp.getRoot(), "wa");
		assertEquals(0, ccm.ccm(null, "create", "-project", "p1-1", "-path", wa.getPath()).exitCode);
		assertEquals(0, ccm.ccm(null, "task", "-create", "-synopsis", "migrate", "-default").exitCode);
		Files.write(new File(wa, "p1/p1/docs").toPath(), "hello\n".getBytes(StandardCharsets.UTF_8));
		assertEquals(0, ccm.ccm(null, "create", "-type", "ascii", "p1/docs::p1-1").exitCode);
		assertEquals(0, ccm.ccm(null, "ci", "-task", "default").exitCode);
		assertEquals(0, ccm.ccm(null, "ci", "-nocomment", "p1-1:dir:1").exitCode);
		File source = tmp.newFolder("src");
		new File(source, "docs").mkdir();
		Files.write(new File(source, "docs/guide.txt").toPath(), "read me\n".getBytes(StandardCharsets.UTF_8));
		CcmFrontEnd.Result r = ccm.ccm(null, "migrate", "-preview", "-incremental", source.getAbsolutePath(), "p1-1");
		assertEquals(r + ccm.home.readLog(), 0, r.exitCode);
		for (String line : new String[] { "New +dir +docs", "New +ascii +guide\\.txt" }) {
			assertTrue(r.toString(), java.util.regex.Pattern.compile("(?m)^" + line + " *$").matcher(r.out).find());
		}
	}

	@Test(timeout = 60000)
	public void mistakesAreRefused() throws Exception {
		File source = tmp.newFolder("src");
		Files.write(new File(source, "a.txt").toPath(), "hello\n".getBytes(StandardCharsets.UTF_8));
		CcmFrontEnd.Result r = ccm.ccm(null, "migrate", "-preview", source.getAbsolutePath());
		assertEquals(r.toString(), 1, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("This command requires the arguments: migrate_source_directory project_spec"));

		r = ccm.ccm(null, "migrate", source.getAbsolutePath(), "mig-1.0");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("You must specify a task in order to migrate mig-1.0."));

		assertEquals(0, ccm.ccm(null, "create", "-project", "p1-1", "-path", new File(tmp.getRoot(), "wa").getPath()).exitCode);
		r = ccm.ccm(null, "migrate", "-preview", source.getAbsolutePath(), "p1-2");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("The specified project 'p1' could not be created."));

		r = ccm.ccm(null, "cache_server_check", "-limit", "0");
		assertEquals(r.toString(), 2, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("Invalid value '0' for the -limit option."));
	}
}
