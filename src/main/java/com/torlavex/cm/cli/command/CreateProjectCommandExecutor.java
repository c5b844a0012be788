/*
 * Creates one project for each name given on the command line. Arguments are parsed into
 * identified projects, and a single comment is read from the comment options. For each project, a
 * fresh create command gets its name, version, comment, platform, purpose, release, work area
 * settings and task before it runs. A failure on one project is reported and the loop moves on,
 * but an error while getting the project utilities or a create command ends the loop. Work area
 * settings come in enable/disable option pairs, and each is applied only when one option of the
 * pair was given.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectUtils;
import com.torlavex.cm.objectapi.command.ProjectCreateCmd;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

import java.util.List;

@Version("%full_filespec: CreateProjectCommandExecutor.java,UJ#9:java:BJ#1 %")
class CreateProjectCommandExecutor implements CommandExecutor {

    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        List<IdentifiedVersionedObject<Project>> identifiedProjects = ParsedValue.getIdentifiedVersionedObjects(command.getArguments(), Project.class);
        // With no parsed projects nothing happens, not even reading the comment options.
        if (!identifiedProjects.isEmpty()) {
            ClientSessionContext clientSessionContext = command.getClientSessionContext();
            CommentOptionsProcessor commentOptionsProcessor = new CommentOptionsProcessor();
            String comment = commentOptionsProcessor.process(command);

            // This outer catch covers getCmRoot, projectUtils and getProjectCreateCmd. A
            // CcmException from any of them is reported once and skips every project not yet
            // handled.
            try {
                ProjectUtils projectUtils = CliUtils.getCmRoot().projectUtils();
                for (IdentifiedVersionedObject<Project> identifiedProject : identifiedProjects) {
                    // An entry without a name could not be identified, so its stored error details
                    // are reported instead of creating anything.
                    if (identifiedProject.getName() != null) {
                        ProjectCreateCmd pcc = projectUtils.getProjectCreateCmd(clientSessionContext);
                        pcc.setName(identifiedProject.getName());
                        pcc.setVersion(identifiedProject.getVersion());
                        pcc.setComment(comment);
                        updateCommandObject(command, pcc);
                        command.checkInterrupted();
                        // This inner catch keeps one failed create from stopping the rest. With
                        // three names where the second fails, the error is reported and the third
                        // is still created.
                        try {
                            pcc.execute();
                        } catch (CcmException e) {
                            command.reportError(e);
                        }
                    } else {
                        command.reportError(identifiedProject.getErrorDetails());
                    }
                }
            } catch (CcmException e) {
                command.reportError(e);
            }

        }
    }

    /**
     * Options are applied in a fixed order and the task is set last. setTask is called even when
     * no task option was given, with whatever getTask returns.
     */
    private void updateCommandObject(ParsedCommand command, ProjectCreateCmd pcc) throws FailedCommandException {
        updateCommandObjectForPlatform(command, pcc);
        updateCommandObjectForPurpose(command, pcc);
        updateCommandObjectForRelease(command, pcc);
        updateCommandObjectForWAOptions(command, pcc);
        pcc.setTask(command.getTask("task"));
    }

    private void updateCommandObjectForPlatform(ParsedCommand command, ProjectCreateCmd pcc) {
        if (command.isOptionSpecified("platform")) {
            pcc.setPlatform(command.getOptionValidatedValueAsString("platform"));
        }
    }

    private void updateCommandObjectForPurpose(ParsedCommand command, ProjectCreateCmd pcc) {
        if (command.isOptionSpecified("purpose")) {
            pcc.setPurpose(command.getOptionValidatedValueAsString("purpose"));
        }
    }

    private void updateCommandObjectForRelease(ParsedCommand command, ProjectCreateCmd pcc) {
        if (command.isOptionSpecified(CreateConstants.RELEASE_OPTION_ID)) {
            List<String> releaseSpecs = ParsedValue.getIdentifiedSpecifications(command.getOptionValues(CreateConstants.RELEASE_OPTION_ID));
            // The first identified specification is taken as the release.
            pcc.setRelease(releaseSpecs.get(0));
        }
    }

    /**
     * Each option pair maps to one setter. If neither option of a pair is given, the setter is not
     * called and the create command keeps its own default.
     */
    private void updateCommandObjectForWAOptions(ParsedCommand command, ProjectCreateCmd pcc) throws FailedCommandException {
        boolean copyBasedEnabled = command.isOptionSpecified("wa_copy_based");
        boolean copyBasedDisabled = command.isOptionSpecified("wa_not_copy_based");
        setCopyBasedProperty(copyBasedEnabled, copyBasedDisabled, pcc);

        boolean maintainEnabled = command.isOptionSpecified("wa_maintain");
        boolean maintainDisabled = command.isOptionSpecified("wa_nwa");
        setMaintainProperty(maintainEnabled, maintainDisabled, pcc);

        boolean modifiableEnabled = command.isOptionSpecified("wa_modifiable");
        boolean modifiableDisabled = command.isOptionSpecified("wa_not_modifiable");
        setModifiableProperty(modifiableEnabled, modifiableDisabled, pcc);

        boolean timeEnabled = command.isOptionSpecified("wa_time");
        boolean timeDisabled = command.isOptionSpecified("wa_no_time");
        setTimeProperty(timeEnabled, timeDisabled, pcc);

        boolean translationEnabled = command.isOptionSpecified("wa_translate");
        boolean translationDisabled = command.isOptionSpecified("wa_no_translation");
        setTranslateProperty(translationEnabled, translationDisabled, pcc);

        boolean relativeEnabled = command.isOptionSpecified("wa_relative");
        boolean relativeDisabled = command.isOptionSpecified("wa_not_relative");
        setRelativeProperty(relativeEnabled, relativeDisabled, pcc);

        // The path is passed through checkForAbsolutePath before it is set as the work area path.
        if (command.isOptionSpecified("wa_set_path")) {
            String path = command.getOptionValidatedValueAsString("wa_set_path");
            CliUtils.checkForAbsolutePath(path);
            pcc.setWorkAreaPath(path);
        }
    }

    /**
     * Unlike the other pair handlers, this one passes the disable flag, so the value is inverted
     * relative to the options. wa_copy_based alone gives setUseLinks(false), wa_not_copy_based
     * alone gives setUseLinks(true), and both together give true.
     */
    private void setCopyBasedProperty(boolean enabled, boolean disabled, ProjectCreateCmd pcc) {
        if (enabled) {
            // Set only if enabled...
            pcc.setUseLinks(disabled);
        } else if (disabled) {
            // Or if disabled
            pcc.setUseLinks(disabled);
        }
    }

    /**
     * The enable flag is passed, so when both options are given the enabling one wins. wa_maintain
     * with wa_nwa gives setWorkAreaEnabled(true), while wa_nwa alone gives false. The modifiable,
     * time, translate and relative handlers below follow the same pattern.
     */
    private void setMaintainProperty(boolean enabled, boolean disabled, ProjectCreateCmd pcc) {
        if (enabled) {
            // Set only if enabled...
            pcc.setWorkAreaEnabled(enabled);
        } else if (disabled) {
            // Or if disabled
            pcc.setWorkAreaEnabled(enabled);
        }
    }

    private void setModifiableProperty(boolean enabled, boolean disabled, ProjectCreateCmd pcc) {
        if (enabled) {
            // Set only if enabled...
            pcc.setAllFilesModifiable(enabled);
        } else if (disabled) {
            // Or if disabled
            pcc.setAllFilesModifiable(enabled);
        }
    }

    private void setTimeProperty(boolean enabled, boolean disabled, ProjectCreateCmd pcc) {
        if (enabled) {
            // Set only if enabled...
            pcc.setUseCopyTime(enabled);
        } else if (disabled) {
            // Or if disabled
            pcc.setUseCopyTime(enabled);
        }
    }

    private void setTranslateProperty(boolean enabled, boolean disabled, ProjectCreateCmd pcc) {
        if (enabled) {
            // Set only if enabled...
            pcc.setTranslateNewLines(enabled);
        } else if (disabled) {
            // Or if disabled
            pcc.setTranslateNewLines(enabled);
        }
    }

    private void setRelativeProperty(boolean enabled, boolean disabled, ProjectCreateCmd pcc) {
        if (enabled) {
            // Set only if enabled...
            pcc.setRelativeWorkArea(enabled);
        } else if (disabled) {
            // Or if disabled
            pcc.setRelativeWorkArea(enabled);
        }
    }

}
