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
 * Projects as `ccm <command>` through the front end and CliClient, against the
 * router/engine stand-in (standin/engine/ProjectFunctions, WorkAreaFunctions): create a project
 * with its work area in a folder of the test, add a file to it, check out a second version of the
 * project to another folder, change the file under a new task in the first project, show the
 * second one's conflicts (the new version it lacks) and reconfigure it, whose work area then holds
 * the new contents, and copy it to a folder of the file system; and a project whose
 * work area path is not absolute, refused with the code's own message and exit code.
 */
public class ProjectJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CcmFrontEnd ccm;
	private File wa;

	@Before
	public void setUp() throws Exception {
		ccm = new CcmFrontEnd(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		ccm.start();
		String db = tmp.newFolder("db1").getAbsolutePath();
		wa = tmp.newFolder("wa");
		CcmFrontEnd.Result r = ccm.ccm(null, "start", "-d", db, "-s", "localhost", "-pw", ccm.home.password, "-q");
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

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test(timeout = 60000)
	public void projectIsCreatedCheckedOutAndReconfigured() throws Exception {
		String user = System.getProperty("user.name");
		File wa1 = new File(wa, "proj1-1");
		ok("create", "-project", "proj1-1", "-path", wa1.getPath());
		assertTrue(new File(wa1, "proj1/proj1").isDirectory());

		ok("task", "-create", "-synopsis", "add a", "-resolver", user, "-default");
		Files.write(new File(wa1, "proj1/proj1/a.txt").toPath(), "first\n".getBytes(StandardCharsets.UTF_8));
		ok("create", "-type", "ascii", "proj1/a.txt::proj1-1");
		ok("ci", "-task", "default");

		File wa2 = new File(wa, "proj1-2");
		ok("co", "-project", "proj1-1", "-to", "2", "-path", wa2.getPath());
		assertEquals("first\n", read(new File(wa2, "proj1/a.txt")));

		ok("task", "-create", "-synopsis", "change a", "-resolver", user, "-default");
		ok("co", "proj1/a.txt::proj1-1");
		Files.write(new File(wa1, "proj1/proj1/a.txt").toPath(), "second\n".getBytes(StandardCharsets.UTF_8));
		ok("ci", "-task", "default");

		// The second project lacks the newer version that the completed task holds.
		CcmFrontEnd.Result c = ok("conflicts", "-objects", "proj1-2");
		assertTrue(c.toString(), c.out.contains("a.txt-2:ascii:1"));
		assertTrue(c.toString(), c.out.contains("Explicitly specified but not included - newer"));

		CcmFrontEnd.Result r = ok("reconfigure", "proj1-2:project:1");
		assertTrue(r.toString(), r.out.contains("Replacing 'a.txt-1:ascii:1' with 'a.txt-2:ascii:1' in proj1/a.txt"));
		assertEquals("second\n", read(new File(wa2, "proj1/a.txt")));

		// copy to file system
		File copy = new File(tmp.getRoot(), "copy");
		ok("work_area", "-snapshot", "-snapshot_path", copy.getPath(), "proj1-2");
		assertEquals("second\n", read(new File(copy, "proj1/a.txt")));
	}

	@Test(timeout = 60000)
	public void relativeWorkAreaPathIsRefused() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "create", "-project", "proj2-1", "-path", "relative/wa");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("Invalid work area path. It must be an absolute path."));
	}
}
