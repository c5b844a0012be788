/*
 * Runs external tools (editor, viewer, browser, compare and merge tools) whose command lines come
 * from platform-specific preferences, and passes text to and from them through temporary files.
 * executeCommand splits a command template into arguments, expands each one against a keyword map
 * through the formatter, and runs the result through the command's CcmWrapper. The public edit,
 * compare and merge helpers create temp files, put those paths in the keyword map, call
 * executeCommand, and read the results back; editString and the compare helpers delete their temp
 * files in finally blocks. On Windows, line endings become CRLF in the file the user edits and go
 * back to LF when read.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.wrapper.CcmWrapper;
import com.torlavex.cm.commons.Platform;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.server.CcmServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Version("%full_filespec: ToolExec.java,6:java:UJ#1 %")
public final class ToolExec
{
    /**
     * Only static members are used; the private constructor keeps the class from being
     * instantiated.
     */
    private ToolExec() {}

    /**
     * Both fragments need at least one character, so an empty pair of quotes matches neither
     * alternative of the pattern built from them.
     */
    private static final String NON_QUOTES = "([^\"])+";
    private static final String NON_QUOTES_NON_WHITESPACES = "([^\"\\s])+";

    /**
     * A token is either a double-quoted run with no quote inside, spaces kept, or a run of
     * characters that are neither quotes nor whitespace; group 1 is the whole token either way.
     * Example: edit "my notes.txt" -w gives three tokens.
     */
    private static final Pattern COMMAND_SPLIT_PATTERN =
        Pattern.compile("((\"" + NON_QUOTES + "\")|(" + NON_QUOTES_NON_WHITESPACES + "))");

    /**
     * Scans tokens left to right and strips the quotes from quoted ones, so the example above
     * becomes edit, my notes.txt and -w; a character that fits neither alternative, such as an
     * unpaired quote, is skipped.
     */
    private static List<String> splitCommand(String command)
    {
        List<String> args = new ArrayList<String>();
        Matcher tokens = COMMAND_SPLIT_PATTERN.matcher(command);
        while (tokens.find())
        {
            String token = tokens.group(1);
            if (token.startsWith("\""))
            {
                // The pattern guarantees the first and last characters are the two quotes.
                args.add(token.substring(1, token.length() - 1));
            }
            else
            {
                args.add(token);
            }
        }
        return args;
    }

    /**
     * Splits the template before expanding, so a keyword value containing spaces, such as a file
     * path, stays a single argument. Each argument is used as its own format string over one row,
     * a FetchableKeywords wrapping keywordValues.
     */
    public static List<String> getExpandedCommand(String command, Map<String, String> keywordValues)
    {
        FetchableByPropertyKey fetchable = new FetchableKeywords(keywordValues);

        List<String> unexpandedCommand = splitCommand(command);
        List<String> commandArgs = new ArrayList<String>(unexpandedCommand.size());

        for (String unexpandedArg : unexpandedCommand)
        {
            // Numbering, sorting and column layout are turned off so the output is the argument
            // text itself rather than a table.
            FormatOptions options = new FormatOptions(unexpandedArg)
                .setNumbered(false)
                .setSort(false)
                .setUseColumns(false);

            try
            {
                DataFormatter formatter = new DataFormatter(options);
                String expandedArg = formatter.getFormattedData(
                    Collections.singletonList(fetchable));

                // Keeps all but the formatter's last character; this assumes the output ends with
                // one character after the single row, and an empty output would make substring
                // throw.
                commandArgs.add(expandedArg.substring(0, expandedArg.length() - 1));
            }
            catch (PropertyFetchException e)
            {
                // This should never happen.
            }
        }
        // An argument whose formatting threw PropertyFetchException is missing from this list, so
        // it can be shorter than the template's token list.
        return commandArgs;
    }

    /**
     * Builds a printable command line for the error message: each argument is wrapped in double
     * quotes, inner quotes are backslash-escaped, and arguments are joined by single spaces.
     * Example: diff and say "hi" give "diff" "say \"hi\"".
     */
    private static String getCommandString(List<String> args)
    {
        StringBuilder commandStringBuilder = new StringBuilder();
        for (String arg : args)
        {
            if (commandStringBuilder.length() > 0)
            {
                commandStringBuilder.append(' ');
            }
            commandStringBuilder.append('"');
            commandStringBuilder.append(arg.replace("\"", "\\\""));
            commandStringBuilder.append('"');
        }
        return commandStringBuilder.toString();
    }

    /**
     * Runs the tool named by the preference key and returns its exit code. Success is exit 0 or
     * any code in successExitCodes (null means only 0). If the key's .checkstatus preference
     * leaves checking on, an unsuccessful code is printed to the client error stream and thrown;
     * wrapper I/O failures become EXTERNAL_TOOL_ERROR.
     */
    private static int executeCommand(
        ParsedCommand parsedCommand,
        String key, Map<String, String> inputKeywords,
        Collection<Integer> successExitCodes)
        throws FailedCommandException
    {
        // The suffix is added here, so callers pass the base key; both the template and the
        // .checkstatus lookup use the suffixed key.
        key = key + CliPreferenceKeys.getPlatformSuffix(parsedCommand.getPlatform());

        String command = parsedCommand.getPreference(key);
        List<String> args = getExpandedCommand(command, inputKeywords);

        String checkStatusString = PreferencesManager.getOptionalProperty(key + ".checkstatus");
        // A missing .checkstatus means checking is on; any present value other than true, ignoring
        // case, turns it off, so a misspelled value also disables checking.
        boolean checkStatus = checkStatusString == null ? true : Boolean.valueOf(checkStatusString).booleanValue();

        try
        {
            CcmWrapper ccmWrapper = parsedCommand.getCcmWrapper();

            int exitCode = ccmWrapper.exec(args.toArray(new String[args.size()]));

            boolean commandSuccess = (exitCode == 0);
            // Example: with successExitCodes holding 1, exit 1 counts as success and is returned;
            // exit 2 throws unless checking is off, and then 2 is returned too.
            if (successExitCodes != null && successExitCodes.contains(exitCode))
            {
                commandSuccess = true;
            }

            if (checkStatus && !commandSuccess)
            {
                parsedCommand.getClientErr().println(CliUtils.getResource(
                    "TOOL_INVOCATION_ERROR", exitCode, getCommandString(args)));
                throw new FailedCommandException(exitCode);
            }

            return exitCode;
        }
        catch (CcmIOException e)
        {
            throw new FailedCommandException(CliError.ErrorCode.EXTERNAL_TOOL_ERROR,
                CliUtils.getErrorString(e, false));
        }
    }

    /**
     * Keyword names that command templates can reference; getStandardKeywords adds user, database
     * and ccm_home alongside them.
     */
    private static final String FILE_KEYWORD = "file";
    private static final String FILE1_KEYWORD = "file1";
    private static final String FILE2_KEYWORD = "file2";
    private static final String TITLE_KEYWORD = "title";
    private static final String OUTFILE_KEYWORD = "outfile";
    private static final String ANCESTOR_KEYWORD = "ancestor";
    private static final String URL_KEYWORD = "url";
    private static final String ENCODING_KEYWORD = "encoding";

    /**
     * Runs the edit.text tool on file; editString reads the file back only after this returns.
     */
    public static void editFile(
        ParsedCommand parsedCommand, String file, String title)
        throws FailedCommandException
    {
        Map<String, String> keywords = getStandardKeywords(parsedCommand);
        keywords.put(FILE_KEYWORD, file);
        keywords.put(TITLE_KEYWORD, title);

        executeCommand(parsedCommand, "ccm.cli.tools.edit.text",
            keywords, null);
    }

    /**
     * Like editFile but runs the view.text tool; title fills the title keyword in both.
     */
    public static void viewFile(
        ParsedCommand parsedCommand, String file, String title)
        throws FailedCommandException
    {
        Map<String, String> keywords= getStandardKeywords(parsedCommand);
        keywords.put(FILE_KEYWORD, file);
        keywords.put(TITLE_KEYWORD, title);

        executeCommand(parsedCommand, "ccm.cli.tools.view.text",
            keywords, null);
    }

    /**
     * Opens the URL with the browser that the platform's browse tool preference names.
     */
    public static void browseURL(
        ParsedCommand parsedCommand, String url)
        throws FailedCommandException
    {
        Map<String, String> keywords = getStandardKeywords(parsedCommand);
        keywords.put(URL_KEYWORD, url);

        executeCommand(parsedCommand, "ccm.cli.tools.browse.url",
            keywords, null);
    }

    /**
     * Creates an empty file in the default temporary directory and returns its path; the caller
     * owns it and must delete it. File.createTempFile rejects a prefix shorter than three
     * characters with IllegalArgumentException, which is not caught here.
     */
    private static String getTempFile(String prefix, String suffix)
        throws FailedCommandException
    {
        try
        {
            File temporaryFile = File.createTempFile(prefix, suffix);
            return temporaryFile.getPath();
        }
        catch (IOException e)
        {
            throw new FailedCommandException(
                CliError.ErrorCode.FAILED,
                CliUtils.getResource("COULD_NOT_GET_TEMP_DIR", e.getMessage()));
        }
    }

    /**
     * Writes with the platform default charset and no line ending conversion.
     */
    private static void writeFile(CcmWrapper ccmWrapper, String file, String text)
        throws FailedCommandException
    {
        writeFile(ccmWrapper, file, text, null);
    }

    /**
     * A null encoding writes with the platform default charset.
     */
    private static void writeFile(CcmWrapper ccmWrapper, String file, String text, String encoding)
        throws FailedCommandException
    {
        PrintStream writeStream = null;
        try
        {
            // An unknown encoding name throws UnsupportedEncodingException, an IOException, so it
            // is reported as COULD_NOT_CREATE_FILE just like a failure to create the file.
            writeStream = (encoding == null) ? new PrintStream(ccmWrapper.createFile(file))
                : new PrintStream(ccmWrapper.createFile(file), false, encoding);
            // PrintStream reports write errors through checkError instead of exceptions, so errors
            // after the stream opens do not reach the catch below.
            writeStream.print(text);
        }
        catch (IOException e)
        {
            throw new FailedCommandException(
                CliError.ErrorCode.FAILED,
                CliUtils.getResource("COULD_NOT_CREATE_FILE", file, e.getMessage()));
        }
        finally
        {
            if (writeStream != null)
            {
                writeStream.close();
            }
        }
    }

    /**
     * Reads with the platform default charset and no line ending conversion.
     */
    private static String readFile(CcmWrapper ccmWrapper, String file)
        throws FailedCommandException
    {
        return readFile(ccmWrapper, file, null);
    }

    /**
     * A null encoding reads with the platform default charset.
     */
    private static String readFile(CcmWrapper ccmWrapper, String file, String encoding)
        throws FailedCommandException
    {
        InputStreamReader readStream = null;
        try
        {
            // 20000 is only the starting capacity; the builder grows for larger files.
            StringBuilder fileData = new StringBuilder(20000);
            readStream = (encoding == null) ? new InputStreamReader(ccmWrapper.readFile(file))
                : new InputStreamReader(ccmWrapper.readFile(file), encoding);

            char[] readBuffer = new char[4096];
            int numChars;
            while ((numChars = readStream.read(readBuffer)) != -1)
            {
                fileData.append(readBuffer, 0, numChars);
            }

            // Byte order marks are removed so text that starts with one does not pass it on to
            // callers.
            return StringUtils.removeByteOrderMarks(fileData.toString());
        }
        catch (IOException e)
        {
            throw new FailedCommandException(
                CliError.ErrorCode.FAILED,
                CliUtils.getResource("COULD_NOT_READ_FILE", file, e.getMessage()));

        }
        finally
        {
            if (readStream != null)
            {
                try
                {
                    // A close failure is ignored so it cannot replace the result or the exception
                    // from the try block.
                    readStream.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    /**
     * On Windows every LF becomes CRLF, e.g. "a\nb" becomes "a\r\nb"; elsewhere the text is
     * returned unchanged.
     */
    private static String toStringForPlatform(Platform platform, String s)
    {
        if(platform.isWindows())
        {
            return s.replace("\n", "\r\n");
        }
        return s;
    }

    /**
     * Reverses toStringForPlatform on Windows: each CRLF becomes LF, while lone CR or LF
     * characters stay.
     */
    private static String fromStringForPlatform(Platform platform, String s)
    {
        if(platform.isWindows())
        {
            return s.replace("\r\n", "\n");
        }
        return s;
    }

    /**
     * Writes the text to a temp file named after the purpose, with platform line endings, runs the
     * editor on it, and returns the file's contents with endings normalized to LF. The finally
     * block deletes the temp file whether the edit succeeds or throws.
     */
    public static String editString(
        ParsedCommand parsedCommand, TextPurpose textPurpose, String title)
        throws FailedCommandException
    {
        CcmWrapper ccmWrapper = parsedCommand.getCcmWrapper();
        Platform platform = parsedCommand.getPlatform();

        String tempFile = getTempFile(textPurpose.getPurpose(),".txt");
        writeFile(ccmWrapper, tempFile, toStringForPlatform(platform, textPurpose.getText()));
        try
        {
            editFile(parsedCommand, tempFile, title);
            return fromStringForPlatform(platform, readFile(ccmWrapper, tempFile));
        }
        finally
        {
            deleteFile(parsedCommand, tempFile);
        }
    }

    /**
     * Text plus a purpose label; editString and compareStrings use the purpose as the temp file
     * prefix, so it needs at least three characters.
     */
    public static class TextPurpose
    {
        private String text;
        private String purpose;

        public TextPurpose(String text, String purpose)
        {
            // Rejecting null here lets getText and getPurpose be used without checks.
            if (text == null || purpose == null)
            {
                throw new NullPointerException();
            }
            this.text = text;
            this.purpose = purpose;
        }

        public String getText()
        {
            return text;
        }

        public String getPurpose()
        {
            return purpose;
        }
    }

    /**
     * A failed deletion is printed to the client error stream, not thrown, so a delete in a
     * finally block does not hide the result of the try.
     */
    private static void deleteFile(ParsedCommand parsedCommand, String file)
    {
        try
        {
            parsedCommand.getCcmWrapper().deleteFile(file);
        }
        catch (IOException e)
        {
            parsedCommand.getClientErr().println(
                CliUtils.getResource("COULD_NOT_DELETE_FILE", file, e.getMessage()));
        }
    }

    /**
     * Unlike the private overloads, converts CRLF to LF on Windows.
     */
    public static String readFile(ParsedCommand parsedCommand, String file)
        throws FailedCommandException
    {
        return fromStringForPlatform(parsedCommand.getPlatform(),
            readFile(parsedCommand.getCcmWrapper(), file));
    }

    /**
     * Uses the platform default encoding.
     */
    public static String compareFiles(
        ParsedCommand parsedCommand, String compareToFile, String file,
        String compareKey)
        throws FailedCommandException
    {
        return compareFiles(parsedCommand, compareToFile, file, compareKey, null);
    }

    /**
     * As above, for files in the given encoding: the tool gets it as the encoding keyword and
     * its result is read in it. A null encoding means the platform default and no keyword.
     */
    public static String compareFiles(
        ParsedCommand parsedCommand, String compareToFile, String file,
        String compareKey, String encoding)
        throws FailedCommandException
    {
        CcmWrapper ccmWrapper = parsedCommand.getCcmWrapper();

        // The tool writes its result to this file through the outfile keyword; the file is read
        // and then deleted in the finally block, even if the tool fails.
        String outputFile = getTempFile("compareoutput", ".txt");
        Map<String, String> keywords = getStandardKeywords(parsedCommand);
        keywords.put(FILE1_KEYWORD, compareToFile);
        keywords.put(FILE2_KEYWORD, file);
        keywords.put(OUTFILE_KEYWORD, outputFile);
        if (encoding != null)
        {
            keywords.put(ENCODING_KEYWORD, encoding);
        }

        try
        {
            // Only exit 0 succeeds here, so a compare tool that exits nonzero when the inputs
            // differ throws unless its .checkstatus is false.
            executeCommand(parsedCommand, compareKey, keywords, null);
            return readFile(ccmWrapper, outputFile, encoding);
        }
        finally
        {
            deleteFile(parsedCommand, outputFile);
        }
    }

    /**
     * Uses the platform default encoding.
     */
    public static String compareStrings(
        ParsedCommand parsedCommand,
        TextPurpose textPurpose1, TextPurpose textPurpose2, String compareKey)
        throws FailedCommandException
    {
        return compareStrings(parsedCommand, textPurpose1, textPurpose2, compareKey, null);
    }

    /**
     * As above, with the texts written in the given encoding; null means the platform default.
     */
    public static String compareStrings(
        ParsedCommand parsedCommand,
        TextPurpose textPurpose1, TextPurpose textPurpose2, String compareKey, String encoding)
        throws FailedCommandException
    {
        CcmWrapper ccmWrapper = parsedCommand.getCcmWrapper();

        // Both temp files are created before either is written; the .1 and .2 suffixes keep the
        // two names distinct.
        String tempFile1 = getTempFile(textPurpose1.getPurpose(), ".1.txt");
        String tempFile2 = getTempFile(textPurpose2.getPurpose(), ".2.txt");

        // The texts are written without line ending conversion, unlike in editString.
        writeFile(ccmWrapper, tempFile1, textPurpose1.getText(), encoding);

        try
        {
            writeFile(ccmWrapper, tempFile2, textPurpose2.getText(), encoding);
        }
        catch (FailedCommandException e)
        {
            // If the second write fails, the first file is deleted before the failure is passed
            // on.
            deleteFile(parsedCommand, tempFile1);
            throw e;
        }

        try
        {
            // compareFiles creates and deletes its own output file; the two input files are
            // deleted here once it returns or throws.
            return compareFiles(parsedCommand, tempFile1, tempFile2, compareKey, encoding);
        }
        finally
        {
            deleteFile(parsedCommand, tempFile1);
            deleteFile(parsedCommand, tempFile2);
        }
    }

    /**
     * Result of mergeFiles: the path of the temp file the merge tool was told to write, and
     * whether its exit code matched the configured conflict status. mergeFiles does not delete
     * that file, so the caller owns it.
     */
    public static class MergeResult
    {
        private String mergedFile;
        private boolean conflictsDetected;

        /**
         * Package-private, so results are built only inside this package, as mergeFiles does.
         */
        MergeResult(String mergedFile, boolean conflictsDetected)
        {
            this.mergedFile = mergedFile;
            this.conflictsDetected = conflictsDetected;
        }

        public String getMergedFile()
        {
            return mergedFile;
        }

        public boolean isConflictsDetected()
        {
            return conflictsDetected;
        }
    }

    /**
     * Runs the merge tool with file1, file2, ancestor and a temp outfile, treating the configured
     * conflict exit code as a success that signals conflicts.
     */
    public static MergeResult mergeFiles(
        ParsedCommand parsedCommand,
        String file1, String file2, String ancestor, String mergeKey)
        throws FailedCommandException
    {
        String mergedFile = getTempFile("mergeoutput", ".txt");

        Map<String, String> keywords = getStandardKeywords(parsedCommand);
        keywords.put(FILE1_KEYWORD, file1);
        keywords.put(FILE2_KEYWORD, file2);
        keywords.put(ANCESTOR_KEYWORD,ancestor);
        keywords.put(OUTFILE_KEYWORD, mergedFile);

        // The conflict code is read under the platform-suffixed key, while executeCommand gets the
        // base mergeKey and adds the suffix itself.
        String conflictStatusKey =
            mergeKey + CliPreferenceKeys.getPlatformSuffix(parsedCommand.getPlatform()) +
                ".conflict.status";
        String conflictStatusString = PreferencesManager.getOptionalProperty(conflictStatusKey);
        Integer conflictStatus = null;
        List<Integer> successCodes = new ArrayList<Integer>();
        // With no conflict status set, successCodes stays empty, so only exit 0 succeeds and
        // conflicts are never reported; a non-integer value makes Integer.valueOf throw
        // NumberFormatException.
        if (!StringUtils.isNullOrBlank(conflictStatusString))
        {
            conflictStatus = Integer.valueOf(conflictStatusString);
            successCodes.add(conflictStatus);
        }

        int conflictCode = executeCommand(parsedCommand, mergeKey, keywords, successCodes);

        // Example: with conflict status 1, exit 1 gives true and exit 0 gives false; any other
        // code has already thrown unless checking is off, and then it also gives false.
        boolean conflictsDetected = conflictStatus == null ? false : conflictStatus.equals(conflictCode);

        return new MergeResult(mergedFile, conflictsDetected);
    }

    /**
     * Builds a new mutable map on each call so callers can add their own keywords; a caller's put
     * replaces a standard entry of the same name.
     */
    private static Map<String, String> getStandardKeywords(ParsedCommand parsedCommand)
        throws FailedCommandException
    {
        Map<String, String> keywords = new HashMap<String, String>();

        ClientSessionContext clientSessionContext = parsedCommand.getClientSessionContext();
        // Without a session context, user and database are absent from the map.
        if (clientSessionContext != null)
        {
            keywords.put("user", clientSessionContext.getUsername());
            keywords.put("database", clientSessionContext.getDatabase());
        }

        try
        {
            keywords.put("ccm_home", CcmServer.getLocalCcmHome());
        }
        catch (CcmException e)
        {
            // If reportError returns, the map is returned without ccm_home.
            parsedCommand.reportError(e);
        }

        return keywords;
    }

    private static class FetchableKeywords implements FetchableByPropertyKey
    {
        private Map<String, String> keywords;

        FetchableKeywords(Map<String, String> keywords)
        {
            this.keywords = keywords;
        }

        @Override
        public Object getProperty(PropertyKey propertyKey) throws PropertyFetchException
        {
            // Only plain property names are looked up; a key carrying an object key yields null,
            // as does a name missing from the map.
            if (propertyKey.getObjectKey() != null)
            {
                return null;
            }
            return keywords.get(propertyKey.getPropertyName());
        }
    }
}
