/*
 * Produces a resource's properties on demand from the names a PropertyFilter requests, not from
 * the stored property list. Subclasses supply the full list of names and the values for each name.
 * properties() then turns each value into a link or attribute property.
 */
package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.utils.AttributeProperty;
import com.ibm.rational.oslc2.utils.LinkProperty;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.torlavex.cm.annotations.Version;

import java.util.LinkedList;
import java.util.List;

/**
 * Resource whose properties set by have query
 * The resources include only properties requested by query select parameter
 */
@Version("%full_filespec: DynamicContentResource.java,3:java:J#1 %")
public abstract class DynamicContentResource extends NonLocalResource{
	
	private PropertyFilter propertyFilter;

	public DynamicContentResource(String resourceTypeName, String uri, String resourceTypeUri, PropertyFilter propertyFilter) {
		super(resourceTypeName, uri, resourceTypeUri);
		this.propertyFilter = propertyFilter;
	}

	protected PropertyFilter getPropertyFilter() {
		return propertyFilter;
	}
	
	public List<RestProperty> properties(){
		List<String> properties = new LinkedList<String>(getPropertyFilter().getRequestedProperties());
		List<RestProperty> props = new LinkedList<RestProperty>();
		// A "*" anywhere among the requested names means every property: for example, ["*",
		// "dcterms:title"] is replaced entirely by getAllPropertyNames().
		if(properties.contains("*")) {
			properties = getAllPropertyNames();
		}

		for(String property : properties) {
			// One output property per value: a name with two values yields two entries, and an
			// empty array yields none. RestResource values become links, everything else
			// attributes.
			for(Object propertyValue : getProperty(property)) {
				if(propertyValue instanceof RestResource) {
					props.add(new LinkProperty(property, (RestResource)propertyValue));
				}else {
					props.add(new AttributeProperty(property, propertyValue));
				}
			}
		}
		return props;
	}

	protected abstract List<String> getAllPropertyNames();

	protected abstract Object[] getProperty(String property);
}
