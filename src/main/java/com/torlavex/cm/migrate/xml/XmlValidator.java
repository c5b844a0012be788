package com.torlavex.cm.migrate.xml;

import com.torlavex.cm.annotations.Version;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>
 * A DOM class for programmatically validating XML documents against an XML schema.
 * </p>
 * <p>
 * This class uses the JAXP validation package with a W3C XML Schema.
 * </p>
 * <p>
 * Validation problems are collected by an error handler that marks the document as invalid.
 * </p>
 */
@Version("%full_filespec: XmlValidator.java,9:java:BJ#1 %")
public class XmlValidator {
    /** The 'validator' class from JAXP. */
    private Validator validator;

    /** Was the XML file valid or not? */
    private boolean valid = true;

    /** Do we print to <code>stderr</code>? */
    private boolean debug = true;

    /**
     * Loads an XML Schema from a file and throws an XmlException if the file does not exist or
     * the schema cannot be parsed or read. An <code>IOException</code> is passed on if the
     * canonical path of the file cannot be determined.
     */
    public XmlValidator(File schemaFile, boolean debug) throws XmlException, IOException {
        // The W3C XML Schema namespace selects the XSD schema language; any other language URI
        // would need a different factory.
        SchemaFactory schemaFactory = SchemaFactory
                .newInstance("http://www.w3.org/2001/XMLSchema");

        // ...and if the schema doesn't exist there's no point in doing anything else.
        if (!schemaFile.exists()) {
            // A missing schema file is reported before the canonical path is resolved, so callers
            // get an XmlException rather than a later parse failure.
            Logger.getLogger(XmlValidator.class.getName()).log(Level.INFO,
                    "Valid path is required");
            throw new XmlException("Valid path is required");
        }

        // Now get a portable canonical path.
        String schemaPath = schemaFile.getCanonicalPath();

        // ...and load the schema as an input.
        StreamSource schema = new StreamSource(schemaPath);

        // ...and try to parse the schema.
        Schema s = null;
        try {
            s = schemaFactory.newSchema(schema);
        } catch (SAXParseException ex) {
            // This reads the constructor parameter, not the field, because the field is assigned
            // only after the schema loads.
            if (debug)
                System.err.printf("Error parsing XML Schema on line %d: %s%n", ex.getLineNumber(),
                        ex.getLocalizedMessage());
            // SAXParseException extends SAXException, so this catch must stay above the general
            // one to keep the line number in the debug output.
            Logger.getLogger(XmlValidator.class.getName()).log(Level.INFO, ex.getMessage(), ex);
            throw new XmlException("Cannot parse XML schema", ex);
        } catch (SAXException ex) {
            Logger.getLogger(XmlValidator.class.getName()).log(Level.INFO, ex.getMessage(), ex);
            throw new XmlException("Cannot read XML schema", ex);
        }

        // The field defaults to true and is set only once the schema has parsed; the error handler
        // reads this field.
        this.debug = debug;

        // ...get a validator and set an error handler that records validation errors.
        validator = s.newValidator();
        // Without a handler, the first recoverable error would throw instead of clearing the valid
        // flag, so validate could never return false.
        validator.setErrorHandler(new ValidatorErrorHandler());
    }

    /**
     * Returns false when only recoverable errors occurred and throws XmlException on a fatal
     * error. The flag and validator are per instance, so concurrent calls on one instance share
     * them.
     */
    public boolean validate(Document document) throws XmlException {
        // The error handler clears this flag on any validation error.
        this.valid = true;

        try {
            // Fatal errors rethrown by the handler arrive here as SAXException.
            this.validator.validate(new DOMSource(document));
        } catch (SAXException ex) {
            Logger.getLogger(XmlValidator.class.getName()).log(Level.INFO, ex.getMessage(), ex);
            throw new XmlException("Validation failed", ex);
        } catch (IOException ex) {
            Logger.getLogger(XmlValidator.class.getName()).log(Level.INFO, ex.getMessage(), ex);
            throw new XmlException("Unexpected IO Error!", ex);
        }

        return this.valid;
    }

    /**
     * The inner error handler class that receives problems reported by the validator.
     */
    private class ValidatorErrorHandler implements ErrorHandler {
        /**
         * Fatal errors are passed on up the chain.
         */
        public void fatalError(SAXParseException exception) throws SAXException {
            if (debug)
                System.err.printf("Fatal validation error on line %d: %s%n", exception
                        .getLineNumber(), exception.getLocalizedMessage());

            // Rethrowing stops validation and makes validate throw instead of returning false.
            throw exception;
        }

        /**
         * Errors mark the document as invalid without stopping validation.
         */
        public void error(SAXParseException exception) throws SAXException {
            if (debug)
                System.err.printf("Validation error on line %d: %s%n", exception.getLineNumber(),
                        exception.getLocalizedMessage());
            // Sets the outer instance's flag; validation continues, so several errors may be
            // reported for one document.
            XmlValidator.this.valid = false;
        }

        /**
         * Warnings are only reported in debug mode.
         */
        public void warning(SAXParseException exception) throws SAXException {
            if (debug)
                System.err.printf("Validation warning on line %d: %s%n", exception.getLineNumber(),
                        exception.getLocalizedMessage());
        }
    }
}
