package com.torlavex.cm.internal.objectapi.error;

import com.torlavex.cm.annotations.Version;

/**
 * This class is used to hold a Table of ACCENT error to Business Logic Exception mappings.
 *
 */
@Version("%full_filespec: AccentErrorTable.java,BJ#15:java:J#1 %")
public abstract class AccentErrorTable
{
    /** The entries */
    private AccentErrorTableEntry[] entries;

    /** The constructor. */
    public AccentErrorTable()
    {
        // initTable runs inside the superclass constructor, before subclass field initializers. It
        // must not depend on subclass instance fields.
        this.entries = initTable();
    }

    /**
     * This method actually produces the table entries.
     * @return the table entries.
     */
    protected abstract AccentErrorTableEntry[] initTable();

    /**
     * Return the entries for this table.
     * @return the entries.  this is a defensive copy so changes by the caller can not
     *         be propagated back to this class.
     */
    public AccentErrorTableEntry[] getEntries()
    {
        // The copy is shallow: callers get a new array, but the entry objects are shared.
        return entries.clone();
    }
}
