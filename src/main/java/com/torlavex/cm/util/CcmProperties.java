package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;

/** Expands keywords in property file.
 * <p>
 */
@Version("%full_filespec: CcmProperties.java,4:java:J#1 %")
public class CcmProperties extends Properties
{
    /** Handle keywords. */
    private static transient KeywordHandler keywordHandler = new KeywordHandler();

    private static final long	serialVersionUID	= 1L;

    /** Base name of the classpath resource holding the localized texts. */
    private static final String LOCALE_PROPERTIES = "/ccm_locale";

    private static CcmProperties ccmLocaleProperties = null;

    /**
     * Returns the localized texts for the default locale, read once from the
     * classpath resource ccm_locale_LANG_COUNTRY.properties, ccm_locale_LANG.properties
     * or ccm_locale.properties, the most specific one found.
     *
     * @return the localized texts
     * @throws IOException if no such resource can be read
     */
    public static synchronized CcmProperties getCcmLocaleProperties() throws IOException
    {
	if (ccmLocaleProperties == null)
	{
	    Locale locale = Locale.getDefault();
	    String[] names = {
		LOCALE_PROPERTIES + "_" + locale.getLanguage() + "_" + locale.getCountry() + ".properties",
		LOCALE_PROPERTIES + "_" + locale.getLanguage() + ".properties",
		LOCALE_PROPERTIES + ".properties" };
	    InputStream is = null;
	    for (int i = 0; i < names.length && is == null; i++)
	    {
		is = CcmProperties.class.getResourceAsStream(names[i]);
	    }
	    if (is == null)
	    {
		throw new FileNotFoundException(names[names.length - 1].substring(1));
	    }
	    try
	    {
		CcmProperties properties = new CcmProperties();
		properties.load(is);
		ccmLocaleProperties = properties;
	    }
	    finally
	    {
		is.close();
	    }
	}
	return ccmLocaleProperties;
    }

    public CcmProperties()
    {
	if (!isOSWindows())
	    keywordHandler.addKeyword(Keywords.TILDE,System.getProperty("user.home"));
    }

    private static boolean isOSWindows()
    {
	return System.getProperty("os.name").indexOf("Windows") != -1;
    }
    
    /**
     * Returns the property with its {0}, {1}... filled from args, MessageFormat style.
     *
     * @param key the property key
     * @param args the values for the placeholders
     * @return the filled text, or null if the property does not exist
     */
    public String getFormatedProperty(String key, String[] args)
    {
	String s = getProperty(key);
	return (s == null) ? null : MessageFormat.format(s, (Object[]) args);
    }

    public void addKeyword(String name, String value)
    {
	keywordHandler.addKeyword(name,value);
    }

    public void removeKeyword(String name)
    {
	keywordHandler.removeKeyword(name);
    }

    @Override
    public String getProperty(String key)
    {
	String s = super.getProperty(key);

	return keywordHandler.expand(s);
    }

    @Override
    public String getProperty(String key, String defaultValue)
    {
	String s = super.getProperty(key, defaultValue);

	return keywordHandler.expand(s);
    }   
    
    @Override
    public synchronized void load(InputStream inStream) throws IOException
    {
        InputStreamReader inStreamReader;

        if (Encodings.isCustomEncodings())
            inStreamReader = new InputStreamReader(inStream, Encodings.getConfigFileEncoding());
        else
            inStreamReader = new InputStreamReader(inStream);
        super.load(inStreamReader);
    }
    
    @Override
    public synchronized void store(OutputStream out, String comments) throws IOException
    {
        OutputStreamWriter outWriter;
        if (Encodings.isCustomEncodings())
            outWriter = new OutputStreamWriter(out, Encodings.getConfigFileEncoding());
        else
            outWriter = new OutputStreamWriter(out);
        super.store(outWriter, comments);
    }
}
