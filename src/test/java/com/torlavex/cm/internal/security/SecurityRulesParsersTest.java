/*
 * Builds the security tables from rule text written in each test and checks their rulings, as the
 * server's security checks would evaluate them. StateTable, SecurityOperationTable and
 * CmUserRegistry are built through their non-public constructors by reflection. Their static
 * caches are filled by writing to private static fields, keyed by DATABASE. The
 * ClientSessionContext proxy reports that same database, so the cache lookups made during
 * evaluation find what the test put there. Nothing here clears those caches, so entries stay for
 * later tests in the same JVM. Failures thrown inside reflective construction arrive wrapped in
 * InvocationTargetException, and the tests unwrap the cause.
 */
package com.torlavex.cm.internal.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.io.ByteArrayInputStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The security rules as the engine hands them over: the "access" attribute (AccessParser into a
 * StateTable), a type's "file_acs" (FileAccessParser) and a security root's rules
 * (SecurityRulesParser into a SecurityOperationTable), parsed from text written here and then
 * evaluated as the server's security checks do.
 */
public class SecurityRulesParsersTest {

	/**
	 * Rule text for the "access" attribute. Privilege lines bind a name to a number, state lines
	 * join privilege names with '+', and transition lines list allowed moves. Their order matters
	 * because transitions are offered in rule order.
	 */
	private static final String ACCESS =
			"# user privileges (bits 16 and up)\n"
			+ "privilege p1 = 1;\nprivilege p2 = 2;\nprivilege p3 = 3;\n"
			+ "state working = read + private;\n"
			+ "state integrate = read + bind + eval;\n"
			+ "state public = read + write;\n"
			+ "state rejected = read + static;\n"
			+ "state prep = read + bind + derive;\n"
			+ "state test = read + static + p1;\n"
			+ "state sqa = read + static + p2;\n"
			+ "state released = read + static + bind + eval;\n"
			+ "state shared = read + write + bind;\n"
			+ "state admin = read + p3;\n"
			+ "transition working -> integrate;\ntransition working -> public;\n"
			+ "transition working -> released;\ntransition working -> rejected;\n"
			+ "transition integrate -> rejected;\ntransition integrate -> test;\ntransition integrate -> released;\n"
			+ "transition prep -> test;\n";

	@Test
	public void accessRulesGiveStatesPrivilegesAndTransitionsPerRole() throws Exception {
		// Every call parses the text into a new table, so tests do not share StateTable instances.
		StateTable table = stateTable(ACCESS);

		// test lists p1 and sqa lists only p2, so the check is per named privilege, not per static
		// group.
		assertTrue(table.stateHasPrivilege("test", "p1"));
		assertFalse(table.stateHasPrivilege("sqa", "p1"));
		// released includes static and integrate does not.
		assertTrue(table.getReleasedState().isStatic());
		assertFalse(table.getIntegrateState().isStatic());
		// private without write: only the owner writes; write: anyone
		StateTable.State working = table.getState("working");
		assertTrue(working.isWritableByUser("ann", "ann"));
		assertFalse(working.isWritableByUser("ann", "bob"));
		assertTrue(table.getSharedState().isWritableByUser("ann", "bob"));
		// the built-in states are added after the rules
		assertTrue(table.getStartState().hasPrivilege(table.getPrivilegeTable().DEFAULT_PRIV));
		assertTrue(table.getState("ac_rel").isStatic());

		// Each proxy user holds one traditional privilege, which is how role-dependent transitions
		// tell them apart.
		CmUser admin = user("root", UserPrivilege.PRIVILEGE_TRADITIONAL_CCM_ADMIN);
		CmUser developer = user("dev", UserPrivilege.PRIVILEGE_TRADITIONAL_DEVELOPER);
		CmUser buildMgr = user("bm", UserPrivilege.PRIVILEGE_TRADITIONAL_BUILD_MGR);

		// transitions keep the order of the rules; the state itself is offered last
		assertEquals("[integrate, public, released, rejected, working]",
				working.getTransitionsForRole(admin, null, false).toString());
		// a developer may not move an object into the build manager's states
		assertEquals("[integrate, public, rejected, working]",
				working.getTransitionsForRole(developer, null, false).toString());
		// a named checkpoint may neither become public nor, for a developer, integrate
		assertEquals("[working, rejected]",
				working.getTransitionsForRole(developer, null, true).toString());
		// The default next state for a developer is the first transition offered, integrate.
		assertEquals("integrate", working.getNextDefaultState(developer, null, false).getName());

		// when the first transition is to rejected, the state itself becomes the default
		StateTable.State integrate = table.getIntegrateState();
		// From integrate, a developer is offered only rejected besides the state itself. A build
		// manager also gets test and released, still in rule order.
		assertEquals("[integrate, rejected]", integrate.getTransitionsForRole(developer, null, false).toString());
		assertEquals("[integrate, rejected, test, released]",
				integrate.getTransitionsForRole(buildMgr, null, false).toString());
		// rejected is returned because it is the first target, in rule order, whose state includes
		// static.
		assertEquals("rejected", integrate.getNextStaticState(buildMgr, null, false).getName());

		// out of prep only build managers and testers move on
		assertEquals("[prep]", table.getPrepState().getTransitionsForRole(developer, null, false).toString());
		// prep has one transition, to test. The developer sees only prep itself, while the build
		// manager gets test first.
		assertEquals("[test, prep]", table.getPrepState().getTransitionsForRole(buildMgr, null, false).toString());
	}

	@Test
	public void accessRuleErrorsAreReported() throws Exception {
		// A trailing '+' with no privilege after it is a syntax error, not an unknown name.
		assertAccessError("state working = read +;\n", SecurityErrorDefs.PARSE_ERROR);
		// Transition targets must be declared states.
		assertAccessError("state working = read;\ntransition working -> nowhere;\n", SecurityErrorDefs.UNKNOWN_STATE_NAME);
		assertAccessError("state working = read + writ;\n", SecurityErrorDefs.UNKNOWN_PRIVILEGE_NAME);
		// Duplicate values are judged on the set of privileges: "read + bind" and "bind + read"
		// collide even though the text differs.
		assertAccessError("state a = read + bind;\nstate b = bind + read;\n", SecurityErrorDefs.DUPLICATE_STATE_VALUE);
		// A privilege number of 16 is out of the allowed range.
		assertAccessError("privilege big = 16;\n", SecurityErrorDefs.BAD_PRIVILEGE_VALUE);
		// ac_def is the table's own
		assertAccessError("state ac_def = read + write + derive;\n", SecurityErrorDefs.DUPLICATE_STATE_NAME);
	}

	@Test
	public void fileAccessGivesWritableStates() throws Exception {
		StateTable table = stateTable(ACCESS);
		// Each entry is "state: mode", with an optional owner keyword. Modes parse as octal with a
		// leading 0, hex with 0x, or decimal. Here 0x1b6 is 438, octal 0666, and 292 is octal
		// 0444.
		FileSystemPrivilegesCollection acs = new FileAccessParser(table, stream(
				"# modes by state\nworking: owner 0644\nshared: 0x1b6  released: 292\n")).parse();

		// working is marked owner, and 0644 gives write to the owner only, so it is not writable
		// by anyone.
		assertFalse(acs.isStateWritableByAnyone(table.getState("working")));
		// shared has 0666, so group and others may write.
		assertTrue(acs.isStateWritableByAnyone(table.getSharedState()));
		assertFalse(acs.isStateWritableByAnyone(table.getReleasedState()));
		// A state with no entry in the file is not writable by anyone.
		assertFalse(acs.isStateWritableByAnyone(table.getPrepState()));

		try {
			// Without a colon the line is refused, and the message names the line it is on.
			new FileAccessParser(table, stream("working 0644\n")).parse();
			fail("missing colon accepted");
		} catch (ParseException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("line 1"));
		}
	}

	@Test
	public void securityRulesDecideByPriority() throws Exception {
		// Each rule reads: operation, priority, comma-separated user/role patterns, an optional
		// condition, then ':' and a verdict. Among the rules whose patterns and conditions match,
		// the lowest priority number decides.
		SecurityOperationTable rules = rulesTable(
				"# C sources: build managers only\n"
				+ "cv_create 10 */PRIVILEGE_TRADITIONAL_BUILD_MGR cvtype = csrc : yes ;\n"
				+ "cv_create 20 */* cvtype = csrc : no ;\n"
				+ "cv_delete 5 bob/*, */PRIVILEGE_TRADITIONAL_TESTER cv_fullname = main.c:1:csrc:\"my proj\" : no ;\n"
				+ "cv_delete 50 */* subsystem = \"my proj\" : yes ;\n"
				+ "cv_build 1 */* name = status : no ;\n");
		registerUsers(user("ann", UserPrivilege.PRIVILEGE_TRADITIONAL_BUILD_MGR),
				user("dev", UserPrivilege.PRIVILEGE_TRADITIONAL_DEVELOPER),
				user("bob", UserPrivilege.PRIVILEGE_TRADITIONAL_DEVELOPER),
				user("tess", UserPrivilege.PRIVILEGE_TRADITIONAL_TESTER));

		SecurityArguments csrc = SecurityArguments.forCvCreate("my proj", "csrc", "main.c", "1");
		SecurityArguments java = SecurityArguments.forCvCreate("my proj", "java", "Main.java", "1");

		// ann matches the build manager pattern at 10, so 10 wins over the general "no" at 20.
		assertDecision(rules.getCvCreate(), "ann", csrc, true, 10);
		// dev fails the pattern at 10 and falls to 20.
		assertDecision(rules.getCvCreate(), "dev", csrc, false, 20);
		// no rule applies: allowed
		assertDecision(rules.getCvCreate(), "dev", java, true, Integer.MAX_VALUE);

		assertDecision(rules.getCvDelete(), "bob", csrc, false, 5);
		assertDecision(rules.getCvDelete(), "tess", csrc, false, 5);
		// dev matches neither pattern at 5, so the subsystem rule at 50 allows.
		assertDecision(rules.getCvDelete(), "dev", csrc, true, 50);
		// cv_fullname tests all four parts
		assertDecision(rules.getCvDelete(), "bob", java, true, 50);

		// a keyword may stand as a value
		assertDecision(rules.getCvBuild(), "dev", SecurityArguments.forCvCreate("p", "csrc", "status", "1"), false, 1);
		// The name main.c is not status, no rule matches, and the result is allowed with
		// Integer.MAX_VALUE as its priority.
		assertDecision(rules.getCvBuild(), "dev", csrc, true, Integer.MAX_VALUE);
	}

	@Test
	public void useRuleTakesAnotherRootsRuling() throws Exception {
		// The named root must be published before a "use" rule can find it by that name.
		SecurityOperationTable other = rulesTable("part14_other_root",
				"cv_modify 20 */PRIVILEGE_TRADITIONAL_BUILD_MGR : yes ;\n");
		publish(other);
		SecurityOperationTable rules = rulesTable(
				"cv_modify 10 */* cvtype = csrc : use part14_other_root ;\n"
				+ "cv_modify 30 */* : no ;\n");
		registerUsers(user("ann", UserPrivilege.PRIVILEGE_TRADITIONAL_BUILD_MGR),
				user("dev", UserPrivilege.PRIVILEGE_TRADITIONAL_DEVELOPER));
		SecurityArguments csrc = SecurityArguments.forCvCreate("p", "csrc", "main.c", "1");

		// the other root allows at 20, never stronger than the rule's own 10
		assertDecision(rules.getCvModify(), "ann", csrc, true, 20);
		// the other root has no opinion: the next rule decides
		assertDecision(rules.getCvModify(), "dev", csrc, false, 30);
		// For a java type the "use" rule's condition fails, so the rule at 30 denies even the
		// build manager.
		assertDecision(rules.getCvModify(), "ann", SecurityArguments.forCvCreate("p", "java", "A.java", "1"), false, 30);
	}

	@Test
	public void developerRejectsOwnWorkingItemButNotIntegratedOne() throws Exception {
		// setStatusAllowed evaluates for the database DATABASE, so the access table is put under
		// that key first.
		publishStateTable(stateTable(ACCESS));
		registerUsers(user("dev", UserPrivilege.PRIVILEGE_TRADITIONAL_DEVELOPER));

		// dev is not the owner ann, and the item is in integrate, so moving it to rejected is
		// refused.
		assertFalse(setStatusAllowed("dev", "integrate", "ann", "rejected"));
		assertTrue(setStatusAllowed("dev", "working", "dev", "rejected"));
	}

	@Test
	public void twoPrivilegesOnOneBitAreRefused() throws Exception {
		// Two privilege names on one value are refused even though the state uses only p1.
		assertAccessError("privilege p1 = 1;\nprivilege again = 1;\nstate working = read + p1;\n",
				SecurityErrorDefs.BAD_PRIVILEGE_VALUE);
	}

	@Test
	public void denialResolvedWeakerLeavesStrongerRuleToDecide() throws Exception {
		publish(rulesTable("part14_denying_root", "cv_modify 20 */* : no ;\n"));
		SecurityOperationTable rules = rulesTable(
				"cv_modify 10 */* cvtype = csrc : use part14_denying_root ;\n"
				+ "cv_modify 15 */PRIVILEGE_TRADITIONAL_BUILD_MGR : yes ;\n"
				+ "cv_modify 30 */* : no ;\n");
		registerUsers(user("ann", UserPrivilege.PRIVILEGE_TRADITIONAL_BUILD_MGR),
				user("dev", UserPrivilege.PRIVILEGE_TRADITIONAL_DEVELOPER));
		SecurityArguments csrc = SecurityArguments.forCvCreate("p", "csrc", "main.c", "1");

		// the other root denies at 20; the rule fixed at 15 is stronger and allows
		assertDecision(rules.getCvModify(), "ann", csrc, true, 15);
		// For dev the rule at 15 does not match, so the other root's denial at 20 stands before
		// the rule at 30 is reached.
		assertDecision(rules.getCvModify(), "dev", csrc, false, 20);
	}

	@Test
	public void maybeRuleLeavesTheRulingToTheNextRule() throws Exception {
		SecurityOperationTable rules = rulesTable(
				"cv_create 10 */* : maybe ;\n"
				+ "cv_create 20 */* cvtype = csrc : no ;\n");
		registerUsers(user("dev", UserPrivilege.PRIVILEGE_TRADITIONAL_DEVELOPER));

		// "maybe" at 10 decides nothing, so the csrc rule at 20 denies.
		assertDecision(rules.getCvCreate(), "dev", SecurityArguments.forCvCreate("p", "csrc", "main.c", "1"), false, 20);
		// For java nothing decides, and the result is allowed at Integer.MAX_VALUE.
		assertDecision(rules.getCvCreate(), "dev", SecurityArguments.forCvCreate("p", "java", "A.java", "1"), true,
				Integer.MAX_VALUE);
	}

	@Test
	public void roleTestFailsWhereTheRunNamesNoSuchRole() throws Exception {
		SecurityOperationTable rules = rulesTable("cv_create 10 */* role = developer : no ;\n");
		registerUsers(user("dev", UserPrivilege.PRIVILEGE_TRADITIONAL_DEVELOPER));

		// The arguments here carry no role, so the role condition fails, the rule is skipped, and
		// the default allow applies.
		assertDecision(rules.getCvCreate(), "dev", SecurityArguments.forCvCreate("p", "csrc", "main.c", "1"), true,
				Integer.MAX_VALUE);
	}

	@Test
	public void securityRuleSyntaxErrorIsReported() throws Exception {
		try {
			// The first line parses. The second has a non-numeric priority and makes the whole
			// table fail.
			rulesTable("cv_create 10 */* : yes ;\ncv_create ten */* : no ;\n");
			fail("priority 'ten' accepted");
		} catch (InvocationTargetException e) {
			SecurityFileFormatException f = (SecurityFileFormatException) e.getCause();
			assertEquals(SecurityErrorDefs.PARSE_ERROR.getErrorID(), f.getTopError().getErrorID());
			// The top error text carries the line number of the bad rule.
			assertTrue(f.getTopError().toString(), f.getTopError().toString().contains("line 2"));
		}
	}

	// --- helpers -------------------------------------------------------------------------------

	private static final String DATABASE = "/test/part14/security";

	/**
	 * Integer.MAX_VALUE as the expected priority means no rule decided. The second argument is
	 * null and the attribute map is empty in every call.
	 */
	private static void assertDecision(SecurityOperation op, String username, SecurityArguments args, boolean allowed,
			int priority) throws Exception {
		EvaluationResult r = op.isAllowedWithPriority(context(username), null, args, Collections.emptyMap());
		assertEquals(username + " " + op, allowed, r.isAllowed());
		assertEquals(username + " " + op, priority, r.getResolvedPriority());
	}

	/**
	 * The constructor runs through reflection, so its CcmSecurityException arrives as the cause of
	 * an InvocationTargetException.
	 */
	private static void assertAccessError(String rules, CcmErrorDef expected) throws Exception {
		try {
			stateTable(rules);
			fail("accepted: " + rules);
		} catch (InvocationTargetException e) {
			CcmSecurityException s = (CcmSecurityException) e.getCause();
			assertEquals(rules, expected.getErrorID(), s.getTopError().getErrorID());
		}
	}

	private static StateTable stateTable(String rules) throws Exception {
		// The constructor takes a Reader, a List, a TaskStates and a boolean. The test passes an
		// empty list, null and false.
		Constructor<StateTable> c = StateTable.class.getDeclaredConstructor(Reader.class, List.class,
				com.torlavex.cm.internal.objectapi.dbconfig.TaskStates.class, boolean.class);
		c.setAccessible(true);
		return c.newInstance(new StringReader(rules), Collections.<String>emptyList(), null, false);
	}

	private static SecurityOperationTable rulesTable(String rules) throws Exception {
		// Tables built without a name are put under the root name "security_root".
		return rulesTable("security_root", rules);
	}

	private static SecurityOperationTable rulesTable(String root, String rules) throws Exception {
		Constructor<SecurityOperationTable> c = SecurityOperationTable.class.getDeclaredConstructor(String.class,
				Reader.class);
		c.setAccessible(true);
		return c.newInstance(root, new StringReader(rules));
	}

	/** Puts a table into the parsed tables, as SecurityOperationTable.refreshForContext does. */
	@SuppressWarnings("unchecked")
	private static void publish(SecurityOperationTable table) throws Exception {
		Field f = SecurityOperationTable.class.getDeclaredField("securityOperationTableList");
		f.setAccessible(true);
		// The field is static, so the list is shared by every table in the JVM. The list is locked
		// while the table is inserted at the front.
		List<SecurityOperationTable> tables = (List<SecurityOperationTable>) f.get(null);
		synchronized (tables) {
			tables.add(0, table);
		}
	}

	/** Puts a state table into the tables of the test database, as StateTable.forContext keeps them. */
	@SuppressWarnings("unchecked")
	private static void publishStateTable(StateTable table) throws Exception {
		Field f = StateTable.class.getDeclaredField("m_databaseToStateTableMap");
		f.setAccessible(true);
		// The map is static and keyed by database, so a later put for DATABASE replaces the
		// earlier table.
		Map<String, StateTable> tables = (Map<String, StateTable>) f.get(null);
		synchronized (tables) {
			tables.put(DATABASE, table);
		}
	}

	/** The built-in ruling on setting the status of an item, as the security_method result asks it. */
	private static boolean setStatusAllowed(String username, String status, String owner, String newStatus)
			throws Exception {
		// The same attribute map both builds the arguments and is passed as the attributes to
		// evaluate.
		Map<String, Attribute> attributes = new HashMap<String, Attribute>();
		attributes.put("status", Attribute.buildAttribute("status", "string", status));
		attributes.put("owner", Attribute.buildAttribute("owner", "string", owner));
		attributes.put("cvtype", Attribute.buildAttribute("cvtype", "string", "csrc"));
		return BuiltInResultCvSetStatus.instance().evaluate(context(username), null,
				SecurityArguments.forCvSetStatus(attributes, newStatus), attributes);
	}

	private static ByteArrayInputStream stream(String s) {
		// FileAccessParser reads bytes, so the text is encoded as UTF-8 first.
		return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
	}

	/** Puts the users into the registry of the test database, as CmUserRegistry.forContext keeps it. */
	@SuppressWarnings("unchecked")
	private static void registerUsers(CmUser... users) throws Exception {
		Constructor<CmUserRegistry> c = CmUserRegistry.class.getDeclaredConstructor(List.class, boolean.class);
		c.setAccessible(true);
		// The list is copied before the registry is built, so the varargs array is not what it
		// holds.
		CmUserRegistry registry = c.newInstance(new ArrayList<CmUser>(Arrays.asList(users)), false);
		Field f = CmUserRegistry.class.getDeclaredField("databasesToCmUsersObjects");
		f.setAccessible(true);
		((Map<String, CmUserRegistry>) f.get(null)).put(DATABASE, registry);
	}

	private static ClientSessionContext context(final String username) {
		// Only getDatabase, getUsername and toString are answered, and any other call throws. A
		// security path that starts asking the context for more fails at once.
		return (ClientSessionContext) Proxy.newProxyInstance(SecurityRulesParsersTest.class.getClassLoader(),
				new Class<?>[] { ClientSessionContext.class }, (proxy, m, a) -> {
					switch (m.getName()) {
					case "getDatabase":
						return DATABASE;
					case "getUsername":
						return username;
					case "toString":
						return "context of " + username;
					default:
						throw new UnsupportedOperationException(m.getName());
					}
				});
	}

	private static CmUser user(final String name, UserPrivilege... privileges) {
		// Each proxy user gets a UserPrivilegeSet built from exactly the privileges passed in.
		final UserPrivilegeSet set = new UserPrivilegeSet(Arrays.asList(privileges));
		return (CmUser) Proxy.newProxyInstance(SecurityRulesParsersTest.class.getClassLoader(),
				new Class<?>[] { CmUser.class }, (proxy, m, a) -> {
					switch (m.getName()) {
					case "getName":
					case "toString":
						return name;
					case "getActivePrivilegeSet":
						return set;
					case "hashCode":
						// hashCode follows the name, but equals is identity, so two proxies with
						// the same name are unequal.
						return name.hashCode();
					case "equals":
						return proxy == a[0];
					default:
						throw new UnsupportedOperationException(m.getName());
					}
				});
	}
}
