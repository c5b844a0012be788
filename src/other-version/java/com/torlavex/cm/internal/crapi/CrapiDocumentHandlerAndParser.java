/*
 * Runs one SAX parse per getElementText call, with this object as the content handler.
 * startElement decides whether the current element's text is wanted (an ERROR element or the
 * requested name), characters collects that text, and endElement stores either the text or an
 * error exception in fields. After the parse, getElementText throws a stored exception first, then
 * a malformed-response exception if no text was found. All parse state lives in instance fields,
 * so calls on one instance share it.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequestToolCommunicationException;
import com.torlavex.cm.crapi.ChangeRequestToolErrorException;
import com.torlavex.cm.crapi.ChangeRequestToolInvalidTokenException;
import com.torlavex.cm.crapi.MalformedChangeRequestToolResponseException;
import com.torlavex.cm.errorapi.CcmError;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that extracts the text of a single element from a change
 * request tool XML response. An ERROR element in the response is turned
 * into an exception.
 */
@Version("%full_filespec: CrapiDocumentHandlerAndParser.java,BJ#16:java:J#1 %")
class CrapiDocumentHandlerAndParser extends DefaultHandler
{
	private final List<Object> elementHandlers = new ArrayList<Object>();

	/**
	 * Set by endElement when an ERROR element closes; after the parse it takes precedence over any
	 * text found.
	 */
	private ChangeRequestToolErrorException exception;

	private String nameToFind;

    /**
     * Created at every startElement and dropped at every endElement, so the wanted element must
     * hold only text: a child's start replaces the buffer and clears the interest flag.
     */
    private StringBuffer elementTextBuffer;

	/**
	 * If the wanted element appears more than once, the last occurrence overwrites earlier ones.
	 * It is cleared on the success path just before returning.
	 */
	private String elementText;

    private boolean inErrorTag;

    /**
     * True only when the current ERROR element has a TYPE attribute equal to invalid_token.
     */
    private boolean errorIsTokenRelated;

    private boolean interestedInElement;
	
    /**
     * Extracts the text between the opening and closing of an XML element.
     * The element to find is identified by the {@code nameToFind} parameter.
     * The element is assumed to contain only text (i.e. does not have child elements).
     * 
     * @return the text, if any, of the element {@code nameToFind} in the response
     */
    String getElementText(final InputStream inputStream, final String nameToFind)
            throws ChangeRequestToolErrorException, MalformedChangeRequestToolResponseException,
                ChangeRequestToolCommunicationException
    {
		// Reset the flags from the previous call before a new parse starts.
		elementHandlers.clear();
		exception = null;
		inErrorTag = false;
		errorIsTokenRelated = false;
		XMLReader xr = null;
		try
		{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser fill in localName, which every handler method
			// compares against.
			spf.setNamespaceAware(true);
			// Turning off external general and parameter entities keeps the parser from loading
			// external content named in the response.
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser sp = spf.newSAXParser();
			xr = sp.getXMLReader();
		} catch (Exception e)
		{
			// Any failure while setting up the parser is reported as a communication failure, not
			// as a malformed response.
			throw new ChangeRequestToolCommunicationException(new CcmError(
				CrapiCcmErrorDefs.changeRequestToolIoFailure,
				new String[]
				{
						"IBM Rational Change"
				},
				new String[]
				{
					e.getMessage()
				},
				new String[]
				{
						"IBM Rational Change"
				}));
		}
		xr.setContentHandler(this);
		// Must be set before parse, because startElement compares each element name against it.
		this.nameToFind = nameToFind;
		try
		{
			xr.parse(new InputSource(inputStream));
			// An ERROR element wins over found text: a response holding both ERROR and the wanted
			// element throws.
			if (exception != null)
			{
				throw exception;
			}
			// Null means the wanted element never closed. An empty element yields "" and is
			// returned.
			if(elementText == null)
			{
				throw new MalformedChangeRequestToolResponseException(
						new CcmError(
								CrapiCcmErrorDefs.malformedChangeRequestToolXmlResponse,
								new String[]
								{
                               		"IBM Rational Change"
								},
								null,
								null));
			}
			final String result = elementText;
			elementText = null;
			return result;
		} catch (final SAXException e)
		{
			// If an ERROR element was already recorded before the XML broke, report that error
			// rather than the parse failure.
			if (exception != null)
			{
				throw exception;
			}
			throw new MalformedChangeRequestToolResponseException(
					new CcmError(
							CrapiCcmErrorDefs.malformedChangeRequestToolXmlResponse,
							new String[]
							{
                               		"IBM Rational Change"
							},
							new String[]
							{
								e.getMessage()
							},
							null));
		} catch (IOException e)
		{
			throw new ChangeRequestToolCommunicationException(new CcmError(
				CrapiCcmErrorDefs.changeRequestToolIoFailure,
				null,
				new String[]
				{
					e.getMessage()
				},
				new String[]
				{
						"IBM Rational Change"
				}), e);
		}
	}
    
    @Override
    public void startElement(final String namespaceURI,
            final String localName, final String qName,
            final Attributes attrs)
    {
        elementTextBuffer = new StringBuffer();
        if (localName.equals("ERROR"))
        {
            inErrorTag = true;
            errorIsTokenRelated = false;
            interestedInElement = true;
            final int l = attrs.getLength();
            for (int i = 0; i < l; ++i)
            {
                // Any attribute named TYPE with value invalid_token marks the error as token
                // related.
                if (attrs.getLocalName(i).equals("TYPE")
                    && attrs.getValue(i).equals("invalid_token"))
                {
                    errorIsTokenRelated = true;
                }
            }
        } else if (localName.equals(nameToFind))
        {
            // Clearing the flag makes endElement store the text instead of building an error.
            inErrorTag = false;
            interestedInElement = true;
        } else
        {
            // The text of this element is not needed.
            interestedInElement = false;
        }
    }
    @Override
	public void endElement(final String uri, final String localName,
			final String qName)
	{
		if (interestedInElement)
		{

            if (inErrorTag)
            {
                if (errorIsTokenRelated)
                {
                    exception = new ChangeRequestToolInvalidTokenException(
                            new CcmError(
                                    CrapiCcmErrorDefs.INVALID_TOKEN));
                } else
                {
                    exception = new ChangeRequestToolErrorException(
                            new CcmError(
                                    CrapiCcmErrorDefs.changeRequestToolError,
                                    new String[]
                                    {
                                            "IBM Rational Change"
                                    },
                                    new String[]
                                    {
                                            elementTextBuffer.toString()
                                    },
                                    null));
                }
            } else
            {
                elementText = elementTextBuffer.toString();
            }
		}
		// Interest ends at every closing tag, including a child's, so text after a nested element
		// is not collected.
		interestedInElement = false;
		elementTextBuffer = null;
    }
    @Override
	public void characters(final char[] buf, final int offset, final int len)
			throws SAXException
	{
		if (interestedInElement)
		{
			// SAX may split one element's text across several calls, so the pieces are appended.
			elementTextBuffer.append(buf, offset, len);
		}
	}
}
