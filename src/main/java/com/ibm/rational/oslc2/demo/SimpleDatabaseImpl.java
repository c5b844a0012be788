/*
 * Holds two fixed in-memory databases of work items. Each database is named by its path and maps
 * integer ids to a description, an owner and the ids of its sub items. Static initializers fill
 * the two maps before the databases array is built from them; callers look a database up by exact
 * name and then read items by id.
 */
package com.ibm.rational.oslc2.demo;

import com.torlavex.cm.annotations.Version;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@Version("%full_filespec: SimpleDatabaseImpl.java,2:java:J#1 %")
public final class SimpleDatabaseImpl {

    /**
     * Read-only record of one work item; its sub items are ids in the same database's map, for
     * example item 1 of the first database lists items 2 and 3.
     */
    static final class WorkItemInfo {
        private final String description;
        private final String owner;
        private final int[] subItems;

        private WorkItemInfo(final String description, final String owner,
                final int[] subItems) {
            this.description = description;
            this.owner = owner;
            this.subItems = subItems;
        }

        String getDescription() {
            return description;
        }

        /**
         * Returns a copy, so callers cannot change the stored sub item ids.
         */
        int[] getSubTasks() {
            return subItems.clone();
        }

        String getOwner() {
            return owner;
        }
    }

    private static final Map<Integer, WorkItemInfo> DATABASE1_DATA = new HashMap<Integer, WorkItemInfo>();
    static {
        DATABASE1_DATA.put(Integer.valueOf(1), new WorkItemInfo("database 1 work item 1", //$NON-NLS-1$
                "alex",new int[] {2, 3})); //$NON-NLS-1$
        DATABASE1_DATA.put(Integer.valueOf(2), new WorkItemInfo("database 1 work item 2", //$NON-NLS-1$
                "bea", new int[] { 4, 5 })); //$NON-NLS-1$
        DATABASE1_DATA.put(Integer.valueOf(3), new WorkItemInfo("database 1 work item 3",//$NON-NLS-1$
                "cole", new int[] { 4 })); //$NON-NLS-1$
        DATABASE1_DATA.put(Integer.valueOf(4), new WorkItemInfo("database 1 work item 4",//$NON-NLS-1$
                "cole", new int[] {})); //$NON-NLS-1$
        DATABASE1_DATA.put(Integer.valueOf(5), new WorkItemInfo("database 1 work item 5", //$NON-NLS-1$
                "bea", new int[] {})); //$NON-NLS-1$
    }

    private static final Map<Integer, WorkItemInfo> DATABASE2_DATA = new HashMap<Integer, WorkItemInfo>();
    static {
        DATABASE2_DATA.put(Integer.valueOf(1), new WorkItemInfo("database 2 work item 1", //$NON-NLS-1$
                "bea", new int[] { 2, 3 })); //$NON-NLS-1$
        DATABASE2_DATA.put(Integer.valueOf(2), new WorkItemInfo("database 2 work item 2", //$NON-NLS-1$
                "dana", new int[] {})); //$NON-NLS-1$
        DATABASE2_DATA.put(Integer.valueOf(3), new WorkItemInfo("database 2 work item 3", //$NON-NLS-1$
                "eli", new int[] {})); //$NON-NLS-1$
    }

    /**
     * Static initializers run in textual order, so both data maps are filled before this array
     * refers to them.
     */
    private static SimpleDatabaseImpl[] databases = {
            new SimpleDatabaseImpl("/vol/testdb1", DATABASE1_DATA), //$NON-NLS-1$
            new SimpleDatabaseImpl("/vol/testdb2", DATABASE2_DATA), }; //$NON-NLS-1$

    private final String databaseName;
    private final Map<Integer, WorkItemInfo> data;

    private SimpleDatabaseImpl(final String databaseName,
            final Map<Integer, WorkItemInfo> data) {
        this.databaseName = databaseName;
        this.data = data;
    }

    String getDatabaseName() {
        return databaseName;
    }

    /**
     * Returns null for an id that is not in this database's map.
     */
    WorkItemInfo getTaskInfo(final int taskId) {
        return data.get(Integer.valueOf(taskId));
    }

    /**
     * Id order follows the HashMap's key iteration, not the order of insertion. The array length
     * equals the map size, for example 5 ids for "/vol/testdb1".
     */
    int[] getAllWorkItems() {
        final int[] ids = new int[data.size()];
        int i = 0;
        for (final Iterator<Integer> keys = data.keySet().iterator(); keys
                .hasNext();) {
            ids[i] = keys.next().intValue();
            i++;
        }
        return ids;
    }

    /**
     * Returns the shared array itself, not a copy.
     */
    static SimpleDatabaseImpl[] getDatabases() {
        return databases;
    }

    /**
     * Linear search by exact, case-sensitive name: "/vol/testdb2" gives the second database, and
     * an unknown name gives null.
     */
    static SimpleDatabaseImpl getDatabase(final String databaseName) {
        for (int i = 0; i < databases.length; i++) {
            if (databases[i].getDatabaseName().equals(databaseName)) {
                return databases[i];
            }
        }

        return null;
    }
}
