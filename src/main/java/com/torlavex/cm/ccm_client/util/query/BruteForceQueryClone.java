/*
 * Copies a query by building a fresh query of the same kind and then copying the original's
 * clauses and query string onto it. The kind is found by getQueryInterface, which searches the
 * class and its superclasses for the first directly declared interface that extends Query. That
 * interface keys a fixed table of factories, each asking the CcmClient root's query utilities for
 * a new instance. A kind missing from the table is rejected, and a CcmException from a factory
 * becomes an AssertionError.
 */
package com.torlavex.cm.ccm_client.util.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.query.BaselineQuery;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.query.ControlledObjectQuery;
import com.torlavex.cm.objectapi.query.DcmDatabaseDefinitionQuery;
import com.torlavex.cm.objectapi.query.FinduseInBaselinesQuery;
import com.torlavex.cm.objectapi.query.FinduseInFoldersQuery;
import com.torlavex.cm.objectapi.query.FinduseInProcessRulesQuery;
import com.torlavex.cm.objectapi.query.FinduseInProjectGroupingsQuery;
import com.torlavex.cm.objectapi.query.FinduseInProjectsQuery;
import com.torlavex.cm.objectapi.query.FolderQuery;
import com.torlavex.cm.objectapi.query.FolderTemplateQuery;
import com.torlavex.cm.objectapi.query.ProcessQuery;
import com.torlavex.cm.objectapi.query.ProcessRuleQuery;
import com.torlavex.cm.objectapi.query.ProjectGroupingQuery;
import com.torlavex.cm.objectapi.query.ProjectQuery;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.query.ReleaseQuery;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.query.TransferSetQuery;
import com.torlavex.cm.objectapi.query.VersionedObjectQuery;
import com.torlavex.cm.util.Factories;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * A brute-force way to clone a Query.
 *
 */

@Version("%full_filespec: BruteForceQueryClone.java,1:java:J#1 %")
public final class BruteForceQueryClone {

    //
    //  ACCESS
    //

    /**
     * Clones the specified query.
     *
     * @param query The query to clone.
     * @return A new query of the same type with the clauses and query string of the original.
     */

    public static Query<?,?> clone(final Query<?,?> query) {

        // Retrieve the constructor for this query type.

        final QueryConstructor constructor = CLONE_TABLE.get(getQueryInterface(query.getClass()));
        // Reached when getQueryInterface finds no Query interface and returns null, or finds one
        // with no table entry, such as Query itself when a class implements it directly.
        if (constructor == null) {
            throw new IllegalArgumentException("Unexpected query type: " + query.getClass().getName());
        }

        // Use the construtor to build the clone.

        final Query<?,?> copy;
        try {
            // The factory runs now, at clone time, so each clone gets a new query from the current
            // CcmClient root rather than one built when the table was created.
            copy = constructor.call();
        } catch (CcmException e) {
            // The stack trace goes to standard error first, because the AssertionError thrown next
            // carries only a message and not the cause.
            e.printStackTrace();
            // The checked CcmException is turned into an unchecked error, so callers never have to
            // handle it; any runtime exception from the factory passes through unchanged.
            throw new AssertionError("Failed to create query instance");
        }

        // Copy the clauses from the original to the newly constructed.

        copy.setQueryClauses(query.getQueryClauses());
        // Only the clauses and the query string are carried over; everything else on the copy
        // stays as the factory returned it.
        copy.setQueryString(query.getQueryString());

        // Return the copy.

        return copy;
    }

    //
    //  IMPLEMENTATION
    //

    private static Class<?> getQueryInterface(final Class<?> aClass) {
        // Example: for a class implementing Serializable and TaskQuery this returns TaskQuery; for
        // a class implementing neither but extending one that implements TaskQuery, this loop
        // finds nothing and the recursion returns TaskQuery from the superclass.
        for (Class<?> iface : aClass.getInterfaces()) {
            // True for Query itself and any interface extending it, so the first such interface in
            // getInterfaces order wins.
            if (Query.class.isAssignableFrom(iface)) {
                return iface;
            }
        }
        // Only the interfaces each class declares directly are checked, not those they extend; the
        // walk returns null once the superclass chain ends.
        return aClass.getSuperclass() == null
                ? null
                : getQueryInterface(aClass.getSuperclass());
    }

    //
    //  IMPLEMENT FOR EVERY TYPE OF QUERY
    //

    /**
     * This table provides a constructor that can create an instance of
     * the type of query given.
     */

    private static final Map<Class<?>,QueryConstructor> CLONE_TABLE = createCloneTable();

    /*
     * Creates the table used to construct clones (copies) of the
     * various types of Query instances.
     */

    private static Map<Class<?>,QueryConstructor> createCloneTable() {

        // Create a hash map to use a sourse for all elements stored in the generated table.
        Map<Class<?>,QueryConstructor> map = Factories.<Class<?>,QueryConstructor>hashMap();

        //
        // LIST ALL CONCRETE QUERY TYPES HERE.
        //

        map.put(BaselineQuery.class, new BruteForceQueryClone.QueryConstructor() {
            // Runs only when clone needs it; the table stores how to build a query, not a query
            // instance.
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getBaselineQuery();
            }
        });

        // Each key must be the exact interface getQueryInterface returns for that query's class,
        // or clone rejects the query.
        map.put(ChangeRequestQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getChangeRequestQuery();
            }
        });

        map.put(ControlledObjectQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getControlledObjectQuery();
            }
        });

        map.put(DcmDatabaseDefinitionQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getDcmDatabaseDefinitionQuery();
            }
        });

        map.put(FinduseInBaselinesQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getFinduseInBaselinesQuery();
            }
        });

        map.put(FinduseInFoldersQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getFinduseInFoldersQuery();
            }
        });

        map.put(FinduseInProcessRulesQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getFinduseInProcessRulesQuery();
            }
        });

        map.put(FinduseInProjectGroupingsQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getFinduseInProjectGroupingsQuery();
            }
        });

        map.put(FinduseInProjectsQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getFinduseInProjectsQuery();
            }
        });

        map.put(FolderQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getFolderQuery();
            }
        });

        map.put(FolderTemplateQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getFolderTemplateQuery();
            }
        });

        map.put(ProcessQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getProcessQuery();
            }
        });

        map.put(ProcessRuleQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getProcessRuleQuery();
            }
        });

        map.put(ProjectGroupingQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getProjectGroupingQuery();
            }
        });

        map.put(ProjectQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getProjectQuery();
            }
        });

        map.put(ReleaseQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getReleaseQuery();
            }
        });

        map.put(TaskQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getTaskQuery();
            }
        });

        map.put(TransferSetQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getTransferSetQuery();
            }
        });

        map.put(VersionedObjectQuery.class, new BruteForceQueryClone.QueryConstructor() {
            @Override
            public Query<?, ?> call() throws CcmException {
                return CcmClient.getCmRoot().queryUtils().getVersionedObjectQuery();
            }
        });

        // Wrapped unmodifiable after all entries are in, so the shared static table cannot change
        // once class initialisation finishes.
        return Collections.unmodifiableMap(map);
    }

    /*
     * This interface needs to be implemented for every type of Query.
     */

    private static interface QueryConstructor extends Callable<Query<?,?>>{
        /**
         * Narrows the throws clause of Callable.call from Exception to CcmException, which is why
         * clone only has to catch CcmException.
         */
        public Query<?,?> call() throws CcmException;
    }

    //
    //  PRIVATE
    //

    // Prevent instantiation of this class.

    private BruteForceQueryClone() {
        // Throws even when reached through reflection, since the class offers only the static
        // clone.
        throw new IllegalStateException("Do not create instances of " + getClass().getName());
    }

}
