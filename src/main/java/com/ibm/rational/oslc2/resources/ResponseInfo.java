package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.List;

@Version("%full_filespec: ResponseInfo.java,1:java:J#1 %")
public class ResponseInfo extends NonLocalResource {

    /**
     * The ResponseInfo contructor
     * @param uri the uri of the ResponseInfo
     */
    public ResponseInfo(String uri) {
        super("oslc:ResponseInfo", uri, "http://open-services.net/ns/core#ResponseInfo");
    }

    /* (non-Javadoc)
     * @see com.ibm.rational.oslc2.resources.RestResource#getNamespaces()
     */
    @Override
    public List<NameSpace> getNamespaces() {
        return PrefixDefinition.CORE_NAMESPACES;
    }
    
    /**
     * The next page URI is written as a reference resource, not as a plain string.
     */
    public void setNextPage (String nextPageUri) {
        addProperty("oslc:nextPage", GenericRestResource.createReferenceResource(nextPageUri));
    }
    
    /**
     * Set the oslc_cm:totalCount for the QueryResult
     * @param count  number of total resources matches the query
     */
    public void setTotalCount(int count) {
    	// Stored as an int value under the oslc_cm prefix rather than the core oslc prefix.
    	addProperty("oslc_cm:totalCount", count);
    }

}
