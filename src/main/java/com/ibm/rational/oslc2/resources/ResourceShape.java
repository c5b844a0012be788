package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.List;

@Version("%full_filespec: ResourceShape.java,3:java:J#1 %")
public class ResourceShape extends NonLocalResource {

    /**
     * Kept alongside the oslc:name property so getName can return it without looking up
     * properties.
     */
    private final String name;
    
    /**
     * ResourceShape constructor
     * @param name the name of the Resource
     * @param uri the uri of the Resource
     */
    public ResourceShape(String name, String uri) {
        super("oslc:ResourceShape", uri, "http://open-services.net/ns/core#ResourceShape");

        this.name = name;
        super.setProperty("oslc:name", name);
    }

    /* (non-Javadoc)
     * @see com.ibm.rational.oslc2.resources.RestResource#getNamespaces()
     */
    @Override
    public List<NameSpace> getNamespaces() {
        return PrefixDefinition.CORE_NAMESPACES;
    }

    /**
     *  Set the title of the Resource and return itself.
     * @param title the title to be set
     * @return itself after title is added.
     */
    public ResourceShape setTitle(String title) {
        super.setProperty("dcterms:title", title);
        return this;
    }

    /**
     * Set describes uri of the Resource and reeturn itself
     * @param describesUri the describes uri to be set
     * @return itself after describes uri is added.
     */
    public ResourceShape setDescribes(String describesUri) {
        // Stores the URI string as given. The RestResource overload below stores a resource object
        // under the same oslc:describes name.
        super.setProperty("oslc:describes", describesUri);
        return this;
    }

    /**
     * Set describes resource of the Resource and reeturn itself
     * @param restResource describes resource to be set
     * @return itself after describes resource is added.
     */
    public ResourceShape setDescribes(RestResource restResource) {
        super.setProperty("oslc:describes", restResource);
        return this;
    }

    /**
     *  Add a property to the Resource and return itself.
     * @param resourceProperty the property to be added
     * @return itself after property is added.
     */
    public ResourceShape addProperty(PropertyResource resourceProperty) {
        // Each call adds one more oslc:property entry, one per property of the shape, and returns
        // this for chaining.
        super.addProperty("oslc:property", resourceProperty);
        return this;
    }
    
    /**
     * Get the name of the ResourceShape
     * @return name of the ResourceShape
     */
    public String getName() {
        return name;
    }
}
