package com.torlavex.cm.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNRevision;

import com.torlavex.cm.migrate.plugin.plain.PlainSourceIncrementalMigrate;
import com.torlavex.cm.migrate.plugin.plain.PlainSourceMigrate;
import com.torlavex.cm.migrate.plugin.subversion.SubversionMigrate;

/**
 * T2, the migrate harness mains as their user starts them: on a source folder (plain, incremental)
 * or a local Subversion repository (file://, made here with svnkit), with -d or migrate.debug the
 * harness prints the tree the source plug-in read. A symbolic link in the plain source goes
 * through the jposix native library (stand-in built to target/native). The harness hands the
 * runner no session, task or output path, so the run ends there, before any import package.
 * Mistakes: an unknown option, -s without its folder, a tag that the repository does not hold.
 */
public class MigrateToolTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String NATIVE = "-Djava.library.path=" + new File("target/native").getAbsolutePath();

	private File write(File dir, String path, String text) throws IOException {
		File f = new File(dir, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	private ToolProcess harness(Class<?> main, File dir) {
		return new ToolProcess(main).in(dir).jvm(NATIVE, "-Djava.io.tmpdir=" + dir.getAbsolutePath());
	}

	@Test
	public void plainSourceFolderIsRead() throws Exception {
		File work = tmp.newFolder("work");
		write(work, "src/readme.txt", "hello\n");
		write(work, "src/lib/util.c", "int x;\n");
		Files.createSymbolicLink(new File(work, "src/current.txt").toPath(), new File("readme.txt").toPath());

		ToolProcess.Result r = harness(PlainSourceMigrate.class, work).run(null, "-d");
		assertTrue(r.toString(), r.out.contains("src\n  src\n"));
		assertTrue(r.toString(), r.out.contains("    lib\n      util.c\n"));
		assertTrue(r.toString(), r.out.contains("    readme.txt\n"));
		assertTrue(r.toString(), r.out.contains("    current.txt\n"));
		assertFalse(r.toString(), r.err.contains("UnsatisfiedLinkError"));

		ToolProcess.Result bad = harness(PlainSourceMigrate.class, work).run(null, "-q");
		assertTrue(bad.toString(), bad.err.contains("Unrecognized option q"));
		assertFalse(bad.toString(), bad.out.contains("readme.txt"));
	}

	@Test
	public void incrementalReadsTheFolderGiven() throws Exception {
		File work = tmp.newFolder("inc");
		File source = tmp.newFolder("tree");
		write(source, "docs/guide.txt", "read me\n");
		write(source, "Makefile", "all:\n");

		ToolProcess.Result r = harness(PlainSourceIncrementalMigrate.class, work).run(null, "-d", "-s", source.getPath());
		assertTrue(r.toString(), r.out.contains("tree\n  tree\n"));
		assertTrue(r.toString(), r.out.contains("    docs\n      guide.txt\n"));
		assertTrue(r.toString(), r.out.contains("    Makefile\n"));

		ToolProcess.Result bad = harness(PlainSourceIncrementalMigrate.class, work).run(null, "-s");
		assertTrue(bad.toString(), bad.err.contains("Missing value for s"));
	}

	@Test
	public void subversionTagIsRead() throws Exception {
		File work = tmp.newFolder("svn");
		SVNURL url = SVNRepositoryFactory.createLocalRepository(new File(work, "repo"), true, false);
		File imp = new File(work, "import");
		write(imp, "trunk/readme.txt", "hello\n");
		write(imp, "trunk/lib/util.c", "int x;\n");
		new File(imp, "tags").mkdirs();
		SVNClientManager svn = SVNClientManager.newInstance();
		try {
			svn.getCommitClient().doImport(imp, url, "initial", null, true, false, SVNDepth.INFINITY);
			svn.getCopyClient().doCopy(new SVNCopySource[] { new SVNCopySource(SVNRevision.HEAD, SVNRevision.HEAD,
					url.appendPath("trunk", false)) }, url.appendPath("tags/v1", false), false, false, true, "tag v1", null);
		} finally {
			svn.dispose();
		}
		String props = "migrate.subversion_source_location=" + url + "\nmigrate.debug=true\n"
				+ "migrate.option.project_name=demo\nmigrate.option.tags_directory=tags\nmigrate.option.tags=";
		File good = tmp.newFolder("props-v1");
		write(good, "com/torlavex/cm/migrate/framework/migrate_harness.properties", props + "v1\n");

		ToolProcess.Result r = harness(SubversionMigrate.class, work).classPathFirst(good).run(null);
		assertTrue(r.toString(), r.out.contains("demo\n  demo\n"));
		assertTrue(r.toString(), r.out.contains("    lib\n      util.c\n"));
		assertTrue(r.toString(), r.out.contains("    readme.txt\n"));

		File wrongTag = tmp.newFolder("props-v9");
		write(wrongTag, "com/torlavex/cm/migrate/framework/migrate_harness.properties", props + "v9\n");
		ToolProcess.Result bad = harness(SubversionMigrate.class, work).classPathFirst(wrongTag).run(null);
		assertTrue(bad.toString(), bad.err.contains("Migrate test failed!"));
		assertTrue(bad.toString(), bad.err.contains("Illegal value v9 for key Tag(s)"));
	}
}
