package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliPropertyFormatter;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.DefaultComparator;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.format.DefaultPropertyKeyToDisplayNameMapper;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.SortElement;

import java.util.List;

/**
 * Class to create a FormatOptions object based on command-line options.
 */
@Version("%full_filespec: FormatOptionsFactory.java,16:java:UJ#1 %")
class FormatOptionsFactory {
    // option ids
    private String formatOptionID = "format";
    /**
     * These are the default option ids. The chained setters change them for commands that use
     * different option names.
     */
    private String noFormatOptionID = "noformat";
    private String sortByOptionID = "sortby";
    private String noSortOptionID = "nosort";
    private String groupByOptionID = "groupby";
    private String unnumberedOptionID = "unnumbered";
    private String separatorOptionID = "separator";
    private String columnHeaderOptionID = "column_header";
    private String noColumnHeaderOptionID = "no_column_header";
    /**
     * When numbering defaults to false, no option turns it back on. unnumbered can only switch it
     * off.
     */
    private boolean defaultNumbered = true; // default value for use_numbering if the unnumbered argument is not specified
    private boolean defaultSort = true; // default value for use_sort if the nosort argument is not specified
    /**
     * This holds when both column_header and no_column_header are absent.
     */
    private boolean defaultColumnHeader = false; // default value for use_column_header if neither column_header and no_column_header are specified
    /**
     * null means no grouping.
     */
    private String defaultGroupBy = null; // default is to not group

    /**
     * Create a factory for FormatOptions objects using ids for options related to the output format.
     */
    public FormatOptionsFactory() {
    }

    /**
     * Set the options id for the output format. This will cause the getFormatOptions() method to set the
     * output line format template.
     * @param formatOption the id for the format option
     * @return this object to allow chaining of setter methods
     */
    public FormatOptionsFactory setFormatOptionID(String formatOption) {
        this.formatOptionID = formatOption;
        return this;
    }

    /**
     * Set the no format option id.
     * @param noFormatOption the id for the no-format option
     * @return this object to allow chaining of setter methods
     */
    public FormatOptionsFactory setNoFormatOptionID(String noFormatOption) {
        this.noFormatOptionID = noFormatOption;
        return this;
    }

    /**
     * Set the option id for property-based sorting.
     * @param sortByOption the id for the sorting option
     * @return this object to allow chaining of setter methods
     */
    public FormatOptionsFactory setSortByOptionID(String sortByOption) {
        this.sortByOptionID = sortByOption;
        return this;
    }

    /**
     * Set the no-sort option id.
     * @param noSortOption the id for the no-sorting option
     * @return this object to allow chaining of setter methods
     */
    public FormatOptionsFactory setNoSortOptionID(String noSortOption) {
        this.noSortOptionID = noSortOption;
        return this;
    }

    /**
     * Set the option id for the group-by option.
     * @param groupByOption the id for the group-by option
     * @return this object to allow chaining of setter methods
     */
    public FormatOptionsFactory setGroupByOptionID(String groupByOption) {
        this.groupByOptionID = groupByOption;
        return this;
    }

    /**
     * Set the unnumbered option id.
     * If the option is not specified, lines are numbered by default.
     * @param unnumberedOption the id to use for the (un)numbered option
     * @return this object to allow chaining of setter methods
     */
    public FormatOptionsFactory setUnnumberedOptionID(String unnumberedOption) {
        this.unnumberedOptionID = unnumberedOption;
        return this;
    }

    /**
     * Set the separator option id.
     * @param separatorOption the id for the separator option
     * @return this object to allow chaining of setter methods
     */
    public FormatOptionsFactory setSeparatorOptionID(String separatorOption) {
        this.separatorOptionID = separatorOption;
        return this;
    }

    /**
     * Set the column-header option ID.
     * @param columnHeaderOption the id for the column-header option
     * @return this object to allow chaining of setter methods
     */
    public FormatOptionsFactory setColumnHeaderOptionID(String columnHeaderOption) {
        this.columnHeaderOptionID = columnHeaderOption;
        return this;
    }

    /**
     * Set the no-column-header option ID.
     * @param noColumnHeaderOption the id for the no-column-header option
     * @return this object to allow chaining of setter methods
     */
    public FormatOptionsFactory setNoColumnHeaderOptionID(String noColumnHeaderOption) {
        this.noColumnHeaderOptionID = noColumnHeaderOption;
        return this;
    }

    /**
     * Set the default value for line numbering.
     * @param defaultNumbered true to number the lines by default; otherwise false
     * @return this object to allow chaining of setter methods
     */
    public FormatOptionsFactory setDefaultNumbered(boolean defaultNumbered) {
        this.defaultNumbered = defaultNumbered;
        return this;
    }

    /**
     * Set the default value for whether sorting is performed.
     * @param defaultSort true to sort by default; false to not sort by default
     * @return this object to allow chaining of setter methods
     */
    public FormatOptionsFactory setDefaultSort(boolean defaultSort) {
        this.defaultSort = defaultSort;
        return this;
    }

    /**
     * Set the default value for whether column headers are included.
     * @param defaultColumnHeader true to include column headers by default; false to not include them
     * @return this object to allow chaining of setter methods
     */
    public FormatOptionsFactory setDefaultColumnHeader(boolean defaultColumnHeader) {
        this.defaultColumnHeader = defaultColumnHeader;
        return this;
    }

    /**
     * Set the default groupby format.
     * @param groupByFormat the format string used to group results; can be null to not group
     * @return this object to allow chaining of setter methods
     */
    public FormatOptionsFactory setDefaultGroupBy(String groupByFormat) {
        this.defaultGroupBy = groupByFormat;
        return this;
    }

    /**
     * Get the List&lt;SortElement&gt; object used for sorting.
     * @param optionValue the value of the sort option
     * @return a List&lt;SortElement&gt; for the sort option
     */
    @SuppressWarnings("unchecked")
    private List<SortElement> getSortElements(Object optionValue) {
        // The assert is checked only when assertions are enabled. The List cast is always checked,
        // but the element type is not, so a wrong element type fails only when the list is used.
        assert optionValue instanceof List : "optionValue is not a list";
        return (List<SortElement>)optionValue;
    }

    /**
     * Get a FormatOptions object configured based on the command-line options.
     * @param command the command contain the options
     * @param defaultFormat the default format specifier (for per-object layout)
     * @return FormatOptions object with properties set as specified by command-line options
     */
    public FormatOptions getFormatOptions(ParsedCommand command, String defaultFormat) {
        // create FormatOptions object with property values based on defaults
        FormatOptions formatOptions = getDefaultFormatOptions(command, command.isOptionSpecified(formatOptionID)?command.getOptionValidatedValueAsString(formatOptionID):defaultFormat);

        // The defaults are built first, using the format option value when given and otherwise
        // defaultFormat. Each option specified afterwards overrides one default.
        if (command.isOptionSpecified(unnumberedOptionID)) {
            formatOptions.setNumbered(false);
        }

        if (command.isOptionSpecified(noFormatOptionID)) {
            // This turns off column layout only. The line format still comes from the format
            // option or from the default.
            formatOptions.setUseColumns(false);
        }

        if (command.isOptionSpecified(separatorOptionID)) {
            // Only the first character of the value is used. For example, a value of "|;" gives
            // the separator '|'.
            formatOptions.setSeparator(command.getOptionValidatedValueAsString(separatorOptionID).charAt(0));
        }

        // nosort overrides sortby and groupby, and both are then ignored. Any default group-by set
        // in getDefaultFormatOptions stays in place with sorting off.
        if (command.isOptionSpecified(noSortOptionID)) {
            formatOptions.setSort(false);
        } else {
            // configure sorting if specified
            if (command.isOptionSpecified(sortByOptionID)) {
                // sortby turns sorting on even when defaultSort is false.
                formatOptions.setSort(true);
                formatOptions.setSortElements(getSortElements(command.getOptionValidatedValue(sortByOptionID))); // add sort component(s)
            }

            if (command.isOptionSpecified(groupByOptionID)) {
                String groupByFormat = command.getOptionValidatedValueAsString(groupByOptionID);
                // An empty group-by value clears grouping, including the default group-by, and
                // leaves the sort setting unchanged.
                if (groupByFormat.isEmpty()) {
                    formatOptions.setGroupByFormat(null);
                } else {
                    formatOptions.setSort(true); // grouping requires sorting
                    formatOptions.setGroupByFormat(groupByFormat);
                }
            }
        }

        // If both options are given, column_header takes precedence. If neither is given, the
        // mapper from getDefaultFormatOptions is kept. A null mapper means no column headers.
        if (command.isOptionSpecified(columnHeaderOptionID)) {
            formatOptions.setPropertyKeyToDisplayNameMapper(new DefaultPropertyKeyToDisplayNameMapper(command.getCliContext().getLocale()));
        } else if (command.isOptionSpecified(noColumnHeaderOptionID)) {
            formatOptions.setPropertyKeyToDisplayNameMapper(null);
        }

        return formatOptions;
    }

    /**
     * Get a FormatOptions object configured based on the command-line options, with line
     * numbering off whatever the options and the default say.
     * @param command the command contain the options
     * @param defaultFormat the default format specifier (for per-object layout)
     * @return FormatOptions object with properties set as specified by command-line options, unnumbered
     */
    public FormatOptions getUnnumberedFormatOptions(ParsedCommand command, String defaultFormat) {
        return getFormatOptions(command, defaultFormat).setNumbered(false);
    }

    /**
     * Get a FormatOptions object configured to all default settings.
     * @param command the command being run; may be needed to get information that configures the output
     * @param defaultFormat the default output format template
     * @return a FormatOptions object configured with all default settings
     */
    public FormatOptions getDefaultFormatOptions(ParsedCommand command, String defaultFormat) {
        // Create FormatOptions object to be returned.
        FormatOptions formatOptions = new FormatOptions(defaultFormat).setNumbered(defaultNumbered).setSort(defaultSort);

        // apply default grouping
        formatOptions.setGroupByFormat(defaultGroupBy);

        // The font preference is optional. A failure while reading it is printed to the client
        // error stream, and formatting continues without setting a font.
        try {
            formatOptions.setFontName(PreferencesManager.getOptionalProperty("ccm.cli.format.font")); // set CLI output font
        } catch (FailedCommandException efe) {
            // report error fetching font name to message writer and continue
            command.getClientErr().println(efe.getMessage());
        }
        // Property values are formatted through the CLI context of this command.
        formatOptions.setPropertyFormatter(new CliPropertyFormatter(command.getCliContext())); // replace default property value formatter
        // The comparators are taken per command, so each command gets its own map.
        formatOptions.setComparatorMap(CliUtils.getDefaultComparatorMap(command)); // add comparators
        formatOptions.setDefaultComparator(new DefaultComparator()); // set default comparator for property types without a specific comparator

        // column headers do not have to be displayed by default
        if (defaultColumnHeader) { // add default column header
            // Default column headers use the display names for the CLI session locale.
            formatOptions.setPropertyKeyToDisplayNameMapper(new DefaultPropertyKeyToDisplayNameMapper(command.getCliContext().getLocale()));
        }

        return formatOptions;
    }
}
