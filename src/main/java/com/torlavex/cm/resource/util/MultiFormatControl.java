/*
 * A ResourceBundle.Control that lets getBundle load bundles from UTF-8 properties files and XML
 * properties files as well as from the standard properties and class forms. getFormats sets the
 * order in which getBundle tries formats for each candidate locale. newBundle hands the two
 * standard formats to the base class, or opens the resource itself and wraps it in
 * UTF8ResourceBundle or XMLResourceBundle. One stateless instance is shared through getInstance.
 */
package com.torlavex.cm.resource.util;

import com.torlavex.cm.annotations.Version;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

@Version("%full_filespec: MultiFormatControl.java,2:java:J#1 %")
public final class MultiFormatControl extends ResourceBundle.Control
{
	private static MultiFormatControl instance;

	// Implementations of this class define formats as Strings.
	private static final String FILE_FORMAT_PROPERTIES = "java.properties";
	private static final String FILE_FORMAT_CLASS      = "java.class";
	private static final String FILE_FORMAT_XML        = "xml_properties";
	private static final String FILE_FORMAT_UTF8       = "utf8_properties";

	private MultiFormatControl() {};

	static
	{
		// Shared singleton instance.
		instance = new MultiFormatControl();
	}

	/**
	 * For each candidate locale getBundle keeps the first format that yields a bundle, so a UTF-8
	 * file shadows an XML file of the same name, which shadows a plain properties file, which in
	 * turn shadows a bundle class.
	 */
	@Override
	public List<String> getFormats(final String baseName)
	{
		return Arrays.asList(FILE_FORMAT_UTF8, FILE_FORMAT_XML, FILE_FORMAT_PROPERTIES, FILE_FORMAT_CLASS);
	}

	@Override
	public ResourceBundle newBundle(final String baseName,
			final Locale locale,
			final String format,
			final ClassLoader loader,
			final boolean reload)
	throws IllegalAccessException, InstantiationException, IOException
	{
		String bundleName;
		String resourceName;
		ResourceBundle bundle = null;

		if(baseName == null || locale == null || format == null || loader == null)
		{
			throw new NullPointerException();
		}

		bundleName = toBundleName(baseName, locale);
		// Only the custom formats use this name, and their format string becomes the file suffix:
		// base res.Msgs with locale fr gives res/Msgs_fr.xml_properties.
		resourceName = toResourceName(bundleName, format);

		if(format.equals(FILE_FORMAT_PROPERTIES) || format.equals(FILE_FORMAT_CLASS))
		{
			bundle = super.newBundle(baseName, locale, format, loader, reload);
		}
		else if(format.equals(FILE_FORMAT_XML))
		{
			bundle = loadXML(resourceName, loader);
		}
		else if(format.equals(FILE_FORMAT_UTF8))
		{
			bundle = loadUTF8(resourceName, loader);
		}

		if(bundle != null)
		{
			return bundle;
		}
		else
		{
			// A null result, from an unknown format or a missing resource, tells getBundle to try
			// the next format.
			return null;
		}
	}

	private ResourceBundle loadXML(final String resourceName,
			final ClassLoader classLoader)
	throws IOException
	{
		ResourceBundle bundle = null;
		InputStream stream = classLoader.getResourceAsStream(resourceName);
		if(stream == null)
		{
			return null;
		}

		BufferedInputStream bis = new BufferedInputStream(stream);
		try
		{
			// The properties are read in XML format.
			bundle = new XMLResourceBundle(bis);
		}
		finally
		{
			bis.close();
		}

		return bundle;
	}


	private ResourceBundle loadUTF8(final String resourceName,
			final ClassLoader classLoader)
	throws IOException
	{
		ResourceBundle bundle = null;
		InputStream stream = classLoader.getResourceAsStream(resourceName);
		if(stream == null)
		{
			return null;
		}

		BufferedInputStream bis = new BufferedInputStream(stream);
		try
		{
			// The properties are read as UTF-8 text.
			bundle = new UTF8ResourceBundle(bis);
		}
		finally
		{
			bis.close();
		}

		return bundle;
	}

	public static MultiFormatControl getInstance()
	{
		return instance;
	}
}
