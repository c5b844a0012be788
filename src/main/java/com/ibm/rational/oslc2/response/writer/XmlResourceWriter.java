/*
 * Streams a RestResource as an RDF/XML response through a SAX TransformerHandler that writes
 * straight into the servlet output stream. sendResponse opens the document with content type, OSLC
 * header and UTF-8 indented output, then declares each namespace prefix once. It writes an rdf:RDF
 * root holding the resource element, its rdf:type and its properties, then a second pass of
 * property labels, then an optional oslc:ResponseInfo block. The static startElement, endElement
 * and attribute helpers pass empty local names, so elements are identified by qualified names
 * only. startDocument must precede every element and endDocument must come last.
 */
package com.ibm.rational.oslc2.response.writer;

import static com.ibm.rational.oslc2.uri.URIConstants.EMPTY;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.resources.ResponseInfo;
import com.ibm.rational.oslc2.resources.RestResource;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.RestProperty;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

@SuppressWarnings("nls")
public class XmlResourceWriter implements ResourceWriter
{
    /**
     * Media types this writer always reports; the constructor places them first in contentTypes.
     */
    private final static String[] DEFAULT_XML_CONTENT_TYPES = new String[] {"application/xml", "text/xml", "application/rdf+xml", "application/atom+xml"};

    /**
     * One factory serves every instance; each response gets its own handler from
     * getTransformerHandler.
     */
    private static final SAXTransformerFactory TRANSFORMER_FACTORY = (SAXTransformerFactory) SAXTransformerFactory.newInstance();

    protected static final AttributesImpl NO_ATTRIBUTES = new AttributesImpl();

    private final String[] contentTypes;

    protected Log log = LogFactory.getLog(XmlResourceWriter.class);

    public XmlResourceWriter()
    {
        // Null means only the four default media types are advertised.
        this(null);
    }

    protected XmlResourceWriter(final String[] additionalContentTypes)
    {
        if (additionalContentTypes == null)
        {
            contentTypes = DEFAULT_XML_CONTENT_TYPES;
        }
        else
        {
            // Extra types go after the defaults, so one extra type yields a five-entry array with
            // it at index 4.
            contentTypes = new String[DEFAULT_XML_CONTENT_TYPES.length + additionalContentTypes.length];
            System.arraycopy(DEFAULT_XML_CONTENT_TYPES, 0, contentTypes, 0, DEFAULT_XML_CONTENT_TYPES.length);
            System.arraycopy(additionalContentTypes, 0, contentTypes, DEFAULT_XML_CONTENT_TYPES.length, additionalContentTypes.length);
        }
    }

    /**
     * Prepares a TransformerHandler, to which various "startElement", "endElement" and "characters"
     * calls can then be sent, all of which will get streamed into the ServletOutputStream.
     * The returned TransformerHandler has not yet had "startDocument()" called, so you must
     * mark that with:
     *      * xmlBuilder.startDocument();
     *              // startElement(), characters(), endElement() calls
     *      * xmlBuilder.endDocument();
     */
    protected TransformerHandler prepareResponse(final RestCall call, final String contentType) throws IOException, TransformerConfigurationException
    {
        // Set the mime type for the response which could include setting a charset.
        call.getServletResponse().setContentType(contentType);

        // Add any OSLC headers
        call.getServletResponse().addHeader("OSLC-Core-Version", RestCall.OslcVersion.V2.toString());

        // Every SAX event sent to the handler is written into the servlet response body.
        final StreamResult streamResult = new StreamResult(call.getServletResponse().getOutputStream());
        final TransformerHandler handler = getTransformerHandler(call);
        final Transformer transformer = handler.getTransformer();
        // These output settings are applied before any event is sent, so the whole document is
        // indented UTF-8.
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        handler.setResult(streamResult);
        return handler;
    }

    private TransformerHandler openOslcDocument(final RestCall call) throws IOException, SAXException, TransformerConfigurationException
    {
        // OSLC documents are always sent as application/rdf+xml; prepareResponse leaves
        // startDocument to its caller, so it is called here before any element.
        final TransformerHandler handler = prepareResponse(call, "application/rdf+xml");
        handler.startDocument();
        return handler;
    }

    private void closeOslcDocument(final TransformerHandler handler) throws SAXException
    {
        handler.endDocument();
    }

    static void setResourceType(final TransformerHandler handler, final String uri) throws SAXException
    {
        // A null type URI writes nothing; otherwise an empty rdf:type element is written with the
        // URI in its rdf:resource attribute.
        if (uri == null)
        {
            return;
        }
        startElement(handler, "rdf:type", createSingleAttribute(handler, "rdf:resource", uri));
        endElement(handler, "rdf:type");
    }

    @Override
    public void sendResponse(final RestCall call, final RestResource resource, final PropertyFilter filter) throws IOException
    {
        // Delegates with no ResponseInfo, so no oslc:ResponseInfo block is written.
        sendResponse(call, resource, filter, null);
    }

    @Override
    public void sendResponse(final RestCall call, final RestResource resource, final PropertyFilter filter, final ResponseInfo responseInfo) throws IOException
    {
        try
        {
            final TransformerHandler handler = openOslcDocument(call);

            // Records prefixes already mapped, so when two namespaces share a prefix only the
            // first URI is declared; the same set is handed to every property visitor.
            final Set<String> allPrefixes = new HashSet<>();

            for (final NameSpace namespace: resource.getNamespaces())
            {
                if (!allPrefixes.contains(namespace.getPrefix()))
                {
                    allPrefixes.add(namespace.getPrefix());
                    handler.startPrefixMapping(namespace.getPrefix(), namespace.getUri());
                }
            }

            // Root element with an empty namespace URI; its rdf prefix relies on the mappings
            // declared above.
            startElement(handler, EMPTY, "rdf:RDF");
            String resourceUri = resource.getUri();

            // A resource with a URI gets an rdf:about made absolute against the call's base URL;
            // without a URI the element has no attributes.
            if (resourceUri != null)
            {
                startElement(handler, resource.getResourceQName(),
                        createSingleAttribute(handler, "rdf:about", WriterUtils.getAbsoluteUri(call.getBaseUrl(), resourceUri)));
            }
            else
            {
                startElement(handler, resource.getResourceQName(), new AttributesImpl());
            }

            setResourceType(handler, resource.getResourceTypeUri());

            // Filtered once and reused by both passes, so the value pass and the label pass see
            // the same properties in the same order.
            final List<RestProperty> filteredProperties = WriterUtils.filterProperties(resource.properties(), filter);
            // One set shared by every visitor in both passes and by the ResponseInfo block.
            final Set<String> preferenceProperties = new HashSet<>();
            for (RestProperty filterProperty: filteredProperties)
            {
                final PropertyFilter propertyFilter = resource.getProprtyFilterFor(filterProperty.name());
                // The resource's own filter for this property name wins; otherwise the request
                // filter's sub-selection for that name is used, and with no request filter the
                // visitor gets null.
                filterProperty.acceptVisitor(new XmlPropertyVisitor(handler, call.getBaseUrl(), allPrefixes,
                        preferenceProperties, (propertyFilter != null) ? propertyFilter : (filter != null ? filter.getRequestedPropertiesFor(filterProperty.name()) : null)));
            }
            
            // The resource element is closed before the label pass, so whatever acceptVisitorLabel
            // writes lands under rdf:RDF beside the resource, not inside it; AttributeProperty and
            // CollRefProperty write nothing there, LinkProperty calls visitLabel.
            endElement(handler, resource.getResourceQName());

            for (RestProperty filterProperty: filteredProperties)
            {
                final PropertyFilter propertyFilter = resource.getProprtyFilterFor(filterProperty.name());
                filterProperty.acceptVisitorLabel(new XmlPropertyVisitor(handler, call.getBaseUrl(), allPrefixes,
                        preferenceProperties, (propertyFilter != null) ? propertyFilter : (filter != null ? filter.getRequestedPropertiesFor(filterProperty.name()) : null)));
            }

            /*
             * If some info aside from the resource should be communicated to the caller,
             * this section will write an 'oslc:ResponseInfo' portion of the response.
             */
            sendResponseInfo(handler, call, responseInfo, preferenceProperties, preferenceProperties);

            // The root closes after the ResponseInfo block so that block stays inside rdf:RDF.
            endElement(handler, "rdf:RDF");
            closeOslcDocument(handler);
        }
        catch (final Exception e)
        {
            // Runtime exceptions pass through unchanged; checked ones such as SAX or transformer
            // configuration errors are wrapped in IOException to fit the method signature.
            if (e instanceof RuntimeException)
            {
                throw ((RuntimeException) e);
            }
            throw new IOException("Failed to convert the CR XML.", e);
        }
    }

    private void sendResponseInfo(final TransformerHandler handler, final RestCall call, final ResponseInfo responseInfo, final Set<String> allPrefixes, final Set<String> preferenceProperties) throws SAXException
    {
        // Null info writes nothing at all.
        if (responseInfo == null)
        {
            return;
        }
        if (responseInfo.getUri() != null)
        {
            // responseInfo elements should not be relativized by the baseUrl.
            startElement(handler, EMPTY, "oslc:ResponseInfo", createAttributes(handler, Collections.singletonMap("rdf:about", responseInfo.getUri())));
        }
        else
        {
            startElement(handler, EMPTY, "oslc:ResponseInfo");
        }

        setResourceType(handler, responseInfo.getResourceTypeUri());
        
        // A single visitor serves every ResponseInfo property and receives no property filter.
        final XmlPropertyVisitor xmlPropertyVisitor = new XmlPropertyVisitor(handler, call.getBaseUrl(), allPrefixes,
                preferenceProperties, null);

        
        for (final RestProperty property : responseInfo.properties())
        {
            property.acceptVisitor(xmlPropertyVisitor);
        }

        endElement(handler, "oslc:ResponseInfo");
    }

    @Override
    public void sendResponse(final RestCall call, final RestResource resource) throws IOException
    {

        // Shortest form: no property filter and no ResponseInfo.
        sendResponse(call, resource, null);

    }

    protected TransformerHandler getTransformerHandler(final RestCall call) throws TransformerConfigurationException
    {
        // The base version ignores the call; a handler made without a template copies events to
        // the output unchanged.
        return TRANSFORMER_FACTORY.newTransformerHandler();
    }

    protected static void startElement(final TransformerHandler handler, final String qNameEl, final Attributes attributes) throws SAXException
    {
        startElement(handler, EMPTY, qNameEl, attributes);
    }
    
    protected static void startElement(final TransformerHandler handler, final String elNsUri, final String qNameEl) throws SAXException
    {
        startElement(handler, elNsUri, qNameEl, NO_ATTRIBUTES);
    }

    protected static void startElement(final TransformerHandler handler, final String elNsUri, final String qNameEl, final Attributes attributes) throws SAXException
    {
        startElement(handler, elNsUri, EMPTY, qNameEl, attributes);
    }

    /**
     * Every startElement overload ends here with an empty local name.
     */
    private static void startElement(final TransformerHandler handler, final String elNsUri, final String localName, final String qName, final Attributes attributes)
            throws SAXException
    {
        handler.startElement(elNsUri, localName, qName, attributes);
    }

    protected static void endElement(final TransformerHandler handler, final String elNsUri, final String qNameEl) throws SAXException
    {

        // The local name is always empty, matching the startElement helpers.
        handler.endElement(elNsUri, EMPTY, qNameEl);
    }

    protected static void endElement(final TransformerHandler handler, final String qNameEl) throws SAXException
    {
        endElement(handler, EMPTY, qNameEl);
    }

    protected String prefix(final String prefix, final String localName)
    {
        // For example ("oslc", "qname") gives "oslc:qname"; a null or empty prefix returns the
        // local name alone.
        if ((prefix == null) || prefix.equals(EMPTY))
            return localName;
        final StringBuffer sb = new StringBuffer();
        sb.append(prefix);
        sb.append(':');
        sb.append(localName);
        return sb.toString();
    }

    @Override
    public String[] getContentTypes()
    {
        // Returns the field itself rather than a copy.
        return contentTypes;
    }

    /**
     * fail
     * <p>
     * Generate an http error for a problem that occurs at this level
     */
    protected void fail(final RestCall call, final Exception e) throws IOException
    {
        // The full exception goes to the log, then a 500 error is sent with the localized message
        // as its reason.
        log.error(e.getMessage(), e);
        call.getServletResponse().sendError(500, e.getLocalizedMessage());
    }

    protected void characters(final TransformerHandler handler, final String chars) throws SAXException
    {
        // Null text is skipped; an empty string sends a zero-length character event.
        if (chars != null)
        {
            handler.characters(chars.toCharArray(), 0, chars.length());
        }
    }

    protected static Attributes createSingleAttribute(final TransformerHandler handler, final String sensorAbout, final String uri)
    {
        return createAttributes(handler, Collections.singletonMap(sensorAbout, uri));
    }

    protected static AttributesImpl createAttributes(final TransformerHandler handler, final Map<String, String> entries)
    {
        // Each map entry becomes one attribute whose qualified name is the key, with empty
        // namespace, local name and type; order follows the map's key iteration.
        AttributesImpl attrs = new AttributesImpl();
        for (String key : entries.keySet())
        {
            attrs.addAttribute(EMPTY, EMPTY, key, EMPTY, entries.get(key));
        }
        return attrs;
    }

    @Override
    public boolean supports(RestCall call) throws RestException
    {        
        // This writer accepts every call.
        return true;
    }
}
