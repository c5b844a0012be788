package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.exception.DataNotFoundException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Class with static functions used to access and manipulate preference DOM
 * trees. No other interface required among these static
 * functions, hence a class with only static functions works best.
 * 
 * 
 */
@Version("%full_filespec: DatabaseUserPreferencesCommon.java,BJ#32:java:J#1 %")
public final class DatabaseUserPreferencesCommon implements CcmPreferenceConstants {
	public static final String PREFERENCES_PREFIX = "Preferences_";
	static final String PREFERENCE_ATTRIBUTE_NAME = "preferences";
	static final String PREFERENCE_XML_ROOT_NODE_NAME = "ContinuusCmPreferences";
	static final String PREFERENCE_XML_GROUP_NODE_NAME = "Group";
	static final String PREFERENCE_XML_ITEM_NODE_NAME = "Item";
	static final String DEFAULT_GROUP_NAME = "";
	/**
	 * The body of the DTD.
	 */
	static final String PREFERENCE_DTD = "<!ELEMENT ContinuusCmPreferences (Group*)>" +
	"<!ELEMENT Group (Item*)>" +
	"<!ATTLIST Group name CDATA #REQUIRED>" +
	"<!ELEMENT Item (string | boolean | float | int)?>" +
	"<!ATTLIST Item key CDATA #REQUIRED>" +
	"<!ELEMENT Key (#PCDATA)>" +
	"<!ELEMENT string (#PCDATA)>" +
	"<!ELEMENT float (#PCDATA)>" +
	"<!ELEMENT int (#PCDATA)>" +
	"<!ELEMENT boolean EMPTY>" +
	"<!ATTLIST boolean value (true | false) #REQUIRED>";

	private DatabaseUserPreferencesCommon() {}

	static Element getFirstElementChild(Node self){
		return DomTreeTraverser.getFirstElementChild(self);
	}

	static Element getNextElementSibling(Node self){
		return DomTreeTraverser.getNextElementSibling(self);
	}

	static Element findElementChildBasedOnAttribute(Element baseNode, String attrName, String attrValue){
		return DomTreeTraverser.findElementChildBasedOnAttribute(baseNode, attrName, attrValue);
	}

	/**
	 * Searches for a group node.
	 *
	 * @param dom
	 *            object to search in
	 * @param name
	 *            name of the group to look for, null gets
	 *            transformed into the default group name.
	 *
	 * @return the Element if a group with this name exists, null otherwise.
	 */
	public static Element findPreferenceGroup(Document dom, String name){
		// Looks only among the direct element children of the root element.
		String correctedName = name == null ? DEFAULT_GROUP_NAME : name;
		return findElementChildBasedOnAttribute(getFirstElementChild(dom),
				"name", correctedName);
	}

	/**
	 * searches for a preference item in a group
	 *
	 * @param thePreferenceGroup the group to search in
	 * @param key the key of the item
	 * @return the element for the preference item
	 */
	static Element findPreferenceItem(Element thePreferenceGroup, String key) {
		return findElementChildBasedOnAttribute(thePreferenceGroup, "key", key);
	}

	/**
	 * Tells whether a key is present. The value of the preference or its type is not considered here.
	 * @param dom the dom to inspect for the key
	 * @param inKey  preference item key.
	 * @param inGroup preference group name.
	 * @return false if the key is missing and true if present, no matter what its type may be.
	 */
	public static boolean containsKey(Document dom, String inKey, String inGroup){
		// Any element child of the group counts, whatever its type. DOM returns "" for a missing
		// key attribute, so a null inKey never matches.
		Node preferenceGroup = findPreferenceGroup(dom, inGroup);
		if(null != preferenceGroup)
			for(Node node = getFirstElementChild(preferenceGroup); node != null; node = getNextElementSibling(node)){
				String attrValue = ((Element)node).getAttribute("key");
				String keyValue = attrValue;
				if(keyValue.equals(inKey)) return true;
			}
		return false;
	}

	/**
	 * Finds and extracts a string from the Document.
	 *
	 * @param dom
	 *            object to search in
	 * @param inKey
	 *            name of the key to look for,
	 * @param inGroup
	 *            name of the group in which to search for the key*
	 * @param typeName string - type of the given preference element within this group.
	 *
	 * @return the string found.
	 * @throws DataNotFoundException
	 *             if the data for the key/group requested is not found in the
	 *             dom.
	 */
	public static String getTextValue(Document dom, String inKey,
			String inGroup, String typeName) throws DataNotFoundException {
		Node thePreferenceGroup = findPreferenceGroup(dom, inGroup);

		if (null == thePreferenceGroup)
			throw new DataNotFoundException(new CcmError(
					ProductAPIErrors.MissingPreferenceGroup, null,
					new String[] { inGroup }, null));

		Node theOldPreferenceItem = findPreferenceItem((Element)thePreferenceGroup,
				inKey);

		if (null != theOldPreferenceItem) {
			Node fixedItemNode = getFirstElementChild((Element)theOldPreferenceItem);
			// An item of another type is reported as MissingPreferenceKey, the same as a missing
			// key.
			if(null != fixedItemNode && fixedItemNode.getNodeName().equals(typeName)) {
				// Reads only the first child. The coalescing parser merges CDATA into one text
				// node, and an element with no text gives "".
				Text valueElementContents = (Text) fixedItemNode.getFirstChild();
				if(null != valueElementContents)
					return valueElementContents.getNodeValue();
				return "";
			}
		}
		throw new DataNotFoundException(new CcmError(
				ProductAPIErrors.MissingPreferenceKey, null, new String[] {
						inKey, inGroup }, null));
	}

	/**
	 * Finds and extracts an attribute value of a preference element from the Document.
	 *
	 * @param dom
	 *            object to search in
	 * @param inKey
	 *            name of the key to look for,
	 * @param inGroup
	 *            name of the group in which to search for the key*
	 * @param elemName type of the given preference element within this group.
	 * @param attrName name of the attribute to read.
	 *
	 * @return the attribute value found.
	 * @throws DataNotFoundException
	 *             if the data for the key/group requested is not found in the
	 *             dom.
	 */
	public static String getAttribute(Document dom, String inKey,
			String inGroup, String elemName, String attrName) throws DataNotFoundException {
		Element thePreferenceGroup = findPreferenceGroup(dom, inGroup);

		// A missing group and a missing item both end in DomTreeItemNotFound.
		Element theOldPreferenceItem = thePreferenceGroup != null ? findPreferenceItem(thePreferenceGroup,
				inKey) : null;

			if (null != theOldPreferenceItem) {
				Element fixedItemNode =  getFirstElementChild(theOldPreferenceItem);
				if(null != fixedItemNode && fixedItemNode.getNodeName().equals(elemName)){
					String textValue = fixedItemNode.getAttribute(attrName);
					if(textValue != null) return textValue;
				}
			}
			throw new DataNotFoundException(new CcmError(ProductAPIErrors.DomTreeItemNotFound,
					new String[]{"attribute", inKey},
					new String[]{"attribute", inKey, inGroup},
					new String[]{"attribute"}));
	}

	public static int getInt(Document dom, String inKey,
			String inGroup) throws DataNotFoundException {
		try {
			// Text that is not a number throws NumberFormatException, which is not wrapped.
			return Integer.parseInt(getTextValue(dom, inKey, inGroup, "int"));
		} catch (DataNotFoundException e) {
			throw new DataNotFoundException(new CcmError(ProductAPIErrors.PreferenceDataNotFound,
					new String[] { "int", inKey },
					new String[] { "int", inKey, inGroup} , null),
					e);
		}
	}

	public static float getFloat(Document dom, String inKey,
			String inGroup) throws DataNotFoundException {
		try {
			return Float.parseFloat(getTextValue(dom, inKey, inGroup, "float"));
		} catch (DataNotFoundException e) {
			throw new DataNotFoundException(new CcmError(ProductAPIErrors.PreferenceDataNotFound,
					new String[] { "float", inKey },
					new String[] { "float", inKey, inGroup }, null), e);
		}
	}

	public static String getString(Document dom, String inKey,  String inGroup) throws DataNotFoundException {
		String textValue = getTextValue(dom, inKey, inGroup, "string");
		return textValue;
	}

	public static boolean getBoolean(Document dom, String inKey, String inGroup) throws DataNotFoundException {
		try {
			// Boolean.valueOf gives true only for "true" in any case. Everything else gives false.
			return Boolean.valueOf(getAttribute(dom, inKey, inGroup, "boolean", "value"));
		} catch (DataNotFoundException e) {
			throw new DataNotFoundException(new CcmError(ProductAPIErrors.PreferenceDataNotFound,
					new String[] { "boolean", inKey },
					new String[] { "boolean", inKey, inGroup }, null), e);
		}
	}

	/**
	 * Get all groups of the Document
	 *
	 * @param m_document
	 *            the DOM root
	 * @return NodeList of the group Nodes
	 */
	static NodeList getGroups(Document m_document) {
		NodeList ret;
		Element prefRoot = getFirstElementChild(m_document);
		// Searches all descendants by tag name. The DTD allows Group elements only directly under
		// the root.
		ret = prefRoot.getElementsByTagName(PREFERENCE_XML_GROUP_NODE_NAME);
		return ret;
	}

}
