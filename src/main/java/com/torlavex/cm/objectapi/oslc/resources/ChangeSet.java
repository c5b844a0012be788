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

@Version("%full_filespec: ChangeSet.java,8:java:J#3 %")
public class ChangeSet extends ObjectVersion
{
    // Maps the OSLC properties to the API attributes...
    private static final Map<String, MappedProperty> oslcToApiProperties;
    /**
     * Copies the ObjectVersion table, so the puts below change only the ChangeSet mappings. This
     * block must stay above apiToOslcProperties: static initializers run in textual order, and the
     * reverse table needs every entry in place.
     */
    static
    {
        // Map the OSLC attributes to the API ones...
        oslcToApiProperties = 
            new HashMap<String, MappedProperty>(ObjectVersion.getObjectVersionOslcToApiProperties());
        // Links to Change resources come from the "associated_cv" relationship. ChangeLinkFactory
        // renders them, and Change's visitor factory translates query terms on this property.
        oslcToApiProperties.put("oslc_scm:change",
            MappedProperty.constructRelationship("associated_cv",
                new ChangeSet.ChangeLinkFactory(),
                new Change.ChangeQueryVisitorFactory()));
        // Stream has no stored attribute of its own. It is derived through "release", using the
        // shared ObjectVersion link and query factories.
        oslcToApiProperties.put("oslc_scm:stream",
        		MappedProperty.constructOslcPseudoAttribute(
        				new ObjectVersion.ReleaseLinkFactory(),
        				new ObjectVersion.ReleaseQueryVisitorFactory(),
        				"release"));
        oslcToApiProperties.put("dcterms:title", 
            MappedProperty.constructAttribute("task_synopsis"));  // OSLC defined property
        oslcToApiProperties.put("dcterms:subject", 
            MappedProperty.constructAttribute("task_subsys"));  // OSLC defined property
    }
    
    /**
     * Returns the live static map rather than a copy. Any change made through it alters the
     * mappings for every ChangeSet and for its query visitor.
     */
    static Map<String, MappedProperty> getOslcToApiProperties() {
    	return oslcToApiProperties;
    }
    
    // Maps the API attributes to the OSLC properties...
    private static final Map<String, String> apiToOslcProperties = MappedPropertyUtils.constructApiToOSLCMapping(oslcToApiProperties);
    
    // Create a ChangeSetQueryVisitorFactory instance to use for queries...
    private static final MappedProperty.QueryVisitorFactory QUERY_VISITOR_FACTORY = new ChangeSetQueryVisitorFactory();
    
    // Declare the ChangeSet resource shape which will be available to clients
    // requesting a read of our Resource Shape...
    private static final ResourceShapeBuilder RESOURCE_SHAPE;
    static
    {
        // The type name given here must match the "oslc_scm:ChangeSet" name passed to the
        // superclass in the constructor.
        RESOURCE_SHAPE = new ObjectVersionResourceShapeBuilder("oslc_scm:ChangeSet");
        RESOURCE_SHAPE.setTitle("ChangeSet Resource");
        
        // ZeroOrMany, because a change set may have no associated changes. ChangeLinkFactory then
        // returns an empty list.
        RESOURCE_SHAPE.addProperty(new PropertyBuilder(
            "oslc_scm:change",
            "http://open-services.net/ns/scm#change",
            PropertyResource.ValueType.Resource,
            PropertyResource.Occurrence.ZeroOrMany));
        RESOURCE_SHAPE.addProperty(new PropertyBuilder(
            "oslc_scm:stream",
            "http://open-services.net/ns/scm#stream",
            PropertyResource.ValueType.Resource,
            PropertyResource.Occurrence.ZeroOrMany));
    }
    
	/**
	 * Construct an instance of a ChangeSet given the specified 
	 * ChangeSet object...
	 * 
	 * @param baseUri Base URI of the services.
	 * @param srvCtx Client session context representing the user making the request.
	 * @param changeSetObj ChangeSet API object representing the ChangeSet.
	 * @param propertyFilter OSLC properties being requested for the
	 * 			ChangeSet.
	 */
	public ChangeSet(String baseUri, ClientSessionContext srvCtx, Task changeSetObj, PropertyFilter propertyFilter)
	{
		// The URL is built from the object id alone. For id 42 it is baseUri followed by
		// "/changeset/42".
		super(baseUri, srvCtx, changeSetObj, 
		    "oslc_scm:ChangeSet",
            baseUri + "/" + "changeset" + "/" + changeSetObj.getObjectId(),
            "http://open-services.net/ns/scm#ChangeSet",
			propertyFilter);
	}
	
	/**
	 * Inner class used to construct LinkProperty objects that represent the
	 * Change resources associated with the ChangeSet represented by this
	 * OSLC ChangeSet resource...
	 */
	private static class ChangeLinkFactory implements RestPropertyFactory
    {
		/**
         * @see com.torlavex.cm.objectapi.oslc.helper.RestPropertyFactory#constructRestProperties(
         *  java.lang.String, com.torlavex.cm.objectapi.ClientSessionContext,
         *  com.torlavex.cm.objectapi.ControlledObject,
         *  com.ibm.rational.oslc2.utils.PropertyFilter,
         *  com.torlavex.cm.objectapi.oslc.resources.ObjectVersion)
         */
	    @Override
        public List<? extends RestProperty> constructRestProperties(String baseURI, ClientSessionContext clientSession,
                ControlledObject controlledObj, PropertyFilter propertyFilter, ObjectVersion parentResource) throws CcmException
        {
            // Cast the controlled object to a Task...should do this for the caller...
            Task task = (Task)MappedPropertyUtils.cast(clientSession, controlledObj, "task");
            // Get the API attribute names to query...
		    Collection<String> memberProps =  
		            MappedPropertyUtils.getRequestedApiAttributesForMembers(
		            		propertyFilter.getRequestedPropertiesFor("oslc_scm:changedObject"));

            // Get the change instances related to this Task...the ChangeSet will
            // contain all of the Change instances it contains...
            List<VersionedObject> changesetsVo = task.getAssociatedObjects(clientSession, memberProps);
            
            // Create a Change instance for each change in the ChangeSet...
            List<RestProperty> rpList = new ArrayList<RestProperty>();
            // Each associated object becomes its own link. An empty association list yields no
            // oslc_scm:change entries at all.
            for(VersionedObject changesetVo : changesetsVo)
            {
            	// The same filter is handed to every Change, so all of them render the same
            	// requested properties.
            	Change change = new Change(baseURI, clientSession, changesetVo, propertyFilter);
            	rpList.add(new LinkProperty("oslc_scm:change", change));
            }
            return rpList;
        }  // constructRestProperties
    }
    
    /**
     * Factory method used by the framework to identify/retrieve a previously
     * existing ChangeSet resource.
     * 
     * @param baseUri Base URI of the services.
     * @param srvCtx Represents the user making the request.
     * @param changeSetId Object id of the Task used to store a ChangeSet.
     * @param propertyFilter Properties requested by the client.
     * @return An instance of a ChangeSet.
     * @throws CcmException If any error occurs retrieving the ChangeSet.
     * @throws RestException If an error occurs.
     */
    public static ChangeSet doGetResource(String baseUri, ClientSessionContext srvCtx, int changeSetId, PropertyFilter propertyFilter)
            throws CcmException, RestException
    {
	    // Extract those requested attributes that have an immediate attribute equivalent...
	    Collection<String> validApiProperties =  
    			MappedPropertyUtils.extractImmediateOSLCtoApiAttributes(
    					propertyFilter.getRequestedProperties(),
    					oslcToApiProperties);
        
        // Get the changeSet that contains the changes as identified by its object id..
        ControlledObject controlledObj = CmRootFactory.getCmRoot().controlledObjectUtils().identify(srvCtx, changeSetId, validApiProperties);
        // Runs before the cast, so a missing id is reported against changeSetId rather than
        // surfacing in the cast.
        assertResourceExists(changeSetId, controlledObj);
        Task changeSetObj = (Task)MappedPropertyUtils.cast(srvCtx, controlledObj, "Task");
        
        // Create and return the ChangeSet instance..
        return new ChangeSet(baseUri, srvCtx, changeSetObj, propertyFilter);
    }  // doGetResource
    
    /**
     * Factory method used to retrieve the ChangeSets that match the specified OSLC
     * query criteria.
     *  
     * @param baseUri Base URI of the services.
     * @param srvCtx Represents the user making the request.
     * @param query Represents the OSLC query request specified by the user.
     * @return List of the ChangeSets that match the query request.
     * @throws CcmException If an error occurs retrieving the ChangeSet.
     */
    public static List<RestResource> doGetCollection(String baseUri, 
            ClientSessionContext srvCtx,
            OslcQuery query) throws CcmException	
	{
        // Generate a Synergy specific query string for the query criteria...
        String cmQueryStr = OslcToSynergyQueryGenerator.generate(
    		query.getWhereClause(),
    		QUERY_VISITOR_FACTORY.getQueryVisitor(srvCtx));
	    
	    System.out.println("queryString=" + cmQueryStr);

	    // Execute the Synergy query...
	    TaskQuery taskQuery = CmRootFactory.getCmRoot().queryUtils().getTaskQuery();
	    // The query string must be set before execute(); the task query carries no other
	    // selection.
	    taskQuery.setQueryString(cmQueryStr);
	    // The select clause decides both which attributes the query fetches and what each
	    // ChangeSet later renders.
	    PropertyFilter propertyFilter = query.getSelectClause();
	    // Extract those requested attributes that have an immediate attribute equivalent...
	    Collection<String> validApiProperties =  
    			MappedPropertyUtils.extractImmediateOSLCtoApiAttributes(
    					propertyFilter.getRequestedProperties(),
    					oslcToApiProperties);
	    List<RestResource> changeSetList = new ArrayList<RestResource>();
	    // Only attributes with a direct API equivalent are fetched here.
	    List<Task> taskList = taskQuery.execute(srvCtx, validApiProperties);
	    System.out.println("Got the following tasks: ");
	    // Numbering in the printed list starts at 1.
	    int i = 0;
	    for(Task task : taskList)
	    {
	        System.out.println((++i) + ") " + task.getDisplayName(srvCtx));
	        // Results keep the order in which the task query returned them.
	        changeSetList.add(new ChangeSet(baseUri, srvCtx, task, propertyFilter));
	    }
	    return changeSetList;
	}  // doGetCollection
    
	/**
	 * Inner class used to construct Synergy query strings from a given OSLC
	 * query string for ChangeSet querying...
	 */
    private static class ChangeSetQueryVisitorFactory implements MappedProperty.QueryVisitorFactory
    {
        /**
         * @see com.torlavex.cm.objectapi.oslc.helper.MappedProperty.QueryVisitorFactory#getQueryVisitor(com.torlavex.cm.objectapi.ClientSessionContext)
         */
        @Override
        public QueryVisitor getQueryVisitor(ClientSessionContext serverSession)
        {
            // Each call builds a fresh visitor bound to the caller's session. It uses the
            // ChangeSet table, so where clauses may also use change, stream, title and subject.
            return new SynergyScmQueryVisitor(serverSession, 
            	oslcToApiProperties);
        }
    }
    
    /**
     * @see com.torlavex.cm.objectapi.oslc.resources.ObjectVersion#getApiAttributeToOslcPropertyTable()
     */
    @Override
    protected Map<String, String> getApiAttributeToOslcPropertyTable()
    {
        // The same static table serves every instance.
        return apiToOslcProperties;
    }
    
    /**
     * @see com.torlavex.cm.objectapi.oslc.resources.ObjectVersion#getOslcToApiPropertyTable()
     */
    @Override
    protected Map<String, MappedProperty> getOslcToApiPropertyTable()
    {
        return oslcToApiProperties;
    }
       
    /**
     * The method name is spelled as it stands. Every caller receives the one shared builder.
     */
    public static ResourceShapeBuilder getResouceShape() {
		return RESOURCE_SHAPE;
	}

	/**
     * Returns the URL for the Synergy ChangeSet resource.
     * 
     * @param databasePath Database path of the database associated with the change set. 
     * @param objectId objectId of the change set.
     * @return The requested resource URL.
     */
    public static String getChangeSetResourceURL(
    		final String databasePath,
            final int objectId) throws CcmIOException {
         // A null server id means the database path has no server, and this is reported as a
         // CcmIOException.
         String serverId = DatabaseUtilsFactory.getDatabaseUtils().getServer(databasePath);
         if (serverId == null) {
             throw new CcmIOException(null, new IllegalArgumentException("No server is assigned for database path '" + databasePath + "'"));
         }

         // The database path is encoded before it becomes a URL segment.
         String escapedDbPath = DatabaseServiceProviderHandler
                 .encodeDatabasePath(databasePath);

         // For server S, object 17 gives S/oslc/scm/database/<encoded path>/changeset/17. Unlike
         // the constructor, this uses the server id, not a base URI.
         return serverId + "/oslc/scm/" + "database" + '/' + escapedDbPath + '/'
                 + "changeset" + '/'
                 + objectId;
    }

    /**
     * Returns the URL for the Synergy change set resource.
     * 
     * @param clientSession The client session context. Cannot be null.
     * @param objectId objectId of the change set.
     * @return The requested change set resource URL.
     */
    public static String getChangeSetResourceURL(
            final ClientSessionContext clientSession,
            final int objectId) throws CcmIOException {
        
        // The session must be non-null; only its database path is used.
        return getChangeSetResourceURL(clientSession.getDatabase(), objectId);
    }
}
