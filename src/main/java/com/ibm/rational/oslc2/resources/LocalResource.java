package com.ibm.rational.oslc2.resources;

import com.torlavex.cm.annotations.Version;

/**
 * Resource resource existing in the present resource resource (implicit URI)
 *
 */
@Version("%full_filespec: LocalResource.java,1:java:J#1 %")
public abstract class LocalResource extends GenericRestResource {


	/**
	 * The second argument becomes the resource type URI; the resource's own URI is always null.
	 */
	public LocalResource(String resourceName, String uri) {
		super(resourceName, uri);
	}

}
