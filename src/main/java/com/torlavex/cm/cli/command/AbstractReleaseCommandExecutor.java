package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.ToolExec;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.command.ReleaseCmd;

import java.util.Arrays;
import java.util.List;

/**
 * Base class CommandExecutor for release commands.
 * 
 */
@SuppressWarnings("serial")
@Version(value="%full_filespec: AbstractReleaseCommandExecutor.java,10:java:BJ#1 %")
abstract class AbstractReleaseCommandExecutor implements CommandExecutor
{
    /**
     * Splits on one or more commas, newlines or tabs together with any whitespace around them. For
     * example, "r1, r2\n\tr3" gives [r1, r2, r3]. Spaces alone do not split, so "r1 r2" stays one
     * entry. A leading separator yields an empty first element, while trailing empty elements are
     * dropped by split.
     */
    private static final String REG_EXP_TO_SPLIT_INCLUDED_RELEASES = "[\\s]*[,\\n\\t]+[\\s]*";

    /**
     * Sets user specified options
     * 
     * @param cmd
     *            the command instance.
     * @param pcmd
     *            the parsed command instance holding the user specified command options.
     * @throws FailedCommandException
     *             upon error
     */
    protected void setUserOptions(ReleaseCmd cmd, ParsedCommand pcmd) throws FailedCommandException
    {
        // setParallelCheckModeOptions always sets a mode on the command, falling back to the
        // subclass default when no parallel option is given.
        setBooleanOptions(cmd, pcmd);
        setStringOptions(cmd, pcmd);
        // Parallel CheckIn/Out options
        setParallelCheckModeOptions(cmd, pcmd);
        setCompositeOptions(cmd, pcmd);
    }

    /**
     * Sets the specified boolean option values.
     * 
     * @param cmd
     *            the command instance.
     * @param pcmd
     *            the parsed command instance holding the user specified command options.
     */
    protected void setBooleanOptions(ReleaseCmd cmd, ParsedCommand pcmd)
    {
        // In each option pair, the enabling option wins if both are given. If neither is given,
        // the setter is not called and the command keeps its own value.
        if (pcmd.isOptionSpecified("release_active"))
        {
            cmd.setActive(true);
        }
        else if (pcmd.isOptionSpecified("release_inactive"))
        {
            cmd.setActive(false);
        }
        if (pcmd.isOptionSpecified("release_allow_dcm_transfer"))
        {
            cmd.setAllowDcmTransfers(true);
        }
        else if (pcmd.isOptionSpecified("release_noallow_dcm_transfer"))
        {
            cmd.setAllowDcmTransfers(false);
        }
        if (pcmd.isOptionSpecified("create_component_tasks"))
        {
            cmd.setAutoCreateComponentTasks(true);
        }
        else if (pcmd.isOptionSpecified("nocreate_component_tasks"))
        {
            cmd.setAutoCreateComponentTasks(false);
        }
    }

    /**
     * Sets the values for string options.
     * 
     * @param cmd
     *            the command instance.
     * @param pcmd
     *            the parsed command instance holding the user specified command options.
     */
    protected void setStringOptions(ReleaseCmd cmd, ParsedCommand pcmd)
    {
        if (pcmd.isOptionSpecified("release_baseline"))
        {
            // Only the first baseline specification is used, and it is passed as the specification
            // string.
            cmd.setBaseline(ParsedValue.getIdentifiedSpecifications(pcmd.getOptionValues("release_baseline")).get(0));
        }
        if (pcmd.isOptionSpecified("release_manager"))
        {
            cmd.setManager(pcmd.getOptionValidatedValueAsString("release_manager"));
        }
        if (pcmd.isOptionSpecified("release_phase"))
        {
            // The phase is set through a generic string attribute named "phase".
            cmd.setAttribute(Attribute.buildAttribute("phase", "string", pcmd.getOptionValidatedValueAsString("release_phase")));
        }
    }

    /**
     * Sets the boolean values for the parallel check modes.
     * 
     * @param cmd
     *            the command instance.
     * @param pcmd
     *            the parsed command instance holding the user specified command options.
     */
    protected void setParallelCheckModeOptions(ReleaseCmd cmd, ParsedCommand pcmd)
    {
        // The default mode is split into two flags so that each option can override one half
        // independently.
        Release.ParallelCheckMode defParallelCheckMode = getDefaultParallelCheckMode(cmd, pcmd);
        // Any mode other than Neither counts as allowing check-out.
        boolean doCheckOut = defParallelCheckMode != Release.ParallelCheckMode.Neither;
        // Check-in is allowed by default only when the mode is CheckInAndCheckOut.
        boolean doCheckIn = defParallelCheckMode == Release.ParallelCheckMode.CheckInAndCheckOut;
        if (pcmd.isOptionSpecified("release_allow_parallel_check_in"))
        {
            // enable check-in (even if the object type does not permit it)
            doCheckIn = true;
        }
        else if (pcmd.isOptionSpecified("release_noallow_parallel_check_in"))
        {
            // disable check-in (even if the object type has it as a default)
            doCheckIn = false;
        }
        if (pcmd.isOptionSpecified("release_allow_parallel_check_out"))
        {
            // enable check-out (even if the object type does not permit it)
            doCheckOut = true;
        }
        else if (pcmd.isOptionSpecified("release_noallow_parallel_check_out"))
        {
            // disable check-out (even if the object type has it as a default)
            doCheckOut = false;
        }
        Release.ParallelCheckMode parallelCheckMode = null;
        // Check-in without check-out has no mode of its own and falls to Neither. For example, a
        // CheckInAndCheckOut default combined with "release_noallow_parallel_check_out" gives
        // Neither.
        if (doCheckIn && doCheckOut)
        {
            parallelCheckMode = Release.ParallelCheckMode.CheckInAndCheckOut;
        }
        else if (doCheckOut && !doCheckIn)
        {
            parallelCheckMode = Release.ParallelCheckMode.CheckOutOnly;
        }
        else
        {
            // Neither (fall back case)
            parallelCheckMode = Release.ParallelCheckMode.Neither;
        }
        cmd.setParallelCheckMode(parallelCheckMode);
    }

    /**
     * Subclasses can implement this method to return the default parallel check mode for this command.
     * 
     * @param cmd
     *            the command object
     * @param pcmd
     *            the parsed command instance holding the user specified command options.
     * @return the default parallel check mode
     */
    protected abstract Release.ParallelCheckMode getDefaultParallelCheckMode(ReleaseCmd cmd, ParsedCommand pcmd);

    /**
     * Sets the values for the composite options, which are either repeatable or contain a list as an argument thus none of the 2 convenience
     * methods setBooleanOptions or setStringOptions can help here.
     * 
     * @param cmd
     *            the command instance.
     * @param pcmd
     *            the parsed command instance holding the user specified command options.
     * @throws FailedCommandException
     *             upon error
     */
    protected void setCompositeOptions(ReleaseCmd cmd, ParsedCommand pcmd) throws FailedCommandException
    {
        if (pcmd.isOptionSpecified("release_groups"))
        {
            // Repeated option values are collected into one list of group names.
            cmd.setGroups(ParsedValue.getObjectsFromParsedValues(pcmd.getOptionValues("release_groups"), String.class));
        }
        List<String> includedReleases = null;
        // The list option takes precedence, and the file is not read when both options are given.
        if (pcmd.isOptionSpecified("release_included_releases"))
        {
            includedReleases = ParsedValue.getObjectsFromParsedValues(pcmd.getOptionValues("release_included_releases"), String.class);
        }
        else if (pcmd.isOptionSpecified("release_included_releases_file"))
        {
            String irFileData = ToolExec.readFile(pcmd, pcmd.getOptionValidatedValueAsString("release_included_releases_file"));
            // An empty or blank file leaves includedReleases null, so the command's included
            // releases are not set.
            if (!StringUtils.isNullOrBlank(irFileData))
            {
                includedReleases = Arrays.asList(irFileData.split(REG_EXP_TO_SPLIT_INCLUDED_RELEASES));
            }
        }
        // setIncludedReleases is called only with a non-empty list. Neither an empty list nor a
        // blank file changes the command.
        if (includedReleases != null && !includedReleases.isEmpty())
        {
            cmd.setIncludedReleases(includedReleases);
        }
    }

    /**
     * Reads the comment, comment file or comment edit string from the specified command instance and returns the comment string.
     * 
     * @param cmd
     *            the parsed command instance
     * @return the comment string
     * @throws FailedCommandException
     *             upon error
     */
    protected String processCommentOptions(ParsedCommand cmd) throws FailedCommandException
    {
        // The comment processor is reused for description, description_edit and description_file,
        // so these behave like the comment options.
        CommentOptionsProcessor processor = new CommentOptionsProcessor();
        processor.setOptionIdForComment("description");
        processor.setOptionIdForCommentEdit("description_edit");
        processor.setOptionIdForCommentFile("description_file");
        return processor.process(cmd);
    }
}
