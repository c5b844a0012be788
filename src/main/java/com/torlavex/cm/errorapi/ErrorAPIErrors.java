/*
 * Defines the error API's own error definitions: failed reads of message data, an unusable
 * database, unknown ids, null errors or definitions, and unreadable files. Going by
 * ErrorDatabaseImpl's constructor calls, each entry holds an id, severity, visibility, module, and
 * then the synopsis, description and recommendation patterns, whose {n} slots MessageFormat fills
 * from a CcmError's argument arrays.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

/**
 * Errors associated with the Error API.
 * <p>
 * 0x801 == Decimal 2049.
 */

@Version("%full_filespec: ErrorAPIErrors.java,16:java:J#1 %")
public class ErrorAPIErrors
{
	/**
	 * This constructor is private to make this class uninstantiable.
	 */
	private ErrorAPIErrors()
	{
	}

    /**
     * The ids run in sequence from 0x801, and the description takes the file name as {0} and a
     * cause text as {1}.
     */
    public static final CcmErrorDef DB_READ_FAILED = new CcmErrorDef(
            0x801,
            2,
            1,
            "ErrorAPI",
            "Reading error message data file {0} failed.",
            "The error message data file {0} could not be read. {1}",
            "Please verify the error message data file {0} exists and is uncorrupted.");

    /**
     * Thrown by the developer database readers with the name as {0} in all three patterns and the
     * caught exception's toString() as the description's {1}.
     */
    public static final CcmErrorDef BAD_ERROR_DB = new CcmErrorDef(
            0x802,
            2,
            2,
            "ErrorAPI",
            "Error database {0} bad.",
            "The error database {0} is missing or cannot be created. {1}",
            "Verify the property file or class named {0} exists and is an error database.");

    /**
     * getDef raises this for an id missing from the map and passes the id as a decimal string, so
     * id 0x803 would appear as 2051.
     */
    public static final CcmErrorDef INVALID_ERROR_ID = new CcmErrorDef(
            0x803,
            2,
            1,
            "ErrorAPI",
            "Invalid error id {0}.",
            "The error database does not contain any information associated with the error id {0}.",
            "Please verify the correct error message data file is present and uncorrupted.");
    
    /**
     * checkForNulls raises this with empty argument arrays, which works because none of the three
     * patterns has a placeholder.
     */
    public static final CcmErrorDef NULL_ERROR = new CcmErrorDef(
            0x804,
            2,
            4,
            "ErrorAPI",
            "Null CcmError encountered.",
            "Null is an invalid value for CcmError.",
            "Do not create exceptions with null CcmErrors.");
    
    /**
     * Also raised by checkForNulls with empty argument arrays, when the error exists but its
     * definition is null.
     */
    public static final CcmErrorDef NULL_ERROR_DEF = new CcmErrorDef(
            0x805,
            2,
            4,
            "ErrorAPI",
            "CcmError contains null CcmErrorDef.",
            "Null is an invalid value for a CcmErrorDef.",
            "Do not create CcmError with a null CcmErrorDef.");
    
    public static final CcmErrorDef FILE_ERROR = new CcmErrorDef(
            0x806,
            2,
            1,
            "ErrorAPI",
            "File {0} could not be opened or read.",
            "The file {0} could not be opened or read. {1}",
            "Verify the file {0} exists and is readable.");
}
