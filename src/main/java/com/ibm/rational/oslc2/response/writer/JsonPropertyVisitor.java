/*
 * Turns one resource's properties into entries of a JSON object. Attributes become scalar values,
 * and a repeated name collapses into an array. Links become nested objects, built by fresh
 * visitors over the linked resource. Each visitor writes only into the object it is handed, so a
 * nested visitor fills the link object rather than its parent. Namespace prefixes declared higher
 * up are passed down and extended copy-on-write, while one resource tracker set is shared by every
 * visitor of a response, so a resource with a local id is written in full once and only referenced
 * afterwards.
 */
package com.ibm.rational.oslc2.response.writer;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.json.java.OrderedJSONObject;
import com.ibm.rational.oslc2.resources.RestResource;
import com.ibm.rational.oslc2.utils.AttributeProperty;
import com.ibm.rational.oslc2.utils.CollRefProperty;
import com.ibm.rational.oslc2.utils.LinkProperty;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.ibm.rational.oslc2.utils.RestPropertyVisitor;
import com.torlavex.cm.annotations.Version;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.DatatypeConverter;

/**
 * A {@link RestPropertyVisitor} for the json format.
 * 
 */
@Version("%full_filespec: JsonPropertyVisitor.java,10:java:J#1 %")
class JsonPropertyVisitor implements RestPropertyVisitor {

	/**
	 * Target object that every visit adds to: the response root for top-level visitors, the link
	 * object built in makeLink for nested ones.
	 */
	private final JSONObject json;
    private final String baseUri;
	//  Stores prefixes to exclude at tighter resource scopes
    private final Set<String> knownNameSpaces;
    /**
     * Local ids already written in this response; the same set is shared by parent and child
     * visitors, and null turns id handling off.
     */
    private final Set<String> resourceTracker;
    /**
     * Chooses which of a linked resource's properties are written; null means no filtering.
     */
    private final PropertyFilter propertyFilter;
    
	JsonPropertyVisitor(final String aBaseUri, final JSONObject json,
	                    final Set<String> knownNameSpaces,
	    		Set<String> resourceTracker, PropertyFilter propertyFilter) {
        this.baseUri = aBaseUri;
		this.json = json;
		this.knownNameSpaces = knownNameSpaces;
		this.resourceTracker = resourceTracker;
		this.propertyFilter = propertyFilter;
	}



    /**
     * Dates become xsd:dateTime strings in the default calendar's time zone, and Windows line ends
     * in strings become "\n"; booleans and numbers pass through unchanged.
     */
    private static Object asJsonValue(final Object val) {
        assert val instanceof Date
            || val instanceof String
            || val instanceof Boolean
            || val instanceof Number;

        if (val instanceof Date) {
            Calendar cal = Calendar.getInstance();
            cal.setTime((Date) val);
            return DatatypeConverter.printDateTime(cal);
        } else {
	        if (val instanceof String) {
		        return ((String) val).replace("\r\n", "\n");
	        }
	        return val;
        }
    }


	@Override
	public void visitAttribute(final AttributeProperty prop) {
		// Repeated names accumulate: a first "a" is stored as a scalar, a second "b" turns it into
		// ["a","b"], and a third value is appended to that array.
		final Object value = json.get(prop.name());
		if (value == null) {
			json.put(prop.name(), asJsonValue(prop.value()));
		} else {
			if (value instanceof JSONArray) {
				final JSONArray arr = (JSONArray) value;
				arr.add(asJsonValue(prop.value()));
				json.put(prop.name(), arr);
			} else {
				final JSONArray a = new JSONArray();
				a.add(value);
				a.add(asJsonValue(prop.value()));
				json.put(prop.name(), a);
			}
		}
	}


	@Override
	public void visitLink(final LinkProperty prop) {
		// The link object is built in full before it is attached, so nested visits write into it
		// and not into this visitor's object.
		JSONObject link = makeLink(prop);
		
		final Object o = json.get(prop.name());
		if (o == null) {
			json.put(prop.name(), link);
		} else {
			// A second link with the same name wraps the existing object and the new one into an
			// array; later links are appended to it.
			if (o instanceof JSONObject) {
				JSONArray arr = new JSONArray();
				arr.add(o);
				arr.add(link);
				json.put(prop.name(), arr);
			} else {
				JSONArray arr = (JSONArray) o;
				arr.add(link);
				json.put(prop.name(), arr);
			}
		}
	}


	/**
	 * Builds the JSON for one link by recursing into the linked resource's properties; a null
	 * resource, or a resource with neither URI nor properties, raises RuntimeException.
	 */
	private JSONObject makeLink(final LinkProperty prop) {
		final JSONObject link;

		final RestResource res = prop.getRestResource();
		if (res != null) {
			link = new OrderedJSONObject();

			final String label = prop.label();
	        if (label != null) {
	           link.put("oslc:label", label);
	        }

			JSONObject nameSpaces = new OrderedJSONObject();
			//	To possibly expand knownNameSpaces set
            Set<String> innerKnownNameSpaces = knownNameSpaces;

            // Only prefixes not declared by an enclosing scope are emitted here; the set is copied
            // on the first addition, so parents and sibling links keep seeing the original set.
            for (NameSpace ns : res.getNamespaces()) {
				if (!innerKnownNameSpaces.contains(ns.getPrefix())) {
					//	Copy current set to expand
                    if (innerKnownNameSpaces == knownNameSpaces) {
                        innerKnownNameSpaces = new HashSet<>(knownNameSpaces);
                    }
					innerKnownNameSpaces.add(ns.getPrefix());

					nameSpaces.put(ns.getPrefix(), ns.getUri());
				}
			}
			if (!nameSpaces.isEmpty()) {
				link.put("prefixes", nameSpaces);
			}

            //  Check for node-local reference via ID
            String id = res.getLocalId();
            // A repeated local id yields only an rdf:nodeId reference with no properties; the
            // first occurrence is marked rdf:id and then written in full.
            if (null != resourceTracker && null != id) {
                if (resourceTracker.contains(id)) {
                    link.put("rdf:nodeId", id);
                    //  returns from makeLink
                    return link;
                } else {
                    resourceTracker.add(id);
                    link.put("rdf:id", id);
                    //  continues in makeLink

                }
            }

            List<RestProperty> properties = res.properties();

			// With a URI, a filter that leaves nothing reduces the link to a bare rdf:resource;
			// otherwise the object gets qname, type and rdf:about before its properties.
			if (res.getUri() != null) {
				//	URI resource with properties
                properties = WriterUtils.filterProperties(properties, this.propertyFilter);
                //  If using a filter, and possibly all properties are filtered
                if (null == properties || properties.isEmpty()) {
                    //  Link directly with rdf:resource
                    link.put("rdf:resource",
                                    WriterUtils.getAbsoluteUri(baseUri,res.getUri()));
                    return link;
                } else {
                    
                    link.put("oslc:qname", res.getResourceQName());
                    JsonResourceWriter.setResourceType(
                            link, res.getResourceTypeUri());
                    link.put("rdf:about", WriterUtils.getAbsoluteUri(baseUri,res.getUri()));
                }
			} else {
				//	Node-local resource with properties

                link.put("oslc:qname", res.getResourceQName());
                JsonResourceWriter.setResourceType(link, res.getResourceTypeUri());

                // Covers invalid resource case of no URI with no properties
                if (properties == null || properties.isEmpty()) {
					// A resource without a URI can only be conveyed through its content, so having
					// no properties is rejected.
					throw new RuntimeException("Illegel resource - a local resource must has properties. ("+res.toString()+")" );
				}
			}

            for (RestProperty p : properties) {
                // The resource's own filter for this property takes precedence; only when it has
                // none is the request filter's nested selection for that property used.
                PropertyFilter filter = res.getProprtyFilterFor(p.name());
                if (filter == null && propertyFilter != null) {
                    filter = propertyFilter.getRequestedPropertiesFor(p.name());
                }
                // Each child gets the link object as its target and the possibly extended prefix
                // set, so its prefixes are not repeated deeper down.
                p.acceptVisitor(new JsonPropertyVisitor(baseUri, link,
                        innerKnownNameSpaces,
                        resourceTracker, filter));
			}			
		} else {
			throw new RuntimeException("Illegel link property ("+prop.name()+") - point to a null resource.");
		}
		return link;
	}

	
	/* (non-Javadoc)
	 * @see com.ibm.rational.oslc2.utils.RestPropertyVisitor#visitLinkCollection(com.ibm.rational.oslc2.utils.CollRefProperty)
	 */
	@Override
	public void visitLinkCollection(CollRefProperty prop) {
		// Collection links have no JSON form here; any such property aborts the response.
		throw new UnsupportedOperationException("Only used by OSLC-CM 1.0 providers.");
	}


	/* (non-Javadoc)
	 * @see com.ibm.rational.oslc2.utils.RestPropertyVisitor#visitLabel(com.ibm.rational.oslc2.utils.LinkProperty)
	 */
	@Override
	public void visitLabel(LinkProperty prop) {
		//	Ignore, this functionality only applies for XML	
	}

	
}
