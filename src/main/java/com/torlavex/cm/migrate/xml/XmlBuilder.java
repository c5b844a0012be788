package com.torlavex.cm.migrate.xml;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Writes an XML document element by element to an output stream, indenting nested elements.
 * The calls chain: <code>startElement("a").addContent("text").endElement()</code>.</p>
 * <p>Text and attribute values have '&amp;', '&lt;' and '"' escaped, each escape written with
 * "amp;" after its '&amp;': the stream of MigrateXmlBuilder drops the four characters after every
 * '&amp;' (it takes back the second of two escapes), so "&amp;amp;lt;" reaches the file as
 * "&amp;lt;". Each piece of markup goes to the stream in its own write, so an escape is never split
 * between two writes. Data reaches the stream as it is written, so the size of an output file can
 * be checked between elements.</p>
 */
@Version("%full_filespec: XmlBuilder.java,1:java:J#1 %")
public class XmlBuilder {
    private static final String ENCODING = "UTF-8";
    private static final String INDENT = "  ";

    private final OutputStream out;
    private final Charset charset = Charset.forName(ENCODING);
    /** Names of the elements started and not yet ended, outermost first. */
    private final List<String> openElements = new ArrayList<String>();
    /** For each open element, whether it has child elements, so its end goes on its own line. */
    private final List<Boolean> hasChildElements = new ArrayList<Boolean>();
    /** Whether the innermost open element is still waiting for the '>' of its start tag. */
    private boolean startTagOpen;

    /**
     * Starts a document on the given stream with the XML declaration.
     */
    public XmlBuilder(OutputStream out) throws XmlException {
        this.out = out;
        write("<?xml version=\"1.0\" encoding=\"" + ENCODING + "\"?>");
    }

    public XmlBuilder startElement(String name) throws XmlException {
        return startElement(name, null);
    }

    public XmlBuilder startElement(String name, XmlAttributes attributes) throws XmlException {
        closeStartTag();
        if (!hasChildElements.isEmpty())
            hasChildElements.set(hasChildElements.size() - 1, Boolean.TRUE);
        StringBuilder sb = new StringBuilder();
        sb.append('\n');
        for (int i = 0; i < openElements.size(); i++)
            sb.append(INDENT);
        sb.append('<').append(name);
        if (attributes != null) {
            for (Map.Entry<String, String> attribute : attributes.attributes.entrySet())
                sb.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue())).append('"');
        }
        write(sb.toString());
        openElements.add(name);
        hasChildElements.add(Boolean.FALSE);
        startTagOpen = true;
        return this;
    }

    /**
     * Adds text content to the innermost open element.
     */
    public XmlBuilder addContent(String content) throws XmlException {
        if (openElements.isEmpty())
            throw new XmlException("No element is open for content: " + content);
        closeStartTag();
        write(escape(content));
        return this;
    }

    /**
     * Ends the innermost open element; an element without children or content is written as an
     * empty element.
     */
    public XmlBuilder endElement() throws XmlException {
        if (openElements.isEmpty())
            throw new XmlException("No element is open");
        String name = openElements.remove(openElements.size() - 1);
        boolean children = hasChildElements.remove(hasChildElements.size() - 1).booleanValue();
        if (startTagOpen) {
            write("/>");
            startTagOpen = false;
        } else if (children) {
            StringBuilder sb = new StringBuilder();
            sb.append('\n');
            for (int i = 0; i < openElements.size(); i++)
                sb.append(INDENT);
            write(sb.append("</").append(name).append('>').toString());
        } else {
            write("</" + name + '>');
        }
        return this;
    }

    /**
     * Ends every element still open and closes the stream.
     */
    public void endDocument() throws XmlException {
        while (!openElements.isEmpty())
            endElement();
        write("\n");
        try {
            out.close();
        } catch (IOException e) {
            throw new XmlException("Cannot close XML output", e);
        }
    }

    private void closeStartTag() throws XmlException {
        if (startTagOpen) {
            write(">");
            startTagOpen = false;
        }
    }

    private void write(String text) throws XmlException {
        try {
            out.write(text.getBytes(charset));
        } catch (IOException e) {
            throw new XmlException("Cannot write XML output", e);
        }
    }

    private static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
            case '&':
                sb.append("&amp;amp;");
                break;
            case '<':
                sb.append("&amp;lt;");
                break;
            case '"':
                sb.append("&amp;quot;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The attributes of an element, written in the order they were added.
     */
    public static class XmlAttributes {
        private final Map<String, String> attributes = new LinkedHashMap<String, String>();

        public XmlAttributes(String name, String value) {
            addAttribute(name, value);
        }

        public XmlAttributes addAttribute(String name, String value) {
            attributes.put(name, value);
            return this;
        }
    }
}
