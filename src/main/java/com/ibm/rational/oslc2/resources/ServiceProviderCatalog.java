package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.ibm.rational.oslc2.utils.LinkProperty;
import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * Lists service providers and nested catalogs. A catalog can contain other catalogs through
 * addServiceProviderCatalog, with or without a label.
 */
@Version("%full_filespec: ServiceProviderCatalog.java,3:java:J#1 %")
public class ServiceProviderCatalog extends NonLocalResource {

    /**
     * ServiceProvider Catalog Constructor
     * @param uri the uri of the ServiceProviderCatalog
     */
    public ServiceProviderCatalog(String uri) {
        super("oslc:ServiceProviderCatalog", uri, "http://open-services.net/ns/core#ServiceProviderCatalog");
    }

    /* (non-Javadoc)
     * @see com.ibm.rational.oslc2.resources.RestResource#getNamespaces()
     */
    @Override
    public List<NameSpace> getNamespaces() {
        return PrefixDefinition.CORE_NAMESPACES;
    }

    /**
     *  Set the title of the ServiceProvider Catalog and return itself.
     * @param title the title to be set
     * @return itself after title is added.
     */
    public ServiceProviderCatalog setTitle(String title) {
        super.setProperty("dcterms:title", title); 
        return this;
    }

    /**
     *  Set the publisher info of the ServiceProvider Catalog and return itself.
     * @param publisher the publisher to be set
     * @return itself after publisher is set
     */
    public ServiceProviderCatalog setPublisher(Publisher publisher) {
        // Uses setProperty here, whereas ServiceProvider.setPublisher uses addProperty.
        super.setProperty("dcterms:publisher", publisher); 
        return this;
    }

    
    /**
     *  Add a domain to the ServiceProvider Catalog and return itself.
     * @param domain the prefix definition of the domain to be added
     * @return itself after the domain is added.
     */
    public ServiceProviderCatalog addNamespace(PrefixDefinition domain) {
        // Writes the full PrefixDefinition under oslc:domain. addDomain below writes only a
        // reference to a URI under the same name, so both forms can appear together.
        super.addProperty("oslc:domain", domain); 
        return this;
    }

    /**
     *  Add a domain to the ServiceProvider Catalog and return itself
     * @param domainUri the domain uri to be added
     * @return itself after the domain Uri is added
     */
    public ServiceProviderCatalog addDomain(String domainUri) {
        this.addProperty("oslc:domain", GenericRestResource.createReferenceResource(domainUri));
        return this;
    }
    
    /**
     *  Add a ServiceProvider to the ServiceProvider Catalog and return itself.
     * @param serviceProvider the ServiceProvider to be added
     * @return itself after the ServiceProvider is added.
     */
    public ServiceProviderCatalog addServiceProvider(ServiceProvider serviceProvider) {
        // Each call adds another oslc:serviceProvider entry, and the provider object is embedded
        // rather than referenced by URI.
        super.addProperty("oslc:serviceProvider", serviceProvider); 
        return this;
    }

    /**
     *  Add a ServiceProvider Catalog to the ServiceProvider Catalog and return itself.
     * @param serviceProviderCatalog the ServiceProvider Catalog to be added
     * @return itself after the ServiceProvider Catalog is added.
     */
    public ServiceProviderCatalog addServiceProviderCatalog(ServiceProviderCatalog serviceProviderCatalog) {
        super.addProperty("oslc:serviceProviderCatalog", serviceProviderCatalog); 
        return this;
    }
    
    /**
     *  Add a ServiceProvider Catalog to the ServiceProvider Catalog and return itself.
     * @param serviceProviderCatalog the ServiceProvider Catalog to be added
     * @param label the label of the ServiceProvider Catalog
     * @return itself after the ServiceProvider Catalog is added.
     */
    public ServiceProviderCatalog addServiceProviderCatalog(ServiceProviderCatalog serviceProviderCatalog, String label) {
        // Builds the LinkProperty directly so the label is carried with the link. The
        // single-argument overload adds the catalog without a label.
        super.addProperty(new LinkProperty(null, "oslc:serviceProviderCatalog", serviceProviderCatalog, label)); 
        return this;
    }
    

    /**
     *  Set OAuth Configuration of the ServiceProvider Catalog and return itself.
     * @param oauth the OAuthConfiguration to be set
     * @return itself after the OAuthConfiguration is added.
     */
    public ServiceProviderCatalog setOAuthConfiguration(OAuthConfiguration oauth) {
        super.setProperty("oslc:oauthAuthorization", oauth); 
        return this;
    }

}
