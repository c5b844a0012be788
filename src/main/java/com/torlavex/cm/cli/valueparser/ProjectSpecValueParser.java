/*
 * Parses project specifications through the context-aware controlled-object parser base, with type
 * key PROJECT_TYPE and result class Project. Its name and no-argument constructor let
 * ValueParserFactory build it by reflection from the type key ProjectSpec.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.command.ProjectIdentificationCmd;

import java.util.List;

/**
 * Value parser for Project specification.
 */
@Version("%full_filespec: ProjectSpecValueParser.java,20:java:UJ#1 %")
class ProjectSpecValueParser extends AbstractControlledObjectWithContextValueParser<Project, ProjectIdentificationCmd> {

    public ProjectSpecValueParser() {
        super("PROJECT_TYPE", Project.class);
    }

    @Override
    ProjectIdentificationCmd getIdentificationCommand(ParsedCommand command,
            List<ParsedValueWithOriginal> parsedValuesToProcess) throws ServerCommunicationException {
        // A new command is built on each call from the command's client session context alone; the
        // list of values is not read.
        return CliUtils.getCmRoot().objectIdentificationUtils()
                .getProjectIdentificationCmd(command.getClientSessionContext());
    }
}
