/*
 * Creates a release named by the first argument, either as a new release from releaseUtils or as a
 * copy of the release given with the create-from option. It overrides two hooks of
 * AbstractReleaseCommandExecutor. The composite-options hook adds valid process rules taken from a
 * process or from explicit rules. The parallel-check hook supplies the default mode, copied from
 * the source release or set to check-in-and-check-out. A non-blank comment becomes the description
 * before execute.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.command.ReleaseCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseCopyCmd;

import java.util.Arrays;
import java.util.Collection;

/**
 * Executor for the release create command.
 */
@Version("%full_filespec: ReleaseCreateCommandExecutor.java,12:java:BJ#1 %")
class ReleaseCreateCommandExecutor extends AbstractReleaseCommandExecutor {

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        // The comment options are processed before the release command is built.
        String comment = processCommentOptions(command);
        // The release name is the validated value of the first argument.
        String releaseName = (String)command.getArguments().get(0).getValidatedValue();
        try {
            ReleaseCmd releaseCmd = getReleaseCmd(releaseName, command);          
            setUserOptions(releaseCmd, command);
            // A null or blank comment leaves the description unset.
            if (!StringUtils.isNullOrBlank(comment)) {
                releaseCmd.setDescription(comment);
            }
            releaseCmd.execute();
        }
        catch (CcmException ce) {
            command.reportError(ce);
        }
    }
    
    private ReleaseCmd getReleaseCmd(String relName, ParsedCommand command) throws CcmException {
        ClientSessionContext clientSessionContext = command.getCliContext().getClientSessionContext();
        ReleaseCmd releaseCmd;
        // The create-from option decides the kind of command: with it, a copy command comes from
        // the source release; without it, a plain create command comes from releaseUtils.
        if (command.isOptionSpecified(ReleaseConstants.CREATE_FROM_OPTION_ID)) {
            Release fromReleaseObject = ParsedValue.getIdentifiedControlledObjects(
                    command.getOptionValues(ReleaseConstants.CREATE_FROM_OPTION_ID), Release.class).get(0);
            releaseCmd = fromReleaseObject.getReleaseCopyCmd(
                    clientSessionContext, relName);
        }
        else {
            releaseCmd = CliUtils.getCmRoot().releaseUtils().getReleaseCreateCmd(clientSessionContext, relName);
        }
        return releaseCmd;
    }
    
    @Override
    protected Release.ParallelCheckMode getDefaultParallelCheckMode(
            ReleaseCmd cmd, ParsedCommand command) {
        // A copy takes its default mode from the source release. The cast relies on getReleaseCmd
        // having built a copy command under this same option.
        if (isReleaseCopyCommand(command)) {
            return ((ReleaseCopyCmd)cmd).getParallelCheckMode();
        } 
        // A new release defaults to parallel check in and check out.
        return Release.ParallelCheckMode.CheckInAndCheckOut; 
    }
    /**
     * Besides calling the general release options processor, also set up process rules.
     * 
     * @param cmd
     * @param command
     * @throws FailedCommandException
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void setCompositeOptions(ReleaseCmd cmd, ParsedCommand command) throws FailedCommandException {
        try {
            // The general release options are applied first, then the process rules.
            super.setCompositeOptions(cmd, command);
            // The process option takes precedence over the process-rule option. If both are given,
            // only the rules of the process are used.
            if (command.isOptionSpecified(ReleaseConstants.PROCESS_OPTION_ID)) {
                com.torlavex.cm.objectapi.update.Process process = ParsedValue.getIdentifiedControlledObjects(
                        command.getOptionValues(ReleaseConstants.PROCESS_OPTION_ID), com.torlavex.cm.objectapi.update.Process.class).get(0);
                // The process's rules are fetched with just the "name" attribute.
                Collection<GenericProcessRule> processRules = process.getProcessRules(command.getCliContext().getClientSessionContext(), 
                        Arrays.asList(new String [] {"name"}));
                cmd.setValidProcessRules(processRules);
            } 
            else if (command.isOptionSpecified(ReleaseConstants.PROCESS_RULE_OPTION_ID)) {
                Collection<ProcessRule> processRules = ParsedValue.getIdentifiedControlledObjects(
                        command.getOptionValues(ReleaseConstants.PROCESS_RULE_OPTION_ID), ProcessRule.class);
                cmd.setValidProcessRules(processRules);
            } 
        }
        catch (CcmException ce) {
            // Errors raised while resolving process rules are reported here, not passed up to the
            // catch in executeCommand.
            command.reportError(ce);
        }
    }
     
    /**
     * This is the same test getReleaseCmd uses, which keeps the cast in
     * getDefaultParallelCheckMode consistent with the command actually built.
     */
    private boolean isReleaseCopyCommand(ParsedCommand command) {
        return command.isOptionSpecified(ReleaseConstants.CREATE_FROM_OPTION_ID);
    }
}
