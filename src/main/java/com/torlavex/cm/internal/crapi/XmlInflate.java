package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.internal.objectapi.AttributeBoolean;
import com.torlavex.cm.internal.objectapi.AttributeString;
import com.torlavex.cm.internal.objectapi.AttributeTime;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.entity.TypedObjectFactory;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A collection of functions that take an XML DOM and transforms it into a corresponding output structure.
 */
@Version("%full_filespec: XmlInflate.java,10:java:J#1 %")
public final class XmlInflate {
    /*
     * Maps XML entity names to their character codes. The names are matched case sensitively.
     */
    static final Map<String, String> CHAR_MAP;
    static {
        // Values are decimal strings, parsed by getEntityValue, e.g. "amp" gives 38.
        CHAR_MAP = new HashMap<String, String>();
        //The five pre-defined entity names
        CHAR_MAP.put("amp", "38");
        CHAR_MAP.put("lt", "60");
        CHAR_MAP.put("gt", "62");
        CHAR_MAP.put("apos", "39");
        CHAR_MAP.put("quot", "34");
    }

    /** Utilities; constructor declared private */
    private XmlInflate() {
        // Throwing also stops instantiation through reflection.
        throw new RuntimeException("Do not create instances of " + this.getClass().getName());
    }

    static Map<String, Attribute> domToAttributeMap(NodeList list, Collection<String> requestedAttributeNames) {
        Map<String, Attribute> result = Factories.hashMap();
        for (int i = 0; i < list.getLength(); i++) {
            Attribute attr = domToAttribute((Element) list.item(i));
            result.put(attr.getName(), attr);
        }
        return forceInNullAttributes(result, requestedAttributeNames);
    }

    /**
     * Only the sizes are compared: when the counts match, the map is returned as is, even if its
     * names differ from the requested ones. Otherwise every requested name gets a key, unreturned
     * ones map to null and unrequested attributes are dropped. E.g. requested {a, b, c} with only
     * a returned gives {a=attr, b=null, c=null}.
     */
    private static Map<String, Attribute> forceInNullAttributes(Map<String, Attribute> result,
            Collection<String> requestedAttributeNames) {
        /* If the number of returned attributes doesn't match the number of requested attributes, build a new
           map keyed by every requested name, with null for the ones that were not returned. */
        if (result.size() == requestedAttributeNames.size()) {
            return result;
        } else {
            Map<String, Attribute> sparseResults = Factories.hashMap(requestedAttributeNames.size() * 2);
            for (String name : requestedAttributeNames) {
                sparseResults.put(name, result.get(name));
            }
            return sparseResults;
        }
    }

    static List<ChangeRequest> domToExternalChangeRequests(NodeList resp,
            final Collection<String> requestedAttributeNames) {
        List<ChangeRequest> crs = Factories.arrayList(resp.getLength());
        for (int i = 0; i < resp.getLength(); i++) {
            Element record = (Element) resp.item(i);
            ChangeRequest cr = domToCentralChangeRequest(record, requestedAttributeNames);
            crs.add(cr);
        }
        return crs;
    }

    static ChangeRequest domToCentralChangeRequest(Element record, final Collection<String> requestedAttributeNames) {
        // CVID must be a direct child holding a decimal int, otherwise IllegalArgumentException or
        // NumberFormatException is thrown.
        int cvid = Integer.parseInt(findRequiredChild(record, "CVID").getTextContent());
        // Unlike findChild, getElementsByTagName searches all descendants, not just direct
        // children.
        NodeList atts = record.getElementsByTagName("ATTRIBUTE");
        Map<String, Attribute> attrs = Factories.hashMap();
        for (int i = 0; i < atts.getLength(); i++) {
            Attribute attr = domToAttribute((Element) atts.item(i));
            // A later attribute with the same name replaces an earlier one.
            attrs.put(attr.getName(), attr);
        }
        attrs = forceInNullAttributes(attrs, requestedAttributeNames);
        // Ids from the XML are stored negated, e.g. CVID 162564 becomes -162564.
        ChangeRequest result = TypedObjectFactory.createApiEntity(ChangeRequest.class, negative(cvid));
        return JrfcConverter.cacheAttributesOnControlledObject(result, attrs);
    }

    /**
     * Returns the id as a negative (or zero) value.
     */
    private static int negative(int id) {
        // Zero and negative ids pass through unchanged; Integer.MIN_VALUE stays as is because it
        // is not positive.
        return id > 0 ? -id : id;
    }

    static Attribute domToAttribute(Element dom) {
        String name = findRequiredChild(dom, "NAME").getTextContent();
        Element valueElement;
        // Value types are tried in the order string, date, boolean, and the first present child
        // wins. Only string values are entity-decoded.
        if (null != (valueElement = findChild(dom, "STRING_VALUE"))) {
            return new AttributeString(name, "string", xmlDecode(valueElement.getTextContent()));
        } else if (null != (valueElement = findChild(dom, "DATE_VALUE"))) { //Milliseconds since the epoch
            // E.g. "0" is the epoch; non-numeric text throws NumberFormatException.
            Date date = new Date(Long.parseLong(valueElement.getTextContent()));
            return new AttributeTime(name, "time", date);
        } else if (null != (valueElement = findChild(dom, "BOOLEAN_VALUE"))) {
            // Yields true only for "true" in any letter case; anything else, including empty text,
            // is false.
            boolean value = Boolean.parseBoolean(valueElement.getTextContent());
            return new AttributeBoolean(name, "boolean", value);
        } else {
            throw new RuntimeException("change request attribute had no value associated with it");
        }
    }

    static Element findRequiredChild(Element parent, String name) {
        Element e = findChild(parent, name);
        if (e == null) {
            throw new IllegalArgumentException("XML had no child with tag name " + name);
        }
        return e;
    }

    /**
     * Checks only direct element children and returns the first whose tag name matches exactly;
     * text and other node types are skipped.
     */
    static Element findChild(Element parent, String name) {
        Node child = parent.getFirstChild();
        while (child != null) {
            if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(name)) {
                return (Element) child;
            }
            child = child.getNextSibling();
        }
        return null;
    }

    /**
     * Decode the character entities (named and numeric) in a XML string. For each
     * recognized entity, replace it with the corresponding character; unrecognized
     * entities are left as they are.
     * 
     * @param encoded a XML string which needs translating
     * @return a decoded XML string, or an empty string for null input
     */
    public static String xmlDecode(String encoded) {
        //null check
        if (encoded == null)
            return "";
        StringBuilder sb = new StringBuilder(encoded.length());
        for (int i = 0; i < encoded.length(); i++) {
            char next = encoded.charAt(i);
            if (next == '&') {
                // The entity runs to the next ';', however far away. E.g. "a &amp; b" gives "a &
                // b". An unrecognized "&foo;" is kept as written because only the '&' is appended
                // and scanning resumes right after it.
                int index = encoded.indexOf(';', i + 1);
                if (index == -1) {
                    //encoded may not be correctly encoded
                    sb.append(next);
                } else {
                    int charval = getEntityValue(encoded.substring(i+1,index));
                    if (charval == -1) {
                        sb.append('&');
                    } else {
                        sb.append((char)charval);

                        //advance the character position rather than append
                        i = index;
                    }
                }
            } else {
                sb.append(next);
            }
        }
        return sb.toString();
    }

    /**
     * Given the body of entity (without the leading ampersand and trailing semicolon),
     * return the integer corresponding to the character it represents.  If it 
     * cannot be parsed or recognized, return -1;
     * 
     * Case sensitive for the entity names
     * 
     * @param entity the entity
     * @return The character value for the entity, -1 if unrecognized or unable to parse.
     */
    private static int getEntityValue(String entity) {
        if (entity.isEmpty()) {
            return -1;
        }
        if (entity.charAt(0) == '#') {
            if (entity.length() == 1) {
                return -1;
            } else {
                char c = entity.charAt(1);
                try {
                    if (c == 'x' || c == 'X') {
                        if (entity.length() == 2) {
                            return -1;
                        } else {
                            // Hex after "#x" or "#X", e.g. "#x41" gives 65; otherwise decimal,
                            // e.g. "#65" gives 65.
                            return Integer.valueOf(entity.substring(2), 16);
                        }
                    } else {
                        return Integer.parseInt(entity.substring(1));
                    }
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        } else {
            // Lookup is case sensitive, so "AMP" is not recognized.
            if (CHAR_MAP.get(entity) != null) {
                return Integer.parseInt(CHAR_MAP.get(entity));
            } else {
                return -1;
            }
        }
    }
}
