package com.torlavex.cm.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torlavex.cm.cacheservice.util.CleanClientCache;
import com.torlavex.cm.testutil.ToolRun;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * The cache server application (WEB-INF/cachesrv-web.xml, CcmCacheServer) registers with the
 * router and a client caches an object's contents there through its /HTTPSocket tunnel; CleanClientCache
 * (its own main) removes the object from the cache repository; the CM server's download page
 * (DownloadCacheServer at /download_cacheserver, after the administrator's login) lists and hands
 * out the cache server's files. The harmless mistakes: a database name that two servers' caches
 * share, and a download item that climbs out of the download folder.
 */
public class CacheServerJobTest {

	private WebJobsRig rig;

	private Process cacheServer;

	@After
	public void stop() throws Exception {
		CookieHandler.setDefault(null);
		if (cacheServer != null) {
			cacheServer.destroy();
			cacheServer.waitFor(20, TimeUnit.SECONDS);
		}
		if (rig != null) {
			rig.close();
		}
	}

	/**
	 * The cache server as README starts it, from the build: mvn jetty:run with its descriptor, the
	 * test's CCM_HOME (-Dccm.home) and the classes that the test run compiled; waits until it listens.
	 */
	private void startCacheServer(int port) throws Exception {
		ProcessBuilder pb = new ProcessBuilder("mvn", "-o", "-f", new File("pom.xml").getAbsolutePath(), "jetty:run",
				"-Dmaven.main.skip=true", "-Dmaven.test.skip=true", "-Djetty.port=" + port,
				"-Dmaven.war.webxml=" + new File("src/main/webapp/WEB-INF/cachesrv-web.xml").getAbsolutePath(),
				"-Dccm.home=" + rig.ccmHome.getAbsolutePath(),
				"-Djava.util.logging.config.file=" + new File(rig.ccmHome, "etc/server.logging.properties").getAbsolutePath());
		pb.environment().put("MAVEN_OPTS", "-Duser.home=" + rig.home.getAbsolutePath() + " -Dmaven.repo.local="
				+ new File(System.getProperty("user.home"), ".m2/repository") + " -Djava.library.path=" + new File("target/native").getAbsolutePath());
		// the logging file names its log folder from the folder the server starts in
		pb.directory(rig.dir);
		pb.redirectErrorStream(true);
		pb.redirectOutput(new File(rig.dir, "cachesrv.out"));
		cacheServer = pb.start();
		rig.awaitOutput(cacheServer, "cachesrv", "Started Jetty Server");
	}

	@Test(timeout = 120000)
	public void cachesCleansAndDownloads() throws Exception {
		String admin = System.getProperty("user.name");
		rig = new WebJobsRig("cacheserver", new String[] { admin + ":admin9pw" },
				"tds.address=ldap://127.0.0.1:" + WebJobsRig.freePort());
		File top = rig.copyWebApp();

		// the cache server: registered, and caching what a client sends
		startCacheServer(8464);
		ToolRun probe = ToolRun.run(ServerProbe.class, Collections.<String>emptyList(), null, rig.home, null, "process",
				"cacheserver");
		assertTrue(probe.outText() + probe.err + rig.output("cachesrv"),
				probe.outText().matches("(?s)url=http://[^;]+:8464;database=Cache Server URL - http://[^;]+:8464;version=1.0\\s*"));
		ToolRun cached = ToolRun.run(CacheServerProbe.class, Collections.<String>emptyList(), null, rig.home, null,
				"http://127.0.0.1:8464", "db9@server_1", "12345", "contents of 12345");
		File object = new File(rig.ccmHome, "log/CacheRepository/db9@server_1/#45/12345");
		assertEquals(cached.outText() + cached.err, "cached=[" + object.getAbsolutePath() + "]", cached.outText().trim());
		assertEquals("contents of 12345", new String(Files.readAllBytes(object.toPath()), StandardCharsets.UTF_8));
		ToolRun.run(CacheServerProbe.class, Collections.<String>emptyList(), null, rig.home, null,
				"http://127.0.0.1:8464", "db9@server_2", "12345", "the other server's copy");

		// the harmless mistake: db9 names the caches of two servers
		Map<String, String> env = Collections.singletonMap("CCM_HOME", rig.ccmHome.getAbsolutePath());
		ToolRun ambiguous = ToolRun.run(CleanClientCache.class, Collections.<String>emptyList(), env, rig.home, null,
				"-db", "db9", "12345");
		assertTrue(ambiguous.err, ambiguous.err.contains("Specified dbid should be running on only one server."));
		assertTrue(object.isFile());
		ToolRun clean = ToolRun.run(CleanClientCache.class, Collections.<String>emptyList(), env, rig.home, null,
				"-db", "db9@server_1", "12345");
		assertEquals(clean.outText() + clean.err, 0, clean.exitCode);
		assertFalse(object.exists());
		assertTrue(new File(rig.ccmHome, "log/CacheRepository/db9@server_2/#45/12345").isFile());

		// the download page of the CM server
		File downloads = new File(top, "cacheserver");
		downloads.mkdirs();
		Files.write(new File(downloads, "cache_server.zip").toPath(), "the cache server".getBytes(StandardCharsets.UTF_8));
		rig.startDirectory("cn=admin", "adminpw");
		rig.startWebServer(8463);
		CookieHandler.setDefault(new CookieManager());
		WebJobsRig.http(rig.url("/admin_login"), "action", "login", "user", admin, "password", "admin9pw");
		String[] list = WebJobsRig.http(rig.url("/download_cacheserver"));
		assertTrue(list[1], list[1].contains("<A HREF=\"/download_cacheserver?item=cache_server.zip\""));
		String[] file = WebJobsRig.http(rig.url("/download_cacheserver?item=cache_server.zip"));
		assertEquals("the cache server", file[1]);
		String[] climbing = WebJobsRig.http(rig.url("/download_cacheserver?item=../src/main/webapp/WEB-INF/web.xml"));
		assertFalse(climbing[1], climbing[1].contains("<web-app"));
		assertTrue(climbing[1], climbing[1].contains("item=cache_server.zip"));
	}
}
