package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;

/**
 * Represents an exception to be thrown when a command is interrupted.
 * The error code of the CliError will be set to FAILED and the
 * error message will be the COMMAND_INTERRUPTED resource.
 */
@Version("%full_filespec: InterruptedCommandException.java,3:java:UJ#1 %")
public class InterruptedCommandException extends FailedCommandException
{
    /**
     * Every instance carries the same error code and message, so no detail or cause can be
     * attached here.
     */
    public InterruptedCommandException()
    {
        super(CliError.ErrorCode.FAILED,CliUtils.getResource("COMMAND_INTERRUPTED"));
    }

}
