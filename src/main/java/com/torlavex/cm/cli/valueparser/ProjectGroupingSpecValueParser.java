package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.command.ProjectGroupingIdentificationCmd;

import java.util.List;

/**
 * Value parser for command format parameter values which take a project grouping as input,
 * as identified by the {@code PROJECT_GROUPING} definition ID in the command definition XML file. <br>
 *
 */
@Version
   ("%full_filespec: ProjectGroupingSpecValueParser.java,UJ#11:java:J#1 %")
class ProjectGroupingSpecValueParser
    extends AbstractControlledObjectValueParser<ProjectGrouping, ProjectGroupingIdentificationCmd>
{

    /**
     * Constructor.
     */
    public ProjectGroupingSpecValueParser()
    {
        // The ID must match PROJECT_GROUPING in the command definition XML. Identified objects are
        // expected to be ProjectGroupings.
        super( "PROJECT_GROUPING", ProjectGrouping.class );
    }

    // Builds the project grouping identification command from the client session. The specs list
    // is not read here. Server communication failures propagate to the caller.
    @Override
    ProjectGroupingIdentificationCmd getIdentificationCommand( ParsedCommand command,
                                                               List<ParsedValueWithOriginal> specs )
        throws ServerCommunicationException
    {
        // Construct the "get" command descriptor
        return CliUtils.getCmRoot().objectIdentificationUtils()
                .getProjectGroupingIdentificationCmd( command.getClientSessionContext() );
    }
}
