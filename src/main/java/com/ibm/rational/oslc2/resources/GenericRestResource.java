/*
 * Holds a resource as a QName, an optional URI, a type URI and an ordered list of named
 * properties. Each property is a link when its value is a RestResource and an attribute otherwise.
 * Subclasses fill the list through the protected add and set methods, which reject null names and
 * values; set removes every entry of that name before appending, while add allows repeats. The
 * lookup methods scan the list in insertion order. createReferenceResource makes a bare URI
 * holder, used wherever one resource points at another.
 */
package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.ibm.rational.oslc2.utils.AttributeProperty;
import com.ibm.rational.oslc2.utils.LinkProperty;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Generic resource used for holding OSLC resources. Subclasses implement
 * specific OSLC resourceTypes
 */
@Version("%full_filespec: GenericRestResource.java,8:java:J#1 %")
public abstract class GenericRestResource implements RestResource {
	/**
	 * Shared empty list returned by every reference resource.
	 */
	private static final List<NameSpace> EMPTY_NAMESPACES = Collections.EMPTY_LIST;
	private final List<RestProperty> properties;
	private final String resourceName;
	private final String uri;
	private final String resourceTypeUri;

	/**
	 * Only for reference resources: no real name, and a null type URI.
	 */
	private GenericRestResource(String uri) {
		this.resourceName = "NONAME";
		this.uri = uri;
		this.resourceTypeUri = null; /* assume reference */
		this.properties = new ArrayList<RestProperty>();
	}

	/**
	 *
	 * @param resourceName resource QName (prefix:name). This is the type of
	 *                     properties. The property is resolved to URI using
	 *                     namespace definition
	 * @param uri resource URI to this resource. The URI can be null.
	 * @param resourceTypeUri URI to resource type definition 
	 */
	public GenericRestResource(String resourceName, String uri, String resourceTypeUri) {
		this.resourceName = resourceName;
		this.uri = uri;
		this.resourceTypeUri = resourceTypeUri;
		this.properties = new ArrayList<RestProperty>();
	}
	
	public GenericRestResource(String resourceName, String uri, String resourceTypeUri, List<RestProperty> properties) {
		this.resourceName = resourceName;
		this.uri = uri;
		this.resourceTypeUri = resourceTypeUri;
		// The given list is copied, so later changes to it do not affect this resource.
		this.properties = new ArrayList<RestProperty>(properties);
	}


	/**
	 *
	 * @param resourceName resource QName (prefix:name). This is the type of
	 *                     properties. The property is resolved to URI using
	 *                     namespace definition
	 * @param resourceTypeUri URI to resource type definition 
	 */
	public GenericRestResource(String resourceName, String resourceTypeUri) {
		// Leaves the URI null, as used by resources that live inside another document.
		this(resourceName, null, resourceTypeUri);
	}



	public static RestResource createReferenceResource(String uri) {
		// An anonymous subclass is needed because the class is abstract; the result has no
		// properties and no namespaces of its own.
		return new GenericRestResource(uri) {
			@Override
			public List<NameSpace> getNamespaces() {
				return EMPTY_NAMESPACES;
			}
		};
	}

	@Override
	public String getResourceQName() {
		return resourceName;
	}
	
	@Override
	public String getResourceTypeUri() {
		return resourceTypeUri;
	}
	
	@Override
	public String getLocalId() {
		return null;
	}

	@Override
	public String getUri() {
		return uri;
	}

	@Override
	public String label() {
		return null;
	}

	@Override
	public List<RestProperty> properties() {
		// Returns the live list, not a copy, so callers that modify it change this resource.
		return properties;
	}


	@Override
	public PropertyFilter getProprtyFilterFor(String propertyName) {
		return null;
	}


	/**
	 * Linear scan; true if at least one property has exactly this name.
	 */
	protected boolean isPropertyExist (String property) {
		for (RestProperty restProperty : properties) {
			if (restProperty.name().equals(property)) {
				return true;
			}
		}
		return false;
	}

	private void removeProperties(String property) {
		Iterator<RestProperty> iterator = properties.iterator();
		while (iterator.hasNext()) {
			RestProperty oslcProperty = iterator.next();
			if( oslcProperty.name().equals(property)) {
				// Removing through the iterator avoids ConcurrentModificationException during the
				// scan. Every entry with the name is removed, not only the first.
				iterator.remove();
			}
		}
	}


	private void checkPropertyValue(String property, Object value) {
		if(property == null) throw new IllegalArgumentException("property name can not be null");
		if(value == null)  throw new IllegalArgumentException("Can not set " + property +" property value to null");
	}


	/**
	 * Replace semantics: with two oslc:usage entries present, setProperty("oslc:usage", r) leaves
	 * only r. The check runs first, so a null value throws before anything is removed.
	 */
	protected GenericRestResource setProperty(String property, RestResource propertyValue) {
		checkPropertyValue(property, propertyValue);
		removeProperties(property);
		addProperty(property, propertyValue);
		return this;
	}

	protected GenericRestResource addProperty(String property, RestResource propertyValue) {
		checkPropertyValue(property, propertyValue);
		properties.add(new LinkProperty(property, propertyValue));
		return this;
	}
	
	/**
	 * Appends the prepared property as is, without the null checks of the other add methods.
	 */
	protected GenericRestResource addProperty(RestProperty property) {
		properties.add(property);
		return this;
	}
	

	/**
	 * Overloads are picked by the static argument type, so a RestResource passed as Object lands
	 * here and is stored as an attribute, not a link.
	 */
	protected GenericRestResource setProperty(String property, Object propertyValue) {
		checkPropertyValue(property, propertyValue);
		removeProperties(property);
		addProperty(property, propertyValue);
		return this;
	}


	protected GenericRestResource addProperty(String property, Object propertyValue) {
		checkPropertyValue(property, propertyValue);
		properties.add(new AttributeProperty(property, propertyValue));
		return this;
	}

	@Override
	public String toString() {
		// May return null, for example for local resources built without a URI.
		return getUri();
	}

	/*(non-Javadoc)
	 * @see com.ibm.rational.oslc2.resources.RestResource#getAttribute(java.lang.String)
	 */
	@Override
	public AttributeProperty getAttribute(String property) {
		// The first match in insertion order wins; a link with the same name is skipped, and null
		// means there is no attribute of that name.
		for(RestProperty p : properties()) {
			if(p.name().equals(property) && p instanceof AttributeProperty) {
				return (AttributeProperty)p;
			}
		}
		return null;
	}
	
	/*(non-Javadoc)
	 * @see com.ibm.rational.oslc2.resources.RestResource#getLink(java.lang.String)
	 */
	@Override
	public LinkProperty getLink(String property) {
		for(RestProperty p : properties()) {
			if(p.name().equals(property) && p instanceof LinkProperty) {
				return (LinkProperty)p;
			}
		}
		return null;
	}
	
	/*(non-Javadoc)
	 * @see com.ibm.rational.oslc2.resources.RestResource#getLinks(java.lang.String)
	 */
	@Override
	public List<LinkProperty> getLinks(String property) {
		// Collects every link with the name, in order; returns an empty list, not null, when none
		// match.
		List<LinkProperty> links = new ArrayList<LinkProperty>() ;
		for(RestProperty p : properties()) {
			if(p.name().equals(property) && p instanceof LinkProperty) {
				links.add((LinkProperty)p);
			}
		}
		return links;
	}
}
