package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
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

    public CcmProperties()
    {
	if (!isOSWindows())
	    keywordHandler.addKeyword(Keywords.TILDE,System.getProperty("user.home"));
    }

    private static boolean isOSWindows()
    {
	return System.getProperty("os.name").indexOf("Windows") != -1;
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
