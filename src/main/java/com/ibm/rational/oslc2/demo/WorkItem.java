package com.ibm.rational.oslc2.demo;

import com.ibm.rational.oslc2.resources.DynamicContentResource;
import com.ibm.rational.oslc2.resources.Foaf;
import com.ibm.rational.oslc2.resources.PropertyResource;
import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.ibm.rational.oslc2.utils.PropertyBuilder;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.ResourceShapeBuilder;
import com.torlavex.cm.annotations.Version;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Represents a "task" in the database.
 */
@Version("%full_filespec: WorkItem.java,4:java:J#1 %")
public class WorkItem extends DynamicContentResource
{
	/** The name of the resource associated with instances of this class. */
    public static final String WORKITEM_RESOURCE_NAME = 
        MyConstants.PREFIX + ":WorkItem"; //$NON-NLS-1$

    /** The RDF type name associated with instances of this class. */
    private static final String WORKITEM_TYPE_URI =
        MyConstants.NAMESPACE + "WorkItem"; //$NON-NLS-1$

    /** 
     * The name of the description property.
     */
    private static final String DESCRIPTION_PROPERTY_NAME =
        "dcterms:description"; //$NON-NLS-1$

    /**
     * The definition of the description property.
     */
    private static final String DESCRIPTION_PROPERTY_DEF =
        "http://purl.org/dc/terms/description"; //$NON-NLS-1$

    /** The name of the owner property. */
    private static final String OWNER_PROPERTY_NAME =
        MyConstants.PREFIX + ":owner"; //$NON-NLS-1$

    /**
     * The definition of the owner property.
     */
    private static final String OWNER_PROPERTY_DEF =
        MyConstants.NAMESPACE + "Owner"; //$NON-NLS-1$

    /** The name of the subItem property. */
    private static final String SUBITEM_PROPERTY_NAME =
        MyConstants.PREFIX + ":subItem"; //$NON-NLS-1$

    /**
     * The definition of the subItem property.
     */
    private static final String SUBITEM_PROPERTY_DEF =
        MyConstants.NAMESPACE + "SubItem"; //$NON-NLS-1$

    /** The namespaces used in the WorkItem RDF content. */
    static final List<NameSpace> WORKITEM_NAMESPACES = Collections.unmodifiableList(
        Arrays.asList(
            NameSpace.DC_NAMESPACE,
            NameSpace.RDF_NAMESPACE,
            NameSpace.FOAF_NAMESPACE,
            NameSpace.OSLC_NAMESPACE,
            new NameSpace(MyConstants.PREFIX, MyConstants.NAMESPACE)
        ));

    /**
     * The resource shape describing the properties of a WorkItem resource.
     */
    private static final ResourceShapeBuilder WORKITEM_RESOURCE_SHAPE =
        new ResourceShapeBuilder(WORKITEM_RESOURCE_NAME)
        .setTitle("Demo Application WorkItem Resource") //$NON-NLS-1$
        .addProperty(new PropertyBuilder(
            DESCRIPTION_PROPERTY_NAME,
            DESCRIPTION_PROPERTY_DEF,
            PropertyResource.ValueType.String,
            PropertyResource.Occurrence.ExactlyOne))
        .addProperty(new PropertyBuilder(
            OWNER_PROPERTY_NAME,
            OWNER_PROPERTY_DEF,
            PropertyResource.ValueType.LocalResource,
            PropertyResource.Occurrence.ExactlyOne))
        .addProperty(new PropertyBuilder(
            SUBITEM_PROPERTY_NAME,
            SUBITEM_PROPERTY_DEF,
            PropertyResource.ValueType.Resource,
            PropertyResource.Occurrence.ZeroOrMany)
        .setExtended(true)
        .setValueShape(WORKITEM_RESOURCE_NAME)
        .setDescription("sub-level work items")); //$NON-NLS-1$
    
    /**
     * List of all the properties in the WorkItem class.
     */
    private static final List<String> ALL_PROPERTIES = new LinkedList<String>();
    static {
        ALL_PROPERTIES.add(DESCRIPTION_PROPERTY_NAME);
        ALL_PROPERTIES.add(OWNER_PROPERTY_NAME);
        ALL_PROPERTIES.add(SUBITEM_PROPERTY_NAME);
    }

    private final String baseUri; 
    private final int id;
    private final String database;

    public WorkItem(final String baseUri, final int id, 
            final PropertyFilter propertyFilter,
            final String database)
    {
        super(
            MyConstants.PREFIX + ":WorkItem",          //$NON-NLS-1$
            baseUri + "/" + WorkItemURIHandler.WORKITEM_URI_COMPONENT + "/" + id, //$NON-NLS-1$ //$NON-NLS-2$
            MyConstants.NAMESPACE + "WorkItem",        //$NON-NLS-1$
            propertyFilter
        );               
      
        this.baseUri = baseUri;
        this.id = id;
        this.database = database;
        super.setLabel("WorkItem" + id);
    }

    static ResourceShapeBuilder getResouceShape()
    {
        return WORKITEM_RESOURCE_SHAPE;
    }

    /**
     * Get the namespaces.
     * 
     * @return the namespaces used in the RDF for this WorkItem
     */
    @Override
    public List<NameSpace> getNamespaces()
    {
        return WORKITEM_NAMESPACES;
    }

    /**
     * Optionally provide a local resource identifier string.
     *     
     * @return the string portion to append to the "resource" URI
     */
    @Override
    public String getLocalId() {
        
        // if simple view, only return non-valued local resource id
        if(getPropertyFilter().getRequestedProperties().isEmpty()) {
            return null;
        }
        
        // use a computed value node id for OSLC select
        String result = "WorkItem"+Integer.toString(id);
        for(String propertyId: getPropertyFilter().getRequestedProperties()) {
            result += "|"+propertyId;
        }
        return result;
    }
    
    /**
     * Returns a list of the names of all the properties of this class.
     */
    @Override
    public List<String> getAllPropertyNames()
    {
        return ALL_PROPERTIES;
    }

    /**
     * Gets the value associated with a property.
     *
     * @param propertyName the name of the property
     */
    @Override
    public Object[] getProperty(final String propertyName)
    {
        if (propertyName.equals(DESCRIPTION_PROPERTY_NAME))
        {
            return new Object[] {SimpleDatabaseImpl.getDatabase(database).getTaskInfo(id).getDescription()};
        }
        
        if (propertyName.equals(OWNER_PROPERTY_NAME))
        {
            return new Object[] {new Foaf(SimpleDatabaseImpl.getDatabase(database).getTaskInfo(id).getOwner())};
        }
        
        if (propertyName.equals(SUBITEM_PROPERTY_NAME))
        {
            final int[] subItems = SimpleDatabaseImpl.getDatabase(database).getTaskInfo(id).getSubTasks();
            final Object[] result = new Object[subItems.length];
            for (int i = 0; i < subItems.length; i++)
            {
                result[i] = new WorkItem(baseUri, subItems[i], 
                                            getPropertyFilter().getRequestedPropertiesFor(propertyName),
                                            database
                );
            }
            return result;
        }
       
        // should not happen 
        throw new RuntimeException("Unknown property name: " + propertyName);
    }
}
