/*
 * Presents a Synergy directory entry as a non-local OSLC resource addressed by its object id,
 * exposing a single string property. The constructor keeps the entry, properties() reads its
 * descriptor on each call, and a static resource shape advertises that same property to clients.
 */
package com.torlavex.cm.objectapi.oslc.resources;

import com.ibm.rational.oslc2.resources.NonLocalResource;
import com.ibm.rational.oslc2.resources.PropertyResource;
import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.ibm.rational.oslc2.utils.AttributeProperty;
import com.ibm.rational.oslc2.utils.PropertyBuilder;
import com.ibm.rational.oslc2.utils.ResourceShapeBuilder;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.oslc.helper.SynergyResourceConstants;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: DirectoryEntryResource.java,2:java:J#1 %")
public class DirectoryEntryResource extends NonLocalResource
{
    /**
     * Set once by the constructor and read on every properties() call, so the descriptor reported
     * is whatever getCachedDescriptor returns at that moment.
     */
    private DirectoryEntry directoryEntry;

	/**
	 * The entry must be non-null, because its object id is read at once to build the URL; for
	 * example, id 42 gives baseUri + "/directoryEntry/42".
	 */
	public DirectoryEntryResource(String baseUri, ClientSessionContext srvCtx, DirectoryEntry directoryEntry)
	{
		super("synergy:DirectoryEntry",  // resource name
		    baseUri + '/' + "directoryEntry" + '/' + directoryEntry.getObjectId(),  // resource URL
		    "http://www-01.ibm.com/software/awdtools/synergy/ns/scm#DirectoryEntry");  // rdf:type
		
		this.directoryEntry = directoryEntry;
	}  // DirectoryEntryResource constructor

    /**
     * Returns the DirectoryEntry specific properties.
     * 
     * @return The list of DirectoryEntry specific properties.
     * @see com.ibm.rational.oslc2.resources.NonLocalResource#properties()
     */
    @Override
    public List<RestProperty> properties()
    {
        // A new list is built per call and always holds exactly one property.
        ArrayList<RestProperty> rpList = new ArrayList<RestProperty>();
        rpList.add(new AttributeProperty(
            "synergy:descriptor",
            directoryEntry.getCachedDescriptor()));
        return rpList;
    }  // properties

    /** 
     * Returns the namespaces for the DirectoryEntry resource.
     * 
     * @return The list of namespaces for the DirectoryEntry resource.
     * @see com.ibm.rational.oslc2.resources.NonLocalResource#getNamespaces()
     */
    @Override
    public List<NameSpace> getNamespaces()
	{
	    return SynergyResourceConstants.NAMESPACES;
	}

    private static final ResourceShapeBuilder RESOURCE_SHAPE;
    static {
   		RESOURCE_SHAPE = new ResourceShapeBuilder("synergy:DirectoryEntry");
        RESOURCE_SHAPE.setTitle("DirectoryEntry Resource");
        
        // Declared as ExactlyOne String to match the single synergy:descriptor attribute that
        // properties() emits; the two must be kept in step.
        RESOURCE_SHAPE.addProperty(new PropertyBuilder(
            "synergy:descriptor",
            "http://www-01.ibm.com/software/awdtools/synergy/ns/scm#descriptor",
            PropertyResource.ValueType.String,
            PropertyResource.Occurrence.ExactlyOne));
    }
    
	public static ResourceShapeBuilder getResouceShape() {
		return RESOURCE_SHAPE;
	}

}
