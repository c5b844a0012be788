/*
 * Serves bundle entries parsed from the XML properties format into a Properties object, which
 * answers both lookups and key listing.
 */
package com.torlavex.cm.resource.util;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * ResourceBundle backed by a properties file in XML properties format.
 */
@Version("%full_filespec: XMLResourceBundle.java,2:java:J#1 %")
public class XMLResourceBundle extends ResourceBundle
{
	private Properties properties;

	XMLResourceBundle(final InputStream stream)
	throws IOException
	{
		properties = new Properties();
		// The XML document declares its own encoding, and a malformed one raises
		// InvalidPropertiesFormatException, an IOException that loadXML and newBundle pass on to
		// getBundle.
		properties.loadFromXML(stream);
		stream.close();
	}


	@Override
	protected Object handleGetObject(final String key)
	{
		return properties.getProperty(key);
	}


	@Override
	@SuppressWarnings("unchecked")
	public Enumeration<String> getKeys()
	{
		return (Enumeration<String>)(Enumeration<?>)properties.keys();
	}
}
