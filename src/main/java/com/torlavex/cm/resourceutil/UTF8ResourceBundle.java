package com.torlavex.cm.resourceutil;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * The purpose of this class is to provide access to properties resource bundle
 * in UTF8-character set
 */
@Version("%full_filespec: UTF8ResourceBundle.java,3:java:J#1 %")
public class UTF8ResourceBundle extends ResourceBundle {

    /**
     * A backing properties object (map), filled by reading the stream as UTF-8.
     */
    private Properties properties = new Properties();

    /**
     * Constructor gets the stream and fills in the resource bundle (map).
     *
     * @param stream
     *            the input stream to read
     * @throws IOException
     */
    UTF8ResourceBundle(InputStream stream) throws IOException {
        properties.load(new InputStreamReader(stream, "UTF-8"));
    }

    /**
     * Gets the value for the key from the backing properties object.
     * @see java.util.ResourceBundle#handleGetObject(java.lang.String)
     */
    @Override
    protected Object handleGetObject(String key) {
        // Null for a missing key lets ResourceBundle fall back to the parent bundle.
        Object value = properties.getProperty(key);
        return value;
    }

    /**
     * Gets all the keys from the backing properties object.
     * @see java.util.ResourceBundle#getKeys()
     */
    @Override
    public Enumeration<String> getKeys() {
        // Only this bundle's own keys, without the parent's. The raw cast holds because
        // Properties.load stores only String keys.
        return (Enumeration<String>) (Enumeration) properties.keys();
    }
}
