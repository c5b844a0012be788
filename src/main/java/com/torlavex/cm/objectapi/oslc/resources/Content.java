package com.torlavex.cm.objectapi.oslc.resources;

import com.ibm.rational.oslc2.resources.NonLocalResource;
import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.oslc.helper.SynergyResourceConstants;

import java.util.Collections;
import java.util.List;

@Version("%full_filespec: Content.java,5:java:J#3 %")
public class Content extends NonLocalResource
{
    /**
     * An OSLC type, whereas the resource name below uses the synergy prefix.
     */
    private static final String TYPE_URI ="http://open-services.net/ns/scm#Content";

    /**
     * Only the object id of sourceObject is used, for the URL. No reference to it is kept.
     */
    public Content(String baseUri, ClientSessionContext srvCtx, SourceObject sourceObject)
    {
        super("synergy:Content",  // resource name
            baseUri + '/' + "content" + '/' + sourceObject.getObjectId(),  // resource URL
            TYPE_URI);  // rdf:type
    }  // Content constructor

    /**
     * Returns the Content specific properties.
     * 
     * @return The list of Content specific properties.
     * @see com.ibm.rational.oslc2.resources.NonLocalResource#properties()
     */
	@Override
    public List<RestProperty> properties()
    {
        // Content carries no properties, only its URL and rdf:type.
        return Collections.<RestProperty>emptyList();
    }

    /** 
     * Returns the namespaces for the Content resource.
     * 
     * @return The list of namespaces for the Content resource.
     * @see com.ibm.rational.oslc2.resources.NonLocalResource#getNamespaces()
     */
	@Override
    public List<NameSpace> getNamespaces()
	{
	    // Shares the common namespace list.
	    return SynergyResourceConstants.NAMESPACES;
	}

}
