/*
 * Runs MifGenerator and ParserTools as separate processes on the command definitions under
 * src/main/ccm_home/etc/cli, located from the working directory. One test writes a MIF file for
 * platform linux and checks its header, some tags and some text. One test gives -o without a file
 * and expects the usage on standard error and nothing on standard output. The last runs
 * ParserTools inside the cli folder and checks the start of its usage summary.
 */
package com.torlavex.cm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.torlavex.cm.cli.parser.MifGenerator;
import com.torlavex.cm.cli.parser.ParserTools;

/**
 * MifGenerator writes the FrameMaker MIF of the CLI's command definitions with the tags of its
 * built-in mif.properties; ParserTools, started in etc/cli, prints every command's usage. The
 * mistake: -o given without its file, which MifGenerator answers with its usage.
 */
public class MifGeneratorToolTest {
	/**
	 * Resolved from user.dir, so these tests expect to run from the project root.
	 */
	private static final File CLI_DIR = new File(System.getProperty("user.dir"), "src/main/ccm_home/etc/cli");
	private static final File XML_DIR = new File(CLI_DIR, "xml/mode6.5");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 120000)
	public void mifOfTheCommandDefinitions() throws Exception {
		File mif = new File(tmp.getRoot(), "commands.mif");
		ToolProcess.Result r = new ToolProcess(MifGenerator.class).in(tmp.getRoot())
				.run(null, "-p", "linux", "-o", mif.getPath(), XML_DIR.getAbsolutePath());
		assertEquals(r.toString(), 0, r.exitCode);
		assertEquals(r.toString(), "", r.err.trim());
		String text = new String(Files.readAllBytes(mif.toPath()), StandardCharsets.UTF_8);
		// The MIF must begin with its version header; paragraph and font tags and the alias
		// command's comment and title follow somewhere in the text.
		assertTrue(text.substring(0, 100), text.startsWith("<MIFFile 7.00>"));
		assertTrue(text.contains("<Pgf <PgfTag `1Topic'> >"));
		assertTrue(text.contains("<FTag `Italic'>"));
		assertTrue(text.contains("# Start of command alias"));
		assertTrue(text.contains("<String `Setting an alias'>"));
	}

	@Test(timeout = 120000)
	public void optionWithoutItsValueGetsTheUsage() throws Exception {
		// Only the usage on standard error and an empty standard output are checked, not the exit
		// code.
		ToolProcess.Result r = new ToolProcess(MifGenerator.class).in(tmp.getRoot()).run(null, "-o");
		assertTrue(r.toString(), r.err.contains("Usage: com.torlavex.cm.cli.parser.MifGenerator [-p platform]"));
		assertEquals(r.toString(), "", r.out);
	}

	@Test(timeout = 120000)
	public void parserToolsPrintsTheUsageOfEveryCommand() throws Exception {
		// ParserTools runs with etc/cli as its working directory and no arguments.
		ToolProcess.Result r = new ToolProcess(ParserTools.class).in(CLI_DIR).run(null);
		assertEquals(r.toString(), 0, r.exitCode);
		assertEquals(r.toString(), "", r.err);
		assertTrue(r.out, r.out.startsWith("Command usage summaries:"));
		// The alias title must be followed by its indented usage line.
		assertTrue(r.out, r.out.contains("Setting an alias\n    ccm alias alias_name alias_value..."));
	}
}
