/*
 * Base for query result resources that give one PropertyFilter, fixed at construction, to every
 * property lookup.
 */
package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: QueryResults.java,2:java:J#1 %")
public abstract class QueryResults extends NonLocalResource {

    private final PropertyFilter resultPropertyFilter;

    protected QueryResults(String qname, String uri, String resouceTypeUri, PropertyFilter resultPropertyFilter) {
        super(qname, uri, resouceTypeUri);
        this.resultPropertyFilter = resultPropertyFilter;
    }

    /* (non-Javadoc)
     * @see com.ibm.rational.oslc2.resources.RestResource#getProprtyFilterFor(java.lang.String)
     */
    @Override
    public PropertyFilter getProprtyFilterFor(String propertyName) {
        // The propertyName argument is ignored, so every property is filtered the same way; a null
        // filter is returned as given.
        return this.resultPropertyFilter;
    }
}
