package com.ibm.rational.oslc2.demo;

import com.ibm.rational.oslc2.resources.PropertyResource;
import com.ibm.rational.oslc2.resources.QueryResults;
import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.ibm.rational.oslc2.utils.PropertyBuilder;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.ResourceShapeBuilder;
import com.torlavex.cm.annotations.Version;

import java.util.List;

@Version("%full_filespec: WorkItemQueryResults.java,2:java:J#1 %")
public class WorkItemQueryResults extends QueryResults{
	/** The name of the resource associated with this class. */
    private static final String WORKITEM_QUERY_RESULT_NAME = 
        MyConstants.PREFIX + ":WorkItemQueryResult"; //$NON-NLS-1$
	
	/** The URI associated with the name. */
	private static final String WORKITEM_QUERY_RESULT_URI =
	        MyConstants.NAMESPACE + "WorkItemQueryResult"; //$NON-NLS-1$
	
	 /** The name of the workItem property. */
    private static final String WORKITEM_ATTR =
        MyConstants.PREFIX + ":workItem"; //$NON-NLS-1$ 

    /** The definition of the workItem property. */
    private static final String WORKITEM_ATTR_DEF =
        MyConstants.NAMESPACE + "WorkItem"; //$NON-NLS-1$
    
    /**
     * The resource shape describing the properties of a WorkItemQueryResult resource.
     */
    private static final ResourceShapeBuilder WORKITEM_REQUERY_RESULT_RESOURCE_SHAPE =
        new ResourceShapeBuilder(WORKITEM_QUERY_RESULT_NAME)
        .setTitle("Demo Application WorkItem Resource Query Results") //$NON-NLS-1$
        .addProperty(new PropertyBuilder(
            WORKITEM_ATTR,
            WORKITEM_ATTR_DEF,
            PropertyResource.ValueType.Resource,
            PropertyResource.Occurrence.ZeroOrMany)
        .setValueShape(WorkItem.WORKITEM_RESOURCE_NAME)
        .setDescription("work items")); //$NON-NLS-1$
    
    public WorkItemQueryResults(String baseUri, List<WorkItem> workItems, PropertyFilter propertyFilter)
    {
        super(
            WORKITEM_QUERY_RESULT_NAME,
            baseUri + "/" + WorkItemURIHandler.WORKITEM_URI_COMPONENT, //$NON-NLS-1$
            WORKITEM_QUERY_RESULT_URI,
            propertyFilter
        );
        
        for (WorkItem instance : workItems) {
            super.addProperty(WORKITEM_ATTR,instance);
        }
	}
	
	static ResourceShapeBuilder getResouceShape()
    {
        return WORKITEM_REQUERY_RESULT_RESOURCE_SHAPE;
    }

	/**
     * Get the namespaces.
     * 
     * @return the namespaces used in the RDF for our repeatable resource
     */
	@Override
	public List<NameSpace> getNamespaces() {
		return WorkItem.WORKITEM_NAMESPACES;
	}

}
