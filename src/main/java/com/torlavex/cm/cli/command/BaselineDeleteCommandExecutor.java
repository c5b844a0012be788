/*
 * Tailors the generic controlled-object delete to baselines. The with-projects option asks for the
 * baseline's projects and products to be deleted too, and the no-projects option asks for them to
 * be kept.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;

/**
 * CommandExecutor implementation that handles executing delete Baseline command.
 */
@Version("%full_filespec: BaselineDeleteCommandExecutor.java,BJ#14:java:UJ#1 %")
class BaselineDeleteCommandExecutor extends DeleteControlledObjectsCommandExecutor {

    @Override
    protected void updateControlledObjectDeleteCmd(ParsedCommand command,
            ControlledObjectDeleteCmd cmd) {
        // If both options are given, with-projects wins; with neither, the command's setting is
        // left unchanged.
        if (command.isOptionSpecified(BaselineConstants.WP_OPTION_ID)) {
            cmd.setDeleteProjectsAndProductsInBaseline(true);
        } else if (command.isOptionSpecified(BaselineConstants.NP_OPTION_ID)) {
            cmd.setDeleteProjectsAndProductsInBaseline(false);
        }

    }

}
