package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.command.CommandExecutorFactory;
import com.torlavex.cm.cli.valueparser.ValueParser;
import com.torlavex.cm.cli.valueparser.ValueParserFactory;
import com.torlavex.cm.cli.wrapper.CcmCommand;
import com.torlavex.cm.commons.Platform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A <code>SubcommandDefinition</code> object is used to specify how options and arguments should
 * be parsed for a particular subcommand.
 */
@Version("%full_filespec: SubcommandDefinition.java,BJ#51:java:UJ#1 %")
class SubcommandDefinition {
    protected static final String XML_ATTR_ARGCOUNT = "argcount";

    // identifier unique amongst all the subcommands for the same verb. That is, the combination of
    // verb + identifier must be unique.
    private String identifier;

    // The SubcommandGroup to which this SubcommandDefinition belongs.
    private SubcommandGroup parentGroup;

    // Defines the subcommand options of this SubcommandDefinition. All of them must be specified
    // on the command-line for this subcommand to be fully matched.
    private List<SubcommandOptionDefinition> subcommandOptions = new ArrayList<SubcommandOptionDefinition>();

    // Defines all the root options allowed for this SubcommandDefinition. Each OptionDefinition
    // contains the definitions of child OptionDefinitions if any.
    private List<OptionDefinition> rootOptionDefinitions = new ArrayList<OptionDefinition>();

    // A flat list of all OptionDefinitions in this SubcommandDefinition (including any
    // recursive child OptionDefinitions of the root OptionDefinitions).
    private List<OptionDefinition> allOptionDefinitions = new ArrayList<OptionDefinition>();

    // Defines the list of mandatory and optional arguments allowed for this SubcommandDefinition
    private ArgumentDefinitionList argumentDefinitionList = new ArgumentDefinitionList();

    // Each item of this set contains a set of option identifiers which are mutually exclusive
    // with each other. The order of the sets is preserved.
    // If the command-line contains any one of the options from the set, then attempting to
    // specify any of the other items in the set will be rejected with an error message.
    private Set<Set<String>> mutexOptionIdentifiersSet = new LinkedHashSet<Set<String>>();
    /**
     * Set only after validateMutexOptionDefinitions finds no errors; until then, every call
     * re-runs the validation.
     */
    private boolean mutexOptionsValidated;

    // XML attributes for this SubcommandDefinition
    private Map<String,String> xmlAttributes = Collections.emptyMap();

    // Each item of this set contains a set of option identifiers of which at least one must be
    // specified on the command-line.
    private Set<Set<String>> atLeastOneOptionIdentifiersSet = new LinkedHashSet<Set<String>>();

    /**
     * Constructor.
     *
     * @param   identifier      Identifier for the subcommand. This must be unique within this
     *                          verb, that is the combination &lt;verb&gt; + &lt;subcommand identifier&gt;
     *                          must be unique.
     * @param   parentGroup     The SubcommandGroup to which this SubcommandDefinition must
     *                          belong.
     */
    SubcommandDefinition(String identifier, SubcommandGroup parentGroup) {
        // These checks only apply with assertions enabled; without them, null or empty values are
        // stored as given.
        assert (null != identifier) : "SubcommandDefinition identifier cannot be null";
        assert (0 < identifier.length()) : "SubcommandDefinition identifier cannot be empty string";
        this.identifier = identifier;
        assert (null != parentGroup) : "SubcommandDefinition parentGroup cannot be null";
        this.parentGroup = parentGroup;
    }

    /**
     * Gets the parent SubcommandGroup.
     *
     * @return  The parent CommandGroup for this subcommand. This method will never return null.
     */
    SubcommandGroup getSubcommandGroup() {
        return parentGroup;
    }

    /**
     * Gets the parent CommandDefinition. This is a convenience method.
     *
     * @return  The parent CommandDefinition for this subcommand.
     */
    private CommandDefinition getParentCommand() {
        return parentGroup.getParentCommand();
    }

    /**
     * Adds a SubcommandOptionDefinition to this subcommand.
     *
     * @param   optionDefinition    The SubcommandOptionDefinition to add.
     */
    void addSubcommandOption(SubcommandOptionDefinition optionDefinition) {
        subcommandOptions.add(optionDefinition);
    }

    /**
     * Adds a list of SubcommandOptionDefinitions to this subcommand.
     *
     * @param   updOptions      List of subcommand options to add.
     */
    void addSubcommandOptions(List<SubcommandOptionDefinition> updOptions) {
        subcommandOptions.addAll(updOptions);
    }

    /**
     * Adds an OptionDefinition to this subcommand. Any recursive child OptionDefinitions are
     * also added.
     *
     * @param   optionDefinition    The OptionDefinition to add.
     */
    void addOption(OptionDefinition optionDefinition) {
        // First add this definition to the list of "root option definitions".
        rootOptionDefinitions.add(optionDefinition);
        // Also add this definition and any recursive children to the list of "all option definitions".
        allOptionDefinitions.add(optionDefinition);
        // The flat list receives the option followed by its recursive children, so children appear
        // in lookups and value-type checks.
        allOptionDefinitions.addAll(optionDefinition.getRecursiveChildOptions());
    }

    /**
     * Adds a list of OptionDefinitions to this subcommand. For each OptionDefinition, any recursive
     * child OptionDefinitions are also added.
     *
     * @param   optionDefinitionList    The list of OptionDefinitions to add.
     */
    void addOptions(List<OptionDefinition> optionDefinitionList) {
        for (OptionDefinition nextDef : optionDefinitionList) {
            addOption(nextDef);
        }
    }

    /**
     * Adds an ArgumentDefinition to this subcommand.
     *
     * @param   argumentDef     The ArgumentDefinition to add.
     */
    void addArgument(ArgumentDefinition argumentDef) {
        argumentDefinitionList.addArgument(argumentDef);
    }

    /**
     * Adds a list of ArgumentDefinitions to this subcommand.
     *
     * @param   argumentDefinitions     The ArgumentDefinitions to add.
     */
    void addArguments(List<ArgumentDefinition> argumentDefinitions) {
        argumentDefinitionList.addArguments(argumentDefinitions);
    }

    /**
     * Adds a set of option identifiers which are mutually exclusive. Two or more of the option
     * identifiers in the set cannot be specified together on the command line.
     *
     * @param   optionSet     The set of option identifiers which are mutually exclusive. An
     *                        unmodifiable copy of the set is stored.
     */
    void addMutexOptionIdentifiers(Set<String> optionSet) {
        // The copy keeps the caller's order and cannot be changed afterwards. Sets equal as sets,
        // such as {a, b} and {b, a}, are stored once.
        mutexOptionIdentifiersSet.add(Collections.unmodifiableSet(new LinkedHashSet<String>(optionSet)));
    }

    /**
     * This is a convenience method to add a collection of sets of "mutually exclusive option
     * identifiers". Refer to "addMutexOptionIdentifiers()" for the definition of mutually
     * exclusive option identifiers.
     *
     * @param   optionIdentifiersSets   The collection of sets, where each set is a list of mutually
     *                                  exclusive option identifiers.
     */
    void addMutexOptionIdentifiersCollection(Collection<Set<String>> optionIdentifiersSets) {
        for (Set<String> nextSet : optionIdentifiersSets) {
            addMutexOptionIdentifiers(nextSet);
        }
    }

    /**
     * Gets the set of mutually exclusive option identifiers. The inner set contains the
     * list of option identifiers which are mutually exclusive with each other. The
     * outer set contains the different sets of mutually exclusive option identifiers.
     * For example, let "a", "b"... "f" represent the options. Let a set of similar
     * options be represented as {a, b, c}. If the two sets of mutually exclusive options are
     * {a, b, c} and {b, d}, then the outer set will contain item1 = {a, b, c} and
     * item2 = {b, d} in that order.
     *
     * @return  The set of mutually exclusive option identifiers. The outer set represents the
     *          different sets of options, whereas the inner set represents the list of options
     *          which are mutually exclusive with each other. If there are no sets of mutually
     *          exclusive options in this SubcommandDefinition, then this will be empty set (not
     *          null).
     */
    Set<Set<String>> getMutexOptionIdentifiersSet() {
        return Collections.unmodifiableSet(mutexOptionIdentifiersSet);
    }

    /**
     * Adds a set of option identifiers to atLeastOneOptionIdentifiersSet.
     * This set represents the option identifiers for which at least one must
     * be specified on the command-line.
     *
     * @param   optionIdentifiers   The set of option identifiers.
     */
    void addAtLeastOneOptionIdentifiers(Set<String> optionIdentifiers) {
        // The set is stored as given, not copied, so later changes to it by the caller are seen
        // here.
        atLeastOneOptionIdentifiersSet.add(optionIdentifiers);
    }

    /**
     * This is a convenience method to add a collection of sets, where each set represents
     * an element of atLeastOneIdentifiersSet.
     *
     * @param   atLeastOneOptionIdentifiersSets   The set of sets, where each set represents
     *                                  a single "at least one" requirement.
     */
    void addAtLeastOneOptionIdentifiersCollection(Collection<Set<String>> atLeastOneOptionIdentifiersSets) {
        for (Set<String> nextSet : atLeastOneOptionIdentifiersSets) {
            addAtLeastOneOptionIdentifiers(nextSet);
        }
    }

    /**
     * Gets the set of sets representing the lists "at least one of the following options
     * must be specified".
     *
     * @return  The set of "at least one..." lists. The outer set represents the
     *          different sets of options, whereas the inner set represents the list of options
     *          of which at least one must be specified. If there are no such sets in this
     *          SubcommandDefinition, then this will be empty set (not null).
     */
    Set<Set<String>> getAtLeastOneIdentifiersSet() {
        return Collections.unmodifiableSet(atLeastOneOptionIdentifiersSet);
    }

    public String getIdentifier() {
        return identifier;
    }

    public List<SubcommandOptionDefinition> getSubcommandOptions() {
        // Unlike the other getters, this returns the live list; changes made through it affect
        // matching and parsing.
        return subcommandOptions;
    }

    /**
     * Gets a list of root OptionDefinitions (not including child OptionDefinitions) in this subcommand.
     *
     * @return  The list of root OptionDefinitions.
     */
    List<OptionDefinition> getRootOptions() {
        return Collections.unmodifiableList(rootOptionDefinitions);
    }

    /**
     * Gets a flat list of all OptionDefinitions (including child OptionDefinitions) in this subcommand.
     *
     * @return  The flat list of OptionDefinitions.
     */
    List<OptionDefinition> getAllOptions() {
        return Collections.unmodifiableList(allOptionDefinitions);
    }

    public List<ArgumentDefinition> getArguments() {
        return argumentDefinitionList.getArguments();
    }

    /**
     * Sets the XML attributes specified for this SubcommandDefinition.
     * @param   xmlAttrs    XML attributes for this SubcommandDefinition.
     */
    void setXMLAttributes(Map<String,String> xmlAttrs) {
        // The map is copied, so later changes to the caller's map do not affect this definition.
        xmlAttributes = new HashMap<String,String>(xmlAttrs);
    }

    /**
     * Gets the XML attributes specified for this SubcommandDefinition.
     */
    Map<String,String> getXMLAttributes() {
        return Collections.unmodifiableMap(xmlAttributes);
    }

    /**
     * Checks if the subcommand is hidden.
     *
     * @return  true if the subcommand is hidden, false if not hidden.
     */
    boolean isHidden() {
        // A missing "hidden" attribute, or any value other than "true" ignoring case, means not
        // hidden.
        return Boolean.parseBoolean(xmlAttributes.get("hidden"));
    }

    /**
     * Checks whether the specified argument count is within the required range.
     *
     * @param   argcount    The argument count, which has been specified.
     *
     * @return  true if the argument count is within the required range, false otherwise.
     */
    private boolean argumentCountWithinRange(int argcount) {
        String argCountStr = xmlAttributes.get(XML_ATTR_ARGCOUNT);
        if (null != argCountStr) {

            int minArgCount;
            int maxArgCount;

            try {
                // The "+" form is tested before the range form, so a value containing both
                // characters is read as "N+".
                if (argCountStr.contains("+")) {
                    // "2+" gives min 2 and no upper bound; the bound is Integer.MAX_VALUE, so any
                    // int count at or above 2 is in range.
                    minArgCount = Integer.parseInt(argCountStr.substring(0, argCountStr.indexOf("+")));
                    maxArgCount = Integer.MAX_VALUE;
                } else if (argCountStr.contains("-")) {
                    // "1-3" gives an inclusive range of 1 to 3; the text on each side of the first
                    // dash must parse as an int.
                    int dashIndex = argCountStr.indexOf("-");
                    minArgCount = Integer.parseInt(argCountStr.substring(0, dashIndex));
                    maxArgCount = Integer.parseInt(argCountStr.substring(dashIndex + 1));
                } else {
                    // A bare number such as "2" means exactly that many arguments.
                    minArgCount = Integer.parseInt(argCountStr);
                    maxArgCount = minArgCount;
                }
            } catch (NumberFormatException nfe) {
                // A malformed argcount fails the assertion only when assertions are enabled;
                // otherwise the count is treated as within range.
                assert (false) : "Invalid number in argcount xml attribute";
                return true;
            }

            return ((argcount >= minArgCount) && (argcount <= maxArgCount));
        } else {
            // With no argcount attribute, any argument count is accepted.
            return true;
        }
    }

    /**
     * Gets a specific AbstractOptionDefinition for an option name. An option name can be either the
     * short name, the long name or the alias name. This method will check for a SubcommandOptionDefinition
     * at the same level as this SubcommandDefinition, and failing that, check within this subcommand.
     * The reason for it to return AbstractOptionDefinition rather than OptionDefinition is that subcommand
     * options are represented by SubcommandOptionDefinitions rather than OptionDefinitions.
     *
     * @param   optionName  The option name for which a corresponding AbstractOptionDefinition is
     *                      needed.
     *
     * @return  The definition for the corresponding option name. If no AbstractOptionDefinition exists
     *          for that option name, then returns null.
     */
    public AbstractOptionDefinition getOptionDefinitionForName(String optionName) {
        List<AbstractOptionDefinition> tmpOptionList = new ArrayList<AbstractOptionDefinition>();
        tmpOptionList.addAll(getSubcommandOptions());
        // Subcommand options are searched before regular options, so on a shared name the
        // subcommand option wins.
        tmpOptionList.addAll(getAllOptions());
        for (AbstractOptionDefinition nextSubcommandOption : tmpOptionList) {
            List<String> nextOptionNames = nextSubcommandOption.getOptionNames(true);
            // The first definition whose names include the given name is returned; later
            // duplicates are never reached.
            if (nextOptionNames.contains(optionName)) {
                return nextSubcommandOption;
            }
        }
        return null;
    }

    /**
     * Gets a specific AbstractOptionDefinition for an option identifier. This method will check for a
     * SubcommandOptionDefinition at the same level as this SubcommandDefinition, and failing
     * that, check within this subcommand. The reason for it to return AbstractOptionDefinition
     * rather than OptionDefinition is that subcommand options are represented by
     * SubcommandOptionDefinitions rather than OptionDefinitions.
     *
     * @param   identifier  The option identifier for which a corresponding AbstractOptionDefinition
     *                      is needed.
     *
     * @return  The definition for the corresponding option identifier. If no AbstractOptionDefinition
     *          exists for that option identifier, then returns null.
     */
    public AbstractOptionDefinition getOptionDefinitionForIdentifier(String identifier) {
        List<AbstractOptionDefinition> tmpOptionList = new ArrayList<AbstractOptionDefinition>();
        tmpOptionList.addAll(getSubcommandOptions());
        tmpOptionList.addAll(getAllOptions());
        for (AbstractOptionDefinition nextSubcommandOption : tmpOptionList) {
            String nextOptionIdentifier = nextSubcommandOption.getOptionIdentifier();
            // Identifiers are compared exactly. A null identifier matches nothing and returns
            // null.
            if (nextOptionIdentifier.equals(identifier)) {
                return nextSubcommandOption;
            }
        }
        return null;
    }

    /**
     * Checks whether a specific String parameter represents a valid value for an option, based
     * on both the option definition and the platform.
     *
     * @param   platform        The reference platform.
     * @param   optionDefinition
     *                          The option definition.
     * @param   value           The String parameter, representing the value which was passed for
     *                          the option.
     *
     * @return  true if the option value is a valid value, false otherwise.
     */
    private boolean isValidValueForOption(final Platform platform, AbstractOptionDefinition optionDefinition,
            String value) {

        ValueDefinition vd = optionDefinition.getValue();
        OptionParsedValue parsedValue = new OptionParsedValue(value, vd, optionDefinition);
        // A throwaway ParsedCommand is used so the value parser sees the given platform and
        // records errors somewhere other than the real command.
        ParsedCommand pc = new ParsedCommand(this) {
            @Override
            public Platform getPlatform() {
                return platform;
            }
        };
        // If no value parser is registered for the type, this is null and the call below throws
        // NullPointerException.
        ValueParser valueParser = ValueParserFactory.getValueParserForType(vd.getType());

        try {
            valueParser.parseValues(pc, Collections.singletonList(parsedValue));
        } catch  (ValueParseException vpe) {
            return false;
        }
        // A value is valid only when the parser neither throws nor records any error on the
        // throwaway command.
        return (pc.getCliError().getSeverity() == CliError.Severity.NO_ERROR);
    }

    /**
     * Gets the number of values that need to be specified as arguments for an ArgumentDefinition.
     * This will always return 1 if the ArgumentDefinition is not repeating.
     *
     * @param   argumentDef         The ArgumentDefinition for which a value count needs to be got.
     * @param   totalNumberOfValues The total number of values, which have been provided
     *
     * @return  The number of values, that need to be provided for this ArgumentDefinition.
     */
    private int numberOfValuesForArgumentDefinition(ArgumentDefinition argumentDef, int totalNumberOfValues) {
        if (argumentDef.isRepeating()) {
            // The total number of remaining arguments, excluding this one.
            int minForOthers = argumentDefinitionList.size() - 1;
            // A repeating argument takes every value except one for each other argument
            // definition. With 3 definitions and 7 values it takes 7 - 2 = 5. The count is taken
            // from the whole list size, not from the values still left. With fewer values than
            // definitions the result is 0 or negative, and the callers' loops then take no values
            // for it.
            return (totalNumberOfValues - minForOthers);
        } else {
            return 1;
        }
    }

    /**
     * This is a "smart" argument counting method. The reason why this is needed is that if options
     * which can be confused with arguments are specified, then they will be counted as arguments,
     * resulting in incorrect argument counts being parsed. This method will go through the list
     * of arguments in this SubcommandDefinition and determine whether the items in the list
     * are arguments or not.
     *
     * @param   platform                    The platform, used to decide whether an item looks
     *                                      like an option.
     * @param   itemsAfterVerbAndSubcommand The list of items after the command verb and subcommand
     *                                      group has been processed.
     *
     * @return  The number of items which are counted as arguments.
     */
    private int getMatchingArgumentCount(final Platform platform, List<String> itemsAfterVerbAndSubcommand) {
        int currItemIndex = 0;
        int argCount = 0;

        for (ArgumentDefinition argumentDefinition : argumentDefinitionList.getArguments()) {
            if (currItemIndex >= itemsAfterVerbAndSubcommand.size()) {
                return argCount;
            }

            // If the argument value can look like an option, then all of its values are
            // counted as arguments even if they look like options.
            boolean canLookLikeOption = argumentDefinition.getValue().canLookLikeOption();

            if (!canLookLikeOption) {
                String nextItem = itemsAfterVerbAndSubcommand.get(currItemIndex);

                // An item that looks like an option, where this argument's value cannot, is
                // stepped over and this argument definition is abandoned without counting
                // anything. For one repeating definition and items {"-x", "a", "b"}, "-x" is
                // skipped and "a" and "b" are then counted by the trailing loop, giving 2.
                if (CliParser.looksLikeOption(platform, nextItem)) {
                    currItemIndex++;
                    continue;
                }
            }
            // The value count is based on the full list size, so a repeating argument can claim
            // more items than remain; the index check inside the loop stops it at the end of the
            // list.
            int totalValuesForArgument = numberOfValuesForArgumentDefinition(
                    argumentDefinition, itemsAfterVerbAndSubcommand.size());


            for (int i = 1; i <= totalValuesForArgument; i++) {
                if (currItemIndex >= itemsAfterVerbAndSubcommand.size()) {
                    return argCount;
                }
                String nextItem = itemsAfterVerbAndSubcommand.get(currItemIndex);
                // An argument whose value can look like an option counts every item it claims,
                // even option-like ones.
                if (canLookLikeOption || !CliParser.looksLikeOption(platform, nextItem)) {
                    argCount++;
                }
                currItemIndex++;
            }
        }

        // Count any remaining items which do not look like options.
        while (currItemIndex < itemsAfterVerbAndSubcommand.size()) {
            // Items beyond those claimed by the argument definitions still count, so an excess
            // shows up as a count above the argcount range.
            String nextItem = itemsAfterVerbAndSubcommand.get(currItemIndex);
            if (!CliParser.looksLikeOption(platform, nextItem)) {
                argCount++;
            }
            currItemIndex++;
        }

        return argCount;
    }

    /**
     * Checks whether all the subcommand options of this subcommand are present in the
     * list of options which have actually been specified.
     *
     * @param   currentlySpecifiedSubcommandOptions     The set of options that have been currently
     *                                                  specified.
     *
     * @return  true if *all* the subcommand options have been specified, false if at least one
     *          of them has not been specified.
     */
    private boolean allSubcommandOptionsSpecified(Collection<String> currentlySpecifiedSubcommandOptions) {
        for (SubcommandOptionDefinition nextSubcommandOption : subcommandOptions) {
            String nextOptionIdentifier = nextSubcommandOption.getOptionIdentifier();
            if (!currentlySpecifiedSubcommandOptions.contains(nextOptionIdentifier)) {
                return false;
            }
        }
        return true;
    }

    /**
     * This represents the match level for a specific verb and subcommand for a set of parameters
     * specified on the command-line. This is required because a specific command-line can
     * potentially match more than one subcommand, so we need to be able to differentiate
     * between the various degrees of match.
     */
    static enum CommandMatchLevel {
        FULL, // Fully matches the subcommand.
        PARTIAL, // Partially matches the subcommand. Partial matching is considered
                 // for subcommand options, when one or more of them have been specified
                 // without all of them fully matching.
        NONE  // The subcommand does not match.
    }

    /**
     * This is the return type for the matchesCommand() method. This class contains the match
     * level for this subcommand, as well as the information for whether at least one
     * help option has been specified.
     */
    static class CommandMatch {
        private CommandMatchLevel matchLevel;
        private boolean helpSpecified;

        /**
         * Holds the match level together with whether help was seen, so the caller can choose
         * between candidate subcommands and decide how to handle help.
         */
        CommandMatch(CommandMatchLevel mLevel, boolean helpSpec) {
            matchLevel = mLevel;
            helpSpecified = helpSpec;
        }

        CommandMatchLevel getMatchLevel() {
            return matchLevel;
        }

        boolean isHelpSpecified() {
            return helpSpecified;
        }

        @Override
        public boolean equals(Object otherObj) {
            if (otherObj instanceof CommandMatch) {
                CommandMatch other = (CommandMatch)otherObj;
                return ((matchLevel.equals(other.matchLevel)) && (helpSpecified == other.helpSpecified));
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Equal objects always share matchLevel, so hashing on it alone stays consistent with
            // equals.
            return matchLevel.hashCode();
        }

        @Override
        public String toString() {
            return "{" + matchLevel.toString() + "," + Boolean.toString(helpSpecified) + "}";
        }
    }

    /**
     * Checks whether the specified command-line 'matches' this command.
     * This can be used to determine which command was specified if there are potentially
     * multiple commands whose syntax match. This method checks whether:
     *  (a) All subcommand options of this command are present with matching values
     *  (b) The number of arguments is within the "argcount" range
     *  (c) A help option has been specified together with invalid options.
     * This method does *not* check for missing required options; the "parse" method will
     * still fail for those.
     *
     * @param   commandLineItems    The list of items already processed, that is the command verb and
     *                              subcommand group have been done.
     *
     * @return  A CommandMatch object which summarizes the overall match -- whether it was full,
     *          partial or none. For definitions, refer to CommandMatchLevel above.
     *          Note that this can cause a NullPointerException if the required value parser has not
     *          been registered (that is, ValueParserFactory.getValueParserForType() returns null
     *          for a specific type).
     */
    CommandMatch matchesCommand(final Platform platform, List<String> commandLineItems) {
        SubcommandOptionsAndArguments optionsAndArguments =
                new SubcommandOptionsAndArguments(platform, commandLineItems);
        boolean helpOptionSpecified = optionsAndArguments.isHelpOptionSpecified();

        // A help option as the only item is a partial match for every subcommand, so help alone
        // never fully selects one.
        if (helpOptionSpecified && (commandLineItems.size() == 1)) {
            return new CommandMatch(CommandMatchLevel.PARTIAL, helpOptionSpecified);
        }
        // If any of the subcommand options has not been specified, then this definition
        // does not fully match.
        if (!allSubcommandOptionsSpecified(optionsAndArguments.getSubcommandOptionIdentifiers())) {

            // If "help" has been specified, and there are any invalid options, then treat
            // this as an overall non-match.
            if (helpOptionSpecified && optionsAndArguments.isAnyInvalidOptions()) {
                return new CommandMatch(CommandMatchLevel.NONE, helpOptionSpecified);
            }

            // PARTIAL requires at least one of this subcommand's options to have been seen, fully
            // or partially; otherwise the subcommand is not considered at all.
            if (optionsAndArguments.isPartialMatchWithSubcommandOptions()) {
                return new CommandMatch(CommandMatchLevel.PARTIAL, helpOptionSpecified);
            } else {
                return new CommandMatch(CommandMatchLevel.NONE, helpOptionSpecified);
            }
        }

        // With subcommand options present, unknown options beside help are not checked here,
        // because the full subcommand-option match already identifies the subcommand.
        if (subcommandOptions.isEmpty()) {
            // only check what options, if any, were specified when the command does not use
            // subcommand options.
            if (helpOptionSpecified && optionsAndArguments.isAnyInvalidOptions()) {
                return new CommandMatch(CommandMatchLevel.NONE, helpOptionSpecified);
            }
        }

        // If the argument count is not within the specified range for this subcommand, then
        // this definition does not fully match.
        int argumentCount = getMatchingArgumentCount(platform, optionsAndArguments.getArgumentValues());

        // The count is only checked once all subcommand options are present, so FULL means both
        // conditions hold. A wrong count still yields PARTIAL when subcommand options were seen.
        if (!argumentCountWithinRange(argumentCount)) {
            if (optionsAndArguments.isPartialMatchWithSubcommandOptions()) {
                return new CommandMatch(CommandMatchLevel.PARTIAL, helpOptionSpecified);
            } else {
                return new CommandMatch(CommandMatchLevel.NONE, helpOptionSpecified);
            }
        }
        return new CommandMatch(CommandMatchLevel.FULL, helpOptionSpecified);
    }

    /**
     * This is an auxiliary method used by the parse() method, to check that all required options
     * have been specified.  This method will *not* check for any other semantic errors like two
     * or more mutually exclusive options having been specified, etc.
     *
     * @param   parsedCommand               The command object that is currently being populated.
     *
     * @throws  CommandParseException
     *                                      If a required option has not been specified.
     */
    private void checkForRequiredOptions(ParsedCommand parsedCommand) throws CommandParseException {
        StringBuilder missingOptions = new StringBuilder();
        int countMissingOptions = 0;

        // First check for required root options and add them to the error message.
        for (OptionDefinition nextOptionDef : rootOptionDefinitions) {
            // Only root options are checked for being mandatory. Mandatory child options are not
            // required by this loop.
            if (!nextOptionDef.isMandatory()) {
                continue;
            }
            String optionIdentifier = nextOptionDef.getOptionIdentifier();
            if (!parsedCommand.isOptionSpecified(optionIdentifier)) {
                if (missingOptions.length() > 0) {
                    missingOptions.append(" ");
                }
                missingOptions.append(nextOptionDef.getDisplayname(parsedCommand.getPlatform()));
                countMissingOptions++;
            }
        }

        // All missing mandatory options are gathered into one message rather than reported one at
        // a time.
        if (missingOptions.length() > 0) {
            String errorMessage = CliUtils.getResource("MISSING_REQUIRED_OPTIONS",
                    countMissingOptions, missingOptions.toString());
            throw new CommandParseException(errorMessage);
        }

        // Check all of the "at least one option must be specified" lists
        for (Set<String> nextAtLeastOneOptionIdentifiers : atLeastOneOptionIdentifiersSet) {
            // At this point missingOptions is empty, because any missing mandatory option has
            // already thrown. The message therefore lists only this set's options.
            boolean atLeastOneOptionSpecified = isAnyOptionInSetSpecified(parsedCommand,
                                                        nextAtLeastOneOptionIdentifiers);
            // Only the first unsatisfied "at least one" set is reported.
            if (!atLeastOneOptionSpecified) {
                // If at least one option was not specified, then we'll get the *names* of
                // the options to print a more meaningful error message.
                for (String nextOptionIdentifier : nextAtLeastOneOptionIdentifiers) {
                    if (missingOptions.length() > 0) {
                        missingOptions.append(" ");
                    }
                    // This relies on every identifier in the set being defined;
                    // validateAtLeastOneOptionDefinitions checks that. An unknown identifier gives
                    // null here.
                    AbstractOptionDefinition aod = getOptionDefinitionForIdentifier(nextOptionIdentifier);
                    missingOptions.append(aod.getDisplayname(parsedCommand.getPlatform()));
                }
                String errorMessage = CliUtils.getResource(
                        "MISSING_REQUIRED_AT_LEAST_ONE_OPTION", missingOptions.toString());
                throw new CommandParseException(errorMessage);
            }
        }
    }

    /**
     * Convenience method to check if any of the options in a set are specified.
     *
     * @param   parsedCommand   The parsed command being parsed.
     * @param   optionSet   The set of option identifiers.
     *
     * @return  true if at least one of them is set, false if none of them are set.
     */
    private boolean isAnyOptionInSetSpecified(ParsedCommand parsedCommand, Set<String> optionSet) {
        for (String nextIdentifier : optionSet) {
            if (parsedCommand.isOptionSpecified(nextIdentifier)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This method is used to check if any two mutually exclusive options have been specified
     * (that is, where the definition explicitly states that two or more of the options
     * cannot be specified). If any such pair of options is found, then this throws an error
     * immediately.
     *
     * @param   parsedCommand   The command that is currently being parsed.
     *
     * @throws  CommandParseException
     *                          If the mutual exclusion rules are broken.
     */
    private void checkForMutexOptions(ParsedCommand parsedCommand)
        throws CommandParseException {
        // For every set of mutually exclusive options, check whether any pair of items in
        // the set has been specified. If so, throw an appropriate error.
        for (Set<String> nextMutexSet : mutexOptionIdentifiersSet) {
            // The copy keeps the set's insertion order, so for three specified options the first
            // pair in that order is the one reported.
            List<String> nextMutexList = new ArrayList<String>(nextMutexSet);
            for (int i = 0; i < nextMutexList.size(); i++) {
                String nextMutexIdentifier = nextMutexList.get(i);
                // Each pair (i, j) with i before j is tested once. An error is thrown on the first
                // pair found to be specified together.
                if (parsedCommand.isOptionSpecified(nextMutexIdentifier)) {
                    // For each of the remaining options in the list, if any of them have
                    // been specified, then this is an error.
                    for (int j = i + 1; j < nextMutexList.size(); j++) {
                        String otherMutexIdentifier = nextMutexList.get(j);
                        if (parsedCommand.isOptionSpecified(otherMutexIdentifier)) {
                            AbstractOptionDefinition optionDefinition =
                                    getOptionDefinitionForIdentifier(nextMutexIdentifier);
                            assert (null != optionDefinition) :
                                "Cannot identify definition for option identifier " + nextMutexIdentifier;
                            AbstractOptionDefinition otherOptionDefinition =
                                    getOptionDefinitionForIdentifier(otherMutexIdentifier);
                            assert (null != otherOptionDefinition) :
                                "Cannot identify definition for option identifier " + otherMutexIdentifier;
                            String errorMessage = CliUtils.getResource("MUTUALLY_EXCLUSIVE_OPTIONS",
                                        optionDefinition.getDisplayname(parsedCommand.getPlatform()),
                                        otherOptionDefinition.getDisplayname(parsedCommand.getPlatform()));
                            throw new CommandParseException(errorMessage);
                        }
                    }
                }
            }
        }
    }

    /**
     * This method is invoked from within the "parse()" method, after all the options have been parsed.
     * It checks that every specified child option has its parent option specified as well.
     *
     * @param   parsedCommand   The command object that is currently being populated.
     *
     * @throws  CommandParseException
     *                          If any of the child options have been specified without
     *                          their parent option.
     */
    private void checkForDependentOptions(ParsedCommand parsedCommand)
        throws CommandParseException {
        for (String nextOptionIdentifier : parsedCommand.getOptionIdentifiers()) {
            AbstractOptionDefinition optionDefinition = getOptionDefinitionForIdentifier(nextOptionIdentifier);
            // Subcommand options have no parent option and are skipped by this type check.
            if (optionDefinition instanceof OptionDefinition) {
                OptionDefinition nextOptionDefinition= (OptionDefinition)optionDefinition;
                OptionDefinition parentDefinition = nextOptionDefinition.getParentOption();
                // A child specified without its parent is an error even when the child itself is
                // valid.
                if ((null != parentDefinition) && (!parsedCommand.isOptionSpecified(parentDefinition.getOptionIdentifier()))) {
                    Platform platform = parsedCommand.getPlatform();
                    String errorMessage = CliUtils.getResource("MISSING_DEPENDENT_OPTION",
                            optionDefinition.getDisplayname(platform), parentDefinition.getDisplayname(platform));
                    throw new CommandParseException(errorMessage);
                }
            }
        }
    }

    /**
     * This is an auxiliary method used to process an option. More specifically, this method
     * creates a new OptionParsedValue (without any parsing for the value -- parsing is handled
     * by the appropriate ValueParser classes). If the option takes a value, the next item of
     * the iterator is consumed as its value.
     *
     * @param   platform    The platform to be used.
     * @param   itr         The iterator for the *remaining* items in the command.
     * @param   optionDefinition
     *                      The option definition corresponding to this option.
     * @param   parsedCommand
     *                      The parsed command that is currently being populated.
     * @param   parsedValuesMap
     *                      The map to which the created parsed value is added.
     *
     * @throws CommandParseException
     *                      If the option has already been specified and is not repeating, or if
     *                      its value is missing.
     */
    private void processOption(final Platform platform, Iterator<String> itr, AbstractOptionDefinition optionDefinition,
            ParsedCommand parsedCommand, ParsedValuesMap parsedValuesMap) throws CommandParseException {
        String optionIdentifier = optionDefinition.getOptionIdentifier();
        // A repeating option may be given any number of times; any other option only once.
        if ((parsedCommand.isOptionSpecified(optionIdentifier)) && (!optionDefinition.isRepeating())) {
            String errorMessage = CliUtils.getResource("OPTION_ALREADY_SPECIFIED",
                    optionDefinition.getDisplayname(platform));
            throw new CommandParseException(errorMessage);
        }

        OptionParsedValue parsedValue = null;

        if (optionDefinition.takesValue()) {
            String valueForOption = null;
            // The next item is always taken as the value, so it can no longer be read as an option
            // or an argument, even when it is then rejected.
            if (itr.hasNext()) {
                // Even if this item looks like an option, we will consume it.
                valueForOption = itr.next();
            } else {
                // If there is no next item after this option, then this is clearly erroneous.
                String errorMessage = CliUtils.getResource("MISSING_OPTION_VALUE",
                        optionDefinition.getDisplayname(platform));
                throw new CommandParseException(errorMessage);
            }
            // If this item looks like a potential option name, then the value for the
            // option is missing.
            if (CliParser.looksLikeOption(platform, valueForOption) && !optionDefinition.getValue().canLookLikeOption()) {
                String errorMessage = CliUtils.getResource("MISSING_OPTION_VALUE",
                        optionDefinition.getDisplayname(platform));
                throw new CommandParseException(errorMessage);
            }

            parsedValue = new OptionParsedValue(valueForOption, optionDefinition.getValue(),
                    optionDefinition);
            parsedValuesMap.addParsedValue(parsedValue);
        }

        // An option without a value is recorded with a null parsed value.
        parsedCommand.addOption(optionIdentifier, parsedValue);
        // If this option is *not* a SubcommandOptionDefinition, then we want to remember that
        // a "regular" option has been specified.
        if (!(optionDefinition instanceof SubcommandOptionDefinition)) {
            // Recorded so later processing can tell whether anything besides subcommand options
            // was given.
            parsedCommand.setNonSubcommandOptionSpecified(true);
        }

    }

    /**
     * This is an auxiliary method used to process the arguments. More specifically, this method
     * creates a new ArgumentParsedValue (without any parsing for the value -- parsing is handled
     * by the appropriate ValueParser classes) for each argument value and adds it to the
     * ParsedCommand object.
     *
     * @param   parsedCommand               The in-progress command object that is being created.
     * @param   argumentValues              The list of items which represent the
     *                                      non-option arguments.
     * @param   parsedValuesMap             The map to which the created parsed values are added.
     *
     * @throws  CommandParseException
     *                                      If an argument looks like an option but is not allowed
     *                                      to, or if too many arguments have been specified.
     */
    private void processArguments(ParsedCommand parsedCommand, List<String> argumentValues, ParsedValuesMap parsedValuesMap)
        throws CommandParseException {

        Platform platform = parsedCommand.getPlatform();

        int nextArgumentIndex = 0;

        for (ArgumentDefinition argDef: argumentDefinitionList.getArguments()) {
            if (nextArgumentIndex >= argumentValues.size()) {
                return;
            }

            // If any argument looks like an option, but the value is not marked such that it can
            // look like an option, then we treat it as an invalid option.
            String nextArgStr = argumentValues.get(nextArgumentIndex);
            boolean canLookLikeOption = argDef.getValue().canLookLikeOption();

            // Only the first value of each argument is checked here, before the value count is
            // worked out; the inner loop checks every value again.
            if (CliParser.looksLikeOption(platform, nextArgStr) && !canLookLikeOption) {
                throw new CommandParseException(CliUtils.getResource("INVALID_OPTION", nextArgStr));
            }

            int totalValuesForArgument = numberOfValuesForArgumentDefinition(argDef,
                    argumentValues.size());

            for (int i = 1; i <= totalValuesForArgument; i++) {
                if (nextArgumentIndex >= argumentValues.size()) {
                    return;
                }
                nextArgStr = argumentValues.get(nextArgumentIndex);
                // Each value of the argument is checked the same way.
                if (CliParser.looksLikeOption(platform, nextArgStr) && !canLookLikeOption) {
                    throw new CommandParseException(CliUtils.getResource("INVALID_OPTION", nextArgStr));
                }

                // Note that values are *not required* to be unique at this point.
                ArgumentParsedValue argParsedValue = new ArgumentParsedValue(nextArgStr,
                        argDef.getValue());
                parsedCommand.addArgument(argParsedValue);
                parsedValuesMap.addParsedValue(argParsedValue);
                nextArgumentIndex++;
            }

        }

        // Any remaining item is either an unknown option or one argument too many.
        if (nextArgumentIndex < argumentValues.size()) {
            String nextArgStr = argumentValues.get(nextArgumentIndex);
            if (CliParser.looksLikeOption(platform, nextArgStr)) {
                throw new CommandParseException(CliUtils.getResource("INVALID_OPTION", nextArgStr));
            } else {
                throw new CommandParseException(CliUtils.getResource("TOO_MANY_ARGUMENTS",
                        argumentDefinitionList.size()));
            }
        }
    }

    /**
     * Helper method for parseCommand. This method is responsible for parsing through the items
     * provided as a list, and populating a ParsedCommand from these values.
     *
     * @param   ccmCommand      The command object that needs to be populated.
     * @param   itemsAfterVerbAndSubcommand
     *                          The list of items which represent the *options* and *arguments* for
     *                          this command. Note that this does *not* include the verb or the
     *                          subcommand name. For example, if the command-line is
     *                          "ccm attribute -global -show a b c", then the list of items
     *                          must contain an item list {"-global", "-show", "a", "b", "c"}
     *
     * @return  The ParsedCommand object representing the command that was parsed.
     */
    private ParsedCommand getParsedCommandFromItems(CcmCommand ccmCommand, CliSessionContext cliContext,
            List<String> itemsAfterVerbAndSubcommand, ParsedValuesMap parsedValuesMap) throws CommandParseException {

        ParsedCommand parsedCommand = new ParsedCommand(this);
        parsedCommand.setCliContext(cliContext);
        parsedCommand.setCcmCommand(ccmCommand);

        Platform platform = parsedCommand.getPlatform();

        // A temporary list of items which is *not* an option. This temporary list will be
        // matched again against the ArgumentDefinitions in order to make sure that the number
        // of items specified is what is required.
        List<String> argumentList = new ArrayList<String>();

        for (Iterator<String> itr = itemsAfterVerbAndSubcommand.iterator(); itr.hasNext(); /* no action */) {
            String nextItem = itr.next();

            // Options are matched wherever they occur, so options and arguments can be interleaved
            // on the command line.
            if (CliParser.looksLikeOption(platform, nextItem)) {
                // Options known to this subcommand are processed immediately; unknown ones are
                // left for the argument processing.
                AbstractOptionDefinition optionDef = getOptionDefinitionForName(
                        CliParser.getOptionNameFromItem(nextItem));
                if (null != optionDef) {
                    processOption(platform, itr, optionDef, parsedCommand, parsedValuesMap);
                } else {
                    // An unknown option-like item is kept with the arguments. processArguments
                    // accepts it only where the argument value can look like an option, and
                    // reports it as an unknown option otherwise.
                    argumentList.add(nextItem);
                }
            } else {
                argumentList.add(nextItem);
            }
        }

        // Perform the argument parsing once the options have been parsed completely.
        processArguments(parsedCommand, argumentList, parsedValuesMap);

        return parsedCommand;
    }

    /**
     * Gets the minimum number of arguments which this SubcommandDefinition can have.
     *
     * @return  the minimum number of arguments which this command can have (0 to n).
     *          Note that this does not use the "argcount" XML attribute (this is checked separately).
     */
    int getMinimumNumberOfArguments() {
        // If the last argument definition is marked as optional, then the minimum number of
        // arguments is 1 less than the number of argument definitions.
        int minArgs = argumentDefinitionList.size();

        // Only the last argument definition is considered optional here. With 3 definitions and
        // the last optional, the minimum is 2; if the middle one is optional, the minimum is still
        // 3.
        if ((argumentDefinitionList.size() > 0) &&
                (!argumentDefinitionList.getArgument(argumentDefinitionList.size() - 1).isMandatory())) {
            minArgs--;
        }
        return minArgs;
    }

    /**
     * Parses the command with the specified subcommand.
     * @param   ccmCommand      The CcmCommand object for which values are being set.
     * @param   cliContext      The CliContext that is to be used.
     * @param   itemsAfterVerbAndSubcommand
     *                          The command-line items remaining after the command
     *                          verb and subcommand group have been handled.
     *
     * @return  The ParsedCommand.
     *
     * @throws  CommandParseException
     *                          If the command-line parsing fails.
     * @throws  ValueParseException
     *                          If any of the values associated with the ParsedCommand are invalid
     *                          for the command specified.
     */
    public ParsedCommand parseCommand(CcmCommand ccmCommand, CliSessionContext cliContext,
            List<String> itemsAfterVerbAndSubcommand) throws CommandParseException, ValueParseException {
        if (null == ccmCommand) {
            throw new NullPointerException("null ccmCommand");
        }

        ParsedValuesMap parsedValuesMap = new ParsedValuesMap();
        ParsedCommand parsedCommand = getParsedCommandFromItems(ccmCommand, cliContext,
                itemsAfterVerbAndSubcommand, parsedValuesMap);
        // Check whether at least the minimum required number of arguments have been
        // specified.
        if (parsedCommand.getArguments().size() < getMinimumNumberOfArguments()) {
            throw new CommandParseException(CliUtils.getResource("MISSING_ARGUMENTS",
                    argumentDefinitionList.size(), getArgumentsUsageString()));
        }

        // Check that all required options have been specified.
        checkForRequiredOptions(parsedCommand);

        // Check that every specified child option has its parent option specified.
        checkForDependentOptions(parsedCommand);

        // Finally, check that none of the options which are mutually exclusive, have been
        // specified together.
        checkForMutexOptions(parsedCommand);

        // Parse all the remaining values, organized by the value parsers
        for (ValueParser nextValueParser : parsedValuesMap.getValueParsers()) {
            nextValueParser.parseValues(parsedCommand, parsedValuesMap.getParsedValuesForValueParser(
                    nextValueParser));
        }

        return parsedCommand;
    }

    /**
     * Gets list of UsageNodes representing the usage of each argument in summary.
     * @return       The list of UsageNodes representing the usage of each argument in summary.
     *               Each optional argument is enclosed within optional delimiters.
     *               Each argument is separated from each other by spaces.
     */
    private List<UsageNode> getArgumentsUsageSummary() {
        List<UsageNode> usageNodes = new ArrayList<UsageNode>();

        for (ArgumentDefinition argDef : argumentDefinitionList.getArguments()) {
            // A space goes before every argument except the first.
            if (!usageNodes.isEmpty()) {
                usageNodes.add(UsageNode.getSpace());
            }
            UsageNode argumentNode = new UsageNode(UsageNode.UsageNodeType.Argument);
            usageNodes.add(argumentNode);

            if (!argDef.isMandatory()) {
                argumentNode.addChild(UsageNode.getOptionalStartDelimiter());
            }
            argumentNode.addChild(argDef.getValue().getUsageSummary());
            // The repeating marker goes after the value and inside the optional delimiters, so an
            // optional repeating argument is shown as one bracketed unit.
            if (argDef.isRepeating()) {
                // Explicitly identify, in the usage text, that there can be one or more
                // values for the same argument.
                argumentNode.addChild(UsageNode.getRepeating());
            }
            if (!argDef.isMandatory()) {
                argumentNode.addChild(UsageNode.getOptionalEndDelimiter());
            }
        }
        return usageNodes;
    }

    /**
     * Gets the arguments usage as a string, to be used for error messages.
     */
    private String getArgumentsUsageString() {
        StringBuilder argumentsUsageString = new StringBuilder();

        for (UsageNode usageNode : getArgumentsUsageSummary()) {
            argumentsUsageString.append(usageNode.toString());
        }
        return argumentsUsageString.toString();
    }

    /**
     * Gets the command verbs usage node. This will contain a single node with the
     * alternative delimiter between the command verbs, if more than one command verb exists.
     * @return   The command verbs usage node.
     */
    public UsageNode getCommandVerbsUsage() {
        UsageNode commandVerbsNode = new UsageNode(UsageNode.UsageNodeType.CommandVerb);
        boolean prependAlternativeDelimiter = false;
        for (String verb : getParentCommand().getCommandVerbs(false)) {
            // The alternative delimiter goes between verbs only, never before the first.
            if (prependAlternativeDelimiter) {
                commandVerbsNode.addChild(UsageNode.getAlternativeDelimiter());
            }
            commandVerbsNode.addChild(new UsageNode(UsageNode.UsageNodeType.Literal, verb));
            prependAlternativeDelimiter = true;
        }
        return commandVerbsNode;
    }

    /**
     *  Checks that any options in the mutex set are not recursive children of each other.
     *
     *  @param  mutexOptionSet  A set of mutually exclusive options.
     *
     *  @return The error string indicating which options are a recursive child of another, or
     *          an empty string if there are none.
     */
    private String checkMutexOptionsNotRecursiveChildrenOfEachOther(Set<OptionDefinition> mutexOptionSet){

        StringBuffer errorString = new StringBuffer();

        // Convert to a list for maintaining the insertion order
        List<OptionDefinition> optionsList = new ArrayList<OptionDefinition>(mutexOptionSet);

        List<Set<OptionDefinition>> descendantsList
                = new ArrayList<Set<OptionDefinition>>(optionsList.size());


        // Create the descendants list for each option definition
        for (OptionDefinition mutexOption : optionsList) {
            Set<OptionDefinition> descendants = mutexOption.getRecursiveChildOptions();
            descendantsList.add(descendants);
        }

        // Check each pair of options for a descendant relationship.
        for (int splitIndex = 0; splitIndex < optionsList.size(); splitIndex++) {
            OptionDefinition headOption = optionsList.get(splitIndex);
            for (int restIndex = splitIndex + 1; restIndex <  optionsList.size(); restIndex++) {
                OptionDefinition restOption = optionsList.get(restIndex);
                // Each pair is reported at most once. Descendance is tested first in list order,
                // then in reverse.
                if (descendantsList.get(splitIndex).contains(restOption)){
                    errorString.append("The option identifier '"
                            + restOption.getOptionIdentifier()
                            + "' is a recursive child of option identifier '"
                            + headOption.getOptionIdentifier() + "'\n");
                } else if (descendantsList.get(restIndex).contains(headOption)) {
                    errorString.append("The option identifier '"
                            + headOption.getOptionIdentifier()
                            + "' is a recursive child of option identifier '"
                            + restOption.getOptionIdentifier() + "'\n");
                }
            }
        }

        return errorString.toString();
    }


   /*
    * Validate that the mutually exclusive option definitions contain only valid OptionDefinition.
    * Validate that each option is not a recursive child of other
    *
    * @return an empty string if valid, or else the details of errors separated by newlines.
    */
   String validateMutexOptionDefinitions() {
       StringBuilder errorString = new StringBuilder();
       // Once validation has succeeded, later calls do nothing. This also keeps each mutex set
       // from being registered with its options more than once.
       if (!mutexOptionsValidated) {
           // Resolve each option identifier of every mutex set to its OptionDefinition.
           for (Set<String> mutexOptionLists : mutexOptionIdentifiersSet) {
               Set<OptionDefinition> mutexOptionSet = new LinkedHashSet<OptionDefinition>(mutexOptionLists.size());
               for (String optionIdentifier : mutexOptionLists) {
                   AbstractOptionDefinition optionDefinition = getOptionDefinitionForIdentifier(optionIdentifier);
                   // Only regular OptionDefinitions are accepted. A subcommand option identifier
                   // in a mutex set is reported as undefined.
                   if (optionDefinition instanceof OptionDefinition) {
                       // Add as an OptionDefinition to be used in the mutexOptionDefinitionsSet
                       mutexOptionSet.add((OptionDefinition)optionDefinition);
                   } else {
                       errorString.append("The option identifier '" +  optionIdentifier +
                               "' is not a defined option for this subcommand.\n");
                   }
               }
               // Check that none of the options in this mutex option set, is a recursive child
               // of another
               errorString.append(checkMutexOptionsNotRecursiveChildrenOfEachOther(mutexOptionSet));

               // Register the mutex set with each of its options.
               for (OptionDefinition mutexOption : mutexOptionSet) {
                   // Registration happens even when errors were found. Since the flag stays unset,
                   // a later call runs and registers the sets again.
                   mutexOption.addMutexOptionDefinitions(mutexOptionSet);
               }
           }
       }

       // The flag is set only on success, so a definition with errors keeps reporting them on
       // every call.
       if (errorString.length() == 0) {
           // Only mark a successful validation, so future errors are not hidden.
           mutexOptionsValidated = true;
       }
       return errorString.toString();
   }

   /*
    * Validates that the atLeastOneOptionIdentifiersSet contains only valid option identifiers.
    * @return an empty string if valid, or else the details of error(s).
    */
   String validateAtLeastOneOptionDefinitions() {
       for (Set<String> atLeastOneOptionIdentifiers : atLeastOneOptionIdentifiersSet) {
           for (String optionIdentifier : atLeastOneOptionIdentifiers) {
               // Both subcommand options and regular options count as defined here. Only the first
               // undefined identifier is reported.
               if (getOptionDefinitionForIdentifier(optionIdentifier) == null){
                   return "Option identifier " + optionIdentifier
                           + " has not been defined for this subcommand\n";
               }
           }
       }
       return "";
   }

    /**
     * Gets the usage node representing the usage of this subcommand.
     * @param   platform       The platform on which this command will be executed.
     * @return  The usage node representing the usage of this subcommand.
     *          This will be of type UsageNode.UsageNodeType.Subcommand.
     *          Each UsageNode will be separated by UsageNode.UsageNodeType.Space
     *          Within each UsageNode,
     *            each argument is separated with a UsageNode.UsageNodeType.Space
     *            each option is separated with a UsageNode.UsageNodeType.Space,
     *            as well as by the alternative UsageNode.UsageNodeType.AlternativeDelimiter
     *            if it belongs to a list of mutually exclusive options.
     */
    public UsageNode getUsageSummary(Platform platform) {
        UsageNode summaryNode = new UsageNode(UsageNode.UsageNodeType.Subcommand);

        summaryNode.addChild(new UsageNode(UsageNode.UsageNodeType.Literal, "ccm "));
        summaryNode.addChild(getCommandVerbsUsage());

        List<UsageNode> subcommandOptionUsages = getSubcommandOptionsUsage(platform);

        if (!subcommandOptionUsages.isEmpty()) {
            summaryNode.addChild(UsageNode.getSpace());
            summaryNode.addChildren(subcommandOptionUsages);
        }

        // Validation must run before the loop below. It registers each mutex set with its
        // OptionDefinitions, which is what getMutexOptionDefinitionsSet reads.
        String validationResult = validateMutexOptionDefinitions();
        if (validationResult.length() > 0) {
            // Usage cannot be built from an inconsistent mutex definition, so any validation error
            // is raised here as IllegalStateException.
            throw new IllegalStateException ("validationResult:" + validationResult);
        }

        List<OptionDefinition> printedMutexOptions = new ArrayList<OptionDefinition>();
        for (OptionDefinition optionDefinition : rootOptionDefinitions) {

            // Options already printed as part of a mutex group are skipped, so each group appears
            // once, at the position of its first root option.
            if (printedMutexOptions.contains(optionDefinition) ||
                optionDefinition.isHidden()) {
                continue;
            }

            Set<Set<OptionDefinition>> mutexDefinitions = optionDefinition.getMutexOptionDefinitionsSet();
            // The separating space is added before every printed root option, including the first,
            // so it also separates the options from the verbs or subcommand options.
            summaryNode.addChild(UsageNode.getSpace());

            // Check if the option belongs to a single mutex set whose items are all root options
            // in this subcommand. If so, print the whole set as one group of alternatives.
            // Otherwise, print as normal.
            if (!mutexDefinitions.isEmpty() && isDisjointRootMutexSet(mutexDefinitions)) {
                Set<OptionDefinition> mutexOptionSet = mutexDefinitions.iterator().next();

                // getMutexOptionsUsage will print delimiters between mutex options
                summaryNode.addChildren(getMutexOptionsUsage(platform, mutexOptionSet));
                printedMutexOptions.addAll(mutexOptionSet);
            } else {
                summaryNode.addChild(optionDefinition.getRecursiveUsageSummary(platform));
            }
        }

        if (!argumentDefinitionList.isEmpty()) {
            summaryNode.addChild(UsageNode.getSpace());
            summaryNode.addChildren(getArgumentsUsageSummary());
        }
        return summaryNode;
    }

    /**
     * Checks whether the mutex definitions form a single set of root options, none of which
     * belongs to any other mutex set.
     * Will return true only if there is exactly one set in the mutexDefinitions,
     * and all the elements of the set are root options whose only mutex set is that one.
     *
     * @param     mutexDefinitions a Set of Sets of mutex option definitions
     */
    private boolean isDisjointRootMutexSet(Set<Set<OptionDefinition>> mutexDefinitions){
        // If there is more than one item in the group, then automatically false. Otherwise,
        // check against the sole set in the list.
        if (mutexDefinitions.size() != 1) {
            return false;
        }
        Set<OptionDefinition> soleSet = mutexDefinitions.iterator().next();

        for (OptionDefinition setOption : soleSet) {

            // Check if the option is part of rootOptions
            if (!rootOptionDefinitions.contains(setOption)) {
                return false;
            }

            // Ensure that the option is not part of any other mutex set.
            Set<Set<OptionDefinition>> recursiveMutexSets = setOption.getMutexOptionDefinitionsSet();

            int numberOfRecursiveMutexSets = recursiveMutexSets.size();
            if (numberOfRecursiveMutexSets > 1) {
                return false;
            }
            else if (numberOfRecursiveMutexSets == 1) {
                // Example: with sets {a, b} and {a, c}, option a has two sets, so {a, b} is not
                // printed as a group.
                if (!recursiveMutexSets.iterator().next().equals(soleSet)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Gets the list of usage nodes representing a set of mutually exclusive options, separated
     * by spaces and alternative delimiters. If more than one option is returned by this method,
     * these are enclosed within grouping delimiters. Hidden options are skipped.
     * @param   platform    The platform on which this command will be executed.
     * @param   mutexOptions   The mutually exclusive options.
     * @return  The list of usage nodes representing a set of mutually exclusive options.
     */
    private List<UsageNode> getMutexOptionsUsage(Platform platform,
            Collection<OptionDefinition> mutexOptions) {
        List<UsageNode> mutexOptionsUsageNodes = new ArrayList<UsageNode>();
        int countOptions = 0;
        for (OptionDefinition mutexDefinition : mutexOptions) {
            if (mutexDefinition.isHidden()) {
                continue;
            }

            // Hidden options do not advance the count, so no delimiter is left dangling for them.
            if (0 != countOptions) {
                // Append space, alternative delimiter and space before the second and
                // subsequent options
                mutexOptionsUsageNodes.add(UsageNode.getSpace());
                mutexOptionsUsageNodes.add(UsageNode.getAlternativeDelimiter());
                mutexOptionsUsageNodes.add(UsageNode.getSpace());
            }
            ++countOptions;
            // Add the mutually exclusive option together with the usage of its child options
            mutexOptionsUsageNodes.add(mutexDefinition.getRecursiveUsageSummary(platform));
        }
        // Grouping delimiters are added only when two or more visible options remain. A single
        // visible option prints plain, and an all-hidden set prints nothing.
        if (1 < countOptions) {
            // Enclose the set in grouping delimiters
            mutexOptionsUsageNodes.add(0, UsageNode.getGroupingStartDelimiter());
            mutexOptionsUsageNodes.add(UsageNode.getGroupingEndDelimiter());
        }
        return mutexOptionsUsageNodes;
    }

    /**
     * Gets the list of UsageNodes representing a list of subcommand options, each of which is
     * separated by a space. Hidden subcommand options are skipped.
     *
     * @param   platform    The platform on which this command will be executed.
     *
     * @return  The list of UsageNodes. If there are no subcommand options, this will be an
     *          empty list (not null).
     */
    private List<UsageNode> getSubcommandOptionsUsage(Platform platform) {
        List<UsageNode> subcommandOptionUsageNodes = new ArrayList<UsageNode>();
        for (SubcommandOptionDefinition subcmdOption : subcommandOptions) {
            if (subcmdOption.isHidden()) {
                continue;
            }
            // Hidden subcommand options add no node, and spaces go only between visible ones.
            if (!subcommandOptionUsageNodes.isEmpty())  {
                subcommandOptionUsageNodes.add(UsageNode.getSpace());
            }
            subcommandOptionUsageNodes.add(subcmdOption.getUsageSummary(platform));
        }
        return subcommandOptionUsageNodes;
    }

    /**
     * Gets a set of all the types specified for all options and arguments for this subcommand
     * definition. This is a convenience method to validate the corresponding ValueParsers have
     * also been registered.
     *
     * @return  The set of all the value types for all the options and arguments in this subcommand.
     */
    private Set<String> getAllValueTypes() {
        Set<String> allValueTypes = new HashSet<String>();

        for (SubcommandOptionDefinition nextSubcommandOption : getSubcommandOptions()) {
            // Options without a value have no type to check; every argument has a value, so all
            // argument types are included.
            if (nextSubcommandOption.takesValue()) {
                allValueTypes.add(nextSubcommandOption.getValue().getType());
            }
        }

        for (OptionDefinition nextOptionDef : getAllOptions()) {
            if (nextOptionDef.takesValue()) {
                allValueTypes.add(nextOptionDef.getValue().getType());
            }
        }

        for (ArgumentDefinition nextArgumentDef : getArguments()) {
            allValueTypes.add(nextArgumentDef.getValue().getType());
        }
        return allValueTypes;
    }

    /**
     * Checks that the executor and value parsers required by this SubcommandDefinition have been
     * registered.
     *
     * @return  a non-empty string if any of the executors or value parsers are not found, an empty
     *          string otherwise.
     *
     */
    String validateExecutorAndValueParsers() {
        StringBuffer buffer = new StringBuffer();
        // The subcommand identifier doubles as the key for its command executor.
        if (CommandExecutorFactory.getCommandExecutorForIdentifier(getIdentifier()) == null) {
            buffer.append("No command executor can be found for identifier '" +
                    getIdentifier() + "'\n");
        }

        for (String nextValueType : getAllValueTypes()) {
            // A missing parser is reported here, because parsing would otherwise fail later with a
            // null parser.
            if (ValueParserFactory.getValueParserForType(nextValueType) == null) {
                buffer.append("No value parser can be found for type '" + nextValueType + "'\n");
            }
        }
        return buffer.toString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SubcommandDefinition(");
        builder.append("identifier=").append(identifier).append(",");
        builder.append("subcommand_options=").append(subcommandOptions).append(",");
        builder.append("options=").append(rootOptionDefinitions).append(",");
        builder.append("arguments=").append(argumentDefinitionList).append(",");
        builder.append("mutex_options=").append(mutexOptionIdentifiersSet.toString());
        builder.append(")");
        return builder.toString();
    }

    /**
     * Used when parsing a command to keep track of the parsed value objects, organized
     * by their ValueParsers
     *
     */
    static class ParsedValuesMap {
        /**
         * Insertion order is kept so parsers run in a predictable order, by first appearance.
         */
        private Map<ValueParser, List<ParsedValueWithOriginal>> valuesByParser =
            new LinkedHashMap<ValueParser, List<ParsedValueWithOriginal>>();

        private Map<String, ValueParser> valueParserForType = new HashMap<String, ValueParser>();

        public void addParsedValue(ParsedValueWithOriginal parsedValue) {
            String type = parsedValue.getValueDefinition().getType();

            // Each type is looked up in the factory once per parse and then reused.
            ValueParser valueParser = valueParserForType.get(type);

            // Look up and cache the value parser for this type.
            if (valueParser == null) {
                valueParser = ValueParserFactory.getValueParserForType(type);
                valueParserForType.put(type, valueParser);
            }

            // Types sharing one ValueParser instance share one list, so that parser sees all of
            // their values together.
            List<ParsedValueWithOriginal> currentParsedValues = valuesByParser.get(valueParser);
            if (null == currentParsedValues) {
                currentParsedValues = new ArrayList<ParsedValueWithOriginal>();
                valuesByParser.put(valueParser, currentParsedValues);
            }
            currentParsedValues.add(parsedValue);
        }

        public List<ParsedValueWithOriginal> getParsedValuesForValueParser(ValueParser valueParser) {
            return valuesByParser.get(valueParser);
        }

        public Set<ValueParser> getValueParsers() {
            return valuesByParser.keySet();
        }
    }

    /**
     * This is an auxiliary class used to parse subcommand options and non-option arguments.
     */
    private class SubcommandOptionsAndArguments {
        // The list of subcommand option identifiers which fully match (the option has no
        // value, its value does not have to be valid, or its value is valid).
        private List<String> subcommandOptionIdentifiers = new ArrayList<String>();

        // The list of subcommand option identifiers which are "partially" matched, that is
        // the option value has to be valid but could not be obtained.
        private List<String> partialSubcommandOptionIdentifiers = new ArrayList<String>();

        // The list of option-like items which do not match any option of this subcommand.
        private List<String> invalidOptions = new ArrayList<String>();

        // The list of all non-option arguments (that is, not values linked to options). This does
        // not check whether there are multiple items in a repeating argument. This is done later
        // via the usual argument parsing mechanism.
        private List<String> argumentValues = new ArrayList<String>();

        // Whether the help option has been specified anywhere in the command-line.
        private boolean helpOptionSpecified;

        /**
         * Constructor.
         *
         * @param   platform    The platform being used (needed for determining whether an item looks
         *                      like an option or not).
         * @param   itemsAfterVerbAndSubcommand The list of items after the verb and subcommand
         *                                      have been processed.
         */
        SubcommandOptionsAndArguments (final Platform platform, List<String> itemsAfterVerbAndSubcommand) {
            int index = 0;
            while (index < itemsAfterVerbAndSubcommand.size()) {
                // Set the current item, and then increment the index.
                String nextItem = itemsAfterVerbAndSubcommand.get(index++);
                // First check whether the next item looks like an option or not.
                if (CliParser.looksLikeOption(platform, nextItem)) {
                    String optionName = CliParser.getOptionNameFromItem(nextItem);
                    // Help options are recognised by name from the parent command and are never
                    // treated as unknown options or as option values.
                    if (getParentCommand().getHelpOptions().contains(optionName)) {
                        // Skip over help options
                        helpOptionSpecified = true;
                        continue;
                    }
                    // Next we can check if the option name is valid or not, and if not valid
                    // then simply go on.
                    AbstractOptionDefinition optionDefinition = getOptionDefinitionForName(optionName);

                    // An unknown option is recorded but takes no value, so an item after it is
                    // treated on its own.
                    if (optionDefinition == null)  {
                        invalidOptions.add(nextItem);
                        continue;
                    }

                    // If this option has a value, process it and increment the index.
                    if (optionDefinition.takesValue() && (index < itemsAfterVerbAndSubcommand.size())) {
                        String optionValue = itemsAfterVerbAndSubcommand.get(index);
                        // Only consume this if we can be certain that this value belongs to the
                        // option rather than being another option.
                        if (optionDefinition.getValue().canLookLikeOption() || !CliParser.looksLikeOption(platform, optionValue)) {
                            index++;
                        } else {
                            // Since this looks like an option, we'll represent it as null.
                            optionValue = null;
                        }
                        // Regular options take their value here too, so the value is not counted
                        // as an argument; only subcommand options are recorded.
                        processOption(optionDefinition, platform, optionValue);
                    } else {
                        // We attempt to process this option with no value
                        processOption(optionDefinition, platform, null);
                    }
                } else {
                    // If the item does not look like an option, assume it is a non-option
                    // argument.
                    argumentValues.add(nextItem);
                }
            }
        }

        /**
         * Records a subcommand option identifier as fully or partially matched, depending on
         * its value. Options which are not subcommand options are ignored.
         *
         * @param   optionDef       The option definition which is being processed.
         * @param   platform        The platform being used.
         * @param   optionValue     The option value, or null if no value could be obtained.
         */
        private void processOption(AbstractOptionDefinition optionDef, final Platform platform, String optionValue) {
            // Regular options are ignored here; only subcommand options decide how well this
            // subcommand matches.
            if (optionDef instanceof SubcommandOptionDefinition) {
                String optionIdentifier = optionDef.getOptionIdentifier();
                CommandMatchLevel matchLevel = isFullyMatchingOptionValue(optionDef, platform, optionValue);
                // NONE, an invalid value, is recorded nowhere, so that option counts as not given.
                if (matchLevel.equals(CommandMatchLevel.FULL)) {
                    subcommandOptionIdentifiers.add(optionIdentifier);
                } else if (matchLevel.equals(CommandMatchLevel.PARTIAL)) {
                    partialSubcommandOptionIdentifiers.add(optionIdentifier);
                }
            }
        }

        /**
         * This is a helper method used to check if the current "optionValue" is a
         * complete, partial, or non-match for the corresponding subcommand option.
         *
         * @param   optionDef       The option definition which is being processed.
         * @param   platform        The platform being used.
         * @param   optionValue     The option value, being tested. The value should be null
         *                          if it could *not* be processed for any reason (for example,
         *                          because it looked like an option).
         *
         * @return  FULL for a complete match, NONE for a non-match, and PARTIAL if the value
         *          has to be valid but is null.
         */
        private CommandMatchLevel isFullyMatchingOptionValue(AbstractOptionDefinition optionDef,
                final Platform platform, String optionValue) {
            // If the option does not take a value, then it is a complete match.
            if (!optionDef.takesValue()) {
                return CommandMatchLevel.FULL;
            }

            // If the value does not have to be valid to match the subcommand option, then it is
            // fine.
            if (!optionDef.getValue().mustBeValidToMatchSubcommand()) {
                // Values whose type does not require validity always match, whatever the text.
                return CommandMatchLevel.FULL;
            }
            // At this point, either the value couldn't be obtained (it may have
            // looked like an option and therefore been ignored), or it needs to be
            // checked for a complete match.
            if (null == optionValue) {
                // A required value that is missing, or looked like an option, gives PARTIAL. A
                // later full parse can then report the exact error.
                return CommandMatchLevel.PARTIAL;
            } else {
                // The option value has been specified and must be valid for a complete match.
                return (isValidValueForOption(platform, optionDef, optionValue) ?
                        CommandMatchLevel.FULL : CommandMatchLevel.NONE);
            }
        }

        List<String> getSubcommandOptionIdentifiers() {
            return subcommandOptionIdentifiers;
        }

        /**
         * True if any subcommand option was seen, fully or partially. This separates a
         * wrong-but-related command line from an unrelated one.
         */
        boolean isPartialMatchWithSubcommandOptions() {
            return ((!partialSubcommandOptionIdentifiers.isEmpty()) ||
                (!subcommandOptionIdentifiers.isEmpty()));
        }

        boolean isAnyInvalidOptions() {
            return (!invalidOptions.isEmpty());
        }

        List<String> getArgumentValues() {
            return argumentValues;
        }

        boolean isHelpOptionSpecified() {
            return helpOptionSpecified;
        }

    }
}
