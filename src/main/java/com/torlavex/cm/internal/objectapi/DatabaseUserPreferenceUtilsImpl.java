/*
 * Keeps each user's preferences as one XML document stored in an attribute of a server object,
 * found through the "Api_getAdminPreference" call. Every public operation loads and parses that
 * document afresh, reads or edits the DOM through the DatabaseUserPreferencesCommon helpers, and,
 * for changes, serializes the whole tree back as a "text" attribute. Parsers are built once per
 * instance: a validating one that fails on any reported problem, and a non-validating one. The
 * parser is picked by the stored attribute's base type. Loading and saving each hold the instance
 * lock on their own, not across a whole load-edit-save sequence.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.database.DatabaseUserPreferenceUtils;
import com.torlavex.cm.objectapi.database.DatabaseUserPreferences;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.exception.PreferenceTypeMismatchException;
import com.torlavex.cm.objectapi.exception.XmlParserException;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Implementation of {@link DatabaseUserPreferenceUtils}
 * 
 */

@Version("%full_filespec: DatabaseUserPreferenceUtilsImpl.java,48:java:J#1 %")
public class DatabaseUserPreferenceUtilsImpl implements
		DatabaseUserPreferenceUtils, CcmPreferenceConstants {

	/**
	 * Rethrows every warning, error and fatal error, so a DTD validation problem aborts the parse
	 * instead of being reported while parsing carries on.
	 */
	private static final class StrictErrorHandler implements ErrorHandler {
		/**
		 * Holds no state, so one shared instance serves every validating parser.
		 */
		static final StrictErrorHandler INSTANCE = new StrictErrorHandler();

		public static StrictErrorHandler instance() { return INSTANCE; }

		@Override
		public void error(SAXParseException exception) throws SAXException {
			throw exception;
		}

		@Override
		public void fatalError(SAXParseException exception) throws SAXException {
			throw exception;
		}

		@Override
		public void warning(SAXParseException exception) throws SAXException {
			throw exception;
		}
	}

	/**
	 * Both builders come from one factory whose settings are changed between the two
	 * newDocumentBuilder calls.
	 */
	private static final class LocalBuilderFactory {
		private final DocumentBuilder validatingParser;
		private final DocumentBuilder nonValidatingParser;

		private LocalBuilderFactory() {

			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory
				.newInstance();
				// Coalescing merges CDATA sections into the neighbouring text, so a stored value
				// reads back as a single text node, which is what getItemsForGroupNode and
				// getTextValue take with getFirstChild.
				factory.setCoalescing(true);
				factory.setValidating(false);
				// Must be built before setValidating(true) below, because a builder keeps the
				// factory settings in force when it is created; moving this line down would make
				// both builders validating.
				nonValidatingParser = factory.newDocumentBuilder();
				nonValidatingParser.setEntityResolver(CmEntityResolver.instance());

				factory.setValidating(true);
				// Ignoring element-content whitespace only takes effect in validating mode, so the
				// indentation written by saveXmlToDatabase is dropped again when a "text"
				// attribute is parsed.
				factory.setIgnoringElementContentWhitespace(true);
				validatingParser = factory.newDocumentBuilder();
				validatingParser.setEntityResolver(CmEntityResolver.instance());
				validatingParser.setErrorHandler(StrictErrorHandler.instance());

			} catch (RuntimeException e) {
				// Runtime exceptions pass through unchanged, so only the checked configuration
				// exception gets wrapped.
				throw e;
			} catch (ParserConfigurationException e) {
				System.err.println(e.getMessage());
				e.printStackTrace();
				// As this runs from a field initializer, the failure makes construction of the
				// outer class fail.
				throw new RuntimeException(e);
			}
		}

		public DocumentBuilder getValidatingBuilder() {
			return validatingParser;
		}

		/**
		 * Picks the parser from the stored attribute's base type: "text" gets the validating
		 * parser and "string" the non-validating one. Any other type falls back to the validating
		 * parser and fails the assertion only when assertions are enabled.
		 */
		public DocumentBuilder getBuilderForAttribute(Attribute attr) {
			DocumentBuilder xmlParser;
			String baseType = attr.getBaseType();
			if ("text".equals(baseType)) {
				xmlParser = validatingParser;
			}
			else if("string".equals(baseType)) {
				xmlParser = nonValidatingParser;
			}
			else {
				xmlParser = validatingParser;
				assert false : "the database preferences were stored in an unexpected attribute type";
			}
			return xmlParser;
		}
	}

	private final LocalBuilderFactory localBuilderFactory = new LocalBuilderFactory();

	/**
	 * The attribute list starts empty and is normalized, then used both as the call's argument and
	 * as the attribute list for the returned object. A null result becomes
	 * ObjectNotFoundException. Each load and each save performs this lookup again.
	 */
	private static CmObject findPreferenceObjectForUser(
			ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// find the object where to store preferences
		List<String> attrs = new ArrayList<>();
		attrs = AccentCaller.getNormalizedAttributesWithType(attrs);

		CmObject self;
		self = (CmObject) AccentCaller.returnControlledObject(context, "apiobj",
				"Api_getAdminPreference", new RFC_Argument[] { JrfcConverter
						.asAccStringArray(attrs) }, null, attrs);
		if (self == null)
			throw new ObjectNotFoundException(new CcmError(
					ProductAPIErrors.ControlledObjectNotFound));
		return self;
	}

	/**
	 * Rebuilds the path with every name below the root URL-encoded in UTF-8.
	 * @param file the file whose path names are encoded
	 * @return a file object built from the encoded path names.
	 */
	private static File urlEncodePathNames(File file) {
		File parent = file.getParentFile();
		// The root has no parent and is returned as it is, which ends the recursion.
		if (null == parent)
			return file;
		try {
			String encodedName = URLEncoder.encode(file.getName(), "UTF-8");
			// Encodes from the root downwards, e.g. /home/a b/x becomes /home/a+b/x, since
			// URLEncoder turns a space into '+'.
			return new File(urlEncodePathNames(parent), encodedName);
		} catch (UnsupportedEncodingException e) {
			// doesn't happen
			assert false : "the assumption that the UTF-8 encoding is always present was wrong";
			throw new RuntimeException(e);
		}
	}

	/**
	 * Parses the stored XML on every call, with no caching, so each operation sees the server's
	 * current value.
	 */
	private synchronized Document loadDomFromDatabase(
			ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		CmObject preferenceObject = findPreferenceObjectForUser(context);
		// load the dom document from the data base, returns a new document if absent

		Attribute preferencesAttr = preferenceObject.getAttribute(context,
				DatabaseUserPreferencesCommon.PREFERENCE_ATTRIBUTE_NAME);

		// With no stored attribute, the caller gets a document holding only the root element;
		// nothing is written until a changing operation saves it.
		if (null == preferencesAttr)
			return createNewPreferenceDom();

		String userPrefs;
		Document ret;
		try {
			userPrefs = preferencesAttr.getValue().toString();
			InputSource inputSource = new InputSource(new StringReader(
					userPrefs));
			File dirPath = new File(System.getProperty("user.dir"));
			// Gives relative system identifiers, such as the DOCTYPE's cmdbpreferences.dtd written
			// by saveXmlToDatabase, the working directory as a base to resolve against.
			inputSource.setSystemId(urlEncodePathNames(dirPath).toURI().toURL()
					.toString());
			ret = localBuilderFactory.getBuilderForAttribute(preferencesAttr)
			.parse(inputSource);

			// A document stored as "string" is rewritten once: the old attribute is deleted and
			// saveXmlToDatabase creates a "text" one, so later loads take the validating path.
			if (!preferencesAttr.getBaseType().equals("text")) {
				// convert to "text".
				preferenceObject.deleteAttribute(context, DatabaseUserPreferencesCommon.PREFERENCE_ATTRIBUTE_NAME);
				saveXmlToDatabase(context, ret);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new XmlParserException(new CcmError(
					ProductAPIErrors.DomToXmlConversionFailed,
					null,
					new String[] { e.toString() },
					new String[] { context.getUsername(),
							DatabaseUserPreferencesCommon.PREFERENCE_ATTRIBUTE_NAME,
							preferenceObject.getName(context) }), e);
		}

		return ret;
	}

	@Override
	public boolean containsKey(ClientSessionContext context, String key,
			String group) throws CcmIOException, BusinessLogicException, ServerCommunicationException {
		// Read-only, so nothing is saved back.
		Document dom = loadDomFromDatabase(context);
		return DatabaseUserPreferencesCommon.containsKey(dom, key, group);
	}

	/**
	 * Uses the validating builder only to create the Document. The tree has no DOCTYPE node; the
	 * DOCTYPE is added by the serializer settings in saveXmlToDatabase.
	 */
	protected Document createNewPreferenceDom() {
		DocumentBuilder documentBuilder = localBuilderFactory
		.getValidatingBuilder();
		Document ret;
		ret = documentBuilder.newDocument();
		Element root;
		root = ret.createElement(DatabaseUserPreferencesCommon.PREFERENCE_XML_ROOT_NODE_NAME);
		ret.appendChild(root);
		return ret;
	}

	/**
	 * Serializes the whole tree and overwrites the stored attribute. The object is looked up
	 * before transforming, so the error below can name it.
	 */
	protected synchronized void saveXmlToDatabase(
			ClientSessionContext context, final Document m_document) throws CcmIOException, BusinessLogicException, ServerCommunicationException {
		StringWriter writer = new StringWriter();
		Transformer transformer;

		// find the object where to store preferences
		CmObject preferenceObject = findPreferenceObjectForUser(context);

		try {
			transformer = TransformerFactory.newInstance().newTransformer();
			// US-ASCII output makes the serializer write characters outside ASCII as character
			// references, e.g. "é" becomes "&#233;".
			transformer.setOutputProperty(OutputKeys.ENCODING, "US-ASCII");
			// Writing the DOCTYPE gives the next load's validating parser a DTD to check against;
			// without it, the strict error handler would turn the validation error into a failed
			// load.
			transformer
			.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, "cmdbpreferences.dtd");
			transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC,
			"-//Torlavex AB//DTD CM Database Preferences//EN");

			// set indent-enabled if possible, but no big deal if not.
			try {
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				// The indent-amount key is specific to the Apache serializer. A transformer that
				// rejects an output property throws IllegalArgumentException, which is ignored
				// because indentation is cosmetic.
				transformer.setOutputProperty(
						"{http://xml.apache.org/xslt}indent-amount", "4");
			} catch (IllegalArgumentException e) {
			}

			DOMSource domSource = new DOMSource(m_document);
			StreamResult result = new StreamResult(writer);

			transformer.transform(domSource, result);
		} catch (TransformerException e) {
			throw new CcmIOException(new CcmError(
					ProductAPIErrors.XmlParsingFailed, null,
					new String[] { e.toString() }, new String[] {
							context.getUsername(), DatabaseUserPreferencesCommon.PREFERENCE_ATTRIBUTE_NAME,
							preferenceObject.getName(context) }), e);
		}

		// Always stored with base type "text", so a saved document is validated on its next load.
		preferenceObject.setAttribute(context, new AttributeString(
				DatabaseUserPreferencesCommon.PREFERENCE_ATTRIBUTE_NAME, "text", writer.toString()));
	}

	@Override
	public void removePreference(ClientSessionContext context, String key, String group)
	throws CcmIOException, BusinessLogicException, ServerCommunicationException {
		// load the dom document from the data base
		Document m_document = loadDomFromDatabase(context);

		Element thePreferenceGroup = DatabaseUserPreferencesCommon
		.findPreferenceGroup(m_document, group);
		// A missing group or item is not an error, but the document is still saved even when
		// nothing changed.
		if (thePreferenceGroup != null) { // otherwise it is removed already
			Element theOldPreferenceItem = DatabaseUserPreferencesCommon
			.findPreferenceItem(thePreferenceGroup, key);
			if (theOldPreferenceItem != null) { // otherwise it is removed
				// already
				thePreferenceGroup.removeChild(theOldPreferenceItem);
			}
		}
		// save the dom to the database
		saveXmlToDatabase(context, m_document);
	}

	@Override
	public void removeGroup(ClientSessionContext context,
			String groupName) throws CcmIOException, BusinessLogicException, ServerCommunicationException {
		// load the dom document from the data base
		Document m_document = loadDomFromDatabase(context);
		Node prefRoot = DatabaseUserPreferencesCommon.getFirstElementChild(m_document);

		// If there is a group node with the given name, remove it. It's contents will be garbage collected.
		Element group = DatabaseUserPreferencesCommon.findPreferenceGroup(m_document, groupName);
		if(group != null){
			// findPreferenceGroup searches only the root's element children, so a group it finds
			// is a direct child of prefRoot, as removeChild requires.
			prefRoot.removeChild(group);
		}
		// save the dom to the database
		saveXmlToDatabase(context, m_document);
	}

	/**
	 * Returns the existing group with that name, or appends a new one with its name attribute to
	 * the root; a null group maps to the default group name, as in findPreferenceGroup.
	 */
	protected Element createPreferenceGroup(Document m_document, String group) {
		String key = group == null ? DatabaseUserPreferencesCommon.DEFAULT_GROUP_NAME : group; // name for
		// default
		// group

		// find the preference group if it already exists.
		Element thePreferenceGroup = DatabaseUserPreferencesCommon
		.findPreferenceGroup(m_document, key);

		// if not found create it.
		if (null == thePreferenceGroup) {
			Node prefRoot = DatabaseUserPreferencesCommon
			.getFirstElementChild(m_document);
			thePreferenceGroup = m_document
			.createElement(DatabaseUserPreferencesCommon.PREFERENCE_XML_GROUP_NODE_NAME);
			thePreferenceGroup
			.setAttribute("name", key);
			prefRoot.appendChild(thePreferenceGroup);
		}
		return thePreferenceGroup;
	}

	/**
	 * Builds a fresh Item holding one element named xmlElementTypeName, then replaces any Item
	 * with the same key in place or appends it. If the existing Item's first element has another
	 * name, e.g. an int item set through setPreference with "string", it throws
	 * PreferenceTypeMismatchException. The caller's save is then skipped, so a group created here
	 * is not stored either. An existing Item with no element child is replaced without a check.
	 */
	protected void setValueAndAttr(Document m_document, String value, Attr attr, String key, String group, String xmlElementTypeName) throws PreferenceTypeMismatchException {
		// prepare the new preferences item
		Element thePreferenceGroup = createPreferenceGroup(m_document, group);
		Element theOldPreferenceItem = DatabaseUserPreferencesCommon
		.findPreferenceItem(thePreferenceGroup, key);
		Element theNewPreferenceItem = m_document
		.createElement(DatabaseUserPreferencesCommon.PREFERENCE_XML_ITEM_NODE_NAME);
		theNewPreferenceItem
		.setAttribute("key", key);
		Element theNestedElement = m_document.createElement(xmlElementTypeName);
		// The attribute is for types whose value lives in an attribute; setPreference passes null.
		// A null value leaves the element empty: getPreference then returns "", while
		// getAllPreferences maps the key to null.
		if(attr != null) theNestedElement.setAttributeNode(attr);
		if(value != null) theNestedElement.appendChild(m_document
				.createTextNode(value));
		theNewPreferenceItem.appendChild(theNestedElement);
		// enter the new preferences item
		if (null != theOldPreferenceItem) {
			Element firstChild = DatabaseUserPreferencesCommon.getFirstElementChild(theOldPreferenceItem);
			if(null != firstChild && ! firstChild.getNodeName().equals(xmlElementTypeName)) {
				throw new PreferenceTypeMismatchException(new CcmError(
						ProductAPIErrors.PreferenceTypeMismatch, null, new String[] {key, group,
								 xmlElementTypeName}, null));
			}
			// replaceChild keeps the item at its old position in the group.
			thePreferenceGroup.replaceChild(theNewPreferenceItem,
					theOldPreferenceItem);
		} else {
			thePreferenceGroup.appendChild(theNewPreferenceItem);
		}

	}

	@Override
	public String getPreference(ClientSessionContext context, String key, String group)
	throws CcmIOException, ServerCommunicationException, BusinessLogicException {
		String ret;
		Document m_document = loadDomFromDatabase(context);

		// Throws DataNotFoundException if the group or key is missing or the item's element is not
		// "string".
		ret = DatabaseUserPreferencesCommon.getString(m_document, key, group);
		return ret;
	}

	@Override
	public void setPreference(ClientSessionContext context, String key,
			String value, String group) throws CcmIOException, ServerCommunicationException, BusinessLogicException, PreferenceTypeMismatchException {
		Document m_document = loadDomFromDatabase(context);

		setValueAndAttr(m_document, value, null, key, group, "string");
		// save the dom to the database
		saveXmlToDatabase(context, m_document);
	}

	@Override
	public Map<String, Map<String, String>> getAllPreferences(ClientSessionContext context) throws CcmIOException, ServerCommunicationException, BusinessLogicException {
		Map<String, Map<String, String>> ret = new HashMap<String, Map<String,String>>();
		Document m_document = loadDomFromDatabase(context);
		NodeList groupNodeList = DatabaseUserPreferencesCommon.getGroups(m_document);
		for (int i = 0; i < groupNodeList.getLength(); ++i) {
			Element groupNode = (Element)groupNodeList.item(i);
			Map<String, String> groupMap = getItemsForGroupNode(groupNode);
			// Groups with the same name land under one key, and the later group in document order
			// replaces the earlier one's map.
			ret.put(groupNode.getAttributes().getNamedItem("name").getNodeValue(), groupMap);
		}
		return ret;
	}

	private Map<String, String> getItemsForGroupNode(Element groupNode) {
		Map<String, String> ret = new HashMap<String, String>();
		// getElementsByTagName matches Item elements at any depth below the group, in document
		// order.
		NodeList itemsForGroup = groupNode.getElementsByTagName(DatabaseUserPreferencesCommon.PREFERENCE_XML_ITEM_NODE_NAME);
		for (int i = 0; i < itemsForGroup.getLength(); ++i) {
			Element item = (Element)itemsForGroup.item(i);
			// Takes the first element child whatever its type, so int and float text come back as
			// strings, and a boolean item, whose value sits in an attribute, maps to null.
			Node elementNode = DomTreeTraverser.getFirstElementChild(item);
			Node firstChild = elementNode == null ? null : elementNode.getFirstChild(); // the text node, absent for an empty value
			// A key repeated within a group keeps the value of its last Item.
			ret.put(item.getAttributes().getNamedItem("key").getNodeValue(), firstChild == null ? null : firstChild.getNodeValue());
		}
		return ret;
	}

	@Override
	public void removePreferences(ClientSessionContext context,
			Collection<DatabaseUserPreferences.PreferenceEntry> items) throws CcmIOException, ServerCommunicationException, BusinessLogicException {

		// Each entry is loaded and saved on its own, so n entries cost n round trips, and an
		// exception midway leaves the earlier removals already saved.
		for(DatabaseUserPreferences.PreferenceEntry pe: items) {
			removePreference(context, pe.getKey(), pe.getGroup());
		}
	}

	@Override
	public void setPreferences(ClientSessionContext context,
			Collection<DatabaseUserPreferences.PreferenceEntry> items) throws CcmIOException, ServerCommunicationException, BusinessLogicException, PreferenceTypeMismatchException {
		// Entries are applied one by one with a save each; a type mismatch stops the loop with
		// earlier entries stored and later ones untouched.
		for(DatabaseUserPreferences.PreferenceEntry pe: items) {
			setPreference(context, pe.getKey(), pe.getValue(), pe.getGroup());
		}
	}

}
