package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliException;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.errorapi.CcmError;

/**
 * An exception indicating that a {@code CommandExecutor} failed to execute a command.
 */
@Version("%full_filespec: FailedCommandException.java,13:java:UJ#1 %")
public class FailedCommandException extends CliException {
    /**
     * Both fields are final and set only in the three-argument constructor, which every other
     * constructor delegates to.
     */
    private final CliError.ErrorCode errorCode;
    /**
     * Zero also means "no external tool". A tool failure built with status 0 therefore looks like
     * a non-tool failure in this field, though getErrorCode still returns EXTERNAL_TOOL_ERROR.
     */
    private final int externalToolStatus;

    /**
     * Creates a new {@code FailedCommandException} instance.
     *
     * @param errorCode the {@code CliError.ErrorCode} for the failure.
     * @param message an error message.
     * @param externalToolStatus the exit status of an external tool,
     *           or zero, if the failure did not involve an external tool.
     */
    public FailedCommandException(CliError.ErrorCode errorCode, String message, int externalToolStatus) {
        super(message);
        this.errorCode = errorCode;
        this.externalToolStatus = externalToolStatus;
    }

    /**
     * Creates a new {@code FailedCommandException} instance.
     *
     * @param errorCode the {@code CliError.ErrorCode} for the failure.
     * @param message an error message.
     */
    public FailedCommandException(CliError.ErrorCode errorCode, String message) {
        this(errorCode, message, 0);
    }

    /**
     * Creates a new {@code FailedCommandException} instance whose message is the text of an error,
     * with its description and recommendation.
     *
     * @param errorCode the {@code CliError.ErrorCode} for the failure.
     * @param error the error.
     */
    public FailedCommandException(CliError.ErrorCode errorCode, CcmError error) {
        this(errorCode, CliUtils.getErrorString(error, false), 0);
    }

    /**
     * Creates a new {@code FailedCommandException} instance.
     *
     * @param errorCode the {@code CliError.ErrorCode} for the failure.
     */
    public FailedCommandException(CliError.ErrorCode errorCode) {
        // Passes a null message on, so the error code is the only description this exception
        // carries.
        this(errorCode, null, 0);
    }

    /**
     * Creates a new {@code FailedCommandException} for a failure implicating an external tool.
     * The failure's {@code ErrorCode} will be {@code CliError.ErrorCode.EXTERNAL_TOOL_ERROR}.
     *
     * @param externalToolStatus the exit status of the external tool which failed.
     */
    public FailedCommandException(int externalToolStatus) {
        // No message is given, so the exit status and the fixed error code are the only details.
        this(CliError.ErrorCode.EXTERNAL_TOOL_ERROR, null, externalToolStatus);
    }

    /**
     * Returns the failure's {@code CliError.ErrorCode}.
     *
     * @return the failure's {@code CliError.ErrorCode}.
     */
    public CliError.ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the failure's external tool exit status.
     *
     * @return the failure's external tool exit status.
     */
    public int getExternalToolStatus() {
        return externalToolStatus;
    }
}
