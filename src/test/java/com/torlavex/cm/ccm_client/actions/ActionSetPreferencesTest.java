package com.torlavex.cm.ccm_client.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.listeners.ErrorListener;
import com.torlavex.cm.errorapi.CcmException;

/**
 * The action set that the client loads from the ccm.actions preference (ccm.properties, read as
 * the client reads it: the "ccm" bundle), and the menus, context menus and tool bars built from it.
 */
public class ActionSetPreferencesTest {

	private static final ResourceBundle CCM = ResourceBundle.getBundle("ccm");
	private static final String ACTION_PACKAGE = "com.torlavex.cm.ccm_client.actions.";
	private static final String BUNDLE_PACKAGE = "com.torlavex.cm.resource.bundles.actions.";

	private static List<String> list(String value) {
		List<String> names = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(value, "|");
		while (st.hasMoreTokens()) {
			names.add(st.nextToken().trim());
		}
		return names;
	}

	private static Set<String> actionSet() {
		List<String> names = list(CCM.getString("ccm.actions"));
		Set<String> set = new LinkedHashSet<String>(names);
		assertEquals("ccm.actions names an action twice", names.size(), set.size());
		return set;
	}

	/**
	 * Each name is what CcmActionSet.putAction instantiates: a public concrete CcmAction of the
	 * actions package with a public no-argument constructor, whose bundle (named after the class)
	 * loads in each locale with a Character mnemonic, a KeyStroke accelerator and icons that exist.
	 */
	@Test
	public void everyNamedActionIsAnActionWithItsBundle() throws Exception {
		List<String> faults = new ArrayList<String>();
		for (String name : actionSet()) {
			Class<?> c;
			try {
				c = Class.forName(ACTION_PACKAGE + name, false, getClass().getClassLoader());
			} catch (ClassNotFoundException e) {
				faults.add(name + ": no class");
				continue;
			}
			if (!CcmAction.class.isAssignableFrom(c) || Modifier.isAbstract(c.getModifiers())
					|| !Modifier.isPublic(c.getModifiers())) {
				faults.add(name + ": not a public concrete CcmAction");
				continue;
			}
			try {
				c.getConstructor();
			} catch (NoSuchMethodException e) {
				faults.add(name + ": no public no-argument constructor");
			}
			for (Locale locale : new Locale[] { Locale.ROOT, Locale.JAPANESE, Locale.CHINESE }) {
				ResourceBundle b;
				try {
					b = ResourceBundle.getBundle(BUNDLE_PACKAGE + name + "Bundle", locale);
				} catch (MissingResourceException e) {
					faults.add(name + ": no bundle " + e.getClassName());
					break;
				}
				for (String key : b.keySet()) {
					Object v = b.getObject(key);
					if (key.equals("MNEMONIC") && !(v instanceof Character)
							|| key.equals("ACCELERATOR") && !(v instanceof KeyStroke)
							|| (key.equals("Name") || key.equals("MENU_TEXT")) && !(v instanceof String)) {
						faults.add(name + " " + locale + ": " + key + " is a " + v.getClass().getSimpleName());
					}
					if (key.endsWith("ICON_PATH") && c.getResource((String) v) == null) {
						faults.add(name + " " + locale + ": no icon " + v);
					}
				}
			}
		}
		assertEquals(faults.toString(), Collections.emptyList(), faults);
	}

	/**
	 * Menus, context menus and tool bars name only actions of the set ('-' is a separator), each
	 * menu of the menu bar has its item list, and the dialog and find menus are menus of the bar.
	 */
	@Test
	public void menusAndToolBarsNameOnlyActionsOfTheSet() {
		Set<String> actions = actionSet();
		List<String> faults = new ArrayList<String>();
		Set<String> menus = new LinkedHashSet<String>();
		for (String menu : list(CCM.getString("ccm.menubar"))) {
			String text = menu.indexOf(':') < 0 ? menu : menu.substring(0, menu.indexOf(':'));
			menus.add(text);
			if (!CCM.containsKey("ccm.menu." + text)) {
				faults.add("ccm.menu." + text + " missing");
			}
		}
		assertTrue(menus.contains(CCM.getString("ccm.menubar.dialogMenu")));
		assertTrue(menus.contains(CCM.getString("ccm.menubar.findMenu")));
		int lists = 0;
		for (String key : Collections.list(CCM.getKeys())) {
			if (key.startsWith("ccm.menu.") || key.endsWith("context.menu") || key.endsWith(".toolbar")) {
				lists++;
				if (key.startsWith("ccm.menu.") && !menus.contains(key.substring("ccm.menu.".length()))) {
					faults.add(key + " is no menu of ccm.menubar");
				}
				for (String item : list(CCM.getString(key))) {
					if (!item.equals("-") && !actions.contains(item)) {
						faults.add(key + ": " + item);
					}
				}
			}
		}
		assertTrue("menus, context menus and tool bars: " + lists, lists >= menus.size() + 2);
		assertEquals(faults.toString(), Collections.emptyList(), faults);
	}

	/** A bad name is reported with its reason and skipped; the next names still load. */
	@Test
	public void reportsAndSkipsNamesThatAreNoAction() throws Exception {
		final List<String> reported = new ArrayList<String>();
		ErrorListener listener = new ErrorListener() {
			public void reportError(CcmException e) {
				reported.add(e.getErrorStackAsString());
			}

			public void showMessage(String msg) {
			}

			public boolean isVisual() {
				return false;
			}
		};
		ErrorSupport errors = new ErrorSupport();
		errors.addErrorListener(listener);
		CcmActionSet.initializeActions("NoSuchThingAction | UnknownActionException", errors);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		assertEquals(reported.toString(), 2, reported.size());
		assertTrue(reported.get(0), reported.get(0).contains("The action [NoSuchThingAction] is not a valid action class."));
		assertTrue(reported.get(1), reported.get(1).contains("Unable to cast Action [UnknownActionException] class to CcmAction."));
		try {
			CcmActionSet.getAction("NoSuchThingAction");
			fail("an unknown action was made");
		} catch (UnknownActionException e) {
			assertNotNull(e);
		}
	}
}
