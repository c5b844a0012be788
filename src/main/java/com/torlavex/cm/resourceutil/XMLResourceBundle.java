package com.torlavex.cm.resourceutil;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * The purpose of this class is to provide access to properties resource bundle
 * in XML-file format.
 */
@Version("%full_filespec: XMLResourceBundle.java,3:java:J#1 %")
public class XMLResourceBundle extends ResourceBundle {

    /** A properties object. */
    private Properties properties = new Properties();

    /**
     * Constructor gets the stream and fills in the properties bundle.
     *
     * @param stream
     *            the input stream to read
     * @throws IOException
     */
    XMLResourceBundle(InputStream stream) throws IOException {
        // The stream must be a java.util.Properties XML document. A malformed one throws an
        // IOException, and no bundle is created.
        properties.loadFromXML(stream);
        stream.close();
    }

    /*
     * @see
     * java.util.ResourceBundle#handleGetObject(java.lang.String)
     */
    @Override
    protected Object handleGetObject(String key) {
        // Null for a missing key lets ResourceBundle fall back to the parent bundle.
        Object value = properties.getProperty(key);
        return value;
    }

    /*
     * @see java.util.ResourceBundle#getKeys()
     */
    @Override
    public Enumeration<String> getKeys() {
        // Only this bundle's own keys, without the parent's. Keys loaded from XML are always
        // Strings.
        return (Enumeration<String>) (Enumeration) properties.keys();
    }

}
