/*
 * Base for resources given an explicit URI. It adds a label that stays null until a subclass calls
 * setLabel, and label() returns it.
 */
package com.ibm.rational.oslc2.resources;

import com.torlavex.cm.annotations.Version;

/**
 * resource existing in different resource resource (explicit URI)
 *
 */
@Version("%full_filespec: NonLocalResource.java,4:java:J#1 %")
public abstract class NonLocalResource extends GenericRestResource {

	private String label;

	protected NonLocalResource(String resourceName, String uri, String resourceTypeUri) {
		super(resourceName, uri, resourceTypeUri);
	}
	
	public String label() {
		return label;
	}
	
	protected void setLabel(String label) {
		this.label = label;
	}

}
