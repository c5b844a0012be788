/*
 * Represents an OSLC prefix definition pairing a namespace prefix with its base URI. The prefix is
 * stored as an attribute and the base URI as a link, and both are also kept in fields for the
 * getters. Static constants provide the core namespace list returned by the resources here, plus
 * four ready-made definitions.
 */
package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Defines a namespace prefix in the RDF to XML writer
 *
 */
@Version("%full_filespec: PrefixDefinition.java,3:java:J#1 %")
public class PrefixDefinition extends LocalResource {

	/**
	 * Wrapped as unmodifiable because this one list is handed out by many resources'
	 * getNamespaces.
	 */
	public static final List<NameSpace> CORE_NAMESPACES = 
			Collections.unmodifiableList(Arrays.asList(
					NameSpace.RDF_NAMESPACE, 
					NameSpace.DC_NAMESPACE, 
					NameSpace.FOAF_NAMESPACE, 
					NameSpace.OSLC_NAMESPACE));

	public static final PrefixDefinition RDF_NAMESPACE = new PrefixDefinition("rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
	public static final PrefixDefinition DC_NAMESPACE = new PrefixDefinition("dcterms", "http://purl.org/dc/terms/");
	public static final PrefixDefinition FOAF_NAMESPACE = new PrefixDefinition("foaf", "http://xmlns.com/foaf/0.1/");
	public static final PrefixDefinition OSLC_NAMESPACE = new PrefixDefinition("oslc", "http://open-services.net/ns/core#");

	private final String prefix;
	private final String prefixBaseUri;

	/**
	 * @param prefix Name space prefix. Example: 'view'
	 * @param prefixBaseUri Name space prefix base URI. Example: http://viewvieworg/tr
	 */
	public PrefixDefinition(String prefix, String prefixBaseUri){
		super("oslc:PrefixDefinition", "http://open-services.net/ns/core#PrefixDefinition");
		// The prefix is checked and added before the base URI is checked, so a null base URI
		// throws after the prefix property exists. In both cases the instance is not returned.
		if (prefix == null) {
			throw new IllegalArgumentException("prefix can not be null");
		}
		this.prefix = prefix;
		super.addProperty("oslc:prefix", prefix);
		if (prefixBaseUri == null) {
			throw new IllegalArgumentException("prefix uri can not be null");
		}
		this.prefixBaseUri = prefixBaseUri;
		super.addProperty("oslc:prefixBase", GenericRestResource.createReferenceResource(prefixBaseUri));
	}

	public String getPrefix() {
		return prefix;
	}

	public String getPrefixBaseURI() {
		return prefixBaseUri;
	}

	@Override
	public List<NameSpace> getNamespaces() {
		return CORE_NAMESPACES;
	}

}
