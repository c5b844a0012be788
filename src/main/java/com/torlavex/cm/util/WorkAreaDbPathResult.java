package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/**
 * This defines all the possible results that can be obtained from a Work Area
 * database path comparison.
 * 
 * 
 */
@Version("%full_filespec: WorkAreaDbPathResult.java,2:java:J#1 %")
public enum WorkAreaDbPathResult
{
    /**
     * The Work Area is not set up to track its database path. This normally
     * happens when maintain_wa is disabled.
     */
    WA_NOT_MAINTAINED,

    /**
     * The Work Area is being maintained, but the database path is not available
     * on UNIX platforms. This can happen either if the database path is blank,
     * or if the database path was set up on a different platform. It is
     * possible that the Work Area does indeed come from another database on the
     * same machine or server.
     * <p>
     * This result will never be returned when running under Windows.
     */
    WA_NOT_AVAILABLE,

    /**
     * The Work Area database path is blank, and therefore matches any database.
     */
    WA_ALREADY_FOR_THIS_DATABASE_PATH,

    /**
     * The Work Area is not from this database.
     */
    WA_NOT_MATCHING,

    /**
     * The Work Area is from this database, and does not need updating.
     */
    WA_MATCHING,

    /**
     * The Work Area would match this database after its database path is
     * updated. All of the mapping file path names are checked to verify that
     * this is a symbolic change only and that the path maps to the same place
     * in both the old and new database.
     */
    WA_MATCHING_UPDATED,

    /**
     * None of the mapping file path names could be verified to match. It is
     * likely that the Work Area is from another database on the same machine or
     * server. The error that caused the failed resolution is logged.
     */
    WA_UPDATE_FAILED,

    /**
     * The Work Area database path is bad and needs to be fixed for the Work
     * Area to be usable.
     */
    WA_BAD_STRING,

    /**
     * The Work Area database path was not set, and must be set from the parent
     * Work Area. If the parent database path is blank, unavailable, or
     * mismatching then this Work Area must also have a blank, unavailable, or
     * mismatching database path. If the parent Work Area is matching, then this
     * Work Area must also be matching as long as all of the directories are
     * accessible.
     */
    WA_RELY_ON_PARENT
}
