package com.ibm.rational.oslc2.response.writer;

import com.torlavex.cm.annotations.Version;

/**
 * A namespace declared by a resource in the RDF/XML and JSON writers: a prefix and the URI it
 * stands for. The writers declare each prefix once per document.
 */
@Version("%full_filespec: NameSpace.java,1:java:J#1 %")
public class NameSpace
{
    public static final NameSpace RDF_NAMESPACE = new NameSpace("rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
    public static final NameSpace RDFS_NAMESPACE = new NameSpace("rdfs", "http://www.w3.org/2000/01/rdf-schema#");
    public static final NameSpace DC_NAMESPACE = new NameSpace("dcterms", "http://purl.org/dc/terms/");
    public static final NameSpace FOAF_NAMESPACE = new NameSpace("foaf", "http://xmlns.com/foaf/0.1/");
    public static final NameSpace OSLC_NAMESPACE = new NameSpace("oslc", "http://open-services.net/ns/core#");

    private final String prefix;
    private final String uri;

    /**
     * @param prefix the prefix, e.g. "dcterms"
     * @param uri the namespace URI the prefix stands for
     */
    public NameSpace(String prefix, String uri)
    {
        this.prefix = prefix;
        this.uri = uri;
    }

    public String getPrefix()
    {
        return prefix;
    }

    public String getUri()
    {
        return uri;
    }
}
