package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.wrapper.CcmCommand;
import com.torlavex.cm.commons.Platform;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class is used to parse CLI syntax definition files and build
 * the command definitions they describe.
 */
@Version("%full_filespec: CliParser.java,40:java:UJ#1 %")
public class CliParser {
	
	/*
	 * XML element definition names
	 */
	private static final String SYNTAX_ELEMENT = "syntax";
	private static final String PARSE_ELEMENT = "parse";
	private static final String OPTION_ELEMENT = "option";
	private static final String HELP_OPTION_ELEMENT = "helpoption";
	private static final String KEYWORD_ELEMENT = "keyword";
	private static final String SUBCOMMAND_INFO_SET_ELEMENT = "subcommand_info_set";
	private static final String COMMAND_ELEMENT = "command";
	private static final String ID_ELEMENT = "id";
	private static final String NAME_ELEMENT = "name";
	private static final String TYPE_ELEMENT = "type";
	private static final String VALUE_ELEMENT = "value";
	private static final String MANDATORY_ELEMENT = "mandatory";
	private static final String REPEATING_ELEMENT = "repeating";
	private static final String CAN_LOOK_LIKE_OPTION_ELEMENT = "canlooklikeoption";
	private static final String ARGUMENT_ELEMENT = "argument";
	private static final String GROUP_ELEMENT = "group";
	private static final String SUBCOMMAND_ELEMENT = "subcommand";
	private static final String USAGE_ELEMENT = "usage";
	private static final String SUBCOMMAND_OPTION_ELEMENT = "subcommand_option";
	private static final String MUTUALLY_EXCLUSIVE_OPTIONS_ELEMENT = "mutually_exclusive_options";
	private static final String AT_LEAST_ONE_OPTION_ELEMENT = "at_least_one_option";


	/**
	 * Common exception for all errors encountered during command definition reads
	 */
	public static class CliDefinitionParseException extends Exception {
		/**
		 * Create an exception with a description of the error.
		 * @param errorMessage description of error encountered
		 */
		public CliDefinitionParseException(String errorMessage) {
			super(errorMessage);
		}
		
		/**
		 * Create an exception from a previous exception
		 * @param t - previous throwable exception
		 */
		public CliDefinitionParseException(Throwable t) {
			super(t);
		}
	}
	
	private IdentifierNamesTable optionDefinitions;
	private Set<String> helpOptions;
	private IdentifierNamesTable keywordDefinitions;
	private Map<String, SubcommandInfoSetDefinition> subcommandInfoSetDefinitions;
	private Map<String, CommandDefinition> commandDefinitions;
	private List<String> parsedFiles;
	
	/**
	 * Constructor.
	 */
	public CliParser () {
		// One parser accumulates definitions across calls, so later files can use identifiers from
		// earlier ones. Parsing the same top-level file twice redefines its identifiers and fails.
		optionDefinitions = new IdentifierNamesTable();
		helpOptions = new HashSet<String>();
		keywordDefinitions = new IdentifierNamesTable();
		subcommandInfoSetDefinitions = new HashMap<String, SubcommandInfoSetDefinition>();
		commandDefinitions = new HashMap<String, CommandDefinition>();
		parsedFiles = new ArrayList<String>();
	}

	/**
	 * Process a single document.
	 * @param doc the W3C document created from parsing the XML document
	 * @throws CliDefinitionParseException
	 */
	private void processDocument(Document doc) throws CliDefinitionParseException {
		// find the syntax node
		Node syntax = null;
		// Only direct children of the document are searched, and the first one named syntax is
		// used.
		NodeList children = doc.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeName().equals(SYNTAX_ELEMENT)) {
				syntax = child;
				break;
			}
		}
		if (syntax == null) {
			throw new CliDefinitionParseException("Root element does not use the tag '" + SYNTAX_ELEMENT + "' in " + doc.getBaseURI());
		}
		
		// process contents of the syntax node
		children = syntax.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				String childName = child.getNodeName();
				if (childName.equals(OPTION_ELEMENT)) {
					processOptionDefinition(child);
				} else if (childName.equals(HELP_OPTION_ELEMENT)) {
					// The text is added without trimming. Repeated help options collapse into one
					// entry in the set.
					helpOptions.add(child.getTextContent());
				} else if (childName.equals(KEYWORD_ELEMENT)) {
					processKeywordDefinition(child);
				} else if (childName.equals(SUBCOMMAND_INFO_SET_ELEMENT)) {
					processSubcommandInfoSet(child);
				} else if (childName.equals(COMMAND_ELEMENT)) {
					processCommandDefinition(child);
				} else if (childName.equals(PARSE_ELEMENT)) {
					// parse the included file
					File includeParseFile = new File(child.getTextContent());
					try {
						String parseFilename = includeParseFile.getCanonicalPath();
						// Paths are compared in canonical form, so two spellings of the same file
						// count as one. The list holds every file this parser has read from disk,
						// not just the current include chain. A file included from two places
						// therefore fails here as well, even when the includes do not form a loop.
						// Definitions read through the InputSource overload are never recorded.
						if (parsedFiles.contains(parseFilename)) {
							throw new CliDefinitionParseException("Circular dependency, file '" + parseFilename + "' has already been parsed." + getErrorDetailsForNode(child));
						}
						// The include is processed at this point in document order. Its options,
						// keywords and info sets are therefore visible to the elements that follow
						// it, but not to the ones before it.
						parseDefinitions(includeParseFile);
					} catch (IOException e) {
						// Only getCanonicalPath can raise IOException here. parseDefinitions wraps
						// its own I/O failures in CliDefinitionParseException, and those pass
						// straight through.
						throw new CliDefinitionParseException("Cannot determine canonical path of " + includeParseFile.getPath() + "\n" + getErrorDetailsForNode(child));
					}
				}
			}
		}
	}
	
	/**
	 * Parse commands definitions in the specified file.
	 * @param definitionFile the XML file containing the command definitions
	 * @throws CliDefinitionParseException
	 */
	public void parseDefinitions(File definitionFile) throws CliDefinitionParseException {
		try {
			// Use the builder to parse the XML input file
			DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
			// With external general and parameter entities turned off, a definition file cannot
			// pull in other content through entity references. Other files are brought in only
			// through parse elements.
			fact.setFeature("http://xml.org/sax/features/external-general-entities", false);
			fact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = fact.newDocumentBuilder();
			Document doc = builder.parse(definitionFile);
			
			// take note of the fact that the file has been parsed already
			parsedFiles.add(definitionFile.getCanonicalPath());
			
			// process the document
			processDocument(doc);
		} catch (IOException e) {
			throw new CliDefinitionParseException(e);
		} catch (SAXException e) {
			throw new CliDefinitionParseException(e);
		} catch (ParserConfigurationException e) {
			throw new CliDefinitionParseException(e);
		}
	}
	
	/**
	 * Parse commands definitions in the specified input stream.
	 * @param inputSource the input source reference for the XML file containing the command definitions
	 * @throws CliDefinitionParseException
	 */
	public void parseDefinitions(InputSource inputSource) throws CliDefinitionParseException {
		try {
			// Use the builder to parse the XML input file
			DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
			fact.setFeature("http://xml.org/sax/features/external-general-entities", false);
			fact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = fact.newDocumentBuilder();
			Document doc = builder.parse(inputSource);
			
			// process the document
			processDocument(doc);
		} catch (IOException e) {
			throw new CliDefinitionParseException(e);
		} catch (SAXException e) {
			throw new CliDefinitionParseException(e);
		} catch (ParserConfigurationException e) {
			throw new CliDefinitionParseException(e);
		}
	}

	/**
	 * Build a string representing the XPath address of the specified node.  This is for use in commands
	 * that process the XML document to provide error messages for parse errors.
	 * @param node
	 * @return string representing the XPath location of the node.
	 */
	private String buildXPathForElement(Node node) {
		StringBuilder address = new StringBuilder();
		
		Node parent = node.getParentNode();
		
		// build out the XPath of parent elements if they exist
		if (parent != null) {
			address.append(buildXPathForElement(parent));
		}
		
		address.append("/" + node.getNodeName());
		
		// check the elements that are before this element that
		// have the same name, just to give location information
		// as to where to find this elements (for example,
		// /syntax/command[3]/subcommand_option[2]
		int count = 1;
		Node sibling = node.getPreviousSibling();
		while (sibling != null) {
			// Only element siblings with the same name are counted, so interleaved text and
			// comment nodes do not change the index.
			if (sibling instanceof Element && sibling.getNodeName().equals(node.getNodeName())) {
				count++;
			}
			sibling = sibling.getPreviousSibling();
		}
		// The index is left off when the parent is the Document node. For example, the second
		// subcommand_option under the third command gives
		// "/#document/syntax/command[3]/subcommand_option[2]".
		if (parent instanceof Element) {
			address.append("[" + count + "]");
		}
		return address.toString();
	}
	
	/**
	 * Given a node, create an error detail string that provides
	 * the XPath of the element for use in error conditions in the
	 * document parsing.
	 * @param node
	 * @return string giving context for errors
	 */
	private String getErrorDetailsForNode(Node node) {
		StringBuffer info = new StringBuffer();
		info.append("at ").append(buildXPathForElement(node));
		return info.toString();
	}
	
	/**
	 * Find all children of the specified node which have the specified name and add
	 * all their attributes to a map.
	 * @param node parent of node being searched for
	 * @param descendantName name of node with attributes
	 * @return map of attribute names to values
	 */
	private Map<String, String> getAttributes(Node node, String descendantName) {
		Map<String, String> attributes = new HashMap<String, String>();
		
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(descendantName)) {
				// Attributes from several matching children are merged, and a later child
				// overwrites an attribute name already seen.
				attributes.putAll(getAttributes(child));
			}
		}
		
		return attributes;
	}
	
	/**
	 * Get a map of attribute names to attribute values for an element.
	 * @param node node to get attributes from
	 * @return map of attribute names to attribute values
	 */
	private Map<String, String> getAttributes(Node node) {
		Map<String, String> attributes = new HashMap<String, String>();
		
		// getAttributes returns null for non-element nodes, so callers must pass elements.
		NamedNodeMap attributesMap = node.getAttributes();
		for (int i = 0; i < attributesMap.getLength(); i++) {
			Node attribute = attributesMap.item(i);
			attributes.put(attribute.getNodeName(), attribute.getNodeValue() );
		}
		
		return attributes;
	}
	
	/**
	 * Finds the child of the node specified that has the specified name
	 * and returns the text content of that element.  If more than one
	 * such element exists within the specified node, an exception is thrown.
	 * If the node is not found, and the mandatory flag is true, an exception
	 * is thrown.  If the node value is empty and the mandatory flag is true,
	 * an exception is thrown.
	 * @param node
	 * @param name
	 * @param mandatory
	 * @return the text content of the node if it exists,
	 *      null if mandatory is false and the node does not exist.
	 * @throws CliDefinitionParseException if there is more than one
	 *      occurrence of the node,
	 *      if mandatory is true and the node does not exist,
	 *      if mandatory is true and the node value is empty.
	 */
	private String getValueOfNodeWithName(Node node, String name, boolean mandatory) throws CliDefinitionParseException {
		String value = null;
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// Only direct children are searched. Two matching children are an error even when the
			// value is optional.
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(name)) {
				if (value != null) {
					throw new CliDefinitionParseException("More than one '" + name + "' under '" + node.getNodeName() + "' element\n" + getErrorDetailsForNode(node));
				}
				
				value = child.getTextContent();
			}
		}
		
		// value not found
		if (mandatory && value == null) {
			throw new CliDefinitionParseException("Missing '" + name + "' under '" + node.getNodeName() + "' element\n" + getErrorDetailsForNode(node));
		}
		
		// empty value
		if (mandatory && value.length() == 0) {
			throw new CliDefinitionParseException("Empty '" + name + "' under '" + node.getNodeName() + "' element\n" + getErrorDetailsForNode(node));
		}
		
		return value;
	}

	/**
	 * Retrieve values for children with the specified name.
	 * @param node node on which child nodes are searched
	 * @param name name of child nodes to find
	 * @param mandatory if true, will throw an exception if the node does not exist
	 * @return list of values of child nodes.
	 * @throws CliDefinitionParseException if mandatory and node does not exist
	 */
	private List<String> getValuesOfNodeWithName(Node node, String name, boolean mandatory) throws CliDefinitionParseException {
		List<String> values = new ArrayList<String>();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(name)) {
				// Empty texts and repeated values are all kept.
				values.add(child.getTextContent());
			}
		}
		
		// value not found
		if (mandatory && values.size() == 0) {
			throw new CliDefinitionParseException("Missing '" + name + "' under '" + node.getNodeName() + "' element\n" + getErrorDetailsForNode(node));
		}

		return values;
	}

	/**
	 * Read an element specifying an identifier and list of names.
	 * @param node the XML node specifying the name and list of names
	 * @param map the NameTable to add the definition to
	 * @throws CliDefinitionParseException
	 */
	private void processIdNamesDefinition(Node node, IdentifierNamesTable map) throws CliDefinitionParseException {
		
		// get the id for the definition
		String id = getValueOfNodeWithName(node, ID_ELEMENT, true);
				
		// process the names
		List<HidableName> hidableNames = processChildNameNodes(node);

		// check for an already-defined identifier
		if (map.containsIdentifier(id)) {
			throw new CliDefinitionParseException(node.getNodeName() + " identifier '" + id + "' has already been defined\n" + getErrorDetailsForNode(node));
		}

		// add the mapping from id to the list of names
		map.put(id, hidableNames);
	}
	
	/**
	 * Get the list of hidable names.  The return value is guaranteed to contain at least
	 * one name and one non-hidden name.  Otherwise a parse exception will be thrown.
	 * @param node
	 * @return list of hidable name objects extracted
	 * @throws CliDefinitionParseException
	 */
	private List<HidableName> processChildNameNodes(Node node) throws CliDefinitionParseException {
		List<HidableName> hidableNames = new ArrayList<HidableName>();
		int nonHiddenCount = 0;
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(NAME_ELEMENT)) {
				String name = child.getTextContent();
				
				// check for the hidden attribute
				Map<String, String> attributes = getAttributes(child);
				boolean hidden = false;
				if (attributes.containsKey("hidden")) {
					// Only the text "true", ignoring case, marks a name as hidden. Any other
					// value, such as "yes" or "1", leaves it visible.
					hidden = Boolean.parseBoolean(attributes.get("hidden"));
				}
				
				if (!hidden) {
					nonHiddenCount++;
				}
				
				HidableName hidableName = new HidableName(name, hidden);				
				hidableNames.add(hidableName);
			}
		}
		
		// validate the names list
		if (hidableNames.size() == 0) {
			throw new CliDefinitionParseException("Missing '" + NAME_ELEMENT + "' under '" + node.getNodeName() + "' element\n" + getErrorDetailsForNode(node));
		}
		
		if (nonHiddenCount == 0) {
			throw new CliDefinitionParseException("At least one '" + NAME_ELEMENT + "' under '" + node.getNodeName() + "' element must be non-hidden\n" + getErrorDetailsForNode(node));
		}
		
		return hidableNames;
	}
	
	/**
	 * Read an option definition
	 * @param node the XML node containing the option definition
	 */
	private void processOptionDefinition(Node node) throws CliDefinitionParseException {
		processIdNamesDefinition(node, this.optionDefinitions);
	}

	/**
	 * Read a keyword definition
	 * @param node the XML node containing the keyword definition
	 */
	private void processKeywordDefinition(Node node) throws CliDefinitionParseException {
		processIdNamesDefinition(node, this.keywordDefinitions);
	}
	
	/**
	 * Process the contents of a value element.
	 * @param node the XML node containing the value definition
	 * @return the value definition resulting from parsing the value
	 */
	private ValueDefinition processValue(Node node) throws CliDefinitionParseException {
		// get the name of the value
		String name = getValueOfNodeWithName(node, NAME_ELEMENT, true);
		
		// get the name of the type of the value
		String type = getValueOfNodeWithName(node, TYPE_ELEMENT, true);

		// process keyword definitions
		List<HidableName> keywordValues = getKeywordValuesOfNode(node);
		
		ValueDefinition value = new ValueDefinition(name, type, keywordValues, keywordDefinitions);
		
		// process the can look like option element
		String canLookLikeOption = getValueOfNodeWithName(node, CAN_LOOK_LIKE_OPTION_ELEMENT, false);
		if (canLookLikeOption != null) {
			value.setCanLookLikeOption(Boolean.parseBoolean(canLookLikeOption));
		}
		
		// add the type attributes to the value if there are any
		value.setTypeAttributes(getAttributes(node, TYPE_ELEMENT));
		
		return value;
	}

	/**
	 * Retrieve the keyword values defined as children of the node.
	 * @param node
	 * @return list of keyword values
	 */
	private List<HidableName> getKeywordValuesOfNode(Node node) {
		List<HidableName> keywordValues = new ArrayList<HidableName>();
		
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(KEYWORD_ELEMENT)) {
								
				Map<String, String> attributes = getAttributes(child);
				boolean hidden = false;
				if (attributes.containsKey("hidden")) {
					hidden = Boolean.parseBoolean(attributes.get("hidden"));
				}
				
				keywordValues.add(new HidableName(child.getTextContent(), hidden));
			}
		}
		
		return keywordValues;
	}
	
	/**
	 * Retrieve contents of an in-line subcommand option element
	 * @param node subcommand_option element
	 * @return the parsed subcommand option definition object
	 */
	private SubcommandOptionDefinition processCommandSubcommandOption(Node node) throws CliDefinitionParseException {
		
		// find mandatory ID element
		String id = getValueOfNodeWithName(node, ID_ELEMENT, true);
		// The option must already be defined by a top-level option element. That element has to
		// come earlier in this file or in a file processed earlier.
		if (!optionDefinitions.containsIdentifier(id)) {
			throw new CliDefinitionParseException(
				node.getNodeName() + " identifier '" + id + "' has not been defined.\n" +
				getErrorDetailsForNode(node));
		}
		
		SubcommandOptionDefinition subcommandOptionDefn = new SubcommandOptionDefinition(id, optionDefinitions);
		subcommandOptionDefn.setOptionAttributes(getAttributes(node));
		
		// examine children of this node
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = child.getNodeName();
				if (nodeName.equals(VALUE_ELEMENT)) {
					// A second value element is detected through takesValue() before the first
					// value is replaced.
					if (subcommandOptionDefn.takesValue()) {
						throw new CliDefinitionParseException(node.getNodeName() + " element has more than one '" + VALUE_ELEMENT + "'\n" + getErrorDetailsForNode(node));
					}
					subcommandOptionDefn.setOptionValue(processValue(child));
				} else if (nodeName.equals(REPEATING_ELEMENT)) {
					subcommandOptionDefn.setRepeating(getBooleanFromChildText(child));
				}
			}
		}
		
		return subcommandOptionDefn;
	}
	
	/**
	 * Get text content of a node that contains a boolean defined in its text content.
	 * @param node
	 * @return true if the text equals the string "true" (ignoring case), false otherwise
	 * @throws CliDefinitionParseException if the text is empty
	 */
	private boolean getBooleanFromChildText(Node node) throws CliDefinitionParseException {
		String value = node.getTextContent();
		// The text is not trimmed, so " true" gives false. Only empty text is rejected.
		if (value.length() == 0) {
			throw new CliDefinitionParseException(node.getNodeName() + " element requires a boolean value\n" + getErrorDetailsForNode(node));
		}
		return Boolean.parseBoolean(value);
	}

	/**
	 * Retrieve contents of an option element.  Nested option elements are
	 * parsed as child options of this one.
	 * @param node option element
	 * @param parent option (if it has one)
	 * @return the parsed option
	 */
	private OptionDefinition processCommandOption(Node node, OptionDefinition parent) throws CliDefinitionParseException {
		
		// find mandatory ID element
		String id = getValueOfNodeWithName(node, ID_ELEMENT, true);
		if (!optionDefinitions.containsIdentifier(id)) {
			throw new CliDefinitionParseException(
				node.getNodeName() + " identifier '" + id + "' has not been defined.\n" +
				getErrorDetailsForNode(node));
		}
		
		OptionDefinition optionDefn = new OptionDefinition(id, optionDefinitions);
		optionDefn.setOptionAttributes(getAttributes(node));

		// attach to parent if there is one
		if (parent != null) {
			optionDefn.setParentOption(parent);
			parent.addChildOption(optionDefn);
		}
		
		// examine children of this node
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = child.getNodeName();
				if (nodeName.equals(VALUE_ELEMENT)) {
					if (optionDefn.takesValue()) {
						throw new CliDefinitionParseException(node.getNodeName() + " element has more than one '" + VALUE_ELEMENT + "'\n" + getErrorDetailsForNode(node));
					}
					optionDefn.setOptionValue(processValue(child));
				} else if (nodeName.equals(REPEATING_ELEMENT)) {
					optionDefn.setRepeating(getBooleanFromChildText(child));
				} else if (nodeName.equals(MANDATORY_ELEMENT)) {
					optionDefn.setMandatory(getBooleanFromChildText(child));
				} else if (nodeName.equals(OPTION_ELEMENT)) {
					// The nested option is attached to its parent inside the call, so the return
					// value is not needed. It is reachable only through the parent, not from the
					// subcommand.
					processCommandOption(child, optionDefn);
				}
				
			}
		}
		
		return optionDefn;
	}
	
	/**
	 * Retrieve contents of an argument element.
	 * @param node argument element node
	 * @return argument object from parsing the argument element.
	 */
	private ArgumentDefinition processCommandArgument(Node node) throws CliDefinitionParseException {
		ArgumentDefinition argument = null;
		
		// Repeating and mandatory are collected first and applied after the loop, so they may
		// appear before or after the value element. If either is repeated, the last one wins. An
		// argument is mandatory unless stated otherwise.
		boolean repeating = false;
		boolean mandatory = true;
		
		// examine children of this node
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = child.getNodeName();
				if (nodeName.equals(VALUE_ELEMENT)) {
					if (argument != null) {
						throw new CliDefinitionParseException(node.getNodeName() + " element has more than one '" + VALUE_ELEMENT + "'\n" + getErrorDetailsForNode(node));
					}
					argument = new ArgumentDefinition(processValue(child));
				} else if (nodeName.equals(REPEATING_ELEMENT)) {
					repeating = getBooleanFromChildText(child);
				} else if (nodeName.equals(MANDATORY_ELEMENT)) {
					mandatory = getBooleanFromChildText(child);
				}
			}
		}
		
		// ensure there was a definition for the argument
		if (argument == null) {
			throw new CliDefinitionParseException(node.getNodeName() + " element has no '" + VALUE_ELEMENT + "'\n" + getErrorDetailsForNode(node));
		}
		
		// set the repeating and mandatory attributes for this argument
		argument.setRepeating(repeating);
		argument.setMandatory(mandatory);
				
		return argument;
	}
	
	/**
	 * Process a list of options specified to be mutually exclusive.  This parser processes every id
	 * element as being within a single set of mutually exclusive options.
	 * @param node mutually exclusive option element
	 * @return set of option identifiers
	 */
	private Set<String> processMutuallyExclusiveOptions(Node node) throws CliDefinitionParseException {
		Set<String> identifiers = new LinkedHashSet<String>(); // linked for preserving order
		// The set drops repeated identifiers, so listing the same id twice counts once and fails
		// the check for at least two.
		identifiers.addAll(getValuesOfNodeWithName(node, ID_ELEMENT, true));
		
		if (identifiers.size() < 2) {
			throw new CliDefinitionParseException(node.getNodeName() + " element has less than two '" + ID_ELEMENT + "' elements\n" + getErrorDetailsForNode(node));
		}
		return identifiers;
	}

	/**
	 * Process a list of options where at least one must be used.  This parser
	 * processes every id element as being in a single set of options
	 * where at least one must be chosen.
	 * @param node at_least_one_option element
	 * @return set of option identifiers
	 */
	private Set<String> processAtLeastOneOption(Node node) throws CliDefinitionParseException {
		Set<String> identifiers = new LinkedHashSet<String>(); // linked for preserving order
		identifiers.addAll(getValuesOfNodeWithName(node, ID_ELEMENT, true));
		
		if (identifiers.size() < 2) {
			throw new CliDefinitionParseException(node.getNodeName() + " element has less than two '" + ID_ELEMENT + "' elements\n" + getErrorDetailsForNode(node));
		}
		
		// ensure the identifiers have already been defined
		for (String id : identifiers) {
			// Unlike the mutually exclusive list, these identifiers must already exist in the
			// option table when this element is read.
			if (!optionDefinitions.containsIdentifier(id)) {
				throw new CliDefinitionParseException(node.getNodeName() + " references unknown option identifier '" + id + "'\n" + getErrorDetailsForNode(node));
			}			
		}
		return identifiers;
	}

	/**
	 * Process a subcommand info set, a named collection of options, subcommand options,
	 * arguments and option constraints that subcommands and other info sets can include.
	 * @param node subcommand_info_set element
	 * @throws CliDefinitionParseException
	 */
	private void processSubcommandInfoSet(Node node) throws CliDefinitionParseException {
		String identifier = getValueOfNodeWithName(node, ID_ELEMENT, true);

		// check if the identifier has already been seen
		if (subcommandInfoSetDefinitions.containsKey(identifier)) {
			throw new CliDefinitionParseException(
				node.getNodeName() + " element uses an identifier '" + identifier + " that has already been defined.\n" +				
				getErrorDetailsForNode(node));
		}

		SubcommandInfoSetDefinition subcommandDefn = new SubcommandInfoSetDefinition();
		
		// iterate over children of subcommand info set element
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			try {
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					String nodeName = child.getNodeName();
					if (nodeName.equals(OPTION_ELEMENT)) {
						subcommandDefn.addOption(processCommandOption(child, null));
					} else if (nodeName.equals(SUBCOMMAND_OPTION_ELEMENT)) {
						subcommandDefn.addSubcommandOption(processCommandSubcommandOption(child));
					} else if (nodeName.equals(ARGUMENT_ELEMENT)) {
						subcommandDefn.addArgument(processCommandArgument(child));
					} else if (nodeName.equals(MUTUALLY_EXCLUSIVE_OPTIONS_ELEMENT)) {
						// Mutually exclusive identifiers in an info set are not checked at this
						// point. They are checked only when a subcommand that includes the set is
						// validated.
						subcommandDefn.addMutexOptionIdentifiers(processMutuallyExclusiveOptions(child));
					} else if (nodeName.equals(AT_LEAST_ONE_OPTION_ELEMENT)) {
						subcommandDefn.addAtLeastOneOptionIdentifiers(processAtLeastOneOption(child));
					} else if (nodeName.equals(SUBCOMMAND_INFO_SET_ELEMENT)) {
						String subcommandInfoSetName = child.getTextContent();
						if (subcommandInfoSetName.length() == 0) {
							throw new CliDefinitionParseException(
								nodeName + " element uses an empty identifier.\n" +				
								getErrorDetailsForNode(node));
						}
						// The info set being built is stored only at the end of this method, so it
						// cannot include itself. Any set it includes must be defined earlier.
						if (!subcommandInfoSetDefinitions.containsKey(subcommandInfoSetName)) {
							throw new CliDefinitionParseException(
								nodeName + " element uses an identifier '" + subcommandInfoSetName + "' that has not yet been defined.\n" +				
								getErrorDetailsForNode(node));
						}
						SubcommandInfoSetDefinition subcommandDefnToAdd = subcommandInfoSetDefinitions.get(subcommandInfoSetName);

						// copy the info set into the current one
						subcommandDefn.addOptions(subcommandDefnToAdd.getOptions());
						subcommandDefn.addSubcommandOptions(subcommandDefnToAdd.getSubcommandOptions());
						subcommandDefn.addMutexOptionIdentifiersCollection(subcommandDefnToAdd.getMutexOptionIdentifiersSet());
						subcommandDefn.addAtLeastOneOptionIdentifiersCollection(subcommandDefnToAdd.getAtLeastOneIdentifiersSet());
						subcommandDefn.addArguments(subcommandDefnToAdd.getArguments());
					}
				}
			} catch (IllegalStateException e) {
				// Errors raised by the add methods are reported with the location of the info set
				// element.
				throw new CliDefinitionParseException(e.getMessage() + "\n" + getErrorDetailsForNode(node));
			}
		}
		
		// The set is registered only after all its children succeed. A failed set leaves no entry
		// behind.
		subcommandInfoSetDefinitions.put(identifier, subcommandDefn);
	}
	
	/**
	 * Retrieve contents of a subcommand element.
	 * @param node subcommand element
	 * @return the parsed subcommand definition object
	 */
	private SubcommandDefinition processSubcommand(Node node, SubcommandGroup parentGroup) throws CliDefinitionParseException {
		
		// get mandatory identifier
		String identifier = getValueOfNodeWithName(node, ID_ELEMENT, true);
		
		// create the new subcommand definition that contains all the elements representing
		// a single subcommand
		SubcommandDefinition subcommandDefn = new SubcommandDefinition(identifier, parentGroup);
		subcommandDefn.setXMLAttributes(getAttributes(node));
		
		// iterate over children of subcommand element
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = child.getNodeName();
				try {
					if (nodeName.equals(OPTION_ELEMENT)) {
						subcommandDefn.addOption(processCommandOption(child, null));
					} else if (nodeName.equals(SUBCOMMAND_OPTION_ELEMENT)) {
						subcommandDefn.addSubcommandOption(processCommandSubcommandOption(child));
					} else if (nodeName.equals(ARGUMENT_ELEMENT)) {
						subcommandDefn.addArgument(processCommandArgument(child));
					} else if (nodeName.equals(MUTUALLY_EXCLUSIVE_OPTIONS_ELEMENT)) {
						subcommandDefn.addMutexOptionIdentifiers(processMutuallyExclusiveOptions(child));
					} else if (nodeName.equals(AT_LEAST_ONE_OPTION_ELEMENT)) {
						subcommandDefn.addAtLeastOneOptionIdentifiers(processAtLeastOneOption(child));
					} else if (nodeName.equals(SUBCOMMAND_INFO_SET_ELEMENT)) {
						String id = child.getTextContent();
						if (id.length() == 0) {
							throw new CliDefinitionParseException(
								nodeName + " element uses an empty identifier.\n" +				
								getErrorDetailsForNode(child));
						}
						if (!subcommandInfoSetDefinitions.containsKey(id)) {
							throw new CliDefinitionParseException(
								nodeName + " element uses an identifier '" + id + "' that has not yet been defined.\n" +				
								getErrorDetailsForNode(child));
						}
						SubcommandInfoSetDefinition subcommandDefnToAdd = subcommandInfoSetDefinitions.get(id);
						
						// when adding options to a subcommand definition, need to clone them
						for (OptionDefinition option : subcommandDefnToAdd.getOptions()) {
							try {
								OptionDefinition clonedOption = (OptionDefinition)option.clone();
								subcommandDefn.addOption(clonedOption);
							} catch (CloneNotSupportedException ex) {
								throw new CliDefinitionParseException(ex.getMessage());
							}
						}
						
						subcommandDefn.addSubcommandOptions(subcommandDefnToAdd.getSubcommandOptions());
						subcommandDefn.addArguments(subcommandDefnToAdd.getArguments());
						subcommandDefn.addMutexOptionIdentifiersCollection(subcommandDefnToAdd.getMutexOptionIdentifiersSet());
						subcommandDefn.addAtLeastOneOptionIdentifiersCollection(subcommandDefnToAdd.getAtLeastOneIdentifiersSet());
					}
				} catch (IllegalStateException e) {
					throw new CliDefinitionParseException(e.getMessage() + "\n" + getErrorDetailsForNode(child));
				}
			}
		}
		
		// validate the mutual option exclusion definitions
		String mutexResults = subcommandDefn.validateMutexOptionDefinitions();
		if (mutexResults.length() > 0) {
			throw new CliDefinitionParseException(mutexResults + getErrorDetailsForNode(node));
		}
		
		// validate the "at least one" option definitions
		String atLeastOneResults = subcommandDefn.validateAtLeastOneOptionDefinitions();
		if (atLeastOneResults.length() > 0) {
			throw new CliDefinitionParseException(atLeastOneResults + getErrorDetailsForNode(node));
		}
		
		return subcommandDefn;
	}
		
	/**
	 * Retrieve contents of a command element block.  The command's verb may
	 * be given multiple times but only one command definition object will be created for
	 * the command.
	 * @param node
	 * @throws CliDefinitionParseException
	 */
	private void processCommandDefinition(Node node) throws CliDefinitionParseException {
		List<HidableName> hidableNames = processChildNameNodes(node);
		// The help option set is passed as it stands when this command element is reached.
		CommandDefinition command = new CommandDefinition(hidableNames, helpOptions);
		
		// retrieve the subcommand group definitions
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(GROUP_ELEMENT)) {
				processSubcommandGroup(child, command);
			}
		}
		
		// check if there were no subcommand group definitions
		if (command.getSubcommandGroups().isEmpty()) {
			throw new CliDefinitionParseException(node.getNodeName() + " element does not contain any subcommand groups\n" + getErrorDetailsForNode(node));
		}
		
		// insert the command for all command names (non-hidden and hidden)
		for (String hiddenName : HidableName.getNames(hidableNames, true)) {
			// Names are registered only after every group parses, so a failing command adds no
			// verb. A later command element that uses the same name replaces this mapping for that
			// name.
			commandDefinitions.put(hiddenName, command);
		}
	}

	/**
	 * Retrieve the contents of a subcommand group.
	 * @param node
	 * @param command
	 * @throws CliDefinitionParseException
	 */
	private void processSubcommandGroup(Node node, CommandDefinition command) throws CliDefinitionParseException {
		// create a subcommand group and add it to the specified command
		SubcommandGroup subcommandGroup = new SubcommandGroup(command);
		// The group is attached to its command before its subcommands are parsed. Each subcommand
		// receives the group as its parent.
		command.addSubcommandGroup(subcommandGroup);
		
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = child.getNodeName();
				if (nodeName.equals(SUBCOMMAND_ELEMENT)) {
					subcommandGroup.addSubcommand(processSubcommand(child, subcommandGroup));
				} else if (nodeName.equals(USAGE_ELEMENT)) {
					// only one usage element is allowed per group
					if (subcommandGroup.getUsageHeader() != null) {
						throw new CliDefinitionParseException(node.getNodeName() + " element contains more than one usage element\n" + getErrorDetailsForNode(node));
					}
					// Text is stored as is. Even an empty usage element sets a non-null header, so
					// a second usage element is still rejected.
					subcommandGroup.setUsageHeader(child.getTextContent());
				}
			}
		}
		
		// validate that there are subcommands within the subcommand group
		if (subcommandGroup.getSubcommands().isEmpty()) {
			// A group with only a usage element, or with no children at all, is rejected.
			throw new CliDefinitionParseException(node.getNodeName() + " element does not contain any subcommands\n" + getErrorDetailsForNode(node));
		}		
	}
	
	/**
	 * Retrieve the command definition with the specified verb.
	 * @param verb
	 * @return the command definition, if the verb is found, 
	 *     null if the verb is not found.
	 */
	CommandDefinition getCommandDefinitionForCommandVerb(String verb) {
		return commandDefinitions.get(verb);
	}


	/**
	 * Get the table of option identifiers to the names of the option.
	 * @return the option identifiers
	 */
	public IdentifierNamesTable getOptionDefinitions() {
		return optionDefinitions;
	}
	
	/**
	 * Get the set of options which may be used to trigger help display.
	 * @return the set of help options
	 */
	public Set<String> getHelpOptions() {
		// The view is unmodifiable but live, so it reflects help options added by later parses.
		return Collections.unmodifiableSet(helpOptions);
	}
	
	/**
	 * Get the table of keyword identifiers to the names of the keyword.
	 * @return the keyword identifiers
	 */
	public IdentifierNamesTable getKeywordDefinitions() {
		return keywordDefinitions;
	}
	
	/**
	 * Get the map of subcommand info set names to defined contents of the
	 * subcommand.
	 * @return subcommand info set map
	 */
	public Map<String, SubcommandInfoSetDefinition> getSubcommandInfoSetDefinitions() {
		return Collections.unmodifiableMap(subcommandInfoSetDefinitions);
	}
	
	/**
	 * Get a map of command verbs to command definitions.  Every name of a command,
	 * hidden or not, has an entry, so the same command definition may appear
	 * under several verbs.
	 * @return unmodifiable mapping of command verbs to command definitions
	 */
	public Map<String, CommandDefinition> getCommandDefinitions() {
		return Collections.unmodifiableMap(commandDefinitions);
	}

	/**
	 * Retrieve a sorted list of command definition objects.
	 * @return list of command definition objects, sorted by verb
	 */
	public List<CommandDefinition> getSortedCommands() {
		List<CommandDefinition> cliCommands = new ArrayList<CommandDefinition>();
		// A command with several names appears once, at the position of its alphabetically first
		// name.
		List<String> commandVerbs = new ArrayList<String>(commandDefinitions.keySet());
		Collections.sort(commandVerbs);
		for (String verb : commandVerbs) {
			CommandDefinition command = commandDefinitions.get(verb);
			if (!cliCommands.contains(command)) {
				cliCommands.add(command);
			}
		}
		
		return cliCommands;
	}
	
	/**
	 * Create a string which represents the usage information for all commands, suitable for use on one platform.
	 * @param platform the platform for translating characters.
	 * @return multi-line string listing all commands and options for users in help situations.
	 */
	public String getUsageForAllCommands(Platform platform) {
		StringBuilder usages = new StringBuilder();
		
		for (CommandDefinition command : getSortedCommands()) {			
			List<UsageNode> commandUsageSummary = command.getUsageSummary(platform);
			
			// commands with an empty usage summary are skipped
			if (!commandUsageSummary.isEmpty()) {
				// A separator line precedes each command that has a non-empty usage summary.
				usages.append("\n-----------------------------------------------------------\n");			
				for (UsageNode usageNode : commandUsageSummary) {
					usages.append(usageNode.toString());
				}
			}
		}
		return usages.toString();
	}
				
	/**
	 * Determine if the token specified starts with a character which looks like the start of a
	 * CLI option.  Tokens shorter than two characters never look like an option.
	 * @param platform
	 * @param token
	 * @return true if token starts with an option delimiter character, false otherwise
	 */
	public static boolean looksLikeOption(Platform platform, String token) {
		// The token must not be null, because its length is read first. If '-' is among the
		// platform delimiters, "-" gives false and "-x" gives true.
		if (token.length() < 2) {
			return false;
		}
		
		// check first char
		String inputOptionDelimiters = CliUtils.getInputOptionDelimiters(platform);
		for (int i = 0; i < inputOptionDelimiters.length(); i++) {
			char optionChar = inputOptionDelimiters.charAt(i);
			if (token != null && token.length() > 0 && token.charAt(0) == optionChar) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the option name associated with the token passed in.  It is
	 * undefined what will occur if this method is called on a token that
	 * is not a valid option.
	 * @param token
	 * @return the token string stripped of its first character
	 */
	public static String getOptionNameFromItem(String token) {
		// Exactly one leading character is removed, so "-x" gives "x". An empty token throws
		// StringIndexOutOfBoundsException.
		return token.substring(1);
	}
	
	/**
	 * Parse the given command items, expanding any alias in the command verb.
	 * @param ccmCommand
	 * @param context
	 * @param items
	 * @return parsed command
	 * @throws CommandParseException
	 * @throws ValueParseException
	 * @throws ShowUsageException
	 */
	private ParsedCommand parseCommand(CcmCommand ccmCommand, CliSessionContext context, List<String> items) throws CommandParseException, ValueParseException, ShowUsageException {
		if (context == null) {
			throw new IllegalArgumentException("null context");
		}
		if (items == null) {
			throw new IllegalArgumentException("null items");
		}
		
		// expand all aliases
		List<String> expandedCommand = getExpandedCommand(context, items.get(0));
		expandedCommand.addAll(items.subList(1, items.size()));			
		
		// get the command definition for the verb
		String commandVerb = expandedCommand.get(0);
		CommandDefinition command = getCommandDefinitionForCommandVerb(commandVerb);
		if (command == null) {
			throw new CommandParseException(
				CliUtils.getResource(
					"UNDEFINED_COMMAND",
					commandVerb));
		}
		
		// return the command object
		return command.parseCommand(
			ccmCommand, 
			context,
			expandedCommand.subList(1, expandedCommand.size()));
	}

	/**
	 * Parse a command, expanding any aliases defined in the session context.
	 * @param ccmCommand
	 * @param context
	 * @return parsed command
	 * @throws CommandParseException
	 * @throws ValueParseException
	 * @throws ShowUsageException
	 */
	public ParsedCommand parseCommand(CcmCommand ccmCommand, CliSessionContext context) throws CommandParseException, ValueParseException, ShowUsageException {
		return parseCommand(ccmCommand, context, ccmCommand.getArgs());
	}
	
	/**
	 * Copy the command given into a new list that contains any alias expansion necessary.
	 * @param context
	 * @param command command verb or alias
	 * @return list of strings representing the command with alias expansion.
	 * @throws CommandParseException if the alias expansion loops.
	 */
	private List<String> getExpandedCommand(CliSessionContext context, String command) throws CommandParseException {
		List<String> expandedCommand = new ArrayList<String>();
		List<String> aliasesSeen = new ArrayList<String>();
		String currentAlias = command;
		
		expandedCommand.add(currentAlias);
		
		// Only the first word is expanded, and it is expanded again until it is no longer an
		// alias. For example, with a=[b, -x] and b=[co, -y], the verb a becomes [b, -x] and then
		// [co, -y, -x]. Items after the first word are never treated as aliases.
		while (context.getAllAliases().keySet().contains(currentAlias)) {
			// an alias was seen
			aliasesSeen.add(currentAlias);			
			expandedCommand.remove(0);
			expandedCommand.addAll(0, context.getAlias(currentAlias));
			
			// look at first item in expanded command to see
			// if it is an alias
			currentAlias = expandedCommand.get(0);
			
			// if the first item in the expanded command is an alias we've
			// already seen, then we've found a loop
			if (aliasesSeen.contains(currentAlias)) {
				throw new CommandParseException(CliUtils.getResource("ALIAS_CIRCULARITY_FOUND"));
			}			
		}		
		
		return expandedCommand;
	}

	/**
	 * Validate all the commands defined.
	 * @return string with validation errors, or empty string if no
	 * errors found
	 */
	public String validateExecutorsAndValueParsers() {
		StringBuffer errors = new StringBuffer();
		// values() holds a command once for each of its names, so a command with several names is
		// validated that many times and its errors repeat.
		for (CommandDefinition command : commandDefinitions.values()) {
			errors.append(command.validateExecutorsAndValueParsers());
		}
		return errors.toString(); 
	}
}
