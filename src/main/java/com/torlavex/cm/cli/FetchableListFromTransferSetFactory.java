/*
 * Wraps a transfer set with extra display properties that are computed from its
 * TransferSetInformation rather than read from stored attributes. getAdditionalProperties reads
 * the property names listed under the null key of the property map. If any of them is one of the
 * pseudo names, it fetches the information once through the session context. It then adds a
 * property for each pseudo name that was requested. Scope and email-policy codes are translated to
 * display text through resource maps, while the flags, queries, directory and excluded types are
 * copied straight from the information object.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * FetchableListFromTransferSetFactory is a factory class to create Fetchable List from Collection of a TransferSet
 */
@Version("%full_filespec: FetchableListFromTransferSetFactory.java,6:java:UJ#1 %")
public class FetchableListFromTransferSetFactory extends FetchableListFromControlledObjectFactory<ControlledObject>
{
    /**
     * The seventeen names declared here are the pseudo property names this factory knows how to
     * compute; each is handled by its own branch in getAdditionalProperties.
     */
    private static final String CHANGE_REQUEST_SCOPE = "CHANGE_REQUEST_SCOPE";
    private static final String CHANGE_REQUEST_QUERY = "CHANGE_REQUEST_QUERY";
    private static final String CHANGE_REQUEST_CUMULATIVE_SCOPE = "CHANGE_REQUEST_CUMULATIVE_SCOPE";
    private static final String RELEASE_SCOPE = "RELEASE_SCOPE";
    private static final String RELEASE_QUERY = "RELEASE_QUERY";
    private static final String RELEASE_CUMULATIVE_SCOPE = "RELEASE_CUMULATIVE_SCOPE";
    private static final String GENERATE_EMAIL_POLICY = "GENERATE_EMAIL_POLICY";
    private static final String GENERATE_DIR = "GENERATE_DIR";
    private static final String LOCAL_PARALLEL_NOTIFY = "LOCAL_PARALLEL_NOTIFY";
    private static final String FULLY_EXPAND_UPDATE_PROPERTIES = "FULLY_EXPAND_UPDATE_PROPERTIES";
    private static final String INCLUDE_ASSOCIATED_BASELINES = "INCLUDE_ASSOCIATED_BASELINES";
    private static final String EXCLUDE_PRODUCTS = "EXCLUDE_PRODUCTS";
    private static final String EXCLUDE_IMPORTED_OBJECTS = "EXCLUDE_IMPORTED_OBJECTS";
    private static final String EXCLUDE_DCM_DB_INFO = "EXCLUDE_DCM_DB_INFO";
    private static final String EXCLUDE_NON_COMPLETED_TASKS = "EXCLUDE_NON_COMPLETED_TASKS";
    private static final String EXCLUDE_TYPE_DEFINITIONS = "EXCLUDE_TYPE_DEFINITIONS";
    private static final String EXCLUDE_TYPES = "EXCLUDE_TYPES";
    /**
     * Built once in the static initialiser and shared by every instance, both for the membership
     * test and for getPseudoAttributeNames.
     */
    private static final Set<String> PSEUDO_ATTR_NAMES;

    static
    {
        // A name left out of this array is not counted as a pseudo name, so requesting only that
        // name would not trigger the information fetch.
        final String[] ATTR_NAMES =
        {
        CHANGE_REQUEST_SCOPE, CHANGE_REQUEST_QUERY, CHANGE_REQUEST_CUMULATIVE_SCOPE, RELEASE_SCOPE, RELEASE_QUERY,
        RELEASE_CUMULATIVE_SCOPE, GENERATE_EMAIL_POLICY, GENERATE_DIR, LOCAL_PARALLEL_NOTIFY,
        FULLY_EXPAND_UPDATE_PROPERTIES, INCLUDE_ASSOCIATED_BASELINES, EXCLUDE_PRODUCTS, EXCLUDE_IMPORTED_OBJECTS,
        EXCLUDE_DCM_DB_INFO, EXCLUDE_NON_COMPLETED_TASKS, EXCLUDE_TYPE_DEFINITIONS, EXCLUDE_TYPES
        };
        // A HashSet keeps each contains check in anyPseudoAttributesReferenced constant time.
        PSEUDO_ATTR_NAMES = new HashSet<String>(Arrays.asList(ATTR_NAMES));
    }

    /**
     * Hands the shared set to the inherited factory code.
     */
    @Override
    protected Set<String> getPseudoAttributeNames()
    {
        return PSEUDO_ATTR_NAMES;
    }

    // Returns set of property names.  Note that it will never return null.
    @com.torlavex.cm.annotations.SuppressWarnings(value = "NP", justification = "Suppress Findbugs false positive warning. The map is always a HashMap so a null key is safe.")
    private Set<String> getPropertyNames(Map<String, Set<String>> propertyMap)
    {
        // The requested names for the object itself are stored under the null key; if that entry
        // is absent or null, an empty immutable set is returned so callers can iterate without a
        // null check.
        return propertyMap.get(null) == null  ? Collections.<String>emptySet() : propertyMap.get(null);
    }

    /**
     * Returns on the first name that is in PSEUDO_ATTR_NAMES; for example, {"name",
     * "GENERATE_DIR"} gives true, while {"name"} or an empty collection gives false.
     */
    private boolean anyPseudoAttributesReferenced(Collection<String> propertyNames)
    {
        for (String property : propertyNames)
        {
            if (PSEUDO_ATTR_NAMES.contains(property))
                return true;
        }
        return false;
    }

    /**
     * This will add additional properties specific for TransferSet if needed
     * @param propertyMap property names needed
     * @param cliContext the CliSessionContext
     * @throws CcmException
     */
    @Override
    protected void getAdditionalProperties(ControlledObjectWithProperties co, Map<String, Set<String>> propertyMap,
            CliSessionContext cliContext) throws CcmException
    {
        Set<String> allProperties = getPropertyNames(propertyMap);

        // The cast assumes the wrapped object is a TransferSet; any other type throws
        // ClassCastException.
        TransferSet transferSet = (TransferSet) co.getControlledObject();
        // getInformation is a session call, so it is made only when a pseudo name is requested,
        // and then only once per object.
        if (anyPseudoAttributesReferenced(allProperties)) // at least one pseudo property
        {
            // This one information object supplies the value for every branch below.
            TransferSetInformation info = transferSet.getInformation(cliContext.getClientSessionContext());
            if (allProperties.contains(CHANGE_REQUEST_SCOPE))
            {
                // The raw scope value is used as a key into a resource map of display names; a
                // value with no entry in that map yields a null property value.
                Map<String, String> c = GenericsUtils.uncheckedCast(CliUtils.getResourceObject("CHANGE_REQUEST_SCOPE_DISPLAYNAME"));
                co.addProperty(new PropertyKey(CHANGE_REQUEST_SCOPE), c.get(info.getChangeRequestScope()));
            }

            if (allProperties.contains(CHANGE_REQUEST_QUERY))
            {
                // The query object is dereferenced directly, and its query string becomes the
                // property value.
                co.addProperty(new PropertyKey(CHANGE_REQUEST_QUERY), info.getChangeRequestQuery().getQueryString());
            }

            if (allProperties.contains(CHANGE_REQUEST_CUMULATIVE_SCOPE))
            {
                // Flag values are added as returned, without translation to display text.
                co.addProperty(new PropertyKey(CHANGE_REQUEST_CUMULATIVE_SCOPE), info.areChangeRequestsCumulative());
            }

            if (allProperties.contains(RELEASE_SCOPE))
            {
                // Uses the same lookup as the change request scope, but with the release scope
                // display-name resource.
                Map<String, String> c = GenericsUtils.uncheckedCast(CliUtils.getResourceObject("RELEASE_SCOPE_DISPLAYNAME"));
                co.addProperty(new PropertyKey(null, RELEASE_SCOPE), c.get(info.getReleaseScope()));
            }

            if (allProperties.contains(RELEASE_QUERY))
            {
                co.addProperty(new PropertyKey(null, RELEASE_QUERY), info.getReleaseQuery().getQueryString());
            }

            if (allProperties.contains(RELEASE_CUMULATIVE_SCOPE))
            {
                co.addProperty(new PropertyKey(RELEASE_CUMULATIVE_SCOPE), info.areReleasesCumulative());
            }

            if (allProperties.contains(GENERATE_EMAIL_POLICY))
            {
                // The email policy is translated through its own display-name resource map, in the
                // same way as the scopes.
                Map<String, String> c = GenericsUtils.uncheckedCast (CliUtils.getResourceObject("GENERATE_EMAIL_POLICY_DISPLAYNAME"));
                co.addProperty(new PropertyKey(null, GENERATE_EMAIL_POLICY), c.get(info.getGenerateEmailPolicy()));
            }

            if (allProperties.contains(GENERATE_DIR))
            {
                co.addProperty(new PropertyKey(GENERATE_DIR), info.getGenerateDirectory());
            }

            if (allProperties.contains(LOCAL_PARALLEL_NOTIFY))
            {
                co.addProperty(new PropertyKey(LOCAL_PARALLEL_NOTIFY), info.isLocalParallelNotification());
            }

            if (allProperties.contains(FULLY_EXPAND_UPDATE_PROPERTIES))
            {
                co.addProperty(new PropertyKey(FULLY_EXPAND_UPDATE_PROPERTIES), info.isFullyExpandReconfigureProperties());
            }

            if (allProperties.contains(INCLUDE_ASSOCIATED_BASELINES))
            {
                co.addProperty(new PropertyKey(INCLUDE_ASSOCIATED_BASELINES), info.isIncludeAssociatedBaselines());
            }

            if (allProperties.contains(EXCLUDE_PRODUCTS))
            {
                co.addProperty(new PropertyKey(EXCLUDE_PRODUCTS), info.areProductsExcluded());
            }

            if (allProperties.contains(EXCLUDE_IMPORTED_OBJECTS))
            {
                co.addProperty(new PropertyKey(EXCLUDE_IMPORTED_OBJECTS), info.areObjectsCreatedElsewhereExcluded());
            }

            if (allProperties.contains(EXCLUDE_DCM_DB_INFO))
            {
                co.addProperty(new PropertyKey(EXCLUDE_DCM_DB_INFO), info.areDcmDatabaseDefinitionsExcluded());
            }

            if (allProperties.contains(EXCLUDE_NON_COMPLETED_TASKS))
            {
                co.addProperty(new PropertyKey(EXCLUDE_NON_COMPLETED_TASKS), info.areNonCompletedTasksExcluded());
            }

            // EXCLUDE_TYPE_DEFINITIONS is a pseudo attribute made up by reversing areTypeDefinitionsIncluded().
            if (allProperties.contains(EXCLUDE_TYPE_DEFINITIONS))
            {
                // For example, when type definitions are included the property value is false.
                co.addProperty(new PropertyKey(EXCLUDE_TYPE_DEFINITIONS), ! info.areTypeDefinitionsIncluded());
            }

            if (allProperties.contains(EXCLUDE_TYPES))
            {
                // The excluded types are added as the object getInformation returned, with no
                // conversion.
                co.addProperty(new PropertyKey(null, EXCLUDE_TYPES), info.getExcludedTypes());
            }
        }
    }
}
