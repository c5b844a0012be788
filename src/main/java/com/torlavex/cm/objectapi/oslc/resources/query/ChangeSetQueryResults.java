/*
 * Wraps a list of queried change set resources as one query result. The constructor gives the base
 * class a result name, a URI built from the project area URI, a type URI and the caller's
 * attribute filter, then attaches every resource under the one property oslc_scm:changeset. A
 * shape built once at class load declares that property as zero or more resource values of shape
 * oslc_scm:ChangeSet and is served by getResouceShape.
 */
package com.torlavex.cm.objectapi.oslc.resources.query;

import com.ibm.rational.oslc2.resources.PropertyResource;
import com.ibm.rational.oslc2.resources.QueryResults;
import com.ibm.rational.oslc2.resources.RestResource;
import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.ibm.rational.oslc2.utils.PropertyBuilder;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.ResourceShapeBuilder;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.oslc.resources.SynergyResource;

import java.util.List;

@Version("%full_filespec: ChangeSetQueryResults.java,3:java:J#1 %")
/**
 * Query results for change set resources, described by a resource shape builder.
 */

public class ChangeSetQueryResults extends QueryResults {
    
     private static final String RESOURCE = "ChangeSet";
     private static final String RESOURCE_NAME = "oslc_scm:"
                                                    + RESOURCE;
     private static final String PROPERTY_NAME = "oslc_scm:"
                                                    + "changeset";
     /**
      * Appended after a slash to the project area URI, so a project area URI ending in /pa gives a
      * result URI ending in /pa/changeset.
      */
     private static final String URI_COMPONENT = "changeset";
     private static final String QUERY_RESULTS_NAME = "ChangeSetQueryResult";
     private static final String QUERY_RESULTS_TITLE = "ChangeSet Resource Query Results";
     private static final String QUERY_RESULTS_DESCRIPTION = QUERY_RESULTS_TITLE + " Description";
     private static final String PROPERTY_DEFINITION = "http://open-services.net/ns/scm#ChangeSet"; 
     public static final String QUERY_RESULTS_RESOURCE_NAME = "oslc_scm:"
                                                    + QUERY_RESULTS_NAME;	
     private static final String TYPE_URI = "http://open-services.net/ns/scm#ChangeSetQueryResult";
	
     private static final ResourceShapeBuilder RESULT_RESOURCE_SHAPE;
				
	static {
		
		// Runs once when the class loads, so every caller of getResouceShape gets this same
		// builder; its property uses PROPERTY_NAME, the same name the constructor puts members
		// under.
		RESULT_RESOURCE_SHAPE =  new ResourceShapeBuilder(QUERY_RESULTS_RESOURCE_NAME).
								   setTitle(QUERY_RESULTS_TITLE).
								   addProperty(new PropertyBuilder(
											   PROPERTY_NAME,
								               PROPERTY_DEFINITION,
								               PropertyResource.ValueType.Resource,
								               PropertyResource.Occurrence.ZeroOrMany).
								               setValueShape(RESOURCE_NAME).
								               setDescription(QUERY_RESULTS_DESCRIPTION));

	
	}
	
    
	// Update base class with properties for queried resource/resources
	public ChangeSetQueryResults(String projectAreaURI, List <RestResource> result, 
			                            PropertyFilter requestedAttributes){	
		
		super(QUERY_RESULTS_RESOURCE_NAME, 
			  projectAreaURI + "/" + URI_COMPONENT,
			  TYPE_URI,
			  requestedAttributes);

		// Add properties for all members of the result set
		for (RestResource restResource : result) {
			// Every member goes under the same property name, in list order; an empty list adds
			// nothing, and a null list throws NullPointerException at the loop.
			super.addProperty(PROPERTY_NAME, restResource);
		}
		

	}
	
	public static ResourceShapeBuilder getResouceShape() {
		return RESULT_RESOURCE_SHAPE;  
	}

	@Override
	public List<NameSpace> getNamespaces() {
		// Shared list from SynergyResource.
		return SynergyResource.NAMESPACES;
	}
}
