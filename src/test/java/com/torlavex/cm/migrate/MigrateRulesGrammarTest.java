/*
 * Drives the rules pipeline end to end. MigrateRulesParser reads the rules text and feeds each
 * rule to MigrateRulesTranslator, which builds the Groovy source and hands it out only after the
 * whole text is parsed. That source is compiled with a GroovyClassLoader, and one instance is
 * applied through its applyRules method to MigrateObjects made from files written into a temporary
 * folder. Two more tests check how IGNORE rules are rendered back as text and where a syntax error
 * is reported.
 */
package com.torlavex.cm.migrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Test;

import com.torlavex.cm.migrate.internal.MigrateObjectImpl;
import com.torlavex.cm.migrate.internal.MigrateRulesParser;
import com.torlavex.cm.migrate.internal.MigrateRulesTranslator;
import com.torlavex.cm.migrate.internal.ParseException;
import com.torlavex.cm.migrate.plugin.plain.PlainSourceFile;

import groovy.lang.GroovyClassLoader;

/**
 * The migrate rules language: rules that the test writes are parsed, translated into the Groovy
 * rules class, compiled as migrate compiles them, and applied to objects of a plain source folder.
 */
public class MigrateRulesGrammarTest {
	/**
	 * Covers glob (~) and regex (=~) tests joined by OR, an insert block copied into the script, a
	 * Groovy-code condition, TR on the name, lowercase keywords, == against a system property and
	 * a glob on that property's value. With rules.test.keep set to "notes.txt", only notes.txt
	 * gets origin and kind, and TR maps a to A and c to C, so main.c gets the comment "mAin.C".
	 */
	private static final String RULES = String.join("\n",
			"import java.util.Locale;",
			"// names that the build makes",
			"insert { boolean isGenerated(String n) { return ['gen.c', 'gen.h'].any { g -> g == n } } }",
			"WHEN %name ~ '*.o' OR %name =~ '.*[.]tmp' IGNORE",
			"WHEN { if (isGenerated(migrateObject.getName())) migrateObject.setIgnore(true) } { }",
			"WHEN %name = 'main.c' AND NOT %is_dir SET comment TO TR(%name, 'ac', 'AC')",
			"when %name == %system_property('rules.test.keep') set origin to 'kept'",
			"WHEN %system_property('rules.test.keep') ~ '*.txt' AND %name =~ 'note.*' SET kind TO 'doc'",
			"");

	@Test
	public void rulesParseTranslateAndApply() throws Exception {
		MigrateRulesTranslator translator = new MigrateRulesTranslator();
		new MigrateRulesParser(new StringReader(RULES), translator).parseMigrateRules();
		// Builds the script from the rules parsed above, so it must follow parseMigrateRules.
		translator.createGroovyRulesFile(null);
		String script = translator.getTranslatedScript();
		assertTrue(script, script.startsWith("import java.util.Locale;\n"));
		assertTrue(script, script.contains("g -> g == n"));

		// The rules class exists only at runtime, so apply reaches applyRules by reflection.
		Class<?> rulesClass = new GroovyClassLoader(getClass().getClassLoader()).parseClass(script);
		Object rules = rulesClass.getDeclaredConstructor().newInstance();
		// The property is set after the class is compiled and instantiated, yet the rules still
		// see it, so it is read when the rules run.
		System.setProperty("rules.test.keep", "notes.txt");
		File dir = Files.createTempDirectory("rules").toFile();

		assertTrue(apply(rules, dir, "x.o").isIgnore());
		assertTrue(apply(rules, dir, "a.tmp").isIgnore());
		assertTrue(apply(rules, dir, "gen.h").isIgnore());
		MigrateObject main = apply(rules, dir, "main.c");
		assertFalse(main.isIgnore());
		assertEquals("mAin.C", main.getAttribute("comment").getValue());
		assertNull(main.getAttribute("origin"));
		assertNull(main.getAttribute("kind"));
		MigrateObject notes = apply(rules, dir, "notes.txt");
		assertEquals("kept", notes.getAttribute("origin").getValue());
		assertEquals("doc", notes.getAttribute("kind").getValue());
	}

	@Test
	public void sizeAndDateTestsAreRead() throws Exception {
		MigrateRulesTranslator translator = new MigrateRulesTranslator();
		new MigrateRulesParser(new StringReader("WHEN %size > 100 IGNORE\n"
				+ "WHEN %modify_time < DATE(2020-01-31) AND %name ~ '*.log' IGNORE\n"), translator).parseMigrateRules();
		String ignore = translator.getIgnoreMigrateRules(null);
		assertTrue(ignore, ignore.contains("WHEN %size > 100 IGNORE\n"));
		// IGNORE rules come back token by token with single spaces, so DATE(2020-01-31) is
		// rendered as DATE ( 2020 - 01 - 31 ).
		assertTrue(ignore, ignore.contains("WHEN %modify_time < DATE ( 2020 - 01 - 31 ) AND %name ~ '*.log' IGNORE\n"));
	}

	@Test
	public void syntaxErrorIsReportedWithItsPlace() throws Exception {
		try {
			new MigrateRulesParser(new StringReader("WHEN %name ~ '*.o' IGNORE\nWHEN %name ~ SET type TO 'x'\n"),
					new MigrateRulesTranslator()).parseMigrateRules();
			fail("parsed");
		} catch (ParseException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("\"SET\" at line 2, column 14"));
		}
	}

	private static MigrateObject apply(Object rules, File dir, String name) throws Exception {
		File file = new File(dir, name);
		// Writes one byte so the object wraps a real file; every call reuses the same folder.
		Files.write(file.toPath(), new byte[] { 'x' });
		MigrateObject object = new MigrateObjectImpl(new PlainSourceFile(file, 0), null, null, null);
		rules.getClass().getMethod("applyRules", MigrateObject.class).invoke(rules, object);
		return object;
	}
}
