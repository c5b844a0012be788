package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Resolves the direct and indirect references to the preferences DTD
 * from an inline copy of that DTD.
 */
@Version(value="%full_filespec: CmEntityResolver.java,BJ#9:java:J#1 %")
final class CmEntityResolver implements EntityResolver
{
    /** Direct reference to the Preferences DTD. */
    public static final String PREFERENCES_DTD_URI_SYSTEM = "cmdbpreferences.dtd";
    /** Indirect reference to the Preferences DTD. */
    public static final String PREFERENCES_DTD_URI_PUBLIC = "-//Torlavex AB//DTD CM Database Preferences//EN";

    /**
     * Stateless, so one shared instance serves every parser.
     */
    private static final CmEntityResolver INSTANCE = new CmEntityResolver();

    private CmEntityResolver() {}

    public static CmEntityResolver instance()
    {
        return INSTANCE;
    }

    /**
     * @see EntityResolver#resolveEntity(java.lang.String, java.lang.String)
     */
    @Override
    public InputSource resolveEntity(final String publicId, final String systemId) throws SAXException, IOException
    {
        // Either identifier alone is enough for the inline DTD to be returned, so documents never
        // fetch it from disk or network.
        if (PREFERENCES_DTD_URI_PUBLIC.equals(publicId) || PREFERENCES_DTD_URI_SYSTEM.equals(systemId))
        {
            final String dtd = "<!ELEMENT ContinuusCmPreferences (Group*)>" +
                    "<!ELEMENT Group (Item*)>" + "<!ATTLIST Group name CDATA #REQUIRED>" +
                    "<!ELEMENT Item (string | boolean | float | int)?>" + "<!ATTLIST Item key CDATA #REQUIRED>" +
                    "<!ELEMENT Key (#PCDATA)>" + "<!ELEMENT string (#PCDATA)>" +
                    "<!ELEMENT float (#PCDATA)>" + "<!ELEMENT int (#PCDATA)>" +
                    "<!ELEMENT boolean EMPTY>" + "<!ATTLIST boolean value (true | false) #REQUIRED>";
            return new InputSource(new StringReader(dtd));
        }
        else
        {
            // Fast fail, serves to assist us during development.
            assert false : "resolving unknown entities:" + " '" + publicId + "' and '" + systemId + "'";
        }
        // For any other entity, null lets the SAX parser fall back to its default resolution. With
        // assertions enabled it fails first.
        return null;
    }

}
