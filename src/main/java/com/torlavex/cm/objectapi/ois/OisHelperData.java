package com.torlavex.cm.objectapi.ois;

import com.torlavex.cm.annotations.Version;

/**
 * This interface contains helper data of the OIS server to instruct the client (PMD) how to
 * generate the specification strings that are passed into the OIS command.
 *
 * @see com.torlavex.cm.internal.objectapi.ois.OisServerHelperData
 */
@Version("%full_filespec: OisHelperData.java,5:java:BJ#2 %")
public interface OisHelperData {

    /**
     * Gets the field delimiter that is used to separate the fields of the
     * specification string.
     *
     * @return Field delimiter.
     */
    String getFieldDelimiter();

    /**
     * Gets the special delimiter that is used for the "get object attribute"
     * field (the type of field).
     *
     * @return Special delimiter.
     */
    String getSpecialDelimiter();

    /**
     * Gets the database version delimiter that is used to separate the database
     * name and database version
     *
     * @return Database version delimiter.
     */
    String getDatabaseVersionDelimiter();

    /**
     * Gets the "get file contents" field prefix.
     *
     * @return "Get file contents" field prefix.
     */
    String getFileContentsFormPrefix();

    /**
     * Gets non-context specific "get cvid" string segment for filtering expected object types.
     *
     * @return "Get CVID" field prefix.
     */
    String getCvIdFormPrefix();

    /**
     * Gets the directory separator for directory paths created on Windows servers.
     *
     * @return Directory separator for paths separators on Windows machines.
     */
    String getDirectorySeparatorForWindows();

    /**
     * Gets the directory separator for directory paths created on UNIX servers.
     *
     * @return Directory separator for paths separators on UNIX machines.
     */
    String getDirectorySeparatorForUnix();

    /**
     * Gets the logging information.
     */
    String getLoggingInformation();

    /**
     * Gets a flag to denote whether the delimiter ('|') is allowed in a project, file or folder name.
     *
     * @return True if the delimiter is allowed in a project, file or folder name. False otherwise.
     */
    boolean allowDelimiterInName();

}
