package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.List;

@Version("%full_filespec: QueryCapability.java,4:java:J#1 %")
public class QueryCapability extends LocalResource {

    /**
     * QueryCapability constructor
     * @param title the title of the QueryCapability
     * @param label the label of the QueryCapability
     * @param queryBase the queryBase of the QueryCapability
     * @param resourceShape the resourceShape of the QueryCapability
     */
    public QueryCapability(String title, String label, RestResource queryBase, RestResource resourceShape) {
        // Passes a null resourceType, so no oslc:resourceType is added here; types can still be
        // added later with addResourceType.
        this(title, label, queryBase, resourceShape, null);
    }

    /**
     * QueryCapability constructor
     * @param title the title of the QueryCapability
     * @param label the label of the QueryCapability
     * @param queryBase the queryBase of the QueryCapability
     * @param resourceShape the resourceShape of the QueryCapability
     * @param resourceType the resourceType of the QueryCapability
     */
    public QueryCapability(String title, String label, RestResource queryBase, RestResource resourceShape, RestResource resourceType) {
        super("oslc:QueryCapability", "http://open-services.net/ns/core#QueryCapability");
        // Title and queryBase are mandatory and raise IllegalArgumentException when null. Label,
        // resourceShape and resourceType are added only when non-null.
        if (title == null) {
            throw new IllegalArgumentException("title can not be null");
        }
        super.addProperty("dcterms:title", title);
        
        if (label != null) {
            this.addProperty("oslc:label", label);
        }

        if (queryBase == null) {
            throw new IllegalArgumentException("queryBase can not be null");
        }
        
        super.addProperty("oslc:queryBase", queryBase);
        
        if (resourceShape != null) {
            this.addProperty("oslc:resourceShape", resourceShape);
        }
        
        if (resourceType != null) {
            this.addResourceType(resourceType);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.rational.oslc2.resources.LocalResource#getNamespaces()
     */
    @Override
    public List<NameSpace> getNamespaces() {
        return PrefixDefinition.CORE_NAMESPACES;
    }

    /**
     * Add the resourceType to the QueryCapability and return itself.
     * @param resourceType the resourceType to be added
     * @return itself after the resourceType is added.
     */
    public QueryCapability addResourceType(RestResource resourceType) {
        // Each call adds another oslc:resourceType entry, so a capability can list several types.
        addProperty("oslc:resourceType", resourceType);
        return this;
    }

    /**
     * Add the shape property to the QueryCapability
     * @param resourceShape the resourceShape to be added
     */
    public void addShape(ResourceShape resourceShape) {
        // Writes under oslc:resourceShape, the same property used for a shape given to the
        // constructor.
        addProperty("oslc:resourceShape", resourceShape);
    }
}
