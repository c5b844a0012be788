/*
 * Exposes a Synergy task as an OSLC SCM change set resource. Static initializers copy the
 * inherited object-version property map and add mappings for change, stream, title and subject.
 * They then derive the reverse table and build the resource shape, and the two table overrides
 * hand both tables to the superclass. doGetResource identifies one object by database id, fetching
 * only the directly requested attributes, and wraps it. doGetCollection turns an OSLC where clause
 * into a Synergy task query and wraps each task it returns. getChangeSetResourceURL builds an
 * absolute URL from the database's server and may swap in a host alias.
 */
package com.torlavex.cm.objectapi.oslc.resources;

import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.queryparser.QueryVisitor;
import com.ibm.rational.oslc2.resources.PropertyResource;
import com.ibm.rational.oslc2.resources.RestResource;
import com.ibm.rational.oslc2.utils.LinkProperty;
import com.ibm.rational.oslc2.utils.OslcQuery;
import com.ibm.rational.oslc2.utils.OslcToSynergyQueryGenerator;
import com.ibm.rational.oslc2.utils.PropertyBuilder;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.ResourceShapeBuilder;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.router.DatabaseUtilsFactory;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.oslc.DatabaseServiceProviderHandler;
import com.torlavex.cm.objectapi.oslc.helper.MappedProperty;
import com.torlavex.cm.objectapi.oslc.helper.MappedPropertyUtils;
import com.torlavex.cm.objectapi.oslc.helper.RestPropertyFactory;
import com.torlavex.cm.objectapi.oslc.resources.query.SynergyScmQueryVisitor;
import com.torlavex.cm.objectapi.query.TaskQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

@Version("%full_filespec: ChangeSet.java,8:java:J#3 %")
public class ChangeSet extends ObjectVersion {

    /**
     * Built with the HashMap copy constructor, so the puts below land in this class's own map
     * rather than in the map returned by ObjectVersion.
     */
    private static final Map<String, MappedProperty> oslcToApiProperties = new HashMap<String, MappedProperty>(ObjectVersion.getObjectVersionOslcToApiProperties());

    /**
     * Reverse lookup from API attribute names to OSLC property names. It is assigned in the static
     * block below once the forward map is complete.
     */
    private static final Map<String, String>          apiToOslcProperties;

    private static final MappedProperty.QueryVisitorFactory QUERY_VISITOR_FACTORY;

    private static final        Logger      LOGGER              = Logger.getLogger(ChangeSet.class.getName());

    static {
        // The change property is a relationship over the task's associated objects.
        // ChangeLinkFactory builds its values, and the Change visitor factory handles it in where
        // clauses.
        oslcToApiProperties.put("oslc_scm:change", MappedProperty.constructRelationship("associated_cv", new ChangeLinkFactory(), new Change.ChangeQueryVisitorFactory()));
        // Stream is a pseudo-attribute rather than a stored one, tied to the release name and
        // rendered through the release link and visitor factories.
        oslcToApiProperties.put("oslc_scm:stream", MappedProperty.constructOslcPseudoAttribute(new ReleaseLinkFactory(),
                new ReleaseQueryVisitorFactory(), "release"));
        oslcToApiProperties.put("dcterms:title", MappedProperty.constructAttribute("task_synopsis"));
        oslcToApiProperties.put("dcterms:subject", MappedProperty.constructAttribute("task_subsys"));
        // This must run after every put above, so the reverse table is derived from the full
        // forward map.
        apiToOslcProperties = MappedPropertyUtils.constructApiToOSLCMapping(oslcToApiProperties);
        QUERY_VISITOR_FACTORY = new ChangeSetQueryVisitorFactory();
    }

    private static class ChangeSetQueryVisitorFactory implements MappedProperty.QueryVisitorFactory {

        @Override
        public QueryVisitor getQueryVisitor(ClientSessionContext context) {
            // The visitor receives the complete ChangeSet map, so where clauses can use both
            // inherited and change-set properties.
            return new SynergyScmQueryVisitor(context, oslcToApiProperties) ;
        }
    }

    @SuppressWarnings("unused")
    static Map<String, MappedProperty> getOslcToApiProperties() {
        return (oslcToApiProperties);
    }

    //**************************************************************************************//
    //                                ResourceShape Section
    //                                Must implement getResourceShape()
    //*************************************************************************************//

    private static final ResourceShapeBuilder RESOURCE_SHAPE = new ObjectVersionResourceShapeBuilder("oslc_scm:ChangeSet");

    static {
        // The shape starts from the object-version shape and adds the two resource-valued,
        // multi-valued properties mapped above.
        RESOURCE_SHAPE.setTitle("ChangeSet Resource");
        RESOURCE_SHAPE.addProperty(new PropertyBuilder("oslc_scm:change", "http://open-services.net/ns/scm#change", PropertyResource.ValueType.Resource,
                PropertyResource.Occurrence.ZeroOrMany));
        RESOURCE_SHAPE.addProperty(new PropertyBuilder("oslc_scm:stream", "http://open-services.net/ns/scm#stream", PropertyResource.ValueType.Resource,
                PropertyResource.Occurrence.ZeroOrMany));

    }


    public ChangeSet(String base, ClientSessionContext context, Task task, PropertyFilter filter) {
        // The resource URI is the base plus "/changeset/" plus the task's object id. For example,
        // base ".../database/x" and id 42 give ".../database/x/changeset/42".
        super(base, context, task, "oslc_scm:ChangeSet", base + "/" + "changeset" + "/" + task.getObjectId(), "http://open-services.net/ns/scm#ChangeSet", filter);
    }

    private static class ChangeLinkFactory implements RestPropertyFactory {

        @SuppressWarnings("unchecked")
        @Override
        public List<? extends RestProperty> constructRestProperties(String baseUrl, ClientSessionContext context, ControlledObject controlledObject,
                PropertyFilter filter, ObjectVersion parent) throws CcmException {
            // The generic ControlledObject is narrowed to a Task before its associated objects are
            // read.
            Task task = MappedPropertyUtils.cast(context, controlledObject, "task");
            // Only the API attributes needed for the properties selected under
            // oslc_scm:changedObject are fetched for each member.
            Object members = task.getAssociatedObjects(context, MappedPropertyUtils.getRequestedApiAttributesForMembers(filter
                    .getRequestedPropertiesFor("oslc_scm:changedObject")));
            List<RestProperty> ret = new ArrayList<>();

            // The result is treated as a list of versioned objects, each becoming one
            // oslc_scm:change link. A task with no members yields an empty list.
            for (VersionedObject cv : (List<VersionedObject>) members) {
                Change change = new Change(baseUrl, context, cv, filter);
                ret.add(new LinkProperty("oslc_scm:change", change));
            }

            return ret;
        }
    }

    //**************************************************************************************//
    //                                ResourceShape Section

    //                                Must implement getResourceShape()
    //*************************************************************************************//
    public static ResourceShapeBuilder getResouceShape() {
        return RESOURCE_SHAPE;
    }


    public static ChangeSet doGetResource(String baseUrl, ClientSessionContext context, int dbId, PropertyFilter filter) throws CcmException, RestException {
        // Only properties that map directly to attributes of the object itself are fetched here.
        // Nested selections are resolved later by the link factories.
        Collection<String> apiAttributes = MappedPropertyUtils.extractImmediateOSLCtoApiAttributes(filter.getRequestedProperties(),
                oslcToApiProperties);
        ControlledObject controlledObject = CmRootFactory.getCmRoot().controlledObjectUtils().identify(context, dbId, apiAttributes);
        // This checks that the lookup found an object for dbId before the cast below relies on it.
        assertResourceExists(dbId, controlledObject);

        Task task = MappedPropertyUtils.cast(context, controlledObject, "Task");

        return new ChangeSet(baseUrl, context, task, filter);
    }

    @SuppressWarnings("unchecked")
    public static List<RestResource> doGetCollection(String base, ClientSessionContext context, OslcQuery query) throws CcmException {
    	// The where clause is handed as-is to the generator with this class's visitor, which maps
    	// OSLC property names to Synergy attributes.
    	String oslcQueryString = query.getWhereClause();
    	
    	// generate a Synergy query string from the oslc where clause
        String queryString = OslcToSynergyQueryGenerator.generate(oslcQueryString, QUERY_VISITOR_FACTORY.getQueryVisitor(context));
        System.out.println("queryString=" + queryString);
        // A fresh task query is taken for each request and given the generated query string.
        TaskQuery taskQuery = CmRootFactory.getCmRoot().queryUtils().getTaskQuery();
        taskQuery.setQueryString(queryString);
        PropertyFilter propertyFilter = query.getSelectClause();
        // The select clause decides both which attributes the query fetches and which properties
        // each ChangeSet later renders.
        Collection<String> apiAttributes = MappedPropertyUtils.extractImmediateOSLCtoApiAttributes(propertyFilter.getRequestedProperties(), oslcToApiProperties);
        List<RestResource> ret = new ArrayList<>();
        List<?> tasks = taskQuery.execute(context, apiAttributes);
        System.out.println("Got the following tasks: ");
        int count = 0;
        // Every query result is assumed to be a Task. count only numbers the lines printed.
        for (Task task : (List<Task>) tasks) {
            count++;
            System.out.println(count + ") " + task.getDisplayName(context));
            ret.add(new ChangeSet(base, context, task, propertyFilter));
        }
        return (ret);
    }

    /**
     * The superclass reads this table and the next one, so both must describe the same mappings.
     */
    @Override
    protected Map<String, String> getApiAttributeToOslcPropertyTable() {
        return apiToOslcProperties;
    }

    @Override
    protected Map<String, MappedProperty> getOslcToApiPropertyTable() {
        return oslcToApiProperties;
    }


    public static String getChangeSetResourceURL( String database, int dbId) throws CcmIOException
    {
        String server = DatabaseUtilsFactory.getDatabaseUtils().getServer(database);
        if(server == null) {
            throw new CcmIOException(null, new IllegalArgumentException("No server is assigned for database path '" + database + "'"));
        }
        
        // Replace the server host name with alias name
        String updatedServer = replaceServerNameWithAliasName(server);

        // The database path is encoded before it is placed into the URL as a single path segment.
        String encodedDatabase = DatabaseServiceProviderHandler.encodeDatabasePath(database);
        return updatedServer + "/oslc/" + "scm" + "/" + "database" + "/" + encodedDatabase + "/" + "changeset" + "/" + dbId;
    }

    /**
     * This method takes server url in http://<server_name>:<port_number> format and returns the updated server url with the
     * server host alias name replacing <server_name>. Returns the same server url in case of errors.
     * @param serverUrl
     * @return updated server url
     */
    private static String replaceServerNameWithAliasName(String serverUrl) {
        try {
            String serverHostAliasName = CmRootFactory.getCmRoot().databaseUtils().getServerHostAliasName();
            if (!StringUtils.isNullOrBlank(serverHostAliasName) ) {
                LOGGER.fine("Server url - " + serverUrl);
                LOGGER.fine("Server host alias name - " + serverHostAliasName);
                String[] tokens = serverUrl.split(":");
                String hostname = tokens[1].substring(2);
                // String.replace swaps every occurrence of the host text in the URL for the alias,
                // not just the host part.
                String updatedServer = serverUrl.replace(hostname, serverHostAliasName);
                LOGGER.fine("Updated server url - " + updatedServer);
                return updatedServer;
            }
        } catch (CcmException exception) {
            // A failure while reading the alias is only logged at info level, and the unchanged
            // URL is returned below.
            LOGGER.info("Exception caught while fetching server alias name. " + exception);
        }
        return serverUrl;
    }
    
    /**
     * Uses the session's current database as the database path.
     */
    public static String getChangeSetResourceURL(ClientSessionContext context, int dbId) throws CcmIOException
    {
        return getChangeSetResourceURL(context.getDatabase(), dbId);
    }
}
