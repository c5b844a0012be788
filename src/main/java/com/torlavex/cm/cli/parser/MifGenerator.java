package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.classutil.ClassVersion;
import com.torlavex.cm.commons.Platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

// %full_filespec: MifGenerator.java,2:java:J#1 %

/**
 * This class generates MIF-format text from XML command definition files.
 */
@Version("%full_filespec: MifGenerator.java,2:java:J#1 %")
public final class MifGenerator
{
    // Default names of FrameMaker paragraph tags
    private static final String COMMAND_TAG    = "1Topic";
    private static final String GROUP_TAG      = "1Heading";
    private static final String ITALIC_TAG     = "Italic";
    private static final String SYNTAX1_TAG    = "1Syntax";
    private static final String SYNTAX2_TAG    = "1Syntax_next";

    // Default XML directory
    private static final String DEFAULT_XML_DIR = "xml/mode6.5";

    // MIF version for document header
    private static final String MIF_VERSION = "7.00";

    // MIF tag text fragments needed for string format methods
    private static final String PARA_TAG     = "<Para\n";
    private static final String PARA_LINE_TAG= "<ParaLine\n";
    /**
     * MIF quotes text with a back-quote on the left and a straight quote on the right, as in
     * `1Topic'.
     */
    private static final String PGF_TAG      = "<PgfTag `%s'>\n";
    private static final String PGFDEF_TAG    = "<Pgf <PgfTag `%s'> >\n";
    private static final String FONT_TAG     = "<Font <FTag `%s'> >\n";
    private static final String TAG_END      = ">\n";

    // Exception class for all exceptions thrown by MifGenerator
    private static class MifGeneratorException extends Exception
    {
        public MifGeneratorException(String message)
        {
            super(message);
        }
    }

    /**
     * Internal class to create records for each command, with corresponding tags,
     * name, and usage information.
     */
    private final class MifCommand
    {
        /**
         * As an inner class, MifCommand writes through the output stream, tags and syntaxTag state
         * of the enclosing generator.
         */
        private String       cmdName;
        private List<UsageNode> usageNodes;
        private Set<CmdOption>   cmdOptions;

        private MifCommand(CommandDefinition definition)
        {
            cmdName    = getCanonicalName(definition.getCommandVerbs(false));
            // Usage is taken for the platform chosen with -p or detected at startup, so the output
            // can differ between platforms.
            usageNodes = definition.getUsageSummary(platform);
            // The TreeSet keeps options in compareTo order, which produces the alphabetical list
            // in doOptions.
            cmdOptions = new TreeSet<CmdOption>();
        }

        /**
         * The comparison is strict, so the first of several equally long verbs wins; for example,
         * verbs "ci" and "checkin" give "checkin". An empty verb list gives "".
         */
        private String getCanonicalName(List<String> cmdVerbs)
        {
            // The longest verb is the canonical name
            String canon = "";
            int    max   = 0;
            for(String name : cmdVerbs)
            {
                int sz = name.length();
                if (sz > max) { max = sz; canon = name; }
            }
            return canon;
        }

        /**
         * A command with no usage nodes only gets a warning on stderr. Nothing is written for it,
         * not even the start marker.
         */
        private void doCommand()
            throws MifGeneratorException
        {
            // We need a command name and some usage information for the command
            // to output anything interesting
            if (usageNodes.isEmpty())
            {
                System.err.println("Warning: empty command " + cmdName);
                return;
            }

            // First generate the command name and (formal) syntax sections
            format(0, "\n# Start of command %s\n", cmdName);
            // This must run before doOptions, because walking the usage nodes through nodeToMif is
            // what fills cmdOptions. In the other order the option list for the command would be
            // empty.
            doCmdMif();

            // Now generate (informal) textual syntax section
            if (textOption) doText();

            // Now generate the options list
            doOptions();
            format(0, "# End of command %s\n", cmdName);
        }

        private void doCmdMif()
            throws MifGeneratorException
        {
            /*
            <Para
              <PgfTag `1Topic'>
              <ParaLine
                <String `cd command'>
              >
            >
            */
            format(0, PARA_TAG);
                format(2, PGF_TAG, commandTag);
                format(2, PARA_LINE_TAG);
                    formatMifString(4, cmdName + " command");
                format(2, TAG_END);
            format(0, TAG_END);

            // Now generate the body of the section
            for(UsageNode node : usageNodes) nodeToMif(node, 2);
        }

        private void doText()
            throws MifGeneratorException
        {
            /*
            <Para
              <PgfTag `1Heading'>
              <ParaLine
                 <Font <FTag `Italic'> >
                 <String `Text layout shown for convenience:'>
                 <Font <FTag `'> >
              >
            >
            */
            // Build list of paragraphs and list of lines for each paragraph
            List<List<String>> paras = new ArrayList<List<String>>();
            for(UsageNode node : usageNodes)
            {
                List<String> para = null;
                // Each usage node's text is split into lines. An empty line starts a new
                // paragraph, and every other line goes into the paragraph started by the latest
                // empty line of the same node. A leading indent of exactly four spaces is removed,
                // so "      x" keeps two spaces.
                String[]     lines = node.toString().split("\n");
                for(String line : lines)
                {
                    if (line.length() == 0)
                    {
                        para = new ArrayList<String>();
                        paras.add(para);
                    }
                    else
                    {
                        // Remove a leading 4-space indent from the line
                        para.add(line.replaceFirst("^    ", ""));
                    }
                }
            }

            // Generate the paragraph header
            format(0, PARA_TAG);
                format(2, PGF_TAG, groupTag);
                format(2, PARA_LINE_TAG);
                    format(4, FONT_TAG, italicTag);
                    formatMifString(6, "Text layout shown for convenience:");
                    format(4, FONT_TAG, "");
                format(2, TAG_END);
            format(0, TAG_END);

            // Now generate a section for each paragraph
            for(List<String> para : paras)
            {
                // Generate the paragraph header
                format(2, PARA_TAG);
                    format(4, PGF_TAG, syntax1Tag);

                    // Output the lines
                    for(String line : para)
                    {
                        format(4, PARA_LINE_TAG);
                        formatMifString(6, line);
                        // A hard return ends each line inside the single MIF paragraph, so the
                        // lines keep their breaks without becoming separate paragraphs.
                        format(6, "<Char HardReturn>\n");
                        format(4, TAG_END);
                    }
                format(2, TAG_END);
            }
        }

        private void doOptions()
            throws MifGeneratorException
        {
            // If we have no options we are done
            if (cmdOptions.size() == 0) return;

            /*
            <Para
              <PgfTag `1Heading'>
              <ParaLine
                 <Font <FTag `Italic'> >
                 <String `Alphabetical list of all options:'>
                 <Font <FTag `'> >
              >
            >
            */
            format(0, PARA_TAG);
                format(2, PGF_TAG, groupTag);
                format(2, PARA_LINE_TAG);
                    format(4, FONT_TAG, italicTag);
                    formatMifString(6, "Alphabetical list of all options:");
                    format(4, FONT_TAG, "");
                format(2, TAG_END);
            format(0, TAG_END);

            // Alphabetical list of options
            for(CmdOption option : cmdOptions)
            {
                /*
                <Para
                  <PgfTag `1Syntax'>
                  <ParaLine
                    <String `-option option-name'>
                  >
                >
                */
                format(2, PARA_TAG);
                    format(4, PGF_TAG, syntax1Tag);
                    format(4, PARA_LINE_TAG);
                        // option.toString() already holds the escaped String elements built by
                        // generateMifString, so it goes through %s and is not escaped again.
                        format(6, "%s\n", option.toString());
                    format(4, TAG_END);
                format(2, TAG_END);

                // If this option is repeatable, output that fact.
                if (option.isRepeatable())
                {
                /*
                <Para
                  <PgfTag `1Syntax_next'>
                  <ParaLine
                    <Font <FTag `Italic'> >
                    <String `\t(this option is repeatable)'>
                    <Font <FTag `'> >
                  >
                >
                */
                    format(0, PARA_TAG);
                        format(2, PGF_TAG, syntax2Tag);
                        format(2, PARA_LINE_TAG);
                            format(4, FONT_TAG, italicTag);
                            formatMifString(6, "\t(this option is repeatable)");
                            format(4, FONT_TAG, "");
                        format(2, TAG_END);
                    format(0, TAG_END);
                }
                /*
                <Para
                  <PgfTag `1Syntax'>
                  <ParaLine
                  >
                >
                */
                format(2, PARA_TAG);
                // An empty syntax1 paragraph follows each option as spacing between the entries of
                // the list.
                format(4, PGF_TAG, syntax1Tag);
                format(4, PARA_LINE_TAG);
                format(4, TAG_END);
                format(2, TAG_END);
            }
        }

        private void nodeToMif(UsageNode node, int depth)
            throws MifGeneratorException
        {
            // Depending on its type, we treat the node differently
            switch(node.getType())
            {
                // Lines starting with # are MIF comments, so the start and end markers do not
                // appear in the document.
                case Group:
                    /*
                    <Para
                      <PgfTag `1Heading'>
                      <ParaLine
                        <String `Options mutually exclusive:'>
                      >
                    >
                    */
                    format(0, "\n");
                    format(depth, "# Start of group %s\n", node.getText());
                    format(depth, PARA_TAG);
                        format(depth + 2, PGF_TAG, groupTag);
                        format(depth + 2, PARA_LINE_TAG);
                            formatMifString(depth + 4, node.getText());
                        format(depth + 2, TAG_END);
                    format(depth, TAG_END);

                    // Output all of the children of the node
                    syntaxTag = syntax1Tag;
                    // The syntaxTag reset just above makes the first subcommand inside this group
                    // start again with the syntax1 tag.
                    doChildren(node, depth + 2);
                    format(depth, "# End of group %s\n\n", node.getText());
                    break;

                case Subcommand:
                    /*
                    <Para
                      <PgfTag `1Syntax'>
                      <ParaLine
                      ...
                      >
                    >
                    */
                    format(depth, PARA_TAG);
                        format(depth + 2, PGF_TAG, syntaxTag);
                        format(depth + 2, PARA_LINE_TAG);
                             doChildren(node, depth + 4);
                        format(depth + 2, TAG_END);
                    format(depth, TAG_END);
                    // After the first subcommand, later sibling subcommands get the syntax2 tag,
                    // so only the first line of a syntax block uses the syntax1 style. A Group
                    // node or the start of a new command switches back to syntax1.
                    syntaxTag = syntax2Tag;
                    break;

                case MetaName:
                    /*
                    <Font <FTag `Italic'> >
                    <String `meta-name'>
                    <Font <FTag `'> >
                    */
                    format(depth, FONT_TAG, italicTag);
                    // Italic is switched on before the text and reset by the empty FTag after it.
                    formatMifString(depth, node.getText());
                    format(depth, FONT_TAG, "");

                    // A meta-name should have no children
                    assert node.getChildren().size() == 0;
                    break;

                // The option is recorded as it is rendered so that doOptions can list it
                // afterwards. cmdOptions is a TreeSet ordered by compareTo, so an option whose
                // longest name matches one already recorded for this command is not added a second
                // time.
                case Option:
                    // Add this option to our list of options
                    cmdOptions.add(new CmdOption(cmdName, node));

                    // Now generate the output for this option
                    formatMifString(depth, node.getText());
                    doChildren(node, depth + 2);
                    break;

                // Types with no MIF style of their own are still written as plain text, followed
                // by their children.
                default:
                    // Since we have no MIF type for it, we can't generate any
                    // type-specific MIF code.  But we still need to dump out the text
                    // and possibly children.
                    formatMifString(depth, node.getText());
                    doChildren(node, depth + 2);
                    break;
            }
        }

        private void doChildren(UsageNode node, int depth)
            throws MifGeneratorException
        {
            for(UsageNode child : node.getChildren()) nodeToMif(child, depth);
        }
    }


    /**
     * Internal class to store just options, so that they can be printed out later in
     * alphabetical order.
     */
    private final class CmdOption implements Comparable<CmdOption>
    {
        private String        cmdName;
        private StringBuilder builder;
        private boolean       repeatable;
        private String        optionName;

        private CmdOption(String cmdName, UsageNode node)
            throws MifGeneratorException
        {
            // This is checked only when assertions are enabled.
            assert(node.getType() == UsageNode.UsageNodeType.Option);
            repeatable  = false;
            optionName  = "";
            builder     = new StringBuilder();
            this.cmdName = cmdName;
            // The returned value is the longest name found in an OptionNames list, and it is used
            // for sorting and equality. It stays "" when the option has no OptionNames child.
            optionName  = addOption(node, 0);
        }

        /**
         * Appends the escaped text of this node and then, through recursion, that of its children
         * to builder. Depth 0 means the children being examined sit directly under the option
         * itself.
         */
        private String addOption(UsageNode node, int depth)
            throws MifGeneratorException
        {
            // Longest option name found among the children of this node
            String longestName = "";

            // First, get the text associated with this node
            builder.append(generateMifString(node.getText()));

            // Now check each child for its type and do the right thing
            for(UsageNode child : node.getChildren())
            {
                switch(child.getType())
                {
                    case MetaName:             // Drop through...
                    case AlternativeDelimiter:
                    case OptionDelimiter:
                    case Value:
                        // All of the above handled by the same code as all their
                        // children are terminals
                        addOption(child, depth + 1);
                        break;

                    // The comparison is strict, so among equally long names the first one seen is
                    // kept.
                    case Literal:
                        addOption(child, depth + 1);

                        // If this literal is part of a 'Names' list, see if it is the longest name
                        if (node.getType() == UsageNode.UsageNodeType.OptionNames)
                        {
                            String text = child.getText();
                            if (text.length() > longestName.length()) longestName = text;
                        }
                        break;

                    // If an option has more than one OptionNames child, the longest name of the
                    // last one wins.
                    case OptionNames:
                        /*
                         * Grab longest name returned by child and record it.
                         */
                        longestName = addOption(child, depth + 1);
                        break;

                    case Option:
                        // An option node should never be encountered in an option node.  We skip
                        // it silently, as it is the job of the top-level code to process these
                        // options.
                        break;

                    // At depth 0 the marker only sets the repeatable flag, and none of its text or
                    // children are appended. Deeper down it is rendered like any other node.
                    case Repeating:
                        if (depth == 0)
                        {
                            // A repeating marker directly under the option makes it repeatable
                            repeatable = true;
                        }
                        else
                        {
                            // Otherwise treat as a normal node and continue
                            addOption(child, depth + 1);
                        }
                        break;

                    // Optional and grouping delimiters directly under the option are dropped from
                    // the listed text, while deeper ones are kept.
                    case OptionalStartDelimiter:  // Drop through...
                    case OptionalEndDelimiter:
                    case GroupingStartDelimiter:
                    case GroupingEndDelimiter:
                        // Delimiters are only kept below the top level of the option
                        if (depth > 0) addOption(child, depth + 1);
                        break;

                    // Any other child type aborts generation for the whole run, and the message
                    // names the child and the command.
                    default:
                        throw new MifGeneratorException("Unexpected child of Option: " +
                            child + " in " + cmdName);
                }
            }
            return longestName;
        }

        public boolean isRepeatable() { return repeatable; }

        /**
         * Equality needs both the command name and the longest option name to match. The generated
         * text and the repeatable flag are not compared.
         */
        @Override  // Object.
        public boolean equals(Object obj)
        {
            return this == obj ||
                obj != null &&
                obj instanceof CmdOption &&
                cmdName.equals(((CmdOption) obj).cmdName) &&
                optionName.equals(((CmdOption) obj).optionName);
        }

        @Override  // Object.
        public int hashCode()
        {
            // This combines the same two fields that equals compares, so equal options hash alike.
            // For example, cmdName hash 5 and optionName hash 7 give 5 * 31 + 7 = 162.
            return cmdName.hashCode() * 31 + optionName.hashCode();
        }

        /**
         * Returns generated string
         */
        @Override  // Object.
        public String toString()
        {
            return builder.toString();
        }

        @Override  // Comparable<CmdOption>.
        public int compareTo(CmdOption otherOption)
        {
            // Ordering uses only the longest option name, which is also what the TreeSet in
            // MifCommand uses to drop duplicates. cmdName is not compared, because each MifCommand
            // keeps its own set.
            return optionName.compareTo(otherOption.optionName);
        }
    }


    //
    // Generator data
    //
    private Platform platform;
    private File xml;
    private CliParser parser;
    private PrintStream outputStream;
    private String myName;
    private String myVersion;
    private String commandTag;
    private String groupTag;
    private String syntaxTag;
    private String syntax1Tag;
    private String syntax2Tag;
    private String italicTag;
    private String propertyFile;
    private boolean textOption;
    private String usage;


    /**
     * Output goes to standard output unless -o names a file, and an unrecognised host platform
     * falls back to Solaris.
     */
    private MifGenerator()
    {
        // Set up some defaults
        outputStream  = new PrintStream(System.out);
        myName        = getClass().getName();
        myVersion     = ClassVersion.getClassVersion(myName);
        textOption    = false;
        usage         = "Usage: " + myName + " [-p platform]" +
                        " [-f tag_property_file]" +
                        " [-o output_file]" +
                        " [-t]" +
                        " [xmlDir]\n";

        // Get current platform
        try
        {
            platform = Platform.getPlatform();
        }
        catch (Platform.UnknownPlatformException e)
        {
            // Just put the default to something like Solaris
            platform = Platform.Solaris;
        }
    }

    private void parseArgs(String... args)
        throws MifGeneratorException
    {
        // Walk through arguments and process them
        int index;
        // Options are consumed from the front. The first argument not starting with "-" ends
        // option parsing and must also be the last argument.
        for(index = 0; index < args.length; /*no-op*/)
        {
            String optArg;

            // First try each of the recognized arguments
            if ((optArg = getOptArg(index, "-p", args)) != null)
            {
                // The text following the -p must be a recognized platform name
                try
                {
                    platform = Platform.getPlatform(optArg);
                }
                catch (Platform.UnknownPlatformException e)
                {
                    throw new MifGeneratorException(myName + ": unknown platform " + optArg);
                }
                // This skips both the option and its value.
                index += 2;
            }
            else if ((optArg = getOptArg(index, "-f", args)) != null)
            {
                // Remember name of file with property data
                propertyFile = optArg;
                index += 2;
            }
            else if ((optArg = getOptArg(index, "-o", args)) != null)
            {
                // Treat output as a file name
                try
                {
                    outputStream = new PrintStream(optArg);
                }
                catch (FileNotFoundException e)
                {
                    // We can't write to output file, so give up
                    throw new MifGeneratorException("Cannot write to output file " + optArg);
                }
                index += 2;
            }
            else if (args[index].equals("-t"))
            {
                // We shall generate a textual description of the command
                textOption = true;
                index++;
            }
            else if (args[index].startsWith("-"))
            {
                // This is a command argument that looks bad, so bail out
                throw new MifGeneratorException(usage);
            }
            else
            {
                // This looks more like a file name, so break out of loop
                break;
            }
        }

        /*
         * If we are out of arguments, then we need to assume the default.  Otherwise,
         * the remaining argument is the name of the file to hold the XML definitions.
         */
        if (index >= args.length)
        {
            // This relative path is resolved against the current working directory.
            xml = new File(DEFAULT_XML_DIR);
        }
        else if (index == args.length - 1)
        {
            // Exactly one argument may remain, and it names an XML directory or a single
            // definition file.
            xml = new File(args[index]);
        }
        else
        {
            // We shouldn't have any arguments left, so bail out
            throw new MifGeneratorException(usage);
        }

        // The XML file or directory must exist
        if (!xml.exists())
        {
            throw new MifGeneratorException("MifGenerator: file or directory '" +
                xml + "' does not exist");
        }
    }

    private String getOptArg(int index, String optName, String[] args)
        throws MifGeneratorException
    {
        if (args[index].equals(optName))
        {
            // An option given as the last argument has no value, which is reported with the usage
            // text.
            if (index + 1 >= args.length) throw new MifGeneratorException(usage);
            return args[index + 1];
        }
        return null;
    }

    /**
     * A property file given with -f replaces the built-in one entirely. Tags missing from
     * whichever file is loaded fall back to the constants above.
     */
    private void getProperties()
        throws MifGeneratorException
    {
        Properties properties = new Properties();

        // Get properties from external property file or use the built-in properties
        if (propertyFile != null)
        {
            // Try to read properties from external property file
            InputStream instream = null;
            try
            {
                instream = new FileInputStream(propertyFile);
                properties.load(instream);
            }
            catch (IOException ioe)
            {
                // Any read error, not only a missing file, ends up with this message.
                throw new MifGeneratorException("Cannot find property file " + propertyFile);
            }
            finally
            {
                if (instream != null)
                    try
                {
                    // A failure while closing is ignored, since by then the properties are loaded
                    // or an error is already being thrown.
                    instream.close();
                }
                catch (IOException e)
                {
                }
            }
        }
        else
        {
            // Use the built-in property file
            try
            {
                properties.load(getClass().getResourceAsStream("mif.properties"));
            }
            catch (IOException e)
            {
                throw new MifGeneratorException("Cannot find built-in propertiy file");
            }
        }

        // Now set the tag names, falling back to the defaults
        commandTag    = properties.getProperty("tag.command", COMMAND_TAG);
        groupTag      = properties.getProperty("tag.group", GROUP_TAG);
        syntax1Tag    = properties.getProperty("tag.syntax1", SYNTAX1_TAG);
        syntax2Tag    = properties.getProperty("tag.syntax2", SYNTAX2_TAG);
        italicTag     = properties.getProperty("tag.italic", ITALIC_TAG);
    }

    private void parseCommands()
        throws CliParser.CliDefinitionParseException
    {
        // A directory is read through ParserTools, while a single file is parsed directly by a new
        // CliParser.
        if (xml.isDirectory())
        {
            // We can use the standard parser
            parser = ParserTools.getParser(xml.getPath(), false);
        }
        else
        {
            // We need to use a file-based parser
            parser = new CliParser();
            parser.parseDefinitions(xml);
        }
    }

    /**
     * The header goes out before any command, and commands follow in the order the parser sorts
     * them.
     */
    private void generateMif()
        throws MifGeneratorException
    {
        // First make the document header information...
        generateDocumentHeader();

        // Now walk through the commands one-at-a-time and generate the MIF code
        for(CommandDefinition definition : parser.getSortedCommands())
        {
            // We need to start off at the normal syntax level
            syntaxTag = syntax1Tag;
            // syntaxTag was reset just above, so each command starts with the syntax1 tag no
            // matter where the previous command left it.
            new MifCommand(definition).doCommand();
        }
    }

    /**
     * The catalogs declare the configured tag names that the body paragraphs use later, so
     * getProperties must have run before this.
     */
    private void generateDocumentHeader()
    {
        /*
        <MIFFile 7.00>  # Generated by com.torlavex.cm.cli.parser.MifGenerator version ...
        #=== Start of document property section
        <Document <DLinebreakChars ` |'> >
        <ConditionCatalog
          <Condition
            <CTag `Future'>
          >
        >
        <PgfCatalog
          <Pgf <PgfTag `1Topic'> >
          <Pgf <PgfTag `1Heading'> >
          <Pgf <PgfTag `1Syntax'> >
          <Pgf <PgfTag `1Syntax_next'> >
        >
        <FontCatalog
          <Font <FTag `Italic'> >
        >
        #=== End of document property section
        */
        format(0, "<MIFFile %s>  # Generated by %s version %s%n", MIF_VERSION, myName, myVersion);
        format(0, "#=== Start of document property section\n");

            // <Document <DLinebreakChars ` |'> >
            format(0, "<Document <DLinebreakChars ` |'> >\n");

            // <ConditionCatalog
            format(0, "<ConditionCatalog\n");
                // <Condition
                format(2, "<Condition\n");
                    // <CTag `Future'>
                    format(4, "<CTag `Future'>\n");
                format(2, ">\n");
            format(0, ">\n");

            // <PgfCatalog
            format(0, "<PgfCatalog");
                format(2, "<Pgf <PgfTag `%s'> >\n", commandTag);
                format(2, "<Pgf <PgfTag `%s'> >\n", groupTag);
                format(2, "<Pgf <PgfTag `%s'> >\n", syntax1Tag);
                format(2, "<Pgf <PgfTag `%s'> >\n", syntax2Tag);
            format(0, ">\n");

            // <FontCatalog
            format(0, "<FontCatalog");
                format(2, "<Font <FTag `%s'> >", italicTag);
            format(0, ">\n");
        format(0, "#=== End of document property section\n");
    }

    /**
     * The format string goes through Formatter, so text that may contain % is passed as an
     * argument rather than as the format string. The caller supplies the trailing newline.
     */
    private void format(int indent, String formatString, Object... args)
    {
        // Indent output
        for(int ix = 0; ix < indent; ix++) outputStream.append(' ');

        // Now write the output
        outputStream.format(formatString, args);
    }

    private void formatMifString(int indent, String string)
        throws MifGeneratorException
    {
        // Convert the string into a MIF string...
        String mifString = generateMifString(string);
        // Empty or null input gives "", so neither the indentation nor an empty String element is
        // written.
        if (mifString != null && mifString.length() != 0)
        {
            // Indent output
            for(int ix = 0; ix < indent; ix++) outputStream.append(' ');

            // Write the string out
            outputStream.append(mifString);
        }
    }

    private String generateMifString(String string)
        throws MifGeneratorException
    {
        // Do nothing for empty strings
        if (string == null || string.length() == 0) return "";

        // Convert characters that have special meaning in MIF strings
        String reeks = string.replace("\\", "\\\\");    // Backslash
              // Backslashes were doubled first. Doing that after these replacements would double
              // the backslash each escape adds, so "a'b" must become a\qb, not a\\qb.
              reeks = reeks.replace("'", "\\q");        // Single-quote
              reeks = reeks.replace("`", "\\Q");        // Back-quote
              reeks = reeks.replace(">", "\\>");        // Right-angle bracket
              // Tabs must be escaped here, because a raw tab lies outside the printable range
              // checked next.
              reeks = reeks.replace("\t", "\\t");       // Tab character

        // Check for illegal character in string
        if (reeks.matches("(?s).*[^\u0020-\u007e].*"))
        {
            throw new MifGeneratorException("Illegal character in string '" + string + "'");
        }

        // For example, "it's" becomes <String `it\qs'> followed by the platform line separator.
        return String.format("<String `%s'>%n", reeks);
    }


    /**
     * MAIN
     *
     * @param args Command line arguments.
     */
    public static void main(String... args)
    {
        try
        {
            // Allocate a new generator and parse the arguments
            MifGenerator generator = new MifGenerator();
            // Argument parsing must come first, because it sets the property file, the platform,
            // the output stream and the XML location that the later steps read.
            generator.parseArgs(args);

            // Read in the commands to be processed
            generator.getProperties();
            generator.parseCommands();
            generator.generateMif();
        }
        catch (CliParser.CliDefinitionParseException cdpe)
        {
            System.err.println("Failed to parse command definitions");
            System.err.println(cdpe.toString());
        }
        catch (MifGeneratorException mge)
        {
            System.err.println(mge.toString());
            mge.printStackTrace();
        }
    }
}
