/*
 * Represents one Synergy release as an OSLC resource whose URI is derived from the base URI and
 * release name, and exposes that name as its single property. Instances share the Synergy
 * namespace list, while a static resource shape describing the property is built once and returned
 * by the static getter.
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

@Version("%full_filespec: ReleaseResource.java,2:java:J#1 %")
public class ReleaseResource extends NonLocalResource
{

	public ReleaseResource(String baseURI, ClientSessionContext context, String release)
	{
		super("synergy:Release", baseURI + '/' + "release" + '/' + release,
				"http://www-01.ibm.com/software/awdtools/synergy/ns/scm#Release");

		this.release = release;
	}

	private String release;

	@Override
	public List<RestProperty> properties()
	{
		List<RestProperty> properties = new ArrayList<RestProperty>();

		// Synergy Release
		properties.add(new AttributeProperty("synergy:release", release));

		return properties;
	}

	@Override
	public List<NameSpace> getNamespaces()
	{
		return SynergyResourceConstants.NAMESPACES;
	}

	/**
	 * One shape shared by every ReleaseResource, filled once when the class loads.
	 */
	private final static ResourceShapeBuilder RESOURCE_SHAPE = new ResourceShapeBuilder("synergy:Release");

	/**
	 * Declares exactly one string value, matching the single attribute that properties() emits.
	 */
	static
	{
		RESOURCE_SHAPE.setTitle("Release Resource");

		// Synergy
		RESOURCE_SHAPE.addProperty(new PropertyBuilder("synergy:release",
				"http://www-01.ibm.com/software/awdtools/synergy/ns/scm#release", PropertyResource.ValueType.String,
				PropertyResource.Occurrence.ExactlyOne));
	}

	/**
	 * Every caller receives the same shared builder, so changes made through it affect all later
	 * users.
	 */
	public static ResourceShapeBuilder getResouceShape()
	{
		return RESOURCE_SHAPE;
	}
}
