package com.ibm.rational.oslc2.xml;

/**
 * Defines some useful constants for the OSLC rdf+xml format.
 */
public interface RdfConstants
{
    // The id element name
    public static final String ID = "ID";
    
    // The xml namespace prefix to use for rdf xml elements.
    public static final String PREFIX = "rdf";

    // The rdf namespace used for all rdf elements...
    public static final String NAMESPACE = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

    // The http response content type for rdf+xml.
    public static final String CONTENT_TYPE = "application/rdf+xml";
    
    // The element name for the rdf about attribute
    public static final String ABOUT_ATTR_NAME = "about"; 

    // The fully qualified element name for the rdf about attribute
    public static final String ABOUT_ATTR = PREFIX + ':' + ABOUT_ATTR_NAME; 
    
    /**
     * Qualified name "rdf:RDF", the root element of an RDF/XML document.
     */
    public static final String RDF = "RDF";
    public static final String RDF_ATTR = PREFIX + ':' + RDF;
    
    // The element name for the rdf resource attribute
    public static final String RESOURCE_ATTR_NAME = "resource"; 

    // The fully qualified element name for the rdf resource attribute
    public static final String RESOURCE_ATTR = PREFIX + ':' + RESOURCE_ATTR_NAME;

    // The fully qualified element name for the rdf NodeReference ID
    public static final String NODEID_ATTR = PREFIX + ":nodeID";

    // The fully qualified element name for the rdf ID attribute
    public static final String ID_ATTR = PREFIX + ':' + ID; 
    
    // The fully qualified element name for the rdf qname attribute
    public static final String QNAME_ATTR = PREFIX + ":qname";

    
    /**
     * The same name forms both the prefixed attribute "rdf:type" and the full URI in TYPE_DEF.
     */
    public static final String TYPE_NAME = "type";
    // Used to mark a type in a resource
    public final static String TYPE_ATTR = PREFIX + ':' + TYPE_NAME;
    /**
     * The full type URI is the RDF namespace followed by "type".
     */
    public static final String TYPE_DEF = NAMESPACE + TYPE_NAME;
    
    public static final String RDFS_PREFIX = "rdfs";
    
    public final static String DESCRIPTION_NAME = "Description";
    public final static String DESCRIPTION_ATTR = PREFIX + ':' +  DESCRIPTION_NAME;
    
    /**
     * Qualified name "rdfs:member". MEMBER_DEF gives the full form built on RDFS_NAMESPACE.
     */
    public final static String MEMBER = RDFS_PREFIX + ':' + "member";
    public final static String RDFS_NAMESPACE = "http://www.w3.org/TR/rdf-schema/#";
    public final static String MEMBER_DEF = RDFS_NAMESPACE + "ch_member";
}
