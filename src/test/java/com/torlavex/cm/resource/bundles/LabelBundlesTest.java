/*
 * Checks the label and action resource bundles from two sides. askedLabelKeys scans the sources
 * under src/main/java, for classes on the test classpath, for literal label keys passed to the
 * GuiTools calls or to getString/getObject on a variable holding the label bundle. bundleClasses
 * finds every concrete ListResourceBundle under the bundles package in the compiled classes
 * folder, and contents reads each table's raw rows. The tests match the asked keys against the
 * tables, check rows for nulls, duplicates and argument mismatches between a base table and its
 * _ja/_zh tables, and check action translations for missing keys.
 */
package com.torlavex.cm.resource.bundles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * The label and action bundles as the Swing client reads them: every label key that the built code
 * asks for (GuiTools.getLabel/getFormattedLabel/getLabelObject, or getString/getObject on the label
 * bundle from the bundle manager) is in the table, the locale tables agree with the base, and the
 * action bundles' _ja/_zh translate every key of the base.
 */
public class LabelBundlesTest {

	private static final String LABELS = CcmLabelResourceBundle.class.getName();
	private static final String[] SOURCE_ROOTS = { "src/main/java" };
	/**
	 * Group 1 is a literal first argument and group 2 a '+' right after it, so a key built at
	 * runtime is stored with a trailing '+' and checked as a prefix; calls whose first argument is
	 * not a string literal are not matched.
	 */
	private static final Pattern GUI_TOOLS_CALL = Pattern.compile(
			"GuiTools\\s*\\.\\s*(?:getLabel|getFormattedLabel|getLabelObject)\\s*\\(\\s*\"([^\"]*)\"\\s*(\\+?)");
	/**
	 * Group 1 is a variable assigned the label bundle through either bundle manager route; its
	 * getString/getObject calls anywhere in the same file are then scanned.
	 */
	private static final Pattern LABEL_BUNDLE_VARIABLE = Pattern.compile("(\\w+)\\s*=\\s*(?:CcmClient\\s*\\.\\s*"
			+ "getBundleManager\\s*\\(\\s*\\)|BundleManager\\s*\\.\\s*getInstance\\s*\\(\\s*\\))\\s*\\.\\s*"
			+ "getBundle\\s*\\(\\s*CcmLabelResourceBundle\\.class\\s*\\)");

	/** key (or key prefix, ending in '+') asked for -> a file asking for it */
	private static Map<String, String> askedLabelKeys() throws IOException {
		Map<String, String> keys = new TreeMap<String, String>();
		for (String root : SOURCE_ROOTS) {
			final Path rootPath = Paths.get(root);
			List<Path> files = new ArrayList<Path>();
			try (Stream<Path> s = Files.walk(rootPath)) {
				s.filter(p -> p.toString().endsWith(".java")).forEach(files::add);
			}
			for (Path file : files) {
				// Maps the source to its class resource, e.g. src/main/java/com/a/B.java becomes
				// com/a/B.class, so files left out of the build are not scanned.
				String className = rootPath.relativize(file).toString().replace(File.separatorChar, '/')
						.replaceAll("\\.java$", ".class");
				if (LabelBundlesTest.class.getClassLoader().getResource(className) == null) {
					continue; // not in the build
				}
				String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
				Matcher m = GUI_TOOLS_CALL.matcher(text);
				while (m.find()) {
					// The TreeMap keeps one entry per key; when several files ask for the same
					// key, the last file scanned is the one reported.
					keys.put(m.group(1) + m.group(2), file.toString());
				}
				Matcher v = LABEL_BUNDLE_VARIABLE.matcher(text);
				while (v.find()) {
					// The \b keeps a variable named labels from matching the end of mylabels.
					Matcher g = Pattern.compile("\\b" + v.group(1)
							+ "\\s*\\.\\s*get(?:String|Object)\\s*\\(\\s*\"([^\"]*)\"\\s*(\\+?)").matcher(text);
					while (g.find()) {
						keys.put(g.group(1) + g.group(2), file.toString());
					}
				}
			}
		}
		return keys;
	}

	private static Object[][] contents(Class<?> bundle) throws Exception {
		Method m = null;
		// Walks up from the bundle to the first class that declares getContents; invoking it on
		// the instance still runs the most-derived override, and setAccessible is needed because
		// ListResourceBundle declares it protected.
		for (Class<?> c = bundle; m == null; c = c.getSuperclass()) {
			try {
				m = c.getDeclaredMethod("getContents");
			} catch (NoSuchMethodException e) {
				// inherited
			}
		}
		m.setAccessible(true);
		// Instantiated directly, not through ResourceBundle.getBundle, so only this class's own
		// rows are read.
		return (Object[][]) m.invoke(bundle.getDeclaredConstructor().newInstance());
	}

	/** @return the concrete ListResourceBundle classes of resource/bundles and its subpackages */
	private static List<Class<?>> bundleClasses() throws Exception {
		// The code source location is the classes folder holding the bundle classes; class files
		// are walked from there and their paths turned back into class names.
		Path classes = Paths.get(CcmLabelResourceBundle.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		List<Class<?>> bundles = new ArrayList<Class<?>>();
		List<Path> files = new ArrayList<Path>();
		try (Stream<Path> s = Files.walk(classes.resolve("com/torlavex/cm/resource/bundles"))) {
			// Names with '$' are nested or anonymous classes and are skipped.
			s.filter(p -> p.toString().endsWith(".class") && !p.getFileName().toString().contains("$")).forEach(files::add);
		}
		for (Path p : files) {
			// For example, com/torlavex/cm/resource/bundles/X.class becomes
			// com.torlavex.cm.resource.bundles.X.
			String name = classes.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
			Class<?> c = Class.forName(name);
			if (ListResourceBundle.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())) {
				bundles.add(c);
			}
		}
		return bundles;
	}

	private static Set<Integer> arguments(String pattern) {
		Set<Integer> indexes = new TreeSet<Integer>();
		// MessageFormat throws IllegalArgumentException for a malformed pattern. The indexes come
		// from the pattern it renders back, so "{1} of {0,number}" gives {0, 1}, and a repeated
		// index counts once.
		Matcher m = Pattern.compile("\\{(\\d+)").matcher(new MessageFormat(pattern).toPattern());
		while (m.find()) {
			indexes.add(Integer.valueOf(m.group(1)));
		}
		return indexes;
	}

	@Test
	public void everyLabelTheCodeAsksForIsInTheTableOfEachLocale() throws Exception {
		Map<String, String> asked = askedLabelKeys();
		// A count this low would mean the scan matched almost nothing, which would let the check
		// below pass on an empty set.
		assertTrue("label keys found in the sources: " + asked.size(), asked.size() > 500);
		Set<String> base = new CcmLabelResourceBundle().keySet();
		List<String> faults = new ArrayList<String>();
		for (Map.Entry<String, String> e : asked.entrySet()) {
			String key = e.getKey();
			if (key.endsWith("+")) {
				// A prefix key is satisfied by any base key strictly longer than the prefix; the
				// locale tables are not checked for prefixes.
				String prefix = key.substring(0, key.length() - 1);
				boolean found = false;
				for (String k : base) {
					found |= k.startsWith(prefix) && k.length() > prefix.length();
				}
				if (!found) {
					faults.add("no key starts with " + prefix + " (" + e.getValue() + ")");
				}
				continue;
			}
			if (!base.contains(key)) {
				faults.add(key + " (" + e.getValue() + ")");
			}
			for (Locale locale : new Locale[] { Locale.JAPANESE, Locale.CHINESE }) {
				if (!ResourceBundle.getBundle(LABELS, locale).containsKey(key)) {
					faults.add(key + " in " + locale);
				}
			}
		}
		assertEquals(faults.toString(), Collections.emptyList(), faults);
	}

	/**
	 * A task or change request display name made with TaskAndCrDisplaynameFormat gives its id back
	 * through the parse entries, as ClientChangeRequest.getCRIdFromDisplayname applies them.
	 */
	@Test
	public void taskAndCrDisplaynameParsesBackToTheId() throws Exception {
		for (Locale locale : new Locale[] { Locale.ROOT, Locale.JAPANESE, Locale.CHINESE }) {
			ResourceBundle labels = ResourceBundle.getBundle(LABELS, locale);
			// Formats id 42 with a title containing punctuation; the parse regexp must find a
			// match, and removing the first match of the TrimAfter pattern from it must leave
			// exactly "42".
			String displayname = MessageFormat.format(labels.getString("TaskAndCrDisplaynameFormat"), "42",
					"fix: the parser");
			Matcher m = Pattern.compile(labels.getString("TaskAndCrDisplaynameParseRegexp")).matcher(displayname);
			assertTrue(locale + ": " + displayname, m.find());
			String id = m.group().replaceFirst(labels.getString("TaskAndCrDisplaynameParseTrimAfter"), "");
			assertEquals(locale + ": " + displayname, "42", id);
		}
	}

	/**
	 * Each table of resource/bundles holds a key once, with a value; a _ja or _zh entry has the
	 * type of the base entry and, where it is a message, the same {n} arguments.
	 */
	@Test
	public void tablesHoldEachKeyOnceAndTranslationsKeepTheArguments() throws Exception {
		List<Class<?>> bundles = bundleClasses();
		// Guards that the walk of the classes folder actually found the bundles.
		assertTrue("bundles: " + bundles.size(), bundles.size() > 600);
		List<String> faults = new ArrayList<String>();
		for (Class<?> c : bundles) {
			Set<Object> seen = new HashSet<Object>();
			for (Object[] row : contents(c)) {
				// A null key or value, or a key already seen in the same table, is a fault.
				if (row[0] == null || row[1] == null) {
					faults.add(c.getSimpleName() + ": null in " + row[0]);
				} else if (!seen.add(row[0])) {
					faults.add(c.getSimpleName() + ": " + row[0] + " twice");
				}
			}
			// A translation table is named after its base with a _ja or _zh suffix; a base table's
			// name stays unchanged, so it skips the comparison.
			String baseName = c.getName().replaceAll("_(ja|zh)$", "");
			if (baseName.equals(c.getName())) {
				continue;
			}
			Class<?> baseClass;
			try {
				baseClass = Class.forName(baseName);
			} catch (ClassNotFoundException e) {
				continue; // a translation that no action reads (InactivateActionBundle_ja/_zh)
			}
			Map<Object, Object> base = new HashMap<Object, Object>();
			for (Object[] row : contents(baseClass)) {
				base.put(row[0], row[1]);
			}
			for (Object[] row : contents(c)) {
				Object b = base.get(row[0]);
				// Keys found only in the translation are not compared here, and null rows were
				// already reported above.
				if (b == null || row[1] == null) {
					continue;
				}
				if (b.getClass() != row[1].getClass()) {
					faults.add(c.getSimpleName() + ": " + row[0] + " is a " + row[1].getClass().getSimpleName());
				} else if (b instanceof String && (((String) b).contains("{") || ((String) row[1]).contains("{"))) {
					try {
						if (!arguments((String) b).equals(arguments((String) row[1]))) {
							faults.add(c.getSimpleName() + ": " + row[0] + " arguments differ: " + row[1]);
						}
					} catch (IllegalArgumentException e) {
						faults.add(c.getSimpleName() + ": " + row[0] + " " + e.getMessage());
					}
				}
			}
		}
		assertEquals(faults.toString(), Collections.emptyList(), faults);
		// keySet counts distinct keys, so this also requires getCcmLabels to return exactly as
		// many entries as the table has keys.
		assertEquals(new CcmLabelResourceBundle().keySet().size(), CcmLabelResourceBundle.getCcmLabels().length);
	}

	/**
	 * An action's _ja/_zh bundle builds its keys from the base bundle's names (e.g.
	 * FindFromContextActionBundle.FIND_USE_IN_*), so it translates every key of the base.
	 */
	@Test
	public void actionTranslationsHoldEveryKeyOfTheBase() throws Exception {
		List<String> faults = new ArrayList<String>();
		int pairs = 0;
		for (Class<?> c : bundleClasses()) {
			// Takes only base tables in action packages; each is paired below with its _ja and _zh
			// classes where they exist.
			if (!c.getPackage().getName().endsWith(".actions") || c.getName().matches(".*_(ja|zh)$")) {
				continue;
			}
			// Created with its constructor, a bundle has no parent, so keySet holds only its own
			// keys. Loaded through getBundle, a translation would inherit the base keys and never
			// lack any.
			Set<String> base = ((ResourceBundle) c.getDeclaredConstructor().newInstance()).keySet();
			for (String locale : new String[] { "_ja", "_zh" }) {
				Class<?> t;
				try {
					t = Class.forName(c.getName() + locale);
				} catch (ClassNotFoundException e) {
					continue;
				}
				pairs++;
				Set<String> missing = new TreeSet<String>(base);
				missing.removeAll(((ResourceBundle) t.getDeclaredConstructor().newInstance()).keySet());
				if (!missing.isEmpty()) {
					faults.add(t.getSimpleName() + " lacks " + missing);
				}
			}
		}
		// Guards that the pairing found the translated action bundles.
		assertTrue("translated action bundles: " + pairs, pairs > 300);
		assertEquals(faults.toString(), Collections.emptyList(), faults);
	}

	/** SelectAndCopyReleaseAction, a CopyReleaseFromContextAction, reads that action's texts. */
	@Test
	public void selectAndCopyReleaseActionHasTheCopyReleaseTexts() {
		// Locale.ROOT asks for the base table, whose name and description must be the copy release
		// action's texts.
		ResourceBundle b = ResourceBundle.getBundle("com.torlavex.cm.resource.bundles.actions.SelectAndCopyReleaseActionBundle",
				Locale.ROOT);
		assertEquals("Copy Release...", b.getString("Name"));
		assertEquals("Copy Release", b.getString("ShortDescription"));
	}
}
