/*
 * Emits one resource's properties as RDF/XML, as SAX events on a TransformerHandler, reusing
 * element, attribute and type helpers inherited from XmlResourceWriter. Attributes become simple
 * text elements, and labels become separate rdf:Description blocks holding a dcterms:title. A link
 * becomes a property element wrapping a typed resource element, whose properties are written by
 * fresh visitors. As in the JSON writer, newly seen prefixes are passed down copy-on-write, and a
 * shared resource tracker turns a repeated local id into an empty reference element. Every
 * SAXException is rethrown as RuntimeException.
 */
package com.ibm.rational.oslc2.response.writer;

import com.ibm.rational.oslc2.resources.RestResource;
import com.ibm.rational.oslc2.utils.AttributeProperty;
import com.ibm.rational.oslc2.utils.CollRefProperty;
import com.ibm.rational.oslc2.utils.LinkProperty;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.ibm.rational.oslc2.utils.RestPropertyVisitor;
import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.DatatypeConverter;
import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.SAXException;

/**	A {@link RestPropertyVisitor} for the XML format.
 */
@Version("%full_filespec: XmlPropertyVisitor.java,10:java:J#1 %")
class XmlPropertyVisitor extends XmlResourceWriter implements RestPropertyVisitor {

	/**
	 * Receives all SAX events; nested visitors write to the same handler, so the order of calls
	 * fixes the order of the document.
	 */
	private final TransformerHandler transformerHandler;
	private final String baseUri;
    //  Stores prefixes to exclude at tighter resource scopes
	private final Set<String> knownNameSpaces;
    /**
     * Local ids already written, shared by all visitors of a response; null turns id tracking off.
     */
    private final Set<String> resourceTracker;
    private final PropertyFilter propertyFilter;
	
	XmlPropertyVisitor(final TransformerHandler transformerHandler,
			final String aBaseUri, final Set<String> knownNameSpaces,
                       final Set<String> resourceTracker,
                       PropertyFilter propertyFilter) {
		this.transformerHandler = transformerHandler;
		this.baseUri = aBaseUri;
		this.knownNameSpaces = knownNameSpaces;
		this.resourceTracker = resourceTracker;
		this.propertyFilter = propertyFilter;
	}

   private static final int CARRIAGE_RETURN = 0xD;

   private static final int NEWLINE = 0xA;

   private static final int TAB = 0x9;

   /**
    * A builder is created only once a control character is found: for "a", U+0001, "b" it is
    * seeded with "a" at index 1, the control character is skipped and "b" appended, giving "ab";
    * text without control characters is returned as the same instance.
    */
   public static final String stripControlCharacters(final String text) {
      StringBuilder s = null;
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         if (isControlChar(c)) {
            if (s == null) {
               s = new StringBuilder(text.length());
               if (i > 0)
                  s.append(text.substring(0, i));
            }
         } else {
            if (s != null)
               s.append(c);
         }
      }
      return (s == null) ? text : s.toString();
   }

   /**
    * Tab, newline and carriage return are kept because XML 1.0 allows them in content, unlike the
    * other C0 controls.
    */
   public static boolean isControlChar(final char c) {
      return Character.isISOControl(c) && c != TAB && c != NEWLINE
            && c != CARRIAGE_RETURN;
   }

    /**
     * Dates become xsd:dateTime strings in the default calendar's time zone; booleans and numbers
     * use toString, giving for example "true" or "42".
     */
    private static String asXsdSchemaString(final Object val) {
        assert val instanceof Date
            || val instanceof String
            || val instanceof Boolean
            || val instanceof Number;

        if (val instanceof Date) {
            Calendar cal = Calendar.getInstance();
            cal.setTime((Date) val);
            return DatatypeConverter.printDateTime(cal);
        } else {
            return val.toString();
        }
    }

    @Override
	public void visitAttribute(final AttributeProperty prop) {
		try {
			// Unlike the JSON visitor, a repeated name simply yields another element rather than
			// an array.
			startElement(transformerHandler, "", prop.name());

			final Object value = prop.value();
			characters(transformerHandler, stripControlCharacters(
                            asXsdSchemaString(value)));
			endElement(transformerHandler, "", prop.name());
		} catch (SAXException e) {
			throw new RuntimeException("Error writing XML property", e);
		}
	}

	@Override
	public void visitLink(final LinkProperty prop) {
		try {
			final RestResource res = prop.getRestResource();
			// A link whose resource is null writes nothing.
			if (res != null) {
				final Map<String, String> attributes = new HashMap<>();
				
                // Mirrors the JSON tracker with rdf:ID. A repeat of an id becomes an empty element
                // whose rdf:resource only references the node.
                String id = res.getLocalId();
                // A repeat points to the resource URI if it has one, otherwise to a fragment: the
                // label-based ID when labelled, else the raw local id.
                if (null != resourceTracker && null != id) {
                    if (resourceTracker.contains(id)) {
                        attributes.put("rdf:resource", res.getUri() != null
                                       ? WriterUtils.getAbsoluteUri(baseUri, res.getUri())
                                       : "#" + (prop.label() != null ? createID(prop) : id));
                        startElement(transformerHandler, prop.name(),
                                     createAttributes(transformerHandler,
                                                      attributes));
                        endElement(transformerHandler, prop.name());
                        return;
                    } else {
                        resourceTracker.add(id);
                        attributes.put("rdf:ID", id);
                        // continues to visitLink
                    }
                }
                
                // Copied, so filtering and iterating never touch the resource's own list.
                List<RestProperty> properties =
                    new ArrayList<>(res.properties());
				
                if (prop.label() != null) {
					// A label replaces any tracker rdf:ID with the label-based ID, which
					// visitLabel later refers to with "#".
					attributes.put("rdf:ID", createID(prop));
				}
				
				if (res.getUri() != null) {
                    // URI resource reference
                    properties =
                        WriterUtils.filterProperties(properties, this.propertyFilter);

                    // If filtering leaves nothing, an empty element carrying rdf:resource is
                    // written; otherwise rdf:about names the resource and any rdf:ID is dropped,
                    // since the URI already identifies it.
                    if (null == properties || properties.isEmpty()) {
                        // No properties left to list, link directly with
                        // rdf:resource
                        attributes.put("rdf:resource",
                                       WriterUtils.getAbsoluteUri(baseUri,res.getUri()));
                        startElement(transformerHandler, prop.name(),
                                     createAttributes(transformerHandler,
                                                      attributes));
                        endElement(transformerHandler, prop.name());
                        return;
                    } else {
					attributes.remove("rdf:ID");
					attributes.put("rdf:about", WriterUtils.getAbsoluteUri(baseUri,res
							.getUri()));
					}
				} else {
                    // Node-local resource; one without properties is
                    // still written
                    if (null != properties && properties.isEmpty()) {
                    }
                }

                // The property element is opened first, so the prefix mappings below attach to the
                // resource element started after them.
                startElement(transformerHandler, "", prop.name());

				// write new namespaces as prefix mappings
				Set<String> innerKnownNameSpaces = knownNameSpaces;
				// Only prefixes unknown to enclosing scopes are mapped; the set is copied on the
				// first addition, so the parent's set stays unchanged for sibling links.
				for (final NameSpace ns : res.getNamespaces()) {
					if (!innerKnownNameSpaces.contains(ns.getPrefix())) {
                        if (innerKnownNameSpaces == knownNameSpaces) {
                            innerKnownNameSpaces =
                                new HashSet<>(knownNameSpaces);
                        }
						innerKnownNameSpaces.add(ns.getPrefix());
						transformerHandler.startPrefixMapping(ns.getPrefix(),
								ns.getUri());
					}
				}
				// The resource element is named by the resource's qname and carries the rdf:ID or
				// rdf:about chosen above.
				startElement(transformerHandler, res.getResourceQName(),
						createAttributes(transformerHandler, attributes));
				setResourceType(transformerHandler, res.getResourceTypeUri());
				
                for (final RestProperty p : properties) {
                    PropertyFilter innerFilter =
                        res.getProprtyFilterFor(p.name());
                    if (innerFilter == null && propertyFilter != null) {
                        innerFilter =
                            propertyFilter.getRequestedPropertiesFor(p.name());
                    }
					// The resource's own filter for the property takes precedence over the nested
					// selection of this visitor's filter.
					p.acceptVisitor(new XmlPropertyVisitor(transformerHandler,
                                baseUri, innerKnownNameSpaces,
                                resourceTracker, innerFilter));
				}
				// Elements close in reverse order: the resource element, then the property
				// element.
				endElement(transformerHandler, res.getResourceQName());
				endElement(transformerHandler, "", prop.name());
			}
		} catch (SAXException e) {
			throw new RuntimeException("Error writing XML property", e);
		}
	}
	
	@Override
	public void visitLabel(final LinkProperty prop) {		
		// Writes a separate rdf:Description whose dcterms:title holds the label. Its about value
		// matches the rdf:ID that visitLink sets for the same property (or the resource URI when
		// it has one).
		final String label = prop.label();
		try {
			if (label != null) {
				//	Write out the qualified dcterms:title
				final Map<String, String> attributes = new HashMap<>();
				final RestResource res = prop.getRestResource();
				// The about value matches what visitLink wrote: the absolute URI for a resource
				// with a URI, otherwise "#" plus createID.
				attributes.put("rdf:about", res != null && res.getUri() != null
						? WriterUtils.getAbsoluteUri(baseUri, res.getUri())
						: "#"	+ createID(prop));
				startElement(transformerHandler, "rdf:Description",
						createAttributes(transformerHandler, attributes));
				startElement(transformerHandler, "dcterms:title", NO_ATTRIBUTES);
				characters(transformerHandler, label);
				endElement(transformerHandler, "dcterms:title");
				endElement(transformerHandler, "rdf:Description");
			}
		} catch (SAXException e) {
			throw new RuntimeException("Error writing XML property", e);
		}
	}
	
	@Override
	public void visitLinkCollection(CollRefProperty prop) {
		// Collection links have no XML form here; any such property aborts the response.
		throw new UnsupportedOperationException("Only used by OSLC-CM 1.0 providers.");
	}
	
	/**
	 * For a label "My Bug" and a property name "ex:related", this gives "My Bug_related", and then
	 * "MyBug_related" once the space is removed.
	 */
	private String createID(final LinkProperty prop) {
		// label + "_" + local part of the property name, with characters
		// not usable in an ID removed
		return (prop.label() + "_" + prop.name().substring(prop.name().indexOf(":") + 1))
		   .replaceAll("/", "")
		   .replaceAll(" ", "")
		   .replaceAll("\\(", "")
		   .replaceAll("\\)", "")
		   .replaceAll(":", "")
		   .replaceAll(">", "")
		   .replaceAll("<", "");
	}
}
