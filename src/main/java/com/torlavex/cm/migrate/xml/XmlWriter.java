package com.torlavex.cm.migrate.xml;

import com.torlavex.cm.annotations.Version;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * <p>
 * XmlWriter wraps TrAX in a way that allows nicely-formatted XML files to be output to any
 * OutputStream.
 * </p>
 */
@Version("%full_filespec: XmlWriter.java,BJ#5:java:J#1 %")
public class XmlWriter {
    /** The XML serializer that handles all the ugly business. */
    private Transformer serializer;

    /**
     * Creates an identity Transformer that writes indented US-ASCII XML.
     * @throws XmlException if no TransformerFactory or Transformer can be created
     */
    public XmlWriter() throws XmlException {
        // The DOM itself has no serialization API, so an identity TrAX transform is used.
        TransformerFactory tFactory = null;
        // newInstance signals configuration failure with an Error, not an exception, so it has to
        // be caught explicitly.
        try {
            tFactory = TransformerFactory.newInstance();
            // Asks for four-space indentation. The attribute name is not standard across
            // factories, and an IllegalArgumentException from a factory that rejects it propagates
            // out of this constructor.
            tFactory.setAttribute("indent-number", 4);
        } catch (TransformerFactoryConfigurationError ex) {
            Logger.getLogger(XmlWriter.class.getName()).log(Level.INFO, ex.getMessage(), ex);
            throw new XmlException("Cannot get a TransformerFactory", ex);
        }

        try {
            // With no stylesheet this is an identity transform that copies the DOM to the output
            // unchanged.
            serializer = tFactory.newTransformer();
        } catch (TransformerConfigurationException ex) {
            Logger.getLogger(XmlWriter.class.getName()).log(Level.INFO, ex.getMessage(), ex);
            throw new XmlException("Cannot get TransformerHandler", ex);
        }

        serializer.setOutputProperty(OutputKeys.METHOD, "xml");
        // The declared encoding is US-ASCII; characters outside it have to be written as character
        // references.
        serializer.setOutputProperty(OutputKeys.ENCODING, "US-ASCII");
        serializer.setOutputProperty(OutputKeys.INDENT, "yes");
    }

    /**
     * Serializes the given document to the given stream.
     */
    public void write(Document document, OutputStream out) throws XmlException {
        Source source = new DOMSource(document);

        // The stream is not closed here and stays owned by the caller.
        Result result = new StreamResult(new OutputStreamWriter(out));

        try {
            // The single Transformer is reused for every write, so one instance handles one
            // transform at a time.
            serializer.transform(source, result);
        } catch (TransformerException ex) {
            Logger.getLogger(XmlWriter.class.getName()).log(Level.INFO, ex.getMessage(), ex);
            throw new XmlException("Cannot write XML output", ex);
        }
    }
}
