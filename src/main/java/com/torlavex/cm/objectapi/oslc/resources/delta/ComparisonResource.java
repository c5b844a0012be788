/*
 * Common base for the comparison resources; it always passes PropertyFilter.NONE to
 * SynergyResource, so subclasses only supply their URIs and type names.
 */
package com.torlavex.cm.objectapi.oslc.resources.delta;

import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.oslc.resources.SynergyResource;

@Version("%full_filespec: ComparisonResource.java,3:java:J#1 %")
public abstract class ComparisonResource extends SynergyResource {

    public ComparisonResource(String baseUri, ClientSessionContext context, String resourceType, String containerUri, String typeURI) {
        super(baseUri, context, resourceType, containerUri, typeURI, PropertyFilter.NONE);
    }
}
