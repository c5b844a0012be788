/*
 * Presents a baseline as an OSLC SCM Baseline resource by mapping OSLC property names onto
 * object-API attributes and relationships. A static table copies the generic object-version
 * mappings and adds member projects, added change sets (tasks), the build and stream
 * pseudo-attributes and the title; the reverse table is derived from it once it is complete.
 * doGetResource loads one baseline by id and doGetCollection runs a Synergy query translated from
 * the OSLC where clause by a visitor over the same table. Both fetch only the attributes the
 * select clause needs. When a property is rendered, the per-property link factories build the
 * linked resources, and a static resource shape describes the properties to clients.
 */
package com.torlavex.cm.objectapi.oslc.resources;

import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.queryparser.QueryBuilder;
import com.ibm.rational.oslc2.queryparser.QueryVisitor;
import com.ibm.rational.oslc2.resources.PropertyResource;
import com.ibm.rational.oslc2.resources.RestResource;
import com.ibm.rational.oslc2.utils.DefaultQueryBuilder;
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
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.exception.CcmIncompatibleException;
import com.torlavex.cm.objectapi.oslc.helper.MappedProperty;
import com.torlavex.cm.objectapi.oslc.helper.MappedPropertyUtils;
import com.torlavex.cm.objectapi.oslc.helper.RestPropertyFactory;
import com.torlavex.cm.objectapi.oslc.resources.query.SynergyScmQueryVisitor;
import com.torlavex.cm.objectapi.update.Baseline;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: BaselineResource.java,9:java:J#3 %")
@SuppressWarnings("restriction")
public class BaselineResource extends ObjectVersion{

	/**
	 * Keyed by OSLC property name and shared by every instance. It is filled once in the static
	 * block below and read for attribute extraction, rendering and where-clause translation.
	 */
	private static final Map<String,MappedProperty> oslcToApiProperties;
    /**
     * API attribute name back to OSLC property name, derived from oslcToApiProperties.
     */
    private static final Map<String,String> apiToOslcProperties;

    static {
        // Copying into a new HashMap keeps the additions below out of ObjectVersion's own table. A
        // put whose key is already present replaces the inherited mapping.
        oslcToApiProperties = new HashMap<String,MappedProperty>(ObjectVersion.getObjectVersionOslcToApiProperties());
        oslcToApiProperties.put("rdfs:member", MappedProperty.constructRelationship("project_in_baseline", new MemberLinkFactory()));
        oslcToApiProperties.put("oslc_scm:changeSetAdded", MappedProperty.constructRelationship("task_in_baseline", new ChangeSetAddedLinkFactory()));
        // Build is not a relationship: BuildLinkFactory renders it, BuildQueryVisitorFactory
        // translates comparisons on it, and "build" names the API attribute behind it.
        oslcToApiProperties.put("oslc_scm:build", MappedProperty.constructOslcPseudoAttribute(new BuildLinkFactory(),new BuildQueryVisitorFactory(), "build" ) );
        // Stream is backed by the release attribute and reuses ObjectVersion's release query
        // translation.
        oslcToApiProperties.put("oslc_scm:stream", MappedProperty.constructOslcPseudoAttribute(new ReleaseLinkFactory(),new ObjectVersion.ReleaseQueryVisitorFactory(), "release" ) );
        oslcToApiProperties.put("dcterms:title",MappedProperty.constructAttribute("description") );

        // Must run after every put above, or the reverse table would miss those entries.
        apiToOslcProperties = MappedPropertyUtils.constructApiToOSLCMapping(oslcToApiProperties);
    }
	
    /**
     * Reads the build attribute as a string. A null or empty value yields an empty list, so no
     * build link is emitted; any other value yields exactly one link to a Build resource named by
     * that value.
     */
    private static class BuildLinkFactory implements RestPropertyFactory{
        public List<? extends RestProperty> constructRestProperties(String baseUri, 
                ClientSessionContext context, ControlledObject object, 
                PropertyFilter selectClause, ObjectVersion objectVersion) throws CcmException    
        {
            String buildVal = object.getAttributeAsString(context, "build");
            if ((buildVal!=null) && !buildVal.isEmpty() ){
                return Collections.singletonList(new LinkProperty("oslc_scm:build", new Build(baseUri, context, buildVal)));
            }
            else{
                return Collections.emptyList();
            }
        }
    }
    
    /**
     * Turns a where-clause comparison on oslc_scm:build into Synergy query text. For example, rhs
     * b1 with operator = appends build, = and "b1" in that order.
     */
    private static class BuildQueryVisitorFactory implements MappedProperty.QueryVisitorFactory{
        public QueryVisitor getQueryVisitor(ClientSessionContext context)
        {
            return new MappedProperty.MappedPropertyQueryVisitor()
            {
                public QueryBuilder visitComparison(String lhs, String operator,
                        Object rhs)
                {
                    Object rhsBuild = rhs;
                    if ( rhsBuild instanceof URI ){
                            // A URI operand is reduced to the build name it identifies, so a link
                            // and a plain name compare the same way.
                            rhsBuild = SynergyResource.getResourceFromURI((URI) rhs, "build");
                    }
                    String buildValue = String.valueOf(rhsBuild);
                    // The value is wrapped in double quotes below, so an embedded quote would end
                    // the literal early; such values are refused with IllegalArgumentException
                    // instead.
                    if (buildValue.indexOf('"') >= 0){
                        throw new IllegalArgumentException("The value '"+buildValue+"' is not a valid build.");
                    }
                    DefaultQueryBuilder realQueryBuilder = new DefaultQueryBuilder();
                    
                    realQueryBuilder.append("build");
                    realQueryBuilder.append(operator);
                    realQueryBuilder.append("\"" + buildValue + "\"");
                    
                    return realQueryBuilder;
                }

            };
        }
    }
    
    public BaselineResource(String baseUri, ClientSessionContext context,
			Baseline baseline, PropertyFilter selectClause) {
		
		// The resource URI is baseUri, then /baseline/, then the object id; with object id 42 it
		// ends in /baseline/42.
		super(baseUri, context,baseline, "oslc_scm:Baseline",
                baseUri + "/" + "baseline" + "/" + baseline.getObjectId(),
                "http://open-services.net/ns/scm#Baseline", selectClause);
	}


    /**
     * Emits one rdfs:member link per project in the baseline. The unchecked cast fails with
     * ClassCastException for a non-Baseline object. Context and base URI come from objectVersion
     * rather than from the parameters.
     */
    private static class MemberLinkFactory implements RestPropertyFactory{
        @SuppressWarnings("unused")
        public List<? extends RestProperty> constructRestProperties(String baseUri, 
                ClientSessionContext context, ControlledObject object, 
                PropertyFilter selectClause, ObjectVersion objectVersion) throws CcmIncompatibleException, CcmException    
        {
            Baseline baseline = (Baseline) object;
            List<LinkProperty> memberLink = new ArrayList<LinkProperty>();

            // Get the filtered set of attributes to be retrieved.
            Set<String> apiAttributes = MappedPropertyUtils.getRequestedApiAttributesForMembers(selectClause);
            
            // The attribute set comes from the select clause for members, so only the project
            // attributes that will be rendered are fetched.
            Collection<Project> projectsInBaseline = baseline.getProjects(objectVersion.getContext(), apiAttributes);
            for (Project projectInBaseline : projectsInBaseline ){
                RestResource resource = MappedPropertyUtils.constructResourceFromControlledObject(objectVersion.getBaseURI(), objectVersion.getContext(), projectInBaseline, selectClause, null);
                memberLink.add(new LinkProperty("rdfs:member",resource));
            }
            
            return memberLink;
        }
    }
    
    /**
     * Emits one oslc_scm:changeSetAdded link per task in the baseline, each wrapped as a ChangeSet
     * resource that receives the full select clause. An empty task collection gives an empty list.
     */
    private static class ChangeSetAddedLinkFactory implements RestPropertyFactory
    {
        @SuppressWarnings("unused")
        public List<? extends RestProperty> constructRestProperties(String baseUri, 
                ClientSessionContext context, ControlledObject object, 
                PropertyFilter selectClause, ObjectVersion objectVersion) throws CcmException    
        {
            Baseline baseline = MappedPropertyUtils.<Baseline>cast(context, object, "baseline");
            
            // Get the immediate set of attributes to be retrieved.
            Collection<String> apiAttributes = MappedPropertyUtils.extractImmediateOSLCtoApiAttributes(selectClause.getRequestedProperties(), ChangeSet.getOslcToApiProperties());
            
            Collection<Task> tasks = baseline.getTasks(context, apiAttributes);
            
            List<LinkProperty> changeSetAddedLinks = new ArrayList<LinkProperty>();
            for (Task task: tasks)
            {
                ChangeSet changeSet = new ChangeSet(baseUri, context, task, selectClause);
                changeSetAddedLinks.add(new LinkProperty("oslc_scm:changeSetAdded",changeSet));
            }
            return changeSetAddedLinks;
        }
    } 
    
	/**
	 * Fetches only the immediate attributes named in the select clause. Existence is asserted
	 * before the cast, so an unknown id fails in assertResourceExists rather than in the cast.
	 */
	public static BaselineResource doGetResource(String baseUri,
			ClientSessionContext context, int baselineId, PropertyFilter selectClause)  throws CcmException, RestException{
		
			Collection<String> apiAttributes = MappedPropertyUtils.extractImmediateOSLCtoApiAttributes(selectClause.getRequestedProperties(), BaselineResource.oslcToApiProperties);
			ControlledObject baseline = CmRootFactory.getCmRoot().controlledObjectUtils()
					.identify(context, baselineId, apiAttributes);

			assertResourceExists(baselineId, baseline);
			Baseline castedBaseline = MappedPropertyUtils.<Baseline> cast(context, baseline, "baseline");
			return new BaselineResource(baseUri, context, castedBaseline,
					selectClause);
		
	}
	
    /**
     * Returns the single shape built in the static block further down.
     */
    public static ResourceShapeBuilder getResouceShape() {
        return RESOURCE_SHAPE;
    }
	
	/**
	 * Supplies ObjectVersion with this class's reverse mapping, including the baseline-specific
	 * entries.
	 */
	@Override
	protected Map<String, String> getApiAttributeToOslcPropertyTable() {

		return apiToOslcProperties;
	}
	
    @Override
    protected Map<String, MappedProperty> getOslcToApiPropertyTable(){
        return oslcToApiProperties;
    }

    
    /**
     * The where clause becomes a Synergy query string through QUERY_VISITOR_FACTORY, and the
     * select clause limits which attributes each baseline is loaded with. Results keep the order
     * returned by queryBaselines, and no matches gives an empty list.
     */
    public static List<RestResource> doGetCollection(String baseUri, ClientSessionContext context, OslcQuery oslcQuery) throws CcmException  {
        
        String synVisitor = OslcToSynergyQueryGenerator.generate(oslcQuery.getWhereClause(), QUERY_VISITOR_FACTORY.getQueryVisitor(context));
        PropertyFilter whereClause = oslcQuery.getSelectClause();
        Collection<String> apiAttributes = MappedPropertyUtils.extractImmediateOSLCtoApiAttributes(whereClause.getRequestedProperties(), BaselineResource.oslcToApiProperties);
        List<Baseline> baselines = CmRootFactory.getCmRoot().baselineUtils().queryBaselines(context, synVisitor, apiAttributes );

        List <RestResource> baselineResources = new ArrayList<RestResource>();
        int i = 0;
        for (Baseline baseline : baselines){
            // Numbers the printed lines from 1, because the counter is pre-incremented.
            System.out.println(++i+") "+baseline.getDisplayName(context));
            baselineResources.add(new BaselineResource(baseUri, context, baseline, whereClause));
        }
        return baselineResources;
        
    }

	private static final ResourceShapeBuilder RESOURCE_SHAPE;

    static {
        // Starts from ObjectVersion's resource shape builder for oslc_scm:Baseline, then adds the
        // baseline-specific properties below.
        RESOURCE_SHAPE = new ObjectVersion.ObjectVersionResourceShapeBuilder("oslc_scm:Baseline");
        RESOURCE_SHAPE.setTitle("Baseline Resource");
        
        RESOURCE_SHAPE.addProperty(new PropertyBuilder(
                "oslc_scm:build", "http://open-services.net/ns/scm#build", PropertyResource.ValueType.Resource,
                PropertyResource.Occurrence.ZeroOrMany));
        RESOURCE_SHAPE.addProperty(new PropertyBuilder(
                "oslc_scm:stream", "http://open-services.net/ns/scm#stream", PropertyResource.ValueType.Resource,
                PropertyResource.Occurrence.AtMostOne));
        // Each changeSet property's value shape is oslc_scm:ChangeSet, so clients know what kind
        // of resource the links point at.
        RESOURCE_SHAPE.addProperty(new PropertyBuilder(
                "oslc_scm:changeSetAdded", "http://open-services.net/ns/scm#changeSetAdded", PropertyResource.ValueType.Resource,
                PropertyResource.Occurrence.ZeroOrMany).setValueShape("oslc_scm:ChangeSet"));
        RESOURCE_SHAPE.addProperty(new PropertyBuilder(
                "oslc_scm:changeSetModified", "http://open-services.net/ns/scm#changeSetModified", PropertyResource.ValueType.Resource,
                PropertyResource.Occurrence.ZeroOrMany).setValueShape("oslc_scm:ChangeSet"));
        RESOURCE_SHAPE.addProperty(new PropertyBuilder(
                "oslc_scm:changeSetRemoved", "http://open-services.net/ns/scm#changeSetRemoved", PropertyResource.ValueType.Resource,
                PropertyResource.Occurrence.ZeroOrMany).setValueShape("oslc_scm:ChangeSet"));
       
    }
    
    /**
     * Assigned after both static blocks in textual order, and used only by doGetCollection.
     */
    private static final MappedProperty.QueryVisitorFactory QUERY_VISITOR_FACTORY = new BaselineQueryVisitorFactory();
    
    private static class BaselineQueryVisitorFactory implements MappedProperty.QueryVisitorFactory
    {
        public QueryVisitor getQueryVisitor(ClientSessionContext context)
        {
            // Each call builds a new visitor over the complete oslcToApiProperties table, so the
            // where clause is interpreted with the same mappings used for rendering.
            return new SynergyScmQueryVisitor(context, oslcToApiProperties);
        }
    }

}
