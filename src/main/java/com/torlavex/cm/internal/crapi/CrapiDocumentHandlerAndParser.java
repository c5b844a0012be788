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

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses input stream that contains XML content and collects/returns the value
 * of an element.
 * <p>
 * It also checks for, and throws appropriate exceptions if an "error" element
 * was encountered.
 */
@Version("%full_filespec: CrapiDocumentHandlerAndParser.java,19:java:J#1 %")
class CrapiDocumentHandlerAndParser extends DefaultHandler {
	
	private final List<Object> elementHandlers = new ArrayList<Object>();
	/**
	 * Parse state lives in fields reset by getElementText, so one instance must not parse two
	 * streams at the same time.
	 */
	private ChangeRequestToolErrorException exception;
	private String nameToFind;
	private StringBuffer elementTextBuffer;
	private String elementText;
	private boolean inErrorTag;
	private boolean errorIsTokenRelated;
	private boolean interestedInElement;
	
	/**
	 * Returns the text found in the last occurrence of the specified element.
	 * 
	 * @param in
	 *            The input stream containing the XML to be parsed for the
	 *            specified element.
	 * @param nameToFind
	 *            The name of the element whose text value is to be returned.
	 * @return The text found in the last occurrence of the specified element.
	 * @throws ChangeRequestToolErrorException
	 *             An error element was encountered in the XML response.
	 * @throws MalformedChangeRequestToolResponseException
	 *             The response XML contained an unexpected construct.
	 * @throws ChangeRequestToolCommunicationException
	 *             An error occurred processing the response XML.
	 */
	String getElementText(InputStream in, String nameToFind)
			throws ChangeRequestToolErrorException,
			MalformedChangeRequestToolResponseException,
			ChangeRequestToolCommunicationException {
		// Clears state from an earlier call so a previous ERROR element is not reported again.
		elementHandlers.clear();
		exception = null;
		inErrorTag = false;
		errorIsTokenRelated = false;
		XMLReader xr;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Without namespace awareness, SAX may pass an empty localName, and neither "ERROR"
			// nor nameToFind would ever match.
			factory.setNamespaceAware(true);
			// never resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// This feature is parser-specific. If setFeature rejects it, the catch below reports
			// an I/O failure and nothing is parsed.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			xr = factory.newSAXParser().getXMLReader();
		} catch (Exception e) {
			throw new ChangeRequestToolCommunicationException(new CcmError(
					CrapiCcmErrorDefs.CHANGE_REQUEST_TOOL_IO_FAILURE,
                    new String[]{"IBM Rational Change", ""},
					new String[] { e.getMessage() }, new String[]{"IBM Rational Change"}));
		}
		xr.setContentHandler(this);
		this.nameToFind = nameToFind;
		try {
			xr.parse(new InputSource(in));
			// An ERROR element takes precedence over any matched text.
			if (exception != null) {
				throw exception;
			}
			// A response without the element is malformed. An empty element yields "" and is
			// returned.
			if (elementText == null) {
				throw new MalformedChangeRequestToolResponseException(
						new CcmError(
								CrapiCcmErrorDefs.MALFORMED_CHANGE_REQUEST_TOOL_XML_RESPONSE,
                                new String[]{"IBM Rational Change"}, null, null));
			}
			String localElementText = elementText;
			// Cleared so a later response lacking the element fails instead of returning this
			// value.
			elementText = null;
			return localElementText;
		} catch (SAXException e) {
			// A parse failure after an ERROR element still reports the tool's error rather than
			// malformed XML.
			if (exception != null)
				throw exception;
			else {
				throw new MalformedChangeRequestToolResponseException(
						new CcmError(
								CrapiCcmErrorDefs.MALFORMED_CHANGE_REQUEST_TOOL_XML_RESPONSE,
                                new String[]{"IBM Rational Change"},
								new String[] { e.getMessage() }, null));
			}
		} catch (IOException e) {
			throw new ChangeRequestToolCommunicationException(new CcmError(
					CrapiCcmErrorDefs.CHANGE_REQUEST_TOOL_IO_FAILURE, null,
					new String[] { e.getMessage() }, new String[] {"IBM Rational Change"}), e);
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
		// Every start resets the buffer and the interest flag, so only elements without child
		// elements yield text; in <a>x<b/>y</a>, a gives nothing.
		elementTextBuffer = new StringBuffer();
		// Matching is on the local name and case-sensitive, so "error" is not recognized.
		if (localName.equals("ERROR")) {
			inErrorTag = true; /* we are in error tag */
			errorIsTokenRelated = false;
			interestedInElement = true;
			int attrCount = atts.getLength();
			// Any TYPE attribute equal to invalid_token marks the error as token-related.
			for (int i = 0; i < attrCount; i++) {
				if (atts.getLocalName(i).equals("TYPE")
						&& atts.getValue(i).equals("invalid_token")) {
					errorIsTokenRelated = true;
				}
			}
		} else if (localName.equals(nameToFind)) {
			inErrorTag = false; /* we are in correct tag */
			interestedInElement = true;
		} else {
			interestedInElement = false;
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		if (interestedInElement) {
			if (inErrorTag) {
				if (errorIsTokenRelated) {
					// A later ERROR element replaces an exception set by an earlier one.
					exception = new ChangeRequestToolInvalidTokenException(new CcmError(CrapiCcmErrorDefs.INVALID_TOKEN));
				} else {
					exception = new ChangeRequestToolErrorException(new CcmError(
						CrapiCcmErrorDefs.CHANGE_REQUEST_TOOL_ERROR,
                        new String[]{"IBM Rational Change"},
						new String[] { elementTextBuffer.toString() }, null));
				}
			} else {
				// A later match overwrites an earlier one, giving the last occurrence.
				elementText = elementTextBuffer.toString();
			}
		}
		interestedInElement = false;
		elementTextBuffer = null;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (interestedInElement) {
			// SAX may deliver one element's text in several calls, so pieces are appended.
			elementTextBuffer.append(ch, start, length);
		}
	}
}
