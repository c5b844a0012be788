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
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.exception.CcmIncompatibleException;
import com.torlavex.cm.objectapi.oslc.helper.MappedProperty;
import com.torlavex.cm.objectapi.oslc.helper.MappedPropertyUtils;
import com.torlavex.cm.objectapi.oslc.helper.RestPropertyFactory;
import com.torlavex.cm.objectapi.oslc.resources.query.SynergyScmQueryVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: Configuration.java,8:java:J#7 %")
public class Configuration extends ObjectVersion
{
    /**
     * Filled only in the static block below. It starts as a copy of the ObjectVersion table.
     */
    private static final Map<String, MappedProperty> oslcToApiProperties;

    /**
     * Derived from oslcToApiProperties at the end of the static block.
     */
    private static final Map<String, String> apiToOslcProperties;
    
    // Create a ConfigurationQueryVisitorFactory instance to use for queries...
    private static final MappedProperty.QueryVisitorFactory QUERY_VISITOR_FACTORY = new ConfigurationQueryVisitorFactory();

    /**
     * Copies the base ObjectVersion table, so these additions stay local to Configuration.
     */
    static
    {
        // Map the OSLC attributes to the API ones...
        oslcToApiProperties = 
            new HashMap<String, MappedProperty>(ObjectVersion.getObjectVersionOslcToApiProperties());
        // Member links are built by MemberLinkFactory. Unlike ChangeSet's change relationship, no
        // query visitor factory is given here.
        oslcToApiProperties.put("rdfs:member",
            MappedProperty.constructRelationship("member",
                new Configuration.MemberLinkFactory()));
        // dcterms:description reads and writes the "comment" attribute.
        oslcToApiProperties.put("dcterms:description",
            MappedProperty.constructAttribute("comment"));
        
        oslcToApiProperties.put("oslc_scm:stream",
        		MappedProperty.constructOslcPseudoAttribute(
        				new ObjectVersion.ReleaseLinkFactory(),
        				new ObjectVersion.ReleaseQueryVisitorFactory(),
        				"release"));
        
        // Must stay after every put. A mapping added below this line would be missing from the
        // reverse table.
        apiToOslcProperties = MappedPropertyUtils.constructApiToOSLCMapping(oslcToApiProperties);
    }
    
    // Returns the mapping of API attributes to OSLC properties...
    @Override
    protected Map<String, String> getApiAttributeToOslcPropertyTable() {
    	return apiToOslcProperties;
    }

    /**
     * Public, and it returns the live map, so callers outside this class can alter the mappings.
     */
    public static Map<String, MappedProperty> getOslcToApiProperties() {
    	return oslcToApiProperties;
    }
    
    // Returns the mapping of OSLC properties to API attributes...
    @Override
    protected Map<String, MappedProperty> getOslcToApiPropertyTable() {
    	return oslcToApiProperties;
    }

    /**
     * Inner class used to construct the member link property
     * for this Configuration.
     */
    private static class MemberLinkFactory implements RestPropertyFactory
    {
        /**
         * @see com.torlavex.cm.objectapi.oslc.helper.RestPropertyFactory#constructRestProperties(
         *          java.lang.String, com.torlavex.cm.objectapi.ClientSessionContext,
         *          com.torlavex.cm.objectapi.ControlledObject,
         *          com.ibm.rational.oslc2.utils.PropertyFilter,
         *          com.torlavex.cm.objectapi.oslc.resources.ObjectVersion)
         */
        @Override
        public List<? extends RestProperty> constructRestProperties(String baseURI, ClientSessionContext clientSession,
                ControlledObject controlledObj, PropertyFilter propertyFilter, ObjectVersion parentResource)
            throws CcmIncompatibleException, CcmException
        {
            // A plain cast, unlike the MappedPropertyUtils.cast used elsewhere. A controlled
            // object that is not a Project throws ClassCastException.
            Project project = (Project)controlledObj;
            // Get the root directory for the Project...
            List<RestProperty> rpList = new ArrayList<RestProperty>();
            // The root directory is fetched with the member attributes requested in the filter.
            Directory projectRootDir = project.getRootDirectory(clientSession,
                MappedPropertyUtils.getRequestedApiAttributesForMembers(propertyFilter));
            // Make sure a root directory was found...if not, ignore this request...
            if(projectRootDir != null)
            {
                // Construct the resource for the Directory & return it...
                RestResource resource = MappedPropertyUtils.constructResourceFromControlledObject(
                		baseURI,
                    clientSession,
                    projectRootDir,
                    propertyFilter,
                    project);
                // There is at most one member link: the project's root directory.
                rpList.add(new LinkProperty("rdfs:member", resource));
            }
            // The list is empty when the project has no root directory.
            return rpList;
        }  // constructRestProperties
    }

    /**
     * Constructs an instance of a Configuration given the specified Configuration object
     * and set of properties.
     * 
     * @param baseUri Base URI of the services.
     * @param srvCtx Client session context representing the user making the request.
     * @param cfg Instance of a Configuration.
     * @param propertyFilter Properties being requested for the resource.
     */
    public Configuration(String baseUri, ClientSessionContext srvCtx, Project cfg, PropertyFilter propertyFilter)
    {
        // For id 42 the URL is baseUri followed by "/configuration/42".
        super(baseUri, srvCtx, cfg, 
            "oslc_scm:Configuration",
            // URL for the Configuration...
            baseUri + '/' + "configuration" + '/' + cfg.getObjectId(),
            "http://open-services.net/ns/scm#Configuration",
            propertyFilter);
    }

    /**
     * Initialized in textual order after the mapping block above. It is not read while the class
     * is being initialized.
     */
    private static final ResourceShapeBuilder RESOURCE_SHAPE;
    static {
        // Only oslc_scm:stream is added beyond what ObjectVersionResourceShapeBuilder supplies.
        RESOURCE_SHAPE = new ObjectVersionResourceShapeBuilder("oslc_scm:Configuration");
        
        RESOURCE_SHAPE.setTitle("Configuration Resource");
        
        RESOURCE_SHAPE.addProperty(new PropertyBuilder(
            "oslc_scm:stream",
            "http://open-services.net/ns/scm#stream",
            PropertyResource.ValueType.Resource,
            PropertyResource.Occurrence.ZeroOrMany));        
    }
    
	public static ResourceShapeBuilder getResouceShape() {
		return RESOURCE_SHAPE;
	}

	/**
     * Factory function called by the framework to generate a representation
     * of a Configuration resource.  This method should raise an exception if
     * the object cannot be found.
     * 
     * @param baseUri Base URI of the services.
     * @param srvCtx Client session context representing the user making the request.
     * @param configurationId Object id of the Configuration being requested.
     * @param propertyFilter Properties being requested for the resource.
     * @return The Configuration instance that represents the requested object.
     * @throws CcmException if any error occurs during the operation.
     * @throws RestException if the requested Configuration cannot be found.
     */
    public static Configuration doGetResource(String baseUri, ClientSessionContext srvCtx, int configurationId,
            PropertyFilter propertyFilter) throws CcmException, RestException
    {
        //  Extract those requested attributes that have an immediate attribute equivalent...
        Collection<String> validApiProperties = MappedPropertyUtils.extractImmediateOSLCtoApiAttributes(
            propertyFilter.getRequestedProperties(),
            getOslcToApiProperties());
        
        // Assume the Configuration identifies a Project...
        ControlledObject controlledObj = CmRootFactory.getCmRoot().controlledObjectUtils().identify(srvCtx, configurationId, validApiProperties);
        // Checked before the cast, so a missing id is reported against configurationId.
        assertResourceExists(configurationId, controlledObj);
        // A found object that is not a project is rejected at this cast.
        Project project = (Project)MappedPropertyUtils.cast(srvCtx, controlledObj, "project");
        // Create the OSLC resource representing the Configuration...
        return new Configuration(baseUri, srvCtx, project, propertyFilter);
    }  // doGetResource()

    
    /**
     * Factory method called by the framework to retrieve Configuration resources
     * that match a collection of supplied selection criteria.
     * 
     * @param baseUri Base URI of the services.
     * @param srvCtx Client session context representing the user making the request.
     * @param query Represents the OSLC query request, with its selection criteria
     * 			and requested properties.
     * @return List of the Configurations that match the supplied selection criteria.
     * @throws CcmException If an error occurs.
     */
    public static List<RestResource> doGetCollection(String baseUri, ClientSessionContext srvCtx,
            OslcQuery query)
        throws CcmException
    {
        // Generate a Synergy specific query string for the query criteria...
        String cmQueryStr = OslcToSynergyQueryGenerator.generate(
        		query.getWhereClause(),
        		QUERY_VISITOR_FACTORY.getQueryVisitor(srvCtx));

        System.out.println("queryString=" + cmQueryStr);

        // Execute the Synergy query...
        PropertyFilter selectClause = query.getSelectClause();
        // Extract those requested attributes that have an immediate attribute equivalent...
        Collection<String> validApiProperties =  
            MappedPropertyUtils.extractImmediateOSLCtoApiAttributes(
                selectClause.getRequestedProperties(),
                oslcToApiProperties);
        List<RestResource> configurationList = new ArrayList<RestResource>();
        // The translated query string runs against projects, and only the immediate attributes are
        // fetched.
        List<Project> projectList = CmRootFactory.getCmRoot().projectUtils().queryObjects(srvCtx, cmQueryStr, validApiProperties);
        System.out.println("Got the following projects: ");
        int i = 0;
        for(Project project : projectList)
        {
            System.out.println((++i) + ") " + project.getDisplayName(srvCtx));
            // Every Configuration renders the same select clause.
            configurationList.add(new Configuration(baseUri, srvCtx, project, selectClause));
        }
        return configurationList;
    }  // doGetCollection

	/**
	 * Inner class used to construct Synergy query strings from a given OSLC
	 * query string for Configuration querying...
	 */
    private static class ConfigurationQueryVisitorFactory implements MappedProperty.QueryVisitorFactory
    {
        /**
         * @see com.torlavex.cm.objectapi.oslc.helper.MappedProperty.QueryVisitorFactory#getQueryVisitor(com.torlavex.cm.objectapi.ClientSessionContext)
         */
        @Override
        public QueryVisitor getQueryVisitor(ClientSessionContext serverSession)
        {
            // A new visitor is built per call, using the Configuration mappings for the where
            // clause.
            return new SynergyScmQueryVisitor(serverSession,
            	oslcToApiProperties);
        }
    };
}
