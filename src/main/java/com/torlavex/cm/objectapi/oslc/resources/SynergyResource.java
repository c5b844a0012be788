/*
 * Holds the base URI, session context and requested-property filter that Synergy OSLC resources
 * share, all fixed at construction, and advertises one namespace list for their prefixed property
 * names. It also offers a helper that pulls the text after a named path segment out of a URI.
 */
package com.torlavex.cm.objectapi.oslc.resources;

import com.ibm.rational.oslc2.resources.NonLocalResource;
import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: SynergyResource.java,5:java:J#1 %")
public abstract class SynergyResource extends NonLocalResource
{
	/**
	 * Each prefix used in property names, such as dcterms or oslc_scm, must appear here; the list
	 * is unmodifiable and shared.
	 */
	public static final List<NameSpace> NAMESPACES = Collections.unmodifiableList(Arrays.asList(
			new NameSpace("dcterms", "http://purl.org/dc/terms/"), NameSpace.RDF_NAMESPACE,
			NameSpace.FOAF_NAMESPACE, NameSpace.OSLC_NAMESPACE, new NameSpace("oslc_scm",
					"http://open-services.net/ns/scm#"), new NameSpace("synergy",
					"http://www-01.ibm.com/software/awdtools/synergy/ns/scm#"),
			NameSpace.RDFS_NAMESPACE));

	private final String baseUri;
	private final ClientSessionContext context;
	private final PropertyFilter requestedProperties;

	protected SynergyResource(final String baseUri, final ClientSessionContext context,
			String resourceShape,
			String resourceUrl, String resourceType, PropertyFilter requestedProperties)
	{
		super(resourceShape, resourceUrl, resourceType);
		this.baseUri = baseUri;
		this.context = context;
		this.requestedProperties = requestedProperties;
	}

	public String getBaseURI()
	{
		return baseUri;
	}

	public ClientSessionContext getContext()
	{
		return context;
	}

	public PropertyFilter getPropertyFilter()
	{
		return requestedProperties;
	}

	@Override
	public List<NameSpace> getNamespaces()
	{
		return NAMESPACES;
	}

	/**
	 * With resource release, the marker is /release/, so path /a/release/abc yields abc. A null
	 * resource yields the last segment. If the marker is absent, lastIndexOf gives -1 and the
	 * result is the path from index marker.length()-1, which throws when the path is shorter than
	 * that.
	 */
	public static String getResourceFromURI(URI uri, String resource)
	{
		String marker = "/";
		if (resource != null)
			marker += resource + '/';
		String uriPath = uri.getPath();
		return uriPath.substring(uriPath.lastIndexOf(marker) + marker.length());
	}

}
