/*
 * Serialises a resource as JSON. It sets the response content type and fills a root object with
 * the resource's prefixes, qname, rdf:about and rdf:type. Each property allowed by the filter is
 * then visited by a JsonPropertyVisitor writing into that root. The visitors share the set of
 * prefixes declared at the root and one resource tracker, so nested links neither redeclare
 * prefixes nor repeat a resource with the same local id. Optional response info is added as an
 * oslc:responseInfo link before the tree is serialised to the servlet writer.
 */
package com.ibm.rational.oslc2.response.writer;

import com.ibm.json.java.JSONObject;
import com.ibm.json.java.OrderedJSONObject;
import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.resources.ResponseInfo;
import com.ibm.rational.oslc2.resources.RestResource;
import com.ibm.rational.oslc2.utils.LinkProperty;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Writes {@link RestResource}s as json.
 * 
 */
@Version("%full_filespec: JsonResourceWriter.java,6:java:J#1 %")
public class JsonResourceWriter implements ResourceWriter {

    
    /**
     * The defaults always come first; types added by subclasses follow them.
     */
    private static final String[] DEFAULT_CONTENT_TYPES =
        { "application/json",
        "application/x-oslc-service-description+json" };
    
    private final String[] contentTypes;
		
	public JsonResourceWriter() {
	    this(null);
	}

	/**
	 * @param additionalContentTypes
	 *            content types supported in addition to the defaults, or null.
	 */
	protected JsonResourceWriter(final String[] additionalContentTypes) {
    if (additionalContentTypes == null) {
        contentTypes = DEFAULT_CONTENT_TYPES;
    } else {
        // Defaults first, then additions: one extra type gives an array of three, with the extra
        // type at index 2.
        contentTypes = new String[DEFAULT_CONTENT_TYPES.length
                                  + additionalContentTypes.length];
        System.arraycopy(DEFAULT_CONTENT_TYPES, 0, contentTypes, 0,
                DEFAULT_CONTENT_TYPES.length);
        System.arraycopy(additionalContentTypes, 0, contentTypes,
                DEFAULT_CONTENT_TYPES.length, additionalContentTypes.length);
    }
    }

    @Override
	public String[] getContentTypes() {
	    // Returns a copy, so callers cannot change which types this writer reports.
	    return contentTypes.clone();
	}

	protected JSONObject prepareResponse(final RestCall call) {
		return prepareResponse(call, "application/json");
	}

	/**
	 * Set the response content type and construct a JSON object for building a
	 * call response.
	 * 
	 * @param aCall
	 *            a {@link RestCall}.
	 * @param contentType
	 *            a string specifying the content type for the response.
	 * @return an empty {@link OrderedJSONObject}.
	 */
	protected JSONObject prepareResponse(final RestCall aCall,
			final String contentType) {
		// The type is set here, before the body is written through the servlet writer at the end
		// of sendResponse.
		aCall.getServletResponse().setContentType(contentType);
		return new OrderedJSONObject();
	}

	/**
	 * Writes "rdf:type": {"rdf:resource": resType}; a null type adds nothing.
	 */
	static void setResourceType(final JSONObject json, final String resType) {
		if (resType == null) {
			return;
		}
		
		JSONObject type = new OrderedJSONObject();
		type.put("rdf:resource", resType);
		json.put("rdf:type", type);
	}
	
	@Override
	public void sendResponse(final RestCall call, final RestResource res,
			final PropertyFilter filter) throws IOException {
		sendResponse(call, res, filter, null);
	}
	
	@Override
	public void sendResponse(final RestCall call, final RestResource res,
			final PropertyFilter filter, final ResponseInfo response)
			throws IOException {
		//		Build a JSON tree to write out.
		final JSONObject json = prepareResponse(call);

		JSONObject nameSpaces = new OrderedJSONObject();
		Set<String> knownNameSpaces = new HashSet<>();
		for (NameSpace ns : res.getNamespaces()) {
			// If the resource lists a prefix twice, the first URI is kept.
			if (!knownNameSpaces.contains(ns.getPrefix())) {
				knownNameSpaces.add(ns.getPrefix());
				nameSpaces.put(ns.getPrefix(), ns.getUri());
			}
		}

		if (!nameSpaces.isEmpty()) {
			json.put("prefixes", nameSpaces);
		}

        json.put("oslc:qname", res.getResourceQName());
        String aboutUri = res.getUri();
        if (null != aboutUri) {
            // Relative URIs are resolved against the call's base URL.
            json.put("rdf:about", WriterUtils.getAbsoluteUri(call.getBaseUrl(), aboutUri));
        }

        setResourceType(json, res.getResourceTypeUri());

        List<RestProperty> properties = res.properties();
        // Filters the top level only; nested selections are handed to the visitors property by
        // property.
        properties = WriterUtils.filterProperties(properties, filter);

		// One tracker per response, so a local id is written in full once across the whole output
		// and only referenced after that.
		Set<String> resourceTracker = new HashSet<>();
        for (RestProperty p : properties) {
            // The resource's own filter for the property takes precedence over the nested part of
            // the request filter.
            PropertyFilter innerFilter = res.getProprtyFilterFor(p.name());
            if (innerFilter == null && filter != null) {
                innerFilter = filter.getRequestedPropertiesFor(p.name());
            }
            p.acceptVisitor(new JsonPropertyVisitor(call.getBaseUrl(), json,
                    knownNameSpaces, resourceTracker, innerFilter));
		}

        if (null != response) {
            // With a null filter, every property of the response info is written.
            JsonPropertyVisitor v =
                new JsonPropertyVisitor(call.getBaseUrl(), json, knownNameSpaces,
                                        resourceTracker, null);
            new LinkProperty("oslc:responseInfo", response).acceptVisitor(v);
        }

		//	Write the JSON object out to a print writer
		json.serialize(call.getServletResponse().getWriter());
	}

	
	@Override
	public void sendResponse(final RestCall call, final RestResource res)
			throws IOException {
		sendResponse(call, res, null);
	}

	
	@Override
	public boolean supports(final RestCall call) {
		// Accepts every call, whatever content it asks for.
		return true;
	}

}
