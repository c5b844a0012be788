/*
 * Supplies the text for the work-area sync conflict display as a ListResourceBundle, pairing each
 * public key constant with a display string in the CONTENTS table. The keys repeat those of
 * CcmWorkAreaConflictResourceBundle exactly, so a key constant from either class finds its
 * matching entry here. ResourceBundle lookup reaches the table only through getContents. The
 * SYNC_LABEL text takes one MessageFormat argument at {0}. The SYNC_CONFLICTS text wraps {0} in a
 * choice pattern: a count of 0 takes the 0# branch, 1 takes the 1# branch, and 5 takes the 2#
 * branch with {0} replaced by 5.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Unlike the status bar bundles, this class has no static getKeyValue helper, so callers must
 * resolve keys through the ResourceBundle API. A key missing from this table is not handled here;
 * ResourceBundle either falls back to a parent bundle or throws MissingResourceException. Each key
 * constant must keep the same string value as in the base bundle, or lookups made with the base
 * class constants will miss this table.
 */
@Version("%full_filespec: CcmWorkAreaConflictResourceBundle_ja.java,J#4:java:BJ#1 %")

public final class CcmWorkAreaConflictResourceBundle_ja extends ListResourceBundle
{
    
    /**
     * Common string, file name column header
     */
    public static final String SYNC_HEADING_ONE = "SYNC_HEADING_ONE";

    /**
     * Common string, conflict column header
     */
    public static final String SYNC_HEADING_TWO = "SYNC_HEADING_TWO";

    /** Label */
    public static final String SYNC_LABEL = "SYNC_LABEL";

    /**
     * Number of conflicts returned by sync work area
     */
    public static final String SYNC_CONFLICTS = "SYNC_CONFLICTS";

    /**
     * Database change to checked-out file
     */
    public static final String DATABASE_CHANGE_TO_WORKING_OBJECT = "DATABASE_CHANGE_TO_WORKING_OBJECT";

    /**
     * WorkArea change to checked-out file
     */
    public static final String WORK_AREA_CHANGE_TO_WORKING_OBJECT = "WORK_AREA_CHANGE_TO_WORKING_OBJECT";

    /**
     * Uncontrolled file in work area
     */
    public static final String UNCONTROLLED_FILE_IN_WORK_AREA = "UNCONTROLLED_FILE_IN_WORK_AREA";

    /**
     * Uncontrolled directory in work area
     */
    public static final String UNCONTROLLED_DIR_IN_WORK_AREA = "UNCONTROLLED_DIR_IN_WORK_AREA";

    /**
     * Database change to checked-in file
     */
    public static final String DATABASE_CHANGE_TO_STATIC_OBJECT = "DATABASE_CHANGE_TO_STATIC_OBJECT";

    /**
     * WorkArea change to checked-in file
     */
    public static final String WORK_AREA_CHANGE_TO_STATIC_OBJECT = "WORK_AREA_CHANGE_TO_STATIC_OBJECT";

    /**
     * File changed in multiple locations
     */
    public static final String CHANGE_TO_MULTIPLE_OBJECTS = "CHANGE_TO_MULTIPLE_OBJECTS";

    /**
     * File missing from work area
     */
    public static final String FILE_MISSING_FROM_WORK_AREA = "FILE_MISSING_FROM_WORK_AREA";

    /**
     * Directory missing from work area
     */
    public static final String DIR_MISSING_FROM_WORK_AREA = "DIR_MISSING_FROM_WORK_AREA";

    /**
     * File in error
     */
    public static final String CONFLICT_ERROR = "CONFLICT_ERROR";

    /**
     * Work area change to checked-in file, but file contents same
     */
    public static final String WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME = "WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME";

    /**
     * Contents of bundle
     */
    private static final Object[][] CONTENTS =
    {
        { SYNC_HEADING_ONE, "\u30d5\u30a1\u30a4\u30eb" }, //$NON-NLS-1$
        { SYNC_HEADING_TWO, "\u30b3\u30f3\u30d5\u30ea\u30af\u30c8" }, //$NON-NLS-1$
        { SYNC_LABEL, "{0} \u306e\u30ef\u30fc\u30af\u30a8\u30ea\u30a2\u30fb\u30b3\u30f3\u30d5\u30ea\u30af\u30c8" }, //$NON-NLS-1$
        { SYNC_CONFLICTS, "\u30ef\u30fc\u30af\u30a8\u30ea\u30a2\u306e\u540c\u671f\u304b\u3089 {0,choice,0#0 \u500b\u306e\u30b3\u30f3\u30d5\u30ea\u30af\u30c8|1#1 \u500b\u306e\u30b3\u30f3\u30d5\u30ea\u30af\u30c8|2#{0} \u500b\u306e\u30b3\u30f3\u30d5\u30ea\u30af\u30c8} \u304c\u8fd4\u3055\u308c\u307e\u3057\u305f" }, //$NON-NLS-1$
        { DATABASE_CHANGE_TO_WORKING_OBJECT, "\u30d5\u30a1\u30a4\u30eb\u306e\u30c1\u30a7\u30c3\u30af\u30a2\u30a6\u30c8\u306e\u305f\u3081\u306e\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u5909\u66f4" }, //$NON-NLS-1$
        { WORK_AREA_CHANGE_TO_WORKING_OBJECT, "\u30d5\u30a1\u30a4\u30eb\u306e\u30c1\u30a7\u30c3\u30af\u30a2\u30a6\u30c8\u306e\u305f\u3081\u306e\u30ef\u30fc\u30af\u30a8\u30ea\u30a2\u5909\u66f4" }, //$NON-NLS-1$
        { UNCONTROLLED_FILE_IN_WORK_AREA, "\u30ef\u30fc\u30af\u30a8\u30ea\u30a2\u306b\u8ffd\u52a0\u3055\u308c\u305f\u30d5\u30a1\u30a4\u30eb" }, //$NON-NLS-1$
        { UNCONTROLLED_DIR_IN_WORK_AREA, "\u30ef\u30fc\u30af\u30a8\u30ea\u30a2\u306b\u8ffd\u52a0\u3055\u308c\u305f\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc" }, //$NON-NLS-1$
        { DATABASE_CHANGE_TO_STATIC_OBJECT, "\u30c1\u30a7\u30c3\u30af\u30a4\u30f3\u30fb\u30d5\u30a1\u30a4\u30eb\u306e\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u5909\u66f4" }, //$NON-NLS-1$
        { WORK_AREA_CHANGE_TO_STATIC_OBJECT, "\u30c1\u30a7\u30c3\u30af\u30a4\u30f3\u30fb\u30d5\u30a1\u30a4\u30eb\u306e\u30ef\u30fc\u30af\u30a8\u30ea\u30a2\u5909\u66f4" }, //$NON-NLS-1$
        { CHANGE_TO_MULTIPLE_OBJECTS, "\u8907\u6570\u7b87\u6240\u3067\u5909\u66f4\u3055\u308c\u305f\u30d5\u30a1\u30a4\u30eb" }, //$NON-NLS-1$
        { FILE_MISSING_FROM_WORK_AREA, "\u30ef\u30fc\u30af\u30a8\u30ea\u30a2\u304b\u3089\u524a\u9664\u3055\u308c\u305f\u30d5\u30a1\u30a4\u30eb" }, //$NON-NLS-1$
        { DIR_MISSING_FROM_WORK_AREA, "\u30ef\u30fc\u30af\u30a8\u30ea\u30a2\u304b\u3089\u524a\u9664\u3055\u308c\u305f\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc" }, //$NON-NLS-1$
        { CONFLICT_ERROR, "\u30a8\u30e9\u30fc\u306e\u30d5\u30a1\u30a4\u30eb" }, //$NON-NLS-1$
        { WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME, "\u30c1\u30a7\u30c3\u30af\u30a4\u30f3\u30fb\u30d5\u30a1\u30a4\u30eb\u306e\u30ef\u30fc\u30af\u30a8\u30ea\u30a2\u5909\u66f4 (\u30d5\u30a1\u30a4\u30eb\u5185\u5bb9\u306f\u540c\u3058)" }, //$NON-NLS-1$
    };

    /**
     * ListResourceBundle reads this array to build its key-to-value lookup. The return value is
     * the static array itself, so every caller shares the same rows.
     */
    @Override
    protected Object[][] getContents()
    {
        // This check runs only when assertions are enabled, for example with -ea; otherwise the
        // call is never evaluated. A false result throws AssertionError. This matters because a
        // duplicated key would otherwise leave one of its two rows silently overriding the other
        // in the lookup.
        assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
        // Each row must be a two-element key and value pair. The first element must be a String
        // key, or building the lookup fails.
        return CONTENTS;
    }
}
