/*
 * Describes an OSLC dialog with a title and dialog URI given at construction; the hint, usage and
 * resource-type methods return the same Dialog so calls can be chained.
 */
package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * OSLC Dialog
 */
@Version("%full_filespec: Dialog.java,2:java:J#1 %")
public class Dialog extends LocalResource {


	public Dialog(String title, String dialogUri) {
		super("oslc:Dialog", "http://open-services.net/ns/core#Dialog");
		setProperty("dcterms:title", title);
		// The dialog URI becomes a link through a reference resource, not a string attribute.
		setProperty("oslc:dialog", GenericRestResource.createReferenceResource(dialogUri));
		
	}
	
	/**
	 * Hints are stored as string attributes; calling again replaces the earlier value, as with
	 * setHintHeight.
	 */
	public Dialog setHintWidth(String hintWidth) {
		setProperty("oslc:hintWidth", hintWidth);
		return this;
	}
	
	public Dialog setHintHeight(String hintHeight) {
		setProperty("oslc:hintHeight", hintHeight);
		return this;
	}
	
	public Dialog addUsage(RestResource usage) {
		addProperty("oslc:usage", usage);
		return this;
	}
	
	public Dialog addResourceType(RestResource ref) {
		setProperty("oslc:resourceType", ref);
		return this;
	}

	@Override
	public List<NameSpace> getNamespaces() {
		return PrefixDefinition.CORE_NAMESPACES;
	}
	
}
