package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.ibm.rational.oslc2.utils.AttributeProperty;
import com.ibm.rational.oslc2.utils.LinkProperty;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * Common contract for everything written out as an RDF resource. getUri may return null for a
 * local (blank-node) resource, so callers must handle that case; getLocalId then lets the resource
 * be referred to inside the document. getProprtyFilterFor may ignore its argument, as QueryResults
 * does by returning one filter for every name. The resources shown here return
 * PrefixDefinition.CORE_NAMESPACES from getNamespaces.
 */
@Version("%full_filespec: RestResource.java,4:java:J#2 %")
public interface RestResource {

    /**
     * Get the rdf resource qname of this object
     * @return the rdf resource qname
     */
    public abstract String getResourceQName();

    /**
     * Get All namespaces for this resource qname
     * @return the namespace list
     */
    public abstract List<NameSpace> getNamespaces();

    /**
     * Get the local part of the rdf:resource qname of this resource instance. 
     * This is used to allow the resource instance to be referred to within a
     * document.
     * @return the local id
     */
    public abstract String getLocalId();

    /**
     * Get the URI that identifies the type of this resource.
     * @return the resource type URI
     */
    public abstract String getResourceTypeUri();

    /**
     * Get the label of this restResource
     * @return the label of this restResource
     */
    public abstract String label();

    /**
     * Get the URI of this REST resource. This may return null if the resource
     * is a local resource (a blank node) that does not have a URI.
     * @return the resource URI, or null
     */
    public abstract String getUri();

    /**
     * Get all properties of this REST resource.
     * @return the properties
     */
    public abstract List<RestProperty> properties();

    /**
     * Find specified attribute in a REST resource.
     * @param attributeName the name of attribute
     * @return the AttributeProperty
     */
    public abstract AttributeProperty getAttribute(String attributeName);

    /**
     * Find specified link in a REST resource
     * @param linkName the name of the link
     * @return the LinkProperty
     */
    public abstract LinkProperty getLink(String linkName);

    /**
     * Find specified multiple links in a REST resource
     * @param linkName the name of the link
     * @return the LinkProperty list
     */
    public abstract List<LinkProperty> getLinks(String linkName);

    /**
     * Get a PropertyFiltre for the specified property name.
     * @param propertyName the propert name
     * @return the PropertyFiltre
     */
    public abstract PropertyFilter getProprtyFilterFor(String propertyName);
}
