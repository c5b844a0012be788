/*
 * Supplies JUnit helpers for CLI tests: a fixed CcmError with known text, shared capture streams
 * for client output and error, and a parser that writes into those streams. Tests call
 * resetStreams before each case and parse commands through getCliParser. They then assert on the
 * captured text with the check methods. The streams live in static fields, so their contents carry
 * over between tests until they are reset.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.CliParser;
import com.torlavex.cm.cli.parser.CommandParseException;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ShowUsageException;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorDef;

import java.io.File;
import java.util.List;

import junit.framework.Assert;

/**
 * <p>
 * Test utility methods.
 */
@Version("%full_filespec: TestUtils.java,17:java:UJ#1 %")
public final class TestUtils {

    private static final String TEST_SYNOPSIS = "test synopsis";
    private static final String TEST_DESCRIPTION = "test description";
    private static final String TEST_RECOMMENDATION = "test recommendation";

    /**
     * The three "{0}" strings pair with the one-element argument arrays of TEST_CCM_ERROR.
     * checkOutputMatchesTestCcmError expects those argument texts to appear verbatim in the
     * output.
     */
    private static final CcmErrorDef CCM_ERROR_DEF = new CcmErrorDef(
            1,
            2,
            1,
            "api",
            "{0}",
            "{0}",
            "{0}");

    /**
     * getTestCcmError returns this one shared instance, so any test that reports it can be checked
     * against the same three fixed strings.
     */
    private static final CcmError TEST_CCM_ERROR = new CcmError(CCM_ERROR_DEF,
            new String[]{TEST_SYNOPSIS},
            new String[]{TEST_DESCRIPTION},
            new String[]{TEST_RECOMMENDATION});


    /**
     * resetStreams replaces these streams rather than clearing them. Anything still holding an
     * older stream keeps writing to it, and that output is no longer checked.
     */
    private static TestPrintStream clientOut = new TestPrintStream();
    private static TestPrintStream clientErr = new TestPrintStream();

    /**
     * Private constructor: class should be used statically only.
     */
    private TestUtils() {
    }



    public static CcmError getTestCcmError() {
        return TEST_CCM_ERROR;
    }

    /**
     * Echoes the output to System.out for the test log. With checkLineCount set, the text must
     * split on \n into exactly three parts. A trailing newline does not count, because split drops
     * trailing empty strings, so "s\nd\nr\n" passes.
     */
    private static void checkOutputMatchesTestCcmError(String output, boolean checkLineCount) {
        System.out.println(output);
        if (checkLineCount) {
            Assert.assertEquals(1 + 2, output.split("\n").length); // one line each for synopsis, description and recommendation
        }
        Assert.assertTrue(output.indexOf(TEST_SYNOPSIS) >= 0);
        Assert.assertTrue(output.indexOf(TEST_DESCRIPTION) >= 0);
        Assert.assertTrue(output.indexOf(TEST_RECOMMENDATION) >= 0);
    }

    public static void checkClientErrMatchesTestCcmError(boolean checkLineCount) {
        checkOutputMatchesTestCcmError(clientErr.getContents(), checkLineCount);
    }
    
    /**
     * Defaults to also checking that the output has exactly three lines.
     */
    public static void checkClientErrMatchesTestCcmError() {
        checkClientErrMatchesTestCcmError (true);
    }
    

    /**
     * Prints the message and stack trace before failing, so the test log shows the cause and not
     * just the exception class name.
     */
    public static void reportUnexpectedException(Exception e) {
        System.err.println(e.getMessage());
        e.printStackTrace();
        Assert.fail("Exception " + e.getClass().getSimpleName() + " was thrown");
    }
 
    /**
     * <p>Global utility for resetting client output and error streams, for example in an @Before block.
     */
    public static void resetStreams() {
        clientOut = new TestPrintStream();
        clientErr = new TestPrintStream();
    }

    /**
     * Parses each definition file in the given order. A definition error fails the test at once
     * through Assert.fail instead of propagating.
     */
    public static TestCliParser  getCliParser (File... definitions)  {

        // The anonymous subclass reads the static streams at each parse, so a parser created
        // before resetStreams still writes into the current streams. The null constructor
        // arguments are replaced before the base parse reads them.
        TestCliParser parser = new TestCliParser(null, null) {
            public ParsedCommand parseCommand(CliSessionContext sessionContext, List<String> commandLine) throws CommandParseException, ValueParseException, ShowUsageException {
                setOutputStream(TestUtils.getClientOut());
                setErrorStream(TestUtils.getClientErr());
                return super.parseCommand(sessionContext, commandLine);
            }
        };
        try {
            for (File definition : definitions) {
                parser.parseDefinitions(definition);
            }
        } catch (CliParser.CliDefinitionParseException ce) {
            Assert.fail(ce.getMessage());
        }
        return parser;

    }

    /**
     * <p>Global client out stream for use by tests, so we can check results.
     */
    public static TestPrintStream getClientOut() {
        return clientOut;
    }

    /**
     * <p>Global client err stream for use by tests, so we can check results.
     */
    public static TestPrintStream getClientErr() {
        return clientErr;
    }


    /**
     * Checks that clientOut is empty.
     */
    public static void checkClientOutEmpty() {
        // Compares the contents with carriage returns removed, so any printed character, even a
        // lone newline, fails the check.
        Assert.assertEquals("client out", "", clientOut.getContents());
    }

    /**
     * Checks that clientErr is empty.
     */
    public static void checkClientErrEmpty() {
        Assert.assertEquals("client err", "", clientErr.getContents());
    }

  
}
