/*
 * Runs the baseline create command. It builds a BaselineCreateCmd from the release, purpose,
 * baselines, project groupings and projects given, then applies the name, description, version
 * template, state, build and project scope. With the rehearse option it only prints the baseline
 * name and the version suggested for each project and product, and creates nothing. Otherwise it
 * runs the command with message and progress listeners, registers it as stoppable while it runs,
 * and prints the created baseline. Failed option checks throw FailedCommandException to the
 * caller, while a CcmException from the object API is reported on the command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.VersionPreview;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.command.BaselineCreateCmd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Command executor to handle the baseline create command.
 */
@Version("%full_filespec: BaselineCreateCommandExecutor.java,37:java:BJ#2 %")
class BaselineCreateCommandExecutor implements CommandExecutor {

    /**
     * Attribute key shared by the rehearse branch, which asks the format for property names under
     * this key, and by BaselineCreateInfo, which stores each row's name attribute under it; both
     * must use the same value for the preview columns to match the stored attributes.
     */
    private static final String OBJECT_KEY = "object";

    /**
     * {@inheritDoc}
     */
    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        final CliSessionContext cliContext = command.getCliContext();
        try {
            // The order matters: the command must exist before information and scope are set on
            // it, and both are set before anything is previewed or executed.
            final BaselineCreateCmd cmd = getBaselineCreateCmd(command);
            setBaselineInformation(command, cmd);
            setProjectScope(command, cmd);
            // Rehearse only previews; default numbering is switched off before the default options
            // are built from the preview format resource.
            if (command.isOptionSpecified(BaselineConstants.REHEARSE_OPTION_ID)) {
                final FormatOptions options =
                    new FormatOptionsFactory().setDefaultNumbered(false).getDefaultFormatOptions(command,
                        CliUtils.getResource("BASELINE_CREATE_FORMAT"));
                // Suggestions are computed for the property names under the object key, and
                // previewBaselineName supplies the name the baseline would get.
                printVersionPreview(command, cmd.previewVersions(options.getPropertyNames(OBJECT_KEY), true), cmd
                    .previewBaselineName(), options);
            } else {
                final FormatOptions options =
                    new FormatOptionsFactory().getDefaultFormatOptions(command, CliUtils
                        .getResource("BASELINE_CREATE_BASELINE_FORMAT"));
                // Numbering is switched off on the built options, so the single created baseline
                // is printed without a row number.
                options.setNumbered(false);
                final ObjectWithAttributesDataFormatter formatter =
                    new ObjectWithAttributesDataFormatter<>(options, cliContext);
                // Property names with a null prefix become the return attributes, so the returned
                // baseline carries the attributes this output format prints.
                cmd.setReturnAttributes(options.getPropertyNames(null));
                cmd.addMessageListener(new CliMessageListener(command));
                cmd.addProgressListener(CliProgressListenerFactory
                    .getCliProgressListener(new CliProgressListenerOptions(command)));
                // Registered so a stop request can reach the running command; the finally block
                // unregisters it whether execute returns or throws.
                command.registerStoppable(cmd);
                Baseline res = null;
                try {
                    res = cmd.execute();
                } finally {
                    command.unregisterStoppable(cmd);
                }
                // Reached only when execute returns; a CcmException skips printing and goes to the
                // catch below.
                command.getClientOut().print(
                    formatter
                        .getFormattedDataFromObjectsWithAttributes(Collections.singletonList(res)));
            }
        } catch (final CcmException ex) {
            // API failures are reported on the command instead of being rethrown; a
            // FailedCommandException from the option checks still propagates out of this method.
            command.reportError(ex);
        }
    }

    /**
     * Release and purpose must be given together or not at all. For example, if only release is
     * given, the first check passes and the purpose check throws. The message takes the missing
     * option's display name first and the given option's name second.
     */
    private BaselineCreateCmd getBaselineCreateCmd(final ParsedCommand command) throws CcmException,
        FailedCommandException {
        // Check if release and purpose options are properly specified
        if (command.isOptionSpecified(BaselineConstants.RELEASE_OPTION_ID)
            || command.isOptionSpecified(BaselineConstants.PURPOSE_OPTION_ID)) {
            if (!command.isOptionSpecified(BaselineConstants.RELEASE_OPTION_ID)) {
                throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource(
                    "BASELINE_CREATE_RELEASE_PURPOSE_OPTION_ERROR", command
                        .getOptionDisplayName(BaselineConstants.RELEASE_OPTION_ID), command
                        .getOptionDisplayName(BaselineConstants.PURPOSE_OPTION_ID)));
            }
            if (!command.isOptionSpecified(BaselineConstants.PURPOSE_OPTION_ID)) {
                throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource(
                    "BASELINE_CREATE_RELEASE_PURPOSE_OPTION_ERROR", command
                        .getOptionDisplayName(BaselineConstants.PURPOSE_OPTION_ID), command
                        .getOptionDisplayName(BaselineConstants.RELEASE_OPTION_ID)));
            }
        }

        // Only the first identified specification of the release option is used; without the
        // option, release is null.
        final String release =
            command.isOptionSpecified(BaselineConstants.RELEASE_OPTION_ID) ? ParsedValue.getIdentifiedSpecifications(
                command.getOptionValues(BaselineConstants.RELEASE_OPTION_ID)).get(0) : null;
        final String purpose =
            command.getOptionValidatedValueAsString(BaselineConstants.PURPOSE_OPTION_ID);

        // Get the create command object
        final BaselineCreateCmd cmd =
            CliUtils.getCmRoot().baselineUtils().getBaselineCreateCmd(
                command.getClientSessionContext(), release, purpose);

        // Add the specified baselines
        if (command.isOptionSpecified(BaselineConstants.BASELINE_OPTION_ID)) {
            // Baselines, project groupings and projects are each added only when their option is
            // present, and any combination is accepted.
            cmd.addBaselines(ParsedValue.getIdentifiedControlledObjects(command
                .getOptionValues(BaselineConstants.BASELINE_OPTION_ID), Baseline.class));
        }

        // Add the specified project groupings
        if (command.isOptionSpecified(BaselineConstants.PG_OPTION_ID)) {
            cmd.addProjectGroupings(ParsedValue.getIdentifiedControlledObjects(command
                .getOptionValues(BaselineConstants.PG_OPTION_ID), ProjectGrouping.class));
        }

        // Add the specified projects
        if (command.isOptionSpecified("project")) {
            cmd.addProjects(ParsedValue.getIdentifiedControlledObjects(command.getOptionValues("project"), Project.class));
        }
        return cmd;
    }

    /**
     * Each value is passed on only when its option is present; otherwise the setting is left
     * untouched on the command.
     */
    private void setBaselineInformation(final ParsedCommand command, final BaselineCreateCmd cmd) {
        if (command.isOptionSpecified(BaselineConstants.DESCRIPTION_OPTION_ID)) {
            cmd.setDescription(command.getOptionValidatedValueAsString(BaselineConstants.DESCRIPTION_OPTION_ID));
        }

        if (command.isOptionSpecified(BaselineConstants.VERSION_TEMPLATE_OPTION_ID)) {
            cmd.setVersionTemplate(command
                .getOptionValidatedValueAsString(BaselineConstants.VERSION_TEMPLATE_OPTION_ID));
        }

        if (command.isOptionSpecified(BaselineConstants.STATE_OPTION_ID)) {
            cmd.setInitialState(command.getOptionValidatedValueAsString(BaselineConstants.STATE_OPTION_ID));
        }

        if (command.isOptionSpecified(BaselineConstants.BUILD_OPTION_ID)) {
            cmd.setBuild(command.getOptionValidatedValueAsString(BaselineConstants.BUILD_OPTION_ID));
        }

        // Extra arguments are ignored; with no arguments, setName is never called.
        if (command.getArguments().size() != 0) {
            // The first argument is used as the baseline name.
            final String name = command.getArguments().get(0).getValidatedValue().toString();
            assert name != null : "Null baseline name";
            cmd.setName(name);
        }
    }

    /**
     * The first matching option wins, in this order: subprojects, no-subprojects, all-subprojects.
     * For example, giving both no-subprojects and all-subprojects yields PROJECTS_ONLY. With no
     * scope option, PROJECTS_ONLY applies when baselines or groupings were given, and
     * same-component subprojects apply otherwise.
     */
    private void setProjectScope(final ParsedCommand command, final BaselineCreateCmd cmd) {

        if (command.isOptionSpecified(BaselineConstants.SUBPROJECTS_OPTION_ID)) {
            cmd.setProjectScope(Baseline.ProjectScope.PROJECTS_AND_SAME_COMPONENT_SUBPROJECTS);
        } else if (command.isOptionSpecified(BaselineConstants.NO_SUBPROJECTS_OPTION_ID)) {
            cmd.setProjectScope(Baseline.ProjectScope.PROJECTS_ONLY);
        } else if (command.isOptionSpecified(BaselineConstants.ALL_SUBPROJECTS_OPTION_ID)) {
            cmd.setProjectScope(Baseline.ProjectScope.PROJECTS_AND_ALL_SUBPROJECTS);
        } else if (command.isOptionSpecified(BaselineConstants.BASELINE_OPTION_ID)
            || command.isOptionSpecified(BaselineConstants.PG_OPTION_ID)) {
            // Baselines or project groupings given: use PROJECTS_ONLY
            cmd.setProjectScope(Baseline.ProjectScope.PROJECTS_ONLY);

        } else {
            cmd.setProjectScope(Baseline.ProjectScope.PROJECTS_AND_SAME_COMPONENT_SUBPROJECTS);
        }

    }

    /**
     * Splits the previews into projects (targets that are a Project) and products (every other
     * target). Each row holds the cached name attribute and the suggested version. Both headings
     * are always appended, and a table follows a heading only when its list is not empty.
     */
    private void printVersionPreview(final ParsedCommand command, final List<VersionPreview> suggestions,
        final String previewName, final FormatOptions options) throws FailedCommandException {
        final StringBuilder preview = new StringBuilder();
        final DataFormatter formatter = new DataFormatter(options);
        final List<BaselineCreateInfo> projects = new ArrayList<BaselineCreateInfo>();
        final List<BaselineCreateInfo> products = new ArrayList<BaselineCreateInfo>();
        for (final VersionPreview suggestion : suggestions) {
            if (suggestion.getPreviewTarget() instanceof Project) {
                final Project project = (Project)suggestion.getPreviewTarget();
                projects.add(new BaselineCreateInfo(Collections.singletonMap(
                    "name", project.getCachedAttributes().get(
                        "name")), suggestion.getPotentialVersion()));
            } else {
                final VersionedObject product = suggestion.getPreviewTarget();
                products.add(new BaselineCreateInfo(Collections.singletonMap(
                    "name", product.getCachedAttributes().get(
                        "name")), suggestion.getPotentialVersion()));
            }
        }
        preview.append(CliUtils.getResource("BASELINE_CREATE_PREVIEWNAME_FORMAT",
            previewName));
        preview.append(CliUtils.getResource("BASELINE_CREATE_PROJECT_STRING"));
        try {
            if (!projects.isEmpty()) {
                preview.append(formatter.getFormattedData(projects));
            }
            preview.append(CliUtils.getResource("BASELINE_CREATE_PRODUCT_STRING"));
            if (!products.isEmpty()) {
                preview.append(formatter.getFormattedData(products));
            }
        } catch (final PropertyFetchException ex) {
            // The error is reported, and the text gathered so far is still printed below.
            command.reportError(ex);
        }
        command.getClientOut().print(preview.toString());
    }

    /**
     * Adapts one preview entry for DataFormatter by storing the name attribute under OBJECT_KEY
     * and the suggestion under version_suggested with a null prefix.
     */
    private static class BaselineCreateInfo extends ObjectWithProperties {
        BaselineCreateInfo(final Map<String, Attribute> objectAttributes, final String suggestion) {
            addAttributes(OBJECT_KEY, objectAttributes);
            addProperty(new PropertyKey(null, "version_suggested"),
                suggestion);
        }
    }
}
