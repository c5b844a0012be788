/*
 * Project form of attribute copying: it splits the arguments into a target project and source
 * projects as its parent does, but builds a project copy command. It also lets options choose a
 * subproject mode. The parent's executeCommand still adds append mode, listeners and stop support
 * to the command returned here.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.command.ControlledObjectCopyAttributesCmd;
import com.torlavex.cm.objectapi.command.ProjectCopyAttributesCmd;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: AttributeCopyProjectCommandExecutor.java,BJ#17:java:UJ#1 %")
class AttributeCopyProjectCommandExecutor extends AttributeCopyCommandExecutor
{
    protected ControlledObjectCopyAttributesCmd getAttributeCopyCmd(final ParsedCommand command)
    {
        List<Project> allProjects = ParsedValue.getIdentifiedControlledObjects(
            command.getArguments(), Project.class);

        Project target = allProjects.get(0);
        List<Project> sources = new ArrayList<Project>(
            allProjects.subList(1, allProjects.size()));
        ProjectCopyAttributesCmd cmd = target.getControlledObjectCopyAttributesCmd_2(
            command.getClientSessionContext(), getAttributeNames(command), sources);

        boolean subproject
            = command.isOptionSpecified(AttributeConstants.SUBPROJ_OPTION_ID);
        boolean suball
            = command.isOptionSpecified(AttributeConstants.SUBALL_OPTION_ID);

        // attr_subproject wins when both options are given: the copy recurses into subprojects
        // only, while attr_suball alone also covers their members. Neither option leaves the
        // command's own default.
        if (subproject)
        {
            cmd.setSubprojMode(ProjectCopyAttributesCmd.SubprojMode.RecursiveSubprojects);
        }
        else if (suball)
        {
            cmd.setSubprojMode(ProjectCopyAttributesCmd.SubprojMode.RecursiveSubprojectsAndMembers);
        }

        return cmd;
    }
}
