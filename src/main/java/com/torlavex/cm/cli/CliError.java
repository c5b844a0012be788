package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.StoppedException;

/**
 * This class represents a CLI error, made up of a severity
 * and an error code.
 */
@Version("%full_filespec: CliError.java,10:java:UJ#1 %")
public class CliError
{

    /**
     * Definition of pre-defined CLI error severity levels.
     */
    public enum Severity
    {
        /**
         * No error at all.
         */
        NO_ERROR,

        /**
         * A minor warning.
         */
        MINOR_WARNING,

        /**
         * A normal warning.
         */
        WARNING,

        /**
         * A severe warning.
         */
        SEVERE_WARNING,

        /**
         * A minor error.
         */
        MINOR_ERROR,

        /**
         * A normal error.
         */
        ERROR,

        /**
         * A severe error.
         */
        SEVERE_ERROR,

        /**
         * A fatal error (an internal error).
         */
        FATAL_ERROR
    }



    /**
     * Pre-defined error codes.
     */
    public enum ErrorCode
    {
        /**
         * No error.
         */
        SUCCESS(0),

        /**
         * Invalid command syntax.
         */
        INVALID_SYNTAX(1),

        /**
         * Invalid value provided.
         */
        INVALID_VALUE(2),

        /**
         * The provided object ID does not indicate a single object.
         */
        OBJECT_COULD_NOT_BE_IDENTIFIED(3),

        /**
         * A general error occurred.
         */
        FAILED(4),

        /**
         * Functionality is not implemented.
         */
        NOT_IMPLEMENTED(5),

        /**
         * Caller requested results, but the query returned no objects.
         */
        QUERY_RETURNED_NO_OBJECTS(6),

        /**
         * Usage shown instead of executing the command.
         */
        USAGE_SHOWN(7),

        /**
         * External tool reported an error.
         */
        EXTERNAL_TOOL_ERROR(8);

        /**
         * The error code used to map the ErrorCode enum with
         * the corresponding integer value.
         */
        private final int errorCode;

        /**
         * Constructor.
         * @param code error code
         */
        ErrorCode(int code)
        {
            // The integer is fixed per constant and independent of ordinal; for example,
            // EXTERNAL_TOOL_ERROR is always 8.
            this.errorCode = code;
        }

        /**
         * Return the integer error code.
         * @return the integer error code.
         */
        public int getErrorCode()
        {
            // ERROR_GENERAL and ERROR_INTERNAL both return 4 (FAILED); they differ only in
            // severity.
            return errorCode;
        }
    }

    /**
     * No error.
     */
    public static final CliError ERROR_SUCCESS = new CliError(Severity.NO_ERROR, ErrorCode.SUCCESS);

    /**
     * Functionality is not implemented.
     */
    public static final CliError ERROR_NOT_IMPLEMENTED = new CliError(Severity.ERROR, ErrorCode.NOT_IMPLEMENTED);

    /**
     * A general error occurred.
     */
    public static final CliError ERROR_GENERAL = new CliError(Severity.ERROR, ErrorCode.FAILED);

    /**
     * An internal error occurred. This indicates a bug.
     */
    public static final CliError ERROR_INTERNAL = new CliError(Severity.FATAL_ERROR, ErrorCode.FAILED);

    /**
     * Invalid value specified.
     */
    public static final CliError ERROR_INVALID_VALUE = new CliError(Severity.ERROR, ErrorCode.INVALID_VALUE);

    /**
     * Caller requested results, but the query returned no objects.
     */
    public static final CliError ERROR_QUERY_RETURNED_NO_OBJECTS = new CliError(Severity.ERROR, ErrorCode.QUERY_RETURNED_NO_OBJECTS);


    /**
     * A mapping between Synergy exceptions and CLI errors.
     */
    private static final CcmExceptionEntry[] CCM_EXCEPTION_MAPPER = new CcmExceptionEntry[]
        {
            new CcmExceptionEntry(ServerCommunicationException.class, new CliError(Severity.FATAL_ERROR, ErrorCode.FAILED)),
            new CcmExceptionEntry(StoppedException.class, new CliError(Severity.FATAL_ERROR, ErrorCode.FAILED)),
            new CcmExceptionEntry(BusinessLogicException.class, new CliError(Severity.ERROR, ErrorCode.FAILED)),
        };

    /**
     * The severity level of the error.
     */
    private final Severity severity;

    /**
     * The error code (internal returned integer).
     */
    private final ErrorCode errorCode;

	/**
	 * Creates a new CLI error.
	 * @param severity the severity of the error
	 * @param errorCode the error code
	 */
    public CliError(Severity severity, ErrorCode errorCode)
    {
		// Both arguments must be non-null, because equals, hashCode and toString dereference them.
		this.severity = severity;
        this.errorCode = errorCode;
    }



    /**
     * Creates a corresponding CLI error from a given Synergy exception.
     * @param ccmException the Synergy exception
     * @return a CLI error
     */
    public static CliError getCliError(CcmException ccmException)
    {
        CliError cliError = null;
        // Entries are tried in array order and the first class the exception is an instance of
        // wins. An entry for a subclass must therefore come before any entry for its superclass.
        for (CcmExceptionEntry entry : CCM_EXCEPTION_MAPPER)
        {
            if (entry.getExceptionClass().isInstance(ccmException))
            {
                // The shared CliError from the table is returned, not a new one.
                cliError = entry.getCliError();
                break;
            }
        }

        // Unmatched exceptions map to FATAL_ERROR/FAILED. So does a null argument, because
        // isInstance(null) is false.
        if (cliError == null)
        {
            cliError = new CliError(Severity.FATAL_ERROR, ErrorCode.FAILED);
        }

        return cliError;
    }



    /**
     * Returns the severity of the error.
     * @return the severity of the error
     */
    public Severity getSeverity()
	{
		return severity;
	}



    /**
     * Returns the error code.
     * @return the error code
     */
    public ErrorCode getErrorCode()
    {
        return errorCode;
    }



	/**
     * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof CliError))
		{
			return false;
		}
		else
		{
			CliError otherCliError = (CliError)other;
			// This is value equality. For example, the error mapped from a StoppedException equals
			// ERROR_INTERNAL, although it is a different instance.
			return (this.severity.equals(otherCliError.severity) && this.errorCode.equals(otherCliError.errorCode));
		}
	}



	/**
     * {@inheritDoc}
	 */
	@Override
	public int hashCode()
	{
		// This agrees with equals because it combines the same two fields. Enum hash codes are
		// identity-based, so the result varies between JVM runs.
		return 31 * severity.hashCode() + errorCode.hashCode();
	}



    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
		// For example, ERROR_GENERAL prints as "[ERROR,FAILED]".
		return "[" + severity.toString() + "," + errorCode.toString() + "]";
	}


    /**
     * Class used to contain a CcmException - CliError mapping entry.
     */
    private static class CcmExceptionEntry
    {
        /**
         * The Synergy exception class.
         */
        private Class<? extends CcmException> exceptionClass;

        /**
         * The mapped CLI error.
         */
        private CliError cliError;


        /**
         * Creates a new entry based on a given Synergy exception class and a corresponding CLI error.
         * @param cls the Synergy exception class
         * @param err the mapped CLI error
         */
        CcmExceptionEntry(Class<? extends CcmException> cls, CliError err)
        {
            this.exceptionClass = cls;
            this.cliError = err;
        }


        /**
         * Returns the Synergy exception class of the mapping entry.
         * @return the Synergy exception class of the mapping entry
         */
        Class<? extends CcmException> getExceptionClass()
        {
            return exceptionClass;
        }


        /**
         * Returns the CLI error of the mapping entry.
         * @return the CLI error of the mapping entry
         */
        CliError getCliError()
        {
            return cliError;
        }
    }
}
