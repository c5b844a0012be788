/*
 * JarBuildInfo first writes a manifest with a build id for the root and for each listed package. A
 * jar built with that manifest is then passed back to the same tool, which prints the id per
 * entry. Bad arguments end with exit code 1.
 */
package com.torlavex.cm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.spi.ToolProvider;

import org.junit.Test;

import com.torlavex.cm.testutil.ToolRun;

/**
 * JarBuildInfo writes a manifest, a jar is made with it, and the tool reads the build ids back.
 */
public class JarBuildInfoTest {
	private static final List<String> NONE = Collections.emptyList();

	@Test
	public void writesAManifestAndReadsTheBuildIdBack() throws Exception {
		File dir = Files.createTempDirectory("jbi").toFile();
		File mf = new File(dir, "MANIFEST.MF");
		// -c gives the build id, -f the manifest path, and the words after -p the packages.
		ToolRun w = ToolRun.run(JarBuildInfo.class, NONE, null, null, null,
				"-c", "7.2.1.34", "-f", mf.getPath(), "-p", "com.torlavex.cm", "com.torlavex.cm.util");
		assertEquals(w.err, 0, w.exitCode);

		// the jar is made as a build makes it: the jar tool with that manifest
		File jar = new File(dir, "x.jar");
		// The jar tool runs in this JVM: "cfm" makes x.jar with the written manifest and also adds
		// the manifest file as a plain entry.
		assertEquals(0, ToolProvider.findFirst("jar").get().run(System.out, System.err,
				"cfm", jar.getPath(), mf.getPath(), "-C", dir.getPath(), "MANIFEST.MF"));
		ToolRun r = ToolRun.run(JarBuildInfo.class, NONE, null, null, null, jar.getPath());
		assertEquals(r.err, 0, r.exitCode);
		String out = r.outText();
		// One line for the jar itself, then one per package, written as a path with a trailing
		// slash.
		assertTrue(out, out.contains(jar.getPath() + " build 7.2.1.34"));
		assertTrue(out, out.contains("com/torlavex/cm/ build 7.2.1.34"));
		assertTrue(out, out.contains("com/torlavex/cm/util/ build 7.2.1.34"));
	}

	@Test
	public void refusesAnEmptyPackageListAndAMissingJar() throws Exception {
		// "-p" followed at once by "-j" leaves the package list empty, which gets the usage.
		ToolRun r = ToolRun.run(JarBuildInfo.class, NONE, null, null, null, "-c", "1", "-p", "-j", "a.jar");
		assertEquals(1, r.exitCode);
		assertTrue(r.err, r.err.contains("usage: JarBuildInfo"));
		// A jar path that does not exist ends with exit code 1.
		assertEquals(1, ToolRun.run(JarBuildInfo.class, NONE, null, null, null, "/no/such.jar").exitCode);
	}
}
