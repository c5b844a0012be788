/*
 * Each test builds its own expander with over, then reads keys through getPreference and compares
 * either the expanded text or, through refusal, the synopsis of the error the expansion raises.
 */
package com.torlavex.cm.client_util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * PreferenceExpander over a preference table: {n} arguments read from key.n, ${key} references
 * expanded recursively, \${ left as written, circular and undefined references refused.
 */
public class PreferenceExpanderTest {

	/**
	 * Arguments alternate key and value, so an odd count throws at keysAndValues[i + 1]; a
	 * repeated key keeps its last value, and a key not in the table fetches null.
	 */
	private static PreferenceExpander over(String... keysAndValues) {
		final Map<String, String> table = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			table.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return new PreferenceExpander(new PreferenceFetcher() {
			public String getPreference(String key) {
				return table.get(key);
			}
		});
	}

	/** @return the synopsis of the error the expansion of key gives */
	private static String refusal(PreferenceExpander expander, String key) throws Exception {
		try {
			// If the key expands, fail throws an AssertionError, which the catch does not take, so
			// the test fails and shows the expanded value; the return null below only satisfies
			// the compiler.
			fail(key + " expanded to " + expander.getPreference(key));
		} catch (PreferenceExpander.PreferenceExpansionException e) {
			return e.getCcmError().toString();
		}
		return null;
	}

	@Test
	public void formatsArgumentsReadFromNumberedKeys() throws Exception {
		PreferenceExpander p = over("msg", "{1} is ignored, {0} is not", "msg.0", "alpha", "msg.1", "beta",
				"part", "only {0} and {1}", "part.0", "one");
		// {0} reads msg.0 (alpha) and {1} reads msg.1 (beta), whatever their order in the value.
		assertEquals("beta is ignored, alpha is not", p.getPreference("msg"));
		// an argument without its key leaves the whole value as written
		assertEquals("only {0} and {1}", p.getPreference("part"));
		// A key the table lacks gives null, not an error.
		assertNull(p.getPreference("absent"));
	}

	@Test
	public void refusesAValueThatIsNoMessageFormat() throws Exception {
		// {name} is no numbered argument, so the value is refused even though bad.0 is defined.
		PreferenceExpander p = over("bad", "{0} and {name}", "bad.0", "x");
		String synopsis = refusal(p, "bad");
		assertTrue(synopsis, synopsis.contains("The preference bad with value {0} and {name} is not in a valid"));
	}

	@Test
	public void expandsReferencesRecursivelyAndKeepsEscapedOnes() throws Exception {
		PreferenceExpander p = over("bin", "${home}/bin:${home}/lib", "home", "${root}/ccm", "root", "/opt",
				"literal", "\\${home} is ${root}", "plain", "no references");
		// home expands to /opt/ccm through root, and both of its references in bin are replaced.
		assertEquals("/opt/ccm/bin:/opt/ccm/lib", p.getPreference("bin"));
		// The Java literal holds one backslash: the escaped ${home} is kept without it, while
		// ${root} still expands.
		assertEquals("${home} is /opt", p.getPreference("literal"));
		assertEquals("no references", p.getPreference("plain"));
	}

	@Test
	public void refusesCircularAndUndefinedReferences() throws Exception {
		PreferenceExpander p = over("a", "x ${b}", "b", "y ${c}", "c", "${a}", "self", "${self}!",
				"dangling", "${home}/${nowhere}", "home", "/h");
		// a reaches b, b reaches c, and c refers back to a, so the error names c, where the loop
		// closes.
		String circle = refusal(p, "a");
		assertTrue(circle, circle.contains("The preference c has a circular reference to preference a."));
		String self = refusal(p, "self");
		assertTrue(self, self.contains("circular reference to preference self"));
		String undefined = refusal(p, "dangling");
		assertTrue(undefined, undefined.contains("The preference dangling references undefined preference nowhere."));
	}
}
