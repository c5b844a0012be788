package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * Serializable with no readResolve here, so a deserialized value is a new instance. Compare with
 * equals, never ==.
 */
@Version("%full_filespec: WorkAreaConflictType.java,22:java:J#1 %")
public final class WorkAreaConflictType implements Serializable {

    /**
     * These ids alone decide equals and hashCode, so each constant needs a distinct id.
     */
    public static final int DATABASE_CHANGE_TO_WORKING_OBJECT_ID = 1;

    public static final int WORK_AREA_CHANGE_TO_WORKING_OBJECT_ID = 2;
    public static final int UNCONTROLLED_FILE_IN_WORK_AREA_ID = 3;

    public static final int WORK_AREA_CHANGE_TO_STATIC_OBJECT_ID = 4;
    public static final int DATABASE_CHANGE_TO_STATIC_OBJECT_ID = 5;

    public static final int CHANGE_TO_MULTIPLE_OBJECTS_ID = 6;

    public static final int FILE_MISSING_FROM_WORK_AREA_ID = 7;
    public static final int CONFLICT_ERROR_ID = 8;

    public static final int WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME_ID = 9;

    /**
     * Need to update the workFile from a version newer than the one currently in the work area.
     *
     * ie update from version 2 to version 5.
     */
    public static final WorkAreaConflictType DATABASE_CHANGE_TO_WORKING_OBJECT = new WorkAreaConflictType(DATABASE_CHANGE_TO_WORKING_OBJECT_ID);
    /**
     * The workFile is at a newer version than the one in the work area.
     *
     * This can happen if a newer version is imported to that file.
     */
    public static final WorkAreaConflictType WORK_AREA_CHANGE_TO_WORKING_OBJECT = new WorkAreaConflictType(WORK_AREA_CHANGE_TO_WORKING_OBJECT_ID);
    /**
     * The file was never voted in the first place.  So the work area is newer than the database and not the same
     */
    public static final WorkAreaConflictType UNCONTROLLED_FILE_IN_WORK_AREA = new WorkAreaConflictType(UNCONTROLLED_FILE_IN_WORK_AREA_ID);
    /**
     * The workFile is at a static version in the work area.  The database version is the same as it always was
     */
    public static final WorkAreaConflictType DATABASE_CHANGE_TO_STATIC_OBJECT = new WorkAreaConflictType(DATABASE_CHANGE_TO_STATIC_OBJECT_ID);
    /**
     * The workFile is at a static version in the work area.  The database version is different from the work area.
     */
    public static final WorkAreaConflictType WORK_AREA_CHANGE_TO_STATIC_OBJECT = new WorkAreaConflictType(WORK_AREA_CHANGE_TO_STATIC_OBJECT_ID);
    /**
     * The project is different than the one that contains the subproject.
     * This means that the subproject changed its membership to a different
     * project which could change where the subproject will get checked in on a
     * checkin operation
     */
    public static final WorkAreaConflictType CHANGE_TO_MULTIPLE_OBJECTS = new WorkAreaConflictType(CHANGE_TO_MULTIPLE_OBJECTS_ID);
    /**
     * File is missing from the work area but the database knows about it.
     */
    public static final WorkAreaConflictType FILE_MISSING_FROM_WORK_AREA = new WorkAreaConflictType(FILE_MISSING_FROM_WORK_AREA_ID);
    /**
     * A problem occurred while running the CONFLICTS command.
     */
    public static final WorkAreaConflictType CONFLICT_ERROR = new WorkAreaConflictType(CONFLICT_ERROR_ID);
    /**
     * The workFile is at a static version in the work area, but its contents are the same as the database object
     */
    public static final WorkAreaConflictType WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME = new WorkAreaConflictType(WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME_ID);

    private final int typeInt;

    /**
     * Private, so the constants below are the only instances created in code; deserialization is
     * the only other source.
     */
    private WorkAreaConflictType(int typeInt) {
        this.typeInt = typeInt;
    }

    /**
     * Returns the id boxed, so the result is never null.
     */
    public Integer getAccentId() {
        return typeInt;
    }

    @Override
    public boolean equals(Object obj) {
        // An object of any other type makes the cast fail and yields false. Because the class is
        // final, no subclass instance can match.
        try {
            return obj != null && typeInt == ((WorkAreaConflictType) obj).typeInt;
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equal ids give equal hashes; ids 1 to 9 map to 31 through 279.
        return 31 * typeInt;
    }
}
