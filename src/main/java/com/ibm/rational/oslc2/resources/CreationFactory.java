/*
 * Describes an OSLC creation factory: the constructor records the title and creation URI,
 * chainable methods add usages, a resource type and shapes, and getNamespaces hands back whatever
 * namespace list the caller supplied.
 */
package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * OSLC creation factory
 */
@Version("%full_filespec: CreationFactory.java,4:java:J#1 %")
public class CreationFactory extends LocalResource {

	private final List<NameSpace> namespaces;

	public CreationFactory(String title, String creationUri, List<NameSpace> namespaces) {
		super("oslc:CreationFactory", "http://open-services.net/ns/core#CreationFactory");
		setProperty("dcterms:title", title);
		// Wrapped as a reference resource so the creation URI is stored as a link rather than a
		// literal.
		setProperty("oslc:creation", GenericRestResource.createReferenceResource(creationUri));
		this.namespaces = namespaces;
	}
	
	public CreationFactory setUsage(String usageUri) {
		setProperty("oslc:usage", usageUri);
		return this;
	}
	
	public CreationFactory addUsage(RestResource usage) {
		addProperty("oslc:usage", usage);
		return this;
	}


	@Override
	public List<NameSpace> getNamespaces() {
		return namespaces;
	}
	
	/**
	 * setProperty drops any earlier oslc:resourceType, so only the value from the last call
	 * remains.
	 */
	public CreationFactory addResourceType(RestResource ref) {
		setProperty("oslc:resourceType", ref);
		return this;
	}
	
	
	public void addShape(ResourceShape shape) {
		addProperty("oslc:resourceShape", shape);
		
	}

}
