package com.torlavex.cm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.torlavex.cm.migrate.plugin.plain.PlainSourceIncrementalMigrate;
import com.torlavex.cm.migrate.plugin.plain.PlainSourceMigrate;
import com.torlavex.cm.migrate.plugin.subversion.SubversionMigrate;
import com.torlavex.cm.standin.StandinHome;

/**
 * The migrate harness mains as their user starts them: on a source folder (plain, incremental)
 * or a local Subversion repository (Debian's svnadmin and svn, file:// URL), with harness
 * properties that name the engine stand-in's database, the password, a task made with `ccm`, the
 * import package and the rules file, each main writes the import zip (the exported source and
 * output1.xml); the incremental run updates the working project named after its folder (made with
 * `ccm`). Type definitions and restricted characters (a name with '?' is left out) come from
 * the engine stand-in; the incremental run takes the database's mapping rules, Subversion the rules file. A symbolic link in the plain source goes
 * through the jposix native library (stand-in built to target/native); a name outside ASCII keeps
 * its characters under a JVM whose default charset is not UTF-8. Mistakes: an unknown
 * option, an import package that exists already, -s without its folder, a tag that the
 * repository does not hold.
 */
public class MigrateToolTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static final String NATIVE = "-Djava.library.path=" + new File("target/native").getAbsolutePath();
	private static final String SESSION = "migrate.plain_source_location=src\nmigrate.database=/ccmdb/test\nmigrate.engine_host=localhost\n"
			+ "migrate.password=secret\nmigrate.task=1\n";
	private static StandinHome standin;

	@BeforeClass
	public static void startStandinWithTask() throws Exception {
		standin = new StandinHome(tmp.newFolder("standin"), "secret");
		standin.properties.add("model.mapping_rules=WHEN %name ~ '*.bak' IGNORE");
		standin.start();
		String out = ccm("start", "-d", "/ccmdb/test", "-s", "localhost", "-pw", "secret")
				+ ccm("task", "-create", "-synopsis", "migrate", "-default") + ccm("stop");
		assertTrue(out, out.contains("Task 1 created."));
	}

	@AfterClass
	public static void stopStandin() throws Exception {
		standin.stop();
	}

	/** `ccm args...` in the stand-in user's home, in RFC mode. */
	private static String ccm(String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(Collections.singletonList(new File(standin.home, "bin/ccm").getPath()));
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd).directory(standin.userHome).redirectErrorStream(true);
		Map<String, String> env = pb.environment();
		env.put("HOME", standin.userHome.getPath());
		env.put("JAVA_HOME", System.getProperty("java.home"));
		env.put("CCM_CLI_ALLOW_RFC_MODE", "true");
		env.put("CCM_CLI_USE_DEFAULT_PRIVILEGES", "true");
		env.remove("CCM_ADDR");
		return exec(pb);
	}

	private static String exec(ProcessBuilder pb) throws Exception {
		Process p = pb.redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	private static File write(File dir, String path, String text) throws IOException {
		File f = new File(dir, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/** The main in the folder, with a folder holding these harness properties and $CCM_HOME/etc on the class path. */
	private static ToolProcess harness(Class<?> main, File dir, String properties) throws IOException {
		File props = tmp.newFolder();
		write(props, "com/torlavex/cm/migrate/framework/migrate_harness.properties", SESSION + properties);
		File cp = new File(props.getAbsolutePath() + File.pathSeparator + new File(standin.home, "etc").getAbsolutePath());
		return new ToolProcess(main).in(dir).classPathFirst(cp).jvm(NATIVE, "-Djava.io.tmpdir=" + dir.getAbsolutePath());
	}

	/** The zip's files and their text. */
	private static Map<String, String> unzip(File zip) throws IOException {
		Map<String, String> files = new HashMap<String, String>();
		try (ZipFile z = new ZipFile(zip)) {
			for (ZipEntry e : Collections.list(z.entries())) {
				if (!e.isDirectory()) {
					files.put(e.getName(), new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
				}
			}
		}
		return files;
	}

	@Test
	public void plainSourceFolderIsMigrated() throws Exception {
		File work = tmp.newFolder("work");
		write(work, "src/readme.txt", "hello\n");
		write(work, "src/lib/util.c", "int x;\n");
		write(work, "src/lib/util.o", "obj\n");
		write(work, "src/what?.txt", "restricted\n");
		Files.createSymbolicLink(new File(work, "src/current.txt").toPath(), new File("readme.txt").toPath());
		write(work, "migrate.rules", "WHEN %name ~ '*.o' IGNORE\nWHEN %name ~ '*.c' SET TYPE TO 'csrc'\n");
		String props = "migrate.rules_file=migrate.rules\nmigrate.xml_output=src.zip\n";

		ToolProcess.Result r = harness(PlainSourceMigrate.class, work, props).run(null, "-d");
		assertTrue(r.toString(), r.out.contains("src\n  src\n") && r.out.contains("    current.txt\n") && r.out.contains("    what?.txt\n"));
		assertFalse(r.toString(), r.err.contains("failed"));
		Map<String, String> zip = unzip(new File(work, "src.zip"));
		String xml = zip.get("output1.xml");
		assertTrue(xml, xml.contains("<name>util.c</name>\n    <type>csrc</type>"));
		assertTrue(xml, xml.contains("<name>readme.txt</name>\n    <type>ascii</type>"));
		assertFalse(xml, xml.contains("util.o") || xml.contains("what?"));
		assertTrue(zip.toString(), zip.containsValue("hello\n"));

		ToolProcess.Result again = harness(PlainSourceMigrate.class, work, props).run(null);
		assertTrue(again.toString(), again.err.contains("The specified migrate output file already exists."));
		ToolProcess.Result bad = harness(PlainSourceMigrate.class, work, props).run(null, "-q");
		assertTrue(bad.toString(), bad.err.contains("Unrecognized option q"));
	}

	/** A name outside ASCII reaches output1.xml unchanged where the JVM's default charset is not UTF-8 (windows-1252). */
	@Test
	public void nameOutsideAsciiKeepsItsCharacters() throws Exception {
		File work = tmp.newFolder("charset");
		write(work, "src/Ýr.txt", "hello\n");
		ToolProcess.Result r = harness(PlainSourceMigrate.class, work, "migrate.xml_output=src.zip\n").jvm("-Dfile.encoding=windows-1252").run(null);
		assertFalse(r.toString(), r.err.contains("failed"));
		String xml = unzip(new File(work, "src.zip")).get("output1.xml");
		assertTrue(xml, xml.contains("<name>Ýr.txt</name>"));
	}

	@Test
	public void aRuleSettingCvtypeGivesTheFileItsType() throws Exception {
		File work = tmp.newFolder("cvtype");
		write(work, "src/lib/util.c", "int x;\n");
		write(work, "migrate.rules", "WHEN %name ~ '*.c' SET CVTYPE TO 'csrc'\n");
		ToolProcess.Result r = harness(PlainSourceMigrate.class, work, "migrate.rules_file=migrate.rules\nmigrate.xml_output=src.zip\n")
				.run(null, "-d");
		assertFalse(r.toString(), r.err.contains("failed"));
		String xml = unzip(new File(work, "src.zip")).get("output1.xml");
		assertTrue(xml, xml.contains("<name>util.c</name>\n    <type>csrc</type>"));
	}

	@Test
	public void incrementalMigratesTheFolderGivenWithTheDatabaseRules() throws Exception {
		File work = tmp.newFolder("inc");
		File source = tmp.newFolder("tree");
		write(source, "docs/guide.txt", "read me\n");
		write(source, "docs/guide.bak", "old\n");
		write(source, "Makefile", "all:\n\techo\n");
		File wa = tmp.newFolder("wa");
		String made = ccm("start", "-d", "/ccmdb/test", "-s", "localhost", "-pw", "secret", "-q")
				+ ccm("create", "-project", "tree-1", "-path", new File(wa, "tree-1").getPath());
		write(wa, "tree-1/tree/tree/Makefile", "all:\n");
		made += ccm("create", "-type", "ascii", "tree/Makefile::tree-1") + ccm("ci", "-nocomment", "Makefile-1:ascii:1", "tree-1:dir:1")
				+ ccm("stop");

		ToolProcess.Result r = harness(PlainSourceIncrementalMigrate.class, work, "migrate.xml_output=tree.zip\n")
				.run(null, "-s", source.getPath());
		assertFalse(r.toString(), r.err.contains("failed"));
		Map<String, String> zip = unzip(new File(work, "tree.zip"));
		String xml = zip.get("output1.xml");
		assertTrue(made + xml, xml.contains("<name>tree</name>\n    <type>project</type>"));
		assertTrue(xml, xml.contains("<from>Makefile-1</from>\n    </action>\n    <name>Makefile</name>"));
		assertTrue(xml, xml.contains("<action define=\"create_new_instance\"/>\n    <name>guide.txt</name>"));
		assertFalse(xml, xml.contains("guide.bak"));
		assertTrue(zip.toString(), zip.containsValue("read me\n"));

		ToolProcess.Result bad = harness(PlainSourceIncrementalMigrate.class, work, "").run(null, "-s");
		assertTrue(bad.toString(), bad.err.contains("Missing value for s"));
	}

	@Test
	public void subversionTagIsMigrated() throws Exception {
		File work = tmp.newFolder("svn");
		File repo = new File(work, "repo");
		String url = "file://" + repo.getAbsolutePath();
		File imp = new File(work, "import");
		write(imp, "trunk/readme.txt", "hello\n");
		write(imp, "trunk/lib/util.c", "int x;\n");
		write(imp, "trunk/lib/util.o", "obj\n");
		new File(imp, "tags").mkdirs();
		exec(new ProcessBuilder("svnadmin", "create", repo.getPath()));
		exec(new ProcessBuilder("svn", "import", "-q", "-m", "initial", imp.getPath(), url));
		exec(new ProcessBuilder("svn", "copy", "-q", "-m", "tag v1", url + "/trunk", url + "/tags/v1"));
		write(work, "migrate.rules", "WHEN %name ~ '*.o' IGNORE\nWHEN %name ~ '*.c' SET TYPE TO 'csrc'\n");
		String props = "migrate.subversion_source_location=" + url + "\nmigrate.rules_file=migrate.rules\n"
				+ "migrate.xml_output=demo.zip\nmigrate.option.project_name=demo\nmigrate.option.tags_directory=tags\nmigrate.option.tags=";

		ToolProcess.Result r = harness(SubversionMigrate.class, work, props + "v1\n").run(null);
		assertFalse(r.toString(), r.err.contains("failed"));
		Map<String, String> zip = unzip(new File(work, "demo.zip"));
		String xml = zip.get("output1.xml");
		assertTrue(xml, xml.contains("<name>demo</name>\n    <type>project</type>"));
		assertTrue(xml, xml.contains("<name>util.c</name>\n    <type>csrc</type>") && xml.contains("<value>tag v1</value>"));
		assertFalse(xml, xml.contains("util.o"));
		assertTrue(zip.toString(), zip.containsValue("hello\n"));

		ToolProcess.Result bad = harness(SubversionMigrate.class, work, props + "v9\n").run(null);
		assertTrue(bad.toString(), bad.err.contains("Migrate test failed!"));
		assertTrue(bad.toString(), bad.err.contains("Illegal value v9 for key Tag(s)"));
	}
}
