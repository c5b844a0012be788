package com.ibm.rational.oslc2.response.writer;

import com.ibm.rational.oslc2.resources.RestResource;
import com.ibm.rational.oslc2.utils.AttributeProperty;
import com.ibm.rational.oslc2.utils.CollRefProperty;
import com.ibm.rational.oslc2.utils.LinkProperty;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.ibm.rational.oslc2.utils.RestPropertyVisitor;
import com.ibm.rational.oslc2.xml.RdfConstants;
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

/**
 * Writes each visited property as RDF/XML SAX events to th. Nested link resources are written by a
 * new visitor that shares th, baseUri and resourceTracker but may have its own prefix set and
 * property filter.
 */
@Version("%full_filespec: XmlPropertyVisitor.java,7.1.3:java:J#1 %") class XmlPropertyVisitor extends XmlResourceWriter implements RestPropertyVisitor
{
    private final TransformerHandler th;
    private final String baseUri;
    private final Set<String> knownNameSpaces;
    private final Set<String> resourceTracker;
    private final PropertyFilter propertyFilter;
    
    XmlPropertyVisitor(TransformerHandler th, String baseUri, Set<String> knownNameSpaces, Set<String> resourceTracker, PropertyFilter propertyFilter)
    {
        this.th = th;
        this.baseUri = baseUri;
        this.knownNameSpaces = knownNameSpaces;
        this.resourceTracker = resourceTracker;
        this.propertyFilter = propertyFilter;
    }
    
    public final static String stripControlCharacters(String unescapedSource) 
    {
        StringBuilder buffer = null;
        for (int index=0; index<unescapedSource.length(); ++index)
        {
            char toCheck = unescapedSource.charAt(index);
            if (isControlChar(toCheck))
            {
                if (null == buffer)
                {
                    buffer = new StringBuilder(unescapedSource.length());
                    if (index > 0)
                        buffer.append(unescapedSource.substring(0, index));
                }
            }
            else if (null != buffer)
                buffer.append(toCheck);
        }

        return (null == buffer)
            ? unescapedSource
            : buffer.toString();
    }
    
    private final static int CARRIAGE_RETURN = 0x0d;
    private final static int NEWLINE = 0x0a;
    private final static int TAB = 0x09;
    
    /**
     * ISO control characters other than tab, newline and carriage return.
     */
    public static boolean isControlChar(char toCheck) 
    {
        // XML 1.0 allows tab, newline and carriage return but no other C0 control character, so
        // those three are kept.
        return Character.isISOControl(toCheck)
               && toCheck != TAB
               && toCheck != NEWLINE
               && toCheck != CARRIAGE_RETURN;
    }
    
    /**
     * Formats dates as xsd:dateTime; other values use toString().
     */
    private static String asXsdSchemaString(Object value)
    {
        // This is checked only when assertions are enabled. Other types still fall through to
        // toString().
        assert value instanceof Date 
            || value instanceof String 
            || value instanceof Boolean
            || value instanceof Number;
        
        if (value instanceof Date)
        {
            // Uses the JVM's default time zone, so the printed offset depends on the server.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime((Date)value);
            return DatatypeConverter.printDateTime(calendar);            
        }
        else
            return value.toString();
    }   
    
    public void visitAttribute(AttributeProperty attribute) 
    {        
        try
        {
            startElement(this.th, "", attribute.name());
            Object value = attribute.value();
            characters(this.th, stripControlCharacters(asXsdSchemaString(value)));
            endElement(this.th, "", attribute.name());
        }
        catch (SAXException e)
        {
            throw new RuntimeException("Error writing XML property", e);
        }
    }

    public void visitLink(LinkProperty link)
    {
        try
        {
            RestResource linkResource = link.getRestResource();
            
            // Nothing to write when there is no resource.
            if (null == linkResource)
                return;
            Map<String, String> attributes = new HashMap<String, String>();
            
            String nodeId = linkResource.getLocalId();
            // The first link to a local id writes the full node with rdf:ID (rdf:about when it has a
            // URI). Every later link to the same id writes only an empty element with rdf:resource
            // pointing at that node. With no tracker or no id, neither attribute is set.
            if (null != this.resourceTracker //
                && null != nodeId)
            {
                if (this.resourceTracker.contains(nodeId))
                {
                    attributes.put(RdfConstants.RESOURCE_ATTR, null != linkResource.getUri()
                        ? WriterUtils.getAbsoluteUri(this.baseUri, linkResource.getUri())
                        : "#" + (null != link.label() ? pruneLabel(link.label()) : nodeId));
                    
                    startElement(this.th, link.name(), createAttributes(this.th, attributes));
                    endElement(this.th, link.name());
                    return;
                }
                else
                {
                    // The id is recorded before the nested properties are written, so a link back
                    // to this node further down becomes a resource reference instead of being
                    // expanded again.
                    this.resourceTracker.add(nodeId);
                    attributes.put(RdfConstants.ID_ATTR, nodeId);
                }
            }
            
            List<RestProperty> allProps = new ArrayList<RestProperty>(linkResource.properties());
            
            // a label overrides the resource's ID.
            String label = link.label();
            if (null != label)
            {
                // This replaces the rdf:ID put at the tracker step. Without a URI, visitLabel builds
                // its rdf:about from the same pruned label.
                attributes.put(RdfConstants.ID_ATTR, pruneLabel(label));                
            }
            
            // only resources with a URI get their properties filtered.
            List<RestProperty> filteredProps = allProps;
            
            if (null != linkResource.getUri())
            {
                // The result may be null, and the check below handles that.
                filteredProps = WriterUtils.filterProperties(allProps, this.propertyFilter);
                
                // if we have nothing left to represent after filtering, just reference the URI
                if (null == filteredProps || filteredProps.isEmpty()) // no properties
                {
                    // When all properties are filtered out, only an rdf:resource reference is
                    // written and no nested node.
                    attributes.put(RdfConstants.RESOURCE_ATTR, WriterUtils.getAbsoluteUri(this.baseUri, linkResource.getUri()));                
                    startElement(this.th, link.name(), createAttributes(this.th, attributes));
                    endElement(this.th, link.name());
                    return;
                }
                
                attributes.remove(RdfConstants.ID_ATTR);
                attributes.put(RdfConstants.ABOUT_ATTR, WriterUtils.getAbsoluteUri(this.baseUri, linkResource.getUri()));
            }
            else if (null == filteredProps || filteredProps.isEmpty()) // no properties && no URL, this is an illegal resource
            {
                // Without a URI, filteredProps is still the unfiltered list, so this fires only
                // when the resource has no properties at all.
                throw new RuntimeException("Illegel resource - a resource must has an url or properties. ("+linkResource.toString()+")");
            }
                        
            startElement(this.th, "", link.name());
            
            // namespace prefixes in scope for the nested properties.
            Set<String> nameSpacePrefices = this.knownNameSpaces;
            
            for (NameSpace namespace: linkResource.getNamespaces())
            {
                if (!nameSpacePrefices.contains(namespace.getPrefix()))
                {
                    // copy before adding so the caller's set stays unchanged
                    if (nameSpacePrefices == this.knownNameSpaces)
                        nameSpacePrefices = new HashSet<String>(this.knownNameSpaces);
                    nameSpacePrefices.add(namespace.getPrefix());
                    this.th.startPrefixMapping(namespace.getPrefix(), namespace.getUri());
                }                    
            }           
            
            // The typed resource node is nested inside the property element. Both are closed in
            // reverse order below.
            startElement(this.th, linkResource.getResourceQName(), createAttributes(this.th, attributes));                
                setResourceType(this.th, linkResource.getResourceTypeUri());
                for (RestProperty prop: filteredProps)
                {
                    // A filter the resource gives for this property wins over the nested filter
                    // from the request.
                    PropertyFilter filter = linkResource.getProprtyFilterFor(prop.name());
                    
                    if (null == filter)
                        filter = this.propertyFilter != null 
                                    ? this.propertyFilter.getRequestedPropertiesFor(prop.name())
                                    : null;
                    
                    // The tracker is shared, so rdf:ID values are unique across the whole output,
                    // not only within this resource.
                    prop.acceptVisitor(new XmlPropertyVisitor(this.th, this.baseUri, nameSpacePrefices, this.resourceTracker, filter));
                }
            
            endElement(this.th, linkResource.getResourceQName());
            
            endElement(this.th, "", link.name());                
        }
        catch (SAXException e)
        {
            throw new RuntimeException("Error writing XML property", e);
        }
    }

    public void visitLabel(LinkProperty label)
    {
        String labelString = label.label();
        
        try
        {
            if (null != labelString)
            {
                Map<String, String> attributes = new HashMap<String, String>();
                // The "#" plus pruned label matches the rdf:ID that visitLink writes for the same
                // label (or the resource URI when it has one), so the title is attached to that node.
                RestResource labelResource = label.getRestResource();
                attributes.put(RdfConstants.ABOUT_ATTR, null != labelResource && null != labelResource.getUri()
                    ? WriterUtils.getAbsoluteUri(this.baseUri, labelResource.getUri())
                    : "#"+pruneLabel(labelString));
                startElement(this.th, RdfConstants.DESCRIPTION_ATTR, createAttributes(this.th, attributes));                    
                    startElement(this.th, "dcterms:title", NO_ATTRIBUTES);
                        characters(this.th, labelString);
                    endElement(this.th, "dcterms:title");
                endElement(this.th, RdfConstants.DESCRIPTION_ATTR);                                   
            }
        }
        catch (SAXException e)
        {
            throw new RuntimeException("Error writing XML property", e);
        }
    }  
    
    public void visitLinkCollection(CollRefProperty linkCollection)
    {
        // This always throws for the collection property type.
        throw new UnsupportedOperationException("Only used by OSLC-CM 1.0 providers.");
    }
    
    /**
     * Example: "My Task: #1" becomes "My Task #1", then "My_Task_#1", then "My_Task__1", and the
     * result is "_My_Task__1". The leading underscore keeps the value a valid XML name even when
     * the label starts with a digit.
     */
    private String pruneLabel(String labelString)
    {
        labelString = labelString.replace(":", "");
        labelString = labelString.replace(" ", "_");
        labelString = labelString.replace("#", "_");
        return "_" + labelString;
    }
}
