package com.torlavex.cm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torlavex.cm.ccm_client.util.updates.Updater;

/**
 * The client Updater's own main (Updater URL [command...]) on Linux: it shows its progress
 * window, downloads the package from a web server on loopback into a new temporary folder, and
 * runs the downloaded file. The file it wrote is not executable here, so running it fails, and the
 * Updater reports that with the file's path and removes the folder (the Windows-only cleanup
 * command, run with cmd, is never reached). Mistakes: no URL (usage), a package that the server
 * does not have (reported as not found).
 */
public class UpdaterToolTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final byte[] setup = "#!/bin/sh\necho installed\n".getBytes(StandardCharsets.UTF_8);

	@Before
	public void setUp() throws IOException {
		Assume.assumeTrue("the Updater shows a progress window: it needs a display", System.getenv("DISPLAY") != null);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
				boolean found = ex.getRequestURI().getPath().equals("/updates/setup.sh");
				ex.sendResponseHeaders(found ? 200 : 404, found ? setup.length : -1);
				OutputStream out = ex.getResponseBody();
				if (found) {
					out.write(setup);
				}
				out.close();
			}
		});
		server.start();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
	}

	private ToolProcess updater(File temp) {
		return new ToolProcess(Updater.class).jvm("-Djava.awt.headless=false", "-Djava.io.tmpdir=" + temp.getAbsolutePath());
	}

	@Test
	public void downloadsThePackageAndTriesToRunIt() throws Exception {
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		File temp = tmp.newFolder("temp");
		ToolProcess.Result r = updater(temp).run(null, base + "/updates/setup.sh", "ccm_client");
		assertEquals(r.toString(), Collections.singletonList("GET /updates/setup.sh"), requests);
		assertTrue(r.toString(), r.err.contains("Updater$CcmUpdateException"));
		assertTrue(r.toString(), r.err.matches("(?s).*Cannot run program \"" + temp.getAbsolutePath() + "/update[0-9]+\\.tmp/setup\\.sh\".*Permission denied.*"));
		assertEquals(r.toString(), 0, temp.list().length);

		ToolProcess.Result usage = updater(temp).run(null);
		assertTrue(usage.toString(), usage.err.contains("Updater <URL> [ <command> ]"));

		requests.clear();
		ToolProcess.Result missing = updater(temp).run(null, base + "/updates/none.sh");
		assertEquals(missing.toString(), Collections.singletonList("GET /updates/none.sh"), requests);
		assertTrue(missing.toString(), missing.err.contains("FileNotFoundException: " + base + "/updates/none.sh"));
		assertFalse(missing.toString(), missing.err.contains("Cannot run program"));
	}

	@Test
	public void runsThePackageFromATempFolderWhosePathHasASpace() throws Exception {
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		File temp = tmp.newFolder("temp dir");
		ToolProcess.Result r = updater(temp).run(null, base + "/updates/setup.sh");
		assertTrue(r.toString(), r.err.matches("(?s).*Cannot run program \"" + temp.getAbsolutePath() + "/update[0-9]+\\.tmp/setup\\.sh\".*Permission denied.*"));
		assertEquals(r.toString(), 0, temp.list().length);
	}
}
