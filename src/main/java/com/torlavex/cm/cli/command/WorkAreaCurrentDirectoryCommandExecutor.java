/*
 * Supplies the project list for the work area command from the current working directory instead
 * of from the arguments.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;

import java.util.Collections;
import java.util.List;

/**
 * Executes the work area command for the project of the current directory.
 */
@Version("%full_filespec: WorkAreaCurrentDirectoryCommandExecutor.java,UJ#2:java:BJ#1 %")
public class WorkAreaCurrentDirectoryCommandExecutor extends AbstractWorkAreaCommandExecutor {

    /**
     * Returns the current project from the CWD.
     */
    @Override
    protected List<Project> getProjectList(final ParsedCommand parsedcmd) throws FailedCommandException {
        try {
            IdentifiedControlledObjectWithContext<?> ivo = parsedcmd.getIdentifiedVersionedObjectForCwd();
            // When neither an object nor its project can be identified for the working directory,
            // a FailedCommandException with the missing-project message is thrown.
            if (ivo == null || ivo.getProject() == null ) {
                throw new FailedCommandException(
                    CliError.ErrorCode.FAILED,
                    CliUtils.getResource("MISSING_CONTEXT_PROJECT")
                );
            }
            return Collections.singletonList(ivo.getProject());
        } catch(CcmException ccme) {
            // A CcmException from the lookup is reported, and the method then returns an empty
            // list, leaving the base class no project to work on.
            parsedcmd.reportError(ccme);
        }
        return Collections.<Project>emptyList();
    }
}
