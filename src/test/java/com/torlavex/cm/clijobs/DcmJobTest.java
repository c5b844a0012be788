/*
 * Drives DCM commands through CcmFrontEnd against a session whose database is initialized as SITEA
 * before each test, then checks exit codes and printed text. Every test builds on that fixed id.
 * Definitions, settings and transfer sets are created and read back. A package is generated and
 * carried to a second database within the same session. A component release is handed over and
 * taken back. Wrong calls are checked for exit codes 1 and 2. The helper ok fails the test on any
 * nonzero exit, so refusals call ccm.ccm directly.
 */
package com.torlavex.cm.clijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DCM as `ccm <command>` through the front end and CliClient, against the
 * router/engine stand-in: the database initialized for DCM and its id shown; a database
 * definition created, listed, renamed; the DCM settings changed and shown; a transfer set created
 * and listed; a transfer set's member generated into a package, transferred and received by a
 * second database; a transfer set's members and generate times shown; and a second initialization under another id,
 * and members shown without saying which, refused with the code's own messages and exit codes.
 */
public class DcmJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CcmFrontEnd ccm;

	@Before
	public void setUp() throws Exception {
		// The password is made unique per setup from nanoTime in hex; later start commands reuse
		// it through ccm.home.password.
		ccm = new CcmFrontEnd(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		ccm.start();
		String db = tmp.newFolder("db1").getAbsolutePath();
		// Opens the session on a fresh db1 folder; on failure the message appends the home log to
		// show why start went wrong.
		CcmFrontEnd.Result r = ccm.ccm(null, "start", "-d", db, "-s", "localhost", "-pw", ccm.home.password);
		assertEquals(r + ccm.home.readLog(), 0, r.exitCode);
		// Every test relies on SITEA as the current id: listings begin with it, and the refusal
		// test checks a second initialization against it.
		r = ok("dcm", "-initialize", "-dbid", "SITEA", "-description", "Site A");
		assertTrue(r.toString(), r.out.contains("No errors reported."));
	}

	@After
	public void tearDown() throws Exception {
		ccm.stop();
	}

	/**
	 * Runs one command and fails with the space-joined arguments and the result unless the exit
	 * code is 0; expected refusals go through ccm.ccm instead.
	 */
	private CcmFrontEnd.Result ok(String... args) throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, args);
		assertEquals(String.join(" ", args) + "\n" + r, 0, r.exitCode);
		return r;
	}

	@Test(timeout = 60000)
	public void databaseDefinitionsAndTransferSets() throws Exception {
		CcmFrontEnd.Result r = ok("dcm", "-show_current_database_identifier");
		// The output must be exactly the id and a newline, with no other text printed.
		assertEquals(r.toString(), "SITEA\n", r.out);

		ok("dcm", "-create_database_definition", "-dbid", "SITEB", "-description", "Site B", "-host", "hostb", "-path", "/db/b");
		r = ok("dcm", "-list_database_definitions");
		// The database's own id is listed as a definition too, ahead of SITEB, in the order they
		// were made.
		assertEquals(r.toString(), "SITEA\nSITEB\n", r.out);

		// The trailing SITEB names the definition to change; -new_dbid renames it, so SITEC
		// replaces SITEB in the list below.
		ok("dcm", "-modify_database_definition", "-new_dbid", "SITEC", "SITEB");
		r = ok("dcm", "-list_database_definitions");
		assertEquals(r.toString(), "SITEA\nSITEC\n", r.out);

		ok("dcm", "-modify_settings", "-event_log_size", "50", "-location", "Stockholm", "-no_default_add_history");
		r = ok("dcm", "-show_settings");
		// (?s) lets . cross newlines so the field may sit on any line, and ' +' allows any padding
		// between label and value; -no_default_add_history shows as No.
		assertTrue(r.toString(), r.out.matches("(?s).*Location: +Stockholm\n.*"));
		assertTrue(r.toString(), r.out.matches("(?s).*Event Log Size: +50\n.*"));
		assertTrue(r.toString(), r.out.matches("(?s).*Default Add History: +No\n.*"));

		ok("dcm", "-create_transfer_set", "-transfer_set", "TS1", "-dir", tmp.newFolder("generate").getAbsolutePath());
		r = ok("dcm", "-list_transfer_sets");
		assertTrue(r.toString(), r.out.contains("TS1"));
		assertFalse(r.toString(), r.out.contains("TS2"));
	}

	@Test(timeout = 60000)
	public void transferSetIsGeneratedTransferredAndReceived() throws Exception {
		String db2 = tmp.newFolder("db2").getAbsolutePath();
		String generate = tmp.newFolder("generate").getAbsolutePath();
		// incoming is not created here; the isFile check after -transfer shows that the transfer
		// places the package in this path.
		String incoming = new java.io.File(tmp.getRoot(), "incoming").getAbsolutePath();
		ok("dcm", "-create_database_definition", "-dbid", "SITEB", "-path", db2, "-transfer_path", incoming);
		ok("dcm", "-create_database_definition", "-dbid", "SITED", "-description", "Site D");
		ok("dcm", "-create_transfer_set", "-transfer_set", "TS1", "-dir", generate);
		// Adds SITED's definition, made just above, as the only member, hence 1 object(s) in the
		// generate output.
		ok("dcm", "-add", "-transfer_set", "TS1", "SITED-1:dcm_dbdef:1");
		CcmFrontEnd.Result r = ok("dcm", "-generate", "-dbid", "SITEB", "-transfer_set", "TS1");
		// The package name joins the current id SITEA, the target SITEB and the set TS1, and ends
		// in _1 for this first generate.
		assertTrue(r.toString(), r.out.contains("SITEA_SITEB_TS1_1.zip with 1 object(s) for SITEB."));
		r = ok("dcm", "-transfer", "-dbid", "SITEB", "-transfer_set", "TS1");
		assertTrue(r.toString(), r.out.contains("1 package(s) transferred to SITEB."));
		assertTrue(new java.io.File(incoming, "SITEA_SITEB_TS1_1.zip").isFile());

		// The second database receives the package and so holds SITED's definition.
		ok("stop");
		// The same session switches to db2, started with the same password as db1.
		ok("start", "-d", db2, "-s", "localhost", "-pw", ccm.home.password);
		ok("dcm", "-initialize", "-dbid", "SITEB");
		// Gives the receiving database a definition for SITEA, the sender named by -dbid in the
		// receive below.
		ok("dcm", "-create_database_definition", "-dbid", "SITEA");
		r = ok("dcm", "-list_database_definitions");
		// Confirms that SITED can only arrive through the package.
		assertFalse(r.toString(), r.out.contains("SITED"));
		r = ok("dcm", "-receive", "-dbid", "SITEA", "-transfer_set", "TS1", "-dir", incoming);
		assertTrue(r.toString(), r.out.contains("Received SITEA_SITEB_TS1_1.zip: 1 object(s) created, 0 updated."));
		r = ok("dcm", "-list_database_definitions");
		// The receiving database's own id comes first, then SITEA, then the received SITED, in the
		// order each appeared.
		assertEquals(r.toString(), "SITEB\nSITEA\nSITED\n", r.out);
	}

	@Test(timeout = 60000)
	public void transferSetMembersAreShown() throws Exception {
		ok("dcm", "-create_database_definition", "-dbid", "SITED");
		ok("dcm", "-create_database_definition", "-dbid", "SITEE");
		ok("dcm", "-create_transfer_set", "-transfer_set", "TS1", "-dir", tmp.newFolder("generate").getAbsolutePath());
		ok("dcm", "-add", "-transfer_set", "TS1", "SITED-1:dcm_dbdef:1", "SITEE-1:dcm_dbdef:1");
		CcmFrontEnd.Result r = ok("dcm", "-show_transfer_set_members", "-members", "members_all", "TS1");
		assertTrue(r.toString(), r.out.contains("Members of transfer set TS1:"));
		// Both members are listed as Direct, with SITED before SITEE, the order in which they were
		// added.
		assertTrue(r.toString(), r.out.matches("(?s).*SITED +dcm_dbdef +1 +Direct.*SITEE +dcm_dbdef +1 +Direct.*"));
		r = ccm.ccm(null, "dcm", "-show_transfer_set_members", "TS1");
		// Leaving out -members is a usage error with exit code 1; the message may be on either
		// stream.
		assertEquals(r.toString(), 1, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("the following option is specified: -members"));
	}

	@Test(timeout = 60000)
	public void generateTimesAreShown() throws Exception {
		ok("dcm", "-create_database_definition", "-dbid", "SITEB");
		ok("dcm", "-create_transfer_set", "-transfer_set", "TS1", "-dir", tmp.newFolder("generate").getAbsolutePath());
		CcmFrontEnd.Result r = ok("dcm", "-show_generate_times", "-transfer_set", "TS1", "-dbid", "SITEB");
		// Without (?s), matches must cover the whole output: one header and Never, since nothing
		// has been generated yet.
		assertTrue(r.toString(), r.out.matches("Database SITEB:\n +Never\n"));
		ok("dcm", "-generate", "-dbid", "SITEB", "-transfer_set", "TS1");
		ok("dcm", "-generate", "-dbid", "SITEB", "-transfer_set", "TS1");
		// -all takes the place of -dbid here; the two generates above show up as entries 1 and 2.
		r = ok("dcm", "-show_generate_times", "-transfer_set", "TS1", "-all");
		assertTrue(r.toString(), r.out.matches("Database SITEB:\n +1: .+\n +2: .+\n"));
	}

	@Test(timeout = 60000)
	public void componentReleasesAreHandedOverAndTakenBack() throws Exception {
		ok("release", "-create", "-active", "comp/2.0");
		ok("release", "-create", "-active", "3.0");
		ok("dcm", "-create_database_definition", "-dbid", "SITEB", "-handover_allowed", "-path", "/db/b");
		// Hands component comp to SITEB, whose definition was made with -handover_allowed; only
		// comp's release moves, so 3.0 stays <void>.
		ok("release", "-component_cdb", "-component_name", "comp", "-handover", "SITEB");
		assertEquals("Release comp/2.0: SITEB\n", ok("release", "-show", "modifiable_in", "comp/2.0").out);
		assertEquals("Release 3.0: <void>\n", ok("release", "-show", "modifiable_in", "3.0").out);
		ok("release", "-component_cdb", "-component_name", "comp", "-local");
		// After -local, comp/2.0 is modifiable in the current database SITEA again.
		assertEquals("Release comp/2.0: SITEA\n", ok("release", "-show", "modifiable_in", "comp/2.0").out);
	}

	@Test(timeout = 60000)
	public void reinitializingUnderAnotherIdIsRefused() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "dcm", "-initialize", "-dbid", "SITEX");
		// A mismatched id is refused with exit code 2, and the id shown afterwards is still SITEA.
		assertEquals(r.toString(), 2, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("the database identifier SITEX must match the current value SITEA"));
		r = ok("dcm", "-show_current_database_identifier");
		assertEquals(r.toString(), "SITEA\n", r.out);
	}
}
