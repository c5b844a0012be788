package com.torlavex.cm.httpserver;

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
 * Work-area sync in a web session: `ccm start -s http://localhost:&lt;port&gt;` (web mode,
 * through the web application as Jetty loads it), then a copy-based project with its work area in
 * a folder of the test, a file in it, and `ccm sync` of the project, which brings back a file
 * removed from the work area. The call reaches the engine stand-in's apiproj:Api_sync with the
 * server's SVM address and the client's CVM context in its context; the stand-in hands a "sync"
 * command to the server's executor SVMRequestHandler (svm/SyncSVMCommand) and answers its
 * database_api callbacks (standin/engine/SchedulerModule), and the SVM and the CVM write the file:
 * the server's log shows the SVM finding it missing and updating the work area.
 */
public class WorkAreaSyncJobTest {

	private static final int PORT = 8510;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private WebStandin web;

	@Before
	public void setUp() throws Exception {
		web = new WebStandin(tmp.newFolder("web"), PORT, "pw" + Long.toHexString(System.nanoTime()));
		web.loggingLines.add("com.torlavex.cm.svm.level=FINEST");
		web.loggingLines.add("com.torlavex.cm.cvm.level=FINEST");
		web.start();
	}

	@After
	public void tearDown() throws Exception {
		web.stop();
	}

	private WebStandin.Result ok(String... args) throws Exception {
		WebStandin.Result r = web.ccm(null, null, args);
		assertEquals(String.join(" ", args) + "\n" + r + web.serverLog(), 0, r.exitCode);
		return r;
	}

	@Test(timeout = 60000)
	public void workAreaIsSyncedInAWebSession() throws Exception {
		File db = web.database("db1");
		web.map(db);
		WebStandin.Result r = web.ccm(null, null, "start", "-s", "http://localhost:" + PORT, "-d", db.getPath(), "-pw", web.home.password);
		assertEquals(r + web.serverLog(), 0, r.exitCode);

		File wa = new File(tmp.newFolder("wa"), "proj1-1");
		ok("create", "-project", "proj1-1", "-path", wa.getPath());
		ok("task", "-create", "-synopsis", "add a", "-resolver", web.home.user, "-default");
		File a = new File(wa, "proj1/proj1/a.txt");
		Files.write(a.toPath(), "first\n".getBytes(StandardCharsets.UTF_8));
		ok("create", "-type", "ascii", "proj1/a.txt::proj1-1");
		ok("sync", "proj1-1");
		assertTrue(a.delete());
		ok("sync", "proj1-1");
		assertTrue("not restored: " + a + "\n" + web.serverLog(), a.exists());
		assertEquals("first\n", new String(Files.readAllBytes(a.toPath()), StandardCharsets.UTF_8));
		// the server's SVM found the file missing and had the CVM write it (svm FINE/FINER lines)
		String log = web.serverLog();
		assertTrue(log, log.contains("com.torlavex.cm.svm: Executing command sync"));
		assertTrue(log, log.contains("File missing in work area for object 1/ascii/a.txt/1"));
		assertTrue(log, log.contains("Updating work area from database for " + a.getParentFile().getParent()));
		ok("stop");
	}

	/** Work-area paths name their project's members in a web session: ls of a folder and of a file, and of a file no member has. */
	@Test(timeout = 60000)
	public void workAreaPathsNameMembers() throws Exception {
		File db = web.database("db1");
		web.map(db);
		ok("start", "-s", "http://localhost:" + PORT, "-d", db.getPath(), "-pw", web.home.password);
		File wa = new File(tmp.newFolder("wa"), "proj1-1");
		ok("create", "-project", "proj1-1", "-path", wa.getPath());
		ok("task", "-create", "-synopsis", "add a", "-resolver", web.home.user, "-default");
		File root = new File(wa, "proj1/proj1");
		Files.write(new File(root, "a.txt").toPath(), "first\n".getBytes(StandardCharsets.UTF_8));
		ok("create", "-type", "ascii", "proj1/a.txt::proj1-1");
		ok("sync", "proj1-1");
		assertTrue(ok("ls", root.getPath()).out.contains("a.txt-1"));
		assertTrue(ok("ls", new File(root, "a.txt").getPath()).out.contains("a.txt-1"));
		Files.write(new File(root, "b.txt").toPath(), "no member\n".getBytes(StandardCharsets.UTF_8));
		WebStandin.Result r = web.ccm(null, null, "ls", new File(root, "b.txt").getPath());
		assertTrue(r.toString(), r.exitCode != 0 && r.toString().contains("b.txt"));
		ok("stop");
	}
}
