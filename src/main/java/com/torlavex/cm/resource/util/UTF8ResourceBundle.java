/*
 * Serves bundle entries from a properties file decoded as UTF-8, kept in a Properties object that
 * answers both lookups and key listing.
 */
package com.torlavex.cm.resource.util;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

@Version("%full_filespec: UTF8ResourceBundle.java,2:java:J#1 %")
public class UTF8ResourceBundle extends ResourceBundle
{
	private Properties properties;

	UTF8ResourceBundle(final InputStream stream)
	throws IOException
	{
		properties = new Properties();

		// Reading through a UTF-8 reader avoids the ISO-8859-1 decoding that Properties.load
		// applies to a raw stream; the stream stays open for the caller to close.
		Reader reader = new InputStreamReader(stream, "UTF-8");
		properties.load(reader);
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
		// The double cast is needed because Properties keys are typed Object; loading stores only
		// String keys.
		return (Enumeration<String>)(Enumeration<?>)properties.keys();
	}
}
