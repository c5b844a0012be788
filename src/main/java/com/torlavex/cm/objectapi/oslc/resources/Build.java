/*
 * Models a build as an OSLC resource whose URI comes from a base URI and a build number. It
 * reports that number as its one attribute, and a shared static shape describes the property.
 */
package com.torlavex.cm.objectapi.oslc.resources;

import com.ibm.rational.oslc2.resources.NonLocalResource;
import com.ibm.rational.oslc2.resources.PropertyResource;
import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.ibm.rational.oslc2.utils.AttributeProperty;
import com.ibm.rational.oslc2.utils.PropertyBuilder;
import com.ibm.rational.oslc2.utils.ResourceShapeBuilder;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.oslc.helper.SynergyResourceConstants;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: Build.java,1:java:J#1 %")
@SuppressWarnings("restriction")
public class Build extends NonLocalResource {

	/**
	 * Set once in the constructor and read by properties() each time the resource is written.
	 */
	private String buildNumber;

	/**
	 * URI is baseUri/build/<buildNumber>, with the build number appended as given; e.g. base "s"
	 * and "b42" give "s/build/b42".
	 */
	public Build(String baseUri, ClientSessionContext context,String buildNumber) {
		super("synergy:Build", baseUri + "/" + "build" + "/" + buildNumber,
				"http://www-01.ibm.com/software/awdtools/synergy/ns/scm#Build");
		this.buildNumber = buildNumber;


	}

	@Override
	public List<RestProperty> properties() {
		// A new list is built on every call, so each caller gets its own copy.
		List<RestProperty> properties = new ArrayList<RestProperty>();
		properties.add(new AttributeProperty("synergy:build", buildNumber));

		return properties;
	}
	
	@Override
	public List<NameSpace> getNamespaces() {
		return SynergyResourceConstants.NAMESPACES;
	}

	private static final ResourceShapeBuilder RESOURCE_SHAPE;

	static {
		RESOURCE_SHAPE = new ResourceShapeBuilder("synergy:Build");
		RESOURCE_SHAPE.setTitle("Build Resource");

		// Declared as exactly one string value, matching the single attribute that properties()
		// returns.
		RESOURCE_SHAPE
				.addProperty(
						new PropertyBuilder(
								"synergy:build",
								"http://www-01.ibm.com/software/awdtools/synergy/ns/scm#release",
								PropertyResource.ValueType.String, PropertyResource.Occurrence.ExactlyOne));
	}

	/**
	 * Returns the same static instance every time, so any change made through it is seen by every
	 * caller.
	 */
	public static ResourceShapeBuilder getResouceShape() {
		return RESOURCE_SHAPE;
	}



}
