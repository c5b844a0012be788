/*
 * Loads the shipped definitions and one built-in definition string once into a shared parser, then
 * checks parse results and parse errors through three helpers. parse() builds a Linux command with
 * a fresh, alias-free session context and discards its output; parseError() turns an expected
 * failure into its message; subcommandOf() reads the chosen subcommand from the parsed command's
 * text. Options are looked up by option id and values by their value name, as the T15_XML ids and
 * names show.
 */
package com.torlavex.cm.cli.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.MockCcmWrapper;
import com.torlavex.cm.cli.wrapper.CcmCommand;
import com.torlavex.cm.commons.Platform;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * The command-line parser loaded as CliClient loads it: common.xml first, then every other
 * shipped definition file of etc/cli/xml/mode6.5, plus one definition file made here for the
 * value types and rules the shipped files do not use (mutually exclusive options, integer
 * ranges, single characters, sort and list values). Command lines are parsed as typed on Linux.
 */
public class CliParserDefinitionsTest {

    /**
     * A relative path, resolved against the working directory, so the tests must be run from the
     * project root.
     */
    private static final File XML_DIR = new File("src/main/ccm_home/etc/cli/xml/mode6.5");

    /** A command made by the test, over the option/keyword tables of common.xml plus its own. */
    private static final String T15_XML = "<syntax>"
            + "<option><id>t15_count</id><name>count</name><name>c</name></option>"
            + "<option><id>t15_a</id><name>alpha</name></option>"
            + "<option><id>t15_b</id><name>beta</name></option>"
            + "<option><id>t15_delim</id><name>delim</name></option>"
            + "<option><id>t15_list</id><name>list</name></option>"
            + "<keyword><id>t15_kw_red</id><name>red</name><name>r</name></keyword>"
            + "<keyword><id>t15_kw_blue</id><name>blue</name></keyword>"
            + "<command><name>t15cmd</name><group><subcommand>"
            + "<id>Alias</id>"
            + "<option><id>t15_count</id><value><name>count</name><type minimum=\"1\" maximum=\"10\">Integer</type></value></option>"
            + "<option><id>t15_a</id></option>"
            + "<option><id>t15_b</id></option>"
            + "<option><id>t15_delim</id><value><name>delim</name><type>SingleCharacter</type></value></option>"
            + "<option><id>sortby</id><value><name>sortby</name><type>SortSpec</type></value></option>"
            + "<option><id>t15_list</id><value><name>items</name><type splitExpression=\",\">List</type></value></option>"
            + "<argument><value><name>colour</name><type>Keyword</type><keyword>t15_kw_red</keyword><keyword>t15_kw_blue</keyword></value></argument>"
            + "<argument><value><name>extra</name><type>Any</type></value><mandatory>false</mandatory></argument>"
            + "<mutually_exclusive_options><id>t15_a</id><id>t15_b</id></mutually_exclusive_options>"
            + "</subcommand></group></command>"
            + "<option><id>t15_parent</id><name>parent</name></option>"
            + "<option><id>t15_child</id><name>child</name></option>"
            + "<option><id>t15_tag</id><name>tag</name></option>"
            + "<command><name>t15two</name><group><subcommand argcount=\"0\">"
            + "<id>Alias</id>"
            + "<option><id>t15_parent</id><option><id>t15_child</id></option></option>"
            + "<option><id>t15_tag</id><value><name>tag</name><type>Any</type></value><repeating>true</repeating></option>"
            + "<at_least_one_option><id>t15_parent</id><id>t15_tag</id></at_least_one_option>"
            + "</subcommand></group></command>"
            + "</syntax>";

    /**
     * One parser for the whole class, filled once before any test; tests only parse with it.
     */
    private static CliParser parser;

    @BeforeClass
    public static void loadDefinitions() throws Exception {
        parser = new CliParser();
        File common = new File(XML_DIR, "common.xml");
        parser.parseDefinitions(common);
        // If the directory is missing, listFiles returns null and Arrays.sort throws, failing
        // every test; sorting gives a fixed load order whatever order the file system lists in.
        File[] files = XML_DIR.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            // The listed files are built from XML_DIR, so their paths equal common's and it is not
            // loaded twice.
            if (!f.equals(common)) {
                parser.parseDefinitions(f);
            }
        }
        // Loaded last because it refers to the sortby option id, which it does not define itself.
        parser.parseDefinitions(new InputSource(new StringReader(T15_XML)));
    }

    /**
     * Each call uses a new CliSessionContext, so no alias from another test takes part; both
     * output streams go to a discarded buffer.
     */
    private static ParsedCommand parse(String... line) throws Exception {
        PrintStream sink = new PrintStream(new ByteArrayOutputStream());
        CcmCommand command = new CcmCommand(Arrays.asList(line), "/tmp", new MockCcmWrapper(sink, sink));
        command.setPlatform(Platform.Linux);
        return parser.parseCommand(command, new CliSessionContext(null));
    }

    /**
     * Takes the text between "identifier=" and the next comma of the parsed command's toString,
     * e.g. "Start" from "identifier=Start, ...".
     */
    private static String subcommandOf(ParsedCommand parsed) {
        String s = parsed.toString();
        int i = s.indexOf("identifier=");
        return s.substring(i + "identifier=".length(), s.indexOf(',', i));
    }

    /**
     * A line that does parse reaches fail(), whose AssertionError is not among the caught types
     * and so fails the test with the parsed result; the final return is never reached.
     */
    private static String parseError(String... line) throws Exception {
        try {
            fail("parsed: " + parse(line));
        } catch (CommandParseException | ValueParseException e) {
            return e.getMessage();
        }
        return null;
    }

    @Test
    public void shippedDefinitionsNameAnExecutorAndValueParserForEverySubcommand() {
        String errors = parser.validateExecutorsAndValueParsers();
        // CreateProjectFromDir is the one executor known not to compile (part3 report); any other
        // line is a definition naming a missing executor or value parser.
        for (String line : errors.split("\n")) {
            assertTrue("unexpected definition error: " + line, line.trim().isEmpty()
                    || line.equals("Command: [create]") || line.contains("'CreateProjectFromDir'"));
        }
    }

    @Test
    public void optionsWithValuesLongAndShortNamesAndSubcommandOptions() throws Exception {
        ParsedCommand start = parse("start", "-d", "/db/one", "-server", "http://h:8400", "-n", "bob", "-q");
        assertEquals("Start", subcommandOf(start));
        assertEquals("/db/one", start.getOptionValidatedValueAsString("start_database_path"));
        // "server" is looked up as a value name, not as an option id like the lookups around it.
        assertEquals("http://h:8400", start.getValidatedValueAsString("server"));
        assertEquals("bob", start.getOptionValidatedValueAsString("start_username"));
        assertTrue(start.isOptionSpecified("start_quiet"));
        assertFalse(start.isOptionSpecified("start_multiple"));

        // The subcommand is chosen by its subcommand option; the argument count picks among groups.
        assertEquals("CmdHistoryClear", subcommandOf(parse("cmdhistory", "-clear")));
        assertEquals("CmdHistoryShow", subcommandOf(parse("cmdhistory")));
        ParsedCommand set = parse("cmdhistory", "-maxsize", "25");
        assertEquals("CmdHistorySet", subcommandOf(set));
        // The maximum size comes back as an Integer under the value name "size", not as text.
        assertEquals(Integer.valueOf(25), set.getValidatedValues("size").get(0));

        // A value that looks like an option is accepted only where the definition allows it.
        ParsedCommand alias = parse("alias", "lsq", "query", "-t", "csrc");
        // "-t" is kept as part of the alias value instead of being read as an option of alias.
        assertEquals(Arrays.asList("query", "-t", "csrc"), alias.getValidatedValues("alias_value"));
    }

    @Test
    public void keywordSelectsSubcommandAndIsStoredByIdentifier() throws Exception {
        ParsedCommand users = parse("users", "-show", "roles", "bob");
        assertEquals("UsersShowProperty", subcommandOf(users));
        // The keyword "roles" is stored as its identifier users_roles, not as typed.
        assertEquals("users_roles", users.getOptionValidatedValueAsString("show"));

        // "R" matches the keyword named r, so keyword names are matched without regard to case,
        // and the value is stored as t15_kw_red.
        ParsedCommand mine = parse("t15cmd", "R");
        assertEquals("t15_kw_red", mine.getValidatedValueAsString("colour"));
        assertTrue(parseError("t15cmd", "green").contains("red"));
        assertNotNull(parseError("users", "-show", "bogus"));
    }

    @Test
    public void wrongOptionsAndArgumentCountsAreRejected() throws Exception {
        String unknown = parseError("start", "-s", "h", "-nosuch");
        assertTrue(unknown, unknown.contains("nosuch"));
        // The value is missing because the line ends right after -s.
        String missingValue = parseError("start", "-s");
        assertTrue(missingValue, missingValue.contains("requires a value"));
        // An option name in the value's place is a missing value, not the value.
        assertTrue(parseError("start", "-d", "-s", "h").contains("requires a value"));
        // The start line names a database but leaves out a required option.
        String required = parseError("start", "-d", "/db");
        assertTrue(required, required.contains("requires"));
        // The same option given twice is refused even with different values.
        assertTrue(parseError("start", "-s", "a", "-s", "b").contains("already been specified"));
        try {
            // A missing mandatory argument shows usage instead of a parse error, and the usage
            // lists the keywords with their short names.
            parse("t15cmd");
            fail("no argument: no usage shown");
        } catch (ShowUsageException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("((red|r) | blue)"));
        }
        // t15cmd takes at most two arguments, colour and the optional extra, so a third one is an
        // error.
        String tooMany = parseError("t15cmd", "red", "x", "y");
        assertTrue(tooMany, tooMany.length() > 0);
        assertTrue(parseError("nosuchverb").contains("nosuchverb"));
        assertNotNull(parseError("cmdhistory", "-maxsize"));
    }

    @Test
    public void mutuallyExclusiveOptions() throws Exception {
        // Either option alone is accepted; only both together are refused.
        assertTrue(parse("t15cmd", "-alpha", "blue").isOptionSpecified("t15_a"));
        String both = parseError("t15cmd", "-alpha", "-beta", "blue");
        assertTrue(both, both.contains("mutually exclusive"));
    }

    @Test
    public void childRepeatingAndAtLeastOneOptions() throws Exception {
        ParsedCommand tags = parse("t15two", "-tag", "a", "-tag", "b");
        // A repeating option collects its values in the order given.
        assertEquals(Arrays.asList("a", "b"), tags.getOptionValidatedValues("t15_tag"));
        assertTrue(parse("t15two", "-parent", "-child").isOptionSpecified("t15_child"));
        // -child is defined under -parent, so it is refused without it even though -tag satisfies
        // the at-least-one rule.
        String orphan = parseError("t15two", "-child", "-tag", "a");
        assertTrue(orphan, orphan.contains("can only be used if the -parent option"));
        // With no arguments allowed and neither -parent nor -tag given, the at-least-one rule
        // fails.
        String none = parseError("t15two");
        assertTrue(none, none.contains("at least one of the following options"));
    }

    @Test
    public void aliasesExpandTheVerbAndLoopsAreFound() throws Exception {
        CliSessionContext context = new CliSessionContext(null);
        context.setAlias("st", Arrays.asList("start", "-q"));
        context.setAlias("sts", Arrays.asList("st", "-s"));
        PrintStream sink = new PrintStream(new ByteArrayOutputStream());
        // sts expands to "st -s host1 -n bob", then to "start -q -s host1 -n bob", so host1
        // becomes the server.
        CcmCommand command = new CcmCommand(Arrays.asList("sts", "host1", "-n", "bob"), "/tmp", new MockCcmWrapper(sink, sink));
        command.setPlatform(Platform.Linux);
        ParsedCommand parsed = parser.parseCommand(command, context);
        assertTrue(parsed.isOptionSpecified("start_quiet"));
        assertEquals("host1", parsed.getOptionValidatedValueAsString("start_server"));
        assertEquals("bob", parsed.getOptionValidatedValueAsString("start_username"));

        // start now expands to sts, which leads back to start, and the same command is parsed
        // again in the same context.
        context.setAlias("start", Arrays.asList("sts"));
        try {
            parser.parseCommand(command, context);
            fail("alias loop not found");
        } catch (CommandParseException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("references itself"));
        }
    }

    @Test
    public void helpOptionShowsUsage() throws Exception {
        // For each verb, -h ends parsing with a usage message that names the verb.
        for (String verb : new String[] {"start", "cmdhistory", "select"}) {
            try {
                parse(verb, "-h");
                fail(verb + " -h parsed");
            } catch (ShowUsageException e) {
                assertTrue(verb + ": " + e.getMessage(), e.getMessage().contains(verb));
            }
        }
    }

    @Test
    public void valueParsersAcceptGoodAndRejectBadValues() throws Exception {
        // 10 is the top of the 1 to 10 range and is accepted; "name,-version" gives two sort
        // entries, "a,b,c" is split on commas, and "more" fills the optional extra argument.
        ParsedCommand ok = parse("t15cmd", "-c", "10", "-delim", "|", "-sortby", "name,-version",
                "-list", "a,b,c", "blue", "more");
        assertEquals(Integer.valueOf(10), ok.getOptionValidatedValue("t15_count"));
        assertEquals("|", ok.getOptionValidatedValue("t15_delim"));
        assertEquals(2, ((List<?>) ok.getOptionValidatedValue("sortby")).size());
        assertEquals(Arrays.asList("a", "b", "c"), ok.getOptionValidatedValue("t15_list"));
        assertEquals("more", ok.getValidatedValueAsString("extra"));

        // 0 and 11 fall outside the range, and "x1" is not a number; all three report the range.
        assertTrue(parseError("t15cmd", "-c", "0", "red").contains("1 to 10"));
        assertTrue(parseError("t15cmd", "-c", "11", "red").contains("1 to 10"));
        assertTrue(parseError("t15cmd", "-c", "x1", "red").contains("1 to 10"));
        // Two characters for a single-character value, a trailing empty sort key and a negative
        // maximum size are each refused.
        assertNotNull(parseError("t15cmd", "-delim", "ab", "red"));
        assertNotNull(parseError("t15cmd", "-sortby", "name,", "red"));
        assertNotNull(parseError("cmdhistory", "-maxsize", "-3"));
    }
}
