package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.List;

@Version("%full_filespec: ServiceProvider.java,3:java:J#1 %")
public class ServiceProvider extends NonLocalResource {

    /**
     * ServiceProvider constructor
     * @param uri the uri of the ServiceProvider
     */
    public ServiceProvider (String uri) {
        super("oslc:ServiceProvider", uri , "http://open-services.net/ns/core#ServiceProvider");
        // Every provider starts with the RDF, Dublin Core and OSLC prefix definitions.
        // addPrefixDefinition appends further ones, and this class does not check for duplicates,
        // so adding one of these three again lists it twice.
        super.addProperty("oslc:prefixDefinition", PrefixDefinition.RDF_NAMESPACE);
        super.addProperty("oslc:prefixDefinition", PrefixDefinition.DC_NAMESPACE);
        super.addProperty("oslc:prefixDefinition", PrefixDefinition.OSLC_NAMESPACE);

    }

    /* (non-Javadoc)
     * @see com.ibm.rational.oslc2.resources.RestResource#getNamespaces()
     */
    @Override
    public List<NameSpace> getNamespaces() {
        return PrefixDefinition.CORE_NAMESPACES;
    }

    /**
     *  Set the title of the ServiceProvider and return itself.
     * @param title the title to be set
     * @return itself after title is added.
     */
    public ServiceProvider setTitle(String title) {
        super.setProperty("dcterms:title", title); 
        return this;
    }

    /**
     *  Set the publisher info of the ServiceProvider and return itself.
     * @param publisher the publisher to be set
     * @return itself after publisher is added.
     */
    public ServiceProvider setPublisher(Publisher publisher) {
        // Uses addProperty, whereas setTitle and setOAuthConfiguration here use setProperty.
        super.addProperty("dcterms:publisher", publisher); 
        return this;
    }

    /**
     *  Add the details link of the ServiceProvider and return itself.
     * @param details the details to be set
     * @return itself after details is added.
     */
    public ServiceProvider addDetails(RestResource details) {
        // Can be called repeatedly, and each call adds another oslc:details link.
        super.addProperty("oslc:details", details); 
        return this;
    }

    /**
     *  Add a prefix definition to the ServiceProvider and return itself.
     * @param prefixDefinition the prefix definition to be added
     * @return itself after prefix definition is added.
     */
    public ServiceProvider addPrefixDefinition(PrefixDefinition prefixDefinition) {
        super.addProperty("oslc:prefixDefinition", prefixDefinition); 
        return this;
    }

    /**
     *  Add a service to the ServiceProvider and return itself.
     * @param service  the service to be added
     * @return itself after the service is added.
     */
    public ServiceProvider addService(OslcService service) {
        // Each service added here becomes another oslc:service entry of the provider.
        super.addProperty("oslc:service", service); 
        return this;
    }

    /**
     *  Set OAuth Configuration of the ServiceProvider and return itself.
     * @param oauth the OAuthConfiguration to be set
     * @return itself after the oauth is set
     */
    public ServiceProvider setOAuthConfiguration(OAuthConfiguration oauth) {
        super.setProperty("oslc:oauthAuthorization", oauth); 
        return this;
    }

}
