package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.internal.objectapi.AttributeBoolean;
import com.torlavex.cm.internal.objectapi.AttributeString;
import com.torlavex.cm.internal.objectapi.AttributeTime;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.entity.TypedObjectFactory;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * creates objects from the xml parsed dom
 *
 * It also turns the name/value elements of the XML Web form output into
 * attributes.
 *
 * ex: <ATTRIBUTE> <NAME>Description</NAME> <STRING_VALUE>EntryA</STRING_VALUE>
 * </ATTRIBUTE>
 *
 * would produce Description = EntryA
 *
 */
public class XmlInflate {

	/**
	 * Builds the attributes from their XML elements, with null entries for
	 * requested attributes that the XML did not contain.
	 */
	static Map<String, Attribute> domToAttributeMap(NodeList xmlAtrs, Collection<String> attributeNames) {
		final Map<String, Attribute> gotten = Factories.hashMap();

		for (int i = 0; i < xmlAtrs.getLength(); i++) {
			Attribute attribute = domToAttribute((Element) xmlAtrs.item(i));
			// If two ATTRIBUTE elements share a NAME, the later one replaces the earlier.
			gotten.put(attribute.getName(), attribute);
		}

		return forceInNullAttributes(gotten, attributeNames);
	}

	/**
	 * When the counts match, gotten is returned as-is without comparing names. Otherwise the
	 * result holds exactly the requested names, with null for missing ones and unrequested ones
	 * dropped. For example, gotten {A} with asked [A, C] gives {A: attr, C: null}.
	 */
	private static Map<String, Attribute> forceInNullAttributes(Map<String, Attribute> gotten,
			Collection<String> attributeNames) {
		// We have to go through all the set attributes that someone asked for
		// and create nullish attributes for them. There is no way through the
		// XML
		// to tell the difference between a null string and an unset attribute.
		if (gotten.size() == attributeNames.size()) {
			return gotten;
		}

		Map<String, Attribute> asked = new HashMap<String, Attribute>(
				attributeNames.size());

		for (String attributeName : attributeNames) {
			asked.put(attributeName, gotten.get(attributeName));
		}

		return asked;
	}

	/** Consumes a query for change requests and produces the change requests. */
	static List<ChangeRequest> domToExternalChangeRequests(NodeList xmlChangeRequests,
			Collection<String> attributeNames) {

		List<ChangeRequest> changeRequests = Factories.arrayList(xmlChangeRequests.getLength());

		for (int i = 0; i < xmlChangeRequests.getLength(); i++) {
			changeRequests.add(domToCentralChangeRequest((Element) xmlChangeRequests.item(i), attributeNames));
		}

		return changeRequests;
	}

	static ChangeRequest domToCentralChangeRequest(Element xmlChangeRequest,
			Collection<String> attributeNames) {
		// CVID is required, and non-numeric text makes parseInt throw NumberFormatException.
		final Element cvid = findRequiredChild(xmlChangeRequest, "CVID");
		final int changeRequestId = Integer.parseInt(cvid.getTextContent());

		// set any attributes that they wanted (or what we managed to set)
		NodeList xmlAtrs = xmlChangeRequest.getElementsByTagName("ATTRIBUTE");
		Map<String, Attribute> gotten = Factories.hashMap();
		for (int i = 0; i < xmlAtrs.getLength(); i++) {
			Attribute attribute = domToAttribute((Element) xmlAtrs.item(i));
			gotten.put(attribute.getName(), attribute);
		}
		gotten = forceInNullAttributes(gotten, attributeNames);

		final ChangeRequest changeRequest = TypedObjectFactory.createApiEntity(ChangeRequest.class,
				negative(changeRequestId));

		return JrfcConverter.cacheAttributesOnControlledObject(changeRequest, gotten);
	}

	/**
	 * Positive ids are negated, and zero or negative ids are kept, e.g. 42 becomes -42 and -7
	 * stays -7.
	 */
	private static int negative(int id) {
		return (id > 0) ? -id : id;
	}

	static Attribute domToAttribute(Element xmlAtr) {
		final Element nameEl = findRequiredChild(xmlAtr, "NAME");
		final String name = nameEl.getTextContent();

		final Element stringValueEl;
		// Checked in order string, date, boolean, so the first value element found decides the
		// attribute type.
		if (null != (stringValueEl = findChild(xmlAtr, "STRING_VALUE"))) {
			return new AttributeString(name, "string", stringValueEl.getTextContent());
		}

		final Element dateValueEl;
		if (null != (dateValueEl = findChild(xmlAtr, "DATE_VALUE"))) {
			// The text is read as milliseconds since the epoch. Non-numeric text throws
			// NumberFormatException.
			final Date date = new Date(Long.parseLong(dateValueEl.getTextContent()));
			return new AttributeTime(name, "time", date);
		}

		final Element booleanValueEl;
		if (null != (booleanValueEl = findChild(xmlAtr, "BOOLEAN_VALUE"))) {
			// Any text other than "true", ignoring case, gives false.
			final boolean booleanValue = Boolean.parseBoolean(booleanValueEl.getTextContent());
			return new AttributeBoolean(name, "boolean", booleanValue);
		}

		throw new RuntimeException("change request attribute had no value associated with it");
	}

	static Element findRequiredChild(Element parent, String childTagName) {
		final Element child = findChild(parent, childTagName);
		if (child == null) {
			throw new IllegalArgumentException("XML had no child with tag name " + childTagName);
		}
		return child;
	}

	static Element findChild(Element parent, String childTagName) {
		// Only direct element children are searched, and the first match wins.
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(childTagName)) {
				return (Element) node;
			}
		}
		return null;
	}

}
