package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * A type class for WorkArea conflicts.
 */

@Version("%full_filespec: WorkAreaConflictType.java,UJ#19:java:J#1 %")
public final class WorkAreaConflictType implements Serializable 
{
    /**
     * Ids run 1 to 8, and each backs exactly one constant below. Equality and hashing use only
     * this number, so the ids must stay distinct.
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
    
    /** Work Area Conflict of database change to working object. */
    public static final WorkAreaConflictType DATABASE_CHANGE_TO_WORKING_OBJECT =
        new WorkAreaConflictType(DATABASE_CHANGE_TO_WORKING_OBJECT_ID);

    /** Work Area Conflict of work area change to working object. */
    public static final WorkAreaConflictType WORK_AREA_CHANGE_TO_WORKING_OBJECT =
        new WorkAreaConflictType(WORK_AREA_CHANGE_TO_WORKING_OBJECT_ID);

    /** Work Area Conflict of uncontrolled file in work area*/
    public static final WorkAreaConflictType UNCONTROLLED_FILE_IN_WORK_AREA =
        new WorkAreaConflictType(UNCONTROLLED_FILE_IN_WORK_AREA_ID);

    /** Work Area Conflict of database change to static object. */
    public static final WorkAreaConflictType DATABASE_CHANGE_TO_STATIC_OBJECT =
        new WorkAreaConflictType(DATABASE_CHANGE_TO_STATIC_OBJECT_ID);

    /** Work Area Conflict of work area change to static object. */
    public static final WorkAreaConflictType WORK_AREA_CHANGE_TO_STATIC_OBJECT =
        new WorkAreaConflictType(WORK_AREA_CHANGE_TO_STATIC_OBJECT_ID);

    /** Work Area Conflict of change to multiple objects. */
    public static final WorkAreaConflictType CHANGE_TO_MULTIPLE_OBJECTS =
        new WorkAreaConflictType(CHANGE_TO_MULTIPLE_OBJECTS_ID);

    /** Work Area Conflict of file missing from work area. */
    public static final WorkAreaConflictType FILE_MISSING_FROM_WORK_AREA =
        new WorkAreaConflictType(FILE_MISSING_FROM_WORK_AREA_ID);
        
    /** Work Area Conflict with unknown error. */
    public static final WorkAreaConflictType CONFLICT_ERROR =
        new WorkAreaConflictType(CONFLICT_ERROR_ID);

    /**
     * The workFile is at a static version in the work area, but its contents are the same as the database object
     */
    public static final WorkAreaConflictType WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME =
        new WorkAreaConflictType(WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME_ID);

    /** An int to represent the type of work area conflict. */
    private final int typeInt;
    
    /**
     * Constructor.
     * @param typeInt the conflict type.
     */
    private WorkAreaConflictType(int typeInt) 
    {
        // The constructor is private, so the eight constants are the only instances this code
        // creates. Deserialization can still produce further copies, so compare with equals rather
        // than ==.
        this.typeInt = typeInt;
    }

    /**
     * Returns the id boxed, so the result is never null.
     */
    public Integer getAccentId()
    {
        return typeInt;
    }

    /**
     * {@inheritDoc}
     */
    public boolean equals(Object object) 
    {
        if (object == null)
        {
            return false;
        }
        // A failed cast takes the place of an instanceof test. The class is final, so only another
        // WorkAreaConflictType with the same id is equal.
        try 
        {
            return this.typeInt == ((WorkAreaConflictType) object).typeInt;
        } 
        catch (ClassCastException exception) 
        {
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() 
    {
        // Multiply by 31 to spread the small, sequential type numbers.
        return 31 * typeInt;
    }

}
