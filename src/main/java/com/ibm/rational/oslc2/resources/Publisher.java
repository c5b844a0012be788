/*
 * Builds an oslc:Publisher local resource whose constructor records a required title and
 * identifier, plus an optional label and icon, as properties; getNamespaces reports the core
 * namespace list.
 */
package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.List;

@Version("%full_filespec: Publisher.java,1:java:J#1 %")
public class Publisher extends LocalResource {

    public Publisher(String title, String label, String identifier, String iconUri)  {
        super("oslc:Publisher", "http://open-services.net/ns/core#Publisher");
        // A null title or identifier throws IllegalArgumentException; the title check runs first,
        // so a null identifier is caught only after title and label were already added.
        if (title == null) {
            throw new IllegalArgumentException("tital can not be null");
        }
        super.addProperty("dcterms:title", title);
        
        if (label != null) {
            this.addProperty("oslc:label", label);
        }

        if (identifier == null) {
            throw new IllegalArgumentException("identifier can not be null");
        }

        super.addProperty("dcterms:identifier", identifier);
        
        if (iconUri != null) {
            // The icon is stored as a reference resource built from the URI, not as a plain
            // string.
            this.addProperty("oslc:icon", GenericRestResource.createReferenceResource(iconUri));
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.rational.oslc2.resources.LocalResource#getNamespaces()
     */
    @Override
    public List<NameSpace> getNamespaces() {
        return PrefixDefinition.CORE_NAMESPACES;
    }
}
