/*
 * Compares two baselines. It first collects, in one set, every attribute name that any output
 * section needs, then fetches both baselines once with those attributes cached. The side-by-side
 * attribute view is always printed. Then, depending on options, project, task, member-object and
 * change-request comparisons follow, in that order. Each comparison section uses a formatter built
 * from three preferences: a differences header, a similarities header and a row format. The
 * formatters are built before the fetch because their header attribute names feed the required
 * set.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Compares two baselines.
 */
@Version("%full_filespec: BaselineCompareCommandExecutor.java,UJ#26:java:BJ#1 %")
class BaselineCompareCommandExecutor implements CommandExecutor {

    /**
     * A property computed from the "status" attribute rather than fetched, so it must be kept out
     * of the fetch list.
     */
    private static final String IS_RELEASED_ATTR_NAME = "isReleased";

    public void executeCommand(ParsedCommand command) throws FailedCommandException {

        List<Baseline> baselines =
                ParsedValue.getIdentifiedControlledObjects(command.getArguments(), Baseline.class);
        // This holds only when assertions are enabled; the rest of the method indexes baselines 0
        // and 1 directly.
        assert baselines.size() == 2 : "Arguments not exactly two baselines"; //$NON-NLS-1$

        String attributesFormat =
                PreferencesManager.getProperty("ccm.cli.baseline.compare.attributes.format"); //$NON-NLS-1$
        // The attribute view is one record, so numbering, sorting and columns are turned off.
        FormatOptions attributesOptions = new FormatOptionsFactory().getDefaultFormatOptions(command,
                attributesFormat).setNumbered(false).setSort(false).setUseColumns(false);

        // Build the set of attributes to retrieve, which must contain at least:

        // - what's needed for the output from the baseline attribute format;
        // the keyword "isReleased" does not exist as such on the baseline, so skip it here
        Set<String> requiredAttributes = new HashSet<String>();
        // These are the names the format uses under qualifiers "1" and "2", which
        // showAttributeComparison gives to the first and second baseline.
        requiredAttributes.addAll(attributesOptions.getPropertyNames("1"));
        requiredAttributes.addAll(attributesOptions.getPropertyNames("2"));
        // isReleased is removed here and later added as a computed property; the "status"
        // attribute it is computed from is always requested.
        requiredAttributes.remove(IS_RELEASED_ATTR_NAME);
        // The status is always needed to know if the baseline is released or not
        requiredAttributes.add("status");
        // - what's needed for output related to projects;
        ComparisonFormatter<Project> projectComparisonFormatter = getProjectComparisonFormatter(command);
        // Each section formatter adds the attributes its headers show, so no section needs a
        // second fetch.
        requiredAttributes.addAll(projectComparisonFormatter.getAttributeNamesForHeaders());
        // - what's needed for output related to tasks;
        ComparisonFormatter<Task> taskComparisonFormatter = getTaskComparisonFormatter(command);
        requiredAttributes.addAll(taskComparisonFormatter.getAttributeNamesForHeaders());
        // - what's needed for output related to objects
        ComparisonFormatter<VersionedObject> objectComparisonFormatter = getObjectComparisonFormatter(command);
        requiredAttributes.addAll(objectComparisonFormatter.getAttributeNamesForHeaders());
        // - what's needed for output related to CRs
        IncludedCrComparisonFormatter crComparisonFormatter = getCrComparisonFormatter(command);
        requiredAttributes.addAll(crComparisonFormatter.getAttributeNamesForHeaders());

        // Now we can get the baselines with the required attributes.
        try {
            // A single fetch serves every section below.
            List<Baseline> baselinesWithProperties =
                    CliUtils.getControlledObjectsWithCachedAttributes(command, baselines, requiredAttributes);
            // The attribute view is printed unconditionally; each later section prints only when
            // its option is given.
            showAttributeComparison(command, attributesOptions, baselinesWithProperties);
            if (command.isOptionSpecified("baseline_compare_projects")) {
                // Interruption is checked before each optional section, so a stop takes effect
                // between sections.
                command.checkInterrupted();
                showProjectComparison(command, baselinesWithProperties, projectComparisonFormatter);
            }
            if (command.isOptionSpecified("baseline_compare_tasks")) {
                command.checkInterrupted();
                showTaskComparison(command, baselinesWithProperties, taskComparisonFormatter);
            }
            if (command.isOptionSpecified("baseline_compare_objects")) {
                command.checkInterrupted();
                showObjectComparison(command, baselinesWithProperties, objectComparisonFormatter);
            }
            if (command.isOptionSpecified("baseline_compare_crs")) {
                command.checkInterrupted();
                showChangeRequestComparison(command, baselinesWithProperties, crComparisonFormatter);
            }
        } catch (CcmException e) {
            command.reportError(e);
        } catch (PropertyFetchException e) {
            command.reportError(e);
        }
    }

    /**
     * The three preference keys give the differences header, the similarities header and the row
     * format, in that order; the task, object and CR builders follow the same pattern.
     */
    private ComparisonFormatter<Project> getProjectComparisonFormatter(ParsedCommand command)
            throws FailedCommandException {
        return new ComparisonFormatter<Project>(command, PreferencesManager
                .getProperty("ccm.cli.baseline.compare.projects.header.differences"), //$NON-NLS-1$
                PreferencesManager.getProperty("ccm.cli.baseline.compare.projects.header.similarities"), //$NON-NLS-1$
                PreferencesManager.getProperty("ccm.cli.baseline.compare.projects.format")); //$NON-NLS-1$
    }

    private ComparisonFormatter<Task> getTaskComparisonFormatter(ParsedCommand command)
            throws FailedCommandException {
        return new ComparisonFormatter<Task>(command, PreferencesManager
                .getProperty("ccm.cli.baseline.compare.tasks.header.differences"), //$NON-NLS-1$
                PreferencesManager.getProperty("ccm.cli.baseline.compare.tasks.header.similarities"), //$NON-NLS-1$
                PreferencesManager.getProperty("ccm.cli.baseline.compare.tasks.format")); //$NON-NLS-1$
    }

    private ComparisonFormatter<VersionedObject> getObjectComparisonFormatter(ParsedCommand command)
            throws FailedCommandException {
        return new ComparisonFormatter<VersionedObject>(command, PreferencesManager
                .getProperty("ccm.cli.baseline.compare.objects.header.differences"), //$NON-NLS-1$
                PreferencesManager.getProperty("ccm.cli.baseline.compare.objects.header.similarities"), //$NON-NLS-1$
                PreferencesManager.getProperty("ccm.cli.baseline.compare.objects.format")); //$NON-NLS-1$
    }

    /**
     * Change requests use IncludedCrComparisonFormatter rather than the generic
     * ComparisonFormatter, but take the same three kinds of preference.
     */
    private IncludedCrComparisonFormatter getCrComparisonFormatter(ParsedCommand command)
            throws FailedCommandException {
        return new IncludedCrComparisonFormatter(command, PreferencesManager
                .getProperty("ccm.cli.baseline.compare.crs.header.differences"), //$NON-NLS-1$
                PreferencesManager.getProperty("ccm.cli.baseline.compare.crs.header.similarities"), //$NON-NLS-1$
                PreferencesManager.getProperty("ccm.cli.baseline.compare.crs.format")); //$NON-NLS-1$
    }

    /**
     * True only when the cached status value's string is exactly "released". It depends on
     * "status" having been fetched, which executeCommand guarantees.
     */
    private Boolean isReleased(Baseline baseline) {
        return ((baseline.getCachedAttributes().get("status").getValue())).toString().equals("released");
    }

    private void showAttributeComparison(ParsedCommand command, FormatOptions formatOptions,
            List<Baseline> baselines) throws PropertyFetchException {
        // One wrapper holds both baselines' attributes under qualifiers "1" and "2", plus each
        // one's computed isReleased.
        ObjectWithProperties wrapper = new ObjectWithProperties();

        Baseline baseline1 = baselines.get(0);
        wrapper.addAttributes("1", baseline1.getCachedAttributes()); //$NON-NLS-1$
        wrapper.addProperty(new PropertyKey("1", IS_RELEASED_ATTR_NAME), isReleased(baseline1)); //$NON-NLS-1$

        Baseline baseline2 = baselines.get(1);
        wrapper.addAttributes("2", baseline2.getCachedAttributes()); //$NON-NLS-1$
        wrapper.addProperty(new PropertyKey("2", IS_RELEASED_ATTR_NAME), isReleased(baseline2)); //$NON-NLS-1$

        // A single-element list makes the formatter print exactly one record.
        command.getClientOut().print(
                new DataFormatter(formatOptions).getFormattedData(Collections.singletonList(wrapper)));
    }

    private void showProjectComparison(ParsedCommand command, List<Baseline> baselines,
            ComparisonFormatter<Project> formatter) throws CcmException, FailedCommandException,
            PropertyFetchException {
        // A blank line separates this section from the output before it.
        command.getClientOut().println();
        // The server comparison is asked only for the attributes this formatter compares; the
        // formatter then receives both baselines and the result.
        formatter.showComparison(command.getClientOut(), baselines.get(0), baselines.get(1), CliUtils
                .getCmRoot().baselineUtils().compareProjects(command.getClientSessionContext(),
                        baselines.get(0), baselines.get(1), formatter.getAttributeNamesForComparison()));
    }

    private void showTaskComparison(ParsedCommand command, List<Baseline> baselines,
            ComparisonFormatter<Task> formatter) throws CcmException, FailedCommandException,
            PropertyFetchException {
        command.getClientOut().println();
        // Same flow as the project section, but comparing the tasks of the two baselines.
        formatter.showComparison(command.getClientOut(), baselines.get(0), baselines.get(1), CliUtils
                .getCmRoot().baselineUtils().compareTasks(command.getClientSessionContext(),
                        baselines.get(0), baselines.get(1), formatter.getAttributeNamesForComparison()));
    }

    private void showObjectComparison(ParsedCommand command, List<Baseline> baselines,
            ComparisonFormatter<VersionedObject> formatter) throws CcmException, FailedCommandException,
            PropertyFetchException {
        command.getClientOut().println();
        // Same flow again, comparing the baselines' member objects.
        formatter.showComparison(command.getClientOut(), baselines.get(0), baselines.get(1), CliUtils
                .getCmRoot().baselineUtils().compareMembers(command.getClientSessionContext(),
                        baselines.get(0), baselines.get(1), formatter.getAttributeNamesForComparison()));
    }

    private void showChangeRequestComparison(ParsedCommand command, List<Baseline> baselines,
            IncludedCrComparisonFormatter formatter) throws CcmException, FailedCommandException,
            PropertyFetchException {
        command.getClientOut().println();
        // Same flow again, comparing the change requests included in each baseline.
        formatter.showComparison(command.getClientOut(), baselines.get(0), baselines.get(1), CliUtils
                .getCmRoot().baselineUtils().compareChangeRequests(command.getClientSessionContext(),
                        baselines.get(0), baselines.get(1), formatter.getAttributeNamesForComparison()));
    }

}
